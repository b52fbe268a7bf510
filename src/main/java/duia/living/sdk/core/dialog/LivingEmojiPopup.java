/*
 * A popup window that shows a horizontal strip of emoji drawables from a list of key and drawable
 * pairs. Tapping an item passes that pair's key and drawable to
 * LivingChatControlCallBack.onChatEmoji. The constructor does all the setup (content view, size,
 * animation, background, RecyclerView and adapter), and the caller positions and shows the popup.
 * The list is held by reference, and clicks index into it by adapter position.
 */
package duia.living.sdk.core.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import duia.living.sdk.R;
import duia.living.sdk.core.commonadapter.CommonAdapter;
import duia.living.sdk.core.commonadapter.OnItemClickListener;
import duia.living.sdk.core.commonadapter.ViewHolder;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.view.control.living.LivingChatControlCallBack;

import java.util.List;

public class LivingEmojiPopup extends PopupWindow {

    private Button alarm_pop_btn;
    private Context mContext;
    List<Pair<String, Drawable>> list;
    private LivingChatControlCallBack mChatControlCallBack;



    public LivingEmojiPopup(Context context,List<Pair<String, Drawable>> drawablereferenceList,LivingChatControlCallBack chatControlCallBack){
        super(context);
        this.mContext = context;
        this.list = drawablereferenceList;
        this.mChatControlCallBack = chatControlCallBack;

        View contentView = LayoutInflater.from(context).inflate(R.layout.lv_dialog_emoji, null, false);
        this.setContentView(contentView);
        //设置宽高  我的单位是dp2px的
        this.setWidth(CommonUtils.dip2px(282));
        this.setHeight(CommonUtils.dip2px(55));
        //设置是否响应点击事件
        this.setFocusable(true);
        //设置动画
        this.setAnimationStyle(R.style.bottomRightDialog);

        //设置沾满外点击获取焦点，防止误触，不让点其他地方
        this.setTouchable(true);
        // The popup is touchable and focusable, but outside touches are not treated as dismissing
        // it.
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(ApplicationsHelper.context().getResources().getDrawable(R.drawable.lv_shape_oval_emoji_bg));

        RecyclerView rv_img = (RecyclerView) contentView.findViewById(R.id.lv_emoji_rv);
        // The manager is created as VERTICAL and immediately switched to HORIZONTAL; the second
        // call decides the layout.
        LinearLayoutManager manager = new LinearLayoutManager(ApplicationsHelper.context(), RecyclerView.VERTICAL, false);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rv_img.setLayoutManager(manager);
        // Fixed size tells the RecyclerView that adapter changes never resize it, which matches
        // the fixed popup dimensions.
        rv_img.setHasFixedSize(true);
        CommonAdapter<Pair<String, Drawable>> adapter = new CommonAdapter<Pair<String, Drawable>>(ApplicationsHelper.context(), list, R.layout.lv_item_expression_land) {
            @Override
            public void convert(ViewHolder holder, Pair<String, Drawable> o) {
                // newDrawable gives each item its own Drawable from the shared constant state, so
                // the views do not share bounds or state with the list's instance. A null constant
                // state here would throw.
                Drawable drawable = o.second.getConstantState().newDrawable();
                holder.setImageDrawable(R.id.iv_img_item, drawable);
            }

        };
        rv_img.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                if(mChatControlCallBack!=null)
                    mChatControlCallBack.onChatEmoji(list.get(position).first,list.get(position).second);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });

    }

}
