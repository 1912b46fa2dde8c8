/*
 * Shows the user's own invite code and lets them enter the code of whoever invited them. On
 * creation it shows a loading dialog and requests both codes for the saved userid. The reply fills
 * the user's code and passes the inviter code to showInviter, which locks the input once a code
 * exists. Submitting a non-empty code sends it to the server; on success the same lock is applied
 * to the typed code. Every reply or error dismisses the loading dialog, and taskFinish tells the
 * two requests apart by flag.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SoftInputUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;

import org.json.JSONObject;

/**
 * 邀请码：显示我的邀请码；没填过邀请人时可填写邀请人的邀请码（只能填一次）；进入"我邀请的人"
 */
public class InviteCodeActivity extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener {

    private TextView my_code_textview, submit_textview;
    private EditText code_edittext;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_code_activity);
        loadingDialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        ((TextView) findViewById(R.id.top_center_tv)).setText("邀请码");
        findViewById(R.id.top_left_img).setOnClickListener(this);
        my_code_textview = (TextView) findViewById(R.id.invite_my_code_textview);
        code_edittext = (EditText) findViewById(R.id.invite_code_edittext);
        submit_textview = (TextView) findViewById(R.id.invite_code_submit_textview);
        submit_textview.setOnClickListener(this);
        findViewById(R.id.invite_person_layout).setOnClickListener(this);
        loadingDialog.show();
        HttpHelper.getInstance(this);
        HttpHelper.getInviteCodeByFarmerId(userid());
    }

    /**
     * Returns an empty string when no userid is saved, and requests are still sent with it.
     */
    private String userid() {
        return ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
    }

    @Override
    public void onClick(View v) {
        // Runs before the switch, so the keyboard is hidden on any click, back included.
        SoftInputUtil.hideSoftInput(this, code_edittext);
        switch (v.getId()) {
            case R.id.top_left_img:
                finish();
                break;
            case R.id.invite_person_layout:
                startActivity(new Intent(this, MyInvitePersonList.class));
                break;
            case R.id.invite_code_submit_textview:
                String code = code_edittext.getText().toString().trim();
                // The text is trimmed first, so input of only spaces counts as empty and sends no
                // request.
                if ("".equals(code)) {
                    CustomToast.show(this, "请输入邀请码");
                } else {
                    loadingDialog.show();
                    HttpHelper.getInstance(this);
                    HttpHelper.addInviteCodeByFarmerId(userid(), code);
                }
                break;
            default:
                break;
        }
    }

    /** 已填过邀请人时只显示其邀请码，不能再改 */
    private void showInviter(String code) {
        // An empty code means no inviter yet: the field stays editable and submit stays visible.
        // Any non-empty code disables the field and hides submit, so the inviter code can be
        // entered only once.
        boolean entered = !"".equals(code);
        code_edittext.setText(code);
        code_edittext.setEnabled(!entered);
        submit_textview.setVisibility(entered ? View.GONE : View.VISIBLE);
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // Dismissed before parsing, so the dialog also closes when the JSON is bad.
        loadingDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // opflag is compared as text, so either a JSON true or the string "true" counts as
            // success.
            boolean ok = "true".equals(jsonObject.optString("opflag"));
            if ("getInviteCodeByFarmerId_success".equals(flag)) {
                if (ok) {
                    my_code_textview.setText(jsonObject.optString("farmercode"));
                    showInviter(jsonObject.optString("invitecode"));
                } else {
                    CustomToast.show(this, jsonObject.optString("opmessage"));
                }
            } else if ("addInviteCodeByFarmerId_success".equals(flag)) {
                CustomToast.show(this, jsonObject.optString("opmessage"));
                // The server message is shown whether or not the request succeeded. Only on
                // success is the typed code read again from the field and locked in.
                if (ok)
                    showInviter(code_edittext.getText().toString().trim());
            }
        } catch (Exception e) {
            // Invalid JSON gets the same message as a network error.
            e.printStackTrace();
            CustomToast.show(this, "网络请求失败，请稍后重试");
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        loadingDialog.dismiss();
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }
}
