package duia.duiaapp.login.core.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageLoader {
    /** Shows the placeholder, then the picture at url when there is one. */
    public static void load(SimpleDraweeView view, String url, int placeholder) {
        view.getHierarchy().setPlaceholderImage(placeholder);
        if (!TextUtils.isEmpty(url)) {
            view.setImageURI(Uri.parse(url));
        }
    }
}
