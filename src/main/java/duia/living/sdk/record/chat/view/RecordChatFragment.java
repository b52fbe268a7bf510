/*
 * Shows the chat side of a recorded playback. It is a two-page pager with a listen-to-class page
 * and the chat list, plus a bottom menu whose input cannot type, danmaku, an unread-message badge
 * and pull-to-refresh for older messages. newInstance hands in the view and data builders and a
 * click callback. findView wires the views, initDataAfterView creates the presenter, view manager
 * and danmaku, and initListener attaches listeners. The later two steps do nothing useful unless
 * viewBuilder was set. As the ChatImpl it takes message updates (one by one, a bulk set, or a full
 * reset) and applies them to the view manager.
 */
package duia.living.sdk.record.chat.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.ChatViewManager;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.chat.tools.UnReadMessageListener;
import duia.living.sdk.chat.widget.DuiaChatMessageView;
import duia.living.sdk.core.base.DFragment;
import duia.living.sdk.core.functionview.LivingShareView;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.ToastHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;
import duia.living.sdk.core.utils.LivingDialogUtils;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.view.control.bottommenu.BottomMenuControl;
import duia.living.sdk.core.view.control.danmu.DanmuControl;
import duia.living.sdk.core.view.control.living.RecordPageTransmitClickCallback;
import duia.living.sdk.core.widget.LivingOtherAnimView;
import duia.living.sdk.core.widget.LivingSideViewPager;
import duia.living.sdk.core.widget.QuestionPostsView;
import duia.living.sdk.living.chat.kit.DanmuUtil;
import duia.living.sdk.living.chat.view.adapter.GuideAdapter;
import duia.living.sdk.record.chat.contract.ChatContract;
import duia.living.sdk.record.chat.presenter.RecordChatPresenter;
import duia.living.sdk.record.play.chain.interceptor.RecordConfigsInterceptor;
import duia.living.sdk.record.play.contract.Contract;
import duia.living.sdk.record.play.playerkit.RecordDataBuilder;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;

import java.util.ArrayList;
import java.util.List;

public class RecordChatFragment extends DFragment implements View.OnClickListener , ChatContract.ChatImpl {
     RecordChatPresenter presenter;
     ChatViewManager viewManager;
     DanmuControl mDanmuControl;
     /**
      * Uptime of the last two ACTION_UP events on the chat list, oldest first; used to spot a
      * double tap.
      */
     long[] mHits = new long[2];
     private LivingOtherAnimView mRecordOtherAnimView;//未读信息
     List<View> mViewList;
     FrameLayout record_frame_layout;
     QuestionPostsView postsView;
    public RecordViewBuilder viewBuilder ;
    public RecordDataBuilder dataBuilder ;
    private BottomMenuControl view_bottomMenu;
    DuiaChatMessageView view_chatmessage;
    RecordPageTransmitClickCallback callBack;
    LivingSideViewPager charfragment_viewpager;

    public RecordViewBuilder getViewBuilder() {
        return viewBuilder;
    }

    public RecordDataBuilder getDataBuilder() {
        return dataBuilder;
    }

    public RecordPageTransmitClickCallback getCallBack() {
        return callBack;
    }

    public void setViewBuilder(RecordViewBuilder viewBuilder) {
        this.viewBuilder = viewBuilder;
    }

    public void setDataBuilder(RecordDataBuilder dataBuilder) {
        this.dataBuilder = dataBuilder;
    }

