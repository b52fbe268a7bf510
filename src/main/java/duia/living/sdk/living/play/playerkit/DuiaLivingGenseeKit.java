/*
 * Runs a Gensee live class on Android. init creates the Player, the video view and the document
 * view; bind puts the document in the main container and the video in the small container; process
 * wires up the control callbacks, touch handling and the mic manager; startPlay joins the room.
 * Player and chat events come in through onPlayListener and onChatListener, which update layouts,
 * toasts and dialogs and set shared LVDataTransfer flags (isLivingEnd, ifZMGX, isRoomMute) that
 * the control callbacks read later. The main container's tag, TAG_DOC or TAG_VIDEO, records which
 * view fills the main area, and the swap methods keep that tag in step with the views. Calls must
 * run in the order init, bind, process, startPlay, because each step uses objects the earlier ones
 * created.
 */
package duia.living.sdk.living.play.playerkit;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gensee.common.RoleType;
import com.gensee.common.ServiceType;
import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.player.OnChatListener;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.base.BaseViewImpl;
import duia.living.sdk.core.base.DActivity;
import duia.living.sdk.core.dialog.LivingPublicDialog;
import duia.living.sdk.core.guide.util.ScreenUtils;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.FloatWindowHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.common.ToastHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.model.LivingSendGiftEntity;
import duia.living.sdk.core.utils.LivingDialogUtils;
import duia.living.sdk.core.view.control.ContorlActionCallBack;
import duia.living.sdk.core.view.control.living.LivingControlCallBack;
import duia.living.sdk.core.view.control.living.LivingQuestionCloseCallBack;
import duia.living.sdk.core.view.control.publicdialogcallback.PublicDialogRightBtnCallBack;
import duia.living.sdk.core.widget.LivingMainContainerView;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.core.widget.QuestionPostsView;
import duia.living.sdk.living.chat.kit.ChatContract;
import duia.living.sdk.living.play.manager.LivingBroadcastHelper;
import duia.living.sdk.living.play.manager.LivingGenseeMicManager;
import duia.living.sdk.living.play.presenter.DuiaLivingListener;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements IDuiaLivingKit on top of the Gensee Player. One instance owns one Player, one
 * GSVideoView and one GSDocViewGx for the life of the screen and moves those two views between the
 * main and small containers.
 */
public class DuiaLivingGenseeKit implements IDuiaLivingKit {

