package duia.living.sdk.core.net;

import java.util.List;

import duia.living.sdk.core.model.GbbsChildsEntity;
import duia.living.sdk.core.model.LivingConfigEntity;
import duia.living.sdk.core.model.LivingPaper;
import duia.living.sdk.core.model.LivingTitleGroup;
import duia.living.sdk.core.model.LivingQuestionEntity;
import duia.living.sdk.core.model.LivingScoreResultEntity;
import duia.living.sdk.core.model.SameQuestionEntity;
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
}
