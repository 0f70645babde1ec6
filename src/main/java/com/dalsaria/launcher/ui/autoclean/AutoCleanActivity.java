/*
 * Settings screen opened and closed with dialog-style transitions, showing one switch bound to the
 * stored auto-clean flag. onCreate reads the current value through the service locator's
 * SettingsRepository to set the switch. Each flip writes the value back before announcing it, so
 * anything that rereads the setting on the event sees the new state.
 */
package com.dalsaria.launcher.ui.autoclean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.locator.ServiceLocator;
import com.dalsaria.launcher.bll.rxevents.AutoClearEvent;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.util.ContextUtils;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.xfunc.func.XFunc1;
import com.renlevel.tvlauncher.R;

/**
 * Auto clean setting: one toggle, kept in the settings (AUTO_CLEAN_TOGGLE). While it is on, the
 * background apps are cleared after an app is installed or removed (AutoClearNotifier); a change is
 * posted as AutoClearEvent so the home screen attaches or drops that observer.
 */
public class AutoCleanActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AutoCleanActivity.class));
        // The context may not be an activity; when findActivity returns null the screen still
        // opens, only without the custom enter animation.
        Activity activity = ContextUtils.findActivity(context);
        if (activity != null) {
            DialogAnimator.overrideEnterTransition(activity);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied right after super.finish() so that it replaces the default
        // close transition, mirroring the enter transition set in start.
        DialogAnimator.overrideExitTransition(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_clean);
        final SettingsRepository settings = ServiceLocator.getInstance().getCommonComponent().provideSettingsRepository();
        FitSettingItemFrameView toggle = (FitSettingItemFrameView) findViewById(R.id.auto_clean_toggle_set);
        toggle.setBuild(new FitSettingItemFrameView.Builder()
                .setChecked(settings.isAutoCleanOn())
                .setOnCheckedCallback(new XFunc1<Boolean>() {
                    @Override
                    public void call(Boolean checked) {
                        // Saved before the event is posted so that subscribers that read
                        // isAutoCleanOn when they receive it get the new value.
                        settings.setAutoCleanOn(checked);
                        EventBus.getInstance().post(new AutoClearEvent());
                    }
                }));
        // Focus starts on the only control, so key navigation can flip it straight away.
        toggle.requestFocus();
    }
}
