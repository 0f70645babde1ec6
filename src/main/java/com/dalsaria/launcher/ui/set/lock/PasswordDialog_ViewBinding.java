/*
 * Connects PasswordDialog's view fields to the views in its inflated layout, and clears them again
 * in unbind. The constructor finds each view by id in source and checks its type. Each view is
 * stored twice: once in its own field and once as an element of the inputs or digitKeys list.
 */
package com.dalsaria.launcher.ui.set.lock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitTextView;
import com.renlevel.tvlauncher.R;

/**
 * ButterKnife binding for PasswordDialog (written by hand in the generated form). The two lists hold
 * the same view objects as the single fields: the four input boxes, and the digit keys 0 to 9.
 */
public class PasswordDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields were set; null once unbind has run, which is how a second unbind is
   * detected.
   */
  private PasswordDialog target;

  /**
   * Must run on the UI thread once the dialog's layout exists in source; every lookup is required,
   * so a layout without one of these ids fails here.
   */
  @UiThread
  public PasswordDialog_ViewBinding(PasswordDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted field name appears in that error message.
    target.fitRelativeLayout = Utils.findRequiredViewAsType(source, R.id.dialog_password_root_frl, "field 'fitRelativeLayout'", FitRelativeLayout.class);
    target.titleFtv = Utils.findRequiredViewAsType(source, R.id.dialog_password_title_ftv, "field 'titleFtv'", FitTextView.class);
    target.input1Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_input1_Ftv, "field 'input1Ftv'", FitTextView.class);
    target.input2Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_input2_Ftv, "field 'input2Ftv'", FitTextView.class);
    target.input3Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_input3_Ftv, "field 'input3Ftv'", FitTextView.class);
    target.input4Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_input4_Ftv, "field 'input4Ftv'", FitTextView.class);
    target.num0Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num0_Ftv, "field 'num0Ftv'", FitTextView.class);
    target.num1Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num1_Ftv, "field 'num1Ftv'", FitTextView.class);
    target.num2Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num2_Ftv, "field 'num2Ftv'", FitTextView.class);
    target.num3Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num3_Ftv, "field 'num3Ftv'", FitTextView.class);
    target.num4Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num4_Ftv, "field 'num4Ftv'", FitTextView.class);
    target.num5Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num5_Ftv, "field 'num5Ftv'", FitTextView.class);
    target.num6Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num6_Ftv, "field 'num6Ftv'", FitTextView.class);
    target.num7Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num7_Ftv, "field 'num7Ftv'", FitTextView.class);
    target.num8Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num8_Ftv, "field 'num8Ftv'", FitTextView.class);
    target.num9Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num9_Ftv, "field 'num9Ftv'", FitTextView.class);
    target.clearFtv = Utils.findRequiredViewAsType(source, R.id.dialog_password_clear_Ftv, "field 'clearFtv'", FitTextView.class);
    target.sureFtv = Utils.findRequiredViewAsType(source, R.id.dialog_password_sure_Ftv, "field 'sureFtv'", FitTextView.class);
    // List order is significant: inputs.get(0) is the first input box, so code can fill the boxes
    // by how many digits have been typed.
    target.inputs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.dialog_password_input1_Ftv, "field 'inputs'", FitTextView.class),
        Utils.findRequiredViewAsType(source, R.id.dialog_password_input2_Ftv, "field 'inputs'", FitTextView.class),
        Utils.findRequiredViewAsType(source, R.id.dialog_password_input3_Ftv, "field 'inputs'", FitTextView.class),
        Utils.findRequiredViewAsType(source, R.id.dialog_password_input4_Ftv, "field 'inputs'", FitTextView.class));
    // Index i of digitKeys is the key for digit i, from 0 to 9, so a key's position in the list
    // gives its digit.
    target.digitKeys = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.dialog_password_num0_Ftv, "field 'digitKeys'", FitTextView.class),
        Utils.findRequiredViewAsType(source, R.id.dialog_password_num1_Ftv, "field 'digitKeys'", FitTextView.class),
        Utils.findRequiredViewAsType(source, R.id.dialog_password_num2_Ftv, "field 'digitKeys'", FitTextView.class),
        Utils.findRequiredViewAsType(source, R.id.dialog_password_num3_Ftv, "field 'digitKeys'", FitTextView.class),
        Utils.findRequiredViewAsType(source, R.id.dialog_password_num4_Ftv, "field 'digitKeys'", FitTextView.class),
        Utils.findRequiredViewAsType(source, R.id.dialog_password_num5_Ftv, "field 'digitKeys'", FitTextView.class),
        Utils.findRequiredViewAsType(source, R.id.dialog_password_num6_Ftv, "field 'digitKeys'", FitTextView.class),
        Utils.findRequiredViewAsType(source, R.id.dialog_password_num7_Ftv, "field 'digitKeys'", FitTextView.class),
        Utils.findRequiredViewAsType(source, R.id.dialog_password_num8_Ftv, "field 'digitKeys'", FitTextView.class),
        Utils.findRequiredViewAsType(source, R.id.dialog_password_num9_Ftv, "field 'digitKeys'", FitTextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordDialog target = this.target;
    // Calling unbind twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer refers to the dialog
    // either.
    this.target = null;

    // Dropping every view reference, including both lists, keeps the dialog from holding views of
    // a layout that has been torn down.
    target.fitRelativeLayout = null;
    target.titleFtv = null;
    target.input1Ftv = null;
    target.input2Ftv = null;
    target.input3Ftv = null;
    target.input4Ftv = null;
    target.num0Ftv = null;
    target.num1Ftv = null;
    target.num2Ftv = null;
    target.num3Ftv = null;
    target.num4Ftv = null;
    target.num5Ftv = null;
    target.num6Ftv = null;
    target.num7Ftv = null;
    target.num8Ftv = null;
    target.num9Ftv = null;
    target.clearFtv = null;
    target.sureFtv = null;
    target.inputs = null;
    target.digitKeys = null;
  }
}
