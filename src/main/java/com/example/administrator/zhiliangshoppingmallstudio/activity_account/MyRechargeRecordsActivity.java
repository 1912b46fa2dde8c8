/*
 * Shows the logged-in user's paged balance-change records. CustomListView owns the paging: it
 * calls refreshData, which sends its current page index and size to getZlBalanceChangeLogPageList.
 * taskFinish hands the returned records and page index back through loadData, and the list calls
 * convertData to fill each row. On any request error the list is told there is no data.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_account;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.record.RechargeRecord;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomListView;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.google.gson.Gson;

import java.math.BigDecimal;

/**
 * 充值明细
 */

public class MyRechargeRecordsActivity extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener, CustomListView.LoadingData {
    private TextView title_textview;
    private ImageView left_imageview;

    private CustomListView my_yin_money_clistview;

    /**
     * User id from shared preferences under "userid", or an empty string if none is stored.
     */
    private String userid;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_recharge_records_activity);
        initView();
        initData();
    }

    private void initView() {
        dialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        title_textview = (TextView) findViewById(R.id.title_textview);
        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        my_yin_money_clistview = (CustomListView) findViewById(R.id.my_yin_money_clistview);

        title_textview.setText("充值明细");
        userid = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        left_imageview.setOnClickListener(this);
        // Registers the row layout and this activity as the LoadingData callback for refreshData
        // and convertData.
        my_yin_money_clistview.initListView(R.layout.my_money_list_item, this);
    }

    private void initData() {
        if (dialog != null) {
            dialog.show();
        }
        HttpHelper.getInstance(this);
        // Page index and size come from the list view itself, so a refresh or next-page load only
        // needs to call initData.
        HttpHelper.getZlBalanceChangeLogPageList(userid, my_yin_money_clistview.getPageIndex(), my_yin_money_clistview.getPageSize());
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        Log.e("####", "####" + jsonString);
        // Flag match ignores case; records are loaded only when opflag is true, while the loading
        // dialog is dismissed for any flag.
        if (flag.equalsIgnoreCase("getZlBalanceChangeLogPageList_success")) {
            RechargeRecord balance = new Gson().fromJson(jsonString, RechargeRecord.class);
            if (balance.isOpflag()) {
                my_yin_money_clistview.loadData(balance.getData().getRecords(), balance.getData().getPageIndex());
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        CustomToast.show(this, "网络请求失败");
        // noData lets the list show its empty or failed state instead of waiting for a page.
        my_yin_money_clistview.noData();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_imageview:
                finish();
                break;
        }
    }

    @Override
    public void refreshData() {
        initData();
    }

    @Override
    public void convertData(ViewHolder helper, Object item, int position) {
        // Items are cast to RecordsBean, so the list must only hold records from this response.
        RechargeRecord.DataBean.RecordsBean bean = (RechargeRecord.DataBean.RecordsBean) item;
        // Truncates toward zero at two decimals, e.g. 12.349 shows as 12.34 and -3.5 as -3.50.
        BigDecimal withdrawamount = new BigDecimal(bean.getAmount()).setScale(2, BigDecimal.ROUND_DOWN);

        // Title joins the change way and reason with no separator; the reason also fills the type
        // field.
        helper.setText(R.id.my_money_title_textview, bean.getChangeway() + bean.getChangereason());
        helper.setText(R.id.my_money_amt_textview, "" + withdrawamount);
        helper.setText(R.id.my_money_date_textview, "" + bean.getCtime());
        helper.setText(R.id.my_money_type_textview, "" + bean.getChangereason());
    }
}
