/*
 * Shows one product, identified by the "goodsID" extra, and lets the user act on it. onCreate
 * sends three separate requests: details, comments and recommendations. Their answers all arrive
 * in taskFinish and are told apart by their flag string. The details answer fills the `details`
 * field and then triggers a fourth request, for the shop. Most click cases do nothing until
 * `details` is set, and buying or adding to the cart also needs a fixed price and a logged-in
 * user. The cart is the local database behind DataBaseUtil, with rows keyed by the userid in
 * shared preferences, and the badge is recounted from it on create and after each add.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.MallOrderBalanceActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.NewShopDetailsActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LoginActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.commodity_details.CommodityDetailsGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.commodity_details.GoodsCommentGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.commoditylists.CommodityLists;
import com.example.administrator.zhiliangshoppingmallstudio.data.commoditylists.Records;
import com.example.administrator.zhiliangshoppingmallstudio.data.home_page_fragment.ShopDetailsGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.shopping_cart.Good;
import com.example.administrator.zhiliangshoppingmallstudio.data.shopping_cart.Good_DataBase;
import com.example.administrator.zhiliangshoppingmallstudio.data.shopping_cart.Shopp;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.http.OpFlagGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.tool.DataBaseUtil;
import com.example.administrator.zhiliangshoppingmallstudio.tool.PriceUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.ReformGridView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 商品详情：图片、价格、店铺、评价、推荐商品，收藏、加入购物车（本地SQLite）、立即购买、去购物车
 */
public class CommodityDetailsActivityNew extends ImmerseWhiteActivity implements HttpHelper.TaskListener, View.OnClickListener {

    /**
     * Read from the "goodsID" extra in onCreate. The collection requests and the cart lookup in
     * cartRow use this value, not the id in the details answer.
     */
    protected String goodsID;
    /**
     * Null until a details answer succeeds. The click cases test it before use, and priced, buy
     * and addShoppingCart assume it is already set.
     */
    private CommodityDetailsGsonBean.Data details;
    /**
     * Set from the details answer's iscollect and flipped only by successful collection answers.
     * It decides which collection request the collect button sends.
     */
    private boolean collected = false;
    private final Gson gson = new Gson();