    public void setCallBack(RecordPageTransmitClickCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * After 500 ms the spinner stops and the view manager is asked for older messages; a false
     * result means none are left, and a toast says so.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewManager.getSrl_chat_content().setRefreshing(false);
                    if(!viewManager.refreshMore())
                    {
                        ToastHelper.showCenterMessage("没有更多数据可加载");
                    }
                }
            },500);
        }
    };

    /**
     * The Bundle is left empty; the builders and callback live only in the fields set here.
     */
    public static RecordChatFragment newInstance(RecordViewBuilder recordViewBuilder, RecordDataBuilder recordDataBuilder, RecordPageTransmitClickCallback recordPageTransmitClickCallback) {
        RecordChatFragment fragment = new RecordChatFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.setCallBack(recordPageTransmitClickCallback);
        fragment.setViewBuilder(recordViewBuilder);
        fragment.setDataBuilder(recordDataBuilder);
        return fragment;
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.lv_layout_bottomchat;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        mViewList = new ArrayList<View>();
        // Page 0 is the listen-to-class view and page 1 the chat list; the page listener below
        // maps these indices to isChatPanel.
        View view_listenToClass = LayoutInflater.from(getActivity()).inflate(R.layout.lv_view_listen_to_class, null);
        View view_chatList = LayoutInflater.from(getActivity()).inflate(R.layout.lv_record_chat_message_list, null);
        mViewList.add(view_listenToClass);
        mViewList.add(view_chatList);
        //聊天框
        charfragment_viewpager = view.findViewById(R.id.charfragment_viewpager);
        view_bottomMenu = view_chatList.findViewById(R.id.view_bottomMenu);
        view_chatmessage = view_chatList.findViewById(R.id.view_chatmessage);
        record_frame_layout = view.findViewById(R.id.record_frame_layout);
        mRecordOtherAnimView =view_chatList.findViewById(R.id.record_other_anim_view);
        //删除黑色的间隙

        ToolUtils.clearGutterSize(charfragment_viewpager);

        // The menu is handed to viewBuilder only when both exist; without viewBuilder,
        // initDataAfterView also skips setup, so viewManager stays null and initListener adds
        // nothing.
        if(view_bottomMenu!=null && this.viewBuilder!=null)
        {
            //底部工具栏
            viewBuilder.setOtherAnimView(mRecordOtherAnimView);
            viewBuilder.setVodBottomMenu(view_bottomMenu);
            // TYPE_NULL keeps the soft keyboard from opening; a tap only shows a toast, since a
            // replay cannot be chatted in.
            view_bottomMenu.getmEv_input_chat().setInputType(InputType.TYPE_NULL);
            view_bottomMenu.getmEv_input_chat().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastHelper.showCenterMessage("回放不能发言哦");
                }
            });
            // When offline and the replay data holds action 256 or 128, the menu is switched to
            // the share action data.
            if(!CommonUtils.hasNetWorkConection() && (LVDataTransfer.getInstance().getLvData().containAction(256) || LVDataTransfer.getInstance().getLvData().containAction(128))){
                view_bottomMenu.setActionData("share");
            }
        }
        charfragment_viewpager.setAdapter(new GuideAdapter(mViewList));
        // Opens on the chat page; the listener is added afterwards, so this first selection does
        // not write isChatPanel.
        charfragment_viewpager.setCurrentItem(1);
        charfragment_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // isChatPanel is read by RecordChatTimeLinkerKit: in portrait, while the listen
                // page is showing, playback-driven chat updates are skipped entirely.
                if (position == 0) {
                           LVDataTransfer.getInstance().getDataBean().isChatPanel = false;
                }else {
                          LVDataTransfer.getInstance().getDataBean().isChatPanel = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs the record config interceptor once after the bottom menu and anim view were given
        // to viewBuilder, passing null for both arguments.
        new RecordConfigsInterceptor(viewBuilder,dataBuilder).intercept(null,null);
    }

    @Override
    public void initDataAfterView() {
        if (this.viewBuilder != null) {
            presenter = new RecordChatPresenter();
            // The manager belongs to the chat message view found in findView, so findView has to
            // run before this.
            viewManager = view_chatmessage.getViewManager();
            viewManager.init(10);
            mDanmuControl = new DanmuControl(getContext());
            // Danmaku are drawn into the player control view's danmaku view, so chat messages can
            // also fly over the video.
            mDanmuControl.setDanmakuView(viewBuilder.getControlView().getDanmakuView());
            presenter.init(this.viewBuilder,this.dataBuilder);
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {

        if (viewManager != null) {
            viewManager.getRv_chat_content().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_UP){
                        // Shifts the previous release into slot 0 so the new time can go into the
                        // last slot.
                        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                        //把要点击的数据放入数组 从0开始 //SystemClock.uptimeMillis() 手机开机到现在的毫秒数
                        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                        // Two releases under 300 ms apart, e.g. at 1000 and 1250, start the aura
                        // animation; returning false leaves scrolling and other touch handling to
                        // the list.
                        if(mHits[mHits.length - 1] - mHits[0] < 300){
                            mRecordOtherAnimView.addAura();
                        }
                    }
                    return false;
                }
            });
            viewManager.getSrl_chat_content().setOnRefreshListener(onRefreshListener);
            // The view manager reports how many messages arrived while the list was not following;
            // the badge shows that count.
            viewManager.addUnReadMessageListener(new UnReadMessageListener() {
                @Override
                public void OnUnRead(int unreadNum) {
                    //未读信息
                    if(mRecordOtherAnimView!=null){
                        mRecordOtherAnimView.showNewMsg(unreadNum);
                    }
                }
            });
            mRecordOtherAnimView.addOtherViewActionNewMsgListener(new LivingOtherAnimView.OtherViewActionNewMsgListener() {
                @Override
                public void onNewMsg() {//滚动到底部，滚动到新消息
                    LoggerHelper.e("onNewMsg>>[]>>setIsAutoScroll", "", false, "直播RecordChatFragment>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    //开启消息跟随
                    if (viewManager != null && viewManager.getChatMessageAdapter() != null) {
                        // Turns message following back on, so the list returns to the newest
                        // message and keeps tracking new ones.
                        viewManager.getChatMessageAdapter().setIsAutoScroll(true,true);
                    }
                }
            });
            //自写监听器，执行动作
            viewManager.setIsChatScrollBottomListener(new ChatViewManager.ChatScrollBottomListener() {
                @Override
                public void chatScrollToBottom(boolean scrollToBottom) {
                    // Reaching the bottom clears the badge; scrolling away leaves it as it is.
                    if (scrollToBottom) {
                        mRecordOtherAnimView.hideNewMsg();
                    }
                }
            });


            //底部功能弹窗
            view_bottomMenu.setBottomPopCallBack(new BottomMenuControl.IBottomPopCallBack() {
                @Override
                public void function(int id) {
                    // Ids are bottom menu codes: 10 hides the consult guide if it exists and
                    // broadcasts a consultation jump, 13 hands off to the page callback, 11 and 16
                    // move the outer pager to page 1, and 16 also broadcasts a score request.
                    if (id == 10) {//咨询
                        if(ToolUtils.NonNull(FBIF(R.id.pv_record_guide_consult))){
                            FBIF(R.id.pv_record_guide_consult).setVisibility(View.GONE);
                        }
                        LivingBroadcastElement.sendBroadcast(ApplicationsHelper.context(), "duia.jump.CONSULTATION", "回放底部");
                    } else if (id == 13) {//问答
                        callBack.ClickQuestion();
                    } else if (id == 11) {
                        viewBuilder.getRecordViewPager().setCurrentItem(1,true);
                    } else if (id == 14) {//分享
                        viewBuilder.getControlView().showFunctionShare();
                    } else if (id == 15) {//下载
                        viewBuilder.getDGView().showDG();
                    } else if (id == 16) {//积分
                        viewBuilder.getRecordViewPager().setCurrentItem(1,true);
                        LivingBroadcastElement.sendBroadcast(getActivity(), "duia.living.SCORE", "record", "vertical");
                    } else if (id == 23) {//优惠券直接跳转
                        // 23 hides the data guide if present, then opens the login dialog in its
                        // logged-in or go-to-login form depending on login state.
                        if(ToolUtils.NonNull(FBIF(R.id.pv_record_guide_data))){
                            FBIF(R.id.pv_record_guide_data).setVisibility(View.GONE);
                        }
                        if (LVDataTransfer.getInstance().getLvData().isLogin) {
                            LivingDialogUtils.showZLLogin(getActivity().getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_LOGIN_OK);
                        } else {
                            LivingDialogUtils.showZLLogin(getActivity().getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_GOLOGIN);
                        }
                    } else if (id == 19) {//微信朋友圈
                        LivingShareView.onShare(viewBuilder.getControlView(), "duia.share.FRIENDCIRCLE");
                        // After 800 ms the menu's rotation is set back to RECOVER once the share
                        // to friend circle was started.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view_bottomMenu.startRotation(BottomMenuControl.RECOVER);
                            }
                        }, 800);
                    }
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the bottom menu is hidden; any other orientation shows it again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (view_bottomMenu != null)
                view_bottomMenu.setVisibility(View.GONE);
        } else {
            if (view_bottomMenu != null)
                view_bottomMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mDanmuControl!=null){
            mDanmuControl.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

      /**
       * The bulk set last applied by notifyChatDataBySeenk; while it is non-empty, further bulk
       * sets are ignored unless a touch seek clears it.
       */
      List<DuiaChatMessage> lastMsgList = new ArrayList<>();

    @Override
    public void notifyChatDataOneByOne(final DuiaChatMessage item) {
        // Posted to the main thread before touching views; each message is appended to the list
        // and passed to DanmuUtil for the danmaku.
        BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
            @Override
            public void mianThreadCallBack(int installType) {
                if(viewManager!=null){
                    LoggerHelper.e("[message]" + item.toString(),"",false,"回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    viewManager.addMessage(item);
                    DanmuUtil.danmu(item,mDanmuControl);
                }
            }
        });
    }

    @Override
    public void notifyChatDataBySeenk(final List<DuiaChatMessage> listVCM_refresh, final Contract.PlayModel playModel) {
        BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
            @Override
            public void mianThreadCallBack(int installType) {
                synchronized (this) {
                    try {
                        if (listVCM_refresh == null || (listVCM_refresh != null && listVCM_refresh.size() == 0)) return;
                        // A touch seek empties lastMsgList so the new set replaces the list. Any
                        // other play model keeps the first set: in normal play each tick past 1000
                        // s sends messages 0 up to the start point, but only the first such set is
                        // shown.
                        if (playModel == Contract.PlayModel.PLAY_SEEKTOUCH) {//seek的时候，相当于一次重置的操作
                            lastMsgList.clear();
                        }
                        //上一次的数据为空时才刷新本次数据
                        if (lastMsgList.size() <= 0) {
                            lastMsgList.addAll(listVCM_refresh);
                            if (viewManager != null) {
                                // setMessages replaces the whole visible list, so the badge is
                                // hidden because its unread count no longer applies.
                                viewManager.setMessages(listVCM_refresh);
                                if (mRecordOtherAnimView != null && mRecordOtherAnimView.getVisibility() == View.VISIBLE){
                                    mRecordOtherAnimView.hideNewMsg();
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });

    }


    @Override
    public void notifyChatDataByComplete(final List<DuiaChatMessage> list) {

        // RecordChatTimeLinkerKit sends an empty list here when playback is at 0, which clears the
        // list, hides the badge and turns following back on; unlike the other two updates, this
        // runs on the calling thread and leaves lastMsgList as it was.
        if(viewManager!=null) {
            viewManager.setMessages(list);
            //未读信息
            if(mRecordOtherAnimView!=null && mRecordOtherAnimView.getVisibility() == View.VISIBLE){
                mRecordOtherAnimView.hideNewMsg();
            }
                viewManager.getChatMessageAdapter().setIsAutoScroll(true,true);
        }
    }


    /**
     * 开始流程切换动画
     */
    public void startCourseMenuAnim() {
        if(view_bottomMenu!=null)
        {
            view_bottomMenu.startCourseMenuAnim();
        }
    }

}
