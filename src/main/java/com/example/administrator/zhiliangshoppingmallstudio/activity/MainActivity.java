/*
 * Hosts the shop's four main pages in a ViewPager and keeps the bottom tabs, the status bar tint
 * and the cart badge in step with the page shown. onCreate builds the fragment holders, binds the
 * tab views and the pager, and then applies any jumpFlag from the launching Intent. onNewIntent
 * applies later flags the same way. Page swipes and tab taps both map index 0 to a gray tint, 1
 * and 2 to white and 3 to its own color, then highlight that tab. The cart fragment reports its
 * count back through showDataBaseDatasCount.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.shopping_cart.Good_DataBase;
import com.example.administrator.zhiliangshoppingmallstudio.fragment.home_page_activity.ClassIficationFragment2;
import com.example.administrator.zhiliangshoppingmallstudio.fragment.home_page_activity.HomePageFragment;
import com.example.administrator.zhiliangshoppingmallstudio.fragment.home_page_activity.MyFragment;
import com.example.administrator.zhiliangshoppingmallstudio.fragment.home_page_activity.ShoppingCartFragmentNew2;
import com.example.administrator.zhiliangshoppingmallstudio.tool.DataBaseUtil;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SystemBarTintManager;
import com.example.administrator.zhiliangshoppingmallstudio.view.BottomViewItem;
import com.example.administrator.zhiliangshoppingmallstudio.view.MonIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 这是整个界面的主页面
 * FragmentActivity主界面的主要功能：
 * 1、初始化底部的导航标签
 * 2、实现四个fragment（首页界面，分类界面，购物车界面，个人中心界面）的切换
 * 3、按当前界面设置不同的状态栏颜色（个人中心界面与其他界面不同）
 * 4、实现左右滑动切换fragment功能（其实就是实现ViewPager）
 * 5、统一处理fragment传递过来的点击事件，然后在此处里面进行相应的处理，解决fragment前后传值的问题
 * 6、初始化沉浸式状态栏
 */
public class MainActivity extends ImmerseWhiteActivity implements View.OnClickListener, SelectMarketInterface, ShoppingCartFragmentNew2.ShowDataBaseDatasCount {

