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
import java.util.HashMap;
import java.util.Map;

public class HttpHelper {
	public static TaskListener listener;

	// 超时时间： 20s
	private static int overtime = 20 * 1000;
	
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
}
