package com.dalsaria.launcher.ui.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.control.view.FitGeneralItemView;
import com.renlevel.tvlauncher.Await;
import com.renlevel.tvlauncher.R;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Installed apps, the launcher started past its welcome, and the tiles of its all-apps page; the
 * screens started through it are destroyed after the test.
 */
public class AppGrid extends ExternalResource {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Override
    protected void after() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    public <T extends Activity> T start(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        started.add(controller);
        return controller.get();
    }

    public static void install(String pkg, int versionCode) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    public static void uninstall(String pkg) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.clearIntentFilterForActivity(main);
        pm.removeActivity(main);
        pm.removePackage(pkg);
    }

    /** The device's storage volumes: the primary one, and a USB disk while one is plugged in. */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class Storage extends ShadowContextImpl {
        public static File disk;

        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            File primary = getExternalFilesDir(type);
            return disk == null ? new File[]{primary} : new File[]{primary, new File(disk, "Android/data/files")};
        }
    }

    /** The launcher, with the primary storage root where a device has it (Robolectric's differs). */
    public MainActivity start() throws Exception {
        Storage.disk = null;
        ZMApplication.instance.getApplicationComponent().provideKeyValueStore().putString("Novice_introduction", "1");
        MainActivity activity = start(MainActivity.class);
        Await.until("the pages", () -> activity.findViewById(R.id.layout_second_screen_recycler_view) != null);
        return activity;
    }

    public static Intent started(Activity activity) throws Exception {
        Await.until("a screen started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Up or Down on the remote until the page shows. */
    public static void toPage(MainActivity activity, int page) {
        for (int i = 0; i < 10 && activity.getCurrentPageIndex() != page; i++) {
            press(activity, page < activity.getCurrentPageIndex() ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_DOWN);
        }
    }

    public static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** The shown views of a type under root, in layout order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root) && root.isShown()) {
            out.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView view : find(root, TextView.class)) {
            out.add(view.getText().toString());
        }
        return out;
    }

    /** The tiles of the all-apps page that show an item, in page order. */
    public static List<FitGeneralItemView> tiles(Activity activity) {
        List<FitGeneralItemView> out = find(activity.findViewById(R.id.layout_second_screen_recycler_view), FitGeneralItemView.class);
        out.removeIf(view -> view.getGeneralItem() == null);
        return out;
    }

    public static FitGeneralItemView tile(Activity activity, String typeOrPackage) {
        for (FitGeneralItemView view : tiles(activity)) {
            if (typeOrPackage.equals(view.getGeneralItem().getType())
                    || typeOrPackage.equals(view.getGeneralItem().getPackageName())) {
                return view;
            }
        }
        return null;
    }
}
