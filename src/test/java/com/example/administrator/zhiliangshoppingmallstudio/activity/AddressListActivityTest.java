package com.example.administrator.zhiliangshoppingmallstudio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    private static AddressListActivity open(String classType) throws Exception {
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class,
                new Intent().putExtra("CLASS_TYPE", classType)).setup().get();
        final ListView rows = list.findViewById(R.id.address_list_view);
        MallServerRule.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return list;
    }

    private static void clickRow(AddressListActivity list, int position) {
        ListView rows = list.findViewById(R.id.address_list_view);
        shadowOf(rows).populateItems();
        rows.getChildAt(position).findViewById(R.id.address_list_layout).performClick();
    }

    @Test
    public void anAddressWithoutACountyIsRefusedWhenPickedForAnOrder() throws Exception {
        MallServerRule.login("1");
        final AddressListActivity list = open("EditOrderActivityNewActivity");
        clickRow(list, 1);
        assertEquals("请重新添加地址", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());

        clickRow(list, 0);
        MallServerRule.await(list::isFinishing);
        assertEquals(34, shadowOf(list).getResultCode());
        assertEquals("1", shadowOf(list).getResultIntent().getStringExtra("ADDRESS_ID"));
    }
}
