/*
 * Passes a status message down an interceptor chain and reports playback progress to a server.
 * requestVideo builds the request through setData, which reads the shared LVDataTransfer data and
 * the current play and class types into a LivingDurationEntity. It then hands that entity to
 * setRequestMap, which signs the fields and wraps them as a Base64 JSON body. The request is sent
 * asynchronously, and its outcome is only logged. formatPointOfAI is a standalone string helper
 * that nothing else here calls.
 */
package duia.living.sdk.living.play.chain.interceptor;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.signature.MD5;
import com.evdanix.signature.SignatureUtils;

import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.DevelopHelper;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.init.LivingCreater;
import duia.living.sdk.core.helper.init.chain.DuiaInterceptor;
import duia.living.sdk.core.helper.init.chain.StateMessage;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.model.LivingDurationEntity;
import duia.living.sdk.core.net.BaseModel;
import duia.living.sdk.core.net.BaseObserver;
import duia.living.sdk.core.net.LivingRestApi;
import duia.living.sdk.core.net.RxSchedulers;
import duia.living.sdk.core.net.ServiceGenerator;
import duia.living.sdk.core.utils.PlayTypeUtils;
import duia.living.sdk.core.utils.ToolUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LivingPollingInterceptor implements DuiaInterceptor {

    @Override
    public void intercept(DuiaChain chain, StateMessage message) {
        // A null message is replaced with a fresh one, so the next interceptor never receives
        // null.
        if (message == null) message = new StateMessage();
        if (chain != null) {
            // State 10 with this tag goes to the next link; when chain is null nothing proceeds
            // and the message is dropped.
            message.setState(10);
            message.setMessage("proceed_回放数据_随堂考数据");
            chain.proceed(message);
        }

    }


    /**
     * The body is built on the calling thread before the request is sent, so LVDataTransfer must
     * already hold data. The network call runs through RxSchedulers, and results are only logged
     * with no value returned.
     */
    public void requestVideo(long videoProgress, long videoTime) {
        ServiceGenerator.getCustomService(DevelopHelper.aIApiURL(), LivingRestApi.class).pollingLivingVideo(setData(videoProgress, videoTime))
                .compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                LoggerHelper.e("onSuccess>>[str]>>str=" + s, "", false,
                        "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            }

            @Override
            public void onError(Throwable e) {
                // The base observer's handling runs before the log line.
                super.onError(e);
                LoggerHelper.e("onError>>[e]>>error", "", false,
                        "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                LoggerHelper.e("onException>>[model]>>onexception=" + baseModel.toString(), "", false,
                        "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        });
    }


    /**
     * 按照一定的规则，来生成签名
     */
    public RequestBody setRequestMap(LivingDurationEntity entity) {
        // Collects 32 distinct keys. Numeric fields become strings through + "", so -1 is sent as
        // "-1"; String fields go in as they are.
        ArrayList<SignatureUtils.Param> params = new ArrayList<SignatureUtils.Param>();
        params.add(new SignatureUtils.Param("serialNumber", entity.serialNumber));
        params.add(new SignatureUtils.Param("scheduleSerialNum", entity.scheduleSerialNum));
        params.add(new SignatureUtils.Param("standardScheduleId", entity.standardScheduleId + ""));
        params.add(new SignatureUtils.Param("standardChapterId", entity.standardChapterId + ""));
        params.add(new SignatureUtils.Param("standardLectureId", entity.standardLectureId + ""));
        params.add(new SignatureUtils.Param("currentScheduleId", entity.currentScheduleId + ""));
        params.add(new SignatureUtils.Param("currentChapterId", entity.currentChapterId + ""));
        params.add(new SignatureUtils.Param("currentLectureId", entity.currentLectureId + ""));
        params.add(new SignatureUtils.Param("attendClassId", entity.attendClassId + ""));
        params.add(new SignatureUtils.Param("lectureSerialNum", entity.lectureSerialNum));
        params.add(new SignatureUtils.Param("isStandardClass", entity.isStandardClass + ""));
        params.add(new SignatureUtils.Param("userId", entity.userId + ""));
        params.add(new SignatureUtils.Param("studentId", entity.studentId + ""));
        params.add(new SignatureUtils.Param("studentClassId", entity.studentClassId + ""));
        params.add(new SignatureUtils.Param("defaultClassId", entity.defaultClassId + ""));
        params.add(new SignatureUtils.Param("classSource", entity.classSource));
        params.add(new SignatureUtils.Param("playType", entity.playType + ""));
        params.add(new SignatureUtils.Param("liveType", entity.liveType + ""));
        params.add(new SignatureUtils.Param("version", entity.version));
        params.add(new SignatureUtils.Param("appType", entity.appType + ""));
        params.add(new SignatureUtils.Param("platform", entity.platform + ""));
        params.add(new SignatureUtils.Param("channel", entity.channel));
        params.add(new SignatureUtils.Param("isAttend", entity.isAttend + ""));
        params.add(new SignatureUtils.Param("pointOfAI", entity.pointOfAI));
        params.add(new SignatureUtils.Param("courseOfAI", entity.courseOfAI + ""));
        params.add(new SignatureUtils.Param("step", entity.step + ""));
        params.add(new SignatureUtils.Param("orderId", entity.orderId));
        params.add(new SignatureUtils.Param("roomId", entity.roomId));
        params.add(new SignatureUtils.Param("videoId", entity.videoId));
        params.add(new SignatureUtils.Param("videoType", entity.videoType + ""));
        params.add(new SignatureUtils.Param("videoTime", entity.videoTime+ ""));
        params.add(new SignatureUtils.Param("videoProgress", entity.videoProgress+ ""));

        //a)	先根据参数名称进行排序


        Collections.sort(params, new Comparator<SignatureUtils.Param>() {
            @Override
            public int compare(SignatureUtils.Param o1, SignatureUtils.Param o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        // Builds key=value& pairs in sorted order. StringBuilder writes a null value as the text
        // "null".
        StringBuilder sb = new StringBuilder();
        for (SignatureUtils.Param param : params) {
            sb.append(param.getKey()).append("=");
            sb.append(param.getValue()).append("&");
        }
        // Drops the trailing '&'. The list always has 32 entries here, so the builder is never
        // empty.
        sb.deleteCharAt(sb.length() - 1);
        // c)	在将连接好的参数按照key=value&key=value形式进行拼接key。拼接key后面加个常量进行md5加密得到sign
        String sign = sb.append("SIGNATURE_SALT_PLACEHOLDER").toString();
        String signature = MD5.GetMD5Code(sign);
        // The signature is added after sorting and hashing, so it is not part of the string it
        // signs.
        params.add(new SignatureUtils.Param("signature", signature));
        // The JSON carries the same 32 fields plus the signature.
        JSONObject json = new JSONObject();
        for (SignatureUtils.Param param : params) {
            json.put(param.getKey(), param.getValue());
        }
        // NO_WRAP keeps line breaks out of the encoded text. The Base64 alphabet contains no quote
        // or backslash, so the hand-built {"track":"..."} wrapper stays valid JSON.
        String str = Base64.encodeToString(JSON.toJSONString(json).getBytes(), Base64.NO_WRAP);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"track\":\"" + str + "\"}");
    }


    /**
     * Dereferences getLvData() and getDataBean() without checks, so both must be set before a
     * call. Video progress and time come straight from the caller.
     */
    public RequestBody setData(long videoProgress, long videoTime) {
        LivingDurationEntity entity = new LivingDurationEntity();
        LivingVodBean lvData = LVDataTransfer.getInstance().getLvData();
        entity.serialNumber = LVDataTransfer.getInstance().getDataBean().uuid;
        entity.scheduleSerialNum = lvData.scheduleUuid;
        // Standard ids are filled only when isStandardClass > 0 and baseScheduleLectureId > 0;
        // otherwise all three are -1. Only baseScheduleId is remapped from 0. For example,
        // isStandardClass=1, baseScheduleLectureId=55 and baseScheduleId=0 give
        // standardScheduleId=-1 and standardLectureId=55.
        if (lvData.isStandardClass > 0 && lvData.baseScheduleLectureId > 0) {
            entity.standardScheduleId = lvData.baseScheduleId == 0 ? -1 : lvData.baseScheduleId;
            entity.standardChapterId = lvData.baseScheduleChapterId;
            entity.standardLectureId = lvData.baseScheduleLectureId;

        } else {
            entity.standardScheduleId = -1;
            entity.standardChapterId = -1;
            entity.standardLectureId = -1;
        }
        entity.currentScheduleId = lvData.scheduleId;
        entity.currentChapterId = lvData.scheduleChapterId;
        entity.currentLectureId = lvData.courseId;
        entity.attendClassId = lvData.classID;
        // String concatenation turns a null uuid into "null".
        entity.lectureSerialNum = "" + lvData.scheduleLectureUuid;
        // Uses the same condition as above, encoded as 1 for yes and 2 for no.
        if (lvData.isStandardClass > 0 && lvData.baseScheduleLectureId > 0) {
            entity.isStandardClass = 1;
        } else {
            entity.isStandardClass = 2;
        }
        entity.userId = lvData.userID;
        entity.studentId = lvData.studentId;
        entity.studentClassId = lvData.classStudentId;
        entity.defaultClassId = lvData.defaultClassId;
        // A null or empty transNum is sent as "-1".
        entity.classSource =TextUtils.isEmpty(lvData.transNum)?"-1": lvData.transNum;
        entity.liveType = 1;
        entity.version = ToolUtils.packageName(ApplicationsHelper.context());
        entity.appType = 1;
        entity.platform = 1;
        entity.channel = LivingCreater.getInstance().Channel;
        // Sends 2 for the Attend type and 1 for anything else.
        entity.isAttend = PlayTypeUtils.AttendType() == PlayTypeUtils.playType.Attend ? 2 : 1;
        entity.pointOfAI =lvData.pointOfAI;
        entity.courseOfAI = lvData.courseOfAI;
        entity.step = lvData.step;
        // Only null becomes "-1"; an empty orderId is sent as it is.
        entity.orderId =lvData.orderId==null?"-1":lvData.orderId;


        // These defaults stay when the play or class type matches no case: playType 0, videoType
        // 0, videoId "-1" and roomId "".
        int playType = 0, videoType = 0;
        String videoId = "-1", roomId = "";
        // videoType depends only on the vendor: Gensee gives 2 and CC gives 1, whether online or
        // offline.
        switch (PlayTypeUtils.PlayType()) {
            case GenseeOnLine:
                videoType = 2;
                break;
            case GenseeOffLine:
                videoType = 2;
                break;
            case CCOffLine:
                videoType = 1;
                break;
            case CCOnLine:
                videoType = 1;
                break;

        }
        // Offline types give playType 3, record types 2 and live types 1. Live cases take roomId
        // from liveId and keep videoId "-1". Gensee record and offline cases take videoId from
        // vodPostChatID, and CC record cases from vodccRecordId.
        switch (PlayTypeUtils.ClassType()) {
            case GenseeOffLine:
                roomId = lvData.vodPlayUrl;
                videoId = lvData.vodPostChatID;
                playType = 3;
                break;
            case CCOffLine:
                roomId = lvData.vodPlayUrl;
                videoId = lvData.vodPostChatID;
                playType = 3;
                break;
            case CCClassLivingOnLine:
                roomId = lvData.liveId;
                playType = 1;
                break;
            case CCClassRecordOnLine:
                roomId = lvData.vodPlayUrl;
                videoId = lvData.vodccRecordId;
                playType = 2;
                break;
            case CCOpenLivingOnLine:
                roomId = lvData.liveId;
                playType = 1;
                break;
            case CCOpenRecordOnLine:
                roomId = lvData.vodPlayUrl;
                videoId = lvData.vodccRecordId;
                playType = 2;
                break;
            case GenseeClassLivingOnLine:
                roomId = lvData.liveId;
                playType = 1;
                break;
            case GenseeClassRecordOnLine:
                roomId = lvData.vodPlayUrl;
                videoId = lvData.vodPostChatID;
                playType = 2;
                break;
            case GenseeOpenLivingOnLine:
                roomId = lvData.liveId;
                playType = 1;
                break;
            case GenseeOpenRecordOnLine:
                roomId = lvData.vodPlayUrl;
                videoId = lvData.vodPostChatID;
                playType = 2;
                break;

        }
        entity.playType = playType;
        entity.roomId = roomId;
        entity.videoId = videoId;
        entity.videoType = videoType;
        entity.videoProgress = videoProgress;
        entity.videoTime = videoTime;
        return setRequestMap(entity);

    }

    /**
     * Splits the text on commas and keeps only the pieces containing "epId". It then strips
     * braces, colons, quotes and the word epId. For example, [{"epId":12,"name":"a"}] yields the
     * pieces {"epId":12 and "name":"a"}. The first is kept, which gives [12, and the trailing
     * comma is dropped, giving [12]. Null, empty or "[]" input returns "[]".
     */
    public String formatPointOfAI (String pointOfAI){
    String str;
    if (!TextUtils.isEmpty(pointOfAI)&&!pointOfAI.equals("[]") ) {
        str = pointOfAI.replace("]", "").replace("[", "");
        String selectStr = "[";
        for (String phone : str.split(",")) {
            if (phone.contains("epId")) {
                selectStr = selectStr + phone + ",";
            }
        }
        selectStr = selectStr.replace("},{", "").replace("}", "").replace(":", "")
                .replace("{", "").replace("\"", "").replace("epId", "");
        selectStr = (selectStr.endsWith(",") ? selectStr.substring(0, selectStr.length() - 1) : selectStr) + "]";

        return selectStr;
    } else {
        str = "[]";

    }
    return str;
    }



}
