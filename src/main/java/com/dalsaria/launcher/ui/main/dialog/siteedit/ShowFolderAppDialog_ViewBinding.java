/*
 * Connects the three views of ShowFolderAppDialog to the inflated layout and releases them again.
 * The constructor finds each view by id and casts it to the field's type, failing with an
 * exception if the view is absent or of another type. unbind clears those fields and the stored
 * target, so the dialog no longer holds its views.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitHorizontalRecyclerView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.renlevel.tvlauncher.R;

public class ShowFolderAppDialog_ViewBinding implements Unbinder {
  private ShowFolderAppDialog target;

  @UiThread
  public ShowFolderAppDialog_ViewBinding(ShowFolderAppDialog target, View source) {
    this.target = target;

    target.rootFrl = Utils.findRequiredViewAsType(source, R.id.dialog_site_edit_root_frl, "field 'rootFrl'", FitRelativeLayout.class);
    target.titleFtv = Utils.findRequiredViewAsType(source, R.id.dialog_site_edit_tab1_ftv, "field 'titleFtv'", FitTextView.class);
    target.fitHorizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_site_edit_rv, "field 'fitHorizontalRecyclerView'", FitHorizontalRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowFolderAppDialog target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootFrl = null;
    target.titleFtv = null;
    target.fitHorizontalRecyclerView = null;
  }
}
