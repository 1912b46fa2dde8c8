/*
 * Sends form-encoded POST requests through the app's shared Volley queue and reports each outcome
 * to one static TaskListener2. getInstance stores the given listener and creates the single
 * instance on first use. Each request method builds a parameter map and calls baseRequestPost. Its
 * callbacks read whatever listener is stored when the response arrives, so a later getInstance
 * call also receives the replies to earlier requests.
 */
package com.example.administrator.zhiliangshoppingmallstudio.http;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;

import java.util.HashMap;
import java.util.Map;

/**
 * 第二个网络请求类：HomeActivity的后台请求用自己的监听，不抢HttpHelper共用的listener。
 * 响应tag为方法名+_success/_error。
 */
public class HttpHelper2 {

    public interface TaskListener2 {
        void taskFinish2(String flag, String json);

        void taskError2(String flag, String msg);
    }

    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private volatile static HttpHelper2 http = null;
    /**
     * Replaced on every getInstance call and read only when a response or error arrives.
     */
    public static TaskListener2 listener;
    //请求超时时间（毫秒）
    private static int overtime = 20000;

    private HttpHelper2() {}

    public static HttpHelper2 getInstance(TaskListener2 mListener) {
        // The listener is replaced even when the instance already exists.
        listener = mListener;
        if (http == null) {
            synchronized (HttpHelper2.class) {
                if (http == null) {
                    http = new HttpHelper2();
                }
            }
        }
        return http;
    }

    //通用POST请求，响应tag为requestTag+_success/_error
    private static void baseRequestPost(final String requestUrl, final String requestTag, final Map<String, String> requestMap) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, requestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this on the main thread, so the listener may touch
                        // views.
                        listener.taskFinish2(requestTag + "_success", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error detail is dropped; every failure reports the same fixed message under
                // the flag tag plus "_error".
                listener.taskError2(requestTag + "_error", "网络请求失败，请稍后重试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The map is sent as the form body of the POST.
                return requestMap;
            }
        };
        // Sets a 20-second timeout and one retry. The backoff multiplier of 1.0 keeps the retry's
        // timeout at 20 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        // The tag lets queued requests be cancelled by method name through the queue.
        stringRequest.setTag(requestTag);
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /* 获取我的信息（融云重连用） */
    public void getMyFragmentNewData(String farmerid) {
        Map<String, String> map = new HashMap<>();
        map.put("zlFarmerInfo.farmerid", farmerid);
        baseRequestPost("https://www.mall.example/zl/ForWeiXinAppController/getFarmerInfoFormy.json", "getMyFragmentNewData", map);
    }

    /* 上报用户设备与安装的版本号 */
    public void sendServersAPKCode(String userid, String nickname, String os, String osVersion, String deviceId, String brand, String model, String versionCode) {
        // All eight values are sent under zlFarmerDevice.* keys, passed as given with no checks.
        Map<String, String> map = new HashMap<>();
        map.put("zlFarmerDevice.farmerid", userid);
        map.put("zlFarmerDevice.nickname", nickname);
        map.put("zlFarmerDevice.os", os);
        map.put("zlFarmerDevice.osversion", osVersion);
        map.put("zlFarmerDevice.deviceid", deviceId);
        map.put("zlFarmerDevice.brand", brand);
        map.put("zlFarmerDevice.model", model);
        map.put("zlFarmerDevice.versioncode", versionCode);
        baseRequestPost("https://www.mall.example/zl/AppFarmerInfoController/saveFarmerDeviceInfo.json", "sendServersAPKCode", map);
    }
}
