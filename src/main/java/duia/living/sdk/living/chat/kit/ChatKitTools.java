/*
 * Converts chat text between the app's markup and its display form. onSendText wraps outgoing text
 * in two live-chat-text spans that carry the avatar path and a vip flag. strToDenoise and
 * genseeDenoise strip that markup or SDK escapes from incoming text. parseByHtml and parseByMe
 * build Spanned text with emoji images from ChatResourceManager. parseUa sets a message's vip
 * state and self role from its custom UA JSON or from a vipFlag attribute, reading the current
 * session from LVDataTransfer.
 */
package duia.living.sdk.living.chat.kit;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.chat.tools.MyImageSpan;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.living.play.bean.CCLoginMsgBean;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天工具类
 */

public class ChatKitTools {
    //发送消息处理
    public static String onSendText(String richText){
        // Removes the image host prefix so that headImg carries only the path. A null picUrl skips
        // this and is concatenated as the text null.
        String picUrl = LVDataTransfer.getInstance().getLvData().picUrl;
        if (!TextUtils.isEmpty(picUrl)) {
            if (picUrl.contains("http://pic.example/")) {
                picUrl = picUrl.replace("http://pic.example/", "");
            }
            if (picUrl.contains("http://pic.example/")) {
                picUrl = picUrl.replace("http://pic.example/", "");
            }
        }
        // The vipFlag is v when the live data contains action 512 and pt otherwise. For example,
        // richText hi and picUrl a.jpg without that action give an empty first span with headImg
        // a.jpg, appType 1 and vipFlag pt, followed by a second span holding hi.
        if (LVDataTransfer.getInstance().getLvData() != null
                && LVDataTransfer.getInstance().getLvData().containAction(512) ) {
            return "<span class=\"live-chat-text\" headImg=\"" + picUrl + "\" appType=\"1\" vipFlag=\"v\"></span><span class=\"live-chat-text\" >" + richText + "</span>";
        } else {
            return "<span class=\"live-chat-text\" headImg=\"" + picUrl + "\" appType=\"1\" vipFlag=\"pt\"></span><span class=\"live-chat-text\" >" + richText + "</span>";
        }
    }

