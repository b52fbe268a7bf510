/*
 * Shows a list of BigMainBean entries as cover images and alternates between two row layouts.
 * getItemViewType picks the layout from the row's parity, and onCreateViewHolder maps that type to
 * a holder class. bindItem recognises the holder by its class and loads the entry's sku cover URL
 * into that holder's image view. setItems replaces the whole list and redraws.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseRecycler;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.image.ImageUtils;

import java.util.List;

public class AccountingAdapter extends BaseRecycler<BigMainBean, RecyclerView.ViewHolder> {
    private Context context;

    public AccountingAdapter(Context context) {
        super(context);
        this.context = context;
    }

    // rows alternate between the two item layouts
    @Override
    public int getItemViewType(int position) {
        // Even positions give type 0 and odd positions give 1. For example, position 3 gives 3 % 2
        // = 1, which onCreateViewHolder turns into an Accounting1Holder.
        return position % 2;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Both branches load the same URL, and the holder class only decides which image view
        // receives it.
        if (holder instanceof  Accounting1Holder) {
            ImageUtils.loadImage(context, ((Accounting1Holder) holder).image, items.get(position).getSkuCoverUrl());
        } else {
            ImageUtils.loadImage(context, ((Accounting2Holder) holder).image, items.get(position).getSkuCoverUrl());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 (even rows) uses item_accounting2, and type 1 (odd rows) uses item_accounting1.
        if( viewType==0) {
            return new Accounting2Holder(LayoutInflater.from(context).inflate(R.layout.item_accounting2,null));
        } else {
            return new Accounting1Holder(LayoutInflater.from(context).inflate(R.layout.item_accounting1,null));
        }
    }

    /**
     * Clearing before adding leaves the adapter holding exactly the given entries.
     */
    public void setItems(List<BigMainBean> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }


    class Accounting1Holder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        public Accounting1Holder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.sv_accounting1);
        }
    }

    class Accounting2Holder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        public Accounting2Holder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.sv_accounting2);
        }
    }
}
