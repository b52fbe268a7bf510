// Stand-in for the maker's online-config library's disk cache (ACache, an in-house jar not in the
// commit), under the obfuscated name the living SDK uses: a(context, name) opens the named cache,
// a(key, value) stores a value, a(key) reads it back. Values are kept in files under the app's
// cache folder.
package com.evdanix.onlineconfig.b;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class a_2 {
    private final File dir;

    private a_2(File dir) {
        this.dir = dir;
    }

    public static a_2 a(Context context, String cacheName) {
        File dir = new File(context.getCacheDir(), cacheName);
        dir.mkdirs();
        return new a_2(dir);
    }

    public void a(String key, String value) {
        try {
            Files.write(new File(dir, String.valueOf(key.hashCode())).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String a(String key) {
        File f = new File(dir, String.valueOf(key.hashCode()));
        try {
            return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
