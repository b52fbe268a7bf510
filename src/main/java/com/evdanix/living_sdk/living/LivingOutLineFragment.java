/*
 * Builds the outline page as a bare ListView and hands item taps to a
 * LivingOutLineItemClickListener that receives this fragment. The chapter list, product id and
 * player-location listener are plain fields that the room sets from outside. No adapter is set
 * here.
 */
package com.evdanix.living_sdk.living;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evdanix.living_sdk.living.ui.record.chat.castchatbiz.VODFragmentContract;

import java.util.List;

import duia.living.sdk.record.dg.entity.ChapterInfo;

/**
 * Outline page of the old live room: the chapters of the lesson; tapping one seeks the replay to
 * it (LivingOutLineItemClickListener).
 */
public class LivingOutLineFragment extends Fragment {
    List<ChapterInfo> pageList;
    private int skuID;
    private VODFragmentContract.OnPlayerLocationListener playerLocationListener;

    public static LivingOutLineFragment newInstance() {
        return new LivingOutLineFragment();
    }

    public void setSkuID(int skuID) {
        this.skuID = skuID;
    }

    public void setOnPlayerLocationListener(VODFragmentContract.OnPlayerLocationListener listener) {
        this.playerLocationListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is created in code with the inflater's context, not inflated from a layout, so
        // it carries no layout parameters from the container.
        ListView list = new ListView(inflater.getContext());
        list.setOnItemClickListener(new LivingOutLineItemClickListener(this));
        return list;
    }
}
