/*
 * Resets the pay password in three network steps: send a code for the typed phone, check the code,
 * then save a new password entered twice in a password dialog. Each step's answer arrives in
 * taskFinish, selected by flag, and a successful code check opens the first dialog. mPwdStr
 * carries the first entry across the two dialogs; getPassword compares against it and close()
 * resets it. When saving succeeds, the page opens MyResultActivity with the phone number and
 * finishes.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.Pairs;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.http.OpFlagGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.tool.StringTool;
import com.example.administrator.zhiliangshoppingmallstudio.tool.TimeCountUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomHeader;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.password.CustomPasswordDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 忘记支付密码：向本账户手机号发验证码，验证通过后输入两次新支付密码并保存
 */
public class PayPasswordVerificationCodeActivity extends ImmerseWhiteActivity implements View.OnClickListener,
        HttpHelper.TaskListener, CustomHeader.HeaderListener, CustomPasswordDialog.PasswordDialogListener {

    private EditText pay_pwd_phone_edittext, pay_pwd_code_edittext;
    private Button pay_pwd_code_btn;
    /**
     * Replaced each time a dialog is shown, so it always refers to the most recently opened
     * dialog.
     */
    private CustomPasswordDialog mPwdDialog;
    private String farmerId;
    /**
     * Empty means the next entry is the first one; any other value means the confirm dialog is
     * showing.
     */
    private String mPwdStr = "";//第一次输入的新密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_password_verification_code_activity);
        farmerId = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        ((CustomHeader) findViewById(R.id.pay_pwd_custom_header)).setHeaderListener(this);
        pay_pwd_phone_edittext = (EditText) findViewById(R.id.pay_pwd_phone_edittext);
        pay_pwd_code_edittext = (EditText) findViewById(R.id.pay_pwd_code_edittext);
        pay_pwd_code_btn = (Button) findViewById(R.id.pay_pwd_code_btn);
        pay_pwd_code_btn.setOnClickListener(this);
        findViewById(R.id.pay_pwd_submit_textview).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_pwd_code_btn:
                String phone = pay_pwd_phone_edittext.getText().toString().trim();
                // The phone format is checked locally, so no request is sent for an invalid
                // number.
                if (!StringTool.isMobileNumberNew(phone)) {
                    CustomToast.show(this, "手机号格式不合法");
                    return;
                }
                HttpHelper.getInstance(this);
                // The server receives both the user id and the typed phone and decides whether a
                // code is sent.
                HttpHelper.getAdminphone(farmerId, phone);
                break;
            case R.id.pay_pwd_submit_textview:
                String code = pay_pwd_code_edittext.getText().toString().trim();
                // Only emptiness is checked; the code's length and format are left to the server.
                if ("".equals(code)) {
                    CustomToast.show(this, "请输入验证码");
                    return;
                }
                HttpHelper.getInstance(this);
                HttpHelper.checkForgetPasVerificationCode(farmerId, code);
                break;
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // Parsed once, before the flag is examined, because all three results share the
        // opflag/opmessage shape.
        OpFlagGsonBean bean = new Gson().fromJson(jsonString, OpFlagGsonBean.class);
        if ("getAdminphone_success".equals(flag)) {
            CustomToast.show(this, bean.getOpmessage());
            if (bean.isOpflag()) {
                // Starts a countdown of 60000 ms total with 1000 ms ticks, attached to the code
                // button, only after the server accepts the send.
                new TimeCountUtil(this, 60000, 1000, pay_pwd_code_btn).start();
            }
        } else if ("checkForgetPasVerificationCode_success".equals(flag)) {
            if (bean.isOpflag()) {
                // A correct code starts the first of the two password entries.
                showPasswordDialog("设置支付密码");
            } else {
                CustomToast.show(this, bean.getOpmessage());
            }
        } else if ("setUserPayPas_success".equals(flag)) {
            CustomToast.show(this, bean.getOpmessage());
            if (bean.isOpflag()) {
                // Closes the confirm dialog, which stays open while the save request is in flight.
                mPwdDialog.dismiss();
                ArrayList<Pairs> data = new ArrayList<>();
                // The phone is read from the input at this moment, not from the value that was
                // validated earlier.
                data.add(new Pairs("手机号", pay_pwd_phone_edittext.getText().toString().trim()));
                startActivity(new Intent(this, MyResultActivity.class)
                        .putExtra("title", "支付密码")
                        .putExtra("result", "支付密码设置成功")
                        .putExtra("data", data));
                finish();
            }
        }
    }

    private void showPasswordDialog(String title) {
        // A new dialog is built on each call, so the caller must dismiss the previous one first,
        // as getPassword does.
        mPwdDialog = new CustomPasswordDialog(this, R.style.ActionSheetDialogStyle, this, title, "确认", false);
        mPwdDialog.show();
    }

    /**
     * 新密码输两次，一致才保存
     */
    @Override
    public void getPassword(String password) {
        // Entries shorter than 6 characters are ignored and the dialog stays open; for example
        // "12345" does nothing.
        if (password.length() < 6) {
            return;
        }
        if ("".equals(mPwdStr)) {
            mPwdStr = password;
            mPwdDialog.dismiss();
            showPasswordDialog("确认支付密码");
        } else if (mPwdStr.equals(password)) {
            HttpHelper.getInstance(this);
            HttpHelper.setUserPayPas(farmerId, password);
        } else {
            CustomToast.show(this, "密码不一致请重新输入");
            // On a mismatch, for example "123456" then "123457", close() clears the first entry
            // and the dialog, so the user must tap submit again, which rechecks the code and
            // reopens the first dialog.
            close();
        }
    }

    @Override
    public void jumpActivity() {
    }

    @Override
    public void close() {
        // Reset so the next getPassword call is treated as a first entry.
        mPwdStr = "";
        mPwdDialog.dismiss();
    }

    @Override
    public void taskError(String flag, String message) {
        // One generic message for every failed request, whichever step it was.
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }

    @Override
    public void leftOnClickListener() {
        finish();
    }
}
