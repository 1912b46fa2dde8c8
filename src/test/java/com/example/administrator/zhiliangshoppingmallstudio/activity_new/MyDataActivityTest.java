/*
 * Drives the profile-editing screen against the server run by MallServerRule, checking the save
 * button's form checks in the order they fire and what the server stores afterwards, plus an
 * avatar upload through the gallery picker. profile() fetches the profile through HttpHelper and
 * serves two roles: it seeds the screen's intent and it reads back what a save stored. open builds
 * the screen from that data, and save presses the save button and returns the toast it raised.
 * click walks a view tree to press a label found by its text.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.choice_photo.ImageSelectorActivity;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_new.Data;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_new.MyFragmentNewBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing my profile, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyDataActivityTest {

    /**
     * Each test gets a running server reachable at mall.server.url(), and the static login and
     * await helpers work against it.
     */
    @Rule
    public MallServerRule mall = new MallServerRule();

    /** The profile as the personal centre loads it. */
    private static MyFragmentNewBean profile() throws Exception {
        // A one-element array lets the anonymous listener hand back the reply. Null means no reply
        // yet, and an error stores an empty string so the wait below also ends when the request
        // fails.
        final String[] answer = new String[1];
        // The listener is registered before the request is sent, so the reply of the call below
        // reaches it.
        HttpHelper.getInstance(new HttpHelper.TaskListener() {
            @Override
            public void taskFinish(String flag, String json) {
                answer[0] = json;
            }

            @Override
            public void taskError(String flag, String message) {
                answer[0] = "";
            }
        });
        HttpHelper.getMyFragmentNewData("1");
        // Blocks until one of the two callbacks has filled the slot.
        MallServerRule.await(() -> answer[0] != null);
        return HttpHelper.getGsonInstance().fromJson(answer[0], MyFragmentNewBean.class);
    }

    private static MyDataActivity open(Data data) {
        return Robolectric.buildActivity(MyDataActivity.class, new Intent().putExtra("data", data)).setup().get();
    }

    private static String save(MyDataActivity activity) {
        // Clearing the toasts first makes the latest toast the one this click raised.
        ShadowToast.reset();
        activity.findViewById(R.id.top_right_tv).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void savingChecksTheFormInOrderAndStoresAValidProfile() throws Exception {
        MallServerRule.login("1");
        Data data = profile().getData();
        // The profile as loaded fails the avatar check, so the avatar is checked before any field
        // the later steps fill.
        assertEquals("请上传头像", save(open(data)));

        // Pointing the avatar at a file URL on the test server passes the avatar check, which lets
        // the later checks be reached.
        data.setHeadimg(mall.server.url() + "/files/head.png");
        MyDataActivity activity = open(data);
        EditText name = (EditText) activity.findViewById(R.id.nick_name);
        TextView tel = (TextView) activity.findViewById(R.id.tel_textview);
        EditText area = (EditText) activity.findViewById(R.id.area_edittext);
        // A name of a single space counts as empty.
        name.setText(" ");
        assertEquals("请输入姓名", save(activity));
        name.setText("王五");
        tel.setText("");
        assertEquals("请输入手机号", save(activity));
        // Ten digits fail the phone check, and the eleven digits below pass it.
        tel.setText("1380000000");
        assertEquals("请检查手机号", save(activity));
        tel.setText("13800000001");
        // Two decimal places are refused, while 12.5 with one decimal place is accepted.
        area.setText("12.55");
        assertEquals("请检查耕地面积", save(activity));
        area.setText("12.5");
        save(activity);
        // The screen finishes only after the save request is answered, so waiting on isFinishing
        // keeps the toast check and the reload below from racing the request.
        MallServerRule.await(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Reloading from the server shows the values were stored, not only displayed.
        Data stored = profile().getData();
        assertEquals("王五", stored.getFarmername());
        assertEquals("12.5", stored.getCultivated());
        assertEquals(data.getHeadimg(), stored.getHeadimg());
    }

    @Test
    public void anAvatarPickedFromTheGalleryIsUploadedAndShownByTheProfile() throws Exception {
        MallServerRule.login("1");
        // The app's own drawable bytes are kept so the served upload can be compared byte for byte
        // at the end.
        byte[] png = Files.readAllBytes(new File("src/main/res/drawable/head_icon.png").toPath());
        // The picture goes into the DCIM directory of the simulated external storage, where the
        // picker's grid shows it.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        Files.write(new File(dcim, "me.png").toPath(), png);
        // The permissions are granted up front so the picker opens without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MyDataActivity activity = open(profile().getData());
        activity.findViewById(R.id.head_layout).performClick();
        // The avatar dialog offers its choices as labels, and the gallery choice is pressed by its
        // text.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        Intent pick = shadowOf(activity).getNextStartedActivity();
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        ((GridView) selector.findViewById(R.id.image_selector_grid)).performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        // The selector's result is handed back to the profile screen, as the system would do when
        // the picker closes.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        // The dialog shown after the result is the loading dialog for the upload, and its hiding
        // marks the upload's answer.
        final Dialog loading = ShadowDialog.getLatestDialog();
        MallServerRule.await(() -> !loading.isShowing());

        save(activity);
        MallServerRule.await(activity::isFinishing);
        String headimg = profile().getData().getHeadimg();
        // The stored URL is passed as the assertion message so a failure shows its actual value.
        assertTrue(headimg, headimg.startsWith(mall.server.url() + "/files/"));
        // The file is fetched over HTTP from the stored URL and must match the picked bytes
        // exactly.
        try (InputStream served = new URL(headimg).openStream()) {
            assertArrayEquals(png, served.readAllBytes());
        }
    }

    /** Clicks the view that shows the given text. */
    static boolean click(View view, String text) {
        // A text view matches only on its full, exact text. performClick returns true only when a
        // click listener ran, so a matching label without a listener lets the search go on.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        // The search is depth-first over the children and stops at the first subtree that handled
        // a click.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // False when no view in this subtree matched and handled the click.
        return false;
    }
}
