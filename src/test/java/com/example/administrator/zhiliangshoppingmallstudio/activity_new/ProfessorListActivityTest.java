/*
 * Loads the three experts and checks that a search sends the text and lists only the match.
 * Opening an expert passes his id and shows his profile with one like per user. His page lists the
 * questions kept under his farmerid. openExpert taps a loaded row and returns the intent it
 * starts.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.data.professor_list.Records;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The expert list, its search, and an expert's page with its like. */
@RunWith(RobolectricTestRunner.class)
public class ProfessorListActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /** Taps the expert at this position of the loaded list and returns the page it starts. */
    private static Intent openExpert(int position) throws Exception {
        ProfessorListActivity activity = Robolectric.buildActivity(ProfessorListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.professor_listview);
        // All three experts are awaited, so the tapped position exists.
        MallServerRule.await(() -> list.getAdapter().getCount() == 3);
        // A null view is passed, so the item listener works from the position alone.
        list.performItemClick(null, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void searchSendsTheTextAndListsTheMatches() throws Exception {
        ProfessorListActivity activity = Robolectric.buildActivity(ProfessorListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.professor_listview);
        MallServerRule.await(() -> list.getAdapter().getCount() == 3);

        EditText search = (EditText) activity.findViewById(R.id.professor_search_edittext);
        search.setText("水稻");
        // The search is sent on the keyboard's send action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The count dropping from three to one shows the list was replaced by the results.
        MallServerRule.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("王秀兰", ((Records) list.getAdapter().getItem(0)).getProfessorname());
    }

    @Test
    public void anExpertsPageShowsTheProfileAndTakesOneLikePerUser() throws Exception {
        Intent next = openExpert(0);
        assertEquals("PR1", next.getStringExtra("professorid"));

        // The list loaded without a login, and the like needs one, so the login comes only here.
        MallServerRule.login("1");
        ProfessorHomePageActivity page = Robolectric.buildActivity(ProfessorHomePageActivity.class, next).setup().get();
        TextView praise = (TextView) page.findViewById(R.id.professor_praise_textview);
        // The page shows one like before the user's first tap.
        MallServerRule.await(() -> "赞 1".equals(praise.getText().toString()));
        assertEquals("李志强", ((TextView) page.findViewById(R.id.professor_professorname_textview)).getText().toString());

        praise.performClick();
        MallServerRule.await(() -> "赞 2".equals(praise.getText().toString()));
        // A second tap by the same user is refused with a toast.
        praise.performClick();
        MallServerRule.await(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Questions asked of an expert are kept under the expert's farmerid; his page lists them. */
    @Test
    public void anExpertsPageListsTheQuestionsAskedOfHim() throws Exception {
        // The expert at position 2 is opened with the intent his row started.
        ProfessorHomePageActivity page = Robolectric.buildActivity(ProfessorHomePageActivity.class, openExpert(2)).setup().get();
        ListView questions = (ListView) page.findViewById(R.id.professor_question_listview);
        MallServerRule.await(() -> questions.getAdapter().getCount() == 1);
        // The class is named in full because this file's import names a different Records class.
        assertEquals("水稻什么时候追肥最好？", ((com.example.administrator.zhiliangshoppingmallstudio.data.onlinequestion.Records) questions.getAdapter().getItem(0)).getQuestionmemo());
    }
}
