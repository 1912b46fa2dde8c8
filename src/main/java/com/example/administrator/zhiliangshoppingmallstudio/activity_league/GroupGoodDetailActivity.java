/*
 * Shows a group-buying product page. It requests the product details and fills the banner, prices,
 * HTML description, group list and comments from the parsed response, then sets the buy button's
 * text and enabled state from the price, the login state and three availability flags. The
 * quantity field feeds a running total on the buy button. A buy click opens login, opens the join
 * screen, or sends a pay request whose success opens the payment screen and finishes this page.
 * Network results arrive as flag strings in taskFinish and taskError, which share the loading
 * dialog and the bean field with the click and text handlers.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.Interface.ScrollViewListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity.PayActivity2;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LoginActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LogisticsImgActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.adapter_league.GroupGoodDetailLeagueAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_buying_pay.Data;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_buying_pay.GroupBuyPayBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_good_details.Commentlist;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_good_details.Goodsinfo;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_good_details.GroupGoodDetailsBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.group_good_details.Imglist;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.IntentUtils;
import com.example.administrator.zhiliangshoppingmallstudio.view.AskDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.CircleImageView;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.DialogInterface;
import com.example.administrator.zhiliangshoppingmallstudio.view.ListenerScrollView;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.ReformListView;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 团购商品信息页面
 */
public class GroupGoodDetailActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener, View.OnClickListener, ScrollViewListener, DialogInterface,TextWatcher {

    /**
     * Static handle to the latest created page, set in onCreate and cleared in onDestroy only
     * while it still points at that page.
     */
    public static GroupGoodDetailActivity instance = null;
    private LoadingDialog dialog;
    private CountDownTimer timer;
    private Banner banner_image;
    private LinearLayout league_layout;
    private ReformListView lv_league, lv_comment;
    private GroupGoodDetailLeagueAdapter adapterLeague;
    private CommonAdapter adapterComment;
    private TextView tv_limitPerson, tv_describe, tv_groupPrice, tv_price, tv_detail, tv_collect, tv_service, tv_buy, tv_commont;
    private TextView tv_type_attr, tv_type_info, tv_type_comment;
    private WebView wv_detail;
    private ImageView iv_back,iv_top_back,iv_top_img;
    private ImageView iv_add, iv_reduce;
    private EditText et_count;
    private ListenerScrollView lsv_body;
    private LinearLayout llyt_top;
    private RelativeLayout llyt_top2;
    /**
     * Parsed detail response; it stays null until the first "getGroupGoodDetailsData_success"
     * result, and the text watcher and buy click read it.
     */
    private GroupGoodDetailsBean bean;

