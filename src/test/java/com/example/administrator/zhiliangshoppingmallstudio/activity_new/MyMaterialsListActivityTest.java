/*
 * Takes a materials checklist from incomplete to under review. A submit is refused while the third
 * item has no picture, and uploading a picture through that item's upload screen raises its count.
 * Submitting from a freshly loaded checklist then changes the status and hides the submit button.
 * openChecklist waits for the three items, picturesOfRow reads one row's picture count, and submit
 * presses submit and confirms the dialog.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MyMaterialsListActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    private static MyMaterialsListActivity openChecklist() throws Exception {
        final MyMaterialsListActivity list = Robolectric.buildActivity(MyMaterialsListActivity.class).setup().get();
        // The wait is for exactly three items, because fewer means the list is still loading.
        MallServerRule.await(() -> ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount() == 3);
        return list;
    }

    private static String picturesOfRow(MyMaterialsListActivity list, int row) {
        ListView listview = (ListView) list.findViewById(R.id.listview);
        View item = listview.getAdapter().getView(row, null, listview);
        return ((TextView) item.findViewById(R.id.num_textview)).getText().toString();
    }

    private static void submit(MyMaterialsListActivity list) {
        list.findViewById(R.id.right_textview).performClick();
        // Submitting asks for confirmation first, and the positive button of the latest dialog
        // sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_pos).performClick();
    }

    @Test
    public void anUploadedImageShowsInItsItemAndSubmittingPutsTheChecklistUnderReview() throws Exception {
        MallServerRule.login("1");
        MyMaterialsListActivity list = openChecklist();
        assertEquals("0", picturesOfRow(list, 2));
        submit(list);
        // The refusal arrives after the server replies, naming the item still missing a picture,
        // so it is awaited rather than read at once.
        MallServerRule.await(() -> "请上传土地承包合同".equals(ShadowToast.getTextOfLatestToast()));

        ListView listview = (ListView) list.findViewById(R.id.listview);
        // Tapping row 2 starts the upload screen for that item and expects a result back.
        listview.performItemClick(listview.getAdapter().getView(2, null, listview), 2, 2);
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals("M2", open.getStringExtra("id"));
        // The default of 0 differs from the expected -1, so the -1 must be put into the intent
        // explicitly.
        assertEquals(-1, open.getIntExtra("position", 0));

        final MyMaterialsUploadImageActivity upload = Robolectric.buildActivity(MyMaterialsUploadImageActivity.class, open).setup().get();
        final GridView grid = (GridView) upload.findViewById(R.id.gridview);
        // An item without pictures shows a single cell, the one that adds a picture.
        MallServerRule.await(() -> grid.getAdapter().getCount() == 1);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageview).performClick();
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        File contract = File.createTempFile("contract", ".jpg");
        Files.write(contract.toPath(), new byte[]{9, 8, 7});
        // The picker answers with a cropImagePath extra naming the file to upload.
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("cropImagePath", contract.getPath()));
        // A second cell appears once the upload has been answered.
        MallServerRule.await(() -> grid.getAdapter().getCount() == 2);

        // A new screen reads the counts from the server again instead of reusing the first
        // screen's list.
        final MyMaterialsListActivity again = openChecklist();
        assertEquals("1", picturesOfRow(again, 2));
        submit(again);
        MallServerRule.await(() -> "审核中".equals(((TextView) again.findViewById(R.id.status_textview)).getText().toString()));
        // Once the checklist is under review, its submit button is gone.
        assertEquals(View.GONE, again.findViewById(R.id.right_textview).getVisibility());
    }
}
