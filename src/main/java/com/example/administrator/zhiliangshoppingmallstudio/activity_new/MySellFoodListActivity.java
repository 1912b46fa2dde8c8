/*
 * Shows a paged list of sell-grain orders for a user, lets the user cancel orders that are still
 * in status "0", and offers a phone call to a service line from the title bar. Pages of 10 records
 * are requested through HttpHelper by getData, either at start-up or when the scroll listener asks
 * for more. Results come back through taskFinish or taskError, which fill or clear the shared data
 * list and update the adapter. PageIndex and refresh_flag are shared between the request methods
 * and the callbacks. Together they decide whether a response is appended as a new page or replaces
 * the whole list.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_new_sellfood.Records;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_new_sellfood.SellFoodListBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.AskDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.DialogInterface;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.MyAlertDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * HttpHelper results, pull-to-refresh, scroll-to-load-more and the cancel confirmation dialog all
 * call back into this one activity, so its fields hold the state they share.
 */
public class MySellFoodListActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener, View.OnClickListener, RefreshView.Refresh, ListViewOnScrollListener.LoadMoreListener, DialogInterface {

    private TextView title_textview;
    private ImageView left_imageview, right_imageview;


    /**
     * One loading dialog is created lazily and reused by getData and refresh; both HttpHelper
     * callbacks dismiss it.
     */
    private LoadingDialog dialog;
    private RefreshView refreshView;
    private ListView listview;
    /**
     * Backing list of the adapter; it is changed only in taskFinish, and positions from the list
     * view and the cancel dialog index into it.
     */
    private List<Records> data;
    private CommonAdapter<Records> adapter;
    /**
     * Set by refresh so the next successful list response replaces the list instead of being
     * appended.
     */
    private boolean refresh_flag = false;
    /**
     * Drives load-more paging; it must be told loadMoreCompelete after every list response or
     * error.
     */
    private ListViewOnScrollListener listener;


