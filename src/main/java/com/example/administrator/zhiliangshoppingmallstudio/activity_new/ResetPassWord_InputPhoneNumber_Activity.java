/*
 * Collects and checks the phone number for a password reset, then hands it to
 * Reset_PassWord_Activity. Before moving on, the trimmed number must be non-empty and pass
 * StringTool.isMobileNumberNew, and the network must be connected. Any "flag" extra this screen
 * was started with is forwarded unchanged. The static activity field lets Reset_PassWord_Activity
 * finish this screen once the reset succeeds.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.tool.NetDetector;
import com.example.administrator.zhiliangshoppingmallstudio.tool.StringTool;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;

/**
 * 重置密码的手机号输入页面
 */
public class ResetPassWord_InputPhoneNumber_Activity extends ImmerseWhiteActivity
        implements View.OnClickListener {
    /**
     * Set in onCreate and not cleared in this class. Reset_PassWord_Activity finishes this screen
     * through it after a successful reset.
     */
    public static ResetPassWord_InputPhoneNumber_Activity activity = null;
    private EditText phoneNumberEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_pw_input_phonenumber_activity);
        activity = this;
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_icon:// 返回
                finish();
                break;
            case R.id.next_step_textview:// 下一步
                String phoneNumber = phoneNumberEdit.getText().toString()
                        .trim();
                // The text was already trimmed, so a field holding only spaces counts as empty.
                if (phoneNumber == null || "".equals(phoneNumber)) {
                    CustomToast.show(this, "请您输入手机号");
                    return;
                }
                // The format check runs on the same trimmed text.
                if (!StringTool.isMobileNumberNew(phoneNumberEdit.getText().toString().trim())) {
                    CustomToast.show(this, "手机号格式不合法，请您重新输入");
                    return;
                }
                // The next screen requests a verification code as soon as it opens, so
                // connectivity is checked before starting it.
                if (NetDetector.isNetworkConnected(this)) {
                    Intent intent = new Intent(this,
                            Reset_PassWord_Activity.class);
                    intent.putExtra("phoneNumber", phoneNumber);
                    // The "flag" extra is copied only when present, so the next screen can test
                    // hasExtra the same way.
                    if (getIntent().hasExtra("flag")) {
                        intent.putExtra("flag", getIntent().getStringExtra("flag"));
                    }
                    startActivity(intent);
                } else {
                    CustomToast.show(this, "请您确保网络畅通");
                }
                break;
            default:
                break;
        }
    }

    private void initViews() {
        ImageView returnIcon = (ImageView) findViewById(R.id.return_icon);
        returnIcon.setOnClickListener(this);
        TextView next_step_textview = (TextView) findViewById(R.id.next_step_textview);
        next_step_textview.setOnClickListener(this);

        phoneNumberEdit = (EditText) findViewById(R.id.phone_number_editText);
    }
}
