package com.example.administrator.zhiliangshoppingmallstudio.http;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.google.gson.Gson;
import java.util.HashMap;
import java.util.Map;

/*
* 请求tag为：方法名+_success/_error，
* 客户端根据获取的tag判断是哪一个请求的响应，
* 当多个地方调用同一个请求时要区分到底为哪一个，在后面拼上里面参数
* */

public class HttpHelper {

    /**
     * Receives every response of this class. tag is the request name plus "_success" or "_error",
     * sometimes with extra text appended to tell callers apart. On error, message is either that
     * tag or a user-facing text, depending on the method.
     */
    public interface TaskListener {
        void taskError(String tag, String message);

        void taskFinish(String tag, String response);
    }

    public static final String WEBSERVICE_URL = "https://www.mall.example/zlmall/";
    public static final String WEBSERVICE_URL_AGENT = "https://www.mall.example/agent/";
    public static final String WEBSERVICE_URL_B = "https://www.mall.example/";
    public static final String WEBSERVICE_URL_FARMER = "https://www.mall.example/zl/";
    public static final String WEBSERVICE_URL_OP = "https://www.mall.example/op/";
    public static final String WEBSERVICE_URL_PAY = "http://www.mall.example/zlmall/";

    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static HttpHelper http = null;

    /**
     * Shared by every request. Callbacks read this field when the response arrives, so a reply
     * goes to whichever listener was passed to getInstance most recently, not necessarily to the
     * screen that sent the request.
     */
    public static TaskListener listener;
    private static Gson gson = null;
    //请求超时时间（毫秒）
    private static int overtime = 20000;

    private HttpHelper() {}