    public static String strToDenoise(String denoise){
        // Matches only a span whose class is live-chat-text with no other attribute, so in
        // onSendText output the attribute-laden first span is skipped and the match starts at the
        // second. The greedy body runs to the last closing span, and slicing between the first >
        // and that closing tag yields hi.
        Pattern p_content = Pattern.compile("<span\\s*class=\"live-chat-text\"\\s*>[\\s\\S]*</span>");
        Matcher m_content = p_content.matcher(denoise);
        try {
            if (m_content.find()) {
                String s_src = m_content.group();

                int s_indexOf_biao = s_src.indexOf(">");
                int s_lastIndexOf_end = s_src.lastIndexOf("</span>");
                denoise = s_src.substring(s_indexOf_biao + 1, s_lastIndexOf_end);
            } else if (denoise.startsWith("<span") || denoise.startsWith("<SPAN")) {
                Pattern p = Pattern.compile("<span[^>]*>[\\s\\S]*</span>|<SPAN[^>]*>[\\s\\S]*</SPAN>");
                Matcher m = p.matcher(denoise);
                if (m.find()) {
                    String s_src = m.group();

                    int s_indexOf_biao = s_src.indexOf(">");
                    int s_lastIndexOf_end = s_src.lastIndexOf("<");
                    denoise = s_src.substring(s_indexOf_biao + 1, s_lastIndexOf_end);
                }
            }
        } catch (Exception e) {
            // denoise is reassigned only after a successful slice, so any failure returns the
            // input as it was.
            e.printStackTrace();
        }
        return denoise;
    }
    public static Spanned parseByHtml(String content) {
        // A missing or empty emoji map skips HTML parsing entirely and returns the markup as
        // literal text.
        final Map<String, Drawable> rawEmojiMap = ChatResourceManager.get().getAllEMap();
        Spanned spanned = null;
        try {
            if (rawEmojiMap != null && rawEmojiMap.size() > 0) {
                spanned = Html.fromHtml(content, new Html.ImageGetter() {
                    public Drawable getDrawable(String source) {
                        Drawable drawable;
                        if (source == null) {
                            drawable = null;
                        } else {
                            // Uses the part after the last backslash, or the whole source when
                            // there is none, and adds 【】 unless it already starts with 【 or [. For
                            // example, source smile is looked up as 【smile】, and an unknown key
                            // gives a null drawable.
                            String tempname = source.substring(source.lastIndexOf("\\") + 1);
                            // 表情名不带括号时补上【】
                            if (tempname.startsWith("【") || tempname.startsWith("["))
                            {

                            }
                            else
                            {
                                tempname = "【" + tempname + "】";
                            }
                            drawable = rawEmojiMap.get(tempname);
                        }
                        return drawable;
                    }
                }, null);
            } else {
                spanned = new SpannableStringBuilder(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse error yields empty text rather than null.
            spanned = new SpannableStringBuilder("");
        }
        return spanned;

    }
    public static Spanned parseByMe(String content) {
        // Unlike parseByHtml, this keeps the text verbatim and overlays image spans on each
        // substring matching emoji_MatchStr that has a drawable in the map. Unknown codes stay as
        // text, and a null map returns plain text.
        final Map<String, Drawable> rawEmojiMap = ChatResourceManager.get().getAllEMap();
        SpannableString spanStr = new SpannableString(content);
        if (rawEmojiMap != null) {
            try {
                Matcher localMatcher = Pattern.compile(ChatResourceManager.emoji_MatchStr).matcher(
                        content);
                while (localMatcher.find()) {
                    Drawable drawable = rawEmojiMap.get(localMatcher
                            .group());
                    if (drawable != null) {
                        // Each drawable is sized to a MyImageSpan.wh square. Flag 33 is
                        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does
                        // not join the span.
                        drawable.setBounds(0, 0, MyImageSpan.wh, MyImageSpan.wh);
                        MyImageSpan localMyImageSpan = new MyImageSpan(drawable);
                        int i = localMatcher.start();
                        int j = localMatcher.end();
                        spanStr.setSpan(localMyImageSpan, i, j, 33);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return spanStr;
    }

    //gensee消息去噪
    public static String genseeDenoise(String denoise) {
        // Removes one fixed name span containing a vip icon image, wherever it appears in the
        // text.
        if (denoise.contains("<span class=\"name\"><img src='/resources/common/images/index/vip-icon.png' width='15'style='position:relative;top:3px;' />：</span>")) {
            denoise = denoise.replace("<span class=\"name\"><img src='/resources/common/images/index/vip-icon.png' width='15'style='position:relative;top:3px;' />：</span>", "");
        }
        // Entities are decoded before the comparisons below, so an escaped
        // "&lt;span&gt;1&lt;/span&gt;" still reduces to "1".
        if (denoise.contains("&lt;")) {
            denoise = denoise.replaceAll("&lt;", "<");
        }
        if (denoise.contains("&gt;")) {
            denoise = denoise.replaceAll("&gt;", ">");
        }
        if (denoise.contains("<br>")) {
            denoise = denoise.replaceAll("<br>", "");
        }
        if (denoise.contains("&nbsp;")) {

            denoise = denoise.replaceAll("&nbsp;", " ");//空格
        }

        // After cleanup, bare answer markup collapses to the plain option 1 or 2.
        if (denoise.equals("<span>1</span>") || denoise.equals("<SPAN>1</SPAN>")) {
            denoise = "1";
        }

        if (denoise.equals("<span>2</span>") || denoise.equals("<SPAN>2</SPAN>")) {
            denoise = "2";
        }
        if (denoise.equals("<span class=\"live-chat-text\">1</span>")) {
            denoise = "1";
        }
        // These are contains checks, so any text holding a live-chat-text span around 1 becomes
        // just 1. Because 1 is tested first, text holding both the 1 and 2 spans ends up as 1.
        if (denoise.equals("1") || denoise.contains("<span class=\"live-chat-text\">1</span>")) {
            denoise = "1";
        }
        if (denoise.equals("2") || denoise.contains("<span class=\"live-chat-text\">2</span>")) {
            denoise = "2";
        }

        return denoise;
    }

    //消息解析
    public static DuiaChatMessage parseUa(DuiaChatMessage msg) {
        // Mutates and returns the same message. An exception stops the remaining steps but is
        // swallowed, leaving any fields already set.
        try {
            // With action 64 or 256 and a non-empty custom UA, vip state comes from the UA JSON;
            // otherwise it is read from a vipFlag attribute in the text.
            if ((LVDataTransfer.getInstance().getLvData().containAction(64) || LVDataTransfer.getInstance().getLvData().containAction(256))
                    && !StringUtils.subStrNull(msg.getCcCustomUa()).equals("")) {
                if (!TextUtils.isEmpty(msg.getCcCustomUa())) {//判断是否为空
                    Gson gson=new Gson();
                    Type type=new TypeToken<CCLoginMsgBean>(){}.getType();
                    CCLoginMsgBean bean = null;
                    try {
                        // Malformed JSON leaves bean null, so this branch then changes nothing.
                        bean = gson.fromJson(msg.getCcCustomUa(), type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bean != null) {
                        msg.setVipState(bean.getUserVip());

                        // The message counts as the user's own only when both the UA's IMEI and
                        // the sender name match the session. It then gets the local avatar, and
                        // vip is forced to 1 by the UA flag or by action 512.
                        if (StringUtils.subStrNull(bean.getImeiCode()).equals(LVDataTransfer.getInstance().getDataBean().ImeiNum)
                                && StringUtils.subStrNull(msg.getSendName()).equals(LVDataTransfer.getInstance().getLvData().username)) {
                            msg.setUserRole("self");
                            msg.setHeadImg(LVDataTransfer.getInstance().getLvData().picUrl);
                            if (bean.getUserVip() == 1 || LVDataTransfer.getInstance().getLvData().containAction(512)) {
                                msg.setVipState(1);
                            }
                        }
                    }
                }

            } else {
                String strRich = StringUtils.subStrNull(msg.getStrRich());
                String strText = StringUtils.subStrNull(msg.getStrText());
                String vipFlag = "pt";

                // strText is checked after strRich, so its flag wins when both carry one. The
                // value is cut at the next quote followed by a space, which in onSendText markup
                // lies inside the second span's class attribute. The slice is therefore pt plus
                // trailing markup, and the contains test still finds pt in it. With no such
                // quote-space the substring throws, and the outer catch skips the remaining steps.
                if (strRich.contains("vipFlag=\"")) {
                    int startIndex = strRich.indexOf("vipFlag=\"") + "vipFlag=\"".length();
                    vipFlag = strRich.substring(startIndex, strRich.indexOf("\" ", startIndex));
                }
                if (strText.contains("vipFlag=\"")) {
                    int startIndex = strText.indexOf("vipFlag=\"") + "vipFlag=\"".length();
                    vipFlag = strText.substring(startIndex, strText.indexOf("\" ", startIndex));
                }
                if (vipFlag.contains("pt")) {
                    msg.setVipState(0);
                } else {
                    msg.setVipState(1);
                }

            }
            // A VIP marker in the sender name forces vip 1 and is stripped, so the self check
            // below compares the bare name.
            if (StringUtils.subStrNull(msg.getSendName()).contains(ChatResourceManager.VIP)) {
                msg.setVipState(1);
                msg.setSendName(msg.getSendName().replace(ChatResourceManager.VIP, ""));
            }
            // In either branch, a name match alone marks the message as self, whatever the IMEI.
            if (StringUtils.subStrNull(msg.getSendName()).equals(LVDataTransfer.getInstance().getLvData().username) || StringUtils.subStrNull(msg.getSendName())
                    .equals(LVDataTransfer.getInstance().getLvData().username + ChatResourceManager.VIP)) {
                msg.setUserRole("self");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return msg;

    }
}
