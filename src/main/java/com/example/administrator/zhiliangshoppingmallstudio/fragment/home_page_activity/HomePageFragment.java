/*
 * Builds the mall home page: a banner carousel, a limited-time-buy line, a grid of second-level
 * market categories, a row of recommended shops and four product panels. onCreateView inflates the
 * layout once, wires the grid and click handlers, adds the four panel fragments, and then posts
 * getDatas so the requests go out after setup. Every response arrives in taskFinish, which picks a
 * branch by flag, parses the JSON with Gson and passes the result to the matching show method. The
 * limited-time branch chains a second request for prices. The category response is kept in market
 * and marketMenus, and selectMarket later reads both to turn a grid tap into group and child
 * indexes for the hosting activity.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment.home_page_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.PanicBuyingActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity.SelectMarketInterface;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.MallGoodSearchActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.NewShopDetailsActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.classification.ClassIfication;
import com.example.administrator.zhiliangshoppingmallstudio.data.classification.Data;
import com.example.administrator.zhiliangshoppingmallstudio.data.commoditylists.CommodityLists;
import com.example.administrator.zhiliangshoppingmallstudio.data.commoditylists.Records;
import com.example.administrator.zhiliangshoppingmallstudio.data.home_page_fragment.GetLimitTimeBuyGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.home_page_fragment.HomePageFragmentShufflingPicGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.home_page_fragment.ShopDetailsGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.home_page_fragment.ShopRecommendedGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.panic_buying.PanicBuyingList;
import com.example.administrator.zhiliangshoppingmallstudio.home_item_select.HomeFertilizerFragment;
import com.example.administrator.zhiliangshoppingmallstudio.home_item_select.HomePesticideFragment;
import com.example.administrator.zhiliangshoppingmallstudio.home_item_select.HomeSeedsFragment;
import com.example.administrator.zhiliangshoppingmallstudio.home_item_select.HomeSentimentFragment;
import com.example.administrator.zhiliangshoppingmallstudio.home_item_select.ItemSelectEntity;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.home_page_carousel.BGABanner;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页：轮播、限时抢购、精选市场、推荐店铺、四个甄选商品格子（种子、化肥、农药、特产）
 */
public class HomePageFragment extends Fragment implements HttpHelper.TaskListener, View.OnClickListener {

    /** 甄选格子：请求tag、按一级分类筛选的condition */
    private static final String[] SELECT_TAGS = {"HomeSeeds", "HomeFertilizer", "HomePesticide", "HomeSentiment"};
    /**
     * The three arrays are parallel. Index i pairs a request tag, its category condition and its
     * container id, and showItemSelect relies on selectFragments keeping the same order.
     */
    private static final String[] SELECT_CONDITIONS = {"seeds", "fertilizer", "pesticide", "sentiment"};
    private static final int[] SELECT_CONTAINERS = {R.id.home_seeds_layout, R.id.home_fertilizer_layout,
            R.id.home_pesticide_layout, R.id.home_sentiment_layout};

    private final Gson gson = new Gson();
    private View view;
    private BGABanner banner;
    private TextView limit_time_textview;
    private LinearLayout shop_recommend_layout;
    /**
     * Holds the whole category response, both levels. It stays null until getSelectMarket_success
     * arrives; selectMarket walks it to count first-level groups.
     */
    private ClassIfication market;
    /**
     * Holds only the level "2" entries, in server order. It is the adapter's backing list, so it
     * is cleared and refilled in place and never replaced.
     */
    private final List<Data> marketMenus = new ArrayList<>();
    private CommonAdapter<Data> marketAdapter;
    /** 甄选格子是平台的Fragment，由Activity的FragmentManager放进本页的容器 */
    private final android.app.Fragment[] selectFragments = {new HomeSeedsFragment(), new HomeFertilizerFragment(),
            new HomePesticideFragment(), new HomeSentimentFragment()};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached in a field, so a later call returns the same hierarchy. The setup
        // below (listeners, panel fragments, requests) therefore runs only once per fragment
        // instance.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.home_page_fragment, container, false);
        banner = (BGABanner) view.findViewById(R.id.home_banner);
        limit_time_textview = (TextView) view.findViewById(R.id.limit_time_textview);
        shop_recommend_layout = (LinearLayout) view.findViewById(R.id.shop_recommend_layout);
        view.findViewById(R.id.home_search_layout).setOnClickListener(this);
        view.findViewById(R.id.limit_time_layout).setOnClickListener(this);

