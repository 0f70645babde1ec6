/*
 * Binds views from a first-screen layout into a FirstScreenViewer's fields and clears them again.
 * The constructor looks up each view by id under source, checking that it exists and has the
 * expected type. The five shortcut views are looked up twice: once into their own fields and once
 * into the list. unbind nulls every field it set and may run only once per binding.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.flames.ui.main.view.MainMessageView;
import com.dalsaria.launcher.control.view.FitGeneralItemMenuGroupView;
import com.dalsaria.launcher.widget.shimmer.ShimmerLayout;
import com.renlevel.tvlauncher.R;

public class FirstScreenViewer_ViewBinding implements Unbinder {
    /**
     * Holds the viewer until unbind; null afterwards marks the bindings as cleared.
     */
    private FirstScreenViewer target;

    @UiThread
    public FirstScreenViewer_ViewBinding(FirstScreenViewer target, View source) {
        this.target = target;

        // The quoted text names the field in the error thrown when the id is missing from source
        // or the view has another type.
        target.weatherRl = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_weather_rl, "field 'weatherRl'", FitWeatherView.class);
        target.fitStatusBarView = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_fitStatusBar, "field 'fitStatusBarView'", FitStatusBarView.class);
        target.zeroShortcutView = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_zero_shortcut_view, "field 'zeroShortcutView'", FitGeneralItemMenuGroupView.class);
        target.oneShortcutView = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_one_shortcut_view, "field 'oneShortcutView'", FitGeneralItemMenuGroupView.class);
        target.twoShortcutView = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_two_shortcut_view, "field 'twoShortcutView'", FitGeneralItemMenuGroupView.class);
        target.threeShortcutView = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_three_shortcut_view, "field 'threeShortcutView'", FitGeneralItemMenuGroupView.class);
        target.fourShortcutView = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_four_shortcut_view, "field 'fourShortcutView'", FitGeneralItemMenuGroupView.class);
        target.mShimmerLayout = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_shimmer, "field 'mShimmerLayout'", ShimmerLayout.class);
        target.mainMessageView = Utils.findRequiredViewAsType(source, R.id.activity_main_view, "field 'mainMessageView'", MainMessageView.class);

        // The list reuses the same five ids in order zero to four, so index 0 is the same view as
        // zeroShortcutView and index 4 is the same as fourShortcutView.
        target.generalItemMenuGroupViews = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.layout_first_screen_zero_shortcut_view, "field 'generalItemMenuGroupViews'", FitGeneralItemMenuGroupView.class),
                Utils.findRequiredViewAsType(source, R.id.layout_first_screen_one_shortcut_view, "field 'generalItemMenuGroupViews'", FitGeneralItemMenuGroupView.class),
                Utils.findRequiredViewAsType(source, R.id.layout_first_screen_two_shortcut_view, "field 'generalItemMenuGroupViews'", FitGeneralItemMenuGroupView.class),
                Utils.findRequiredViewAsType(source, R.id.layout_first_screen_three_shortcut_view, "field 'generalItemMenuGroupViews'", FitGeneralItemMenuGroupView.class),
                Utils.findRequiredViewAsType(source, R.id.layout_first_screen_four_shortcut_view, "field 'generalItemMenuGroupViews'", FitGeneralItemMenuGroupView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        FirstScreenViewer target = this.target;
        // A second unbind throws instead of doing nothing, which exposes double-release bugs in
        // the caller.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding is marked released even if a later
        // step fails.
        this.target = null;

        target.weatherRl = null;
        target.fitStatusBarView = null;
        target.zeroShortcutView = null;
        target.oneShortcutView = null;
        target.twoShortcutView = null;
        target.threeShortcutView = null;
        target.fourShortcutView = null;
        target.mShimmerLayout = null;
        target.mainMessageView = null;

        // Dropping the list as well keeps the shortcut views from staying reachable through it.
        target.generalItemMenuGroupViews = null;
    }
}
