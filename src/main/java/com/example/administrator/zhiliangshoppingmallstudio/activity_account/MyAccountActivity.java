/*
 * Shows a wallet screen with the balance, real-name status and bound bank cards, plus entries to
 * recharge, withdraw, view records and bind a card. Each onResume requests account data. A
 * successful reply is parsed with Gson into bean, fills the balance, card count and one card, and
 * only then sends the certification-state request, so the two replies come in that order. The card
 * shown is selectedCard, picked in SelectBankActivity and kept across refreshes. bean stays null
 * until the first reply.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.account.MyAccountBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomHeader;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.payment.CustomBankView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的账户（钱包）：余额、实名认证状态、绑定的银行卡，以及充值、提现、交易记录、充值记录、绑卡的入口
 */
public class MyAccountActivity extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener,
        CustomHeader.HeaderListener {

    /**
     * Serves as both the request code and the expected result code for the bank picker.
     */
    private static final int SELECT_BANK = 1001;

    private TextView account_balance_textview, account_cert_textview, account_bank_textview;
    private CustomBankView account_bank_cbv;
    private MyAccountBean bean;
    private String farmerId;
    /**
     * Index into bindCardInfoList of the card on display. It starts at 0 and is set from the
     * picker's position extra.
     */
    private int selectedCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_activity);
        farmerId = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        ((CustomHeader) findViewById(R.id.account_custom_header)).setHeaderListener(this);
        account_balance_textview = (TextView) findViewById(R.id.account_balance_textview);
        account_cert_textview = (TextView) findViewById(R.id.account_cert_textview);
        account_bank_textview = (TextView) findViewById(R.id.account_bank_textview);
        account_bank_cbv = (CustomBankView) findViewById(R.id.account_bank_cbv);
        account_bank_cbv.setOnClickListener(this);
        // All five entries share this listener, and onClick tells them apart by view id.
        int[] entries = {R.id.account_recharge_textview, R.id.account_withdrawals_textview,
                R.id.account_trade_records_textview, R.id.account_recharge_records_textview, R.id.account_add_bank_textview};
        for (int id : entries) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 充值、提现、绑卡回来后余额和卡都可能变了
        HttpHelper.getInstance(this);
        HttpHelper.getMyAccountData(farmerId, "1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_recharge_textview:
                startActivity(new Intent(this, MyRechargeActivity.class));
                break;
            case R.id.account_withdrawals_textview:
                startActivity(new Intent(this, MyWithdrawalsActivity.class));
                break;
            case R.id.account_trade_records_textview:
                startActivity(new Intent(this, MyTradeRecordsActivity.class));
                break;
            case R.id.account_recharge_records_textview:
                startActivity(new Intent(this, MyRechargeRecordsActivity.class));
                break;
            case R.id.account_add_bank_textview:
                // bean is null before the first account reply, so taps on card binding do nothing
                // until then.
                if (bean == null) {
                    return;
                }
                // Only the exact string "false" sends the user to set a pay password. Any other
                // value, null included, goes to password verification.
                if ("false".equals(bean.getSetPayPassFlag())) {
                    // 绑卡要先验证支付密码
                    CustomToast.show(this, "请先设置支付密码");
                    startActivity(new Intent(this, PayPasswordVerificationCodeActivity.class));
                } else {
                    startActivity(new Intent(this, VerifyPasswordActivity.class));
                }
                break;
            case R.id.account_bank_cbv:
                startActivityForResult(new Intent(this, SelectBankActivity.class)
                        .putExtra("data", new ArrayList<>(bean.getBindCardInfoList())), SELECT_BANK);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the picker returns SELECT_BANK as its result code with data and an
        // account reply is loaded. Any other outcome leaves the shown card as it was.
        if (requestCode == SELECT_BANK && resultCode == SELECT_BANK && data != null && bean != null) {
            // With no position extra this defaults to 0, the first card.
            selectedCard = data.getIntExtra("position", 0);
            account_bank_cbv.setBankData(bean.getBindCardInfoList().get(selectedCard), R.drawable.right_arrow);
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        if ("getMyAccountData_success".equals(flag)) {
            bean = new Gson().fromJson(jsonString, MyAccountBean.class);
            // When opflag is false, the toast is shown and both the view update and the
            // certification request are skipped, though bean still holds this reply.
            if (!bean.isOpflag()) {
                CustomToast.show(this, bean.getOpmessage());
                return;
            }
            account_balance_textview.setText(bean.getIntegral());
            int cards = bean.getBindCardInfoList().size();
            account_bank_textview.setText("我的银行卡（" + cards + "）");
            account_bank_cbv.setVisibility(cards > 0 ? View.VISIBLE : View.GONE);
            if (cards > 0) {
                // Falls back to the first card when the saved index is past the end. For example,
                // selectedCard 2 with a list shrunk to 2 cards shows card 0.
                account_bank_cbv.setBankData(bean.getBindCardInfoList().get(selectedCard < cards ? selectedCard : 0), R.drawable.right_arrow);
            }
            HttpHelper.getInstance(this);
            HttpHelper.getCertState(farmerId);
        } else if ("getCertState_success".equals(flag)) {
            try {
                // Only a certState of "1" reads as certified; any other value or a missing key
                // shows not certified.
                boolean certified = "1".equals(new JSONObject(jsonString).optString("certState"));
                account_cert_textview.setText(certified ? "已实名认证" : "未实名认证");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void taskError(String flag, String message) {
        // Shows the same toast whichever request failed.
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }

    @Override
    public void leftOnClickListener() {
        finish();
    }
}
