/*
 * Shows one shop's page: an image banner, the shop's name, logo, counters and memo, and a grid of
 * its goods loaded ten at a time. init wires the listeners, then sends the shop-details request
 * and the first goods page. Answers come back through taskFinish or taskError, keyed by flag
 * strings, and these fill the views and append to or replace the goods list. Reaching the bottom
 * of the scroll asks for the next page. Pull-to-refresh and returning to the activity reload page
 * one, sized to cover everything already shown, and refresh_flag tells the list handler to clear
 * first.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_mall;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.CommodityDetailsActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.Classification_Activity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LoginActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.home_page_fragment.ShopDetailsGoodsListBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.home_page_fragment.ShopDetailsGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.http.OpFlagGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.tool.PriceUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.MyAlertDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.ProportionRelativeLayout;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.example.administrator.zhiliangshoppingmallstudio.view.SharePopupWindow;
import com.example.administrator.zhiliangshoppingmallstudio.view.home_page_carousel.BGABanner;
import com.example.administrator.zhiliangshoppingmallstudio.view.home_page_carousel.ZoomPageTransformer;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的店铺详情
 */
public class NewShopDetailsActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener, View.OnClickListener, RefreshView.Refresh {
    private ImageView back_imageview, share_imageview, collect_imageview;
    private TextView title_textview;
    private LoadingDialog loadingDialog;
    private GridView gridview;
    private CommonAdapter<ShopDetailsGoodsListBean.DataBean.RecordsBean> adapter;
    /**
     * Backs the grid adapter and is also read by the item click handler, so the handlers change it
     * only through clear and addAll, followed by notifyDataSetChanged.
     */
    private List<ShopDetailsGoodsListBean.DataBean.RecordsBean> data;
    private LinearLayout content_layout, classify_layout, service_layout;
    private TextView browse_textview, collect_textview, sale_textview, memo_textview;
    private ImageView logo_imageview;
    private TextView name_textview;
    /**
     * Set from the "SHOP_ID" intent extra in init and sent with every request; nothing here checks
     * it for null.
     */
    private String shopid = "";
    /**
     * The logged-in user's id from shared preferences, or "" when none is stored; onRestart reads
     * it again.
     */
    private String farmerid = "";
    /**
     * Next page number to ask for; it starts at 1 and each paging call posts the current value and
     * then increments it, so after pages 1 to 3 it holds 4.
     */
    private int pageIndex = 1;
    /**
     * Counts finished or failed responses; it only grows, so once two responses have arrived every
     * later response also dismisses the loading dialog.
     */
    private int net_num = 0;

