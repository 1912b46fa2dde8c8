/*
 * Covers the points shop. It checks a failed load, and a redemption that goes from the goods grid
 * through IntegralInfoActivity and back. The result of that redemption is then checked in the
 * orders list and in the points log. Redeeming good 1 takes the 300 balance to 100. A second cup
 * is then refused by the server even though the screen is given 300, while the gloves at 100
 * points go through.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.data.integral.IntegralOrderBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.integral.IntegralRecordBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntegralListActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void aFailedLoadClosesTheLoadingDialog() throws Exception {
        // Stopping the server before the screen opens makes its first load fail.
        mall.server.stop();
        Robolectric.buildActivity(IntegralListActivity.class, new Intent().putExtra("integral", "300")).setup();
        MallServerRule.await(() -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the loading dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRedemptionLowersTheBalanceAndShowsInTheOrdersAndTheLog() throws Exception {
        MallServerRule.login("1");
        IntegralListActivity list = Robolectric.buildActivity(IntegralListActivity.class,
                new Intent().putExtra("integral", "300")).setup().get();
        GridView goods = list.findViewById(R.id.integral_list_gridview);
        // The grid holds three seeded goods, and position 0 is good 1.
        MallServerRule.await(() -> goods.getAdapter().getCount() == 3);
        goods.performItemClick(null, 0, 0);
        // The info screen is started for a result, which is handed back by hand below.
        ShadowActivity.IntentForResult toInfo = shadowOf(list).getNextStartedActivityForResult();
        assertEquals("1", toInfo.intent.getStringExtra("goodId"));

        IntegralInfoActivity info = Robolectric.buildActivity(IntegralInfoActivity.class, toInfo.intent).setup().get();
        MallServerRule.await(() -> info.findViewById(R.id.integral_info_submit_textview).isEnabled());
        IntegralInfoActivityTest.submit(info, "张三", "13800000001", "吉林省长春市农安县");
        MallServerRule.await(info::isFinishing);
        // Robolectric does not deliver results between activities here, so the info screen's
        // result code and intent are passed to the list.
        shadowOf(list).receiveResult(toInfo.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertEquals("积分100", ((TextView) list.findViewById(R.id.integral_num_textview)).getText().toString());
        // The list passes the new balance on in its own result, for the screen that opened it.
        assertEquals("100", shadowOf(list).getResultIntent().getStringExtra("integral"));

        // 100 points are left, so the stand-in refuses a second cup even with a stale balance;
        // the gloves at 100 points are a second redemption
        IntegralInfoActivity second = IntegralInfoActivityTest.open("1", "300");
        IntegralInfoActivityTest.submit(second, "张三", "13800000001", "吉林省长春市农安县");
        MallServerRule.await(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        // Good 3, the gloves, costs exactly the 100 points left.
        IntegralInfoActivity gloves = IntegralInfoActivityTest.open("3", "100");
        IntegralInfoActivityTest.submit(gloves, "张三", "13800000001", "吉林省长春市农安县");
        MallServerRule.await(gloves::isFinishing);

        IntegralOrderActivity orders = Robolectric.buildActivity(IntegralOrderActivity.class).setup().get();
        ListView orderList = orders.findViewById(R.id.integral_record_listview);
        // The two successful redemptions, with the gloves first as the newest.
        MallServerRule.await(() -> orderList.getAdapter().getCount() == 2);
        assertEquals("劳保手套", ((IntegralOrderBean.DataBean.RecordsBean) orderList.getAdapter().getItem(0)).getGoodname());

        IntegralRecordActivity log = Robolectric.buildActivity(IntegralRecordActivity.class).setup().get();
        ListView logList = log.findViewById(R.id.integral_record_listview);
        MallServerRule.await(() -> logList.getAdapter().getCount() == 3);
        // The newest log entry is the gloves redemption at −100.
        IntegralRecordBean.DataBean.RecordsBean newest = (IntegralRecordBean.DataBean.RecordsBean) logList.getAdapter().getItem(0);
        assertEquals("兑换劳保手套", newest.getIntegralname());
        assertEquals("-100", newest.getIntegralnum());
    }
}
