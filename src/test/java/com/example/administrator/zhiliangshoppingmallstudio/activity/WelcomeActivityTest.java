/*
 * Tests the welcome screen's timing on Robolectric's paused main looper. Real sleeps let the ad
 * request finish on its own thread, and looper idling then moves virtual time. With the server
 * stopped, no ad arrives and home opens after exactly two seconds. With the ad shown, a tap passes
 * its link to home, which forwards it to PrefectureActivity. A tap before the ad image has loaded
 * leaves the countdown to open home.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.HomeActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.PrefectureActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The welcome step; the seeded ad and its countdown are AppStartTest's. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void withoutAnAdHomeOpensAfterTwoSeconds() throws Exception {
        // Stopping the server makes the ad request fail, so only the two-second fallback can open
        // home.
        mall.server.stop();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Real time passes here so the failed request can come back before the looper clock moves.
        Thread.sleep(300);
        // At 1900 ms the two seconds are not yet up, so nothing may have started; the next 100 ms
        // reaches 2000 and home must start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent home = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Without an ad there is no link to pass on.
        assertEquals(false, home.hasExtra("visitUrl"));
    }

    @Test
    public void aTapOnTheAdOpensItsLinkInTheRegionalWebScreen() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        final View time = welcome.findViewById(R.id.welcome_time_layout);
        Thread.sleep(500);
        // idle() runs main-thread work already queued, such as the ad answer, before the clock is
        // advanced.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The countdown layout turns visible once the ad is showing, so the tap below lands on a
        // loaded ad.
        MallServerRule.await(() -> time.getVisibility() == View.VISIBLE);
        welcome.findViewById(R.id.welcome_ad_image).performClick();
        Intent home = shadowOf(welcome).getNextStartedActivity();
        assertEquals("http://www.mall.example/activity/spring.html", home.getStringExtra("visitUrl"));

        // Home is built from the very intent the welcome screen sent, to show that it forwards
        // "visitUrl" as the web screen's "url" extra.
        HomeActivity screen = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(PrefectureActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.mall.example/activity/spring.html", page.getStringExtra("url"));
    }

    @Test
    public void aTapBeforeTheAdHasLoadedLeavesTheCountdownToOpenHome() throws Exception {
        // Clearing Glide's memory cache stops an ad image loaded by an earlier test from counting
        // as already loaded.
        Glide.get(RuntimeEnvironment.getApplication()).clearMemory();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // This tap comes before the wait for the countdown, while the image is still loading.
        welcome.findViewById(R.id.welcome_ad_image).performClick();
        final View time = welcome.findViewById(R.id.welcome_time_layout);
        MallServerRule.await(() -> time.getVisibility() == View.VISIBLE);
        // 5000 ms lets the countdown run out; the test expects it, not the tap, to have started
        // home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        Intent home = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }
}
