/*
 * Robolectric tests of the address list: the empty state for a user without addresses, choosing an
 * address for an order, and adding then deleting an address through CreateNewAddressActivity's
 * four-level region picker. Each test logs a user in with MallServerRule.login and waits with
 * MallServerRule.await for the server's answers. open and clickRow are shared helpers, and
 * pickFirstRegion waits for each new region dialog.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * The CLASS_TYPE extra names the calling screen. The method returns only once the adapter has
     * at least one row, so callers can click rows straight away.
     */
    private static AddressListActivity open(String classType) throws Exception {
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class,
                new Intent().putExtra("CLASS_TYPE", classType)).setup().get();
        final ListView rows = list.findViewById(R.id.address_list_view);
        MallServerRule.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return list;
    }

    private static void clickRow(AddressListActivity list, int position) {
        ListView rows = list.findViewById(R.id.address_list_view);
        // Robolectric lays out no ListView children by itself; populateItems creates them, so
        // getChildAt(position) is not null.
        shadowOf(rows).populateItems();
        // The click goes to the address_list_layout view inside the row, not through
        // ListView.performItemClick.
        rows.getChildAt(position).findViewById(R.id.address_list_layout).performClick();
    }

    @Test
    public void aUserWithoutAddressesSeesTheEmptyImage() throws Exception {
        // User 2 has no addresses on the server, so the adapter stays empty and the no-data image
        // becomes visible.
        MallServerRule.login("2");
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class,
                new Intent().putExtra("CLASS_TYPE", "MainActivity")).setup().get();
        final View empty = list.findViewById(R.id.nodata_imageview);
        MallServerRule.await(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void anAddressWithoutACountyIsRefusedWhenPickedForAnOrder() throws Exception {
        // User 1's row 1 has no county. Picking it for an order only shows a toast, and the screen
        // stays open.
        MallServerRule.login("1");
        final AddressListActivity list = open("EditOrderActivityNewActivity");
        clickRow(list, 1);
        assertEquals("请重新添加地址", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());

        // Row 0 is a complete address: the screen finishes with result code 34 and ADDRESS_ID "1".
        clickRow(list, 0);
        MallServerRule.await(list::isFinishing);
        assertEquals(34, shadowOf(list).getResultCode());
        assertEquals("1", shadowOf(list).getResultIntent().getStringExtra("ADDRESS_ID"));
    }

    /** Waits for the next region list and picks its first entry. */
    private static void pickFirstRegion(final Dialog previous) throws Exception {
        // The comparison is by identity. Each region level opens a new AlertDialog, so waiting
        // until the latest dialog differs from the previous one waits for the next level to load.
        MallServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    @Test
    public void anAddressAddedAppearsInTheListAndADeletedOneGoes() throws Exception {
        MallServerRule.login("1");
        final AddressListActivity list = open("MainActivity");
        list.findViewById(R.id.add_new_address).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        final CreateNewAddressActivity editor = Robolectric.buildActivity(CreateNewAddressActivity.class, add).setup().get();
        ((EditText) editor.findViewById(R.id.address_name_edittext)).setText("王五");
        ((EditText) editor.findViewById(R.id.address_phone_edittext)).setText("13900000003");
        ((EditText) editor.findViewById(R.id.address_detail_edittext)).setText("新街3号");
        // Name, phone and detail are filled but no region is chosen, so saving is refused with a
        // toast and nothing is sent.
        editor.findViewById(R.id.address_save_textview).performClick();
        assertEquals("请选择所在地区（省、市、区县）", ShadowToast.getTextOfLatestToast());

        editor.findViewById(R.id.address_region_textview).performClick();
        // Four levels are picked: province, city, county and street. Taking the first entry at
        // each gives the region text checked below.
        for (int level = 0; level < 4; level++) {
            pickFirstRegion(ShadowAlertDialog.getLatestAlertDialog());
        }
        assertEquals("山东省济南市历城区港沟街道",
                ((TextView) editor.findViewById(R.id.address_region_textview)).getText().toString());
        editor.findViewById(R.id.address_save_textview).performClick();
        // Saving answers asynchronously; the editor finishes once the server accepts the address.
        MallServerRule.await(editor::isFinishing);

        // Robolectric does not pass results between activities, so the editor's RESULT_OK is
        // delivered to the list by hand, which makes the list reload.
        shadowOf(list).receiveResult(add, CreateNewAddressActivity.RESULT_OK, null);
        final ListView rows = list.findViewById(R.id.address_list_view);
        // User 1 starts with two addresses, so a count of three means the new one was added, and
        // it lands at index 2.
        MallServerRule.await(() -> rows.getAdapter().getCount() == 3);
        shadowOf(rows).populateItems();
        String added = ((TextView) rows.getChildAt(2).findViewById(R.id.address)).getText().toString();
        assertTrue(added, added.endsWith("山东省济南市历城区港沟街道新街3号"));

        // Deleting asks for confirmation first. The positive button sends the delete, and the list
        // drops back to two rows.
        rows.getChildAt(2).findViewById(R.id.address_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MallServerRule.await(() -> rows.getAdapter().getCount() == 2);
    }
}
