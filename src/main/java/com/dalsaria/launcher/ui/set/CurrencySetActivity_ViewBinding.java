/*
 * Fills the ten view fields of CurrencySetActivity from its layout when ButterKnife.bind(this)
 * runs in onCreate, and clears them again in unbind. It attaches no listeners. Click, check and
 * focus handling come from the Builders the activity installs after binding.
 */
package com.dalsaria.launcher.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.renlevel.tvlauncher.R;

public class CurrencySetActivity_ViewBinding implements Unbinder {
  private CurrencySetActivity target;

  @UiThread
  public CurrencySetActivity_ViewBinding(CurrencySetActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent or the view has a different type, and the message
    // names the field. A layout edit that drops an item therefore fails at bind, not at the first
    // Builder call.
    target.timeSet = Utils.findRequiredViewAsType(source, R.id.time_set, "field 'timeSet'", FitSettingItemFrameView.class);
    target.launcherSet = Utils.findRequiredViewAsType(source, R.id.launcher_set, "field 'launcherSet'", FitSettingItemFrameView.class);
    target.appliactionSet = Utils.findRequiredViewAsType(source, R.id.appliaction_set, "field 'appliactionSet'", FitSettingItemFrameView.class);
    target.autoStartSet = Utils.findRequiredViewAsType(source, R.id.auto_start_set, "field 'autoStartSet'", FitSettingItemFrameView.class);
    target.necessarySet = Utils.findRequiredViewAsType(source, R.id.necessary_set, "field 'necessarySet'", FitSettingItemFrameView.class);
    target.recommendSet = Utils.findRequiredViewAsType(source, R.id.recommend_set, "field 'recommendSet'", FitSettingItemFrameView.class);
    target.passwordSet = Utils.findRequiredViewAsType(source, R.id.password_set, "field 'passwordSet'", FitSettingItemFrameView.class);
    target.marketSet = Utils.findRequiredViewAsType(source, R.id.market_set, "field 'marketSet'", FitSettingItemFrameView.class);
    target.quickSet = Utils.findRequiredViewAsType(source, R.id.quick_set, "field 'quickSet'", FitSettingItemFrameView.class);
    // scroller is bound last but must be set before quickSet's focus callback can fire, since that
    // callback calls fullScroll on it.
    target.scroller = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scroller'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrencySetActivity target = this.target;
    // target is copied to a local and cleared before the fields are nulled. A repeat call
    // therefore hits this null check and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeSet = null;
    target.launcherSet = null;
    target.appliactionSet = null;
    target.autoStartSet = null;
    target.necessarySet = null;
    target.recommendSet = null;
    target.passwordSet = null;
    target.marketSet = null;
    target.quickSet = null;
    target.scroller = null;
  }
}
