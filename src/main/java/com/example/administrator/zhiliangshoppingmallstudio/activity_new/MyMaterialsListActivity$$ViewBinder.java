/*
 * Binds MyMaterialsListActivity's view fields to its layout and wires its two click handlers. bind
 * looks up each id, casts the view to the field's type and stores it on the target, and unbind
 * clears the same six fields. The text passed with each id names the field or method for the error
 * raised when that view is absent.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.zhiliangshoppingmallstudio.R;

public class MyMaterialsListActivity$$ViewBinder<T extends com.example.administrator.zhiliangshoppingmallstudio.activity_new.MyMaterialsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = view;
    view = finder.findRequiredView(source, R.id.left_imageview, "field 'left_imageview' and method 'close'");
    target.left_imageview = finder.castView(view, R.id.left_imageview, "field 'left_imageview'");
    // DebouncingOnClickListener drops repeat clicks fired in quick succession, so a double tap on
    // the back icon calls close once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.close(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_textview, "field 'title_textview'");
    target.title_textview = finder.castView(view, R.id.title_textview, "field 'title_textview'");
    view = finder.findRequiredView(source, R.id.right_textview, "field 'right_textview' and method 'submit'");
    target.right_textview = finder.castView(view, R.id.right_textview, "field 'right_textview'");
    // The same debouncing guards submit, so a quick double tap opens one confirmation dialog.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submit(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.status_textview, "field 'status_textview'");
    target.status_textview = finder.castView(view, R.id.status_textview, "field 'status_textview'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  /**
   * Nulls every field set in bind so the activity stops holding the views; the click listeners
   * stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.top = null;
    target.left_imageview = null;
    target.title_textview = null;
    target.right_textview = null;
    target.status_textview = null;
    target.listview = null;
  }
}
