/*
 * Shows three web pages as swipeable tabs, each in its own ProgressWebView that addWebView
 * creates, configures and starts loading once, then keeps in mUrlList for the life of the
 * activity. The pager adapter only attaches and detaches those same instances, so each tab keeps
 * its history while off screen. The arrays urlView, menuTitle and flags share one page index, and
 * the page-change listener uses flags to reload a tab with fresh cookies the first time it is
 * shown. The title-bar back icon and the hardware back key both step back through the current
 * tab's history before finishing.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.tool.CookieUtil;
import com.example.administrator.zhiliangshoppingmallstudio.tool.IntentUtils;
import com.example.administrator.zhiliangshoppingmallstudio.tool.WebViewUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.IndicatorBar;
import com.example.administrator.zhiliangshoppingmallstudio.view.MyAlertDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.ProgressWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupMoreInfoActivity extends Activity implements View.OnClickListener {

    private TextView title_textview;
    private ImageView left_imageview;
    private ViewPager group_info_viewpager;
    private IndicatorBar group_menu_indicatorbar;

    private String URL_TUDI = "https://www.mall.example/zl/rapast/weixin/jsp/land_transaction_allianceid_list_forapp.jsp";
    private  String URL_DINGDAN="https://www.mall.example/zl/rapast/appHtml/contract_agriculture_order_list.jsp";
    private String URL_WURENJI = "https://www.mall.example/zl/rapast/appHtml/uav_order_list.jsp";
    /**
     * WebViews in page order; position i shows urlView[i] under the tab title menuTitle[i].
     */
    private List<View> mUrlList;
    private MyPagerAdapter mPageViews;
    private String[] menuTitle = {"土地流转", "订单农业", "植保飞防"};
    private String[] urlView={URL_TUDI,URL_DINGDAN,URL_WURENJI};
    /**
     * One-shot reload marks per page: only the third starts true, so its first selection syncs
     * cookies and reloads it, then the mark is cleared. It needs at least as many entries as
     * urlView, because onPageSelected indexes it by position.
     */
    private boolean[] flags={false,false,true};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_more_info_activity);
        init();
    }

    private void init() {
        title_textview = (TextView) findViewById(R.id.title_textview);
        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        group_info_viewpager = (ViewPager) findViewById(R.id.group_info_viewpager);
        group_menu_indicatorbar = (IndicatorBar) findViewById(R.id.group_menu_indicatorbar);

        title_textview.setText("更多");

        // The list must exist before addWebView fills it, and must be filled before the adapter is
        // set, because getCount reads its size.
        mUrlList = new ArrayList<>();
        addWebView();

        group_info_viewpager.setAdapter(new MyPagerAdapter());

        group_menu_indicatorbar.setTitles(Arrays.asList(menuTitle));
        group_menu_indicatorbar.setBackgroundColor(getResources().getColor(R.color.white));
        group_menu_indicatorbar.setViewPager(group_info_viewpager);
        // The first tab is highlighted here, before the page listener below is attached, so this
        // initial selection never runs the reload logic.
        group_menu_indicatorbar.onPageSelected(0);
        group_info_viewpager.setCurrentItem(0);

        left_imageview.setOnClickListener(this);

        group_info_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Cookies are synced before the reload so the new request carries them; selecting
                // position 2 for the first time reloads the third page once, and later visits do
                // not.
                if (flags[position]){
                    syncCookie(urlView[position]);
                    ((ProgressWebView) mUrlList.get(position)).reload();
                    flags[position]=false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_imageview:
                // Steps back inside the visible tab's history when it has any, otherwise closes
                // the screen.
                if (((ProgressWebView) mUrlList.get(group_info_viewpager.getCurrentItem())).canGoBack()) {
                    ((ProgressWebView) mUrlList.get(group_info_viewpager.getCurrentItem())).goBack();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void addWebView() {
        // All pages start loading here, not when their tab is first shown.
        for (int i=0;i<urlView.length;i++){
            final ProgressWebView webView = new ProgressWebView(this, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(params);

            WebViewUtil webViewUtil=new WebViewUtil(webView);
            webViewUtil.basicSet(GroupMoreInfoActivity.this);

            webView.setWebViewClient(new WebViewClient() {
                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                    // Only tel: links with something after the prefix get a confirmation dialog;
                    // "tel:12345" shows and dials "12345", since substring(4) drops the
                    // four-character prefix. A bare "tel:" goes to the else branch.
                    if (url.startsWith("tel:") && url.length() > 4) {
                        MyAlertDialog myAlertDialog = new MyAlertDialog(GroupMoreInfoActivity.this).builder(false)
                                .setTitle("拨号")
                                .setMsg(url.substring(4))
                                .setView(null)
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                        myAlertDialog.setPositiveButton("呼叫", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                IntentUtils.call(GroupMoreInfoActivity.this, url.substring(4));
                            }
                        });
                        myAlertDialog.show();
                    } else {
                        // Any other link loads in the same WebView after its cookies are synced;
                        // returning true means the code, not the WebView, has handled the
                        // navigation.
                        syncCookie(url);
                        view.loadUrl(url);
                    }
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // A certificate error cancels that load instead of letting it proceed.
                    sslErrorHandler.cancel();
                }
            });

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the bar is hidden; any lower value shows it again if hidden and sets
                    // its progress, so the bar reappears on each new navigation.
                    if (newProgress == 100) {
                        webView.webViewProgressbar.setVisibility(View.GONE);
                    } else {
                        if (webView.webViewProgressbar.getVisibility() == View.GONE) {
                            webView.webViewProgressbar.setVisibility(View.VISIBLE);
                        }
                        webView.webViewProgressbar.setProgress(newProgress);
                    }
                }
            });

            // Syncing before loadUrl makes the cookies available to each page's first request.
            syncCookie(urlView[i]);
            webView.loadUrl(urlView[i]);
            mUrlList.add(webView);
        }
    }

    /**
     * Delegates to CookieUtil; every load and reload in this class calls it first.
     */
    public void syncCookie(String url) {
        CookieUtil.syncCookie(url);
    }

    /**
     * Each page is one of the prebuilt WebViews, so the view is also the page key and
     * isViewFromObject compares by identity. destroyItem only detaches the view and leaves it in
     * mUrlList for reuse.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(mUrlList.get(position));
            return mUrlList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(mUrlList.get(position));
        }

    }

    /*
         * 物理键返回
         */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the key while the current tab can go back; otherwise it finishes and still
            // passes the key to the default handling.
            if (((ProgressWebView) mUrlList.get(group_info_viewpager.getCurrentItem())).canGoBack()) {
                ((ProgressWebView) mUrlList.get(group_info_viewpager.getCurrentItem())).goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
