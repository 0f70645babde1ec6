/*
 * Looks up the seven views of FileFastImagePreviewActivity by id, stores them in its
 * package-private fields, and clears those fields on unbind. Each lookup fails when the view is
 * missing or of the wrong type, and the error message names the field.
 */
package com.dalsaria.launcher.ui.set.file;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.renlevel.tvlauncher.R;

public class FileFastImagePreviewActivity_ViewBinding implements Unbinder {
  private FileFastImagePreviewActivity target;

  @UiThread
  public FileFastImagePreviewActivity_ViewBinding(FileFastImagePreviewActivity target,
      View source) {
    this.target = target;

    target.imgWallpaper = Utils.findRequiredViewAsType(source, R.id.img_wallpaper, "field 'imgWallpaper'", FitImageView.class);
    target.arrowLeft = Utils.findRequiredViewAsType(source, R.id.arrow_left, "field 'arrowLeft'", FitImageView.class);
    target.arrowRight = Utils.findRequiredViewAsType(source, R.id.arrow_right, "field 'arrowRight'", FitImageView.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.position, "field 'mPosition'", FitTextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", FitTextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FitRelativeLayout.class);
    // The pager is bound as the support ViewPager type, which matches the type of the activity's
    // field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.image_viewPage, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileFastImagePreviewActivity target = this.target;
    // unbind works once. After the first call target is null, and a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity's view fields are null, so any code that touches them later gets
    // null references.
    target.imgWallpaper = null;
    target.arrowLeft = null;
    target.arrowRight = null;
    target.mPosition = null;
    target.num = null;
    target.rootView = null;
    target.viewPager = null;
  }
}
