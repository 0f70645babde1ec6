/*
 * Robolectric tests of the all-apps page, page index 2, on a fixed 960×540dp landscape xhdpi
 * screen. The HomeScreen rule installs packages, starts the activity, moves between pages, presses
 * keys, and reads tiles and started intents; ServerRule serves update counts and recommended apps.
 * toAllApps opens the page and waits for tiles, and folderMenu collects the texts of a folder's
 * MENU dialog. The tests cover paging by fifteen with page dots, OK launching and MENU editing,
 * the market badge, and tiles and folders chosen by the settings.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.content.pm.ApplicationInfo;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.injection.BllComponent;
import com.dalsaria.launcher.control.view.FitGeneralItemView;
import com.dalsaria.launcher.ui.main.HomeScreen;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.ShowFolderAppDialog;
import com.dalsaria.launcher.ui.necessary.TvNecessaryActivity;
import com.renlevel.tvlauncher.Await;
import com.renlevel.tvlauncher.R;
import com.renlevel.tvlauncher.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class SecondScreenViewerTest {
    @Rule
    public HomeScreen grid = new HomeScreen();
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Skips the welcome screen, moves to page 2, checks that the activity agrees on the index, and
     * waits for at least one tile.
     */
    private MainActivity toAllApps() throws Exception {
        HomeScreen.skipWelcome();
        MainActivity activity = grid.start();
        grid.toPage(2);
        assertEquals(2, activity.getCurrentPageIndex());
        Await.until("the app tiles", () -> !HomeScreen.tiles(activity).isEmpty());
        return activity;
    }

    /**
     * Focuses the folder and presses MENU, then waits until the folder editor shows the 添加应用
     * option. It returns every text in that dialog and dismisses it before returning, so the next
     * step starts with no dialog open.
     */
    private static List<String> folderMenu(MainActivity activity, FitGeneralItemView folder) throws Exception {
        folder.requestFocus();
        HomeScreen.press(activity.getWindow(), KeyEvent.KEYCODE_MENU);
        Await.until("the folder editor", () -> ShadowDialog.getLatestDialog() instanceof EditAppFolderDialog
                && HomeScreen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("添加应用"));
        List<String> options = HomeScreen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ShadowDialog.getLatestDialog().dismiss();
        return options;
    }

    @Test
    public void installedAppsShowFifteenAPageAndOkLaunchesMenuEdits() throws Exception {
        // The 16 installed apps plus the APP_STORE tile make 17 items; with 15 on the first page,
        // the rest spill onto a second page, hence two dots.
        for (int i = 0; i < 16; i++) {
            HomeScreen.install("com.example.app" + i, 1);
        }
        MainActivity activity = toAllApps();
        assertEquals(15, HomeScreen.tiles(activity).size());
        assertEquals("APP_STORE", HomeScreen.tiles(activity).get(0).getGeneralItem().getType());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.layout_second_screen_dots_ll)).getChildCount());

        HomeScreen.tile(activity, "com.example.app3").requestFocus();
        HomeScreen.press(activity.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        // OK on a tile must start that package's Main activity.
        assertEquals("com.example.app3.Main", HomeScreen.nextStarted().getComponent().getClassName());
        // MENU on the still-focused app tile must open the app editor.
        HomeScreen.press(activity.getWindow(), KeyEvent.KEYCODE_MENU);
        Await.until("the edit dialog", () -> ShadowDialog.getLatestDialog() instanceof EditAppDialog);
        HomeScreen.tile(activity, "APP_STORE").requestFocus();
        HomeScreen.press(activity.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        // The APP_STORE tile must open TvNecessaryActivity.
        assertEquals(TvNecessaryActivity.class.getName(), HomeScreen.nextStarted().getComponent().getClassName());
    }

    @Test
    public void updateCountFromTheServerShowsOnTheMarketBadge() throws Exception {
        // The four packages are installed with the version codes shown, and the market tile's
        // badge must come to read 1 from the server's reply.
        HomeScreen.install("com.dangbeimarket", 1);
        HomeScreen.install("com.example.tvplayer", 12);
        HomeScreen.install("com.example.tvmusic", 1);
        HomeScreen.install("com.example.notlisted", 1);
        MainActivity activity = toAllApps();
        TextView badge = HomeScreen.tile(activity, "com.dangbeimarket").findViewById(R.id.layout_general_item_subscript_tv);
        Await.until("the badge", () -> badge.isShown() && "1".equals(badge.getText().toString()));
    }

    @Test
    public void settingsChooseTheTilesAndFoldersTakeTheirApps() throws Exception {
        HomeScreen.install("com.example.game", 1);
        HomeScreen.install("com.example.system", 1);
        // Setting FLAG_SYSTEM on the package manager's mutable copy marks the package as a system
        // app before the activity starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                "com.example.system").applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        BllComponent app = ZMApplication.instance.getApplicationComponent();
        // The store tile is turned off and the system desktop turned on before start, so the first
        // layout already reflects them.
        app.provideSettingsRepository().setAppStoreOn(false);
        app.provideSettingsRepository().setSystemDesktopOn(true);
        // blockingFirst waits for the first emission, so the 游戏 folder holds the game before the
        // activity is built.
        app.provideFolderRepository().addPackageToFolderNamed("游戏", "com.example.game").blockingFirst();
        MainActivity activity = toAllApps();
        // The folders, then the server's two recommended apps.
        Await.until("the recommended apps", () -> HomeScreen.tiles(activity).size() == 5);
        assertNull(HomeScreen.tile(activity, "APP_STORE"));
        assertEquals("SYSTEM_DESKTOP", HomeScreen.tiles(activity).get(0).getGeneralItem().getType());
        FitGeneralItemView own = HomeScreen.tiles(activity).get(1);
        FitGeneralItemView system = HomeScreen.tiles(activity).get(2);
        // The system folder must hold exactly the flagged package, stored with a trailing
        // semicolon.
        assertEquals("com.example.system;", app.provideFolderRepository().getFolderById(
                system.getGeneralItem().getFolderId()).getPackageNameList());
        // The system folder's menu must not offer 删除, while the user folder's menu must offer both
        // 删除 and 重命名.
        assertFalse(folderMenu(activity, system).contains("删除"));
        assertTrue(folderMenu(activity, own).containsAll(Arrays.asList("删除", "重命名")));

        // OK on the user folder must open the dialog that lists its apps.
        own.requestFocus();
        HomeScreen.press(activity.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        Await.until("the folder", () -> ShadowDialog.getLatestDialog() instanceof ShowFolderAppDialog);
    }
}
