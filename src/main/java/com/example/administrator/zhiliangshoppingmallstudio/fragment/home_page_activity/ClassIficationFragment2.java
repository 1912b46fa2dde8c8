/*
 * Shows a product category screen. On creation it requests all category records, then the top
 * advertisement picture, and only when both succeed does it build one pager page per first-level
 * category. Category records arrive as one flat list: level "1" entries become tabs, and level "2"
 * and "3" entries are grouped under a parent by parentid. Each page is a
 * CommodityClassificationFragment3 with its own second- and third-level lists, and the page
 * matching groupName opens at second-level index childIndex. A drop-down grid of the same titles,
 * opened by the arrow and closed by a tap or the back key, jumps between pages.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment.home_page_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.CaptureActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.MallGoodSearchActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.data.classification.ClassIfication;
import com.example.administrator.zhiliangshoppingmallstudio.data.classification.Data;
import com.example.administrator.zhiliangshoppingmallstudio.data.classification_fragment_top_pic.AdvertisementPic;
import com.example.administrator.zhiliangshoppingmallstudio.fragment.class_ification_fragment.CommodityClassificationFragment3;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.IndicatorBar;
import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 分类界面Fragment2
 */

public class ClassIficationFragment2 extends Fragment implements HttpHelper.TaskListener, View.OnClickListener {

    /**
     * Static so the static FragmentAndPagerAdapter can read it; replaced each time getList runs,
     * and null until the first build, which selectMarket checks before touching pages.
     */
    private static List<Holder> holderList;
    private ImageView back;//返回键
    /**
     * Parsed category response, kept because the picture response arrives later and screenDatas
     * reads it then.
     */
    private ClassIfication cIfication;
    /**
     * True only during the first screenDatas call and reset at its end, so the page-building block
     * runs once per instance.
     */
    private boolean flag = false;
    /**
     * Becomes true on the first build and never goes back, which stops setUserVisibleHint from
     * requesting again.
     */
    private boolean open = false;
    /**
     * Image url of the first advertisement entry, passed to every page.
     */
    private String topPicPath;
    private GridView category_gridview;
    private ImageView category_scan;
    private ImageView category_arrow;//点击弹出菜单的箭头
    private TextView category_type_textview;
    private FragmentAndPagerAdapter adapter;
    private IndicatorBar indicatorBar;
    /**
     * Static, so every instance shares it; getOneMenuDatas clears it before refilling.
     */
    private static List<Data> oneMenus = Collections.synchronizedList(new ArrayList<Data>());//一级列表菜单
    /**
     * getList swaps in a new list for each page, so each page keeps its own; getTwoMenuDatas
     * clears and fills whichever list is current.
     */
    private List<Data> twoMenus = Collections.synchronizedList(new ArrayList<Data>());//二级列表菜单集合
    private List<Data> threeMenus = Collections.synchronizedList(new ArrayList<Data>());//三级列表菜单集合
    /**
     * Index into oneMenus of the page to show first; -1 until an fname matches groupName or
     * selectMarket sets it, and -1 falls back to page 0.
     */
    private int levelOne = -1;//默认选中的一级菜单
    private LinearLayout lLayout;
    private SmartTabLayout category_tablayout;
    private FragmentPagerItemAdapter mAdapter;
    public ViewPager viewPager;
    private String groupName;
    private String childName;
    /**
     * Cached so onCreateView returns the same layout on later calls; also tells setUserVisibleHint
     * that the views exist.
     */
    private View view;
    /**
     * Second-level index to preselect; getTwoMenuDatas overwrites it when an entry's sname equals
     * childName.
     */
    private int childIndex;
    /**
     * Page that receives childIndex; getList overwrites it when an entry's fvalue equals
     * groupName.
     */
    private int groupiIndex;

    /**
     * 创建一个实体类
     */
    private static class Holder {
        /**
         * Page fragment held for the pager adapter.
         */
        private Fragment fragment;


