/*
 * Lists BigMainBean entries as sku rows in a sliding menu and highlights the row whose sku id
 * matches the "ssx_sku" preference value. onCreateViewHolder always builds a SlidingMenuSkuHolder
 * from item_accountingslingmenu_sku. bindItem casts to that holder and hands off to bindSkuItem.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseRecycler;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.image.ImageUtils;

public class SlidingMenuSkuAdapter  extends BaseRecycler<BigMainBean, RecyclerView.ViewHolder> {
    private Context context;

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createSkuViewHolder is the only place this adapter creates
        // holders.
        bindSkuItem((SlidingMenuSkuHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSkuViewHolder(parent, viewType);
    }

    public SlidingMenuSkuAdapter(Context context){
        super(context);
        this.context=context;
    }

    /**
     * Both branches set the text colour and the image, so a recycled holder never keeps an earlier
     * row's highlight.
     */
    protected void bindSkuItem(SlidingMenuSkuHolder holder, int position) {
        BigMainBean bean = items.get(position);
        holder.skuName.setText(bean.getSkuName()  );
        // the currently selected sku is highlighted
        if(items.get(position).getSkuId()  == ConfigPrefs.getInt(SSXApplicationLike.ssxApplication ,"ssx_sku" , 1)){
            holder.skuName.setTextColor(context.getResources().getColor(R.color.maincolor));
            ImageUtils.loadImage(context, holder.skuIcon, bean.getSelectedUrl() );
        }
        else
        {
            holder.skuName.setTextColor(context.getResources().getColor(R.color.white));
            ImageUtils.loadImage(context,holder.skuIcon,  bean.getCoverUrl() );
        }
    }

    /**
     * The inflate helper comes from BaseRecycler and is given the parent.
     */
    public SlidingMenuSkuHolder createSkuViewHolder(ViewGroup parent, int viewType){
        return new SlidingMenuSkuHolder(inflate(R.layout.item_accountingslingmenu_sku, parent));
    }
    public class SlidingMenuSkuHolder  extends RecyclerView.ViewHolder{
        public SimpleDraweeView  skuIcon;
        public TextView skuName;
        public LinearLayout skuLayout;
        public LinearLayout background;
        public View divider;
        public SlidingMenuSkuHolder(View itemView){
            super(itemView);
            background = (LinearLayout) itemView.findViewById(R.id.ll_bg);
            skuIcon = (SimpleDraweeView )itemView.findViewById(R.id.slidingmenu_item_sku_iv);
            skuName = (TextView)itemView.findViewById(R.id.slidingmenu_item_skuname_tv);
            skuLayout = (LinearLayout)itemView.findViewById(R.id.slidingmenu_item_sku_ll);
            divider = itemView.findViewById(R.id.slidingmenu_item_divider_v);
        }

    }
}
