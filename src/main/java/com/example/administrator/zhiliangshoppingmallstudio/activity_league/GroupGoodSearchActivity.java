/*
 * Paged search over the group-buying items of one goodType taken from the Intent, filtered by the
 * search text, a sort condition and a price range. getData sends the current pageIndex and then
 * advances it. refresh_flag marks that the next non-empty reply replaces the list instead of
 * appending to it. Sort tabs, price-order options, the price confirm button, pull-to-refresh and
 * the search icon inside the edit text all restart at page 1 with refresh_flag set, while
 * scrolling to the end appends the next page through loadMoreData. taskFinish merges the reply
 * into dataRecords, switches between the list and the empty image, and notifies the adapter.
 * taskError steps pageIndex back.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_good_list.GroupGoodListBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_good_list.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 商品搜索界面
 */

public class GroupGoodSearchActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener, View.OnClickListener, RefreshView.Refresh, ListViewOnScrollListener.LoadMoreListener,
        AdapterView.OnItemClickListener,View.OnTouchListener{
    private ImageView left_imageview;
    private EditText search_edittext;
    private RefreshView group_good_list_refreshview;
    private ListView group_good_listview;
    private ImageView group_good_nodata_imageview;
    private TextView group_type_comprehensive_textview;
    private TextView group_type_volume_textview;
    private TextView group_type_price_textview;
    /**
     * True when the next successful reply should clear dataRecords first; it is cleared only after
     * a non-empty reply arrives, so it stays set after an empty one.
     */
    private boolean refresh_flag = false;

    private ListViewOnScrollListener listener;
    private CommonAdapter<Records> adapterRecords;
    private List<Records> dataRecords = new ArrayList<>();
    private LoadingDialog dialog;

    /**
     * Number of the next page to request; because getData post-increments it, it is one past the
     * page currently in flight.
     */
    private int pageIndex = 1;
    private String pageSize = "10";
    /**
     * Sent with every request; read from the "goodType" extra in onCreate.
     */
    private String goodType = "";
    private LinearLayout screen_layout;
    private EditText price_end_edit;
    private EditText price_start_edit;
    private TextView confirm_textview;
    private TextView default_textview;
    private TextView low_high;
    private TextView high_low;
    private TextView clean_textview;
    /**
     * The price bounds are only updated by the confirm button and are sent with every later
     * request.
     */
    private String priceStart = "";
    private String priceEnd = "";
    /**
     * Holds a SearchType constant name, or "" for comprehensive ordering.
     */
    private String condition = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_good_search_activity);
        // Read before getData because every request includes it.
        goodType = getIntent().getStringExtra("goodType");
        initView();
        // The first load has refresh_flag false, but dataRecords is empty, so appending gives the
        // same result as replacing.
        getData();
    }

    private void initView() {
        dialog = new LoadingDialog(this,"正在加载中...",R.anim.frame2);
        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        search_edittext = (EditText) findViewById(R.id.search_edittext);
        group_good_list_refreshview = (RefreshView) findViewById(R.id.group_good_list_refreshview);
        group_good_listview = (ListView) findViewById(R.id.group_good_listview);
        group_good_nodata_imageview = (ImageView) findViewById(R.id.group_good_nodata_imageview);
        group_type_comprehensive_textview = (TextView) findViewById(R.id.group_type_comprehensive_textview);
        group_type_volume_textview = (TextView) findViewById(R.id.group_type_volume_textview);
        group_type_price_textview = (TextView) findViewById(R.id.group_type_price_textview);
        confirm_textview = (TextView) findViewById(R.id.confirm_textview);
        screen_layout = (LinearLayout) findViewById(R.id.screen_layout);
        price_end_edit = (EditText) findViewById(R.id.price_end_edit);
        price_start_edit = (EditText) findViewById(R.id.price_start_edit);
        default_textview = (TextView) findViewById(R.id.default_textview);
        low_high = (TextView) findViewById(R.id.low_high);
        high_low = (TextView) findViewById(R.id.high_low);
        clean_textview = (TextView) findViewById(R.id.clean_textview);

        // The adapter wraps this same dataRecords list, which taskFinish changes in place before
        // notifying it, so the field must not be reassigned.
        adapterRecords = getGroupGoodList(dataRecords);
        group_good_listview.setAdapter(adapterRecords);

        group_good_list_refreshview.setRefresh(this);
        listener = new ListViewOnScrollListener(adapterRecords, 0);
        // The scroll listener calls loadMoreData when more rows are needed.
        listener.setLoadMoreListener(this);
        group_good_listview.setOnScrollListener(listener);
        group_good_listview.setOnItemClickListener(this);
        // Touches on the search field are checked in onTouch for taps on its right-hand icon.
        search_edittext.setOnTouchListener(this);

        left_imageview.setOnClickListener(this);
        group_type_comprehensive_textview.setOnClickListener(this);
        group_type_volume_textview.setOnClickListener(this);
        group_type_price_textview.setOnClickListener(this);
        confirm_textview.setOnClickListener(this);
        default_textview.setOnClickListener(this);
        low_high.setOnClickListener(this);
        high_low.setOnClickListener(this);
        clean_textview.setOnClickListener(this);
    }

    /**
     * Builds a list adapter that shows name, feature, price and image, and hides the shop-name and
     * collection views.
     */
    private CommonAdapter<Records> getGroupGoodList(final List<Records> data) {
            return new CommonAdapter<Records>(this, data, R.layout.commodity_listview_item) {
                @Override
                public void convert(ViewHolder helper, final Records item, int position) {

                    helper.setText(R.id.commodity_titel, item.getGoodname() + " ");
                    helper.setText(R.id.commodity_ml, "产品规格：" + item.getFeature());
                    helper.setText(R.id.commodity_shop_name,"");
                    helper.setText(R.id.commodity_collection, "");

                    // Uses the group price unless it is "", and otherwise falls back to the
                    // original price.
                    helper.setText(R.id.commodity_price, "¥" + (item.getGroupprice().equals("") ? item.getOriginalprice() : item.getGroupprice()));
                    // The original price appears only when both prices are non-empty: groupprice
                    // "8" and originalprice "10" show "¥8" with "¥10", while groupprice "" shows
                    // "¥10" and an empty original field.
                    helper.setText(R.id.original_price, item.getGroupprice().equals("") || item.getOriginalprice().equals("") ? "" : "¥" + item.getOriginalprice());

                    helper.getView(R.id.commodity_shop_name).setVisibility(View.GONE);
                    helper.getView(R.id.commodity_collection).setVisibility(View.GONE);
                    ImageView imageview = (ImageView) helper.getView(R.id.commodity_image);
                    Glide.with(GroupGoodSearchActivity.this).load(item.getGoodimg()).error(R.drawable.activity_gray).into(imageview);

                }
            };
    }

    /**
     * 上拉加载的回调方法
     */
    @Override
    public void loadMoreData() {
        // refresh_flag is not set here, so the page is appended. After the first load pageIndex is
        // 2, so this requests page 2, and the next call requests page 3.
        getData();
    }

    @Override
    public void onClick(View v) {
        // Each tab row is passed to showType so only the clicked option is highlighted.
        TextView[] viewSearchType = new TextView[]{group_type_comprehensive_textview, group_type_volume_textview, group_type_price_textview};
        TextView[] viewSearchPrice = new TextView[]{default_textview, low_high, high_low};
        // Every click resets to page 1 before the switch, so any fetch triggered below starts from
        // the first page. Clicks that fetch nothing restore the previous page.
        int lastPageIndex = pageIndex;
        pageIndex = 1;

        switch (v.getId()){
            case R.id.left_imageview://返回键
                finish();
                break;
            case R.id.group_type_comprehensive_textview://综合排序
                showType(v.getId(), viewSearchType);
                // Comprehensive ordering sends an empty condition.
                condition = "";
                refresh_flag = true;
                getData();
                // Switching the main sort resets the price-order highlight to default and hides
                // the price panel.
                showType(default_textview.getId(), viewSearchPrice);
                screen_layout.setVisibility(View.GONE);
                break;
            case R.id.group_type_volume_textview://销量排序
                showType(v.getId(), viewSearchType);
                condition = SearchType.volume.toString();
                refresh_flag = true;
                getData();
                showType(default_textview.getId(), viewSearchPrice);
                screen_layout.setVisibility(View.GONE);
                break;
            case R.id.group_type_price_textview://价格筛选
                showType(v.getId(), viewSearchType);
                // The price tab toggles the filter panel and fetches only when opening it.
                if(screen_layout.getVisibility() == View.GONE){
                    //显示筛选条件布局
                    screen_layout.setVisibility(View.VISIBLE);
                    refresh_flag = true;
                    condition = SearchType.price.toString();
                    getData();
                }
                else{
                    // Closing the panel fetches nothing, so the page reset above is undone.
                    pageIndex = lastPageIndex;
                    showType(default_textview.getId(), viewSearchPrice);
                    screen_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.default_textview://默认价格
                showType(v.getId(), viewSearchPrice);
                condition = SearchType.defaultprice.toString();
                refresh_flag = true;
                getData();
                break;
            case R.id.low_high://低到高
                showType(v.getId(), viewSearchPrice);
                condition = SearchType.priceasc.toString();
                refresh_flag = true;
                getData();
                break;
            case R.id.high_low://高到低
                showType(v.getId(), viewSearchPrice);
                condition = SearchType.pricedesc.toString();
                refresh_flag = true;
                getData();
                break;
            case R.id.confirm_textview://确认
                // Prefixing "" turns each Editable into a String; empty fields give "". The
                // current condition is kept.
                priceStart = "" + price_start_edit.getText();
                priceEnd = "" + price_end_edit.getText();

                refresh_flag = true;
                getData();
                break;

            case R.id.clean_textview://清空
                // Only the input fields are cleared: priceStart and priceEnd keep their last
                // confirmed values until confirm is pressed again, and nothing is fetched.
                price_start_edit.setText("");
                price_end_edit.setText("");
                pageIndex = lastPageIndex;

                break;


        }
    }

    @Override
    public void refresh() {
        // Pull-to-refresh shows its refreshing texts, then reloads page 1 with replacement.
        group_good_list_refreshview.mTextView.setText("正在刷新");
        group_good_list_refreshview.flashView.setShowText("正在为您刷新");
        refresh_flag = true;
        pageIndex = 1;
        getData();
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // A reply with any other flag only shows the failure toast.
        if("getGroupBuyingListByGoodType_success".equals(flag)){
            Gson gson=new Gson();
            GroupGoodListBean groupGoodListBean=gson.fromJson(jsonString,GroupGoodListBean.class);
            if (groupGoodListBean.getOpflag()) {
                group_good_list_refreshview.setVisibility(View.VISIBLE);
                // Both the load-more and pull-to-refresh states are ended whether the page has
                // records or not.
                listener.loadMoreCompelete();
                group_good_list_refreshview.stopRefresh();
                if (groupGoodListBean.getGroupbuyinglist().getRecords().size() > 0) {
                    // A refresh replaces the old rows; otherwise new rows are appended to the end.
                    if (refresh_flag) {
                        dataRecords.clear();
                        refresh_flag = false;
                    }
                    dataRecords.addAll(groupGoodListBean.getGroupbuyinglist().getRecords());
                } else {
                    // An empty reply to a refresh still clears the old rows, so a query with no
                    // matches shows the empty image.
                    if (refresh_flag) {
                        dataRecords.clear();
                    }
                    // The "no more data" toast appears only when rows remain, which marks the end
                    // of paging rather than an empty search.
                    if(dataRecords.size() != 0)
                        CustomToast.show(this, "没有更多数据了");
                }
                if (dataRecords.size() == 0) {
                    group_good_nodata_imageview.setVisibility(View.VISIBLE);
                    group_good_list_refreshview.setVisibility(View.GONE);
                } else {
                    group_good_nodata_imageview.setVisibility(View.GONE);
                    group_good_list_refreshview.setVisibility(View.VISIBLE);
                }
                adapterRecords.notifyDataSetChanged();
            } else {
                listener.loadMoreCompelete();
                group_good_list_refreshview.stopRefresh();
                CustomToast.show(this, "网络请求失败，请稍后重试");
            }
        } else {
            CustomToast.show(this, "网络请求失败，请稍后重试");
        }
        // The loading dialog is dismissed on every success path, including the failure toasts.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if("getGroupBuyingListByGoodType_error".equals(flag)){
            // Undoes getData's post-increment so the failed page is requested again next time.
            pageIndex--;
            listener.loadMoreCompelete();
            group_good_list_refreshview.stopRefresh();
            CustomToast.show(this, "网络请求失败，请稍后重试");
        }
    }

    private void getData() {
        if (dialog != null) {
            dialog.show();
        }
        HttpHelper httpHelper = HttpHelper.getInstance(this);
        // Sends the current pageIndex and then increments it; the search text is read at the
        // moment of the request.
        httpHelper.getGroupBuyingListByGoodType("" + pageIndex++, pageSize, goodType, "" + search_edittext.getText(), condition, priceStart, priceEnd);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes dataRecords directly, since the list shows that same list through the
        // adapter.
        startActivity(new Intent(this,GroupGoodDetailActivity.class).putExtra("groupid",dataRecords.get(position).getGroupid()));
    }

    /**
     * Colors the view whose id matches with the theme color and every other view in the array
     * gray.
     */
    private void showType(int id,TextView[] viewSearchType){
        for (TextView textView : viewSearchType) {
            if (textView.getId() == id) {
                textView.setTextColor(ContextCompat.getColor(this,R.color.theme_color));
            }
            else {
                textView.setTextColor(ContextCompat.getColor(this,R.color.text_gray));
            }
        }
    }

    /**
     * 搜索EditText的设置
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //判断Drawable[Right]在左右的位置(假设为：2)
        Drawable drawable = search_edittext.getCompoundDrawables()[2];
        // Counts as a tap on the right icon when the finger lifts beyond width minus right padding
        // minus icon width: width 600, padding 20 and icon 40 give x > 540. Returning false lets
        // the EditText still handle the touch.
        if (drawable != null && event.getAction() == MotionEvent.ACTION_UP && event.getX() > (search_edittext.getWidth() - search_edittext.getPaddingRight() -drawable.getIntrinsicWidth())){
            refresh_flag = true;
            pageIndex = 1;
            getData();
        }
        return false;
    }

    /**
     * 排序类型
     */
    enum SearchType{
        /**
         * toString() returns the constant's name, which is sent as the condition string.
         */
        volume,//销量
        price,//价格
        defaultprice,//默认
        priceasc,//低到高
        pricedesc//高到低
    }

}
