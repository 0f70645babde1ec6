/*
 * Binds the dialog's seven annotated view fields. The constructor looks up each id in the source
 * view and casts it to the declared type, and unbind clears the fields again. ButterKnife's
 * findRequiredViewAsType throws if a view is missing or has another type, and the description
 * string names the field in that error.
 */
package com.dalsaria.launcher.ui.main.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.renlevel.tvlauncher.R;

public class FirstWelcomeDialog_ViewBinding implements Unbinder {
    private FirstWelcomeDialog target;

    @UiThread
    public FirstWelcomeDialog_ViewBinding(FirstWelcomeDialog target, View source) {
        this.target = target;

        target.up1 = Utils.findRequiredViewAsType(source, R.id.up_1, "field 'up1'", FitImageView.class);
        target.up2 = Utils.findRequiredViewAsType(source, R.id.up_2, "field 'up2'", FitImageView.class);
        target.upBg = Utils.findRequiredViewAsType(source, R.id.up_bg, "field 'upBg'", FitLinearLayout.class);
        target.down1 = Utils.findRequiredViewAsType(source, R.id.down_1, "field 'down1'", FitImageView.class);
        target.down2 = Utils.findRequiredViewAsType(source, R.id.down_2, "field 'down2'", FitImageView.class);
        target.downBg = Utils.findRequiredViewAsType(source, R.id.down_bg, "field 'downBg'", FitLinearLayout.class);
        target.mFirstWelcomeBg = Utils.findRequiredViewAsType(source, R.id.layout_first_welcome_bg, "field 'mFirstWelcomeBg'", FitFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FirstWelcomeDialog target = this.target;
        // A second unbind fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the dialog's references to its views.
        target.up1 = null;
        target.up2 = null;
        target.upBg = null;
        target.down1 = null;
        target.down2 = null;
        target.downBg = null;
        target.mFirstWelcomeBg = null;
    }
}
