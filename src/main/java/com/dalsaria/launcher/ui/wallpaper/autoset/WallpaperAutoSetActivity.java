/*
 * A screen with a single switch tied to the settings repository: its checked state is read once
 * from isAutoReplaceWallpaperOn when the screen is built, and each change the user makes is
 * written straight back through setAutoReplaceWallpaperOn. Opening and closing use the
 * DialogAnimator transitions.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.util.ContextUtils;
import com.renlevel.tvlauncher.R;

/**
 * The automatic wallpaper switch (AUTO_REPLACE_WALLPAPER_TOGGLE). While it is on, the home screen
 * takes the server's next wallpaper every hour.
 */
public class WallpaperAutoSetActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WallpaperAutoSetActivity.class));
        // The transition is set on the activity behind the context; when none is found, the
        // default animation plays.
        Activity activity = ContextUtils.findActivity(context);
        if (activity != null) {
            DialogAnimator.overrideEnterTransition(activity);
        }
    }

    @Override
    public void finish() {
        // The exit transition is overridden right after finish, where Android applies a pending
        // transition.
        super.finish();
        DialogAnimator.overrideExitTransition(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_auto_set);
        // Settings come from the application component, not from injection.
        SettingsRepository settings = ZMApplication.instance.getApplicationComponent().provideSettingsRepository();
        FitSettingItemFrameView autoSet = (FitSettingItemFrameView) findViewById(R.id.wallpaper_auto_set_switch);
        autoSet.setBuild(new FitSettingItemFrameView.Builder()
                .setChecked(settings.isAutoReplaceWallpaperOn())
                .setOnCheckedCallback(settings::setAutoReplaceWallpaperOn));
        // The switch takes focus when the screen opens.
        autoSet.requestFocus();
    }
}
