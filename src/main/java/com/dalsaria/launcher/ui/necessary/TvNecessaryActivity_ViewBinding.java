/*
 * Binds and releases TvNecessaryActivity's two view fields. The constructor finds the recycler and
 * the blur image by ID under the source view and fails with a message naming the field when one is
 * absent or of the wrong type; unbind clears both fields.
 */
package com.dalsaria.launcher.ui.necessary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.renlevel.tvlauncher.R;

public class TvNecessaryActivity_ViewBinding implements Unbinder {
    private TvNecessaryActivity target;

    @UiThread
    public TvNecessaryActivity_ViewBinding(TvNecessaryActivity target, View source) {
        this.target = target;

        target.applicationTypeRv = Utils.findRequiredViewAsType(source, R.id.application_type_rv, "field 'applicationTypeRv'", FitVerticalRecyclerView.class);
        target.mBlurImageView = Utils.findRequiredViewAsType(source, R.id.activity_main_blur_background_iv, "field 'mBlurImageView'", FitImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TvNecessaryActivity target = this.target;
        // Clearing target makes a second unbind throw instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.applicationTypeRv = null;
        target.mBlurImageView = null;
    }
}
