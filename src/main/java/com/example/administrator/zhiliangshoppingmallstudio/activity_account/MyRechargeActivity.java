/*
 * Runs the account top-up screen. It loads the user's payment methods, checks the typed amount,
 * and then drives one of three payment paths through HttpHelper. Every reply arrives in taskFinish
 * or taskError under a flag string. Balance payment (type 3) goes through the password dialog,
 * getPassword, checkPayPassword and then getRecharge. Alipay (0) and WeChat (1) first create a
 * recharge order, whose serial, time and amount feed a second "before" request. Alipay then
 * reports back through paymentState and WeChat through a WXPayEvent on EventBus, and both end in
 * notify_local. The submit button is disabled once a valid amount is submitted and re-enabled on
 * the failure paths.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_account;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.alipay.AlipayGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.alipay.PayDemoActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.eventbus.WXPayEvent;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.account.MyAccountBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.password.PayPasswordBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.pay.PayWeiXinBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.NetWorkUtil;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SoftInputUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.AskDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomHeader;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.DialogInterface;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.password.CustomPasswordDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.payment.CustomBankView;
import com.example.administrator.zhiliangshoppingmallstudio.view.payment.CustomPayPopWindow;
import com.example.administrator.zhiliangshoppingmallstudio.wechat.WeChat_Pay;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements every listener its views, header, payment pop-up, password dialog, AskDialog and
 * Alipay helper need, so all of their callbacks land on this one instance.
 */
