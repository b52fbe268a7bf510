package duia.living.sdk.core.model;

/**
 * A gift being sent: its name and how many.
 */
public class LivingSendGiftEntity {
    public String giftName;
    private int giftNum;

    public int getGiftNum() {
        return giftNum;
    }
}
