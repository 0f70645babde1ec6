package com.dalsaria.launcher.ui.main;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.injection.BllComponent;
import com.dalsaria.launcher.widget.viewpage.ViewPager;
import com.renlevel.tvlauncher.Await;
import com.renlevel.tvlauncher.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home screen started from the launcher intent, with keys pressed on it as on a remote. */
public final class HomeScreen {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final ViewPager pager;

    private HomeScreen(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
        this.pager = activity.findViewById(R.id.activity_main_view_pager);
    }

    public static HomeScreen start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity index = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        HomeScreen home = new HomeScreen(Robolectric.buildActivity(MainActivity.class, next).setup());
        Await.until("the three pages", () -> home.pager.getChildCount() == 3
                && home.pager.findViewById(R.id.layout_first_screen_zero_shortcut_view) != null);
        idle(500);
        return home;
    }

    public static BllComponent app() {
        return ZMApplication.instance.getApplicationComponent();
    }

    public static void skipWelcome() {
        app().provideKeyValueStore().putString("Novice_introduction", "is_ok");
    }

    /** Installs a package whose activity pkg.Main is a launcher entry. */
    public static void install(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    public static void press(Window window, int keyCode) {
        window.getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        window.getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(400);
    }

    public void press(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(400);
    }

    public View focus() {
        return activity.getWindow().getDecorView().findFocus();
    }

    public void finish() {
        controller.pause().stop().destroy();
    }
}
