/*
 * Lists news for one category on the first tab. Pages are requested through
 * HttpHelper.getInstantNews; from the first page, the first three records feed a BGABanner
 * carousel header and the rest fill the ListView. Later pages are appended when the list scrolls
 * to the bottom, and pull-to-refresh restarts from page 1. Loads are started from
 * setUserVisibleHint, from viewIsVisible(0) sent by IndustryInformationFragment, from refresh and
 * from loadMoreData. Every reply comes back through taskFinish or taskError, which share
 * pageIndex, isFirstGetDatas, isRefresh and the loading dialog. A Handler builds the carousel
 * after the first page has been stored.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment_new;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.Interface.ContextToTop;
import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewOnScrollListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.IndustryInformationItemWebActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter2;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.data.food_column_fragment.FoodColumn;
import com.example.administrator.zhiliangshoppingmallstudio.data.food_column_fragment.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.ProportionRelativeLayout;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.example.administrator.zhiliangshoppingmallstudio.view.home_page_carousel.BGABanner;
import com.example.administrator.zhiliangshoppingmallstudio.view.home_page_carousel.ZoomPageTransformer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明： "产业资讯 --- 即时快报"-->逻辑处理
 */
@SuppressLint("HandlerLeak")
public class InstantNewsFragment2 extends Fragment implements RefreshView.Refresh,
        HttpHelper.TaskListener, IndustryInformationFragment.ViewIsVisible,
        LocationFragment.LocationInformationReturnListener,
        ListViewOnScrollListener.LoadMoreListener,ContextToTop {

    /**
     * Records shown below the carousel header; a ListView position is this list's index plus one
     * because of the header.
     */
    private List<Records> list;

    private ListView listView;

    private CommonAdapter2<Records> adapter;

    private View carouselLayout;

    private BGABanner mContentBanner;

    private ListViewOnScrollListener listener;

    private View view;

    private RefreshView refreshView;
    /**
     * Next page to request, starting at 1. It is advanced as each request is sent and stepped back
     * in taskError so the failed page is requested again.
     */
    private int pageIndex = 1;

    /**
     * Records asked for per page.
     */
    private int pageSize = 15;

    private LoadingDialog dialog;

    /**
     * The first page's records; the handler copies its first three into totalCarouselList.
     */
    private List<Records> carouselList;

    private List<Records> totalCarouselList = new ArrayList<>();

    private Handler handler;

    /**
     * True until the carousel has been built and set true again by refresh. A reply that arrives
     * while it is true is treated as a first page.
     */
    private boolean isFirstGetDatas = true;

    /**
     * Set by refresh and cleared by loadMoreData. While it is true, a successful reply clears a
     * non-empty list before adding records.
     */
    private boolean isRefresh = false;

    private String weatherJson = "";

    private String categoryid;
    private String newsTitle;

    /**
     * The system recreates fragments through this constructor. In that case categoryid and
     * newsTitle come back from the arguments.
     */
    public InstantNewsFragment2() {

    }

    /**
     * Stores the id and title both in fields and in the arguments Bundle. onCreateView reads them
     * back from the arguments, so they come back when the system recreates the fragment with the
     * no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public InstantNewsFragment2(String categoryid,String newsTitle) {
        this.categoryid = categoryid;
        this.newsTitle = newsTitle;
        Bundle arguments = new Bundle();
        arguments.putString("categoryid", categoryid);
        arguments.putString("newsTitle", newsTitle);
        setArguments(arguments);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Read on every onCreateView, before the cached view is returned.
        categoryid = getArguments().getString("categoryid");
        newsTitle = getArguments().getString("newsTitle");
        if (null != view) {
            return view;
        } else {
            view = inflater.inflate(R.layout.instant_news_fragment, container, false);
            initViews();
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads only when the fragment is visible, refreshView is not yet visible and no dialog is
        // showing. refreshView becomes visible only after a successful reply, so once data has
        // arrived, showing the tab again does not reload.
        if (isVisibleToUser && isVisible() && refreshView.getVisibility() != View.VISIBLE
                && (null == dialog || !dialog.isShowing())) {
            dialog = new LoadingDialog(getActivity(), "正在加载中...",
                    R.anim.frame2);
            dialog.show();
            getInstantNews();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 方法说明：初始化视图
     */
    private void initViews() {
        // Replaces the parent's static listener with this fragment, so the parent's
        // viewIsVisible(0) starts this fragment's first load.
        IndustryInformationFragment.setViewIsVisible(this);
        refreshView = (RefreshView) view
                .findViewById(R.id.instant_news_refresh_view);
        refreshView.setRefresh(this);
        // Inflated without a parent and added at 461 as the list's header.
        carouselLayout = View.inflate(getActivity(), R.layout.loop_layout2,
                null);
        carouselLayout.findViewById(R.id.weather_layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        // Created in initViews on the main thread, so handleMessage also runs there. Message 0
        // builds the banner from the first three records once per isFirstGetDatas cycle.
        // taskFinish sends it only after a first page with at least four records, so subList(0, 3)
        // has enough items; any exception is caught and logged.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (isFirstGetDatas) {
                            try {
                                totalCarouselList.clear();
                                List<Records> carouselListNew = carouselList
                                        .subList(0, 3);
                                totalCarouselList.addAll(carouselListNew);
                                initCarousel();
                                // Later messages do nothing until refresh sets this back to true.
                                isFirstGetDatas = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("InstantNewsFragment2", e.getMessage());
                            }
                        }
                        break;
                }
            }

        };

        list = new ArrayList<>();
        listView = (ListView) view.findViewById(R.id.news_listview);
        // The header takes position 0 and cannot be selected, which is why item clicks subtract 1.
        listView.addHeaderView(carouselLayout, null, false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // For example, the first news row is ListView position 1, which maps to list index
                // 0.
                String newstitle = list.get(position - 1).getNewstitle();
                String newsintro = list.get(position - 1).getNewsintro();
                list.get(position - 1).getNewscontent();
                list.get(position - 1).getPublishtime();
                String mainimgpath = list.get(position - 1).getMainimgpath();
                String newsId = list.get(position - 1).getNewsid();
                Intent intent = new Intent();
                // The news id is sent twice, under "新闻链接后缀" and under "newsId".
                intent.putExtra("标题", newstitle);
                intent.putExtra("简介", newsintro);
                intent.putExtra("图片", mainimgpath);
                intent.putExtra("新闻链接后缀", newsId);
                intent.putExtra("title", newsTitle);
                intent.putExtra("newsId",newsId);
                intent.putExtra("newsType",list.get(position-1).getCategoryid());
                intent.setClass(getActivity(),
                        IndustryInformationItemWebActivity.class);
                startActivity(intent);
            }
        });

        // convert fills one row from a Records item: title, publish time, visit count and main
        // image.
        adapter = new CommonAdapter2<Records>(getActivity(), list,
                R.layout.industry_information_instant_news_list_item,"") {

            @Override
            public void convert(ViewHolder helper, Records item, int position) {
                // 标题
                helper.setText(R.id.title, item.getNewstitle());
                helper.setText(R.id.date, item.getPublishtime());
                helper.setText(R.id.comment_number, item.getVisitnum() + " 阅读");
                ImageView contentImage = (ImageView) helper.getView(R.id.content_image);
                // Glide shows the gray placeholder while loading and the same drawable on failure;
                // dontAnimate turns off the fade.
                Glide.with(getActivity())
                        .load(item.getMainimgpath())
                        .placeholder(R.drawable.activity_gray)
                        .error(R.drawable.activity_gray)
                        .dontAnimate().into(contentImage);
            }
        };
        listView.setAdapter(adapter);
        // This fragment's loadMoreData is registered as the load-more callback, and every reply
        // calls loadMoreCompelete to end the load-more state.
        listener = new ListViewOnScrollListener(adapter, 1);
        listener.setLoadMoreListener(this);
        listView.setOnScrollListener(listener);
    }

    /**
     * 方法说明：初始化轮播视图
     */
    private void initCarousel() {
        // Looked up once and reused when refresh rebuilds the carousel.
        if (null == mContentBanner) {
            mContentBanner = (BGABanner) carouselLayout.findViewById(R.id.highquality_area_carousel);
        }
        // Taken from the fragment's view rather than the header; it is hidden together with the
        // banner when there are no pictures.
        ProportionRelativeLayout carousel_layout = (ProportionRelativeLayout) view.findViewById(R.id.carousel_layout);
        List<String> picPaths = new ArrayList<>();
        List<String> picTitles = new ArrayList<>();
        for (int i = 0; i < totalCarouselList.size(); i++) {
            picPaths.add(totalCarouselList.get(i).getMainimgpath());
            // The banner's own captions stay empty; fillBannerItem sets each page's title from its
            // record instead.
            picTitles.add("");
        }
        if (picPaths.size() == 0) {
            carousel_layout.setVisibility(View.GONE);
            mContentBanner.setVisibility(View.GONE);
        } else {
            // Auto-play is turned off for a single picture.
            if (picPaths.size() == 1) {
                mContentBanner.setAutoPlayAble(false);
            }
            mContentBanner.setData(R.layout.banner_viewpager_item, picPaths, picTitles);
            mContentBanner.setAdapter(new BGABanner.Adapter() {
                @Override
                public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                    TextView textView = (TextView) view.findViewById(R.id.title);
                    // position indexes totalCarouselList, whose order matches picPaths.
                    textView.setText(totalCarouselList.get(position).getNewstitle());
                    ImageView mainimage = (ImageView) view.findViewById(R.id.mainimage);
                    try {
                        Glide.with(InstantNewsFragment2.this.getActivity())
                                .load((String)model)
                                .placeholder(R.drawable.activity_gray)
                                .error(R.drawable.activity_gray)
                                .dontAnimate()
                                .into(mainimage);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            mContentBanner.setOnItemClickListener(new BGABanner.OnItemClickListener2() {
                @Override
                public void onBannerItemClick2(BGABanner banner, View view, Object model, int position) {
                    // Builds the same extras as a list-row click, taken from the banner's record.
                    String newstitle = totalCarouselList.get(position).getNewstitle();
                    String newsintro = totalCarouselList.get(position).getNewsintro();
                    totalCarouselList.get(position).getNewscontent();
                    totalCarouselList.get(position).getPublishtime();
                    String mainimgpath = totalCarouselList.get(position).getMainimgpath();
                    String newsId = totalCarouselList.get(position).getNewsid();
                    Intent intent = new Intent();
                    intent.putExtra("title", newsTitle);
                    intent.putExtra("标题", newstitle);
                    intent.putExtra("简介", newsintro);
                    intent.putExtra("图片", mainimgpath);
                    intent.putExtra("新闻链接后缀", newsId);
                    intent.putExtra("newsId",newsId);
                    intent.putExtra("newsType",totalCarouselList.get(position).getCategoryid());
                    intent.setClass(getActivity(),
                            IndustryInformationItemWebActivity.class);
                    getActivity().startActivity(intent);
                }
            });
            mContentBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Sets the banner's page transition to ZoomPageTransformer.
            mContentBanner.setPageTransformer(new ZoomPageTransformer());
        }
    }

    private void getInstantNews() {
        HttpHelper.getInstance(this);
        // Post-increment: the current page is sent, then pageIndex advances. The first call
        // requests page 1 and leaves pageIndex at 2.
        HttpHelper.getInstantNews(categoryid,pageIndex++,pageSize);
    }

    /*
     * 加载数据的方法回调
     */
    @Override
    public void taskFinish(String flag, String jsonString) {
        // Flags are matched ignoring case; replies with any other flag are ignored.
        if (flag.equalsIgnoreCase("getInstantNews_success")) {
            Gson gson = new Gson();
            FoodColumn food = gson.fromJson(jsonString, FoodColumn.class);
            if (food.getOpflag()) {
                if (list != null && list.size() > 0) {
                    if (isRefresh) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                dialog.dismiss();// 关闭加载框
                // Making refreshView visible marks that data has arrived, which stops
                // setUserVisibleHint from loading again.
                refreshView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                //停止刷新
                refreshView.stopRefresh();
                //停止加载更多
                listener.loadMoreCompelete();
                List<Records> records = food.getData().getRecords();
                // Null records end the method after the loading states have already been stopped.
                if (null == records) {
                    return;
                }
                // An empty page, or a first page with three or fewer records, is treated as the
                // end. Nothing is appended and the carousel is not built.
                if (records.size() == 0 || (isFirstGetDatas && records.size() <= 3)) {
                    CustomToast.show(getActivity(), "没有更多数据了");
                    return;
                }
                // For a first page, all records are added, the banner build is queued and the
                // first three are removed from the list. With 15 records, 3 go to the banner and
                // 12 become rows. The queued message runs after this method returns and reads
                // carouselList, which is the reply's own records list, not list.
                if (isFirstGetDatas) {
                    list.addAll(records);
                    carouselList = records;
                    handler.sendEmptyMessage(0);
                    // 前三条用于轮播，从列表中移除
                    list.remove(0);
                    list.remove(0);
                    list.remove(0);
                    adapter.notifyDataSetChanged();
                } else {
                    list.addAll(records);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // When opflag is false, the loading states end and the list is unchanged.
                // pageIndex is not stepped back here, unlike in taskError.
                dialog.dismiss();
                refreshView.stopRefresh();
                listener.loadMoreCompelete();
            }
        }
    }

    /*
     * 加载数据失败的方法回调
     */
    @Override
    public void taskError(String flag, String customString) {
        // Runs for any error flag; stepping pageIndex back undoes the post-increment in
        // getInstantNews.
        dialog.dismiss();
        pageIndex--;
        refreshView.stopRefresh();
        listener.loadMoreCompelete();
    }

    /*
     * 刷新接口回调
     */
    @Override
    public void refresh() {
        refreshView.mTextView.setText("正在刷新");
        refreshView.flashView.setShowText("正在为您刷新");
        //恢复默认值
        pageIndex = 1;
        // The next successful reply will clear the list and rebuild the carousel from its first
        // three records. Page 1 is requested and pageIndex becomes 2; no loading dialog is shown
        // for a refresh.
        isRefresh = true;
        isFirstGetDatas = true;
        HttpHelper.getInstance(InstantNewsFragment2.this);
        HttpHelper.getInstantNews(categoryid,pageIndex++,pageSize);
    }

    /**
     * View是否可见的回调接口
     *
     * @param index
     */
    @Override
    public void viewIsVisible(int index) {
        // Only index 0 triggers a load. A new dialog is created unless one is already showing.
        switch (index) {
            case 0:
                // The parent calls this both from onActivityCreated and after the titles load; a
                // second call made while the first dialog is still showing sends no extra request.
                if (null != dialog && dialog.isShowing()) {
                    break;
                }
                dialog = new LoadingDialog(getActivity(), "正在加载中...",
                        R.anim.frame2);
                dialog.show();
                getInstantNews();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The cached view field is kept, so onCreateView returns the same view when the fragment
        // comes back.
        super.onDestroyView();
    }

    /**
     * 方法说明：保存天气Json数据并通知Handler
     *
     * @param jsonResult
     */
    private void parseWeatherJsonData(final String jsonResult) {
        weatherJson = jsonResult;
        handler.sendEmptyMessage(1);
    }

    /*
     * 滑动到底部加载更多回调
     */
    @Override
    public void loadMoreData() {
        // Clearing isRefresh makes the reply append to the list; the existing dialog is shown
        // again instead of a new one.
        isRefresh = false;
        dialog.show();
        getInstantNews();
    }

    /**
     * 接口回调接收当前定位结果信息
     *
     * @param address
     * @param lat
     * @param lon
     * @param province
     * @param city
     */
    @Override
    public void returnInformation(String address, String lat, String lon,
                                  String province, String city) {

    }


    /**
     * 回到顶部
     *
     * @param index
     */
    @Override
    public void toTop(int index) {
        // Scrolls only when index is 1 and the list is not GONE; selection 0 is the carousel
        // header.
        if (index == 1 && null != listView) {
            if (listView.getVisibility() != View.GONE)
                listView.setSelection(0);
        }
    }
}
