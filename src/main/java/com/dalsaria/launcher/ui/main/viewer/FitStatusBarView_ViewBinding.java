/*
 * Binds the five status-bar views by id into FitStatusBarView's fields, checking each one exists
 * with the expected type. unbind nulls the same fields and throws if called a second time.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.renlevel.tvlauncher.R;

public class FitStatusBarView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private FitStatusBarView target;

  @UiThread
  public FitStatusBarView_ViewBinding(FitStatusBarView target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the view is missing or has the wrong
    // type.
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_date_tv, "field 'dateTv'", FitTextView.class);
    target.networkIv = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_network_iv, "field 'networkIv'", FitImageView.class);
    target.batteryIv = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_battery_iv, "field 'batteryIv'", FitImageView.class);
    target.usbIv = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_usb_iv, "field 'usbIv'", FitImageView.class);
    target.bluetoothIv = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_bluetooth_iv, "field 'bluetoothIv'", FitImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FitStatusBarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as released from this point.
    this.target = null;

    target.dateTv = null;
    target.networkIv = null;
    target.batteryIv = null;
    target.usbIv = null;
    target.bluetoothIv = null;
  }
}
