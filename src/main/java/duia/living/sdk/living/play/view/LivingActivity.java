/*
 * The page's lifecycle order matters. initDataBeforeView releases any room still in the float
 * window and registers this page on the stack. findView and initView bind the layout views and the
 * two-page side pager. initDataAfterView marks the room as shown and stamps the entry time, then
 * builds the chat presenter from the live presenter's kit before process and start run, and
 * schedules the 30 s tick. initViewBuilder assembles a single ViewBuilder from the found views and
 * shares it with the control view and the chat list; onDestroy undoes the tick, the stack entry
 * and the shown flag.
 */
package duia.living.sdk.living.play.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.ChatUtils;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.chat.widget.DuiaChatInputView;
import duia.living.sdk.chat.widget.DuiaChatMessageView;
import duia.living.sdk.core.base.basemvp.LivingSdkBaseActivity;
import duia.living.sdk.core.dialog.LivingBackDialog;
import duia.living.sdk.core.helper.common.FloatWindowHelper;
import duia.living.sdk.core.helper.common.LivingOnlineHelper;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.utils.LivingJumpAppUtils;
import duia.living.sdk.core.view.control.floatview.permission.FloatPermissionManager;
import duia.living.sdk.core.view.control.living.ContorlBackActionCallBack;
import duia.living.sdk.core.view.control.living.LivingControlView;
import duia.living.sdk.core.view.control.living.LivingScoreCallBack;
import duia.living.sdk.core.widget.LivingFunctionLayout;
import duia.living.sdk.core.widget.LivingOtherAnimView;
import duia.living.sdk.core.widget.LivingSideViewPager;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.widget.LivingMainContainerView;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.core.widget.LvRootStateLayout;
import duia.living.sdk.living.chat.kit.ChatContract;
import duia.living.sdk.living.chat.presenter.DuiaChatPresenter;
import duia.living.sdk.living.chat.view.DuiaChatView;
import duia.living.sdk.living.play.playerkit.DataBuilder;
import duia.living.sdk.living.play.playerkit.ViewBuilder;
import duia.living.sdk.living.play.presenter.DuiaLivingPresenter;

/**
 * The live room. It takes the room's entry parameters from LVDataTransfer (put there by
 * LivingVodHelper.jumpLivingSDK) and keeps itself on the room stack so LivingJumpAppUtils can
 * close it. Its views go to the players (CC or Gensee, chosen by DuiaLivingPresenter's kit proxy)
 * through a ViewBuilder; the chat presenter runs the room's data chain and sends what the chat
 * input gives it; messages of the room land in the chat list. Back asks first (LivingBackDialog);
 * leaving a playing room hands its video to the float window, which plays on until closed or
 * tapped (the tap opens this page again, and the room re-enters from LVDataTransfer).
 */
