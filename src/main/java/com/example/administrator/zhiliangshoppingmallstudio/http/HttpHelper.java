package com.example.administrator.zhiliangshoppingmallstudio.http;

import android.util.Log;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.my.RegisterGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.google.gson.Gson;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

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

    // ---- part 2 ----

	/*获取单个店铺的商品列表*/
	public static void getShopGoodsList(final String shopid, final int pNum){
		String getNewDealRecordsUrl = "https://api.example/zlmall/AppZlGoodInfoController/queryZlGoodInfoPageListByCondittion.json";
		StringRequest jsonRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
				new Response.Listener<String>(){
					@Override
					public void onResponse(String jsonString){
						OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(jsonString, OpFlagGsonBean.class);
						if(opFlagGsonBean.isOpflag()){
							listener.taskFinish("getShopGoodsList_success", jsonString);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError errorMsg) {
						listener.taskError("getShopGoodsList_error", "getShopGoodsList_error");
					}
				}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlGoodsInfo.shopid", shopid);
				map.put("zlGoodsInfo.groupon", "0");
				map.put("condition", "");
				map.put("pricestart", "");
				map.put("priceend", "");
				map.put("processor.pageSize", "10");
				map.put("processor.pageIndex", String.valueOf(pNum));
				return map;
			}
		};
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		jsonRequest.setTag("getShopGoodsList");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(jsonRequest);
	}
	
	/*获取单个店铺的商品列表*/
	public static void getShopGoodsList(final String shopid, final int pNum, final int pSize){
		String getNewDealRecordsUrl = "https://api.example/zlmall/AppZlGoodInfoController/queryZlGoodInfoPageListByCondittion.json";
		StringRequest jsonRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
				new Response.Listener<String>(){
					@Override
					public void onResponse(String jsonString){
						OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(jsonString, OpFlagGsonBean.class);
						if(opFlagGsonBean.isOpflag()){
							listener.taskFinish("getShopGoodsList_success", jsonString);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError errorMsg) {
						listener.taskError("getShopGoodsList_error", "getShopGoodsList_error");
					}
				}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlGoodsInfo.shopid", shopid);
				map.put("zlGoodsInfo.groupon", "0");
				map.put("condition", "");
				map.put("pricestart", "");
				map.put("priceend", "");
				map.put("processor.pageSize", String.valueOf(pSize));
				map.put("processor.pageIndex", String.valueOf(pNum));
				return map;
			}
		};
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		jsonRequest.setTag("getShopGoodsList");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(jsonRequest);
	}

	/*获取店铺详情*/
	public static void getShopDetails(final String shopid, final String userid){
		String getNewDealRecordsUrl = "https://api.example/zlmall/AppZlGoodInfoController/queryshopinfo.json";
		StringRequest jsonRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
				new Response.Listener<String>(){
					@Override
					public void onResponse(String jsonString){
						OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(jsonString, OpFlagGsonBean.class);
						if(opFlagGsonBean.isOpflag()){
							listener.taskFinish("getShopDetails_success", jsonString);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError errorMsg) {
						listener.taskError("getShopDetails_error", "getShopDetails_error");
					}
				}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlShopInfo.shopid", shopid);
				map.put("userid", userid);
				return map;
			}
		};
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		jsonRequest.setTag("getShopDetails");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(jsonRequest);
	}

	/*根据用户id获取收货地址列表*/
	public static void getAddressList(final String userid,final int pageIndex,final int pageSize){
		String getNewDealRecordsUrl = "https://api.example/zlmall/AppZlGoodInfoController/appQueryZlShopAddressList.json";
		StringRequest jsonRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
				new Response.Listener<String>(){
					@Override
					public void onResponse(String jsonString){
						OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(jsonString, OpFlagGsonBean.class);
						if(opFlagGsonBean.isOpflag()){
							listener.taskFinish("getAddressList_success", jsonString);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError errorMsg) {
						listener.taskError("getAddressList_error", "getAddressList_error");
					}
				}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlShopAddress.userid", userid);
				map.put("processor.pageSize", "" + pageSize);
				map.put("processor.pageIndex", "" + pageIndex);
				return map;
			}
		};
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		jsonRequest.setTag("getAddressList");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(jsonRequest);
	}

	/*获取用户余额*/
	public static void getBalance(final String userid,final String price){
		String getNewDealRecordsUrl = "https://api.example/zlmall/AppZlMallCouponLogController/getZlShopUserInfoById.json";
		StringRequest jsonRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
				new Response.Listener<String>(){
					@Override
					public void onResponse(String jsonString){
						OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(jsonString, OpFlagGsonBean.class);
						if(opFlagGsonBean.isOpflag()){
							listener.taskFinish("getBalance_success", jsonString);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError errorMsg) {
						listener.taskError("getBalance_error", "getBalance_error");
					}
				}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlFarmerInfo.farmerid", userid);
				map.put("zlFarmerInfo.totalprice", price);
				return map;
			}
		};
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		jsonRequest.setTag("getBalance");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(jsonRequest);
	}

	/*收货地址设为默认*/
	public static void getAddressDefault(final String userid,final String addressId){
		String getNewDealRecordsUrl = "https://api.example/zlmall/AppZlGoodInfoController/appSetTolerant.json";
		StringRequest jsonRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
				new Response.Listener<String>(){
					@Override
					public void onResponse(String jsonString){
						OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(jsonString, OpFlagGsonBean.class);
						if(opFlagGsonBean.isOpflag()){
							listener.taskFinish("getAddressDefault_success", jsonString);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError errorMsg) {
						listener.taskError("getAddressDefault_error", "getAddressDefault_error");
					}
				}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlShopAddress.id", addressId);
				map.put("zlShopAddress.userid", userid);
				return map;
			}
		};
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		jsonRequest.setTag("getAddressDefault");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(jsonRequest);
	}

	/*删除收货地址*/
	public static void getAddressDel(final String userid,final String addressId){
		String getNewDealRecordsUrl = "https://api.example/zlmall/AppZlGoodInfoController/appDeleteZlShopAddress.json";
		StringRequest jsonRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
				new Response.Listener<String>(){
					@Override
					public void onResponse(String jsonString){
						OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(jsonString, OpFlagGsonBean.class);
						if(opFlagGsonBean.isOpflag()){
							listener.taskFinish("getAddressDel_success", jsonString);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError errorMsg) {
						listener.taskError("getAddressDel_error", "getAddressDel_error");
					}
				}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlShopAddress.id", addressId);
				map.put("zlShopAddress.userid", userid);
				return map;
			}
		};
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		jsonRequest.setTag("getAddressDel");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(jsonRequest);
	}

	/*新增收货地址*/
	public static void getAddressNew(final String userid,final String contactsuser,final String contactstel,final String province,
									 final String city,final String district,final String town,final String address){
		String getNewDealRecordsUrl = "https://api.example/zlmall/AppZlGoodInfoController/appSaveZlShopAddress.json";
		StringRequest jsonRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
				new Response.Listener<String>(){
					@Override
					public void onResponse(String jsonString){
						OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(jsonString, OpFlagGsonBean.class);
						if(opFlagGsonBean.isOpflag()){
							listener.taskFinish("getAddressNew_success", jsonString);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError errorMsg) {
						listener.taskError("getAddressNew_error", "getAddressNew_error");
					}
				}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlShopAddress.userid", userid);
				map.put("zlShopAddress.contactsuser", contactsuser);
				map.put("zlShopAddress.contactstel", contactstel);
				map.put("zlShopAddress.province", province);
				map.put("zlShopAddress.city", city);
				map.put("zlShopAddress.county", district);
				// 小区为空时不提交
				if (!("".equals(town) || town == null)) {
					map.put("zlShopAddress.village", town);
				}
				map.put("zlShopAddress.address", address);

				map.put("zlShopAddress.statue", "0");
				return map;
			}
		};
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		jsonRequest.setTag("getAddressNew");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(jsonRequest);
	}

	/*修改收货地址*/
	public static void getAddressModify(final String userid,final String contactsuser,final String contactstel,final String province,
									 final String city,final String district,final String town,final String address,final String addressId){
		String getNewDealRecordsUrl = "https://api.example/zlmall/AppZlGoodInfoController/appSaveUpdateZlShopAddress.json";
		StringRequest jsonRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
				new Response.Listener<String>(){
					@Override
					public void onResponse(String jsonString){
						OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(jsonString, OpFlagGsonBean.class);
						if(opFlagGsonBean.isOpflag()){
							listener.taskFinish("getAddressModify_success", jsonString);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError errorMsg) {
						listener.taskError("getAddressModify_error", "getAddressModify_error");
					}
				}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlShopAddress.userid", userid);
				map.put("zlShopAddress.contactsuser", contactsuser);
				map.put("zlShopAddress.contactstel", contactstel);
				map.put("zlShopAddress.province", province);
				map.put("zlShopAddress.city", city);
				map.put("zlShopAddress.county", district);
				// 小区为空时不提交
				if (!("".equals(town) || town == null)) {
					map.put("zlShopAddress.village", town);
				}
				map.put("zlShopAddress.address", address);

				map.put("zlShopAddress.id", addressId);

				return map;
			}
		};
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		jsonRequest.setTag("getAddressModify");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(jsonRequest);
	}

	/*查询商品详情中的评论*/
	public static void queryGoodsCommentList(final String goodsID){
		String getNewDealRecordsUrl = "https://api.example/zlmall/AppZlGoodInfoController/queryGoodsCommentList.json";
		StringRequest jsonRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
				new Response.Listener<String>(){
					@Override
					public void onResponse(String jsonString){
						OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(jsonString, OpFlagGsonBean.class);
						if(opFlagGsonBean.isOpflag()){
							listener.taskFinish("queryGoodsCommentList_success", jsonString);
						} else {
							listener.taskError("queryGoodsCommentList_error", "queryGoodsCommentList_error");
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError errorMsg) {
						listener.taskError("queryGoodsCommentList_error", "queryGoodsCommentList_error");
					}
				}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlMallComment.goodsid", goodsID);
				return map;
			}
		};
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		jsonRequest.setTag("queryGoodsCommentList");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(jsonRequest);
	}

	/*登录*/
	public static void getLogin(final String userName,final String password){
		String getNewDealRecordsUrl = "https://api.example/zlmall/AppZlGoodInfoController/queryShopUserByAccountOrTelAndPassword.json";
		StringRequest jsonRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
				new Response.Listener<String>(){
					@Override
					public void onResponse(String jsonString){
						OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(jsonString, OpFlagGsonBean.class);
						if(opFlagGsonBean.isOpflag()){
							Log.e("登录信息:", "true");
							listener.taskFinish("getLogin_success", jsonString);
						}else {
							Log.e("登录信息:", "false");
							listener.taskError("getLogin_error", "getLogin_error");
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError errorMsg) {
						listener.taskError("getLogin_error", "getLogin_error");
					}
				}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlShopUser.account", userName);
				map.put("zlShopUser.password", password);
				return map;
			}
		};
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		jsonRequest.setTag("getLogin");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(jsonRequest);
	}

	/*发送手机验证码*/
	public static void getValidationCode(final String phoneNumber,final String verificationCode){
		String getNewDealRecordsUrl = "https://api.example/zlmall/AppZlGoodInfoController/appPhoneRegisterCodeMessage.json";
		StringRequest jsonRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
				new Response.Listener<String>(){
					@Override
					public void onResponse(String jsonString){
							listener.taskFinish("getValidationCode_success", jsonString);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError errorMsg) {
						listener.taskError("getValidationCode_error", "getValidationCode_error");
					}
				}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("phoneNumber", phoneNumber);
				map.put("verificationCode", verificationCode);
				return map;
			}
		};
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		jsonRequest.setTag("getValidationCode");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(jsonRequest);
	}

	/*找回密码时发送手机验证码*/
	public static void getForgetValidationCode(final String phoneNumber,final String verificationCode){
		String getNewDealRecordsUrl = "https://api.example/zlmall/AppZlGoodInfoController/findPasswordPhoneMessage.json";
		StringRequest jsonRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
				new Response.Listener<String>(){
					@Override
					public void onResponse(String jsonString){
						listener.taskFinish("getForgetValidationCode_success", jsonString);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError errorMsg) {
						listener.taskError("getForgetValidationCode_error", "getForgetValidationCode_error");
					}
				}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("phoneNumber", phoneNumber);
				map.put("verificationCode", verificationCode);
				return map;
			}
		};
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		jsonRequest.setTag("getForgetValidationCode");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(jsonRequest);
	}

	/*注册*/
	public static void getRegistered(final String phoneNumber,final String password){
		String getNewDealRecordsUrl = "https://api.example/zlmall/AppZlGoodInfoController/saveAddZlShopUser.json";
		StringRequest jsonRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
				new Response.Listener<String>(){
					@Override
					public void onResponse(String jsonString){
						RegisterGsonBean registerGsonBean = getGsonInstance().fromJson(jsonString, RegisterGsonBean.class);
						if(registerGsonBean.isOpflag()){
							listener.taskFinish("getRegistered_success", jsonString);
						}else if(!registerGsonBean.isFlag()){
							CustomToast.show(ZhiLiangShoppingMallApp.getContext(), "手机号已存在");
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError errorMsg) {
						listener.taskError("getRegistered_error", "getRegistered_error");
					}
				}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlShopUser.account", phoneNumber);
				map.put("zlShopUser.password", password);
				map.put("zlShopUser.sex", "1");
				return map;
			}
		};
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		jsonRequest.setTag("getRegistered");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(jsonRequest);
	}

    // ---- part 3 ----

    //获取忘记密码
    public static void getForgetPassword(String phoneNumber, String password) {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AppZlGoodInfoController/saveUpdateZlShopUserByphonenum.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                OpFlagGsonBean opFlagGsonBean = HttpHelper.getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                if (opFlagGsonBean.isOpflag()) {
                    listener.taskFinish("getForgetPassword_success", response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getForgetPassword_error", "getForgetPassword_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("zlShopUser.account", phoneNumber);
                map.put("zlShopUser.password", password);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getForgetPassword");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }
    //获取全部订单
    public static void getAllOrder(String userid, final int pageIndex) {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AppZlGoodInfoController/appQueryZlShopOrderByUserId.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                OpFlagGsonBean opFlagGsonBean = HttpHelper.getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                if (opFlagGsonBean.isOpflag()) {
                    listener.taskFinish("getAllOrder_success", response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getAllOrder_error", "getAllOrder_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("zlShopOrderAndGoodOrderDTO.userid", userid);
                map.put("processor.pageSize", "10");
                map.put("processor.pageIndex", String.valueOf(pageIndex));
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getAllOrder");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }
    //待付款
    public static void getPendingPayment(String userid, final int pageIndex) {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AppZlGoodInfoController/appQueryZlShopOrderWaitPay.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                OpFlagGsonBean opFlagGsonBean = HttpHelper.getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                if (opFlagGsonBean.isOpflag()) {
                    listener.taskFinish("getPendingPayment_success", response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getPendingPayment_error", "getPendingPayment_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("zlShopOrderAndGoodOrderDTO.userid", userid);
                map.put("processor.pageSize", "10");
                map.put("processor.pageIndex", String.valueOf(pageIndex));
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getPendingPayment");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }
    //待发货
    public static void getPendingDeliverGoods(String userid, final int pageIndex) {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AppZlGoodInfoController/appQueryZlShopOrderwaittakeover.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                OpFlagGsonBean opFlagGsonBean = HttpHelper.getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                if (opFlagGsonBean.isOpflag()) {
                    listener.taskFinish("PendingDeliverGoods_success", response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("PendingDeliverGoods_error", "PendingDeliverGoods_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("zlShopOrderAndGoodOrderDTO.userid", userid);
                map.put("processor.pageSize", "10");
                map.put("processor.pageIndex", String.valueOf(pageIndex));
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("PendingDeliverGoods");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }
    //待收货
    public static void getPendingGoodsReceipt(String userid, final int pageIndex) {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AppZlGoodInfoController/appqueryZlShopOrderwaitreceive.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                OpFlagGsonBean opFlagGsonBean = HttpHelper.getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                if (opFlagGsonBean.isOpflag()) {
                    listener.taskFinish("getPendingGoodsReceipt_success", response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getPendingGoodsReceipt_error", "getPendingGoodsReceipt_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("zlShopOrderAndGoodOrderDTO.userid", userid);
                map.put("processor.pageSize", "10");
                map.put("processor.pageIndex", String.valueOf(pageIndex));
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getPendingGoodsReceipt");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }
    //待评价
    public static void getPendingEvaluate(String userid, final int pageIndex) {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AppZlGoodInfoController/appqueryZlShopOrderwaitbbs.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                OpFlagGsonBean opFlagGsonBean = HttpHelper.getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                if (opFlagGsonBean.isOpflag()) {
                    listener.taskFinish("getPendingEvaluate_success", response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getPendingEvaluate_error", "getPendingEvaluate_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("zlShopOrderAndGoodOrderDTO.userid", userid);
                map.put("processor.pageSize", "10");
                map.put("processor.pageIndex", String.valueOf(pageIndex));
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getPendingEvaluate");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }
    //删除订单
    public static void getDelOrder(String orderid) {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AppZlGoodInfoController/deleteZlShopOrderAndGoodOrderDTO.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                OpFlagGsonBean opFlagGsonBean = HttpHelper.getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                if (opFlagGsonBean.isOpflag()) {
                    listener.taskFinish("getDelOrder_success", response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getDelOrder_error", "getDelOrder_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("zlShopOrder.orderid", orderid);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getDelOrder");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }
    //订单详情
    public static void getOrderDetails(String orderid) {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AppZlGoodInfoController/queryZlOrderDetail.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                OpFlagGsonBean opFlagGsonBean = HttpHelper.getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                if (opFlagGsonBean.isOpflag()) {
                    listener.taskFinish("getOrderDetails_success", response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getOrderDetails_error", "getOrderDetails_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("zlShopOrderAndGoodOrderDTO.orderid", orderid);
                map.put("processor.pageIndex", "1");
                map.put("processor.pageSize", String.valueOf(Integer.MAX_VALUE));
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getOrderDetails");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }
    //评价
    public static void getGoodsEvaluation(String content, String imgone, String goodsid, String userid, String title, String grade, String ordergoodid, String orderid) {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AppZlGoodInfoController/saveAddZlMallComment.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    listener.taskFinish("getGoodsEvaluation_success", response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getGoodsEvaluation_error", "getGoodsEvaluation_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("zlMallComment.content", content);
                map.put("zlMallComment.imgone", imgone);
                map.put("zlMallComment.goodsid", goodsid);
                map.put("zlMallComment.userid", userid);
                map.put("zlMallComment.title", title);
                map.put("zlMallComment.grade", grade);
                map.put("ordergoodid", ordergoodid);
                map.put("zlMallComment.orderid", orderid);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getGoodsEvaluation");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }
    //我的收藏
    public static void getMyCollection(String userid, final int pageIndex) {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AppZlGoodInfoController/queryZlGoodCollectList.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                OpFlagGsonBean opFlagGsonBean = HttpHelper.getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                if (opFlagGsonBean.isOpflag()) {
                    listener.taskFinish("getMyCollection_success", response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getMyCollection_error", "getMyCollection_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("zlGoodCollect.userid", userid);
                map.put("processor.pageSize", "10");
                map.put("processor.pageIndex", String.valueOf(pageIndex));
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getMyCollection");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }
    //删除收藏
    public static void getDelCollection(String goodid, String userid) {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AppZlGoodInfoController/changeMycollect.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                OpFlagGsonBean opFlagGsonBean = HttpHelper.getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                if (opFlagGsonBean.isOpflag()) {
                    listener.taskFinish("getDelCollection_success", response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getDelCollection_error", "getDelCollection_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("zlGoodCollect.goodid", goodid);
                map.put("zlGoodCollect.userid", userid);
                map.put("zlGoodCollect.status", "0");
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getDelCollection");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }
    //获取用户信息
    public static void getUserData(String userid) {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AppZlGoodInfoController/queryShopUserByUserId.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                OpFlagGsonBean opFlagGsonBean = HttpHelper.getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                if (opFlagGsonBean.isOpflag()) {
                    listener.taskFinish("getUserData_success", response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getUserData_error", "getUserData_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("zlShopUser.userid", userid);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getUserData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //修改用户信息
    public static void getModifyUserData(String userid, final int type, String other) {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AppZlGoodInfoController/saveUpdateZlShopUser.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                OpFlagGsonBean opFlagGsonBean = HttpHelper.getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                if (opFlagGsonBean.isOpflag()) {
                    listener.taskFinish("getModifyUserData_success", response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getModifyUserData_error", "getModifyUserData_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("zlShopUser.userid", userid);
                switch (type) {
                    case 1:
                        map.put("zlShopUser.nickname", other);
                        break;
                    case 2:
                        map.put("zlShopUser.tel", other);
                        break;
                    case 3:
                        map.put("zlShopUser.sex", other);
                        break;
                    case 4:
                        map.put("zlShopUser.headimg", other);
                        break;
                }
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getModifyUserData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /**
     * 上传图片
     *
     * @param path
     * @param folder
     */
    public static void upLoadPic(String path, final String folder) {
        String URL = "https://www.mall.example/zl/UIController/upload.json";
        RequestParams params = new RequestParams(URL);
        params.setCacheMaxAge(1000);
        params.setConnectTimeout(10000);
        params.addBodyParameter("Release_Sale_Images", new File(path.trim()));
        params.addBodyParameter("modelForder", folder);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                listener.taskFinish("upLoadPic_success" + "_" + folder, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listener.taskError("upLoadPic_error", "upLoadPic_error");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                listener.taskError("upLoadPic_error", "upLoadPic_error");
            }

            @Override
            public void onFinished() {
            }
        });
    }

    // ---- part 4 ----

    /**
     * 我的界面 获取各数据
     */
    public static void getMyFragmentData(final String userid) {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AppZlGoodInfoController/queryZlShopOrderWaitPayCount.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                        if (opFlagGsonBean.isOpflag()) {
                            listener.taskFinish("getMyFragmentData_success", response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getMyFragmentData_error", "getMyFragmentData_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("zlShopOrderAndGoodOrderDTO.userid", userid);
                return hashMap;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        stringRequest.setTag("getMyFragmentData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

    }

    /**
     * 待收货界面 确认收货
     *
     * @param orderid 订单流水号
     */
    public static void getConfirmGoods(final String orderid) {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AppZlGoodInfoController/updateOrderStatusbyOrderid.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                        if (opFlagGsonBean.isOpflag()) {
                            listener.taskFinish("getConfirmGoods_success", response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getConfirmGoods_error", "getConfirmGoods_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("zlShopOrder.orderid", orderid);
                hashMap.put("zlShopOrder.orderstatus", "3");
                return hashMap;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        stringRequest.setTag("getConfirmGoods");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

    }

    /**
     * 我的列表界面 获取详情的数据
     */
    public static void getOrderData(final String orderid) {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AppZlGoodInfoController/queryZlOrderDetail.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                        if (opFlagGsonBean.isOpflag()) {
                            listener.taskFinish("getOrderData_success", response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getOrderData_error", "getOrderData_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("zlShopOrderAndGoodOrderDTO.orderid", orderid);
                hashMap.put("processor.pageIndex", "1");
                hashMap.put("processor.pageSize", "3");
                return hashMap;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        stringRequest.setTag("getOrderData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

    }


    /**
     * 订单界面 提交订单的数据的数据
     *
     * @param zlShopCartDTO_orderaddress      收货地址id
     * @param zlShopCartDTO_sellprice         买家实付
     * @param zlShopCartDTO_totalprice        商品总价
     * @param zlMallOrderLog_weixinprice      商品总价
     * @param zlMallOrderLog_coupon           优惠券
     * @param zlMallOrderLog_integral         积分
     * @param zlMallOrderLog_couponid         优惠券id
     * @param zlMallOrderLog_farmerid         商家id
     * @param zlMallOrderLog_totalprice       商品总价
     * @param zlMallOrderLog_shoporderlen     每个店铺的商品数量
     * @param zlMallOrderLog_delivergoodstype 送货方式
     * @param zlMallOrderLog_sentprice        运费
     * @param addressId                       地址Id，为空时不发送
     **/
    public static void getOrder(final String orderid, final String serial, final String zlShopCartDTO_orderaddress,
                                final String zlShopCartDTO_sellprice, final String zlShopCartDTO_totalprice,
                                final String zlMallOrderLog_weixinprice, final String zlMallOrderLog_coupon,
                                final String zlMallOrderLog_integral, final String zlMallOrderLog_couponid,
                                final String zlMallOrderLog_farmerid, final String zlMallOrderLog_totalprice,
                                final String zlMallOrderLog_shoporderlen, final String zlMallOrderLog_delivergoodstype,
                                final String zlMallOrderLog_sentprice, final String addressId) {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AppZlGoodInfoController/AppupdateZlOrderToShopAndGood.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                        if (opFlagGsonBean.isOpflag()) {
                            listener.taskFinish("getOrder_success", response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getOrder_error", "getOrder_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("zlShopCartDTO.orderid", orderid);
                hashMap.put("serialid", serial);
                hashMap.put("zlShopCartDTO.orderaddress", zlShopCartDTO_orderaddress);
                hashMap.put("zlShopCartDTO.sellprice", zlShopCartDTO_sellprice);
                hashMap.put("zlShopCartDTO.totalprice", zlShopCartDTO_totalprice);
                hashMap.put("zlMallOrderLog.weixinprice", zlMallOrderLog_weixinprice);
                hashMap.put("zlMallOrderLog.coupon", zlMallOrderLog_coupon);
                hashMap.put("zlMallOrderLog.integral", zlMallOrderLog_integral);
                hashMap.put("zlMallOrderLog.couponid", zlMallOrderLog_couponid);
                hashMap.put("zlShopCartDTO.couponlist", zlMallOrderLog_couponid);
                hashMap.put("zlMallOrderLog.farmerid", zlMallOrderLog_farmerid);
                hashMap.put("zlMallOrderLog.totalprice", zlMallOrderLog_totalprice);
                hashMap.put("zlMallOrderLog.shoporderlen", zlMallOrderLog_shoporderlen);
                hashMap.put("zlShopCartDTO.delivergoodstype", zlMallOrderLog_delivergoodstype);
                hashMap.put("zlShopCartDTO.sentprice", zlMallOrderLog_sentprice);
                if (addressId != null && !"".equals(addressId)) {
                    hashMap.put("addressid", addressId);
                }
                return hashMap;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        stringRequest.setTag("getOrder");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

    }


    /**
     * 订单界面 提交订单的数据的数据
     *
     * @param zlShopCartDTO_orderaddress      收货地址id
     * @param zlShopCartDTO_sellprice         买家实付
     * @param zlShopCartDTO_totalprice        商品总价
     * @param zlMallOrderLog_weixinprice      商品总价
     * @param zlMallOrderLog_coupon           优惠券
     * @param zlMallOrderLog_integral         积分
     * @param zlMallOrderLog_couponid         优惠券id
     * @param zlMallOrderLog_farmerid         商家id
     * @param zlMallOrderLog_totalprice       商品总价
     * @param zlMallOrderLog_shoporderlen     每个店铺的商品数量
     * @param zlMallOrderLog_delivergoodstype 送货方式
     * @param zlMallOrderLog_sentprice        运费
     * @param addressId                       地址Id，为空时不发送
     **/
    public static void getOrder2(final String orderid, final String serial, final String zlShopCartDTO_orderaddress,
                                final String zlShopCartDTO_sellprice, final String zlShopCartDTO_totalprice,
                                final String zlMallOrderLog_weixinprice, final String zlMallOrderLog_coupon,
                                final String zlMallOrderLog_integral, final String zlMallOrderLog_couponid,
                                final String zlMallOrderLog_farmerid, final String zlMallOrderLog_totalprice,
                                final String zlMallOrderLog_shoporderlen, final String zlMallOrderLog_delivergoodstype,
                                final String zlMallOrderLog_sentprice, final String addressId) {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AppZlGoodInfoController/AppNewupdateZlOrderToShopAndGood.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                        if (opFlagGsonBean.isOpflag()) {
                            listener.taskFinish("getOrder_success", response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getOrder_error", "getOrder_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("zlShopCartDTO.orderid", orderid);
                hashMap.put("serialid", serial);
                hashMap.put("zlShopCartDTO.orderaddress", zlShopCartDTO_orderaddress);
                hashMap.put("zlShopCartDTO.sellprice", zlShopCartDTO_sellprice);
                hashMap.put("zlShopCartDTO.totalprice", zlShopCartDTO_totalprice);
                hashMap.put("zlMallOrderLog.weixinprice", zlMallOrderLog_weixinprice);
                hashMap.put("zlMallOrderLog.coupon", zlMallOrderLog_coupon);
                hashMap.put("zlMallOrderLog.integral", zlMallOrderLog_integral);
                hashMap.put("zlMallOrderLog.couponid", zlMallOrderLog_couponid);
                hashMap.put("zlShopCartDTO.couponlist", zlMallOrderLog_couponid);
                hashMap.put("zlMallOrderLog.farmerid", zlMallOrderLog_farmerid);
                hashMap.put("zlMallOrderLog.totalprice", zlMallOrderLog_totalprice);
                hashMap.put("zlMallOrderLog.shoporderlen", zlMallOrderLog_shoporderlen);
                hashMap.put("zlShopCartDTO.delivergoodstype", zlMallOrderLog_delivergoodstype);
                hashMap.put("zlShopCartDTO.sentprice", zlMallOrderLog_sentprice);
                if (addressId != null && !"".equals(addressId)) {
                    hashMap.put("addressid", addressId);
                }
                return hashMap;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        stringRequest.setTag("getOrder");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

    }


    /**
     * Execute the task.  getAlipayBefore支付宝
     */
    public static void getAlipayBefore(final String body, final String subject, final String out_trade_no, final String total_amount, final String timestamp, final String passback_params) {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AsynAlipayNotifyController/getOrderInfoByAliPay.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                        if (opFlagGsonBean.isOpflag()) {
                            listener.taskFinish("getAlipayBefore_success", response);
                        } else {
                            listener.taskError("getAlipayBefore_error", opFlagGsonBean.getOpmessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getAlipayBefore_error", "getAlipayBefore_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("timestamp", timestamp);
                hashMap.put("body", body);
                hashMap.put("subject", subject);
                hashMap.put("out_trade_no", out_trade_no);
                hashMap.put("total_amount", total_amount);
                hashMap.put("passback_params", passback_params);
                return hashMap;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        stringRequest.setTag("getAlipayBefore");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

    }

    /**
     * Execute the task.  getWeChatBefore微信
     */
    public static void getWeChatBefore(final String body, final String out_trade_no, final String spbill_create_ip, final String total_fee, final String attach) {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AsynAlipayNotifyController/getWxPayInfo.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                        if (opFlagGsonBean.isOpflag()) {
                            listener.taskFinish("getWeChatBefore_success", response);
                        } else {
                            listener.taskError("getWeChatBefore_error", opFlagGsonBean.getOpmessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getWeChatBefore_error", "getWeChatBefore_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("body", body);
                hashMap.put("out_trade_no", out_trade_no);
                hashMap.put("spbill_create_ip", spbill_create_ip);
                hashMap.put("total_fee", total_fee);
                hashMap.put("attach", attach);
                return hashMap;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        stringRequest.setTag("getWeChatBefore");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

    }


    /**
     * Execute the task.  getAlipayAfter支付宝, 微信
     */
    public static void getAlipayOrWeChatAfter(final String url, final String orderlsh, final String attach) {
        String getNewDealRecordsUrl = url + "AsynAlipayNotifyController/receiveNotifyByLocal.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.taskFinish("getAlipayOrWeChatAfter_success", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getAlipayOrWeChatAfter_error", "getAlipayOrWeChatAfter_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("orderlsh", orderlsh);
                hashMap.put("attach", attach);
                return hashMap;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        stringRequest.setTag("getAlipayOrWeChatAfter");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

    }


    /**
     * 商品详情界面 推荐商品
     */
    public static void getCommodityDetailsCommodityRecommend() {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AppZlGoodInfoController/queryRecommendation.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.taskFinish("getCommodityDetailsCommodityRecommend_success", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getCommodityDetailsCommodityRecommend_error", "getCommodityDetailsCommodityRecommend_error");
            }
        }) {
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        stringRequest.setTag("getCommodityDetailsCommodityRecommend");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

    }

    /**
     * 有的页面 关注
     */
    public static void collectionShop(final String zlGoodCollect_goodid, final String zlGoodCollect_userid) {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AppZlGoodInfoController/collect.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.taskFinish("collectionShop_success", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("collectionShop_error", "collectionShop_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("zlGoodCollect.goodid", zlGoodCollect_goodid);
                hashMap.put("userid", zlGoodCollect_userid);
                return hashMap;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        stringRequest.setTag("collectionShop");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

    }


    /**
     * 首页 购物车 推荐商品
     */
    public static void getShoppingCarCommodityLists(final String pageSize, final int pageIndex) {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AppZlGoodInfoController/queryZlGoodInfoPageListByCondittion.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (listener != null) {
                            listener.taskFinish("getShoppingCarCommodityLists_success", response);
                        } else {
                            listener.taskFinish("isLoadMore_getCommodityLists_success", response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getShoppingCarCommodityLists_error", "网络请求失败，请稍后重试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("zlGoodsInfo.shopid", "");
                hashMap.put("zlGoodsInfo.goodname", "");
                hashMap.put("zlGoodsInfo.groupon", "0");
                hashMap.put("condition", "");
                hashMap.put("pricestart", "");
                hashMap.put("priceend", "");
                hashMap.put("zlGoodsInfo.recommendation", "1");
                hashMap.put("processor.pageSize", pageSize);
                hashMap.put("processor.pageIndex", pageIndex + "");
                return hashMap;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        stringRequest.setTag("getShoppingCarCommodityLists");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

    }


    /**
     * 购物车界面 提交订单接口
     *
     * @param zlShopCartDTO_shoplist       购物车产品的店铺
     * @param zlShopCartDTO_productlist    购物车产品
     * @param zlShopCartDTO_couponlist     优惠券
     * @param zlShopCartDTO_orderaddress   收货地址id
     * @param zlShopCartDTO_sellprice      买家实付
     * @param zlShopCartDTO_totalprice     商品总价
     * @param zlShopCartDTO_weixinprice    商品总价
     * @param zlMallOrderLog_coupon        优惠券
     * @param zlMallOrderLog_integral      积分
     * @param zlMallOrderLog_couponid      优惠券id
     * @param zlMallOrderLog_farmerid      商家id
     * @param zlMallOrderLog_totalprice    商品总价
     * @param zlMallOrderLog_shoporderlen  每个店铺的商品数量
     **/
    public static void submitOrders(final String zlShopCartDTO_shoplist, final String zlShopCartDTO_productlist, final String zlShopCartDTO_couponlist,
                                    final String zlShopCartDTO_orderaddress, final String zlShopCartDTO_sellprice, final String zlShopCartDTO_totalprice,
                                    final String zlShopCartDTO_weixinprice, final String zlMallOrderLog_coupon,
                                    final String zlMallOrderLog_integral, final String zlMallOrderLog_couponid, final String zlMallOrderLog_farmerid
            , final String zlMallOrderLog_totalprice, final String zlMallOrderLog_shoporderlen) {
        String getNewDealRecordsUrl = "https://www.mall.example/zlmall/AppZlGoodInfoController/appaddZlOrderToShopAndGood.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.taskFinish("submitOrders_success", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("submitOrders_error", "网络请求失败，请稍后重试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("zlShopCartDTO.shoplist", zlShopCartDTO_shoplist);
                hashMap.put("zlShopCartDTO.productlist", zlShopCartDTO_productlist);
                hashMap.put("zlShopCartDTO.couponlist", zlShopCartDTO_couponlist);
                hashMap.put("zlShopCartDTO.orderaddress", zlShopCartDTO_orderaddress);
                hashMap.put("zlShopCartDTO.sellprice", zlShopCartDTO_sellprice);
                hashMap.put("zlShopCartDTO.totalprice", zlShopCartDTO_totalprice);
                hashMap.put("zlMallOrderLog.weixinprice", zlShopCartDTO_weixinprice);
                hashMap.put("zlMallOrderLog.coupon", zlMallOrderLog_coupon);
                hashMap.put("zlMallOrderLog.integral", zlMallOrderLog_integral);
                hashMap.put("zlMallOrderLog.couponid", zlMallOrderLog_couponid);
                hashMap.put("zlMallOrderLog.farmerid", zlMallOrderLog_farmerid);
                hashMap.put("zlMallOrderLog.totalprice", zlMallOrderLog_totalprice);
                hashMap.put("zlMallOrderLog.shoporderlen", zlMallOrderLog_shoporderlen);
                return hashMap;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        stringRequest.setTag("submitOrders");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

    }

    // ---- part 5 ----

	//提交订单
	public static void submitOrders2(final String zlShopCartDTO_shoplist,final String zlShopCartDTO_productlist,final String zlShopCartDTO_couponlist,final String zlShopCartDTO_orderaddress,final String zlShopCartDTO_sellprice,final String zlShopCartDTO_totalprice,final String zlShopCartDTO_weixinprice,final String zlMallOrderLog_coupon,final String zlMallOrderLog_integral,final String zlMallOrderLog_couponid,final String zlMallOrderLog_farmerid,final String zlMallOrderLog_totalprice,final String zlMallOrderLog_shoporderlen) {
		String getNewDealRecordsUrl = "https://www.shop.example/zlmall/AppZlGoodInfoController/appNewaddZlOrderToShopAndGood.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST,getNewDealRecordsUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The response is passed on unparsed, and the caller decodes it.
						listener.taskFinish("submitOrders_success",response);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The VolleyError is discarded and the listener only ever gets this fixed
						// message, so timeouts, HTTP errors and other failures look the same to
						// the caller.
						listener.taskError("submitOrders_error","网络请求失败，请稍后重试");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley calls getParams when it builds the request body, and the captured
				// arguments are read at that point. Volley URL-encodes each value and cannot
				// encode null, so every argument must be non-null.
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlShopCartDTO.shoplist", zlShopCartDTO_shoplist);
				map.put("zlShopCartDTO.productlist", zlShopCartDTO_productlist);
				map.put("zlShopCartDTO.couponlist", zlShopCartDTO_couponlist);
				map.put("zlShopCartDTO.orderaddress", zlShopCartDTO_orderaddress);
				map.put("zlShopCartDTO.sellprice", zlShopCartDTO_sellprice);
				map.put("zlShopCartDTO.totalprice", zlShopCartDTO_totalprice);
				// The argument named zlShopCartDTO_weixinprice is sent under the zlMallOrderLog
				// prefix, not zlShopCartDTO.
				map.put("zlMallOrderLog.weixinprice", zlShopCartDTO_weixinprice);
				map.put("zlMallOrderLog.coupon", zlMallOrderLog_coupon);
				map.put("zlMallOrderLog.integral", zlMallOrderLog_integral);
				map.put("zlMallOrderLog.couponid", zlMallOrderLog_couponid);
				map.put("zlMallOrderLog.farmerid", zlMallOrderLog_farmerid);
				map.put("zlMallOrderLog.totalprice", zlMallOrderLog_totalprice);
				map.put("zlMallOrderLog.shoporderlen", zlMallOrderLog_shoporderlen);
				return map;
			}
		};
		// Volley's DefaultRetryPolicy adds the timeout times the multiplier before its single
		// retry. The first attempt therefore gets 20000 ms and the retry 40000 ms, and the error
		// listener fires only after both fail, up to about 60 s. Every method below uses this same
		// policy.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));//这里设置超时，失败后自动重新请求一次
		// The tag lets pending requests of this kind be cancelled together with the queue's
		// cancelAll. All calls of this method share the same tag.
		stringRequest.setTag("submitOrders");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//智粮券
	public static void getZLCouponInfo(final String farmerid,final String price) {
		String getNewDealRecordsUrl = "https://www.shop.example/zlmall/AppZlMallCouponLogController/getCouponListByUserid.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST,getNewDealRecordsUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						listener.taskFinish("coupon_success",response);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						listener.taskError("coupon_error","网络请求失败，请稍后重试");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlMallCouponLogDTO.farmerid", farmerid);
				map.put("zlMallCouponLogDTO.price", price);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));//这里设置超时，失败后自动重新请求一次
		stringRequest.setTag("getZLCouponInfo");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//领取智粮券
	public static void addZLCoupon(final String farmerid,final String couponnum,final String price,final String shopid) {
		String getNewDealRecordsUrl = "https://www.shop.example/zlmall/AppZlMallCouponLogController/AppNewUpdateCouponlogByFarmerid.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST,getNewDealRecordsUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						listener.taskFinish("add_coupon_success",response);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						listener.taskError("add_coupon_error","网络请求失败，请稍后重试");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlMallCouponLogDTO.farmerid", farmerid);
				map.put("zlMallCouponLogDTO.couponnum", couponnum);
				map.put("zlMallCouponLogDTO.price", price);
				map.put("zlMallCouponLogDTO.shopid", shopid);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));//这里设置超时，失败后自动重新请求一次
		stringRequest.setTag("addZLCoupon");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//商城--支付后推荐商品列表
	public static void getPayResultCommodityLists() {
		String getNewDealRecordsUrl = "https://www.shop.example/zlmall/AppZlGoodInfoController/queryZlGoodInfoPageListByCondittion.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST,getNewDealRecordsUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// This is the only callback that accepts a null listener, and the response
						// is then dropped. Its error callback below has no such check.
						if(listener!=null) {
							listener.taskFinish("getPayResultCommodityLists_success", response);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						listener.taskError("getPayResultCommodityLists_error","网络请求失败，请稍后重试");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// This is a fixed query for page 1 with 20 items, recommendation set to 1 and
				// groupon set to 0. The other filters go out as empty strings.
				map.put("zlGoodsInfo.shopid","");
				map.put("zlGoodsInfo.groupon","0");
				map.put("condition","");
				map.put("pricestart","");
				map.put("priceend","");
				map.put("zlGoodsInfo.recommendation","1");
				map.put("processor.pageIndex","1");
				map.put("processor.pageSize","20");
				map.put("zlGoodsInfo.goodname","");
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));//这里设置超时，失败后自动重新请求一次
		stringRequest.setTag("getPayResultCommodityLists");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//校验智粮券
	public static void judgeCoupon(final String productlistNoProductname,final String couponlist) {
		String getNewDealRecordsUrl = "https://www.shop.example/zlmall/AppZlMallCouponLogController/checkcouponnum.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST,getNewDealRecordsUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						listener.taskFinish("judgeCoupon_success",response);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						listener.taskError("judgeCoupon_error","网络请求失败，请稍后重试");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlShopCartDTO.productlist", productlistNoProductname);
				map.put("zlShopCartDTO.couponlist", couponlist);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));//这里设置超时，失败后自动重新请求一次
		stringRequest.setTag("judgeCoupon");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//添加关注
	public static void addAttentionShop(final String shopid,final String userid) {
		String getNewDealRecordsUrl = "https://www.shop.example/zlmall/AppZlGoodInfoController/insertZlMallShopattention.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST,getNewDealRecordsUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						listener.taskFinish("addattentionshop_success",response);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						listener.taskError("addattentionshop_error","网络请求失败，请稍后重试");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlMallShopattention.shopid", shopid);
				map.put("zlMallShopattention.userid", userid);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));//这里设置超时，失败后自动重新请求一次
		stringRequest.setTag("addAttentionShop");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//取消关注
	public static void cancleAttentionShop(final String shopid,final String userid) {
		String getNewDealRecordsUrl = "https://www.shop.example/zlmall/AppZlGoodInfoController/updateZlMallShopattention.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST,getNewDealRecordsUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						listener.taskFinish("cancleattentionshop_success",response);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						listener.taskError("cancleattentionshop_error","网络请求失败，请稍后重试");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlMallShopattention.shopid", shopid);
				map.put("zlMallShopattention.userid", userid);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));//这里设置超时，失败后自动重新请求一次
		stringRequest.setTag("cancleAttentionShop");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//秒杀商品
	public static void getPanicBuyingGoods(final String userId, final String activitygoodsstatus, final String pageSize, final String pageIndex) {
		String getNewDealRecordsUrl = "https://www.shop.example/zlmall/AppZlGoodInfoController/queryZlMallActivityGoodsinfoPageList.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST,getNewDealRecordsUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						listener.taskFinish("getPanicBuyingGoods_success",response);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						listener.taskError("getPanicBuyingGoods_error","网络请求失败，请稍后重试");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// The userId argument is sent as the activity field.
				map.put("zlMallActivityGoodsinfo.activity", userId);
				map.put("zlMallActivityGoodsinfo.activitygoodsstatus", activitygoodsstatus);
				map.put("processor.pageSize", pageSize);
				map.put("processor.pageIndex", pageIndex);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));//这里设置超时，失败后自动重新请求一次
		stringRequest.setTag("getPanicBuyingGoods");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//按定位和粮食种类获取指导价
	public static void getSGZDJData(final String lat, final String lon, final String graintype) {
		String getNewDealRecordsUrl = "https://www.shop.example/zl/ForWeiXinAppController/getIndicativePrice.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST,getNewDealRecordsUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						listener.taskFinish("getSGZDJData_success",response);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						listener.taskError("getSGZDJData_error","网络请求失败，请稍后重试");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// Latitude goes out as gpsy and longitude as gpsx.
				map.put("gpsy", lat);
				map.put("gpsx", lon);
				map.put("graintype", graintype);
				map.put("processor.pageIndex", "1");
				map.put("processor.pageSize", "-1");
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));//这里设置超时，失败后自动重新请求一次
		stringRequest.setTag("getSGZDJData");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//获取农户卖粮信息，farmerid为空时不传
	public static void getYJMLData2(final String farmerid) {
		String getNewDealRecordsUrl = "https://www.shop.example/zl/ForWeiXinAppController/getFarmerInfoForsellfood.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST,getNewDealRecordsUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						listener.taskFinish("getYJMLData2_success",response);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						listener.taskError("getYJMLData2_error","网络请求失败，请稍后重试");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// An empty farmerid leaves the key out of the form entirely. Only the empty string
				// is tested, so a null farmerid is still put into the map.
				if(!"".equals(farmerid)) {
					map.put("zlFarmerInfo.farmerid", farmerid);
				}
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));//这里设置超时，失败后自动重新请求一次
		stringRequest.setTag("getYJMLData2");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//保存农户卖粮订单
	public static void commitYJMLData(final String transportmethod,final String category,final String receivingmethod,final String farmertype,final String gpsx,final String gpsy,final String farmername,final String estimate,final String farmertel,final String farmeraddress,final String province,final String city,final String district,final String cardid,final String cardimg1,final String cardimg2,final String orderprice,final String neardepotid,final String sort,final String userid) {
		String getNewDealRecordsUrl = "https://www.shop.example/zl/ForWeiXinAppController/saveFarmerOrder.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST,getNewDealRecordsUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						listener.taskFinish("commitYJMLData_success",response);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						listener.taskError("commitYJMLData_error","网络请求失败，请稍后重试");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlFarmerOrder.transportmethod", transportmethod);
				map.put("zlFarmerOrder.category", category);
				map.put("zlFarmerOrder.receivingmethod", receivingmethod);
				map.put("zlFarmerOrder.farmertype", farmertype);
				map.put("zlFarmerOrder.gpsx", gpsx);
				map.put("zlFarmerOrder.gpsy", gpsy);
				map.put("zlFarmerOrder.farmername", farmername);
				map.put("zlFarmerOrder.estimate", estimate);
				map.put("zlFarmerOrder.farmertel", farmertel);
				map.put("zlFarmerOrder.farmeraddress", farmeraddress);
				map.put("zlFarmerOrder.province", province);
				map.put("zlFarmerOrder.city", city);
				map.put("zlFarmerOrder.district", district);
				map.put("zlFarmerOrder.cardid", cardid);
				map.put("zlFarmerOrder.cardimg1", cardimg1);
				map.put("zlFarmerOrder.cardimg2", cardimg2);
				// The card id and both card images go out twice, once under the card keys above
				// and again under these cart keys, with the same values.
				map.put("zlFarmerOrder.cartid", cardid);
				map.put("zlFarmerOrder.cartimg1", cardimg1);
				map.put("zlFarmerOrder.cartimg2", cardimg2);
				map.put("zlFarmerOrder.orderprice", orderprice);
				map.put("zlFarmerOrder.neardepotid", neardepotid);
				map.put("zlFarmerOrder.sort", sort);
				map.put("userid", userid);
				map.put("opened", "");
				map.put("processor.pageIndex", "1");
				map.put("processor.pageSize", "-1");
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));//这里设置超时，失败后自动重新请求一次
		stringRequest.setTag("commitYJMLData");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//获取用户定位最近粮库
	public static void getYJMLSuccessData(final String gpsy, final String gpsx) {
		String getNewDealRecordsUrl = "https://www.shop.example/zl/ForWeiXinAppController/getNearestGranary.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST,getNewDealRecordsUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						listener.taskFinish("getYJMLSuccessData_success",response);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						listener.taskError("getYJMLSuccessData_error","网络请求失败，请稍后重试");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// Here gpsy comes first in the argument list, while getSGZDJData takes lat before
				// lon.
				map.put("zlGrainDepotInfo.gpsy",gpsy);
				map.put("zlGrainDepotInfo.gpsx",gpsx);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));//这里设置超时，失败后自动重新请求一次
		stringRequest.setTag("getYJMLSuccessData");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

    // ---- part 6 ----

    /* 智能选种 */
    public static void getIntelligentSelectionData(final String province, final String longitude, final String latitude, final String geologicaltype,
                                                   final String graintype) {
        // All five fields are always sent, even when empty.
        String getNewDealRecordsUrl = "https://www.mall.example/zl/ForWeiXinAppController/querySeedsDataForAPP.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The body is passed on unparsed; decoding is left to the listener.
                        listener.taskFinish("getIntelligentSelectionData_success", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The VolleyError is dropped, and the listener only gets a fixed message,
                        // so a timeout and a server error look the same.
                        listener.taskError("getIntelligentSelectionData_error", "网络请求失败，请稍后重试");
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("zlLandareaInfo.province", province);
                map.put("zlLandareaInfo.longitude", longitude);
                map.put("zlLandareaInfo.latitude", latitude);
                map.put("zlLandareaInfo.geologicaltype", geologicaltype);
                map.put("graintype", graintype);
                return map;
            }
        };
        // Timeout of overtime, one retry, multiplier 1.0. A POST that times out is sent a second
        // time, so the server can receive it twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        // This tag lets RequestQueue.cancelAll with the same string drop this request.
        stringRequest.setTag("getIntelligentSelectionData");
        // Add the request to the RequestQueue.
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /*　按自定义条件获取种子数据 */
    public static void getSeedData(final String province, final String longitude, final String latitude, final String geologicaltype,
                                   final String graintype, final String utemperature,final String dtemperature,  final String udays, final String days) {
        // Same fields as getIntelligentSelectionData plus the temperature and day bounds. Each
        // value goes under its own parameter name, whatever the argument order.
        String getNewDealRecordsUrl = "https://www.mall.example/zl/ForWeiXinAppController/querySeedsDataForWxByCustom.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.taskFinish("getSeedData_success", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.taskError("getSeedData_error", "网络请求失败，请稍后重试");
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("zlLandareaInfo.province", province);
                map.put("zlLandareaInfo.longitude", longitude);
                map.put("zlLandareaInfo.latitude", latitude);
                    map.put("zlLandareaInfo.geologicaltype", geologicaltype);
                    map.put("graintype", graintype);
                map.put("dtemperature", dtemperature);
                map.put("utemperature", utemperature);
                map.put("days", days);
                map.put("udays", udays);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        stringRequest.setTag("getSeedData");
        // Add the request to the RequestQueue.
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }
    /*　获取在线问答列表 */
    public static void getOnlineQuestionData(final String hotquestion, final String farmerid, final String category, final String province,
                                             final String city, final String district, final String asktime, final int PageIndex, final int PageSize,final String flag,final String forwardprofessorid) {
        String getNewDealRecordsUrl = "https://www.mall.example/zl/ForWeiXinAppController/queryZlBFarmerQuestionListForAPP.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.taskFinish("getOnlineQuestionData_success", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.taskError("getOnlineQuestionData_error", "网络请求失败，请稍后重试");
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // An empty string leaves that filter out of the form. A null is not equal to "",
                // so it passes this check and goes into the map as a null value.
                if (!"".equals(hotquestion)) {
                    map.put("zlQuestionAndFarmerInfoDTO.hotquestion", hotquestion);
                }
                if (!"".equals(farmerid)) {
                    map.put("zlQuestionAndFarmerInfoDTO.farmerid", farmerid);
                }
                if (!"".equals(category)) {
                    // In "askProfessor" mode the category is never sent, even when one is given.
                    if(!"askProfessor".equals(flag)) {
                        map.put("zlQuestionAndFarmerInfoDTO.category", category);
                    }
                }
                if (!"".equals(province)) {
                    map.put("zlQuestionAndFarmerInfoDTO.province", province);
                }
                if (!"".equals(city)) {
                    map.put("zlQuestionAndFarmerInfoDTO.city", city);
                }
                if (!"".equals(district)) {
                    map.put("zlQuestionAndFarmerInfoDTO.district", district);
                }
                if (!"".equals(asktime)) {
                    map.put("zlQuestionAndFarmerInfoDTO.asktime", asktime);
                }
                // "myAsk" sends farmerid a second time as askerid, even if it is empty and was
                // skipped above. Any other flag, including null, takes neither branch.
                if ("myAsk".equals(flag)){
                    map.put("zlQuestionAndFarmerInfoDTO.askerid", farmerid);
                }else if ("askProfessor".equals(flag)){
                    // In this mode both entries are sent unconditionally, and the status is always
                    // an empty string.
                    map.put("zlQuestionAndFarmerInfoDTO.forwardprofessorid", forwardprofessorid);
                    map.put("zlQuestionAndFarmerInfoDTO. professoranserstatus", "");
                }
                // Page values go as decimal strings, for example PageIndex 2 becomes "2".
                map.put("processor.PageIndex", "" + PageIndex);
                map.put("processor.PageSize", "" + PageSize);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        stringRequest.setTag("getOnlineQuestionData");
        // Add the request to the RequestQueue.
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /*  点赞和分享 */
    public static void likeOrShare(final String questionid, final String farmerid, final String code) {
        String getNewDealRecordsUrl = "https://www.mall.example/zl/ForWeiXinAppController/updateQuestionFavourOrsharenum.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.taskFinish("likeOrShare_success", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.taskError("likeOrShare_error", "网络请求失败，请稍后重试");
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // questionid and code are always sent, and farmerid only when non-empty.
                map.put("zlQuestionAndFarmerInfoDTO.questionid", questionid);
                if (!"".equals(farmerid)) {
                    map.put("zlQuestionAndFarmerInfoDTO.farmerid", farmerid);
                }

                map.put("code", code);

                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        stringRequest.setTag("likeOrShare");
        // Add the request to the RequestQueue.
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /*  获取问题类型列表 */
    public static void getQuestionTypeListData(final String flag) {
        // There is no getParams override, so this POST carries no form fields.
        String getNewDealRecordsUrl = "https://www.mall.example/zl/ForWeiXinAppController/getQuestionTypeList.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // flag prefixes the result key so that several callers can tell their
                        // replies apart. Flag "a" gives "agetQuestionTypeListData_success", and a
                        // null flag gives "nullgetQuestionTypeListData_success".
                        listener.taskFinish(flag + "getQuestionTypeListData_success", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.taskError(flag + "getQuestionTypeListData_error", "网络请求失败，请稍后重试");
                    }
                }
        ) {
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        // The tag carries the same prefix, so a cancel by tag reaches only the request with that
        // flag.
        stringRequest.setTag(flag + "getQuestionTypeListData");
        // Add the request to the RequestQueue.
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /* 获取我的信息 */
    public static void getMyFragmentNewData(final String farmerid) {
        String getNewDealRecordsUrl = "https://www.mall.example/zl/ForWeiXinAppController/getFarmerInfoFormy.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.taskFinish("getMyFragmentNewData_success", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.taskError("getMyFragmentNewData_error", "网络请求失败，请稍后重试");
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // farmerid is sent as given, with no empty or null check.
                map.put("zlFarmerInfo.farmerid", farmerid);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        stringRequest.setTag("getMyFragmentNewData");
        // Add the request to the RequestQueue.
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /* 获取我的会员列表 */
    public static void getMyMemberData(final String commissionerid, final int PageIndex, final int PageSize) {
        String getNewDealRecordsUrl = "https://www.mall.example/zl/ForWeiXinAppController/queryZlMemberPageListMatchField.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.taskFinish("getMyMemberData_success", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.taskError("getMyMemberData_error", "网络请求失败，请稍后重试");
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Paging values are sent as decimal strings, next to the commissioner id.
                map.put("zlMember.commissionerid", commissionerid);
                map.put("processor.PageIndex", "" + PageIndex);
                map.put("processor.PageSize", "" + PageSize);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        stringRequest.setTag("getMyMemberData");
        // Add the request to the RequestQueue.
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /*  更新我的银行卡信息 */
    public static void saveBankData(final String account, final String bank, final String bankcode, final String bankcard, final String bankcity, final String bankprovince, final String farmerid) {
        String getNewDealRecordsUrl = "https://www.mall.example/zl/ForWeiXinAppController/saveUpdateZlFarmersAgreementById.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.taskFinish("saveBankData_success", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.taskError("saveBankData_error", "网络请求失败，请稍后重试");
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                        // Every bank field is sent as given. Unlike updateMyData, there is no
                        // empty-string filtering here, so blanks go out as blanks.
                        map.put("zlFarmerInfo.account", account);
                        map.put("zlFarmerInfo.bank", bank);
                        map.put("zlFarmerInfo.bankcode", bankcode);
                        map.put("zlFarmerInfo.bankcard", bankcard);
                        map.put("zlFarmerInfo.bankcity", bankcity);
                        map.put("zlFarmerInfo.bankprovince", bankprovince);

                map.put("zlFarmerInfo.farmerid", farmerid);

                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        stringRequest.setTag("saveBankData");
        // Add the request to the RequestQueue.
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /*  更新我的个人信息 */
    public static void updateMyData(final String farmername, final String farmertype, final String tel, final String province, final String city,
                                    final String district, final String address, final String cardid, final String cardimg1, final String cardimg2
            , final String completestatus, final String farmerid, final String headimg, final String town, final String townvalue, final String village, final String villagevalue, final String cultivated) {
        String getNewDealRecordsUrl = "https://www.mall.example/zl/ForWeiXinAppController/saveFarmerInfor.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.taskFinish("updateMyData_success", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.taskError("updateMyData_error", "网络请求失败，请稍后重试");
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Empty fields are left out, so only the filled-in ones reach the server. A null
                // still passes this check and goes into the map.
                if (!"".equals(farmername)) {
                    map.put("zlFarmerInfo.farmername", farmername);
                }
                if (!"".equals(farmertype)) {
                    map.put("zlFarmerInfo.farmertype", farmertype);
                }
                if (!"".equals(tel)) {
                    map.put("zlFarmerInfo.tel", tel);
                }
                if (!"".equals(province)) {
                    map.put("zlFarmerInfo.province", province);
                }
                if (!"".equals(city)) {
                    map.put("zlFarmerInfo.city", city);
                }
                if (!"".equals(district)) {
                    map.put("zlFarmerInfo.district", district);
                }
                if (!"".equals(address)) {
                    map.put("zlFarmerInfo.address", address);
                }
                if (!"".equals(cardid)) {
                    map.put("zlFarmerInfo.cardid", cardid);
                }
                if (!"".equals(cardimg1)) {
                    map.put("zlFarmerInfo.cardimg1", cardimg1);
                }
                if (!"".equals(cardimg2)) {
                    map.put("zlFarmerInfo.cardimg2", cardimg2);
                }
                if (!"".equals(completestatus)) {
                    map.put("zlFarmerInfo.completestatus", completestatus);
                }
                if (!"".equals(farmerid)) {
                    map.put("zlFarmerInfo.farmerid", farmerid);
                }
                if (!"".equals(headimg)) {
                    map.put("zlFarmerInfo.headimg", headimg);
                }
                // Only town and village are checked for null. The name is sent together with its
                // code, and townvalue and villagevalue are not checked themselves.
                if (town != null) {
                    if (!"".equals(town)) {
                        map.put("zlFarmerInfo.town", town);
                        map.put("zlFarmerInfo.townname", townvalue);
                    }
                }
                if (village != null) {
                    if (!"".equals(village)) {
                        map.put("zlFarmerInfo.village", village);
                        map.put("zlFarmerInfo.villagename", villagevalue);
                    }
                }
                if (!"".equals(cultivated)) {
                    map.put("zlFarmerInfo.cultivated", cultivated);
                }
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        stringRequest.setTag("updateMyData");
        // Add the request to the RequestQueue.
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /* 获取我卖出的单 */
    public static void getSellFoodListData(final String farmerid, final int PageIndex, final int PageSize) {
        String getNewDealRecordsUrl = "https://www.mall.example/zl/ForWeiXinAppController/getZlFarmerOrderByfarmerid.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.taskFinish("getSellFoodListData_success", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.taskError("getSellFoodListData_error", "网络请求失败，请稍后重试");
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // farmerid goes under a bare key with no object prefix, unlike most other calls
                // here.
                map.put("farmerid", farmerid);

                map.put("processor.PageIndex", "" + PageIndex);
                map.put("processor.PageSize", "" + PageSize);

                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        stringRequest.setTag("getSellFoodListData");
        // Add the request to the RequestQueue.
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /* 获取我的贷款 */
    public static void getLoanistData(final String farmerid, final int PageIndex, final int PageSize) {
        String getNewDealRecordsUrl = "https://www.mall.example/zl/ForWeiXinAppController/queryZlFarmerLoanPageList.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.taskFinish("getLoanistData_success", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.taskError("getLoanistData_error", "网络请求失败，请稍后重试");
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The farmer id is sent as the loan's userid.
                map.put("zlFarmerLoan.userid", farmerid);

                map.put("processor.PageIndex", "" + PageIndex);
                map.put("processor.PageSize", "" + PageSize);

                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        stringRequest.setTag("getLoanistData");
        // Add the request to the RequestQueue.
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /* 按订单号获取我卖出的单 */
    public static void getSellFoodSuccessData(final String orderid) {
        String getNewDealRecordsUrl = "https://www.mall.example/zl/ForWeiXinAppController/getZlFarmerOrderById.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getNewDealRecordsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.taskFinish("getSellFoodSuccessData_success", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.taskError("getSellFoodSuccessData_error", "网络请求失败，请稍后重试");
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // A single order is fetched by id, with no paging fields.
                map.put("orderid", orderid);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        stringRequest.setTag("getSellFoodSuccessData");
        // Add the request to the RequestQueue.
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    // ---- part 7 ----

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

    // ---- part 8 ----

    /**
     * Posts the phone number, verification code and key. flag is not sent to the server. It only
     * prefixes the result keys and the tag, so several screens can run this call at once and tell
     * their results apart.
     */
    public void newLogin2(final String phoneNumber, final String verificationCode, final String key, final String flag) {

        String loginUrl = "https://www.mall-api.example/zl/ForWeiXinAppController/registrationPhoneMessagenewtwo.json";

        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, loginUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish(flag + "newLogin_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError is dropped here and in every other method. Listeners cannot tell
                // a timeout from a server error; the second argument is always a fixed string.
                listener.taskError(flag + "newLogin_error", "newLogin_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it encodes the body, so it uses the values captured
                // when the method was called. Being a HashMap, the field order in the body is
                // unspecified.
                Map<String, String> params = new HashMap<>();
                params.put("phoneNumber", phoneNumber);
                params.put("verificationCode", verificationCode);
                params.put("key",key);
                return params;
            }
        };

        // Every request here uses this policy: overtime per attempt, one retry, backoff multiplier
        // 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        // To cancel this request with cancelAll, pass the same flag-prefixed tag; the bare name
        // will not match.
        stringRequest.setTag(flag + "newLogin");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /**
     * Uses the same flag scheme as newLogin2 for result keys and tag.
     */
    public void accountPassWordLogin(final String phoneNumber, final String password, final String flag) {

        String loginUrl = "https://www.mall-api.example/zl/ForWeiXinAppController/loginAPP.json";

        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, loginUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish(flag + "accountPassWordLogin_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError(flag + "accountPassWordLogin_error", "accountPassWordLogin_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The phone number is sent as logaccount here, whereas the other calls send it as
                // tel.
                params.put("zlFarmerInfo.logaccount", phoneNumber);
                params.put("zlFarmerInfo.password", password);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag(flag + "accountPassWordLogin");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }


    /**
     * Takes no flag, so every caller shares the same result keys. Two screens resetting at once
     * cannot tell whose result arrived.
     */
    public void resetPassWord(String phoneNumber, String password) {

        String loginUrl = "https://www.mall-api.example/zl/ForWeiXinAppController/FindPasswordAPP.json";

        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, loginUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("resetPassWord_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("resetPassWord_error", "resetPassWord_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("zlFarmerInfo.tel", phoneNumber);
                params.put("zlFarmerInfo.password", password);

                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        // This is a fixed tag, so cancelling it cancels every pending reset request.
        stringRequest.setTag("resetPassWord");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /**
     * Same shape as resetPassWord but a different endpoint, with one extra field that is always
     * sent.
     */
    public void setPassWord(String phoneNumber, String password) {

        String loginUrl = "https://www.mall-api.example/zl/ForWeiXinAppController/saveAddZlBTraderUser.json";


        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, loginUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("setPassWord_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("setPassWord_error", "setPassWord_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("zlFarmerInfo.tel", phoneNumber);
                params.put("zlFarmerInfo.password", password);
                params.put("zlFarmerInfo.datasource", "1");

                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag("setPassWord");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }


    /**
     * 获取田间管理标题
     */
    public void getFieldManagementTitles(final String client, final String PageIndex, final String PageSize) {

        // Takes no flag; all callers share the getFieldManagementTitles result keys.
        String url = "https://www.mall-api.example/zl/ForWeiXinAppController/getFieldManagementCategoryList.json";

        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getFieldManagementTitles_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getFieldManagementTitles_error", "getFieldManagementTitles_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("zlBNewsCategory.client", client);
                params.put("processor.PageIndex", PageIndex);
                params.put("processor.PageSize", PageSize);


                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag("getFieldManagementTitles");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }


    /**
     * 获取田间管理新闻列表
     */
    public void getFieldManagementNewLists(final String categoryid, final String graintype, final String PageIndex, final String PageSize, final String flag) {

        // flag prefixes keys and tag, so several category lists can load side by side.
        String url = "https://www.mall-api.example/zl/ForWeiXinAppController/getFieldManagementNewsList.json";

        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish(flag + "getFieldManagementNewLists_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError(flag + "getFieldManagementNewLists_error", "getFieldManagementNewLists_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("zlBNews.categoryid", categoryid);
                params.put("zlBNews.graintype", graintype);

                params.put("processor.PageIndex", PageIndex);
                params.put("processor.PageSize", PageSize);

                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag(flag + "getFieldManagementNewLists");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /**
     * 获取问题的回答列表
     */
    public void getAnswersList(final String questionid, final String PageIndex, final String PageSize) {

        String url = "https://www.mall-api.example/zl/ForWeiXinAppController/loadZlBFarmerQuestion.json";

        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getAnswersList_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getAnswersList_error", "getAnswersList_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("zlQuestionAndFarmerInfoDTO.questionid", questionid);

                params.put("processor.PageIndex", PageIndex);
                params.put("processor.PageSize", PageSize);

                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag("getAnswersList");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /**
     * 回答问题
     */
    public void questionAnswering(final String answermome, final String farmerid, final String questionid, final String bereplayuserid) {

        String url = "https://www.mall-api.example/zl/ForWeiXinAppController/saveZlBFarmerAnswerForAPP.json";

        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("questionAnswering_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("questionAnswering_error", "questionAnswering_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("zlQuestionAndFarmerInfoDTO.answermome", answermome);
                params.put("zlQuestionAndFarmerInfoDTO.farmerid", farmerid);

                params.put("zlQuestionAndFarmerInfoDTO.questionid", questionid);
                params.put("zlQuestionAndFarmerInfoDTO.bereplayuserid", bereplayuserid);



                return params;
            }
        };

        // A POST that times out is sent again by the retry. If the server handled the first
        // attempt, the answer can be saved twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag("questionAnswering");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /**
     * Posts a question with either images or a video. type selects the mode, and the result keys
     * are fixed.
     */
    public static void releaseAskingQuestions(final String category, final String questionmemo, final List<String> imageList, final String userId, final String forwardprofessorid, final int type, final String photo, final String video) {
        String url = "https://www.mall-api.example/zl/ForWeiXinAppController/addFarmerQuestion.json";

        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("releaseAskingQuestions_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("releaseAskingQuestions_error", "releaseAskingQuestions_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("farmerQuestionInfoDTO.category", category);
                map.put("farmerQuestionInfoDTO.questionmemo", questionmemo);
                map.put("userid", userId);
                //1图片 2视频
                map.put("farmerQuestionInfoDTO.videoorimg", (type + 1) + "");

                // type is expected to be 0 for images or 1 for video. videoorimg is sent as type +
                // 1, so 0 sends "1" and 1 sends "2". Any other type still sends type + 1 but
                // attaches no media.
                if (type == 0) {//图片
                    // A null or empty list sends no piclist entries at all. Otherwise the entries
                    // are indexed from 0 in list order, e.g. three images give piclist[0] to
                    // piclist[2].
                    if (imageList != null && imageList.size() > 0) {
                        for (int i = 0; i < imageList.size(); i++) {
                            map.put("farmerQuestionInfoDTO.piclist[" + i + "]", imageList.get(i));
                        }
                    }
                } else if (type == 1) {//视频
                    // In video mode, photo fills slot piclist[0], the video goes in its own field,
                    // and imageList is ignored.
                    map.put("farmerQuestionInfoDTO.piclist[0]", photo);
                    map.put("farmerQuestionInfoDTO.videobase64code", video);
                }

                //如果有专家id添加专家id
                if (!"".equals(forwardprofessorid)) {
                    // Only an empty string leaves this key out; a null id passes the check and is
                    // put with a null value.
                    map.put("farmerQuestionInfoDTO.forwardprofessorid", forwardprofessorid);
                }
                return map;
            }
        };

        // The retry can resend this POST, including any media, after a timeout, so one question
        // may be stored twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag("releaseAskingQuestions");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //验证码登录
    public static void verificationCodeLogin(final String tel) {
        // Sends only the phone number; no code or password goes with this request.
        String url = "https://www.mall-api.example/zl/ForWeiXinAppController/loginAppByTelverificationCode.json";

        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("verificationCodeLogin_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("verificationCodeLogin_error", "verificationCodeLogin_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("zlFarmerInfo.tel", tel);

                return map;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag("verificationCodeLogin");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //获取未使用记录
    public static void getUnunseListData(final String farmerid, final int status, final int PageIndex, final int PageSize) {
        // 服务器地址
        String getNewDealRecordsUrl = "https://www.mall-api.example/op/ForAppController/queryOperateActiveListByFarmerId.json";

        // getUseRecordListData and getExpiredListData post to this same endpoint with the same
        // fields. The caller's status selects which records come back. Only the result keys and
        // tags differ, so the three lists can load at once without their results mixing.
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The result keys spell getUnuseListData, which differs from the method name;
                // listeners must match this spelling.
                listener.taskFinish("getUnuseListData_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This method and the other two record queries pass user-facing text as the error
                // message, where the other methods pass the key again.
                listener.taskError("getUnuseListData_error", "网络请求失败，请稍后重试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("operateActiveDetail.farmerid", farmerid);
                params.put("operateActiveDetail.status", status + "");
                // The int arguments are sent as decimal strings, e.g. page 2 becomes "2".
                params.put("processor.PageIndex", PageIndex + "");
                params.put("processor.PageSize", PageSize + "");

                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag("getUnuseListData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //获取已使用记录
    public static void getUseRecordListData(final String farmerid, final int status, final int PageIndex, final int PageSize) {
        // 服务器地址
        String getNewDealRecordsUrl = "https://www.mall-api.example/op/ForAppController/queryOperateActiveListByFarmerId.json";

        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getUseRecordListData_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getUseRecordListData_error", "网络请求失败，请稍后重试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("operateActiveDetail.farmerid", farmerid);
                params.put("operateActiveDetail.status", status + "");
                params.put("processor.PageIndex", PageIndex + "");
                params.put("processor.PageSize", PageSize + "");

                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag("getUseRecordListData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    //获取已过期记录
    public static void getExpiredListData(final String farmerid, final int status, final int PageIndex, final int PageSize) {
        // 服务器地址
        String getNewDealRecordsUrl = "https://www.mall-api.example/op/ForAppController/queryOperateActiveListByFarmerId.json";

        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getExpiredListData_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getExpiredListData_error", "网络请求失败，请稍后重试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("operateActiveDetail.farmerid", farmerid);
                params.put("operateActiveDetail.status", status + "");
                params.put("processor.PageIndex", PageIndex + "");
                params.put("processor.PageSize", PageSize + "");

                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag("getExpiredListData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /**
     * 随机获取在线推荐
     *
     * @param pageIndex  页数
     * @param pageSize   数量
     */
    public static void getOnlineProfessor(final int pageIndex, final int pageSize) {
        String getFoodColumnUrl = "https://www.mall-api.example/zl/ForWeiXinAppController/queryZlProfessorInfoListRand.json";

        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getOnlineProfessor_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getOnlineProfessor_error", "getOnlineProfessor_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The professor queries use lower-case pageIndex and pageSize keys, unlike the
                // field management, answer and record queries. The key case must match what each
                // endpoint reads.
                params.put("processor.pageIndex", pageIndex + "");
                params.put("processor.pageSize", pageSize + "");
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag("getOnlineProfessor");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /**
     * 获取专家列表
     *
     * @param pageIndex  页数
     * @param pageSize   数量
     * @param search     搜索词汇
     */
    public static void getProfessorInfoList(final int pageIndex, final int pageSize, final String search) {
        String getFoodColumnUrl = "https://www.mall-api.example/zl/ForWeiXinAppController/queryZlProfessorInfoList.json";

        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getProfessorInfoList_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getProfessorInfoList_error", "getProfessorInfoList_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("processor.pageIndex", pageIndex + "");
                params.put("processor.pageSize", pageSize + "");
                // The search text is sent as given; the method does no trimming or empty check.
                params.put("zlProfessorInfo.professorname", search);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag("getProfessorInfoList");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /**
     * 获取专家服务信息
     *
     * @param professorid 专家id
     * @param userid      用户id
     */
    public static void getProfessorEntity(final String professorid, final String userid) {
        String getFoodColumnUrl = "https://www.mall-api.example/zl/ForWeiXinAppController/loadZlProfessorEntity.json";

        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getProfessorEntity_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getProfessorEntity_error", "getProfessorEntity_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Both ids are sent as given; userid goes as a top-level field, not under
                // zlProfessorInfo.
                params.put("zlProfessorInfo.professorid", professorid);
                params.put("userid", userid);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1f));
        stringRequest.setTag("getProfessorEntity");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    // ---- part 9 ----

    /**
     * Posts a praise for a professor. Results are keyed "postPraiseForProfessor_success" and
     * "postPraiseForProfessor_error". Every method below follows this pattern with its own name as
     * the prefix, and listeners match on that exact text.
     */
    public static void postPraiseForProfessor(final String professorid, final String userid) {
        String getFoodColumnUrl = "https://www.mall.example/app/ForWeiXinAppController/addPraiseForProfessor.json";
        // Method code 1 is Volley's POST, so the map from getParams is sent as a form-encoded body
        // rather than in the URL.
        StringRequest stringRequest = new StringRequest(
                1, getFoodColumnUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The raw response text is passed on unparsed; decoding is left to the listener.
                listener.taskFinish("postPraiseForProfessor" + "_success", response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Both arguments are the same key string and the VolleyError is dropped, so
                // listeners cannot tell a timeout from a server failure.
                listener.taskError("postPraiseForProfessor" + "_error", "postPraiseForProfessor" + "_error");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Values come from the captured final arguments, and none is checked for null
                // before being put in the map. Keys must match the server's field names exactly,
                // including the dotted prefix.
                Map<String, String> map = new HashMap<String, String>();
                map.put("zlProfessorInfo.professorid", professorid);
                map.put("userid", userid);
                return map;
            }
        };
        // The policy and tag are set before the request is queued, because once it is added a
        // network thread may start sending it.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag equals the method name, so cancelling this tag on the queue stops every pending
        // request of this kind at once, not just the latest one.
        stringRequest.setTag("postPraiseForProfessor");
        // Sending is asynchronous; this method returns before any callback runs.
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }
    /**
     * Pages the questions forwarded to a professor. userId is sent under the farmerid key.
     */
    public static void getProfessorQuestionList(final String professorid, final String userId, final int pageIndex, final int pageSize) {
        String getFoodColumnUrl = "https://www.mall.example/app/ForWeiXinAppController/queryZlBFarmerQuestionListForAPP.json";
        StringRequest stringRequest = new StringRequest(
                1, getFoodColumnUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                listener.taskFinish("getProfessorQuestionList" + "_success", response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getProfessorQuestionList" + "_error", "getProfessorQuestionList" + "_error");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("zlQuestionAndFarmerInfoDTO.forwardprofessorid", professorid);
                // Ints are sent as decimal text, e.g. pageIndex 3 becomes "3".
                map.put("processor.pageIndex",pageIndex+"");
                map.put("processor.pageSize",pageSize+"");
                map.put("zlQuestionAndFarmerInfoDTO.farmerid",userId);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getProfessorQuestionList");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }
    /**
     * Loads one alliance's person data by its id.
     */
    public static void getAlliancePersonById(final String allianceid) {
        String getFoodColumnUrl = "https://www.mall.example/app/AppAllianceAndFarmerInfoController/loadAlliancePersonById.json";
        StringRequest stringRequest = new StringRequest(
                1, getFoodColumnUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                listener.taskFinish("getAlliancePersonById" + "_success", response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getAlliancePersonById" + "_error", "getAlliancePersonById" + "_error");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("allianceGroupBuyingDTO.allianceid", allianceid);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getAlliancePersonById");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /**
     * The three league-list methods differ only in URL and key prefix. pageIndex is converted from
     * an int, while pageSize arrives as text and is sent unchanged. Callers must therefore pass a
     * numeric string such as "10".
     */
    public static void getMingXingLeagueListData(final int pageIndex, final String pageSize) {
        String getFoodColumnUrl = "https://www.mall.example/app/AppAllianceAndFarmerInfoController/queryAllianceInfoStartAllianceListBox.json";
        StringRequest stringRequest = new StringRequest(
                1, getFoodColumnUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getMingXingLeagueListData" + "_success", response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getMingXingLeagueListData" + "_error", "getMingXingLeagueListData" + "_error");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("processor.pageIndex", pageIndex + "");
                map.put("processor.pageSize", pageSize);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getMingXingLeagueListData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

    }

    /**
     * Same request shape as getMingXingLeagueListData, sent to the active-list endpoint.
     */
    public static void getHuoYueLeagueListData(final int pageIndex, final String pageSize) {
        String getFoodColumnUrl = "https://www.mall.example/app/AppAllianceAndFarmerInfoController/queryAllianceInfoActiveListBox.json";
        StringRequest stringRequest = new StringRequest(
                1, getFoodColumnUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getHuoYueLeagueListData" + "_success", response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getHuoYueLeagueListData" + "_error", "getHuoYueLeagueListData" + "_error");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("processor.pageIndex", pageIndex + "");
                map.put("processor.pageSize", pageSize);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getHuoYueLeagueListData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

    }

    /**
     * Same request shape as getMingXingLeagueListData, sent to the newly-joined list endpoint.
     */
    public static void getZuiXinLeagueListData(final int pageIndex, final String pageSize) {
        String getFoodColumnUrl = "https://www.mall.example/app/AppAllianceAndFarmerInfoController/queryAllianceInfoNewJoinListBox.json";
        StringRequest stringRequest = new StringRequest(
                1, getFoodColumnUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getZuiXinLeagueListData" + "_success", response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getZuiXinLeagueListData" + "_error", "getZuiXinLeagueListData" + "_error");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("processor.pageIndex", pageIndex + "");
                map.put("processor.pageSize", pageSize);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getZuiXinLeagueListData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }


    /**
     * Loads the alliance home page data for one farmer.
     */
    public static void getLeagueHomeData(final String farmerid) {
        String getFoodColumnUrl = "https://www.mall.example/app/AppAllianceAndFarmerInfoController/queryAllianceInfoHomePageData.json";
        StringRequest stringRequest = new StringRequest(
                1, getFoodColumnUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                listener.taskFinish("getLeagueHomeData" + "_success", response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getLeagueHomeData" + "_error", "getLeagueHomeData" + "_error");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("allianceGroupBuyingDTO.farmerid", farmerid);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getLeagueHomeData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /**
     * Loads the child entries under parentCode. Unlike the other methods, the success key carries
     * type, e.g. type 2 gives "getTownOrVillageData_success2". Two lookups can therefore run at
     * once and still be told apart on success.
     */
    public static void getTownOrVillageData(final int type, final String parentCode) {
        String getFoodColumnUrl = "https://www.mall.example/app/ForWeiXinAppController/getCodeListByKindParentCode.json";
        StringRequest stringRequest = new StringRequest(
                1, getFoodColumnUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // the type is appended so callers can tell town and village results apart
                listener.taskFinish("getTownOrVillageData" + "_success" + type, response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The error key carries no type, so when both lookups are outstanding a failure
                // cannot be matched to either one.
                listener.taskError("getTownOrVillageData" + "_error", "getTownOrVillageData" + "_error");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // Any type other than 1 or 2 leaves kindCode out entirely and sends only
                // parentCode.
                if (type == 1) {
                    map.put("kindCode", "CHINA_ADMIN_VILAGE");
                } else if (type == 2) {
                    map.put("kindCode", "CHINA_ADMIN_HAMLET");
                }
                map.put("parentCode", parentCode);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getTownOrVillageData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /**
     * Posts a province code to the town list endpoint.
     */
    public static void getVillageListData(final String provincecode) {
        String getFoodColumnUrl = "https://www.mall.example/app/AppAllianceAndFarmerInfoController/getTownListByProvinceCode.json";
        StringRequest stringRequest = new StringRequest(
                1, getFoodColumnUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                listener.taskFinish("getVillageListData" + "_success", response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getVillageListData" + "_error", "getVillageListData" + "_error");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("allianceGroupBuyingDTO.provincecode", provincecode);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getVillageListData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /**
     * Pages alliances filtered by codevalue. As with the league lists, pageSize is sent as the
     * given text, and only pageIndex is converted.
     */
    public static void getLeagueListDataByCode(final int pageIndex, final String pageSize, final String codevalue) {
        String getFoodColumnUrl = "https://www.mall.example/app/AppAllianceAndFarmerInfoController/getAllianceListByParentCodeValue.json";

        StringRequest stringRequest = new StringRequest(
                1, getFoodColumnUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getLeagueListDataByCode" + "_success", response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getLeagueListDataByCode" + "_error", "getLeagueListDataByCode" + "_error");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("allianceGroupBuyingDTO.codevalue", codevalue);
                map.put("processor.pageIndex", pageIndex + "");
                map.put("processor.pageSize", pageSize);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getLeagueListDataByCode");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

    }

    /**
     * Loads an alliance notice for the given alliance and farmer; both ids are sent.
     */
    public static void getLeagueAnnouncementData(final String allianceid, final String farmerid) {
        String getFoodColumnUrl = "https://www.mall.example/app/AppAllianceAndFarmerInfoController/loadAllianceNoticeById.json";
        StringRequest stringRequest = new StringRequest(
                1, getFoodColumnUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getLeagueAnnouncementData" + "_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getLeagueAnnouncementData" + "_error", "getLeagueAnnouncementData" + "_error");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("allianceGroupBuyingDTO.allianceid", allianceid);
                map.put("allianceGroupBuyingDTO.farmerid", farmerid);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getLeagueAnnouncementData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /**
     * Both paging values are ints here and are converted to text. This differs from the
     * league-list methods, which take pageSize as a String.
     */
    public static void getLeagueAnnouncementListData(final int pageIndex, final int pageSize, final String allianceid) {
        String getFoodColumnUrl = "https://www.mall.example/app/AppAllianceAndFarmerInfoController/queryAllianceNoticeMore.json";
        StringRequest stringRequest = new StringRequest(
                1, getFoodColumnUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                listener.taskFinish("getLeagueAnnouncementListData" + "_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getLeagueAnnouncementListData" + "_error", "getLeagueAnnouncementListData" + "_error");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("processor.pageIndex", pageIndex + "");
                map.put("processor.pageSize", pageSize + "");
                map.put("allianceGroupBuyingDTO.allianceid", allianceid);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getLeagueAnnouncementListData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }


    /**
     * Pages the group-buying entries of one alliance. This method and getLeagueGroupDoneData send
     * identical fields, so only the URL decides which set comes back.
     */
    public static void getLeagueGroupDoingData(final int pageIndex, final int pageSize, final String allianceid) {
        String getFoodColumnUrl = "https://www.mall.example/app/AppAllianceAndFarmerInfoController/queryAllianceBuyingInfoList.json";
        StringRequest stringRequest = new StringRequest(
                1, getFoodColumnUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getLeagueGroupDoingData" + "_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getLeagueGroupDoingData" + "_error", "getLeagueGroupDoingData" + "_error");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("processor.pageIndex", pageIndex + "");
                map.put("processor.pageSize", pageSize + "");
                map.put("allianceGroupBuyingDTO.allianceid", allianceid);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getLeagueGroupDoingData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }


    /**
     * Same fields as getLeagueGroupDoingData, posted to the group-buying info list endpoint.
     */
    public static void getLeagueGroupDoneData(final int pageIndex, final int pageSize, final String allianceid) {
        String getFoodColumnUrl = "https://www.mall.example/app/AppAllianceAndFarmerInfoController/queryAllianceGroupBuyingInfoList.json";
        StringRequest stringRequest = new StringRequest(
                1, getFoodColumnUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getLeagueGroupDoneData" + "_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getLeagueGroupDoneData" + "_error", "getLeagueGroupDoneData" + "_error");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("processor.pageIndex", pageIndex + "");
                map.put("processor.pageSize", pageSize + "");
                map.put("allianceGroupBuyingDTO.allianceid", allianceid);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getLeagueGroupDoneData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /**
     * Loads alliance info for a farmer, sent under the zlFarmerInfo prefix rather than
     * allianceGroupBuyingDTO.
     */
    public static void getAllianceInfobyFarmerid(final String farmerid) {
        String getFoodColumnUrl = "https://www.mall.example/app/ForWeiXinAppController/getAllianceInfobyFarmerid.json";
        StringRequest stringRequest = new StringRequest(
                1, getFoodColumnUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                listener.taskFinish("getAllianceInfobyFarmerid" + "_success", response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getAllianceInfobyFarmerid" + "_error", "getAllianceInfobyFarmerid" + "_error");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("zlFarmerInfo.farmerid", farmerid);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getAllianceInfobyFarmerid");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /**
     * Lists group buying for one farmer. No paging fields are sent, so whatever the server returns
     * arrives in one response.
     */
    public static void getGroupBuyingList(final String farmerid) {
        String getFoodColumnUrl = "https://www.mall.example/app/AppAllianceAndFarmerInfoController/queryAllianceAgriculturalGroupBuyingList.json";
        StringRequest stringRequest = new StringRequest(
                1, getFoodColumnUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                listener.taskFinish("getGroupBuyingList" + "_success", response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getGroupBuyingList" + "_error", "getGroupBuyingList" + "_error");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("allianceGroupBuyingDTO.farmerid", farmerid);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getGroupBuyingList");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    /**
     * Loads one group-buying item's details. Both the group id and the alliance id are sent.
     */
    public static void getGroupGoodDetailsData(final String groupid, final String allianceid) {
        String getFoodColumnUrl = "https://www.mall.example/app/AppAllianceAndFarmerInfoController/getGroupBuyingDetailInfoById.json";
        StringRequest stringRequest = new StringRequest(
                1, getFoodColumnUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                listener.taskFinish("getGroupGoodDetailsData" + "_success", response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getGroupGoodDetailsData" + "_error", "getGroupGoodDetailsData" + "_error");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("allianceGroupBuyingDTO.groupid", groupid);
                map.put("allianceGroupBuyingDTO.allianceid", allianceid);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getGroupGoodDetailsData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
    }

    // ---- part 10 ----

    // 获取启动页欢迎图
    public static void getAppWelcomeImg() {
        String getAppWelcomeImgUrl = "https://www.mall-service.example/zl/AppFarmerInfoController/loadZlAppAdpic.json";

        StringRequest getAppWelcomeImgReq = new StringRequest(Request.Method.POST, getAppWelcomeImgUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The success key is the only thing that tells the shared listener which call
                // finished. Renaming it changes what every receiver has to match on.
                listener.taskFinish("getAppWelcomeImg_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError is dropped and the key is passed as both arguments. Receivers
                // cannot tell a timeout from an HTTP error status or a connection failure.
                listener.taskError("getAppWelcomeImg_error", "getAppWelcomeImg_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // An empty map means Volley sends the POST with no form body.
                Map<String, String> map = new HashMap<String, String>();
                return map;
            }
        };
        // One retry means a POST that timed out is sent again with the same form body. The server
        // can receive the same call twice if the first attempt reached it. This matters most for
        // the commit, issue, delete and cancel calls below.
        getAppWelcomeImgReq.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        // The tag is the method name, so cancelAll with this string on the same queue drops every
        // pending request of this kind.
        getAppWelcomeImgReq.setTag("getAppWelcomeImg");
        // Queues the request and returns at once. The outcome arrives later through listener,
        // never as a return value.
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(getAppWelcomeImgReq);
    }

    //农特产商城系列
    // 获取团购线上商品详情
    public static void getGroupBuyingOnLineById(final String id, final String groupId) {
        String getGroupBuyingOnLineByIdUrl = "https://www.mall-service.example/zl/AppAllianceAndFarmerInfoController/getAllianceGroupBuyingOnLineById.json";

        StringRequest getGroupBuyingOnLineByIdReq = new StringRequest(Request.Method.POST, getGroupBuyingOnLineByIdUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getGroupBuyingOnLineById_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getGroupBuyingOnLineById_error", "getGroupBuyingOnLineById_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // getParams runs when the body is built, not when this method is called. It reads
                // the final arguments captured at call time.
                Map<String, String> map = new HashMap<String, String>();
                // Parameter values are URL-encoded by Volley when the body is built. A null
                // argument here, or in any method below, makes building the body fail, and the
                // call ends in the error callback instead of reaching the server. Callers must
                // pass an empty string rather than null.
                map.put("allianceGroupBuyingDTO.id", id);
                map.put("allianceGroupBuyingDTO.groupid", groupId);
                return map;
            }
        };
        getGroupBuyingOnLineByIdReq.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        getGroupBuyingOnLineByIdReq.setTag("getGroupBuyingOnLineById");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(getGroupBuyingOnLineByIdReq);
    }

    // 获取团购商品支付信息
    public static void getGroupBuyingPayFor(final String groupid, final String farmerid, final String allianceid,
                                            final String count, final String price, final String endtime, final String orderid) {
        String getGroupBuyingPayForUrl = "https://www.mall-service.example/zl/AppAllianceAndFarmerInfoController/getGroupBuyingPayForByGroupIdAndAllianceId.json";

        StringRequest getGroupBuyingPayForReq = new StringRequest(Request.Method.POST, getGroupBuyingPayForUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getGroupBuyingPayFor_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getGroupBuyingPayFor_error", "getGroupBuyingPayFor_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // The dotted keys are the form field names the server binds to, so they must match
                // exactly. Here the id arguments, count, price and endtime are all sent as the
                // strings given, with no formatting or range check.
                map.put("allianceGroupBuyingDTO.groupid", groupid);
                map.put("allianceGroupBuyingDTO.farmerid", farmerid);
                map.put("allianceGroupBuyingDTO.allianceid", allianceid);
                map.put("allianceGroupBuyingDTO.count", count);
                map.put("allianceGroupBuyingDTO.price", price);
                map.put("allianceGroupBuyingDTO.endtime", endtime);
                map.put("allianceGroupBuyingDTO.orderid", orderid);
                return map;
            }
        };
        getGroupBuyingPayForReq.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        getGroupBuyingPayForReq.setTag("getGroupBuyingPayFor");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(getGroupBuyingPayForReq);
    }

    // 一.获取修改盟公告对话框数据接口
    public static void getModifyLeagueAnnouncementData(final String allianceid) {
        String getModifyLeagueAnnouncementDataUrl = "https://www.mall-service.example/zl/AppAllianceAndFarmerInfoController/getMyAllianceInfoAndUpdate.json";

        StringRequest getModifyLeagueAnnouncementDataReq = new StringRequest(Request.Method.POST, getModifyLeagueAnnouncementDataUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getModifyLeagueAnnouncementData_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getModifyLeagueAnnouncementData_error", "getModifyLeagueAnnouncementData_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("allianceGroupBuyingDTO.allianceid", allianceid);
                return map;
            }
        };
        getModifyLeagueAnnouncementDataReq.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        getModifyLeagueAnnouncementDataReq.setTag("getModifyLeagueAnnouncementData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(getModifyLeagueAnnouncementDataReq);
    }

    // 二.修改联盟公告接口
    public static void commitModifyLeagueAnnouncementData(final String allianceid, final String allianceimg, final String content) {
        String commitModifyLeagueAnnouncementDataUrl = "https://www.mall-service.example/zl/AppAllianceAndFarmerInfoController/updateMyAllianceInfo.json";

        StringRequest commitModifyLeagueAnnouncementDataReq = new StringRequest(Request.Method.POST, commitModifyLeagueAnnouncementDataUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("commitModifyLeagueAnnouncementData_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("commitModifyLeagueAnnouncementData_error", "commitModifyLeagueAnnouncementData_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("allianceGroupBuyingDTO.allianceid", allianceid);
                map.put("allianceGroupBuyingDTO.allianceimg", allianceimg);
                map.put("allianceGroupBuyingDTO.content", content);
                return map;
            }
        };
        commitModifyLeagueAnnouncementDataReq.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        commitModifyLeagueAnnouncementDataReq.setTag("commitModifyLeagueAnnouncementData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(commitModifyLeagueAnnouncementDataReq);
    }

    // 三.农户/联盟发布联盟公告接口
    public static void issueLeagueAnnouncement(final String farmerid, final String allianceid, final String content) {
        String issueLeagueAnnouncementUrl = "https://www.mall-service.example/zl/AppAllianceAndFarmerInfoController/saveAllianceNoticeInfo.json";

        StringRequest issueLeagueAnnouncementReq = new StringRequest(Request.Method.POST, issueLeagueAnnouncementUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("issueLeagueAnnouncement_success", response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("issueLeagueAnnouncement_error", "issueLeagueAnnouncement_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("zlAllianceNotice.farmerid", farmerid);
                map.put("zlAllianceNotice.allianceid", allianceid);
                map.put("zlAllianceNotice.content", content);
                return map;
            }
        };
        issueLeagueAnnouncementReq.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        issueLeagueAnnouncementReq.setTag("issueLeagueAnnouncement");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(issueLeagueAnnouncementReq);
    }

    // 四.删除联盟公告
    public static void delLeagueAnnouncement(final String noticeid) {
        String delLeagueAnnouncementUrl = "https://www.mall-service.example/zl/AppAllianceAndFarmerInfoController/deleteZlAllianceNoticeById.json";

        StringRequest delLeagueAnnouncementReq = new StringRequest(Request.Method.POST, delLeagueAnnouncementUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("delLeagueAnnouncement_success", response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("delLeagueAnnouncement_error", "delLeagueAnnouncement_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("zlAllianceNotice.noticeid", noticeid);
                return map;
            }
        };
        delLeagueAnnouncementReq.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        delLeagueAnnouncementReq.setTag("delLeagueAnnouncement");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(delLeagueAnnouncementReq);
    }

    // 五.获取我的团购商品详情接口
    public static void getMyGroupBuyingGoodsDetail(final String orderid, final String groupid, final String allianceid) {
        String getMyGroupBuyingGoodsDetailUrl = "https://www.mall-service.example/zl/AppAllianceAndFarmerInfoController/getMyGroupBuyingGoodsDetail.json";

        StringRequest getMyGroupBuyingGoodsDetailReq = new StringRequest(Request.Method.POST, getMyGroupBuyingGoodsDetailUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getMyGroupBuyingGoodsDetail_success", response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getMyGroupBuyingGoodsDetail_error", "getMyGroupBuyingGoodsDetail_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("allianceGroupBuyingDTO.orderid", orderid);
                map.put("allianceGroupBuyingDTO.groupid", groupid);
                map.put("allianceGroupBuyingDTO.allianceid", allianceid);
                return map;
            }
        };
        getMyGroupBuyingGoodsDetailReq.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        getMyGroupBuyingGoodsDetailReq.setTag("getMyGroupBuyingGoodsDetail");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(getMyGroupBuyingGoodsDetailReq);
    }

    // 六.获取线上团购商品列表
    public static void getGroupBuyingOnLineList(final String pageIndex, final String pageSize) {
        String getGroupBuyingOnLineListUrl = "https://www.mall-service.example/zl/AppAllianceAndFarmerInfoController/queryOnLineAllianceGroupBuyingInfoList.json";

        StringRequest getGroupBuyingOnLineListReq = new StringRequest(Request.Method.POST, getGroupBuyingOnLineListUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getGroupBuyingOnLineList_success", response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getGroupBuyingOnLineList_error", "getGroupBuyingOnLineList_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // Paging values go out as given, with no conversion or bounds check in this class.
                map.put("processor.pageIndex", pageIndex);
                map.put("processor.pageSize", pageSize);
                return map;
            }
        };
        getGroupBuyingOnLineListReq.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        getGroupBuyingOnLineListReq.setTag("getGroupBuyingOnLineList");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(getGroupBuyingOnLineListReq);
    }

    // 七.获取某一商品类型下的团购商品接口
    public static void getGroupBuyingListByGoodType(final String pageIndex, final String pageSize, final String goodtype,
                                                    final String goodname, final String condition, final String pricestart,
                                                    final String priceend) {
        String getGroupBuyingListByGoodTypeUrl = "https://www.mall-service.example/zl/AppAllianceAndFarmerInfoController/queryAllianceGroupBuyingInfoListByGoodType.json";

        StringRequest getGroupBuyingListByGoodTypeReq = new StringRequest(Request.Method.POST, getGroupBuyingListByGoodTypeUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getGroupBuyingListByGoodType_success", response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getGroupBuyingListByGoodType_error", "getGroupBuyingListByGoodType_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("processor.pageIndex", pageIndex);
                map.put("processor.pageSize", pageSize);
                map.put("zlGroupBuying.goodtype", goodtype);
                map.put("zlGroupBuying.goodname", goodname);
                // These three keys carry no prefix, unlike the other fields in this request.
                // Unused filters must still be non-null strings, because every entry in the map is
                // encoded.
                map.put("condition", condition);
                map.put("pricestart", pricestart);
                map.put("priceend", priceend);
                return map;
            }
        };
        getGroupBuyingListByGoodTypeReq.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        getGroupBuyingListByGoodTypeReq.setTag("getGroupBuyingListByGoodType");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(getGroupBuyingListByGoodTypeReq);
    }

    // 八.获取我的团购商品列表接口
    public static void getMyGroupBuyingGoodsList(final String pageIndex, final String pageSize, final String farmerid) {
        String getMyGroupBuyingGoodsListUrl = "https://www.mall-service.example/zl/AppAllianceAndFarmerInfoController/getGroupBuyingMyGroupBuyingGoodsList.json";

        StringRequest getMyGroupBuyingGoodsListReq = new StringRequest(Request.Method.POST, getMyGroupBuyingGoodsListUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getMyGroupBuyingGoodsList_success", response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getMyGroupBuyingGoodsList_error", "getMyGroupBuyingGoodsList_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("processor.pageIndex", pageIndex);
                map.put("processor.pageSize", pageSize);
                map.put("allianceGroupBuyingDTO.farmerid", farmerid);
                return map;
            }
        };
        getMyGroupBuyingGoodsListReq.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        getMyGroupBuyingGoodsListReq.setTag("getMyGroupBuyingGoodsList");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(getMyGroupBuyingGoodsListReq);
    }

    // 九.删除我的团购订单接口
    public static void deleteGroupBuyingById(final String orderId) {
        String deleteGroupBuyingByIdUrl = "https://www.mall-service.example/zl/AppAllianceAndFarmerInfoController/deleteZlAllianceGroupBuyingById.json";

        StringRequest deleteGroupBuyingByIdReq = new StringRequest(Request.Method.POST, deleteGroupBuyingByIdUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("deleteGroupBuyingById_success", response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("deleteGroupBuyingById_error", "deleteGroupBuyingById_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // Delete and cancel send the same single field; only the URL differs. Swapping the
                // two URLs would silently swap the server-side action.
                map.put("zlGroupBuyingOrder.orderid", orderId);
                return map;
            }
        };
        deleteGroupBuyingByIdReq.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        deleteGroupBuyingByIdReq.setTag("deleteGroupBuyingById");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(deleteGroupBuyingByIdReq);
    }

    // 十.取消我的团购订单
    public static void cancelGroupBuyingById(final String orderId) {
        // This endpoint updates the order status keyed by orderid. This method supplies no target
        // status, so the server decides what the cancelled state is.
        String cancelGroupBuyingByIdUrl = "https://www.mall-service.example/zl/AppAllianceAndFarmerInfoController/updateOrderStatusByOrderId.json";

        StringRequest cancelGroupBuyingByIdReq = new StringRequest(Request.Method.POST, cancelGroupBuyingByIdUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("cancelGroupBuyingById_success", response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("cancelGroupBuyingById_error", "cancelGroupBuyingById_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("zlGroupBuyingOrder.orderid", orderId);
                return map;
            }
        };
        cancelGroupBuyingByIdReq.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        cancelGroupBuyingByIdReq.setTag("cancelGroupBuyingById");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(cancelGroupBuyingByIdReq);
    }

    // 十一.按流水号更新订单的支付状态
    public static void getQRcodePayData(final String farmerid, final String serial, final String type) {
        // This endpoint sits under the agent path rather than the zl path used by the other calls
        // here. It updates payment state by serial even though the method name says "get".
        String getQRcodePayDataUrl = "https://www.mall-service.example/agent/AppZlGoodtypeController/updateShoporderBySerial.json";

        StringRequest getQRcodePayDataReq = new StringRequest(Request.Method.POST, getQRcodePayDataUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getQRcodePayData_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getQRcodePayData_error", "getQRcodePayData_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("farmerid", farmerid);
                map.put("serial", serial);
                // Maps type to typeval. Only the exact string "agentproduct" gives "1". Any other
                // value, including null or a different case such as "AgentProduct", gives "2".
                // Because of this mapping, a null type does not break body encoding.
                map.put("typeval", type != null && "agentproduct".equals(type) ? "1" : "2");
                return map;
            }
        };
        getQRcodePayDataReq.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        getQRcodePayDataReq.setTag("getQRcodePayData");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(getQRcodePayDataReq);
    }

    // 十二.商品评论
    public static void getGroupGoodsEvaluation(final String content, final String imgone, final String imgtwo,
                                               final String goodsid, final String userid, final String title, final String orderid) {
        String getGroupGoodsEvaluationUrl = "https://www.mall-service.example/zlmall/AppZlGoodInfoController/saveAddZlMallComment.json";

        StringRequest getGroupGoodsEvaluationReq = new StringRequest(Request.Method.POST, getGroupGoodsEvaluationUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Unlike the other calls, this one inspects the body before notifying.
                OpFlagGsonBean opFlagGsonBean = getGsonInstance().fromJson(response, OpFlagGsonBean.class);
                // When opflag is false, neither taskFinish nor taskError is called, so the caller
                // gets no callback for a rejected comment. On success the raw response string is
                // forwarded, not the parsed bean.
                if (opFlagGsonBean.isOpflag()) {
                    listener.taskFinish("getGroupGoodsEvaluation_success", response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getGroupGoodsEvaluation_error", "getGroupGoodsEvaluation_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("zlMallComment.content", content);
                map.put("zlMallComment.imgone", imgone);
                map.put("zlMallComment.imgtwo", imgtwo);
                map.put("zlMallComment.goodsid", goodsid);
                map.put("zlMallComment.userid", userid);
                map.put("zlMallComment.title", title);
                // The orderid argument is sent under the key "ordergoodid" without the
                // zlMallComment prefix, and the server binds it by that exact name.
                map.put("ordergoodid", orderid);

                return map;
            }
        };
        getGroupGoodsEvaluationReq.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        getGroupGoodsEvaluationReq.setTag("getGroupGoodsEvaluation");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(getGroupGoodsEvaluationReq);
    }

    // 获取团购广告图接口
    public static void getCommodityImage(final String pageIndex, final String pageSize) {
        String getCommodityImageUrl = "https://www.mall-service.example/zl/AppAllianceAndFarmerInfoController/queryGroupBuyingAdvertisementDataList.json";

        StringRequest getCommodityImageReq = new StringRequest(Request.Method.POST, getCommodityImageUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.taskFinish("getCommodityImage_success", response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.taskError("getCommodityImage_error", "getCommodityImage_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // Same paging fields as the list calls above, so the same string and non-null
                // rules apply.
                map.put("processor.pageIndex", pageIndex);
                map.put("processor.pageSize", pageSize);

                return map;
            }
        };
        getCommodityImageReq.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        getCommodityImageReq.setTag("getCommodityImage");
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(getCommodityImageReq);
    }

    // ---- part 11 ----

	//判断是支付成功还是失败
	public static void getUVAPayData(final String serial) {
		// Same endpoint and parameter as the two-argument version. This is equivalent to passing
		// the tag "getUVAPayData".
		final String getFoodColumnUrl = "https://www.zhiliangwang.com/zl/ZlPayLogController/getZlPayLogBySerial.json";
		final StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				// The body is handed over unparsed. Callers tell results apart only by the key
				// string.
				listener.taskFinish("getUVAPayData_success", s);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// The VolleyError is not passed on. Both arguments are the same fixed key, so
				// callers cannot tell a timeout from an HTTP error.
				listener.taskError("getUVAPayData_error", "getUVAPayData_error");
			}
		}) {
			// Volley calls this when it builds the request body, not when the method is called. A
			// null argument is stored as a null map value, and Volley's form encoding does not
			// accept that, so the request fails instead of sending an empty field.
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlPayLog.serial", serial);
				return map;
			}
		};

		// With Volley's defaults (one retry, backoff multiplier 1), the first attempt waits 20000
		// ms. After a timeout, one retry waits 20000 + 20000 * 1 = 40000 ms. The error callback
		// can therefore come about 60 s after the call.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		stringRequest.setTag("getUVAPayData");
		// Returns at once. The result arrives later through the listener, and queueing the same
		// serial twice produces two callbacks.
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//判断是支付成功还是失败
	public static void getUVAPayData(final String serial, final String tag) {
		final String getFoodColumnUrl = "https://www.zhiliangwang.com/zl/ZlPayLogController/getZlPayLogBySerial.json";
		final StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				// The caller's tag doubles as the result key prefix. Two screens polling the same
				// serial can therefore tell their results apart, provided they pass different
				// tags.
				listener.taskFinish(tag + "_success", s);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// The error key is built from the same tag, e.g. tag "payCheck" gives
				// "payCheck_error".
				listener.taskError(tag + "_error", tag + "_error");
			}
		}) {
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlPayLog.serial", serial);
				return map;
			}
		};

		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// This tag is also the cancellation key. Cancelling by it stops only the requests started
		// with this tag.
		stringRequest.setTag(tag);
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//----------------新闻评论----------------
	public static void commitNewsCommend(final String newsid, final String farmerid, final String content) {
		final String getFoodColumnUrl = "https://www.zhiliangwang.com/zl/AppFarmerInfoController/saveNewsComment.json";
		final StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				listener.taskFinish("commitNewsCommend_success", s);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.taskError("commitNewsCommend_error", "commitNewsCommend_error");
			}
		}) {
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlNewsComment.newsid", newsid);
				map.put("zlNewsComment.farmerid", farmerid);
				map.put("zlNewsComment.content", content);
				return map;
			}
		};

		// The retry resends the same POST body, so a write whose first attempt timed out after
		// reaching the server can be submitted a second time.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// The cancellation tag is "newsCommend", not the method name or the result key prefix.
		// Cancelling by "commitNewsCommend" would match nothing from here.
		stringRequest.setTag("newsCommend");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//新闻详情
	public static void getNewsDetailData(final String newsid) {
		final String getFoodColumnUrl = "https://www.zhiliangwang.com/zl/manager/ZlBNewsController/loadZlBNews.json";
		final StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				listener.taskFinish("getNewsDetailData_success", s);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.taskError("getNewsDetailData_error", "getNewsDetailData_error");
			}
		}) {
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlBNews.newsid", newsid);
				return map;
			}
		};

		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		stringRequest.setTag("getNewsDetailData");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//获取评论列表
	public static void getNewsCommendData(final String newsid, final String farmerid, final int pageIndex, final int pageSize) {
		// farmerid is sent alongside newsid. The same news can therefore return different data for
		// different users.
		final String getFoodColumnUrl = "https://www.zhiliangwang.com/zl/AppFarmerInfoController/queryNewsCommentList.json";
		final StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				listener.taskFinish("getNewsCommendData_success", s);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.taskError("getNewsCommendData_error", "getNewsCommendData_error");
			}
		}) {
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlNewsComment.newsid", newsid);
				map.put("zlNewsComment.farmerid", farmerid);
				// The page numbers are sent as decimal text, e.g. pageIndex 3 becomes "3". The
				// range and starting value are not checked here.
				map.put("processor.pageIndex", pageIndex + "");
				map.put("processor.pageSize", pageSize + "");
				return map;
			}
		};

		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		stringRequest.setTag("getNewsCommendData");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//发布回复
	public static void commitReplyData(final String newsid, final String farmerid, final String content) {
		// Same URL and the same three fields as commitNewsCommend. Only the request tag and the
		// result keys differ, so the server sees a reply exactly like a top-level comment.
		final String getFoodColumnUrl = "https://www.zhiliangwang.com/zl/AppFarmerInfoController/saveNewsComment.json";
		final StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				listener.taskFinish("commitReplyData_success", s);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.taskError("commitReplyData_error", "commitReplyData_error");
			}
		}) {
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlNewsComment.newsid", newsid);
				map.put("zlNewsComment.farmerid", farmerid);
				map.put("zlNewsComment.content", content);
				return map;
			}
		};

		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		stringRequest.setTag("commitReplyData");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//对回复评论
	public static void commitCommendReplyData(final String newsid, final String commentid, final String farmerid, final String replyfarmerid, final String content) {
		// Unlike commitReplyData, this targets a specific comment. It sends both the commenter's
		// farmerid and replyfarmerid.
		final String getFoodColumnUrl = "https://www.zhiliangwang.com/zl/AppFarmerInfoController/addNewsCommentReplyInfo.json";
		final StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				listener.taskFinish("commitCommendReplyData_success", s);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.taskError("commitCommendReplyData_error", "commitCommendReplyData_error");
			}
		}) {
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlNewsComment.newsid", newsid);
				map.put("zlNewsComment.commentid", commentid);
				map.put("zlNewsComment.farmerid", farmerid);
				map.put("zlNewsComment.replyfarmerid", replyfarmerid);
				map.put("zlNewsComment.content", content);
				return map;
			}
		};

		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		stringRequest.setTag("commitCommendReplyData");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//新闻评论投诉
	public static void commitComplaintData(final String commentid, final String farmerid, final String content) {
		final String getFoodColumnUrl = "https://www.zhiliangwang.com/zl/AppFarmerInfoController/addNewsCommentComplaintInfo.json";
		final StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				listener.taskFinish("commitComplaintData_success", s);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.taskError("commitComplaintData_error", "commitComplaintData_error");
			}
		}) {
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				// Complaints use their own entity prefix, "zlNewsCommentComplaint". The comment id
				// must be sent under that prefix, not under "zlNewsComment".
				map.put("zlNewsCommentComplaint.commentid", commentid);
				map.put("zlNewsCommentComplaint.farmerid", farmerid);
				map.put("zlNewsCommentComplaint.content", content);
				return map;
			}
		};

		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		stringRequest.setTag("commitComplaintData");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//评论点赞
	public static void newsPraise(final String commentid, final String farmerid) {
		final String getFoodColumnUrl = "https://www.zhiliangwang.com/zl/AppFarmerInfoController/addNewsCommentPraise.json";
		final StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				listener.taskFinish("newsPraise_success", s);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.taskError("newsPraise_error", "newsPraise_error");
			}
		}) {
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				// Likes reuse the "zlNewsComment" prefix. Only commentid and farmerid are sent, so
				// the news item is not identified here.
				map.put("zlNewsComment.commentid", commentid);
				map.put("zlNewsComment.farmerid", farmerid);
				return map;
			}
		};

		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		stringRequest.setTag("newsPraise");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//****积分商城app****//
	//获取积分商品列表
	public static void getIntegralGoodsList(final int pageIndex) {
		// Takes no user id. The goods list is requested the same way for every caller.
		final String getFoodColumnUrl = "https://www.zhiliangwang.com/zl/AppZlMallIntegralGoodsOrderController/queryZlMallIntegralgoodsPageList.json";
		final StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				listener.taskFinish("getIntegralGoodsList_success", s);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.taskError("getIntegralGoodsList_error", "getIntegralGoodsList_error");
			}
		}) {
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("processor.pageIndex", pageIndex + "");
				// The page size is fixed at 10 for this list. Callers can only choose the page
				// index.
				map.put("processor.pageSize", "10");
				return map;
			}
		};

		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		stringRequest.setTag("getIntegralGoodsList");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//连续签到收获积分
	public static void addSigninIntegrationByDays(final String farmerid) {
		// This is a write that records a sign-in. Because of the retry, a timed-out call can reach
		// the server twice.
		final String getFoodColumnUrl = "https://www.zhiliangwang.com/zl/AppFarmerInfoController/addSigninIntegrationByDays.json";
		final StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				listener.taskFinish("addSigninIntegrationByDays_success", s);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.taskError("addSigninIntegrationByDays_error", "addSigninIntegrationByDays_error");
			}
		}) {
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlSigninIntegration.farmerid", farmerid);
				return map;
			}
		};

		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		stringRequest.setTag("addSigninIntegrationByDays");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//获取签到情况列表--通过年月
	public static void getSigninAndDaysListByMonth(final String farmerid, final String ctime) {
		final String getFoodColumnUrl = "https://www.zhiliangwang.com/zl/AppFarmerInfoController/querySigninAndDaysListByMonth.json";
		final StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				listener.taskFinish("getSigninAndDaysListByMonth_success", s);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.taskError("getSigninAndDaysListByMonth_error", "getSigninAndDaysListByMonth_error");
			}
		}) {
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlSigninIntegration.farmerid", farmerid);
				// ctime is passed through as given. Its format must be whatever the server expects
				// for a year-month query, since nothing here converts it.
				map.put("zlSigninIntegration.ctime", ctime);
				return map;
			}
		};

		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		stringRequest.setTag("getSigninAndDaysListByMonth");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//获取连续签到情况列表
	public static void getClickSigninAndDaysList(final String farmerid) {
		final String getFoodColumnUrl = "https://www.zhiliangwang.com/zl/AppFarmerInfoController/getClickSigninAndDaysList.json";
		final StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				listener.taskFinish("getClickSigninAndDaysList_success", s);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.taskError("getClickSigninAndDaysList_error", "getClickSigninAndDaysList_error");
			}
		}) {
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlSigninIntegration.farmerid", farmerid);
				return map;
			}
		};

		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		stringRequest.setTag("getClickSigninAndDaysList");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//获取当天是否已经签到过
	public static void getIsSigninByFarmeridAndTime(final String farmerid) {
		final String getFoodColumnUrl = "https://www.zhiliangwang.com/zl//AppFarmerInfoController/queryIsSigninByFarmeridAndTime.json";
		final StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				listener.taskFinish("getIsSigninByFarmeridAndTime_success", s);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.taskError("getIsSigninByFarmeridAndTime_error", "getIsSigninByFarmeridAndTime_error");
			}
		}) {
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				// Only the farmer id is sent. "Today" is decided by the server's clock, not the
				// device's.
				map.put("zlSigninIntegration.farmerid", farmerid);
				return map;
			}
		};

		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		stringRequest.setTag("getIsSigninByFarmeridAndTime");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//获取积分记录列表
	public static void getIntegralLogPageList(final String farmerid, final int pageIndex) {
		final String getFoodColumnUrl = "https://www.zhiliangwang.com/zl//AppZlMallIntegralGoodsOrderController/queryZlMallIntegralLogPageList.json";
		final StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				listener.taskFinish("getIntegralLogPageList_success", s);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.taskError("getIntegralLogPageList_error", "getIntegralLogPageList_error");
			}
		}) {
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlMallIntegralLog.farmerid", farmerid);
				map.put("processor.pageIndex", pageIndex + "");
				// Also fixed at 10. It should stay equal to the page size callers assume when
				// deciding whether another page exists.
				map.put("processor.pageSize", "10");
				return map;
			}
		};

		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		stringRequest.setTag("getIntegralLogPageList");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//获取积分兑换记录列表
	public static void getIntegralGoodsOrderList(final String farmerid, final int pageIndex) {
		// The order list and the log list use the same controller and paging fields. They differ
		// only in the entity prefix on farmerid.
		final String getFoodColumnUrl = "https://www.zhiliangwang.com/zl//AppZlMallIntegralGoodsOrderController/queryZlMallIntegralGoodsOrderPageList.json";
		final StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				listener.taskFinish("getIntegralGoodsOrderList_success", s);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.taskError("getIntegralGoodsOrderList_error", "getIntegralGoodsOrderList_error");
			}
		}) {
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlMallIntegralGoodsOrder.farmerid", farmerid);
				map.put("processor.pageIndex", pageIndex + "");
				map.put("processor.pageSize", "10");
				return map;
			}
		};

		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		stringRequest.setTag("getIntegralGoodsOrderList");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	//兑换积分商品获取商品详情
	public static void getIntegralGoodsInfo(final String goodId) {
		final String getFoodColumnUrl = "https://www.zhiliangwang.com/zl//AppZlMallIntegralGoodsOrderController/beforeUpdateEntity.json";
		final StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				listener.taskFinish("getIntegralGoodsInfo_success", s);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.taskError("getIntegralGoodsInfo_error", "getIntegralGoodsInfo_error");
			}
		}) {
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				// The field name must match the server's form binding exactly, including the
				// lowercase "goods" in "zlMallIntegralgoods".
				map.put("zlMallIntegralgoods.id", goodId);
				return map;
			}
		};

		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		stringRequest.setTag("getIntegralGoodsInfo");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

    // ---- part 12 ----

	/**
	 * 积分商城商品加入订单表
	 * @param goodId
	 * @param goodName
	 * @param farmerId
	 * @param farmerName
	 * @param consignee
	 * @param tel
	 * @param address
	 * @param unitprice
	 */
    public static void addIntegralGoodOrder(final String goodId,final String goodName,final String farmerId,final String farmerName,final String consignee,final String tel,final String address,final  String unitprice) {

        String getFoodColumnUrl = "https://www.mall-service.example/zl/AppZlMallIntegralGoodsOrderController/saveAddZlMallIntegralGoodsOrder.json";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Callers tell results apart only by this key, "<method>_success". Renaming it
                // breaks every listener that compares against it.
                listener.taskFinish("addIntegralGoodOrder_success", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError is dropped and the key is passed as both arguments, so a
                // timeout, an HTTP error and a parse failure all look the same to the listener.
                listener.taskError("addIntegralGoodOrder_error", "addIntegralGoodOrder_error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this only when it builds the body, reading the final arguments
                // captured above. Each key must match the server's field path exactly. A null
                // value makes body encoding fail.
                Map<String, String> map = new HashMap<String, String>();
                map.put("zlMallIntegralGoodsOrder.goodid", goodId);
                map.put("zlMallIntegralGoodsOrder.goodname",goodName);
                map.put("zlMallIntegralGoodsOrder.farmerid", farmerId);
                map.put("zlMallIntegralGoodsOrder.farmername", farmerName);
                map.put("zlMallIntegralGoodsOrder.consignee",consignee);
                map.put("zlMallIntegralGoodsOrder.tel",tel);
                map.put("zlMallIntegralGoodsOrder.address",address);
                map.put("zlMallIntegralGoodsOrder.unitprice",unitprice);
                return map;
            }
        };
        // Each attempt waits `overtime`, with at most one retry. Volley grows the timeout by
        // timeout * multiplier before retrying, so the second attempt waits 20,000 + 20,000 * 1.0
        // = 40,000 ms, up to about 60 s in total. A retried POST is sent again in full, so the
        // server can receive this order twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
        // The tag equals the method name, so cancelling by this tag on the queue drops every
        // in-flight request of this kind, not just the latest one.
        stringRequest.setTag("addIntegralGoodOrder");
        // Queuing returns at once. The result arrives later through `listener`, so callers must
        // not expect data when this method returns.
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

    }

	/**
	 * 获取我的账户信息
	 * @param farmerid
	 * @param queryType
	 */
	public static void getMyAccountData(final String farmerid,final String queryType) {

		// The endpoint reads the user id from `tUserId`. `queryType` is forwarded unchecked.
		String getFoodColumnUrl = "https://www.mall-service.example/zl/C2BEsbController/getBindCardInfoListByUserId.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				listener.taskFinish("getMyAccountData_success", response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.taskError("getMyAccountData_error", "getMyAccountData_error");
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("tUserId", farmerid);
				map.put("queryType", queryType);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		stringRequest.setTag("getMyAccountData");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

	}

	/**
	 * 绑定银行卡提交
	 * @param farmerId
	 * @param userName
	 * @param certType
	 * @param certNo
	 * @param bankNo
	 * @param bankAcctNo
	 * @param phoneNoOfCard
	 * @param payPasw
	 * @param bankName
	 * @param cardNature
	 */
	public static void commitBankcardData(final String farmerId,
										  final String userName,
										  final String certType,
										  final String certNo,
										  final String bankNo,
										  final String bankAcctNo,
										  final String phoneNoOfCard,
										  final String payPasw,
										  final String bankName,
										  final String cardNature) {

		// Every card field is forwarded as given. Only `cardType` is fixed in the body.
		String getFoodColumnUrl = "https://www.mall-service.example/zl/C2BEsbController/bindBankCard.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				listener.taskFinish("commitBankcardData_success", response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.taskError("commitBankcardData_error", "commitBankcardData_error");
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("bindBankCardOfESBDTO.tUserId", farmerId);
				map.put("bindBankCardOfESBDTO.userName", userName);
				map.put("bindBankCardOfESBDTO.certType", certType);
				map.put("bindBankCardOfESBDTO.certNo",certNo);
				// Card type is always sent as "0". No argument can change it.
				map.put("bindBankCardOfESBDTO.cardType","0");
				map.put("bindBankCardOfESBDTO.bankNo",bankNo);
				map.put("bindBankCardOfESBDTO.bankAcctNo",bankAcctNo);
				map.put("bindBankCardOfESBDTO.phoneNoOfCard",phoneNoOfCard);
				map.put("bindBankCardOfESBDTO.payPasw",payPasw);
				map.put("bindBankCardOfESBDTO.bankName",bankName);
				map.put("bindBankCardOfESBDTO.cardNature",cardNature);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		stringRequest.setTag("commitBankcardData");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

	}

	/**
	 * 后台删除已绑定的银行卡
	 * @param id
	 */
	public static void deleteBankcard(final String id) {

		// Only the card record id is sent, so that id alone identifies which binding is removed.
		String getFoodColumnUrl = "https://www.mall-service.example/zl/ZlFarmerCardController/deleteZlFarmerCard.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				listener.taskFinish("deleteBankcard_success", response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.taskError("deleteBankcard_error", "deleteBankcard_error");
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlFarmerCard.id", id);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		stringRequest.setTag("deleteBankcard");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

	}

	/**
	 * 提交入驻信息
	 */
	public static void getZlMember(final String id,final String name,final String card,final String tel,
                                   final String province, final String city, final String county, final String vilage,
                                   final String cun, final String tun, final String unitarea, final String majorcroptype,
                                   final String content, final String commissionerid, final String cardimg,
                                   final String cardimg2, final String farmerId) {

		String getFoodColumnUrl = "https://www.mall-service.example/zl/zl/AppZlMemberController/saveZlMember.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				listener.taskFinish("getZlMember_success", response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.taskError("getZlMember_error", "getZlMember_error");
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlMember.name", name);
				map.put("zlMember.card", card);
				map.put("zlMember.tel", tel);
				map.put("zlMember.province",province);
				map.put("zlMember.city",city);
				map.put("zlMember.county",county);
				map.put("zlMember.vilage",vilage);
				map.put("zlMember.cun",cun);
				map.put("zlMember.tun",tun);
				map.put("zlMember.unitarea",unitarea);
				map.put("zlMember.majorcroptype",majorcroptype);
				map.put("zlMember.content",content);
				map.put("zlMember.commissionerid",commissionerid);
				map.put("zlMember.cardimg",cardimg);
				map.put("zlMember.cardimg2",cardimg2);
				map.put("zlMember.farmerid",farmerId);
				// `id` is sent last, but HashMap gives no field order in the body, so the server
				// must not depend on order.
				map.put("zlMember.id",id);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		stringRequest.setTag("getZlMember");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

	}

	/**
	 * 根据身份证号，手机号查询入驻状态
	 */
	public static void getZlMemberIsExistByCardAndTel(final String farmerId,final String card,final String tel) {

		// Sends the farmer id, ID card number and phone so the server can check whether a
		// membership already exists before `getZlMember` is submitted.
		String getFoodColumnUrl = "https://www.mall-service.example/zl/zl/AppZlMemberController/queryZlMemberIsExistByCardAndTel.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				listener.taskFinish("getZlMemberIsExistByCardAndTel_success", response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.taskError("getZlMemberIsExistByCardAndTel_error", "getZlMemberIsExistByCardAndTel_error");
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlMember.farmerid", farmerId);
				map.put("zlMember.card",card);
				map.put("zlMember.tel",tel);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		stringRequest.setTag("getZlMemberIsExistByCardAndTel");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	/**
	 * 获取忘记密码的验证码
	 * @param farmerId
	 * @param phone
	 */
	public static void getAdminphone(final String farmerId,final String phone) {

		// The farmer id is sent under `tUserId`, the same key `getMyAccountData` uses, not under a
		// `zl...` prefix.
		String getPaymentRecordsUrl = "https://www.mall-service.example/zl/C2BEsbController/getForgetPasVerificationCode.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST, getPaymentRecordsUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				listener.taskFinish("getAdminphone_success", response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.taskError("getAdminphone_error", "getAdminphone_error");
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("tUserId", farmerId);
				map.put("phoneNumber",phone);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		stringRequest.setTag("getAdminphone");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

	}

	/**
	 * 根据流水号获取每月资金流水
	 * @param id
	 */
	public static void getJinFuPayData(final String id) {

		String getGetVerificationCode = "https://www.mall-service.example/zl/ZlFinancialservicePerMonthCapitalflowController/getZlFinancialservicePerMonthCapitalflowBySerial.json";
		StringRequest GetVerificationCode = new StringRequest(Request.Method.POST, getGetVerificationCode, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				listener.taskFinish("getJinFuPayData_success", response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.taskError("getJinFuPayData_error", "getJinFuPayData_error");
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				// The argument named `id` is sent as the serial number, not as a record id.
				map.put("zlFinancialservicePerMonthCapitalflow.serial",id);
				return map;
			}
		};
		GetVerificationCode.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		GetVerificationCode.setTag("getJinFuPayData");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(GetVerificationCode);

	}

	/**
	 * 获取专员列表以及根据名称搜索
	 * @param pageIndex
	 * @param pageSize
	 * @param search
	 */
	public static void getZlCommissionerList(final int pageIndex,final int pageSize,
									  final String search) {

		// `search` filters by commissioner name. Paging is passed through unchanged, so the caller
		// decides whether the first page is 0 or 1.
		String getFoodColumnUrl = "https://www.mall-service.example/zl/zlw/ZlCommissionerController/queryZlCommissionerPageTag2List.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				listener.taskFinish("getZlCommissionerList_success", response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.taskError("getZlCommissionerList_error", "getZlCommissionerList_error");
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				// The ints become decimal strings, e.g. pageIndex 1 and pageSize 10 are sent as
				// "1" and "10".
				map.put("processor.pageIndex", pageIndex + "");
				map.put("processor.pageSize", pageSize +"");
				map.put("zlCommissioner.name", search);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		stringRequest.setTag("getZlCommissionerList");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

	}

	/**
	 * 转发到微信获取积分
	 * @param farmerId
	 * @param newsId
	 * @param newsType
	 */
	public static void getTranspondIntegarl(final String farmerId,final String newsId,final String newsType) {

		String getFoodColumnUrl = "https://www.mall-service.example/zl/AppFarmerInfoController/transpondWXGetIntegarl.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				listener.taskFinish("getTranspondIntegarl_success", response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.taskError("getTranspondIntegarl_error", "getTranspondIntegarl_error");
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				// Concatenating with "" turns a null argument into the text "null". Here null is
				// sent as that word instead of failing at encoding time.
				map.put("farmerid",farmerId + "");
				map.put("newsid", newsId +"");
				map.put("newstype", newsType + "");
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		stringRequest.setTag("getTranspondIntegarl");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

	}

	/**
	 * 获取全额支付能获得的积分
	 * @param serial
	 * @param goodstype
	 */
	public static void getPayIntegral(final String serial,final String goodstype) {

		// Both values are sent as plain top-level keys with no object prefix.
		String getFoodColumnUrl = "https://www.mall-service.example/zlmall/AppZlGoodInfoController/getPayPriceExchangeIntegral.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST, getFoodColumnUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				listener.taskFinish("getPayIntegral_success", response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.taskError("getPayIntegral_error", "getPayIntegral_error");
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("serial", serial);
				map.put("goodstype", goodstype);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		stringRequest.setTag("getPayIntegral");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);

	}

	/**
	 * 使用接口根据zlMallActivityGoodsinfo（商品关联Id)和用户id获取单个商品详情
	 * @param goodsid
	 * @param userid
	 */
	public static void getPanicBuyingDetail(final String goodsid,final String userid) {
		String getNewDealRecordsUrl = "https://www.mall-service.example/zlmall/AppZlGoodInfoController/queryActivityZlGoodInfo.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				listener.taskFinish("getPanicBuyingDetail_success", response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.taskError("getPanicBuyingDetail_error", "getPanicBuyingDetail_error");
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlMallActivityGoodsinfo.goodsid", goodsid);
				// `userid` goes without the `zlMallActivityGoodsinfo.` prefix that `goodsid`
				// carries. The two keys bind to different server fields.
				map.put("userid", userid);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		stringRequest.setTag("getPanicBuyingDetail");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	/**
	 * 通过用户姓名手机号查询所有订单
	 * @param userName
	 * @param userTel
	 */
	public static void getZlAgriMeansOrderByNameAndTel(final String userName,final String userTel) {
		String getNewDealRecordsUrl = "https://www.mall-service.example/zl/ZlAgriMeansOrderController/getZlAgriMeansOrderByNameAndTel.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				listener.taskFinish("getZlAgriMeansOrderByNameAndTel_success", response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.taskError("getZlAgriMeansOrderByNameAndTel_error", "getZlAgriMeansOrderByNameAndTel_error");
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlAgriMeansOrder.consigneename", userName);
				map.put("zlAgriMeansOrder.consigneetel", userTel);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		stringRequest.setTag("getZlAgriMeansOrderByNameAndTel");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	/**
	 * 根据用户id获取邀请码
	 * @param farmerId
	 */
	public static void getInviteCodeByFarmerId(final String farmerId) {
		// `getInviteCodeByFarmerId` and `addInviteCodeByFarmerId` use the same
		// `zlFarmerInfo.farmerid` key, so both address the same record.
		String getNewDealRecordsUrl = "https://www.mall-service.example/zl/ForWeiXinAppController/getInviteCodeByFarmerid.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				listener.taskFinish("getInviteCodeByFarmerId_success", response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.taskError("getInviteCodeByFarmerId_error", "getInviteCodeByFarmerId_error");
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlFarmerInfo.farmerid", farmerId);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		stringRequest.setTag("getInviteCodeByFarmerId");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	/**
	 * 增加邀请码
	 * @param farmerId
	 * @param farmerCode
	 */
	public static void addInviteCodeByFarmerId(final String farmerId,final String farmerCode) {
		String getNewDealRecordsUrl = "https://www.mall-service.example/zl/ForWeiXinAppController/addInviteCodeByFarmerid.json";
		StringRequest stringRequest = new StringRequest(Request.Method.POST, getNewDealRecordsUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				listener.taskFinish("addInviteCodeByFarmerId_success", response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.taskError("addInviteCodeByFarmerId_error", "addInviteCodeByFarmerId_error");
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("zlFarmerInfo.farmerid", farmerId);
				map.put("zlFarmerInfo.farmercode",farmerCode);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(overtime, 1, 1.0f));
		stringRequest.setTag("addInviteCodeByFarmerId");
		ZhiLiangShoppingMallApp.getVolleyRequestQueue().add(stringRequest);
	}

	/**
	 * 提现记录
	 * @param farmerId
	 * @param pageIndex
	 * @param pageSize
	 */
	public static void getZlDrawingApplyPageList(String farmerId, final int pageIndex, final int pageSize) {
		// Parameters are built immediately at call time here, unlike the other methods, which
		// build them lazily in getParams.
		Map<String,String> mapParams = new HashMap<String,String>();
		mapParams.put("zlDrawingApply.farmerid", farmerId);
		mapParams.put("processor.pageIndex", String.valueOf(pageIndex));
		mapParams.put("processor.pageSize", String.valueOf(pageSize));

		// The second argument plays the role of the tag and result key used by the other methods,
		// so it keeps the method name.
		baseRequestPost("https://www.mall-service.example/zl/ZlDrawingApplyController/queryZlDrawingApplyPageListForApp.json", "getZlDrawingApplyPageList", mapParams);
	}

    // ---- part 13 ----

    //查询农户余额变动流水的分页数据
    public static void getZlBalanceChangeLogPageList(String farmerId, int pageIndex, int pageSize) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlBalanceChangeLog.farmerid", farmerId);
        requestMap.put("zlBalanceChangeLog.changereason", "1");
        requestMap.put("processor.pageIndex", String.valueOf(pageIndex));
        requestMap.put("processor.pageSize", String.valueOf(pageSize));
        baseRequestPost("https://api.mall.example/zl/ZlBalanceChangeLogController/queryZlBalanceChangeLogPageListForAPP.json", "getZlBalanceChangeLogPageList", requestMap);

    }

    //查询农户交易流水的分页数据
    public static void getTradeZlBalanceChangeLogPageList(String farmerId, int pageIndex, int pageSize) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlBalanceChangeLog.farmerid", farmerId);
        requestMap.put("processor.pageIndex", String.valueOf(pageIndex));
        requestMap.put("processor.pageSize", String.valueOf(pageSize));
        baseRequestPost("https://api.mall.example/zl/ZlBalanceChangeLogController/queryTradeZlBalanceChangeLogPageList.json", "getTradeZlBalanceChangeLogPageList", requestMap);

    }

    //设置支付密码
    public static void setUserPayPas(String farmerId, String password) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("tUserId", farmerId);
        requestMap.put("setPas", password);
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/setUserPayPas.json", "setUserPayPas", requestMap);

    }

    //校验支付密码
    public static void checkPayPassword(String farmerId, String password) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("tUserId", farmerId);
        requestMap.put("inputPas", password);
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/checkPayPassword.json", "checkPayPassword", requestMap);

    }

    //解绑银行卡
    public static void unBindBankCard(String farmerId, String bankAcctId) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("unBindBankCardDTO.tUserId", farmerId);
        requestMap.put("unBindBankCardDTO.bindBankAcctId", bankAcctId);
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/unBindBankCard.json", "unBindBankCard", requestMap);

    }

    //绑卡获取验证码
    public static void getBankBindVerificationCode(String farmerId, String bankCardNo, String bankPhone) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("tUserId", farmerId);
        requestMap.put("bankCardNo", bankCardNo);
        requestMap.put("phoneNumber", bankPhone);
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/getbankbindVerificationCode.json", "getBankBindVerificationCode", requestMap);

    }

    //绑卡校验验证码
    public static void checkbankbindVerificationCode(String farmerId, String bankCardNo, String code) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("tUserId", farmerId);
        requestMap.put("bankCardNo", bankCardNo);
        requestMap.put("verificationCode", code);
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/checkbankbindVerificationCode.json", "checkbankbindVerificationCode", requestMap);

    }

    //查询农户的认证状态
    public static void getCertState(String farmerId) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("tUserId", farmerId);
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/getCertState.json", "getCertState", requestMap);

    }

    //绑银行卡
    public static void bindTxBankCard(String farmerId, String userName, String bankNo, String bankAccNo,
                                      String phoneNoOfCard, String bankName) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("bindBankCardOfESBDTO.tUserId", farmerId);
        requestMap.put("bindBankCardOfESBDTO.userName", userName);
        requestMap.put("bindBankCardOfESBDTO.bankNo", bankNo);
        requestMap.put("bindBankCardOfESBDTO.bankAcctNo", bankAccNo);
        requestMap.put("bindBankCardOfESBDTO.phoneNoOfCard", phoneNoOfCard);
        requestMap.put("bindBankCardOfESBDTO.bankName", bankName);
        requestMap.put("bindBankCardOfESBDTO.cardNature", "0");
        if ("304100040000".equals(bankNo))
            requestMap.put("bindBankCardOfESBDTO.cardType", "0");
        else requestMap.put("bindBankCardOfESBDTO.cardType", "2");
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/bindTxBankCard.json", "bindTxBankCard", requestMap);

    }

    //充值
    public static void getRecharge(String farmerId, String bankAccId, String rechargeAmt) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("rechargeOfEsbDTO.tUserId", farmerId);
        requestMap.put("rechargeOfEsbDTO.bindBankAcctId", bankAccId);
        requestMap.put("rechargeOfEsbDTO.rechargeAmt", rechargeAmt);
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/Recharge.json", "getRecharge", requestMap);

    }

    //保存申请提现数据
    public static void saveAddZlDrawingApply(String farmerId, String farmerName, String amount,
                                             String bankCard, String bankCardId, String payPwd) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlDrawingApply.farmername", farmerName);
        requestMap.put("zlDrawingApply.farmerid", farmerId);
        requestMap.put("zlDrawingApply.amount", amount);
        requestMap.put("zlDrawingApply.bankcard", bankCard);
        requestMap.put("zlDrawingApply.bankcardid", bankCardId);
        requestMap.put("zlDrawingApply.paypassword", payPwd);
        baseRequestPost("https://api.mall.example/zl/ZlDrawingApplyController/saveAddZlDrawingApply.json", "saveAddZlDrawingApply", requestMap);

    }

    //微信或支付宝充值
    public static void getWxOrAlipayRecharge(String farmerId, String amount, int payType) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlPayLog.farmerid", farmerId);
        requestMap.put("zlPayLog.payamount", amount);
        requestMap.put("zlPayLog.paytype", String.valueOf(payType));
        baseRequestPost("https://api.mall.example/zl/ZlPayLogController/WxOrAlipayRecharge.json", "getWxOrAlipayRecharge", requestMap);

    }

    //余额支付
    public static void useBalance(String farmerId, String amount, String password, String serial, String memo) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("useBalanceDTO.tUserId", farmerId);
        requestMap.put("useBalanceDTO.Amt", amount);
        requestMap.put("useBalanceDTO.inputPas", password);
        requestMap.put("useBalanceDTO.serial", serial);
        requestMap.put("useBalanceDTO.memo", memo);
        requestMap.put("useBalanceDTO.rechangesouce", "1");
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/useBalance.json", "useBalance", requestMap);

    }

    //绑定银行卡支付
    public static void useTradeOfESB(String farmerId, String amount, String serial, String bankAcctId) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("tradeOfESBDTO.userId", farmerId);
        requestMap.put("tradeOfESBDTO.tradeAmt", amount);
        requestMap.put("tradeOfESBDTO.bindBankAcctId", bankAcctId);
        requestMap.put("tradeOfESBDTO.tid", serial);
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/tradeOfESB.json", "useTradeOfESB", requestMap);

    }

    //校验找回密码的验证码
    public static void checkForgetPasVerificationCode(String farmerId, String code) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("tUserId", farmerId);
        requestMap.put("verificationCode", code);
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/checkForgetPasVerificationCode.json", "checkForgetPasVerificationCode", requestMap);

    }

    //查询农户邀请的人列表
    public static void getZlFarmerInfoInvitePersonList(String farmerId, int pageIndex, int pageSize) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlFarmerInfo.farmerid", farmerId);
        requestMap.put("processor.pageIndex", String.valueOf(pageIndex));
        requestMap.put("processor.pageSize", String.valueOf(pageSize));
        baseRequestPost("https://api.mall.example/zl/ForWeiXinAppController/queryZlFarmerInfoInvitePersonList.json", "getZlFarmerInfoInvitePersonList", requestMap);

    }

    //按名称查询农户邀请的人列表
    public static void getZlFarmerInfoInvitePersonListNew(String farmerId, int pageIndex, int pageSize, String farmername) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlFarmerInfo.farmerid", farmerId);
        requestMap.put("processor.pageIndex", String.valueOf(pageIndex));
        requestMap.put("processor.pageSize", String.valueOf(pageSize));
        if (!"".equals(farmername))
            requestMap.put("zlFarmerInfo.farmername", farmername);
        baseRequestPost("https://api.mall.example/zl/ForWeiXinAppController/queryZlMemberListByFarmercode.json", "getZlFarmerInfoInvitePersonListNew", requestMap);

    }

    //校验银行卡信息
    public static void checkBankCard(String farmerId, String userName, String certType, String certNo,
                                     String bankNo, String bankAcctNo, String phoneNoOfCard, String cardNature) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("bindBankCardOfESBDTO.tUserId", farmerId);
        requestMap.put("bindBankCardOfESBDTO.userName", userName);
        requestMap.put("bindBankCardOfESBDTO.certType", certType);
        requestMap.put("bindBankCardOfESBDTO.certNo", certNo);
        requestMap.put("bindBankCardOfESBDTO.bankNo", bankNo);
        requestMap.put("bindBankCardOfESBDTO.bankAcctNo", bankAcctNo);
        requestMap.put("bindBankCardOfESBDTO.phoneNoOfCard", phoneNoOfCard);
        requestMap.put("bindBankCardOfESBDTO.cardNature", cardNature);
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/checkBankCard.json", "checkBankCard", requestMap);

    }

    //会员列表
    public static void getMemberListData(String commissionerid, String name, int pageIndex, int pageSize) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlCommissioner.commissionerid", commissionerid);
        if (!"".equals(name))
            requestMap.put("zlCommissioner.name", name);
        requestMap.put("processor.pageIndex", "" + pageIndex);
        requestMap.put("processor.pageSize", "" + pageSize);

        baseRequestPost("https://api.mall.example/zl/zl/AppZlMemberController/queryZlCommissionerBelongMemberDataByNameAndTel.json", "getMemberListData", requestMap);

    }

    //会员详细信息
    public static void getMemberDetailData(String farmerId) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlMember.farmerid", farmerId);
        baseRequestPost("https://api.mall.example/zl/zl/AppZlMemberController/appLoadZlMemberInfo.json", "getMemberDetailData", requestMap);

    }

    //地区专区URL
    public static void getRegionalUrl() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlMallRegionalAdvertisement.adtype", "3");
        baseRequestPost("https://api.mall.example/zlmall/ZlMallRegionalAdvertisementController/queryZlMallRegionalIndexListHomeForcheck.json", "getRegionalUrl", requestMap);

    }

    //地区专区数据
    public static void getPrefectureDataByCity(String city) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlMallRegionalManagement.city", city);
        baseRequestPost("https://api.mall.example/zlmall/ZlMallRegionalManagementController/loadZlMallRegionalManagementByCity.json", "getPrefectureDataByCity", requestMap);

    }

    //地区专区数据
    public static void getPrefectureData() {
        Map<String, String> requestMap = new HashMap<>();
        baseRequestPost("https://api.mall.example/zlmall/ZlMallRegionalAdvertisementController/getRegionalList.json", "getPrefectureData", requestMap);

    }

    //首页菜单
    public static void getHomeMenuData() {
        Map<String, String> requestMap = new HashMap<>();
        baseRequestPost("https://api.mall.example/zl/zl/AppZlMemberController/queryNewAppPageHomeTitleContentList.json", "getHomeMenuData", requestMap);

    }

    //获取融云的id和姓名头像
    public static void rongCloudGetNameAndHeadimg(String farmerid, String allianceid, String type) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("type", type);
        if (("1").equals(type))
            requestMap.put("farmerid", farmerid);
        else if (("2").equals(type))
            requestMap.put("allianceid", allianceid);

        baseRequestPost("https://api.mall.example/zl/AppFarmerInfoController/queryFarmerinfoAndAllianceinfoById.json", "rongCloudGetNameAndHeadimg", requestMap);

    }

    //根据店铺编号查询客服
    public static void getServicetIdByShopid(String shopid) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlMallShopPersonManager.shopid", shopid);
        baseRequestPost("https://api.mall.example/zlmall/zhiliang/ZlMallShopPersonManagerController/queryZlMallShopPersonManagerListByShopid.json", "getServicetIdByShopid", requestMap);

    }

    //查询绑定手机发送的验证码
    public static void getBindPhoneVerificaionCode(String phoneNumber, String verificationCode) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("phoneNumber", phoneNumber);
        requestMap.put("verificationCode", verificationCode);
        baseRequestPost("https://api.mall.example/zl/FarmerInfoBindController/getVerificationForBind.json", "getBindPhoneVerificaionCode", requestMap);

    }

    //校验手机是否注册过
    public static void checkPhoneNumber(String phoneNumber, String farmerid) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("phoneNumber", phoneNumber);
        requestMap.put("farmerid", farmerid);
        baseRequestPost("https://api.mall.example/zl/FarmerInfoBindController/checkBindPhoneNumber.json", "checkPhoneNumber", requestMap);

    }

    //保存新手机号
    public static void saveNewPhoneInfo(String farmerid, String tel) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlFarmerInfo.farmerid", farmerid);
        requestMap.put("zlFarmerInfo.tel", tel);
        baseRequestPost("https://api.mall.example/zl/FarmerInfoBindController/saveFarmerInforByPhoneNumber.json", "saveNewPhoneInfo", requestMap);

    }

    //首页活动
    public static void getHomeActivity() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlBAppActivity.remark1", "1");
        baseRequestPost("https://api.mall.example/zlbAppHomeController/getZlBAppActivity.json", "getHomeActivity", requestMap);

    }

    //获取运费
    public static void getSentPrice(String userid, String productlist) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("userid", userid);
        requestMap.put("productlist", productlist);
        baseRequestPost("https://api.mall.example/zlmall/AppZlGoodInfoController/querySentPriceByGoodsCart.json", "getSentPrice", requestMap);

    }

    //判断是否为会员
    public static void isCommissioner(String userid) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("farmerid", userid);
        baseRequestPost("https://api.mall.example/zlmall/AppZlGoodInfoController/appIsMemberByFarmerid.json", "isCommissioner", requestMap);

    }

    //发货方式
    public static void getDeliverType() {
        Map<String, String> requestMap = new HashMap<>();
        baseRequestPost("https://api.mall.example/zlmall/AppZlGoodInfoController/appQueryDeliverGoodsType.json", "getDeliverType", requestMap);

    }

    //获取下拉数据
    public static void getSpinnerData(int type) {
        Map<String, String> requestMap = new HashMap<>();
        switch (type) {
            case 1:
                requestMap.put("kindCode", "DELIVER_GOODS_TYPE");
                break;
            case 2:
                requestMap.put("kindCode", "REFUND_REASON_TYPE");
                break;
        }
        baseRequestPost("https://api.mall.example/zlmall/AppZlGoodInfoController/appQuerySysCodelistByData.json", "getSpinnerData", requestMap);


    }

    //提交退款
    public static void commitRefundInfo(String ordernum, String refunduserid, String refundreasontype, String refundreason, String img) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlMallRefundApplication.ordernum", ordernum);
        requestMap.put("zlMallRefundApplication.refunduserid", refunduserid);
        requestMap.put("zlMallRefundApplication.refundreasontype", refundreasontype);
        if (!"".equals(refundreason))
            requestMap.put("zlMallRefundApplication.refundreason", refundreason);
        if (!"".equals(img))
            requestMap.put("zlMallRefundApplication.img", img);
        baseRequestPost("https://api.mall.example/zlmall/AppZlGoodInfoController/appSaveAddZlMallRefundApplication.json", "commitRefundInfo", requestMap);

    }

    //获取退款列表
    public static void getRefundListData(String userid, int pageIndex) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlShopOrderAndGoodOrderDTO.userid", userid);
        requestMap.put("processor.pageSize", "10");
        requestMap.put("processor.pageIndex", "" + pageIndex);

        baseRequestPost("https://api.mall.example/zlmall/AppZlGoodInfoController/appqueryZlShopOrderReturnSalseByUserId.json", "getRefundListData", requestMap);

    }

    //退款详情
    public static void getRefundData(String orderid) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlShopOrderAndGoodOrderDTO.orderid", orderid);
        baseRequestPost("https://api.mall.example/zlmall/AppZlGoodInfoController/appQueryReFundZlOrderInfo.json", "getRefundData", requestMap);
    }

    //存储验证码
    public static void getCode(String phone, String verificationcode, String datasource) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlVerificationcodeCheck.tel", phone);
        requestMap.put("zlVerificationcodeCheck.verificationcode", verificationcode);
        requestMap.put("zlVerificationcodeCheck.datasource", datasource + "_" + "Android");
        baseRequestPost("https://api.mall.example/zl/ZlVerificationcodeCheckController/getZlVerificationcodeCheck.json", "getCode", requestMap);
    }

    //入驻资料列表
    public static void getMaterialsListData(String applytraderid) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlMallWangshengBusiness.applyfarmerid", applytraderid);
        baseRequestPost("https://api.mall.example/zlmall/ZlMallWangshengBusinessForAppController/queryZlMallWangshengInfonameList.json", "getMaterialsListData", requestMap);
    }

    //入驻提交资料
    public static void commitMaterialsList(String id) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlMallWangshengBusiness.id", id);
        baseRequestPost("https://api.mall.example/zlmall/ZlMallWangshengBusinessForAppController/saveUpdateZlMallWangshengBusinessById.json", "commitMaterialsList", requestMap);
    }

    //上传资料获取图片
    public static void getMaterialsImageData(String infonameid) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlMallWangshengDetail.infonameid", infonameid);
        baseRequestPost("https://api.mall.example/zlmall/ZlMallWangshengBusinessForAppController/queryZlMallWangshengDetailListByInfonameid.json", "getMaterialsImageData", requestMap);
    }

    //上传图片
    public static void uploadMaterialsImage(String infonameid, String picture) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlMallWangshengDetail.infonameid", infonameid);
        requestMap.put("zlMallWangshengDetail.picture", picture);
        baseRequestPost("https://api.mall.example/zlmall/ZlMallWangshengBusinessForAppController/saveAddZlMallWangshengDetail.json", "uploadMaterialsImage", requestMap);
    }

    //删除图片
    public static void deleteMaterialsImage(String id, String infonameid) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlMallWangshengDetail.id", id);
        requestMap.put("zlMallWangshengDetail.infonameid", infonameid);
        baseRequestPost("https://api.mall.example/zlmall/ZlMallWangshengBusinessForAppController/deleteZlMallWangshengDetailForApp.json", "deleteMaterialsImage", requestMap);
    }

    //欢迎页广告
    public static void getWelcomeAd() {
        Map<String, String> requestMap = new HashMap<>();
        baseRequestPost("https://api.mall.example/zlmall/AppZlGoodInfoController/queryZlMallAdvertisementPicListForAppAd.json", "getWelcomeAd", requestMap);
    }
}
