/*
 * Sends and reads course ratings against the ketang base URL from DevelopHelper. Both methods
 * build a LivingRestApi service, apply the shared RxSchedulers transformer, and subscribe a
 * BaseObserver. That observer forwards success, error and exception outcomes to the caller's
 * MVPModelCallbacks after calling the base handlers. No state is kept between calls.
 */
package duia.living.sdk.core.presenter;

import duia.living.sdk.core.helper.common.DevelopHelper;
import duia.living.sdk.core.model.IScoreModel;
import duia.living.sdk.core.model.LivingScoreResultEntity;
import duia.living.sdk.core.net.BaseModel;
import duia.living.sdk.core.net.BaseObserver;
import duia.living.sdk.core.net.LivingRestApi;
import duia.living.sdk.core.net.MVPModelCallbacks;
import duia.living.sdk.core.net.RxSchedulers;
import duia.living.sdk.core.net.ServiceGenerator;

import java.util.List;

public class ScorePersenter implements IScoreModel {

    /**
     * The eight rating fields, including the star count and the two free-text strings, are passed
     * unchanged to classCourseGrade. The server's String reply is what the caller receives on
     * success.
     */
    @Override
    public void teacherScore(int userId, int buId, int category, int classId, int skuId, int starNum, String remarkEntity, String text, final MVPModelCallbacks<String> mMVPModelCallbacks) {
        ServiceGenerator.getCustomService(DevelopHelper.apiketangURL(),LivingRestApi.class)
                .classCourseGrade(userId,buId,category, classId,skuId,starNum,remarkEntity,text)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        mMVPModelCallbacks.onSuccess(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first, then the caller is told. This order is the
                        // same in every callback here.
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
     * Reads the ratings for one category and class id through getClassCourseGrade and returns the
     * parsed list through the same three callbacks as teacherScore.
     */
    public void getTeachScore(int category, int classid, final MVPModelCallbacks<List<LivingScoreResultEntity>> mMVPModelCallbacks){
        ServiceGenerator.getCustomService(DevelopHelper.apiketangURL(),LivingRestApi.class)
                .getClassCourseGrade(category,classid)
                .compose(RxSchedulers.<List<LivingScoreResultEntity>>compose())
                .subscribe(new BaseObserver<List<LivingScoreResultEntity>>() {
                    @Override
                    protected void onSuccess(List<LivingScoreResultEntity> livingScoreResultEntities) {
                        mMVPModelCallbacks.onSuccess(livingScoreResultEntities);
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
