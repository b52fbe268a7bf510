/*
 * A single call that submits a star rating with remark and text for a class's teacher; the answer
 * carries a String payload.
 */
package duia.living.sdk.core.model;

import duia.living.sdk.core.net.MVPModelCallbacks;

/**
 * Rating the teacher.
 */
public interface IScoreModel {
    void teacherScore(int userId, int buId, int category, int classId, int skuId, int starNum, String remarkEntity, String text,
                      MVPModelCallbacks<String> callbacks);
}
