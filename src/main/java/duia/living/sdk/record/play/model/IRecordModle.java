/*
 * Declares the fetch of a class's replay configuration, which comes back through the given
 * callbacks as a LivingConfigEntity rather than as a return value.
 */
package duia.living.sdk.record.play.model;

import duia.living.sdk.core.model.LivingConfigEntity;
import duia.living.sdk.core.net.MVPModelCallbacks;

/**
 * 包名： duia.living.sdk.record.play.model
 */

public interface IRecordModle {
    void getRecordConfig(int classId, MVPModelCallbacks<LivingConfigEntity> mvpModelCallbacks);
}
