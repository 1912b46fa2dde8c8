/*
 * Registers an account with a phone number, password and an SMS code. Tapping "get code" makes a
 * six-digit code on the device, keeps it in RANDOM together with the phone number in temp_tel, and
 * sends both to the server. Tapping "register" checks the inputs, matches the phone against
 * temp_tel and the typed code against RANDOM, and only then asks the server to register. On
 * success the phone number and password are handed back to the calling activity through setResult.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.http.OpFlagGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.tool.TimeCountUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.google.gson.Gson;

import java.security.SecureRandom;

public class RegisterActivity extends ImmerseBlackActivity implements
        View.OnClickListener,HttpHelper.TaskListener {
	private EditText phone_number_edit;
	private EditText pass_word_edit;
	private EditText input_identifying_code_edit;
	private Button get_identifying_code_text;
	private TextView register_text;
	private TextView cancel_text;

	/**
	 * The phone number the last code was requested for; it stays null until the first request,
	 * which makes the register button refuse every attempt before then.
	 */
	private String temp_tel;
	/**
	 * The last generated code, compared against the user's input when registering; a new request
	 * replaces it.
	 */
	private String RANDOM;

	/**
	 * Result code passed to setResult after a successful registration.
	 */
	private int REGISTER = 1;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);

		phone_number_edit = (EditText) findViewById(R.id.phone_number_edit);
		pass_word_edit = (EditText) findViewById(R.id.pass_word_edit);
		input_identifying_code_edit = (EditText) findViewById(R.id.input_identifying_code_edit);
		get_identifying_code_text = (Button) findViewById(R.id.get_identifying_code_text);
		register_text = (TextView) findViewById(R.id.register_text);
		cancel_text = (TextView) findViewById(R.id.cancel_text);

		get_identifying_code_text.setOnClickListener(this);
		register_text.setOnClickListener(this);
		cancel_text.setOnClickListener(this);

		//密码输入框使用默认字体并以掩码显示
		pass_word_edit.setTypeface(Typeface.DEFAULT);
		pass_word_edit.setTransformationMethod(new PasswordTransformationMethod());

	}

	@Override
	public void onClick(View v) {
		// Read and trimmed once before the switch, so both buttons check the same value.
		String phoneNum = phone_number_edit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.get_identifying_code_text:// 点击获取验证码执行的方法
			if ("".equals(phoneNum)) {
				CustomToast.show(RegisterActivity.this, "请输入手机号");
				return;
			}
			// Only a minimum length is enforced: "1380000" is rejected, while a 12-character entry
			// passes.
			if (11 > phoneNum.length()) {
				CustomToast.show(this, "请输入正确手机号");
				return;
			}
			// The code is generated and the phone is saved before the request goes out, so a later
			// register click compares against exactly what was sent.
			random();
			temp_tel = phoneNum;
			HttpHelper.getInstance(this);
	        HttpHelper.getValidationCode(phoneNum,RANDOM);

			break;
		case R.id.cancel_text:// 取消
			finish();
			break;
		case R.id.register_text:// 注册
			String password = pass_word_edit.getText().toString().trim();
			if ("".equals(phoneNum)) {
				CustomToast.show(this, "请输入手机号");
				return;
			}
			if(phoneNum.length()<11){
				CustomToast.show(this, "请输入正确手机号");
				return;
			}
			// Because temp_tel is null until a code is requested, this check also guarantees
			// RANDOM is set before it is used in the comparison below.
			if(!phoneNum.equals(temp_tel)){
				CustomToast.show(this, "请输入申请验证码手机号");
				return;
			}
			if ("".equals(password) ) {
				CustomToast.show(RegisterActivity.this, "请输入密码");
				return;
			}

			// Only a minimum of 6 characters is checked here.
			if ( password.length() < 6 ) {
				CustomToast.show(RegisterActivity.this, "请输入6~20位密码");
				return;
			}

			if ("".equals(input_identifying_code_edit.getText().toString().trim())) {
				CustomToast.show(RegisterActivity.this, "请输入验证码");
				return;
			}
			if(RANDOM.equals(input_identifying_code_edit.getText().toString().trim())){

				HttpHelper.getInstance(this);
				HttpHelper.getRegistered(phoneNum,password);

			}else{
				CustomToast.show(RegisterActivity.this, "验证码错误");
				return;
			}
			break;

		}
	}

	  @Override
	    public void taskFinish(String flag, String jsonString) {
	        if(flag.equals("getValidationCode_success")){
	            Gson gson=new Gson();
	            OpFlagGsonBean opFlagGsonBean=gson.fromJson(jsonString, OpFlagGsonBean.class);
	            if(opFlagGsonBean.isOpflag()){
	                CustomToast.show(this,"发送成功");
					// After a successful send the button enters a 60000 ms countdown with 1000 ms
					// ticks, handled by TimeCountUtil.
					TimeCountUtil timeCountUtil = new TimeCountUtil(RegisterActivity.this, 60000, 1000 , get_identifying_code_text);
					timeCountUtil.start();
	            }else{
	                // On failure the server's opmessage is shown as the toast text.
	                CustomToast.show(this,opFlagGsonBean.getOpmessage());
	            }
	        }
	        else if(flag.equals("getRegistered_success")){
				Intent intent = new Intent();
				// The untrimmed field text is returned, so surrounding spaces reach the caller
				// even though validation trimmed them.
				intent.putExtra("PHONE_NUM", phone_number_edit.getText().toString());
				intent.putExtra("PASSWORD", pass_word_edit.getText().toString());
				setResult(REGISTER, intent);
	        	finish();
	        }
	    }

	@Override
	public void taskError(String flag, String customString) {
	}

	// 生成6位数字验证码
	private void random(){
		RANDOM = "";
		 SecureRandom rd=new SecureRandom();
	        for (int i=0;i<6;i++){
	                RANDOM += rd.nextInt(10);
	        }
	}
}
