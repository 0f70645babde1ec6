/*
 * Connects GivenAppDialog's view fields to views in a given view tree and later clears them. The
 * constructor looks up each of the eleven fields by id. unbind drops the dialog reference and
 * nulls the same fields, after which the binding cannot be used again. Neither step touches the
 * presenter field.
 */
package com.dalsaria.launcher.ui.main.dialog.givenapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.renlevel.tvlauncher.R;

public class GivenAppDialog_ViewBinding implements Unbinder {
    private GivenAppDialog target;

    @UiThread
    public GivenAppDialog_ViewBinding(GivenAppDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // named class, and the quoted field name goes into that error message. Lookups run in
        // field order, so the first missing view stops the rest from being assigned.
        target.rootFrl = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_root_frl, "field 'rootFrl'", FitRelativeLayout.class);
        target.iconFiv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_icon_fiv, "field 'iconFiv'", FitImageView.class);
        target.nameFtv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_name_ftv, "field 'nameFtv'", FitTextView.class);
        target.openAppFrl = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_open_frl, "field 'openAppFrl'", FitRelativeLayout.class);
        target.openAppNameFtv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_open_name_ftv, "field 'openAppNameFtv'", FitTextView.class);
        target.openAppFocusFiv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_open_focus_fiv, "field 'openAppFocusFiv'", FitImageView.class);
        target.openAppIconFiv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_open_icon_fiv, "field 'openAppIconFiv'", FitImageView.class);
        target.uninstallAppFrl = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_uninstall_frl, "field 'uninstallAppFrl'", FitRelativeLayout.class);
        target.uninstallAppNameFtv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_uninstall_name_ftv, "field 'uninstallAppNameFtv'", FitTextView.class);
        target.uninstallAppFocusFiv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_uninstall_focus_fiv, "field 'uninstallAppFocusFiv'", FitImageView.class);
        target.uninstallAppIconFiv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_uninstall_icon_fiv, "field 'uninstallAppIconFiv'", FitImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GivenAppDialog target = this.target;
        // A second unbind throws IllegalStateException, because the first call has already nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected even while the dialog object is still
        // referenced elsewhere.
        target.rootFrl = null;
        target.iconFiv = null;
        target.nameFtv = null;
        target.openAppFrl = null;
        target.openAppNameFtv = null;
        target.openAppFocusFiv = null;
        target.openAppIconFiv = null;
        target.uninstallAppFrl = null;
        target.uninstallAppNameFtv = null;
        target.uninstallAppFocusFiv = null;
        target.uninstallAppIconFiv = null;
    }
}
