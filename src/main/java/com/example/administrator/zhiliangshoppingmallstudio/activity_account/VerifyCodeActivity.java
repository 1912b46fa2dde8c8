/*
 * Requests a verification code for binding a bank card and then checks the code the user types.
 * The phone and card come from the extras "payPhone" and "payBankCard", and the user id comes from
 * the "userid" preference. The send button starts a 120-second countdown and requests a code; if
 * the server answers with opflag true, submit is enabled. Submit sends the code for checking; on
 * success the code is posted on the EventBus as a MessageEvent and the screen closes. HttpHelper
 * answers arrive in taskFinish or taskError and are matched on their flag strings.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_account;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.http.OpFlagGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SoftInputUtil;
import com.example.administrator.zhiliangshoppingmallstudio.tool.StringReplaceUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomHeader;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.IDPhotoUpload.MessageEvent;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class VerifyCodeActivity extends ImmerseWhiteActivity implements CustomHeader.HeaderListener, View.OnClickListener, HttpHelper.TaskListener {
    //控件相关
    private CustomHeader verify_custom_header;
    private TextView verify_phone_textview;
    private EditText verify_code_edittext;
    private Button verify_code_btn, verify_submit_btn;
    private LoadingDialog mDialog;
    /**
     * bankPhone and bankCard are null if the caller left out the extras; farmerId is "" when no
     * user id is stored.
     */
    private String bankPhone, bankCard, farmerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_code_activity);
        bankPhone = getIntent().getStringExtra("payPhone");
        bankCard = getIntent().getStringExtra("payBankCard");
        farmerId = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        initView();
    }

    private void initView() {
        //Dialog初始化
        mDialog = new LoadingDialog(VerifyCodeActivity.this, "正在加载中...", R.anim.frame2);
        //必备小件初始化
        verify_custom_header = (CustomHeader) findViewById(R.id.verify_custom_header);
        verify_phone_textview = (TextView) findViewById(R.id.verify_phone_textview);
        verify_code_edittext = (EditText) findViewById(R.id.verify_code_edittext);
        verify_code_btn = (Button) findViewById(R.id.verify_code_btn);
        verify_submit_btn = (Button) findViewById(R.id.verify_submit_btn);
        //必备设置
        verify_custom_header.setHeaderListener(this);
        verify_phone_textview.setText(StringReplaceUtil.bankCardReplaceWithStar(bankPhone));
        verify_code_btn.setOnClickListener(this);
        verify_submit_btn.setOnClickListener(this);

    }

    @Override
    public void leftOnClickListener() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_submit_btn:
                //验证码须为6位
                if (!(verify_code_edittext.getText().toString().trim().length() == 6)) {
                    CustomToast.show(this, "请填写验证码");
                    break;
                }
                //验证绑卡
                if (mDialog != null) {
                    mDialog.show();
                }
                // Input and submit stay locked while the check is in flight. They are unlocked
                // when the server rejects the code or the request fails.
                verify_code_edittext.setEnabled(false);
                verify_submit_btn.setEnabled(false);
                // This is called before every request; the answer is handled in taskFinish or
                // taskError, matched on the flag.
                HttpHelper.getInstance(VerifyCodeActivity.this);
                // The untrimmed text is sent here, while the length check and the EventBus post
                // use the trimmed text.
                HttpHelper.checkbankbindVerificationCode(farmerId, bankCard, verify_code_edittext.getText().toString());
                break;
            case R.id.verify_code_btn:
                //倒计时开始
                mMaxTim = 120;
                timer = new Timer();
                // The first tick comes after 1 s and then one each second, so the label reads 119
                // down to 1 and then resets when the count reaches 0.
                timer.schedule(new CodeTimerTask(), 1000, 1000);
                //发送验证码
                if (mDialog != null) {
                    mDialog.show();
                }
                HttpHelper.getInstance(VerifyCodeActivity.this);
                HttpHelper.getBankBindVerificationCode(farmerId, bankCard, bankPhone);
                //UI初始化
                verify_code_btn.setEnabled(false);
                verify_code_edittext.setFocusable(true);
                verify_code_edittext.requestFocus();
                SoftInputUtil.showSoftInput(this, verify_code_edittext);
                break;
            default:
                break;
        }
    }

    //TimerTask
    private Timer timer = new Timer();
    private int mMaxTim = 120;

    // Counts down once per second and re-enables the send button at zero
    class CodeTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMaxTim--;
                    verify_code_btn.setText(mMaxTim + " 秒");
                    if (mMaxTim < 1) {
                        timer.cancel();
                        verify_code_btn.setText("发送验证码");
                        verify_code_btn.setEnabled(true);
                    }
                }
            });
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        Log.e("####", "####" + jsonString);
        // The two flag checks are separate, and the dialog below is dismissed whatever the flag
        // is.
        if ("getBankBindVerificationCode_success".equals(flag)) {
            OpFlagGsonBean opFlagGsonBean = new Gson().fromJson(jsonString, OpFlagGsonBean.class);
            // Submit is enabled only after the server confirms that a code was sent.
            if (opFlagGsonBean.isOpflag()) {
                verify_submit_btn.setEnabled(true);
            }
        }
        if ("checkbankbindVerificationCode_success".equals(flag)) {
            OpFlagGsonBean opFlagGsonBean = new Gson().fromJson(jsonString, OpFlagGsonBean.class);
            if (opFlagGsonBean.isOpflag()) {
                // The back press posts the same event type, carrying the text "onBackPressed"
                // instead of a code.
                EventBus.getDefault().post(new MessageEvent(verify_code_edittext.getText().toString().trim()));
                finish();
            } else {
                // On a rejected code, input and submit are unlocked so the user can correct the
                // code and try again.
                verify_code_edittext.setEnabled(true);
                verify_submit_btn.setEnabled(true);
                CustomToast.show(this, opFlagGsonBean.getOpmessage());
            }
        }
        //公共
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // This is true only while a submit check is in flight; a failed send-code request leaves
        // these controls unchanged.
        if (!verify_code_edittext.isEnabled()) {
            verify_code_edittext.setEnabled(true);
            verify_submit_btn.setEnabled(true);
        }
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }

    /*
   * 重写返回事件，发送通知
   */
    @Override
    public void onBackPressed() {
        // Only the system back press posts this event; the header's left button calls finish
        // without posting.
        super.onBackPressed();
        EventBus.getDefault().post(new MessageEvent("onBackPressed"));
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown so the task stops posting view updates after the activity
        // is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
