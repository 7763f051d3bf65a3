/*
 * Downloads a URL to a file with OkHttp and reports progress, the saved file or the failure
 * through a DownloadListener2. One lazily created instance holds a single OkHttpClient that every
 * download reuses. download only enqueues the request, so the listener is called later on an
 * OkHttp callback thread, not on the caller's thread. The body is streamed to dir/fileName in 2 KB
 * chunks, with onProgress after each chunk and onSuccess after the final flush; a non-2xx status
 * or a stream error goes to onFailure4 instead.
 */
package com.vivo.video.tabmanager.download;

import android.text.TextUtils;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile FileDownloader instance;
    private final OkHttpClient client = new OkHttpClient();

    public static FileDownloader getInstance() {
        if (instance == null) {
            synchronized (FileDownloader.class) {
                if (instance == null) {
                    instance = new FileDownloader();
                }
            }
        }
        return instance;
    }

    private FileDownloader() {
    }

    public void download(final String url, final String dir, final String fileName, final DownloadListener2 listener) {
        // A null or empty URL is only logged; the listener gets no callback at all in this case.
        if (TextUtils.isEmpty(url)) {
            Logger.info("DownloadUtils", "url is empty!");
            return;
        }

        Logger.info("DownloadUtils", "download " + "start url:" + url);

        try {
            Request request = new Request.Builder().url(url).build();
            new OkHttpClient();
            // enqueue returns at once and the Callback runs later on an OkHttp worker thread, so
            // listener code must not assume the caller's thread.
            client.newCall(request).enqueue(
                    new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            listener.onFailure4(e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // For a failed status the response is closed before reporting, and no
                            // directory or file is created.
                            if (!response.isSuccessful()) {
                                response.close();
                                listener.onFailure4(new IOException("Unexpected code " + response.code()));
                                return;
                            }
                            InputStream is = null;
                            byte[] buf = new byte[2048];
                            int len = 0;
                            FileOutputStream fos = null;
                            File downloadDir = new File(dir);
                            // Missing parent directories are created; an existing file of the same
                            // name is overwritten by the FileOutputStream.
                            if (!downloadDir.exists()) {
                                downloadDir.mkdirs();
                            }
                            File file = new File(downloadDir, fileName);
                            try {
                                is = response.body().byteStream();
                                long total = response.body().contentLength();
                                fos = new FileOutputStream(file);
                                long sum = 0;
                                while ((len = is.read(buf)) != -1) {
                                    fos.write(buf, 0, len);
                                    sum += len;
                                    // Percent done is bytes so far over Content-Length, e.g. 1024
                                    // of 4096 bytes gives 25.
                                    int progress = (int) (sum * 1.0f / total * 100);
                                    listener.onProgress(progress);
                                }
                                fos.flush();
                                listener.onSuccess(file);
                            } catch (Exception e) {
                                listener.onFailure4(e);
                            } finally {
                                // Both streams are closed whether the copy succeeded or failed.
                                if (is != null) {
                                    FileUtils.close(is);
                                }
                                if (fos != null) {
                                    FileUtils.close(fos);
                                }
                            }
                        }
                    });
        } catch (Exception e1) {
            // Catches synchronous errors such as an invalid URL rejected by Request.Builder; these
            // are only logged and the listener is not told.
            Logger.logException(e1);
        }
    }

    /**
     * Callbacks from download, all invoked from the OkHttp callback.
     */
    public interface DownloadListener2 {
        void onProgress(final int progress);

        void onSuccess(File file);

        void onFailure4(Exception e1);
    }
}
