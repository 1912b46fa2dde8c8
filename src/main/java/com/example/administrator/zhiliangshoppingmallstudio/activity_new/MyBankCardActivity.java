/*
 * Collects bank card details: account name, a bank picked from the "banklist" extra, card number,
 * and province and city. The name and region fields are prefilled from the "data" extra. Save
 * checks the name, the bank and the card number, then sends them with the stored userid through
 * HttpHelper.saveBankData. When the reply's opflag is true, the Data is returned with result code
 * 101. This screen does not write the bank fields into that Data.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_new.Banklist;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_new.Data;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SoftInputUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料的收款银行卡：开户名、开户银行（从 banklist 中选）、卡号、开户省市，
 * 保存成功后以结果码 101 把 data 交回 MyDataActivity
 */
public class MyBankCardActivity extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener {

    private Data data;
    /**
     * May be null or empty if the caller sent no list. The bank picker checks this before use.
     */
    private ArrayList<Banklist> banklist;
    private EditText account_edittext, card_edittext, province_edittext, city_edittext;
    private TextView bank_textview;
    /** 选中的银行，未选时为 null */
    private Banklist bank;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bank_card_activity);
        data = (Data) getIntent().getSerializableExtra("data");
        // Unchecked cast of the extra. A value of another type would fail here with a
        // ClassCastException.
        banklist = (ArrayList<Banklist>) getIntent().getSerializableExtra("banklist");
        loadingDialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        ((TextView) findViewById(R.id.top_center_tv)).setText("银行卡");
        TextView save = (TextView) findViewById(R.id.top_right_tv);
        save.setText("保存");
        save.setOnClickListener(this);
        findViewById(R.id.top_left_img).setOnClickListener(this);
        account_edittext = (EditText) findViewById(R.id.bank_account_edittext);
        // The account name starts as the user's name from data, and the province and city start as
        // the names chosen in the address screen.
        account_edittext.setText(data.getFarmername());
        card_edittext = (EditText) findViewById(R.id.bank_card_edittext);
        province_edittext = (EditText) findViewById(R.id.bank_province_edittext);
        province_edittext.setText(data.getProvincename());
        city_edittext = (EditText) findViewById(R.id.bank_city_edittext);
        city_edittext.setText(data.getCityname());
        bank_textview = (TextView) findViewById(R.id.bank_name_textview);
        bank_textview.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view in the window serves to hide the keyboard. account_edittext is used for every
        // click.
        SoftInputUtil.hideSoftInput(this, account_edittext);
        switch (v.getId()) {
            case R.id.top_left_img:
                finish();
                break;
            case R.id.bank_name_textview:
                if (banklist == null || banklist.isEmpty()) {
                    CustomToast.show(this, "暂无可选的银行");
                    break;
                }
                // Names are added in banklist order, so the picker index options1 selects the same
                // Banklist entry.
                List<String> names = new ArrayList<>();
                for (Banklist item : banklist) {
                    names.add(item.getBankname());
                }
                OptionsPickerView<String> picker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        bank = banklist.get(options1);
                        bank_textview.setText(bank.getBankname());
                    }
                }).build();
                picker.setPicker(names);
                picker.show();
                break;
            case R.id.top_right_tv:
                // Checks run in a fixed order, and only the first failure is toasted: empty name,
                // then no bank, then the card number.
                String account = account_edittext.getText().toString().trim();
                String card = card_edittext.getText().toString().trim();
                if ("".equals(account)) {
                    CustomToast.show(this, "请输入开户名");
                } else if (bank == null) {
                    CustomToast.show(this, "请选择开户银行");
                } else if (!card.matches("\\d{12,19}")) {
                    CustomToast.show(this, "请检查银行卡号");
                } else {
                    loadingDialog.show();
                    HttpHelper.getInstance(this);
                    // The arguments go in this order: account, bank name, bank code, card, then
                    // city before province, then the userid. The userid defaults to "" when none
                    // is stored.
                    HttpHelper.saveBankData(account, bank.getBankname(), bank.getBankcode(), card,
                            city_edittext.getText().toString().trim(), province_edittext.getText().toString().trim(),
                            ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any flag other than the save success only closes the dialog. showReply toasts the server
     * message and gives the opflag, so a refused save keeps the screen open.
     */
    @Override
    public void taskFinish(String flag, String jsonString) {
        loadingDialog.dismiss();
        if ("saveBankData_success".equals(flag) && MyChangeTelActivity.showReply(this, jsonString)) {
            setResult(101, new Intent().putExtra("data", data));
            finish();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        loadingDialog.dismiss();
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }
}
