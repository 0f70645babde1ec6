/*
 * Connects the ten FitGeneralItemView fields of a DirectAppActivity to the views with matching IDs
 * in a layout, and disconnects them in unbind. The constructor writes the fields directly, which
 * needs the activity's fields to be package-visible. The binding keeps the target so that unbind
 * can null those fields later, and the target reference itself is cleared to mark the binding as
 * spent. The activity shown here calls ButterKnife.bind in onCreate, which is how this kind of
 * binding gets created.
 */
package com.dalsaria.launcher.ui.set.direct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitGeneralItemView;
import com.renlevel.tvlauncher.R;

public class DirectAppActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. Null afterwards, which marks the binding as
   * cleared.
   */
  private DirectAppActivity target;

  @UiThread
  public DirectAppActivity_ViewBinding(DirectAppActivity target, View source) {
    this.target = target;

    // A missing view, or one of the wrong class, makes the lookup throw, and the quoted field name
    // appears in the error message, so the failure names the field.
    target.fitGeneralItemView1 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app1_fgv, "field 'fitGeneralItemView1'", FitGeneralItemView.class);
    target.fitGeneralItemView2 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app2_fgv, "field 'fitGeneralItemView2'", FitGeneralItemView.class);
    target.fitGeneralItemView3 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app3_fgv, "field 'fitGeneralItemView3'", FitGeneralItemView.class);
    target.fitGeneralItemView4 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app4_fgv, "field 'fitGeneralItemView4'", FitGeneralItemView.class);
    target.fitGeneralItemView5 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app5_fgv, "field 'fitGeneralItemView5'", FitGeneralItemView.class);
    target.fitGeneralItemView6 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app6_fgv, "field 'fitGeneralItemView6'", FitGeneralItemView.class);
    target.fitGeneralItemView7 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app7_fgv, "field 'fitGeneralItemView7'", FitGeneralItemView.class);
    target.fitGeneralItemView8 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app8_fgv, "field 'fitGeneralItemView8'", FitGeneralItemView.class);
    target.fitGeneralItemView9 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app9_fgv, "field 'fitGeneralItemView9'", FitGeneralItemView.class);
    target.fitGeneralItemView10 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app10_fgv, "field 'fitGeneralItemView10'", FitGeneralItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectAppActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to the views after unbinding.
    target.fitGeneralItemView1 = null;
    target.fitGeneralItemView2 = null;
    target.fitGeneralItemView3 = null;
    target.fitGeneralItemView4 = null;
    target.fitGeneralItemView5 = null;
    target.fitGeneralItemView6 = null;
    target.fitGeneralItemView7 = null;
    target.fitGeneralItemView8 = null;
    target.fitGeneralItemView9 = null;
    target.fitGeneralItemView10 = null;
  }
}
