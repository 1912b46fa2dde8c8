/*
 * Row view for one payment source. init inflates view_custom_bank into the row and caches its
 * name, info and icon views. setBankData writes a bean into those views and keeps the bean for
 * getBankData. Subclasses use the protected text views to rewrite the info line after setBankData
 * has run.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.account.MyAccountBean;
import com.example.administrator.zhiliangshoppingmallstudio.tool.StringReplaceUtil;

/**
 * 一种支付方式/银行卡的一行：银行名（或支付宝、微信、余额），打星号的卡号和卡性质，右侧图标
 */
public class CustomBankView extends LinearLayout {

    protected TextView nameTextView;
    protected TextView infoTextView;
    private ImageView rightImageView;
    /**
     * Starts as an empty bean, so getBankData returns an object even before setBankData is called.
     */
    private MyAccountBean.BindCardInfoListBean bankData = new MyAccountBean.BindCardInfoListBean();

    public CustomBankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * For subclasses that build rows in code rather than from XML.
     */
    protected CustomBankView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setClickable(true);
        // Passing this as the root attaches the layout's views to the row, so the lookups below
        // can find them.
        inflate(context, R.layout.view_custom_bank, this);
        nameTextView = (TextView) findViewById(R.id.bank_name_textview);
        infoTextView = (TextView) findViewById(R.id.bank_info_textview);
        rightImageView = (ImageView) findViewById(R.id.bank_right_imageview);
    }

    public void setBankData(MyAccountBean.BindCardInfoListBean bean, int rightIconRes) {
        bankData = bean;
        nameTextView.setText(bean.getBankName());
        String info = "";
        // The card nature is appended only when there is an account number, two spaces after the
        // masked number. Without an account number, the info line stays empty.
        if (bean.getBankAcctNo() != null) {
            info = StringReplaceUtil.bankCardReplaceWithStar(bean.getBankAcctNo());
            if (bean.getCardNatureName() != null) {
                info += "  " + bean.getCardNatureName();
            }
        }
        infoTextView.setText(info);
        // An empty info line is set to GONE, so it takes no space in the row.
        infoTextView.setVisibility(info.isEmpty() ? View.GONE : View.VISIBLE);
        rightImageView.setImageResource(rightIconRes);
    }

    public MyAccountBean.BindCardInfoListBean getBankData() {
        return bankData;
    }
}
