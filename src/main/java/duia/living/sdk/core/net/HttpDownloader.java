/*
 * A shared OkHttp client queues a GET for the url and, on OkHttp's worker thread, streams the body
 * into savePath, reporting percentages as bytes arrive and then success. Bad URLs, failed calls,
 * non-2xx answers and write errors all end in onFailed. So callbacks run off the main thread,
 * except for the bad-URL case, which calls back before download returns.
 */
package duia.living.sdk.core.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file to a path in the background, reporting progress (percent), success or failure.
 */
public class HttpDownloader {
    private static final HttpDownloader INSTANCE = new HttpDownloader();
    private final OkHttpClient client = new OkHttpClient();

    public interface OnDownloadListener {
        void onDownload(int progress);

        void onSuccess();

        void onFailed();
    }

    public static HttpDownloader get() {
        return INSTANCE;
    }

    public void download(String url, final String savePath, final OnDownloadListener listener) {
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL; catching it
            // here turns that into an onFailed call.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onFailed();
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    listener.onFailed();
                    return;
                }
                File file = new File(savePath);
                // mkdirs creates any missing folders, and the FileOutputStream below overwrites a
                // file already at savePath.
                file.getParentFile().mkdirs();
                // contentLength is -1 when the server sends no length, so the total > 0 check
                // skips progress instead of dividing by a non-positive total.
                long total = response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        // The percentage is done*100/total in long math; for example, 4096 of
                        // 16384 bytes gives 25. It fires once per read, so the same percent can
                        // repeat.
                        if (total > 0) listener.onDownload((int) (done * 100 / total));
                    }
                } catch (IOException e) {
                    listener.onFailed();
                    return;
                } finally {
                    // The response is closed on every path out of the copy, including after a
                    // failed write, before onSuccess runs.
                    response.close();
                }
                listener.onSuccess();
            }
        });
    }
}
