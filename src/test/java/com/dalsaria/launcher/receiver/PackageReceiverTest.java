/*
 * Exercises the launcher's handling of package removal and addition broadcasts while the home
 * screen runs. A removed app leaves its first-page slot and its folder, and a folder it leaves
 * empty is deleted together with the slot that held it. Reinstalling brings both back, each app
 * into a folder of its own. An app's tile likewise leaves and returns on the all-apps page. The
 * HomeScreen rule starts and ends the screens, and the folder repository is read directly to check
 * what was stored.
 */
package com.dalsaria.launcher.receiver;

import android.content.Intent;
import android.net.Uri;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.FolderRepository;
import com.dalsaria.launcher.control.view.FitGeneralItemMenuGroupView;
import com.dalsaria.launcher.ui.main.HomeScreen;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.renlevel.tvlauncher.Await;
import com.renlevel.tvlauncher.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class PackageReceiverTest {
    @Rule
    public HomeScreen grid = new HomeScreen();
    private final FolderRepository folders = ZMApplication.instance.getApplicationComponent().provideFolderRepository();

    /** The launcher takes one removal and one addition a second, process-wide: wait out the last case's. */
    @Before
    public void waitOutTheLastCasesPackageEvents() throws InterruptedException {
        Thread.sleep(1000);
    }

    private static void broadcast(String action, String pkg) {
        // Receivers read the package from the "package:" data Uri.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
    }

    private static GeneralItem item(MainActivity activity) {
        // The item in first-page slot 0, or null while that slot is empty.
        return ((FitGeneralItemMenuGroupView) activity.findViewById(
                R.id.layout_first_screen_zero_shortcut_view)).getLayoutGeneralView().getGeneralItem();
    }

    private static String slot(MainActivity activity) {
        return item(activity) == null ? null : item(activity).getPackageName();
    }

    private String folder() {
        // Reads the first stored folder; each test that calls it has made only one.
        return folders.queryAll().get(0).getPackageNameList();
    }

    @Test
    public void aRemovedAppLeavesItsSlotAndFolderAndComesBackWhenReinstalled() throws Exception {
        // Version 1 and no label; the tests care only about the package.
        HomeScreen.install("com.example.game", 1);
        HomeScreen.install("com.example.keep", 1);
        HomeScreen.keepSlot(0, "com.example.game", null, null);
        // blockingFirst waits for the folder write to finish before the home screen loads.
        folders.addPackageToFolderNamed("游戏", "com.example.game").blockingFirst();
        // A second package keeps the folder alive once game is removed.
        folders.addPackageToFolderNamed("游戏", "com.example.keep").blockingFirst();
        HomeScreen.skipWelcome();
        MainActivity activity = grid.start();
        Await.until("the shortcut", () -> "com.example.game".equals(slot(activity)));

        // The package leaves the package manager before the broadcast, so the receiver finds it
        // gone.
        HomeScreen.uninstall("com.example.game");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.game");
        Await.until("the slot emptied", () -> slot(activity) == null);
        // Only the removed entry leaves the list: "com.example.game;com.example.keep;" becomes
        // "com.example.keep;".
        assertEquals("com.example.keep;", folder());

        HomeScreen.install("com.example.game", 1);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.game");
        Await.until("the slot restored", () -> "com.example.game".equals(slot(activity)));
        // contains is used because the restored entry's place in the list is not checked.
        Await.until("the folder restored", () -> folder().contains("com.example.game;"));
    }

    @Test
    public void aRemovedAppTakesItsOnlyFolderAndTheFoldersSlotWithItAndBothComeBack() throws Exception {
        HomeScreen.install("com.example.game", 1);
        folders.addPackageToFolderNamed("游戏", "com.example.game").blockingFirst();
        // Slot 0 holds the folder by its id, with no package.
        HomeScreen.keepSlot(0, null, null, folders.queryAll().get(0).getFolderId());
        HomeScreen.skipWelcome();
        MainActivity activity = grid.start();
        Await.until("the folder in the slot", () -> item(activity) != null);

        HomeScreen.uninstall("com.example.game");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.game");
        Await.until("the slot emptied", () -> item(activity) == null);
        // The removed app was the folder's only one, so the folder itself is deleted.
        assertTrue(folders.queryAll().isEmpty());

        HomeScreen.install("com.example.game", 1);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.game");
        // The recreated folder is the only one, and the slot must point at its id.
        Await.until("the new folder in the slot", () -> item(activity) != null && !folders.queryAll().isEmpty()
                && folders.queryAll().get(0).getFolderId().equals(item(activity).getFolderId()));
        assertEquals("com.example.game;", folder());
    }

    @Test
    public void twoRemovedAppsThatTookTheirFoldersComeBackEachInItsOwnFolder() throws Exception {
        String[] apps = {"com.example.game", "com.example.film"};
        int[] slots = {R.id.layout_first_screen_zero_shortcut_view, R.id.layout_first_screen_one_shortcut_view};
        for (int i = 0; i < 2; i++) {
            HomeScreen.install(apps[i], 1);
            // Each app gets a folder named after itself, so a folder is found again by the app's
            // name.
            folders.addPackageToFolderNamed(apps[i], apps[i]).blockingFirst();
            // queryAll is taken to list the folders in creation order, so slot i holds app i's
            // folder.
            HomeScreen.keepSlot(i, null, null, folders.queryAll().get(i).getFolderId());
        }
        HomeScreen.skipWelcome();
        MainActivity activity = grid.start();
        for (String app : apps) {
            // Package events are spaced a second apart, since the launcher takes one removal and
            // one addition a second.
            Thread.sleep(1000);
            HomeScreen.uninstall(app);
            broadcast(Intent.ACTION_PACKAGE_REMOVED, app);
            Await.until("the folder gone", () -> folders.queryAll().stream().noneMatch(folder -> app.equals(folder.getFolderName())));
        }
        for (String app : apps) {
            Thread.sleep(1000);
            HomeScreen.install(app, 1);
            broadcast(Intent.ACTION_PACKAGE_ADDED, app);
            Await.until("the folder back", () -> folders.queryAll().stream().anyMatch(folder -> app.equals(folder.getFolderName())));
        }
        // Each slot holds the new folder of its own app.
        for (int i = 0; i < 2; i++) {
            int slot = slots[i];
            String app = apps[i];
            Await.until("the folder of " + app + " in its slot", () -> {
                GeneralItem item = ((FitGeneralItemMenuGroupView) activity.findViewById(slot)).getLayoutGeneralView().getGeneralItem();
                // A slot is right only if the folder it points at carries its own app's name, so
                // slots holding swapped folders fail.
                return item != null && app.equals(folders.getFolderById(item.getFolderId()).getFolderName());
            });
        }
    }

    @Test
    public void aRemovedAppLeavesTheAllAppsPageAndComesBack() throws Exception {
        HomeScreen.install("com.example.solo", 1);
        HomeScreen.skipWelcome();
        MainActivity activity = grid.start();
        // Page 2 is the all-apps page.
        grid.toPage(2);
        // tile matches either an item's type or its package, here the package.
        Await.until("the tile", () -> HomeScreen.tile(activity, "com.example.solo") != null);
        HomeScreen.uninstall("com.example.solo");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.solo");
        Await.until("the tile gone", () -> HomeScreen.tile(activity, "com.example.solo") == null);
        HomeScreen.install("com.example.solo", 1);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.solo");
        Await.until("the tile back", () -> HomeScreen.tile(activity, "com.example.solo") != null);
    }
}
