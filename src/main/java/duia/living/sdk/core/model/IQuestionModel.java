/*
 * Class Q&A requests; each one reports its outcome to an MVPModelCallbacks as a payload, a server
 * refusal or an error.
 */
package duia.living.sdk.core.model;

import java.util.List;

import duia.living.sdk.core.net.MVPModelCallbacks;

/**
 * Class Q&A requests.
 */
public interface IQuestionModel {
    /**
     * These arguments match the fields of LivingRestApi's getQuestionList, and pageNum picks the
     * page.
     */
    void getQuestionPosts(long userCode, long buId, long fuDaoBanId, long kouKouId, long groupClassId, int pageNum,
                          MVPModelCallbacks<List<LivingQuestionEntity>> callbacks);

    void getGbbsChilds(long groupClassId, long groupClassId2, int pageNum, MVPModelCallbacks<List<GbbsChildsEntity>> callbacks);

    void bbsSameQuestion(String contentStr, long groupClassId, long groupClassId2, MVPModelCallbacks<SameQuestionEntity> callbacks);
}
