/*
 * Hosts the app's four-tab main screen and ties the tabs to the Rong IM session, login state and a
 * per-version device report. onCreate builds the fragment list, binds the bottom bar and pager,
 * and applies the tab icon set; the pager drives tab styling through onPageSelected. Connection
 * runs in a loop: onResume connects with a stored token, failures fetch fresh personal data
 * through HttpHelper2, and taskFinish2 reconnects with the id it returns, up to a retry limit. The
 * static fields share connection, foreground and unread-count state. loginOutHandler clears
 * preferences and the IM session on logout.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity.SelectMarketInterface;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.JavaScriptWebViewActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.PrefectureActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_new.MyFragmentNewBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.rong_cloud.UserInfoBean;
import com.example.administrator.zhiliangshoppingmallstudio.fragment_league.PersonalFragment;
import com.example.administrator.zhiliangshoppingmallstudio.fragment_new.HomeFragment4;
import com.example.administrator.zhiliangshoppingmallstudio.fragment_new.IndustryInformationFragment;
import com.example.administrator.zhiliangshoppingmallstudio.fragment_new.QuestionFragment;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper2;
import com.example.administrator.zhiliangshoppingmallstudio.http.OpFlagGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.rong_cloud.ReceiveMessageListener;
import com.example.administrator.zhiliangshoppingmallstudio.rong_cloud.RongCloudListener;
import com.example.administrator.zhiliangshoppingmallstudio.tool.IconUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.AskDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.DialogInterface;
import com.example.administrator.zhiliangshoppingmallstudio.view.more_window.MoreWindow;
import com.example.administrator.zhiliangshoppingmallstudio.zzprotect.PermissionUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own click handler, dialog callback and receiver for both HttpHelper and HttpHelper2
 * results; flag strings in taskFinish and taskFinish2 tell the requests apart.
 */