public class LivingActivity extends LivingSdkBaseActivity<DuiaLivingView, DuiaLivingPresenter>
        implements DuiaLivingView, DuiaChatView {
    private TextView tv_living_title;
    private TextView tv_living_teacher;
    private TextView tv_online_count;
    private LvRootStateLayout lv_root;
    private LivingMainContainerView living_main_container;
    private LivingSubContainerView living_sub_container;
    private LivingControlView living_control_view;
    private DuiaChatMessageView chat_message_view;
    private DuiaChatInputView view_chatinput;
    private LivingFunctionLayout fl_living_p_function_layout;
    private LivingSideViewPager side_pager;
    /**
     * Created once in initViewBuilder and shared with the control view, the chat list and the chat
     * presenter.
     */
    private ViewBuilder viewBuilder;
    private final DataBuilder dataBuilder = new DataBuilder();
    /**
     * Assigned only in initDataAfterView. The send listener and onHaveMessage both call it, so
     * they rely on that step having run first.
     */
    private DuiaChatPresenter chatPresenter;
    /** The room whose video plays on in the float window after its page closed. */
    private static DuiaLivingPresenter floatingRoom;
    /**
     * A Handler created without a Looper binds to the creating thread's looper, so watchTick runs
     * on the UI thread.
     */
    private final Handler watchTimer = new Handler();
    /**
     * Every 30 s in the room, as the replay's timer does: the room's watch time (the rating
     * page's five-minute rule) and the watch-time broadcast for the host.
     */
    private final Runnable watchTick = new Runnable() {
        @Override
        public void run() {
            ToolUtils.seeLivingTime(LivingActivity.this);
            LivingBroadcastElement.sendWatchTimeBroadcast(LivingActivity.this, LivingBroadcastElement.BROADCAST_ACTION_WATCH_TIME_LIVING);
            // Posts itself again, so the tick repeats every 30 s until onDestroy removes it.
            watchTimer.postDelayed(this, 30 * 1000);
        }
    };

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.lv_activity_living;
    }

    @Override
    public void initDataBeforeView() {
        // The window is removed before onDestroy is called. That order matters because the
        // presenter's override skips releasing while the float window is still added.
        if (FloatWindowHelper.getInstance().isAdd()) {
            FloatWindowHelper.getInstance().removeWindow();
            floatingRoom.onDestroy();
        }
        // The matching remove happens in onDestroy.
        LVDataTransfer.getInstance().getForeverData().stackList.add(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_living_title = view.findViewById(R.id.tv_living_title);
        tv_living_teacher = view.findViewById(R.id.tv_living_teacher);
        tv_online_count = view.findViewById(R.id.tv_online_count);
        lv_root = view.findViewById(R.id.lv_living_root);
        living_main_container = view.findViewById(R.id.living_main_container);
        living_sub_container = view.findViewById(R.id.living_sub_container);
        living_control_view = view.findViewById(R.id.living_control_view);
        chat_message_view = view.findViewById(R.id.living_chat_message_view);
        view_chatinput = view.findViewById(R.id.living_chat_input);
        fl_living_p_function_layout = view.findViewById(R.id.fl_living_p_function_layout);
        side_pager = view.findViewById(R.id.living_side_pager);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        LivingVodBean bean = LVDataTransfer.getInstance().getLvData();
        tv_living_title.setText(bean.title);
        tv_living_teacher.setText(bean.teacherName);
        chat_message_view.getViewManager().init(5);
        // The pages are the pager's own children: chat, and the rating page (closing it goes back to chat).
        side_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View page, Object object) {
                return page == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Returns the child that already exists instead of adding one. destroyItem
                // likewise does nothing, so both pages stay attached the whole time.
                return container.getChildAt(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        });
        // replace rather than add, so the container holds a single rating fragment even when the
        // transaction runs again.
        getSupportFragmentManager().beginTransaction().replace(R.id.living_mark_page,
                LivingMarkFragment.newInstance(true, new LivingScoreCallBack() {
                    @Override
                    public void ScoreCallBackClose() {
                        side_pager.setCurrentItem(0, true);
                    }
                })).commit();
    }

    @Override
    public ViewBuilder initViewBuilder() {
        // Built only on the first call; later calls return the same builder. It reads the fields
        // set in findView, so findView must have run before this.
        if (viewBuilder == null) {
            viewBuilder = new ViewBuilder();
            viewBuilder.setmRoot(lv_root);
            viewBuilder.setContainerMain(living_main_container);
            viewBuilder.setContainerSub(living_sub_container);
            viewBuilder.setContainerControl(living_control_view);
            viewBuilder.setTv_online_count(tv_online_count);
            // Views that are not kept as fields are looked up here by id.
            viewBuilder.setGiftFunction((TextView) findViewById(R.id.tv_living_gift_function));
            viewBuilder.setGiftCountView((TextView) findViewById(R.id.tv_living_gift_count));
            viewBuilder.setView_chatinput(view_chatinput);
            viewBuilder.setLivingPFunctionLayout(fl_living_p_function_layout);
            viewBuilder.setViewPager(side_pager);
            viewBuilder.setOtherAnimView((LivingOtherAnimView) findViewById(R.id.living_other_anim_view));
            viewBuilder.setLin_kou((LinearLayout) findViewById(R.id.lin_kou));
            viewBuilder.setV_halfShadow(findViewById(R.id.v_half_shadow));
            living_control_view.setViewBuilder(viewBuilder);
            chat_message_view.setViewBuilder(viewBuilder);
        }
        return viewBuilder;
    }

    @Override
    public void initDataAfterView() {
        super.initDataAfterView();
        // Stays true until onDestroy; the float-window handoff in leave checks this flag.
        LVDataTransfer.getInstance().getDataBean().livingIsShow = true;
        // When the viewer came in: the end screen offers rating after five minutes in the room.
        LVDataTransfer.getInstance().getDataBean().scoreCurrentTime = ToolUtils.getCurrentTime("");
        // The chat presenter is built from the kit after mPresenter.init, and it receives the view
        // and data builders before process and start run.
        mPresenter.init();
        chatPresenter = new DuiaChatPresenter(this, mPresenter.getLivingKit());
        chatPresenter.init(viewBuilder, dataBuilder);
        mPresenter.process();
        mPresenter.start();
        // The first tick comes 30 s after entering the room, not at once.
        watchTimer.postDelayed(watchTick, 30 * 1000);
    }

    @Override
    protected DuiaLivingPresenter createPresenter() {
        return new DuiaLivingPresenter(this, this) {
            @Override
            public void onDestroy() {
                // Kept while the float window plays this room's video; its end releases it.
                if (!FloatWindowHelper.getInstance().isAdd()) super.onDestroy();
            }
        };
    }

    @Override
    public void initListener() {
        living_control_view.setBackActionCallBack(new ContorlBackActionCallBack() {
            @Override
            public void onBack() {
                LivingBackDialog dialog = LivingBackDialog.getInstance();
                dialog.setOnBackListener(new LivingBackDialog.OnBackListener() {
                    @Override
                    public void pingfen() {
                        // Page 1 of the side pager is the rating page.
                        side_pager.setCurrentItem(1, true);
                    }

                    @Override
                    public void consult() {
                        living_control_view.onConsultAciton();
                    }

                    @Override
                    public void leave() {
                        // The video sits in whichever container is tagged TAG_VIDEO: the main
                        // container if it carries the tag, otherwise the sub container's inner
                        // container. That container's first child is the view handed to the float
                        // window.
                        ViewGroup videoHolder = ViewBuilder.TAG_VIDEO.equals(living_main_container.getTag())
                                ? living_main_container : living_sub_container.getView_living_container();
                        // All four conditions must hold: the room is marked shown, the live has
                        // not ended, the float-window setting is on, and the float permission is
                        // granted. Because of short-circuit evaluation, applyFloatWindow runs only
                        // when the first three already hold.
                        if (LVDataTransfer.getInstance().getDataBean().livingIsShow && !LVDataTransfer.getInstance().getDataBean().isLivingEnd
                                && LivingOnlineHelper.getLivingFloatWindowIsOpen() && FloatPermissionManager.getInstance().applyFloatWindow(LivingActivity.this)) {
                            // Held in a static field so it outlives this activity, and the
                            // window's close listener can release it later.
                            floatingRoom = mPresenter;
                            FloatWindowHelper.getInstance().showWindow(videoHolder.getChildAt(0), new FloatWindowHelper.OnFloatWindowCloseListener() {
                                @Override
                                public void onWindowClose() {
                                    floatingRoom.onDestroy();
                                }
                            });
                        }
                        // Runs in every case, so the page closes whether or not the float window
                        // took the video.
                        LivingJumpAppUtils.shutLivingActivity();
                    }
                });
                dialog.show(getSupportFragmentManager(), "LivingBackDialog");
            }
        });
        view_chatinput.bindSendListener(new DuiaChatInputView.OnSendListener() {
            @Override
            public void onSend(String content, int giftCount, ChatContract.ChatSendCallBack chatSendCallBack) {
                // The plain text and the rich text are both the raw input, and the sender is the
                // room's username. The gift count travels to the presenter alongside the message.
                DuiaChatMessage msg = new DuiaChatMessage();
                msg.setStrText(content);
                msg.setStrRich(content);
                msg.setSendName(LVDataTransfer.getInstance().getLvData().username);
                chatPresenter.sendMessage(LivingActivity.this, msg, giftCount, chatSendCallBack);
            }
        });
    }

    @Override
    public void onHaveMessage(DuiaChatMessage duiaChatMessage) {
        DuiaChatMessage message = ChatUtils.chatTransform(duiaChatMessage);
        // After chatTransform, a message of type 1 also goes to the gift animation. Every message,
        // gift or not, is then added to the list.
        if (message.getMsgType() == 1) {
            chatPresenter.treatGiftShow(message, viewBuilder);
        }
        chat_message_view.getViewManager().addMessage(message);
    }

    @Override
    public void clearDatas() {
        chat_message_view.getViewManager().clearAdapterDatas();
    }

    @Override
    public void onNetStatus(boolean isConnection, boolean isMobile) {
        // Only a lost connection changes the view. A regained connection or a mobile network
        // leaves the error state as it is.
        if (!isConnection) {
            lv_root.showNetError();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through the control view, so the key never finishes the
        // activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            living_control_view.onGoBackAciton();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The tick is stopped first so it cannot fire after the page is gone.
        watchTimer.removeCallbacks(watchTick);
        LVDataTransfer.getInstance().getForeverData().stackList.remove(this);
        // Reset here, paired with the true value set in initDataAfterView.
        LVDataTransfer.getInstance().getDataBean().livingIsShow = false;
        super.onDestroy();
    }
}
