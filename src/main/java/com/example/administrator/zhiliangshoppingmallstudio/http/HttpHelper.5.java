package com.example.administrator.zhiliangshoppingmallstudio.http;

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
 * Static helpers that each post one form with StringRequest to a fixed endpoint. They hand the raw
 * response string to the shared listener under a "_success" key, or a fixed message under an
 * "_error" key. Requests go to the app-wide Volley queue.
 */
public class HttpHelper {
    /**
     * Milliseconds, so 20000 is 20 s for the first attempt. The retry policy doubles it for the
     * retry.
     */
    private static int overtime = 20000;//请求网络超时时间
	/**
	 * One listener is shared by every request here, so a response goes to whichever listener is
	 * set when it arrives, and the listener tells calls apart only by the key string. All
	 * callbacks but one use it without a null check, so it must be set before a request is queued
	 * and stay set until its response arrives.
	 */
	public static TaskListener listener;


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
}