    private ImageView details_image;
    private LinearLayout details_imgs_layout;
    private TextView details_name;
    private TextView details_price;
    private TextView details_original_price;
    private TextView details_feature;
    private TextView details_volume;
    private TextView details_memo;
    private ImageView details_shop_img;
    private TextView details_shop_name;
    private TextView details_shop_memo;
    private TextView details_comment_count;
    private LinearLayout details_comments_layout;
    private TextView details_collect;
    private TextView details_cart_count;
    /**
     * Backing list shared with recommendAdapter. It is cleared and refilled in place, so the
     * adapter keeps the same list object.
     */
    private final List<Records> recommends = new ArrayList<>();
    private CommonAdapter<Records> recommendAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commodity_details_activity_new);
        goodsID = getIntent().getStringExtra("goodsID");
        initViews();
        // The badge is counted from the local cart alone, before any answer arrives.
        showCartCount();
        HttpHelper.getInstance(this);
        // When no userid is stored, an empty string is sent. The three requests are independent,
        // so their answers can arrive in any order, and each taskFinish branch fills only its own
        // section.
        requestDetails(goodsID, ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""));
        HttpHelper.queryGoodsCommentList(goodsID);
        HttpHelper.getCommodityDetailsCommodityRecommend();
    }

    /**
     * 请求商品详情，回调 getCommodityDetailsTop_success
     */
    protected void requestDetails(String goodsID, String userid) {
        // Protected, and taskFinish parses getPanicBuyingDetail answers into the same bean as
        // getCommodityDetailsTop. A different details request can therefore be sent from here
        // while the rest of the screen works unchanged.
        HttpHelper.getCommodityDetailsTop(goodsID, userid);
    }

    private void initViews() {
        findViewById(R.id.left_imageview).setOnClickListener(this);
        details_image = (ImageView) findViewById(R.id.details_image);
        details_imgs_layout = (LinearLayout) findViewById(R.id.details_imgs_layout);
        details_name = (TextView) findViewById(R.id.details_name);
        details_price = (TextView) findViewById(R.id.details_price);
        details_original_price = (TextView) findViewById(R.id.details_original_price);
        details_feature = (TextView) findViewById(R.id.details_feature);
        details_volume = (TextView) findViewById(R.id.details_volume);
        details_memo = (TextView) findViewById(R.id.details_memo);
        details_shop_img = (ImageView) findViewById(R.id.details_shop_img);
        details_shop_name = (TextView) findViewById(R.id.details_shop_name);
        details_shop_memo = (TextView) findViewById(R.id.details_shop_memo);
        details_comment_count = (TextView) findViewById(R.id.details_comment_count);
        details_comments_layout = (LinearLayout) findViewById(R.id.details_comments_layout);
        details_collect = (TextView) findViewById(R.id.details_collect);
        details_cart_count = (TextView) findViewById(R.id.details_cart_count);
        details_image.setOnClickListener(this);
        details_collect.setOnClickListener(this);
        findViewById(R.id.details_shop_layout).setOnClickListener(this);
        findViewById(R.id.details_cart_layout).setOnClickListener(this);
        findViewById(R.id.details_add_cart).setOnClickListener(this);
        findViewById(R.id.details_buy).setOnClickListener(this);

        ReformGridView recommendGrid = (ReformGridView) findViewById(R.id.details_recommend_grid);
        // Each recommendation cell shows the name, the price through PriceUtil and the image. The
        // last two PriceUtil flags are false, true here, but true, true for the main price in
        // showDetails.
        recommendAdapter = new CommonAdapter<Records>(this, recommends, R.layout.home_item_select_item) {
            @Override
            public void convert(ViewHolder helper, Records item, int position) {
                helper.setText(R.id.goods_name, item.getGoodname());
                PriceUtil.setPrice((TextView) helper.getView(R.id.goods_price), (TextView) helper.getView(R.id.goods_price_line),
                        item.getCommissionerprice(), item.getDiscountprice(), item.getPrice(), false, true);
                showImage(item.getImg(), (ImageView) helper.getView(R.id.goods_img));
            }
        };
        recommendGrid.setAdapter(recommendAdapter);
        recommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens this same activity again for the chosen recommendation's goodsid.
                startActivity(new Intent(CommodityDetailsActivityNew.this, CommodityDetailsActivityNew.class)
                        .putExtra("goodsID", recommends.get(position).getGoodsid()));
            }
        });
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // Each branch matches one flag. Flags not listed here are ignored.
        if ("getCommodityDetailsTop_success".equals(flag) || "getPanicBuyingDetail_success".equals(flag)) {
            CommodityDetailsGsonBean bean = gson.fromJson(jsonString, CommodityDetailsGsonBean.class);
            // On a false opflag, the server message is shown and details stays null, so the
            // buttons that need it keep doing nothing.
            if (!bean.getOpflag()) {
                CustomToast.show(this, bean.getOpmessage());
                return;
            }
            // The shop request needs the shopid from this answer, so it is sent only after
            // showDetails has set details. The shop name shown from details is overwritten when
            // the shop answer arrives.
            showDetails(bean);
            HttpHelper.getInstance(this);
            HttpHelper.getCommodityDetailsShopInformations(details.getShopid());
        } else if ("getCommodityDetailsShopInformations_success".equals(flag)) {
            ShopDetailsGsonBean.DataBean shop = gson.fromJson(jsonString, ShopDetailsGsonBean.class).getData();
            // A null data leaves the shop name from the details answer in place, with no shop
            // image or memo.
            if (shop != null) {
                details_shop_name.setText(shop.getShopname());
                details_shop_memo.setText(shop.getShopmemo());
                showImage(shop.getImg(), details_shop_img);
            }
        } else if ("queryGoodsCommentList_success".equals(flag)) {
            // The comment list may be null. showComments treats that as zero comments.
            showComments(gson.fromJson(jsonString, GoodsCommentGsonBean.class).getData());
        } else if ("getCommodityDetailsCommodityRecommend_success".equals(flag)) {
            CommodityLists lists = gson.fromJson(jsonString, CommodityLists.class);
            // On a false opflag, the previous recommendations stay on screen.
            if (lists.getOpflag()) {
                recommends.clear();
                recommends.addAll(lists.getData().getRecords());
                recommendAdapter.notifyDataSetChanged();
            }
        } else if ("collectionShop_success".equals(flag) || "getDelCollection_success".equals(flag)) {
            // Both collection answers share this branch. On success, collected becomes true for
            // collectionShop and false for getDelCollection. The server message is shown whether
            // or not the call succeeded.
            OpFlagGsonBean result = gson.fromJson(jsonString, OpFlagGsonBean.class);
            if (result.isOpflag()) {
                collected = "collectionShop_success".equals(flag);
                showCollected();
            }
            CustomToast.show(this, result.getOpmessage());
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // Only the details and collection failures raise a toast. Failed comment, recommendation
        // or shop requests leave those sections as they were.
        if ("getCommodityDetailsTop_error".equals(flag) || "getPanicBuyingDetail_error".equals(flag)
                || "collectionShop_error".equals(flag) || "getDelCollection_error".equals(flag)) {
            CustomToast.show(this, "网络请求失败，请稍后重试");
        }
    }

    private void showDetails(CommodityDetailsGsonBean bean) {
        details = bean.getData();
        // Only the text "1" counts as collected. Any other value, null included, means not
        // collected.
        collected = "1".equals(bean.getIscollect());
        showCollected();
        details_name.setText(details.getGoodname());
        PriceUtil.setPrice(details_price, details_original_price, details.getCommissionerprice(),
                details.getDiscountprice(), details.getPrice(), true, true);
        details_feature.setText("产品规格：" + details.getFeature());
        details_volume.setText("销量：" + details.getVolume());
        details_memo.setText(details.getMemo());
        details_shop_name.setText(details.getShopname());
        showImage(details.getImg(), details_image);
        // Cleared first, so a second details answer does not add its thumbnails after the old
        // ones.
        details_imgs_layout.removeAllViews();
        // Thumbnails come from the comma-separated imgs field, or from the main image when imgs is
        // null or empty. For example, "a.jpg,b.jpg" gives two thumbnails, and each opens its own
        // url in SeeImgActivity.
        String imgs = details.getImgs() == null || details.getImgs().isEmpty() ? details.getImg() : details.getImgs();
        for (final String url : imgs.split(",")) {
            ImageView thumb = (ImageView) LayoutInflater.from(this).inflate(R.layout.commodity_details_img_item, details_imgs_layout, false);
            showImage(url, thumb);
            thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seeImage(url);
                }
            });
            details_imgs_layout.addView(thumb);
        }
    }

    private void showComments(List<GoodsCommentGsonBean.Comment> comments) {
        // The count and the rows are rebuilt on each answer. A null list gives "商品评价（0）" and an
        // empty section, and every comment returned gets a row.
        details_comments_layout.removeAllViews();
        int count = comments == null ? 0 : comments.size();
        details_comment_count.setText("商品评价（" + count + "）");
        for (int i = 0; i < count; i++) {
            GoodsCommentGsonBean.Comment comment = comments.get(i);
            View row = LayoutInflater.from(this).inflate(R.layout.commodity_details_comment_item, details_comments_layout, false);
            ((TextView) row.findViewById(R.id.comment_nickname)).setText(comment.getNickname());
            ((TextView) row.findViewById(R.id.comment_grade)).setText(comment.getGrade() + "分");
            ((TextView) row.findViewById(R.id.comment_content)).setText(comment.getContent());
            ((TextView) row.findViewById(R.id.comment_time)).setText(comment.getCreatetime());
            details_comments_layout.addView(row);
        }
    }

    private void showCollected() {
        // The selected state is set alongside the text, so the layout can style the collected
        // look.
        details_collect.setText(collected ? "已收藏" : "收藏");
        details_collect.setSelected(collected);
    }

    private void showImage(String url, ImageView imageView) {
        // Every image in this screen loads through the app-wide loader with the app-wide display
        // options.
        ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(url, imageView, ZhiLiangShoppingMallApp.getNostra13DisplayImageOptions());
    }

    private void seeImage(String url) {
        startActivity(new Intent(this, SeeImgActivity.class).putExtra("IMAGE_URL", url));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_imageview:
                finish();
                break;
            case R.id.details_image:
                if (details != null) {
                    seeImage(details.getImg());
                }
                break;
            case R.id.details_collect:
                // Because && stops early, details is tested first, so no login screen opens before
                // the product has loaded. logined() itself starts the login screen when it returns
                // false.
                if (details != null && logined()) {
                    String userid = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
                    HttpHelper.getInstance(this);
                    // The current flag decides between removing and adding. The label changes only
                    // once the answer arrives.
                    if (collected) {
                        HttpHelper.getDelCollection(goodsID, userid);
                    } else {
                        HttpHelper.collectionShop(goodsID, userid);
                    }
                }
                break;
            case R.id.details_shop_layout:
                if (details != null) {
                    startActivity(new Intent(this, NewShopDetailsActivity.class).putExtra("SHOP_ID", details.getShopid()));
                }
                break;
            // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity in this task and
            // closes the activities above it, instead of stacking a new one.
            case R.id.details_cart_layout:
                // 回到商城的购物车页（MainActivity 按 jumpFlag 切换）
                startActivity(new Intent(this, MainActivity.class).putExtra("jumpFlag", "CommodityDetailsActivityNew")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case R.id.details_add_cart:
                // The order of checks is details, then priced (which may toast), then logined
                // (which may open login). An unpriced product therefore never sends the user to
                // log in.
                if (details != null && priced() && logined()) {
                    addShoppingCart();
                }
                break;
            case R.id.details_buy:
                if (details != null && priced() && logined()) {
                    buy();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 未登录时打开登录界面
     */
    private boolean logined() {
        // Reads the stored hasLogined flag. On false it opens LoginActivityNew, and the caller
        // drops the action, so the user taps again after logging in.
        if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
            return true;
        }
        startActivity(new Intent(this, LoginActivityNew.class));
        return false;
    }

    /**
     * 价格待定的商品不能购买
     */
    private boolean priced() {
        // Null, the empty string and the text 待定 all block buying. Any other discountprice text
        // passes.
        if (details.getDiscountprice() == null || "".equals(details.getDiscountprice()) || "待定".equals(details.getDiscountprice())) {
            CustomToast.show(this, "价格待定的商品暂不能购买");
            return false;
        }
        return true;
    }

    /**
     * 立即购买：只含本商品一件的订单，进入确认订单
     */
    private void buy() {
        // Builds the same Shopp/Good shape the cart uses, with one shop holding one good, count
        // "1" and the discount price as the unit price.
        Good good = new Good();
        good.setGoodId(details.getGoodsid());
        good.setLogo(details.getImg());
        good.setName(details.getGoodname());
        good.setMemo(details.getFeature());
        good.setPrice(details.getDiscountprice());
        good.setOriginalPrice(details.getPrice());
        good.setCount("1");
        Shopp shop = new Shopp();
        shop.setName(details.getShopname());
        shop.setShopId(details.getShopid());
        // Wrapped in ArrayList because the order screen reads the "shops" extra back as
        // ArrayList<Shopp>.
        shop.setGoods(new ArrayList<>(Collections.singletonList(good)));
        // price and originalprice are single-unit prices, which matches the count of one. The
        // order screen clears cart rows only when "from" names the cart fragment, so this purchase
        // leaves the cart alone.
        startActivity(new Intent(this, MallOrderBalanceActivity.class)
                .putExtra("shops", new ArrayList<>(Collections.singletonList(shop)))
                .putExtra("price", details.getDiscountprice())
                .putExtra("originalprice", details.getPrice())
                .putExtra("from", "CommodityDetailsActivityNew"));
    }

    /**
     * 加入购物车：当前用户已有该商品时数量加一，否则插入一条数量为1的记录
     */
    private void addShoppingCart() {
        DataBaseUtil dataBaseUtil = new DataBaseUtil(this);
        // An existing row is found by userid and goodsID, so one user holds at most one row per
        // product through this path.
        Good_DataBase stored = cartRow(dataBaseUtil);
        if (stored != null) {
            // Quantities are stored as strings, so an increment parses and re-formats them. A
            // stored "2" becomes "3".
            stored.goodcount = String.valueOf(Integer.parseInt(stored.goodcount) + 1);
            dataBaseUtil.update(stored);
        } else {
            // A new row copies the shop, display fields and all three prices from the loaded
            // details. It starts with goodcount "1", and type is written as "0".
            Good_DataBase good = new Good_DataBase();
            good.userid = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
            good.shopid = details.getShopid();
            good.shopname = details.getShopname();
            good.goodid = details.getGoodsid();
            good.goodimagepath = details.getImg();
            good.goodname = details.getGoodname();
            good.goodproductdetailed = details.getFeature();
            good.goodprice = details.getDiscountprice();
            good.goodoriginalprice = details.getPrice();
            good.goodcommissionerprice = details.getCommissionerprice();
            good.goodcount = "1";
            good.type = "0";
            dataBaseUtil.insert(good);
        }
        CustomToast.show(this, "已加入购物车");
        // The badge is recounted from the database after the write.
        showCartCount();
    }

    /**
     * 当前用户购物车中本商品的记录，没有时为null
     */
    private Good_DataBase cartRow(DataBaseUtil dataBaseUtil) {
        String userid = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        // Scans every stored row and returns the first that matches both userid and goodsID. The
        // same product in another user's cart does not match.
        for (Good_DataBase good : dataBaseUtil.getGood_DataBaseObjectList()) {
            if (userid.equals(good.userid) && goodsID.equals(good.goodid)) {
                return good;
            }
        }
        return null;
    }

    /**
     * 购物车徽章：当前用户所有商品数量之和，超过99显示99+
     */
    private void showCartCount() {
        int count = 0;
        String userid = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        // When not logged in, count stays 0 and the badge is hidden.
        if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
            for (Good_DataBase good : new DataBaseUtil(this).getGood_DataBaseObjectList()) {
                if (userid.equals(good.userid)) {
                    // Sums goodcount over this user's rows. For example, rows of 3 and 98 give
                    // 101, which is shown as "99+".
                    count += Integer.parseInt(good.goodcount);
                }
            }
        }
        details_cart_count.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        details_cart_count.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
