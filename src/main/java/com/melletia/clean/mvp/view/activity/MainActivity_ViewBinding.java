/*
 * Binds the view with id bb to MainActivity.bgOverLayGuide and sends its clicks to onGuideClick
 * through a debouncing listener. unbind clears the field and the listener, and only the first call
 * succeeds.
 */
package com.melletia.clean.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.annuclean.ttc.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public View bgOverLayView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bb, "field 'bgOverLayGuide' and method 'onGuideClick'");
    target.bgOverLayGuide = view;
    // A separate reference is kept so unbind can still detach the listener after it clears the
    // activity field.
    bgOverLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuideClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgOverLayGuide = null;

    bgOverLayView.setOnClickListener(null);
    bgOverLayView = null;
  }
}
