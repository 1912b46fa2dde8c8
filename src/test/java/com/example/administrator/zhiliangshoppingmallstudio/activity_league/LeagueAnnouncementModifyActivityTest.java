/*
 * Checks that an alliance's announcement screen saves both a new picture and new text to the mall
 * server and finishes with result code 101. The test drives the picker round trip by hand: it
 * catches the intent the picture click starts and answers it with a cropped-image path. It then
 * waits on the activity's private upload field before saving, because the saved record must carry
 * the uploaded picture's address. Finally it reads the alliance back out of the server's state.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import mallserver.StateProbe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeagueAnnouncementModifyActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void theLeaderChangesTheAvatarAndIntroductionAndTheCallerIsToldWith101() throws Exception {
        // Logging in comes before the activity is built, so the screen's first requests already go
        // out as user 3.
        MallServerRule.login("3");
        LeagueAnnouncementModifyActivity modify = Robolectric.buildActivity(LeagueAnnouncementModifyActivity.class,
                new Intent().putExtra("allianceid", "1")).setup().get();
        EditText content = modify.findViewById(R.id.modify_content_edittext);
        // A non-empty content box means the announcement has loaded, so the text set further down
        // is not overwritten by that load.
        MallServerRule.await(() -> content.getText().length() > 0);
        modify.findViewById(R.id.heading_imageview).performClick();
        // The picture click starts an activity for result; its intent is kept so that the same
        // request can be answered below.
        Intent picker = shadowOf(modify).getNextStartedActivityForResult().intent;
        // The temp file needs only to exist with some bytes; the last assertion checks the saved
        // image address against its name.
        File picture = File.createTempFile("alliance", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Answering RESULT_OK with a cropImagePath extra is the reply the screen expects from the
        // cropping step.
        shadowOf(modify).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("cropImagePath", picture.getPath()));
        content.setText("港沟玉米联盟，明年一起买种子");
        // saved once the uploaded picture's address has come back
        Field uploaded = LeagueAnnouncementModifyActivity.class.getDeclaredField("allianceimg");
        // allianceimg is private, so reflection is the only way the test can see when the upload's
        // answer has landed.
        uploaded.setAccessible(true);
        MallServerRule.await(() -> !"".equals(uploaded.get(modify)));
        modify.findViewById(R.id.modify_save_textview).performClick();
        // Saving finishes the activity only after the server has answered, so the state read next
        // already holds the edit.
        MallServerRule.await(modify::isFinishing);
        JsonObject alliance = StateProbe.state(mall.server).getAsJsonArray("alliances").get(0).getAsJsonObject();
        assertEquals(101, shadowOf(modify).getResultCode());
        assertEquals("港沟玉米联盟，明年一起买种子", alliance.get("content").getAsString());
        // Only the name's ending is compared, because the server builds the stored address around
        // the file's name.
        assertTrue(alliance.get("allianceimg").getAsString().endsWith(picture.getName()));
    }
}
