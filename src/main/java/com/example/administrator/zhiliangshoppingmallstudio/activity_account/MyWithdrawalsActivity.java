/*
 * Withdraws the account balance to a bound bank card. onCreate subscribes to EventBus, reads the
 * user id and nickname, and loads the account data. The reply either shows the first bound card or
 * shows the add-card link with submit disabled. After submit, the amount is checked, the password
 * dialog opens, and getPassword sends a password check. A passing check sends the withdrawal
 * request, and its reply closes the screen. Cards chosen or added in other screens come back as
 * EventBus events in onEvent, and the subscription is removed in onDestroy.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_account;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.account.MyAccountBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.password.PayPasswordBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.http.OpFlagGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SoftInputUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomHeader;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.password.CustomPasswordDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.payment.CustomBankView;
import com.example.administrator.zhiliangshoppingmallstudio.view.payment.CustomPayPopWindow;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class MyWithdrawalsActivity extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener, CustomPayPopWindow.OnBankItemClickListener, CustomPasswordDialog.PasswordDialogListener, CustomHeader.HeaderListener {

    private CustomHeader withdrawals_custom_header;
    private EditText withdrawals_price_edittext;
    private CustomBankView withdrawals_custom_bank;
    private TextView withdrawals_submit_textview, withdrawals_add_bank_textview;

    /**
     * Stays visible from the password check through the withdrawal request, because the
     * accepted-password branch does not dismiss it. It is dismissed only once that chain ends.
     */
    private LoadingDialog mDialog;
    private CustomPasswordDialog mPwdDialog;

    private String farmerId;
    private String farmerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_withdrawals_activity);

        // Registering here, paired with the unregister in onDestroy, keeps onEvent receiving card
        // events for as long as this screen exists.
        EventBus.getDefault().register(this);
        farmerId = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        farmerName = ZhiLiangShoppingMallApp.sharedPreferences.getString("nickname", "");

        initView();
        initData();
    }

    private void initData() {
        if (mDialog != null) {
            mDialog.show();
        }
        HttpHelper.getInstance(this);
        HttpHelper.getMyAccountData(farmerId, "3");
    }

    private void initView() {
        mDialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        withdrawals_custom_header = (CustomHeader) findViewById(R.id.withdrawals_custom_header);
        withdrawals_custom_bank = (CustomBankView) findViewById(R.id.withdrawals_custom_bank);
        withdrawals_price_edittext = (EditText) findViewById(R.id.withdrawals_price_edittext);
        withdrawals_submit_textview = (TextView) findViewById(R.id.withdrawals_submit_textview);
        withdrawals_add_bank_textview = (TextView) findViewById(R.id.withdrawals_add_bank_textview);
        withdrawals_custom_header.setHeaderListener(this);
        withdrawals_custom_bank.setOnClickListener(this);
        withdrawals_submit_textview.setOnClickListener(this);
        withdrawals_add_bank_textview.setOnClickListener(this);

        // Created once and reused for every submit. This activity receives the entered password
        // through getPassword.
        mPwdDialog = new CustomPasswordDialog(this, R.style.ActionSheetDialogStyle, this, "设置密码", "确认");
        mPwdDialog.setPasswordListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_imageview:
                SoftInputUtil.hideSoftInput(this,withdrawals_price_edittext);
                // Hides the keyboard first, then finishes 100 ms later from the Timer's background
                // thread.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);
                break;
            case R.id.withdrawals_custom_bank:
                // Passes the bind id of the card currently shown, or a null extra when no card
                // view is visible.
                startActivity(new Intent(this, MyWithdrawalsBankListActivity.class)
                        .putExtra("bankNo", withdrawals_custom_bank.getVisibility() == View.VISIBLE ? withdrawals_custom_bank.getBankData().getBindBankAcctId() : null));
                break;
            case R.id.withdrawals_add_bank_textview:
                startActivity(new Intent(this, MyWithdrawalsAddBankActivity.class));
                break;
            case R.id.withdrawals_submit_textview:
                String price = withdrawals_price_edittext.getText().toString().trim();
                // The password dialog opens only for an amount that passes checkPrice. The amount
                // actually sent is read again from the edit text once the password is accepted.
                if (checkPrice(price)) {
                    mPwdDialog.show();
                }
                break;
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        Log.e("####", "####tixian : " + jsonString);
        if ("getMyAccountData_success".equals(flag)) {
            MyAccountBean bean = new Gson().fromJson(jsonString, MyAccountBean.class);
            // Success needs both opflag true and at least one bound card. Otherwise the add-card
            // link is shown and submit stays disabled.
            if (bean.isOpflag() && bean.getBindCardInfoList().size() > 0) {
                // The first card in the list is marked checked and becomes the card the withdrawal
                // goes to.
                bean.getBindCardInfoList().get(0).setChecked(true);
                withdrawals_custom_bank.setBankData(bean.getBindCardInfoList().get(0), R.drawable.right_arrow);
                withdrawals_submit_textview.setEnabled(true);
                withdrawals_add_bank_textview.setVisibility(View.GONE);
                withdrawals_custom_bank.setVisibility(View.VISIBLE);
            } else {
                withdrawals_add_bank_textview.setVisibility(View.VISIBLE);
                withdrawals_custom_bank.setVisibility(View.GONE);
                withdrawals_submit_textview.setEnabled(false);
            }
            // Runs in both branches, so the hint and the edit text's tag always carry the integral
            // value from the reply.
            withdrawals_price_edittext.setHint("可转出到卡" + bean.getIntegral() + "元");
            withdrawals_price_edittext.setTag(bean.getIntegral());
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } else if ("checkPayPassword_success".equals(flag)) {
            PayPasswordBean payPwdBean = new Gson().fromJson(jsonString, PayPasswordBean.class);
            // A flag of "1" means the password was accepted, so the withdrawal request goes out
            // straight away with the dialog still showing. Any other flag shows the server message
            // and ends the chain.
            if ("1".equals(payPwdBean.getFlag())) {
                HttpHelper.getInstance(this);
                // Uses the amount text and the card shown at this moment, together with the
                // password still held by the password dialog.
                HttpHelper.saveAddZlDrawingApply(farmerId, farmerName, withdrawals_price_edittext.getText().toString().trim(),
                        withdrawals_custom_bank.getBankData().getBankNo(), withdrawals_custom_bank.getBankData().getBindBankAcctId(), mPwdDialog.getPassword());
            } else {
                withdrawals_submit_textview.setEnabled(true);
                CustomToast.show(this, payPwdBean.getOpmessage());
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        } else if ("saveAddZlDrawingApply_success".equals(flag)) {
            OpFlagGsonBean opFlagGsonBean = new Gson().fromJson(jsonString, OpFlagGsonBean.class);
            // Whatever the reply's opflag, its message is toasted and the screen closes.
            CustomToast.show(this, opFlagGsonBean.getOpmessage());
            finish();
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }


    @Override
    public void taskError(String flag, String customString) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }

    @Override
    public void onItemClick(View view, MyAccountBean.BindCardInfoListBean item) {

    }

    @Override
    public void getPassword(String password) {
        if (mDialog != null) {
            mDialog.show();
        }
        HttpHelper.getInstance(this);
        HttpHelper.checkPayPassword(farmerId, password);
    }

    @Override
    public void jumpActivity() {
        // Reached from the password dialog and opens the screen for resetting the pay password by
        // verification code.
        startActivity(new Intent(this, PayPasswordVerificationCodeActivity.class));
    }

    @Override
    public void close() {
        mPwdDialog.dismiss();
    }

    @Override
    public void leftOnClickListener() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can change views directly. Both the bank list screen and the
     * add-bank screen post this bean type.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(MyAccountBean.BindCardInfoListBean bank) {
        Log.e("####","####bank : "+new Gson().toJson(bank));
        // A non-null bind id is a card picked elsewhere, and it replaces the one shown.
        if (bank.getBindBankAcctId() != null) {
            bank.setChecked(true);
            withdrawals_custom_bank.setBankData(bank, R.drawable.right_arrow);
            withdrawals_custom_bank.setVisibility(View.VISIBLE);
            withdrawals_add_bank_textview.setVisibility(View.GONE);
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } else {
            // an empty bank bean means a card was just bound; reload the account data
            withdrawals_add_bank_textview.setVisibility(View.VISIBLE);
            withdrawals_custom_bank.setVisibility(View.GONE);
            initData();
        }
    }

    /**
     * Returns true only when all three checks pass, and otherwise shows one toast for the first
     * failure. "12.345" fails the pattern (more than two decimals), and so does "012" (leading
     * zero). "0.01" passes the pattern but compareTo returns 0, so it is rejected. "0.02" is
     * accepted.
     */
    private boolean checkPrice(String price) {
        boolean flag = false;
        if ("".equals(price)) {
            CustomToast.show(this, "请输入充值金额");
        } else if (!Pattern.compile("^([1-9]\\d{0,9}|0)([.]?|(\\.\\d{1,2})?)$").matcher(price).matches()) {
            CustomToast.show(this, "金额格式错误");
        } else if (new BigDecimal(price).compareTo(new BigDecimal("0.01")) <= 0) {
            CustomToast.show(this, "金额必须大于1分钱");
        } else {
            flag = true;
        }
        return flag;
    }


}