        public Holder(Fragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * With no names set, nothing matches in getOneMenuDatas or getList, so the indexes keep their
     * defaults of 0 and levelOne stays -1.
     */
    public ClassIficationFragment2() {

    }

    /**
     * 初始化数据
     *
     * @param childIndex
     * @param groupiIndex
     * @param childName
     * @param groupName
     */
    public ClassIficationFragment2(int childIndex, int groupiIndex, String childName, String groupName) {
        // The names are only compared against category records once data arrives; until then the
        // given indexes stand.
        super();
        this.childIndex = childIndex;
        this.groupiIndex = groupiIndex;
        this.childName = childName;
        this.groupName = groupName;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && !isVisible()) {
        }
        // HttpHelper answers only the screen that asked last, so the data asked for at creation can
        // go to the mall home that asks at the same time: ask again when shown without them.
        if (isVisibleToUser && view != null && !open) {
            getAllDatas();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            return view;
        } else {
            view = inflater.inflate(R.layout.class_ification_fragment2, null);
            // Focus is needed for backListener to receive back key presses.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setOnKeyListener(backListener);
            initViews();
            return view;
        }

    }

    /**
     * 获取所有数据
     */
    private void getAllDatas() {
        // Registers this fragment as the listener before the static request is sent, so the reply
        // reaches taskFinish here.
        HttpHelper.getInstance(this);
        HttpHelper.getClassIficationFragmentAllDatas();
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // The two replies are chained: category success sends the picture request, and picture
        // success builds the screen. A failure at either step shows a toast and leaves the screen
        // unbuilt.
        Gson gson = new Gson();
        //获取所有分类数据成功
        if (flag.equalsIgnoreCase("getClassIficationFragmentAllDatas_success")) {
            //成功:解析获取到的分类数据
            cIfication = gson.fromJson(jsonString, ClassIfication.class);
            if (cIfication.getOpflag()) {
                //成功:获取顶部广告图片数据请求
                HttpHelper.getInstance(this);
                // Its reply comes back with the flag "getShufflingPic_success1" or
                // "getShufflingPic_error1" handled below.
                HttpHelper.getShufflingPic("1", "0", "1");
            } else {
                CustomToast.show(getActivity(), "网络请求失败，请稍后重试");
            }
        }

        //获取顶部广告图片数据成功
        if (flag.equals("getShufflingPic_success1")) {
            AdvertisementPic advertisementPic = gson.fromJson(jsonString, AdvertisementPic.class);
            if (advertisementPic.getOpflag()) {
                //成功:拿到图片路径
                topPicPath = advertisementPic.getData().get(0).getImgurl();
                // The category layout is shown only here, once both replies have arrived.
                lLayout.setVisibility(View.VISIBLE);
                screenDatas(cIfication);
            } else {
                CustomToast.show(getActivity(), "网络请求失败，请稍后重试");
            }
        }


    }

