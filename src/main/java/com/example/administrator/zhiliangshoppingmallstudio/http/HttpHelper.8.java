package com.example.administrator.zhiliangshoppingmallstudio.http;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds Volley string requests for login, password, question and answer, and professor queries,
 * and reports results through the shared listener.
 */
public class HttpHelper {

    /**
     * Per-attempt timeout in milliseconds, used by every request here. Volley grows the timeout on
     * each retry by timeout times the backoff multiplier. With one retry and a multiplier of 1, a
     * request can wait 20000 ms and then 40000 ms, about a minute, before the error callback runs.
     */
    private static int overtime = 20000;

    /**
     * One shared receiver for every result in this class. It is read when the response arrives,
     * not when the request is made, so whichever listener is set at that moment gets the callback.
     * It must be non-null by then or the callback throws. Volley delivers these callbacks on the
     * main thread.
     */
    public static TaskListener listener;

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

}
