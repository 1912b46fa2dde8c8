/*
 * Collects the details for binding a new withdrawal bank card and submits them. During setup, the
 * bank picker is filled from a JSON bank list cached in shared preferences. Picking a bank puts
 * its name in the text view and its code in the view's tag. Submit checks the fields in a fixed
 * order and sends bindTxBankCard only when all of them pass. On a successful reply it posts a bank
 * bean on EventBus, which the withdrawal screen reloads on, and then closes.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_account;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.account.MyAccountBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_new.Banklist;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.http.OpFlagGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.tool.StringTool;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomHeader;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MyWithdrawalsAddBankActivity extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener, CustomHeader.HeaderListener {

    private CustomHeader bank_custom_header;
    private TextView bank_submit_textview, bank_number_textview;
    private EditText bank_name_edittext, bank_card_edittext, bank_phone_edittext;
    private LoadingDialog mDialog;
    //开户行选择控件
    private OptionsPickerView pv_BankNo;
    private String farmerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_withdrawals_add_bank_activity);
        // The user id is read once from shared preferences and sent as the owner of the new card.
        farmerId = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        initView();
    }

    private void initView() {
        mDialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        bank_custom_header = (CustomHeader) findViewById(R.id.bank_custom_header);
        bank_number_textview = (TextView) findViewById(R.id.bank_number_textview);
        bank_name_edittext = (EditText) findViewById(R.id.bank_name_edittext);
        bank_phone_edittext = (EditText) findViewById(R.id.bank_phone_edittext);
        bank_submit_textview = (TextView) findViewById(R.id.bank_submit_textview);
        bank_card_edittext = (EditText) findViewById(R.id.bank_card_edittext);
        bank_custom_header.setHeaderListener(this);
        bank_submit_textview.setOnClickListener(this);
        bank_number_textview.setOnClickListener(this);
        // The picker is built during setup, so pv_BankNo already exists when the bank text view is
        // first tapped.
        showRegionPickerView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_number_textview:

                // Closes the soft keyboard before the bank picker opens.
                InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                pv_BankNo.show();
                break;
            case R.id.bank_submit_textview:
                // Each failed check shows one toast and breaks out of the switch, so only the
                // first problem in this order is reported and no request is sent.
                if ("".equals(bank_name_edittext.getText().toString().trim())) {
                    CustomToast.show(this, "请输入持卡人姓名");
                    break;
                }
                // The tag stays null until a bank is picked in the picker, which stores the bank
                // code there.
                if (bank_number_textview.getTag() == null) {
                    CustomToast.show(this, "请选择开户行");
                    break;
                }
                if ("".equals(bank_card_edittext.getText().toString().trim())) {
                    CustomToast.show(this, "请输入银行卡卡号");
                    break;
                }
                if ("".equals(bank_phone_edittext.getText().toString().trim())) {
                    CustomToast.show(this, "请填写手机号");
                    break;
                }
                // Runs only after the empty check above, so the phone format check always sees
                // non-empty text.
                if (!StringTool.isMobileNumberNew(bank_phone_edittext.getText().toString().trim())) {
                    CustomToast.show(this, "手机号格式不合法");
                    break;
                }
                if (mDialog != null) {
                    mDialog.show();
                }
                HttpHelper.getInstance(this);
                // Sends the holder name, the bank code from the tag, the card number, the phone
                // number and the bank name shown in the text view.
                HttpHelper.bindTxBankCard(farmerId, bank_name_edittext.getText().toString().trim(), bank_number_textview.getTag().toString(),
                        bank_card_edittext.getText().toString().trim(), bank_phone_edittext.getText().toString().trim(), bank_number_textview.getText().toString());
                break;
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        Log.e("####","####"+jsonString);
        if ("bindTxBankCard_success".equals(flag)) {
            OpFlagGsonBean bean = new Gson().fromJson(jsonString, OpFlagGsonBean.class);
            CustomToast.show(this, bean.getOpmessage());
            // Only on opflag true does it post a new empty bank bean and close. The withdrawal
            // screen's onEvent reloads its account data when the bean's bind id is null.
            if (bean.isOpflag()) {
                EventBus.getDefault().post(new MyAccountBean.BindCardInfoListBean());
                finish();
            }
        }

        // Dismissed for every flag, including replies that keep the form open.
        if (mDialog != null) {
            mDialog.dismiss();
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
    public void leftOnClickListener() {
        finish();
    }

    private void showRegionPickerView() {

        String bankJson = ZhiLiangShoppingMallApp.sharedPreferences.getString("bankList", "");
        // The TypeToken subclass keeps the generic List<Banklist> type that Gson needs to build
        // Banklist elements.
        final List<Banklist> bankList = new Gson().fromJson(bankJson,new TypeToken<List<Banklist>>(){}.getType());
        //选项选择器
        pv_BankNo = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                bank_number_textview.setText("" + bankList.get(options1).getBankname());
                // Prefixing with "" stores the code as a String, which submit later reads back
                // with toString().
                bank_number_textview.setTag("" + bankList.get(options1).getBankcode());

            }
        })
                .build();

        // Fills the picker with the same bankList that the selection callback indexes.
        pv_BankNo.setPicker(bankList);
    }
}