    /**
     * 设置数据
     *
     * @param cIfication
     */
    private void screenDatas(final ClassIfication cIfication) {
        // The first call sets both fields; later calls find open already true and leave flag
        // false, so the block below is skipped.
        if (open) {

        } else {
            flag = true;
            open = true;
        }

        if (flag) {
            //获取一级菜单数据
            getOneMenuDatas();
            getTwoMenuDatas("1");
            getThreeMenuDatas("2");
            // oneMenus must already be filled; getList also settles groupiIndex and childIndex,
            // which the page fragments take.
            holderList = getList(oneMenus);

            List<String> titles = new ArrayList<>();
            for (int i = 0; i < oneMenus.size(); i++) {
                titles.add(oneMenus.get(i).getClassname());
            }
            indicatorBar = (IndicatorBar) view.findViewById(R.id.class_indicatorbar);
            indicatorBar.setNum(oneMenus.size());
            indicatorBar.setTitles(titles);
            adapter = new FragmentAndPagerAdapter(getChildFragmentManager(), titles);
            viewPager.setAdapter(adapter);
            // Keeps every page alive, e.g. 5 tabs gives a limit of 4; with a single tab the value
            // is 0, which ViewPager raises to its default of 1.
            viewPager.setOffscreenPageLimit(oneMenus.size() - 1);
            indicatorBar.setViewPager(viewPager);
            indicatorBar.onPageSelected(levelOne);


            // The drop-down grid shows the same titles; a tap on one moves the pager to that page.
            category_gridview.setAdapter(getTitleList(titles));
            viewPager.setAdapter(adapter);

            // Attached after the adapter is set, because the tab strip reads its tabs from the
            // pager's adapter.
            category_tablayout.setViewPager(viewPager);
            category_tablayout.setDividerColors(getResources().getColor(R.color.theme_color));
            category_tablayout.setDefaultTabTextColor(getResources().getColor(R.color.text_gray));
            category_tablayout.setSelectedIndicatorColors(getResources().getColor(R.color.theme_color));
            category_tablayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    Log.e("", "");
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // A levelOne of -1 is clamped by ViewPager to the first page.
            viewPager.setCurrentItem(levelOne);
            //设置默认条目(未选中一级菜单时取第一个)
            CommodityClassificationFragment3 commodityClassificationFragment3 = (CommodityClassificationFragment3) holderList.get(levelOne == -1 ? 0 : levelOne).fragment;

            // Clamps the selection on the shown page, e.g. childIndex 5 with three second-level
            // entries selects index 2; an empty list leaves the position alone.
            if (childIndex > commodityClassificationFragment3.getTwoMenus().size() - 1 && commodityClassificationFragment3.getTwoMenus().size() != 0) {
                commodityClassificationFragment3.mPosition = commodityClassificationFragment3.getTwoMenus().size() - 1;
                commodityClassificationFragment3.getListViewAdapter().mPosition = commodityClassificationFragment3.getTwoMenus().size() - 1;
            }
            commodityClassificationFragment3.getListViewAdapter().notifyDataSetChanged();
            // This reloads the third-level items for the selected second-level entry; it is
            // skipped when that fragment's second-level list is empty.
            if (commodityClassificationFragment3.getTwoMenus().size() != 0) {
                commodityClassificationFragment3.getThreeMenuDatas(commodityClassificationFragment3.getTwoMenus().get(commodityClassificationFragment3.getListViewAdapter().mPosition).getId());
            }
            commodityClassificationFragment3.getGridViewAdapter().notifyDataSetChanged();
        }
        // Cleared so later calls skip the build block.
        if (flag) {
            flag = false;
        }


    }

    /**
     * Builds one page per first-level entry, with the matched group's page opening at childIndex
     * and every other page at 0. The group is matched before page i is made, so for example a
     * match at index 2 gives page 2 childIndex. Without a match, groupiIndex keeps its previous
     * value.
     */
    private List<Holder> getList(List oneMenus) {
        List<Holder> list = new ArrayList<>();
        for (int i = 0; i < oneMenus.size(); i++) {
            if (ClassIficationFragment2.oneMenus.get(i).getFvalue().equals(groupName)) {
                groupiIndex = i;
            }

            // New lists each round so no two pages share the same lists; updateTwoThreeMenusDatas
            // then fills them.
            twoMenus = new ArrayList<>();
            threeMenus = new ArrayList<>();
            updateTwoThreeMenusDatas(i);
            if (i == groupiIndex) {
                list.add(new Holder(new CommodityClassificationFragment3(oneMenus, twoMenus, threeMenus, cIfication, viewPager, topPicPath, childIndex)));
            } else {
                list.add(new Holder(new CommodityClassificationFragment3(oneMenus, twoMenus, threeMenus, cIfication, viewPager, topPicPath, 0)));
            }
        }
        return list;
    }

    /**
     * 更新二级、三级菜单列表数据
     *
     * @param position
     */
    private void updateTwoThreeMenusDatas(int position) {
        //取position位置的一级菜单数据
        Data data = oneMenus.get(position);
        // The name is logged before the lists are filled; the page's second-level list is loaded
        // from this entry's id.
        Log.e("一级分类名称", data.getClassname());
        //获取二级菜单为Data类型数据
        getTwoMenuDatas(data.getId());
        //更新三级菜单列表数据
        if (twoMenus.size() != 0) {
            //默认获取第一个二级菜单下的三级菜单数据
            Data twoDatas = twoMenus.get(0);
            // Only the first second-level entry's children are loaded; when the entry has no
            // second-level items, its third-level list stays empty.
            getThreeMenuDatas(twoDatas.getId());
        }
    }

