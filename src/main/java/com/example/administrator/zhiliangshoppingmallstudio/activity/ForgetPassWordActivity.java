/*
 * Resets a password by phone number in two steps. Asking for a code checks the number, generates a
 * six-digit code into RANDOM, stores the number in temp_tel and sends both through
 * HttpHelper.getForgetValidationCode. A successful send starts a 60-second countdown on the
 * button. Submitting checks the number against temp_tel, the typed code against RANDOM and the
 * password length before calling getForgetPassword. On success it returns the phone and password
 * to the caller with result code FORGET and closes.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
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

/**
 * 忘记密码的activity
 */

public class ForgetPassWordActivity extends ImmerseBlackActivity implements View.OnClickListener, HttpHelper.TaskListener {

    private EditText phone_number_edit;
    private EditText input_identifying_code_edit;
    private EditText pass_word_edit;
    private Button get_identifying_code_text;
    /**
     * Result code passed to setResult; the calling screen has to compare against 2.
     */
    private int FORGET = 2;
    /**
     * Set by random() only when a code is requested; on submit, the temp_tel check comes first, so
     * RANDOM is only read after a request has set it.
     */
    private String RANDOM;
    private TextView cancel_text;
    private TextView upload_text;
    /**
     * The number the last code was requested for; submitting with any other number is refused.
     */
    private String temp_tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_activity);
        phone_number_edit = (EditText) findViewById(R.id.phone_number_edit);
        input_identifying_code_edit = (EditText) findViewById(R.id.input_identifying_code_edit);
        pass_word_edit = (EditText) findViewById(R.id.pass_word_edit);
        get_identifying_code_text = (Button) findViewById(R.id.get_identifying_code_text);
        upload_text = (TextView) findViewById(R.id.upload_text);
        cancel_text = (TextView) findViewById(R.id.cancel_text);
        get_identifying_code_text.setOnClickListener(this);
        upload_text.setOnClickListener(this);
        cancel_text.setOnClickListener(this);
        pass_word_edit.setTypeface(Typeface.DEFAULT);//设置字体
        pass_word_edit.setTransformationMethod(new PasswordTransformationMethod());//设置密码不可见
    }

    @Override
    public void onClick(View v) {
        // Read once and shared by both the code-request and submit branches.
        String phoneNum = phone_number_edit.getText().toString().trim();
        switch (v.getId()){
            case R.id.get_identifying_code_text:    //获取验证码
                if("".equals(phoneNum)) {
                    CustomToast.show(this, "请输入手机号");
                }else if(11 > phoneNum.length()) {
                    CustomToast.show(this, "请输入正确手机号");
                }else{
                    random();
                    temp_tel = phoneNum;
                    HttpHelper.getInstance(this);
                    HttpHelper.getForgetValidationCode(phoneNum, RANDOM);
                }
                break;
            case R.id.upload_text:  //修改密码提交
                final String password = pass_word_edit.getText().toString().trim();
                if("".equals(phoneNum)) {
                    CustomToast.show(this, "请输入手机号");
                }else if(phoneNum.length() < 11) {
                    CustomToast.show(this, "请输入正确手机号");
                }else if(!phoneNum.equals(temp_tel)){
                    CustomToast.show(this, "请输入申请验证码手机号");
                }else if("".equals(input_identifying_code_edit.getText().toString().trim())){
                    CustomToast.show(this,"请输入验证码");
                }else if(!RANDOM.equals(input_identifying_code_edit.getText().toString().trim())){
                    CustomToast.show(this,"验证码错误");
                }else if("".equals(password)){
                    CustomToast.show(this, "请输入密码");
                }else if(password.length() < 6){
                    CustomToast.show(this, "请输入6~20位密码");
                }else{
                    HttpHelper.getInstance(this);
                    HttpHelper.getForgetPassword(phoneNum, password);
                }
                break;
            case R.id.cancel_text:      //取消修改返回上一页面
                finish();
                break;
            default:break;
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        if(flag.equals("getForgetValidationCode_success")){
            //发送短信成功返回
            OpFlagGsonBean opFlagGsonBean = new Gson().fromJson(jsonString, OpFlagGsonBean.class);
            if(opFlagGsonBean.isOpflag()){  //发送短信成功
                CustomToast.show(this, "发送成功");
                // Runs for 60000 ms in total, ticking every 1000 ms, on the button that requested
                // the code.
                TimeCountUtil timeCountUtil = new TimeCountUtil(this, 60000L, 1000L, get_identifying_code_text);
                timeCountUtil.start();
            }else{
                CustomToast.show(this, opFlagGsonBean.getOpmessage());
            }
        }else if(flag.equals("getForgetPassword_success")){
            //修改密码
            Intent intent = new Intent();
            // These values are read raw from the fields without trimming, whereas the request used
            // trimmed values.
            intent.putExtra("PHONE_NUM", phone_number_edit.getText().toString());
            intent.putExtra("PASSWORD", pass_word_edit.getText().toString());
            setResult(FORGET, intent);
            finish();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // Only a failed code request is logged; a failed password reset produces no output.
        if(flag.equals("getForgetValidationCode_error")){
            Log.d("修改密码失败输出", customString);
        }
    }

    /**
     * 生成6位随机验证码
     */
    private void random(){
        // Builds six decimal digits by appending nextInt(10) on each pass, so 4,0,7,1,9,2 gives
        // "407192"; leading zeros are kept because the result is a string.
        RANDOM = "";
        SecureRandom rd = new SecureRandom();
        for(int i = 0; i < 6; i ++){
            RANDOM = RANDOM + rd.nextInt(10);
        }
    }

}
