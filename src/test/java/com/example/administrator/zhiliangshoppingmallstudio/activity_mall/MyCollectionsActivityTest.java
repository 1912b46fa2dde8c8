/*
 * Checks the collections screen. Goods 1 and 5 are collected by calling HttpHelper directly, the
 * way the cart's move-to-collections action sends them. The list then shows both goods, a row
 * opens that goods' details, and the delete button removes that goods alone. The goods id carried
 * to the details screen is compared with the row left after the delete, which ties the removed row
 * to the one opened.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.CommodityDetailsActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionsActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void collectedGoodsAreListedOpenTheirDetailsAndCanBeRemoved() throws Exception {
        MallServerRule.login("1");
        final StringBuilder collected = new StringBuilder();
        // The listener records each answer's flag, and a non-empty builder means the collect
        // request has returned.
        HttpHelper.getInstance(new HttpHelper.TaskListener() {
            @Override
            public void taskFinish(String flag, String json) {
                collected.append(flag);
            }

            @Override
            public void taskError(String flag, String message) {
            }
        });
        // the cart's "移入收藏" sends the checked goods ids this way
        HttpHelper.collectionShop("1,5", "1");
        // The collections screen is opened only after the collect request is answered, so its
        // first load already sees both goods.
        MallServerRule.await(() -> collected.length() > 0);

        MyCollectionsActivity collections = Robolectric.buildActivity(MyCollectionsActivity.class).setup().get();
        final ListView list = collections.findViewById(R.id.collections_listview);
        MallServerRule.await(() -> list.getAdapter().getCount() == 2);
        // Row views exist only after populateItems(), so getChildAt would return null without it.
        shadowOf(list).populateItems();
        // The second row shows ¥168.00, the price the server gives goods 5.
        assertEquals("¥168.00", ((TextView) list.getChildAt(1).findViewById(R.id.collection_price_textview)).getText().toString());

        shadowOf(list).performItemClick(0);
        Intent details = shadowOf(collections).getNextStartedActivity();
        assertEquals(CommodityDetailsActivityNew.class.getName(), details.getComponent().getClassName());
        String opened = details.getStringExtra("goodsID");

        // The delete button of row 0 is the one clicked, which is the same row opened above.
        list.getChildAt(0).findViewById(R.id.collection_delete_textview).performClick();
        MallServerRule.await(() -> list.getAdapter().getCount() == 1);
        // One goods is left, and it must differ from the one whose details were opened.
        assertNotEquals(opened, ((JSONObject) list.getAdapter().getItem(0)).optString("goodsid"));
    }
}
