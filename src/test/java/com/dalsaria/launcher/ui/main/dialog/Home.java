package com.dalsaria.launcher.ui.main.dialog;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.injection.BllComponent;
import com.dalsaria.launcher.control.view.FitGeneralItemView;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenViewer;
import com.dalsaria.launcher.widget.viewpage.ViewPager;
import com.renlevel.tvlauncher.Await;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** The home screen as the launcher opens it, on the all-apps page: installed apps, tiles, keys, dialogs. */
public final class Home {
    public final ActivityController<MainActivity> controller;

    private Home(ActivityController<MainActivity> controller) {
        this.controller = controller;
    }

    public static Home start() throws Exception {
        Home home = new Home(Robolectric.buildActivity(MainActivity.class).setup());
        View decor = home.controller.get().getWindow().getDecorView();
        until("the pages", () -> !find(decor, SecondScreenViewer.class).isEmpty());
        find(decor, ViewPager.class).get(0).setCurrentItem(2, false);
        return home;
    }

    public static void install(String packageName, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = packageName;
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = packageName;
        pkg.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(pkg);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    public static BllComponent app() {
        return ZMApplication.instance.getApplicationComponent();
    }

    /** Runs the main looper, its clock too, until the condition holds (20 s: a loaded machine is slow). */
    public static void until(String what, Callable<Boolean> condition) throws Exception {
        Callable<Boolean> step = () -> {
            idle(50);
            return condition.call();
        };
        try {
            Await.until(what, step);
        } catch (AssertionError slow) {
            Await.until(what, step);
        }
    }

    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    public static Intent nextStarted() throws Exception {
        Intent[] intent = new Intent[1];
        until("a started screen", () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** The newest dialog of that class on screen, waited for. */
    public static <T extends Dialog> T dialog(Class<T> type) throws Exception {
        until(type.getSimpleName(), () -> showing(type) != null);
        return showing(type);
    }

    public static <T extends Dialog> T showing(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return type.cast(shown.get(i));
            }
        }
        return null;
    }

    /** Focuses the view and presses the key on its dialog, as the remote does. */
    public static void press(Dialog dialog, int viewId, int keyCode) {
        press(dialog, dialog.findViewById(viewId), keyCode);
    }

    public static void press(Dialog dialog, View view, int keyCode) {
        view.setFocusable(true);
        view.requestFocus();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(10);
    }

    /** OK on the list row showing this label, once it is there. */
    public static void pressRow(Dialog dialog, String label) throws Exception {
        until("the row " + label, () -> text(dialog.getWindow().getDecorView(), label) != null);
        View row = text(dialog.getWindow().getDecorView(), label);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        press(dialog, row, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** A key on the tile of a dialog's app grid, once it is there. */
    public static void pressTile(Dialog dialog, String type, String packageName, int keyCode) throws Exception {
        until("the " + type + " tile", () -> tile(dialog.getWindow().getDecorView(), type, packageName) != null);
        press(dialog, tile(dialog.getWindow().getDecorView(), type, packageName), keyCode);
    }

    public static TextView text(View root, String text) {
        for (TextView view : find(root, TextView.class)) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    /** The tiles a view shows, in layout order. */
    public static List<FitGeneralItemView> tiles(View root) {
        List<FitGeneralItemView> tiles = new ArrayList<>();
        for (FitGeneralItemView tile : find(root, FitGeneralItemView.class)) {
            if (tile.getVisibility() == View.VISIBLE && tile.isAttachedToWindow() && tile.getGeneralItem() != null) {
                tiles.add(tile);
            }
        }
        return tiles;
    }

    public static FitGeneralItemView tile(View root, String type, String packageName) {
        for (FitGeneralItemView tile : tiles(root)) {
            if (type.equals(tile.getGeneralItem().getType())
                    && (packageName == null || packageName.equals(tile.getGeneralItem().getPackageName()))) {
                return tile;
            }
        }
        return null;
    }

    public List<FitGeneralItemView> tiles() {
        return tiles(find(controller.get().getWindow().getDecorView(), SecondScreenViewer.class).get(0));
    }

    public FitGeneralItemView tile(String type, String packageName) {
        return tile(find(controller.get().getWindow().getDecorView(), SecondScreenViewer.class).get(0), type, packageName);
    }

    /** A key on a tile of the all-apps page, once it is there. */
    public void pressTile(String type, String packageName, int keyCode) throws Exception {
        until("the " + type + " tile", () -> tile(type, packageName) != null);
        tile(type, packageName).requestFocus();
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(10);
    }

    public void close() {
        controller.pause().stop().destroy();
    }

    private static <T> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
