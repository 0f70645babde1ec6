package com.dalsaria.launcher.ui.main.dialog.givenapp;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.rxevents.AppListItemMenuEvent;
import com.dalsaria.launcher.ui.main.HomeScreen;
import com.dalsaria.library.support.bus.EventBus;
import com.renlevel.tvlauncher.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GivenAppDialogTest {
    private static final String APP = "com.example.tv";
    @Rule
    public HomeScreen home = new HomeScreen();

    /** MENU on a recommended app of the all-apps page. */
    private static void menuOnRecommended(String packageName) {
        GeneralItem item = new GeneralItem();
        item.setType("RECOMMEND_APP");
        item.setPackageName(packageName);
        EventBus.getInstance().post(new AppListItemMenuEvent(item));
    }

    private static String removed() {
        return HomeScreen.app().provideDeviceInfoProvider().getSystemProperty("DELECT_RECOMMEND_APP_INFO");
    }

    @After
    public void close() {
        home.finish();
    }

    @Test
    public void openStartsTheRecommendedApp() throws Exception {
        HomeScreen.install(APP, "Example TV");
        home.start();
        home.toPage(2);
        menuOnRecommended(APP);
        GivenAppDialog dialog = HomeScreen.dialog(GivenAppDialog.class);
        assertEquals("Example TV", ((TextView) dialog.findViewById(R.id.dialog_edit_app_name_ftv)).getText().toString());
        HomeScreen.press(dialog, R.id.dialog_edit_app_open_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(APP + ".Main", HomeScreen.nextStarted().getComponent().getClassName());
        HomeScreen.until("the dialog to close", () -> !dialog.isShowing());
        assertNull(removed());
    }

    @Test
    public void removeRecordsTheAppOnceAmongTheRemovedRecommendations() throws Exception {
        HomeScreen.install(APP, "Example TV");
        HomeScreen.install("com.example.tv2", "Example TV 2");
        home.start();
        home.toPage(2);
        for (String packageName : new String[]{APP, "com.example.tv2", APP}) {
            menuOnRecommended(packageName);
            GivenAppDialog dialog = HomeScreen.dialog(GivenAppDialog.class);
            HomeScreen.press(dialog, R.id.dialog_edit_app_uninstall_frl, KeyEvent.KEYCODE_DPAD_CENTER);
            HomeScreen.until("the dialog to close", () -> !dialog.isShowing());
        }
        assertEquals(APP + ";com.example.tv2;", removed());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRecommendedAppNotInstalledOpensTheStoreInstead() throws Exception {
        home.start();
        home.toPage(2);
        menuOnRecommended(APP);
        assertEquals("com.dalsaria.launcher.ui.necessary.TvNecessaryActivity", HomeScreen.nextStarted().getComponent().getClassName());
        assertNull(HomeScreen.showing(GivenAppDialog.class));
    }
}
