/*
 * Holds the avatar picture that the getHeadIMG call returns for a device.
 */
package duia.living.sdk.core.model;

public class HeadIMGEntity {
    private String headPic;

    public String getHeadPic() {
        return headPic;
    }
}
