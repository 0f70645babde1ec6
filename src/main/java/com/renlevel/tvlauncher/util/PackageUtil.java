package com.renlevel.tvlauncher.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsaria.launcher.widget.toast.ToastUtils;
import com.renlevel.tvlauncher.bean.MessageIndex;

/**
 * Opens a page of another app that a message (or a tile) points at: the app's package, and in
 * classname either the page's activity class or the app's own code for the page, with its
 * parameters in param1.
 */
public class PackageUtil {

    /**
     * Opens the page; when the app is not installed the user is told so. A classname holding a
     * class name starts that activity, otherwise the app's entry is started with the code and the
     * parameters as the extras "classname" and "param1".
     */
    public static boolean openMessageIndex(Context context, MessageIndex messageIndex) {
        Intent intent = null;
        if (!TextUtils.isEmpty(messageIndex.packname)) {
            if (messageIndex.classname != null && messageIndex.classname.contains(".")) {
                intent = new Intent().setClassName(messageIndex.packname, messageIndex.classname);
            } else {
                intent = context.getPackageManager().getLaunchIntentForPackage(messageIndex.packname);
                if (intent == null) {
                    intent = context.getPackageManager().getLeanbackLaunchIntentForPackage(messageIndex.packname);
                }
            }
        }
        if (intent == null || intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtils.showToast("应用未安装");
            return false;
        }
        intent.putExtra("classname", messageIndex.classname);
        intent.putExtra("param1", messageIndex.param1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * {@link #openMessageIndex} for the page code and parameters given here, in the app with the
     * package name, or in the video app (whose pages the top page's tiles and videos open) when none is given.
     */
    public static boolean openWithParams(Context context, String classname, String params, String packageName) {
        MessageIndex messageIndex = new MessageIndex();
        messageIndex.packname = packageName == null ? "com.tv.kuaisou" : packageName;
        messageIndex.classname = classname;
        messageIndex.param1 = params;
        return openMessageIndex(context, messageIndex);
    }
}