    private RefreshView refreshView;
    private ScrollView scrollview;
    /**
     * When true, the next goods-list response replaces the grid contents instead of appending to
     * them.
     */
    private boolean refresh_flag = false;
    private ShopDetailsGsonBean shopDetailsGsonBean;//店铺详情
    /**
     * Mirrors the server's attention flag from the last details response and decides whether the
     * collect button adds or cancels.
     */
    private boolean isattention = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_shop_details_activity);
        // initView must run first because init attaches listeners to the views it finds.
        initView();
        init();
    }

    private void initView() {
        back_imageview = (ImageView) findViewById(R.id.back_imageview);
        title_textview = (TextView) findViewById(R.id.title_textview);
        collect_imageview = (ImageView) findViewById(R.id.collect_imageview);
        share_imageview = (ImageView) findViewById(R.id.share_imageview);
        refreshView = (RefreshView) findViewById(R.id.swipe_container);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        content_layout = (LinearLayout) findViewById(R.id.content_layout);

        logo_imageview = (ImageView) findViewById(R.id.logo_imageview);
        name_textview = (TextView) findViewById(R.id.name_textview);
        browse_textview = (TextView) findViewById(R.id.browse_textview);
        collect_textview = (TextView) findViewById(R.id.collect_textview);
        sale_textview = (TextView) findViewById(R.id.sale_textview);
        memo_textview = (TextView) findViewById(R.id.memo_textview);
        gridview = (GridView) findViewById(R.id.gridview);
        classify_layout = (LinearLayout) findViewById(R.id.classify_layout);
        service_layout = (LinearLayout) findViewById(R.id.service_layout);
    }

    private void init() {
        loadingDialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        shopid = getIntent().getStringExtra("SHOP_ID");
        // Passed as the user with the details and attention requests.
        farmerid = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");

        back_imageview.setOnClickListener(this);
        share_imageview.setOnClickListener(this);
        collect_imageview.setOnClickListener(this);
        classify_layout.setOnClickListener(this);
        service_layout.setOnClickListener(this);
        refreshView.setRefresh(this);
        // The scroll view is handed to the refresh view as the content it pulls down.
        refreshView.setContentView(scrollview);
        /**
         * 下拉刷新滚动监听
         */
        scrollview.setOnTouchListener(new View.OnTouchListener() {
            private int lastY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Checked only on finger-up: the view is at the bottom when scrollY equals
                        // content height minus viewport height, for example 3000 - 1200 = 1800.
                        lastY = scrollview.getScrollY();
                        // 判断滚动到底部
                        if (lastY == (content_layout.getHeight() - scrollview.getHeight())) {
                            // 加载下一页
                            if (loadingDialog != null) {
                                loadingDialog.show();
                            }
                            HttpHelper.getInstance(NewShopDetailsActivity.this);
                            // The post-increment sends the current page and then advances the
                            // counter for the following load.
                            HttpHelper.getShopGoodsList(shopid, pageIndex++, 10);
                        }
                        // A release at scroll position 0 lets the refresh view show its
                        // pull-to-refresh header.
                        if (scrollview.getScrollY() == 0) {
                            refreshView.setShowRefreshView(true);
                        }
                        break;
                }
                // Returning false leaves the touch unconsumed, so the ScrollView still scrolls
                // normally.
                return false;
            }
        });
        data = new ArrayList<>();
        // Binds one goods record per grid cell, with recommendation badge, image, name, views,
        // price and payer count.
        adapter = new CommonAdapter<ShopDetailsGoodsListBean.DataBean.RecordsBean>(this, data, R.layout.shop_details_item) {
            @Override
            public void convert(ViewHolder helper, final ShopDetailsGoodsListBean.DataBean.RecordsBean item, int position) {
                TextView recommendation_textview = (TextView) helper.getView(R.id.recommendation_textview);
                // The badge shows only for the exact string "1"; any other value, including null,
                // hides it.
                if ("1".equals(item.getRecommendation())) {
                    recommendation_textview.setVisibility(View.VISIBLE);
                } else {
                    recommendation_textview.setVisibility(View.GONE);
                }
                ImageView imageview = (ImageView) helper.getView(R.id.shop_details_list_img);
                Glide.with(NewShopDetailsActivity.this).load(item.getImg()).error(R.drawable.activity_gray).into(imageview);
                helper.setText(R.id.shop_details_list_name, item.getGoodname());
                helper.setText(R.id.visit_textview, "浏览量：" + item.getPageview());
                TextView shop_details_list_price = (TextView) helper.getView(R.id.shop_details_list_price);
                PriceUtil.setPrice(shop_details_list_price, item.getCommissionerprice(), item.getDiscountprice(), false, false);
                String string;
                // PriceUtil decides which of the two prices is in effect; that same price string
                // is then checked for the "待定" marker.
                if (PriceUtil.isCommissionerPrice()) {
                    string = item.getCommissionerprice();
                } else {
                    string = item.getDiscountprice();
                }
                TextView shop_details_list_num = (TextView) helper.getView(R.id.shop_details_list_num);
                // When the price is still to be set, the payer count turns INVISIBLE rather than
                // GONE, so the cell keeps its layout height.
                if (string.contains("待定")) {
                    shop_details_list_num.setVisibility(View.INVISIBLE);

                } else {
                    shop_details_list_num.setText(item.getVolume() + "人付款");
                    shop_details_list_num.setVisibility(View.VISIBLE);
                }
            }
        };
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ZhiLiangShoppingMallApp.getContext(), CommodityDetailsActivityNew.class);
                // The position indexes the same list the adapter shows, so the goods id matches
                // the tapped cell.
                intent.putExtra("goodsID", data.get(position).getGoodsid());
                startActivity(intent);
            }
        });
        // Starts the first load; the dialog stays up until two responses have been counted in
        // net_num.
        getShopGoodsList();
    }

    private void getShopGoodsList() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        HttpHelper.getInstance(this);
        // Both requests are sent one after the other, and their answers are told apart by flag in
        // taskFinish.
        HttpHelper.getShopDetails(shopid, farmerid);
        HttpHelper.getInstance(this);
        // First call sends page 1 and leaves pageIndex at 2.
        HttpHelper.getShopGoodsList(shopid, pageIndex++, 10);
    }

    /**
     * Builds a banner from image paths; the parallel lists of visit urls and titles are filled
     * with empty strings, one per path, to keep the three lists the same length.
     */
    private void initCarousel(String[] carousel) {
        BGABanner mContentBanner = (BGABanner) findViewById(R.id.banner);
        ProportionRelativeLayout carousel_layout = (ProportionRelativeLayout) findViewById(R.id.carousel_layout);

        List<String> picPaths = new ArrayList<>();
        List<String> picVisitUrl = new ArrayList<>();
        List<String> picTitles = new ArrayList<>();

        for (int i = 0; i < carousel.length; i++) {
            picVisitUrl.add("");
            picPaths.add(carousel[i]);
            picTitles.add("");
        }
        // 设置轮播图组件，没有图片时隐藏
        if (picPaths.size() == 0) {
            // With no paths, both the banner and its sizing container are hidden.
            carousel_layout.setVisibility(View.GONE);
            mContentBanner.setVisibility(View.GONE);
        } else {
            /**
             * 如果下载下来的图片数据为1张 ，切记关闭自动轮播
             */
            if (picPaths.size() == 1) {
                // A single image turns autoplay off; for two or more, autoplay is left as the
                // banner has it.
                mContentBanner.setAutoPlayAble(false);
                mContentBanner.setVisibility(View.VISIBLE);
            }
            if (picPaths.size() > 1) {
                mContentBanner.setVisibility(View.VISIBLE);
            }
            mContentBanner.setData(picPaths, picTitles, picVisitUrl);
            mContentBanner.setAdapter(new BGABanner.Adapter() {
                @Override
                public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                    // An empty path is swapped for a fixed non-empty string before Picasso loads
                    // it into the page view.
                    Picasso.with(NewShopDetailsActivity.this).load(model.toString() != null && !"".equals(model.toString()) ? model.toString() : "http").into(((ImageView) view));
                }
            });
            mContentBanner.setPageTransformer(new ZoomPageTransformer());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect_imageview:
                // Users who are not logged in go to the login screen; onRestart then picks up
                // their new user id when they return.
                if (!ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
                    startActivity(new Intent(NewShopDetailsActivity.this, LoginActivityNew.class));
                } else {
                    // Chooses add or cancel from the last known state; the success handlers reload
                    // the details, which updates isattention and the icon.
                    if (isattention) {
                        HttpHelper.getInstance(NewShopDetailsActivity.this);
                        HttpHelper.cancleAttentionShop(shopid, farmerid);
                    } else {
                        HttpHelper.getInstance(NewShopDetailsActivity.this);
                        HttpHelper.addAttentionShop(shopid, farmerid);
                    }
                }
                break;
            case R.id.service_layout:
                try {
                    // Any exception from the permission check or the dialog is caught and shown as
                    // a hint to grant the call permission in settings.
                    accessibility();
                } catch (Exception e) {
                    CustomToast.show(this, "请到设置中允许\"拨打电话\"权限 ");
                }
                break;
            case R.id.back_imageview:
                finish();
                break;
            case R.id.share_imageview:
                // Sharing does nothing until a details response has been parsed.
                if (shopDetailsGsonBean == null) {
                    break;
                }
                //标题
                String newstitle = shopDetailsGsonBean.getData().getShopname();
                //概述
                String newsintro = shopDetailsGsonBean.getData().getShopmemo();
                //分享链接
                String newsId = "https://mall.example/rapast/shop_index/shop_index.jsp?shopid=" + shopDetailsGsonBean.getData().getShopid();
                String imaPath = shopDetailsGsonBean.getData().getImg();
                //ok 传递参数
                SharePopupWindow share = new SharePopupWindow(this, newstitle, newsId, newsintro, imaPath, true);
                share.showShareWindow();
                share.showAtLocation(content_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.classify_layout:
                startActivity(new Intent(this, Classification_Activity.class));
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-read because the user may have logged in on another screen; with no user id, nothing
        // is reloaded.
        farmerid = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        if (!"".equals(farmerid)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            // Marks the reload so the goods response replaces the list instead of appending to it.
            refresh_flag = true;
            HttpHelper.getInstance(this);
            HttpHelper.getShopDetails(shopid, farmerid);
            HttpHelper.getInstance(this);
            // Asks for page 1 sized to everything loaded so far; with pageIndex 4, that is 30
            // items in one page.
            HttpHelper.getShopGoodsList(shopid, 1, (pageIndex - 1) * 10);
        }
    }

    /**
     * 打开telephone
     */
    private void accessibility() {
        // On API 16 and up, without CALL_PHONE, permission is requested first, and
        // onRequestPermissionsResult calls this method again once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.CALL_PHONE, "需要您提供拨打电话的权限", 101);
        } else {
            // The negative button's listener is empty, so pressing it only closes the dialog.
            final MyAlertDialog dialog = new MyAlertDialog(this).builder(false).
                    setTitle("客服").setMsg("400-000-0000").setView(null).setNegativeButton("取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
            // The positive button starts ACTION_CALL, which dials at once rather than opening the
            // dialer.
            dialog.setPositiveButton("呼叫", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + "400-000-0000"));
                    startActivity(intent);
                }
            });
            dialog.show();
        }
    }

    /**
     * 请求跟进权限
     *
     * @param permission  权限
     * @param rationale   提示
     * @param requestCode 请求码
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // If the system says a rationale should be shown, a dialog explains the request and asks
        // only after OK; cancel ends the flow.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.mis_permission_dialog_title).setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(NewShopDetailsActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null).create();
            if (dialog != null) {
                dialog.show();
            }
        } else {
            // Otherwise the system prompt is shown directly.
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 101:
                // Only a non-empty result whose first entry is granted reopens the call dialog; a
                // denial does nothing more.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    accessibility();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void refresh() {
        // Updates the header text while the refresh view is pulled.
        refreshView.mTextView.setText("正在刷新");
        refreshView.flashView.setShowText("正在为您刷新");
        // The next goods response will clear the grid before adding records.
        refresh_flag = true;
        HttpHelper.getInstance(this);
        HttpHelper.getShopDetails(shopid, farmerid);
        HttpHelper.getInstance(this);
        // Same combined reload as onRestart: page 1 sized as (pageIndex - 1) * 10 to cover all
        // pages already shown, leaving pageIndex unchanged.
        HttpHelper.getShopGoodsList(shopid, 1, (pageIndex - 1) * 10);
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        try {
            // Any exception while parsing or binding, such as a missing data object, is caught
            // below and only printed, so the views may end up partly updated.
            Gson gson = new Gson();
            if (flag.equals("getShopDetails_success")) {
                net_num++;
                shopDetailsGsonBean = gson.fromJson(jsonString, ShopDetailsGsonBean.class);
                // The image field holds comma-separated paths, and each piece becomes one banner
                // page.
                initCarousel(shopDetailsGsonBean.getData().getImgs().split(","));
                title_textview.setText(shopDetailsGsonBean.getData().getShopname());
                name_textview.setText(shopDetailsGsonBean.getData().getShopname());
                // The logo is loaded only when its path is non-empty; otherwise the current
                // drawable stays.
                if (!"".equals(shopDetailsGsonBean.getData().getImg())) {
                    Glide.with(this).load(shopDetailsGsonBean.getData().getImg()).into(logo_imageview);
                }
                browse_textview.setText(shopDetailsGsonBean.getData().getPageview());
                collect_textview.setText(shopDetailsGsonBean.getZlMallShopattentionflag());
                sale_textview.setText(shopDetailsGsonBean.getData().getVolume());
                if ("".equals(shopDetailsGsonBean.getData().getShopmemo())) {
                    memo_textview.setVisibility(View.GONE);
                } else {
                    SpannableString sp = new SpannableString("简介：" + shopDetailsGsonBean.getData().getShopmemo());
                    // Colours the first three characters orange, which covers exactly the "简介："
                    // prefix.
                    sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    memo_textview.setText(sp);
                }
                // Only "0" and "1" update the state and icon; any other value keeps the previous
                // ones.
                if ("0".equals(shopDetailsGsonBean.getIsattention())) {
                    isattention = false;
                    collect_imageview.setImageResource(R.drawable.good_uncollect);
                } else if ("1".equals(shopDetailsGsonBean.getIsattention())) {
                    isattention = true;
                    collect_imageview.setImageResource(R.drawable.good_collect);
                }
            }
            if (flag.equals("getShopGoodsList_success")) {
                net_num++;
                // A goods response ends any pull-to-refresh in progress and makes the refresh view
                // visible.
                if (scrollview != null && refreshView != null) {
                    refreshView.setVisibility(View.VISIBLE);
                    refreshView.stopRefresh();
                }
                ShopDetailsGoodsListBean shopDetailsGoodsListBean = gson.fromJson(jsonString, ShopDetailsGoodsListBean.class);
                // An empty page after records are already shown means the end of the list, so a
                // toast says there is no more data; an empty first page stays silent.
                if (data.size() != 0 && shopDetailsGoodsListBean.getData().getRecords().size() == 0) {
                    CustomToast.show(this, "没有更多数据了");
                }
                // The flag is reset here, so only the one response that follows a refresh replaces
                // the list.
                if (refresh_flag) {
                    data.clear();
                    refresh_flag = false;
                }
                // Records are appended in server order; the grid redraws from the shared list.
                data.addAll(shopDetailsGoodsListBean.getData().getRecords());
                adapter.notifyDataSetChanged();
            }
            if ("cancleattentionshop_success".equals(flag)) {
                // Shows the server message, and on success reloads the details so the icon and
                // counters reflect the change; these responses do not count in net_num.
                OpFlagGsonBean bean = gson.fromJson(jsonString, OpFlagGsonBean.class);
                CustomToast.show(this, bean.getOpmessage());
                if (bean.isOpflag()) {
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    HttpHelper.getInstance(this);
                    HttpHelper.getShopDetails(shopid, farmerid);
                }
            }
            if ("addattentionshop_success".equals(flag)) {
                OpFlagGsonBean bean = gson.fromJson(jsonString, OpFlagGsonBean.class);
                CustomToast.show(this, bean.getOpmessage());
                if (bean.isOpflag()) {
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    HttpHelper.getInstance(this);
                    HttpHelper.getShopDetails(shopid, farmerid);
                }
            }
            // Dismisses only after at least two counted responses, so the first load keeps its
            // dialog until both details and goods have answered.
            if (net_num >= 2) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // All four request failures count toward net_num and show the same network-failure toast.
        if ("getShopDetails_error".equals(flag) || "getShopGoodsList_error".equals(flag) || "cancleattentionshop_error".equals(flag) || "addattentionshop_error".equals(flag)) {
            net_num++;
            CustomToast.show(this, "网络请求失败，请稍后重试");
        }
        if ("getShopGoodsList_error".equals(flag)) {
            // A failed next page is asked for again on the next load; a failed first page leaves
            // pageIndex at 2, so that a reload still asks for its 10 items.
            if (!refresh_flag && pageIndex > 2) {
                pageIndex--;
            }
            // Cleared even after a failed refresh, so a later page is appended rather than
            // replacing the list.
            refresh_flag = false;
            if (refreshView != null) {
                refreshView.stopRefresh();
            }
        }
        // Uses the same dismissal rule as taskFinish, so a failure still counts toward closing the
        // loading dialog.
        if (net_num >= 2) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }
}
