/*
 * Binds WifiActivity's recycler and loading views from the inflated layout by id and clears them
 * on unbind. findRequiredViewAsType fails when a view is missing or of the wrong type, and names
 * the field in its message.
 */
package com.dalsaria.launcher.ui.set.wifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitLottieAnimationView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.renlevel.tvlauncher.R;

public class WifiActivity_ViewBinding implements Unbinder {
  private WifiActivity target;

  @UiThread
  public WifiActivity_ViewBinding(WifiActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_wifi_recycler_view, "field 'recyclerView'", FitVerticalRecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.activity_wifi_loading_view, "field 'loadingView'", FitLottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiActivity target = this.target;
    // Target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingView = null;
  }
}
