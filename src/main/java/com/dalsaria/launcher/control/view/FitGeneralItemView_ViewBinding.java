/*
 * Copies the seven bound child views of a FitGeneralItemView from a source view into its fields,
 * and nulls those fields again on unbind. The constructor does every lookup once; unbind may run
 * only once after it.
 */
package com.dalsaria.launcher.control.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.widget.shimmer.ShimmerLayout;
import com.renlevel.tvlauncher.R;

public class FitGeneralItemView_ViewBinding implements Unbinder {
  private FitGeneralItemView target;

  @UiThread
  public FitGeneralItemView_ViewBinding(FitGeneralItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so the
    // inflated layout must contain all seven.
    target.squareRl = Utils.findRequiredViewAsType(source, R.id.layout_general_item_square_rl, "field 'squareRl'", FitRelativeLayout.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.layout_general_item_icon_iv, "field 'iconIv'", FitImageView.class);
    target.subscriptTv = Utils.findRequiredViewAsType(source, R.id.layout_general_item_subscript_tv, "field 'subscriptTv'", FitTextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.layout_general_item_title_tv, "field 'titleTv'", FitTextView.class);
    target.focusTitleTv = Utils.findRequiredViewAsType(source, R.id.layout_first_general_focus_title_tv, "field 'focusTitleTv'", FitMarqueeTextView.class);
    target.folderRl = Utils.findRequiredViewAsType(source, R.id.layout_first_general_item_folder_rl, "field 'folderRl'", FitRelativeLayout.class);
    target.mShimmerLayout = Utils.findRequiredViewAsType(source, R.id.layout_general_item_sfl, "field 'mShimmerLayout'", ShimmerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FitGeneralItemView target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.squareRl = null;
    target.iconIv = null;
    target.subscriptTv = null;
    target.titleTv = null;
    target.focusTitleTv = null;
    target.folderRl = null;
    target.mShimmerLayout = null;
  }
}
