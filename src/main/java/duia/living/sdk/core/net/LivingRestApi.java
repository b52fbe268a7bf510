package duia.living.sdk.core.net;

import java.util.List;

import duia.living.sdk.core.model.GbbsChildsEntity;
import duia.living.sdk.core.model.HeadIMGEntity;
import duia.living.sdk.core.model.LivingClassBbsEntity;
import duia.living.sdk.core.model.LivingConfigEntity;
import duia.living.sdk.living.play.bean.GiftNumberEntity;
import duia.living.sdk.core.model.LivingPaper;
import duia.living.sdk.core.model.LivingTitleGroup;
import duia.living.sdk.core.model.ShareContentEntity;
import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.living.play.bean.EmojiVersionEntity;
import duia.living.sdk.core.model.LivingQuestionEntity;
import duia.living.sdk.core.model.LivingScoreResultEntity;
import duia.living.sdk.core.model.SameQuestionEntity;
import duia.living.sdk.record.chat.entity.VodChatMessage;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The living SDK's server calls (the paths are not in the commit; these name the calls).
 */
public interface LivingRestApi {

    /**
     * Class Q&A posts of a BBS category.
     */
    @FormUrlEncoded
    @POST("bbs/getQuestionList")
    Observable<BaseModel<List<LivingQuestionEntity>>> getQuestionList(@Field("userCode") long userCode, @Field("buId") long buId,
                                                                      @Field("fuDaoBanId") long fuDaoBanId, @Field("kouKouId") long kouKouId,
                                                                      @Field("groupClassId") long groupClassId, @Field("pageNum") int pageNum);

    /**
     * BBS categories of a class.
     */
    @FormUrlEncoded
    @POST("bbs/getGbbsChilds")
    Observable<BaseModel<List<GbbsChildsEntity>>> getGbbsChilds(@Field("groupClassId") long groupClassId, @Field("groupClassId2") long groupClassId2,
                                                                @Field("pageNum") int pageNum);

    /**
     * "Same question" on a post.
     */
    @FormUrlEncoded
    @POST("bbs/getSameQuestion")
    Observable<BaseModel<SameQuestionEntity>> getSameQuestion(@Field("contentStr") String contentStr, @Field("groupClassId") long groupClassId,
                                                              @Field("groupClassId2") long groupClassId2);

    /**
     * Rate the teacher.
     */
    @FormUrlEncoded
    @POST("classCourseGrade/save")
    Observable<BaseModel<String>> classCourseGrade(@Field("userId") int userId, @Field("buId") int buId, @Field("category") int category,
                                                   @Field("classId") int classId, @Field("skuId") int skuId, @Field("starNum") int starNum,
                                                   @Field("remark") String remark, @Field("text") String text);

    /**
     * The user's rating of a class, if given.
     */
    @FormUrlEncoded
    @POST("classCourseGrade/get")
    Observable<BaseModel<List<LivingScoreResultEntity>>> getClassCourseGrade(@Field("category") int category, @Field("classId") int classId);

    /**
     * Watch progress of a standard (AI) class, signed.
     */
    @POST("ai/video/progress")
    Observable<BaseModel<String>> pollingLivingVideo(@Body RequestBody body);

    /**
     * A room's configuration (function entries, prompt timings).
     */
    @FormUrlEncoded
    @POST("live/config")
    Observable<BaseModel<LivingConfigEntity>> getLivingConfig(@Field("appType") int appType, @Field("skuId") int skuId,
                                                              @Field("callType") int callType);

    /**
     * In-class test paper of a lesson.
     */
    @FormUrlEncoded
    @POST("live/paper")
    Observable<BaseModel<LivingPaper<LivingTitleGroup>>> getLivingPaper(@Field("paperId") String paperId);

    /**
     * Share wording of a share type (11/12 open class live/replay, 13/14 class, 16/17 special).
     */
    @FormUrlEncoded
    @POST("appShare/findCommonShareList")
    Observable<BaseModel<ShareContentEntity>> getShareContent(@Field("appType") int appType, @Field("shareTypeId") int shareTypeId);

    /**
     * Version of the emoji / gift picture pack (type 1).
     */
    @FormUrlEncoded
    @POST("live/emoji/version")
    Observable<BaseModel<EmojiVersionEntity>> getGiftAndEmojiVersion(@Field("type") int type);

    /**
     * The emoji (type 1) and gift (type 2) entries of the pack.
     */
    @FormUrlEncoded
    @POST("live/emoji/info")
    Observable<BaseModel<List<ChatResourceManager.EmojiInfoEntity>>> getGiftAndEmojiInfo(@Field("type") int type);

    /**
     * Chat ban words of open classes (0) or system classes (1).
     */
    @FormUrlEncoded
    @POST("live/chat/sensitive")
    Observable<BaseModel<List<String>>> getLivingChatSensitive(@Field("type") int type);

    /** Content check of a chat message before it is sent. */
    @FormUrlEncoded
    @POST("live/chat/check")
    Observable<BaseModel<String>> check4Yundun(@Field("skuId") int skuId, @Field("content") String content);

    /** Chat history of a Gensee replay: its chat room and its recording. */
    @FormUrlEncoded
    @POST("live/record/chat")
    Observable<BaseModel<java.util.ArrayList<VodChatMessage>>> getRecordChat(@Field("roomId") String roomId, @Field("playUrl") String playUrl);

    /** BBS of a class (its close time). */
    @FormUrlEncoded
    @POST("bbs/getClassBbs")
    Observable<BaseModel<LivingClassBbsEntity>> getClassBbs(@Field("classId") int classId, @Field("userId") int userId, @Field("type") int type);

    /** Avatar of a device's guest. */
    @FormUrlEncoded
    @POST("live/headImg")
    Observable<BaseModel<HeadIMGEntity>> getHeadIMG(@Field("imei") String imei);

    /** Gifts the teacher got in a course. */
    @FormUrlEncoded
    @POST("live/gift/num")
    Observable<BaseModel<GiftNumberEntity>> getLivingGiftNum(@Field("teacherId") int teacherId, @Field("courseId") int courseId);

    /** Adds sent gifts to the teacher's count in a course; the sender's class type (0/1/2) goes along. */
    @FormUrlEncoded
    @POST("live/gift/sync")
    Observable<BaseModel<String>> syncRemoteGiftNum(@Field("teacherId") int teacherId, @Field("courseId") int courseId, @Field("giftNum") int giftNum,
                                                    @Field("userId") int userId, @Field("classType") int classType);
}
