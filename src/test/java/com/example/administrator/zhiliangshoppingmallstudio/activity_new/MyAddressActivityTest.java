/*
 * Picks a region level by level on the address screen, from province down to village, after
 * checking that the city picker refuses to open before a province is chosen. pickFirst, which
 * MyBankCardActivityTest also calls, taps a field and confirms the picker dialog that opens. The
 * result handed back with code 201 must carry the name or code chosen at each level.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_new.Data;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile's region, picked level by level from the stand-in's region tree. */
@RunWith(RobolectricTestRunner.class)
public class MyAddressActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /** Taps a view and confirms the first option of the picker it opens. */
    static void pickFirst(android.app.Activity activity, int id) throws Exception {
        // The dialog shown before the tap is kept, so the wait can tell a newly opened picker
        // apart from an older dialog that is still reported as the latest.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(id).performClick();
        // The confirm button is found and clicked inside the wait through MyDataActivityTest.click
        // on the dialog's decor view. The wait ends once that call returns true for 确定.
        MallServerRule.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && MyDataActivityTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    @Test
    public void picksEachLevelUnderTheOneAboveAndHandsTheRegionBack() throws Exception {
        MallServerRule.login("1");
        // Empty province, provincename and address give a profile with no region yet, and the city
        // tap below is refused for that reason.
        Data data = new Gson().fromJson("{\"province\":\"\",\"provincename\":\"\",\"address\":\"\"}", Data.class);
        MyAddressActivity activity = Robolectric.buildActivity(MyAddressActivity.class,
                new Intent().putExtra("data", data)).setup().get();
        activity.findViewById(R.id.address_city_textview).performClick();
        assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());

        // The order matters: each picker offers entries under the level picked above it.
        pickFirst(activity, R.id.address_province_textview);
        pickFirst(activity, R.id.address_city_textview);
        pickFirst(activity, R.id.address_district_textview);
        pickFirst(activity, R.id.address_town_textview);
        pickFirst(activity, R.id.address_village_textview);
        // The village field shows a name, while the returned Data holds the village as a code, as
        // the final assertion shows.
        assertEquals("东顿丘村", ((TextView) activity.findViewById(R.id.address_village_textview)).getText().toString());
        activity.findViewById(R.id.top_right_tv).performClick();

        assertEquals(201, shadowOf(activity).getResultCode());
        Data picked = (Data) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        assertEquals("山东省 济南市 历城区 港沟街道 370112101201", picked.getProvincename() + " " + picked.getCityname()
                + " " + picked.getDistrictname() + " " + picked.getTownname() + " " + picked.getVillage());
    }
}
