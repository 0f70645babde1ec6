/*
 * ButterKnife binding that assigns three MainActivity view fields from the inflated layout by id
 * and nulls them again in unbind. Construction is marked for the UI thread. unbind works once: it
 * clears the activity reference, so a second call throws.
 */
package com.dalsaria.launcher.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitView;
import com.dalsaria.launcher.ui.main.viewer.AutoWallpaperImageView;
import com.dalsaria.launcher.widget.viewpage.ViewPager;
import com.renlevel.tvlauncher.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity activity;

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity, View view) {
    this.activity = activity;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // quoted field in the message.
    activity.mViewPager = Utils.findRequiredViewAsType(view, R.id.activity_main_view_pager, "field 'mViewPager'", ViewPager.class);
    activity.maskBackgroundIv = Utils.findRequiredViewAsType(view, R.id.activity_mask_iv, "field 'maskBackgroundIv'", FitView.class);
    activity.mBackgroundIv = Utils.findRequiredViewAsType(view, R.id.activity_main_background_iv, "field 'mBackgroundIv'", AutoWallpaperImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeat call sees null and throws rather than silently nulling
    // again.
    this.activity = null;

    target.mViewPager = null;
    target.maskBackgroundIv = null;
    target.mBackgroundIv = null;
  }
}
