/*
 * Lets a logged-in user redeem a coupon code. onCreate sends users without the hasLogined flag to
 * the login screen, but it still builds this screen underneath. Clicks either close the page,
 * clear the input, or, for a non-blank code, hide the keyboard and call HttpHelper.addZLCoupon
 * with the stored userid. taskFinish parses the reply, then closes the page on success or shows
 * the server's message otherwise.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LoginActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换优惠券页面
 *
 */
public class ExchangeCouponActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener , View.OnClickListener {
	private TextView exchange;
	private TextView back;
	private EditText edittext;
	private ImageView imageview;
	/**
	 * Read in onCreate and read again on each exchange, so a login completed in the meantime is
	 * picked up.
	 */
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchangecouponactivity);
		if (ZhiLiangShoppingMallApp.sharedPreferences
				.getBoolean("hasLogined", false)) {
			userid = ZhiLiangShoppingMallApp.sharedPreferences
					.getString("userid", "");
		} else {
			// This activity is not finished here, so the views below are still set up and the page
			// is back on top after login.
			startActivity(new Intent(ExchangeCouponActivity.this,
					LoginActivityNew.class));
		}

		back = (TextView) findViewById(R.id.back);
		exchange = (TextView) findViewById(R.id.exchange);
		edittext = (EditText) findViewById(R.id.edittext);
		imageview = (ImageView) findViewById(R.id.imageview);
		back.setOnClickListener(this);
		exchange.setOnClickListener(this);
		imageview.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.imageview:
			edittext.setText("");
			break;
		case R.id.exchange:
			// Input that is blank or only whitespace stops here; the trimmed code is what gets
			// sent.
			if ("".equals(edittext.getText().toString().trim())) {
				CustomToast.show(this, "请输入优惠券编码");
				return;
			}
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses the exchange button's window token; flag 0 hides the keyboard even if it was
			// shown explicitly.
			imm.hideSoftInputFromWindow(exchange.getWindowToken(), 0);
			HttpHelper.getInstance(this);
			userid = ZhiLiangShoppingMallApp.sharedPreferences
					.getString("userid", "");
			HttpHelper.addZLCoupon(userid, edittext.getText().toString().trim(), "", "");
			break;

		default:
			break;
		}

	}

	/**
	 * 更新UI
	 *
	 * @param flag
	 *            标识
	 * @param jsonString
	 *            字符串
	 */
	@Override
	public void taskFinish(String flag, String jsonString) {
		if(flag.equals("add_coupon_success")){
			try {
				JSONObject jsonObject  = new JSONObject(jsonString);
				Log.e("兑换优惠券信息:", jsonString );
				// Success needs opflag equal to "true" and flag equal to "1", both compared as
				// strings. optString returns an empty string for a missing key, so a reply lacking
				// either key counts as failure and shows opmessage, which may be empty.
				if("true".equals(jsonObject.optString("opflag"))&&"1".equals(jsonObject.optString("flag"))){
					CustomToast.show(this, "兑换成功");
					finish();
				}else{
					CustomToast.show(this,jsonObject.optString("opmessage"));
				}
			} catch (JSONException e) {
				// Malformed JSON is only logged; no toast appears and the page stays open.
				e.printStackTrace();
			}
		}

	}

	@Override
	public void taskError(String flag, String customString) {

	}
}
