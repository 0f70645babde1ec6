/*
 * Binds the seven child views of FitGeneralItemMenuGroupView by id and clears them again. The
 * constructor looks up each view in source and assigns it to the matching field of target.
 * Utils.findRequiredViewAsType throws when a view is missing or of another type, and the string
 * argument names the field in that error. unbind nulls every field and then the target, so a
 * second unbind throws.
 */
package com.dalsaria.launcher.control.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.renlevel.tvlauncher.R;

public class FitGeneralItemMenuGroupView_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which marks the bindings as released.
     */
    private FitGeneralItemMenuGroupView target;

    @UiThread
    public FitGeneralItemMenuGroupView_ViewBinding(FitGeneralItemMenuGroupView target, View source) {
        this.target = target;
        target.layoutGeneralReplaceIv = Utils.findRequiredViewAsType(source, R.id.layout_general_replace_iv, "field 'layoutGeneralReplaceIv'", FitImageView.class);
        target.layoutGeneralReplaceText = Utils.findRequiredViewAsType(source, R.id.layout_general_replace_text, "field 'layoutGeneralReplaceText'", FitTextView.class);
        target.layoutGeneralRemoveIv = Utils.findRequiredViewAsType(source, R.id.layout_general_remove_iv, "field 'layoutGeneralRemoveIv'", FitImageView.class);
        target.layoutGeneralRemoveTv = Utils.findRequiredViewAsType(source, R.id.layout_general_remove_tv, "field 'layoutGeneralRemoveTv'", FitTextView.class);
        target.layoutGeneralView = Utils.findRequiredViewAsType(source, R.id.layout_general_view, "field 'layoutGeneralView'", FitGeneralItemView.class);
        target.layoutGeneralReplaceLl = Utils.findRequiredViewAsType(source, R.id.layout_general_replace_ll, "field 'layoutGeneralReplaceLl'", FitLinearLayout.class);
        target.layoutGeneralRemoveLl = Utils.findRequiredViewAsType(source, R.id.layout_general_remove_ll, "field 'layoutGeneralRemoveLl'", FitLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FitGeneralItemMenuGroupView target = this.target;
        // Guards against a second unbind after the fields are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the view's bound fields are null, so its listeners and methods that read them
        // must not run until it is bound again.
        target.layoutGeneralReplaceIv = null;
        target.layoutGeneralReplaceText = null;
        target.layoutGeneralRemoveIv = null;
        target.layoutGeneralRemoveTv = null;
        target.layoutGeneralView = null;
        target.layoutGeneralReplaceLl = null;
        target.layoutGeneralRemoveLl = null;
    }
}
