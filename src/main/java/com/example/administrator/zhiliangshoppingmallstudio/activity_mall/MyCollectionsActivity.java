/*
 * Shows the favourite goods of the user whose userid is stored in shared preferences, appends
 * further pages as the list scrolls, opens the detail screen on tap and removes a favourite
 * through the delete text in each row. Every request goes through HttpHelper, and the reply comes
 * back to taskFinish or taskError with a flag. A successful delete triggers a full reload from
 * page one. The goods list, pageIndex and hasMore are shared by the scroll listener, the reload
 * and both callbacks, so pageIndex names the last page asked for and hasMore gates the next one.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.CommodityDetailsActivityNew;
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
 * 我的收藏：收藏的商品列表（滑到底加载下一页），点商品看详情，可取消收藏。
 */
public class MyCollectionsActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener, CustomHeader.HeaderListener {

    private ListView collections_listview;
    private TextView nodata_textview;
    /**
     * Backing list of the adapter, holding raw JSON records, so a row's position in the ListView
     * is also its index here.
     */
    private List<JSONObject> goods = new ArrayList<JSONObject>();
    private CommonAdapter<JSONObject> adapter;
    /**
     * Read once in onCreate; if no userid was stored, the empty default is sent as it is.
     */
    private String userid;
    private int pageIndex = 1;
    /**
     * Set to true only when a page comes back with exactly ten records, and cleared before each
     * next-page request so that repeated scroll events send only one request.
     */
    private boolean hasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_collections_activity);
        ((CustomHeader) findViewById(R.id.collections_custom_header)).setHeaderListener(this);
        collections_listview = (ListView) findViewById(R.id.collections_listview);
        nodata_textview = (TextView) findViewById(R.id.nodata_textview);
        userid = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        adapter = new CommonAdapter<JSONObject>(this, goods, R.layout.my_collections_item) {
            @Override
            public void convert(ViewHolder helper, final JSONObject item, int position) {
                Glide.with(MyCollectionsActivity.this).load(item.optString("img")).error(R.drawable.activity_gray)
                        .into((ImageView) helper.getView(R.id.collection_imageview));
                helper.setText(R.id.collection_name_textview, item.optString("goodname"));
                helper.setText(R.id.collection_shop_textview, item.optString("shopname"));
                helper.setText(R.id.collection_price_textview, "¥" + item.optString("discountprice"));
                // The listener captures this row's item, so the goodsid sent is the one shown in
                // the row even after the row view is reused for another position.
                helper.getView(R.id.collection_delete_textview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpHelper.getInstance(MyCollectionsActivity.this);
                        HttpHelper.getDelCollection(item.optString("goodsid"), userid);
                    }
                });
            }
        };
        collections_listview.setAdapter(adapter);
        collections_listview.setOnScrollListener(new CommodityOrderActivity.LoadMoreListener() {
            @Override
            void loadMore() {
                if (hasMore) {
                    // Cleared first so further scroll events do nothing until taskFinish or
                    // taskError decides again.
                    hasMore = false;
                    HttpHelper.getInstance(MyCollectionsActivity.this);
                    // Pre-increment: with page 1 loaded, this asks for page 2 and pageIndex stays
                    // 2 unless the request fails.
                    HttpHelper.getMyCollection(userid, ++pageIndex);
                }
            }
        });
        collections_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes goods directly, and the detail screen receives only the
                // goodsid.
                startActivity(new Intent(MyCollectionsActivity.this, CommodityDetailsActivityNew.class)
                        .putExtra("goodsID", goods.get(position).optString("goodsid")));
            }
        });
        getCollections();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 在详情里可能取消了收藏
        getCollections();
    }

    private void getCollections() {
        // Paging restarts at page one, whatever was loaded before.
        pageIndex = 1;
        // 还没回来的下一页作废，不再追加到重新加载的列表里
        ZhiLiangShoppingMallApp.getVolleyRequestQueue().cancelAll("getMyCollection");
        // Cleared before the request so the reply is appended to an empty list rather than after
        // stale rows.
        goods.clear();
        adapter.notifyDataSetChanged();
        HttpHelper.getInstance(this);
        HttpHelper.getMyCollection(userid, pageIndex);
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        if ("getMyCollection_success".equals(flag)) {
            try {
                JSONArray records = new JSONObject(jsonString).getJSONObject("data").getJSONArray("records");
                for (int i = 0; i < records.length(); i++) {
                    goods.add(records.getJSONObject(i));
                }
                // Example: 10 records set hasMore to true, so the next scroll asks for the
                // following page; 7 or 0 records set it to false and paging stops. If parsing
                // throws, the records already added stay and hasMore keeps its previous value.
                hasMore = records.length() == 10;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
            // The placeholder depends on the whole list, so an empty later page keeps it hidden.
            nodata_textview.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
        } else if ("getDelCollection_success".equals(flag)) {
            CustomToast.show(this, "已取消收藏");
            // Reloads from page one instead of removing the row locally, so the list matches the
            // server.
            getCollections();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // Only a failed next page is rolled back: if page 3 fails, pageIndex goes back to 2 and
        // hasMore to true, so the next scroll retries page 3. A failed first page or a failed
        // delete only shows the toast.
        if ("getMyCollection_error".equals(flag) && pageIndex > 1) {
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
