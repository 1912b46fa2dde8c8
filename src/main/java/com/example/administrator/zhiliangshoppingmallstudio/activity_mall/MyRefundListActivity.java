/*
 * Lists the user's return requests page by page, appending each page returned by getRefundListData
 * to the refunds list as the list scrolls. pageIndex and hasMore are shared by the scroll listener
 * and both callbacks. Scrolling bumps the page and requests it, a success decides whether another
 * page may follow, and a failure rolls the page back. Each row shows the order number, status,
 * goods, reason and refund amount from one JSON record.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_mall;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomHeader;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 退货：我提交过的退货申请，新的在前，滑到底加载下一页。
 */
public class MyRefundListActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener, CustomHeader.HeaderListener {

    private TextView nodata_textview;
    private List<JSONObject> refunds = new ArrayList<JSONObject>();
    private CommonAdapter<JSONObject> adapter;
    private int pageIndex = 1;
    /**
     * Set from the size of the last page, and false until the first reply, so no second page is
     * requested early.
     */
    private boolean hasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_refund_list_activity);
        ((CustomHeader) findViewById(R.id.refund_custom_header)).setHeaderListener(this);
        nodata_textview = (TextView) findViewById(R.id.nodata_textview);
        ListView refund_listview = (ListView) findViewById(R.id.refund_listview);
        adapter = new CommonAdapter<JSONObject>(this, refunds, R.layout.my_refund_item) {
            @Override
            public void convert(ViewHolder helper, JSONObject item, int position) {
                helper.setText(R.id.refund_ordernum_textview, "订单编号：" + item.optString("ordernum"));
                helper.setText(R.id.refund_status_textview, item.optString("status"));
                // The goods rows of this refund are built by CommodityOrderActivity.showGoods from
                // the goodorder array into the row's goods layout.
                CommodityOrderActivity.showGoods(MyRefundListActivity.this,
                        (LinearLayout) helper.getView(R.id.refund_goods_layout), item.optJSONArray("goodorder"));
                String reason = item.optString("refundreason");
                // Example: reasonname 质量问题 with an empty refundreason gives 退货原因：质量问题; with
                // refundreason 破损 it gives 退货原因：质量问题（破损）.
                helper.setText(R.id.refund_reason_textview, "退货原因：" + item.optString("reasonname")
                        + ("".equals(reason) ? "" : "（" + reason + "）"));
                helper.setText(R.id.refund_price_textview, "退款金额：¥" + item.optString("refundprice"));
            }
        };
        refund_listview.setAdapter(adapter);
        refund_listview.setOnScrollListener(new CommodityOrderActivity.LoadMoreListener() {
            @Override
            void loadMore() {
                if (hasMore) {
                    // Cleared before the request so repeated scroll events send only one page
                    // request.
                    hasMore = false;
                    // Moved before the call because getRefunds reads pageIndex to pick the page.
                    pageIndex++;
                    getRefunds();
                }
            }
        });
        getRefunds();
    }

    private void getRefunds() {
        HttpHelper.getInstance(this);
        // The userid is read from shared preferences on every call instead of being kept in a
        // field.
        HttpHelper.getRefundListData(ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""), pageIndex);
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        if ("getRefundListData_success".equals(flag)) {
            try {
                JSONArray records = new JSONObject(jsonString).getJSONObject("data").getJSONArray("records");
                for (int i = 0; i < records.length(); i++) {
                    refunds.add(records.getJSONObject(i));
                }
                // Ten records mean a full page, so another may exist; fewer records end paging.
                hasMore = records.length() == 10;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
            nodata_textview.setVisibility(refunds.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // No flag check is needed because only this one request is made; any failure after the
        // first page moves pageIndex back and re-enables paging, so the next scroll retries the
        // same page.
        if (pageIndex > 1) {
            pageIndex--;
            hasMore = true;
        }
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }

    @Override
    public void leftOnClickListener() {
        finish();
    }
}
