package com.dalsaria.launcher.ui.set.lock;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.util.ContextUtils;

/**
 * Sets the lock PIN: shows the PIN dialog in set mode and closes when the dialog does. The lock is
 * on once a PIN is set here and off when the screen is left without one.
 */
public class PasswordSetActivity extends BaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, PasswordSetActivity.class));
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsRepository settings = ZMApplication.instance.getApplicationComponent().provideSettingsRepository();
        settings.setPasswordLockOn(false);
        PasswordDialog dialog = new PasswordDialog(this, true);
        dialog.setSuccessCallback(() -> settings.setPasswordLockOn(true));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show();
    }
}
