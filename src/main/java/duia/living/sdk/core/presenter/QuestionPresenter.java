/*
 * Fetches forum data for the live-class screens and returns results through MVPModelCallbacks.
 * Each of the three methods follows one pattern. It builds a LivingRestApi service against the BBS
 * base URL from DevelopHelper and calls one endpoint. It applies the shared RxSchedulers
 * transformer, then subscribes a BaseObserver whose three outcomes are forwarded to the caller's
 * callbacks. The methods share no state, so they can be called in any order and repeatedly.
 */
package duia.living.sdk.core.presenter;

import duia.living.sdk.core.helper.common.DevelopHelper;
import duia.living.sdk.core.model.GbbsChildsEntity;
import duia.living.sdk.core.model.IQuestionModel;
import duia.living.sdk.core.model.LivingQuestionEntity;
import duia.living.sdk.core.model.SameQuestionEntity;
import duia.living.sdk.core.net.BaseModel;
import duia.living.sdk.core.net.BaseObserver;
import duia.living.sdk.core.net.LivingRestApi;
import duia.living.sdk.core.net.MVPModelCallbacks;
import duia.living.sdk.core.net.RxSchedulers;
import duia.living.sdk.core.net.ServiceGenerator;

import java.util.List;

public class QuestionPresenter implements IQuestionModel {

    /**
     * Request parameters are passed through unchanged to getQuestionList, and the list from the
     * response is delivered as-is through onSuccess. Exactly one of onSuccess, onError or
     * onException reaches the caller per response.
     */
    @Override
    public void getQuestionPosts(long userCode, long buId, long fuDaoBanId, long kouKouId, long groupClassId, int pageNum, final MVPModelCallbacks<List<LivingQuestionEntity>> mMVPModelCallbacks) {
       ServiceGenerator.getCustomService(DevelopHelper.apiBBSURL(),LivingRestApi.class)
               .getQuestionList(userCode,buId,fuDaoBanId,kouKouId,groupClassId,pageNum)
               .compose(RxSchedulers.<List<LivingQuestionEntity>>compose())
               .subscribe(new BaseObserver<List<LivingQuestionEntity>>() {
                   @Override
                   protected void onSuccess(List<LivingQuestionEntity> livingQuestionEntities) {
                        mMVPModelCallbacks.onSuccess(livingQuestionEntities);
                   }

                   @Override
                   public void onError(Throwable e) {
                       // super runs before the caller's callback, so BaseObserver's own error
                       // handling happens first.
                       super.onError(e);
                       mMVPModelCallbacks.onError(e);
                   }

                   @Override
                   protected void onException(BaseModel model) {
                       // onException is the path for a response that arrived but that BaseObserver
                       // did not treat as a success. The raw BaseModel is handed to the caller so
                       // it can read it.
                       super.onException(model);
                       mMVPModelCallbacks.onException(model);
                   }
               });
    }

    /**
     * Uses the same BBS base URL and forwarding pattern as getQuestionPosts. Only the endpoint,
     * its three arguments and the element type differ.
     */
    @Override
    public void getGbbsChilds(long groupClassId, long groupClassId2, int pageNum, final MVPModelCallbacks<List<GbbsChildsEntity>> mMVPModelCallbacks) {
        ServiceGenerator.getCustomService(DevelopHelper.apiBBSURL(),LivingRestApi.class)
                .getGbbsChilds(groupClassId,groupClassId2,pageNum)
                .compose(RxSchedulers.<List<GbbsChildsEntity>>compose())
                .subscribe(new BaseObserver<List<GbbsChildsEntity>>() {
                    @Override
                    protected void onSuccess(List<GbbsChildsEntity> nestTopicEntities) {
                        mMVPModelCallbacks.onSuccess(nestTopicEntities);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mMVPModelCallbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        mMVPModelCallbacks.onException(model);
                    }
                });
    }

    /**
     * contentStr and the two group class ids go to getSameQuestion. The single SameQuestionEntity
     * result is forwarded without a null check, so the callback must handle whatever BaseObserver
     * passes to onSuccess.
     */
    @Override
    public void bbsSameQuestion(String contentStr, long groupClassId, long groupClassId2, final MVPModelCallbacks<SameQuestionEntity> mMVPModelCallbacks) {
        ServiceGenerator.getCustomService(DevelopHelper.apiBBSURL(),LivingRestApi.class)
                .getSameQuestion(contentStr,groupClassId,groupClassId2)
                .compose(RxSchedulers.<SameQuestionEntity>compose())
                .subscribe(new BaseObserver<SameQuestionEntity>() {
                    @Override
                    protected void onSuccess(SameQuestionEntity sameQuestionEntity) {
                        mMVPModelCallbacks.onSuccess(sameQuestionEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mMVPModelCallbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        mMVPModelCallbacks.onException(model);
                    }
                });
    }
}
