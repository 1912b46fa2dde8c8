package com.example.administrator.zhiliangshoppingmallstudio.http;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers that each queue one Volley POST on the app-wide queue and report back through the
 * shared listener. Each request reports a "<name>_success" key with the raw response body, or a
 * "<name>_error" key with a fixed message. The VolleyError itself is never passed on.
 */
public class HttpHelper {

    /**
     * Initial socket timeout in milliseconds for every request. With Volley's default retry policy
     * (one retry, backoff multiplier 1), the retry waits 20000 + 20000 × 1 = 40000 ms, so an error
     * can take about a minute to reach the listener.
     */
    private static int overtime = 20000;
    /**
     * A single listener is shared by all requests. A response goes to whichever listener is set
     * when it is delivered, not when it was queued. If the field is null at that moment, the
     * callback throws NullPointerException. Callers tell results apart only by the key string.
     */
    public static TaskListener listener;

    //  取消卖粮订单
    public static void cancelSellFoodOrder(final String orderid) {
        String getNewDealRecordsUrl = "https://www.mall-backend.example/zl/ForWeiXinAppController/cancelOrder.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                listener.taskFinish("cancelSellFoodOrder_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("cancelSellFoodOrder_error", "网络请求失败，请稍后重试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //post请求传参数
                Map<String, String> map = new HashMap<>();
                map.put("zlFarmerOrder.orderid", orderid);         //  订单ID
                // The status value is fixed here; callers pass only the order id.
                map.put("zlFarmerOrder.orderstatus", "-1");
                return map;
            }
        };
        //设置请求超时
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag lets the queue cancel this request via cancelAll with the same string.
        stringRequest.setTag("cancelSellFoodOrder");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //  智能选种推荐数据
    public static void getIntelligentSelectionRecommendSeedData(final String longitude, final String latitude,
                                                                final String graintype, final int PageIndex, final int PageSize) {
        String getNewDealRecordsUrl = "https://www.mall-backend.example/zl/ForWeiXinAppController/querySeedsDataForWxMore.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                listener.taskFinish("getIntelligentSelectionRecommendSeedData_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getIntelligentSelectionRecommendSeedData_error", "网络请求失败，请稍后重试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //post请求传参数
                Map<String, String> map = new HashMap<>();
                map.put("zlLandareaInfo.longitude", longitude);          //  经度
                map.put("zlLandareaInfo.latitude", latitude);        //  纬度
                map.put("graintype", graintype);
                // These keys use capital P in PageIndex and PageSize, unlike the news list calls.
                // The server field names must be matched exactly as written.
                map.put("processor.PageIndex", PageIndex + "");
                map.put("processor.PageSize", PageSize + "");
                return map;
            }
        };
        //设置请求超时
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getIntelligentSelectionRecommendSeedData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //  我的协议列表
    public static void getMyProtocolListData(final String farmerid) {
        String getNewDealRecordsUrl = "https://www.mall-backend.example/zl/ForWeiXinAppController/getZlFarmersAgreement.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                listener.taskFinish("getMyProtocolListData_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getMyProtocolListData_error", "网络请求失败，请稍后重试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //post请求传参数
                Map<String, String> map = new HashMap<>();
                map.put("zlFarmersAgreement.farmerid", farmerid);          //  农户ID
                return map;
            }
        };
        //设置请求超时
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getMyProtocolListData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //  微信登陆
    public static void getWeChatLoginData(final String openid, final String nickname,
                                          final String headimgurl, final String unionid, final String sex) {
        String getNewDealRecordsUrl = "https://www.mall-backend.example/zl/ForWeiXinAppController/loginByweixin.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                listener.taskFinish("getWeChatLoginData_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getWeChatLoginData_error", "网络请求失败，请稍后重试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //post请求传参数
                Map<String, String> map = new HashMap<>();
                map.put("zlWeixinuser.openid", openid);          //  微信登录openid
                map.put("zlWeixinuser.nickname", nickname);        //  昵称
                map.put("zlWeixinuser.headimgurl", headimgurl);
                map.put("zlWeixinuser.unionid", unionid);
                map.put("zlWeixinuser.sex", sex);
                // The datasource value is fixed for every login sent from here.
                map.put("datasource", "1");
                return map;
            }
        };
        //设置请求超时
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getWeChatLoginData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //  注册JPush推送id
    public static void sendJPushId(final String zlFarmerInfopushid, final String farmerid) {
        String getNewDealRecordsUrl = "https://www.mall-backend.example/zl/ForWeiXinAppController/setPushId.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                listener.taskFinish("sendJPushId_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("sendJPushId_error", "网络请求失败，请稍后重试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //post请求传参数
                Map<String, String> map = new HashMap<>();
                // Both ids are sent as given. The push id comes from the caller, not from this
                // class.
                map.put("zlFarmerInfo.pushid", zlFarmerInfopushid);          //  极光id
                map.put("zlFarmerInfo.farmerid", farmerid);        //  农户id
                return map;
            }
        };
        //设置请求超时
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("sendJPushId");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //  获取信息标题
    public static void getTitles() {
        String url = "https://www.mall-backend.example/zl/ForWeiXinAppController/newsCategoryOfmc.json";
        // This call has no getParams override, so the POST goes out with an empty form body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getTitles_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This error message differs from the shared network-failure text used by the
                // earlier calls.
                listener.taskError("getTitles_error", "读取数据有些缓慢，请您稍后重试");
                // This is the only error path here that prints the VolleyError.
                error.printStackTrace();
            }
        });
        //设置请求超时
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getTitles");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //  资讯- 粮食行情
    public static void getFoodColumn(final String categoryid, final int pageIndex, final int pageSize) {
        String getFoodColumnUrl = "https://www.mall-backend.example/zl/ForWeiXinAppController/queryNewsList.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getFoodColumn_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // From here on, error callbacks pass the key itself as the message, not a
                // user-facing text.
                listener.taskError("getFoodColumn_error", "getFoodColumn_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                //post请求传参数
                Map<String, String> map = new HashMap<>();
                map.put("zlBNews.categoryid", categoryid);
                map.put("processor.pageIndex", pageIndex + "");
                map.put("processor.pageSize", pageSize + "");
                return map;
            }
        };
        //设置请求超时
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getFoodColumn");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //  资讯——  政策追踪
    public static void getPolicyPursuit(final String categoryid, final int pageIndex, final int pageSize) {
        // This URL is the same news list endpoint as getFoodColumn, getRelatedIndustry and
        // getInstantNews. Only the categoryid the caller passes selects the column.
        String getPolicyPursuitUrl = "https://www.mall-backend.example/zl/ForWeiXinAppController/queryNewsList.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getPolicyPursuitUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getPolicyPursuit_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getPolicyPursuit_error", "getPolicyPursuit_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                //post请求传参数
                Map<String, String> map = new HashMap<>();
                map.put("zlBNews.categoryid", categoryid);
                map.put("processor.pageIndex", pageIndex + "");
                map.put("processor.pageSize", pageSize + "");
                return map;
            }
        };
        //设置请求超时
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getPolicyPursuit");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //  资讯——  政策追踪
    public static void getPolicyPursuit2(final String categoryid, final int pageIndex, final int pageSize) {
        String getPolicyPursuitUrl = "https://www.mall-backend.example/zl/ForWeiXinAppController/queryNewsList.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getPolicyPursuitUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getPolicyPursuit_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getPolicyPursuit_error", "getPolicyPursuit_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                //post请求传参数
                Map<String, String> map = new HashMap<>();
                // Appending "" turns a null categoryid into the four-letter text null.
                // getPolicyPursuit passes the value unchanged.
                map.put("zlBNews.categoryid", categoryid + "");
                map.put("processor.pageIndex", pageIndex + "");
                map.put("processor.pageSize", pageSize + "");
                return map;
            }
        };
        //设置请求超时
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getPolicyPursuit");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //获取顶部轮播图
    public static void getTopCarousel(final String page, final String postPage, final String postion) {
        String getPaymentRecordsUrl = "https://www.mall-backend.example/zlmall/zlbAppGdCenterInforController/queryZlBIndexPicList.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getPaymentRecordsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // For example, page "home" yields "homegetTopCarousel_success".
                listener.taskFinish(page + "getTopCarousel_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError(page + "getTopCarousel_error", page + "getTopCarousel_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                //post请求传参数
                Map<String, String> map = new HashMap<>();
                // postPage is sent as the "used" field, and postion as the position field.
                map.put("zlBIndexPic.used", postPage);
                map.put("zlBIndexPic.position", postion);
                return map;
            }
        };
        //设置请求超时
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Cancelling needs the same page-prefixed tag, e.g. "homegetTopCarousel".
        stringRequest.setTag(page + "getTopCarousel");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //  资讯——相关行业
    public static void getRelatedIndustry(final String categoryid, final int pageIndex, final int pageSize) {
        String getFoodColumnUrl = "https://www.mall-backend.example/zl/ForWeiXinAppController/queryNewsList.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getRelatedIndustry_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getRelatedIndustry_error", "getRelatedIndustry_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                //post请求传参数
                Map<String, String> map = new HashMap<>();
                map.put("zlBNews.categoryid", categoryid);
                map.put("processor.pageIndex", pageIndex + "");
                map.put("processor.pageSize", pageSize + "");
                return map;
            }
        };
        //设置请求超时
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getRelatedIndustry");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //  资讯——  即时资讯
    public static void getInstantNews(final String categoryid, final int pageIndex, final int pageSize) {
        String getFoodColumnUrl = "https://www.mall-backend.example/zl/ForWeiXinAppController/queryNewsList.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getInstantNews_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getInstantNews_error", "getInstantNews_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                //post请求传参数
                Map<String, String> map = new HashMap<>();
                map.put("zlBNews.categoryid", categoryid);
                map.put("processor.pageIndex", pageIndex + "");
                map.put("processor.pageSize", pageSize + "");
                return map;
            }
        };
        //设置请求超时
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getInstantNews");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //  关键字搜索
    public static void getKeywordsSearch(final String categoryid, final String newstitle, final int pageIndex, final int pageSize) {
        String getKeywordsSearch = "https://www.mall-backend.example/zlmall/ZlBAppNewsListController/serchNewsList.json";
        StringRequest KeywordsSearch = new StringRequest(Request.Method.POST, getKeywordsSearch, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getKeywordsSearch_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getKeywordsSearch_error", "getKeywordsSearch_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                //post请求传参数
                Map<String, String> map = new HashMap<>();
                // Both strings have "" appended, so a null categoryid or newstitle is sent as the
                // text null.
                map.put("zlBNews.categoryid", categoryid + "");
                map.put("zlBNews.newstitle", newstitle + "");
                map.put("processor.pageIndex", pageIndex + "");
                map.put("processor.pageSize", pageSize + "");
                return map;
            }
        };
        //设置请求超时
        KeywordsSearch.setRetryPolicy(new DefaultRetryPolicy(overtime,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag differs from the method name, so cancelling must use "getCropTypeSearch".
        // Results still arrive under the getKeywordsSearch keys.
        KeywordsSearch.setTag("getCropTypeSearch");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(KeywordsSearch);
    }

    /**
     * Loads depot price rows near the given coordinates for one grain type, one page at a time.
     */
    public static void getDepotDatas(final String graintype, final String gpsx, final String gpsy,
                                     final int pageIndex) {
        String getPaymentRecordsUrl = "https://www.mall-backend.example/zl/ForWeiXinAppController/queryDepotPriceList.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getPaymentRecordsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getDepotDatas_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getDepotDatas_error", "getDepotDatas_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                //post请求传参数
                Map<String, String> map = new HashMap<>();
                map.put("zlGrainDepotInfo.graintype", graintype);
                // gpsx and gpsy are sent as top-level fields, not under the zlGrainDepotInfo
                // prefix.
                map.put("gpsx", gpsx);
                map.put("gpsy", gpsy);
                // The page size is fixed at 10; callers choose only the page index.
                map.put("processor.pageSize", "10");
                // An int becomes its decimal text, e.g. 3 becomes "3".
                map.put("processor.pageIndex", pageIndex + "");
                return map;
            }
        };
        //设置请求超时
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getDepotDatas");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //  检查更新
    public static void checkUpdate() {
        String checkUpdateUrl = "https://www.mall-backend.example/zlmall/AppZlGoodInfoController/appBeforeUpdateApkInfo.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, checkUpdateUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String json) {
                // The whole update response is logged at error level before it is handed on.
                Log.e("checkUpdate_success", json);
                listener.taskFinish("checkUpdate_success", json);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("checkUpdate_error", "checkUpdate_error");
            }
        });
        //设置请求超时
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("checkUpdate");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /**
     * Unlike the rest of the class, this is an instance method, so it needs a HttpHelper object.
     * It still reports through the static listener.
     */
    public void newLogin(final String phoneNumber, final String verificationCode, final String flag) {
        String getOverviewAccountDataUrl = "https://www.mall-backend.example/zl/ForWeiXinAppController/registrationPhoneMessagenew.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getOverviewAccountDataUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String information) {
                // The flag prefix separates the callers that share this endpoint, e.g. flag "reg"
                // gives "regnewLogin_success". The flag itself is never sent to the server.
                listener.taskFinish(flag + "newLogin_success", information);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError(flag + "newLogin_error", "newLogin_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                //post请求传参数
                Map<String, String> map = new HashMap<>();
                // Only the phone number and the code are posted. The phone number and code go
                // through unchanged.
                map.put("phoneNumber", phoneNumber);
                map.put("verificationCode", verificationCode);
                return map;
            }
        };
        //设置请求超时
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Cancelling needs the flag-prefixed tag, matching the keys above.
        stringRequest.setTag(flag + "newLogin");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

}
