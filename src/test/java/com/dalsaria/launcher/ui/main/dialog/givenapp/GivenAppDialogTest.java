package com.dalsaria.launcher.ui.main.dialog.givenapp;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.launcher.bll.interactor.impl.core.ShortcutRepositoryImpl;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.ui.main.dialog.Home;
import com.renlevel.tvlauncher.R;
import com.renlevel.tvlauncher.ServerRule;

import org.junit.After;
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
    private Home home;

    private static String removed() {
        return Home.app().provideDeviceInfoProvider().getSystemProperty("DELECT_RECOMMEND_APP_INFO");
    }

    private static String title(View view) {
        return ((TextView) view.findViewById(R.id.layout_general_item_title_tv)).getText().toString();
    }

    private String firstShortcutTitle() {
        return title(home.controller.get().findViewById(R.id.layout_first_screen_zero_shortcut_view));
    }

    @After
    public void close() {
        home.close();
    }

    @Test
    public void theRecommendedTileShowsTheServersAppAndOpensIt() throws Exception {
        Home.install(APP, "Player");
        home = Home.start();
        home.pressTile("RECOMMEND_APP", APP, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(APP + ".Main", Home.nextStarted().getComponent().getClassName());
        assertEquals("电视播放器", title(home.tile("RECOMMEND_APP", APP)));
        assertNull(home.tile("APP", APP));
        home.pressTile("RECOMMEND_APP", APP, KeyEvent.KEYCODE_MENU);
        GivenAppDialog dialog = Home.dialog(GivenAppDialog.class);
        assertEquals("Player", ((TextView) dialog.findViewById(R.id.dialog_edit_app_name_ftv)).getText().toString());
        Home.press(dialog, R.id.dialog_edit_app_open_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(APP + ".Main", Home.nextStarted().getComponent().getClassName());
        Home.until("the dialog to close", () -> !dialog.isShowing());
        assertNull(removed());
    }

    @Test
    public void removeTurnsTheRecommendedTileAndShortcutBackIntoThePlainApp() throws Exception {
        Home.install(APP, "Player");
        Shortcut shortcut = new Shortcut();
        shortcut.setIndex(0);
        shortcut.setPackageName(APP);
        shortcut.setAppAlias("Player");
        new ShortcutRepositoryImpl().deleteShortcut(shortcut);
        home = Home.start();
        Home.until("the server's name on the shortcut", () -> "电视播放器".equals(firstShortcutTitle()));
        home.pressTile("RECOMMEND_APP", APP, KeyEvent.KEYCODE_MENU);
        GivenAppDialog dialog = Home.dialog(GivenAppDialog.class);
        Home.press(dialog, R.id.dialog_edit_app_uninstall_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        Home.until("the dialog to close", () -> !dialog.isShowing());
        assertEquals(APP + ";", removed());
        Home.until("the plain app tile", () -> home.tile("APP", APP) != null && home.tile("RECOMMEND_APP", APP) == null);
        assertEquals("Player", title(home.tile("APP", APP)));
        Home.until("the app's own name on the shortcut", () -> "Player".equals(firstShortcutTitle()));
        assertEquals("少儿课堂", title(home.tile("RECOMMEND_APP", NOT_INSTALLED)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRecommendedAppNotInstalledOpensTheStoreInstead() throws Exception {
        home = Home.start();
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_MENU}) {
            home.pressTile("RECOMMEND_APP", NOT_INSTALLED, key);
            assertEquals("com.dalsaria.launcher.ui.necessary.TvNecessaryActivity", Home.nextStarted().getComponent().getClassName());
        }
        assertNull(Home.showing(GivenAppDialog.class));
    }
}
