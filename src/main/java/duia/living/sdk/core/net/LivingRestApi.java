package duia.living.sdk.core.net;

import java.util.List;

import duia.living.sdk.core.model.GbbsChildsEntity;
import duia.living.sdk.core.model.LivingQuestionEntity;
import duia.living.sdk.core.model.SameQuestionEntity;
import io.reactivex.Observable;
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
}
