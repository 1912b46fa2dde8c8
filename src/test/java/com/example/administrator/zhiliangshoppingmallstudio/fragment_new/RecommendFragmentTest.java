/*
 * Robolectric test that the hot-questions tab lists only hot questions, reusing
 * NewestFragmentTest.showTab to host the tab and wait for its first rows.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment_new;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.data.onlinequestion.Records;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void hotTabListsOnlyTheHotQuestions() throws Exception {
        ListView list = NewestFragmentTest.showTab(new RecommendFragment(), R.id.listview);
        // One row, where the newest tab lists two, and it is question Q1.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Q1", ((Records) list.getAdapter().getItem(0)).getQuestionid());
    }
}
