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
 * Static entry points for the mall's form POST calls. Every method reports through the one shared
 * listener with a result key like "<name>_success" or "<name>_error". The response body is handed
 * over as a raw string.
 */
public class HttpHelper {
    /**
     * Initial socket timeout in milliseconds for every request. With one retry and a backoff
     * multiplier of 1.0, Volley doubles it for the retry, so an unanswered request takes about 20
     * s + 40 s = 60 s before the error callback fires.
     */
    private static int overtime = 20000;
    /**
     * A response goes to whichever listener is set when it is delivered, not the one set when the
     * request was queued. It must be non-null by then or the callback throws.
     */
    public static TaskListener listener;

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
                        listener.taskError("getMyFragmentNewData_error", "网络请求失败，请稍后重试");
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
        stringRequest.setTag("getMyFragmentNewData");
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
}