    /**
     * 获取一级菜单数据
     */
    private void getOneMenuDatas() {
        // Without data the previous contents of oneMenus are kept.
        if (cIfication == null || cIfication.getData() == null) {
            return;
        } else {
            // Cleared first because the static list would otherwise accumulate across calls and
            // instances.
            oneMenus.clear();
            for (int i = 0; i < cIfication.getData().size(); i++) {
                if (cIfication.getData().get(i).getLevel().equals("1")) {
                    oneMenus.add(cIfication.getData().get(i));
                    // Only the first matching entry sets levelOne, and only while it is -1, so a
                    // value from selectMarket survives.
                    if (cIfication.getData().get(i).getFname().equals(groupName) && levelOne == -1) {
                        // Position within oneMenus, not within the full record list.
                        levelOne = oneMenus.size() - 1;
                    }
                }
            }
        }
    }

    /**
     * 获取二级菜单数据
     *
     * @param id
     */
    private void getTwoMenuDatas(String id) {
        // A scan of every record; an entry is kept only if its level is "2" and its parentid
        // equals id exactly.
        twoMenus.clear();
        for (int i = 0; i < cIfication.getData().size(); i++) {
            if (cIfication.getData().get(i).getLevel().equals("2") && cIfication.getData().get(i).getParentid().equals(id)) {
                twoMenus.add(cIfication.getData().get(i));
            }
        }
        // When several entries match, the last one sets childIndex; with no match childIndex is
        // unchanged.
        for (int j = 0; j < twoMenus.size(); j++) {
            if (twoMenus.get(j).getSname().equals(childName)) {
                childIndex = j;
            }

        }
    }

