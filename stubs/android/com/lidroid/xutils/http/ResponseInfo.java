/*
 * Stand-in for xUtils 2's com.lidroid.xutils.http.ResponseInfo (library not served): the result
 * that HttpUtils hands to RequestCallBack.onSuccess.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
