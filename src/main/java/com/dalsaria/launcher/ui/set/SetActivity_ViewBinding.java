/*
 * Fills SetActivity's five item fields from its layout when ButterKnife.bind runs, and nulls them
 * in unbind. It attaches no listeners, since each item's click callback comes from the Builder set
 * in onCreate.
 */
package com.dalsaria.launcher.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.renlevel.tvlauncher.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws at bind time with the field named in the
    // message.
    target.autoclearSet = Utils.findRequiredViewAsType(source, R.id.autoclear_set, "field 'autoclearSet'", FitSettingItemFrameView.class);
    target.wifiSet = Utils.findRequiredViewAsType(source, R.id.wifi_set, "field 'wifiSet'", FitSettingItemFrameView.class);
    target.currencySet = Utils.findRequiredViewAsType(source, R.id.currency_set, "field 'currencySet'", FitSettingItemFrameView.class);
    target.systemSet = Utils.findRequiredViewAsType(source, R.id.system_set, "field 'systemSet'", FitSettingItemFrameView.class);
    target.aboutSet = Utils.findRequiredViewAsType(source, R.id.about_set, "field 'aboutSet'", FitSettingItemFrameView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoclearSet = null;
    target.wifiSet = null;
    target.currencySet = null;
    target.systemSet = null;
    target.aboutSet = null;
  }
}
