/*
 * Builds and runs the home tab: one cached root view with a pull-to-refresh scroll area, a weather
 * strip, a snapping horizontal menu, a banner carousel, two news tickers, a regional web page, an
 * advert image and a list of server-defined sections. Every network call goes through HttpHelper
 * with this fragment as listener, and each result comes back through taskFinish or taskError, told
 * apart by a flag string. Location arrives from the LocationFragment superclass through
 * returnInformation. That callback fills the address and coordinate fields, requests the price
 * data held in sgzdj, and then shows weather, either fetched fresh or read from a JSON cache in
 * shared preferences. Most menu and list clicks check for a login flag, or for both coordinates
 * plus a loaded sgzdj, before opening another screen. The scroll view stays hidden until the first
 * result is handled, and getData, setUserVisibleHint and onActivityCreated read that visibility to
 * tell a first load from a later one.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment_new;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.Interface.ScrollViewListener2;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_league.LeagueHomeActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.FieldManagementActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.HomeActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.IntelligentSelection_Home_Activity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LoginActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.NewsActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.ProfessorHomePageActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.ProfessorListActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.SellFood_Home_Activity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.WeatherActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.AdvertisementWebActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.CookieWebViewActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.JavaScriptObject;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.JavaScriptWebViewActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.PrefectureActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.VerticalRollViewAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.banner.Banner;
import com.example.administrator.zhiliangshoppingmallstudio.data.food_column_fragment.FoodColumn;
import com.example.administrator.zhiliangshoppingmallstudio.data.food_column_fragment.Records;
import com.example.administrator.zhiliangshoppingmallstudio.data.home_page_fragment.HomePageFragmentShufflingPicGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.homefragment.Contentlist;
import com.example.administrator.zhiliangshoppingmallstudio.data.homefragment.HomeActivityBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.homefragment.HomeMenuBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.homefragment.Pagehomelist;
import com.example.administrator.zhiliangshoppingmallstudio.data.homefragment.Professorlist;
import com.example.administrator.zhiliangshoppingmallstudio.data.homefragment.UrlBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.new_version.NewVersion;
import com.example.administrator.zhiliangshoppingmallstudio.data.newfragment.SGZDJ;
import com.example.administrator.zhiliangshoppingmallstudio.data.weather_7days.WeatherDay;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.http.Weather;
import com.example.administrator.zhiliangshoppingmallstudio.tool.DownLoadAPKService;
import com.example.administrator.zhiliangshoppingmallstudio.tool.IconUtil;
import com.example.administrator.zhiliangshoppingmallstudio.tool.IntentUtils;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SharedPreferencesUtils;
import com.example.administrator.zhiliangshoppingmallstudio.tool.StringTool;
import com.example.administrator.zhiliangshoppingmallstudio.tool.UpdatedVersionDetector;
import com.example.administrator.zhiliangshoppingmallstudio.tool.WebViewUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.CircleImageView;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomProgressDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.IndicateView;
import com.example.administrator.zhiliangshoppingmallstudio.view.ListenerHorizontalScrollView;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.MyAlertDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.PopWindowCarrier;
import com.example.administrator.zhiliangshoppingmallstudio.view.ProportionRelativeLayout;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.example.administrator.zhiliangshoppingmallstudio.view.VerticalRollView;
import com.example.administrator.zhiliangshoppingmallstudio.view.home_page_carousel.BGABanner;
import com.example.administrator.zhiliangshoppingmallstudio.view.home_page_carousel.ZoomPageTransformer;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Home tab fragment that also serves as its own location, HTTP-result, pull-to-refresh and
 * APK-install callback, so each of those subsystems calls back into this one instance.
 */
