/*
 * Groups resource ids by kind into nested classes. Their constants copy the R values when each
 * class loads, so pay code can name them through PayResources.
 */
package pay.clientZfb;

/**
 * Resource ids of the pay screens (share icon, photo picker), read from R.
 */
public final class PayResources {

    public static final class DrawableIds {
        public static final int v3_0_ic_share_launcher = R.drawable.v3_0_ic_share_launcher;
    }

    public static final class StyleRes2 {
        public static final int UIKit_Dialog_Fixed = R.style.UIKit_Dialog_Fixed;
    }

    public static final class Layout {
        public static final int duiaapp_view_edit_user_photo = R.layout.duiaapp_view_edit_user_photo;
    }

    /**
     * Each constant keeps the R.id field's name unchanged, so a rename in the resources must be
     * repeated here.
     */
    public static final class Id {
        public static final int view_camero = R.id.view_camero;
        public static final int view_picture = R.id.view_picture;
        public static final int view_cancel = R.id.view_cancel;
    }
}
