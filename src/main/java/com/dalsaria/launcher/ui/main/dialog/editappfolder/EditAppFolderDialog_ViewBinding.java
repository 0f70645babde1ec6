/*
 * Fills EditAppFolderDialog's title text, option list and root layout fields from a source view,
 * and clears them again in unbind. Each field is found by resource id and checked against its
 * declared view type.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.renlevel.tvlauncher.R;

public class EditAppFolderDialog_ViewBinding implements Unbinder {
  private EditAppFolderDialog target;

  @UiThread
  public EditAppFolderDialog_ViewBinding(EditAppFolderDialog target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes findRequiredViewAsType throw, with the quoted
    // field name in the message.
    target.titleFtv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_folder_name_ftv, "field 'titleFtv'", FitTextView.class);
    target.fitVerticalRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_folder_rv, "field 'fitVerticalRecyclerView'", FitVerticalRecyclerView.class);
    target.rootFrl = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_folder_root, "field 'rootFrl'", FitRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAppFolderDialog target = this.target;
    // A second unbind throws an IllegalStateException. The first unbind nulls target and every
    // bound field, so the dialog no longer holds these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleFtv = null;
    target.fitVerticalRecyclerView = null;
    target.rootFrl = null;
  }
}
