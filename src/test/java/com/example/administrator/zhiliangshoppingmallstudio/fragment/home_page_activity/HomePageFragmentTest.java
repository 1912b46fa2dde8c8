package com.example.administrator.zhiliangshoppingmallstudio.fragment.home_page_activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.PanicBuyingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /** The mall home fills the flash sale, the selected market, the recommended shops and the seeds grid from the stand-in. */
    @Test
    public void fillsTheMallHome() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomePageFragment()).commitNow();
        final TextView sale = (TextView) activity.findViewById(R.id.limit_time_textview);
        final GridView market = (GridView) activity.findViewById(R.id.select_market_grid);
        final LinearLayout shops = (LinearLayout) activity.findViewById(R.id.shop_recommend_layout);
        MallServerRule.await(() -> sale.length() > 0 && market.getAdapter().getCount() == 7 && shops.getChildCount() == 2
                && activity.findViewById(R.id.home_seeds_layout).findViewById(R.id.item_select_grid) != null
                && ((GridView) activity.findViewById(R.id.home_seeds_layout).findViewById(R.id.item_select_grid)).getAdapter() != null);
        assertEquals("郑单958杂交玉米种子  抢购价 ¥49.00", sale.getText().toString());
        GridView seeds = (GridView) activity.findViewById(R.id.home_seeds_layout).findViewById(R.id.item_select_grid);
        assertEquals(4, seeds.getAdapter().getCount());

        activity.findViewById(R.id.limit_time_layout).performClick();
        assertEquals(PanicBuyingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
