/*
 * Opens the news screen, waits for its pager and for the five items on the first category's page,
 * then searches the titles and checks that only matches from the shown category are listed and
 * that the pager is hidden behind the results.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.data.food_column_fragment.Records;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news list behind the home logo: a page per category, and a title search in the shown category. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void searchFindsTitlesOfTheShownCategory() throws Exception {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // The pager gets its adapter only after a request answers, so pages can't be looked for
        // before that.
        MallServerRule.await(() -> ((ViewPager) activity.findViewById(R.id.news_viewpager)).getAdapter() != null);
        // 下一帧布局时翻页控件才生成页面
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first fragment of the support manager holds the first category's list.
        ListView firstPage = (ListView) activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.polict_listview);
        MallServerRule.await(() -> firstPage.getAdapter().getCount() == 5);

        EditText search = (EditText) activity.findViewById(R.id.news_search_edittext);
        search.setText("补贴");
        // The search runs on the keyboard's search action, not on each text change.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = (ListView) activity.findViewById(R.id.news_search_listview);
        MallServerRule.await(() -> results.getAdapter().getCount() > 0);
        // 即时快报里的两篇，不含政策追踪里的补贴资讯
        assertEquals(2, results.getAdapter().getCount());
        assertEquals("农机购置补贴开始申报", ((Records) results.getAdapter().getItem(0)).getNewstitle());
        assertEquals("大豆补贴标准公布", ((Records) results.getAdapter().getItem(1)).getNewstitle());
        // While results are shown, the pager is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.news_viewpager).getVisibility());
    }
}
