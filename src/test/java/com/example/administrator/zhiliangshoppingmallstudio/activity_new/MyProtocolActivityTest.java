/*
 * Logs in user 1, waits for the agreement list, checks it holds two entries, and checks that
 * tapping the second one shows a dialog.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My agreements: the signed agreements of the user, each opening its text. */
@RunWith(RobolectricTestRunner.class)
public class MyProtocolActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void listsMyAgreementsAndShowsOnesText() throws Exception {
        MallServerRule.login("1");
        MyProtocolActivity activity = Robolectric.buildActivity(MyProtocolActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.protocol_listview);
        // The list fills after the server answers, so its count is polled.
        MallServerRule.await(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        // A null view is passed, so the item listener gets only the position 1 and still opens the
        // dialog.
        list.performItemClick(null, 1, 1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
