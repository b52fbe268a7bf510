/*
 * Mutable holder for one gift. giftName and giftNum are public fields that also have setters;
 * giftName has no getter, so readers use the field directly. The drawable, the sender's name and
 * the avatar are private and sit behind accessors.
 */
package duia.living.sdk.core.model;

import android.graphics.drawable.Drawable;

/**
 * A gift being sent or shown: its name, how many, its picture and who sent it.
 */
public class LivingSendGiftEntity {
    public String giftName;
    public int giftNum;
    private Drawable giftDrawable;
    private String username;
    private String headImg;

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public Drawable getGiftDrawable() {
        return giftDrawable;
    }

    public void setGiftDrawable(Drawable giftDrawable) {
        this.giftDrawable = giftDrawable;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
