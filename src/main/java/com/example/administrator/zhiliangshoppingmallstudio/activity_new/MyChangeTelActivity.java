/*
 * Rebinds the account's phone number in three server steps. The code button validates the number
 * and asks checkPhoneNumber whether it is free. On a true opflag, it makes a six-digit code and
 * has the server text it, starting a 60 s countdown. Submit compares the typed code and number
 * with sentCode and sentPhone locally before calling saveNewPhoneInfo. A confirmed save returns
 * the number under "tel" with result code 301. showReply is also used by MyBankCardActivity.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.my.BindPhoneBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SoftInputUtil;
import com.example.administrator.zhiliangshoppingmallstudio.tool.StringTool;
import com.example.administrator.zhiliangshoppingmallstudio.tool.TimeCountUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;

import org.json.JSONObject;

import java.security.SecureRandom;

/**
 * 换绑手机：查新号码没有绑在别的账号上，发验证码到新号码，核对后保存，
 * 以结果码 301 把新号码（"tel"）交回 MyDataActivity
 */
public class MyChangeTelActivity extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener {

    private EditText phone_edittext, code_edittext;
    private TextView code_textview;
    private LoadingDialog loadingDialog;
    /** 发出的验证码和收它的号码；未发时为空 */
    private String sentCode = "", sentPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_change_tel_activity);
        loadingDialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        ((TextView) findViewById(R.id.top_center_tv)).setText("绑定手机");
        findViewById(R.id.top_left_img).setOnClickListener(this);
        phone_edittext = (EditText) findViewById(R.id.change_tel_phone_edittext);
        code_edittext = (EditText) findViewById(R.id.change_tel_code_edittext);
        code_textview = (TextView) findViewById(R.id.change_tel_code_textview);
        code_textview.setOnClickListener(this);
        findViewById(R.id.change_tel_submit_textview).setOnClickListener(this);
    }

    /**
     * Yields "" when no userid is stored, and that "" is sent as is.
     */
    private String userid() {
        return ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
    }

    @Override
    public void onClick(View v) {
        SoftInputUtil.hideSoftInput(this, phone_edittext);
        // Read once per click and used by both the code request and the submit checks.
        String phone = phone_edittext.getText().toString().trim();
        switch (v.getId()) {
            case R.id.top_left_img:
                finish();
                break;
            case R.id.change_tel_code_textview:
                if (!StringTool.isMobileNumberNew(phone)) {
                    CustomToast.show(this, "请输入正确的手机号");
                } else {
                    loadingDialog.show();
                    HttpHelper.getInstance(this);
                    HttpHelper.checkPhoneNumber(phone, userid());
                }
                break;
            case R.id.change_tel_submit_textview:
                // Submit needs, in order: a code was sent, the number still matches the one it
                // went to, and the typed code equals it.
                if ("".equals(sentCode)) {
                    CustomToast.show(this, "请先获取验证码");
                } else if (!phone.equals(sentPhone)) {
                    CustomToast.show(this, "手机号已改变，请重新获取验证码");
                } else if (!sentCode.equals(code_edittext.getText().toString().trim())) {
                    CustomToast.show(this, "验证码错误");
                } else {
                    loadingDialog.show();
                    HttpHelper.getInstance(this);
                    HttpHelper.saveNewPhoneInfo(userid(), phone);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        loadingDialog.dismiss();
        // A reply that is not valid JSON, or a missing bean, lands in the catch and shows the
        // generic network toast.
        try {
            if ("checkPhoneNumber_success".equals(flag)) {
                JSONObject jsonObject = new JSONObject(jsonString);
                if ("true".equals(jsonObject.optString("opflag"))) {
                    // 号码可用：生成验证码交服务器发短信，开始倒计时
                    sentPhone = phone_edittext.getText().toString().trim();
                    // nextInt(900000) gives 0 to 899999, and adding 100000 gives 100000 to 999999,
                    // so the code has six digits. For example, 0 becomes 100000.
                    sentCode = (new SecureRandom().nextInt(900000) + 100000) + "";
                    HttpHelper.getInstance(this);
                    HttpHelper.getBindPhoneVerificaionCode(sentPhone, sentCode);
                    // Counts down for 60000 ms in 1000 ms ticks on the code button.
                    new TimeCountUtil(this, 60000, 1000, code_textview).start();
                } else {
                    CustomToast.show(this, jsonObject.optString("opmessage"));
                }
            } else if ("getBindPhoneVerificaionCode_success".equals(flag)) {
                BindPhoneBean bean = HttpHelper.getGsonInstance().fromJson(jsonString, BindPhoneBean.class);
                CustomToast.show(this, bean.getOpmessage());
                // A false opflag clears the code, so submit asks for a new one.
                if (!bean.getOpflag())
                    sentCode = "";
            } else if ("saveNewPhoneInfo_success".equals(flag) && showReply(this, jsonString)) {
                setResult(301, new Intent().putExtra("tel", sentPhone));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.show(this, "网络请求失败，请稍后重试");
        }
    }

    /** 显示服务器的 opmessage，返回 opflag 是否为 true */
    static boolean showReply(Activity activity, String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            CustomToast.show(activity, jsonObject.optString("opmessage"));
            return "true".equals(jsonObject.optString("opflag"));
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.show(activity, "网络请求失败，请稍后重试");
            return false;
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        loadingDialog.dismiss();
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }
}
