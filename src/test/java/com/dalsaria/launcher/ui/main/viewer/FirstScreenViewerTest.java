/*
 * Tests the first-screen shortcut slots, on a fixed 960x540 landscape xhdpi screen. Slots are
 * filled either before start through HomeScreen.keepSlot or by picking in SiteEditDialog, and the
 * stored shortcuts are read back through ShortcutRepositoryImpl. The tests cover picking into an
 * empty slot and keeping the pick across a restart, paging in the picker, OK on an app or a
 * folder, the slot menu's replace and remove, a shortcut to a removed package, and the password
 * lock.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.launcher.bll.interactor.impl.core.ShortcutRepositoryImpl;
import com.dalsaria.launcher.control.view.FitGeneralItemMenuGroupView;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.ui.main.HomeScreen;
import com.dalsaria.launcher.ui.main.dialog.siteedit.ShowFolderAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialog;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.renlevel.tvlauncher.Await;
import com.renlevel.tvlauncher.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers fix the screen layout that key navigation and picker paging depend on in these
 * tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class FirstScreenViewerTest {
    /**
     * Reads the stored shortcuts directly, independent of what the slots display.
     */
    private final ShortcutRepositoryImpl shortcuts = new ShortcutRepositoryImpl();
    @Rule
    public HomeScreen home = new HomeScreen();

    private FitGeneralItemMenuGroupView slot(int id) {
        return home.activity.findViewById(id);
    }

    private static String title(FitGeneralItemMenuGroupView slot) {
        return ((TextView) slot.findViewById(R.id.layout_general_item_title_tv)).getText().toString();
    }

    /**
     * App slots always store the name "Cinema". Folder slots pass a null package and store no
     * name, as in store(2, null, id).
     */
    private void store(int index, String pkg, Integer folderId) {
        HomeScreen.keepSlot(index, pkg, pkg == null ? null : "Cinema", folderId);
    }

    /** A folder of Cinema kept in the database, and its id. */
    private static Integer folderOfCinema(String name, String timeStamp) throws Exception {
        FolderInfo folder = new FolderInfo();
        folder.setFolderName(name);
        folder.setPackageNameList("com.example.cinema;");
        folder.setTimeStamp(timeStamp);
        HomeScreen.app().provideFolderRepository().saveFolder(folder);
        return HomeScreen.app().provideFolderRepository().findFolderByTimeStamp(timeStamp).getFolderId();
    }

    private HomeScreen startFilled(int id) throws Exception {
        HomeScreen.skipWelcome();
        home.start();
        // Waits until the given slot holds its stored item, then idles a further 500 ms so pending
        // UI work settles before keys are sent.
        Await.until("the stored slot", () -> slot(id).getLayoutGeneralView().getGeneralItem() != null);
        HomeScreen.idle(500);
        return home;
    }

    @Test
    public void okOnAnEmptySlotPicksAnAppIntoItAndTheSlotKeepsIt() throws Exception {
        HomeScreen.install("com.example.cinema", "Cinema");
        HomeScreen.install("com.example.drama", "Drama");
        HomeScreen.skipWelcome();
        home.start();
        // Focus starts on slot zero, which is empty, so OK opens the picker for that slot.
        home.press(KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SiteEditDialog);
        Await.until("the apps to pick", () -> dialog.findViewById(R.id.adapter_site_edit_page_fg1) != null
                && dialog.findViewById(R.id.adapter_site_edit_page_fg1).getVisibility() == View.VISIBLE);
        HomeScreen.idle(500);
        // DOWN moves focus into the app grid, and OK then picks the focused app.
        HomeScreen.press(dialog.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        HomeScreen.press(dialog.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        // A second OK, on the next app, before the dialog closes picks nothing more.
        HomeScreen.press(dialog, dialog.findViewById(R.id.adapter_site_edit_page_fg2), KeyEvent.KEYCODE_DPAD_CENTER);
        // The pick is saved on a background thread while the dialog waits 500 ms of real time to close.
        Await.until("the picked app", () -> "Cinema".equals(title(slot(R.id.layout_first_screen_zero_shortcut_view))));
        // Idles 1500 ms, which covers the 500 ms close delay.
        HomeScreen.idle(1500);
        assertFalse(dialog.isShowing());
        List<Shortcut> stored = shortcuts.getAllShortcuts();
        // Exactly one shortcut, at index 0, confirms the second OK added nothing.
        assertEquals(1, stored.size());
        assertEquals(0, (int) stored.get(0).getIndex());
        assertEquals("com.example.cinema", stored.get(0).getPackageName());
        // Finishing and restarting shows that the stored pick fills the slot again.
        home.finish();
        startFilled(R.id.layout_first_screen_zero_shortcut_view);
        assertEquals("Cinema", title(slot(R.id.layout_first_screen_zero_shortcut_view)));
    }

    @Test
    public void theLastPageOfAppsToPickShowsOnlyItsOwnApps() throws Exception {
        // Installs 45 apps, App 10 through App 54. The last five land alone on a fifth page: 45 =
        // 4 × 10 + 5.
        for (int i = 10; i < 55; i++) {
            HomeScreen.install("com.example.app" + i, "App " + i);
        }
        HomeScreen.skipWelcome();
        home.start();
        home.press(KeyEvent.KEYCODE_DPAD_CENTER);
        SiteEditDialog dialog = HomeScreen.dialog(SiteEditDialog.class);
        Await.until("the apps to pick", () -> dialog.findViewById(R.id.adapter_site_edit_page_fg1) != null
                && dialog.findViewById(R.id.adapter_site_edit_page_fg1).getVisibility() == View.VISIBLE);
        HomeScreen.idle(500);
        // Down into the grid, then two rows a page to the fifth page, which holds the last five apps.
        for (int i = 0; i < 9; i++) {
            home.key(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        // The focused tile's parent is the current page, so tiles(page) lists only that page's
        // apps.
        View page = (View) dialog.getWindow().getDecorView().findFocus().getParent();
        assertEquals("App 50,App 51,App 52,App 53,App 54", HomeScreen.tiles(page).stream()
                .map(tile -> tile.getGeneralItem().getAppAlias()).collect(Collectors.joining(",")));
    }

    @Test
    public void okOnAnAppLaunchesItAndOnAFolderOpensTheFolder() throws Exception {
        HomeScreen.install("com.example.cinema", "Cinema");
        store(1, "com.example.cinema", null);
        store(2, null, folderOfCinema("Fun", "42"));
        startFilled(R.id.layout_first_screen_two_shortcut_view);
        // Focus starts on slot zero, so one RIGHT reaches the app in slot one and a second RIGHT
        // reaches the folder in slot two.
        home.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        home.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("com.example.cinema.Main", shadowOf(home.activity).getNextStartedActivity().getComponent().getClassName());
        home.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        home.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowFolderAppDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void menuOffersReplaceAndRemove() throws Exception {
        HomeScreen.install("com.example.cinema", "Cinema");
        store(1, "com.example.cinema", null);
        startFilled(R.id.layout_first_screen_one_shortcut_view);
        FitGeneralItemMenuGroupView one = slot(R.id.layout_first_screen_one_shortcut_view);
        home.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // MENU on the slot shows its menu with the replace row focused.
        home.press(KeyEvent.KEYCODE_MENU);
        assertTrue(one.isMenuShowing());
        assertEquals(R.id.layout_general_replace_ll, home.focus().getId());
        // DOWN closes the menu and MENU opens it again before its 200 ms fade ends: it stays open.
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_MENU}) {
            home.activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            home.activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        // Idling past the fade shows the menu stayed open and kept focus on replace.
        HomeScreen.idle(1000);
        assertEquals(View.VISIBLE, one.findViewById(R.id.layout_general_replace_ll).getVisibility());
        assertEquals(View.VISIBLE, one.findViewById(R.id.layout_general_remove_ll).getVisibility());
        assertEquals(R.id.layout_general_replace_ll, home.focus().getId());
        // Replace opens the app picker for the slot.
        home.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SiteEditDialog);
        ShadowDialog.getLatestDialog().dismiss();
        HomeScreen.idle(1000);
        // MENU, then RIGHT to the remove row, then OK empties the slot and deletes its stored
        // shortcut.
        home.press(KeyEvent.KEYCODE_MENU);
        home.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        home.press(KeyEvent.KEYCODE_DPAD_CENTER);
        Await.until("the slot emptied", () -> one.getLayoutGeneralView().getGeneralItem() == null);
        assertTrue(shortcuts.getAllShortcuts().isEmpty());
    }

    @Test
    public void okOnARemovedAppToastsAndEmptiesTheSlot() throws Exception {
        HomeScreen.install("com.example.cinema", "Cinema");
        // The slot points to a package that is not installed.
        store(0, "com.example.gone", null);
        startFilled(R.id.layout_first_screen_zero_shortcut_view);
        home.press(KeyEvent.KEYCODE_DPAD_CENTER);
        // OK shows a failure toast, deletes the stored shortcut and launches nothing.
        assertEquals("应用程序信息获取失败,请检查应用程序状态", ShadowToast.getTextOfLatestToast());
        Await.until("the slot emptied", () -> shortcuts.getAllShortcuts().isEmpty());
        assertNull(shadowOf(home.activity).getNextStartedActivity());
    }

    @Test
    public void withTheLockOnAnEmptySlotAndTheSystemAppsFolderAskForThePinFirst() throws Exception {
        HomeScreen.install("com.example.cinema", "Cinema");
        store(1, null, folderOfCinema("系统应用", "1"));
        // Turns the password lock on with a stored key before start.
        HomeScreen.app().provideSettingsRepository().saveAppLockKey("1234");
        HomeScreen.app().provideSettingsRepository().setPasswordLockOn(true);
        startFilled(R.id.layout_first_screen_one_shortcut_view);
        // OK on the empty slot zero asks for the PIN before opening the picker.
        home.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PasswordDialog);
        ShadowDialog.getLatestDialog().dismiss();
        HomeScreen.idle(1000);
        // OK on the 系统应用 folder in slot one also asks for the PIN, and the folder dialog is never
        // shown.
        home.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        home.press(KeyEvent.KEYCODE_DPAD_CENTER);
        HomeScreen.idle(1000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PasswordDialog);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof ShowFolderAppDialog));
    }
}
