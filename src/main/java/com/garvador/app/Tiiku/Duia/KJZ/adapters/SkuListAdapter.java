/*
 * Fills a ListView with BigMainBean entries, and each row shows a sku name, a cover icon on a
 * tinted background and a category header. setSkus copies the entries into the adapter's own list,
 * which getCount, getItem, getItemId and getView all read. getView reuses rows through a holder
 * stored in the view tag, so each call sets again every view it touches.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.image.ImageUtils;
import com.garvador.app.Tiiku.Duia.KJZ.image.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SkuListAdapter extends BaseAdapter {
    private Context context;
    private List<BigMainBean> skus;

    // icon background tints, cycled per row
    private String[] colors = new String[]{
            "#77D88E",
            "#FF8B8B",
            "#FBAFAC",
            "#54C7F1",
    };

    public SkuListAdapter(Context context) {
        this.context = context;
        this.skus = new ArrayList<BigMainBean>();
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter. Passing null throws at addAll, after the old entries are already
     * cleared.
     */
    public void setSkus(List<BigMainBean> skus){
        this.skus.clear();
        this.skus.addAll(skus);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return skus.size();
    }

    @Override
    public Object getItem(int position) {
        return skus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the entry's virtual sku id, not its position.
        return skus.get(position).getVirtualSkuId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SkuItemHolder holder;
        // A fresh row looks up its child views once and keeps them in the tag. A recycled row
        // reads them back from the tag.
        if(convertView == null) {
            convertView = View.inflate(context, R.layout.item_select_sku, null);
            holder = new SkuItemHolder();
            holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.select_sku_title_ll);
            holder.titleText = (TextView) convertView.findViewById(R.id.select_sku_title_tv);
            holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.select_sku_item_icon_iv);
            holder.skuNameText = (TextView) convertView.findViewById(R.id.select_sku_item_skuname_tv);
            convertView.setTag(holder);
        } else {
            holder = (SkuItemHolder) convertView.getTag();
        }

        BigMainBean bigMainBean = skus.get(position);
        holder.titleText.setText(bigMainBean.getCategoryName());
        holder.skuNameText.setText(bigMainBean.getVirtualSkuName());
        // The placeholder drawable depends on the entry: getCategoryTeacher() == 1 selects
        // zgz_zhanweitu, and any other value selects zp_zhanweitu.
        ImageUtils.loadImage(context, holder.icon, ImageViewUtils.toUri(skus.get(position).getSkuCoverUrl()),
                holder.icon.getLayoutParams().width, holder.icon.getLayoutParams().height,
                null,
                context.getResources().getDrawable(bigMainBean.getCategoryTeacher()==1?R.drawable.zgz_zhanweitu:R.drawable.zp_zhanweitu),
                false, 0, 0, 0, ScalingUtils.ScaleType.FIT_XY,
                null);

        Drawable drawable = context.getResources().getDrawable(R.drawable.bg_skuicon);
        // The tint index wraps over the four colours, so position 5 gets colors[5 % 4] =
        // colors[1], which is #FF8B8B.
        drawable.setColorFilter(Color.parseColor(colors[position%colors.length]), PorterDuff.Mode.SRC_ATOP);
        holder.icon.setBackgroundDrawable(drawable);

        // the category title is shown only on the first row of each category
        if (position == 0) {
            holder.titleLayout.setVisibility(View.VISIBLE);
        } else {
            // Comparing only with the previous row gives one header per category only if the list
            // arrives grouped by getCategoryTeacher. Both branches set visibility because a
            // recycled row may carry the previous row's state.
            int categoryID = skus.get(position - 1).getCategoryTeacher();
            if (categoryID == bigMainBean.getCategoryTeacher()) {
                holder.titleLayout.setVisibility(View.GONE);
            } else {
                holder.titleLayout.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    private class SkuItemHolder {
        LinearLayout titleLayout;
        TextView titleText;
        SimpleDraweeView icon;
        TextView skuNameText;
    }

}
