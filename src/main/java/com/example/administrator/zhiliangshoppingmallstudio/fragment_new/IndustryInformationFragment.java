/*
 * Builds the news tab pager: the first time the fragment becomes visible it requests category
 * titles through HttpHelper, and on success it creates one child fragment per category, shows the
 * category names in the indicator bar and binds the ViewPager. The request result comes back
 * through taskFinish or taskError, which close the loading dialog. flagBoolean is set true on
 * success and false on failure, and while it is false each showing of the fragment retries. The
 * static viewPager, holderList and viewIsVisible are shared with the nested adapter and with
 * InstantNewsFragment2, which registers itself to be told to load the first page.
 * industryInformationIsVisibleIsVisible picks the page fragment for the current pager position and
 * asks it to scroll to the top.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment_new;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.example.administrator.zhiliangshoppingmallstudio.Interface.ContextToTop;
import com.example.administrator.zhiliangshoppingmallstudio.Interface.IndustryInformationIsVisible;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.titles.Titles;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.IndicatorBar;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：产业资讯 -->逻辑处理
 */
public class IndustryInformationFragment extends Fragment implements IndustryInformationIsVisible,
        HttpHelper.TaskListener {

    /**
     * 顶部指示栏
     */
    private IndicatorBar indicatorBar;
    /**
     * 分页容器
     */
    public static ViewPager viewPager;
    /**
     * 分页适配器
     */
    private FragmentAndPagerAdapter adapter;
    /**
     * 分页数据
     */
    private static List<Holder> holderList;
    /**
     * Created lazily by getTitles and reused on every retry; taskFinish and taskError both dismiss
     * it.
     */
    private LoadingDialog loadingDialog;
    /**
     * While false, every setUserVisibleHint(true) sends a new title request. It is set true after
     * a successful load, or in onActivityCreated when the fragment is already visible, and reset
     * to false on failure.
     */
    private boolean flagBoolean = false;

    /**
     * 视图对象
     */
    private View view;
    /**
     * View是否可见接口回掉
     */
    private static ViewIsVisible viewIsVisible;

    /**
     * 设置TAB页视图显示/隐藏监听
     *
     * @param viewIsVisible 监听对象
     */
    public static void setViewIsVisible(ViewIsVisible viewIsVisible) {
        // Only one listener is kept: each call replaces the previous one. InstantNewsFragment2
        // registers itself here from its initViews.
        IndustryInformationFragment.viewIsVisible = viewIsVisible;
    }

    /**
     * TAB页视图显示/隐藏监听接口
     */
    public interface ViewIsVisible {
        /**
         * This fragment always passes 0, from onActivityCreated and after the titles load; the
         * receiver loads its first page on 0.
         */
        void viewIsVisible(int index);
    }

    /** 即时快报*/
    private InstantNewsFragment2 instantNewsFragment2;
    /** 食材月报*/
    private FoodColumnFragment foodColumnFragment;
    /** 政策追踪*/
    private PolicyPursuitFragment rolicyPursuitFragment;
    /** 相关产业*/
    private RelatedIndustryFragment relatedIndustryFragment;

    /** 以上Fragment的值*/
    private ArrayList<String> fiveFragmentValues = new ArrayList<>();

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so the layout and the pager built on it survive the
        // fragment's view being destroyed and recreated.
        if (null != view) {
            return view;
        } else {
            view = inflater.inflate(R.layout.industry_information_fragment, container, false);
            initViews();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Kept in an application-wide static so industryInformationIsVisibleIsVisible can check it
        // later.
        ZhiLiangShoppingMallApp.industryInformationFragmentIsVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && !flagBoolean) {
            getTitles();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     *
     * 方法说明：获取Titles
     */
    private void getTitles() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(getActivity(),"正在加载中...", R.anim.frame2);
        }
        if (null != loadingDialog ) {
            loadingDialog.show();
        }
        // Registers this fragment as the listener; the reply arrives in taskFinish with
        // "getTitles_success" or in taskError with "getTitles_error".
        HttpHelper.getInstance(this);
        HttpHelper.getTitles();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Once this sets flagBoolean, later setUserVisibleHint(true) calls no longer call
        // getTitles.
        if (getUserVisibleHint() && !flagBoolean) {
            flagBoolean = true;
            if (null != viewIsVisible) {
                viewIsVisible.viewIsVisible(0);
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews() {
        // KITKAT is API 19; the flag goes on the host activity's window, so it affects the whole
        // activity, not just this fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Rebuilds holderList in server order. Index 0 becomes InstantNewsFragment2, 1
     * FoodColumnFragment, 2 RelatedIndustryFragment and every later index a NewsFragment, each
     * given that category's id and name. For example, five categories give pages InstantNews,
     * FoodColumn, RelatedIndustry, News, News.
     */
    private void getList(Titles titles) {
        // Static and replaced as a whole; the adapter reads it in getItem and getCount.
        holderList = new ArrayList<>();
        for (int i = 0; i < titles.getNewscategory().size(); i++) {
            if (i == 0) {
                instantNewsFragment2 = new InstantNewsFragment2(titles.getNewscategory().get(i).getCategoryid(),titles.getNewscategory().get(i).getCategoryname());
                holderList.add(new Holder(instantNewsFragment2));

            } else if (i == 1) {
                foodColumnFragment = new FoodColumnFragment(titles.getNewscategory().get(i).getCategoryid(),titles.getNewscategory().get(i).getCategoryname());
                holderList.add(new Holder(foodColumnFragment));
            } else if (i == 2) {
                relatedIndustryFragment = new RelatedIndustryFragment(titles.getNewscategory().get(i).getCategoryid(),titles.getNewscategory().get(i).getCategoryname());
                holderList.add(new Holder(relatedIndustryFragment));
            } else {
                holderList.add(new Holder(new NewsFragment(titles.getNewscategory().get(i).getCategoryid(),titles.getNewscategory().get(i).getCategoryname())));
            }
        }
    }

    /**
     * 设置回到顶部的回调对象
     *
     * @param contextToTop
     */
    private void setContextToTop(ContextToTop contextToTop) {
        this.contextToTop = contextToTop;
    }

    /**
     * Acts only while the static visibility flag is true. It maps the current pager position to a
     * stored child fragment, stores it as contextToTop and passes the position to toTop. Positions
     * without a case, such as 1, do nothing, and only position 3 checks for null before calling
     * toTop.
     */
    @Override
    public void industryInformationIsVisibleIsVisible() {
        if (ZhiLiangShoppingMallApp.industryInformationFragmentIsVisibleToUser) {
            switch (viewPager.getCurrentItem()) {
                case 0:
                    setContextToTop(instantNewsFragment2);
                    contextToTop.toTop(viewPager.getCurrentItem());
                    break;
                case 2:
                    setContextToTop(foodColumnFragment);
                    contextToTop.toTop(viewPager.getCurrentItem());
                    break;
                case 3:
                    setContextToTop(rolicyPursuitFragment);
                    if (null != contextToTop) {
                        contextToTop.toTop(viewPager.getCurrentItem());
                    }
                    break;
                case 4:
                    setContextToTop(relatedIndustryFragment);
                    contextToTop.toTop(viewPager.getCurrentItem());
                    break;
            }
        }
    }

    // 网络请求成功
    @Override
    public void taskFinish(String flag, String jsonString) {
        // Dismissed before the flag is checked, so any reply closes the dialog.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        if (flag.equals("getTitles_success")) {
            Gson gson = new Gson();
            Titles titles = gson.fromJson(jsonString,Titles.class);
            // When opflag is false, a toast is shown and flagBoolean is reset so the next showing
            // retries.
            if (titles.getOpflag()) {
                getList(titles);
                List<String> datas = getTitles(titles);
                // The indicator bar and the static viewPager are looked up only here, so viewPager
                // stays null until the first successful reply.
                indicatorBar = (IndicatorBar) view.findViewById(R.id.industry_information_indicatorbar);
                indicatorBar.setTitles(datas);
                viewPager = (ViewPager) view.findViewById(R.id.industry_information_viewpager);
                // Uses the child fragment manager, so the page fragments are nested inside this
                // fragment.
                adapter = new FragmentAndPagerAdapter(getChildFragmentManager());
                viewPager.setAdapter(adapter);
                // Keeps up to three pages on each side of the current one alive.
                viewPager.setOffscreenPageLimit(3);
                indicatorBar.setViewPager(viewPager);
                flagBoolean = true;
                view.setVisibility(View.VISIBLE);
                // Tells the registered listener to load index 0. In InstantNewsFragment2 this
                // shows a dialog and requests the first page unless a dialog is already showing.
                if (null != viewIsVisible) {
                    viewIsVisible.viewIsVisible(0);
                }
            } else {
                CustomToast.show(getActivity(), "网络请求异常，请您稍后重试");
                flagBoolean = false;
            }
        }
    }

    /**
     * Returns the category names in the same order getList builds the pages, so tab i labels page
     * i.
     */
    private List<String> getTitles(Titles titles2) {
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < titles2.getNewscategory().size(); i++) {
            datas.add(titles2.getNewscategory().get(i).getCategoryname());
        }
        return datas;
    }

    // 网络请求失败
    @Override
    public void taskError(String flag, String customString) {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        // The dialog is dismissed for every flag, but only "getTitles_error" shows a toast and
        // resets flagBoolean.
        if (flag.equals("getTitles_error")) {
            CustomToast.show(getActivity(), "网络请求失败，请您稍后重试");
            flagBoolean = false;
        }
    }

    /**
     * 类说明 ：容器适配器
     */
    private static class FragmentAndPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Static nested class: it reaches the pages through the static holderList rather than an
         * outer instance.
         */
        public FragmentAndPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return holderList.get(position).fragment;
        }

        @Override
        public int getCount() {
            return holderList.size();
        }

    }

    /**
     * 类说明：分页内容
     */
    private static class Holder {
        /**
         * The single page fragment this holder wraps.
         */
        private Fragment fragment;

        public Holder(Fragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * 当前页回到顶部的回调
     */
    private ContextToTop contextToTop;

}
