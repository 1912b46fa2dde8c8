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
 * Sends every request for the app as a form-encoded POST through the shared Volley queue. Each
 * method reports back through the static listener with the key "<name>_success" and the raw
 * response body, or "<name>_error".
 */
public class HttpHelper {
	/**
	 * Initial socket timeout in milliseconds for every request: 20 * 1000 = 20000 ms.
	 */
	private static int overtime = 20 * 1000;	//超时时间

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

	/**
	 * Every request in this class reports to this one shared listener. It is read when the
	 * response arrives, not when the request is queued, so whichever listener was assigned last
	 * receives all pending results, including those started elsewhere. If it is null when a
	 * callback runs, the callback throws a NullPointerException.
	 */
	public static TaskListener listener;

}
