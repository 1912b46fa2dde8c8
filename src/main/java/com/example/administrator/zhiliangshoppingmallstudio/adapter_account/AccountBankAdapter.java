/*
 * Lists bound bank cards supplied through setData, which replaces the list and refreshes; a null
 * list becomes an empty one. getView shows each card's bank name, a masked account number followed
 * by the card nature, and a check mark for a card marked as checked. The adapter only reads
 * isChecked, so the caller sets it and then refreshes.
 */
package com.example.administrator.zhiliangshoppingmallstudio.adapter_account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.account.MyAccountBean;
import com.example.administrator.zhiliangshoppingmallstudio.tool.StringReplaceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡列表：银行名、打星号的卡号和卡性质，选中的卡打勾；行序即列表顺序
 */
public class AccountBankAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Never null: it starts empty and setData substitutes an empty list for null, so getCount
     * needs no check.
     */
    private List<MyAccountBean.BindCardInfoListBean> data = new ArrayList<>();

    public AccountBankAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MyAccountBean.BindCardInfoListBean> data) {
        this.data = data == null ? new ArrayList<MyAccountBean.BindCardInfoListBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MyAccountBean.BindCardInfoListBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.account_bank_item, parent, false);
        }
        MyAccountBean.BindCardInfoListBean bean = data.get(position);
        ((TextView) convertView.findViewById(R.id.bank_item_name_textview)).setText(bean.getBankName());
        // A null masked number shows as nothing, and the nature follows after two spaces only when
        // present, so number X and nature Y give "X  Y".
        String number = StringReplaceUtil.bankCardReplaceWithStar(bean.getBankAcctNo());
        ((TextView) convertView.findViewById(R.id.bank_item_number_textview)).setText(
                (number == null ? "" : number) + (bean.getCardNatureName() == null ? "" : "  " + bean.getCardNatureName()));
        // INVISIBLE rather than GONE keeps the row layout the same whether or not the card is
        // checked.
        convertView.findViewById(R.id.bank_item_check_imageview).setVisibility(bean.isChecked() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
