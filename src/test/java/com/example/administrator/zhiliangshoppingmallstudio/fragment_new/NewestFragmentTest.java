/*
 * Robolectric tests for the newest-questions tab, plus two static helpers that the hot-questions
 * tab test reuses. showTab() hosts a tab in a bare FragmentActivity, marks it visible and waits
 * until its list has at least one row. rowOf() finds a question's row by id, so tests do not
 * depend on row order. The tests cover the row count, liking a row, and a refresh that fails
 * before more rows are requested.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.data.onlinequestion.Records;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewestFragmentTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /** Shows the fragment as the visible tab and waits until its first page has arrived. */
    static ListView showTab(Fragment tab, int listId) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        final ListView list = (ListView) tab.getView().findViewById(listId);
        // Returns as soon as one row is there; callers assert the exact count themselves.
        MallServerRule.await(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    static int rowOf(ListAdapter adapter, String questionid) {
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each adapter item is cast to Records; an item of any other type throws
            // ClassCastException.
            if (questionid.equals(((Records) adapter.getItem(i)).getQuestionid())) {
                return i;
            }
        }
        // -1 when no row carries that question id.
        return -1;
    }

    @Test
    public void newestTabListsEveryQuestionNotOnlyTheHotOnes() throws Exception {
        ListView list = showTab(new NewestFragment(), R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void likingARowWithSevenLikesShowsEightAndTheLikedIcon() throws Exception {
        MallServerRule.login("1");
        final ListView list = showTab(new NewestFragment(), R.id.listview);
        // Found by question id rather than position, since the server decides the row order.
        final int row = rowOf(list.getAdapter(), "Q1");
        View item = list.getAdapter().getView(row, null, list);
        assertEquals("赞  7", ((TextView) item.findViewById(R.id.collect_textview)).getText().toString());

        item.findViewById(R.id.collect_layout).performClick();
        // The like goes to the server; the item's favour status turning to 1 shows its answer has
        // been applied.
        MallServerRule.await(() -> "1".equals(((Records) list.getAdapter().getItem(row)).getFavourstatus()));
        // The row is rebuilt from the adapter to pick up the new count, 7 + 1 = 8, and the liked
        // icon.
        item = list.getAdapter().getView(row, null, list);
        assertEquals("赞  8", ((TextView) item.findViewById(R.id.collect_textview)).getText().toString());
        assertEquals(R.drawable.online_question_collect2,
                shadowOf(((ImageView) item.findViewById(R.id.collect_imageview)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aFailedRefreshKeepsTheRowsWhenMoreAreLoaded() throws Exception {
        NewestFragment tab = new NewestFragment();
        ListView list = showTab(tab, R.id.listview);
        mall.server.stop();// 网络断开时下拉刷新
        // With the server down this refresh fails; the rows already shown must survive it.
        tab.refresh();
        MallServerRule.await(() -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        mall.before();

        // The next page is empty, so the toast reports no more data and the count stays at the two
        // rows from the first load.
        tab.loadMoreData();
        MallServerRule.await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getCount());
    }
}
