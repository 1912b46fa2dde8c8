package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyMemberDetailActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void aMembersDetailLeadsToHisGrainSales() throws Exception {
        MallServerRule.login("1");
        final MyMemberDetailActivity detail = Robolectric.buildActivity(MyMemberDetailActivity.class,
                new Intent().putExtra("farmerid", "41")).setup().get();
        final ListView rows = (ListView) detail.findViewById(R.id.listview);
        MallServerRule.await(() -> rows.getAdapter().getCount() == 8);
        assertEquals("王五", ((TextView) detail.findViewById(R.id.name_textview)).getText().toString());
        assertEquals("吉林省长春市农安县合隆镇陈家店村一屯", ((TextView) detail.findViewById(R.id.location_textview)).getText().toString());

        rows.performItemClick(rows.getAdapter().getView(4, null, rows), 4, 4);
        Intent sales = shadowOf(detail).getNextStartedActivity();
        assertEquals(MySellFoodListActivity.class.getName(), sales.getComponent().getClassName());
        assertEquals("41", sales.getStringExtra("userid"));
        assertEquals("王五的卖粮订单", sales.getStringExtra("title"));
    }
}
