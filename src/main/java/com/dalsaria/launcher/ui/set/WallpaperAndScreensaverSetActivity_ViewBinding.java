/*
 * Looks up the three item views of WallpaperAndScreensaverSetActivity when ButterKnife.bind runs,
 * and nulls them in unbind. It installs no listeners.
 */
package com.dalsaria.launcher.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.renlevel.tvlauncher.R;

public class WallpaperAndScreensaverSetActivity_ViewBinding implements Unbinder {
  private WallpaperAndScreensaverSetActivity target;

  @UiThread
  public WallpaperAndScreensaverSetActivity_ViewBinding(WallpaperAndScreensaverSetActivity target, View source) {
    this.target = target;

    target.autoWallpaperSet = Utils.findRequiredViewAsType(source, R.id.auto_wallpaper_set, "field 'autoWallpaperSet'", FitSettingItemFrameView.class);
    // The field and id keep the mixed casing onCLickByWallpaperSet. The id must match the layout
    // exactly or this lookup throws at bind time.
    target.onCLickByWallpaperSet = Utils.findRequiredViewAsType(source, R.id.onCLickByWallpaperSet, "field 'onCLickByWallpaperSet'", FitSettingItemFrameView.class);
    target.onClickByScreensaverSet = Utils.findRequiredViewAsType(source, R.id.onClickByScreensaverSet, "field 'onClickByScreensaverSet'", FitSettingItemFrameView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperAndScreensaverSetActivity target = this.target;
    // unbind works once. The first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoWallpaperSet = null;
    target.onCLickByWallpaperSet = null;
    target.onClickByScreensaverSet = null;
  }
}
