/*
 * Home tab screen. On first creation it inflates its layout once, binds the widgets and fires
 * several HttpHelper requests. Every success result comes back to taskFinish, keyed by a flag
 * string, and fills one part of the screen: the carousel, the location-based ad pager, two news
 * tickers, a grouped menu list, or a regional web page that weather text is pushed into through
 * JavaScript. Location fixes from LocationFragment arrive in returnInformation, which stores the
 * coordinates in fields and shared preferences, requests SGZDJ data, and either fetches weather or
 * replays cached weather JSON through the Handler. The scroll view's visibility works as a
 * first-load marker: taskFinish makes it visible, and getData only checks for updates and the home
 * activity while it is still hidden. A broadcast receiver, registered between onResume and
 * onPause, drives the APK download progress dialog, and installation is handed to install().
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
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_league.LeagueHomeActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.FieldManagementActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.HomeActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.IntelligentSelection_Home_Activity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LoginActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.NewsActivity;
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
import com.example.administrator.zhiliangshoppingmallstudio.data.homefragment.UrlBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.new_version.NewVersion;
import com.example.administrator.zhiliangshoppingmallstudio.data.newfragment.SGZDJ;
import com.example.administrator.zhiliangshoppingmallstudio.data.weather_7days.WeatherDay;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.http.Weather;
import com.example.administrator.zhiliangshoppingmallstudio.tool.CookieUtil;
import com.example.administrator.zhiliangshoppingmallstudio.tool.DownLoadAPKService;
import com.example.administrator.zhiliangshoppingmallstudio.tool.IntentUtils;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SharedPreferencesUtils;
import com.example.administrator.zhiliangshoppingmallstudio.tool.StringTool;
import com.example.administrator.zhiliangshoppingmallstudio.tool.UpdatedVersionDetector;
import com.example.administrator.zhiliangshoppingmallstudio.tool.WebViewUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomProgressDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.IndicateView;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.MyAlertDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.PopWindowCarrier;
import com.example.administrator.zhiliangshoppingmallstudio.view.ProportionRelativeLayout;
import com.example.administrator.zhiliangshoppingmallstudio.view.RefreshView;
import com.example.administrator.zhiliangshoppingmallstudio.view.VerticalRollView;
import com.example.administrator.zhiliangshoppingmallstudio.view.home_page_carousel.BGABanner;
import com.example.administrator.zhiliangshoppingmallstudio.view.home_page_carousel.ZoomPageTransformer;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as its own click, location, HTTP-task, pull-to-refresh and APK-install callback. init
 * passes this instance to the refresh view and the location listener setter, every HttpHelper call
 * passes it, and the receiver passes it to DownLoadAPKService.
 */
