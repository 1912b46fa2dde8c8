/*
 * Posts questions while logged in as user 1 and finds each one in a list. With type 0, the form
 * refuses a post with no crop chosen. A picture is added through the picker, and the finished post
 * returns result code 1001 and appears under the user's own questions with its category and
 * uploaded image. Addressed to an expert, the question is listed under the farmerid it was sent
 * with.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.data.onlinequestion.Records;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ReleaseAskingQuestionsActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void askingWithAPictureReturns1001AndTheQuestionIsInMyQuestions() throws Exception {
        MallServerRule.login("1");
        final ReleaseAskingQuestionsActivity ask = Robolectric.buildActivity(ReleaseAskingQuestionsActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        final LinearLayout types = (LinearLayout) ask.findViewById(R.id.type_layout);
        // The crop choices arrive from the server, so the four buttons are awaited before any is
        // tapped.
        MallServerRule.await(() -> types.getChildCount() == 4);

        // Submitting before a crop type is chosen is refused first.
        ask.findViewById(R.id.right_textview).performClick();
        assertEquals("请选择作物类型", ShadowToast.getTextOfLatestToast());
        // The first crop button is the one checked as the category at the end.
        types.getChildAt(0).performClick();
        ((EditText) ask.findViewById(R.id.content_edittext)).setText("玉米苗发紫怎么办？");

        // the "add picture" cell opens the picker; it answers with the chosen file
        GridView grid = (GridView) ask.findViewById(R.id.gridview);
        // Cell 0 of the grid opens the picker and expects a result.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageview).performClick();
        Intent picker = shadowOf(ask).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("leaf", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The picker's answer carries the chosen file in the cropImagePath extra.
        shadowOf(ask).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("cropImagePath", picture.getPath()));
        // The picture adds a second cell to the grid right away, before the post.
        assertEquals(2, grid.getAdapter().getCount());

        ask.findViewById(R.id.right_textview).performClick();
        MallServerRule.await(ask::isFinishing);
        // The screen finishes with result code 1001 after the post is answered.
        assertEquals(1001, shadowOf(ask).getResultCode());

        final Online_Question_Home_Activity mine = Robolectric.buildActivity(Online_Question_Home_Activity.class,
                new Intent().putExtra("myAsk", "myAsk")).setup().get();
        final ListView list = (ListView) mine.findViewById(R.id.listview);
        MallServerRule.await(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        Records asked = (Records) list.getAdapter().getItem(0);
        assertEquals("玉米苗发紫怎么办？", asked.getQuestionmemo());
        assertEquals("玉米", asked.getCategory());
        // The picture was uploaded, and its stored URL points into the server's files path.
        assertTrue(asked.getImageone().contains("/files/"));
    }

    @Test
    public void aQuestionToAnExpertIsListedUnderHisQuestions() throws Exception {
        MallServerRule.login("1");
        final ReleaseAskingQuestionsActivity ask = Robolectric.buildActivity(ReleaseAskingQuestionsActivity.class,
                new Intent().putExtra("professorid", "P3").putExtra("farmerid", "23")).setup().get();
        final LinearLayout types = (LinearLayout) ask.findViewById(R.id.type_layout);
        MallServerRule.await(() -> types.getChildCount() == 4);
        types.getChildAt(1).performClick();
        ((EditText) ask.findViewById(R.id.content_edittext)).setText("稻瘟病怎么防？");
        ask.findViewById(R.id.right_textview).performClick();
        MallServerRule.await(ask::isFinishing);

        final Online_Question_Home_Activity expert = Robolectric.buildActivity(Online_Question_Home_Activity.class,
                new Intent().putExtra("myAsk", "askProfessor").putExtra("forwardprofessorid", "23")).setup().get();
        final ListView list = (ListView) expert.findViewById(R.id.listview);
        MallServerRule.await(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("稻瘟病怎么防？", ((Records) list.getAdapter().getItem(0)).getQuestionmemo());
    }
}