public class MyRechargeActivity extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener, CustomHeader.HeaderListener, CustomPayPopWindow.OnBankItemClickListener, CustomPasswordDialog.PasswordDialogListener, DialogInterface, PayDemoActivity.PaymentState {
    private CustomHeader recharge_custom_header;
    private TextView recharge_add_bank_textview;
    private CustomBankView recharge_bank_info_cbv;
    private EditText recharge_price_edittext;
    private TextView recharge_submit_textview;
    private CustomPayPopWindow payPopWindow;
    /**
     * User id read from shared preferences under "userid", or an empty string if none is stored;
     * it is sent with every request this screen makes.
     */
    private String farmerId;
    /**
     * Password dialog, built once and shown only for balance payment (pay type 3).
     */
    private CustomPasswordDialog dialog;
    /**
     * Loading dialog, shown before requests and dismissed in their callbacks; several paths show
     * it again while it may already be visible.
     */
    private LoadingDialog mDialog;
    /**
     * Trimmed amount captured at submit; getRecharge and the Alipay payV2 call read it later, so
     * it must be set before either response arrives.
     */
    private String price;
    /**
     * Last parsed account response, which holds the bound payment methods.
     */
    private MyAccountBean bean;
    /**
     * Order serial from the recharge-order response; because it is static it is shared across
     * instances, and payV2 and notify_local read it after the order step.
     */
    private static String mSerial;
    /**
     * Order creation time from the same response, handed to PayDemoActivity.
     */
    private String ctime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_recharge_activity);
        // Registration enables both onEvent handlers below; onDestroy removes it.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        // The user id must be read before initData, which sends it right after initView returns.
        farmerId = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        mDialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        recharge_custom_header = (CustomHeader) findViewById(R.id.recharge_custom_header);
        recharge_add_bank_textview = (TextView) findViewById(R.id.recharge_add_bank_textview);
        recharge_bank_info_cbv = (CustomBankView) findViewById(R.id.recharge_bank_info_cbv);
        recharge_submit_textview = (TextView) findViewById(R.id.recharge_submit_textview);
        recharge_price_edittext = (EditText) findViewById(R.id.price_edittext);

        recharge_submit_textview.setOnClickListener(this);
        recharge_custom_header.setHeaderListener(this);
        recharge_bank_info_cbv.setOnClickListener(this);
        recharge_add_bank_textview.setOnClickListener(this);

        // setPasswordListener routes the entered password to getPassword.
        dialog = new CustomPasswordDialog(this, R.style.ActionSheetDialogStyle, this, "请输入密码", "确认");
        dialog.setPasswordListener(this);
    }

    private void initData() {
        if (mDialog != null) {
            mDialog.show();
        }
        // Every request here is preceded by getInstance(this); replies come back through
        // taskFinish or taskError.
        HttpHelper.getInstance(this);
        // Until this response arrives payPopWindow stays null, so the payment-method clicks in
        // onClick do nothing.
        HttpHelper.getMyAccountData(farmerId, "1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_imageview:
                SoftInputUtil.hideSoftInput(this, recharge_price_edittext);
                // finish runs 100 ms later on a Timer thread, after the soft input has been asked
                // to hide.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);
                break;
            case R.id.recharge_bank_info_cbv:
                //隐藏输入法
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(recharge_price_edittext.getWindowToken(), 0);

                // The null check covers clicks made before the account data has built the pop-up.
                if (payPopWindow != null) {
                    payPopWindow.showPopupWindow(recharge_bank_info_cbv);
                }
                break;
            case R.id.recharge_add_bank_textview:
                if (payPopWindow != null) {
                    payPopWindow.showPopupWindow(recharge_bank_info_cbv);
                }
                break;
            case R.id.recharge_submit_textview:
                // The text is validated and only then stored in price, so an invalid amount never
                // replaces an earlier value.
                if (checkPrice(recharge_price_edittext.getText().toString().trim())) {
                    price = recharge_price_edittext.getText().toString().trim();

                    if (mDialog != null) {
                        mDialog.show();
                    }
                    // Pay types 0 and 1 both go to the same order request and differ only in its
                    // last argument; type 3 waits for the password first.
                    switch (recharge_bank_info_cbv.getBankData().getPayType()) {
                        case 0:
                            HttpHelper.getInstance(this);
                            HttpHelper.getWxOrAlipayRecharge(farmerId, price, 0);
                            break;
                        case 1:
                            HttpHelper.getInstance(this);
                            HttpHelper.getWxOrAlipayRecharge(farmerId, price, 1);
                            break;
                        case 3:
                            // No request is sent here; getPassword sends it after the user types
                            // the password.
                            dialog.show();
                            break;
                    }

                    // Disabled for every branch, so a second tap cannot start a parallel payment;
                    // close, a rejected password, failed responses and taskError turn it back on.
                    recharge_submit_textview.setEnabled(false);
                }
                break;
        }
    }

    /**
     * Returns true only for a non-empty, well-formed amount of at least 0.01, and shows one toast
     * for the first check that fails.
     */
    private boolean checkPrice(String price) {
        boolean result = false;
        if ("".equals(price)) {
            CustomToast.show(this, "请输入充值金额");
        } else if (!Pattern.compile("^([1-9]\\d{0,9}|0)([.]?|(\\.\\d{1,2})?)$").matcher(price).matches()) {
            CustomToast.show(this, "金额格式错误");
        } else if (new BigDecimal(price).compareTo(new BigDecimal("0.01")) < 0) {
            CustomToast.show(this, "金额必须大于1分钱");
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        try {
            if ("getMyAccountData_success".equals(flag)) {
                bean = new Gson().fromJson(jsonString, MyAccountBean.class);
                // If opflag is false the view is left unchanged and only the loading dialog is
                // dismissed.
                if (bean.isOpflag()) {
                    if (bean.getBindCardInfoList().size() > 0) {
                        // The first bound method is marked checked and shown, so a card is
                        // preselected whenever the list is non-empty.
                        bean.getBindCardInfoList().get(0).setChecked(true);
                        recharge_bank_info_cbv.setBankData(bean.getBindCardInfoList().get(0), R.drawable.right_arrow);
                        payPopWindow = new CustomPayPopWindow(MyRechargeActivity.this, bean.getBindCardInfoList());
                        payPopWindow.setOnBankItemClickListener(this);

                        recharge_add_bank_textview.setVisibility(View.GONE);
                        recharge_bank_info_cbv.setVisibility(View.VISIBLE);

                        recharge_submit_textview.setEnabled(true);
                    } else {
                        recharge_bank_info_cbv.setVisibility(View.GONE);
                        recharge_add_bank_textview.setVisibility(View.VISIBLE);
                        recharge_add_bank_textview.setText("请选择支付方式");

                        recharge_submit_textview.setEnabled(false);

                        // With no bound methods the pop-up is still built over an empty list, so
                        // tapping the placeholder text opens it.
                        payPopWindow = new CustomPayPopWindow(MyRechargeActivity.this, new ArrayList<MyAccountBean.BindCardInfoListBean>());
                        payPopWindow.setOnBankItemClickListener(this);
                    }
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            } else if ("checkPayPassword_success".equals(flag)) {
                PayPasswordBean payPwdBean = new Gson().fromJson(jsonString, PayPasswordBean.class);
                // Flag "1" means the password passed; the recharge then uses the selected method's
                // bound account id and the stored price.
                if ("1".equals(payPwdBean.getFlag())) {
                    if (mDialog != null) {
                        mDialog.show();
                    }
                    HttpHelper.getInstance(this);
                    HttpHelper.getRecharge(farmerId, recharge_bank_info_cbv.getBankData().getBindBankAcctId(), price);
                    // The password dialog is dismissed only on success, so after a rejection it
                    // stays open for another try.
                    dialog.dismiss();
                } else {
                    recharge_submit_textview.setEnabled(true);
                    CustomToast.show(this, payPwdBean.getOpmessage());
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            } else if ("getRecharge_success".equals(flag)) {//获取充值结果（余额支付）
                JSONObject result;
                try {
                    result = new JSONObject(jsonString);
                    CustomToast.show(this, result.getString("opmessage"));
                    // The screen closes only when opflag is true and flag is "1"; any other reply
                    // re-enables submit so the user can retry.
                    if (result.getBoolean("opflag") && "1".equals(result.getString("flag"))) {
                        finish();
                    } else {
                        recharge_submit_textview.setEnabled(true);
                    }
                } catch (Exception e) {
                    // Parse errors stop here, so the loading dialog below is still dismissed.
                    e.printStackTrace();
                }

                if (mDialog != null) {
                    mDialog.dismiss();
                }
            } else if ("getWxOrAlipayRecharge_success".equals(flag)) {//获取充值结果（支付宝或微信）
                PayWeiXinBean payWeiXinBean = new Gson().fromJson(jsonString, PayWeiXinBean.class);
                // An order counts as failed when opflag is false, entity is missing or paytype is
                // empty.
                if (!payWeiXinBean.isOpflag() || payWeiXinBean.getEntity() == null || "".equals(payWeiXinBean.getEntity().getPaytype())) {
                    recharge_submit_textview.setEnabled(true);
                    CustomToast.show(this, "充值失败");
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                } else {
                    String mAppName = getResources().getString(R.string.app_name);
                    String mPrice = payWeiXinBean.getEntity().getPayamount();
                    String mTime = payWeiXinBean.getEntity().getCtime();
                    // Serial and time are kept in fields because the Alipay reply and notify_local
                    // need them after this callback returns.
                    ctime = mTime;
                    mSerial = payWeiXinBean.getEntity().getSerial();
                    // The loading dialog stays up through this branch and is dismissed by the
                    // Alipay reply or the WXPayEvent handler.
                    switch (Integer.parseInt(payWeiXinBean.getEntity().getPaytype())) {
                        case 0://支付宝
                            HttpHelper.getInstance(this);
                            HttpHelper.getAlipayBefore(mAppName + "商品", mAppName + "订单",
                                    mSerial, mPrice, mTime, "8");
                            break;
                        case 1://微信
                            HttpHelper.getInstance(this);
                            HttpHelper.getWeChatBefore(mAppName + "商品", mSerial, NetWorkUtil.getHostIP(),
                                    String.valueOf(new BigDecimal(mPrice).multiply(new BigDecimal(100)).intValue()), "8");
                            break;
                    }
                }
            } else if ("getWeChatBefore_success".equals(flag)) {//响应支付接口（微信）
                // A JSONException here goes to the outer catch, which dismisses loading and
                // re-enables submit.
                JSONObject wxBean = new JSONObject(jsonString);
                if (wxBean.getBoolean("opflag")) {
                    WeChat_Pay weChat_pay = new WeChat_Pay();
                    // The server-built "weixinPost" string starts the WeChat payment; its outcome
                    // returns as a WXPayEvent.
                    weChat_pay.pay_new(this, wxBean.getString("weixinPost"));
                } else {
                    CustomToast.show(this, wxBean.getString("opmessage"));
                }
            } else if (flag.equals("getAlipayBefore_success")) {//获取充值结果（支付宝）
                try {
                    AlipayGsonBean alipayGsonBean = new Gson().fromJson(jsonString, AlipayGsonBean.class);
                    if (alipayGsonBean.getOpflag()) {
                        // This activity is passed as context and as PaymentState, so payV2's
                        // result comes back through paymentState.
                        PayDemoActivity payDemoActivity = new PayDemoActivity(this, this,
                                alipayGsonBean.getContent(), alipayGsonBean.getSign(), ctime);
                        payDemoActivity.payV2(recharge_submit_textview,
                                getResources().getString(R.string.app_name), "8", price, mSerial);
                    } else {
                        CustomToast.show(this, alipayGsonBean.getOpmessage());
                    }

                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("getAlipayOrWeChatAfter_success".equals(flag)) {//充值结果回调
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (mDialog != null) {
                mDialog.dismiss();
            }
            recharge_submit_textview.setEnabled(true);
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // This flag follows a payment that notify_local already treated as successful, so the
        // screen closes even when the report fails.
        if ("getAlipayOrWeChatAfter_error".equals(flag)) {//充值结果回调
            if (mDialog != null) {
                mDialog.dismiss();
            }
            finish();
        } else {
            // Account-data failures leave submit unchanged; every other failure turns it back on
            // for a retry.
            if (!flag.startsWith("getMyAccountData")) {
                recharge_submit_textview.setEnabled(true);
            }
            CustomToast.show(this, "网络请求失败，请稍后重试");
        }
    }

    @Override
    public void leftOnClickListener() {
        finish();
    }

    @Override
    public void onItemClick(View view, MyAccountBean.BindCardInfoListBean item) {
        // Items with pay type -1 are shown but cannot be selected; only a notice toast appears.
        if (item.getPayType() == -1) {
            CustomToast.show(this, "此功能即将开放，敬请期待！");
        } else {
            item.setChecked(true);
            recharge_bank_info_cbv.setBankData(item, R.drawable.right_arrow);
            recharge_bank_info_cbv.setVisibility(View.VISIBLE);
            recharge_add_bank_textview.setVisibility(View.GONE);

            recharge_submit_textview.setEnabled(true);
        }
    }

    @Override
    public void getPassword(String password) {
        // An empty password sends nothing and leaves the dialog open.
        if (!"".equals(password)) {
            if (mDialog != null) {
                mDialog.show();
            }
            HttpHelper.getInstance(this);
            HttpHelper.checkPayPassword(farmerId, password);
        }
    }

    @Override
    public void jumpActivity() {
        // Opens PayPasswordVerificationCodeActivity at the password dialog's request.
        startActivity(new Intent(this, PayPasswordVerificationCodeActivity.class));
    }

    @Override
    public void close() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        dialog.dismiss();
        recharge_submit_textview.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(MyAccountBean.BindCardInfoListBean bank) {
        if (bank.getBindBankAcctId() != null) {
            bank.setChecked(true);
            recharge_bank_info_cbv.setBankData(bank, R.drawable.right_arrow);
        } else {
            recharge_add_bank_textview.setVisibility(View.VISIBLE);
            recharge_bank_info_cbv.setVisibility(View.GONE);
            initData();
        }
    }

    @Override
    public void paymentState(int flag) {
        notify_local(flag);
    }

    public void notify_local(int flag) {
        // Flag 1 reports success to the server with the stored serial, and the report's reply
        // closes the screen; any other flag lets the user retry.
        CustomToast.show(this, flag == 1 ? "充值成功" : "充值失败");
        if (flag == 1) {
            HttpHelper.getInstance(this);
            HttpHelper.getAlipayOrWeChatAfter("https://shop.example/mall/", mSerial, "8");
        } else {
            recharge_submit_textview.setEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(WXPayEvent payEvent) {
        // The result message is shown in an AskDialog whose confirm button (dialogConfirm) only
        // closes it.
        AskDialog.setDialogInterface(this);
        AskDialog.showDialog(false, false, "支付结果", payEvent.getResultMsg(),
                false, this, 0, "", null);
        // Result 0 counts as success; -1 and -2 re-enable submit; any other code only shows the
        // message.
        switch (payEvent.getResult()) {
            case 0:
                notify_local(1);
                break;
            case -1:
                recharge_submit_textview.setEnabled(true);
                break;
            case -2:
                recharge_submit_textview.setEnabled(true);
                break;
        }

        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void dialogCancel(int position, String type, String otherMessage) {

    }

    @Override
    public void dialogConfirm(AlertDialog alertDialog, int position, String type, String otherMessage) {
        // Closes the payment result dialog and leaves the screen open.
        alertDialog.dismiss();
    }
}
