/*
 * The getClassBbs answer; it carries only the close time of the class BBS.
 */
package duia.living.sdk.core.model;

public class LivingClassBbsEntity {
    private long closeDate;

    public long getCloseDate() {
        return closeDate;
    }
}
