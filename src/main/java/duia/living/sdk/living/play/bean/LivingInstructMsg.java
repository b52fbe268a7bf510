package duia.living.sdk.living.play.bean;

import java.io.Serializable;

/**
 * The live room's notice.
 */
public class LivingInstructMsg implements Serializable {
}
