package duia.image.config;

import android.content.Context;

import duia.a.a.b.d_2;

public class ImageLoaderHelper {
    // Builds the loader configuration and hands it to the loader singleton
    public static void init(Context context) {
        d_2.a_2 config = new d_2.a_2(context);
        config.a(3);
        config.a();
        config.a(new duia.a.a.a.a.b.c_2());
        // The value 52428800 is exactly 50 * 1024 * 1024.
        config.b(52428800);
        config.a(duia.a.a.b.a.b_2.LIFO);
        duia.a.a.b.c_2.a().a(config.b());
    }
}
