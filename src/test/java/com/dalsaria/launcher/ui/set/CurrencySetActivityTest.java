/*
 * Tests CurrencySetActivity's general-settings rows. The clock format and two tile switches must
 * reach an already running MainActivity, every toggle row must keep its state after the screen
 * reopens, and two rows open other screens. Rows are pressed through SetActivityTest.ok, and home
 * tiles are found by their FitGeneralItemView type under the main view pager.
 */
package com.dalsaria.launcher.ui.set;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.ui.main.HomeScreen;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.control.view.FitGeneralItemView;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.impl.LauncherHelper;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.set.direct.DirectAppActivity;
import com.dalsaria.launcher.ui.set.lock.PasswordSetActivity;
import com.renlevel.tvlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dalsaria.launcher.ui.set.SetActivityTest.ok;
import static com.dalsaria.launcher.ui.set.SetActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CurrencySetActivityTest {
    /**
     * The six switch rows flipped in togglesAreKeptAndActedOn; their order matters only for the
     * row index in failure messages.
     */
    private static final int[] TOGGLES = {R.id.launcher_set, R.id.auto_start_set, R.id.necessary_set,
            R.id.recommend_set, R.id.market_set, R.id.quick_set};

    private static CurrencySetActivity open() {
        return Robolectric.buildActivity(CurrencySetActivity.class).setup().get();
    }

    private static boolean tileShown(MainActivity main, String type) {
        // Tiles without an item are skipped, so they never match a type.
        return SetActivityTest.find(main.findViewById(R.id.activity_main_view_pager), FitGeneralItemView.class,
                tile -> tile.getGeneralItem() != null && type.equals(tile.getGeneralItem().getType())) != null;
    }

    @Test
    public void hourFormatAndTilesReachTheLauncher() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView clock = (TextView) main.findViewById(R.id.dialog_tab_menu_time_clock);
        TextView weatherClock = (TextView) main.findViewById(R.id.layout_weather_time_tv);
        // Waits for both the APP_STORE tile and a non-empty clock, so the format checks below do
        // not read a blank view.
        until("the all-apps page", () -> tileShown(main, "APP_STORE") && clock.getText().length() > 0);
        assertTrue(clock.getText().toString().matches("\\d\\d:\\d\\d"));
        assertFalse(tileShown(main, "SYSTEM_DESKTOP"));

        CurrencySetActivity set = open();
        // RIGHT on the time row switches to a 12-hour clock, and both home clocks must then read
        // like 09:30 PM.
        SetActivityTest.press(set, set.findViewById(R.id.time_set), KeyEvent.KEYCODE_DPAD_RIGHT);
        until("the 12-hour clocks", () -> clock.getText().toString().matches("\\d\\d:\\d\\d [AP]M")
                && weatherClock.getText().toString().matches("\\d\\d:\\d\\d [AP]M"));
        // Each switch is checked on the home that is already running, without restarting it.
        ok(set, R.id.necessary_set);
        until("no TV-essentials tile", () -> !tileShown(main, "APP_STORE"));
        ok(set, R.id.quick_set);
        until("the system-desktop tile", () -> tileShown(main, "SYSTEM_DESKTOP"));
    }

    @Test
    public void togglesAreKeptAndActedOn() {
        // A system desktop is installed before the toggles flip, so the quick_set row has one
        // available.
        HomeScreen.installSystemDesktop();
        CurrencySetActivity set = open();
        boolean[] before = new boolean[TOGGLES.length];
        for (int i = 0; i < TOGGLES.length; i++) {
            before[i] = ((FitSettingItemFrameView) set.findViewById(TOGGLES[i])).isChecked();
            // Each row's state is recorded before OK flips it.
            ok(set, TOGGLES[i]);
        }
        CurrencySetActivity again = open();
        for (int i = 0; i < TOGGLES.length; i++) {
            // A new activity reads the states back from storage, and each must be the opposite of
            // the recorded one.
            assertEquals("row " + i, !before[i], ((FitSettingItemFrameView) again.findViewById(TOGGLES[i])).isChecked());
        }
        // After all six flips, LauncherHelper.shouldLaunch must report false for the reopened
        // screen.
        assertFalse(LauncherHelper.shouldLaunch(again));
    }

    @Test
    public void searchVideoOnClearsRemovedRecommendations() {
        KeyValueStore store = ZMApplication.instance.getApplicationComponent().provideKeyValueStore();
        store.putString("DELECT_RECOMMEND_APP_INFO", "com.example.tvplayer;");
        CurrencySetActivity set = open();
        // The first press leaves the stored list untouched; the second, which the test name calls
        // switching on, clears it to null.
        ok(set, R.id.recommend_set);
        assertEquals("com.example.tvplayer;", store.getString("DELECT_RECOMMEND_APP_INFO"));
        ok(set, R.id.recommend_set);
        assertNull(store.getString("DELECT_RECOMMEND_APP_INFO"));
    }

    @Test
    public void rowsOpenDirectAppsAndPasswordSetting() {
        CurrencySetActivity set = open();
        // ok returns the intent the row started, so its component names the opened screen.
        assertEquals(DirectAppActivity.class.getName(), ok(set, R.id.appliaction_set).getComponent().getClassName());
        assertEquals(PasswordSetActivity.class.getName(), ok(set, R.id.password_set).getComponent().getClassName());
    }
}
