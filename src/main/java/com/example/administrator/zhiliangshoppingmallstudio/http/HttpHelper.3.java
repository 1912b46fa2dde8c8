package com.example.administrator.zhiliangshoppingmallstudio.http;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpHelper {
    public static TaskListener listener;
    private static int overtime = 20000;
    private static volatile HttpHelper http = null;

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


}