    /**
     * Whose orders are listed: taken from the intent when another screen opens this one with a
     * title, otherwise read from shared preferences.
     */
    private String userid;
    /**
     * Page number sent by the next getData call; it starts at 1.
     */
    private int PageIndex = 1;
    private ImageView nodata_imageview;
    /**
     * True only when the activity shows the logged-in user's own orders, which is the case that
     * shows the cancel controls.
     */
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mysellfoodlistactivity);

        initView();
        init();
    }


    private void initView() {
        title_textview = (TextView) findViewById(R.id.title_textview);
        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        right_imageview = (ImageView) findViewById(R.id.right_imageview);
        refreshView = (RefreshView) findViewById(R.id.refreshView);
        listview = (ListView) findViewById(R.id.listview);
        nodata_imageview = (ImageView) findViewById(R.id.nodata_imageview);
    }


    private void init() {
        data = new ArrayList<>();

        left_imageview.setOnClickListener(this);

        // A "title" extra means the caller supplies both the heading and the user id, and
        // cancelling is turned off by clearing flag.
        if (getIntent().hasExtra("title")) {
            flag = false;
            title_textview.setText(getIntent().getStringExtra("title"));
            userid = getIntent().getStringExtra("userid");
        } else {
            title_textview.setText("我的卖粮订单");
            userid = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        }

        right_imageview.setOnClickListener(this);
        right_imageview.setImageResource(R.drawable.service);
        right_imageview.setVisibility(View.VISIBLE);

        // Binds one Records item per row; the adapter keeps a reference to data, so
        // notifyDataSetChanged is enough after the list changes.
        adapter = new CommonAdapter<Records>(this, data, R.layout.mysellfoodactivity_listview_item) {
            @Override
            public void convert(ViewHolder helper, final Records item, final int position) {
                helper.setText(R.id.ordernum_textview, "订单号: " + item.getOrdernum());
                helper.setText(R.id.type_textview, "粮食种类: " + item.getCategory());
                String price = "";
                // The "not available" marker is shown on its own; any other value gets the
                // yuan-per-jin unit appended.
                if ("暂无".equals(item.getOrderprice())) {
                    price = "暂无";
                } else {
                    price = item.getOrderprice() + "元/斤";
                }
                helper.setText(R.id.price_textview, "预售价格: " + price);
                helper.setText(R.id.weight_textview, "预售重量: " + item.getEstimate() + "斤");
                helper.setText(R.id.send_textview, "配送方式: " + item.getReceivingmethodname());
                helper.setText(R.id.status_textview, item.getOrderstatustarget());
                helper.setText(R.id.time_textview, item.getCtime());
                // The bottom cancel bar is shown only for the user's own orders, and then only
                // while the order status is "0".
                if (MySellFoodListActivity.this.flag) {
                    TextView cancel_textview = (TextView) helper.getView(R.id.cancel_textview);
                    // Rows are recycled, so visibility is set in both branches; otherwise a reused
                    // row could keep a cancel bar from an earlier order.
                    if ("0".equals(item.getOrderstatus())) {
                        cancel_textview.setVisibility(View.VISIBLE);
                        helper.getView(R.id.line).setVisibility(View.VISIBLE);
                        helper.getView(R.id.bottom_layout).setVisibility(View.VISIBLE);
                    } else {
                        cancel_textview.setVisibility(View.GONE);
                        helper.getView(R.id.line).setVisibility(View.GONE);
                        helper.getView(R.id.bottom_layout).setVisibility(View.GONE);
                    }

                    cancel_textview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The status is checked again at click time because the listener
                            // captures this row's item.
                            if ("0".equals(item.getOrderstatus())) {
                                AskDialog.setDialogInterface(MySellFoodListActivity.this);
                                // The row position and the tag "MySellFoodListActivity" are handed
                                // to the dialog and come back in dialogConfirm, which uses them to
                                // find the order to cancel.
                                AskDialog.showDialog(false, false, "温馨提示", "您确定取消订单吗?", true, MySellFoodListActivity.this, position, "MySellFoodListActivity", null);
                            }
                        }
                    });
                } else {
                    helper.getView(R.id.bottom_layout).setVisibility(View.GONE);
                }
            }
        };
        listview.setAdapter(adapter);
        refreshView.setRefresh(this);

        // Reaching the end of the list calls loadMoreData, which requests the next page.
        listener = new ListViewOnScrollListener(adapter, 0);
        listener.setLoadMoreListener(this);
        listview.setOnScrollListener(listener);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MySellFoodListActivity.this, SellFood_Success_Activity.class);
                // Opens the order detail screen with the tapped record's id, number and delivery
                // method; sellType is always "0" from this list.
                intent.putExtra("orderid", data.get(position).getOrderid());
                intent.putExtra("ordernum", data.get(position).getOrdernum());
                intent.putExtra("sellType", "0");
                intent.putExtra("receivingmethod", data.get(position).getReceivingmethod());
                startActivity(intent);
            }
        });
        // Loads the first page as soon as the views are wired.
        getData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_imageview:
                this.finish();
                break;

            case R.id.right_imageview:
                // From Android 6.0 (API 23), CALL_PHONE must be granted at run time before call
                // can place a call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionCheck = checkSelfPermission(Manifest.permission.CALL_PHONE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        // Request code 3 links this request to the matching case in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 3);
                    } else {
                        call();
                    }
                } else {//6.0以下不用检测，直接拨打
                    call();
                }

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 3: {
                // An empty grantResults array, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户同意授权
                    call();
                } else {
                    // On denial, the user is told that the call needs the permission while it is still not granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int permissionCheck = checkSelfPermission(Manifest.permission.CALL_PHONE);
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            CustomToast.show(this, "未获得拨打电话权限，无法拨号");

                        }
                    }
                }
                break;
            }
            default:
        }
        // Every request code is also passed on to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void call() {
        // Shows a confirmation dialog first; only the positive button places the call, and the
        // negative button just closes the dialog.
        MyAlertDialog dialog = new MyAlertDialog(this).builder(false)
                .setTitle("拨号").setMsg("400-000-0000").setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        dialog.setPositiveButton("呼叫", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // ACTION_CALL dials without further user action, which is why it is reached only
                // after the permission checks in onClick or onRequestPermissionsResult.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        });
        dialog.show();
    }


    @Override
    public void taskFinish(String flag, String jsonString) {
        // Also runs after a cancel-order response, even though that request does not show the
        // dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
        Gson gson = new Gson();
        if ("getSellFoodListData_success".equals(flag)) {//成功获取卖粮订单数据
            SellFoodListBean sellFoodListBean;
            sellFoodListBean = gson.fromJson(jsonString, SellFoodListBean.class);
            // A response with opflag false leaves the list, the paging state and the refresh
            // spinner as they were and only shows a toast.
            if (sellFoodListBean.getOpflag()) {
                refreshView.setVisibility(View.VISIBLE);
                // Both the load-more and the pull-to-refresh indicators are stopped, whichever one
                // started the request.
                listener.loadMoreCompelete();
                refreshView.stopRefresh();
                if (sellFoodListBean.getData().getRecords().size() > 0) {
                    // On refresh the old rows are dropped only once the new ones have arrived, so
                    // the list is not blank while the request is running.
                    if (refresh_flag) {
                        data.clear();
                        refresh_flag = false;
                    }
                    data.addAll(sellFoodListBean.getData().getRecords());
                } else {
                    // An empty refresh response empties the list, so all orders that no longer
                    // exist disappear.
                    if (refresh_flag) {
                        data.clear();
                    }
                    // The "no more data" toast appears only when an empty page comes after rows
                    // that are already shown, not for a user with no orders at all.
                    if (data.size() != 0) {
                        CustomToast.show(this, "没有更多数据了");
                    }
                }
                // With no rows, the placeholder image replaces the refresh view.
                if (data.size() == 0) {
                    nodata_imageview.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                } else {
                    nodata_imageview.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            } else {
                CustomToast.show(this, "网络请求失败，请稍后重试");
            }
        } else if ("cancelSellFoodOrder_success".equals(flag)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // opflag is read with optString, so a boolean true in the JSON also gives "true",
                // and a missing field gives no refresh.
                if ("true".equals(jsonObject.optString("opflag"))) {
                    // Reloads the list after a cancel, so the order's new status and the hidden
                    // cancel bar appear.
                    refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if ("getSellFoodListData_error".equals(flag)) {
            listener.loadMoreCompelete();
            refreshView.stopRefresh();
            // A failed load-more steps PageIndex back so the same page is asked for again next
            // time; a failed refresh never advanced it and only clears the flag.
            if (refresh_flag) {
                refresh_flag = false;
            } else {
                PageIndex--;
            }
            CustomToast.show(this, "网络请求失败，请稍后重试");
        }
    }

    @Override
    public void loadMoreData() {
        getData();
    }

    @Override
    public void refresh() {
        // Sets the refresh header texts, which can also be reached from a cancel rather than a
        // pull gesture.
        refreshView.mTextView.setText("正在刷新");
        refreshView.flashView.setShowText("正在为您刷新");
        refresh_flag = true;
        if (dialog == null) {
            dialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        }
        dialog.show();
        HttpHelper.getInstance(this);
        // Reloads everything shown so far in one request: page 1, sized (PageIndex - 1) * 10. For
        // example, after pages 1 to 3 PageIndex is 4, so 30 records are asked for and PageIndex
        // stays 4 for the next load-more.
        HttpHelper.getSellFoodListData(userid, 1, (PageIndex - 1) * 10);//刷新
    }

    private void getData() {
        // Reuses the dialog that refresh may already have created.
        if (dialog == null) {
            dialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        }
        dialog.show();
        HttpHelper.getInstance(this);
        // PageIndex is advanced when the request is sent, and taskError steps it back when a page
        // fails. It is one past the last page loaded, and refresh relies on that.
        HttpHelper.getSellFoodListData(userid, PageIndex++, 10);
    }


    @Override
    public void dialogCancel(int position, String type, String otherMessage) {

    }

    @Override
    public void dialogConfirm(AlertDialog alertDialog, int position, String type, String otherMessage) {
        // Only confirmations tagged by this activity's cancel button are acted on.
        if (type.equals("MySellFoodListActivity")) {
            HttpHelper.getInstance(this);
            // position is the row index passed to AskDialog, so it selects the order to cancel
            // from data; the list is refreshed when the success response arrives in taskFinish.
            HttpHelper.cancelSellFoodOrder(data.get(position).getOrderid());
            alertDialog.dismiss();
        }
    }
}