    /**
     * The comment adapter holds this same list, so clearing and refilling it and then calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private List<Commentlist> dataComment = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_good_info_activity);
        // The views must exist before getData, because getData shows the loading dialog that
        // initView creates.
        instance = this;
        initView();
        initStatusBar();
        getData();
    }

    private void getData() {
        if (dialog != null) dialog.show();
        // The village is sent only for a logged-in user; a logged-out user sends an empty village.
        String village = ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false) ? ZhiLiangShoppingMallApp.sharedPreferences.getString("village", "") : "";
        // getInstance(this) is called before each request in this page, and the results come back
        // as flags in taskFinish or taskError.
        HttpHelper.getInstance(this);
        HttpHelper.getGroupGoodDetailsData(getIntent().getStringExtra("groupid"), village);
    }

    private void initView() {
        // The loading dialog is created here and is shown before each request and dismissed on
        // every result or error.
        dialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        banner_image = (Banner) findViewById(R.id.group_good_img_banner);
        league_layout = (LinearLayout) findViewById(R.id.league_layout);
        lv_league = (ReformListView) findViewById(R.id.group_good_league_listview);
        tv_limitPerson = (TextView) findViewById(R.id.group_good_limitperson_textview);
        tv_describe = (TextView) findViewById(R.id.group_good_describe_textview);
        tv_groupPrice = (TextView) findViewById(R.id.group_good_groupprice_textview);
        tv_price = (TextView) findViewById(R.id.group_good_price_textview);
        lv_comment = (ReformListView) findViewById(R.id.group_good_comment_listview);
        tv_detail = (TextView) findViewById(R.id.group_good_detail_title);
        wv_detail = (WebView) findViewById(R.id.group_good_detail_webview);
        iv_back = (ImageView) findViewById(R.id.group_good_back_imageview);
        tv_collect = (TextView) findViewById(R.id.group_good_collect_textview);
        tv_service = (TextView) findViewById(R.id.group_good_service_textview);
        tv_buy = (TextView) findViewById(R.id.group_good_buy_textview);
        iv_add = (ImageView) findViewById(R.id.group_good_add_imageview);
        iv_reduce = (ImageView) findViewById(R.id.group_good_reduce_imageview);
        et_count = (EditText) findViewById(R.id.group_good_count_edittext);
        tv_commont = (TextView) findViewById(R.id.group_good_commont_title);
        lsv_body = (ListenerScrollView) findViewById(R.id.group_good_body_scrollview);
        llyt_top = (LinearLayout) findViewById(R.id.group_good_top_head_layout);
        llyt_top2 = (RelativeLayout) findViewById(R.id.group_good_top_head_layout2);
        tv_type_attr = (TextView) findViewById(R.id.group_good_type_attr_textview);
        tv_type_info = (TextView) findViewById(R.id.group_good_type_info_textview);
        tv_type_comment = (TextView) findViewById(R.id.group_good_type_commont_textview);
        iv_top_back= (ImageView) findViewById(R.id.group_good_top_back_imageview);
        iv_top_img= (ImageView) findViewById(R.id.group_good_top_img_imageview);

        // The comment adapter is built over dataComment, which is still empty, so the list starts
        // empty and fills when the details arrive.
        adapterLeague = new GroupGoodDetailLeagueAdapter(this);
        lv_league.setAdapter(adapterLeague);
        adapterComment = getCommonAdapter(dataComment);
        lv_comment.setAdapter(adapterComment);

        iv_back.setOnClickListener(this);
        tv_collect.setOnClickListener(this);
        tv_service.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        iv_reduce.setOnClickListener(this);
        tv_type_attr.setOnClickListener(this);
        tv_type_info.setOnClickListener(this);
        tv_type_comment.setOnClickListener(this);
        iv_top_back.setOnClickListener(this);
        // Typing, or setting the text with the plus and minus buttons, runs afterTextChanged and
        // recomputes the total shown on the buy button.
        et_count.addTextChangedListener(this);
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            tintManager.setStatusBarTintColor(Color.parseColor("#4c000000"));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    @Override
    public void afterTextChanged(Editable editable) {
        // An empty field is reset to "1". That setText runs this method again with "1", which then
        // takes one of the price branches.
        if ("".equals(editable.toString().trim())) {
            et_count.setText("1");
        }else if ("待定".equals(bean.getGoodsinfo().getGroupprice())) {
            // A pending price has no total, so the button text is left as it is.
        }else if (!ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
            // The total is the quantity times the group price, computed in BigDecimal so decimal
            // prices stay exact. For example, 3 × 12.50 gives 37.50, shown as "¥37.50" plus the
            // label stored in the button's tag. A logged-out user always sees the total, because
            // the login screen is opened on click.
            BigDecimal numberPrice = new BigDecimal(""+et_count.getText());
            BigDecimal groupPrice = new BigDecimal(bean.getGoodsinfo().getGroupprice());
            tv_buy.setText("¥" + numberPrice.multiply(groupPrice) + tv_buy.getTag());
        } else if (bean.getTimefalg() && bean.getCountfalg() && bean.getJoinfalg()) {
            BigDecimal numberPrice = new BigDecimal(""+et_count.getText());
            BigDecimal groupPrice = new BigDecimal(bean.getGoodsinfo().getGroupprice());
            tv_buy.setText("¥" + numberPrice.multiply(groupPrice) + tv_buy.getTag());
        }
    }

    @Override
    public void dialogCancel(int id, String title, String content) {

    }

    @Override
    public void dialogConfirm(AlertDialog dialog, int id, String title, String content) {
        // A confirm titled "service" places the call. Any other confirm, such as the collect
        // notice, only closes the dialog.
        if (title.equals("service")) {
            IntentUtils.call(this, "400-555-0199");
        }
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.group_good_collect_textview:
                AskDialog.setDialogInterface(this);
                AskDialog.showDialog(false, false, "温馨提示", "集采商品暂不支持收藏", false, this, 0, "GroupGoodDetailActivity", "");
                break;
            case R.id.group_good_service_textview:
                AskDialog.setDialogInterface(this);
                AskDialog.showDialog(false, false, "客服", "400-555-0199", true, this, 0, "service", "");
                break;
            case R.id.group_good_buy_textview:
                int count = Integer.parseInt(""+et_count.getText().toString().trim());
                // The order of checks matters: login first, then a zero quantity, then whether the
                // bean says to join an existing group or to open a new one through a pay request.
                if (!ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
                    startActivity(new Intent(this, LoginActivityNew.class));
                } else if ("".equals(et_count.getText().toString().trim())||count==0) {
                    CustomToast.show(this, "请输入集采商品数量");
                } else if (bean.getFalg()) {
                    // When getFalg is true the purchase goes through the join screen, with the
                    // quantity, product id, goods type and group id as extras. No pay request is
                    // sent from this page in that case.
                    startActivity(new Intent(this, GroupBuyingJoinActivity.class).putExtra("buyCount", count).putExtra("buyId", bean.getGoodsinfo().getId()).putExtra("buyType", bean.getGoodsinfo().getGoodtype()).putExtra("groupId", bean.getGoodsinfo().getGroupid()));
                } else {
                    // The button is disabled so a second pay request cannot start while one is in
                    // flight. A refused pay request or "getGroupBuyingPayFor_error" re-enables it, and a
                    // successful order finishes this activity.
                    tv_buy.setEnabled(false);
                    if (dialog != null) dialog.show();
                    HttpHelper.getInstance(this);
                    // Null group price or end time are sent as empty strings; the page's own
                    // "groupid" extra identifies the group.
                    HttpHelper.getGroupBuyingPayFor(getIntent().getStringExtra("groupid"), ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""), ZhiLiangShoppingMallApp.sharedPreferences.getString("village", ""), "" + count, bean.getGoodsinfo().getGroupprice() == null ? "" : bean.getGoodsinfo().getGroupprice(), bean.getGoodsinfo().getEndtime() == null ? "" : bean.getGoodsinfo().getEndtime(), "");
                }
                break;
            case R.id.group_good_top_back_imageview:
                finish();
                break;
            case R.id.group_good_type_attr_textview:
                lsv_body.smoothScrollTo(0, 0);
                break;
            case R.id.group_good_type_info_textview:
                // Each tab scrolls so its section title lands just under the top header bar. The
                // header height is subtracted so the title is not hidden behind it.
                lsv_body.smoothScrollTo(0, tv_detail.getTop() - llyt_top.getHeight());
                break;
            case R.id.group_good_type_commont_textview:
                lsv_body.smoothScrollTo(0, tv_commont.getTop() - llyt_top.getHeight());
                break;
            case R.id.group_good_back_imageview:
                finish();
                break;
            case R.id.group_good_reduce_imageview:
                int countReduce = Integer.parseInt(""+et_count.getText());
                // The quantity never goes below 1: from "1" it drops to 0 and is reset to "1". The
                // plus button has no upper limit.
                et_count.setText(--countReduce <= 0 ? "1" : ""+countReduce);
                break;
            case R.id.group_good_add_imageview:
                int countAdd = Integer.parseInt(""+et_count.getText());
                ++countAdd;
                et_count.setText(""+countAdd);
                break;
        }
    }

    @Override
    public void onScrollChanged(ListenerScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The scroll position y drives both the header cross-fade and the tab highlight.
        int length = y;

        Log.e("","####"+x+" "+y+" "+ banner_image.getHeight());
        // Past half the banner height, only the solid top bar shows. At exactly the top, only the
        // transparent bar shows.
        if (length > banner_image.getHeight() / 2) {
            llyt_top.setVisibility(View.VISIBLE);
            llyt_top.setAlpha(1f);
            llyt_top2.setVisibility(View.GONE);
            llyt_top2.setAlpha(0f);
        } else if (length == 0){
            llyt_top2.setVisibility(View.VISIBLE);
            llyt_top2.setAlpha(1f);
            llyt_top.setVisibility(View.GONE);
            llyt_top.setAlpha(0f);
        } else {
            // cross-fade the two headers while scrolling over the upper half of the banner
            llyt_top.setVisibility(View.VISIBLE);
            // With a 600-pixel banner and y = 150, the bar's alpha is 150 × 2 / 600 = 0.5 and the
            // other bar's is 0.5. The fade completes at y = 300, where the first branch takes
            // over.
            llyt_top.setAlpha(length * 2 / (banner_image.getHeight() * 1.0f));
            llyt_top2.setVisibility(View.VISIBLE);
            llyt_top2.setAlpha(1 - length * 2 / (banner_image.getHeight() * 1.0f));
        }
        // The highlighted tab follows the same offsets the tab clicks scroll to: before the detail
        // title it is the attributes tab, before the comment title the detail tab, and after that
        // the comment tab.
        if (length < tv_detail.getTop() - llyt_top.getHeight()) {
            setDrawable(tv_type_attr, tv_type_info, tv_type_comment);
        } else if (length < tv_commont.getTop() - llyt_top.getHeight()) {
            setDrawable(tv_type_info, tv_type_attr, tv_type_comment);
        } else {
            setDrawable(tv_type_comment, tv_type_info, tv_type_attr);
        }
    }


    @Override
    public void taskFinish(String flag, String jsonString) {
        // The loading dialog is dismissed for every result flag, before the flag is examined.
        if (dialog != null) dialog.dismiss();
        if ("getGroupGoodDetailsData_success".equals(flag)) {
            try {
                // A malformed response throws inside the try and is only printed, so the page
                // keeps whatever it showed before.
                bean = new Gson().fromJson(jsonString, GroupGoodDetailsBean.class);
                if (bean.getOpflag()) initGoodInfo();
                else {
                    CustomToast.show(this, bean.getOpmessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("getGroupBuyingPayFor_success".equalsIgnoreCase(flag)) {
            try {
                GroupBuyPayBean groupBuyingBean = new Gson().fromJson(jsonString, GroupBuyPayBean.class);
                if (groupBuyingBean.getOpflag()) {
                    // Even with opflag true, an expired or out-of-stock group stops the order here
                    // with a toast.
                    if (!groupBuyingBean.getTimefalg()) {
                        CustomToast.show(this, "集采商品已过期，无法支付！");
                    } else if (!groupBuyingBean.getCountfalg()) {
                        CustomToast.show(this, "集采商品库存不足，无法支付！");
                    } else {
                        Data data = groupBuyingBean.getData();
                        // The order data from the response is handed to the payment screen with
                        // the "group" flag, and this page then closes.
                        startActivity(new Intent(this, PayActivity2.class)
                                .putExtra("ORDER_SELL_PRICE", data.getTotalprice())
                                .putExtra("ORDER_SERIAL", data.getSerial())
                                .putExtra("orderId",data.getOrderid())
                                .putExtra("flag",  "group")
                                .putExtra("groupId", data.getGroupid())
                                .putExtra("allianceId",data.getAllianceid())
                                .putExtra("orderDate",data.getCtime())
                                .putExtra("orderNum", data.getOrdernum()));
                        finish();
                    }
                } else {
                    // A refused request re-enables the buy button and shows the server's message.
                    tv_buy.setEnabled(true);
                    CustomToast.show(this, groupBuyingBean.getOpmessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // Any error dismisses the loading dialog; only the pay request's error also re-enables the
        // buy button.
        if (dialog != null) dialog.dismiss();
        // A failed pay request re-enables the buy button.
        if ("getGroupBuyingPayFor_error".equals(flag)) {
            tv_buy.setEnabled(true);
        }
    }

    /**
     * Fills every view from bean. It runs again on each reload from onRestart, so each step
     * replaces the old content rather than adding to it.
     */
    private void initGoodInfo() throws Exception {
        List<String> imgList = new ArrayList<>();
        for (Imglist img:bean.getImglist()){
            imgList.add(img.getPicpath());
        }
        // With no images the banner is not started and the top-bar image keeps its previous
        // content.
        if (imgList.size() > 0) {
            banner_image.setBannerStyle(1).setImages(imgList).setImageLoader(new GlideImageLoader()).start();
            // The first product image is also loaded into the small image on the solid top bar.
            Glide.with(this).load(imgList.get(0)).error(R.drawable.activity_gray).into(iv_top_img);
        }
        Goodsinfo info = bean.getGoodsinfo();
        tv_limitPerson.setText("共集采" + info.getVolume()+"件·"+info.getLimitperson() + "件成团");
        tv_describe.setText(info.getGoodname() + "  " + info.getFeature());
        tv_groupPrice.setText("¥" + info.getGroupprice());
        // The original price is shown struck through only when its string differs from the group
        // price; equal strings hide it.
        if (!info.getGroupprice().equals(info.getOriginalprice())) {
            tv_price.setText("¥" + info.getOriginalprice());
            tv_price.getPaint().setFlags(tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tv_price.setVisibility(View.GONE);
        }
        WebSettings webSettings = wv_detail.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The product memo is inserted into an HTML template from string resources and rendered
        // with JavaScript enabled and cached content preferred.
        wv_detail.loadDataWithBaseURL(null, String.format(this.getResources().getString(R.string.group_html_format), info.getGoodmemo()), "text/html", "utf-8", null);
        // The scroll listener is attached only once data is loaded, so the header and tab logic
        // runs against filled views.
        lsv_body.setListener(this);
        if (bean.getGrouplist().size() == 0) {
            league_layout.setVisibility(View.GONE);
        } else {
            league_layout.setVisibility(View.VISIBLE);
            adapterLeague.setData(bean.getGrouplist());
            adapterLeague.notifyDataSetChanged();
        }
        tv_commont.setText("商品评价 (" + bean.getCommentlist().size() + ")");
        dataComment.clear();
        dataComment.addAll(bean.getCommentlist());
        adapterComment.notifyDataSetChanged();

        // The pending-price marker is checked first and disables buying for everyone. A logged-out
        // user next gets an enabled button with the price, whatever the flags say.
        if ("待定".equals(info.getGroupprice())) {
            tv_buy.setText("待定\n无法购买");
            tv_buy.setEnabled(false);
        } else if (!ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
            tv_buy.setEnabled(true);
            // The tag keeps the newline and the join or open label, so afterTextChanged can
            // rebuild the text with a new total and the same label.
            tv_buy.setTag("\n"+(bean.getFalg() ? "一键参团" : "一键开团"));
            tv_buy.setText("¥" + info.getGroupprice() + "\n" + (bean.getFalg() ? "一键参团" : "一键开团"));
        }
        else if (!bean.getJoinfalg()) {
            tv_buy.setText("暂无联盟\n无法购买");
            tv_buy.setEnabled(false);
        } else if (!bean.getTimefalg()) {
            tv_buy.setText("已过期\n无法购买");
            tv_buy.setEnabled(false);
        } else if (!bean.getCountfalg()) {
            tv_buy.setText("库存不足\n无法购买");
            tv_buy.setEnabled(false);
        } else {
            tv_buy.setEnabled(true);
            tv_buy.setTag("\n"+(bean.getFalg() ? "一键参团" : "一键开团"));
            tv_buy.setText("¥" + info.getGroupprice() + "\n" + (bean.getFalg() ? "一键参团" : "一键开团"));
        }

        // The end date is parsed as the start of that day in local time, and the remaining time is
        // that instant minus now, in milliseconds.
        long endTime = new SimpleDateFormat("yyyy-MM-dd").parse(info.getEndtime()).getTime() - new Date().getTime();
        if (endTime < 0) endTime = new Date().getTime();
        // The timer ticks once a second for the computed length; each tick redraws the group list.
        timer = new MyCountDownTimer(endTime, 1000);
        timer.start();
    }

    /**
     * Binds one comment row: the nickname falls back to the farmer name when empty, and the avatar
     * uses the goods image, or the alliance head image when that is empty.
     */
    private CommonAdapter<Commentlist> getCommonAdapter(List<Commentlist> data) {
        return new CommonAdapter<Commentlist>(this, data, R.layout.group_good_info_comment_item) {
            @Override
            public void convert(ViewHolder helper, Commentlist item, int position) {
                helper.setText(R.id.item_content_textview, item.getContent());
                helper.setText(R.id.item_name_textview, "".equals(item.getNickname()) ? item.getAlliancefarmername() : item.getNickname());
                helper.setText(R.id.item_data_textview, item.getCreatetime() + "");
                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage("".equals(item.getGoodimg()) ? item.getAllianceheadimg() : item.getGoodimg(), (CircleImageView) helper.getView(R.id.item_head_imageview), ZhiLiangShoppingMallApp.getFarmerOptions());
                // The first image is always at index 0 and the second is added only when
                // non-empty, so each thumbnail's position matches its index in the list passed to
                // the viewer.
                final ArrayList<String> imgList = new ArrayList<>();
                imgList.add(item.getImgone());
                if(!"".equals(item.getImgtwo()))imgList.add(item.getImgtwo());
                setImg((ImageView) helper.getView(R.id.item_img_01_imageview), item.getImgone(), imgList,0);
                setImg((ImageView) helper.getView(R.id.item_img_02_imageview), item.getImgtwo(), imgList,1);
            }
        };
    }

    /**
     * Loads one comment thumbnail and opens the image viewer at the given index on tap.
     */
    public void setImg(ImageView img, String url, final ArrayList<String> imgList, final int position) {
        if (!"".equals(url)) {
            // Commas are stripped from the URL before loading; on a load error a gray placeholder
            // is shown.
            Glide.with(this).load(url.replace(",", "")).error(R.drawable.activity_gray).into(img);
            img.setVisibility(View.VISIBLE);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(GroupGoodDetailActivity.this, LogisticsImgActivity.class).putExtra("position", position).putExtra("IMAGE_URL_ACTIVITY", "ReleaseAskingQuestionsActivity").putExtra("data", imgList));
                }
            });
        } else {
            // Rows are reused by the list, so an empty URL both hides the image and drops the
            // click listener left over from a previous row.
            img.setVisibility(View.GONE);
            img.setOnClickListener(null);
        }
    }

    /**
     * Gives the first view the theme color and the line drawable as its underline, and gives every
     * other view the gray text and white line.
     */
    private void setDrawable(TextView textView, TextView... tvs) {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.group_good_type_line);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
        textView.setCompoundDrawables(null, null, null, drawable);

        for (TextView tv : tvs) {
            Drawable drawableWhite = ContextCompat.getDrawable(this, R.drawable.group_good_type_line_white);
            // The white line uses the colored drawable's size, so all tabs get underlines of the
            // same dimensions.
            drawableWhite.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, null, drawableWhite);
            tv.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
        }
    }

    /**
     * Image loader for the banner, loading each path with Glide and the same gray error
     * placeholder.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).error(R.drawable.activity_gray).into(imageView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its once-a-second callbacks into the adapter after the page
        // is gone.
        if (timer != null) timer.cancel();
        // The check keeps a newer page's static handle from being cleared when an older page is
        // destroyed.
        if (instance == this) instance = null;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return, for example from the login screen, a logged-in user gets a fresh load, which
        // may change the button state. The old timer is cancelled first, because initGoodInfo
        // starts a new one.
        if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined",false)) {
            if (timer != null) timer.cancel();
            getData();
        }
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick only redraws the group rows; nothing runs when the countdown finishes.
            adapterLeague.notifyDataSetChanged();
        }

        @Override
        public void onFinish() {
        }
    }
}
