/*
 * Turns a chat message into a Danmu and hands it to a DanmuControl. Option answers show a prebuilt
 * option image, gifts show the sender and gift name with an optional gift drawable, and ordinary
 * messages use their own danmu content. The sender role picks the danmu type, only landscape
 * builds anything, and the add runs on a background pool thread after a short random delay.
 */
package duia.living.sdk.living.chat.kit;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.chat.tools.ChatUtils;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.model.Danmu;
import duia.living.sdk.core.utils.ThreadManager;
import duia.living.sdk.core.view.control.danmu.DanmuControl;

import java.util.Random;

/**
 * 弹幕数据
 */

public class DanmuUtil {
    /**
     * Built once when the class initializes, from whatever ApplicationsHelper.context() returns at
     * that moment.
     */
    public static CharSequence chars_kou1 = ChatUtils.getOptionImage(ApplicationsHelper.context(), 1);//选项1
    public static CharSequence chars_kou2 = ChatUtils.getOptionImage(ApplicationsHelper.context(), 2);//选项2

    public static void danmu(DuiaChatMessage msg, final DanmuControl mDanmuControl) {
        // In portrait, or with a null message, the call does nothing.
        if (!LivingUtils.isPortrait()&&msg != null) {
            final Danmu danmu = new Danmu();
            // Message type 2 shows option image 1 and type 3 shows option image 2. Any type
            // outside 0 to 3 leaves contentSsb unset.
            if (msg.getMsgType() == 2) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(chars_kou1);
                danmu.contentSsb = ssb;
            } else
                if (msg.getMsgType() == 3) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    ssb.append(chars_kou2);
                    danmu.contentSsb = ssb;
                } else
                    if (msg.getMsgType() == 1) {
                        if (msg.getMessage() != null) {
                            // The gift drawable is looked up by the full message text. msgType 1
                            // is set on the danmu only when a drawable is found; otherwise the
                            // danmu carries text alone.
                            Drawable drawable = ChatResourceManager.get().getCompressGiftMap().get(msg.getMessage().toString());
                            if (drawable != null) {
                                danmu.giftDrawable = drawable;
                                danmu.msgType = 1;
                            }
                        }
                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        ssb.append(msg.getSendName().replace(ChatResourceManager.VIP, "") + "");
                        if (msg.getMessage() != null) {
                            // Example: sender Tom with message 【礼物_鲜花】 gives Tom 给老师送了鲜花. The VIP
                            // marker is removed from the name before it is appended.
                            String giftName = msg.getMessage().toString().replace("【礼物_", "").replace("】", "");
                            ssb.append(" 给老师送了" + giftName);
                        }
                        danmu.contentSsb = ssb;
                    } else if(msg.getMsgType() == 0){
                        danmu.contentSsb = msg.getDanmuContent();
                    }
            LoggerHelper.e("danmu>>[msg, mDanmuControl]>>"+msg.getMsgType()+danmu.contentSsb.toString(), "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            // The user's own option or gift messages get type 4 and the user's own other messages
            // get type 3. Publisher gets 5 and student gets 4, while any other role keeps the
            // Danmu default.
            if (StringUtils.subStrNull(msg.getUserRole()).equals("self")) {
                if (msg.getMsgType() == 3 || msg.getMsgType() == 2 || (msg.getMsgType() == 1 )) {
                    //选项、礼物弹幕

                    danmu.type = 4;
                } else {
                    danmu.type = 3;
                }
            } else if (StringUtils.subStrNull(msg.getUserRole()).equals("publisher")) {
                danmu.type = 5;//老师弹
            } else if (StringUtils.subStrNull(msg.getUserRole()).equals("student")) {
                danmu.type = 4;
            }
            // Each danmu waits 0 to 99 ms on its own pool task before addDanmu(danmu, 1), so
            // danmus built together may be added out of order. A null control skips the add, and
            // an interrupt during the wait drops the danmu.
            ThreadManager.getNormalPool().execute(new Runnable() {
                @Override
                public void run() {
                    Random random = new Random();
                    long sleepTime = random.nextInt(100);
                    try {
                        Thread.sleep(sleepTime);
                        if(mDanmuControl!=null) {
                            mDanmuControl.addDanmu(danmu, 1);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

}
