/*
 * Robolectric tests for the home-tab fragment, each opening it in a bare FragmentActivity and
 * waiting until its service menu has two groups. The tile() helper walks the nested lists the menu
 * is built from: each group view holds a list of rows, and each row holds up to three tile layouts
 * addressed by index 0 to 2. Tests click tiles and read the started intent, feed location results
 * into the fragment directly, and search the shown dialogs to see whether the update prompt
 * appeared. Login state changes partway through one test, so the same tile is checked both before
 * and after logging in.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.FieldManagementActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.LoginActivityNew;
import com.example.administrator.zhiliangshoppingmallstudio.activity_new.ProfessorListActivity;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.homefragment.Pagehomelist;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** On the home tab: the service menu and its tiles, location and the switch prompt, the update check. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragment4Test {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * Reassigned by every open(), so after a second open the tests read only the latest host.
     */
    private FragmentActivity activity;

    private HomeFragment4 open() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment4 home = new HomeFragment4();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ListView menu = (ListView) home.getView().findViewById(R.id.listview);
        // The menu is filled from a server answer; two groups is what the test data yields, and
        // tile() must not run before this wait ends.
        MallServerRule.await(() -> menu.getAdapter().getCount() == 2);
        return home;
    }

    private View tile(HomeFragment4 home, int group, int row, int index) {
        ListView menu = (ListView) home.getView().findViewById(R.id.listview);
        View groupView = menu.getAdapter().getView(group, null, menu);
        ListView rows = (ListView) groupView.findViewById(R.id.item_listview);
        View rowView = rows.getAdapter().getView(row, null, rows);
        // index picks one of the three tile slots in a row; any value outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        return rowView.findViewById(new int[]{R.id.item_layout1, R.id.item_layout2, R.id.item_layout3}[index]);
    }

    @Test
    public void menuTilesAreGroupedByImgtypenew() throws Exception {
        HomeFragment4 home = open();
        ListView menu = (ListView) home.getView().findViewById(R.id.listview);
        // Group 0 splits its tiles into rows of at most three: 3, 2 and 1 here, six tiles in all.
        Pagehomelist farming = (Pagehomelist) menu.getAdapter().getItem(0);
        assertEquals(3, farming.getListdata().size());
        assertEquals(3, farming.getListdata().get(0).size());
        assertEquals(2, farming.getListdata().get(1).size());
        assertEquals(1, farming.getListdata().get(2).size());
        // The last row holds only one tile, so its second slot is hidden.
        assertEquals(View.GONE, tile(home, 0, 2, 1).getVisibility());
        assertEquals("区域专区", ((TextView) tile(home, 0, 2, 0).findViewById(R.id.name_textview1)).getText().toString());
    }

    @Test
    public void tilesOpenTheirScreensAndSomeNeedLogin() throws Exception {
        HomeFragment4 home = open();
        tile(home, 0, 0, 2).performClick();
        Intent field = shadowOf(activity).getNextStartedActivity();
        assertEquals(FieldManagementActivity.class.getName(), field.getComponent().getClassName());
        // The field tile opens its screen on pager page 0; the default of -1 makes a missing extra
        // fail the assertion.
        assertEquals(0, field.getIntExtra("viewpager_position", -1));
        tile(home, 0, 1, 0).performClick();
        assertEquals(ProfessorListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Logged out, this tile and the next one both lead to the login screen.
        tile(home, 1, 1, 0).performClick();
        assertEquals(LoginActivityNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tile(home, 1, 0, 1).performClick();
        assertEquals(LoginActivityNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After logging in, the same tile opens a page whose url ends with the user id, here 1.
        MallServerRule.login("1");
        tile(home, 1, 1, 0).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("userid=1"));
    }

    @Test
    public void noFixToastsAndAFixInANewCityPromptsTheSwitch() throws Exception {
        HomeFragment4 home = open();
        // A null location makes the fragment toast the failure.
        home.mListener.onReceiveLocation(null);
        assertEquals("地址定位失败", ShadowToast.getTextOfLatestToast());

        // A different stored city is what makes the new fix count as a change, and a change is
        // what shows the switch prompt.
        ZhiLiangShoppingMallApp.editor.putString("homepage_city", "哈尔滨市").commit();
        // 定位服务把新的位置交给首页
        home.returnInformation("吉林省长春市朝阳区", "43.9", "125.3", "吉林省", "长春市");
        // The new city and coordinates are stored even while the prompt is still unanswered.
        assertEquals("长春市", ZhiLiangShoppingMallApp.sharedPreferences.getString("homepage_city", ""));
        assertEquals("43.9", ZhiLiangShoppingMallApp.sharedPreferences.getString("homepage_latitude", ""));
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_txt_msg);
        assertTrue(message.getText().toString().startsWith("检测到您当前的位置在长春市"));
        // The new city also leads to a weather request; the test waits until its answer is stored
        // under this key.
        MallServerRule.await(() -> ZhiLiangShoppingMallApp.sharedPreferences.contains("HomeRequestWeatherJson"));
    }

    @Test
    public void onlyAHigherVersionPromptsTheUpdate() throws Exception {
        open();
        // The first open, with the installed version as set up, must show the new-version prompt.
        MallServerRule.await(() -> title("发现新版本"));

        // Clears the recorded dialogs so the second open is judged on its own.
        ShadowDialog.reset();
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Raising the installed version code to 33 means the server's version is no longer higher,
        // so no prompt should follow.
        installed.versionCode = 33;
        open();
        // No event marks a prompt that never appears, so the test waits a fixed 1.5 seconds for
        // the check to answer before asserting that none was shown.
        long answered = System.currentTimeMillis() + 1500;
        MallServerRule.await(() -> System.currentTimeMillis() > answered);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.alert_txt_title) != null
                && "发现新版本".equals(((TextView) d.findViewById(R.id.alert_txt_title)).getText().toString())));
    }

    /**
     * Searches every dialog Robolectric has recorded as shown, skipping those without the alert
     * title view, for a title equal to text.
     */
    private static boolean title(String text) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.alert_txt_title) != null
                && text.equals(((TextView) d.findViewById(R.id.alert_txt_title)).getText().toString()));
    }
}
