/* Stand-in for the APK channel reader library (not served by any registry): reads the channel
   written as the zip comment of the installed APK; null when there is none or it can't be read. */
package com.channel.reader.helper;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipFile;

public class ChannelReader {

    public static String getChannel(Context context) {
        String apk = context == null ? null : context.getApplicationInfo().sourceDir;
        if (apk == null) return null;
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            return comment == null ? null : comment.trim();
        } catch (IOException e) {
            return null;
        }
    }
}