    /**
     * 获取三级菜单数据
     *
     * @param id
     */
    private void getThreeMenuDatas(String id) {
        // Same scan as for second level, keeping level "3" entries whose parentid equals id.
        threeMenus.clear();
        for (int i = 0; i < cIfication.getData().size(); i++) {
            if (cIfication.getData().get(i).getLevel().equals("3") && cIfication.getData().get(i).getParentid().equals(id)) {
                threeMenus.add(cIfication.getData().get(i));
            }
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // Only these two error flags are shown to the user; other flags are ignored.
        if (flag.equalsIgnoreCase("getClassIficationFragmentAllDatas_error")) {
            CustomToast.show(getActivity(), customString);
        }

        if (flag.equalsIgnoreCase("getShufflingPic_error1")) {
            CustomToast.show(getActivity(), customString);
        }
    }

    /**
     * 初始化控件并请求分类数据
     */
    private void initViews() {
        //顶部返回键
        back = (ImageView) view.findViewById(R.id.back);
        //添加点击事件
        back.setOnClickListener(this);

        // Made visible in taskFinish once the picture reply arrives.
        lLayout = (LinearLayout) view.findViewById(R.id.class_layout);

        //顶部搜索栏布局
        RelativeLayout serchLayout = (RelativeLayout) view.findViewById(R.id.search_layout);
        //添加搜索栏布局点击事件
        serchLayout.setOnClickListener(this);

        // The pager is found here but gets its adapter only in screenDatas.
        viewPager = (ViewPager) view.findViewById(R.id.class_viewpager);
        category_tablayout = (SmartTabLayout) view.findViewById(R.id.category_tablayout);
        category_gridview = (GridView) view.findViewById(R.id.category_gridview);
        category_arrow = (ImageView) view.findViewById(R.id.category_arrow);
        category_type_textview = (TextView) view.findViewById(R.id.category_type_textview);
        //点击界面箭头(筛选)
        category_arrow.setOnClickListener(this);
        //扫一扫
        category_scan = (ImageView) view.findViewById(R.id.category_scan);
        category_scan.setOnClickListener(this);

        //发送请求，获取所有分类数据
        getAllDatas();
    }


    @Override
    public void onClick(View v) {
        // Used only by the search case.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.category_scan:
                startActivity(new Intent(getActivity(), CaptureActivity.class));
                break;
            //顶部搜索栏布局(点击搜索)
            case R.id.search_layout:
                //进入搜索商品页
                intent.setClass(getActivity(), MallGoodSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.category_arrow:
                // The grid's visibility picks the direction: opening turns the arrow from 0 to -90
                // degrees and slides the grid down from one own height above; closing reverses
                // both.
                if (!category_gridview.isShown()) {
                    showAnim(category_arrow, category_gridview, category_type_textview, 0, -90f, -1f, 0, true);
                } else {
                    showAnim(category_arrow, category_gridview, category_type_textview, -90f, 0, 0, -1, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切到第groupiIndex个一级分类、其中第childIndex个二级分类；分类数据未到时记下，建页时使用
     */
    public void selectMarket(int groupiIndex, int childIndex) {
        // Once pages exist, this also moves the pager and reselects the second-level entry,
        // reloading its third-level items; childIndex must lie within that page's second-level
        // list.
        this.groupiIndex = groupiIndex;
        this.childIndex = childIndex;
        levelOne = groupiIndex;
        if (holderList == null || viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        viewPager.setCurrentItem(groupiIndex);
        CommodityClassificationFragment3 page = (CommodityClassificationFragment3) holderList.get(groupiIndex).fragment;
        page.mPosition = childIndex;
        page.getListViewAdapter().mPosition = childIndex;
        page.getListViewAdapter().notifyDataSetChanged();
        page.getThreeMenuDatas(page.getTwoMenus().get(childIndex).getId());
        page.getGridViewAdapter().notifyDataSetChanged();
    }

    /**
     * Each cell jumps the pager to its position and then closes the grid with the same animation
     * as the arrow.
     */
    private CommonAdapter<String> getTitleList(List<String> data) {
        return new CommonAdapter<String>(this.getContext(), data, R.layout.item_fragment_category) {
            @Override
            public void convert(ViewHolder helper, String item, final int position) {
                helper.setText(R.id.item_category_textview, item);
                helper.getView(R.id.item_category_textview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured position matches the page index, because titles and pages
                        // are built from oneMenus in the same order.
                        viewPager.setCurrentItem(position);
                        showAnim(category_arrow, category_gridview, category_type_textview, -90f, 0, 0, -1, false);
                    }
                });
            }
        };
    }

    private View.OnKeyListener backListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean result = false;
            // Back is consumed only while the grid is shown; otherwise false lets the activity
            // handle it.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (category_gridview.isShown()) {
                    showAnim(category_arrow, category_gridview, category_type_textview, -90f, 0, 0, -1, false);
                    result = true;
                }
            }
            return result;
        }
    };

    private void showAnim(ImageView image, final GridView gridView, final TextView textView, float fromDegrees, float toDegrees, float fromYValue, float toYValue, final boolean isShow) {
        // Rotates about the arrow's centre for 100 ms, and fillAfter keeps the final angle after
        // it ends.
        Animation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(100);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);

        // Y values are fractions of the grid's own height, so -1 means one full height above its
        // place and 0 its resting position.
        Animation translateAnimation = new TranslateAnimation(RotateAnimation.RELATIVE_TO_SELF, 0, RotateAnimation.RELATIVE_TO_SELF, 0.0f, RotateAnimation.RELATIVE_TO_SELF, fromYValue, RotateAnimation.RELATIVE_TO_SELF, toYValue);
        translateAnimation.setDuration(500);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes only when the 500 ms slide ends.
                if (isShow) {
                    gridView.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                } else {
                    gridView.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        image.startAnimation(rotateAnimation);
        gridView.startAnimation(translateAnimation);
    }

    /**
     * Pages come from the static holderList, so the adapter always shows the list from the latest
     * getList.
     */
    private static class FragmentAndPagerAdapter extends FragmentStatePagerAdapter {
        private List<String> title;

        public FragmentAndPagerAdapter(FragmentManager fm, List<String> title) {
            super(fm);
            this.title = title;
        }

        @Override
        public Fragment getItem(int position) {
            return holderList.get(position).fragment;
        }

        @Override
        public int getCount() {
            // holderList must be set before this adapter is attached; screenDatas builds it first.
            return holderList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title list must line up with holderList; both come from oneMenus in the same
            // order.
            return title.get(position);
        }


    }
}
