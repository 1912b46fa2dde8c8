/*
 * Stand-in for xUtils 3's HTTP manager, returned by org.xutils.x.http() (library not served).
 * post() sends the request with HttpURLConnection on a background thread and reports to the
 * callback on the main thread. The scheme and host of each URL follow the mall.server setting
 * (ZhiLiangShoppingMallApp.rewriteServerUrl).
 */
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;

import org.xutils.common.Callback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpManager {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "xutils-http");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The response body is handed back as a String, the only result type the app asks for. */
    public <T> void post(final RequestParams params, final Callback.CommonCallback<T> callback) {
        // xUtils returns a Cancelable from post; this stub returns nothing, so a request cannot be
        // cancelled and onCancelled is never called.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = send(params);
                    mainHandler.post(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            try {
                                callback.onSuccess((T) body);
                            } catch (Throwable e) {
                                callback.onError(e, true);
                            }
                            callback.onFinished();
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e, false);
                            callback.onFinished();
                        }
                    });
                }
            }
        });
    }

    private static String send(RequestParams params) throws IOException {
        URL url = new URL(ZhiLiangShoppingMallApp.rewriteServerUrl(params.getUri()));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(params.getConnectTimeout());
            conn.setReadTimeout(params.getConnectTimeout());
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", params.getContentType());
            List<Object> parts = params.getBodyParts();
            long length = 0;
            for (Object part : parts) {
                length += part instanceof File ? ((File) part).length() : ((byte[]) part).length;
            }
            conn.setFixedLengthStreamingMode(length);
            OutputStream out = conn.getOutputStream();
            try {
                for (Object part : parts) {
                    if (part instanceof File) {
                        InputStream in = new FileInputStream((File) part);
                        try {
                            copy(in, out);
                        } finally {
                            in.close();
                        }
                    } else {
                        out.write((byte[]) part);
                    }
                }
            } finally {
                out.close();
            }
            int code = conn.getResponseCode();
            // A status outside 2xx reaches onError as a plain IOException carrying the code and
            // message, where xUtils passes an HttpException.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                copy(in, body);
                return body.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
