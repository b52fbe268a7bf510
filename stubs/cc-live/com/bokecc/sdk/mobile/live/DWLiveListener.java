// Stand-in for the CC (bokecc) live SDK: what a live room reports.
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;
import com.bokecc.sdk.mobile.live.pojo.QualityInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface DWLiveListener {
    void onQuestion(Question question);

    void onLiveStatus(DWLive.PlayStatus status);

    void onStreamEnd(boolean b);

    void onHistoryChatMessage(ArrayList<ChatMessage> chatlist);

    void onPublicChatMessage(ChatMessage chatMessage);

    void onSilenceUserChatMessage(ChatMessage chatMessage);

    void onPrivateQuestionChatMessage(ChatMessage chatMessage);

    void onPrivateAnswerChatMessage(ChatMessage chatMessage);

    void onPrivateChat(PrivateChatInfo privateChatInfo);

    void onPrivateChatSelf(PrivateChatInfo privateChatInfo);

    void onUserCountMessage(int i);

    void onPageChange(String docId, String docName, int pageNum, int docTotalPage);

    void onAnnouncement(boolean isShow, String content);

    void onNotification(String content);

    void onHistoryBroadcastMsg(ArrayList<BroadCastMsg> broadCastMsgs);

    void onBroadcastMsg(String content);

    void onInformation(String information);

    void onException(DWLiveException e);

    void onRollCall(int i);

    void onStartLottery(String s);

    void onLotteryResult(boolean b, String s, String s1, String s2);

    void onStopLottery(String lotteryId);

    void onVoteStart(int voteId, int voteType);

    void onVoteStop();

    void onVoteResult(JSONObject jsonObject);

    void onStatisticsParams(Map<String, String> map);

    void onKickOut();

    void onInitFinished(int state, List<QualityInfo> qualities);

    void onLivePlayedTime(int playedTime);

    void onLivePlayedTimeException(Exception e);

    void isPlayedBack(boolean b);

    void onCustomMessage(String msg);

    void onBanStream(String s);

    void onUnbanStream();

    void onPublishQuestion(String s);

    void onAnswer(Answer answer);

    void onQuestionnairePublish(QuestionnaireInfo questionnaireInfo);

    void onQuestionnaireStop(String questionnaireId);

    void onExeternalQuestionnairePublish(String url, String publisher);
}
