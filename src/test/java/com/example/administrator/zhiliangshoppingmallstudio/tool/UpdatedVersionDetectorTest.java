/*
 * Two Robolectric tests drive the app update path against the local mall server held by the rule.
 * The first test asks the server for the latest release through HttpHelper and parses it into a
 * NewVersion. It hands that to UpdatedVersionDetector, clicks the dialog's positive button, then
 * runs the DownLoadAPKService it started and checks the saved APK and the recorded version. The
 * second test starts the service directly with storage marked removed, and expects a final
 * progress of -1 and the service stopping itself. Both tests block on MallServerRule.await until a
 * flag set by a callback turns true.
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.data.new_version.NewVersion;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The update prompt starts the download service, which saves the APK the server points to. */
@RunWith(RobolectricTestRunner.class)
public class UpdatedVersionDetectorTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void updateNowDownloadsTheServedApk() throws Exception {
        // A one-element array lets the anonymous listener pass the response body out, since a
        // captured local must be effectively final.
        final String[] answer = new String[1];
        HttpHelper.getInstance(new HttpHelper.TaskListener() {
            @Override
            public void taskFinish(String flag, String json) {
                answer[0] = json;
            }

            @Override
            public void taskError(String flag, String message) {
            }
        });
        HttpHelper.checkUpdate();
        // Only taskFinish fills the answer, so a taskError call leaves it null and this wait is
        // not met that way.
        MallServerRule.await(() -> answer[0] != null);
        NewVersion release = new Gson().fromJson(answer[0], NewVersion.class);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UpdatedVersionDetector(activity, release).startCheck("MainActivity");
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_pos).performClick();
        // The click must have sent the "RightAway" broadcast. Index 0 expects it to be the first
        // broadcast the application sent in this test.
        assertEquals("RightAway", shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getStringExtra("isRightAwayUpdate"));
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(DownLoadAPKService.class.getName(), start.getComponent().getClassName());

        // Storage is marked mounted before the service runs, because the second test shows that a
        // removed card makes the service give up.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final File[] installed = new File[1];
        // The hook records the file the service would install, which gives the test something to
        // wait on.
        DownLoadAPKService.setInstallAPK(file -> installed[0] = file);
        // The Intent the detector started is reused, so the service downloads from the address
        // carried in that Intent.
        Robolectric.buildService(DownLoadAPKService.class, start).create().startCommand(0, 1);
        MallServerRule.await(() -> installed[0] != null);
        assertEquals("zl_shopp_33.apk", installed[0].getName());
        // The saved bytes must equal the served fixture, which proves the download is complete and
        // not just correctly named.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/apk/zl_shopp_33.apk")), Files.readAllBytes(installed[0].toPath()));
        // The service also writes the release version, here "33", into the app's private file
        // named by FILENAME.
        assertEquals("33", new String(Files.readAllBytes(activity.getFileStreamPath(DownLoadAPKService.FILENAME).toPath())));
    }

    @Test
    public void aDownloadWithNoStorageCardEndsTheProgress() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The value starts at 0, so only an explicit progress of -1 satisfies the wait below.
        final int[] progress = {0};
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                progress[0] = intent.getIntExtra("progress", 0);
            }
        }, new IntentFilter("progress"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // The download address is built from the rule's server directly, without going through the
        // detector.
        Intent start = new Intent(activity, DownLoadAPKService.class).putExtra("apkAddress", mall.server.url() + "/apk/zl_shopp_33.apk");
        DownLoadAPKService service = Robolectric.buildService(DownLoadAPKService.class, start).create().startCommand(0, 1).get();
        MallServerRule.await(() -> progress[0] == -1);
        // After reporting -1, the service must have ended itself with stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
