/*
 * A top-level settings menu with five items, each leading to another screen or to the system
 * settings. onCreate reports an entry event, binds the items and gives each one this activity as
 * its click callback. call(View) reports a per-item event and then opens the matching activity.
 * The system-settings item instead runs openSystemSettings, which tries DeviceSupport attempts in
 * a fixed order and shows a toast if every one fails.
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
import com.dalsaria.launcher.ui.autoclean.AutoCleanActivity;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.set.wifi.WifiActivity;
import com.dalsaria.launcher.util.ContextUtils;
import com.dalsaria.launcher.util.DeviceSupport;
import com.dalsaria.xfunc.func.XFunc1;
import com.renlevel.tvlauncher.R;

public class SetActivity extends BaseActivity implements XFunc1<View> {
    public static void start(Context context){
        context.startActivity(new Intent(context, SetActivity.class));
        Activity activity = ContextUtils.findActivity(context);

        if (activity != null) {
            DialogAnimator.overrideEnterTransition(activity);
        }
    }
    @Override
    public void finish() {
        super.finish();
        DialogAnimator.overrideExitTransition(this);
    }
    @BindView(R.id.autoclear_set)
    FitSettingItemFrameView autoclearSet;
    @BindView(R.id.wifi_set)
    FitSettingItemFrameView wifiSet;
    @BindView(R.id.currency_set)
    FitSettingItemFrameView currencySet;
    @BindView(R.id.system_set)
    FitSettingItemFrameView systemSet;
    @BindView(R.id.about_set)
    FitSettingItemFrameView aboutSet;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new);

        // Reported before bind, each time this activity is created, including any re-creation.
        LauncherBridge.onEvent(this, "ZuoCe_SheZhi");
        ButterKnife.bind(this);
        autoclearSet.setBuild(new FitSettingItemFrameView.Builder().setOnClickCallback(this));
        wifiSet.setBuild(new FitSettingItemFrameView.Builder().setOnClickCallback(this));
        currencySet.setBuild(new FitSettingItemFrameView.Builder().setOnClickCallback(this));
        systemSet.setBuild(new FitSettingItemFrameView.Builder().setOnClickCallback(this));
        aboutSet.setBuild(new FitSettingItemFrameView.Builder().setOnClickCallback(this));
        // Focus starts on the Wi-Fi item rather than on the first bound item, autoclearSet.
        wifiSet.requestFocus();
    }

    /**
     * Tries each way of opening the system settings until one succeeds.
     */
    private void openSystemSettings() {
        // Order matters here. The first attempt that returns true ends the method, so later
        // attempts run only when every earlier one returned false. For example, if the TV-settings
        // attempt succeeds, the box, vendor, command and direct attempts are never tried.
        if (DeviceSupport.tryOpenSystemSettings(this)) {
            return;
        }

        if (DeviceSupport.tryOpenTvSettings(this)) {
            return;
        }

        if (DeviceSupport.tryOpenBoxSettings(this)) {
            return;
        }

        if (DeviceSupport.tryOpenVendorSettings(this)) {
            return;
        }

        // The last two attempts take no context, unlike the four before them.
        if (DeviceSupport.tryOpenSettingsByCommand()) {
            return;
        }

        if (DeviceSupport.tryOpenSettingsDirectly()) {
            return;
        }

        // Reached only when all six attempts returned false.
        showToast("您的设备暂不支持打开系统设置");
    }

    @Override
    public void call(View view) {
        // Every case sends its event before starting the next screen. Ids not listed match no case
        // and do nothing.
        switch (view.getId()){
            case R.id.autoclear_set:
                LauncherBridge.onEvent(this,"but_zidongqili");
                AutoCleanActivity.start(this);
                break;

            case R.id.wifi_set:
                LauncherBridge.onEvent(this,"but_wifi");
                WifiActivity.start(this);
                break;

            case R.id.currency_set:
                LauncherBridge.onEvent(this,"but_tongyong");
                CurrencySetActivity.start(this);
                break;

            case R.id.system_set:
                LauncherBridge.onEvent(this,"but_xitongshezhi");
                openSystemSettings();
                break;

            case R.id.about_set:
                LauncherBridge.onEvent(this,"but_guanyuwomen");
                AboutActivity.start(this);
                break;
        }
    }
}