    public static HttpHelper getInstance(TaskListener mListener) {
        // Replaces the listener on every call, even when the instance already exists. Only
        // creation of the instance is guarded by the lock.
        listener = mListener;
        try {
            if (http == null) {
                synchronized (HttpHelper.class) {
                    if (http == null) {
                        http = new HttpHelper();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return http;
    }

    /**
     * 实例化Gson
     */
    public static synchronized Gson getGsonInstance() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    //通用POST请求，响应tag为requestTag+_success/_error
    public static void baseRequestPost(final String requestUrl, final String requestTag, final Map<String, String> requestMap){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, requestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.e("@" + requestTag, "" + response);
                            // An exception thrown by the listener is caught and printed here, so
                            // it does not escape from the response callback.
                            listener.taskFinish(requestTag + "_success", response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Log.e("@" + requestTag, "" + error.getMessage());
                    // The message passed on is the tag itself. The Volley error text only goes to
                    // the log.
                    listener.taskError(requestTag + "_error", requestTag + "_error");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The caller's map is returned as given, not copied here.
                return requestMap;
            }
        };
        // One attempt waits 20000 ms and one retry is allowed. A backoff multiplier of 1 doubles
        // the timeout, so the retry waits 40000 ms and an unreachable server is reported after
        // about 60 seconds. The POST may reach the server twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag(requestTag);
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //--------------------------------------------------------------------------------------------------
    //分类菜单数据
    public static void getClassIficationFragmentAllDatas(){
        String getNewDealRecordsUrl = WEBSERVICE_URL + "AppZlGoodtypeController/querySecondGoodstype.json";
        // No getParams override, so this POST carries no form parameters.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                                // No opflag check here: every successful HTTP response is
                                // forwarded, unlike getSelectMarket, which posts to the same URL.
                                listener.taskFinish("getClassIficationFragmentAllDatas_success", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                        // Unlike most methods here, the error message is user-facing text rather
                        // than the tag.
                        listener.taskError("getClassIficationFragmentAllDatas_error", "网络请求失败，请稍后重试");
            }
        }) {};
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag("getClassIficationFragmentAllDatas");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //轮播图
    public static void getShufflingPic(final String used, final String position, final String flag){
        String getNewDealRecordsUrl = WEBSERVICE_URL + "AppZlGoodInfoController/queryZlMallAdvertisementPicList.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                        // When opflag is false, no callback fires at all, neither taskFinish nor
                        // taskError, so a screen waiting on this tag hears nothing.
                        if(opFlagGsonBean.isOpflag()){
                            // The flag comes after the suffix. For example, flag "1" gives
                            // "getShufflingPic_success1", so a listener comparing against
                            // "getShufflingPic_success" alone misses it unless flag is "".
                            listener.taskFinish("getShufflingPic_success"+flag, response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getShufflingPic_error"+flag, "getShufflingPic_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("zlMallAdvertisementPic.used", used);
                map.put("zlMallAdvertisementPic.position", position);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        // The queue tag carries no flag. Cancelling by "getShufflingPic" therefore cancels every
        // pending call of both overloads.
        stringRequest.setTag("getShufflingPic");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //轮播图带省市，为""时不传
    public static void getShufflingPic(final String used, final String position, final String flag, final String province, final String city){
        String getNewDealRecordsUrl = WEBSERVICE_URL + "AppZlGoodInfoController/queryZlMallAdvertisementPicList.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                        if(opFlagGsonBean.isOpflag()){
                            listener.taskFinish("getShufflingPic_success"+flag, response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getShufflingPic_error"+flag, "getShufflingPic_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("zlMallAdvertisementPic.used", used);
                map.put("zlMallAdvertisementPic.position", position);
                // Only the exact empty string leaves the key out. Any other value, including
                // whitespace, is sent.
                if(!"".equals(province)){
                    map.put("zlMallAdvertisementPic.province", province);
                }
                if(!"".equals(city)){
                    map.put("zlMallAdvertisementPic.city", city);
                }
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag("getShufflingPic");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //限时抢购活动列表
    public static void getLimitTimeBuy(){
        String getNewDealRecordsUrl = WEBSERVICE_URL + "AppZlGoodInfoController/queryZlMallActivityList.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                        if(opFlagGsonBean.isOpflag()){
                            // getPanicBuyingTopTime posts the same URL with the same parameters.
                            // Only the tag differs, so two screens can tell the responses apart.
                            listener.taskFinish("getLimitTimeBuy_success", response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getLimitTimeBuy_error", "getLimitTimeBuy_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Asks only for activities flagged as started.
                map.put("zlMallActivity.isstart", "1");
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag("getLimitTimeBuy");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //限时抢购活动列表（时间部分）
    public static void getPanicBuyingTopTime(){
        String getNewDealRecordsUrl = WEBSERVICE_URL + "AppZlGoodInfoController/queryZlMallActivityList.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                        if(opFlagGsonBean.isOpflag()){
                            listener.taskFinish("getPanicBuyingTopTime_success", response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getPanicBuyingTopTime_error", "getPanicBuyingTopTime_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("zlMallActivity.isstart", "1");
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag("getPanicBuyingTopTime");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //限时抢购活动商品
    public static void getLimitTimeBuyPrice(final String id){
        String getNewDealRecordsUrl = WEBSERVICE_URL + "AppZlGoodInfoController/queryZlMallActivityGoodsinfoPageList.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                        if(opFlagGsonBean.isOpflag()){
                            listener.taskFinish("getLimitTimeBuyPrice_success", response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getLimitTimeBuyPrice_error", "getLimitTimeBuyPrice_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("zlMallActivityGoodsinfo.activity", id);
                map.put("zlMallActivityGoodsinfo.activitygoodsstatus", "1");
                // A page size of 1 at index 1 fetches only the first goods item of the activity.
                map.put("processor.pageSize", "1");
                map.put("processor.pageIndex", "1");
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag("getLimitTimeBuyPrice");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //精选市场
    public static void getSelectMarket(){
        String getNewDealRecordsUrl = WEBSERVICE_URL + "AppZlGoodtypeController/querySecondGoodstype.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                        // When opflag is false, the caller gets no callback.
                        if(opFlagGsonBean.isOpflag()){
                            listener.taskFinish("getSelectMarket_success", response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getSelectMarket_error", "getSelectMarket_error");
            }
        }) {};
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag("getSelectMarket");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //按条件查询商品列表
    public static void getCommodityLists(String goodtypet, String goodname, String groupon, String condition,
                                         String pricestart, String priceend, String pageSize, String pageIndex,
                                         final boolean isLoadMore, final String regionalid){
        String getNewDealRecordsUrl = WEBSERVICE_URL + "AppZlGoodInfoController/queryZlGoodInfoPageListByCondittion.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // No opflag check. Responses are split by isLoadMore so an appended page
                        // can be told from a fresh list, but both cases share one error tag.
                        if(!isLoadMore){
                            listener.taskFinish("getCommodityLists_success", response);
                        }else{
                            listener.taskFinish("isLoadMore_getCommodityLists_success", response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getCommodityLists_error", "网络请求失败，请稍后重试");
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("zlGoodsInfo.goodtypet", goodtypet);
                map.put("zlGoodsInfo.goodname", goodname);
                map.put("zlGoodsInfo.groupon", groupon);
                map.put("condition", condition);
                map.put("pricestart", pricestart);
                map.put("priceend", priceend);
                map.put("processor.pageSize", pageSize);
                map.put("processor.pageIndex", pageIndex);
                // Only "" omits the region. The other fields are always sent, even when empty.
                if(!"".equals(regionalid)){//regionalid为""时不传
                    map.put("zlGoodsInfo.regionalid", regionalid);
                }
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag("getCommodityLists");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //按条件筛选商品，响应按tag区分
    public static void getItemSelect(final String tag, String condition, int pageIndex){
        String getNewDealRecordsUrl = WEBSERVICE_URL + "AppZlGoodInfoController/queryZlGoodInfoPageListByCondittion.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                        // When opflag is false, no callback fires for this tag.
                        if(opFlagGsonBean.isOpflag()){
                            listener.taskFinish(tag+"_success", response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError(tag + "_error", tag + "_error");
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("condition", condition);
                // The page size is fixed at 6. pageIndex is sent as decimal text, so 3 becomes
                // "3".
                map.put("processor.pageSize", "6");
                map.put("processor.pageIndex", String.valueOf(pageIndex));
                // The remaining filters are fixed: empty type, name and price range, and groupon
                // "0".
                map.put("zlGoodsInfo.goodtypet", "");
                map.put("zlGoodsInfo.goodname", "");
                map.put("zlGoodsInfo.groupon", "0");
                map.put("pricestart", "");
                map.put("priceend", "");
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        // The caller's tag is both the queue tag and the callback prefix, so the same string
        // cancels and identifies the request.
        stringRequest.setTag(tag);
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //---------------------------------------商品详情请求---------------------------------------------
    //商品详情
    public static void getCommodityDetailsTop(final String goodsid, final String userid){
        String getNewDealRecordsUrl = WEBSERVICE_URL + "AppZlGoodInfoController/queryZlGoodInfo.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                            // No opflag check: the response is forwarded as it arrives.
                            listener.taskFinish("getCommodityDetailsTop_success", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                    listener.taskError("getCommodityDetailsTop_error", "getCommodityDetailsTop_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("zlGoodsInfo.goodsid", goodsid);
                map.put("userid", userid);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag("getCommodityDetailsTop");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //获取店铺信息
    public static void getCommodityDetailsShopInformations(final String shopid){
        String getNewDealRecordsUrl = WEBSERVICE_URL + "AppZlGoodInfoController/queryshopinfo.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                            // No opflag check: the response is forwarded as it arrives.
                            listener.taskFinish("getCommodityDetailsShopInformations_success", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                    listener.taskError("getCommodityDetailsShopInformations_error", "getCommodityDetailsShopInformations_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("zlShopInfo.shopid", shopid);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag("getCommodityDetailsShopInformations");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //---------------------------------------店铺列表的请求---------------------------------------------
    //获取已推荐店铺
    public static void getShopRecommended(){
        String getNewDealRecordsUrl = WEBSERVICE_URL + "AppZlGoodInfoController/queryZlShopInfoPageList.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                        // When opflag is false, the caller gets no callback.
                        if(opFlagGsonBean.isOpflag()){
                            listener.taskFinish("getShopRecommended_success", response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getShopRecommended_error", "getShopRecommended_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Only recommended shops, first page of 10.
                map.put("zlShopInfo.recommendation", "1");
                map.put("processor.pageSize", "10");
                map.put("processor.pageIndex", "1");
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag("getShopRecommended");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

}
