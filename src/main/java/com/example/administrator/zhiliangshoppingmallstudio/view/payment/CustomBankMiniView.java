/*
 * Compact payment-source row. setBankData first fills the normal row. For a balance row (pay type
 * 3), it then replaces the info text with the balance and appends an insufficient-balance note
 * when the balance is below price. setEnabled also dims the row.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.account.MyAccountBean;

import java.math.BigDecimal;

/**
 * 支付密码框里的一行支付来源；余额那一行显示余额，不够付时写“余额不足”；不可用时变灰
 */
public class CustomBankMiniView extends CustomBankView {

    private BigDecimal price;

    public CustomBankMiniView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBankMiniView(Context context, MyAccountBean.BindCardInfoListBean bean, int iconRes, BigDecimal price) {
        super(context);
        // price is stored before setBankData because setBankData reads it for the balance check.
        this.price = price;
        setBankData(bean, iconRes);
    }

    public void setPrice(BigDecimal price) {
        // Only stores the value; the text changes on the next setBankData call.
        this.price = price;
    }

    @Override
    public void setBankData(MyAccountBean.BindCardInfoListBean bean, int iconRes) {
        super.setBankData(bean, iconRes);
        if (bean.getPayType() == 3 && bean.getBankBalance() != null) {
            String info = "¥" + bean.getBankBalance();
            // The balance is parsed as a BigDecimal and compared by value: balance 50.00 with
            // price 80 shows "¥50.00  余额不足". A null price shows the balance alone.
            if (price != null && new BigDecimal(bean.getBankBalance()).compareTo(price) < 0) {
                info += "  余额不足";
            }
            infoTextView.setText(info);
            infoTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }
}
