// Stand-in for the Gensee live SDK's player callbacks (what happens in the room).
package com.gensee.player;

import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.routine.UserInfo;
import java.util.List;

public interface OnPlayListener {
    void onJoin(int joinState);

    void onUserJoin(UserInfo userInfo);

    void onUserLeave(UserInfo userInfo);

    void onUserUpdate(UserInfo userInfo);

    void onRosterTotal(int i);

    void onReconnecting();

    void onLeave(int i);

    void onCaching(boolean isCaching);

    void onErr(int i);

    void onDocSwitch(int i, String s);

    void onVideoBegin();

    void onVideoEnd();

    void onVideoSize(int i, int i1, boolean b);

    void onAudioLevel(int i);

    void onPublish(boolean b);

    void onSubject(String s);

    void onPageSize(int i, int i1, int i2);

    void onVideoDataNotify();

    void onPublicMsg(BroadCastMsg broadCastMsg);

    void onLiveText(String s, String s1);

    void onRollcall(int i);

    void onLottery(int i, String s);

    void onFileShare(int i, String s, String s1);

    void onFileShareDl(int i, String s, String s1);

    void onInvite(int type, boolean isOpen);

    void onMicNotify(int i);

    void onCameraNotify(int i);

    void onIdcList(List<PingEntity> list);

    void onScreenStatus(boolean isAs);

    void onModuleFocus(int i);

    void onThirdVote(String s);

    void onRewordEnable(boolean b, boolean b1);

    void onRedBagTip(RewardResult rewardResult);

    void onGotoPay(PayInfo payInfo);

    void onGetUserInfo(UserInfo[] userInfo);

    void onLiveInfo(LiveInfo liveInfo);
}
