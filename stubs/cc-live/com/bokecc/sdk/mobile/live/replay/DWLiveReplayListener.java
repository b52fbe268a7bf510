// Stand-in for the CC (bokecc) live SDK: what a replay reports while it plays.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.ArrayList;
import java.util.TreeSet;

public interface DWLiveReplayListener {
    void onInitFinished();

    void onException(DWLiveException exception);

    void onPageChange(String docId, String docName, int pageNum, int docTotalPage);

    void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> broadCastMsgList);

    void onChatMessage(TreeSet<ReplayChatMsg> chatMsgSet);

    void onQuestionAnswer(TreeSet<ReplayQAMsg> qaMsgSet);

    void onPageInfoList(ArrayList<ReplayPageInfo> pageInfoList);
}
