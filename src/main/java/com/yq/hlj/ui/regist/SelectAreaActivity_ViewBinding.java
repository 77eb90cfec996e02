/*
 * Binds SelectAreaActivity's back row and area list from a source view, and routes back-row clicks
 * through a debouncing listener to target.onViewClicked. unbind clears both fields and the click
 * listener, then drops the target, so a second unbind throws IllegalStateException.
 */
package com.yq.hlj.ui.regist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yq.yh.R;

public class SelectAreaActivity_ViewBinding<T extends SelectAreaActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on.
   */
  private View viewLlBack;

  @UiThread
  public SelectAreaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If ll_back is missing from source, findRequiredView fails with the given description.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onViewClicked'");
    target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLvArea = Utils.findRequiredViewAsType(source, R.id.lv_area, "field 'mLvArea'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the exception makes a double unbind show up instead
    // of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlBack = null;
    target.mLvArea = null;

    viewLlBack.setOnClickListener(null);
    viewLlBack = null;

    this.target = null;
  }
}
