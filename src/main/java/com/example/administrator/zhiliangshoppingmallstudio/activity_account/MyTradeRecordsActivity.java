/*
 * Shows the logged-in user's balance change records as a paged list. onCreate builds the views and
 * requests the first page. After that the CustomListView drives paging and refresh through
 * refreshData, which reissues the same request with the list's own page index and size. HttpHelper
 * reports back through taskFinish or taskError, chosen by a flag string, and convertData fills
 * each row. The loading dialog is shown before every request and dismissed in both callbacks.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_account;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.record.TransactionRecord;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomListView;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.google.gson.Gson;

public class MyTradeRecordsActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener, View.OnClickListener, CustomListView.LoadingData {

    /**
     * Shown by initData before each request and dismissed in taskFinish or taskError, so every
     * request has exactly one show and one dismiss.
     */
    private LoadingDialog dialog;
    private TextView title_textview;
    private CustomListView my_trade_data_list;
    private ImageView left_imageview;
    /**
     * Read once in initView from shared preferences, defaulting to an empty string, and sent with
     * every page request.
     */
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_trade_records_activity);
        initView();
        // initView has to run first because initData reads userid and the list's page index and
        // size, which are only set up there.
        initData();
    }

    private void initView() {
        dialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        title_textview = (TextView) findViewById(R.id.title_textview);
        my_trade_data_list = (CustomListView) findViewById(R.id.my_trade_data_list);
        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        // Registers this activity as the list's LoadingData, so the list calls back into
        // refreshData and convertData.
        my_trade_data_list.initListView(R.layout.my_trade_records_list_item, this);
        title_textview.setText("交易明细");
        left_imageview.setOnClickListener(this);
        userid = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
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
    public void taskFinish(String flag, String jsonString) {
        // The flag comparison ignores case. Any other flag skips the parsing, but the dialog below
        // is still dismissed.
        if (flag.equalsIgnoreCase("getTradeZlBalanceChangeLogPageList_success")) {
            TransactionRecord balance = new Gson().fromJson(jsonString, TransactionRecord.class);
            if (balance.isOpflag() == true) {
                // Only a response with opflag true passes records to the list. The page index passed on
                // comes from the server reply, not from the request.
                my_trade_data_list.loadData(balance.getData().getRecords(), balance.getData().getPageIndex());
            } else {
                // A reply with opflag false leaves the list in its no-data state, the same as a
                // network failure in taskError.
                my_trade_data_list.noData();
            }

        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        if (dialog != null) {
            dialog.dismiss();
        }
        my_trade_data_list.noData();
        CustomToast.show(this, "网络请求失败");
    }

    @Override
    public void refreshData() {
        // Refreshing reuses initData, so the page requested is whatever index the list currently
        // reports.
        initData();
    }

    @Override
    public void convertData(ViewHolder helper, Object item, int position) {
        // Every item the list holds comes from the records passed to loadData, so the cast matches
        // those records.
        TransactionRecord.DataBean.RecordsBean data = (TransactionRecord.DataBean.RecordsBean) item;
        helper.setText(R.id.balance_date_textview, "" + data.getCtime());

        TextView balance_price_textview = (TextView) helper.getView(R.id.balance_price_textview);
        // The amount is appended to a label that ends with an ASCII colon. The two spans below
        // split the text at that colon.
        String string = "发生金额(元):"+data.getAmount();
        SpannableString sp = new SpannableString(string);
        // For "发生金额(元):12.5", the gray span runs from 0 through the colon and the black span
        // covers only "12.5".
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_gray)), 0, string.indexOf(":") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_black)), string.indexOf(":") + 1, string.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        balance_price_textview.setText(sp);


        helper.setText(R.id.balance_status_textview, data.getChangereason());
        // Concatenating with "" turns the balance value into text for setText.
        helper.setText(R.id.balance_amountAft_textview, ""+data.getPrepbalance());
        helper.setText(R.id.balance_usablebalanceAft_textview, ""+data.getLaterbalance());
    }

    private void initData() {
        if (dialog != null) {
            dialog.show();
        }
        // Each request in these screens first hands this activity to getInstance and then calls
        // the static request method.
        HttpHelper.getInstance(this);
        HttpHelper.getTradeZlBalanceChangeLogPageList(userid,  my_trade_data_list.getPageIndex(), my_trade_data_list.getPageSize());
    }
}
