/*
 * Stand-in for Meituan Walle's channel reader (WalleChannelReader, here under its obfuscated name;
 * not served by any registry): a(context, default) gives the APK's channel, or the default when the
 * APK carries none.
 */
package com.g.a.a;

import android.content.Context;
import android.text.TextUtils;

import com.channel.reader.helper.ChannelReader;

public class g {
    public static String a(Context context, String defaultChannel) {
        String channel = ChannelReader.getChannel(context);
        return TextUtils.isEmpty(channel) ? defaultChannel : channel;
    }
}
