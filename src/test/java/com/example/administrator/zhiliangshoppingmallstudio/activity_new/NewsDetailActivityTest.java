/*
 * Opens an article that already has one comment and posts a comment through the bottom input
 * dialog. Logged in, the comment is stored, the list refreshes to two with the new one first, and
 * the pager moves to its second page. Logged out, sending starts the login screen instead. open
 * and comment are shared by both cases.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A news article with its comments. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    private NewsDetailActivity open() throws Exception {
        final NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("newsId", "10").putExtra("newsTitle", "耕地地力保护补贴")).setup().get();
        // The list may not exist yet when the wait starts, so it is checked for null before its
        // count.
        MallServerRule.await(() -> comments(activity) != null && comments(activity).getAdapter().getCount() == 1);
        return activity;
    }

    private static ListView comments(NewsDetailActivity activity) {
        return (ListView) activity.findViewById(R.id.commend_listview);
    }

    /** Writes a comment in the bottom input dialog and sends it. */
    private static void comment(NewsDetailActivity activity, String text) {
        // Tapping the comment text opens the input dialog, and the latest dialog is then that
        // dialog.
        activity.findViewById(R.id.commend_textview).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.input_dialog_edittext).setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.input_dialog_commit_textview).performClick();
    }

    @Test
    public void commentPostedWhileLoggedInAppearsAfterRefresh() throws Exception {
        MallServerRule.login("1");
        final NewsDetailActivity activity = open();

        comment(activity, "已经申报了");
        // The reloaded list holds the seeded comment and the new one.
        MallServerRule.await(() -> comments(activity).getAdapter().getCount() == 2);
        // After a post the pager shows its second page.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        // Item 0 is the new comment, so the newest comes first.
        assertEquals("已经申报了", ((JSONObject) comments(activity).getAdapter().getItem(0)).getString("content"));
    }

    @Test
    public void commentingLoggedOutOpensLogin() throws Exception {
        NewsDetailActivity activity = open();

        comment(activity, "已经申报了");
        // Logged out, sending starts the login screen instead of posting.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivityNew.class.getName(), next.getComponent().getClassName());
    }
}
