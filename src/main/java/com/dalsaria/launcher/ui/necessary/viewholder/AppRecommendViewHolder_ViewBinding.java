/*
 * Connects an AppRecommendViewHolder's view fields to the views in its layout and clears them
 * again. The constructor finds each of the seven fields in the source view by resource id and
 * expected type. unbind then nulls every field and the stored target, so the holder no longer
 * refers to those views.
 */
package com.dalsaria.launcher.ui.necessary.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.widget.RoundProgressBar;
import com.dalsaria.launcher.widget.roundimage.RoundedImageView;
import com.renlevel.tvlauncher.R;

public class AppRecommendViewHolder_ViewBinding implements Unbinder {
  private AppRecommendViewHolder target;

  @UiThread
  public AppRecommendViewHolder_ViewBinding(AppRecommendViewHolder target, View source) {
    this.target = target;

    // Each lookup carries its field's description, so a missing view or a view of the wrong type
    // fails with an error that names that field.
    target.recommendName = Utils.findRequiredViewAsType(source, R.id.app_recommend_name, "field 'recommendName'", FitTextView.class);
    target.recommendHint = Utils.findRequiredViewAsType(source, R.id.app_recommend_hint, "field 'recommendHint'", FitTextView.class);
    target.recommendIv = Utils.findRequiredViewAsType(source, R.id.app_recommend_iv, "field 'recommendIv'", RoundedImageView.class);
    target.roundProgressBar = Utils.findRequiredViewAsType(source, R.id.app_recommend_app_downing, "field 'roundProgressBar'", RoundProgressBar.class);
    target.recommendStateIv = Utils.findRequiredViewAsType(source, R.id.app_recommend_state_iv, "field 'recommendStateIv'", FitImageView.class);
    target.recommendMarkTv = Utils.findRequiredViewAsType(source, R.id.adapter_wallpaper_item_mark_iv1, "field 'recommendMarkTv'", FitTextView.class);
    target.layoutGeneralDowningBg = Utils.findRequiredViewAsType(source, R.id.app_app_downing_bg, "field 'layoutGeneralDowningBg'", FitFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppRecommendViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the check above fails on any later call.
    this.target = null;

    target.recommendName = null;
    target.recommendHint = null;
    target.recommendIv = null;
    target.roundProgressBar = null;
    target.recommendStateIv = null;
    target.recommendMarkTv = null;
    target.layoutGeneralDowningBg = null;
  }
}
