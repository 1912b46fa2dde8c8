/*
 * Second step of a password reset. It sends a verification code to the phone number from the
 * intent, checks the code and the new password, then asks the server to reset the password. The
 * six-digit code is generated here and kept in verificationCode. getCode sends it with the number;
 * a successful getCode reply triggers newLogin2, and a successful reply to that starts a 60-second
 * countdown on the get-code button. Pressing finish validates the inputs against verificationCode
 * locally, then calls resetPassWord. taskFinish and taskError dispatch on each reply's flag
 * string, and a successful reset closes both this screen and the phone-number screen.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.example.administrator.zhiliangshoppingmallstudio.tool.IntentUtils;
import com.example.administrator.zhiliangshoppingmallstudio.tool.TimeCountUtil;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.data.login.LoginBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.MD5Util;
import com.example.administrator.zhiliangshoppingmallstudio.tool.NetDetector;
import com.example.administrator.zhiliangshoppingmallstudio.tool.StringTool;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.MyAlertDialog;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.security.SecureRandom;

/**
 * 输入验证码和密码的界面
 */

public class Reset_PassWord_Activity extends ImmerseWhiteActivity implements
        View.OnClickListener, HttpHelper.TaskListener {
    private EditText verification_code_edit; // 验证码输入框
    private EditText input_new_password_editText; // 新密码
    private EditText confirm_pass_word_editText; // 确认密码
    private TextView verification_code_text; // 获取验证码
    /**
     *验证码
     */
    private String verificationCode = "";
    /**
     * Countdown for the get-code button. A new instance is created each time a code is reported as
     * sent.
     */
    private TimeCount time;
    private LoadingDialog diaLog;
    private TextView finish_textview; // 完成

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_pw_activity);
        initViews();
    }

    private void initViews() {
        ImageView backIcon = (ImageView) findViewById(R.id.return_icon);
        backIcon.setOnClickListener(this);
        TextView custom_service_phone_number = (TextView) findViewById(R.id.custom_service_phone_number);
        custom_service_phone_number.setOnClickListener(this);
        verification_code_text = (TextView) findViewById(R.id.verification_code_text);
        verification_code_text.setOnClickListener(this);
        finish_textview = (TextView) findViewById(R.id.finish_textview);
        finish_textview.setOnClickListener(this);

        TextView show_phone_number_textview = (TextView) findViewById(R.id.show_phone_number_textview);
        show_phone_number_textview.setText("验证码已发送到 手机 "+getIntent().getStringExtra("phoneNumber"));
        input_new_password_editText = (EditText) findViewById(R.id.input_new_password_editText);
        confirm_pass_word_editText = (EditText) findViewById(R.id.confirm_pass_word_editText);
        verification_code_edit = (EditText) findViewById(R.id.verification_code_edit);

        // The dialog is created before getVerification_code is called just below, which shows it.
        diaLog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);

        /**
         * 获取验证码网络请求
         */
        getVerification_code();

    }

    /**
     * 获取验证码网络请求
     */
    private void getVerification_code() {
        if(diaLog!=null){
            diaLog.show();
        }
        // 六位随机验证码 (100000-999999)
        verificationCode = (new SecureRandom().nextInt(900000) + 100000) + "";
        HttpHelper.getInstance(this);
        // The phone number comes from the "phoneNumber" extra set by the previous screen.
        HttpHelper.getCode(getIntent().getStringExtra("phoneNumber"), verificationCode, "czh");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verification_code_text:// 获取验证码
                // Pressing the button again generates and sends a fresh code.
                getVerification_code();
                break;
            case R.id.return_icon:// 返回
                finish();
                break;
            case R.id.finish_textview:// 完成
                String inputNewPw = input_new_password_editText.getText()
                        .toString().trim();
                String confirmPW = confirm_pass_word_editText.getText()
                        .toString().trim();
                String getVerification_code = verification_code_edit.getText().toString().trim();
                // 验证密码

                boolean ckeckResetPassWord = StringTool.ckeckResetPassWord(inputNewPw,confirmPW,verificationCode,getVerification_code,this);
                if(ckeckResetPassWord) {
                    if (NetDetector.isNetworkConnected(this)) {
                        if(diaLog!=null){
                            diaLog.show();
                        }
                        HttpHelper.getInstance(this)
                                .resetPassWord(
                                        getIntent().getStringExtra("phoneNumber"), inputNewPw);
                        // The finish button stays disabled while the reset request is pending. It
                        // is re-enabled on each reset failure in taskFinish and taskError, so
                        // repeated taps do not send duplicate requests.
                        finish_textview.setClickable(false);
                    } else {
                        CustomToast.show(this, "请您确保网络畅通");
                    }
                }

                break;
            case R.id.custom_service_phone_number: //拨打客服电话
                // Builds a confirmation dialog with the customer-service number. The cancel button
                // has an empty handler; the call button dials through IntentUtils.
                MyAlertDialog dialog = new MyAlertDialog(this).builder(false).setTitle("客服").setMsg("400-000-0000").setView(null)
                        .setNegativeButton("取消", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                            }
                        });
                dialog.setPositiveButton("呼叫", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        IntentUtils.call(Reset_PassWord_Activity.this, "400-000-0000");
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // A successful reset dismisses the dialog, finishes the phone-number screen through its
        // static reference if it is set, and then finishes this screen.
        if ("resetPassWord_success".equals(flag)) {
            try {
                Log.e("修改密码", jsonString);
                JSONObject OBJECT = new JSONObject(jsonString);
                // getBoolean throws when opflag is absent or not a boolean. The catch below then
                // reports it as a failed reset.
                boolean opflag = OBJECT.getBoolean("opflag");
                if (opflag) {
                    if (diaLog != null) {
                        diaLog.dismiss();
                    }
                    if (ResetPassWord_InputPhoneNumber_Activity.activity != null) {
                        ResetPassWord_InputPhoneNumber_Activity.activity.finish();
                    }
                    finish();
                } else {
                    finish_textview.setClickable(true);
                    CustomToast.show(this, "重置密码失败，请您稍后重试");
                }
            } catch (Exception e) {
                finish_textview.setClickable(true);
                CustomToast.show(this, "重置密码失败，请您稍后重试");
            }
        }
        // When this reply carries opflag true, a countdown of 60000 ms ticking every 1000 ms
        // starts on the get-code button.
        if("Reset_PassWord_ActivitynewLogin_success".equals(flag)){//获取登录验证码
            try {
                JSONObject OBJECT = new JSONObject(jsonString);
                boolean opflag = OBJECT.getBoolean("opflag");
                if(opflag){
                    CustomToast.show(this,"获取验证码成功，请注意查收");
                    time = new TimeCount(60000, 1000);
                    time.start();
                }else{
                    CustomToast.show(this, "网络异常，请您稍后重试");
                }

            }catch (Exception e){
                CustomToast.show(this, "网络异常，请您稍后重试");
            }
        }
        // A successful getCode reply is followed by newLogin2. It receives the phone number, the
        // locally generated code, a value MD5Util derives from the reply's data, and the string
        // "Reset_PassWord_Activity" as the last argument.
        if ("getCode_success".equals(flag)) {
            LoginBean loginBean = new Gson().fromJson(jsonString,
                    LoginBean.class);
            if (loginBean.getOpflag()) {
                HttpHelper.getInstance(this).newLogin2(getIntent().getStringExtra("phoneNumber"), verificationCode, MD5Util.getVerificationCode(loginBean.getData()), "Reset_PassWord_Activity");
            }else{
                CustomToast.show(this, loginBean.getOpmessage());
            }
        }
        // The dialog is dismissed after every reply, including getCode_success, so it is already
        // hidden while the newLogin2 request runs.
        if(diaLog!=null){
            diaLog.dismiss();
        }

    }

    @Override
    public void taskError(String flag, String customString) {
        // A failed reset re-enables the finish button so the user can try again.
        if ("resetPassWord_error".equals(flag)) {
            CustomToast.show(this, "重置密码失败，请您稍后重试");
            finish_textview.setClickable(true);
            if (diaLog != null) {
                diaLog.dismiss();
            }
        }
        if("Reset_PassWord_ActivitynewLogin_error".equals(flag)){
            CustomToast.show(this, "获取验证码失败，请您稍后重试");
        }
        // Reached for every error flag, including a failed getCode, which has no branch of its own
        // above.
        if(diaLog!=null){
            diaLog.dismiss();
        }
    }

    /* 定义一个倒计时的内部类 */
    private class TimeCount extends TimeCountUtil {
        /**
         * Passes verification_code_text to TimeCountUtil with the total duration and tick interval
         * in milliseconds. taskFinish creates it with 60000 and 1000.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(Reset_PassWord_Activity.this, millisInFuture, countDownInterval, verification_code_text);// 参数依次为总时长,和计时的时间间隔
        }
    }


}
