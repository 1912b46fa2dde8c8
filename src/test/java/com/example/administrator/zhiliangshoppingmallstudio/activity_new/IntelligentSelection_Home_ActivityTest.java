/*
 * Opens the seed-selection home screen for a place given as latitude, longitude, province, address
 * and price extras. It waits for the recommendation list, then checks that it holds three seeds,
 * the first seed's title and the zone text. Tapping more must start the recommendation screen with
 * graintype 1, and that screen, built from the started intent, must also load three rows.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.data.intelligentselection_recommend.Records;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntelligentSelection_Home_ActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * The cast is to the recommendation Records type imported here, and it fails if the adapter
     * holds any other kind of item.
     */
    private static String titleAt(ListView list, int position) {
        return ((Records) list.getAdapter().getItem(position)).getTitle();
    }

    @Test
    public void aPlaceListsTheSeedsItsClimateSuitsAndMoreRecommendationsForTheSamePlace() throws Exception {
        final IntelligentSelection_Home_Activity home = Robolectric.buildActivity(IntelligentSelection_Home_Activity.class,
                new Intent().putExtra("lat", "42.0").putExtra("lon", "125.3").putExtra("province", "吉林省")
                        .putExtra("address", "吉林省通化市").putExtra("price", "1.12")).setup().get();
        final ListView list = (ListView) home.findViewById(R.id.listview);
        // The wait only asks for a first row, so a wrong number of rows fails the assertion that
        // follows instead of the wait.
        MallServerRule.await(() -> list.getAdapter().getCount() > 0);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("郑单958", titleAt(list, 0));
        assertTrue(((TextView) home.findViewById(R.id.zone_textview)).getText().toString().startsWith("第一积温带"));

        home.findViewById(R.id.more_textview).performClick();
        // The intent the tap started is both checked and reused to build the next screen.
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals("1", more.getStringExtra("graintype"));
        final IntelligentSelection_Recommend_Activity recommend =
                Robolectric.buildActivity(IntelligentSelection_Recommend_Activity.class, more).setup().get();
        final ListView recommended = (ListView) recommend.findViewById(R.id.listview);
        MallServerRule.await(() -> recommended.getAdapter().getCount() > 0);
        assertEquals(3, recommended.getAdapter().getCount());
    }
}
