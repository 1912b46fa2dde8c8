/*
 * Lists the members of commissioner C1 with no login, and checks that a failed first load is
 * toasted and that a later loadMoreData, once the server is running again on the same port, still
 * brings the first page of two members.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;

import mallserver.MallServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyMemberListActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void aCommissionerSeesHisOwnMembers() throws Exception {
        final MyMemberListActivity members = Robolectric.buildActivity(MyMemberListActivity.class,
                new Intent().putExtra("id", "C1")).setup().get();
        final ListView list = (ListView) members.findViewById(R.id.listview);
        MallServerRule.await(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("赵六", ((TextView) first.findViewById(R.id.name_textview)).getText().toString());
        assertEquals("13800000042", ((TextView) first.findViewById(R.id.tel_textview)).getText().toString());
    }

    @Test
    public void aFailedLoadIsReportedAndTheNextLoadAsksForTheSamePage() throws Exception {
        // Everything up to the last colon is removed from the URL, so a URL ending in :5555 yields
        // port 5555.
        int port = Integer.parseInt(mall.server.url().replaceAll(".*:", ""));
        // The server is stopped before the screen opens, so its first load fails.
        mall.server.stop();
        final MyMemberListActivity members = Robolectric.buildActivity(MyMemberListActivity.class,
                new Intent().putExtra("id", "C1")).setup().get();
        MallServerRule.await(() -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // Restarting on the same port keeps the address the screen already requests.
        mall.server = MallServer.start(port);
        // Getting the same two members on this call shows the failed load did not advance the
        // page.
        members.loadMoreData();
        final ListView list = (ListView) members.findViewById(R.id.listview);
        MallServerRule.await(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
    }
}