public class HomeFragment4 extends LocationFragment implements View.OnClickListener,
        LocationFragment.LocationInformationReturnListener, HttpHelper.TaskListener, RefreshView.Refresh, DownLoadAPKService.InstallAPK {

    /**
     * Cached root view. onCreateView returns it unchanged on later calls, so widgets, adapters,
     * listeners and the handler are set up only once per fragment instance.
     */
    private View view;
    private RefreshView refreshView;
    private ScrollView scrollview;


    private LinearLayout weather_layout;//布局
    /**
     * Static so the static setWebViewVisible can reach it. It holds the WebView from the most
     * recent inflate, because initViews overwrites it each time.
     */
    private static WebView webview;
    private RelativeLayout ad_layout;
    private ViewPager ad_viewpager;
    private IndicateView indicate_view;
    private ImageView zlrd_imageview;

    private VerticalRollView verticalRollView1;
    private VerticalRollView verticalRollView2;

    private ListView listview;
    /**
     * Outer rows of the menu list. The adapter keeps this same list object, so taskFinish refills
     * it with clear and addAll and fills each row's listdata by grouping its contentlist.
     */
    private List<Pagehomelist> listview_data;
    private CommonAdapter<Pagehomelist> listview_adapter;
    /**
     * Backing list for the ad pager. The pager adapter's closures read this field at bind and
     * click time, so it is cleared and refilled rather than replaced.
     */
    private List<HomePageFragmentShufflingPicGsonBean.DataBean> viewpager_data;//存储广告数据

    /**
     * Created in init on the thread that builds the view. Weather results reach it as messages
     * whose arg1 says whether the JSON is fresh (1) or replayed from the cache (2).
     */
    private Handler handler;


    private LoadingDialog dialog;
    private PopWindowCarrier pop;

    /**
     * These five start empty and are overwritten together by returnInformation. An empty lat/lon
     * or city is how itemClick, onClick and jumpWeather tell that no location has arrived yet.
     */
    private String address = "";//定位所得到的地址
    private String province = "";//存储当前省份
    private String city = "";//存储当前城市
    private String lat = "";//存储当前纬度信息
    private String lon = "";//存储当前经度信息
    /**
     * Last SGZDJ response whose opflag was true. It is set back to null on a false opflag, so
     * itemClick tags 1 and 8 then re-request it instead of navigating.
     */
    private SGZDJ sgzdj;


    /**
     * Regional page address plus a time parameter. onReceivedHttpError compares failing requests
     * against it, so only a failure of the page itself hides the WebView.
     */
    private String URL = "";//访问地址
    /**
     * Flipped to false by the first checkUpdate_success, so any later update responses in this
     * fragment instance are ignored.
     */
    boolean updateFlag = true;
    /**
     * Limits the network-failure toast in taskError to one per refresh cycle; refresh() sets it
     * back to true.
     */
    boolean toastFlag = true;

    /**
     * Download progress dialog. It is created only when a broadcast carries isRightAwayUpdate set
     * to RightAway, and is null before that.
     */
    private CustomProgressDialog mDialog;


    /**
     * One receiver handles both the start signal and the progress updates, because onResume
     * registers it for both actions.
     */
    private BroadcastReceiver recceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On the start signal it builds and shows the progress dialog and registers this
            // fragment as the installer callback of DownLoadAPKService.
            String signal = intent.getStringExtra("isRightAwayUpdate");
            if (signal != null && signal.equals("RightAway")) {
                createProgressDialog();
                DownLoadAPKService.setInstallAPK(HomeFragment4.this);
            }
            // A broadcast without a progress extra reads as 0, so a start-only broadcast sets the
            // new dialog to 0. A value of -1 marks the end: the service is stopped and the dialog
            // closed.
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

    //主动请求数据
    private void getData() {
        //获取轮播图数据
        HttpHelper.getInstance(this).getShufflingPic("3", "0", "1");//操作成功的tag是getShufflingPic_success1，失败为getShufflingPic_error1
        //获取广告数据
        getAdvertisement();
        //获取移动首页咨询数据
        HttpHelper.getInstance(this).getInstantNews("250ec2897c744aeaa0836fe4dd2ae819", 1, 10);
        //获取首页列表数据
        HttpHelper.getInstance(this).getHomeMenuData();
        //获取区域网络地址
        HttpHelper.getInstance(this).getRegionalUrl();
        // All requests above report back through taskFinish or taskError. While the scroll view is
        // still hidden the first load has not completed, so the update check and home-activity
        // popup run only until some response has made it visible; later refreshes skip them.
        if (scrollview.getVisibility() != View.VISIBLE) {
            //检查软件更新
            HttpHelper.getInstance(this).checkUpdate();
            //获取首页活动
            HttpHelper.getInstance(this).getHomeActivity();
        }
    }

    //获取广告数据
    private void getAdvertisement() {
        // Province and city are the values returnInformation last stored. Before any fix they are
        // empty strings, and the request is sent with those.
        String location_province = getLocation("homepage_province");
        String location_city = getLocation("homepage_city");
        HttpHelper.getInstance(this).getShufflingPic("0", "4", "3", location_province, location_city);//操作成功的tag是getShufflingPic_success3，失败为getShufflingPic_error3
    }

    //获取当前服务存储的地址信息
    private String getLocation(String type) {
        // Reads app-wide preferences and returns an empty string for a missing key.
        return ZhiLiangShoppingMallApp.sharedPreferences.getString(type, "");
    }

    //fragment已经不可见，再次可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Can be called by a parent pager before the view exists.
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false until the fragment's view is attached, which keeps the scroll view
        // access below from running before initViews has bound it.
        if (isVisibleToUser && isVisible()) {//fragment可见，需刷新数据
            // Reloads only if the first load never finished, for example after every earlier
            // request failed.
            if (scrollview.getVisibility() != View.VISIBLE) {
                getData();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so the scroll view is already bound here.
        super.onActivityCreated(savedInstanceState);
        // Shows the loading dialog and starts loading only for the tab currently visible to the
        // user on its first load. taskFinish or taskError dismisses the dialog.
        if (getUserVisibleHint() && scrollview.getVisibility() != View.VISIBLE) {
            if (dialog == null) {
                dialog = new LoadingDialog(getActivity(), "正在加载中...", R.anim.frame2);
            }
            dialog.show();
            getData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A cached view skips every init step below, so re-entering the tab keeps its loaded
        // content and its listeners.
        if (view != null) {
            return view;
        }
        // Inflated without a parent, so the container is never attached here.
        view = inflater.inflate(R.layout.home_fragment_layout4, null);
        // Order matters: the fields bound by initViews are used by the later steps, initData
        // creates the list that initAdapter captures, and init attaches that adapter to the list
        // view.
        initViews();
        initData();
        initAdapter();
        init();
        return view;
    }

    //绑定控件
    private void initViews() {
        // The refresh view wraps the scroll view; init makes it the refresh content.
        refreshView = (RefreshView) view.findViewById(R.id.swipe_container);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);

        weather_layout = (LinearLayout) view.findViewById(R.id.weather_layout);
        webview = (WebView) view.findViewById(R.id.webview);
        ad_layout = (RelativeLayout) view.findViewById(R.id.ad_layout);
        ad_viewpager = (ViewPager) view.findViewById(R.id.ad_viewpager);
        indicate_view = (IndicateView) view.findViewById(R.id.indicate_view);
        zlrd_imageview = (ImageView) view.findViewById(R.id.zlrd_imageview);

        verticalRollView1 = (VerticalRollView) view.findViewById(R.id.VerticalRollView1);
        verticalRollView2 = (VerticalRollView) view.findViewById(R.id.VerticalRollView2);
        listview = (ListView) view.findViewById(R.id.listview);
    }

    /**
     * Both lists are created before any request fires, so taskFinish and the adapters can always
     * add to them.
     */
    private void initData() {
        viewpager_data = new ArrayList<>();
        listview_data = new ArrayList<>();
    }

    private void initAdapter() {
        // Each outer row is one Pagehomelist: a titled block with an icon and a nested ListView.
        // The nested adapter is rebuilt on every bind from the row's grouped listdata.
        listview_adapter = new CommonAdapter<Pagehomelist>(getActivity(), listview_data, R.layout.home_listview_outside2) {
            @Override
            public void convert(ViewHolder helper, Pagehomelist item_pagehomelist, final int position1) {
                helper.setText(R.id.title_textview, item_pagehomelist.getStairtitle());

                ImageView title_imageview = helper.getView(R.id.title_imageview);
                // The row icon is loaded with Glide, while the cell images below use the universal
                // image loader with the app's round options.
                Glide.with(getActivity()).load(item_pagehomelist.getIconnew()).into(title_imageview);

                ListView item_listview = (ListView) helper.getView(R.id.item_listview);
                // Only rows whose contentlist was grouped in taskFinish get an inner adapter; a
                // row without listdata leaves its nested list untouched.
                if (item_pagehomelist.getListdata() != null && item_pagehomelist.getListdata().size() > 0) {
                    final List<List<Contentlist>> item_data = item_pagehomelist.getListdata();
                    // Each inner item is one group of one to three Contentlist entries sharing an
                    // imgtypenew, shown in slots 1 to 3 of the inside layout.
                    CommonAdapter<List<Contentlist>> item_adapter = new CommonAdapter<List<Contentlist>>(getActivity(), item_data, R.layout.home_listview_inside2) {
                        @Override
                        public void convert(final ViewHolder helper, final List<Contentlist> item, final int position) {
                            // Any exception while binding a group is printed, and the slots not
                            // yet reached keep their previous state.
                            try {
                                LinearLayout item_layout1 = helper.getView(R.id.item_layout1);
                                ImageView item_imageview1 = helper.getView(R.id.item_imageview1);
                                TextView name_textview1 = helper.getView(R.id.name_textview1);
                                ImageView remark_imageview1 = helper.getView(R.id.remark_imageview1);

                                LinearLayout item_layout2 = helper.getView(R.id.item_layout2);
                                ImageView item_imageview2 = helper.getView(R.id.item_imageview2);
                                TextView name_textview2 = helper.getView(R.id.name_textview2);
                                ImageView remark_imageview2 = helper.getView(R.id.remark_imageview2);

                                LinearLayout item_layout3 = helper.getView(R.id.item_layout3);
                                ImageView item_imageview3 = helper.getView(R.id.item_imageview3);
                                TextView name_textview3 = helper.getView(R.id.name_textview3);
                                ImageView remark_imageview3 = helper.getView(R.id.remark_imageview3);

                                // The first entry's type sets the base layout. Type 1 keeps all
                                // three slots, type 2 removes slot 3, and type 3 removes slots 2
                                // and 3. The size switch below then makes visible again any slot
                                // that has data.
                                switch (item.get(0).getImgtypenew()) {
                                    case "1":
                                        break;
                                    case "2":
                                        item_layout3.setVisibility(View.GONE);
                                        break;
                                    case "3":
                                        item_layout2.setVisibility(View.GONE);
                                        item_layout3.setVisibility(View.GONE);
                                        break;
                                    default:
                                        break;
                                }

                                // Cases fall through on purpose. Size 3 fills slot 3, falls into
                                // case 2 and fills slot 2, then stops at case 1's break. Size 2
                                // fills only slot 2, and size 1 fills nothing here. Any other size
                                // returns before slot 1 is bound.
                                switch (item.size()) {
                                    case 3:
                                        item_layout3.setVisibility(View.VISIBLE);
                                        ImageLoader.getInstance().displayImage(item.get(2).getImgurlnew(), item_imageview3, ZhiLiangShoppingMallApp.roundOptions);
                                        item_imageview3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                        name_textview3.setText(item.get(2).getSecondtitle());
                                        Glide.with(getActivity()).load(item.get(2).getHotimgurlnew()).into(remark_imageview3);
                                        helper.setText(R.id.content_textview3, item.get(2).getContent());
                                        item_layout3.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Passes the outer row, the group index and the
                                                // slot, so itemClick looks up the entry in
                                                // listview_data when the tap happens.
                                                itemClick(position1, position, 2);
                                            }
                                        });
                                    case 2:
                                        // A type 1 group with only two entries keeps slot 3's
                                        // space but leaves it blank. This also undoes any
                                        // visibility left on slot 3 by a recycled view, because
                                        // type 1 never hides slots in the first switch.
                                        if ("1".equals(item.get(0).getImgtypenew()) && item.size() == 2) {
                                            item_layout3.setVisibility(View.INVISIBLE);
                                        }
                                        item_layout2.setVisibility(View.VISIBLE);
                                        ImageLoader.getInstance().displayImage(item.get(1).getImgurlnew(), item_imageview2, ZhiLiangShoppingMallApp.roundOptions);
                                        item_imageview2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                        name_textview2.setText(item.get(1).getSecondtitle());
                                        Glide.with(getActivity()).load(item.get(1).getHotimgurlnew()).into(remark_imageview2);
                                        helper.setText(R.id.content_textview2, item.get(1).getContent());
                                        item_layout2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                itemClick(position1, position, 1);
                                            }
                                        });
                                    case 1:
                                        break;
                                    default:
                                        return;
                                }

                                // Single-entry groups: type 1 blanks slots 2 and 3 but keeps their
                                // space, and type 2 blanks slot 2. Type 3 groups already had both
                                // slots removed by the first switch.
                                if ("1".equals(item.get(0).getImgtypenew()) && item.size() == 1) {
                                    item_layout2.setVisibility(View.INVISIBLE);
                                    item_layout3.setVisibility(View.INVISIBLE);
                                } else if ("2".equals(item.get(0).getImgtypenew()) && item.size() == 1) {
                                    item_layout2.setVisibility(View.INVISIBLE);
                                }

                                // Slot 1 is filled for every group of one to three entries.
                                item_layout1.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(item.get(0).getImgurlnew(), item_imageview1, ZhiLiangShoppingMallApp.roundOptions);
                                item_imageview1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                name_textview1.setText(item.get(0).getSecondtitle());
                                Glide.with(getActivity()).load(item.get(0).getHotimgurlnew()).into(remark_imageview1);
                                helper.setText(R.id.content_textview1, item.get(0).getContent());
                                item_layout1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        itemClick(position1, position, 0);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    item_listview.setAdapter(item_adapter);
                }
            }
        };
    }

    //页面跳转
    private void itemClick(int position1, int position, int index) {
        // The clicked entry's tag selects the destination, and unknown tags do nothing. Tags 5, 9
        // and 10 read hasLogined and userid from the shared preferences.
        switch (listview_data.get(position1).getListdata().get(position).get(index).getTag()) {
            case "1":
                // Tags 1 and 8 need both a location and SGZDJ data. With a location but no data,
                // this only re-requests it, so the user must tap again once the response has
                // arrived. Without a location it opens the settings prompt with message variant 1.
                if (!"".equals(lat) && !"".equals(lon)) {
                    if (sgzdj != null) {
                        Intent intent = new Intent(getActivity(), IntelligentSelection_Home_Activity.class);
                        intent.putExtra("lat", lat);
                        intent.putExtra("lon", lon);
                        intent.putExtra("address", address);
                        intent.putExtra("province", province);
                        // The indicative price comes from the last successful SGZDJ response.
                        intent.putExtra("price", sgzdj.getData().getIndicativeprice());
                        startActivity(intent);
                    } else {
                        SGZDJData();
                    }
                } else {
                    showLocationJurisdictionDialog(1);
                }
                break;
            case "2":
                // JavaScriptWebViewActivity reads its address from the isUrl extra, whereas
                // AdvertisementWebActivity and CookieWebViewActivity use url.
                Intent intent_zbff = new Intent(getActivity(), JavaScriptWebViewActivity.class);
                intent_zbff.putExtra("title", "植保飞防");
                intent_zbff.putExtra("isUrl", "https://www.agri-mall.example/zl/rapast/appHtml/uav_explain.jsp");
                startActivity(intent_zbff);
                break;
            case "3":
                Intent intent = new Intent(getActivity(), FieldManagementActivity.class);
                intent.putExtra("viewpager_position", 0);
                intent.putExtra("graintype", "0");
                startActivity(intent);
                break;
            case "4":
                // Passes the located city, which is an empty string if no fix has arrived.
                startActivity(new Intent(getActivity(), PrefectureActivity.class).putExtra("city", city).putExtra("right", true));
                break;
            case "5":
                //土地流转
                if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
                    Intent intent1 = new Intent(getActivity(), AdvertisementWebActivity.class);
                    intent1.putExtra("title", "土地流转");
                    // The stored userid is appended, or an empty string if none was saved.
                    intent1.putExtra("url", "https://www.agri-mall.example/zl/rapast/weixin/jsp/land_transaction_home_forapp.jsp?userid=" +
                            ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""));
                    startActivity(intent1);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivityNew.class));
                }
                break;
            case "6":
                //跳转专家库
                startActivity(new Intent(getActivity(), ProfessorListActivity.class));
                break;
            case "7":
                if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
                    // When logged in, it also fires the alliance request but opens the league
                    // screen at once, without waiting for the answer. Whatever flag that request
                    // reports, taskFinish still runs its closing steps.
                    HttpHelper.getInstance(this).getAllianceInfobyFarmerid(ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""));
                }
                startActivity(new Intent(getActivity(), LeagueHomeActivity.class));
                break;
            case "8":
                //跳转到售粮页面
                if (!"".equals(lat) && !"".equals(lon)) {
                    if (sgzdj != null) {
                        Intent intent_sell = new Intent(getActivity(), SellFood_Home_Activity.class);
                        intent_sell.putExtra("price", sgzdj.getData().getIndicativeprice());
                        intent_sell.putExtra("up_or_down", "up");
                        intent_sell.putExtra("lat", lat);
                        intent_sell.putExtra("lon", lon);
                        intent_sell.putExtra("depotid", sgzdj.getData().getDepotid());
                        intent_sell.putExtra("sort", sgzdj.getData().getSort());
                        intent_sell.putExtra("sf", sgzdj.getData().getSf());
                        intent_sell.putExtra("mb", sgzdj.getData().getMb());
                        intent_sell.putExtra("address", address);
                        startActivity(intent_sell);
                    } else {
                        SGZDJData();
                    }
                } else {
                    showLocationJurisdictionDialog(1);
                }
                break;
            case "9":
                //    订单农业
                if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
                    //已经登陆
                    Intent intent_ddny = new Intent(getActivity(), JavaScriptWebViewActivity.class);
                    intent_ddny.putExtra("title", "订单农业");
                    // The current time in milliseconds is added as a timestamp parameter, so every
                    // visit loads a distinct address.
                    intent_ddny.putExtra("isUrl", "https://www.agri-mall.example/zl/rapast/weixin/contract_farming/productinfolist.htm?farmerid=" +
                            ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "") + "&timestamp=" + System.currentTimeMillis());
                    startActivity(intent_ddny);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivityNew.class));
                }
                break;
            case "10":
                //金服
                if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
                    //已经登陆
                    startActivity(new Intent(getActivity(), CookieWebViewActivity.class).putExtra("title", "惠农金服").putExtra("url", "https://www.agri-mall.example/zl/rapast/weixin/creditservice/page/apply_list.jsp").putExtra("applyFlag", ""));
                } else {
                    // Logged-out users get a different page and no applyFlag extra.
                    startActivity(new Intent(getActivity(), CookieWebViewActivity.class).putExtra("title", "惠农金服").putExtra("url", "https://www.agri-mall.example/zl/rapast/appHtml/loan_list.jsp"));
                }
                break;
            case "250":
                //自定义url
                startActivity(new Intent(getActivity(), CookieWebViewActivity.class).putExtra("title", "webviewTitle").putExtra("url", listview_data.get(position1).getListdata().get(position).get(index).getWeburlnew()));
                break;
            default:
                break;
        }
    }

    //初始化
    private void init() {
        // This fragment becomes the refresh callback, and the scroll view becomes the content that
        // the refresh view controls.
        refreshView.setRefresh(this);
        refreshView.setContentView(scrollview);
        // Created without a looper argument, so it posts to the thread running init, which is the
        // one inflating the view.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // arg1 1 marks freshly fetched JSON: it is shown and then cached with a timestamp
                // that returnInformation later compares. arg1 2 marks a replay of cached JSON, so
                // nothing is written. Any other arg1 is ignored.
                if (msg.obj.toString() != null && !"".equals(msg.obj.toString()) && msg.arg1 == 1) {
                    //请求最新天气信息
                    try {
                        updateWeather(msg.obj.toString());
                        ZhiLiangShoppingMallApp.editor.putString("HomeRequestWeatherJson", msg.obj.toString());//Json数据
                        // The saved time string is the one later passed to
                        // StringTool.calculationTimeDifference, so its pattern must stay in a form
                        // that method parses.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        ZhiLiangShoppingMallApp.editor.putString("HomeRequestWeatherTime", format.format(new Date()));//时间
                        ZhiLiangShoppingMallApp.editor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (msg.obj.toString() != null && !"".equals(msg.obj.toString()) && msg.arg1 == 2) {
                    //从本地读取天气信息
                    updateWeather(msg.obj.toString());
                }
            }
        };
        //设置界面定位监听
        setLocationInformationReturnListener(this);
        // Starts location updates for this screen; fixes come back through returnInformation.
        locationService.start();
        //webview相关
        WebViewUtil util = new WebViewUtil(webview);
        util.basicSet(getActivity());
        util.setJSInterface(new JavaScriptObject(getActivity()));
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // tel: links with at least one character after the scheme open a confirm dialog.
                // The number is the text after the four-character prefix, so tel:123 shows and
                // dials 123.
                if (url.startsWith("tel:") && url.length() > 4) {
                    //自定电话按钮
                    MyAlertDialog dialog = new MyAlertDialog(getActivity())
                            .builder(false)
                            .setTitle("拨号")
                            .setMsg(url.substring(4))
                            .setView(null)
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });

                    // Only the positive button dials; the negative button just closes the dialog.
                    dialog.setPositiveButton("呼叫", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            IntentUtils.call(getActivity(), url.substring(4));
                        }
                    });

                    dialog.show();
                } else {
                    // Every other link has its cookies synced and is loaded in this same WebView.
                    // Returning true means the WebView never handles navigation on its own.
                    CookieUtil.syncCookie(url);
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // A certificate error cancels the load instead of continuing.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This older callback hides the page for any load error, including errors on
                // subresources.
                webview.setVisibility(View.GONE);
            }

            //6.0
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The newer overload hides the page only when the main frame fails, so a failed
                // image or script leaves it visible.
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    webview.setVisibility(View.GONE);//定位不到网页就隐藏
                }
            }

            //无法打开网页
            @Override
            @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Hides only when the failing request is exactly the regional page stored in URL;
                // for example, a 404 on an image inside the page leaves it shown.
                if (request.getUrl().toString().equals(URL)) {
                    webview.setVisibility(View.GONE);
                }
            }
        });

        // When progress reaches 100 it injects script that passes the page's whole html outerHTML
        // to the exposed object's onReceivedError method. An error-like title also hides the page.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //判断当请求进度加载到100%时候执行回调
                if (newProgress == 100) {
                    //调用js方法拿到js注入代码的返回值
                    view.loadUrl("javascript:window.android.onReceivedError(document.getElementsByTagName(\"html\")[0].outerHTML);");
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Matches Error or error anywhere in the title, or one of two exact localized
                // error titles.
                if (title.contains("Error") || title.contains("error") || "找不到网页".equals(title) || "网页无法打开".equals(title)) {
                    HomeFragment4.setWebViewVisible(false);
                }
            }
        });


        weather_layout.setOnClickListener(this);
        zlrd_imageview.setOnClickListener(this);

        listview.setAdapter(listview_adapter);
    }

    /**
     * Static so callers without a reference to this fragment can toggle the page. It acts on the
     * WebView from the most recent initViews, so initViews must have run first.
     */
    public static void setWebViewVisible(boolean flag) {
        if (flag) {
            webview.setVisibility(View.VISIBLE);
        } else {
            webview.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Handles the two views that init registers: the weather area and the zlrd image.
        switch (v.getId()) {
            case R.id.weather_layout:
                if (!"".equals(city)) {
                    //可以查看天气信息
                    Intent intent_location = new Intent(getActivity(), WeatherActivity.class);
                    intent_location.putExtra("city", city);
                    // Passes the cached weather JSON, or an empty string if nothing has been
                    // cached yet.
                    intent_location.putExtra("weather", ZhiLiangShoppingMallApp.sharedPreferences.getString("HomeRequestWeatherJson", ""));
                    startActivity(intent_location);
                } else {
                    //未能定位
                    showLocationJurisdictionDialog(0);
                }
                break;
            case R.id.zlrd_imageview:
                startActivity(new Intent(getActivity(), NewsActivity.class));//跳转到资讯列表
                break;
            default:
                break;
        }
    }

    //定位回调
    @Override
    public void returnInformation(String address, String lat, String lon, String province, String city) {
        // The fields are assigned before any checks, so even a failed fix overwrites the previous
        // location values.
        this.address = address;
        this.province = province;
        this.city = city;
        this.lat = lat;
        this.lon = lon;
        // An address beginning with the text null counts as a failed fix: a toast is shown, and
        // nothing is stored, requested or fetched. The loading dialog is only created here, not
        // shown.
        if (address.startsWith("null")) {
            CustomToast.show(getActivity(), "地址定位失败");
            if (scrollview.getVisibility() != View.VISIBLE) {
                if (dialog == null) {
                    dialog = new LoadingDialog(getActivity(), "正在加载中...", R.anim.frame2);
                }
            }
        } else {
            //城市变化时提示切换当前位置产品信息
            boolean alertFlag = false;
            // Alerts only when a previous city was stored and differs from the new one. For
            // example, a stored A and a new B alert, while an empty stored value (first ever fix)
            // does not.
            if (!ZhiLiangShoppingMallApp.sharedPreferences.getString("homepage_city", "").equals(city) && !"".equals(ZhiLiangShoppingMallApp.sharedPreferences.getString("homepage_city", ""))) {
                alertFlag = true;
            }
            // Saved before the dialog, so its message shows the new city and getAdvertisement on
            // confirm reads the new province and city.
            ZhiLiangShoppingMallApp.editor.putString("homepage_province", province);
            ZhiLiangShoppingMallApp.editor.putString("homepage_city", city);
            ZhiLiangShoppingMallApp.editor.putString("homepage_latitude", lat);
            ZhiLiangShoppingMallApp.editor.putString("homepage_longitude", lon);
            ZhiLiangShoppingMallApp.editor.commit();
            if (alertFlag) {
                new MyAlertDialog(getActivity())
                        .builder(false)
                        .setTitle("温馨提示")
                        .setMsg("检测到您当前的位置在" + ZhiLiangShoppingMallApp.sharedPreferences.getString("homepage_city", "") + "，系统将自动为您切换当前位置产品信息")
                        .setView(null)
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Confirming reloads the ads for the new location. Cancelling leaves the
                        // current ads, but the next getData uses the new values anyway.
                        getAdvertisement();
                    }
                }).show();
            }
            // SGZDJ data is requested on every successful fix, with the coordinates just stored.
            SGZDJData();
            //请求天气信息
            String requestWeatherTime = ZhiLiangShoppingMallApp.sharedPreferences.getString("HomeRequestWeatherTime", "");
            // With no saved fetch time, the weather is always requested.
            if ("".equals(requestWeatherTime)) {
                //为空，发送请求
                new Weather().getWeather(lat, lon, handler);//这个handler里带有获取到数据的字符串信息
            } else {
                //不为空，计算当前时间与存储时间的差值
                long hourNumber = StringTool.calculationTimeDifference(requestWeatherTime);
                // The difference is a long, so only results of 1 or more trigger a new fetch. A
                // result of 0 or less reuses the cached JSON if there is any.
                if (0L != hourNumber && 0.5 < hourNumber) {
                    //大于30分钟
                    new Weather().getWeather(lat, lon, handler);
                } else {
                    //小于30分钟
                    String weatherJson = ZhiLiangShoppingMallApp.sharedPreferences.getString("HomeRequestWeatherJson", "");
                    if ("".equals(weatherJson)) {
                        new Weather().getWeather(lat, lon, handler);
                    } else {
                        // Replays the cache through the same handler with arg1 2, so it is
                        // displayed the same way without rewriting the cache or its timestamp.
                        Message msg = Message.obtain();
                        msg.obj = weatherJson;
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    }
                }
            }
        }
    }

    //请求SGZDJ数据
    private void SGZDJData() {
        // Uses the current lat and lon fields; the result arrives as getSGZDJData_success in
        // taskFinish. The loading dialog is created here for the first load but not shown.
        HttpHelper.getInstance(this).getSGZDJData(lat, lon, "0");
        if (scrollview.getVisibility() != View.VISIBLE && dialog == null) {
            dialog = new LoadingDialog(getActivity(), "正在加载中...", R.anim.frame2);
        }
    }


    /**
     * Parses the weather JSON and passes picture, temperature, weather type, wind direction and
     * trimmed wind power as one string to the page's setupWeather script function. This has an
     * effect only if the loaded regional page defines that function.
     */
    private void updateWeather(String s) {
        if (!"".equals(s)) {
            try {
                Gson gson = new Gson();
                WeatherDay weatherBean = gson.fromJson(s, WeatherDay.class);
                //风力只保留到“级”
                String windPower = weatherBean.getShowapiResBody().getNow().getWindPower();
                String windPower_value = "";
                // Keeps the text up to the first 级 and adds 级 back, so 3-4级微风 becomes 3-4级.
                // Without 级 the wind power part is left empty.
                if (windPower.contains("级") && windPower.split("级").length > 0) {
                    windPower_value = windPower.split("级")[0] + "级";
                }
                //天气图片    ，天气温度,天气类型
                webview.loadUrl("javascript:setupWeather('" + weatherBean.getShowapiResBody().getNow().getWeatherPic() + "','" +
                        weatherBean.getShowapiResBody().getNow().getTemperature() + "°" + " " +
                        weatherBean.getShowapiResBody().getNow().getWeather() + " " +
                        weatherBean.getShowapiResBody().getNow().getWindDirection() + " " +
                        windPower_value + "')");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // Dispatches on the flag, and unmatched flags fall through. Parse errors are caught by the
        // outer try, so the closing steps after it still run for almost every response.
        Gson gson = new Gson();
        try {
            if ("getSGZDJData_success".equals(flag)) {
                sgzdj = gson.fromJson(jsonString, SGZDJ.class);
                // A false opflag shows the server message and clears sgzdj, so later clicks
                // re-request it.
                if (!sgzdj.getOpflag()) {
                    CustomToast.show(getActivity(), sgzdj.getOpmessage());
                    sgzdj = null;
                }
            } else if ("getShufflingPic_success1".equals(flag)) {
                // The carousel's success flag ends in 1, matching the first getShufflingPic call
                // in getData.
                Banner banner = gson.fromJson(jsonString, Banner.class);
                if (banner.getOpflag()) {
                    initCarousel(banner);//初始化轮播图
                } else {
                    CustomToast.show(getActivity(), banner.getOpmessage());
                }
            }
            // 获取即时咨询信息
            else if (flag.equalsIgnoreCase("getInstantNews_success")) {
                FoodColumn food = gson.fromJson(jsonString, FoodColumn.class);
                if (food.getOpflag()) {
                    // The records are split alternately between the two tickers: even positions go
                    // to the first, odd to the second. For five records at 0 to 4, the first gets
                    // 0, 2 and 4, and the second gets 1 and 3. The size check makes the first
                    // get(0) valid.
                    if (food.getData().getRecords().size() > 0) {
                        // Both tickers are stopped before their adapters are replaced and
                        // restarted.
                        if (verticalRollView1 != null && verticalRollView2 != null) {
                            verticalRollView1.stop();
                            verticalRollView2.stop();
                        }
                        List<Records> list1 = new ArrayList<>();
                        List<Records> list2 = new ArrayList<>();
                        int i = 0;
                        loop:
                        while (true) {
                            list1.add(food.getData().getRecords().get(i));
                            i++;
                            if (i < food.getData().getRecords().size()) {
                                list2.add(food.getData().getRecords().get(i));
                                i++;
                                if (i < food.getData().getRecords().size()) {
                                } else {
                                    break loop;
                                }
                            } else {
                                break loop;
                            }
                        }
                        // The first list always has at least one record here. With a single record
                        // the second list is empty, so the second ticker stays stopped with its
                        // previous adapter.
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
            }
            //检查软件更新
            else if (flag.equalsIgnoreCase("checkUpdate_success") && updateFlag) {
                updateFlag = !updateFlag;
                Gson gson_new = new Gson();
                NewVersion release = gson_new.fromJson(jsonString, NewVersion.class);

                // A false opflag shows a toast and returns at once, which skips the closing steps,
                // so the scroll view and loading dialog are not updated for this response.
                boolean new_version_status = release.getOpflag() ? false : true;
                if (new_version_status) {
                    CustomToast.show(getActivity(), "检测失败，请您稍后重试");
                    return;
                }
                try {
                    //如果当前版本号小于新版本号，提示更新
                    if (getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode < Integer.parseInt(release.getEntity().getNewapkcode())) {
                        // The fixed component name is looked up. Any state other than explicitly
                        // enabled, the default state included, starts UpdatedVersionDetector;
                        // otherwise only HomeActivity.updateFlag is set.
                        ComponentName newCompontent = new ComponentName(getActivity(), "com.example.administrator.zhiliangshoppingmallstudio.activity");
                        //获得组件的状态
                        int state = getActivity().getPackageManager().getComponentEnabledSetting(newCompontent);
                        if (state != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                            UpdatedVersionDetector uvd = new UpdatedVersionDetector(getActivity(), release);
                            uvd.startCheck("MainActivity");
                        } else {
                            HomeActivity.updateFlag = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //获取区域网址返回的数据，URL用于在该地址加载出错时隐藏控件
            else if ("getRegionalUrl_success".equals(flag)) {
                UrlBean bean = gson.fromJson(jsonString, UrlBean.class);
                if (bean.isOpflag()) {
                    webview.setVisibility(View.VISIBLE);

                    // Adds a time parameter with the right separator: an address already holding ?
                    // gets &time=…, any other gets ?time=…, so each load is distinct. The result
                    // is also kept in URL for onReceivedHttpError.
                    URL = bean.getUrl() + (bean.getUrl().contains("?") ? "&" : "?") + "time=" + System.currentTimeMillis();
                    CookieUtil.syncCookie(URL);
                    webview.loadUrl(URL);

                    //判断是否需要刷新天气数据
                    String weatherJson = ZhiLiangShoppingMallApp.sharedPreferences.getString("HomeRequestWeatherJson", "");
                    if ("".equals(weatherJson)) {
                        //另一种情况是，没有获取到缓存里的天气数据的情况下
                        new Weather().getWeather(lat, lon, handler);
                    } else {
                        Message msg = Message.obtain();
                        msg.obj = weatherJson;
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    }
                } else {
                    webview.setVisibility(View.GONE);
                }
            }
            //获取广告数据
            else if ("getShufflingPic_success3".equals(flag)) {
                // The ads' success flag ends in 3, matching getAdvertisement.
                HomePageFragmentShufflingPicGsonBean bean = gson.fromJson(jsonString, HomePageFragmentShufflingPicGsonBean.class);
                if (bean.isOpflag()) {
                    if (bean.getData().size() > 0) {
                        //有广告
                        ad_layout.setVisibility(View.VISIBLE);
                        // A single ad hides the dot indicator; otherwise the dots are built for
                        // the count and the first is selected.
                        if (bean.getData().size() == 1) {
                            indicate_view.setVisibility(View.GONE);
                        } else {
                            indicate_view.setVisibility(View.VISIBLE);
                            indicate_view.initViews(bean.getData().size());
                            indicate_view.updateUI(0);
                        }
                        // Keeps the dot indicator in step with the selected page; this setter
                        // replaces any listener set by an earlier response.
                        ad_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                indicate_view.updateUI(position);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        // The list is refilled in place, because the adapter below reads
                        // viewpager_data for its count and items.
                        if (viewpager_data == null) {
                            viewpager_data = new ArrayList<>();
                        }
                        if (viewpager_data != null) {
                            viewpager_data.clear();
                        }
                        viewpager_data.addAll(bean.getData());
                        // A new adapter is built for each response. instantiateItem adds each page
                        // view and returns it as its key, which isViewFromObject checks by
                        // identity, and destroyItem removes it.
                        PagerAdapter adapter = new PagerAdapter() {
                            @Override
                            public int getCount() {
                                return viewpager_data.size();
                            }

                            @Override
                            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                                return view == object;
                            }

                            @NonNull
                            @Override
                            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                                View view = getActivity().getLayoutInflater().inflate(R.layout.item_ad, container, false);
                                ImageView ad_imageview = (ImageView) view.findViewById(R.id.ad_imageview);
                                // The page's image comes from imgurl through the app's universal
                                // image loader and options.
                                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(viewpager_data.get(position).getImgurl(), ad_imageview, ZhiLiangShoppingMallApp.getNostra13DisplayImageOptions());

                                ad_imageview.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            Intent intent = new Intent(getActivity(), AdvertisementWebActivity.class);
                                            // The tapped ad opens its visiturl, titled with its
                                            // remark; failures are only printed.
                                            intent.putExtra("title", viewpager_data.get(position).getRemark());
                                            intent.putExtra("url", viewpager_data.get(position).getVisiturl());
                                            startActivity(intent);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                container.addView(view, 0);
                                return view;
                            }

                            @Override
                            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                                container.removeView((View) object);
                            }
                        };
                        ad_viewpager.setAdapter(adapter);
                    } else {
                        // An empty ad list hides the whole ad area. A false opflag instead shows
                        // the server message and leaves the area as it was.
                        ad_layout.setVisibility(View.GONE);
                    }
                } else {
                    CustomToast.show(getActivity(), bean.getOpmessage());
                }
            }
            //获取移动首页列表数据
            else if ("getHomeMenuData_success".equals(flag)) {
                // The rows are replaced in place, so the adapter's list keeps pointing at the new
                // data.
                HomeMenuBean bean = gson.fromJson(jsonString, HomeMenuBean.class);
                if (bean.getOpflag()) {
                    if (listview_data == null) {
                        listview_data = new ArrayList<>();
                    }
                    listview_data.clear();
                    listview_data.addAll(bean.getPagehomelist());

                    //处理该数据
                    for (int i = 0; i < listview_data.size(); i++) {
                        // Rows with an empty contentlist are skipped and keep whatever listdata
                        // they were parsed with.
                        if (listview_data.get(i).getContentlist().size() != 0) {
                            List<List<Contentlist>> ll = new ArrayList<>();

                            for (int j = 0; j < listview_data.get(i).getContentlist().size(); ) {
                                List<Contentlist> l = new ArrayList<>();
                                int size = 0;
                                switch (listview_data.get(i).getContentlist().get(j).getImgtypenew()) {
                                    case "1":
                                        size = 3;
                                        break;
                                    case "2":
                                        size = 2;
                                        break;
                                    case "3":
                                        size = 1;
                                        break;
                                    default:
                                        break;
                                }
                                for (int k = 0; k < size; k++) {
                                    if (j + k < listview_data.get(i).getContentlist().size()) {
                                        if (k == 0) {
                                            l.add(listview_data.get(i).getContentlist().get(j + k));
                                        } else {
                                            if (listview_data.get(i).getContentlist().get(j + k).getImgtypenew().equals(listview_data.get(i).getContentlist().get(j + k - 1).getImgtypenew())) {
                                                l.add(listview_data.get(i).getContentlist().get(j + k));
                                            } else {
                                                break;
                                            }
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                if (l.isEmpty()) {
                                    j++;
                                    continue;
                                }
                                j += l.size();
                                ll.add(l);
                            }
                            listview_data.get(i).setListdata(ll);
                        }
                    }
                    // Refreshes the list only once, after every row has been grouped.
                    listview_adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(getActivity(), bean.getOpmessage());
                }
            }
            //获取该天首页活动
            else if (flag.equals("getHomeActivity_success")) {
                try {
                    HomeActivityBean bean = new Gson().fromJson(jsonString, HomeActivityBean.class);
                    if (bean.getOpflag()) {
                        // The popup shows only when the activity id differs from the last one
                        // saved. The id is saved right after showing, so each activity appears
                        // once until a different id arrives.
                        String code = (String) SharedPreferencesUtils.getParam(getActivity(), "last_activity_code", "");
                        if (!code.equals(bean.getZlbappavtivity().getId())) {
                            pop = new PopWindowCarrier(getActivity(), getView(), bean.getZlbappavtivity().getActivityurl());
                            pop.show();
                            SharedPreferencesUtils.setParam(getActivity(), "last_activity_code", bean.getZlbappavtivity().getId());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reveals the content and stops the refresh animation. Making the scroll view visible also
        // ends the first-load branches in getData and setUserVisibleHint.
        if (scrollview != null && refreshView != null) {
            refreshView.setVisibility(View.VISIBLE);
            refreshView.stopRefresh();
            scrollview.setVisibility(View.VISIBLE);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // Errors do not reveal the scroll view, so after a failed first load, getData still treats
        // the next call as a first load.
        if (dialog != null) {
            dialog.dismiss();
        }
        // These five failures share one toast per refresh cycle. Failures of other requests, such
        // as the update check or home activity, only dismiss the dialog.
        if ("getSGZDJData_error".equals(flag) || "getShufflingPic_error1".equals(flag) || "getShufflingPic_error3".equals(flag) || "getHomeMenuData_error".equals(flag) || "getInstantNews_error".equals(flag)) {
            if (toastFlag) {
                toastFlag = false;
                CustomToast.show(getActivity(), "网络请求失败,请您稍后重试");
            }
        }
        // If the regional address cannot be fetched, the page area is removed.
        if ("getRegionalUrl_error".equals(flag)) {
            webview.setVisibility(View.GONE);
        }
    }


    //轮播图初始化
    private void initCarousel(final Banner carousel) {
        // Both views are looked up on each call from the cached root view.
        BGABanner mContentBanner = (BGABanner) view.findViewById(R.id.banner);
        ProportionRelativeLayout carousel_layout = (ProportionRelativeLayout) view.findViewById(R.id.carousel_layout);
        //获取轮播图数据内容
        List<String> picPaths = new ArrayList<>();
        List<String> picVisitUrl = new ArrayList<>();
        //替代标题
        List<String> picTitles = new ArrayList<>();
        // The three lists are filled in parallel with one entry per carousel item, and empty
        // strings stand in for titles so all three stay the same length for setData.
        for (int i = 0; i < carousel.getData().size(); i++) {
            picVisitUrl.add(carousel.getData().get(i).getVisiturl());
            picPaths.add(carousel.getData().get(i).getImgurl());
            picTitles.add("");
        }

        // No pictures: the layout keeps its space but turns invisible, the banner is removed, and
        // the default image is shown.
        if (picPaths.size() == 0) {
            //没有轮播图数据
            carousel_layout.setVisibility(View.INVISIBLE);//4
            mContentBanner.setVisibility(View.GONE);//8
            view.findViewById(R.id.default_image).setVisibility(View.VISIBLE);
        } else {
            //正常添加
            if (picPaths.size() == 1) {
                // A single picture turns autoplay off. With several pictures the autoplay setting
                // is not touched here.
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
                    // Each model is one image path string, shown through the universal image
                    // loader.
                    ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(
                            (String) model, (ImageView) view, ZhiLiangShoppingMallApp.getNostra13DisplayImageOptions());
                }
            });

            mContentBanner.setOnItemClickListener(new BGABanner.OnItemClickListener2() {
                @Override
                public void onBannerItemClick2(BGABanner banner, View view, Object model, int position) {
                    // A click acts only when the banner's model for the item is a string starting
                    // with http. The page address, title and news extras are then read from
                    // carousel at the same position.
                    if ((String) model != null && ((String) model).startsWith("http") && carousel != null) {
                        Intent intent = new Intent(getActivity(), JavaScriptWebViewActivity.class);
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
            });
            // ◆ 和特效相关的方法
            mContentBanner.setPageTransformer(new ZoomPageTransformer());
        }
    }


    //刷新的数据回调
    @Override
    public void refresh() {
        // Updates the refresh view's status texts before reloading.
        refreshView.mTextView.setText("正在刷新");
        refreshView.flashView.setShowText("正在为您刷新");
        // Re-enables the one-time failure toast for this new cycle.
        toastFlag = true;
        getData();
        // Always fetches weather again here, whatever the age of the cache, using the last known
        // coordinates.
        new Weather().getWeather(lat, lon, handler);
        // The ad list is emptied, and the current pager adapter is told so its count stays in step
        // with the list until a new ad response refills it.
        viewpager_data.clear();
        if (ad_viewpager.getAdapter() != null) {
            ad_viewpager.getAdapter().notifyDataSetChanged();
        }
        HomeActivity.mainActivity.change();
    }

    /**
     * Mutable pair of an int src and a text with getters and setters. Being a non-static inner
     * class, each instance keeps a reference to the enclosing fragment.
     */
    class Pairs {
        private int src;
        private String text;

        public Pairs(int src, String text) {
            super();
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

    //请检查定位服务
    private void showLocationJurisdictionDialog(int num) {
        // Variant 0 is the weather-specific message; any other value gives the general permission
        // message.
        String msg;
        if (num == 0) {
            msg = "定位服务尚未开启，无法查看天气情况，请开启定位服务";
        } else {
            msg = "请进入[权限管理]中打开定位服务";
        }
        MyAlertDialog dialog = new MyAlertDialog(getActivity())
                .builder(false)
                .setTitle("温馨提示")
                .setMsg(msg)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        dialog.setPositiveButton("去开启", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent localIntent = new Intent();
                // From Gingerbread on, it opens this app's details screen in system settings.
                // Froyo and earlier use the older InstalledAppDetails screen with the package name
                // as an extra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
                }
                // Request code 10101 is what onActivityResult matches to ask for the location
                // permissions again.
                startActivityForResult(localIntent, 10101);
            }
        });
        dialog.show();
    }

    //权限跳转的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests coarse and fine location through the host activity, so the permission result is
        // delivered to that activity with request code 1, not to this fragment.
        if (requestCode == 10101) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    public void startLocation() {
        // Takes the app-wide location service. Unregistering before registering keeps mListener
        // from being added twice, and the default options are set before restarting.
        locationService = ZhiLiangShoppingMallApp.locationService;
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
            locationService.registerListener(mListener);
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
            locationService.start();
        }
    }

    /**
     * Closes a showing download dialog, then replays cached weather to the page if any exists. The
     * handler check covers calls before init has created it.
     */
    public void reStart() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
        //判断是否需要刷新天气数据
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

    @Override
    public void onResume() {
        super.onResume();
        // Registered for both actions the download service broadcasts. It is unregistered in
        // onPause, so broadcasts sent while paused are missed.
        IntentFilter filter = new IntentFilter();//创建IntentFilter对象
        filter.addAction("isRightAwayUpdate");
        filter.addAction("progress");
        getActivity().registerReceiver(recceiver, filter);//注册Broadcast Receiver
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(recceiver);
    }

    private void createProgressDialog() {
        // The maximum of 100 matches the percentages in the progress broadcasts. Back can cancel
        // the dialog, but touching outside cannot.
        mDialog = new CustomProgressDialog(getActivity(), R.style.new_version_dialog_style, R.layout.customprogressdialog);
        mDialog.setMessage("最新版本下载中...");
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setMax(100);
        mDialog.show();
    }

    @Override
    public void install(File file) {
        // Resets two stored download flags before the installer launches.
        SharedPreferencesUtils.setParam(getActivity(), "is_notifi", false);
        SharedPreferencesUtils.setParam(getActivity(), "is_autobc", 0);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        startActivity(i);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closes the download dialog if one was created, so it does not stay on the screen after
        // this fragment detaches.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Asks the home-activity popup to close by sending empty message 0 to its handler. It does
     * nothing if no popup was created.
     */
    public void closeHomePagePop() {
        if (pop != null && pop.handler != null) {
            pop.handler.sendEmptyMessage(0);
        }
    }

    /**
     * Same weather navigation as the weather area click, for callers outside this fragment. With
     * no city yet, it shows the location-service prompt instead.
     */
    public void jumpWeather() {
        if (!"".equals(city)) {
            //可以查看天气信息
            Intent intent_location = new Intent(getActivity(), WeatherActivity.class);
            intent_location.putExtra("city", city);
            intent_location.putExtra("weather", ZhiLiangShoppingMallApp.sharedPreferences.getString("HomeRequestWeatherJson", ""));
            startActivity(intent_location);
        } else {
            showLocationJurisdictionDialog(0);
        }
    }
}
