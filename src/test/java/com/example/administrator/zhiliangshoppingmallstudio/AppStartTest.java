/*
 * Finds the launcher activity through the package manager and runs it in Robolectric, driving the
 * main looper by hand. It checks that the welcome ad's countdown starts at 4 and that the welcome
 * screen then starts HomeActivity. Finally it renders HomeActivity's decor view to a PNG. Real
 * sleeps let network answers arrive on worker threads, and idle calls run what those answers post
 * to the main thread.
 */
package com.example.administrator.zhiliangshoppingmallstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.activity_new.HomeActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_webview.PrefectureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the server stand-in, then the app as a phone starts it (the manifest's application
 * class, then its launcher activity), until the welcome screen has handed over to HomeActivity.
 * Prints what happened and writes target/start-home.png. Run alone: mvn -q test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void launcherShowsTheAdThenHome() throws Exception {
        // The launcher is looked up rather than named, so the test follows whichever activity the
        // manifest marks as MAIN/LAUNCHER.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        System.out.println("start: application " + RuntimeEnvironment.getApplication().getClass().getName()
                + ", launcher " + launcher.getName());
        // setup() runs create, start, post-create, resume and visible, so the welcome layout
        // exists before findViewById.
        final Activity welcome = Robolectric.buildActivity(launcher, launch).setup().get();
        final View timeLayout = welcome.findViewById(R.id.welcome_time_layout);
        // The ad answer arrives, then the welcome screen's 2 s check loads the ad picture.
        Thread.sleep(500);
        // The real sleep above gives the HTTP answer time to arrive; idle() then runs the
        // callbacks it posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // idleFor advances Robolectric's paused clock by 2000 ms, so the delayed check fires
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Polls until the picture has loaded and the countdown layout is visible; await fails
        // after 30 s of real time.
        MallServerRule.await(() -> timeLayout.getVisibility() == View.VISIBLE);
        String first = ((TextView) welcome.findViewById(R.id.welcome_time_textview)).getText().toString();
        System.out.println("welcome: the ad shows, counting down from " + first + " s");
        assertEquals("4", first);
        // Five simulated seconds outlast a countdown from 4, so by then the welcome screen has
        // started its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // getNextStartedActivity only returns the recorded intent and does not start the activity,
        // hence the explicit buildActivity below.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("the welcome screen opened nothing", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        // The real sleep, then idle, lets HomeActivity's network answers reach the main thread
        // before the screenshot.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity screen = home.get();
        System.out.println("showing: " + screen.getClass().getSimpleName() + ", tab " + screen.viewPager.getCurrentItem());
        View root = screen.getWindow().getDecorView();
        // Math.max keeps both sizes at least 1, because createBitmap throws
        // IllegalArgumentException for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // target/ does not exist there.
        File png = new File("target/start-home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
