/*
 * Stand-in for OptionsPickerView of the Android-PickerView library (not served): a dialog at the
 * bottom of the screen with one NumberPicker column showing each item's toString(). 确定 hands the
 * chosen index to the listener as options1 (options2 and options3 are 0); 取消 just closes.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(context, listener);
        }
    }

    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> items = new ArrayList<>();
    private int selected;

    private OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
        selected = 0;
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (!items.isEmpty()) {
            String[] texts = new String[items.size()];
            for (int i = 0; i < texts.length; i++) {
                // This stub always shows String.valueOf(item). The library also uses
                // getPickerViewText() when an item implements IPickerViewData, and this stub
                // ignores that.
                texts[i] = String.valueOf(items.get(i));
            }
            picker.setMinValue(0);
            picker.setMaxValue(texts.length - 1);
            picker.setDisplayedValues(texts);
            picker.setWrapSelectorWheel(false);
            picker.setValue(Math.min(selected, texts.length - 1));
        }

        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button submit = new Button(context);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!items.isEmpty()) {
                    selected = picker.getValue();
                    listener.onOptionsSelect(selected, 0, 0, v);
                }
            }
        });

        LinearLayout bar = new LinearLayout(context);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(picker, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
