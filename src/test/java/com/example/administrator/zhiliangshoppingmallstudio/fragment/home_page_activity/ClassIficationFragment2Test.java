/*
 * Tests the category screen hosted by ClassIficationFragment2. Once the categories load, the pager
 * has one page per first-level category, and each page's CommodityClassificationFragment3 lists
 * that category's second-level ids. selectMarket moves the pager and marks a second-level entry,
 * so the grid shows that entry's third-level items. The second test adds a childless first-level
 * category to the server state through StateProbe and checks that opening the screen by its
 * groupName lands on its page.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment.home_page_activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.Classification_Activity;
import com.example.administrator.zhiliangshoppingmallstudio.data.classification.Data;
import com.example.administrator.zhiliangshoppingmallstudio.fragment.class_ification_fragment.CommodityClassificationFragment3;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import mallserver.StateProbe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClassIficationFragment2Test {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * Collects the ids in list order, so a whole menu can be compared with one string such as [21,
     * 22].
     */
    private static String ids(List<Data> menus) {
        List<String> ids = new ArrayList<>();
        for (Data data : menus) {
            ids.add(data.getId());
        }
        return ids.toString();
    }

    /** Categories load; each page lists its first level's children, and choosing a market shows that child's third level. */
    @Test
    public void secondLevelShowsTheChosenFirstLevelsChildren() throws Exception {
        Classification_Activity activity = Robolectric.buildActivity(Classification_Activity.class).setup().get();
        final View classes = activity.findViewById(R.id.class_layout);
        // The class layout is checked for visibility as the sign that the categories have loaded.
        MallServerRule.await(() -> classes.getVisibility() == View.VISIBLE);
        ClassIficationFragment2 host = (ClassIficationFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.class_viewpager);
        // Four first-level categories give four pages.
        assertEquals(4, pager.getAdapter().getCount());

        // The page fragment is taken from the adapter's getItem; page 1 belongs to the second
        // first-level category, whose children are 21 and 22.
        CommodityClassificationFragment3 fertilizer = (CommodityClassificationFragment3) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
        assertEquals("[21, 22]", ids(fertilizer.getTwoMenus()));

        // selectMarket(0, 1) picks page 0 and the second-level entry at index 1. The pager stays
        // on page 0, the list adapter marks position 1, and the grid shows that entry's single
        // child.
        host.selectMarket(0, 1);
        assertEquals(0, pager.getCurrentItem());
        CommodityClassificationFragment3 seeds = (CommodityClassificationFragment3) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        assertEquals("[11, 12]", ids(seeds.getTwoMenus()));
        assertEquals(1, seeds.getListViewAdapter().mPosition);
        assertEquals(1, seeds.getGridViewAdapter().getCount());
        assertEquals("冬小麦", seeds.getGridViewAdapter().getItem(0).getClassname());
    }

    /** A first level with no second level yet opens on its own, empty page. */
    @Test
    public void aFirstLevelWithoutChildrenOpensItsEmptyPage() throws Exception {
        // The new category has level 1 and parentid 0 but no children. It is added before the
        // activity opens, so the first load already includes it.
        StateProbe.state(mall.server).getAsJsonArray("categories").add(JsonParser.parseString(
                "{id: '5', level: '1', parentid: '0', classname: '农机', fname: '农机', fvalue: 'machines', sname: '', img: ''}"));
        Classification_Activity activity = Robolectric.buildActivity(Classification_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Classification_Activity.class).putExtra("groupName", "农机")).setup().get();
        final View classes = activity.findViewById(R.id.class_layout);
        MallServerRule.await(() -> classes.getVisibility() == View.VISIBLE);
        // The added category is the fifth first-level one, so its page is at index 4 even though
        // it has nothing to list.
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.class_viewpager)).getCurrentItem());
    }
}
