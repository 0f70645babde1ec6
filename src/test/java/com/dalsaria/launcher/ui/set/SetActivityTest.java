/*
 * Tests that each SetActivity row opens its screen, and holds static helpers that the other
 * settings tests import. The helpers send remote-style key presses to an activity or dialog, press
 * OK on a row and return the started intent, and register fake packages. They also poll with
 * looper idling and search a view tree depth-first. All of them work through Robolectric shadows,
 * so callers must run under the Robolectric runner.
 */
package com.dalsaria.launcher.ui.set;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.ui.autoclean.AutoCleanActivity;
import com.dalsaria.launcher.ui.set.wifi.WifiActivity;
import com.renlevel.tvlauncher.Await;
import com.renlevel.tvlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    /** Focuses the view and presses the key on its activity or dialog, as the remote does. */
    public static void press(Object screen, View view, int keyCode) {
        view.requestFocus();
        // Sending both the down and the up event makes a complete press, whichever of the two a
        // view acts on.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            // A dialog has its own window, so its keys have to be dispatched through the Dialog
            // and not the activity behind it.
            if (screen instanceof Dialog) {
                ((Dialog) screen).dispatchKeyEvent(new KeyEvent(action, keyCode));
            } else {
                ((Activity) screen).dispatchKeyEvent(new KeyEvent(action, keyCode));
            }
        }
        // 20 simulated milliseconds let handlers posted by the press run before the caller checks
        // results.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /** OK on a row; the screen it started. */
    public static Intent ok(Activity activity, int rowId) {
        press(activity, activity.findViewById(rowId), KeyEvent.KEYCODE_DPAD_CENTER);
        // Consumes the next started activity from this activity's shadow; the result is null when
        // the press started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void install(String pkg, String action, String category) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // A fake activity named pkg.Main is added only if it is absent, and its filter for the
        // action and category makes intent resolution find it.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        pm.addIntentFilterForActivity(main, filter);
    }

    public static void until(String what, Callable<Boolean> condition) throws Exception {
        Await.until(what, () -> {
            // Idling 50 simulated milliseconds before each check lets posted UI updates happen
            // while Await polls.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    /** The first view of that type under root that passes the test, or null. */
    public static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        // The search is pre-order: the root is tested before its children and the first match
        // wins.
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        // For a root that is not a ViewGroup the loop condition is false at once, so leaves end
        // the recursion.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void eachRowOpensItsScreen() {
        // A settings app that handles ACTION_SETTINGS is installed, so the system row resolves to
        // that action.
        install("com.android.settings", Settings.ACTION_SETTINGS, Intent.CATEGORY_DEFAULT);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals(AutoCleanActivity.class.getName(), ok(set, R.id.autoclear_set).getComponent().getClassName());
        assertEquals(WifiActivity.class.getName(), ok(set, R.id.wifi_set).getComponent().getClassName());
        assertEquals(CurrencySetActivity.class.getName(), ok(set, R.id.currency_set).getComponent().getClassName());
        assertEquals(Settings.ACTION_SETTINGS, ok(set, R.id.system_set).getAction());
        assertEquals(AboutActivity.class.getName(), ok(set, R.id.about_set).getComponent().getClassName());
    }

    @Test
    public void withoutSystemSettingsTheTvSettingsAppOpens() {
        // With only the TV settings launcher installed, the system row must open that package
        // instead.
        install("com.android.tv.settings", Intent.ACTION_MAIN, Intent.CATEGORY_LEANBACK_LAUNCHER);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("com.android.tv.settings", ok(set, R.id.system_set).getComponent().getPackageName());
    }
}
