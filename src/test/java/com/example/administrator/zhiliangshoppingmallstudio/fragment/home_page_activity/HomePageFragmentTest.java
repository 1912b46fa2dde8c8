/*
 * Opens MainActivity and waits until the mall home is filled: the flash-sale text, a seven-item
 * market grid, two recommended shops and the seed section's grid. It then checks that tapping the
 * flash sale starts PanicBuyingActivity. Tapping a market item must switch the main pager to the
 * category tab, with that item's page and second-level entry selected.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment.home_page_activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.MainActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity.PanicBuyingActivity;
import com.example.administrator.zhiliangshoppingmallstudio.fragment.class_ification_fragment.CommodityClassificationFragment3;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /** The mall home fills from the stand-in; the flash sale opens panic buying and a market opens its category. */
    @Test
    public void fillsTheMallHomeAndOpensAMarket() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView sale = (TextView) activity.findViewById(R.id.limit_time_textview);
        final GridView market = (GridView) activity.findViewById(R.id.select_market_grid);
        final LinearLayout shops = (LinearLayout) activity.findViewById(R.id.shop_recommend_layout);
        // The parts of the home page load separately, so the wait checks each one. The seed grid
        // is first checked for existence and then for an adapter, since either may still be
        // missing.
        MallServerRule.await(() -> sale.length() > 0 && market.getAdapter().getCount() == 7 && shops.getChildCount() == 2
                && activity.findViewById(R.id.home_seeds_layout).findViewById(R.id.item_select_grid) != null
                && ((GridView) activity.findViewById(R.id.home_seeds_layout).findViewById(R.id.item_select_grid)).getAdapter() != null);
        // The sale line joins the goods name with the panic price written to two decimals.
        assertEquals("烟嘧莠去津玉米除草剂  抢购价 ¥45.00", sale.getText().toString());
        GridView seeds = (GridView) activity.findViewById(R.id.home_seeds_layout).findViewById(R.id.item_select_grid);
        // The seed section shows four goods.
        assertEquals(4, seeds.getAdapter().getCount());

        activity.findViewById(R.id.limit_time_layout).performClick();
        // getNextStartedActivity removes the intent it returns, so later checks see only starts
        // that happen after this one.
        assertEquals(PanicBuyingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // 小麦种子: the second child of the first group
        shadowOf(market).performItemClick(1);
        // A market item sends the static main pager to page 1, where the category tab is.
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
        MallServerRule.await(() -> activity.findViewById(R.id.class_layout).getVisibility() == View.VISIBLE);
        ViewPager classes = (ViewPager) activity.findViewById(R.id.class_viewpager);
        // The item belongs to the first group, so the category pager stays on page 0. Its list
        // marks position 1, and the first third-level item of that entry is checked.
        assertEquals(0, classes.getCurrentItem());
        CommodityClassificationFragment3 page = (CommodityClassificationFragment3) ((android.support.v4.app.FragmentStatePagerAdapter) classes.getAdapter()).getItem(0);
        assertEquals(1, page.getListViewAdapter().mPosition);
        assertEquals("冬小麦", page.getGridViewAdapter().getItem(0).getClassname());
    }
}
