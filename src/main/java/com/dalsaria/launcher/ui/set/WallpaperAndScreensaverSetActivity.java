/*
 * A menu with three items that lead to WallpaperAutoSetActivity, WallpaperSettingActivity and
 * ScreensaverSetActivity. Each item passes clicks to call(View), which picks the screen by view
 * id. start and finish add the same DialogAnimator transitions used by the other screens in this
 * package.
 */
package com.dalsaria.launcher.ui.set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.launcher.impl.LauncherBridge;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetActivity;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetActivity;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperSettingActivity;
import com.dalsaria.launcher.util.ContextUtils;
import com.dalsaria.xfunc.func.XFunc1;
import com.renlevel.tvlauncher.R;

public class WallpaperAndScreensaverSetActivity extends BaseActivity implements XFunc1<View>{


    /**
     * The enter transition is applied only when the context resolves to an Activity. Otherwise the
     * screen still starts, just without it.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context, WallpaperAndScreensaverSetActivity.class));
        Activity activity = ContextUtils.findActivity(context);

        if (activity != null) {
            DialogAnimator.overrideEnterTransition(activity);
        }
    }

    /**
     * Every close through finish() gets the exit transition that matches the enter transition from
     * start.
     */
    @Override
    public void finish() {
        super.finish();
        DialogAnimator.overrideExitTransition(this);
    }

    @BindView(R.id.auto_wallpaper_set)
    FitSettingItemFrameView autoWallpaperSet;
    @BindView(R.id.onCLickByWallpaperSet)
    FitSettingItemFrameView onCLickByWallpaperSet;
    @BindView(R.id.onClickByScreensaverSet)
    FitSettingItemFrameView onClickByScreensaverSet;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_and_screensaver);
        ButterKnife.bind(this);

        autoWallpaperSet.setBuild(new FitSettingItemFrameView.Builder().setOnClickCallback(this));
        onCLickByWallpaperSet.setBuild(new FitSettingItemFrameView.Builder().setOnClickCallback(this));
        onClickByScreensaverSet.setBuild(new FitSettingItemFrameView.Builder().setOnClickCallback(this));
        // Focus starts on the wallpaper item, not on autoWallpaperSet.
        onCLickByWallpaperSet.requestFocus();
    }

    @Override
    public void call(View view) {
        // Only the wallpaper and screensaver items report an event before opening their screen.
        // The auto-wallpaper item opens its screen without one.
        switch (view.getId()){
            case R.id.auto_wallpaper_set:
                WallpaperAutoSetActivity.start(this);
                break;

            case R.id.onCLickByWallpaperSet:
                LauncherBridge.onEvent(this,"but_bizhi");
                WallpaperSettingActivity.start(this);
                break;

            case R.id.onClickByScreensaverSet:
                LauncherBridge.onEvent(this,"but_pingbao");
                ScreensaverSetActivity.start(this);
                break;
        }
    }
}
