package duia.living.sdk.living.play.playerkit;

import duia.living.sdk.core.model.LivingConfigEntity;

/**
 * Data of a live room shared by its parts: the room configuration, and who waits for its
 * function list.
 */
public class DataBuilder {

    public interface IFuntionRequestSuccess {
        void onFuntionFequestSuccess(String function);
    }

    private LivingConfigEntity livingConfigEntity;
    private IFuntionRequestSuccess iFuntionRequestSuccess;

    public LivingConfigEntity getLivingConfigEntity() {
        return livingConfigEntity;
    }

    public void setLivingConfigEntity(LivingConfigEntity livingConfigEntity) {
        this.livingConfigEntity = livingConfigEntity;
    }

    public IFuntionRequestSuccess getIFuntionRequestSuccess() {
        return iFuntionRequestSuccess;
    }
}
