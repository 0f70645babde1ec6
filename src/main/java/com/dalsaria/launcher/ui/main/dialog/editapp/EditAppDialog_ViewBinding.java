/*
 * Binds the edit-app dialog's views into its fields by resource id for ButterKnife, and clears
 * them on unbind. The constructor must run on the UI thread. It fills 28 fields: four header
 * views, then six action rows (edit, open, uninstall, top, reset, rename) of four views each.
 * unbind nulls the same 28 fields and the target. Any call after the first throws.
 */
package com.dalsaria.launcher.ui.main.dialog.editapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.renlevel.tvlauncher.R;

public class EditAppDialog_ViewBinding implements Unbinder {
    /**
     * Held strongly until unbind; null here also marks the bindings as already cleared.
     */
    private EditAppDialog target;

    @UiThread
    public EditAppDialog_ViewBinding(EditAppDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class, and the quoted field description goes into that error.
        target.rootFrl = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_root_frl, "field 'rootFrl'", FitRelativeLayout.class);

        // Header views show the app's icon, its name and its launch count.
        target.iconFiv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_icon_fiv, "field 'iconFiv'", FitImageView.class);
        target.nameFtv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_name_ftv, "field 'nameFtv'", FitTextView.class);
        target.launchTimesFtv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_times_ftv, "field 'launchTimesFtv'", FitTextView.class);

        // Each action row binds four views in the same order: container layout, label, focus
        // image, icon.
        target.editAppFrl = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_edit_frl, "field 'editAppFrl'", FitRelativeLayout.class);
        target.editAppNameFtv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_edit_name_ftv, "field 'editAppNameFtv'", FitTextView.class);
        target.editAppFocusFiv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_edit_focus_fiv, "field 'editAppFocusFiv'", FitImageView.class);
        target.editAppIconFiv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_edit_icon_fiv, "field 'editAppIconFiv'", FitImageView.class);

        // Open row, laid out the same way as the edit row.
        target.openAppFrl = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_open_frl, "field 'openAppFrl'", FitRelativeLayout.class);
        target.openAppNameFtv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_open_name_ftv, "field 'openAppNameFtv'", FitTextView.class);
        target.openAppFocusFiv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_open_focus_fiv, "field 'openAppFocusFiv'", FitImageView.class);
        target.openAppIconFiv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_open_icon_fiv, "field 'openAppIconFiv'", FitImageView.class);

        // Uninstall row, laid out the same way.
        target.uninstallAppFrl = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_uninstall_frl, "field 'uninstallAppFrl'", FitRelativeLayout.class);
        target.uninstallAppNameFtv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_uninstall_name_ftv, "field 'uninstallAppNameFtv'", FitTextView.class);
        target.uninstallAppFocusFiv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_uninstall_focus_fiv, "field 'uninstallAppFocusFiv'", FitImageView.class);
        target.uninstallAppIconFiv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_uninstall_icon_fiv, "field 'uninstallAppIconFiv'", FitImageView.class);

        // Top row, laid out the same way.
        target.topAppFrl = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_top_frl, "field 'topAppFrl'", FitRelativeLayout.class);
        target.topAppNameFtv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_top_name_ftv, "field 'topAppNameFtv'", FitTextView.class);
        target.topAppFocusFiv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_top_focus_fiv, "field 'topAppFocusFiv'", FitImageView.class);
        target.topAppIconFiv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_top_icon_fiv, "field 'topAppIconFiv'", FitImageView.class);

        // Reset row, laid out the same way.
        target.resetAppFrl = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_reset_frl, "field 'resetAppFrl'", FitRelativeLayout.class);
        target.resetAppNameFtv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_reset_name_ftv, "field 'resetAppNameFtv'", FitTextView.class);
        target.resetAppFocusFiv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_reset_focus_fiv, "field 'resetAppFocusFiv'", FitImageView.class);
        target.resetAppIconFiv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_reset_icon_fiv, "field 'resetAppIconFiv'", FitImageView.class);

        target.renameAppFrl = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_rename_frl, "field 'renameAppFrl'", FitRelativeLayout.class);
        // The rename label's id is dialog_edit_app_rename_ftv, without the _name part the other
        // labels' ids carry, so the layout must keep that exact id.
        target.renameAppNameFtv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_rename_ftv, "field 'renameAppNameFtv'", FitTextView.class);
        target.renameAppFocusFiv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_rename_focus_fiv, "field 'renameAppFocusFiv'", FitImageView.class);
        target.renameAppIconFiv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_rename_icon_fiv, "field 'renameAppIconFiv'", FitImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local so it can be cleared first and still used to null the
        // dialog's fields.
        EditAppDialog target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared before the fields, so any later unbind fails at the check
            // above.
            this.target = null;
            // Each field bound in the constructor must be nulled here. A view added to the dialog
            // needs a line in both places, or the dialog keeps a reference to it after unbind.
            target.rootFrl = null;
            target.iconFiv = null;
            target.nameFtv = null;
            target.launchTimesFtv = null;
            target.editAppFrl = null;
            target.editAppNameFtv = null;
            target.editAppFocusFiv = null;
            target.editAppIconFiv = null;
            target.openAppFrl = null;
            target.openAppNameFtv = null;
            target.openAppFocusFiv = null;
            target.openAppIconFiv = null;
            target.uninstallAppFrl = null;
            target.uninstallAppNameFtv = null;
            target.uninstallAppFocusFiv = null;
            target.uninstallAppIconFiv = null;
            target.topAppFrl = null;
            target.topAppNameFtv = null;
            target.topAppFocusFiv = null;
            target.topAppIconFiv = null;
            target.resetAppFrl = null;
            target.resetAppNameFtv = null;
            target.resetAppFocusFiv = null;
            target.resetAppIconFiv = null;
            target.renameAppFrl = null;
            target.renameAppNameFtv = null;
            target.renameAppFocusFiv = null;
            target.renameAppIconFiv = null;
        }
    }
}
