/*
 * Exercises the grain-selling screen. openNearChangchun logs in user 1 and opens
 * SellFood_Home_Activity with the location, price, grain and quality extras a caller passes. It
 * then waits until one depot is listed and the phone field is filled. The first test sells 2000
 * jin, follows the success screen back home, and opens MySellFoodListActivity to cancel the new
 * order there. The second test checks that committing without a weight is refused at once.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_new_sellfood.Records;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SellFood_Home_ActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * Both the depot row and the phone number arrive asynchronously, so the helper waits for both
     * before it returns and callers can commit straight away.
     */
    private SellFood_Home_Activity openNearChangchun() throws Exception {
        MallServerRule.login("1");
        final SellFood_Home_Activity sell = Robolectric.buildActivity(SellFood_Home_Activity.class, new Intent()
                .putExtra("lat", "43.90").putExtra("lon", "125.32").putExtra("price", "1.12").putExtra("depotid", "D1")
                .putExtra("sort", "玉米").putExtra("sf", "0.5").putExtra("mb", "14.0").putExtra("up_or_down", "up")
                .putExtra("address", "长春市")).setup().get();
        final LinearLayout depots = (LinearLayout) sell.findViewById(R.id.depot_layout);
        MallServerRule.await(() -> depots.getChildCount() == 1
                && "13800000001".equals(((EditText) sell.findViewById(R.id.tel_edittext)).getText().toString()));
        return sell;
    }

    @Test
    public void sellingGrainStoresAnOrderThatCanBeCancelledFromMySales() throws Exception {
        final SellFood_Home_Activity sell = openNearChangchun();
        ((EditText) sell.findViewById(R.id.estimate_edittext)).setText("2000");
        sell.findViewById(R.id.commit_textview).performClick();
        MallServerRule.await(sell::isFinishing);
        // Committing finishes the selling screen and starts the success screen, with sellType set
        // to 1.
        Intent result = shadowOf(sell).getNextStartedActivity();
        assertEquals(SellFood_Success_Activity.class.getName(), result.getComponent().getClassName());
        assertEquals("1", result.getStringExtra("sellType"));
        final SellFood_Success_Activity success = Robolectric.buildActivity(SellFood_Success_Activity.class, result).setup().get();
        // The order text is filled after the screen opens, so the test waits until the text names
        // the depot.
        MallServerRule.await(() -> ((TextView) success.findViewById(R.id.order_textview)).getText().toString().contains("长春北粮库"));
        success.findViewById(R.id.done_textview).performClick();
        Intent home = shadowOf(success).getNextStartedActivity();
        // Done goes back to HomeActivity, carrying a flag extra that names the success screen.
        assertEquals("com.example.administrator.zhiliangshoppingmallstudio.activity_new.HomeActivity", home.getComponent().getClassName());
        assertEquals("SellFood_Success_Activity", home.getStringExtra("flag"));

        // A fresh MySellFoodListActivity loads the user's sales from the server, so the one order
        // just stored is the only row expected.
        final MySellFoodListActivity mine = Robolectric.buildActivity(MySellFoodListActivity.class).setup().get();
        final ListView list = (ListView) mine.findViewById(R.id.listview);
        MallServerRule.await(() -> list.getAdapter().getCount() == 1);
        // getView with a null convertView builds a new row from the adapter's current data, which
        // lets the test read the row without laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("待收购", ((TextView) row.findViewById(R.id.status_textview)).getText().toString());
        assertEquals("预售重量: 2000斤", ((TextView) row.findViewById(R.id.weight_textview)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.cancel_textview).getVisibility());

        // Cancelling asks for confirmation first. The positive button sends the cancel, and the
        // test waits until the adapter's record has status -1.
        row.findViewById(R.id.cancel_textview).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MallServerRule.await(() -> "-1".equals(((Records) list.getAdapter().getItem(0)).getOrderstatus()));
        // The row is rebuilt here because the view made before the cancel still shows the old
        // status and button.
        row = list.getAdapter().getView(0, null, list);
        assertEquals("已取消", ((TextView) row.findViewById(R.id.status_textview)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.cancel_textview).getVisibility());
    }

    @Test
    public void aSaleWithoutWeightIsRefused() throws Exception {
        SellFood_Home_Activity sell = openNearChangchun();
        // No weight was typed, so the refusal toast must already be there right after the click,
        // with no wait.
        sell.findViewById(R.id.commit_textview).performClick();
        assertEquals("请输入预售重量", ShadowToast.getTextOfLatestToast());
    }
}
