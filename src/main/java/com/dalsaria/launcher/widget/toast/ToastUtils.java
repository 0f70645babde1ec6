package com.dalsaria.launcher.widget.toast;

import android.widget.Toast;

import com.dalsaria.ZMApplication;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

    public static void showToast(String message) {
        Toast.makeText(ZMApplication.instance, message, Toast.LENGTH_SHORT).show();
    }
}
