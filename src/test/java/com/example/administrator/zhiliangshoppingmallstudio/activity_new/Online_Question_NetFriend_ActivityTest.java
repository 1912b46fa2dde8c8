/*
 * Answers question Q1 as user 1. A blank answer is refused with no request sent. A real answer is
 * stored and the list reloads, and the hint turns back to the asker. The first answer opens the
 * points screen with 5 points and raises the user's balance on the server, and a second answer to
 * the same question starts no points screen. openQuestionOne logs in and opens Q1 once its one
 * existing answer has loaded.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_account.IntegralResultActivity;
import com.example.administrator.zhiliangshoppingmallstudio.data.onlinequestion.Records;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import mallserver.StateProbe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Online_Question_NetFriend_ActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    private Online_Question_NetFriend_Activity openQuestionOne() throws Exception {
        MallServerRule.login("1");
        // The question bean is built from JSON with Gson so every field is set, most of them
        // empty, and the asker is farmer 21.
        Records q1 = new Gson().fromJson("{\"questionid\":\"Q1\",\"questionmemo\":\"玉米叶子发黄是什么原因？\",\"category\":\"玉米\","
                + "\"farmerid\":\"21\",\"farmername\":\"张大山\",\"headimg\":\"\",\"asktime\":\"\",\"province\":\"\",\"city\":\"\","
                + "\"district\":\"\",\"imageone\":\"\",\"imagetwo\":\"\",\"imagethree\":\"\",\"videoorimg\":\"1\"}", Records.class);
        final Online_Question_NetFriend_Activity screen = Robolectric.buildActivity(Online_Question_NetFriend_Activity.class,
                new Intent().putExtra("data", q1)).setup().get();
        // Q1 starts with one answer, which the later counts of two and three build on.
        MallServerRule.await(() -> ((ListView) screen.findViewById(R.id.listview)).getAdapter().getCount() == 1);
        return screen;
    }

    @Test
    public void anEmptyAnswerIsRefusedBeforeAnyRequest() throws Exception {
        Online_Question_NetFriend_Activity screen = openQuestionOne();
        ((EditText) screen.findViewById(R.id.editText)).setText("   ");
        screen.findViewById(R.id.send_text).performClick();
        // The refusal toast shows at once on the click, before any request.
        assertEquals("请您输入回复内容", ShadowToast.getTextOfLatestToast());
        // nothing was sent: no answer from the server ever shows
        Thread.sleep(300);
        // Running the pending main-looper tasks would show any server reply's toast, so a count of
        // one toast means only the refusal was shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void anAnswerIsStoredShownInTheReloadedListAndEarnsPoints() throws Exception {
        final Online_Question_NetFriend_Activity screen = openQuestionOne();
        ((EditText) screen.findViewById(R.id.editText)).setText("叶面喷施尿素");
        screen.findViewById(R.id.send_text).performClick();
        MallServerRule.await(() -> ((ListView) screen.findViewById(R.id.listview)).getAdapter().getCount() == 2);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // the next answer goes to the asker again
        assertEquals("回复：张大山", ((EditText) screen.findViewById(R.id.editText)).getHint().toString());
        // getNextStartedActivity removes the started intent it returns, which makes the null check
        // at the end refer to the second answer only.
        Intent points = shadowOf(screen).getNextStartedActivity();
        assertEquals(IntegralResultActivity.class.getName(), points.getComponent().getClassName());
        assertEquals("5", points.getStringExtra("integral"));
        // the row shows the seeded user's name, and the points reach the points mall's balance
        ListView rows = screen.findViewById(R.id.listview);
        TextView name = rows.getAdapter().getView(1, null, rows).findViewById(R.id.nickname);
        // The new row shows user 1's name, not the asker's.
        assertEquals("张三", name.getText().toString());
        // StateProbe reads the server's data as JSON, and the balance is checked on the first
        // stored user.
        JsonObject user = StateProbe.state(mall.server).getAsJsonArray("users").get(0).getAsJsonObject();
        assertEquals("305", user.get("integral").getAsString());

        // a second answer to the same question earns nothing more
        ((EditText) screen.findViewById(R.id.editText)).setText("再补一句");
        screen.findViewById(R.id.send_text).performClick();
        MallServerRule.await(() -> ((ListView) screen.findViewById(R.id.listview)).getAdapter().getCount() == 3);
        // No screen was started for the second answer, so it earned no points.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
