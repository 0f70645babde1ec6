/*
 * Checks recommended-app tiles that come from the server config served under ServerRule. An
 * installed recommended app gets its own tile with the server's name that opens the app and hides
 * its plain tile. Removing a recommendation writes the package to the DELECT_RECOMMEND_APP_INFO
 * setting and restores the plain tile and shortcut name. A recommended app that is not installed
 * opens TvNecessaryActivity instead of a dialog.
 */
package com.dalsaria.launcher.ui.main.dialog.givenapp;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.launcher.ui.main.HomeScreen;
import com.renlevel.tvlauncher.R;
import com.renlevel.tvlauncher.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The recommended apps of the server's config (stubs/server/data/themes.json) on the all-apps page. */
@RunWith(RobolectricTestRunner.class)
public class GivenAppDialogTest {
    /** Recommended and installed by these tests. */
    private static final String APP = "com.example.tvplayer";
    /** Recommended, never installed. */
    private static final String NOT_INSTALLED = "com.example.kidsclass";
    @Rule
    public ServerRule serverRule = new ServerRule();
    @Rule
    public HomeScreen home = new HomeScreen();

    /**
     * Null until a recommendation is removed. After APP is removed it reads
     * "com.example.tvplayer;".
     */
    private static String removed() {
        return HomeScreen.app().provideDeviceInfoProvider().getSetting("DELECT_RECOMMEND_APP_INFO");
    }

    private static String title(View view) {
        return ((TextView) view.findViewById(R.id.layout_general_item_title_tv)).getText().toString();
    }

    private String firstShortcutTitle() {
        return title(home.activity.findViewById(R.id.layout_first_screen_zero_shortcut_view));
    }

    @Test
    public void theRecommendedTileShowsTheServersAppAndOpensIt() throws Exception {
        HomeScreen.install(APP, "Player");
        home.start();
        home.toPage(2);
        home.pressTile("RECOMMEND_APP", APP, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(APP + ".Main", HomeScreen.nextStarted().getComponent().getClassName());
        // The tile shows the server's name, not the installed label "Player", and the app has no
        // separate plain tile.
        assertEquals("电视播放器", title(home.tile("RECOMMEND_APP", APP)));
        assertNull(home.tile("APP", APP));
        home.pressTile("RECOMMEND_APP", APP, KeyEvent.KEYCODE_MENU);
        GivenAppDialog dialog = HomeScreen.dialog(GivenAppDialog.class);
        // The dialog shows the installed label, not the server's name.
        assertEquals("Player", ((TextView) dialog.findViewById(R.id.dialog_edit_app_name_ftv)).getText().toString());
        HomeScreen.press(dialog, R.id.dialog_edit_app_open_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(APP + ".Main", HomeScreen.nextStarted().getComponent().getClassName());
        HomeScreen.until("the dialog to close", () -> !dialog.isShowing());
        // Opening the app from the dialog does not record it as removed.
        assertNull(removed());
    }

    @Test
    public void removeTurnsTheRecommendedTileAndShortcutBackIntoThePlainApp() throws Exception {
        HomeScreen.install(APP, "Player");
        HomeScreen.keepSlot(0, APP, "Player", null);
        home.start();
        home.toPage(2);
        // The server's name replaces the app's own label even on the first-screen shortcut.
        HomeScreen.until("the server's name on the shortcut", () -> "电视播放器".equals(firstShortcutTitle()));
        home.pressTile("RECOMMEND_APP", APP, KeyEvent.KEYCODE_MENU);
        GivenAppDialog dialog = HomeScreen.dialog(GivenAppDialog.class);
        // In this dialog the uninstall row removes the recommendation. It does not uninstall the
        // app, so no activity is started, as the last assertion of this test checks.
        HomeScreen.press(dialog, R.id.dialog_edit_app_uninstall_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        HomeScreen.until("the dialog to close", () -> !dialog.isShowing());
        assertEquals(APP + ";", removed());
        HomeScreen.until("the plain app tile", () -> home.tile("APP", APP) != null && home.tile("RECOMMEND_APP", APP) == null);
        assertEquals("Player", title(home.tile("APP", APP)));
        HomeScreen.until("the app's own name on the shortcut", () -> "Player".equals(firstShortcutTitle()));
        // Other recommendations stay in place.
        assertEquals("少儿课堂", title(home.tile("RECOMMEND_APP", NOT_INSTALLED)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRecommendedAppNotInstalledOpensTheStoreInstead() throws Exception {
        home.start();
        home.toPage(2);
        // Both OK and MENU on a recommended app that is not installed start the same activity, and
        // neither opens the dialog.
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_MENU}) {
            home.pressTile("RECOMMEND_APP", NOT_INSTALLED, key);
            assertEquals("com.dalsaria.launcher.ui.necessary.TvNecessaryActivity", HomeScreen.nextStarted().getComponent().getClassName());
        }
        assertNull(HomeScreen.showing(GivenAppDialog.class));
    }
}
