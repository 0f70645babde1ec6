package com.dalsaria.launcher.receiver;

import android.content.Intent;
import android.net.Uri;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract2.FolderRepository;
import com.dalsaria.launcher.bll.interactor.impl.core.ShortcutRepositoryImpl;
import com.dalsaria.launcher.control.view.FitGeneralItemMenuGroupView;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.ui.main.HomeScreen;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.renlevel.tvlauncher.Await;
import com.renlevel.tvlauncher.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class PackageReceiverTest {
    @Rule
    public HomeScreen grid = new HomeScreen();
    private final FolderRepository folders = ZMApplication.instance.getApplicationComponent().provideFolderRepository();

    private static void broadcast(String action, String pkg) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
    }

    private static String slot(MainActivity activity) {
        GeneralItem item = ((FitGeneralItemMenuGroupView) activity.findViewById(
                R.id.layout_first_screen_zero_shortcut_view)).getLayoutGeneralView().getGeneralItem();
        return item == null ? null : item.getPackageName();
    }

    private String folder() {
        return folders.queryAll().get(0).getPackageNameList();
    }

    @Test
    public void aRemovedAppLeavesItsSlotAndFolderAndComesBackWhenReinstalled() throws Exception {
        HomeScreen.install("com.example.game", 1);
        HomeScreen.install("com.example.keep", 1);
        Shortcut shortcut = new Shortcut();
        shortcut.setIndex(0);
        shortcut.setPackageName("com.example.game");
        new ShortcutRepositoryImpl().deleteShortcut(shortcut);
        folders.observeFolderNameByAlias("游戏", "com.example.game").blockingFirst();
        folders.observeFolderNameByAlias("游戏", "com.example.keep").blockingFirst();
        HomeScreen.skipWelcome();
        MainActivity activity = grid.start();
        Await.until("the shortcut", () -> "com.example.game".equals(slot(activity)));

        HomeScreen.uninstall("com.example.game");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.game");
        Await.until("the slot emptied", () -> slot(activity) == null);
        assertEquals("com.example.keep;", folder());

        HomeScreen.install("com.example.game", 1);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.game");
        Await.until("the slot restored", () -> "com.example.game".equals(slot(activity)));
        Await.until("the folder restored", () -> folder().contains("com.example.game;"));
    }

    @Test
    public void aRemovedAppLeavesTheAllAppsPageAndComesBack() throws Exception {
        HomeScreen.install("com.example.solo", 1);
        HomeScreen.skipWelcome();
        MainActivity activity = grid.start();
        grid.toPage(2);
        Await.until("the tile", () -> HomeScreen.tile(activity, "com.example.solo") != null);
        HomeScreen.uninstall("com.example.solo");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.solo");
        Await.until("the tile gone", () -> HomeScreen.tile(activity, "com.example.solo") == null);
        HomeScreen.install("com.example.solo", 1);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.solo");
        Await.until("the tile back", () -> HomeScreen.tile(activity, "com.example.solo") != null);
    }
}
