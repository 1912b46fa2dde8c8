/*
 * Sends a bank card photo to a recognition service and reports the result to a Handler.
 * getBankNumber reads the file, Base64-encodes it and posts it as a form field over
 * HttpURLConnection on a new thread. It then sends one Message back: arg1 1 with the response text
 * in obj, or arg1 2 with an empty obj on failure. The URL passes through
 * ZhiLiangShoppingMallApp.rewriteServerUrl before each connection.
 */
package com.example.administrator.zhiliangshoppingmallstudio.http;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 银行卡识别：把卡的照片（Base64）交给识别服务，在子线程里请求；成功时 arg1 = 1、obj = 返回的 JSON，
 * 失败时 arg1 = 2。服务地址随 mall.server 设置指向本机的替身
 */
public class Bank {

    private static final String OCR_URL = "https://bankcard.api.example/bankcard/ocr";

    public void getBankNumber(final String imagePath, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The message is built on the worker thread but delivered on the handler's own
                // thread, so the caller can update the UI in handleMessage.
                Message msg = handler.obtainMessage();
                try {
                    // NO_WRAP keeps the Base64 text on one line. URL-encoding then escapes +, /
                    // and = so they survive in the form body.
                    String body = "image=" + URLEncoder.encode(Base64.encodeToString(read(imagePath), Base64.NO_WRAP), "UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(
                            ZhiLiangShoppingMallApp.rewriteServerUrl(OCR_URL)).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // Connecting and reading each time out after 20 seconds.
                    connection.setConnectTimeout(20000);
                    connection.setReadTimeout(20000);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes("UTF-8"));
                    }
                    // Any status other than 200 is turned into an exception so that it lands in
                    // the failure branch.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + connection.getResponseCode());
                    }
                    try (InputStream in = connection.getInputStream()) {
                        msg.obj = new String(readAll(in), "UTF-8");
                    }
                    msg.arg1 = 1;
                } catch (Exception e) {
                    // This covers a failed file read, a failed encoding and any network error
                    // alike.
                    msg.arg1 = 2;
                    msg.obj = "";
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    private static byte[] read(String path) throws java.io.IOException {
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies 8 KB chunks into the byte buffer until the stream ends.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