    //内部主要操作对象
    private Player player;
    /**
     * Set by init and cast to DActivity wherever a dialog is shown or the screen is finished, so
     * it must be a DActivity.
     */
    private Context context;
    /**
     * Same object as viewBuilder.getContainerMain(), cached by bind; its tag is the record of
     * which view currently fills the main area.
     */
    LivingMainContainerView topParentView;
    /**
     * Same object as viewBuilder.getContainerSub(), cached by bind; it gets the double-tap
     * listener and the close button handler in initLivingAction.
     */
    LivingSubContainerView smallParentView;
    /**
     * Stored by bind; every listener and callback below reads containers and widgets from it, so
     * none of them may fire before bind has run.
     */
    private ViewBuilder viewBuilder;
    //直播主要的两个View
    private GSDocViewGx docView;
    /**
     * Created once in init and re-parented by the swap methods; a view can have only one parent,
     * so each move removes it from its old container before adding it to the new one.
     */
    private GSVideoView videoView;
    //直播连麦相关视图对象
    LivingGenseeMicManager livingGenseeMicManager;
    //对外监听
    private DuiaLivingListener livingListener;
    /**
     * Created once in bind, only if it does not exist yet.
     */
    LivingBroadcastHelper livingBroadcastHelper;
    /**
     * mVideoWidth and mVideoHeight are filled by onVideoSize only when both reported dimensions
     * are non-zero, so a 0x0 report keeps the last good size.
     */
    double mVideoWidth = 0;
    double mVideoHeight = 0;
    /**
     * The screen size is re-read from ScreenUtils at the same moment the video size is stored, so
     * the two always describe the same moment.
     */
    double mScnreenWidth = 0;
    double mScreenHeight = 0;
    //双击判断
    long[] mHits = new long[2];
    //内部播放监听UI回调
    @SuppressWarnings("deprecation")
    private OnPlayListener onPlayListener = new OnPlayListener() {

        // Shared by the onLeave calls and overwritten on each one, so the posted UI block reads
        // whichever message was set last.
        String leaveMsg = null;

        @Override
        public void onJoin(final int joinState) {
            // The log tag takes the caller's line number from stack frame 2 of the current thread;
            // every handler in this class uses the same pattern.
            LoggerHelper.e("onJoin>>i:" + joinState, "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            BindingClickHelper.runInMainThread(0, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int threadType) {

                    // Only the states listed here cause a UI change: 6 shows the content, 8 and 9
                    // show the bad-network page, 11 shows the no-course page, and 10, 12 and 17
                    // each open the same exit dialog. Any other state is ignored.
                    switch (joinState) {
                        case 6:
                            // The chat listener is attached only once the join state is 6, so no
                            // public chat reaches livingListener before then.
                            player.setOnChatListener(onChatListener);
                            docView.setBackgroundColor(Color.BLACK);
                            viewBuilder.getmRoot().showContent();
                            // After 500 ms the video view's background is cleared, taking away the
                            // placeholder drawn before the stream starts. The Disposable callback
                            // is empty, so nothing keeps a handle to cancel the delay.
                            BindingClickHelper.doSomeThingDelay(TimeUnit.MILLISECONDS, 500, new BindingClickHelper.DisposableImpl() {
                                @Override
                                public void getDisposable(Disposable disposable) {
                                }
                            }, new BaseViewImpl.DoSomeThingDelay() {
                                @Override
                                public void onDelay(Long t) {
                                    videoView.setBackground(null);
                                }
                            });
                            break;
                        case 8:
                            viewBuilder.getmRoot().showNetBad();
                            break;
                        case 9:
                            viewBuilder.getmRoot().showNetBad();
                            break;
                        case 10:
                            // Confirming the dialog finishes the activity and clears livingIsShow,
                            // so the rest of the app treats the room as closed.
                            LivingPublicDialog.getInstance().setContent("播放失败，请退出重试").setRightButton("确定", new PublicDialogRightBtnCallBack() {
                                @Override
                                public void rightButtonClick() {
                                    ((DActivity) context).finish();
                                    LVDataTransfer.getInstance().getDataBean().livingIsShow = false;
                                }
                            }).show(((DActivity) context).getSupportFragmentManager(), null);
                            break;
                        case 11:
                            viewBuilder.getmRoot().showNotCourse();
                            break;
                        case 12:
                            LivingPublicDialog.getInstance().setContent("播放失败，请退出重试").setRightButton("确定", new PublicDialogRightBtnCallBack() {
                                @Override
                                public void rightButtonClick() {
                                    ((DActivity) context).finish();
                                    LVDataTransfer.getInstance().getDataBean().livingIsShow = false;
                                }
                            }).show(((DActivity) context).getSupportFragmentManager(), null);
                            break;
                        case 17:
                            LivingPublicDialog.getInstance().setContent("播放失败，请退出重试").setRightButton("确定", new PublicDialogRightBtnCallBack() {
                                @Override
                                public void rightButtonClick() {
                                    ((DActivity) context).finish();
                                    LVDataTransfer.getInstance().getDataBean().livingIsShow = false;
                                }
                            }).show(((DActivity) context).getSupportFragmentManager(), null);
                            break;
                        default:
                            break;
                    }
                }
            });

        }

        @Override
        public void onUserJoin(UserInfo userInfo) {
            // This calls userInfo.toString() before any null check, unlike onUserUpdate, which
            // checks for null first.
            LoggerHelper.e("onUserJoin>userInfo:" + userInfo.toString() + "userName:" + userInfo.getName(), "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onUserLeave(UserInfo userInfo) {
            LoggerHelper.e("onUserLeave>userInfo:" + userInfo.toString() + "userName:" + userInfo.getName(), "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onUserUpdate(UserInfo userInfo) {
            if (userInfo != null) {
                // Overwrites the shared username with the name the server reports, so a later
                // startPlay starts from that name.
                LVDataTransfer.getInstance().getLvData().username = userInfo.getName();
                LoggerHelper.e("onUserUpdate>userInfo:" + userInfo.toString() + "userName:" + userInfo.getName(), "", false,
                        "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        }

        @Override
        public void onRosterTotal(final int i) {
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int threadType) {
                    // Does nothing unless the callback's threadType is non-zero and the count
                    // TextView exists. Without action 1 the room signature is shown in place of a
                    // head count.
                    if (threadType != 0 && viewBuilder.getTv_online_count() != null) {
                        if (!LVDataTransfer.getInstance().getLvData().containAction(1)) {
                            viewBuilder.getTv_online_count().setText(LVDataTransfer.getInstance().getLvData().liveRoomSignature);
                        } else {
                            // A count of 0 is shown as 1 before scaling. For example, i = 0 with
                            // peopleCountMultiple = 3 gives "3人在线", and i = 40 with multiple 3
                            // gives "120人在线".
                            viewBuilder.getTv_online_count().setText((i == 0 ? 1 : i) * LVDataTransfer.getInstance().getDataBean().peopleCountMultiple + "人在线");
                        }

                    }
                }
            });
            LoggerHelper.e("onRosterTotal>>在线人数i:" + i, "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onReconnecting() {
            LoggerHelper.e("onReconnecting>>", "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int threadType) {
                    // On reconnecting, the root page goes back to showing content, replacing any
                    // network error page shown earlier.
                    viewBuilder.getmRoot().showContent();
                }
            });
        }

        @Override
        public void onLeave(int i) {
            // Turns the leave reason into a message; an unknown reason gets a generic failure
            // text, so leaveMsg is set on every call before the UI block reads it.
            switch (i) {
                case 1:
                    leaveMsg = "您已经退出直播间";
                    break;
                case 2:
                    leaveMsg = "您已被踢出直播间";
                    break;
                case 3:
                    leaveMsg = "连接超时，您已经退出直播间";
                    break;
                case 4:
                    leaveMsg = "直播已经停止";
                    break;
                case 5:
                    leaveMsg = "您已退出直播间，请检查网络、直播间等状态";
                    break;
                default:
                    leaveMsg = "退出直播失败";
                    break;
            }
            BindingClickHelper.runInMainThread(0, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int threadType) {

                    if (null != leaveMsg) {
                        // Only reason 4 (live stopped) empties the small container, marks the
                        // float window as ended and sets isLivingEnd. Once isLivingEnd is set,
                        // upMic, onToggle, onQuiz and the double-tap swap all do nothing. Other
                        // reasons only show the end panel.
                        if (leaveMsg.contains("直播已经停止")) {
                            viewBuilder.getContainerSub().getView_living_container().removeAllViews();
                            viewBuilder.getContainerControl().showLivingEnd();
                            FloatWindowHelper.getInstance().showEnd();
                            LVDataTransfer.getInstance().getDataBean().isLivingEnd = true;

                        } else {
                            viewBuilder.getContainerControl().showLivingEnd();
                        }
                    }
                }
            });
            LoggerHelper.e("onLeave>>i:" + i, "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

        }

        @Override
        public void onCaching(final boolean isCaching) {

            LoggerHelper.e("onCaching>>isCaching:" + isCaching, "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int threadType) {
                    // While the player buffers, the control layer shows loading; when buffering
                    // ends it goes back to content. onPageSize also calls showContent, so either
                    // event can clear the loading state.
                    if (isCaching) {
                        viewBuilder.getContainerControl().showLoading();
                    } else {
                        viewBuilder.getContainerControl().showContent();

                    }
                }
            });
        }

        @Override
        public void onErr(final int i) {
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int threadType) {
                    String msg;
                    // msg is used only in the log line below; what the user sees depends on the
                    // code, not on this text.
                    switch (i) {
                        case -109:
                            msg = "无法连接 请检查网络";
                            break;
                        case -108:
                            msg = "第三方认证失败";
                            break;
                        case -107:
                            msg = "initparam参数不全";
                            break;
                        case -106:
                            msg = "service  错误，请确认是webcast还是training";
                            break;
                        case -104:
                            msg = "网络不给力，请检查网络设置";
                            break;
                        case -103:
                            msg = "站点不可用，请联系客服或相关人员";
                            break;
                        case -101:
                            msg = "请求超时，稍后重试";
                            break;
                        case -100:
                            msg = "域名domain不正确";
                            break;
                        case 0:
                            msg = "直播间不存在";
                            break;
                        case 4:
                            msg = "口令错误";
                            break;
                        case 5:
                            msg = "站点登录帐号或登录密码错误";
                            break;
                        default:
                            msg = "进入直播失败";
                            break;
                    }
                    // Only -101 and -104 leave the screen open, showing the bad-network or
                    // network-error page. Every other code, including 0, 4 and 5, shows a toast
                    // and finishes the activity.
                    if (i == -101) {
                        viewBuilder.getmRoot().showNetBad();
                    } else if (i == -104) {
                        viewBuilder.getmRoot().showNetError();
                    } else {
                        // A second, nested runInMainThread call wraps the finish step; it takes
                        // its own threadType parameter and ignores it.
                        BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                            @Override
                            public void mianThreadCallBack(int innerThreadType) {
                                ToastHelper.showCenterMessage("播放失败，请退出重试");
                                ((DActivity) context).finish();
                                // livingIsShow is cleared on this path too, the same as the dialog
                                // exits in onJoin.
                                LVDataTransfer.getInstance().getDataBean().livingIsShow = false;
                            }
                        });
                    }
                    LoggerHelper.e("onErr>>i:" + i + msg, "", false,
                            "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

                }
            });

        }

        @Override
        public void onDocSwitch(int i, String s) {
            LoggerHelper.e("onDocSwitch>>docType:" + i + ">>docName:" + s, "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

        }

        @Override
        public void onVideoBegin() {
            LoggerHelper.e("onVideoBegin>>", "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onVideoEnd() {
            // The posted block is empty, so onVideoEnd changes no view.
            BindingClickHelper.runInMainThread(0, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int threadType) {

                }
            });
            LoggerHelper.e("onVideoEnd>>", "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onVideoSize(int i, int i1, boolean b) {
            // Ignores reports where either dimension is 0, so a 1280x0 report leaves the stored
            // size unchanged.
            if (i != 0 && i1 != 0) {
                mVideoWidth = i;
                mVideoHeight = i1;

                mScreenHeight = ScreenUtils.getScreenHeight(ApplicationsHelper.context());
                mScnreenWidth = ScreenUtils.getScreenWidth(ApplicationsHelper.context());
                LoggerHelper.e("onVideoSize>>i:" + i + ">>i1:" + i1 + ">>b:" + b, "", false,
                        "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        }

        @Override
        public void onAudioLevel(int i) {
            //音频活动监听
        }

        @Override
        public void onPublish(final boolean b) {
            LoggerHelper.e("onPublish>>b:" + (b ? "直播（上课）中" : "直播暂停（下课）"), "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int threadType) {
                    // Only a pause (b false) shows a toast; resuming is just logged.
                    if (!b) {
                        ToastHelper.showCenterMessage("直播已暂停");
                    }
                }
            });
        }

        @Override
        public void onSubject(String s) {
            LoggerHelper.e("onSubject>>s:" + s, "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

        }

        @Override
        public void onPageSize(int i, int i1, int i2) {
            LoggerHelper.e("onPageSize>>文档分辨率 i1 = " + i1 + " i2 = " + i2, "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

            // Reaching a document page size is treated as the document being loaded, so the
            // loading overlay is cleared.
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int threadType) {
                    viewBuilder.getContainerControl().showContent();

                }
            });

        }

        @Override
        public void onVideoDataNotify() {
        }
        @Override
        public void onPublicMsg(BroadCastMsg broadCastMsg) {
            // 直播公告
            LoggerHelper.e("onPublicMsg>>[broadCastMsg]>>" + broadCastMsg.getTime() + broadCastMsg.getContent(), "", false,
                    "直播DuiaLivingGenseeKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
        @Override
        public void onLiveText(String s, String s1) {
            // 图文直播

            LoggerHelper.e("onLiveText>>s:" + s + ">>s1:" + s1, "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

        }

        @Override
        public void onRollcall(int i) {
            //签到

            LoggerHelper.e("onRollcall>i:" + i, "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onLottery(int i, String s) {
            // 抽奖

            LoggerHelper.e("onLottery>>i:" + i + ">>s:" + s, "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

        }

        @Override
        public void onFileShare(int i, String s, String s1) {
            //聊天文件发送

            LoggerHelper.e("onFileShare>> >> ", "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

        }

        @Override
        public void onFileShareDl(int i, String s, String s1) {
            //文件分享下载结果

            LoggerHelper.e("onFileShareDl>> >> ", "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

        }

        @Override
        public void onInvite(final int type, final boolean isOpen) {
            // Forwards the teacher's invite to the mic manager and shows a "disconnected" toast
            // when isOpen is false.
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int threadType) {
                    livingGenseeMicManager.onInvite(type, isOpen);
                    if (!isOpen) {//老师端断开，Toast提示
                        ToastHelper.showCenterMessage("连麦已断开");
                    }
                }
            });


            LoggerHelper.e("onInvite>type:" + type + ">>isOpen:" + isOpen, "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onMicNotify(int i) {
            // Unlike onInvite, this calls the mic manager directly, not through runInMainThread.
            // It needs process to have created livingGenseeMicManager.
            livingGenseeMicManager.onMicNotify(i);
            LoggerHelper.e("onMicNotify>i:" + i, "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }


        @Override
        public void onCameraNotify(int i) {
            LoggerHelper.e("onCameraNotify>i:" + i, "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onIdcList(List<PingEntity> list) {
            LoggerHelper.e("onIdcList>List<PingEntity>", "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onScreenStatus(final boolean isAs) {
            LoggerHelper.e("onScreenStatus>isAs:" + isAs, "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            //屏幕加载和  标题布局的显隐控制
            if (isAs) {
                LVDataTransfer.getInstance().getDataBean().ifZMGX = true;
                BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                    @Override
                    public void mianThreadCallBack(int threadType) {
                        // Hides the small container with its animation and hides the toggle button
                        // once the animation ends.
                        smallParentView.hideView(new LivingSubContainerView.animationListener() {
                            @Override
                            public void callback() {
                                smallParentView.setVisibility(View.GONE);
                                viewBuilder.getContainerControl().getToggleView().setVisibility(View.GONE);
                            }
                        });
                        // Both views are detached from whatever parent they have, because addView
                        // fails on a view that still has a parent. Only videoView is added back
                        // (to the main container); docView stays detached until a swap method adds
                        // it again.
                        try {
                            if (videoView.getParent() instanceof ViewGroup)
                                ((ViewGroup) videoView.getParent()).removeView(videoView);
                            if (docView.getParent() instanceof ViewGroup)
                                ((ViewGroup) docView.getParent()).removeView(docView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The main container's tag is not changed here, so it can still say
                        // TAG_DOC while the video fills the main area.
                        viewBuilder.getContainerMain().addView(videoView);
                        viewBuilder.getContainerControl().getToggleView().setVisibility(View.GONE);
                        // smallParentView and getContainerSub() refer to the same container, so
                        // this second hideView runs the hide animation on the same view again,
                        // this time also setting GONE.
                        viewBuilder.getContainerSub().hideView(new LivingSubContainerView.animationListener() {
                            @Override
                            public void callback() {
                                viewBuilder.getContainerControl().getToggleView().setVisibility(View.GONE);
                                viewBuilder.getContainerSub().setVisibility(View.GONE);
                            }
                        });

                    }
                });
            }

        }

        @Override
        public void onModuleFocus(int i) {

            LoggerHelper.e("onModuleFocus>i:" + i, "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

        }

        @Override
        public void onThirdVote(String s) {
            //第三方投票的json内容
        }

        @Override
        public void onRewordEnable(boolean b, boolean b1) {
        }

        @Override
        public void onRedBagTip(RewardResult rewardResult) {
            //红包参与结果
        }

        @Override
        public void onGotoPay(PayInfo payInfo) {
        }

        @Override
        public void onGetUserInfo(UserInfo[] userInfo) {
        }

        @Override
        public void onLiveInfo(LiveInfo liveInfo) {
            // liveInfo may be null here, so the description is read only when it is non-null.
            LoggerHelper.e("onLiveInfo>>liveInfo:" + (liveInfo != null ? liveInfo.getDescription() : "liveinfo is null"), "", false,
                    "直播>>DuiaLivingGenseeKit行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

        }

    };
    //直播控制回调监听
    private ContorlActionCallBack controlCallBack = new LivingControlCallBack() {
        // Replaced with a new view on each onQuiz call; the previous view is simply dropped.
        QuestionPostsView questionPostsView;

        @Override
        public void onGift(LivingSendGiftEntity entity, ChatContract.ChatSendCallBack callBack) {
            // Sends through the chat input held by viewBuilder, or, failing that, through the
            // chatInputView stored in the shared data bean. If neither exists the gift is not
            // sent.
            if (viewBuilder.getView_chatinput() != null && viewBuilder != null) {
                viewBuilder.getView_chatinput().sendGift(entity, callBack);
            } else if (LVDataTransfer.getInstance().getDataBean().chatInputView != null) {
                LVDataTransfer.getInstance().getDataBean().chatInputView.sendGift(entity, callBack);
            }
        }

        @Override
        public void upMic() {
            // The checks run in order: no network, then action 8 on the user, then an ended live
            // session. Only after all three pass does login decide between raising a hand and
            // showing the login dialog.
            if (!LivingUtils.hasNetWorkConection(ApplicationsHelper.context())) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
            } else if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_other_canotmic));
            } else if (!LVDataTransfer.getInstance().getDataBean().isLivingEnd) {//防止因为页面未刷新上麦弹框弹出问题
                if (LVDataTransfer.getInstance().getLvData().isLogin) {
                    // Does nothing if process has not yet created the mic manager.
                    if (livingGenseeMicManager != null) livingGenseeMicManager.upMic();
                } else {
                    LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_MIC, ((DActivity) context).getSupportFragmentManager(), "登录后上麦", "老师才知道你的名字哦");

                }
            }
        }

        @Override
        public void onRatio(int ratio) {

        }

        @Override
        public void onTeacherMark() {
            // Moves the ViewPager to page index 1 with animation.
            viewBuilder.getViewPager().setCurrentItem(1, true);
        }

        @Override
        public void onToggle() {
            //无网控制
            if (!LivingUtils.hasNetWorkConection(ApplicationsHelper.context())) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
            } else if (!LVDataTransfer.getInstance().getDataBean().isLivingEnd) {  //防止因为页面未刷新上麦弹框弹出问题
                // If the small container is showing, or the layout mode is above 1, the two views
                // are swapped. Otherwise the toggle style is set to 0 and the small container is
                // brought back with the video and document left where they are.
                if (viewBuilder.getContainerSub().getVisibility() == View.VISIBLE) {
                    //两者翻转
                    exchangeView();
                } else {
                    if (LVDataTransfer.getInstance().getDataBean().currentFragmentMode > 1) {
                        exchangeView();
                    } else {
                        viewBuilder.getContainerControl().setToggleTypeView(0);
                        viewBuilder.getContainerSub().showView(new LivingSubContainerView.animationListener() {
                            @Override
                            public void callback() {
                                viewBuilder.getContainerSub().setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onQuiz() {
            //如果无网络,不让提问
            if (!LivingUtils.hasNetWorkConection(ApplicationsHelper.context())) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
            } else if (!LVDataTransfer.getInstance().getDataBean().isLivingEnd) {  //防止因为页面未刷新发言弹框弹出问题
                if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
                    ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_other_noquiz));
                } else {
                    // Builds a fresh question view and shows it in the control overlay's function
                    // layout; closing it hides that layout again.
                    questionPostsView = new QuestionPostsView(context);
                    questionPostsView.closeView(new LivingQuestionCloseCallBack() {
                        @Override
                        public void QuestionPostsClose() {
                            viewBuilder.getContainerControl().hideFunctionLayout();
                        }
                    });
                    viewBuilder.getContainerControl().showFunctionLayout(questionPostsView);
                }
            }
        }

        @Override
        public void onData() {
            // Both branches open the same data dialog; the login state only picks which variant,
            // DIALOG_ZL_LOGIN_OK or DIALOG_ZL_GOLOGIN.
            if (LVDataTransfer.getInstance().getLvData().isLogin) {//已登陆过
                LivingDialogUtils.showZLLogin(((DActivity) context).getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_LOGIN_OK);

            } else {
                LivingDialogUtils.showZLLogin(((DActivity) context).getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_GOLOGIN);
            }

        }


        @Override
        public void onClickContorl(boolean isShow) {
            // Only hiding the controls has an effect: it also hides the small container's close
            // button. Showing the controls leaves that button unchanged.
            if (!isShow)
                viewBuilder.getContainerSub().hideSubContainerClose();
        }

    };
    //聊天信息监听
    private OnChatListener onChatListener = new OnChatListener() {
        //私聊的点对点聊天
        @Override
        public void onChatWithPerson(ChatMsg chatMsg) {
        }

        //公共的聊天消息
        @Override
        public void onChatWithPublic(ChatMsg chatMsg) {

            // Chat callbacks call no runInMainThread and only change data; the public message goes
            // to livingListener, which bindListener must have set before the join reaches state 6.
            LoggerHelper.e("onChatWithPublic>>[chatMsg]>>" + chatMsg.getContent(), "", false,
                    "直播DuiaLivingGenseeKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            DuiaChatMessage duiaChatMessage = new DuiaChatMessage();
            duiaChatMessage.setViewerId(chatMsg.getSenderid());
            // The host role is labelled "publisher" and every other role "student"; chat type 1
            // marks the message as public chat.
            duiaChatMessage.setUserRole(RoleType.isHost(chatMsg.getSenderRole()) ? "publisher" : "student");                                         //区分老师和其他人
            duiaChatMessage.setSendName(chatMsg.getSender());
            duiaChatMessage.setStrText(chatMsg.getContent());
            duiaChatMessage.setStrRich(chatMsg.getRichText());
            duiaChatMessage.setChatType(1);
            livingListener.onHaveMessage(duiaChatMessage);

        }

        //聊天禁言
        @Override
        public void onMute(boolean b) {
            LoggerHelper.e("onMute>>[b]>>" + b, "", false,
                    "直播DuiaLivingGenseeKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

        }

        //房间禁言广播
        @Override
        public void onRoomMute(boolean b) {

            LoggerHelper.e("onRoomMute>>[b]>>" + b, "", false,
                    "直播DuiaLivingGenseeKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

            // Only the room-wide mute is stored; onMute for a single user is just logged.
            LVDataTransfer.getInstance().getDataBean().isRoomMute = b;
        }

        //断线重连
        @Override
        public void onReconnection() {
            LoggerHelper.e("onReconnection>>[]>>", "", false,
                    "直播DuiaLivingGenseeKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            // The posted block is empty, so a reconnection causes no UI change.
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int threadType) {

                }
            });
        }

        @Override
        public void onPublish(boolean b) {
            LoggerHelper.e("onPublish>>[b]>>" + b, "", false,
                    "直播DuiaLivingGenseeKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

        }

        @Override
        public void onChatcensor(String s, String s1) {
            LoggerHelper.e("onChatcensor>>[s, s1]>>" + s + ">>" + s1, "", false,
                    "直播DuiaLivingGenseeKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

        }

    };

    @Override
    public void init(Context context) {
        // The context is replaced on every call, but the Player and the views are created only if
        // missing, so calling init again keeps the same instances.
        this.context = context;
        if (player == null) {
            player = new Player();
        }
        if (videoView == null) {
            videoView = new GSVideoView(context);
        }
        if (docView == null) {
            docView = new GSDocViewGx(context);
        }

    }

    @Override
    public void bind(ViewBuilder viewBuilder) {
        // The two container fields are cached before anything else, because initLivingAction later
        // attaches listeners to them. bind must run after init, since it dereferences docView,
        // videoView and player.
        this.topParentView = viewBuilder.getContainerMain();
        this.smallParentView = viewBuilder.getContainerSub();
        //文档默认屏幕适应
        if (LivingUtils.isPortrait()) {
            docView.showFillView();
        } else {
            docView.showAdaptViewHeight();
        }
        // The views are attached to the Player before the join, so the stream draws straight into
        // them.
        player.setGSVideoView(videoView);
        player.setGSDocViewGx(docView);

        //设置默认视频加载背景图片
        videoView.renderDrawble(NBSBitmapFactoryInstrumentation.decodeResource(ApplicationsHelper.context().getResources(), R.drawable.lv_icon_playerbg), true);

        // viewBuilder is stored only here, so process, startPlay and every listener depend on bind
        // having run.
        this.viewBuilder = viewBuilder;

        //设置初始的container
        topParentView.setTag("TAG_DOC");
        topParentView.addView(docView);
        smallParentView.getView_living_container().addView(videoView);
        // Created only if missing, so repeated bind calls keep the first helper, which still holds
        // the context and viewBuilder it was given the first time.
        if (livingBroadcastHelper == null) {
            livingBroadcastHelper = new LivingBroadcastHelper(context, viewBuilder);
        }


    }

    @Override
    public void bindListener(DuiaLivingListener listener) {
        this.livingListener = listener;
    }

    @Override
    public DuiaLivingListener getListener() {
        // Returns null until bindListener has been called.
        return this.livingListener;
    }

    @Override
    public Object getCore() {
        // Exposes the Gensee Player as a plain Object so callers can reach it without depending on
        // Gensee types.
        return player;
    }

    @Override
    public void process() {
        // Wiring the control callbacks and touch handlers here means bind must already have set
        // viewBuilder and the container fields.
        viewBuilder.getContainerControl().setActionCallBack(controlCallBack);
        //初始化各种操作监听
        initLivingAction();
        if (livingGenseeMicManager == null) {
            // The mic manager is created only here, so onMicNotify, onInvite, and the phone,
            // headset and Bluetooth callbacks all need process to have run first.
            livingGenseeMicManager = new LivingGenseeMicManager(context, player, viewBuilder);
        }
    }


    @Override
    public void startPlay() {
        // Shows the loading overlay at once; onCaching, onPageSize or the join outcome replace it
        // later.
        viewBuilder.getContainerControl().showLoading();
        //------------------加入直播
        InitParam initParam = new InitParam();
        // The domain, login account and password are fixed values; the live ID comes from the
        // shared LV data.
        initParam.setDomain("webcast.example");
        initParam.setLiveId(LVDataTransfer.getInstance().getLvData().liveId);
        initParam.setLoginAccount("YOUR_LOGIN_ACCOUNT");
        initParam.setLoginPwd("YOUR_LOGIN_PASSWORD");
        // A blank name becomes the default nickname and is written back to the shared data. With
        // action 512, the VIP suffix is added once: "Tom" becomes "Tom"+VIP on the first call, and
        // a second call finds the suffix already there and leaves it. Otherwise the name is used
        // as is.
        if (StringUtils.subStrNull(LVDataTransfer.getInstance().getLvData().username).equals("")) {
            initParam.setNickName(ChatResourceManager.DEFAULTNICKNAME);
            LVDataTransfer.getInstance().getLvData().username = ChatResourceManager.DEFAULTNICKNAME;
        } else if (LVDataTransfer.getInstance().getLvData().containAction(512)) {
            if (!StringUtils.subStrNull(LVDataTransfer.getInstance().getLvData().username).contains(ChatResourceManager.VIP)) {
                initParam.setNickName(LVDataTransfer.getInstance().getLvData().username + ChatResourceManager.VIP);
                LVDataTransfer.getInstance().getLvData().username = LVDataTransfer.getInstance().getLvData().username + ChatResourceManager.VIP;
            } else {
                initParam.setNickName(LVDataTransfer.getInstance().getLvData().username);
            }
        } else {
            initParam.setNickName(LVDataTransfer.getInstance().getLvData().username);
        }

        // The join password is empty and the service type is ST_CASTLINE; a mismatch on either is
        // what onErr reports as code -106 or -107.
        initParam.setJoinPwd("");
        initParam.setServiceType(ServiceType.ST_CASTLINE);
        // Joins asynchronously; the outcome arrives in onPlayListener.onJoin or onErr, not as a
        // return value.
        player.join(context, initParam, onPlayListener);

        LoggerHelper.e("startPlay>>InitParam", "", false,
                "回放DuiaLivingGenseeKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onUpMic(int action) {
        // Uses the same three checks as controlCallBack.upMic; only a logged-in user with an
        // existing mic manager reaches the action switch.
        if (!LivingUtils.hasNetWorkConection(ApplicationsHelper.context())) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
        } else if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_other_canotmic));
        } else if (!LVDataTransfer.getInstance().getDataBean().isLivingEnd) {//防止因为页面未刷新上麦弹框弹出问题
            if (LVDataTransfer.getInstance().getLvData().isLogin) {
                if (livingGenseeMicManager != null) {
                    // Only actions 12, 17 and 18 do anything; any other value is ignored without a
                    // message.
                    if (action == 12) {
                        //下麦
                        livingGenseeMicManager.downMic(LivingGenseeMicManager.MICSTATE.HANDSUP);
                    } else if (action == 17) {
                        //上麦
                        livingGenseeMicManager.handsup();
                    } else if (action == 18) {
                        //讲话中
                        livingGenseeMicManager.downMic(LivingGenseeMicManager.MICSTATE.MICING);
                    }
                }
            } else {
                LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_MIC, ((DActivity) context).getSupportFragmentManager(), "登录后上麦", "老师才知道你的名字哦");
            }
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestory() {
        // Leaves the room before releasing the Player. player is set only by init, so the null
        // check covers a destroy that arrives before init.
        if (player != null) {
            player.leave();
            player.release(context);
        }
    }

    @Override
    public void phoneBussy(String info) {
        LoggerHelper.e("phoneBussy>>[]>>电话过来或者铃声响起:" + info, "", false,
                "直播电话DuiaLivingGenseeKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

        // The phone, headset and Bluetooth callbacks use livingGenseeMicManager without a null
        // check, so they must not fire before process.
        livingGenseeMicManager.setSpeakPhoneBussy();
    }

    @Override
    public void phoneIdle() {
        LoggerHelper.e("phoneIdle>>[]>>电话空闲", "", false,
                "直播电话DuiaLivingGenseeKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

        livingGenseeMicManager.setSpeakPhoneIdle();
    }

    @Override
    public void headsetDiscon() {
        // Clearing headsetAvailable and then calling setSpeakPhoneIdle lets the mic manager
        // re-evaluate audio output with the headset gone.
        livingGenseeMicManager.headsetAvailable = false;
        livingGenseeMicManager.setSpeakPhoneIdle();
        LoggerHelper.e("headsetDiscon>>[]>>耳机断开", "", false,
                "直播耳机DuiaLivingGenseeKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

    }

    @Override
    public void headsetcon() {
        // Connecting a headset only sets the flag; unlike disconnecting, it does not call
        // setSpeakPhoneIdle.
        livingGenseeMicManager.headsetAvailable = true;
        LoggerHelper.e("headsetcon>>[]>>耳机接入", "", false,
                "直播耳机DuiaLivingGenseeKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

    }

    @Override
    public void bluetoothDiscon() {
        LoggerHelper.e("bluetoothDiscon>>[]>>蓝牙断开", "", false,
                "直播DuiaLivingGenseeKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        // The Bluetooth callbacks only flip the mic manager's blutoothState flag.
        livingGenseeMicManager.blutoothState = false;
    }

    @Override
    public void bluetoothCon() {
        LoggerHelper.e("bluetoothCon>>[]>>蓝牙连接", "", false,
                "直播DuiaLivingGenseeKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        livingGenseeMicManager.blutoothState = true;
    }


    /**
     * Called from process. Turns off touch on the document view, then handles taps on the small
     * container and its close button.
     */
    private void initLivingAction() {

        // Touch on the document is turned off, so gestures on the document do not move it; layout
        // changes come only from the swap methods.
        docView.setTouchforbidden(true);
        //注册双击事件

        smallParentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //双击切换事件
                if (!LVDataTransfer.getInstance().getDataBean().isLivingEnd && event.getAction() == MotionEvent.ACTION_UP) {
                    // mHits keeps the two latest tap times. Each tap shifts them left and stores
                    // the new uptime, so mHits[0] holds the previous tap. Taps at 1000 ms and 1250
                    // ms differ by 250 < 300, so the views swap. With 1000 and 1400 the gap is
                    // 400, so only the close button is toggled. The first tap is compared with 0,
                    // so it never swaps.
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                    mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                    if (mHits[mHits.length - 1] - mHits[0] < 300) {
                        //屏幕切换事件
                        exchangeView();
                    } else {
                        smallParentView.changeCloseState();
                    }
                }
                // Returns false so the touch is not consumed and the container's own handling
                // still gets the event.
                return false;
            }
        });
        smallParentView.getView_living_close().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                smallParentView.hideView(new LivingSubContainerView.animationListener() {
                    @Override
                    public void callback() {
                        smallParentView.setVisibility(View.GONE);
                    }
                });
                // Hiding the small container leaves only the main one, so the toggle style follows
                // whatever fills it: 1 when the tag is TAG_VIDEO, 2 otherwise.
                if (topParentView.getTag() == "TAG_VIDEO") {
                    viewBuilder.getContainerControl().setToggleTypeView(1); //设置播放样式
                } else {
                    viewBuilder.getContainerControl().setToggleTypeView(2); //设置ppt样式
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });


    }

    //直播录播统一调用重新设置播放布局
    @Override
    public void resetLivingPlayUI() {
        // With ifZMGX set by onScreenStatus, the normal layout is skipped and the video is simply
        // put back in the main container.
        if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
            // The small container is first made visible, then the current swap is redone from the
            // tag, so each view returns to the container the tag names.
            porResetSmall();//重置竖屏布局
            if ("TAG_DOC".equals(viewBuilder.getContainerMain().getTag())) {
                resetPlayUI();
            } else {
                reversalPlayUI();
            }
            // In portrait with layout mode above 1 this block is skipped, so the small container
            // stays as porResetSmall left it, visible. In portrait with mode 0 or 1 it is
            // re-positioned and shown; in landscape it is hidden whatever the mode.
            if (LVDataTransfer.getInstance().getDataBean().currentFragmentMode <= 1 || !LivingUtils.isPortrait()) {
                if (LivingUtils.isPortrait()) {
                    viewBuilder.getContainerSub().resetPos();
                    viewBuilder.getContainerSub().showView(new LivingSubContainerView.animationListener() {
                        @Override
                        public void callback() {
                            viewBuilder.getContainerSub().setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    landscapeResetSmall();
                }
            }


        } else {
            reversalPlayUI();
        }
    }

    //横屏隐藏子屏
    private void landscapeResetSmall() {
        // Hides the small container, its inner living container and that container's first child.
        // Each step is checked for null, and only the first child is touched.
        if (viewBuilder.getContainerSub() != null) {
            viewBuilder.getContainerSub().setVisibility(View.GONE);
            if (viewBuilder.getContainerSub().getView_living_container() != null) {
                viewBuilder.getContainerSub().getView_living_container().setVisibility(View.GONE);
                if (viewBuilder.getContainerSub().getView_living_container().getChildAt(0) != null) {
                    viewBuilder.getContainerSub().getView_living_container().getChildAt(0).setVisibility(View.GONE);
                }
            }

        }
    }

    //竖屏重置子屏布局
    private void porResetSmall() {
        // Mirrors landscapeResetSmall, making the same three levels visible again.
        if (viewBuilder.getContainerSub() != null) {
            viewBuilder.getContainerSub().setVisibility(View.VISIBLE);
            if (viewBuilder.getContainerSub().getView_living_container() != null) {
                viewBuilder.getContainerSub().getView_living_container().setVisibility(View.VISIBLE);
                if (viewBuilder.getContainerSub().getView_living_container().getChildAt(0) != null) {
                    viewBuilder.getContainerSub().getView_living_container().getChildAt(0).setVisibility(View.VISIBLE);
                }
            }

        }
    }

    //翻转播放
    private void exchangeView() {
        // Reads the tag as the current state: TAG_VIDEO moves the document into the main area,
        // anything else moves the video there. Each called method then writes the new tag.
        if ("TAG_VIDEO".equals(viewBuilder.getContainerMain().getTag())) {
            //切换到PPT
            resetPlayUI();
        } else {

            //切换到视频
            reversalPlayUI();
        }
        //满屏模式下隐藏子屏
        if (LVDataTransfer.getInstance().getDataBean().currentFragmentMode > 1 && LivingUtils.isPortrait()) {
            viewBuilder.getContainerSub().hideView(new LivingSubContainerView.animationListener() {
                @Override
                public void callback() {
                    viewBuilder.getContainerSub().setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Puts the document in the main container and the video in the small one. The tag is set first
     * and the views are removed before they are added, since addView fails on a view that still
     * has a parent. Any exception is printed and the rest of the steps are skipped, which can
     * leave the tag out of step with the views.
     */
    public void resetPlayUI() {
        try {
            //------------------------------------先移出视频
            viewBuilder.getContainerMain().setTag("TAG_DOC");
            // Removing a view that is not a child of the container leaves the container unchanged,
            // so this runs whichever layout was there before.
            viewBuilder.getContainerMain().removeView(videoView);
            viewBuilder.getContainerSub().getView_living_container().removeView(docView);

            //------------------ppt  在主屏幕上
            docView.setVisibility(View.VISIBLE);
            viewBuilder.getContainerMain().addView(docView);
            // Uses the same orientation rule as bind for fitting the document.
            if (LivingUtils.isPortrait()) {//竖屏横向撑满屏幕
                docView.showFillView();
            } else {
                docView.showAdaptViewHeight();//默认自适应高度
            }
            // Visibility is reset because landscapeResetSmall may have hidden the view while it
            // was the small container's first child.
            videoView.setVisibility(View.VISIBLE);
            //video  在子屏幕上
            viewBuilder.getContainerSub().getView_living_container().addView(videoView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //视频切到主屏，ppt切到子屏
    public void reversalPlayUI() {
        // The reverse of resetPlayUI: the tag becomes TAG_VIDEO, the video moves to the main
        // container and the document to the small one. Any exception is caught and printed the
        // same way.
        try {
            viewBuilder.getContainerMain().setTag("TAG_VIDEO");
            // Only the document is removed from the main container; if onScreenStatus has already
            // put the video there, removing it from the small container does nothing and the
            // following addView throws, which the catch block absorbs.
            viewBuilder.getContainerMain().removeView(docView);
            //----------------------------------先移视频到主屏幕
            viewBuilder.getContainerSub().getView_living_container().removeView(videoView);

            videoView.setVisibility(View.VISIBLE);
            viewBuilder.getContainerMain().addView(videoView);
            //--------------------ppt  在子屏幕上
            docView.showAdaptViewHeight();
            docView.setVisibility(View.VISIBLE);
            viewBuilder.getContainerSub().getView_living_container().addView(docView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
