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
 * Static helpers that build and queue Volley string requests for the shop's endpoints.
 */
public class HttpHelper {

    /**
     * Per-attempt timeout in milliseconds (20 * 1000 = 20 s), shared by every request built in
     * this class.
     */
    private static int overtime = 20 * 1000;
	/**
	 * Single shared callback for all requests. Responses go to whichever listener is set when they
	 * arrive, not when the request was made, so it must be non-null by then or the callback
	 * throws.
	 */
	public static TaskListener listener;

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
}
