/*
 * Binds the folder dialog's list, root layout, edit text and confirm button into its fields by
 * resource id, and nulls them on unbind. A second unbind throws.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.gonzalez.view.GonEditText;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.renlevel.tvlauncher.R;

public class CreateAppFolderDialog_ViewBinding implements Unbinder {
    private CreateAppFolderDialog target;

    @UiThread
    public CreateAppFolderDialog_ViewBinding(CreateAppFolderDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class.
        target.fitVerticalRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_create_app_folder_rv, "field 'fitVerticalRecyclerView'", FitVerticalRecyclerView.class);
        target.rootFrl = Utils.findRequiredViewAsType(source, R.id.dialog_create_app_folder_root, "field 'rootFrl'", FitRelativeLayout.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.dialog_create_app_folder_edt, "field 'editText'", GonEditText.class);
        target.createFtv = Utils.findRequiredViewAsType(source, R.id.dialog_create_app_folder_ftv, "field 'createFtv'", FitTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateAppFolderDialog target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared first, so any later unbind fails at the check above. Every
            // field set in the constructor is nulled below.
            this.target = null;
            target.fitVerticalRecyclerView = null;
            target.rootFrl = null;
            target.editText = null;
            target.createFtv = null;
        }
    }
}