public class HomeActivity extends ImmerseWhiteActivity implements View.OnClickListener, SelectMarketInterface, DialogInterface, HttpHelper.TaskListener,HttpHelper2.TaskListener2 {
    /**
     * Read only in onDestroy: when false and IconUtil.canChange(true) holds, the special icon set
     * is enabled; otherwise the normal one is.
     */
    public static boolean updateFlag = false;
    /**
     * Set true in onResume and false in onPause, so it is true only while this screen is resumed.
     */
    public static boolean isForeground = false;
    /**
     * Shown by updateUnreadLabel as the badge count; zero hides the badge.
     */
    public static int unReadMessageNum = 0;
    /**
     * Set true only in the connect success callback and set false on logout and in onDestroy;
     * onResume and reLoginRongCloud use it to skip reconnecting.
     */
    public static boolean isRongCloudConnect = false;
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_TITLE = "title";
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.administrator.zhiliangshoppingmallstudio.MESSAGE_RECEIVED_ACTION";
    public static final String Vibrator_RECEIVED_ACTION = "com.example.administrator.zhiliangshoppingmallstudio.Vibrator_RECEIVED_ACTION";
    /**
     * Assigned in onCreate to the newest instance, giving other classes a static handle to this
     * screen.
     */
    public static HomeActivity mainActivity = null;
    /**
     * Counts reconnect attempts that refetched the token; reset to 0 on a successful connect.
     */
    private int reLoginTimes = 0;
    private FragmentAndPagerAdapter adapter;
    private BottomViewItem item;
    /**
     * Static and replaced on every onCreate, so the adapter always reads the fragments of the
     * latest activity instance.
     */
    private static List<Holder> holderList;
    public ViewPager viewPager;
    private HomeFragment4 homeFragment4;
    private PersonalFragment personalFragment;
    private QuestionFragment questionFragment;
    /**
     * One object serves as user and group info provider, unread-count observer and status,
     * conversation-list and conversation listener; logout and onDestroy unregister it by this
     * reference.
     */
    public RongCloudListener listener;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt; 0 means none yet.
     */
    private long exitTime = 0;
    /**
     * Created on the first tap of the middle button and reused for later taps.
     */
    private MoreWindow mMoreWindow;
    private TextView msgNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Runs before the runtime permission check below, so its setup applies whether or not
        // permissions are requested.
        new PermissionUtils().initSetting(HomeActivity.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6.0 and later, one missing permission among the six is enough to request
            // all six again; request code 1 is handled in onRequestPermissionsResult.
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE}, 1);
            }
        }
        // getList must run before initViews, because the adapter created there reads holderList
        // for its count and items.
        holderList = getList();
        item = BottomViewItem.getInstance();
        initViews();
        // change must follow initViews: setTabSelection uses item.images and item.texts, which
        // initViews fills from the layout.
        change();
        mainActivity = this;
        listener = new RongCloudListener();
        // A launching intent that carries visitUrl opens that page in PrefectureActivity on top of
        // this screen, with the extra right set to false.
        if (getIntent().hasExtra("visitUrl")) {
            startActivity(new Intent(HomeActivity.this, PrefectureActivity.class).putExtra("right", false).putExtra("url", getIntent().getStringExtra("visitUrl")));
        }
    }

    /**
     * Chooses one of two drawable sets for the four tabs and the middle button based on
     * IconUtil.canChange(false). A zero color filter shows the first set untinted, and the theme
     * color tints the second. It then highlights tab 0 whatever page is showing.
     */
    public void change() {
        ImageView imageview = (ImageView) findViewById(R.id.middle_imageview);
        if (IconUtil.canChange(false)) {
            item.images_selected = new int[]{R.drawable.guonian_bottom_select0, R.drawable.guonian_bottom_select1, R.drawable.guonian_bottom_select2, R.drawable.guonian_bottom_select3};
            item.images_unselected = new int[]{R.drawable.guonian_bottom_unselect0, R.drawable.guonian_bottom_unselect1, R.drawable.guonian_bottom_unselect2, R.drawable.guonian_bottom_unselect3};
            imageview.setImageResource(R.drawable.guonian_bottom_middle);
            imageview.setColorFilter(0);
        } else {
            item.images_selected = new int[]{R.drawable.select_home, R.drawable.select_ask, R.drawable.select_live, R.drawable.select_mine};
            item.images_unselected = new int[]{R.drawable.unselect_home, R.drawable.unselect_ask, R.drawable.unselect_live, R.drawable.unselect_mine};
            imageview.setImageResource(R.drawable.middle);
            imageview.setColorFilter(getResources().getColor(R.color.theme_color));
        }

        setTabSelection(0);
    }

    /**
     * Connects asynchronously. Success resets the retry count, marks the session connected and
     * registers the listeners; both failure callbacks go to reLoginRongCloud.
     */
    public void rongCloudConnect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e("###", "融云登录onTokenIncorrect");
                reLoginRongCloud();
            }

            @Override
            public void onSuccess(String s) {
                Log.e("###", "融云登录成功");
                reLoginTimes = 0;
                isRongCloudConnect = true;
                initRongCloud();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("###", "融云登录onError");
                reLoginRongCloud();
            }
        });
    }

    /**
     * Refetches personal data only while disconnected and logged in, and taskFinish2 reconnects
     * with the id that comes back. Counts 0 to 5 pass the check and each adds one, so at most six
     * refetches run before a success resets the count. The seventh failure sees 6 and stops.
     */
    private void reLoginRongCloud() {
        if (!isRongCloudConnect) {
            if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
                if ((reLoginTimes <= 5)) {
                    reLoginTimes++;
                    HttpHelper2.getInstance(HomeActivity.this).getMyFragmentNewData(ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""));
                }
            }
        }
    }

    /**
     * Does nothing unless connected, so calling it before onSuccess registers nothing.
     */
    public void initRongCloud() {
        if (isRongCloudConnect) {
            // The true argument asks the library to cache the info the provider returns for users
            // and groups.
            RongIM.setUserInfoProvider(listener, true);
            RongIM.setGroupInfoProvider(listener, true);
            // Unread counts for private, group and chatroom conversations are reported to
            // listener; other conversation types are not counted.
            RongIM.getInstance().addUnReadMessageCountChangedObserver(listener, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.CHATROOM);
            RongIM.getInstance();
            RongIM.setOnReceiveMessageListener(new ReceiveMessageListener());
            RongIM.getInstance().enableNewComingMessageIcon(true);
            RongIM.getInstance().enableUnreadMessageIcon(true);
            RongIM.getInstance();
            RongIM.setConnectionStatusListener(listener);
            RongIM.getInstance();
            RongIM.setConversationListBehaviorListener(listener);
            RongIM.getInstance();
            RongIM.setConversationBehaviorListener(listener);
        }
    }

    /**
     * Whatever the grant results, request code 1, which onCreate uses, starts location in the home
     * fragment. The catch also absorbs a failure if homeFragment4 is not ready.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            switch (requestCode) {
                case 1:
                    homeFragment4.startLocation();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates new instances of the fragments and stores the home, question and personal ones in
     * fields for direct calls. List order sets the pager order: home, question, industry
     * information, personal.
     */
    private List<Holder> getList() {
        homeFragment4 = new HomeFragment4();
        personalFragment = new PersonalFragment();
        questionFragment = new QuestionFragment();
        return Arrays.asList(new Holder(homeFragment4), new Holder(questionFragment), new Holder(new IndustryInformationFragment()), new Holder(personalFragment));
    }

    // 初始化控件
    private void initViews() {
        // The middle button sits outside the pager. Its two menu entries open
        // ReleaseAskingQuestionsActivity with type 0 or 1 under request code 1000, which
        // onActivityResult checks.
        findViewById(R.id.middle_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMoreWindow == null) {
                    mMoreWindow = new MoreWindow(HomeActivity.this);
                    mMoreWindow.init();
                }
                mMoreWindow.showMoreWindow(v, 100);
                // Click handlers are set again on every show; they replace the earlier ones rather
                // than adding to them.
                mMoreWindow.getContentView().findViewById(R.id.more_window_local).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(HomeActivity.this, ReleaseAskingQuestionsActivity.class).putExtra("type", 0), 1000);
                        mMoreWindow.dismiss();
                    }
                });
                mMoreWindow.getContentView().findViewById(R.id.more_window_online).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(HomeActivity.this, ReleaseAskingQuestionsActivity.class).putExtra("type", 1), 1000);
                        mMoreWindow.dismiss();
                    }
                });
            }
        });
        viewPager = (ViewPager) findViewById(R.id.home_activity_viewpage);
        adapter = new FragmentAndPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Every page change, whether by swipe or by a tab tap through setCurrentItem, restyles the
        // bottom bar. Moving to page 1 also refreshes the question fragment.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabSelection(position);
                if (position == 1) {  //问答页面
                    judgeFresh();
                }
            }
        });
        // With four pages, a limit of 4 keeps every page's fragment alive however far the user
        // moves, so the fragment fields stay attached.
        viewPager.setOffscreenPageLimit(4);

        // Fills the shared bottom-bar arrays, one row per tab, and sets this activity as each
        // tab's click handler; the layout ids come from item's id arrays.
        for (int i = 0; i < item.viewNum; i++) {
            item.linears[i] = (LinearLayout) findViewById(item.linears_id[i]);
            item.linears[i].setOnClickListener(this);
            item.images[i] = (ImageView) findViewById(item.images_id[i]);
            item.texts[i] = (TextView) findViewById(item.texts_id[i]);
        }
        msgNum = (TextView) findViewById(R.id.avater_msg_num);

    }

    /**
     * Expects index to be within 0 to viewNum - 1 and item.images to be filled by initViews.
     * Example: index 1 resets all tabs, then gives tab 1 its selected drawable, theme-colored text
     * and the status bar color.
     */
    private void setTabSelection(int index) {
        clearSelection();
        item.images[index].setImageResource(item.images_selected[index]);
        if (IconUtil.canChange(false)) {
            item.images[index].setColorFilter(0);
        } else {
            item.images[index].setColorFilter(getResources().getColor(R.color.theme_color));
        }
        item.texts[index].setTextColor(getResources().getColor(R.color.theme_color));
        setIndexStatusBarColor(index);
    }

    private void setIndexStatusBarColor(int index) {
        if (index == 0) {
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.theme_color));
        } else {
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.theme_color));
        }
    }

    /**
     * Resets each tab to its unselected drawable and #444444 text; the icon gets a #444444 tint
     * only when the alternative set is not in use.
     */
    private void clearSelection() {
        for (int i = 0; i < item.viewNum; i++) {
            item.images[i].setImageResource(item.images_unselected[i]);
            if (IconUtil.canChange(false)) {
                item.images[i].setColorFilter(0);
            } else {
                item.images[i].setColorFilter(Color.parseColor("#444444"));
            }
            item.texts[i].setTextColor(Color.parseColor("#444444"));
        }
    }

    /**
     * Finds which tab row was tapped and moves the pager there; styling follows from
     * onPageSelected, not from here.
     */
    @Override
    public void onClick(View v) {
        for (int i = 0; i < item.linears_id.length; i++) {
            if (v.getId() == item.linears_id[i]) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Back is handled only on ACTION_DOWN and always consumed here, so it never reaches the
     * default handling. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) { //监测软件可点击物理键
            // Example: a press at 10000 ms with exitTime 0 gives a gap of 10000 > 2000, so the
            // prompt shows and exitTime becomes 10000. A press at 11500 gives a gap of 1500 and
            // exits.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                CustomToast.show(HomeActivity.this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                // Lets the Umeng analytics library record the session end before the activity
                // finishes.
                MobclickAgent.onKillProcess(HomeActivity.this);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returning to this screen refreshes only the fragment on the current page: the last tab, the
     * home tab or the question tab. The industry information tab is not refreshed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (viewPager.getCurrentItem() == item.viewNum - 1) {
            personalFragment.refresh();
        } else if (viewPager.getCurrentItem() == 0) {
            homeFragment4.reStart();
        } else if (viewPager.getCurrentItem() == 1) {
            judgeFresh();
        }
    }


    private void judgeFresh() {
        if (questionFragment != null) {
            questionFragment.fresh();
        }
    }


    /**
     * Routes a flag extra to a tab or screen in two steps: the first switch maps the string to a
     * case number, and the second acts on it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            if (intent != null) {
                if (intent.hasExtra("flag")) {
                    String str = intent.getStringExtra("flag");
                    int position = 0;
                    // A string switch on a null flag throws NullPointerException, which the outer
                    // catch absorbs.
                    switch (str) {
                        case "SellFood_Success_Activity":
                            position = 0;
                            break;
                        case "PayResultActivity":
                            position = 1;
                            break;
                        case "login":
                            position = 2;
                            break;
                        case "UAV_PAY":
                            position = 3;
                            break;
                        case "toMyFragment":
                            position = 4;
                            break;
                        default:
                            // Any unlisted flag maps to -1, which no case in the second switch
                            // handles, so nothing happens.
                            position = -1;
                            break;
                    }

                    // Case 0 opens the last tab and then the sell list; cases 1 and 2 both go to
                    // the first tab; case 3 opens a web page in JavaScriptWebViewActivity; case 4
                    // logs out.
                    switch (position) {
                        case 0:
                            viewPager.setCurrentItem(item.viewNum - 1);
                            startActivity(new Intent(HomeActivity.this, MySellFoodListActivity.class));
                            break;
                        case 1:
                            viewPager.setCurrentItem(0);
                            break;
                        case 2:
                            viewPager.setCurrentItem(0);
                            break;
                        case 3:
                            startActivity(new Intent(HomeActivity.this, JavaScriptWebViewActivity.class).putExtra("title", "植保飞防").putExtra("isUrl", "https://www.mall.example/zl/rapast/appHtml/uav_myorder_list.jsp"));
                            break;
                        case 4:
                            // what = 1 runs the full logout but skips the dialog that what = 0
                            // shows.
                            loginOutHandler.sendEmptyMessage(1);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the user out. It clears the stored preferences but keeps the installed versionCode,
     * removes the unread observer, disconnects and logs out of the IM service, and returns to the
     * first tab. msg.what chooses whether to explain the reason.
     */
    public Handler loginOutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //清除之前登陆缓存

            try {
                PackageInfo info = HomeActivity.this.getPackageManager().getPackageInfo(HomeActivity.this.getPackageName(), 0);
                // clear removes every key, including hasLogined, userid, RongCloudToken and
                // ServersAPKCode. Only version is written back before the single commit.
                ZhiLiangShoppingMallApp.editor.clear();
                ZhiLiangShoppingMallApp.editor.putString("version", "" + info.versionCode);
                ZhiLiangShoppingMallApp.editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The try around the IM calls lets the rest of the logout (new intent, first tab,
            // dialog) run even if one of them throws.
            if (RongIM.getInstance() != null) {
                try {
                    //关闭融云
                    RongIM.getInstance().removeUnReadMessageCountChangedObserver(listener);
                    RongIM.getInstance().disconnect();
                    RongIM.getInstance().logout();
                    isRongCloudConnect = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            startActivity(new Intent(HomeActivity.this, HomeActivity.class));
            viewPager.setCurrentItem(0);
            // what = 0 marks a logout caused by a login on another device; the dialog reports that
            // and uses this activity as its callback.
            if (msg.what == 0) {
                //被挤登陆并没有注销账号
                AskDialog.setDialogInterface(HomeActivity.this);
                AskDialog.showDialog(false, false, "温馨提示", "帐号已在其他设备登录", false, HomeActivity.this, 0, "service", "");

            }

        }
    };

    /**
     * Only request 1000, which the two middle-menu entries use, with result code 1001 opens the
     * online question home screen; other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 1001) {
            startActivity(new Intent(HomeActivity.this, Online_Question_Home_Activity.class));
        }
    }


    @Override
    public void selectMarketOnclick(int groupiIndex, int childIndex) {

    }

    /**
     * isForeground is set before super.onResume so it is already true while the superclass handles
     * the resume.
     */
    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        // Reconnects only with a stored token that is not empty; without one, the connection waits
        // for reLoginRongCloud or another caller.
        if (!isRongCloudConnect) {
            if (ZhiLiangShoppingMallApp.sharedPreferences.contains("RongCloudToken") && !"".equals(ZhiLiangShoppingMallApp.sharedPreferences.getString("RongCloudToken", ""))) {
                rongCloudConnect(ZhiLiangShoppingMallApp.sharedPreferences.getString("RongCloudToken", ""));
            }
        }
        // Refreshes the badge from the static count on every return, covering messages that
        // arrived while paused.
        updateUnreadLabel();
        if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
            try {
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                // The device report is sent when no ServersAPKCode is stored or it differs from
                // the installed versionCode. taskFinish2 stores the code on success, so it is sent
                // once per version per login. Because logout clears preferences, it is sent again
                // after the next login. A device id that cannot be read is sent as empty. Any other
                // exception is caught, and the report is tried again on the next resume.
                if (!ZhiLiangShoppingMallApp.sharedPreferences.contains("ServersAPKCode") || !("" + info.versionCode).equals(ZhiLiangShoppingMallApp.sharedPreferences.getString("ServersAPKCode", ""))) {

                    HttpHelper2.getInstance(HomeActivity.this).sendServersAPKCode(ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", ""), ZhiLiangShoppingMallApp.sharedPreferences.getString("nickname", ""), "Android", android.os.Build.VERSION.RELEASE, getDeviceIdOrEmpty(), android.os.Build.BRAND, android.os.Build.MODEL, "" + info.versionCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns an empty string when the platform denies access by throwing SecurityException; any
     * other result from getDeviceId is returned as is.
     */
    private String getDeviceIdOrEmpty() {
        try {
            return ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    /**
     * Unlike loginOutHandler, this only disconnects and does not call logout. It also chooses
     * which launcher icon set stays enabled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (RongIM.getInstance() != null) {
            try {
                //关闭融云
                RongIM.getInstance().removeUnReadMessageCountChangedObserver(listener);
                RongIM.getInstance().disconnect();
                isRongCloudConnect = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The special icon set is enabled only when updateFlag is false and
        // IconUtil.canChange(true) returns true; any other case enables the normal set.
        if (!updateFlag && IconUtil.canChange(true)) {
            IconUtil.specialEnable(HomeActivity.this);
        } else {
            IconUtil.normalEnable(HomeActivity.this);
        }
    }

    /**
     * 刷新UI
     */
    public void refreshUIWithMessage() {
        // Posts to the UI thread, so callers on other threads can use it safely for the badge and
        // fragment views.
        runOnUiThread(new Runnable() {
            public void run() {
                // 刷新bottom bar消息未读数
                updateUnreadLabel();
                // The chat list is refreshed only when the personal tab, the last page, is
                // showing; the badge updates on any tab.
                if (viewPager.getCurrentItem() == item.viewNum - 1 && personalFragment != null) {
                    // 当前页面如果为聊天历史页面，刷新此页面
                    personalFragment.refreshChatMsg();
                }
            }
        });

    }

    /**
     * 刷新未读消息数
     */
    private void updateUnreadLabel() {
        // Zero hides the badge; any other value, negative ones included, is shown as its decimal
        // text.
        try {
            if (unReadMessageNum == 0) {
                msgNum.setVisibility(View.GONE);
            } else {
                msgNum.setText(unReadMessageNum + "");
                msgNum.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void dialogCancel(int position, String type, String otherMessage) {

    }

    @Override
    public void dialogConfirm(AlertDialog alertDialog, int position, String type, String otherMessage) {
        alertDialog.dismiss();
    }

    /**
     * Handles the name and avatar lookup. A successful response with farmer info updates the user
     * cache; otherwise alliance info, if present, updates the group cache. Other flags are
     * ignored.
     */
    @Override
    public void taskFinish(String flag, String jsonString) {
        if ("rongCloudGetNameAndHeadimg_success".equals(flag)) {
            UserInfoBean bean = new Gson().fromJson(jsonString, UserInfoBean.class);
            if (bean.getOpflag()) {
                if (bean.getZlfarmerinfo() != null) {
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(bean.getZlfarmerinfo().getFarmerid(), bean.getZlfarmerinfo().getFarmername(), Uri.parse(bean.getZlfarmerinfo().getHeadimg())));
                } else if (bean.getZlallianceinfo() != null) {
                    RongIM.getInstance().refreshGroupInfoCache(new Group(bean.getZlallianceinfo().getAlliancegroupid(), bean.getZlallianceinfo().getAlliancename(), Uri.parse(bean.getZlallianceinfo().getAllianceimg())));
                }
            }
        }
    }

    @Override
    public void taskError(String flag, String customString) {

    }

    /**
     * Handles the two HttpHelper2 results: the personal data that drives reconnecting and the
     * device report that records the sent version.
     */
    @Override
    public void taskFinish2(String flag, String jsonString) {
        if ("getMyFragmentNewData_success".equals(flag)) {
            MyFragmentNewBean personalBean = new Gson().fromJson(jsonString, MyFragmentNewBean.class);
            if (personalBean.getOpflag()) {
                // The easemobid field of the response is used as the connect token. A success
                // resets reLoginTimes; a failure goes back to reLoginRongCloud.
                rongCloudConnect(personalBean.getData().getEasemobid());
            }
        }
        // The report counts as sent only when opflag is true; storing the current versionCode
        // stops onResume from sending it again for this version.
        if ("sendServersAPKCode_success".equals(flag)) {
            OpFlagGsonBean bean = new Gson().fromJson(jsonString, OpFlagGsonBean.class);
            if (bean.isOpflag()) {
                try {
                    PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                    ZhiLiangShoppingMallApp.editor.putString("ServersAPKCode", "" + info.versionCode);
                    ZhiLiangShoppingMallApp.editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void taskError2(String flag, String customString) {

    }

    /**
     * Starts two independent async calls, one removing the conversation entry and one clearing its
     * messages. The toast appears only when clearing succeeds; failures are silent.
     */
    public void delete(final UIConversation uiConversation) {
        RongIM.getInstance().removeConversation(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        RongIM.getInstance().clearMessages(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                CustomToast.show(HomeActivity.this, "移除成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

    }

    /**
     * Both this and jumpWeather go to the current home fragment, which instantiateItem may
     * replace, and do nothing while it is null.
     */
    public void closeHomePagePop() {
        if (homeFragment4 != null) {
            homeFragment4.closeHomePagePop();
        }
    }

    /***
     * 跳转到天气界面
     */
    public void jumpWeather() {
        if (homeFragment4 != null) {
            homeFragment4.jumpWeather();
        }
    }

    /**
     * A state pager over holderList, one page per Holder, keeping the fragment fields in sync with
     * the instances actually shown.
     */
    private class FragmentAndPagerAdapter extends FragmentStatePagerAdapter {

        public FragmentAndPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in getList; the superclass calls this only when it has
            // no fragment for the position.
            return holderList.get(position).fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the activity is recreated, the superclass can return a restored fragment
            // instead of the one from getItem. Updating the fields keeps later calls on the
            // fragment that is displayed.
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof HomeFragment4) {
                homeFragment4 = (HomeFragment4) obj;
            } else if (obj instanceof QuestionFragment) {
                questionFragment = (QuestionFragment) obj;
            } else if (obj instanceof PersonalFragment) {
                personalFragment = (PersonalFragment) obj;
            }
            return obj;
        }

        /**
         * Tracks holderList, which holds four entries, one per tab.
         */
        @Override
        public int getCount() {
            return holderList.size();
        }
    }

    /**
     * Wraps one fragment for holderList.
     */
    private static class Holder {
        private Fragment fragment;


        public Holder(Fragment fragment) {
            this.fragment = fragment;
        }
    }
}
