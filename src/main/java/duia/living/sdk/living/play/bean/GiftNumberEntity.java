/*
 * Data holder with a single read-only count, teacherGiftNum, and no setter.
 */
package duia.living.sdk.living.play.bean;

public class GiftNumberEntity {
    private int teacherGiftNum;

    public int getTeacherGiftNum() {
        return teacherGiftNum;
    }
}
