/*
 * Bridge object whose @JavascriptInterface methods let page scripts drive the app: close the
 * hosting activity, open native screens, or hand payment and popup actions to the host. It holds
 * only the host Activity passed in. Several methods cast that Activity to a particular class, so
 * each such call works only when the page is shown by that class. The casts in
 * closeHomePageActivity and jumpInterimPage are caught and printed; the payment and weather casts
 * are not.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.example.administrator.zhiliangshoppingmallstudio.activity.CommodityDetailsActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.MallGoodSearchActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.NewShopDetailsActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.Classification_Activity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.HomeActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LoginActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.MyLoanActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.MyMaterialsListActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.fragment_new.HomeFragment4;
import com.example.administrator.zhiliangshoppingmallstudio.tool.Constant;

/**
 * js回调 java
 */
public class JavaScriptObject {

	Activity activity;

	public JavaScriptObject(Activity activity){
		this.activity = activity;
	}

	/**
	 * 关闭网页
	 */
	@JavascriptInterface
	public void zh_backClick(){
		activity.finish();
	}

	/**
	 * 跳转到金服页面并关闭当前页面
	 */
	@JavascriptInterface
	public void goToJinFu(){
		activity.startActivity(new Intent(activity, MyLoanActivity.class));
		activity.finish();
	}

	/**
	 * 跳转到登录页面
	 */
	@JavascriptInterface
	public void zh_toLogin(){
		Intent intent = new Intent(activity,LoginActivityNew.class);
		// Request code 10101 routes the login result back to the host's onActivityResult.
		activity.startActivityForResult(intent,10101);
	}

	/**
	 * 调用UAV支付
	 */
	@JavascriptInterface
	public void UAVPay(String serialNumber){
		((JavaScriptWebViewActivity) activity).uvaPay(serialNumber);
	}

	/**
	 * 调用金服支付
	 */
	@JavascriptInterface
	public void jinFuPay(String sericalNumber){
		((CookieWebViewActivity) activity).jinFuPay(sericalNumber);
	}

	/**
	 * 调用zlAgri支付
	 */
	@JavascriptInterface
	public void zlAgriPay(String serialNumber){
		((JavaScriptWebViewActivity) activity).zlAgriPay(serialNumber);
	}

	/**
	 * 调用zlAgri尾款支付
	 */
	@JavascriptInterface
	public void zlAgriFinalPay(String serialNumber){
		((JavaScriptWebViewActivity) activity).zlAgriFinalPay(serialNumber);
	}
	/**
	 * 跳转到详情
	 * @param doJump  1：商品搜索；2：店铺详情；3：商品详情；4：专区网页；5：分类
	 * @param id 搜索词、店铺id、商品id或网页地址
	 */
	@JavascriptInterface
	public void jumpDetail(String doJump,String id,String regionalid){
		try{
			Intent intent = new Intent();
			// A null doJump throws from the switch, and any unlisted code leaves the Intent with
			// no target, so startActivity fails; both cases only reach the catch below. Only case
			// "1" uses regionalid, and case "5" ignores id.
			switch(doJump){
				case "1":
					intent.putExtra("tvalue",id);
					intent.setClass(activity,MallGoodSearchActivity.class);
					intent.putExtra("regionalid",regionalid);
					break;
				case "2":
					intent.setClass(activity,NewShopDetailsActivity.class);
					intent.putExtra("SHOP_ID",id);
					break;
				case "3":
					intent.setClass(activity,CommodityDetailsActivityNew.class);
					intent.putExtra("goodsID",id);
					break;
				case "4":
					intent.setClass(activity,PrefectureActivity.class);
					intent.putExtra("url",id);
					break;
				case "5":
					intent.setClass(activity, Classification_Activity.class);
					break;
			}

			activity.startActivity(intent);
		}catch(Exception e){
			e.printStackTrace();
		}


	}


	/**
	 * The argument is page markup or text, not an address. An empty document, or one containing
	 * either error phrase, hides the home fragment's WebView through a static setter; anything
	 * else shows it. A null argument throws on contains.
	 */
	@JavascriptInterface
	public void onReceivedError(String url){

		// 空白页或错误页时隐藏webView
		if("<html><head></head><body></body></html>".equals(url) || url.contains("找不到网页") || url.contains("网页无法打开")){
			HomeFragment4.setWebViewVisible(false);
		}else{
			HomeFragment4.setWebViewVisible(true);
		}
	}

	@JavascriptInterface
	public void closeHomePageActivity()
	{

		try{
			((HomeActivity)activity).closeHomePagePop();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void jumpInterimPage()
	{
		try{
			((HomeActivity)activity).closeHomePagePop();
		}catch (Exception e){
			e.printStackTrace();
		}
		
		// Runs even when the popup could not be closed, passing "right" false and the loan URL
		// constant to PrefectureActivity.
		activity.startActivity(new Intent(activity,PrefectureActivity.class)
		.putExtra("right",false)
		.putExtra("url", Constant.WEB_URL_LOAN));
	}
	
	@JavascriptInterface
	public void jumpMaterials(){
		// Login state comes from the app-wide preference with false as its default, so an unset
		// flag sends the user to login; that screen is started without a request code, unlike
		// zh_toLogin.
		boolean hasLogined = ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined",false);
		if(!hasLogined){
			Intent intent = new Intent();
    		intent.setClass(activity,LoginActivityNew.class);
    		activity.startActivity(intent);
		}else{
			activity.startActivity(new Intent(activity, MyMaterialsListActivity.class));
		}
	}
	
	@JavascriptInterface
	public void jumpWeather(){
		//资讯跳转至天气;
		((HomeActivity)activity).jumpWeather();
	}

	/**
	 * type为"0"时打开订单农业页面，否则用CookieWebViewActivity打开type指定的地址
	 */
	@JavascriptInterface
	public void homepageWebViewJumpJs(String type){
		if(type == null || type.length() == 0) return;
		if("0".equals(type)){
			//  跳转到订单农业
			Intent intent_ddny = new Intent(activity,JavaScriptWebViewActivity.class);
			intent_ddny.putExtra("title","订单农业");
			intent_ddny.putExtra("right_flag",true);
			// The farmer id falls back to "" when no userid is saved, and the current time is
			// appended so each request has a distinct query string.
			intent_ddny.putExtra("isUrl","https://www.shop.example/zl/rapast/weixin/contract_farming/productinfolist.htm?farmerid=" + ZhiLiangShoppingMallApp.sharedPreferences.getString("userid","")+ "&timestamp="+System.currentTimeMillis());
			activity.startActivity(intent_ddny);
		}else{
			// Any non-"0" value is used directly as the page address, shown under the literal
			// title "webviewTitle".
			activity.startActivity(new Intent(activity,CookieWebViewActivity.class)
					.putExtra("title","webviewTitle")
					.putExtra("url",type));
		}
	}


}
