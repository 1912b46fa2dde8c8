/*
 * Checks the daily sign-in screen and its month calendar. Each test logs in as user 1 first, then
 * opens the screen marked as not yet signed and waits for today's day number to show. Calendar
 * cells are found by a depth-first search for a visible TextView with the exact text. One test
 * signs in and then tries a second time on the same day, and expects a refusal. The other moves
 * the calendar back one month and waits for that month's title.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.view.datepicker.view.MonthView;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * JUnit runs this before every test, so each screen opens as user 1.
     */
    @Before
    public void logIn() {
        MallServerRule.login("1");
    }

    /** The sign-in screen opened as "not signed yet", once it shows this month. */
    private static SignInActivity open() throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                new Intent().putExtra("isSign", true)).setup().get();
        // Waiting for today's number to appear means the current month's calendar has been drawn.
        MallServerRule.await(() -> cell(signIn, String.valueOf(LocalDate.now().getDayOfMonth())) != null);
        return signIn;
    }

    /** The visible TextView of the calendar with this text, or null. */
    private static TextView cell(SignInActivity signIn, String text) {
        return find((ViewGroup) signIn.findViewById(R.id.sign_in_monthview), text);
    }

    /**
     * The search is depth-first in child order and returns the first match. ViewGroups are only
     * searched, never matched, and hidden TextViews are skipped, so day numbers of other months
     * that are laid out but not visible do not count.
     */
    private static TextView find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                TextView found = find((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            } else if (child instanceof TextView && child.getVisibility() == View.VISIBLE
                    && text.equals(((TextView) child).getText().toString())) {
                return (TextView) child;
            }
        }
        return null;
    }

    @Test
    public void signingInMarksTodayAndShowsThePointsOnceADay() throws Exception {
        SignInActivity signIn = open();
        // The sign_in_loading view acts as the sign-in button.
        signIn.findViewById(R.id.sign_in_loading).performClick();
        TextView points = signIn.findViewById(R.id.integral_textview);
        // "+1" in the points view is how the screen shows that the server accepted the sign-in.
        MallServerRule.await(() -> "+1".equals(points.getText().toString()));
        TextView today = cell(signIn, String.valueOf(LocalDate.now().getDayOfMonth()));
        // the cell turns "signed" when the sign-in animation has played
        MallServerRule.await(() -> {
            // Each poll moves the main looper's clock forward 500 ms, so the animation can finish
            // in simulated time; without this, await would never see it end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return today.getBackground() != null
                    && shadowOf(today.getBackground()).getCreatedFromResId() == R.drawable.sign_in_today_n;
        });

        // The second screen opens on the same day with isSign true again, so only the server's
        // refusal stops the second sign-in.
        SignInActivity again = open();
        again.findViewById(R.id.sign_in_loading).performClick();
        // refused: the button takes clicks again and no points show
        MallServerRule.await(() -> again.findViewById(R.id.sign_in_loading).hasOnClickListeners());
        assertEquals("", ((TextView) again.findViewById(R.id.integral_textview)).getText().toString());
    }

    @Test
    public void changingTheMonthAsksForThatMonth() throws Exception {
        SignInActivity signIn = open();
        MonthView month = signIn.findViewById(R.id.sign_in_monthview);
        month.getPreMonth().performClick();
        LocalDate before = LocalDate.now().minusMonths(1);
        // The month is not zero-padded, so for example month 3 gives "3月". minusMonths(1) from
        // January gives December of the year before.
        String title = before.getYear() + "年" + before.getMonthValue() + "月";
        MallServerRule.await(() -> cell(signIn, title) != null);
    }
}
