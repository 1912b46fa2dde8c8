/*
 * Opens the field-management screen for crop 0 and waits for its first fragment to list two
 * articles. It then asks that fragment for its next page and picks the third crop on the wheel
 * dialog. The checks that follow require exactly the two crop-2 articles, with the crop label
 * updated, so a page number left over from crop 0 would surface as a failed wait.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.data.field_management_new.Records;
import com.example.administrator.zhiliangshoppingmallstudio.fragment_new.FieldManagementFragment;
import com.example.administrator.zhiliangshoppingmallstudio.view.wheelview.WheelView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Field-management articles by crop. */
@RunWith(RobolectricTestRunner.class)
public class FieldManagementActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void pickingAnotherCropReloadsFromPageOneWithThatCrop() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FieldManagementActivity.class)
                .putExtra("viewpager_position", 0).putExtra("graintype", "0");
        FieldManagementActivity activity = Robolectric.buildActivity(FieldManagementActivity.class, intent).setup().get();
        // content_layout turning visible marks the end of the activity's first load, and the
        // fragments are looked up only after that.
        MallServerRule.await(() -> activity.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        // 下一帧布局时翻页控件才生成页面
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first fragment the manager holds is taken as the one with the list. This depends on
        // the pager having created its page during the idle above.
        FieldManagementFragment fragment = (FieldManagementFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = (ListView) fragment.getView().findViewById(R.id.listview);
        MallServerRule.await(() -> list.getAdapter().getCount() == 2);
        // The graintype of the first row matches the 0 passed in the intent.
        assertEquals("0", ((Records) list.getAdapter().getItem(0)).getGraintype());

        // 翻到第2页（玉米没有第2页），再换作物：须从第1页取
        fragment.loadMoreData();
        fragment.getView().findViewById(R.id.graintype_layout).performClick();
        Dialog wheelDialog = ShadowDialog.getLatestDialog();
        ((WheelView) wheelDialog.findViewById(R.id.timeWheel)).setCurrentItem(2);
        wheelDialog.findViewById(R.id.btnConfirm).performClick();

        // The count and the crop of the first row are checked together, because a count of 2 on
        // its own would also match the old crop-0 list.
        MallServerRule.await(() -> list.getAdapter().getCount() == 2
                && "2".equals(((Records) list.getAdapter().getItem(0)).getGraintype()));
        assertEquals("小麦返青期追肥", ((Records) list.getAdapter().getItem(0)).getNewstitle());
        assertEquals("小麦", ((TextView) fragment.getView().findViewById(R.id.crop_text)).getText().toString());
    }
}
