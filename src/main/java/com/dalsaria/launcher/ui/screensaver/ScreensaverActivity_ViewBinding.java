/*
 * Binds the two image views by id from source into the activity's fields; findRequiredViewAsType
 * throws when a view is missing or has the wrong type. unbind clears those fields and throws
 * IllegalStateException on a second call.
 */
package com.dalsaria.launcher.ui.screensaver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitImageView;
import com.renlevel.tvlauncher.R;

public class ScreensaverActivity_ViewBinding implements Unbinder {
  private ScreensaverActivity target;

  @UiThread
  public ScreensaverActivity_ViewBinding(ScreensaverActivity target, View source) {
    this.target = target;

    target.mBackImage = Utils.findRequiredViewAsType(source, R.id.activity_screensaver_back_iv, "field 'mBackImage'", FitImageView.class);
    target.mBackImage2 = Utils.findRequiredViewAsType(source, R.id.activity_screensaver_back2_iv, "field 'mBackImage2'", FitImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreensaverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.mBackImage = null;
    target.mBackImage2 = null;
  }
}
