/*
 * Binds the viewer's recycler view and dots layout from the inflated view by id, and
 * findRequiredViewAsType fails when either view is missing or has the wrong type. unbind nulls
 * both fields and the stored target, so a second unbind throws.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitCompatibleViewPagerRecyclerView;
import com.renlevel.tvlauncher.R;

public class SecondScreenViewer_ViewBinding implements Unbinder {
  private SecondScreenViewer target;

  @UiThread
  public SecondScreenViewer_ViewBinding(SecondScreenViewer target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.layout_second_screen_recycler_view, "field 'recyclerView'", FitCompatibleViewPagerRecyclerView.class);
    target.dotsLl = Utils.findRequiredViewAsType(source, R.id.layout_second_screen_dots_ll, "field 'dotsLl'", FitLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondScreenViewer target = this.target;
    // A null target means unbind already ran once, and calling it again is reported as an error
    // rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.dotsLl = null;
  }
}
