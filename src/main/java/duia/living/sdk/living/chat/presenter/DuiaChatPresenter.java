/*
 * Routes chat messages typed by the viewer, and gift messages received from the room, to the right
 * handling. Outgoing text either triggers a simulated coupon-style notice or goes through
 * DuiaChatModel's remote check. Passing messages are then sent through the chat kit, and rejected
 * ones are echoed only into the local view. Incoming gift messages become LivingSendGiftEntity
 * objects, queued with LivingGiftNoticeManager and, when shown, added to the room's shared gift
 * total and animated. Clicks on coupon, material and course messages are forwarded to
 * OrderCommanderManager. init must run before sendMessage, since the coupon path uses the
 * ViewBuilder it stores.
 */
package duia.living.sdk.living.chat.presenter;

import android.graphics.drawable.Drawable;

import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.base.BaseViewImpl;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.SPUtils;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.common.ToastHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.model.LivingSendGiftEntity;
import duia.living.sdk.core.view.control.living.LivingYHQView;
import duia.living.sdk.core.widget.LivingOtherAnimView;
import duia.living.sdk.living.chat.kit.ChatContract;
import duia.living.sdk.living.chat.kit.ChatKitProxy;
import duia.living.sdk.living.chat.kit.IChatKitStragety;
import duia.living.sdk.living.chat.model.DuiaChatModel;
import duia.living.sdk.living.chat.view.DuiaChatView;
import duia.living.sdk.living.play.chain.LivingDataChain;
import duia.living.sdk.living.play.chain.interceptor.YHQDrawInterceptor;
import duia.living.sdk.living.play.manager.LivingGiftNoticeManager;
import duia.living.sdk.living.play.order.OrderCommanderManager;
import duia.living.sdk.living.play.playerkit.DataBuilder;
import duia.living.sdk.living.play.playerkit.DuiaLivingKitProxy;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DuiaChatPresenter {

    private DuiaChatView mView;
    private DuiaChatModel mModel;
    private IChatKitStragety chatKit;
    ViewBuilder viewBuilder;
    Map<String, Drawable> mapgift;
    SPUtils spUtils;

    public DuiaChatPresenter(DuiaChatView mView, DuiaLivingKitProxy kitProxy) {
        this.mView = mView;
        mModel=new DuiaChatModel();
        chatKit=new ChatKitProxy(kitProxy);
        // Gift drawables keyed by the full text of a gift message, looked up in treatGiftShow.
        mapgift = ChatResourceManager.get().getCompressGiftMap();
    }


    public void init(ViewBuilder viewBuilder, DataBuilder dataBuilder) {
        this.viewBuilder = viewBuilder;
        // Runs the LivingDataChain once over the two builders, starting it with a null argument.
        LivingDataChain livingDataChain = new LivingDataChain();
        livingDataChain.init(viewBuilder, dataBuilder);
        livingDataChain.proceed(null);
        spUtils = new SPUtils(ApplicationsHelper.context(), "living_sp");
    }


    public void sendMessage(final DuiaChatView chatView, final DuiaChatMessage msg, final int giftNumLocal, final ChatContract.ChatSendCallBack chatSendCallBack) {
        //点击发送模型检测
        int status = LVDataTransfer.getInstance().getLvData().containAction(1) ? 1 : 0;
        String strTemp = StringUtils.subStrNull(msg.getStrText());
        //优惠券模拟过滤
        if (strTemp.contains("抢购了课程") || strTemp.contains("领取了一张优惠券") || strTemp.contains("领取了一份资料")) {
            // The text is also sent, with a gift count of 0, unless the sender name and the
            // default nickname contain one another. For example, a sender named exactly the
            // default nickname is not sent, but the draw interceptor below still runs for it.
            if (!StringUtils.subStrNull(msg.getSendName()).contains(ChatResourceManager.DEFAULTNICKNAME) && !ChatResourceManager.DEFAULTNICKNAME.contains(StringUtils.subStrNull(msg.getSendName()))) {
                sendNormalMessage(msg, 0, chatSendCallBack);
            }
            // The interceptor gets the ViewBuilder stored by init, so calling this before init
            // passes it null.
            YHQDrawInterceptor yhqDrawInterceptor = new YHQDrawInterceptor(viewBuilder, strTemp);
            yhqDrawInterceptor.intercept(null, null);
            return;
        }
        //发送消息检测
        mModel.checkMessage(status, msg, new DuiaChatModel.checkMsgCallback() {
            @Override
            public void onSuccess(DuiaChatMessage msg) {
                sendNormalMessage(msg, giftNumLocal, chatSendCallBack);
            }

            @Override
            public void onFailed(DuiaChatMessage msg) {
                sendBadMessage(chatView, msg, giftNumLocal, chatSendCallBack);
            }
        });
    }


    //正常消息处理
    private void sendNormalMessage(DuiaChatMessage msg, final int giftNumLocal, ChatContract.ChatSendCallBack chatSendCallBack) {
        // A muted room shows a toast and returns before the callback, so the message is neither
        // echoed nor sent and no gift count is synced.
        if (LVDataTransfer.getInstance().getDataBean().isRoomMute) { //禁言
            ToastHelper.showCenterMessage("老师禁止聊天");
            return;
        }
        if (chatSendCallBack != null) {
            // The last argument false marks the message as not rejected, in contrast to
            // sendBadMessage.
            chatSendCallBack.sendMsgCallBack(msg, true, false);
        }
        //发送礼物数量同步
        if (giftNumLocal > 0 && !StringUtils.subStrNull(LVDataTransfer.getInstance().getLvData().teacherId).equals("")) {
            mModel.sendGiftNumSyncRemote(Integer.parseInt(LVDataTransfer.getInstance().getLvData().teacherId), Integer.parseInt(LVDataTransfer.getInstance().getLvData().courseId+""), giftNumLocal);
        }

        // The message goes out through the chat kit only after the callback and the gift sync.
        chatKit.sendMessage(msg);
    }


    /**
     * A rejected message is never sent through the chat kit. It is shaped to look like the
     * viewer's own message and shown only in the local chat view, and the callback's last argument
     * true marks it as rejected.
     */
    private void sendBadMessage(DuiaChatView chatView, DuiaChatMessage msg, final int giftNumLocal, ChatContract.ChatSendCallBack chatSendCallBack) {
        // chatType is 2 with action flag 64, else 1.
        if (LVDataTransfer.getInstance().getLvData().containAction(64)) {
            msg.setChatType(2);
        } else {
            msg.setChatType(1);
        }

        // With action flag 512, the sender name becomes the stored username plus the VIP suffix.
        if (LVDataTransfer.getInstance().getLvData().containAction(512)) {
            msg.setSendName(LVDataTransfer.getInstance().getLvData().username + ChatResourceManager.VIP);
        }
        msg.setUserRole("self");
        if (chatSendCallBack != null) {
            chatSendCallBack.sendMsgCallBack(msg, true, true);
        }
        msg.setHeadImg(LVDataTransfer.getInstance().getLvData().picUrl);
        chatView.onHaveMessage(msg);
    }


    //-------------------送礼物效果-----------------------
    public void treatGiftShow(DuiaChatMessage chatMsg, final ViewBuilder viewBuilder) {
        try {
            // History messages are replayed without gift effects.
            if (chatMsg.getHistoryType()) {
                return;
            }
            LivingSendGiftEntity entity = new LivingSendGiftEntity();
            // Only messages of type 1 produce a gift notice; other types pass through with no
            // effect.
            if (chatMsg.getMsgType() == 1) {
                if (mapgift != null && chatMsg.getMessage() != null) {
                    Drawable drawable = mapgift.get(chatMsg.getMessage().toString());
                    if (drawable != null) {
                        entity.setGiftDrawable(drawable);
                    }
                }
                entity.setUsername(chatMsg.getSendName());
                entity.setHeadImg(chatMsg.getHeadImg());
                LoggerHelper.e("treatGiftShow>>[message, viewBuilder]>>"+chatMsg.getHeadImg(),"",false,"头像DuiaChatPresenter>>行数:"+ String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()));
                entity.setGiftNum(chatMsg.getGiftNum());
                if (chatMsg.getMessage() != null) {
                    // The gift name is the message text with the "【礼物_" prefix and "】" removed, so
                    // "【礼物_X】" becomes "X".
                    entity.setGiftName(chatMsg.getMessage().toString().replace("【礼物_", "").replace("】", ""));
                    entity.setGiftDrawable(mapgift.get(chatMsg.getMessage().toString()));
                }
                // produceGift hands the entity to the manager, and the listener runs when the
                // manager shows it, which can be later.
                LivingGiftNoticeManager.produceGift(entity, new LivingGiftNoticeManager.NotiGiftShowLisenter() {
                    @Override
                    public void showGift(LivingSendGiftEntity entity) {
                        if (viewBuilder != null) {
                            // The running total lives in the shared data bean, so each shown gift
                            // adds its count there rather than in this presenter.
                            LVDataTransfer.getInstance().getDataBean().currentGiftNum = LVDataTransfer.getInstance().getDataBean().currentGiftNum+entity.giftNum;
                            if (viewBuilder.getGiftCountView() != null) {
                                // Totals above 9999 show in units of ten thousand using integer
                                // division, so 12345 displays as "1万+" and 25000 as "2万+".
                                if (LVDataTransfer.getInstance().getDataBean().currentGiftNum > 9999) {
                                    viewBuilder.getGiftCountView().setText(LVDataTransfer.getInstance().getDataBean().currentGiftNum / 10000 + "万+");
                                } else {
                                    viewBuilder.getGiftCountView().setText(LVDataTransfer.getInstance().getDataBean().currentGiftNum + "");
                                }
                            }
                        }
                        if (null==viewBuilder.getOtherAnimView()) {
                            return;
                        }
                        viewBuilder.getOtherAnimView().showSendGift(entity,
                                new LivingOtherAnimView.LivingGiftStateLisenter() {
                                    @Override
                                    public void giftAnimEndCallback() {
                                        // After a gift animation ends, the manager is resumed with
                                        // 1 after a 300 ms delay, spacing consecutive gift
                                        // animations.
                                        BindingClickHelper.doSomeThingDelay(
                                                TimeUnit.MILLISECONDS,
                                                300L,
                                                new BindingClickHelper.DisposableImpl() {
                                                    @Override
                                                    public void getDisposable(Disposable disposable) {

                                                    }
                                                }
                                                ,
                                                new BaseViewImpl.DoSomeThingDelay() {
                                                    @Override
                                                    public void onDelay(Long l) {
                                                        LivingGiftNoticeManager.resumeGift(1);
                                                    }
                                                });

                                    }
                                });
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while building or queueing the gift is printed and swallowed, so a bad
            // gift message is only logged.
            e.printStackTrace();
        }

    }

    /**
     * @param chatMsg
     * @des 优惠券，同时购买消息点击处理
     */
    public void linkYHQShow(DuiaChatMessage chatMsg) {
        // Only messages from other users that carry rich text react to clicks. The checks run in
        // the order material, coupon, course, so a text containing several phrases triggers only
        // the first match.
        if (!StringUtils.subStrNull(chatMsg.getUserRole()).equals("self") && chatMsg.getStrRich() != null) {
            if (StringUtils.subStrNull(chatMsg.getStrRich().toString()).contains("领取了一份资料")) { //收到资料恰时点击
                OrderCommanderManager.getInstance().notyfyConmmaderByChat(LivingYHQView.OrderSHowEnum.ORDER_ZL);
            } else if (StringUtils.subStrNull(chatMsg.getStrRich().toString()).contains("领取了一张优惠券")) { //收到优惠券恰时点击
                OrderCommanderManager.getInstance().notyfyConmmaderByChat(LivingYHQView.OrderSHowEnum.ORDER_YHQ);
            } else if (StringUtils.subStrNull(chatMsg.getStrRich().toString()).contains("抢购了课程")) { //购买课程
                OrderCommanderManager.getInstance().notyfyConmmaderByChat(LivingYHQView.OrderSHowEnum.ORDER_KC);
            }
        }
    }
}
