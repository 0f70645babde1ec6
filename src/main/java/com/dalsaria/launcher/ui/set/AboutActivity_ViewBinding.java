/*
 * Connects AboutActivity's annotated view fields to the views under the given root and routes
 * clicks on bu_img to onViewClicked. ButterKnife.bind(this) in onCreate creates it, and unbind
 * undoes each step.
 */
package com.dalsaria.launcher.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.renlevel.tvlauncher.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View buImgView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.ivAboutus = Utils.findRequiredViewAsType(source, R.id.iv_aboutus, "field 'ivAboutus'", FitImageView.class);
    // bu_img is looked up once and serves both the buImg field and the click listener. buImgView
    // keeps that view so unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.bu_img, "field 'buImg' and method 'onViewClicked'");
    target.buImg = Utils.castView(view, R.id.bu_img, "field 'buImg'", FitTextView.class);
    buImgView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.textBanben = Utils.findRequiredViewAsType(source, R.id.text_banben, "field 'textBanben'", FitTextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", FitFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // unbind works once. target is cleared on the first call, so a second call throws. Nulling the
    // fields and removing the listener leaves the views with no path back to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAboutus = null;
    target.buImg = null;
    target.textBanben = null;
    target.llContent = null;

    buImgView.setOnClickListener(null);
    buImgView = null;
  }
}
