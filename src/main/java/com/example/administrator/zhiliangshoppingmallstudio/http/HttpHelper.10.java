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
 * Static entry points for the mall's HTTP calls. Every method builds a form-encoded POST
 * StringRequest with the same timeout and retry policy. It tags the request with the method's own
 * name and reports back through the single shared listener, using the keys "<method>_success" and
 * "<method>_error".
 */
public class HttpHelper {

    /**
     * The one receiver for every request in this class. The callbacks read this field when the
     * response is delivered, not when the request is queued. Whatever listener is assigned at that
     * moment gets the result, even one set after the call was made. If the field is null when a
     * response arrives, the callback throws a NullPointerException.
     */
    public static TaskListener listener;
    /**
     * Initial socket timeout in milliseconds, used by every request below. With one retry and a
     * backoff multiplier of 1.0, the first attempt waits 20000 ms and the retry waits 20000 +
     * 20000 × 1.0 = 40000 ms. The error callback can therefore fire about 60 s after the call.
     */
    private static int overtime = 20000;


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
}
