/*
 * Checks the goods search screen against the server's catalogue. With no filter all 9 goods are
 * listed. A name narrows the list to 4, a price range of 30 to 60 narrows it to 3, and the
 * high-to-low sort reverses their order. A search word passed in the intent runs at once. Each
 * filter step waits for its answer before the next request is sent. names reads goods names from
 * the adapter in list order, so the assertions check both membership and sort order.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.CommodityDetailsActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.data.commoditylists.Records;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MallGoodSearchActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * Adapter items are cast to Records, the type the list's adapter holds.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((Records) list.getAdapter().getItem(i)).getGoodname());
        }
        return names;
    }

    /** A name and a price range list only the matching goods, sorted from high to low as asked. */
    @Test
    public void searchesByNameAndPriceRangeSorted() throws Exception {
        MallGoodSearchActivity activity = Robolectric.buildActivity(MallGoodSearchActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.good_listview);
        // The screen searches on open with no filter, and the seeded catalogue has 9 goods.
        MallServerRule.await(() -> list.getAdapter().getCount() == 9);

        // One request at a time: answers of requests sent together may come back in any order.
        ((EditText) activity.findViewById(R.id.search_edittext)).setText("玉米");
        // Clicking the price sort is what sends the name search here; typing alone sends nothing,
        // so the count moves from 9 to 4.
        activity.findViewById(R.id.type_price_textview).performClick();
        MallServerRule.await(() -> list.getAdapter().getCount() == 4);
        ((EditText) activity.findViewById(R.id.price_start_edit)).setText("30");
        ((EditText) activity.findViewById(R.id.price_end_edit)).setText("60");
        // The range is applied only on confirm, and one of the 4 corn goods falls outside 30 to
        // 60.
        activity.findViewById(R.id.confirm_textview).performClick();
        MallServerRule.await(() -> list.getAdapter().getCount() == 3);
        assertEquals("[京科糯2000糯玉米种子, 烟嘧莠去津玉米除草剂, 郑单958杂交玉米种子]", names(list).toString());

        activity.findViewById(R.id.high_low).performClick();
        // Sorting keeps the count at 3, so the wait watches the first name instead of the count.
        MallServerRule.await(() -> "郑单958杂交玉米种子".equals(names(list).get(0)));
        assertEquals("[郑单958杂交玉米种子, 烟嘧莠去津玉米除草剂, 京科糯2000糯玉米种子]", names(list).toString());
    }

    /** The word handed in by the web page searches at once; a row opens the goods details. */
    @Test
    public void searchesTheGivenWordAndOpensDetails() throws Exception {
        // tvalue carries the search word, and regionalid is passed empty.
        Intent intent = new Intent().putExtra("tvalue", "复合肥").putExtra("regionalid", "");
        MallGoodSearchActivity activity = Robolectric.buildActivity(MallGoodSearchActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.good_listview);
        MallServerRule.await(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityDetailsActivityNew.class.getName(), next.getComponent().getClassName());
        // The only match for the word is goods 5, so its id travels in goodsID.
        assertEquals("5", next.getStringExtra("goodsID"));
    }
}
