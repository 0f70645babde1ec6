/*
 * Tests binding a number key to an app in DirectAppActivity and launching it from other screens. A
 * fake launcher activity for PLAYER is installed, and slot 1 is bound through SelectAppDialog.
 * Digit 1 on MainActivity must then start that package, until MENU on the slot clears the binding.
 * The second test stores a binding directly and expects a toast instead of a launch.
 */
package com.dalsaria.launcher.ui.set.direct;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.control.view.FitGeneralItemView;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.set.SetActivity;
import com.dalsaria.launcher.ui.set.direct.dialog.SelectAppDialog;
import com.renlevel.tvlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dalsaria.launcher.ui.set.SetActivityTest.find;
import static com.dalsaria.launcher.ui.set.SetActivityTest.install;
import static com.dalsaria.launcher.ui.set.SetActivityTest.press;
import static com.dalsaria.launcher.ui.set.SetActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DirectAppTest {
    private static final String PLAYER = "com.example.tvplayer";

    private static String launched() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Consumes the next started activity; the result is null when nothing was started.
        return next == null ? null : next.getComponent().getPackageName();
    }

    @Test
    public void digitKeyLaunchesTheBoundAppUntilCleared() throws Exception {
        install(PLAYER, Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        DirectAppActivity direct = Robolectric.buildActivity(DirectAppActivity.class).setup().get();
        FitGeneralItemView slot1 = (FitGeneralItemView) direct.findViewById(R.id.activity_direct_app1_fgv);
        // An unbound slot shows its digit alias.
        assertEquals("数字键1", slot1.getGeneralItem().getAppAlias());

        press(direct, slot1, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SelectAppDialog);
        FitGeneralItemView[] app = new FitGeneralItemView[1];
        // The dialog fills its list asynchronously, so the wait searches for the PLAYER tile and
        // stores the match in a one-element array, because a lambda cannot assign a local
        // variable.
        until("the installed apps", () -> (app[0] = find(dialog.getWindow().getDecorView(),
                FitGeneralItemView.class, t -> t.getGeneralItem() != null && PLAYER.equals(t.getGeneralItem().getPackageName()))) != null);
        press(dialog, app[0], KeyEvent.KEYCODE_DPAD_CENTER);
        // Choosing the app turns the slot into an APP item for PLAYER.
        assertEquals("APP", slot1.getGeneralItem().getType());
        assertEquals(PLAYER, slot1.getGeneralItem().getPackageName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The queue is cleared so that starts made while home was being set up are not taken for
        // the digit launch.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        press(home, home.getWindow().getDecorView(), KeyEvent.KEYCODE_1);
        assertEquals(PLAYER, launched());

        // MENU on a bound slot resets it to ADD_ICON, after which digit 1 starts nothing.
        press(direct, slot1, KeyEvent.KEYCODE_MENU);
        assertEquals("ADD_ICON", slot1.getGeneralItem().getType());
        press(home, home.getWindow().getDecorView(), KeyEvent.KEYCODE_1);
        assertNull(launched());
    }

    @Test
    public void removedAppToasts() {
        // A binding is stored under that key for a package this test never installs, so pressing 0
        // on the settings screen must show a toast and start no activity.
        ZMApplication.instance.getApplicationComponent().provideKeyValueStore().putString("direct_application_key10", PLAYER);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        press(set, set.getWindow().getDecorView(), KeyEvent.KEYCODE_0);
        assertEquals("应用已卸载", ShadowToast.getTextOfLatestToast());
        assertNull(launched());
    }
}
