/*
 * Prepares chat messages for display and checks outgoing text. chatTransform runs two stages in a
 * fixed order. treatmentMsgType fills in the head image, detects gift text and the two quick-reply
 * options, and sets the message type. treatmentMsg then builds the styled message, the danmu text
 * and the builder content, but only for type 0; the other types only go through parseUa. The
 * remaining helpers load bitmaps and drawables, validate send length, run banned-word matching and
 * build the option icons.
 */
package duia.living.sdk.chat.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.living.chat.kit.ChatKitTools;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 消息处理相关工具类
 */

public class ChatUtils {

    /**
     * 获取drawable资源文件
     *
     * @param resId
     */
    public static Drawable getDrawableByResource(Context context, @DrawableRes int resId) {
        // Bounds are set to the intrinsic size because a drawable with no bounds draws nothing
        // once it is put into an image span.
        Drawable drawable = context.getResources().getDrawable(resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

        return drawable;
    }

    /**
     * 从资源路径中读取bitmap
     *
     * @param resPath --- 图片资源的绝对路径
     * @return ---- bitmap
     */
    public static Bitmap loadResBitmap(Context context, String resPath) {
        // Reads from a file path, not from packaged resources, and returns null if opening or
        // decoding fails.
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            Resources res = context.getResources();
            //新建位图工厂的选项
            BitmapFactory.Options options = new BitmapFactory.Options();
            //设置默认位图密度为240
            options.inDensity = 240;
            //设置载入位图屏幕密度
            options.inScreenDensity = res.getDisplayMetrics().densityDpi;
            //使用获取到的densityDpi设置目标位图密度
            options.inTargetDensity = res.getDisplayMetrics().densityDpi;
            is = new FileInputStream(resPath);
            // The image is treated as 240 dpi and scaled to the device density, so on a 480 dpi
            // screen a 100 px wide file decodes to 200 px. The new Rect only receives padding and
            // is then discarded.
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(is, new Rect(), options);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 发送内容校验
     */
    public static String checkSendMSG(String text) {
        // Returns a message to show the user, or null when the text may be sent; length counts
        // UTF-16 chars, so 50 passes and 51 is rejected.
        if (TextUtils.isEmpty(text)) {
            return "评论内容不能为空";
        } else if (text.length() > 50) {
            return "您发送的文本长度超出50个数限制，请检查!";
        }
        return null;
    }

    /**
     * 消息屏蔽核心方法
     *
     * @param text    消息内容
     * @param dontSay 需要屏蔽的字符
     */
    public static boolean checkChat(String text, String dontSay) {
        // Returns true on the first banned word found as a case-insensitive substring, and false
        // if none match. text must not be null.
        boolean b = false;
        String dontSays = dontSay;
        // A null or empty list falls back to the built-in word list. A list of only spaces is kept
        // and changes which text is searched below.
        if (null == dontSays || dontSays.equals("")) {
            //默认的屏蔽词汇
            dontSays = "大爷,婊子,cao,废话,不太好,扣扣,加群,举报,##JOIN##,优惠,qq,别报,垃圾,日结,淘宝,无需费用,加Q,日结,不好,奇葩,中公,差劲,二逼,566,233,育德,华图,屏蔽,戈比,个比,犊子,鳖,王八,玩意,犊子,尼玛,脑残,宣传手段,营销,不是免费吗,屁,脸,tuo,滚,听腻,煞笔,洗脑,炮,臭,做爱,擦,sb,shabi,拖,托,狐逻,胡洛,广告,骗,妹的,丫,马扁,吹牛,仁和,恒企,中华会,投诉,态度不好,东奥,huluo,菊花,忽悠,太差,课不好,神经,麻痹,fuck,傻逼,二货";
        }
        // These markers are appended to every list, whether it was supplied or is the default, so
        // system and join messages are always caught.
        String dSays = dontSays + ",系统消息,W0E0L0C0O0M0E,*info*";
        // Removes every 】 and each 【 tag made of ASCII word chars, dots or pipes, so
        // "【abc.def】hello" becomes "hello" before matching.
        String MsgRich = text.replaceAll("【\\b[\\w|.]*|\\】\\b|】", "");
        // Strips everything but CJK characters, word characters, '|', ',', '*' and '#', so markers
        // such as "*info*" and "##JOIN##" are matched as written.
        dSays = dSays.replaceAll("[^\\u4e00-\\u9fa5|\\w|,*#]", "");
        if (!dSays.equals("")) {
            String[] allbans = dSays.split(",");
            for (int i = 0; i < allbans.length; i++) {
                allbans[i] = allbans[i].trim();
                if (!allbans[i].equals("")) {
                    // Only true for a list of spaces, since null and empty input were replaced
                    // above. In that case the raw text is searched rather than the tag-stripped
                    // one.
                    if (TextUtils.isEmpty(dontSays.trim())) {
                        if (text.toLowerCase().contains(allbans[i].toLowerCase())) {
                            b = true;
                            return b;
                        } else if (allbans[i].toLowerCase().equals(text.toLowerCase())) {
                            b = true;
                            return b;
                        }
                    } else {
                        if (MsgRich.toLowerCase().contains(allbans[i].toLowerCase())) {
                            b = true;
                            return b;
                        } else if (allbans[i].toLowerCase().equals(MsgRich.toLowerCase())) {
                            b = true;
                            return b;
                        }
                    }

                }
            }
        }
        return b;
    }

    /**
     * opt 1 or 2 gives "[扣1]" or "[扣2]" drawn as its icon. Any other value throws inside the try,
     * is caught, and the method returns null.
     */
    public static CharSequence getOptionImage(Context context, int opt) {
        CharSequence s = null;
        Bitmap bmp = null;
        InputStream is = null;
        try {

            switch (opt) {
                case 1:
                    s = "[扣1]";
                    bmp = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.lv_icon_show_kou1);
                    break;
                case 2:
                    s = "[扣2]";
                    bmp = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.lv_icon_show_kou2);
                    break;
                default:
                    throw new IllegalAccessException("----- opt's value is wrong-----");
            }

            Matrix matrix = new Matrix();
            // Scales both axes by 1.5 with filtering, so a 40x40 icon becomes 60x60.
            matrix.postScale(1.5f, 1.5f);//放大1.5倍

            Bitmap dstb = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

            // The label stays as the span's text, so copying the message yields "[扣1]" or "[扣2]".
            s = ChatInputUtils.convetToSpan(s.toString(), dstb);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return s;
    }


    /**
     * Must run after treatmentMsgType, because it branches on the msgType that method sets. Any
     * exception is printed and the item is returned as far as it had been processed.
     */
    public static DuiaChatMessage treatmentMsg(DuiaChatMessage item) {
        try {
            Spanned spanned = null;
            Spanned spanned1 = null;
            String strRich = item.getStrRich();
            SpannableStringBuilder ssbMsg = new SpannableStringBuilder();
            // Each chat type picks a parser. Types 1 and -1 use the HTML parser when the text
            // holds an emotion IMG tag, otherwise denoise and parseByMe. Type -1 first passes
            // through genseeDenoise. Types 2 and -2 always denoise. Any other chat type leaves
            // spanned null.
            if (item.getMsgType() == 0) {
                //----全部当做笑脸处理----Start
                if (item.getChatType() == 1) {
                    if (strRich.contains("<IMG src=\"emotion")) {
                        spanned1 = ChatKitTools.parseByHtml(strRich);
                        spanned = spanned1;
                    } else {
                        String str = ChatKitTools.strToDenoise(strRich);
                        spanned1 = ChatKitTools.parseByMe(str);
                        spanned = spanned1;
                    }
                } else if (item.getChatType() == 2) {
                    String str = ChatKitTools.strToDenoise(strRich);
                    spanned1 = ChatKitTools.parseByMe(str);
                    spanned = spanned1;

                } else if (item.getChatType() == -1) {

                    String messStr = ChatKitTools.genseeDenoise(item.getStrRich());
                    if (messStr.contains("<IMG src=\"emotion")) {
                        spanned1 = ChatKitTools.parseByHtml(messStr);
                        spanned = spanned1;
                    } else {
                        String str = ChatKitTools.strToDenoise(messStr);
                        spanned1 = ChatKitTools.parseByMe(str);
                        spanned = spanned1;
                    }
                } else if (item.getChatType() == -2) {

                    String str = ChatKitTools.strToDenoise(strRich);
                    spanned1 = ChatKitTools.parseByMe(str);
                    spanned = spanned1;
                }

                //----全部当做笑脸处理----END

                item = ChatKitTools.parseUa(item);
                item.setMessage(spanned);
                // The danmu content is a separate builder holding a copy of the same spans, so
                // later changes to it do not touch the message.
                SpannableStringBuilder danmuSSBMessage = new SpannableStringBuilder();
                danmuSSBMessage.append(spanned);
                item.setDanmuContent(danmuSSBMessage);

                if (null != item.getMessage() && null != item) {
                    ssbMsg.append(item.getMessage());
                }
                item.setSSBContent(ssbMsg);
            } else if (item.getMsgType() == 2 || item.getMsgType() == 3) {

                item = ChatKitTools.parseUa(item);
            } else if (item.getMsgType() == 1) {
                item = ChatKitTools.parseUa(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * 判斷是否在線學堂 中级 高级区 分的情况
     *
     * @param currentMsg
     */
    public static DuiaChatMessage treatmentMsgType(DuiaChatMessage currentMsg) {
        // subStrNull is applied to both strings before the contains calls below.
        String strText = StringUtils.subStrNull(currentMsg.getStrText());
        String strRich = StringUtils.subStrNull(currentMsg.getStrRich());
        String headImg = currentMsg.getHeadImg();
        // Join notices return unchanged, so their type is not reset here.
        if (strText.contains("##JOIN##") || strRich.contains("##JOIN##")) {
            return currentMsg;
        } else {
            if (TextUtils.isEmpty(headImg)) {
                if (strRich.contains("headImg=\"")) {
                    int startIndex = strRich.indexOf("headImg=\"");
                    int startIndexLength = startIndex + "headImg=\"".length();
                    // The value ends at the first quote followed by a space. For headImg="a.png"
                    // x, the substring is a.png. Without a closing quote and space, endIndex is -1
                    // and substring throws.
                    int endIndex = strRich.indexOf("\" ", startIndexLength);
                    headImg = strRich.substring(startIndexLength, endIndex);
                } else if (strText.contains("headImg=\"")) {
                    int startIndex = strText.indexOf("headImg=\"");
                    int startIndexLength = startIndex + "headImg=\"".length();
                    int endIndex = strText.indexOf("\" ", startIndexLength);
                    headImg = strText.substring(startIndexLength, endIndex);
                }
            }
            currentMsg.setHeadImg(headImg);


            // The gift check sets type 0 or 1 first. The option checks below can then override it
            // with 2 or 3.
            currentMsg = giftTreatMent(currentMsg, strText, strRich);


            String strTxtPRIMARY = ApplicationsHelper.context().getResources().getString(R.string.liaotiankou);
            String strRichPRIMARY = ApplicationsHelper.context().getResources().getString(R.string.liaotiankou1);
            String strRichMIDDLE = ApplicationsHelper.context().getResources().getString(R.string.liaotiankou2);
            // The outer test admits the bare replies "1" and "2", text containing the liaotiankou
            // string, and rich text with ">1</span>" or ">2</span>". Inside, option 1 gives type 2
            // and option 2 gives type 3. Option 1 is tested first, so text matching both becomes
            // type 2.
            if (("1".equals(strText) || "2".equals(strText)) || ("1".equals(strRich) || "2".equals(strRich)) || strText.contains(strTxtPRIMARY) || strRich.contains(strTxtPRIMARY) || strRich.contains(">1</span>") || strRich.contains(">2</span>")) {
                // 初级
                if ("1".equals(strText) || strText.contains(strRichPRIMARY) || strRich.contains(strRichPRIMARY) || ("1".equals(strRich)) || strRich.contains(">1</span>")) {
                    currentMsg.setMsgType(2);
                } else if (("2".equals(strText)) || strText.contains(strRichMIDDLE) || strRich.contains(strRichMIDDLE) || ("2".equals(strRich)) || strRich.contains(">2</span>")) {
                    currentMsg.setMsgType(3);
                }
            }
        }
        return currentMsg;
    }

    /**
     * 礼物文本的处理
     *
     * @param currentMsg
     * @param strText
     * @param strRich
     */
    private static DuiaChatMessage giftTreatMent(DuiaChatMessage currentMsg, String strText, String strRich) {

        // The whole text must be wrapped in 【】 and contain 【礼物, but the literal 【礼物】 is excluded.
        if (strText.startsWith("【") && strText.endsWith("】") && strText.contains("【礼物") && !strText.contains("【礼物】")) {

            // The plain-text form wins over the rich form. The message becomes the text from the
            // first "【礼物" through the first "】", for example "【礼物_G五】".
            int number = getGiftNum(strText);
            currentMsg.setGiftNum(number);

            currentMsg.setMsgType(1);
            String msg = strText.substring(strText.indexOf("【礼物"), strText.indexOf("】") + 1);
            currentMsg.setMessage(msg);

        } else if (strRich.contains("【礼物_") && strRich.contains("】")) {

            int number = getGiftNum(strRich);
            currentMsg.setGiftNum(number);

            currentMsg.setMsgType(1);
            String msg = strRich.substring(strRich.indexOf("【礼物"), strRich.indexOf("】") + 1);
            currentMsg.setMessage(msg);
        } else {

            currentMsg.setMsgType(0);
        }
        return currentMsg;
    }

    /**
     * 获取礼物个数
     *
     * @param str
     */
    private static int getGiftNum(String str) {
        // Defaults to 1. "G五" gives 5 and "G十" gives 10, and "G五" is checked first.
        int number = 1;
        if (StringUtils.subStrNull(str).contains("G五")) {
            number = 5;
        } else if (StringUtils.subStrNull(str).contains("G十")) {
            number = 10;
        }
        return number;
    }

    public static DuiaChatMessage chatTransform(DuiaChatMessage item) {
        DuiaChatMessage duiaChatMessage;
        duiaChatMessage = treatmentMsgType(item);
        duiaChatMessage = treatmentMsg(duiaChatMessage);
        return duiaChatMessage;
    }

}
