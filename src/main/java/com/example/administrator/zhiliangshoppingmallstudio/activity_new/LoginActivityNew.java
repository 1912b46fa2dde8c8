/*
 * Logs the user in with phone and password, or with phone and an SMS code that this activity
 * generates and compares itself before asking the server to log in. The code path is a chain of
 * callbacks: getCode, then newLogin2 when it succeeds, then a 60-second countdown on the code
 * button when that succeeds. login calls either accountPassWordLogin or verificationCodeLogin, and
 * either success goes to saveLogin. codeLogin, verificationCode and codePhone are shared by the
 * click handler, login and taskFinish, so a code only passes for the phone it was sent to. The
 * register and forgot-password screens can return a phone and password, which are used to log in
 * straight away.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ForgetPassWordActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity.RegisterActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.login.LoginBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.MD5Util;
import com.example.administrator.zhiliangshoppingmallstudio.tool.NetDetector;
import com.example.administrator.zhiliangshoppingmallstudio.tool.StringTool;
import com.example.administrator.zhiliangshoppingmallstudio.tool.TimeCountUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.security.SecureRandom;

/**
 * 登录：手机号+密码登录，或手机号+短信验证码登录。
 * 成功后写入登录信息（hasLogined、userid等），返回RESULT_OK并关闭。
 */
