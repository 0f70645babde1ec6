/*
 * Binds and clears the SiteEditDialog view fields: the constructor looks up each required view by
 * id and type, and unbind() nulls them so the dialog no longer holds its views.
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

/**
 * SiteEditDialog 视图绑定代理类
 */
public class SiteEditDialog_ViewBinding implements Unbinder {
    private SiteEditDialog editDialog;

    @UiThread
    public SiteEditDialog_ViewBinding(SiteEditDialog editDialog, View view) {
        this.editDialog = editDialog;
        // findRequiredViewAsType throws if an id is missing or has the wrong type, and names the
        // field in the message.
        editDialog.rootFrl = Utils.findRequiredViewAsType(view, R.id.dialog_site_edit_root_frl, "field 'rootFrl'", FitRelativeLayout.class);
        editDialog.tab1Ftv = Utils.findRequiredViewAsType(view, R.id.dialog_site_edit_tab1_ftv, "field 'tab1Ftv'", FitTextView.class);
        editDialog.tab2Ftv = Utils.findRequiredViewAsType(view, R.id.dialog_site_edit_tab2_ftv, "field 'tab2Ftv'", FitTextView.class);
        editDialog.tab3Ftv = Utils.findRequiredViewAsType(view, R.id.dialog_site_edit_tab3_ftv, "field 'tab3Ftv'", FitTextView.class);
        editDialog.fitHorizontalRecyclerView = Utils.findRequiredViewAsType(view, R.id.dialog_site_edit_rv,
                "field 'fitHorizontalRecyclerView'", FitHorizontalRecyclerView.class);
        // mTabFtvs holds the same three views as tab1Ftv to tab3Ftv, in that order, looked up
        // again by id.
        editDialog.mTabFtvs = Utils.listOf(Utils.findRequiredViewAsType(view, R.id.dialog_site_edit_tab1_ftv, "field 'mTabFtvs'",
                FitTextView.class), Utils.findRequiredViewAsType(view, R.id.dialog_site_edit_tab2_ftv,
                "field 'mTabFtvs'", FitTextView.class), Utils.findRequiredViewAsType(view,
                R.id.dialog_site_edit_tab3_ftv, "field 'mTabFtvs'", FitTextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind() throws, since the first one nulls editDialog.
        SiteEditDialog siteEditDialog = this.editDialog;
        if (siteEditDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Only the fields set in the constructor are cleared; the rest of the dialog's state is
        // left as it is.
        this.editDialog = null;
        siteEditDialog.rootFrl = null;
        siteEditDialog.tab1Ftv = null;
        siteEditDialog.tab2Ftv = null;
        siteEditDialog.tab3Ftv = null;
        siteEditDialog.fitHorizontalRecyclerView = null;
        siteEditDialog.mTabFtvs = null;
    }
}
