/*
 * Connects a StartScreensaverDialog to its layout: the constructor looks up each required view by
 * id, checks its type and stores it in the dialog's fields, and unbind clears those fields again.
 * The seven delay views are looked up twice, once for their own fields and once for the list, so
 * both refer to the same view objects. Once unbound, the binding cannot be used again.
 */
package com.dalsaria.launcher.ui.screensaver.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.control.view.FitView;
import com.renlevel.tvlauncher.R;

public class StartScreensaverDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks a binding that was already cleared.
   */
  private StartScreensaverDialog target;

  @UiThread
  public StartScreensaverDialog_ViewBinding(StartScreensaverDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type, and the quoted field name appears in that error.
    target.screensaver0Minutes = Utils.findRequiredViewAsType(source, R.id.screensaver_0_minutes, "field 'screensaver0Minutes'", FitSettingItemFrameView.class);
    target.screensaver1Minutes = Utils.findRequiredViewAsType(source, R.id.screensaver_1_minutes, "field 'screensaver1Minutes'", FitSettingItemFrameView.class);
    target.screensaver5Minutes = Utils.findRequiredViewAsType(source, R.id.screensaver_5_minutes, "field 'screensaver5Minutes'", FitSettingItemFrameView.class);
    target.screensaver10Minutes = Utils.findRequiredViewAsType(source, R.id.screensaver_10_minutes, "field 'screensaver10Minutes'", FitSettingItemFrameView.class);
    target.screensaver15Minutes = Utils.findRequiredViewAsType(source, R.id.screensaver_15_minutes, "field 'screensaver15Minutes'", FitSettingItemFrameView.class);
    target.screensaver20Minutes = Utils.findRequiredViewAsType(source, R.id.screensaver_20_minutes, "field 'screensaver20Minutes'", FitSettingItemFrameView.class);
    target.screensaver30Minutes = Utils.findRequiredViewAsType(source, R.id.screensaver_30_minutes, "field 'screensaver30Minutes'", FitSettingItemFrameView.class);
    target.fitLinearLayoutRoot = Utils.findRequiredViewAsType(source, R.id.aa, "field 'fitLinearLayoutRoot'", FitLinearLayout.class);
    target.fitLinearLayoutRootBg = Utils.findRequiredViewAsType(source, R.id.start_screensaver_bg, "field 'fitLinearLayoutRootBg'", FitView.class);
    // Same ids as the fields above and in the same order, so the list and the separate fields hold
    // the same views.
    target.fitSettingItemFrameViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.screensaver_0_minutes, "field 'fitSettingItemFrameViews'", FitSettingItemFrameView.class),
        Utils.findRequiredViewAsType(source, R.id.screensaver_1_minutes, "field 'fitSettingItemFrameViews'", FitSettingItemFrameView.class),
        Utils.findRequiredViewAsType(source, R.id.screensaver_5_minutes, "field 'fitSettingItemFrameViews'", FitSettingItemFrameView.class),
        Utils.findRequiredViewAsType(source, R.id.screensaver_10_minutes, "field 'fitSettingItemFrameViews'", FitSettingItemFrameView.class),
        Utils.findRequiredViewAsType(source, R.id.screensaver_15_minutes, "field 'fitSettingItemFrameViews'", FitSettingItemFrameView.class),
        Utils.findRequiredViewAsType(source, R.id.screensaver_20_minutes, "field 'fitSettingItemFrameViews'", FitSettingItemFrameView.class),
        Utils.findRequiredViewAsType(source, R.id.screensaver_30_minutes, "field 'fitSettingItemFrameViews'", FitSettingItemFrameView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    StartScreensaverDialog target = this.target;
    // A second unbind fails with IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference before the fields are cleared, so it no longer refers to the
    // dialog.
    this.target = null;

    // Clearing the fields releases the dialog's references to its views; any later use of them
    // sees null.
    target.screensaver0Minutes = null;
    target.screensaver1Minutes = null;
    target.screensaver5Minutes = null;
    target.screensaver10Minutes = null;
    target.screensaver15Minutes = null;
    target.screensaver20Minutes = null;
    target.screensaver30Minutes = null;
    target.fitLinearLayoutRoot = null;
    target.fitLinearLayoutRootBg = null;
    target.fitSettingItemFrameViews = null;
  }
}
