package com.evdanix.living_sdk.living.duiachat.living.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evdanix.living_sdk.living.duiachat.living.entity.LivingInfoBean;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaPlayerInterface;

import duia.living.sdk.living.play.playerkit.DuiaLivingKitProxy;

/**
 * Chat page of the old live room: holds the room details and the player, hears the keyboard, and
 * tells the room when the consult notice should show or close.
 */
public class DuiaChatFragment extends Fragment implements DuiaPlayerInterface.IKeyBoardListener {

    public interface XNTongzhiListenr {
        void showXNTongzhiView();

        void closXNTongzhiView();
    }

    private LivingInfoBean livingInfo;
    private DuiaLivingKitProxy playKit;
    private XNTongzhiListenr xnTongzhiListener;
    private boolean xiaoNeng;
    private int keyboardState = -1;

    public void setLivingInfo(LivingInfoBean livingInfo) {
        this.livingInfo = livingInfo;
    }

    public void setPlayKit(DuiaLivingKitProxy playKit) {
        this.playKit = playKit;
    }

    public void setXNTongzhiListener(XNTongzhiListenr listener) {
        this.xnTongzhiListener = listener;
    }

    /** Turns the consult entry of the chat on or off. */
    public void setxiaoNeng(boolean xiaoNeng) {
        this.xiaoNeng = xiaoNeng;
    }

    /** Whether the emoji/gift pager under the input is open; this page has none. */
    public boolean getViewpager() {
        return false;
    }

    @Override
    public void keyboadState(int state) {
        keyboardState = state;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
