/*
 * Downloads the resource at a URL into memory and decodes it into a Bitmap with the instrumented
 * bitmap decoder, with copyStream moving the bytes in 1024-byte chunks. The call blocks the
 * calling thread until the whole body is read. Any IOException is printed and gives a null result,
 * and the network stream is closed whether or not reading succeeded.
 */
package com.garvador.app.Tiiku.Duia.KJZ.image;

import android.graphics.Bitmap;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class BitmapDownloader {

    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap;
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new URL(url).openStream(), 1024);

            ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            BufferedOutputStream out = new BufferedOutputStream(dataStream, 1024);
            copyStream(in, out);
            // The buffered stream may still hold up to 1024 bytes, so without this flush
            // toByteArray would miss the tail of the image.
            out.flush();
            byte[] data = dataStream.toByteArray();
            bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bitmap;
    }


    private static void copyStream(InputStream in, OutputStream out)
            throws IOException {
        final int IO_BUFFER_SIZE = 1024;
        byte[] b = new byte[IO_BUFFER_SIZE];
        int read;
        // read returns -1 only at end of stream, and a partial chunk writes just the bytes it
        // read.
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

}
