/*
 * Binds the four views of SelectAppDialog by resource id and clears them again on unbind. Each
 * lookup fails if the view is missing or of another type, and the error message names the field.
 */
package com.dalsaria.launcher.ui.set.direct.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitHorizontalRecyclerView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.renlevel.tvlauncher.R;

public class SelectAppDialog_ViewBinding implements Unbinder {
  private SelectAppDialog target;

  @UiThread
  public SelectAppDialog_ViewBinding(SelectAppDialog target, View source) {
    this.target = target;

    target.rootViewFrl = Utils.findRequiredViewAsType(source, R.id.dialog_site_edit_root_view_frl, "field 'rootViewFrl'", FitRelativeLayout.class);
    target.rootFrl = Utils.findRequiredViewAsType(source, R.id.dialog_site_edit_root_frl, "field 'rootFrl'", FitRelativeLayout.class);
    target.titleFtv = Utils.findRequiredViewAsType(source, R.id.dialog_site_edit_tab1_ftv, "field 'titleFtv'", FitTextView.class);
    target.fitHorizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_site_edit_rv, "field 'fitHorizontalRecyclerView'", FitHorizontalRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAppDialog target = this.target;
    // A second unbind is refused, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the dialog's references to its views.
    target.rootViewFrl = null;
    target.rootFrl = null;
    target.titleFtv = null;
    target.fitHorizontalRecyclerView = null;
  }
}
