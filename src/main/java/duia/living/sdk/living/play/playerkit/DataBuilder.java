package duia.living.sdk.living.play.playerkit;

import duia.living.sdk.core.model.LivingConfigEntity;

/**
 * Data of a live room shared by its parts: the room configuration.
 */
public class DataBuilder {
    private LivingConfigEntity livingConfigEntity;

    public LivingConfigEntity getLivingConfigEntity() {
        return livingConfigEntity;
    }
}
