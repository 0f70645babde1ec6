/*
 * Fills DeleteSureDialog's three view fields from a source view and clears them again. The
 * constructor looks up the root layout, the OK button and the cancel button by resource id, and
 * unbind sets each field back to null.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitTextView;
import com.renlevel.tvlauncher.R;

public class DeleteSureDialog_ViewBinding implements Unbinder {
  private DeleteSureDialog target;

  @UiThread
  public DeleteSureDialog_ViewBinding(DeleteSureDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or names a view of another type; the
    // quoted field name appears in that error message.
    target.rootFrl = Utils.findRequiredViewAsType(source, R.id.dialog_delete_sure_root, "field 'rootFrl'", FitRelativeLayout.class);
    target.sureFtv = Utils.findRequiredViewAsType(source, R.id.dialog_delete_sure_ok_ftv, "field 'sureFtv'", FitTextView.class);
    target.cancelFtv = Utils.findRequiredViewAsType(source, R.id.dialog_delete_sure_cancel_ftv, "field 'cancelFtv'", FitTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteSureDialog target = this.target;
    // Because target is nulled on the first call, a second unbind fails with an
    // IllegalStateException instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootFrl = null;
    target.sureFtv = null;
    target.cancelFtv = null;
  }
}
