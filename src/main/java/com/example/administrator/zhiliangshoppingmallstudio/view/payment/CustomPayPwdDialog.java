/*
 * Shows a full-screen payment dialog that the back button can't close, asks for a six-digit
 * password and lets the user pick a payment source. The constructor builds a scrolling list whose
 * first row is the account balance and whose later rows are the bound cards. It then picks a
 * default source for the mini view at the top. Tapping the mini view swaps the password page for
 * the list, and tapping a row or the close icon swaps back. Once six digits are entered, the
 * chosen source and the password go to PayBankInfoListener, which is also told when the user
 * closes the dialog.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view.payment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.account.MyAccountBean;
import com.example.administrator.zhiliangshoppingmallstudio.tool.ConstantPay;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.password.CustomPasswordView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CustomPayPwdDialog extends Dialog implements CustomPasswordView
        .TextChangedListener, View.OnClickListener {

    private CustomBankMiniView custom_bank_view;
    private CustomPasswordView custom_password_view;
    private LinearLayout custom_bank_list_layout;
    private LinearLayout custom_pay_detail_layout;
    private TextView custom_title_textview;
    private ImageView custom_close_imageview;
    private ScrollView custom_bank_list_scrollview;
    private TextView custom_bank_add_textview;
    private TextView custom_good_price_textview;
    private Context context;
    /**
     * Every row added to the list, in display order. The balance entry from initCashView is at
     * index 0 and the cards follow, and both initBankView and showAddBankLayout rely on that
     * order.
     */
    private List<MyAccountBean.BindCardInfoListBean> mBankList = new ArrayList<>();
    private PayBankInfoListener payBankInfoListener;
    /**
     * The account balance and the order price. Every comparison between them uses compareTo, so
     * 50.0 and 50.00 count as equal.
     */
    private BigDecimal mBalance;
    private BigDecimal mPrice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    public CustomPayPwdDialog(Context context, int themeResId, List<MyAccountBean
            .BindCardInfoListBean> data, BigDecimal balance,BigDecimal price,
                              PayBankInfoListener
                                      payBankInfoListener) {
        super(context, themeResId);


        this.context = context;
        mBalance = balance;
        mPrice = price;
        this.payBankInfoListener = payBankInfoListener;
        // Order matters here. initView must find the views before any row is added, and
        // initCashView must run before initBankView so that mBankList.get(0) is the balance entry.
        initView();
        initCashView();
        initBankView(data);

        // Runs while the password page is visible. It hides the password field when the balance
        // can't cover the price and no card is bound.
        showAddBankLayout();

    }

    private void initView() {

        setContentView(R.layout.view_custom_pay_pwd_dialog);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        custom_bank_view = (CustomBankMiniView) findViewById(R.id.custom_bank_view);
        custom_bank_list_layout = (LinearLayout) findViewById(R.id.custom_bank_list_layout);
        custom_password_view = (CustomPasswordView) findViewById(R.id.custom_password_view);
        custom_title_textview = (TextView) findViewById(R.id.custom_title_textview);
        custom_close_imageview = (ImageView) findViewById(R.id.custom_close_imageview);
        custom_pay_detail_layout = (LinearLayout) findViewById(R.id.custom_pay_detail_layout);
        custom_bank_list_scrollview = (ScrollView) findViewById(R.id.custom_bank_list_scrollview);
        custom_bank_add_textview = (TextView) findViewById(R.id.custom_bank_add_textview);
        custom_good_price_textview = (TextView) findViewById(R.id.custom_good_price_textview);

        custom_close_imageview.setOnClickListener(this);
        custom_bank_view.setOnClickListener(this);
        custom_bank_add_textview.setOnClickListener(this);
        custom_password_view.setTextChangedListener(this);
        custom_password_view.setTextChangedListener(this);
        // The price is printed with the BigDecimal's own scale, so a value of 12.50 shows as
        // ¥12.50.
        custom_good_price_textview.setText("¥" + mPrice );


        // The back button and outside touches don't close the dialog, so the user closes it
        // through the close icon handled in onClick.
        this.setCancelable(false);


    }


    private void initBankView(List<MyAccountBean.BindCardInfoListBean> data) {
        for (MyAccountBean.BindCardInfoListBean bean : data) {
            // Cards are tagged with pay type 2, while the balance entry built in initCashView uses
            // 3.
            bean.setPayType(2);
            // Card rows are always selectable, unlike the balance row.
            addBankView(bean, true);

            View vline = new View(context);
            vline.setBackgroundColor(Color.parseColor("#DDDDDD"));
            custom_bank_list_layout.addView(vline, new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams.MATCH_PARENT, 1));
        }


        // Picks the default source. With balance 20, price 50 and one card, that card is chosen.
        // With balance 80 and price 50, the balance entry is chosen. If the balance equals the
        // price, or is short with no cards, the balance entry is chosen with the price set and the
        // mini view disabled.
        if (mBalance.compareTo(mPrice)<0&&data.size() > 0) {
            custom_bank_view.setBankData(data.get(0), R.drawable.main_banner_button);

        } else if (mBalance.compareTo(mPrice)>0) {
            custom_bank_view.setBankData(mBankList.get(0), R.drawable
                    .main_banner_button);
            custom_bank_view.setEnabled(true);

        } else {

            custom_bank_view.setPrice(mPrice);
            custom_bank_view.setBankData(mBankList.get(0), R.drawable
                    .main_banner_button);
            // A disabled view doesn't deliver clicks, so the source list can't be opened from the
            // mini view in this case.
            custom_bank_view.setEnabled(false);

        }

    }

    @Override
    public void textChangedListener() {

        // Fires on every text change but only passes the entry on once exactly six characters are
        // present. The source sent is whatever the mini view holds at that moment.
        if (custom_password_view.getPassword().length() == 6 && payBankInfoListener != null) {
            payBankInfoListener.getPayBankInfo(custom_bank_view.getBankData(), custom_password_view
                    .getPassword());
        }
    }

    @Override
    public void show() {
        super.show();
        // Each show starts on the password page, even if the list was open when the dialog was
        // last hidden.
        dismissBankListLayout();
        showAddBankLayout();
    }

    /**
     * 消失银行列表
     */
    private void dismissBankListLayout() {
        custom_bank_list_layout.setVisibility(View.GONE);
        custom_bank_list_scrollview.setVisibility(View.GONE);
        custom_pay_detail_layout.setVisibility(View.VISIBLE);
        custom_title_textview.setText("请输入支付密码");
        custom_close_imageview.setImageResource(R.drawable.close_light);

    }

    /**
     * 显示银行列表
     */
    private void showBankListLayout() {
        custom_bank_list_scrollview.setVisibility(View.VISIBLE);
        custom_bank_list_layout.setVisibility(View.VISIBLE);
        custom_pay_detail_layout.setVisibility(View.GONE);
        custom_title_textview.setText("选择支付方式");
        custom_close_imageview.setImageResource(R.drawable.back_black);

    }

    /**
     * 绑定银行零钱小于订单
     */
    private void showAddBankLayout() {
        // A size of 1 means only the balance entry exists, so no card is bound; then the password
        // field is hidden and the add-card text keeps its layout visibility. Otherwise the
        // password field shows and the add-card text is hidden. Nothing changes while the list
        // page is showing.
        if (mBalance.compareTo(mPrice)<0&&mBankList.size() == 1 && custom_pay_detail_layout.getVisibility() == View.VISIBLE) {
            custom_password_view.setVisibility(View.GONE);

        } else if (custom_pay_detail_layout.getVisibility() == View.VISIBLE) {
            custom_password_view.setVisibility(View.VISIBLE);
            custom_bank_add_textview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_bank_view:
                showBankListLayout();
                // The detail page is gone by now, so this call changes nothing here.
                showAddBankLayout();
                break;
            case R.id.custom_close_imageview:

                // Close acts as back while the list is open, and closes the dialog only from the
                // password page.
                if (custom_bank_list_layout.getVisibility() == View.VISIBLE) {
                    dismissBankListLayout();
                    showAddBankLayout();
                } else {
                    this.dismiss();
                    if (payBankInfoListener != null) {
                        // The listener is told after the dialog has been dismissed.
                        payBankInfoListener.dismiss();
                    }
                }
                break;
            case R.id.custom_bank_add_textview:
                // Adding a card only shows a coming-soon toast.
                CustomToast.show(context, "此功能即将开放，敬请期待！");
                break;

        }
    }


    private void initCashView() {
        MyAccountBean.BindCardInfoListBean
                cashBean = new MyAccountBean.BindCardInfoListBean(ConstantPay.PayTitle
                .PAY_TITLE_CASH.getTitle(), "38250", mBalance + "", 3);

        // The row is selectable only when the balance strictly exceeds the price, so at 50 against
        // 50 it is disabled.
        addBankView(cashBean, mBalance.compareTo(mPrice)>0);

        View vline = new View(context);
        vline.setBackgroundColor(Color.parseColor("#DDDDDD"));
        custom_bank_list_layout.addView(vline, new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, 1));

    }

    /**
     * @param bean
     * @param enable true 可选 fasle 不可用
     */
    private void addBankView(MyAccountBean.BindCardInfoListBean bean, Boolean enable) {
        // Keeps mBankList in the same order as the rows in the list layout.
        mBankList.add(bean);
        CustomBankMiniView bankView = new CustomBankMiniView(context, bean, R.drawable.right_arrow,mPrice);
        bankView.setOnClickListener(new MyOnClickListener(bean));
        bankView.setPadding(0, 5, 12, 5);
        bankView.setEnabled(enable);
        custom_bank_list_layout.addView(bankView);

    }


    /**
     * One listener is created per row and holds that row's bean, so a tap selects it.
     */
    private class MyOnClickListener implements View.OnClickListener {

        private MyAccountBean.BindCardInfoListBean bean;

        public MyOnClickListener(MyAccountBean.BindCardInfoListBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            dismissBankListLayout();
            showAddBankLayout();
            custom_bank_view.setBankData(bean, R.drawable.right_arrow);
            custom_bank_view.setEnabled(true);
            // Clearing the field drops digits typed for the previous source, so they can't be sent
            // with the new one.
            custom_password_view.clear();
        }
    }


    /**
     * getPassword and clear let the caller read or reset the entry, for example after a rejected
     * password.
     */
    public String getPassword() {
        return custom_password_view.getPassword();
    }

    public void clear() {
        custom_password_view.clear();
    }

    @Override
    public void dismiss() {
        // Hides the keyboard tied to the password field's window first. Any failure is swallowed
        // so that super.dismiss always runs.
        try {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(custom_password_view.getWindowToken(), 0);

        } catch (Exception e) {

        }

        super.dismiss();
    }

    /**
     * Callbacks to the host. dismiss is called after the user closes the dialog, and
     * getPayBankInfo receives the chosen source and the six-character password.
     */
    public interface PayBankInfoListener {

        void dismiss();

        void getPayBankInfo(MyAccountBean.BindCardInfoListBean bankinfo, String
                password);
    }


}
