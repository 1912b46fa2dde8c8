/*
 * Lets the user choose Alipay, WeChat Pay or account payment for one order, then drives that
 * payment through to its result and the follow-up screens. The order serial and price come from
 * the launching intent, and its "flag" extra picks an order type from 0 to 7. The pay button sends
 * an HttpHelper request, and the reply comes back to taskFinish or taskError, told apart by flag
 * strings. Alipay's result arrives in paymentState and WeChat's arrives as a WXPayEvent on
 * EventBus; a success goes to notify_local, which reports to the server and navigates according to
 * the order type. The pay button's clickable state and waitPayResultFlag stop the same order from
 * being submitted twice.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_account.IntegralResultActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_league.GroupGoodMyResultActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.JavaScriptWebViewActivity;
import com.example.administrator.zhiliangshoppingmallstudio.alipay.AlipayGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.alipay.PayDemoActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.eventbus.AgriPayEvent;
import com.example.administrator.zhiliangshoppingmallstudio.data.eventbus.FinancePayEvent;
import com.example.administrator.zhiliangshoppingmallstudio.data.eventbus.WXPayEvent;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.account.MyAccountBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.password.PayPasswordBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.pay.PayBalanceBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.http.OpFlagGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.tool.NetWorkUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.AskDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.DialogInterface;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.ProportionRelativeLayout;
import com.example.administrator.zhiliangshoppingmallstudio.view.password.CustomPasswordDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.payment.CustomPayPwdDialog;
import com.example.administrator.zhiliangshoppingmallstudio.wechat.WeChat_Pay;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * @Description: 商城 : 支付方式
 */
