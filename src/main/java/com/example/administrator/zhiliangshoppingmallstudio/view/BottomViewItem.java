package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;

/**
 * Holds the mall's bottom tab bar (activity.MainActivity): its views, ids and icons. Index i in every
 * array refers to the same tab, in the order home, classification, cart, my.
 */
public class BottomViewItem {
    public static BottomViewItem instance;
    public int viewNum = 4;
    public ImageView[] images = new ImageView[viewNum];
    public TextView[] texts = new TextView[viewNum];
    public LinearLayout[] linears = new LinearLayout[viewNum];

    public int[] images_id = {R.id.home_image, R.id.message_image, R.id.live_image, R.id.my_image};
    public int[] texts_id = {R.id.home_text, R.id.message_text, R.id.live_text, R.id.my_text};
    public int[] linears_id = {R.id.home_layout, R.id.message_layout, R.id.live_layout, R.id.my_layout};
    public int[] images_selected = {R.drawable.mall_select_home, R.drawable.mall_select_class, R.drawable.mall_select_cart, R.drawable.mall_select_mine};
    public int[] images_unselected = {R.drawable.mall_unselect_home, R.drawable.mall_unselect_class, R.drawable.mall_unselect_cart, R.drawable.mall_unselect_mine};

    /**
     * Creates the instance on first call, so every caller shares the same arrays.
     */
    public static BottomViewItem getInstance() {
        if (instance == null) {
            instance = new BottomViewItem();
        }
        return instance;
    }
}
