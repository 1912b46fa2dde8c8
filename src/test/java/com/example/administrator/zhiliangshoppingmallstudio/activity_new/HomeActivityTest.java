/*
 * Checks the home screen's view pager and its bottom bar. The adapter must hold four tabs backed
 * by known fragment classes, and each bar item must select its page and show its selected icon. A
 * second test logs in, delivers a flag intent to the running screen, and then expects the pager
 * back on tab 0 with the login keys removed from shared preferences and the version key kept.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.ImageView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.MainActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.fragment_league.PersonalFragment;
import com.example.administrator.zhiliangshoppingmallstudio.fragment_new.HomeFragment4;
import com.example.administrator.zhiliangshoppingmallstudio.fragment_new.IndustryInformationFragment;
import com.example.administrator.zhiliangshoppingmallstudio.fragment_new.QuestionFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void theBottomBarSelectsTheFourTabs() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The adapter is cast to FragmentStatePagerAdapter so that getItem can show which fragment
        // class backs each position.
        FragmentStatePagerAdapter tabs = (FragmentStatePagerAdapter) home.viewPager.getAdapter();
        Class<?>[] expected = {HomeFragment4.class, QuestionFragment.class, IndustryInformationFragment.class, PersonalFragment.class};
        // expected, bar and icons are indexed alike: entry i of each array belongs to tab i.
        int[] bar = {R.id.home_layout, R.id.message_layout, R.id.live_layout, R.id.my_layout};
        int[] icons = {R.id.home_image, R.id.message_image, R.id.live_image, R.id.my_image};
        // the mall shell's own bottom bar, opened in between, leaves this bar to follow its tabs
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(4, tabs.getCount());
        // Walking from tab 3 down to 0 means no click lands on the tab that is already current, so
        // every click has to move the pager to pass.
        for (int i = 3; i >= 0; i--) {
            assertEquals(expected[i], tabs.getItem(i).getClass());
            home.findViewById(bar[i]).performClick();
            assertEquals(i, home.viewPager.getCurrentItem());
            // getCreatedFromResId gives the resource the icon's drawable was made from, and it is
            // compared with the selected image for tab i.
            assertEquals(BottomViewItem.getInstance().images_selected[i], shadowOf(((ImageView) home.findViewById(icons[i])).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void loggingOutFromSettingsReturnsToTheFirstTabWithTheUserGone() {
        MallServerRule.login("1");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Selecting the my tab first means the later return to tab 0 is a real change of page.
        home.findViewById(R.id.my_layout).performClick();
        // newIntent hands the toMyFragment flag to the running activity, and the idle lets any
        // work queued on the main looper run before the checks.
        controller.newIntent(new Intent().putExtra("flag", "toMyFragment"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, home.viewPager.getCurrentItem());
        assertFalse(ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false));
        assertFalse(ZhiLiangShoppingMallApp.sharedPreferences.contains("userid"));
        // version survives while hasLogined and userid are cleared, so the logout removes the
        // user's keys rather than wiping the whole preferences file.
        assertTrue(ZhiLiangShoppingMallApp.sharedPreferences.contains("version"));
    }
}
