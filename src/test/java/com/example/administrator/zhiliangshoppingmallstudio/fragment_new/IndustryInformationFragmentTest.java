/*
 * Robolectric tests for the industry-information screen and the news pages it holds, each page
 * built with a category id and title. host() commits a fragment into a bare FragmentActivity, and
 * recreated() also rebuilds the activity, so the test gets the fragment that is restored
 * afterwards. Tests wait on list adapter counts, which on policy lists include a carousel header
 * row, and on the loading dialog closing, then click rows and read the started intent. Some tests
 * stop the server to force a failure and bring it back with mall.before().
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ListView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.NewsDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Industry news by category, and the policy list that leads to the news detail screen. */
@RunWith(RobolectricTestRunner.class)
public class IndustryInformationFragmentTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /** Adds the fragment to a bare activity, as a pager adds its page. */
    public static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void fiveCategoriesGiveFivePagesTheLastTwoNewsListsLoadedWhenShown() throws Exception {
        IndustryInformationFragment fragment = new IndustryInformationFragment();
        fragment.setUserVisibleHint(false);// 不是当前标签页
        // Hidden while it is added, then shown, as when the user switches to this tab.
        host(fragment).setUserVisibleHint(true);

        // viewPager is read statically from the class; the wait covers both it and its adapter
        // being set.
        MallServerRule.await(() -> IndustryInformationFragment.viewPager != null
                && IndustryInformationFragment.viewPager.getAdapter() != null);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) IndustryInformationFragment.viewPager.getAdapter();
        // One page per category, five in all, and the last two share the NewsFragment type.
        assertEquals(5, pages.getCount());
        assertEquals(InstantNewsFragment2.class, pages.getItem(0).getClass());
        assertEquals(FoodColumnFragment.class, pages.getItem(1).getClass());
        assertEquals(RelatedIndustryFragment.class, pages.getItem(2).getClass());
        assertEquals(NewsFragment.class, pages.getItem(3).getClass());
        assertEquals(NewsFragment.class, pages.getItem(4).getClass());

        // 切到第四页时加载该栏目的资讯
        IndustryInformationFragment.viewPager.setCurrentItem(3);
        final ListView list = (ListView) pages.getItem(3).getView().findViewById(R.id.polict_listview);
        MallServerRule.await(() -> list.getAdapter().getCount() == 3);// 轮播头和两条资讯
    }

    @Test
    public void aFirstLoadThatFailsIsRetriedFromPageOne() throws Exception {
        // The page gets its category id and title through its constructor.
        InstantNewsFragment2 fragment = host(new InstantNewsFragment2("N1", "即时快报"));
        mall.server.stop();// 网络断开时打开即时快报
        fragment.setUserVisibleHint(true);
        // Even a failed load closes its loading dialog, so this wait ensures the failure was
        // handled before the server comes back.
        MallServerRule.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Calling the rule's before() again makes the server answer again, which the later wait
        // for rows relies on.
        mall.before();

        fragment.setUserVisibleHint(true);// 再次切到这一页
        final ListView list = (ListView) fragment.getView().findViewById(R.id.news_listview);
        MallServerRule.await(() -> list.getAdapter().getCount() == 3);// 五条资讯：三条轮播，两行列表，加上轮播头
    }

    @Test
    public void pagingPastTheLastArticleSaysNoMoreData() throws Exception {
        NewsFragment fragment = host(new NewsFragment("N4", "政策追踪"));
        final ListView list = (ListView) fragment.getView().findViewById(R.id.polict_listview);
        // Three rows: the carousel header plus two articles.
        MallServerRule.await(() -> list.getAdapter().getCount() == 3);

        fragment.loadMoreData();// 滑到列表底部
        MallServerRule.await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // The empty next page adds nothing, so the count stays at 3.
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void thePolicyCarouselHeadsTheListAndTheRowsBelowOpenTheirOwnArticle() throws Exception {
        NewsFragment fragment = host(new NewsFragment("N4", "政策追踪"));
        final ListView list = (ListView) fragment.getView().findViewById(R.id.polict_listview);
        MallServerRule.await(() -> list.getAdapter().getCount() == 3);
        final View top = list.getAdapter().getView(0, null, list);
        // Row 0 is the carousel header view, not an article.
        assertEquals(R.id.policy_top_relativelayout, top.getId());
        // The header only becomes visible later, hence the second wait.
        MallServerRule.await(() -> top.getVisibility() == View.VISIBLE);

        list.performItemClick(null, 1, 1);// 轮播下的第一条
        // Positions count the header, so position 1 is the first article below it, id 11.
        assertEquals("11", shadowOf(fragment.getActivity()).getNextStartedActivity().getStringExtra("newsId"));
    }

    /** Adds the page, lets its first load end, and returns the copy the system makes when it recreates the screen. */
    private static Fragment recreated(Fragment page) throws Exception {
        // The controller is kept, not just the activity, because recreate() is called on it.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        MallServerRule.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        screen.recreate();
        // The restored page is looked up by its container id, since the instance passed in
        // belonged to the destroyed activity.
        return screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void pagesTheSystemRecreatesStillLoadTheirOwnCategory() throws Exception {
        // The food and related-industry lists expect two rows each, while the policy list expects
        // three, header included.
        final ListView food = (ListView) recreated(new FoodColumnFragment("N2", "食材月报")).getView().findViewById(R.id.food_listview);
        MallServerRule.await(() -> food.getAdapter().getCount() == 2);
        final ListView related = (ListView) recreated(new RelatedIndustryFragment("N3", "相关产业")).getView().findViewById(R.id.food_listview);
        MallServerRule.await(() -> related.getAdapter().getCount() == 2);
        final ListView policy = (ListView) recreated(new NewsFragment("N4", "政策追踪")).getView().findViewById(R.id.polict_listview);
        MallServerRule.await(() -> policy.getAdapter().getCount() == 3);
    }

    @Test
    public void tappingAnArticleOpensItsDetail() throws Exception {
        // For the same category this list expects two rows, where NewsFragment's list expects
        // three.
        PolicyPursuitFragment fragment = host(new PolicyPursuitFragment("N4", "政策追踪"));
        final ListView list = (ListView) fragment.getView().findViewById(R.id.polict_listview);
        MallServerRule.await(() -> list.getAdapter().getCount() == 2);

        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        // The detail screen receives the article id as the newsId extra.
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10", next.getStringExtra("newsId"));// 新的在前：第二条是id为10的资讯
    }
}
