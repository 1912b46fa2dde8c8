/*
 * Searches mall goods by keyword, category, region, price range and sort order, ten per page.
 * Every control change ends in search(), which restarts at page 1, and pull-to-refresh does the
 * same; the scroll listener calls loadMoreData for the next page. Both paths send the same request
 * built from the current fields. taskFinish tells them apart by the load-more flag prefix: a fresh
 * search replaces the list and a load-more page is appended. pageIndex advances only after a
 * successful answer, so a failed page is requested again on the next load.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.CommodityDetailsActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.commoditylists.CommodityLists;
import com.example.administrator.zhiliangshoppingmallstudio.data.commoditylists.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.PriceUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城商品搜索/列表：按名称、分类、地区、价格区间查询，综合/销量/价格排序，下拉刷新、上拉加载
 * extras: tvalue 搜索词, regionalid 地区, goodtypet 分类id（均可无）
 */
public class MallGoodSearchActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener, View.OnClickListener,
        RefreshView.Refresh, ListViewOnScrollListener.LoadMoreListener, AdapterView.OnItemClickListener {

    /**
     * Page size sent with every request.
     */
    private static final String PAGE_SIZE = "10";

    private EditText search_edittext;
    private RefreshView good_list_refreshview;
    private ImageView good_nodata_imageview;
    private View screen_layout;
    private EditText price_start_edit;
    private EditText price_end_edit;
    private TextView[] sortViews;
    private TextView[] priceSortViews;
    private ListViewOnScrollListener scrollListener;
    private CommonAdapter<Records> adapter;
    private final List<Records> goods = new ArrayList<>();

    /**
     * Set to empty when the extra is absent, so the request never carries a null category or
     * region.
     */
    private String goodtypet;
    private String regionalid;
    /** 排序："" 综合, volume 销量, price/defaultprice 价格, priceasc 低到高, pricedesc 高到低 */
    private String condition = "";
    /**
     * The price bounds go out with every request but change only on confirm. Typing in the fields
     * alone has no effect, and clearing the fields keeps the last confirmed bounds in use.
     */
    private String priceStart = "";
    private String priceEnd = "";
    /** 下一次请求的页码 */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_good_search_activity);
        Intent intent = getIntent();
        goodtypet = intent.getStringExtra("goodtypet") == null ? "" : intent.getStringExtra("goodtypet");
        regionalid = intent.getStringExtra("regionalid") == null ? "" : intent.getStringExtra("regionalid");
        initViews();
        // The keyword must be in the field before the first search, because getData reads it from
        // the field rather than from a stored value.
        search_edittext.setText(intent.getStringExtra("tvalue"));
        search();
    }

    private void initViews() {
        search_edittext = (EditText) findViewById(R.id.search_edittext);
        good_list_refreshview = (RefreshView) findViewById(R.id.good_list_refreshview);
        good_nodata_imageview = (ImageView) findViewById(R.id.good_nodata_imageview);
        screen_layout = findViewById(R.id.screen_layout);
        price_start_edit = (EditText) findViewById(R.id.price_start_edit);
        price_end_edit = (EditText) findViewById(R.id.price_end_edit);
        sortViews = new TextView[]{(TextView) findViewById(R.id.type_comprehensive_textview),
                (TextView) findViewById(R.id.type_volume_textview), (TextView) findViewById(R.id.type_price_textview)};
        priceSortViews = new TextView[]{(TextView) findViewById(R.id.default_textview),
                (TextView) findViewById(R.id.low_high), (TextView) findViewById(R.id.high_low)};
        for (TextView view : sortViews) {
            view.setOnClickListener(this);
        }
        for (TextView view : priceSortViews) {
            view.setOnClickListener(this);
        }
        findViewById(R.id.left_imageview).setOnClickListener(this);
        findViewById(R.id.search_textview).setOnClickListener(this);
        findViewById(R.id.confirm_textview).setOnClickListener(this);
        findViewById(R.id.clean_textview).setOnClickListener(this);
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; returning false lets other
                // actions proceed as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        ListView good_listview = (ListView) findViewById(R.id.good_listview);
        adapter = new CommonAdapter<Records>(this, goods, R.layout.commodity_listview_item) {
            @Override
            public void convert(ViewHolder helper, Records item, int position) {
                helper.setText(R.id.commodity_titel, item.getGoodname());
                helper.setText(R.id.commodity_ml, "产品规格：" + item.getFeature());
                helper.setText(R.id.commodity_shop_name, item.getShopname());
                PriceUtil.setPrice((TextView) helper.getView(R.id.commodity_price), (TextView) helper.getView(R.id.original_price),
                        item.getCommissionerprice(), item.getDiscountprice(), item.getPrice(), false, true);
                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getImg(),
                        (ImageView) helper.getView(R.id.commodity_image), ZhiLiangShoppingMallApp.getNostra13DisplayImageOptions());
            }
        };
        good_listview.setAdapter(adapter);
        good_listview.setOnItemClickListener(this);
        // The listener wraps the same adapter and calls back loadMoreData. taskFinish and
        // taskError call loadMoreCompelete after each answer.
        scrollListener = new ListViewOnScrollListener(adapter, 0);
        scrollListener.setLoadMoreListener(this);
        good_listview.setOnScrollListener(scrollListener);
        good_list_refreshview.setRefresh(this);
    }

    /**
     * 从第一页重新查询
     */
    private void search() {
        // Resets paging only. The list is replaced when the answer arrives, so the old results
        // stay visible until then.
        pageIndex = 1;
        getData(false);
    }

    private void getData(boolean isLoadMore) {
        HttpHelper.getInstance(this);
        // Every field is read when the request is sent, so the sort, price bounds, keyword and
        // region apply to both fresh searches and load-more pages. isLoadMore decides which
        // success flag taskFinish receives.
        HttpHelper.getCommodityLists(goodtypet, search_edittext.getText().toString(), "0", condition,
                priceStart, priceEnd, PAGE_SIZE, String.valueOf(pageIndex), isLoadMore, regionalid);
    }

    @Override
    public void onClick(View v) {
        // Cases that break fall through to search() below, and cases that return send nothing. The
        // search button needs no extra step because getData reads the keyword.
        switch (v.getId()) {
            case R.id.left_imageview:
                finish();
                return;
            case R.id.search_textview:
                break;
            case R.id.type_comprehensive_textview:
                sortBy(v, "");
                break;
            case R.id.type_volume_textview:
                sortBy(v, "volume");
                break;
            case R.id.type_price_textview:
                // 价格：展开/收起价格筛选，展开时按价格排序
                if (screen_layout.getVisibility() == View.VISIBLE) {
                    screen_layout.setVisibility(View.GONE);
                    return;
                }
                highlight(sortViews, v);
                // Opening the panel resets the price sub-choice to its first option and sorts by
                // 'price'.
                highlight(priceSortViews, priceSortViews[0]);
                screen_layout.setVisibility(View.VISIBLE);
                condition = "price";
                break;
            case R.id.default_textview:
                highlight(priceSortViews, v);
                // Choosing a price order leaves the panel open and queries at once.
                condition = "defaultprice";
                break;
            case R.id.low_high:
                highlight(priceSortViews, v);
                condition = "priceasc";
                break;
            case R.id.high_low:
                highlight(priceSortViews, v);
                condition = "pricedesc";
                break;
            case R.id.confirm_textview:
                // The bounds are trimmed and kept as text, and they apply from this query on.
                priceStart = price_start_edit.getText().toString().trim();
                priceEnd = price_end_edit.getText().toString().trim();
                break;
            case R.id.clean_textview:
                price_start_edit.setText("");
                price_end_edit.setText("");
                // Clearing only empties the inputs and sends nothing.
                return;
            default:
                return;
        }
        search();
    }

    private void sortBy(View tab, String sortCondition) {
        highlight(sortViews, tab);
        // Any sort other than price closes the price panel.
        screen_layout.setVisibility(View.GONE);
        condition = sortCondition;
    }

    /**
     * 选中的一项为主题色，其余为灰色
     */
    private void highlight(TextView[] views, View selected) {
        for (TextView view : views) {
            // Compares by reference, so selected is highlighted only if it is one of the views in
            // the array.
            view.setTextColor(ContextCompat.getColor(this, view == selected ? R.color.theme_color : R.color.common_text_gray));
        }
    }

    @Override
    public void refresh() {
        search();
    }

    @Override
    public void loadMoreData() {
        // Uses the current pageIndex, which already points past the last loaded page.
        getData(true);
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // Any other flag is ignored. Both spinners stop before parsing, so they do not stay shown
        // if parsing fails later.
        boolean loadMore = "isLoadMore_getCommodityLists_success".equals(flag);
        if (!loadMore && !"getCommodityLists_success".equals(flag)) {
            return;
        }
        good_list_refreshview.stopRefresh();
        scrollListener.loadMoreCompelete();
        CommodityLists lists = new Gson().fromJson(jsonString, CommodityLists.class);
        // On failure pageIndex stays as it is, so the next load asks for the same page.
        if (!lists.getOpflag()) {
            CustomToast.show(this, "网络请求失败，请稍后重试");
            return;
        }
        // Example: a fresh search sends page 1, and once it succeeds pageIndex is 2 for the next
        // load-more.
        pageIndex++;
        List<Records> records = lists.getData().getRecords();
        // A fresh search replaces the list. An empty load-more page only shows the end message and
        // keeps the list.
        if (!loadMore) {
            goods.clear();
        } else if (records.isEmpty()) {
            CustomToast.show(this, "没有更多数据了");
        }
        goods.addAll(records);
        adapter.notifyDataSetChanged();
        // The empty image and the list swap visibility, so an empty result also hides the refresh
        // view.
        good_nodata_imageview.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
        good_list_refreshview.setVisibility(goods.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void taskError(String flag, String customString) {
        // Only the fresh-search error flag is handled here; it shows the message HttpHelper
        // supplies.
        if ("getCommodityLists_error".equals(flag)) {
            good_list_refreshview.stopRefresh();
            scrollListener.loadMoreCompelete();
            CustomToast.show(this, customString);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position maps straight into goods, since no header views are added to this list.
        startActivity(new Intent(this, CommodityDetailsActivityNew.class).putExtra("goodsID", goods.get(position).getGoodsid()));
    }
}
