/*
 * Bottom popup listing payment sources for single selection. The constructor copies the given
 * cards and appends three fixed entries: Alipay, WeChat and add bank card, with pay types 0, 1 and
 * -1. The list order is therefore the cards first, then those three. showPopupWindow rebuilds one
 * CustomBankMiniView row per entry each time it opens, picking the checked or arrow icon from each
 * entry's flag. A row click updates the checked flags, closes the popup and then calls the
 * OnBankItemClickListener.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view.payment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.account.MyAccountBean;
import com.example.administrator.zhiliangshoppingmallstudio.tool.ConstantPay;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的支付方式列表：已绑定的卡，加上支付宝(0)、微信(1)和“添加银行卡”(-1)；单选
 */
public class CustomPayPopWindow extends PopupWindow {

    private final Context context;
    private final LinearLayout listLayout;
    /**
     * Holds references to the caller's card beans, not copies, so setChecked below also marks the
     * caller's objects. Later additions to the caller's list are not seen here.
     */
    private final List<MyAccountBean.BindCardInfoListBean> items = new ArrayList<>();
    private OnBankItemClickListener onBankItemClickListener;

    public CustomPayPopWindow(Context context, List<MyAccountBean.BindCardInfoListBean> cards) {
        super(context);
        this.context = context;
        items.addAll(cards);
        items.add(new MyAccountBean.BindCardInfoListBean(ConstantPay.PayTitle.PAY_TITLE_ALIPAY.getTitle(), 0));
        items.add(new MyAccountBean.BindCardInfoListBean(ConstantPay.PayTitle.PAY_TITLE_WECHAT.getTitle(), 1));
        items.add(new MyAccountBean.BindCardInfoListBean("添加银行卡", -1));

        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setBackgroundColor(Color.WHITE);
        setContentView(listLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setAnimationStyle(R.style.ActionSheetDialogAnimation);
    }

    public void setOnBankItemClickListener(OnBankItemClickListener onBankItemClickListener) {
        this.onBankItemClickListener = onBankItemClickListener;
    }

    public void showPopupWindow(View anchor) {
        // Rows are rebuilt on every show, so the icons reflect the most recent selection.
        listLayout.removeAllViews();
        TextView title = new TextView(context);
        title.setText("选择支付方式");
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        listLayout.addView(title);
        for (final MyAccountBean.BindCardInfoListBean item : items) {
            CustomBankMiniView row = new CustomBankMiniView(context, item,
                    item.isChecked() ? R.drawable.pay_checked : R.drawable.right_arrow, null);
            row.setPadding(24, 16, 24, 16);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add-card entry (-1) leaves the selection as it was. Any other entry
                    // becomes the only checked one, compared by reference.
                    if (item.getPayType() != -1) {
                        for (MyAccountBean.BindCardInfoListBean other : items) {
                            other.setChecked(other == item);
                        }
                    }
                    // The popup is dismissed before the listener runs, so the listener sees it
                    // already closed.
                    dismiss();
                    if (onBankItemClickListener != null) {
                        onBankItemClickListener.onItemClick(v, item);
                    }
                }
            });
            listLayout.addView(row);
        }
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public interface OnBankItemClickListener {
        void onItemClick(View view, MyAccountBean.BindCardInfoListBean item);
    }
}