    /**
     * Obtained from BottomViewItem.getInstance. initViews fills its linears, images and texts
     * arrays by tab index, and that index is also the pager position.
     */
    private BottomViewItem item;// 存放底部导航标签的控件和ID
    /**
     * Static, so it refers to the pager of the MainActivity whose onCreate ran last.
     * applyJumpFlag, onClick and selectMarketOnclick all move it.
     */
    public static ViewPager viewPager; //定义的ViewPager
    public static MonIndicator loadView;//加载动画控件
    private FragmentAndPagerAdapter adapter;// Fragment的adapter
    /**
     * Static list rebuilt in each onCreate, in the order home, classification, cart, my page. The
     * index checks in onRestart, onClick and onPageSelected rely on that order.
     */
    private static List<Holder> holderList;//静态的fragmentList
    /**
     * Reassigned in instantiateItem, so it follows the instance the pager attached and not just
     * the one built in getList.
     */
    private ShoppingCartFragmentNew2 shoppingCartFragmentNew2;
    private ClassIficationFragment2 classIficationFragment2;
    private RelativeLayout numberLayout;  //购物车徽章的背景布局
    private TextView numberText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载布局文件
        setContentView(R.layout.main_activity);
        // Order matters here. getList must run before initViews, because the adapter set there
        // reads holderList. initViews must fill the tab views before setTabSelection(0) touches
        // them. tintManager must exist before applyJumpFlag sets colors.
        holderList = getList();//初始化list
        item = BottomViewItem.getInstance(); // tab底部
        //初始化界面
        initViews();
        //初始化沉浸式状态栏
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.shallow_gray);
        //设置tab选中状态
        setTabSelection(0);
        // 从商品详情的购物车按钮新启动时，同样按jumpFlag切换页面
        applyJumpFlag(getIntent());
    }

    /**
     * 接收Intent传过来的信息，
     * 根据jumpFlag切换到购物车界面或分类界面
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored Intent, so a later getIntent returns this one rather than the
        // launching one.
        setIntent(intent);
        applyJumpFlag(intent);
    }

    /**
     * "CommodityDetailsActivityNew" opens the cart (index 2) and reloads it.
     * "ClassIficationFragment2" opens classification (index 1) and selects the market from
     * "groupiIndex" and "childIndex", both 0 when absent. "ShopDetailsActivity" only opens
     * classification. Any other or absent flag leaves the page as it is.
     */
    private void applyJumpFlag(Intent intent) {
        String jumpFlag = intent.getStringExtra("jumpFlag");
        if ("CommodityDetailsActivityNew".equals(jumpFlag)) {
            tintManager.setStatusBarTintResource(R.color.white);
            viewPager.setCurrentItem(2);
            // On a fresh start the cart has no view yet; it loads the cart when it is created.
            if (shoppingCartFragmentNew2.getView() != null) {
                shoppingCartFragmentNew2.fresh();
            }
        } else if ("ClassIficationFragment2".equals(jumpFlag)) {
            tintManager.setStatusBarTintResource(R.color.white);
            viewPager.setCurrentItem(1);
            classIficationFragment2.selectMarket(intent.getIntExtra("groupiIndex", 0), intent.getIntExtra("childIndex", 0));
        } else if ("ShopDetailsActivity".equals(jumpFlag)) {
            tintManager.setStatusBarTintResource(R.color.white);
            viewPager.setCurrentItem(1);
        }
    }


    /**
     * 由shoppingCartFragmentNew2获取过来的方法，直接设置其中的徽章，避免与数据库打交道
     *
     * @param count
     */
    @Override
    public void showDataBaseDatasCount(String count) {
        // count must be a decimal integer string, or parseInt throws. Examples: "0" hides the
        // badge, "7" shows "7" and "150" shows "99+".
        int countInt = Integer.parseInt(count);
        if (countInt == 0) {
            numberLayout.setVisibility(View.GONE);
        } else {
            numberLayout.setVisibility(View.VISIBLE);
            if (countInt > 99) {
                numberText.setText("99+");
            } else {
                numberText.setText(count);
            }
        }
    }

    /**
     * 重新回到界面时刷新购物车，当前为个人中心界面时刷新个人中心
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Skipped when holderList is null or empty. Otherwise the cart always reloads, and the
        // last page (my page, index 3) refreshes only when it is the current page.
        if (holderList != null && holderList.size() > 0) {
            shoppingCartFragmentNew2.fresh();
            if (viewPager.getCurrentItem() == holderList.size() - 1) {
                ((MyFragment) holderList.get(holderList.size() - 1).fragment).refresh();
            } else if (viewPager.getCurrentItem() == 0) {
            }
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        numberLayout = (RelativeLayout) findViewById(R.id.number_layout);
        numberText = (TextView) findViewById(R.id.number_text);
        // The badge is filled from the local database only for a logged-in user. Otherwise it
        // stays as the layout defines it until the cart fragment reports a count.
        if (ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false)) {
            getDataBaseDatasCount();

        }

        loadView = (MonIndicator) findViewById(R.id.main_load_view);
        //设置5种颜色
        loadView.setColors(new int[]{0xFF942909, 0xFF577B8C, 0xFF201289, 0xFF000000, 0xFF38B549});
        loadView.setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.main_activity_viewpage); //得到ViewPager的Id
        //设置Fragment的adapter
        adapter = new FragmentAndPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);// 添加的ViewPager也只是界面切换效果
        //设置监听：
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tintManager.setStatusBarTintResource(R.color.shallow_gray);
                } else if (position == 1 || position == 2) {
                    tintManager.setStatusBarTintResource(R.color.white);
                } else {
                    tintManager.setStatusBarTintResource(R.color.my_fragment_statusbar_color);
                }
                setTabSelection(position);
            }
        });
        //主界面中维持一开始加载得四个Fragment
        viewPager.setOffscreenPageLimit(3);
        // With four pages, an offscreen limit of 3 keeps every page alive, so the fragments held
        // in the fields stay attached while the user switches. Each tab slot's linear, image and
        // text is looked up through the matching id array.
        for (int i = 0; i < item.viewNum; i++) {
            //为底部的导航设置ID
            item.linears[i] = (LinearLayout) findViewById(item.linears_id[i]);
            // 设置底部点击监听
            item.linears[i].setOnClickListener(this);
            item.images[i] = (ImageView) findViewById(item.images_id[i]);
            item.texts[i] = (TextView) findViewById(item.texts_id[i]);
        }
    }


    /**
     * 设置选择tab
     *
     * @param index
     */
    private void setTabSelection(int index) {
        // Resets every tab first, so only index ends up orange. index must be below viewNum, and
        // initViews must already have run.
        clearSelection();// 清楚选中标志
        item.images[index].setImageResource(item.images_selected[index]);
        item.texts[index].setTextColor(getResources().getColor(R.color.orange));
    }

    /**
     * 清楚所有的选择标记
     */
    private void clearSelection() {
        for (int i = 0; i < item.viewNum; i++) {
            item.images[i].setImageResource(item.images_unselected[i]);
            item.texts[i].setTextColor(getResources().getColor(R.color.white));
        }
    }


    /**
     * 获取四个Fragment
     *
     * @return
     */
    private List<Holder> getList() {
        // The cart gets this activity as its badge callback at once. instantiateItem sets it again
        // on whichever instance the pager ends up using.
        shoppingCartFragmentNew2 = new ShoppingCartFragmentNew2();
        shoppingCartFragmentNew2.setShowDataBaseDatasCount(this);
        classIficationFragment2 = new ClassIficationFragment2();
        // Arrays.asList gives a fixed-size list. The adapter only swaps the fragment inside each
        // Holder, so getCount stays 4.
        return Arrays.asList(new Holder(new HomePageFragment()), new Holder(classIficationFragment2), new Holder(shoppingCartFragmentNew2),
                new Holder(new MyFragment()));
    }

    /**
     * 底部菜单的点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Finds the tab whose id matches the clicked view and uses its index directly as the pager
        // position. The cart (index 2) reloads on every tap of its tab.
        for (int i = 0; i < item.linears_id.length; i++) {
            if (v.getId() == item.linears_id[i]) {
                if (i == 0) {
                    tintManager.setStatusBarTintResource(R.color.shallow_gray);
                } else if (i == 1  || i==2) {
                    tintManager.setStatusBarTintResource(R.color.white);
                } else {
                    tintManager.setStatusBarTintResource(R.color.my_fragment_statusbar_color);
                }
                viewPager.setCurrentItem(i);
                setTabSelection(i);
                if (i==2){
                    shoppingCartFragmentNew2.fresh();
                }

            }
        }
    }

    /**
     * 分发选择市场的点击事件
     *
     * @param groupiIndex
     * @param childIndex
     */
    @Override
    public void selectMarketOnclick(int groupiIndex, int childIndex) {
        // Takes the same path as the "ClassIficationFragment2" jump flag: it switches to page 1
        // and forwards both indexes unchanged.
        tintManager.setStatusBarTintResource(R.color.white);
        viewPager.setCurrentItem(1);
        classIficationFragment2.selectMarket(groupiIndex, childIndex);
    }

    /**
     * 内部类，用于Fragment 和viewPager的适配
     */
    private class FragmentAndPagerAdapter extends FragmentStatePagerAdapter {
        public FragmentAndPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands out the prebuilt fragment for the position. FragmentStatePagerAdapter calls
            // this only when it has no fragment stored for that position.
            return holderList.get(position).fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class may return a fragment restored from saved state instead of the one
            // from getItem. The result is therefore written back into the holder, the cart and
            // classification fields are repointed, and the cart callback is registered again.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            holderList.get(position).fragment = fragment;
            if (fragment instanceof ShoppingCartFragmentNew2) {
                shoppingCartFragmentNew2 = (ShoppingCartFragmentNew2) fragment;
                shoppingCartFragmentNew2.setShowDataBaseDatasCount(MainActivity.this);
            } else if (fragment instanceof ClassIficationFragment2) {
                classIficationFragment2 = (ClassIficationFragment2) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return holderList.size();
        }
    }

    /**
     * 内部类Holder
     */
    private static class Holder {
        private Fragment fragment;

        public Holder(Fragment fragment) {
            this.fragment = fragment;
        }
    }

    private long exitTime = 0;

    /**
     * Sums goodcount over the local cart rows whose userid equals the stored "userid". Example:
     * this user's rows with "2" and "3" plus another user's row give 5, shown as "5". A total of
     * 120 shows "99+", and a total of 0 hides the badge. A goodcount that parseInt rejects lands
     * in the catch and also shows "99+". A null or empty row list hides the badge and sets the
     * text to "0".
     */
    private void getDataBaseDatasCount() {
        DataBaseUtil dataBaseUtil = new DataBaseUtil(this);
        dataBaseUtil.getGood_DataBaseObjectList();
        ArrayList<Good_DataBase> good_DataBases = dataBaseUtil.getGood_DataBaseObjectList();
        if (good_DataBases != null && good_DataBases.size() > 0) {
            numberLayout.setVisibility(View.VISIBLE);
            String userID = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
            int count = 0;
            try {
                for (int i = 0; i < good_DataBases.size(); i++) {
                    if (good_DataBases.get(i).userid.equals(userID)) {
                        int goodCount = Integer.parseInt(good_DataBases.get(i).goodcount);
                        count = count + goodCount;
                    }
                }
                if (count > 99) {
                    numberText.setText("99+");
                } else {
                    if (count == 0) {
                        numberLayout.setVisibility(View.GONE);
                    } else {
                        numberText.setText(count + "");
                    }
                }

            } catch (Exception e) {
                numberText.setText("99+");
            }
        } else {
            numberLayout.setVisibility(View.GONE);
            numberText.setText("0");
        }
    }

}
