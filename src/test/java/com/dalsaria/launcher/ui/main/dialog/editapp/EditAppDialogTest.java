/*
 * Drives the app-edit dialog of launcher tiles under Robolectric, with the HomeScreen rule
 * installing fake packages, starting the launcher, moving to page 2 and sending keys to tiles and
 * dialog rows. Each test opens the dialog with MENU on an app tile and presses a row with
 * DPAD_CENTER. It then polls with HomeScreen.until until the stored AppInfo, the page's tiles or
 * the folder repository reach the expected state, because these changes land after the key press
 * rather than during it. The tests cover the launch count and its reset, pin to top, rename,
 * uninstall, and moving an app between folders.
 */
package com.dalsaria.launcher.ui.main.dialog.editapp;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.main.HomeScreen;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.CreateAppFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.RenameAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.ShowFolderAppDialog;
import com.dalsaria.library.support.bus.EventBus;
import com.renlevel.tvlauncher.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditAppDialogTest {
    private static final String APP = "com.example.tv";
    /**
     * JUnit requires rule fields to be public, and it builds a new test instance for each test
     * method, so every test gets its own HomeScreen.
     */
    @Rule
    public HomeScreen home = new HomeScreen();

    /**
     * "APP" is the item type that tiles report through getType, so only an app tile with this
     * package receives the MENU key. The returned dialog is whichever EditAppDialog that key
     * opened.
     */
    private EditAppDialog menuOn(String packageName) throws Exception {
        home.pressTile("APP", packageName, KeyEvent.KEYCODE_MENU);
        return HomeScreen.dialog(EditAppDialog.class);
    }

    /**
     * The cast assumes the id belongs to a TextView or a subclass of it. Any other view type
     * throws ClassCastException.
     */
    private static String text(EditAppDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Reads the persisted record directly from the app-info store, bypassing the UI. The uninstall
     * test expects null here once the app is gone.
     */
    private static AppInfo stored(String packageName) {
        return HomeScreen.app().provideAppInfoStore().findAppInfo(packageName);
    }

    /**
     * Folder and recommended tiles are skipped, so this returns the first app tile in page order,
     * not the first tile. get() throws if the page holds no app tile.
     */
    private String firstApp() {
        return home.tiles().stream().filter(tile -> "APP".equals(tile.getGeneralItem().getType()))
                .findFirst().get().getGeneralItem().getPackageName();
    }

    @Test
    public void openLaunchesTheAppWhoseCountShowsUntilReset() throws Exception {
        HomeScreen.install(APP, "Example TV");
        home.start();
        home.toPage(2);
        EditAppDialog dialog = menuOn(APP);
        assertEquals("Example TV", text(dialog, R.id.dialog_edit_app_name_ftv));
        // An app that has never been launched starts with a count of 0.
        assertEquals("启动次数：0", text(dialog, R.id.dialog_edit_app_times_ftv));
        HomeScreen.press(dialog, R.id.dialog_edit_app_open_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(APP + ".Main", HomeScreen.nextStarted().getComponent().getClassName());
        // Closing the dialog and saving the new count both happen after the press, so the test
        // polls until both are true together.
        HomeScreen.until("the count", () -> !dialog.isShowing() && stored(APP).getLaunchTimes() == 1);
        // Opening the dialog again rereads the stored record, so the label now shows 1.
        EditAppDialog again = menuOn(APP);
        assertEquals("启动次数：1", text(again, R.id.dialog_edit_app_times_ftv));
        // The subscriber may add events from another thread while until() reads the list, which is
        // why a copy-on-write list is used.
        List<Integer> posted = new CopyOnWriteArrayList<>();
        // The subscription must exist before reset is pressed, or the reload event would be
        // missed.
        EventBus.getInstance().register(UpdateRecyclerViewDataEvent.class).getProcessor().subscribe(event -> posted.add(event.type));
        HomeScreen.press(again, R.id.dialog_edit_app_reset_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        // The reset also tells the lists to reload (event type 7).
        HomeScreen.until("the reset", () -> stored(APP).getLaunchTimes() == 0 && !again.isShowing() && posted.contains(7));
        // A third dialog confirms that the count of zero was stored, not just shown.
        assertEquals("启动次数：0", text(menuOn(APP), R.id.dialog_edit_app_times_ftv));
    }

    @Test
    public void pinToTopPutsTheAppFirstUntilItIsUnpinned() throws Exception {
        HomeScreen.install("com.example.a", "A");
        HomeScreen.install("com.example.b", "B");
        home.start();
        home.toPage(2);
        HomeScreen.until("both tiles", () -> home.tile("APP", "com.example.a") != null && home.tile("APP", "com.example.b") != null);
        // Takes the last tile on the page and assumes it is an app tile. The assertion that
        // follows makes sure it is not already the first app, so moving it is observable.
        String last = home.tiles().get(home.tiles().size() - 1).getGeneralItem().getPackageName();
        assertFalse(last.equals(firstApp()));
        EditAppDialog dialog = menuOn(last);
        // Before pinning, the row label reads 置顶显示. After pinning it reads 取消置顶, so the label
        // toggles with the pinned state.
        assertEquals("置顶显示", text(dialog, R.id.dialog_edit_app_top_name_ftv));
        HomeScreen.press(dialog, R.id.dialog_edit_app_top_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        HomeScreen.until("the pinned app first", () -> last.equals(firstApp()));
        dialog = menuOn(last);
        assertEquals("取消置顶", text(dialog, R.id.dialog_edit_app_top_name_ftv));
        HomeScreen.press(dialog, R.id.dialog_edit_app_top_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        // Only checks that the app is no longer first. Its exact position after unpinning is not
        // checked.
        HomeScreen.until("the app back in place", () -> !last.equals(firstApp()));
    }

    @Test
    public void renameKeepsTheTypedNameOnBothPagesAndABlankNameChangesNothing() throws Exception {
        HomeScreen.install(APP, "Example TV");
        // Putting the app in first-screen shortcut slot 0 lets the rename be checked on both the
        // app page and the first screen through slotName.
        HomeScreen.keepSlot(0, APP, "Example TV", null);
        home.start();
        home.toPage(2);
        TextView slotName = home.activity.findViewById(R.id.layout_first_screen_zero_shortcut_view)
                .findViewById(R.id.layout_general_item_title_tv);
        HomeScreen.until("the app in the first slot", () -> "Example TV".equals(slotName.getText().toString()));
        // The first pass renames to "My TV". The second pass types only spaces. The same
        // expectations run after both passes, which shows a blank name leaves "My TV" in place.
        for (String typed : new String[]{"My TV", "   "}) {
            HomeScreen.press(menuOn(APP), R.id.dialog_edit_app_rename_frl, KeyEvent.KEYCODE_DPAD_CENTER);
            RenameAppDialog rename = HomeScreen.dialog(RenameAppDialog.class);
            ((EditText) rename.findViewById(R.id.dialog_rename_app_name)).setText(typed);
            HomeScreen.press(rename, R.id.dialog_rename_sure_xtv, KeyEvent.KEYCODE_DPAD_CENTER);
            // The new name must appear as the page tile's alias and as the first-screen slot title
            // at the same time.
            HomeScreen.until("the new name on both pages", () -> !rename.isShowing()
                    && "My TV".equals(home.tile("APP", APP).getGeneralItem().getAppAlias())
                    && "My TV".equals(slotName.getText().toString()));
            assertEquals("My TV", stored(APP).getAppname());
        }
    }

    @Test
    public void uninstallAsksTheSystemAndClosesWhenThePackageGoes() throws Exception {
        HomeScreen.install(APP, "Example TV");
        home.start();
        home.toPage(2);
        EditAppDialog dialog = menuOn(APP);
        HomeScreen.press(dialog, R.id.dialog_edit_app_uninstall_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        // Uninstalling hands off to the system with ACTION_DELETE and a package: URI.
        Intent asked = HomeScreen.nextStarted();
        assertEquals(Intent.ACTION_DELETE, asked.getAction());
        assertEquals(Uri.parse("package:" + APP), asked.getData());
        // The stored record is removed as soon as the row is pressed, before the package itself is
        // gone.
        assertNull(stored(APP));
        // Simulates the system finishing the uninstall: the shadow package manager drops the
        // package and PACKAGE_REMOVED is broadcast. The idle time lets the dialog react and close.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(APP);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + APP)));
        HomeScreen.idle(1000);
        assertFalse(dialog.isShowing());
    }

    /** MENU on an app of the first folder on the page, then 应用归类. */
    private EditAppFolderDialog classifyInFolder(String packageName) throws Exception {
        // Opens the folder dialog, sends MENU to the app inside it, then presses the edit row of
        // the resulting EditAppDialog.
        home.pressTile("FOLDER", null, KeyEvent.KEYCODE_DPAD_CENTER);
        HomeScreen.pressTile(HomeScreen.dialog(ShowFolderAppDialog.class), "APP", packageName, KeyEvent.KEYCODE_MENU);
        HomeScreen.press(HomeScreen.dialog(EditAppDialog.class), R.id.dialog_edit_app_edit_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        return HomeScreen.dialog(EditAppFolderDialog.class);
    }

    /** Waits until the folders, oldest first, hold these apps ("name:a;b;" each) and the page shows them. */
    private void untilFolders(String folders) throws Exception {
        // Folder ids shown on the page, in page order, must equal the stored ids in queryAll
        // order. Each folder is also rendered as name:list and joined with spaces, so one folder
        // gives "游戏:com.example.game;com.example.tv;".
        HomeScreen.until(folders, () -> {
            List<FolderInfo> stored = HomeScreen.app().provideFolderRepository().queryAll();
            List<Integer> shown = home.tiles().stream().filter(tile -> "FOLDER".equals(tile.getGeneralItem().getType()))
                    .map(tile -> tile.getGeneralItem().getFolderId()).collect(Collectors.toList());
            return shown.equals(stored.stream().map(FolderInfo::getFolderId).collect(Collectors.toList()))
                    && folders.equals(stored.stream().map(folder -> folder.getFolderName() + ":" + folder.getPackageNameList())
                    .collect(Collectors.joining(" ")));
        });
    }

    @Test
    public void moveIntoAFolderFromThePageOrFromAnotherFolderPutsTheAppOnlyThere() throws Exception {
        String game = "com.example.game";
        HomeScreen.install(APP, "Example TV");
        HomeScreen.install(game, "Game");
        // Seeds the folder 游戏 holding game before the launcher starts. blockingFirst waits until
        // the write completes.
        HomeScreen.app().provideFolderRepository().addPackageToFolderNamed("游戏", game).blockingFirst();
        home.start();
        home.toPage(2);
        HomeScreen.press(menuOn(APP), R.id.dialog_edit_app_edit_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        EditAppFolderDialog folders = HomeScreen.dialog(EditAppFolderDialog.class);
        // The folder list fills in after the dialog opens, so the test waits for the new-folder
        // row before pressing any row.
        HomeScreen.until("the new-folder row", () -> HomeScreen.text(folders.getWindow().getDecorView(), "新建文件夹") != null);
        HomeScreen.pressRow(folders, "游戏");
        HomeScreen.until("the app off the page", () -> home.tile("APP", APP) == null);
        // The moved app is appended after the package already in the folder.
        untilFolders("游戏:" + game + ";" + APP + ";");

        // Creating 影音 from inside 游戏 moves the app out of 游戏. It does not copy it.
        HomeScreen.pressRow(classifyInFolder(APP), "新建文件夹");
        CreateAppFolderDialog create = HomeScreen.dialog(CreateAppFolderDialog.class);
        ((EditText) create.findViewById(R.id.dialog_create_app_folder_edt)).setText("影音");
        HomeScreen.press(create, R.id.dialog_create_app_folder_ftv, KeyEvent.KEYCODE_DPAD_CENTER);
        untilFolders("游戏:" + game + "; 影音:" + APP + ";");
        HomeScreen.pressRow(classifyInFolder(game), "影音");
        // Moving game out leaves 游戏 empty, and untilFolders then expects only 影音, so an emptied
        // folder is deleted and leaves the page.
        untilFolders("影音:" + APP + ";" + game + ";");
        HomeScreen.pressRow(classifyInFolder(game), "新建文件夹");
        // Picks the 工具 row offered by the create dialog instead of typing a name. The expected
        // result shows a new folder 工具 holding only game.
        HomeScreen.pressRow(HomeScreen.dialog(CreateAppFolderDialog.class), "工具");
        untilFolders("影音:" + APP + "; 工具:" + game + ";");
        HomeScreen.pressRow(classifyInFolder(APP), "影音");
        // Moving an app into the folder it is already in changes nothing and adds no duplicate
        // entry.
        untilFolders("影音:" + APP + "; 工具:" + game + ";");
        assertNull(home.tile("APP", APP));
        assertNull(home.tile("APP", game));
    }
}