public class PayActivity2 extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener,
       PayDemoActivity.PaymentState, DialogInterface, CustomPasswordDialog.PasswordDialogListener, CustomPayPwdDialog.PayBankInfoListener {

    /**
     * These fields are static and public, so each new instance overwrites them in onCreate, and
     * any class can read the values set by the latest instance.
     */
    public static String sellPrice;
    public static String serial;  //商城受理单号
    /**
     * Filled just before the Alipay request and passed both to that request and to
     * PayDemoActivity, so both sides use the same timestamp.
     */
    public static String time; //安全支付需要的 tradetime(交易开始时间)

    private ImageView back_image;
    private ProportionRelativeLayout alipay_layout,wxpay_layout,zlpay_layout;
    private CheckBox alipay_checkbox,wechat_checkbox,zhiliang_checkbox;
    private TextView pay;
    /**
     * ip is read just before the WeChat request; sellPrice_wechat is the order price in whole fen,
     * computed once in onCreate.
     */
    private String ip,sellPrice_wechat;
    private MyAccountBean myAccountBean;
    private CustomPasswordDialog mPwdDialog;

    private View v;
    /**
     * Value 2 is never assigned here; getPayIdentification maps account pay (3) to digit 2. Until
     * the user taps another channel, the pay button uses account pay.
     */
    private int pay_type = 3;//0:alipay, 1:wechat, 3:account pay
    private LoadingDialog mLoadingDialog;
    /**
     * 0 is the plain mall order, the default for a missing or unknown flag; 1 to 7 come from the
     * flag strings checked in onCreate. notify_local and the result callbacks branch on this
     * value.
     */
    private int orderType = 0;// 订单类型，由 intent 中的 flag 决定
    /**
     * An empty string means the next getPassword call is the first entry of a new password;
     * otherwise it holds that first entry for the confirmation check.
     */
    private String mPwdStr = "";//输入密码的暂时存储
    private CustomPayPwdDialog mPayPwdDialog;
    /**
     * The card chosen in the payment-password dialog; its getPayType decides between a bank-card
     * payment and a balance payment once the password is verified.
     */
    private MyAccountBean.BindCardInfoListBean mBankInfo;
    /**
     * Set in getPayBankInfo so that a successful checkPayPassword reply goes on to perform the
     * payment.
     */
    private boolean mIsBankCodeVeri = false;
    private String farmerId;

    /**
     * Set when the order is handed to the Alipay or WeChat SDK and cleared in paymentState or
     * onEvent. While it is set, pressing pay only shows a toast.
     */
    private boolean waitPayResultFlag = false;//等待支付返回结果标识


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity2);
        // An empty string is the fallback when no user id is stored, and it is sent as-is in the
        // account and payment requests.
        farmerId = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        // Registered before any payment starts so that a WXPayEvent from the WeChat callback
        // reaches onEvent; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);

        initView();
        initClick();

        mLoadingDialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);

        Intent intent = getIntent();
        serial = intent.getStringExtra("ORDER_SERIAL");
        // The price extra must be a parseable decimal, because the next statement parses it; for
        // example "19.99" becomes 1999 fen.
        sellPrice = intent.getStringExtra("ORDER_SELL_PRICE");
        // 元转分，四舍五入避免浮点误差少算一分
        sellPrice_wechat = Math.round(Double.parseDouble(sellPrice)*100) + "";

        // Each branch compares the "flag" extra with one known string. The last one compares with
        // "7", which String.valueOf(7) produces, and any other or missing flag falls through to
        // order type 0.
        if(intent.hasExtra("flag") && "group".equals(intent.getStringExtra("flag"))){
            orderType = 2;
        }else if(intent.hasExtra("flag") && "agentproduct".equals(intent.getStringExtra("flag"))){
            orderType = 1;
        }else if(intent.hasExtra("flag") && "agentphone".equals(intent.getStringExtra("flag"))){
            orderType = 3;
        }else if(intent.hasExtra("flag") && "UAVPay".equals(intent.getStringExtra("flag"))){
            orderType = 4;
        }else if(intent.hasExtra("flag") && "JinFuPay".equals(intent.getStringExtra("flag"))){
            orderType = 5;
        }else if(intent.hasExtra("flag") && "zlAgriPay".equals(intent.getStringExtra("flag"))){//助农定金支付
            orderType = 6;
        }else if(intent.hasExtra("flag") && String.valueOf(7).equals(intent.getStringExtra("flag"))){//助农尾款支付
            orderType = 7;
        }else{orderType = 0;}

    }

    /**
     * The payment-password dialog starts as the "set password" variant; it is shown only when the
     * account data reports that no payment password has been set.
     */
    private void initView(){
        back_image = (ImageView) findViewById(R.id.back_image);
        alipay_checkbox = (CheckBox) findViewById(R.id.alipay_checkbox);
        wechat_checkbox = (CheckBox) findViewById(R.id.wechat_checkbox);
        zhiliang_checkbox = (CheckBox) findViewById(R.id.zhiliang_checkbox);
        zlpay_layout = (ProportionRelativeLayout) findViewById(R.id.pay_zlpay_layout);
        wxpay_layout = (ProportionRelativeLayout) findViewById(R.id.pay_wxpay_layout);
        alipay_layout = (ProportionRelativeLayout) findViewById(R.id.pay_alipay_layout);
        pay = (TextView) findViewById(R.id.pay);

        mPwdDialog = new CustomPasswordDialog(this, R.style.ActionSheetDialogStyle, this, "设置支付密码", "确认", false);
        mPwdDialog.setPasswordListener(PayActivity2.this);
    }

    /**
     * The row layouts and the checkboxes share one listener, so tapping either one selects that
     * channel in onClick.
     */
    private void initClick(){
        back_image.setOnClickListener(this);
        alipay_checkbox.setOnClickListener(this);
        wechat_checkbox.setOnClickListener(this);
        zhiliang_checkbox.setOnClickListener(this);
        zlpay_layout.setOnClickListener(this);
        wxpay_layout.setOnClickListener(this);
        alipay_layout.setOnClickListener(this);
        pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A row and its checkbox share a case, so both select the same channel and mark only that
        // checkbox.
        switch (v.getId()){
            case R.id.back_image:
                finish();
                break;

            case R.id.pay_alipay_layout:
            case R.id.alipay_checkbox:
                setCheckBoxChecked(alipay_checkbox);
                pay_type = 0;
                break;
            case R.id.pay_wxpay_layout:
            case R.id.wechat_checkbox:
                setCheckBoxChecked(wechat_checkbox);
                pay_type = 1;
                break;
            case R.id.pay_zlpay_layout:
            case R.id.zhiliang_checkbox:
                setCheckBoxChecked(zhiliang_checkbox);
                pay_type = 3;
                break;
            case R.id.pay: {
                // Blocks a second payment while an Alipay or WeChat result is still pending, even
                // if the button has been made clickable again.
                if (waitPayResultFlag) {//说明还等待着支付返回结果
                    CustomToast.show(this, "请检查订单状态");
                    return;
                }

                String app_name = getResources().getString(R.string.app_name);
                // Each of the three channels first shows the loading dialog; taskFinish and
                // taskError dismiss it on every reply.
                if (NetWorkUtil.checkEnable(this)) {
                    switch (pay_type) {
                        case 0:// 0:支付宝
                            if (mLoadingDialog != null) {
                                mLoadingDialog.show();
                            }
                            // Captured here and reused by PayDemoActivity in taskFinish, so the
                            // prepay request and the SDK call use the same trade time.
                            time = getTime();
                            HttpHelper.getInstance(this);
                            HttpHelper.getAlipayBefore(
                                    app_name + "商品",
                                    app_name + "订单",
                                    serial,
                                    sellPrice,
                                    time,
                                    getPayIdentification());
                            // Kept because taskFinish needs this view later for payV2, after the
                            // prepay reply arrives.
                            this.v = v;
                            break;
                        case 1:// 1:微信支付
                            if (mLoadingDialog != null) {
                                mLoadingDialog.show();
                            }
                            // The device's host IP is sent with the WeChat prepay request,
                            // together with the price in fen rather than in yuan.
                            ip = NetWorkUtil.getHostIP();
                            HttpHelper.getInstance(this);
                            HttpHelper.getWeChatBefore(
                                    app_name + "商品",
                                    serial,
                                    ip,
                                    sellPrice_wechat,
                                    getPayIdentification());
                            break;

                        case 3:// 3:账户支付
                            if (mLoadingDialog != null) {
                                mLoadingDialog.show();
                            }
                            HttpHelper.getInstance(this);
                            // Account payment first fetches the account data; the
                            // getMyAccountData_success branch then chooses between setting a
                            // password and the payment-password dialog.
                            HttpHelper.getMyAccountData(farmerId, "1");
                            break;

                        default:
                            break;
                    }
                    // Disabled after any dispatch. It becomes clickable again on failure replies,
                    // dialog close or dismiss callbacks, onRestart, or back while the password
                    // dialog is showing.
                    pay.setClickable(false);//支付按钮不可点击
                } else {
                    CustomToast.show(this, "无可用网络连接,请检查网络");
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another activity, such as a payment app, makes the button clickable
        // again; waitPayResultFlag still blocks it until a result arrives.
        pay.setClickable(true);
    }

    /**
     * Clears all three boxes, then checks the given one, so they behave like a single-choice group
     * that always has exactly one box checked.
     */
    private void setCheckBoxChecked( CheckBox checkBox){
        CheckBox[] checkBoxes = {alipay_checkbox, wechat_checkbox, zhiliang_checkbox};
        for(CheckBox box : checkBoxes){
            box.setChecked(false);
        }
        checkBox.setChecked(true);
    }

    @Override
    public void taskFinish(String taskFlag, String respose) {
        Log.e("####","####" + taskFlag);

        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }

        Gson gson = new Gson();

        if(taskFlag.equals("getAlipayBefore_success")){//支付宝前期准备获得成功
            try {
                AlipayGsonBean alipayGsonBean = gson.fromJson(respose, AlipayGsonBean.class);
                // A positive opflag means the server returned a signed order string, so the Alipay
                // SDK is started and the result is awaited.
                if(alipayGsonBean.getOpflag()){

                    waitPayResultFlag = true;//等待支付返回结果标识

                    // The activity is passed both as context and as the PaymentState listener, so
                    // the SDK result comes back through paymentState.
                    PayDemoActivity payDemoActivity = new PayDemoActivity(this, this, alipayGsonBean.getContent(), alipayGsonBean.getSign(), time);
                    payDemoActivity.payV2(v, getResources().getString(R.string.app_name),
                            getPayIdentification(), sellPrice, serial);
                }else{//支付宝支付准备拿不到合法数据
                    CustomToast.show(this, alipayGsonBean.getOpmessage());
                    pay.setClickable(true);
                }
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }else if("getWeChatBefore_success".equals(taskFlag)){
            try {
                // WXBean is filled by Gson from the prepay reply; weixinPost holds the payload
                // handed to the WeChat SDK.
                WXBean wxBean = gson.fromJson(respose, WXBean.class);
                if(wxBean.getOpflag()){

                    waitPayResultFlag = true;//等待支付返回结果标识

                    WeChat_Pay wxPay = new WeChat_Pay();
                    // The WeChat result does not come back here; it arrives later as a WXPayEvent
                    // in onEvent.
                    wxPay.pay_new(this, wxBean.getWeixinPost());
                }else{
                    CustomToast.show(this, wxBean.getOpmessage());
                    pay.setClickable(true);//防止继续支付
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if("getAlipayOrWeChatAfter_success".equals(taskFlag)){
        }else if("getPayIntegral_success".equals(taskFlag)){
            /*获取是否获得了积分*/
            try {
                // The result page for order types 0 and 4 opens before opflag is checked, so it
                // appears whatever the points reply says. The activity finishes afterwards in
                // every case, including a parse failure.
                JSONObject jsonObject = new JSONObject(respose);
                switch (orderType) {
                    case 0:
                        startActivity(new Intent(this, PayResultActivity.class).putExtra("price", sellPrice));
                        break;
                    case 4:
                        startActivity(new Intent(this, JavaScriptWebViewActivity.class)
                                .putExtra("title", "植保飞防")
                                .putExtra("isUrl", "https://www.mall.example/zl/rapast/appHtml/uav_myorder_list.jsp"));
                        break;
                }
                if (jsonObject.getBoolean("opflag")) {
                    // The points page opens on top only when integarltag is true and integral is
                    // not "0"; for example, integral "0" shows only the result page.
                    if (jsonObject.getBoolean("integarltag") && !"0".equals(jsonObject.getString("integral"))) {
                        startActivity(new Intent(this, IntegralResultActivity.class)
                                .putExtra("integral", "" + jsonObject.getString("integral")));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            finish();
        } else if ("getMyAccountData_success".equals(taskFlag)) {//获取成功，获取账户积分 和 这个积分有没有设置过密码
            // The setPayPassFlag string "false" means no payment password has been set yet; any
            // other value goes to the payment-password dialog.
            myAccountBean = gson.fromJson(respose, MyAccountBean.class);
            if (myAccountBean.isOpflag()) {
                if(myAccountBean.getSetPayPassFlag().equals("false")){//没设置过支付密码
                    mPwdDialog.show();
                }else{
                    // The account points and the order price are both parsed with new BigDecimal,
                    // so both must be plain decimal strings. The dialog reports the chosen card
                    // and password back through getPayBankInfo.
                    mPayPwdDialog = new CustomPayPwdDialog(this, R.style.ActionSheetDialogStyle,
                            myAccountBean.getBindCardInfoList(),
                            new BigDecimal(myAccountBean.getIntegral()),
                            new BigDecimal(sellPrice),
                            this);
                    mPayPwdDialog.show();
                }
            }else{
                CustomToast.show(this, myAccountBean.getOpmessage());
                pay.setClickable(true);//防止继续支付
            }
        } else if ("checkPayPassword_success".equals(taskFlag)) {
            PayPasswordBean payPwdBean = gson.fromJson(respose, PayPasswordBean.class);
            // Flag "1" means the password is correct. Card pay type 2 goes to the bank trade with
            // the bound account id, type 3 goes to a balance payment, and other types send
            // nothing.
            if ("1".equals(payPwdBean.getFlag())) {
                if (mIsBankCodeVeri) {// 由银行卡发起的支付密码验证(而非修改密码)
                    if (mBankInfo != null) {
                        switch (mBankInfo.getPayType()) {
                            case 2:// 银行卡支付
                                if (mLoadingDialog != null) {
                                    mLoadingDialog.dismiss();
                                }
                                HttpHelper.getInstance(this);
                                HttpHelper.useTradeOfESB(farmerId, sellPrice, serial,
                                        mBankInfo.getBindBankAcctId());
                                break;
                            case 3:// 余额支付
                                if (mLoadingDialog != null) {
                                    mLoadingDialog.dismiss();
                                }
                                HttpHelper.getInstance(this);
                                // The password is read again from the still-open dialog rather
                                // than from the getPayBankInfo argument.
                                HttpHelper.useBalance(farmerId, sellPrice,
                                        mPayPwdDialog.getPassword(), serial,
                                        getPayIdentification());
                                break;
                        }
                    }
                }
            } else {
                // After a wrong password the input is cleared but the dialog stays open, so the
                // user can try again.
                mPayPwdDialog.clear();// 清空输入的密码
                CustomToast.show(this, payPwdBean.getOpmessage());
            }
        }else if ("useTradeOfESB_success".equals(taskFlag)) {
            // The bank trade reply closes the payment dialog and shows the server message; only a
            // positive opflag continues to notify_local.
            mPayPwdDialog.dismiss();
            OpFlagGsonBean bean = new Gson().fromJson(respose,
                    OpFlagGsonBean.class);
            CustomToast.show(this, bean.getOpmessage());
            if (bean.isOpflag()) {
                notify_local();
            } else {
                pay.setClickable(true);// 未支付，可以再次支付
            }
        }else if ("useBalance_success".equals(taskFlag)) {
            mPayPwdDialog.dismiss();
            PayBalanceBean bean = new Gson().fromJson(respose, PayBalanceBean.class);
            CustomToast.show(this, bean.getOpmessage());
            // A balance payment counts as paid only when opflag is true and flag equals 1.
            if (bean.isOpflag() && 1 == bean.getFlag()) {
                notify_local();
            }
        }else if("setUserPayPas_success".equals(taskFlag)){
            // When the server accepts the new payment password, the confirmation dialog is
            // dismissed; on failure it stays open with the server message shown.
            OpFlagGsonBean opFlagGsonBean = gson.fromJson(respose, OpFlagGsonBean.class);
            CustomToast.show(this, opFlagGsonBean.getOpmessage());
            if(opFlagGsonBean.isOpflag()){
                mPwdDialog.dismiss();
            }
        }
    }

    /**
     * 作用：当设置密码时，用于双次输入校验
     */
    @Override
    public void getPassword(String password) {
        // The first entry is stored and the dialog is replaced by a "confirm" variant. The second
        // entry must match before setUserPayPas is sent. After a mismatch mPwdStr keeps the first
        // entry, so the next input is checked against it again: for example, "123456" then
        // "123457" shows the mismatch toast and still expects "123456".
        if ("".equals(mPwdStr)) {//这是第一次输入密码
            mPwdStr = password;
            mPwdDialog.dismiss();
            mPwdDialog = new CustomPasswordDialog(this, R.style.ActionSheetDialogStyle, this, "确认支付密码", "确认", false);
            mPwdDialog.show();
        }else{
            if (mPwdStr.equals(password)) {//相等，那就认为是设置密码
                pay.setClickable(true);
                HttpHelper.getInstance(this);
                HttpHelper.setUserPayPas(farmerId, password);
            } else {
                pay.setClickable(true);
                CustomToast.show(this, "密码不一致请重新输入");
            }
        }
    }

    @Override
    public void jumpActivity() {
        Log.e("###","jumpActivity");
        pay.setClickable(true);
    }

    /**
     * 作用：设置密码框关闭时，重建设置密码框并清空已输入的密码
     */
    @Override
    public void close() {
        Log.e("###", "close");
        mPwdDialog.dismiss();
        mPwdDialog = new CustomPasswordDialog(this, R.style.ActionSheetDialogStyle, this, "设置支付密码", "确认", false);
        mPwdStr = "";
        pay.setClickable(true);
    }

    /**
     * 支付密码对话框中，选择银行卡点击后的回调
     *
     * @param bean
     * @param password
     */
    @Override
    public void getPayBankInfo(MyAccountBean.BindCardInfoListBean bean,
                               String password) {
        // The flag and the chosen card are stored before the password check, because the
        // checkPayPassword_success branch needs both to pick the payment request.
        mIsBankCodeVeri = true;
        mBankInfo = bean;
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        HttpHelper.getInstance(this);
        HttpHelper.checkPayPassword(farmerId, password);
    }

    @Override
    public void dismiss() {
        pay.setClickable(true);
    }

    @Override
    public void dialogCancel(int position, String type, String otherMessage) {

    }

    @Override
    public void dialogConfirm(AlertDialog dialog, int position, String type, String otherMessage) {
        dialog.dismiss();
    }

    @Override
    public void taskError(String taskFlag, String response) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        pay.setClickable(true);//防止连续支付

        // If the points request fails, order types 0 and 4 navigate as on success, just without
        // the points page, and the activity still finishes.
        if("getPayIntegral_error".equals(taskFlag)){
            switch (orderType) {
                case 0:
                    startActivity(new Intent(this, PayResultActivity.class).putExtra("price", sellPrice));
                    break;
                case 4:
                    startActivity(new Intent(this, JavaScriptWebViewActivity.class)
                            .putExtra("title", "植保飞防")
                            .putExtra("isUrl", "https://www.mall.example/zl/rapast/appHtml/uav_myorder_list.jsp"));
                    break;
            }
            finish();
        }

        if ("useTradeOfESB_error".equals(taskFlag)) {// 交易请求失败
            // mPayPwdDialog exists here because the bank trade is sent only after that dialog has
            // reported a card.
            if (mPayPwdDialog.isShowing()) {
                mPayPwdDialog.dismiss();
            }
            CustomToast.show(this, "网络原因操作失败！");
        }
    }

    /**
     * 获取当前时间
     */
    private static String getTime() {
        // The trade time is formatted as "yyyy-MM-dd HH:mm:ss" in the device's default time zone.
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formater.format(new Date());
    }

    /**
     * @Description 微信支付结果回调
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(WXPayEvent event) {
        waitPayResultFlag = false;//微信已返回结果
        AskDialog.setDialogInterface(this);
        AskDialog.showDialog(false, false, "支付结果", event.getResultMsg(), false, this, 0, "PayActivity2", null);

        switch (event.getResult()) {
            case 0:// 支付成功
                notify_local();
                break;
            case -1:// 支付出错
                pay.setClickable(true);//防止连续支付
                if (orderType == 2) {
                    goPayResultActivity(false);
                }
                break;
            case -2:// 用户取消
                pay.setClickable(true);//防止连续支付
                if (orderType == 2) {
                    goPayResultActivity(false);
                }
                break;
        }
    }

    /**
     * @Description 支付宝支付结果回调
     */
    @Override
    public void paymentState(int state) {
        // A state of 1 means success and goes through notify_local. Any other state makes the
        // button clickable again; group orders then open their result page, and other orders show
        // a failure dialog.
        waitPayResultFlag = false;//支付宝返回结果了
        if (state == 1) {
            AskDialog.setDialogInterface(this);
            AskDialog.showDialog(false, false, "提示", "支付成功", false, this, 0, "PayActivity2", null);
            notify_local();
        }else{
            pay.setClickable(true);//防止支付失败,继续点击支付
            if (orderType == 2) {
                goPayResultActivity(false);
            } else {
                AskDialog.setDialogInterface(this);
                AskDialog.showDialog(false, false, "支付结果", "支付失败", false, this, 0, "PayActivity2", null);
            }
        }
    }

    /**
     * 支付成功后通知服务端，并按订单类型进行后续跳转
     */
    private void notify_local(){
        // Types 1 and 3 report to the agent base URL and the others to the zlmall base URL. Types
        // 0 and 4 also request points and leave navigation and finish to that reply, while the
        // other listed types finish here. Types 5, 6 and 7 post an EventBus event so a subscriber
        // can react to the payment.
        switch (orderType){
            case 0:
                HttpHelper.getInstance(this);
                HttpHelper.getAlipayOrWeChatAfter("https://www.mall.example/zlmall/", serial, getPayIdentification());

                HttpHelper.getInstance(this);
                HttpHelper.getPayIntegral(serial, "0");// 获取积分
                break;
            case 1:
                HttpHelper.getInstance(this);
                HttpHelper.getAlipayOrWeChatAfter("https://www.mall.example/agent/", serial, getPayIdentification());
                finish();
                break;
            case 2:
                HttpHelper.getInstance(this);
                HttpHelper.getAlipayOrWeChatAfter("https://www.mall.example/zlmall/", serial, getPayIdentification());

                goPayResultActivity(true);
                finish();
                break;
            case 3:
                HttpHelper.getInstance(this);
                HttpHelper.getAlipayOrWeChatAfter("https://www.mall.example/agent/", serial, getPayIdentification());
                startActivity(new Intent(this, PayResultActivity.class).putExtra("price", sellPrice));
                finish();
                break;
            case 4:
                HttpHelper.getInstance(this);
                HttpHelper.getAlipayOrWeChatAfter("https://www.mall.example/zlmall/", serial, getPayIdentification());

                HttpHelper.getInstance(this);
                HttpHelper.getPayIntegral(serial, "4");// 获取积分
                break;
            case 5:
                HttpHelper.getInstance(this);
                HttpHelper.getAlipayOrWeChatAfter("https://www.mall.example/zlmall/", serial, getPayIdentification());
                EventBus.getDefault().post(new FinancePayEvent(true));
                finish();
                break;
            case 6:
                EventBus.getDefault().post(new AgriPayEvent("zlAgriPay", 6));
                HttpHelper.getInstance(this);
                HttpHelper.getAlipayOrWeChatAfter("https://www.mall.example/zlmall/", serial, getPayIdentification());
                finish();
                break;
            case 7:
                EventBus.getDefault().post(new AgriPayEvent("zlAgriFinalPay", 7));
                HttpHelper.getInstance(this);
                HttpHelper.getAlipayOrWeChatAfter("https://www.mall.example/zlmall/", serial, getPayIdentification());
                finish();
                break;
        }
    }

    /**
     * Passes on the group order identifiers from the launching intent, plus the serial and whether
     * the payment succeeded.
     */
    private void goPayResultActivity(boolean state){
        startActivity(new Intent(this, GroupGoodMyResultActivity.class)
                .putExtra("orderId", getIntent().getStringExtra("orderId"))
                .putExtra("groupId", getIntent().getStringExtra("groupId"))
                .putExtra("allianceId", getIntent().getStringExtra("allianceId"))
                .putExtra("orderDate", getIntent().getStringExtra("orderDate"))
                .putExtra("orderNum", getIntent().getStringExtra("orderNum"))
                .putExtra("serial", serial)
                .putExtra("orderState", state));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops WXPayEvents from reaching this destroyed instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 返回时若支付密码对话框正在显示，先关闭它并恢复支付按钮
     */
    @Override
    public void onBackPressed() {
        // mPayPwdDialog is created only after the account data arrives, hence the null check; the
        // back press still finishes the activity through super.
        if (mPayPwdDialog != null) {
            if (mPayPwdDialog.isShowing()) {
                pay.setClickable(true);
                mPayPwdDialog.dismiss();
            }
        }
        super.onBackPressed();
    }


    /**
     * 支付识别在交易数据库中的标示(长度2)，从左向右：
     * 第一位--订单类型(orderType)
     * 第二位--支付方式(0 支付宝、1 微信支付、2 账户支付)
     */
    private String getPayIdentification() {
        // The two-character code is the order type followed by the pay channel digit, with account
        // pay 3 mapped to 2. For example, order type 2 paid with WeChat gives "21", and order type
        // 0 paid from the account gives "02".
        int payType = (pay_type == 3 ? 2 : pay_type);
        return orderType + "" + payType;
    }

    /**
     * Gson target for the WeChat prepay reply; opflag decides between starting the SDK and showing
     * opmessage.
     */
    class WXBean{

        private boolean opflag;
        private String opmessage;
        @SerializedName("weixinPost")
        private String weixinPost;

        public boolean getOpflag() {
            return opflag;
        }

        public void setOpflag(boolean opflag) {
            this.opflag = opflag;
        }

        public String getOpmessage() {
            return opmessage;
        }

        public void setOpmessage(String opmessage) {
            this.opmessage = opmessage;
        }

        public String getWeixinPost() {
            return weixinPost;
        }

        public void setWeixinPost(String weixinPost) {
            this.weixinPost = weixinPost;
        }
    }
}
