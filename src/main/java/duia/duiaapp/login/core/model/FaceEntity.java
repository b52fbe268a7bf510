/*
 * Containers for face check replies: a count alone, a pass flag with a count, and the same plus a
 * code string.
 */
package duia.duiaapp.login.core.model;

/** Replies of the face check endpoints. */
public class FaceEntity {
    public static class checkNumEntity {
        public int checkNum;
    }

    public static class checkFaceEntity {
        public boolean checkStatus;
        public int checkNum;
    }

    public static class checkFaceLogoutEntity {
        public boolean checkStatus;
        public int checkNum;
        public String code;

        public String getCode() {
            return code;
        }
    }
}
