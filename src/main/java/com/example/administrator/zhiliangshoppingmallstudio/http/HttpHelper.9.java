package com.example.administrator.zhiliangshoppingmallstudio.http;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import java.util.HashMap;
import java.util.Map;

/*
 * Static helpers that build Volley string requests for the league, professor and
 * village endpoints and send results back through the listener.
 */
public class HttpHelper {

    /**
     * The one receiver for every request in this class. Each callback reads this field when its
     * response arrives, not when the request is sent. Reassigning it while requests are pending
     * hands their results to the new listener. If it is null at that moment, the callback throws.
     */
    public static TaskListener listener;

    /**
     * Initial per-attempt timeout in milliseconds, shared by every request. DefaultRetryPolicy
     * defaults to one retry with backoff multiplier 1, so the retry waits 20000 + 20000 × 1 =
     * 40000 ms. An unanswered request therefore reports an error after about 60 seconds.
     */
    private static int overtime = 20000;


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
}
