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

// Static helpers that build Volley string requests for the shop's server endpoints and queue them.
public class HttpHelper {

    public static TaskListener listener;

    private static int overtime = 20000;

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
                hashMap.put("rocessor.pageSize", "3");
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
}