public class HomeFragment3 extends LocationFragment implements View.OnClickListener,
        LocationFragment.LocationInformationReturnListener, HttpHelper.TaskListener,
        RefreshView.Refresh,
        DownLoadAPKService.InstallAPK {
    /**
     * Root view kept across onCreateView calls; once it is set, onCreateView returns it at once,
     * so the init steps run only once per fragment instance.
     */
    private View view;
    private RefreshView refreshView;
    private ScrollView scrollview;
    //天气模块
    private LinearLayout weather_layout;
    private ImageView weather_detail_imageview;
    private TextView weather_temperature_textview;
    private TextView weather_detail_textview;
    private TextView weather_wind_textview;
    //menu(菜单)模块
    private ListenerHorizontalScrollView horizontal_scrollview;
    private LinearLayout horizontal_layout;
    private IndicateView indicate_view;
    /**
     * Horizontal scroll offsets in pixels, one per screen-wide page of menu items; change() fills
     * them and the touch listener snaps to the nearest one.
     */
    private int[] locations;
    /**
     * Static, so the static setWebViewVisible can reach it; it holds whichever web view initViews
     * inflated most recently.
     */
    private static WebView webview;
    //logo模块
    private ImageView zlrd_imageview;
    /**
     * Two tickers that take alternate news records, split in taskFinish.
     */
    private VerticalRollView verticalRollView1, verticalRollView2;
    //广告模块
    private ImageView advert_pic;
    //listview模块
    private ListView listview;
    /**
     * Rows for the professor grid in section items of datatype "2"; that grid gets one column per
     * element.
     */
    private List<Professorlist> professor_List;

    //定位信息
    private String address = "";
    private String province = "";
    private String city = "";
    private String lat = "";
    private String lon = "";
    //菜单滑动到的位置(默认为0)
    private int scroll_x = 0;
    //每屏幕显示menu的个数
    private int visibleNum = 5;

    //viewpager中的数据
    private List<Pairs> viewpager_data;
    //每个详情页的页面数据
    private List<Pagehomelist> listview_data;
    /**
     * Outer adapter over listview_data; taskFinish refreshes it after replacing the sections.
     */
    private CommonAdapter<Pagehomelist> listview_adapter;

    /**
     * Created in init(); takes weather JSON in msg.obj, with arg1 1 for a fresh download that must
     * be cached and arg1 2 for JSON that is already cached.
     */
    private Handler handler;


    //菜单项的图标和文字
    class Pairs {
        private int src;
        private String text;

        public Pairs(int src, String text) {
            this.src = src;
            this.text = text;
        }

        public int getSrc() {
            return src;
        }

        public void setSrc(int src) {
            this.src = src;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }


    /**
     * Regional page address including its time parameter; it stays empty until getRegionalUrl
     * succeeds, and isRegionalPage and onReceivedHttpError compare against it.
     */
    private String URL = "";
    private String s = "getSGZDJData";
    /**
     * Last successful price response; it stays null until one arrives or after one reports
     * failure, and the click handlers request it again while it is null.
     */
    private SGZDJ sgzdj;

    /**
     * Starts the asynchronous requests for the page; each result arrives later in taskFinish or
     * taskError. The last three run only while the scroll view is still hidden, which is before
     * any result has been handled, so a pull-to-refresh repeats only the first four.
     */
    private void getData() {
        // Two carousel requests with different arguments; their results come back under different
        // flags and go to the banner and advert branches of taskFinish.
        HttpHelper.getInstance(this).getShufflingPic("3", "0", "1");
        HttpHelper.getInstance(this).getShufflingPic("0", "4", "3");
        HttpHelper.getInstance(this).getInstantNews("17",1,10);
        HttpHelper.getInstance(this).getHomeMenuData();
        if (scrollview.getVisibility() != View.VISIBLE) {
            HttpHelper.getInstance(this).getRegionalUrl();
            HttpHelper.getInstance(this).checkUpdate();
            HttpHelper.getInstance(this).getHomeActivity();

        }
    }

    /**
     * Lazy load for a tab that becomes visible later. isVisible() is false until the view is
     * attached, which keeps scrollview from being read before initViews has set it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isVisible()) {
            //可见时执行的操作
            if (scrollview.getVisibility() != View.VISIBLE) {
                getData();
            }
        }
    }

    private LoadingDialog dialog;

    /**
     * Handles a tab that is already visible when its activity is created. It shows a loading
     * dialog, and the end of taskFinish or the start of taskError dismisses it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            if (scrollview.getVisibility() != View.VISIBLE) {
                if (dialog == null) {
                    dialog = new LoadingDialog(getActivity(), "正在加载中...", R.anim.frame2);
                }
                dialog.show();
                getData();
            }
        }
    }

    /**
     * Inflates only the first time. The order of calls matters: change() in initData adds views to
     * horizontal_layout, which initViews must have found, and init() hands the list view the
     * adapter that initAdapter builds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            return view;
        } else {
            view = inflater.inflate(R.layout.home_fragment_layout3, null);
        }
        initViews();
        initData();
        initAdapter();
        init();
        return view;
    }

    /**
     * Looks up every view field; it must run before any other init step touches them.
     */
    private void initViews() {
        refreshView = (RefreshView) view.findViewById(R.id.swipe_container);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        weather_layout = (LinearLayout) view.findViewById(R.id.weather_layout);
        weather_detail_imageview = (ImageView) view.findViewById(R.id.weather_detail_imageview);
        weather_temperature_textview = (TextView) view.findViewById(R.id.weather_temperature_textview);
        weather_detail_textview = (TextView) view.findViewById(R.id.weather_detail_textview);
        weather_wind_textview = (TextView) view.findViewById(R.id.weather_wind_textview);
        horizontal_scrollview = (ListenerHorizontalScrollView) view.findViewById(R.id.horizontal_scrollview);
        horizontal_layout = (LinearLayout) view.findViewById(R.id.horizontal_layout);
        indicate_view = (IndicateView) view.findViewById(R.id.indicate_view);
        webview = (WebView) view.findViewById(R.id.webview);
        zlrd_imageview = (ImageView) view.findViewById(R.id.zlrd_imageview);
        verticalRollView1 = (VerticalRollView) view.findViewById(R.id.VerticalRollView1);
        verticalRollView2 = (VerticalRollView) view.findViewById(R.id.VerticalRollView2);
        advert_pic = (ImageView) view.findViewById(R.id.advert_pic);
        listview = (ListView) view.findViewById(R.id.listview);
    }

    /**
     * The lists must exist before change() appends to viewpager_data and before initAdapter wraps
     * listview_data.
     */
    private void initData() {
        viewpager_data = new ArrayList<>();
        listview_data = new ArrayList<>();
        professor_List = new ArrayList<>();
        // Builds the menu, snap offsets, indicator and scroll listeners, and refresh() calls it
        // again after clearing the old menu.
        change();
    }


    /**
     * Fills the menu list and works out snap offsets. Each offset is one screen width per page,
     * and the last one is pulled back so a partly filled last page lines up with the right edge.
     * It then inflates one view per item and wires up snapping.
     */
    private void change() {
        // Chooses one of two icon sets; both list the same captions in the same order, so
        // itemClick indices hold for either set.
        if (IconUtil.canChange(true)) {
            viewpager_data.add(new Pairs(R.drawable.yuandan1, "一键卖粮"));
            viewpager_data.add(new Pairs(R.drawable.yuandan2, "智能选种"));
            viewpager_data.add(new Pairs(R.drawable.yuandan3, "置粮商城"));
            viewpager_data.add(new Pairs(R.drawable.yuandan4, "订单农业"));
            viewpager_data.add(new Pairs(R.drawable.yuandan5, "置粮金服"));
        } else {
            viewpager_data.add(new Pairs(R.drawable.yjml, "一键卖粮"));
            viewpager_data.add(new Pairs(R.drawable.znxz, "智能选种"));
            viewpager_data.add(new Pairs(R.drawable.jrzq, "置粮商城"));
            viewpager_data.add(new Pairs(R.drawable.ddny, "订单农业"));
            viewpager_data.add(new Pairs(R.drawable.zljr, "置粮金服"));
        }

        // Page count is a ceiling division: five items with visibleNum 5 give one page, and seven
        // items would give two.
        locations = new int[viewpager_data.size() % visibleNum == 0 ?
                viewpager_data.size() / visibleNum :
                (viewpager_data.size() / visibleNum + 1)];
        // Example with a 1080-pixel screen and seven items: the offsets start as [0, 1080].
        int width = getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < locations.length; i++) {
            locations[i] = width * i;
        }

        //将以visibleNum为单位的剩余menu的停留位置前移
        if (viewpager_data.size() % visibleNum != 0) {
            // Continuing that example: the remainder is 2, so 1080/5*(5-2) = 648 comes off the
            // last offset, giving 432, which equals seven 216-pixel items minus one screen width.
            locations[locations.length - 1] -=
                    width / visibleNum * (visibleNum - viewpager_data.size() % visibleNum);
        }


        // Each item is a fifth of the screen wide, the same 5 as visibleNum, so the offsets in
        // locations fall on item edges; if visibleNum changes, this width has to change with it.
        for (int i = 0; i < viewpager_data.size(); i++) {
            //获取gridview
            View v = LayoutInflater.from(getActivity())
                    .inflate(R.layout.home_fragment_gridview_item2, null);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(params);
            ImageView item_imageview = (ImageView) v.findViewById(R.id.item_imageview);
            TextView item_textview = (TextView) v.findViewById(R.id.item_textview);
            item_imageview.setImageResource(viewpager_data.get(i).getSrc());
            item_textview.setText(viewpager_data.get(i).getText());
            // The tag holds the item's list index, which the click handler gives to itemClick, so
            // the order of the list and the cases in itemClick must match.
            v.setTag(i);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = (int) v.getTag();
                    itemClick(i);
                }
            });

            horizontal_layout.addView(v);
        }

        // With zero or one page there is nothing to page through, so the dot indicator is hidden;
        // otherwise it gets one dot per page.
        if (locations.length == 0 || locations.length == 1) {
            //当有menu的数量为一个或者无数据时，下面的导航点设置为隐藏
            indicate_view.setVisibility(View.GONE);
        } else {
            indicate_view.setVisibility(View.VISIBLE);
            indicate_view.initViews(locations.length);
        }

        // When the finger lifts, it waits 100 ms so that scroll_x reflects any fling, then snaps
        // to the nearest page. It returns false so the scroll view still handles the touch itself.
        horizontal_scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //滑动完成后找到最近的menu单元，平滑移动使menu显示完整
                                int position = 0;
                                // Finds the nearest offset; because the test is strict, a tie
                                // keeps the lower index. Example: with offsets [0, 432] and
                                // scroll_x 200, the distances are 200 and 232, so position stays
                                // 0.
                                for (int i = 1; i < locations.length; i++) {
                                    if (Math.abs(locations[position] - scroll_x) > Math.abs(locations[i] -
                                            scroll_x)) {
                                        position = i;
                                    }
                                }
                                horizontal_scrollview.smoothScrollTo(locations[position], 0);

                                // Moves the indicator dot to the page just snapped to.
                                indicate_view.updateUI(position);
                            }
                        }, 100);
                        break;
                }
                return false;
            }
        });


        // Records each new horizontal offset for the snap runnable above.
        horizontal_scrollview.setListener(new ScrollViewListener2() {
            @Override
            public void onScrollChanged(ListenerHorizontalScrollView scrollView, int x, int y, int oldx,
                                        int oldy) {
                scroll_x = x;
            }
        });
    }

    /**
     * Each outer row shows a section title and builds a new inner adapter over that section's
     * content list every time the row is bound.
     */
    private void initAdapter() {
        listview_adapter = new CommonAdapter<Pagehomelist>(getActivity(), listview_data, R.layout.home_listview_outside) {
            @Override
            public void convert(ViewHolder helper, Pagehomelist item_pagehomelist, int position) {
                helper.setText(R.id.title_textview, item_pagehomelist.getStairtitle());
                ListView item_listview = helper.getView(R.id.item_listview);
                List<Contentlist> item_data = item_pagehomelist.getContentlist();
                CommonAdapter<Contentlist> item_adapter = new CommonAdapter<Contentlist>(getActivity(),
                        item_data, R.layout.home_listview_inside) {
                    @Override
                    public void convert(ViewHolder helper, final Contentlist item, int position) {
                        RelativeLayout style_layout1 = helper.getView(R.id.style_layout1);
                        LinearLayout style_layout2 = helper.getView(R.id.style_layout2);
                        GridView layout2_gridview = helper.getView(R.id.layout2_gridview);
                        LinearLayout item_layout = helper.getView(R.id.item_layout);
                        // datatype picks the layout: "0" shows the image card, "1" the text style,
                        // and "2" the text style plus the professor grid. Any other value changes
                        // no visibility.
                        switch (item.getDatatype()) {
                            case "0":
                                style_layout1.setVisibility(View.VISIBLE);
                                style_layout2.setVisibility(View.GONE);
                                ImageView layout1_left_imageview = helper.getView(R.id.layout1_left_imageview);
                                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getLeftimg(), layout1_left_imageview,
                                        ZhiLiangShoppingMallApp.getProfessorOptions());
                                ImageView layout1_background_imageview = helper.getView(R.id.layout1_background_imageview);
                                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getBgimg(), layout1_background_imageview,
                                        ZhiLiangShoppingMallApp.getProfessorOptions());
                                ImageView layout1_head_imageview = helper.getView(R.id.layout1_head_imageview);
                                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getTitleicon(), layout1_head_imageview,
                                        ZhiLiangShoppingMallApp.getProfessorOptions());
                                helper.setText(R.id.layout1_title_textview, item.getSecondtitle());
                                helper.setText(R.id.layout1_content_textview, item.getContent());
                                break;
                            case "1":
                                style_layout1.setVisibility(View.GONE);
                                style_layout2.setVisibility(View.VISIBLE);
                                layout2_gridview.setVisibility(View.GONE);
                                ImageView layout2_head_imageview = helper.getView(R.id.layout2_head_imageview);
                                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getTitleicon(), layout2_head_imageview,
                                        ZhiLiangShoppingMallApp.getProfessorOptions());
                                ImageView layout2_dot_imageview = helper.getView(R.id.layout2_dot_imageview);
                                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getContenticon(), layout2_dot_imageview,
                                        ZhiLiangShoppingMallApp.getProfessorOptions());
                                helper.setText(R.id.layout2_title_textview, item.getSecondtitle());
                                helper.setText(R.id.layout2_content_textview, item.getContent());
                                break;
                            case "2":
                                style_layout1.setVisibility(View.GONE);
                                style_layout2.setVisibility(View.VISIBLE);
                                layout2_gridview.setVisibility(View.VISIBLE);

                                ImageView layout3_head_imageview = helper.getView(R.id.layout2_head_imageview);
                                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getTitleicon(), layout3_head_imageview,
                                        ZhiLiangShoppingMallApp.getProfessorOptions());
                                ImageView layout3_dot_imageview = helper.getView(R.id.layout2_dot_imageview);
                                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getContenticon(), layout3_dot_imageview,
                                        ZhiLiangShoppingMallApp.getProfessorOptions());
                                helper.setText(R.id.layout2_title_textview, item.getSecondtitle());
                                helper.setText(R.id.layout2_content_textview, item.getContent());
                                CommonAdapter<Professorlist> layout2_gridview_adapter = new CommonAdapter<Professorlist>(getActivity(), professor_List, R.layout.online_professor_list_item
                                ) {
                                    @Override
                                    public void convert(ViewHolder helper, Professorlist item, int position) {
                                        CircleImageView head_imageview = helper.getView(R.id.professor_headimg_imageview);
                                        head_imageview.setBorderColor(android.R.color.transparent);
                                        ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getHeadimg(), head_imageview,
                                                ZhiLiangShoppingMallApp.getProfessorOptions());
                                        helper.setText(R.id.professor_name_textview, item.getProfessorname());
                                        helper.setText(R.id.professor_type_textview, item.getTitle());
                                    }
                                };
                                // One column per professor, so the whole list sits in a single
                                // row.
                                layout2_gridview.setNumColumns(professor_List.size());
                                layout2_gridview.setAdapter(layout2_gridview_adapter);
                                layout2_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(getActivity(), ProfessorHomePageActivity.class);
                                        // position indexes professor_List directly, which the grid
                                        // adapter wraps unchanged.
                                        intent.putExtra("professorid", professor_List.get(position).getProfessorid());
                                        intent.putExtra("farmerid", professor_List.get(position).getFarmerid());
                                        startActivity(intent);
                                    }
                                });
                                break;
                        }
                        // Routes the row tap by the item's tag; tags "1" to "10" match the
                        // horizontal menu actions, with a few differences in extras.
                        item_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (item.getTag()) {
                                    case "1":
                                        // Seed selection needs coordinates; without them the user
                                        // is sent to the location-permission dialog.
                                        if ("".equals(lat) || "".equals(lon)) {
                                            showLocationJurisdictionDialog(1);
                                        } else {
                                            // With no price data yet, it requests that data; the
                                            // user then has to tap again once taskFinish has
                                            // stored sgzdj.
                                            if (sgzdj != null) {
                                                Intent intent = new Intent(getActivity(), IntelligentSelection_Home_Activity.class);
                                                intent.putExtra("lat", lat);
                                                intent.putExtra("lon", lon);
                                                intent.putExtra("address", address);
                                                intent.putExtra("province", province);
                                                intent.putExtra("price", sgzdj.getData().getIndicativeprice());
                                                startActivity(intent);
                                            } else {
                                                SGZDJData();
                                            }
                                        }
                                        break;
                                    case "2":
                                        // Opens the static plant-protection page with no login
                                        // check.
                                        Intent intent_zbff = new Intent(getActivity(), JavaScriptWebViewActivity.class);
                                        intent_zbff.putExtra("title", "植保飞防");
                                        intent_zbff.putExtra("isUrl", "https://www.mall.example/zl/rapast/appHtml/uav_explain.jsp");
                                        startActivity(intent_zbff);
                                        break;
                                    case "3":
                                        Intent intent_ = new Intent(getActivity(), FieldManagementActivity.class);
                                        //跳转到我的土地管理页面
                                        intent_.putExtra("viewpager_position", 0);
                                        intent_.putExtra("graintype","0");
                                        startActivity(intent_);
                                        break;
                                    case "4":
                                        // Opens the mall screen for the located city, which may
                                        // still be empty.
                                        startActivity(new Intent(getActivity(), PrefectureActivity.class)
                                                .putExtra("city", city)
                                                .putExtra("right", true));
                                        break;
                                    case "5":
                                        //土地流转
                                        if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
                                            Intent intent1 = new Intent(getActivity(),
                                                    AdvertisementWebActivity.class);
                                            intent1.putExtra("title", "土地流转");
                                            intent1.putExtra("url",
                                                    "https://www.mall.example/zl/rapast/weixin/jsp/land_transaction_home_forapp.jsp?userid="
                                                            + ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""));
                                            startActivity(intent1);
                                        } else {
                                            startActivity(new Intent(getActivity(), LoginActivityNew.class));
                                        }
                                        break;
                                    case "6":
                                        startActivity(new Intent(getActivity(), ProfessorListActivity.class));
                                        break;
                                    case "7":
                                        if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
                                            // When logged in, it first asks for alliance
                                            // information for this user; the league screen opens
                                            // either way.
                                            HttpHelper.getInstance(HomeFragment3.this).getAllianceInfobyFarmerid(ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""));
                                        }
                                        startActivity(new Intent(getActivity(), LeagueHomeActivity.class));
                                        break;
                                    case "8"://一键卖粮
                                        // Same coordinate and price-data checks as itemClick case
                                        // 0, with the same extras.
                                        if ("".equals(lat) || "".equals(lon)) {
                                            showLocationJurisdictionDialog(1);
                                        } else {
                                            if (sgzdj != null) {
                                                Intent intent = new Intent(getActivity(), SellFood_Home_Activity.class);

                                                intent.putExtra("price", sgzdj.getData().getIndicativeprice());
                                                intent.putExtra("up_or_down", "up");
                                                intent.putExtra("lat", lat);
                                                intent.putExtra("lon", lon);
                                                intent.putExtra("depotid", sgzdj.getData().getDepotid());
                                                intent.putExtra("sort", sgzdj.getData().getSort());
                                                intent.putExtra("sf", sgzdj.getData().getSf());
                                                intent.putExtra("mb", sgzdj.getData().getMb());
                                                intent.putExtra("address", address);
                                                startActivity(intent);
                                            } else {
                                                SGZDJData();
                                            }
                                        }
                                        break;
                                    case "9"://订单农业
                                        // The timestamp parameter makes each opened URL distinct.
                                        // Unlike itemClick case 3, this route does not pass
                                        // right_flag.
                                        if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
                                            Intent intent_ddny = new Intent(getActivity(), JavaScriptWebViewActivity.class);
                                            intent_ddny.putExtra("title", "订单农业");
                                            intent_ddny.putExtra("isUrl", "https://www.mall.example/zl/rapast" +
                                                    "/weixin/contract_farming/productinfolist.htm?farmerid=" +
                                                    ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "")
                                                    + "&timestamp=" + System.currentTimeMillis());
                                            startActivity(intent_ddny);
                                        } else {
                                            startActivity(new Intent(getActivity(), LoginActivityNew
                                                    .class));
                                        }
                                        break;
                                    case "10"://置粮金服
                                        // A logged-in user gets the application list with an empty
                                        // applyFlag; anyone else gets the public loan list.
                                        if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
                                            startActivity(new Intent(getActivity(), CookieWebViewActivity
                                                    .class)
                                                    .putExtra("title", "置粮金服")
                                                    .putExtra("url", "https://www.mall.example/zl/rapast/weixin/zhiliangdai/page/apply_list.jsp")
                                                    .putExtra("applyFlag", ""));
                                        } else {
                                            startActivity(new Intent(getActivity(), CookieWebViewActivity
                                                    .class)
                                                    .putExtra("title", "置粮金服")
                                                    .putExtra("url", "https://www.mall.example/zl/rapast/appHtml/loan_list.jsp"));
                                        }
                                        break;
                                }
                            }
                        });
                    }
                };
                item_listview.setAdapter(item_adapter);
            }
        };
    }

    /**
     * Maps a menu index, taken from the view tag set in change(), to its action. Indices 0 to 4
     * match the five captions built there.
     */
    private void itemClick(int i) {
        switch (i) {
            case 0://一键卖粮
                // A fix counts as missing when either coordinate is still empty; the later
                // branches need both coordinates and the price response.
                if ("".equals(lat) || "".equals(lon)) {
                    showLocationJurisdictionDialog(1);
                } else {
                    if (sgzdj != null) {
                        Intent intent = new Intent(getActivity(), SellFood_Home_Activity.class);
                        intent.putExtra("price", sgzdj.getData().getIndicativeprice());
                        intent.putExtra("up_or_down", "up");
                        intent.putExtra("lat", lat);
                        intent.putExtra("lon", lon);
                        intent.putExtra("depotid", sgzdj.getData().getDepotid());
                        intent.putExtra("sort", sgzdj.getData().getSort());
                        intent.putExtra("sf", sgzdj.getData().getSf());
                        intent.putExtra("mb", sgzdj.getData().getMb());
                        intent.putExtra("address", address);
                        startActivity(intent);
                    } else {
                        SGZDJData();
                    }
                }
                break;
            case 1://智能选种
                if ("".equals(lat) || "".equals(lon)) {
                    showLocationJurisdictionDialog(1);
                } else {
                    if (sgzdj != null) {
                        Intent intent = new Intent(getActivity(), IntelligentSelection_Home_Activity.class);
                        intent.putExtra("lat", lat);
                        intent.putExtra("lon", lon);
                        intent.putExtra("address", address);
                        intent.putExtra("province", province);
                        intent.putExtra("price", sgzdj.getData().getIndicativeprice());
                        startActivity(intent);
                    } else {
                        SGZDJData();
                    }
                }
                break;
            case 2://置粮商城
                // Opens the mall screen for the current city, with no login or location check.
                startActivity(new Intent(getActivity(), PrefectureActivity.class)
                        .putExtra("city", city)
                        .putExtra("right", true));
                break;
            case 3://订单农业
                if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
                    Intent intent_ddny = new Intent(getActivity(), JavaScriptWebViewActivity.class);
                    intent_ddny.putExtra("title", "订单农业");
                    // right_flag is passed here but not on the list-row route to the same page.
                    intent_ddny.putExtra("right_flag", true);
                    intent_ddny.putExtra("isUrl", "https://www.mall.example/zl/rapast" +
                            "/weixin/contract_farming/productinfolist.htm?farmerid=" +
                            ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "")
                            + "&timestamp=" + System.currentTimeMillis());
                    startActivity(intent_ddny);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivityNew
                            .class));
                }
                break;
            case 4://置粮金服
                if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
                    startActivity(new Intent(getActivity(), CookieWebViewActivity
                            .class)
                            .putExtra("title", "置粮金服")
                            .putExtra("url", "https://www.mall.example/zl/rapast/weixin/zhiliangdai/page/apply_list.jsp")
                            .putExtra("applyFlag", ""));
                } else {
                    startActivity(new Intent(getActivity(), CookieWebViewActivity
                            .class)
                            .putExtra("title", "置粮金服")
                            .putExtra("url", "https://www.mall.example/zl/rapast/appHtml/loan_list.jsp"));
                }
                break;
            case 5://植保飞防
                Intent intent_zbff = new Intent(getActivity(), JavaScriptWebViewActivity.class);
                intent_zbff.putExtra("title", "植保飞防");
                intent_zbff.putExtra("isUrl", "https://www.mall.example/zl/rapast/appHtml/uav_explain.jsp");
                startActivity(intent_zbff);
                break;
            case 6://土地流转
                if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
                    Intent intent1 = new Intent(getActivity(),
                            AdvertisementWebActivity.class);
                    intent1.putExtra("title", "土地流转");
                    intent1.putExtra("url",
                            "https://www.mall.example/zl/rapast/weixin/jsp/land_transaction_home_forapp.jsp?userid="
                                    + ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""));
                    startActivity(intent1);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivityNew.class));
                }
                break;
            case 7:
                // The alliance request is sent only for a logged-in user; the league screen opens
                // regardless.
                if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
                    HttpHelper.getInstance(HomeFragment3.this).getAllianceInfobyFarmerid(ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""));
                }
                startActivity(new Intent(getActivity(), LeagueHomeActivity.class));
                break;
        }
    }

    /**
     * Wires refresh, the weather handler, location, the web view and click listeners. The handler
     * must exist before locationService.start(), because returnInformation may post to it.
     */
    private void init() {
        refreshView.setRefresh(this);
        refreshView.setContentView(scrollview);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // arg1 1 is a fresh result: render it, then cache both the JSON and the current
                // time, which returnInformation later checks for age. arg1 2 is a cached result:
                // render it only, so the stored time is left alone.
                if (msg.obj.toString() != null && !"".equals(msg.obj.toString())
                        && msg.arg1 == 1) {
                    try {
                        updateWeather(msg.obj.toString());
                        ZhiLiangShoppingMallApp.editor.putString("HomeRequestWeatherJson", msg.obj.toString());
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        ZhiLiangShoppingMallApp.editor.putString("HomeRequestWeatherTime", format.format(new Date()));
                        // commit() writes synchronously, so the cached JSON and time are on disk
                        // before this message is done.
                        ZhiLiangShoppingMallApp.editor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (msg.obj.toString() != null && !"".equals(msg.obj.toString())
                        && msg.arg1 == 2) {
                    updateWeather(msg.obj.toString());
                }
            }
        };
        // The listener is registered before the location service starts so that the first fix
        // reaches returnInformation.
        setLocationInformationReturnListener(this);
        locationService.start();
        // Applies basic web settings and attaches the JavaScript object; the script injected at
        // full progress calls window.android.onReceivedError with the page HTML.
        WebViewUtil util = new WebViewUtil(webview);
        util.basicSet(getActivity());
        util.setJSInterface(new JavaScriptObject(getActivity()));

        // Every navigation returns true, so the web view never follows a link by itself; only the
        // explicit loadUrl calls load pages.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                //拨打电话的协议
                if (url.startsWith("tel:") && url.length() > 4) {
                    MyAlertDialog dialog = new MyAlertDialog(getActivity()).builder(false)
                            .setTitle("拨号").setMsg(url.substring(4)).setView(null).setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                    dialog.setPositiveButton("呼叫", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtils.call(getActivity(), url.substring(4));
                        }
                    });
                    dialog.show();
                } else if (isRegionalPage(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                           SslError sslError) {
                // Any SSL error cancels that load.
                sslErrorHandler.cancel();
            }

            // Older-API error callback: any load error hides the web view section.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String
                    failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                webview.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError
                    error) {
                super.onReceivedError(view, request, error);
                // Only a main-frame failure hides the view; failing images or scripts do not.
                if (request.isForMainFrame()) {
                    webview.setVisibility(View.GONE);
                }
            }

            @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse
                    errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // HTTP errors hide the view only when they belong to the exact regional URL, time
                // parameter included, not to its subresources.
                if (request.getUrl().toString().equals(URL)) {
                    webview.setVisibility(View.GONE);
                }
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // When the page has finished loading, this injects script that passes the full
                // page HTML to the JavaScript object, so the Java side decides whether the page is
                // an error page.
                if (newProgress == 100) {
                    //加载完成后把页面html交给js接口，由java层判断页面是否出错
                    view.loadUrl("javascript:window.android.onReceivedError(document" +
                            ".getElementsByTagName(\"html\")[0].outerHTML);");
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles that contain "Error" or "error", or match either of the two browser error
                // titles, hide the web view through the static setter.
                if (title.contains("Error") || title.contains("error") || "找不到网页".equals
                        (title) || "网页无法打开".equals(title)) {
                    setWebViewVisible(false);
                }
            }
        });

        //天气模块
        weather_layout.setOnClickListener(this);
        //设置logo的点击事件
        zlrd_imageview.setOnClickListener(this);


        listview.setAdapter(listview_adapter);

    }

    /**
     * Host check for in-view navigation. With a regional URL on host h, any http or https link to
     * h stays in the view, with scheme and host case ignored. A null link, an empty URL, another
     * host or another scheme gives false.
     */
    private boolean isRegionalPage(String url) {
        if (URL == null || "".equals(URL) || url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        String host = target.getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(Uri.parse(URL).getHost());
    }

    /**
     * Static, so it can be called without a fragment reference; it acts on the shared static web
     * view, which belongs to the most recently inflated instance.
     */
    public static void setWebViewVisible(boolean visibility) {
        if (visibility)
            //设置webview的可见性
            webview.setVisibility(View.VISIBLE);
        else
            webview.setVisibility(View.GONE);
    }

    /**
     * Shared click handler for the weather strip and the logo.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //天气模块
            case R.id.weather_layout:
                // Weather details need a located city and receive the cached weather JSON, which
                // is empty if none has been stored; with no city, the location dialog opens in its
                // weather wording.
                if (!"".equals(city)) {
                    Intent intent_location = new Intent(getActivity(), WeatherActivity.class);
                    intent_location.putExtra("city", city);
                    intent_location.putExtra("weather", ZhiLiangShoppingMallApp.sharedPreferences.getString
                            ("HomeRequestWeatherJson", ""));
                    startActivity(intent_location);
                } else {
                    showLocationJurisdictionDialog(0);
                }
                break;
            //设置logo的点击事件
            case R.id.zlrd_imageview:
                startActivity(new Intent(getActivity(), NewsActivity.class));
                break;
        }
    }

    /**
     * Location callback. It stores every value first, even for a failed fix. An address beginning
     * with "null" counts as a failure: a toast appears and no price or weather request is sent.
     * Otherwise it requests price data and then weather.
     */
    @Override
    public void returnInformation(String address, String lat, String lon, String province,
                                  String city) {
        this.address = address;
        this.province = province;
        this.city = city;
        this.lat = lat;
        this.lon = lon;
        if (address.startsWith("null")) {
            CustomToast.show(getActivity(), "地址定位失败");
            // On failure it only builds the loading dialog, and only while the page is still
            // hidden and no dialog exists yet.
            if (scrollview.getVisibility() != View.VISIBLE && dialog == null) {
                dialog = new LoadingDialog(getActivity(), "正在加载中...", R.anim.frame2);
            }

        } else {

            // Price data is requested on each good fix, so sgzdj follows the latest coordinates.
            SGZDJData();
            //首页天气数据判断
            String requestWeatherTime = ZhiLiangShoppingMallApp.sharedPreferences.getString("HomeRequestWeatherTime", "");
            // With no stored fetch time, weather is always downloaded.
            if ("".equals(requestWeatherTime)) {
                new Weather().getWeather(lat, lon, handler);
            } else {
                // The difference is a whole number, so the two tests together mean at least 1.
                // Example: 0 reuses the cache, 2 downloads again, and a negative value also reuses
                // the cache.
                long hourNumber = StringTool.calculationTimeDifference(requestWeatherTime);
                if (0 != hourNumber && 0.5 < hourNumber) {
                    new Weather().getWeather(lat, lon, handler);
                } else {
                    String weatherJson = ZhiLiangShoppingMallApp.sharedPreferences.getString("HomeRequestWeatherJson", "");
                    // A recent timestamp with no cached JSON still forces a download.
                    if ("".equals(weatherJson)) {
                        new Weather().getWeather(lat, lon, handler);
                    } else {
                        // The cached JSON goes through the handler with arg1 2, so it is drawn on
                        // the handler's thread and the stored time is not reset.
                        Message msg = Message.obtain();
                        msg.obj = weatherJson;
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    }
                }
            }
        }
    }

    /**
     * Requests price data for the current coordinates; the result comes back as
     * getSGZDJData_success in taskFinish. It also builds, without showing, a loading dialog while
     * the page is still hidden.
     */
    private void SGZDJData() {
        HttpHelper.getInstance(HomeFragment3.this).getSGZDJData(lat, lon, "0");
        if (scrollview.getVisibility() != View.VISIBLE && dialog == null) {
            dialog = new LoadingDialog(getActivity(), "正在加载中...", R.anim.frame2);
        }
    }

    /**
     * 更新天气
     */
    private void updateWeather(String s) {
        if (!"".equals(s)) {
            try {
                Gson gson = new Gson();
                WeatherDay weatherBean = gson.fromJson(s, WeatherDay.class);
                //加载天气图标
                Glide.with(getActivity()).load(weatherBean.getShowapiResBody().getNow()
                        .getWeatherPic()).into(weather_detail_imageview);
                //更新天气气温
                weather_temperature_textview.setText(weatherBean.getShowapiResBody().getNow()
                        .getTemperature() + "°");
                //更新天气情况
                weather_detail_textview.setText(weatherBean.getShowapiResBody().getNow()
                        .getWeather());
                //更新风向和风力
                String windPower = weatherBean.getShowapiResBody().getNow().getWindPower();
                // Wind power is cut to the text before the first 级, with 级 added back: "3级x"
                // becomes "3级", and text without 级 leaves an empty value after the direction.
                String windPower_value = "";
                if (windPower.contains("级")) {
                    // The length check covers input such as "级" alone, where split drops the
                    // trailing empty strings and returns an empty array, so the value stays empty.
                    if (windPower.split("级").length > 0) {
                        windPower_value = windPower.split("级")[0] + "级";
                    }
                }
                weather_wind_textview.setText(weatherBean.getShowapiResBody().getNow().getWindDirection
                        () + " " + windPower_value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接口的方法实现
     */
    @Override
    public void taskFinish(String flag, String jsonString) {
        Gson gson = new Gson();
        try {
            if ("getSGZDJData_success".equals(flag)) {
                sgzdj = gson.fromJson(jsonString, SGZDJ.class);
                // A response with a false opflag shows its message and is dropped, so click
                // handlers will request it again.
                if (!sgzdj.getOpflag()) {
                    CustomToast.show(getActivity(), sgzdj.getOpmessage());
                    sgzdj = null;
                }
            } else if ("getShufflingPic_success1".equals(flag)) {
                //banner
                Banner banner = gson.fromJson(jsonString, Banner.class);
                if (banner.getOpflag()) {
                    initCarousel(banner);
                } else {
                    CustomToast.show(getActivity(), banner.getOpmessage());
                }
            } else if (flag.equalsIgnoreCase("getInstantNews_success")) {
                FoodColumn food = gson.fromJson(jsonString, FoodColumn.class);
                if (food.getOpflag()) {
                    // The tickers are stopped before new adapters go in, and records alternate
                    // between them. Example: five records r0 to r4 give r0, r2, r4 to the first
                    // ticker and r1, r3 to the second.
                    if (food.getData().getRecords().size()>0){
                        if (verticalRollView1 != null && verticalRollView2 != null) {
                            verticalRollView1.stop();
                            verticalRollView2.stop();
                        }
                        List<Records> list1 = new ArrayList<>();
                        List<Records> list2 = new ArrayList<>();
                        for (int i = 0; i < food.getData().getRecords().size();) {
                            list1.add(food.getData().getRecords().get(i++));
                            if (i >= food.getData().getRecords().size())
                                break;
                            list2.add(food.getData().getRecords().get(i++));
                        }
                        // Each ticker starts only when it has records, so with a single record the
                        // second one stays stopped.
                        if (list1 != null && list1.size() != 0) {
                            VerticalRollViewAdapter verticalRollViewAdapter1 = new VerticalRollViewAdapter(list1, getActivity());
                            verticalRollView1.setAdapter(verticalRollViewAdapter1);
                            verticalRollView1.start();
                        }
                        if (list2 != null && list2.size() != 0) {
                            VerticalRollViewAdapter verticalRollViewAdapter2 = new VerticalRollViewAdapter(list2, getActivity());
                            verticalRollView2.setAdapter(verticalRollViewAdapter2);
                            verticalRollView2.start();
                        }
                    }

                } else {
                    CustomToast.show(getActivity(), food.getOpmessage());
                }
            } else if (flag.equalsIgnoreCase("checkUpdate_success") && updateFlag) {
                updateFlag = false;
                Gson gson_new = new Gson();
                NewVersion release = gson_new.fromJson(jsonString, NewVersion.class);
                boolean isError = !release.getOpflag();
                if (isError) {
                    CustomToast.show(getActivity(), "检测失败，请您稍后重试");
                    return;
                } else {
                    try {
                        // Compares the installed versionCode with the server's code. A non-numeric
                        // code throws inside this try and is only printed.
                        if (getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),
                                0).versionCode < Integer.parseInt(release.getEntity().getNewapkcode())) {
                            ComponentName newCompontent = new ComponentName(getActivity(),
                                    "com.example.administrator.zhiliangshoppingmallstudio.activity");
                            int state = getActivity().getPackageManager().getComponentEnabledSetting
                                    (newCompontent);
                            // 1 is PackageManager.COMPONENT_ENABLED_STATE_ENABLED. When that
                            // component is not explicitly enabled, the update dialog runs here;
                            // otherwise the work is left to HomeActivity through its static flag.
                            if (state != 1) {
                                UpdatedVersionDetector uvd = new UpdatedVersionDetector(getActivity(),
                                        release);
                                uvd.startCheck("MainActivity");
                            } else {
                                HomeActivity.updateFlag = true;
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if ("getRegionalUrl_success".equals(flag)) {
                UrlBean bean = gson.fromJson(jsonString, UrlBean.class);
                if (bean.isOpflag()) {
                    webview.setVisibility(View.VISIBLE);
                    // Appends a time parameter with the right separator: "u" becomes "u?time=…"
                    // and "u?a=1" becomes "u?a=1&time=…". The result is kept in URL for the host
                    // and HTTP-error checks.
                    URL = bean.getUrl() + (bean.getUrl()
                            .contains("?") ? "&" : "?") + "time="
                            + System.currentTimeMillis();
                    webview.loadUrl(URL);
                } else {
                    webview.setVisibility(View.GONE);
                }
            } else if ("getShufflingPic_success3".equals(flag)) {
                HomePageFragmentShufflingPicGsonBean bean = gson.fromJson(jsonString,
                        HomePageFragmentShufflingPicGsonBean.class);
                if (bean.isOpflag()) {
                    if (bean.getData().size() > 0) {
                        // Only the first entry of this carousel result is used for the advert
                        // image.
                        String url = bean.getData().get(0).getImgurl();
                        final String visit_url = bean.getData().get(0).getVisiturl();
                        final String remark = bean.getData().get(0).getRemark();
                        // A null or empty image URL is replaced by the string "http", and the gray
                        // drawable serves as both placeholder and error image.
                        Glide.with(getActivity()).load(url == null || "".equals(url) ? "" +
                                "http" : url).placeholder(R.drawable.activity_gray).error(R.drawable.activity_gray).into(advert_pic);

                        // The advert becomes clickable only when its target starts with http; it
                        // then opens that page titled with the entry's remark.
                        if (visit_url != null && !"".equals(visit_url) && visit_url.startsWith
                                ("http")) {
                            advert_pic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), AdvertisementWebActivity.class);
                                    intent.putExtra("title", remark);
                                    intent.putExtra("url", visit_url);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                } else {
                    CustomToast.show(getActivity(), bean.getOpmessage());
                }
            } else if ("getHomeMenuData_success".equals(flag)) {
                HomeMenuBean bean = gson.fromJson(jsonString, HomeMenuBean.class);
                if (bean.getOpflag()) {
                    // Both lists are emptied and the sections replaced in place, because the
                    // adapter holds the same listview_data reference.
                    if (professor_List == null) {
                        professor_List = new ArrayList<>();
                    }
                    professor_List.clear();
                    if (listview_data == null) {
                        listview_data = new ArrayList<>();
                    }
                    listview_data.clear();

                    listview_data.addAll(bean.getPagehomelist());

                    listview_adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(getActivity(), bean.getOpmessage());
                }
            }else if (flag.equals("getHomeActivity_success")){
                try {
                    HomeActivityBean bean = new Gson()
                            .fromJson(jsonString, HomeActivityBean.class);
                    if (bean.getOpflag()){
                        // The stored code defaults to an empty string, so the first event received
                        // is always shown.
                        String code = (String) SharedPreferencesUtils.getParam(getActivity(), "last_activity_code",
                                "");
                        if (!code.equals(bean.getZlbappavtivity().getId())){
                            // Kept in a field so closeHomePagePop can reach it later.
                            pop = new PopWindowCarrier(getActivity(), getView(),
                                    bean.getZlbappavtivity().getActivityurl());
                            pop.show();
                            SharedPreferencesUtils.setParam(getActivity(), "last_activity_code", bean
                                    .getZlbappavtivity().getId());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any non-returning result: it shows the content, ends the pull-to-refresh
        // and, from now on, marks the page as loaded for getData and the visibility checks.
        if (scrollview != null && refreshView != null) {
            refreshView.setVisibility(View.VISIBLE);
            refreshView.stopRefresh();
            scrollview.setVisibility(View.VISIBLE);
        }

        // Dismisses the loading dialog only when it is actually on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 是否弹出错误信息
     */
    boolean toastFlag = true;
    //当服务端版本检测的标识,true可检测
    boolean updateFlag = true;
    private PopWindowCarrier pop;

    /**
     * 接口的方法报错
     */
    @Override
    public void taskError(String flag, String customString) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (("getSGZDJData_error".equals(flag) || "getShufflingPic_error1".equals(flag)
                || "getShufflingPic_error3".equals(flag)
                || "getHomeMenuData_error".equals(flag)||"getInstantNews_error".equals(flag)) && toastFlag) {
            toastFlag = false;
            CustomToast.show(getActivity(), "网络请求失败,请您稍后重试");
        }
        if ("getRegionalUrl_error".equals(flag)) {
            webview.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the carousel from the banner data. Paths, visit URLs and empty titles are built in the
     * same order, so a click position also indexes carousel.getData(). No entries hides the
     * carousel and shows the default image, and a single entry turns off autoplay.
     */
    private void initCarousel(final Banner carousel) {
        BGABanner mContentBanner = (BGABanner) view.findViewById(R.id.banner);
        ProportionRelativeLayout carousel_layout = (ProportionRelativeLayout) view.findViewById(R.id.carousel_layout);
        List<String> picPaths = new ArrayList<>();
        List<String> picVisitUrl = new ArrayList<>();
        List<String> picTitles = new ArrayList<>();

        for (int i = 0; i < carousel.getData().size(); i++) {
            picVisitUrl.add(carousel.getData().get(i).getVisiturl());
            picPaths.add(carousel.getData().get(i).getImgurl());
            // Empty titles keep the titles list the same length as the paths.
            picTitles.add("");
        }

        if (picPaths.size() == 0) {
            carousel_layout.setVisibility(View.INVISIBLE);
            mContentBanner.setVisibility(View.GONE);
            view.findViewById(R.id.default_image).setVisibility(View.VISIBLE);
        } else {
            if (picPaths.size() == 1) {
                mContentBanner.setAutoPlayAble(false);
                mContentBanner.setVisibility(View.VISIBLE);
                view.findViewById(R.id.default_image).setVisibility(View.GONE);
            }
            if (picPaths.size() > 1) {
                mContentBanner.setVisibility(View.VISIBLE);
                view.findViewById(R.id.default_image).setVisibility(View.GONE);
            }

            mContentBanner.setData(picPaths, picTitles, picVisitUrl);

            mContentBanner.setAdapter(new BGABanner.Adapter() {
                @Override
                public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                    // Each page is drawn by loading its model string as an image URL.
                    ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage((String) model,
                            (ImageView) view, ZhiLiangShoppingMallApp.getNostra13DisplayImageOptions());
                }
            });

            mContentBanner.setOnItemClickListener(new BGABanner.OnItemClickListener2() {
                @Override
                public void onBannerItemClick2(BGABanner banner, View view, Object model,
                                               int position) {
                    // Acts only on a model string that starts with http, then opens the entry at
                    // the same position with its title, link and news fields.
                    if (((String) model) != null && ((String) model).startsWith("http")) {
                        if (carousel != null) {
                            Intent intent = new Intent(getActivity(),
                                    JavaScriptWebViewActivity.class);
                            intent.putExtra("title", carousel.getData().get(position).getRemark());
                            intent.putExtra("isUrl", carousel.getData().get(position).getVisiturl());
                            intent.putExtra("carousel", "carousel");
                            intent.putExtra("newsid", carousel.getData().get(position).getVisiturl());
                            intent.putExtra("newstitle", carousel.getData().get(position).getNewstitle());
                            intent.putExtra("newsintro", carousel.getData().get(position).getIntroduction());
                            intent.putExtra("imaPath", carousel.getData().get(position).getImgurl());
                            startActivity(intent);
                        }
                    }
                }
            });

            // Applies the zoom transformation to page changes.
            mContentBanner.setPageTransformer(new ZoomPageTransformer());
        }
    }

    /**
     * Pull-to-refresh: it resets the one-time error toast and repeats the data requests, which
     * once the page is shown skip the regional page, update check and event pop-up. It fetches
     * weather again with the current coordinates, even empty ones, and rebuilds the menu.
     */
    @Override
    public void refresh() {
        refreshView.mTextView.setText("正在刷新");
        refreshView.flashView.setShowText("正在为您刷新");

        toastFlag = true;

        getData();

        new Weather().getWeather(lat, lon, handler);


        // The old item views and list entries must be cleared first; otherwise change() appends a
        // second copy of every menu item.
        horizontal_layout.removeAllViews();
        viewpager_data.clear();
        change();

        // Also calls change() on the activity through its static reference.
        HomeActivity.mainActivity.change();
    }


    /**
     * Asks the user to enable location. num 0 gives the weather wording and any other value the
     * general wording. Confirming opens this app's settings page with request code 10101, which
     * onActivityResult watches for.
     */
    private void showLocationJurisdictionDialog(int num) {
        String msg;
        if (num == 0) {
            msg = "定位服务尚未开启，无法查看天气情况，请开启定位服务";
        } else {
            msg = "请进入[权限管理]中打开定位服务";
        }
        MyAlertDialog dialog = new MyAlertDialog(getActivity()).builder(false)
                .setTitle("温馨提示").setMsg(msg)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        dialog.setPositiveButton("去开启", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent localIntent = new Intent();
                // Newer systems use the app-details settings action with a package URI; the branch
                // for older systems targets the installed-app details screen by class name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName",
                            getActivity().getPackageName());
                }
                startActivityForResult(localIntent, 10101);
            }
        });
        dialog.show();
    }

    //从设置页返回后重新申请定位权限
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10101) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission
                    .ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    /**
     * Restarts location with the application-wide service. The listener is unregistered before it
     * is registered again so it is not added twice, and the service is stopped before its options
     * are reset and it is started again.
     */
    public void startLocation() {
        locationService = ZhiLiangShoppingMallApp.locationService;
        if (locationService != null) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
            //注册监听
            locationService.registerListener(mListener);
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
            locationService.start();
        }
    }

    /**
     * Closes any open download dialog and draws the cached weather again through the handler as a
     * cached message. Before init() has created the handler, nothing is sent.
     */
    public void reStart() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        String weatherJson = ZhiLiangShoppingMallApp.sharedPreferences.getString("HomeRequestWeatherJson", "");
        if (!"".equals(weatherJson)) {
            Message msg = Message.obtain();
            msg.obj = weatherJson;
            msg.arg1 = 2;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Download progress dialog; it is created when the download-start broadcast arrives and closed
     * when progress reports -1 or the fragment detaches.
     */
    private CustomProgressDialog mDialog;

    /**
     * Gets download broadcasts. A "RightAway" signal opens the progress dialog and registers this
     * fragment as the installer callback. A progress of -1 stops the download service and closes
     * the dialog, and any other value, including the default 0, updates the dialog if one exists.
     */
    private BroadcastReceiver recceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String signal = intent.getStringExtra("isRightAwayUpdate");
            if (signal != null && signal.equals("RightAway")) {
                createProgressDialog();//下载进度的弹窗
                DownLoadAPKService.setInstallAPK(HomeFragment3.this);
            }
            int i = intent.getIntExtra("progress", 0);
            if (i != -1) {
                if (mDialog != null) {
                    mDialog.setProgress(i);
                }
            } else {
                getActivity().stopService(new Intent(getActivity(), DownLoadAPKService.class));
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }

        }
    };

    /**
     * The receiver is registered in onResume and removed in onPause, so broadcasts are only
     * handled while the fragment is resumed; the two calls must stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("isRightAwayUpdate");
        filter.addAction("progress");
        getActivity().registerReceiver(recceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        //注销广播
        getActivity().unregisterReceiver(recceiver);
    }

    /**
     * The maximum of 100 makes the progress values from the broadcast read as percentages.
     */
    private void createProgressDialog() {
        mDialog = new CustomProgressDialog(getActivity(), R.style.new_version_dialog_style, R.layout.customprogressdialog);
        mDialog.setMessage("最新版本下载中...");
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setMax(100);//设置最大进度
        mDialog.show();
    }


    /**
     * Called when the download is finished. It resets two stored update preferences, then opens
     * the system installer on the file through a file URI with the APK MIME type.
     */
    @Override
    public void install(File file) {
        SharedPreferencesUtils.setParam(getActivity(), "is_notifi", false);
        SharedPreferencesUtils.setParam(getActivity(), "is_autobc", 0);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        startActivity(i);
    }

    /**
     * Closes the download dialog so it does not outlive the fragment's attachment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Sends an empty message with code 0 to the pop-up's handler, but only when a pop-up was
     * created and its handler is set.
     */
    public void closeHomePagePop() {
        if (pop != null && pop.handler != null){
            pop.handler.sendEmptyMessage(0);
        }
    }
}
