package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.data.integral.IntegralOrderBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.integral.IntegralRecordBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntegralInfoActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Before
    public void logIn() {
        MallServerRule.login("1");
    }

    /** The details of a good for a user with this balance (the seeded user has 300), once loaded. */
    private static IntegralInfoActivity open(String goodId, String balance) throws Exception {
        IntegralInfoActivity info = Robolectric.buildActivity(IntegralInfoActivity.class,
                new Intent().putExtra("goodId", goodId).putExtra("integral", balance)).setup().get();
        TextView submit = info.findViewById(R.id.integral_info_submit_textview);
        MallServerRule.await(() -> submit.getVisibility() == android.view.View.VISIBLE);
        return info;
    }

    private static String submit(IntegralInfoActivity info, String name, String phone, String address) {
        ((EditText) info.findViewById(R.id.integral_name_edittext)).setText(name);
        ((EditText) info.findViewById(R.id.integral_phone_edittext)).setText(phone);
        ((EditText) info.findViewById(R.id.integral_address_edittext)).setText(address);
        info.findViewById(R.id.integral_info_submit_textview).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aGoodCostingMoreThanTheBalanceCannotBeRedeemed() throws Exception {
        TextView submit = open("2", "300").findViewById(R.id.integral_info_submit_textview);
        assertEquals("积分不足", submit.getText().toString());
        assertFalse(submit.isEnabled());
    }

    @Test
    public void theScreenRefusesAnEmptyNameABadPhoneAndAnEmptyAddress() throws Exception {
        IntegralInfoActivity info = open("1", "300");
        assertEquals("请输入姓名", submit(info, " ", "13800000001", "农安县"));
        assertEquals("请输入正确手机号", submit(info, "张三", "1380000", "农安县"));
        assertEquals("请输入正确的地址", submit(info, "张三", "13800000001", ""));
        assertFalse(info.isFinishing());
    }

    @Test
    public void aRedemptionLowersTheBalanceAndShowsInTheOrdersAndTheLog() throws Exception {
        IntegralInfoActivity info = open("1", "300");
        submit(info, "张三", "13800000001", "吉林省长春市农安县");
        MallServerRule.await(info::isFinishing);
        assertEquals(700, shadowOf(info).getResultCode());
        assertEquals("200", shadowOf(info).getResultIntent().getStringExtra("integral"));

        // 100 points are left, so the stand-in refuses a second cup
        IntegralInfoActivity second = open("1", "300");
        submit(second, "张三", "13800000001", "吉林省长春市农安县");
        MallServerRule.await(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));

        IntegralOrderActivity orders = Robolectric.buildActivity(IntegralOrderActivity.class).setup().get();
        ListView orderList = orders.findViewById(R.id.integral_record_listview);
        MallServerRule.await(() -> orderList.getAdapter().getCount() == 1);
        assertEquals("保温杯", ((IntegralOrderBean.DataBean.RecordsBean) orderList.getAdapter().getItem(0)).getGoodname());

        IntegralRecordActivity log = Robolectric.buildActivity(IntegralRecordActivity.class).setup().get();
        ListView logList = log.findViewById(R.id.integral_record_listview);
        MallServerRule.await(() -> logList.getAdapter().getCount() == 2);
        IntegralRecordBean.DataBean.RecordsBean newest = (IntegralRecordBean.DataBean.RecordsBean) logList.getAdapter().getItem(0);
        assertEquals("兑换保温杯", newest.getIntegralname());
        assertEquals("-200", newest.getIntegralnum());
    }
}
