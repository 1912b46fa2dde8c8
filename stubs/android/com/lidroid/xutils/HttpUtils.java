/*
 * Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils, library not served). send() calls
 * onStart() on the caller's thread, then posts the files as multipart/form-data through the xUtils
 * 3 stand-in (org.xutils.x.http(): background thread, mall.server setting honoured) and reports
 * onSuccess or onFailure on the main thread.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.xutils.common.Callback;
import org.xutils.x;

import java.io.File;
import java.util.Map;

public class HttpUtils {

    /** POST is the only method there is; the response body is handed back as a String. */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                         final RequestCallBack<T> callBack) {
        org.xutils.http.RequestParams request = new org.xutils.http.RequestParams(url);
        for (Map.Entry<String, File> entry : params.getFileParams().entrySet()) {
            request.addBodyParameter(entry.getKey(), entry.getValue());
        }
        callBack.onStart();
        x.http().post(request, new Callback.CommonCallback<String>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(String result) {
                callBack.onSuccess(new ResponseInfo<T>((T) result));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (isOnCallback) {
                    // a fault in the caller's onSuccess is not an upload failure
                    throw ex instanceof RuntimeException ? (RuntimeException) ex : new RuntimeException(ex);
                }
                callBack.onFailure(new HttpException(ex), String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callBack.onFailure(new HttpException(cex), String.valueOf(cex.getMessage()));
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
