/*
 * Lists a farmer's orders under five tabs, ten records per page, and runs actions on each order.
 * selectTab resets paging, cancels pending list requests, clears the list and asks for page 1. The
 * scroll listener asks for the next page only when the last page was full. taskFinish appends
 * records and reruns selectTab after a delete, a receipt confirmation or a successful review. Each
 * order's state picks its label and its two buttons from fixed tables, and doAction turns a
 * button's text into payment, a refund, a confirmation dialog or a review dialog.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.PayActivity2;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.AskDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomHeader;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.DialogInterface;
import com.example.administrator.zhiliangshoppingmallstudio.view.MyInputDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：全部/待付款/待发货/待收货/待评价五个标签（extra index 0..4），付款、确认收货、删除、评价和申请退货。
 * extra farmerid 查看别人的订单（默认自己），visible 为 false 时只看不操作。
 */
public class CommodityOrderActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener, View.OnClickListener,
        CustomHeader.HeaderListener, DialogInterface {

    /** 订单状态：0待付款 1待发货 2待收货 3待评价 4已完成 */
    private static final String[] STATE_NAMES = {"待付款", "待发货", "待收货", "待评价", "已完成"};
    /**
     * Tab view ids in tab index order 0..4. selectTab and onClick rely on this order matching
     * ORDER_TAGS and the switch in getOrders.
     */
    private static final int[] TAB_IDS = {R.id.order_tab_all, R.id.order_tab_wait_pay, R.id.order_tab_wait_deliver,
            R.id.order_tab_wait_receive, R.id.order_tab_wait_comment};
    /** 各标签列表请求的 tag，也是其回调 flag 的前缀，下标同 index */
    private static final String[] ORDER_TAGS = {"getAllOrder", "getPendingPayment", "PendingDeliverGoods",
            "getPendingGoodsReceipt", "getPendingEvaluate"};

    private ListView order_listview;
    private TextView nodata_textview;
    private CommonAdapter<JSONObject> adapter;
    /**
     * Collects every fetched page for the current tab. The adapter reads this same list, and it is
     * cleared only in selectTab.
     */
    private List<JSONObject> orders = new ArrayList<JSONObject>();
    /**
     * Current tab, 0..4. taskError also uses it to pick the error flag it rolls back.
     */
    private int index;
    /**
     * Page of the last list request. It starts at 1 and rises by one for each load-more.
     */
    private int pageIndex = 1;
    /**
     * True only when the last page came back with exactly 10 records. loadMore clears it before it
     * sends a request.
     */
    private boolean hasMore;
    private String farmerid;
    /**
     * When false, every order shows no action buttons.
     */
    private boolean visible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commodity_order_activity);
        ((CustomHeader) findViewById(R.id.order_custom_header)).setHeaderListener(this);
        order_listview = (ListView) findViewById(R.id.order_listview);
        nodata_textview = (TextView) findViewById(R.id.nodata_textview);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        index = getIntent().getIntExtra("index", 0);
        // Shows another farmer's orders when the extra is present, otherwise the logged-in user's.
        // The same id is sent as the reviewer in evaluations.
        farmerid = getIntent().hasExtra("farmerid") ? getIntent().getStringExtra("farmerid")
                : ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        visible = getIntent().getBooleanExtra("visible", true);

        adapter = new CommonAdapter<JSONObject>(this, orders, R.layout.commodity_order_item) {
            @Override
            public void convert(ViewHolder helper, JSONObject item, int position) {
                bindOrder(helper, item);
            }
        };
        order_listview.setAdapter(adapter);
        order_listview.setOnScrollListener(new LoadMoreListener() {
            @Override
            void loadMore() {
                // onScroll fires many times while the last row is visible. Clearing hasMore first
                // lets only one request through until an answer sets it again.
                if (hasMore) {
                    hasMore = false;
                    pageIndex++;
                    getOrders();
                }
            }
        });
        selectTab(index);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从付款、退货界面回来时订单状态可能已变
        selectTab(index);
    }

    /**
     * Picking the same tab again is a full reload. It runs for tab taps, for onRestart and after
     * each successful change to an order.
     */
    private void selectTab(int tab) {
        index = tab;
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(getResources().getColor(
                    i == tab ? R.color.cart_tab_selected : R.color.common_text_dark));
        }
        // pageIndex is reset before getOrders, so the new tab's first request asks for page 1.
        pageIndex = 1;
        // 还没回来的列表请求作废，旧标签、旧页的订单不再追加到清空后的列表里
        for (String tag : ORDER_TAGS) {
            ZhiLiangShoppingMallApp.getVolleyRequestQueue().cancelAll(tag);
        }
        orders.clear();
        // Notifying right away empties the visible list while the first page loads.
        adapter.notifyDataSetChanged();
        getOrders();
    }

    private void getOrders() {
        HttpHelper.getInstance(this);
        // Index 0, and any value outside 1..4, fall back to all orders.
        switch (index) {
            case 1:
                HttpHelper.getPendingPayment(farmerid, pageIndex);
                break;
            case 2:
                HttpHelper.getPendingDeliverGoods(farmerid, pageIndex);
                break;
            case 3:
                HttpHelper.getPendingGoodsReceipt(farmerid, pageIndex);
                break;
            case 4:
                HttpHelper.getPendingEvaluate(farmerid, pageIndex);
                break;
            default:
                HttpHelper.getAllOrder(farmerid, pageIndex);
                break;
        }
    }

    private void bindOrder(ViewHolder helper, final JSONObject order) {
        final int state = order.optInt("state");
        helper.setText(R.id.order_shop_textview, order.optString("shopname"));
        // A state outside 0..4 shows an empty label instead of throwing.
        helper.setText(R.id.order_state_textview, state >= 0 && state < STATE_NAMES.length ? STATE_NAMES[state] : "");
        // Example: two goods with gcount 2 and 1 give a count of 3, shown as '共3件商品'.
        int count = showGoods(this, (LinearLayout) helper.getView(R.id.order_goods_layout), order.optJSONArray("goodorder"));
        helper.setText(R.id.order_total_textview, "共" + count + "件商品  运费：¥" + order.optString("sentprice")
                + "  实付：¥" + order.optString("price"));

        // 每个状态两个操作：左边的次要操作和右边的主要操作
        String[][] actions = {{"删除订单", "付款"}, {"", "申请退货"}, {"申请退货", "确认收货"}, {"申请退货", "评价"}, {"删除订单", ""}};
        // Row i of actions serves state i. For example, state 0 puts delete on the left and pay on
        // the right, and state 1 shows only refund on the right. An empty string hides its button,
        // and when visible is false or the state is unknown both buttons are hidden.
        String[] action = visible && state >= 0 && state < actions.length ? actions[state] : new String[]{"", ""};
        setAction((TextView) helper.getView(R.id.order_left_button), action[0], order);
        setAction((TextView) helper.getView(R.id.order_right_button), action[1], order);
    }

    /** 滑到最后一条时调 loadMore（上一页是满的才真的去取下一页）。退货列表也用它。 */
    abstract static class LoadMoreListener implements AbsListView.OnScrollListener {
        /**
         * Called from onScroll; each implementation decides whether another page exists.
         */
        abstract void loadMore();

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Fires when the last item is within the visible range; for example, first 5 plus 6
            // visible reaches a total of 11. An empty list never triggers it, so page 1 always
            // comes from selectTab.
            if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                loadMore();
            }
        }
    }

    /** 把订单的商品（goodorder）一件一行放进 layout，返回商品总件数。退货列表也用它。 */
    static int showGoods(Activity activity, LinearLayout layout, JSONArray goods) {
        // Clearing first means each call shows exactly the given goods, even when the same layout
        // was filled before. A null array leaves the layout empty and returns 0.
        int count = 0;
        layout.removeAllViews();
        for (int i = 0; goods != null && i < goods.length(); i++) {
            JSONObject good = goods.optJSONObject(i);
            View row = LayoutInflater.from(activity).inflate(R.layout.mall_settle_account_good_item, layout, false);
            row.findViewById(R.id.good_shop_layout).setVisibility(View.GONE);
            Glide.with(activity).load(good.optString("img")).error(R.drawable.activity_gray)
                    .into((ImageView) row.findViewById(R.id.good_pic_imageview));
            ((TextView) row.findViewById(R.id.good_title_textview)).setText(good.optString("goodname"));
            ((TextView) row.findViewById(R.id.good_price_textview)).setText("¥ " + good.optString("discountprice"));
            ((TextView) row.findViewById(R.id.good_original_count_textview)).setText("x" + good.optString("gcount"));
            layout.addView(row);
            // A missing or non-numeric gcount counts as 0 through optInt.
            count += good.optInt("gcount");
        }
        return count;
    }

    private void setAction(TextView button, final String action, final JSONObject order) {
        button.setText(action);
        // A hidden button also gets a listener, but it can only be tapped when its text is
        // non-empty.
        button.setVisibility("".equals(action) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text itself selects the branch in doAction, so it must match the
                // labels in bindOrder's table.
                doAction(action, order);
            }
        });
    }

    private void doAction(String action, final JSONObject order) {
        final String orderid = order.optString("orderid");
        // Pay and refund open other screens and rely on onRestart to reload the list. Delete and
        // confirm go through a yes/no dialog whose type and orderid come back in dialogConfirm.
        if ("付款".equals(action)) {
            Intent intent = new Intent(this, PayActivity2.class);
            intent.putExtra("ORDER_SERIAL", order.optString("serial"));
            intent.putExtra("ORDER_SELL_PRICE", order.optString("price"));
            startActivity(intent);
        } else if ("申请退货".equals(action)) {
            Intent intent = new Intent(this, RefundActivity.class);
            intent.putExtra("orderId", orderid);
            intent.putExtra("orderNum", order.optString("ordernum"));
            startActivity(intent);
        } else if ("删除订单".equals(action)) {
            AskDialog.setDialogInterface(this);
            // 'delete' and orderid come back unchanged as type and the last argument of
            // dialogConfirm.
            AskDialog.showDialog(true, true, "温馨提示", "确定删除该订单吗？", true, this, 0, "delete", orderid);
        } else if ("确认收货".equals(action)) {
            AskDialog.setDialogInterface(this);
            AskDialog.showDialog(true, true, "温馨提示", "确认已收到货物吗？", true, this, 0, "confirm", orderid);
        } else if ("评价".equals(action)) {
            final MyInputDialog dialog = new MyInputDialog(this).builder(true).setEditTextHint("写下您对商品的评价");
            dialog.setCommitOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = dialog.getCommitMessage();
                    // Empty input is rejected before any request is sent.
                    if ("".equals(content)) {
                        CustomToast.show(CommodityOrderActivity.this, "请填写评价内容");
                        return;
                    }
                    // Only the first good of the order is reviewed, with a fixed score string of
                    // 5.
                    JSONObject good = order.optJSONArray("goodorder").optJSONObject(0);
                    HttpHelper.getInstance(CommodityOrderActivity.this);
                    HttpHelper.getGoodsEvaluation(content, "", good.optString("goodsid"), farmerid, "", "5",
                            good.optString("ordergoodid"), orderid);
                }
            });
            dialog.show();
        }
    }


    @Override
    public void dialogConfirm(AlertDialog dialog, int position, String type, String orderid) {
        dialog.dismiss();
        HttpHelper.getInstance(this);
        if ("delete".equals(type)) {
            HttpHelper.getDelOrder(orderid);
        } else if ("confirm".equals(type)) {
            HttpHelper.getConfirmGoods(orderid);
        }
    }

    @Override
    public void dialogCancel(int position, String type, String otherMessage) {
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // All five list flags share one handler, and each tag's success flag is the tag plus
        // _success.
        if (flag.equals("getAllOrder_success") || flag.equals("getPendingPayment_success")
                || flag.equals("PendingDeliverGoods_success") || flag.equals("getPendingGoodsReceipt_success")
                || flag.equals("getPendingEvaluate_success")) {
            try {
                // getJSONObject and getJSONArray throw on a missing field, so a malformed answer
                // adds nothing and does not update hasMore.
                JSONArray records = new JSONObject(jsonString).getJSONObject("data").getJSONArray("records");
                for (int i = 0; i < records.length(); i++) {
                    orders.add(records.getJSONObject(i));
                }
                // A page of exactly 10 records means more may follow; 0 to 9 records ends paging.
                // Example: 25 orders load as 10, 10 and 5, and the third page leaves hasMore
                // false. A last page of exactly 10 leads to one more request, which returns
                // nothing.
                hasMore = records.length() == 10;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
            // Runs even after a parse failure, so the empty hint always matches the list.
            nodata_textview.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (flag.equals("getDelOrder_success") || flag.equals("getConfirmGoods_success")) {
            // A deleted or confirmed order changes state, so the whole tab reloads from page 1.
            selectTab(index);
        } else if (flag.equals("getGoodsEvaluation_success")) {
            try {
                JSONObject answer = new JSONObject(jsonString);
                CustomToast.show(this, answer.optString("opmessage"));
                // The server's message is shown either way; the list reloads only on success.
                if (answer.optBoolean("opflag")) {
                    selectTab(index);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // 下一页没取到：退回页码，再滑到底时重取这一页
        if (flag.equals(ORDER_TAGS[index] + "_error") && pageIndex > 1) {
            pageIndex--;
            hasMore = true;
        }
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Tapping the current tab also reloads it from page 1.
            if (v.getId() == TAB_IDS[i]) {
                selectTab(i);
            }
        }
    }

    @Override
    public void leftOnClickListener() {
        finish();
    }
}
