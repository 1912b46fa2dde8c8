/*
 * Asks for the six-character pay password and, once the server accepts it, opens AddBankActivity
 * and closes this screen. The password view's change callback enables submit only at exactly six
 * characters. Submit sends the user id from preferences and the password through HttpHelper. The
 * answer comes back in taskFinish under "checkPayPassword_success", where a flag of "1" means the
 * password was accepted.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.password.PayPasswordBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomHeader;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.password.CustomPasswordView;
import com.google.gson.Gson;

public class VerifyPasswordActivity extends ImmerseWhiteActivity implements CustomHeader.HeaderListener, View.OnClickListener, CustomPasswordView.TextChangedListener, HttpHelper.TaskListener {
    //控件相关
    private CustomHeader verify_custom_header;
    private CustomPasswordView verify_custom_password;
    private Button verify_submit_btn;
    private LoadingDialog mDialog;
    //接口参数
    private String farmerId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_password_activity);
        //sharePreference  返回userId 过程
        farmerId = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        initView();
    }

    private void initView() {
        //Dialog初始化
        mDialog = new LoadingDialog(VerifyPasswordActivity.this, "正在加载中...", R.anim.frame2);
        //必备小件初始化
        verify_submit_btn = (Button) findViewById(R.id.verify_submit_btn);
        verify_custom_password = (CustomPasswordView) findViewById(R.id.verify_custom_password);
        verify_custom_header = (CustomHeader) findViewById(R.id.verify_custom_header);
        //必备设置
        verify_submit_btn.setEnabled(false);
        verify_submit_btn.setOnClickListener(this);
        verify_custom_password.setTextChangedListener(this);
        verify_custom_header.setHeaderListener(this);

    }

    @Override
    public void leftOnClickListener() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_submit_btn:
                //Dialog---StartTime
                if (mDialog != null) {
                    mDialog.show();
                }
                //HttpHelper----Start Request
                HttpHelper.getInstance(VerifyPasswordActivity.this);
                HttpHelper.checkPayPassword(farmerId, verify_custom_password.getPassword());
                // Disabled while the request is pending so that a second tap cannot send it again;
                // a rejection enables it again.
                verify_submit_btn.setEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void textChangedListener() {
        // Only exactly 6 enables submit; for example, 5 or 7 characters disable it.
        if (verify_custom_password.getPassword().length() == 6) {
            verify_submit_btn.setEnabled(true);
        } else {
            verify_submit_btn.setEnabled(false);
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        if ("checkPayPassword_success".equals(flag)) {
            PayPasswordBean payPwdBean = new Gson().fromJson(jsonString, PayPasswordBean.class);
            // Only the string "1" counts as accepted; a null flag or any other value goes to the
            // rejection branch.
            if ("1".equals(payPwdBean.getFlag())) {
                // Passes the raw JSON string rather than the parsed bean, together with the
                // password read from the view at this moment.
                startActivity(new Intent(VerifyPasswordActivity.this, AddBankActivity.class).putExtra("payPwdBean", jsonString).putExtra("payPwd", verify_custom_password.getPassword()));
                finish();
            } else {
                verify_submit_btn.setEnabled(true);
                CustomToast.show(this, payPwdBean.getOpmessage());
            }
        }
        //Dialog---End Time
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        //Dialog---End Time
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Submit stays disabled after a failure until an edit to the password runs
        // textChangedListener again.
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }
}