public class LoginActivityNew extends ImmerseWhiteActivity implements
        View.OnClickListener, HttpHelper.TaskListener {
    /**
     * Passed to the requests that take a flag and put before their reply flags, for example
     * LoginActivityNewaccountPassWordLogin_success; the other requests return bare flags.
     */
    private static final String FLAG = "LoginActivityNew";
    /**
     * Used as request codes, and onActivityResult also compares the result code against these two
     * values.
     */
    private static final int REQUEST_REGISTER = 1;
    private static final int REQUEST_FORGET = 2;

    private EditText phone_number_edit;
    private EditText pass_word_edit;
    private EditText input_identifying_code_edit;
    private Button get_identifying_code_text;
    private TextView password_login_tab;
    private TextView code_login_tab;
    private View pass_word_layout;
    private View identifying_code_layout;
    private LoadingDialog diaLog;

    /** 验证码登录模式 */
    private boolean codeLogin = false;
    /** 已发送的验证码和接收它的手机号 */
    private String verificationCode = "";
    private String codePhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_new);
        phone_number_edit = (EditText) findViewById(R.id.phone_number_edit);
        pass_word_edit = (EditText) findViewById(R.id.pass_word_edit);
        input_identifying_code_edit = (EditText) findViewById(R.id.input_identifying_code_edit);
        get_identifying_code_text = (Button) findViewById(R.id.get_identifying_code_text);
        password_login_tab = (TextView) findViewById(R.id.password_login_tab);
        code_login_tab = (TextView) findViewById(R.id.code_login_tab);
        pass_word_layout = findViewById(R.id.pass_word_layout);
        identifying_code_layout = findViewById(R.id.identifying_code_layout);
        // Every id here is sent to onClick; a case in the switch whose id is not listed here never
        // runs.
        int[] clickable = {R.id.return_icon, R.id.password_login_tab, R.id.code_login_tab,
                R.id.get_identifying_code_text, R.id.login_text, R.id.register_text,
                R.id.forget_password_text, R.id.reset_password_text};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        pass_word_edit.setTypeface(Typeface.DEFAULT);
        pass_word_edit.setTransformationMethod(new PasswordTransformationMethod());
        diaLog = new LoadingDialog(this, "正在登录...", R.anim.frame2);
        // Opens in password mode.
        showMode(false);
    }

    /**
     * Switching keeps the text in both input layouts; only visibility, the tab selection and
     * codeLogin change, and login reads codeLogin to choose its path.
     */
    private void showMode(boolean code) {
        codeLogin = code;
        pass_word_layout.setVisibility(code ? View.GONE : View.VISIBLE);
        identifying_code_layout.setVisibility(code ? View.VISIBLE : View.GONE);
        password_login_tab.setSelected(!code);
        code_login_tab.setSelected(code);
    }

    @Override
    public void onClick(View v) {
        // The phone is read on every click, whichever view was tapped.
        String phoneNum = phone_number_edit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.return_icon:
                finish();
                break;
            case R.id.password_login_tab:
                showMode(false);
                break;
            case R.id.code_login_tab:
                showMode(true);
                break;
            case R.id.get_identifying_code_text:// 获取登录验证码
                if (checkPhone(phoneNum)) {
                    // nextInt(900000) gives 0 to 899999, so the code is always six digits, from
                    // 100000 to 999999; for example, 42 becomes 100042. Each new request
                    // overwrites the previous code, so an SMS from an earlier request no longer
                    // matches.
                    verificationCode = (new SecureRandom().nextInt(900000) + 100000) + "";
                    // Stored so that login accepts the code only together with the phone that
                    // requested it.
                    codePhone = phoneNum;
                    HttpHelper.getInstance(this);
                    // "dl" is passed as given, and the reply comes back as getCode_success or
                    // getCode_error.
                    HttpHelper.getCode(phoneNum, verificationCode, "dl");
                }
                break;
            case R.id.login_text:
                login(phoneNum);
                break;
            case R.id.register_text:
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
                break;
            case R.id.forget_password_text:
                startActivityForResult(new Intent(this, ForgetPassWordActivity.class), REQUEST_FORGET);
                break;
            case R.id.reset_password_text:
                startActivity(new Intent(this, ResetPassWord_InputPhoneNumber_Activity.class));
                break;
            default:
                break;
        }
    }

    /**
     * On the first rule that fails (empty input, then StringTool.isMobileNumberNew), shows one
     * toast and returns false.
     */
    private boolean checkPhone(String phoneNum) {
        if ("".equals(phoneNum)) {
            CustomToast.show(this, "请输入手机号");
            return false;
        }
        if (!StringTool.isMobileNumberNew(phoneNum)) {
            CustomToast.show(this, "请输入正确手机号");
            return false;
        }
        return true;
    }

    /**
     * Checks run in this order: phone, then password or code depending on mode, then the code
     * match, then the network. Each failure stops with a toast before the loading dialog appears.
     */
    private void login(String phoneNum) {
        if (!checkPhone(phoneNum)) {
            return;
        }
        String password = pass_word_edit.getText().toString().trim();
        String code = input_identifying_code_edit.getText().toString().trim();
        if (!codeLogin && "".equals(password)) {
            CustomToast.show(this, "请输入密码");
            return;
        }
        if (codeLogin && "".equals(code)) {
            CustomToast.show(this, "请输入验证码");
            return;
        }
        // In code mode, both the current phone and the typed code must equal what the last code
        // request stored.
        if (codeLogin && !(phoneNum.equals(codePhone) && code.equals(verificationCode))) {
            CustomToast.show(this, "验证码错误");
            return;
        }
        if (!NetDetector.isNetworkConnected(this)) {
            CustomToast.show(this, "请您确保网络畅通");
            return;
        }
        diaLog.show();
        if (codeLogin) {
            HttpHelper.getInstance(this);
            HttpHelper.verificationCodeLogin(phoneNum);
        } else {
            // Password login uses the instance call with FLAG, so its success flag comes back
            // prefixed.
            HttpHelper.getInstance(this).accountPassWordLogin(phoneNum, password, FLAG);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册(1)或找回密码(2)成功后带回手机号和密码，直接用它们登录
        if ((resultCode == REQUEST_REGISTER || resultCode == REQUEST_FORGET) && data != null) {
            phone_number_edit.setText(data.getStringExtra("PHONE_NUM"));
            pass_word_edit.setText(data.getStringExtra("PASSWORD"));
            // Forces password mode so login takes the password path even if the code tab was
            // showing.
            showMode(false);
            // Runs the same checks as tapping the login button.
            login(phone_number_edit.getText().toString().trim());
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        if ((FLAG + "accountPassWordLogin_success").equals(flag)
                || "verificationCodeLogin_success".equals(flag)) {
            // Only the two login replies dismiss the dialog here; the code-request replies never
            // showed it.
            diaLog.dismiss();
            // saveLogin checks opflag itself, so a delivered reply in which the server refuses
            // still ends in a toast.
            saveLogin(jsonString);
        } else if ("getCode_success".equals(flag)) {
            LoginBean loginBean = new Gson().fromJson(jsonString, LoginBean.class);
            if (loginBean.getOpflag()) {
                // When getCode succeeds, the chain continues: the stored phone and code, plus
                // MD5Util.getVerificationCode applied to the returned data, go to newLogin2.
                HttpHelper.getInstance(this).newLogin2(codePhone, verificationCode,
                        MD5Util.getVerificationCode(loginBean.getData()), FLAG);
            } else {
                CustomToast.show(this, loginBean.getOpmessage());
            }
        } else if ((FLAG + "newLogin_success").equals(flag)) {
            LoginBean loginBean = new Gson().fromJson(jsonString, LoginBean.class);
            if (loginBean.getOpflag()) {
                CustomToast.show(this, "获取验证码成功，请注意查收");
                // Counts down 60000 ms in 1000 ms ticks on the code button, and starts only after
                // both steps have succeeded.
                new TimeCountUtil(this, 60000, 1000, get_identifying_code_text).start();
            } else {
                CustomToast.show(this, loginBean.getOpmessage());
            }
        }
    }

    /** 登录成功时写入其他界面读取的登录信息；失败时显示服务器的提示 */
    private void saveLogin(String jsonString) {
        try {
            JSONObject answer = new JSONObject(jsonString);
            // optBoolean gives false when opflag is missing, so such a reply counts as a failure.
            if (!answer.optBoolean("opflag")) {
                CustomToast.show(this, answer.optString("opmessage", "登录失败"));
                return;
            }
            JSONObject user = answer.getJSONObject("data");
            ZhiLiangShoppingMallApp.editor.putBoolean("hasLogined", true);
            // getString throws when farmerid is missing, which jumps to the catch before commit,
            // so no login data is committed here.
            ZhiLiangShoppingMallApp.editor.putString("userid", user.getString("farmerid"));
            ZhiLiangShoppingMallApp.editor.putString("nickname", user.optString("farmername"));
            ZhiLiangShoppingMallApp.editor.putString("headimg", user.optString("headimg"));
            ZhiLiangShoppingMallApp.editor.putString("village", user.optString("village"));
            ZhiLiangShoppingMallApp.editor.putString("cardId", user.optString("cardid"));
            ZhiLiangShoppingMallApp.editor.putString("commissionerFlag", user.optString("commissionerFlag"));
            // An empty easemobid leaves any stored RongCloudToken as it was.
            if (!"".equals(user.optString("easemobid"))) {
                ZhiLiangShoppingMallApp.editor.putString("RongCloudToken", user.optString("easemobid"));
            }
            // commit writes synchronously, so screens opened after finish read the new values.
            ZhiLiangShoppingMallApp.editor.commit();
            CustomToast.show(this, "登录成功");
            // RESULT_OK lets the caller know the login succeeded.
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            CustomToast.show(this, "登录失败，请您稍后重试");
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        diaLog.dismiss();
        // Failures of either code step share one message; every other failure, including a failed
        // login request, gets the network message.
        if ((FLAG + "newLogin_error").equals(flag) || "getCode_error".equals(flag)) {
            CustomToast.show(this, "获取验证码失败，请您稍后重试");
        } else {
            CustomToast.show(this, "网络异常，请您稍后重试");
        }
    }
}