        GridView marketGrid = (GridView) view.findViewById(R.id.select_market_grid);
        marketAdapter = new CommonAdapter<Data>(getActivity(), marketMenus, R.layout.item_fragment_category) {
            @Override
            public void convert(ViewHolder helper, Data item, int position) {
                helper.setText(R.id.item_category_textview, item.getClassname());
            }
        };
        marketGrid.setAdapter(marketAdapter);
        marketGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes marketMenus directly because the adapter is backed by that
                // same list.
                selectMarket(marketMenus.get(position));
            }
        });

        // Panels are added through the activity's platform FragmentManager because selectFragments
        // are android.app.Fragment, not support fragments.
        for (int i = 0; i < selectFragments.length; i++) {
            getActivity().getFragmentManager().beginTransaction().add(SELECT_CONTAINERS[i], selectFragments[i]).commit();
        }
        // 等其他标签页建好并发出它们的请求后再请求
        view.post(new Runnable() {
            @Override
            public void run() {
                getDatas();
            }
        });
        return view;
    }

    /**
     * Fires all home requests in one batch, and each answers through taskFinish with its own flag.
     * The four panel requests all ask for page 1, using the tag and condition at the same index.
     */
    private void getDatas() {
        HttpHelper.getInstance(this);
        HttpHelper.getShufflingPic("0", "0", "0");
        HttpHelper.getLimitTimeBuy();
        HttpHelper.getSelectMarket();
        HttpHelper.getShopRecommended();
        for (int i = 0; i < SELECT_TAGS.length; i++) {
            HttpHelper.getItemSelect(SELECT_TAGS[i], SELECT_CONDITIONS[i], 1);
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // Flags are compared as exact strings. Any flag that no named branch matches falls through
        // to the panel loop at the end, and a flag that matches none of those is ignored.
        if ("getShufflingPic_success0".equals(flag)) {
            showBanner(gson.fromJson(jsonString, HomePageFragmentShufflingPicGsonBean.class).getData());
        } else if ("getLimitTimeBuy_success".equals(flag)) {
            // Only the first activity in the list is used. Its id drives a second request, whose
            // answer comes back as getLimitTimeBuyPrice_success.
            GetLimitTimeBuyGsonBean.ZlMallActivitylistBean activity = gson.fromJson(jsonString, GetLimitTimeBuyGsonBean.class).getZlMallActivitylist().get(0);
            HttpHelper.getInstance(this);
            HttpHelper.getLimitTimeBuyPrice(activity.getId());
        } else if ("getLimitTimeBuyPrice_success".equals(flag)) {
            List<com.example.administrator.zhiliangshoppingmallstudio.data.panic_buying.Records> records =
                    gson.fromJson(jsonString, PanicBuyingList.class).getData().getRecords();
            // An empty price list leaves the text unchanged. Otherwise the first record fills it;
            // for example, name "X" and price 9.9 give "X  抢购价 ¥9.9".
            if (!records.isEmpty()) {
                limit_time_textview.setText(records.get(0).getGoodname() + "  抢购价 ¥" + records.get(0).getPrice());
            }
        } else if ("getSelectMarket_success".equals(flag)) {
            // The whole response is kept for selectMarket, but only level "2" items go to the
            // grid. notifyDataSetChanged is needed because the adapter holds marketMenus itself.
            market = gson.fromJson(jsonString, ClassIfication.class);
            marketMenus.clear();
            for (Data data : market.getData()) {
                if ("2".equals(data.getLevel())) {
                    marketMenus.add(data);
                }
            }
            marketAdapter.notifyDataSetChanged();
        } else if ("getShopRecommended_success".equals(flag)) {
            showShops(gson.fromJson(jsonString, ShopRecommendedGsonBean.class).getData().getRecords());
        } else {
            // A panel flag is its tag plus "_success". For example, "HomePesticide_success"
            // matches index 2, so the records go to the pesticide panel.
            for (int i = 0; i < SELECT_TAGS.length; i++) {
                if ((SELECT_TAGS[i] + "_success").equals(flag)) {
                    showItemSelect(i, gson.fromJson(jsonString, CommodityLists.class).getData().getRecords());
                }
            }
        }
    }

    @Override
    public void taskError(String flag, String customString) {
    }

    /**
     * Builds three parallel lists so that each slide's image, tip and link share an index.
     * Auto-play is turned on only when there are at least two images.
     */
    private void showBanner(List<HomePageFragmentShufflingPicGsonBean.DataBean> pics) {
        List<String> paths = new ArrayList<>();
        List<String> tips = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (HomePageFragmentShufflingPicGsonBean.DataBean pic : pics) {
            paths.add(pic.getImgurl());
            tips.add(pic.getRemark());
            urls.add(pic.getVisiturl());
        }
        banner.setAutoPlayAble(paths.size() > 1);
        banner.setData(paths, tips, urls);
        banner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                // The slide's model is turned into a string and used as the image URL.
                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(model.toString(), (ImageView) view,
                        ZhiLiangShoppingMallApp.getNostra13DisplayImageOptions());
            }
        });
    }

    private void showShops(List<ShopDetailsGsonBean.DataBean> shops) {
        // Old cards are removed first, so a repeated response replaces the row instead of
        // appending to it.
        shop_recommend_layout.removeAllViews();
        for (final ShopDetailsGsonBean.DataBean shop : shops) {
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.home_shop_recommend_item, shop_recommend_layout, false);
            ((TextView) item.findViewById(R.id.shop_name_textview)).setText(shop.getShopname());
            ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(shop.getImg(), (ImageView) item.findViewById(R.id.shop_imageview),
                    ZhiLiangShoppingMallApp.getNostra13DisplayImageOptions());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shop id goes to the detail page under the extra key SHOP_ID.
                    startActivity(new Intent(getActivity(), NewShopDetailsActivity.class).putExtra("SHOP_ID", shop.getShopid()));
                }
            });
            shop_recommend_layout.addView(item);
        }
    }

    /**
     * Each record becomes one entity. The discount price, prefixed with ¥, is shown as the price,
     * and the list price becomes the original price.
     */
    private void showItemSelect(int index, List<Records> records) {
        List<ItemSelectEntity> entities = new ArrayList<>();
        for (Records record : records) {
            entities.add(new ItemSelectEntity(record.getGoodname(), "¥" + record.getDiscountprice(), "¥" + record.getPrice(),
                    record.getImg(), record.getGoodsid(), record.getShopid()));
        }
        android.app.Fragment fragment = selectFragments[index];
        // The instanceof chain calls addData on the concrete panel class. Anything that is not one
        // of the first three classes is cast to the sentiment panel.
        if (fragment instanceof HomeSeedsFragment) {
            ((HomeSeedsFragment) fragment).addData(entities);
        } else if (fragment instanceof HomeFertilizerFragment) {
            ((HomeFertilizerFragment) fragment).addData(entities);
        } else if (fragment instanceof HomePesticideFragment) {
            ((HomePesticideFragment) fragment).addData(entities);
        } else {
            ((HomeSentimentFragment) fragment).addData(entities);
        }
    }

    /**
     * 精选市场：按所选二级分类在一级分类中的位置和在同级中的位置，切到分类界面
     */
    private void selectMarket(Data selected) {
        // groupIndex starts at -1 and rises at each level "1" entry until it reaches the selected
        // item's parent, giving the parent's zero-based position among first-level entries. For
        // example, parents A, B and C with the pick under B give 1. If no parent matches, the loop
        // ends on the last index.
        int groupIndex = -1;
        int childIndex = 0;
        for (Data data : market.getData()) {
            if ("1".equals(data.getLevel())) {
                groupIndex++;
                if (data.getId().equals(selected.getParentid())) {
                    break;
                }
            }
        }
        // childIndex counts siblings with the same parent that come before the pick in
        // marketMenus, compared by reference; siblings b1, b2, b3 with b3 picked give 2. The
        // hosting activity must implement SelectMarketInterface, or the cast below fails.
        for (Data data : marketMenus) {
            if (data == selected) {
                break;
            }
            if (data.getParentid().equals(selected.getParentid())) {
                childIndex++;
            }
        }
        ((SelectMarketInterface) getActivity()).selectMarketOnclick(groupIndex, childIndex);
    }

    @Override
    public void onClick(View v) {
        // Only the search bar and the limited-time bar register this listener; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.home_search_layout:
                startActivity(new Intent(getActivity(), MallGoodSearchActivity.class));
                break;
            case R.id.limit_time_layout:
                startActivity(new Intent(getActivity(), PanicBuyingActivity.class));
                break;
            default:
                break;
        }
    }
}
