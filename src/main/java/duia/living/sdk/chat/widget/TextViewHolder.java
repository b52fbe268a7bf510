/*
 * Fills one chat row from a DuiaChatMessage, choosing the layout by message type. Type 0 shows the
 * sender's name as a role-colored prefix followed by the message content. Type 1 shows a gift
 * picture looked up in the emoji cache, with a "gift sent" line. Types 2 and 3 show only the
 * colored sender name plus one of two badge icons. After the type branch, every row gets its
 * avatar: a fixed teacher image for publishers, otherwise the user's head image loaded from a URL
 * with a default fallback.
 */
package duia.living.sdk.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.helper.common.DevelopHelper;
import duia.living.sdk.core.helper.common.FrescoHelper;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;

import java.util.Map;

public class TextViewHolder extends ChatBaseViewHolder<DuiaChatMessage> {
    private SimpleDraweeView iv_chat_headimg;
    private TextView tv_chat_message, tv_chat_message_gift;
    private SimpleDraweeView iv_chat_gift;
    private SimpleDraweeView iv_chat_vip;
    private SimpleDraweeView iv_chat_kou;


    /**
     * The base class is given lv_item_chatview as the row layout; bindView looks up its children
     * by id.
     */
    public TextViewHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.lv_item_chatview);
    }

    @Override
    public void bindView() {
        iv_chat_headimg = (SimpleDraweeView) itemView.findViewById(R.id.iv_chat_headimg);
        tv_chat_message = (TextView) itemView.findViewById(R.id.tv_chat_message);
        tv_chat_message_gift = (TextView) itemView.findViewById(R.id.tv_chat_message_gift);
        iv_chat_gift = (SimpleDraweeView) itemView.findViewById(R.id.iv_chat_gift);
        iv_chat_vip = (SimpleDraweeView) itemView.findViewById(R.id.iv_chat_vip);
        iv_chat_kou = (SimpleDraweeView) itemView.findViewById(R.id.iv_chat_kou);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    /**
     * emojiCach maps message text to a drawable and is used only for gift messages; it may be
     * null.
     */
    @Override
    public void bindData(DuiaChatMessage message, Map<String, Drawable> emojiCach) {
        // Each branch sets the visibility of the views it depends on, because a row can show a
        // different message type from the one it showed before.
        if (message.getMsgType() == 0) {
            tv_chat_message_gift.setVisibility(View.GONE);
            iv_chat_gift.setVisibility(View.GONE);
            iv_chat_kou.setVisibility(View.GONE);
            tv_chat_message.setVisibility(View.VISIBLE);
            // The VIP badge shows only for vip state 1 and when LvData holds action 1, 4 or 16384;
            // any other combination leaves its visibility as it was.
            if (message.getVipState() == 0) {
                iv_chat_vip.setVisibility(View.GONE);
            } else if (message.getVipState() == 1 && (LVDataTransfer.getInstance().getLvData().containAction(1) || LVDataTransfer.getInstance().getLvData().containAction(4) || LVDataTransfer.getInstance().getLvData().containAction(16384))) {
                iv_chat_vip.setVisibility(View.VISIBLE);
            }

            // The name prefix and the content get separate color spans, so one TextView can show
            // two colors.
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            SpannableString span = new SpannableString(message.getSendName() + ": ");
            if (StringUtils.subStrNull(message.getUserRole()).equals("self")) {
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#F8C469")), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (StringUtils.subStrNull(message.getUserRole()).equals("publisher")) {
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#05D380")), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannable.append(span);
            // The text is replaced only when there is content; with null content the view keeps
            // its previous text.
            if (message.getSSBContent() != null) {
                SpannableString contentSpan = new SpannableString(message.getSSBContent());
                contentSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, contentSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.append(contentSpan);
                // 领取资料、领取优惠券、抢购课程的消息不显示头像和 VIP 标识
                if (StringUtils.subStrNull(message.getSSBContent().toString()).contains("领取了一份资料")) {
                    iv_chat_headimg.setVisibility(View.GONE);
                    iv_chat_vip.setVisibility(View.GONE);
                } else if (StringUtils.subStrNull(message.getSSBContent().toString()).contains("领取了一张优惠券")) {
                    iv_chat_headimg.setVisibility(View.GONE);
                    iv_chat_vip.setVisibility(View.GONE);
                } else if (StringUtils.subStrNull(message.getSSBContent().toString()).contains("抢购了课程")) {
                    iv_chat_headimg.setVisibility(View.GONE);
                    iv_chat_vip.setVisibility(View.GONE);
                } else {
                    iv_chat_headimg.setVisibility(View.VISIBLE);
                }
                tv_chat_message.setText(spannable, TextView.BufferType.SPANNABLE);
            }

        } else if (message.getMsgType() == 1) {
            tv_chat_message_gift.setVisibility(View.VISIBLE);
            iv_chat_gift.setVisibility(View.VISIBLE);
            iv_chat_headimg.setVisibility(View.GONE);
            iv_chat_vip.setVisibility(View.GONE);
            iv_chat_kou.setVisibility(View.GONE);
            tv_chat_message.setVisibility(View.GONE);

            // The whole message text is the cache key; when no drawable is found, the gift view
            // keeps its earlier background.
            if (emojiCach != null) {
                if (message.getMessage() != null) {
                    Drawable drawable = emojiCach.get(message.getMessage().toString());
                    if (drawable != null) {
                        iv_chat_gift.setBackground(drawable);
                    }
                }

            }
            // The ChatResourceManager.VIP marker is stripped from the name, and the gift brackets
            // are stripped from the message. For example, "【礼物_X】" becomes "X", so the line reads
            // "<name> 给老师送了X".
            tv_chat_message_gift.setText(message.getSendName().replace(ChatResourceManager.VIP, "") + " 给老师送了" + message.getMessage().toString().replace("【礼物_", "").replace("】", ""), TextView.BufferType.SPANNABLE);
        } else if (message.getMsgType() == 2 || message.getMsgType() == 3) {
            // These types use plain text with setTextColor instead of spans, so the whole line,
            // name included, takes the role color.
            tv_chat_message_gift.setVisibility(View.GONE);
            iv_chat_gift.setVisibility(View.GONE);
            iv_chat_kou.setVisibility(View.VISIBLE);
            iv_chat_headimg.setVisibility(View.VISIBLE);
            tv_chat_message.setVisibility(View.VISIBLE);
            tv_chat_message.setText(message.getSendName() + ": ");
            if (message.getVipState() == 0) {
                iv_chat_vip.setVisibility(View.GONE);
            } else if (message.getVipState() == 1 && (LVDataTransfer.getInstance().getLvData().containAction(1) || LVDataTransfer.getInstance().getLvData().containAction(4) || LVDataTransfer.getInstance().getLvData().containAction(16384))) {
                iv_chat_vip.setVisibility(View.VISIBLE);
            }
            if (StringUtils.subStrNull(message.getUserRole()).equals("self")) {
                tv_chat_message.setTextColor(Color.parseColor("#F8C469"));
            } else if (StringUtils.subStrNull(message.getUserRole()).equals("publisher")) {
                tv_chat_message.setTextColor(Color.parseColor("#05D380"));
            } else {
                tv_chat_message.setTextColor(Color.parseColor("#999999"));
            }
            // Type 2 uses the kou1 icon; type 3, the only other case that reaches here, uses kou2.
            if (message.getMsgType() == 2) {
                FrescoHelper.setImageUri(iv_chat_kou, null, R.drawable.lv_icon_show_kou1);
            } else {
                FrescoHelper.setImageUri(iv_chat_kou, null, R.drawable.lv_icon_show_kou2);
            }

        }

        // Publishers always get the fixed teacher image. Other users get the default head first,
        // then the URL load, with the same default set as the failure image. A missing head image
        // yields an empty URL.
        if (StringUtils.subStrNull(message.getUserRole()).equals("publisher")) {
            iv_chat_headimg.setActualImageResource(R.drawable.lv_icon_teacher_head_default);
        } else {
            iv_chat_headimg.setActualImageResource(R.drawable.lv_icon_defaulthead);
            String tuUrl = TextUtils.isEmpty(message.getHeadImg()) ? "" : DevelopHelper.getTuUrl(message.getHeadImg());
            iv_chat_headimg.getHierarchy().setFailureImage(R.drawable.lv_icon_defaulthead);
            iv_chat_headimg.setImageURI(tuUrl);
        }
    }
}
