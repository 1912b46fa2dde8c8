/*
 * Two equal image slots side by side for an ID card: slot 1 is the front and any other number is
 * the back. Each slot starts with its own placeholder drawable, and loadImage replaces it through
 * Glide.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view.IDPhotoUpload;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.R;

/**
 * 身份证正反面两张照片（1 正面，2 反面），未有照片时显示占位图。
 * setIsUpload(false) 为只读：照片不可点
 */
public class IDPhotoUploadControl extends LinearLayout {

    private final ImageView front, contrary;

    public IDPhotoUploadControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        front = addSlot(context, R.drawable.card_front, "身份证正面");
        contrary = addSlot(context, R.drawable.card_contrary, "身份证反面");
    }

    private ImageView addSlot(Context context, int placeholder, String description) {
        ImageView slot = new ImageView(context);
        slot.setScaleType(ImageView.ScaleType.CENTER_CROP);
        slot.setImageResource(placeholder);
        slot.setContentDescription(description);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        // Width 0 with weight 1 makes the two slots share the width equally. Height and margins
        // are in dp; for example, density 3 gives 300 px high and 12 px margins.
        LayoutParams params = new LayoutParams(0, (int) (100 * getResources().getDisplayMetrics().density), 1f);
        params.setMargins(margin, margin, margin, margin);
        addView(slot, params);
        return slot;
    }

    /**
     * Only the clickable flag changes; no click listeners are attached here.
     */
    public void setIsUpload(boolean isUpload) {
        front.setClickable(isUpload);
        contrary.setClickable(isUpload);
    }

    public void loadImage(String url, int slot) {
        // Any slot number other than 1 loads into the back image.
        ImageView view = slot == 1 ? front : contrary;
        // The placeholder is used for both loading and error, so a failed or empty URL leaves the
        // slot's placeholder in place.
        Glide.with(getContext()).load(url)
                .placeholder(slot == 1 ? R.drawable.card_front : R.drawable.card_contrary)
                .error(slot == 1 ? R.drawable.card_front : R.drawable.card_contrary)
                .centerCrop().into(view);
    }
}
