/*
 * Covers the folder dialogs: making a folder from an app's edit menu by typing or picking a name,
 * launching from inside a folder, the folder's add tile, moving apps back to the desktop, the
 * editor for an app inside a folder, and the folder menu's rename and delete. startWithFolder
 * seeds the folder repository before the launcher starts, keys are sent through HomeScreen, and
 * stored() checks the result against FolderRepository.queryAll.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.main.HomeScreen;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.AddAppToFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.ShowFolderAppDialog;
import com.renlevel.tvlauncher.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FolderDialogsTest {
    private static final String APP = "com.example.tv";
    private static final String OTHER = "com.example.other";
    @Rule
    public HomeScreen home = new HomeScreen();

    private static List<FolderInfo> stored() {
        return HomeScreen.app().provideFolderRepository().queryAll();
    }

    /**
     * Both apps are always installed. The named folder is built from the given packages in order,
     * and each write is awaited before start so the first page load already includes the folder.
     * With no packages, no folder is made.
     */
    private void startWithFolder(String name, String... packages) throws Exception {
        HomeScreen.install(APP, "Example TV");
        HomeScreen.install(OTHER, "Other");
        for (String packageName : packages) {
            HomeScreen.app().provideFolderRepository().addPackageToFolderNamed(name, packageName).blockingFirst();
        }
        home.start();
        home.toPage(2);
    }

    private ShowFolderAppDialog openFolder() throws Exception {
        home.pressTile("FOLDER", null, KeyEvent.KEYCODE_DPAD_CENTER);
        return HomeScreen.dialog(ShowFolderAppDialog.class);
    }

    /** MENU on an app tile, then 应用归类 and 新建文件夹. */
    private CreateAppFolderDialog newFolderFor(String packageName) throws Exception {
        home.pressTile("APP", packageName, KeyEvent.KEYCODE_MENU);
        HomeScreen.press(HomeScreen.dialog(EditAppDialog.class), R.id.dialog_edit_app_edit_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        HomeScreen.pressRow(HomeScreen.dialog(EditAppFolderDialog.class), "新建文件夹");
        return HomeScreen.dialog(CreateAppFolderDialog.class);
    }

    /**
     * Types the name and presses confirm. The dialog may stay open when the name is rejected, as
     * it does for blanks.
     */
    private static void name(CreateAppFolderDialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.dialog_create_app_folder_edt)).setText(name);
        HomeScreen.press(dialog, R.id.dialog_create_app_folder_ftv, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    @Test
    public void aTypedNameMakesAFolderOfTheAppShownOnThePage() throws Exception {
        HomeScreen.install(APP, "Example TV");
        // The app's stored record still names a folder that is gone (a rename inside it saved the id).
        AppInfo stored = HomeScreen.app().provideAppInfoStore().newAppInfo(APP);
        stored.setFolderId(7);
        HomeScreen.app().provideAppInfoStore().saveAppInfo(stored);
        home.start();
        home.toPage(2);
        // Waits until the stale record with folder id 7 is in place before the folder is created.
        HomeScreen.until("the stored app", () -> HomeScreen.app().provideAppInfoStore().findAppInfo(APP) != null);
        CreateAppFolderDialog create = newFolderFor(APP);
        name(create, "  ");
        // A name of only spaces is rejected and the dialog stays open.
        assertTrue(create.isShowing());
        name(create, " Kids ");
        HomeScreen.until("the folder on the page", () -> home.tile("FOLDER", null) != null && home.tile("APP", APP) == null);
        assertEquals(1, stored().size());
        // The surrounding spaces are trimmed, so " Kids " is stored as "Kids". The app's stale
        // folder id does not stop it from being placed in the new folder.
        assertEquals("Kids", stored().get(0).getFolderName());
        assertEquals(APP + ";", stored().get(0).getPackageNameList());
    }

    @Test
    public void aPickedNameJoinsTheFolderOfThatName() throws Exception {
        startWithFolder("游戏", OTHER);
        // Picking the name of an existing folder adds the app to that folder, so there is still
        // one folder and APP is appended after OTHER.
        HomeScreen.pressRow(newFolderFor(APP), "游戏");
        HomeScreen.until("the app in the folder", () -> home.tile("APP", APP) == null);
        assertEquals(1, stored().size());
        assertEquals(OTHER + ";" + APP + ";", stored().get(0).getPackageNameList());
    }

    @Test
    public void anAppOpensFromItsFolder() throws Exception {
        startWithFolder("游戏", APP);
        ShowFolderAppDialog folder = openFolder();
        HomeScreen.pressTile(folder, "APP", APP, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(APP + ".Main", HomeScreen.nextStarted().getComponent().getClassName());
        // Launching an app from inside the folder also closes the folder dialog.
        HomeScreen.until("the folder to close", () -> !folder.isShowing());
    }

    @Test
    public void theAddTileAddsAnAppAndReopensTheFolder() throws Exception {
        startWithFolder("游戏", APP);
        HomeScreen.pressTile(openFolder(), "ADD_ICON", null, KeyEvent.KEYCODE_DPAD_CENTER);
        // The add tile opens a picker, and choosing OTHER there opens a new folder dialog instead
        // of returning to the old one.
        HomeScreen.pressTile(HomeScreen.dialog(AddAppToFolderDialog.class), "APP", OTHER, KeyEvent.KEYCODE_DPAD_CENTER);
        ShowFolderAppDialog reopened = HomeScreen.dialog(ShowFolderAppDialog.class);
        HomeScreen.until("both apps in the folder", () -> HomeScreen.tile(reopened.getWindow().getDecorView(), "APP", OTHER) != null
                && HomeScreen.tile(reopened.getWindow().getDecorView(), "APP", APP) != null);
        assertEquals(APP + ";" + OTHER + ";", stored().get(0).getPackageNameList());
        // An app added to the folder leaves the page.
        HomeScreen.until("the app off the page", () -> home.tile("APP", OTHER) == null);
    }

    @Test
    public void moveToDesktopTakesTheAppOutAndTheLastAppTakesTheFolder() throws Exception {
        startWithFolder("游戏", APP, OTHER);
        for (String packageName : new String[]{APP, OTHER}) {
            // The folder is opened again on each pass, because moving an app to the desktop closes
            // it.
            HomeScreen.pressTile(openFolder(), "APP", packageName, KeyEvent.KEYCODE_MENU);
            HomeScreen.press(HomeScreen.dialog(EditAppDialog.class), R.id.dialog_edit_app_edit_frl, KeyEvent.KEYCODE_DPAD_CENTER);
            HomeScreen.pressRow(HomeScreen.dialog(EditAppFolderDialog.class), "移到桌面");
            HomeScreen.until("the app back on the page", () -> home.tile("APP", packageName) != null);
            if (packageName.equals(APP)) {
                // After the first move, only OTHER remains in the folder.
                assertEquals(OTHER + ";", stored().get(0).getPackageNameList());
            }
        }
        // Moving out the last app deletes the folder from storage and from the page.
        assertTrue(stored().isEmpty());
        HomeScreen.until("the folder off the page", () -> home.tile("FOLDER", null) == null);
    }

    @Test
    public void theEditorOfAFoldersAppHasNoPinOrResetAndBackReturnsToTheFolder() throws Exception {
        startWithFolder("游戏", APP);
        HomeScreen.pressTile(openFolder(), "APP", APP, KeyEvent.KEYCODE_MENU);
        EditAppDialog edit = HomeScreen.dialog(EditAppDialog.class);
        // Opening the editor closes the folder dialog.
        HomeScreen.until("the folder to close", () -> HomeScreen.showing(ShowFolderAppDialog.class) == null);
        // For an app inside a folder, the pin and reset rows are hidden.
        assertEquals(View.GONE, edit.findViewById(R.id.dialog_edit_app_top_frl).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.dialog_edit_app_reset_frl).getVisibility());
        // Back from the editor reopens the folder, so the dialog lookup that follows finds a fresh
        // folder dialog in which the app still launches.
        edit.onBackPressed();
        HomeScreen.pressTile(HomeScreen.dialog(ShowFolderAppDialog.class), "APP", APP, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(APP + ".Main", HomeScreen.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theFolderMenuRenamesAndDeletesAfterAsking() throws Exception {
        startWithFolder("游戏", APP);
        home.pressTile("FOLDER", null, KeyEvent.KEYCODE_MENU);
        // The rename row reuses CreateAppFolderDialog to take the new name.
        HomeScreen.pressRow(HomeScreen.dialog(EditAppFolderDialog.class), "重命名");
        name(HomeScreen.dialog(CreateAppFolderDialog.class), "Films");
        HomeScreen.until("the new name on the page", () -> HomeScreen.text(home.tile("FOLDER", null), "Films") != null);
        assertEquals("Films", stored().get(0).getFolderName());
        // Cancel runs first and must leave the folder in place. OK runs second and must delete it,
        // so the expected count goes from 1 to 0.
        for (int id : new int[]{R.id.dialog_delete_sure_cancel_ftv, R.id.dialog_delete_sure_ok_ftv}) {
            home.pressTile("FOLDER", null, KeyEvent.KEYCODE_MENU);
            HomeScreen.pressRow(HomeScreen.dialog(EditAppFolderDialog.class), "删除");
            DeleteSureDialog sure = HomeScreen.dialog(DeleteSureDialog.class);
            HomeScreen.press(sure, id, KeyEvent.KEYCODE_DPAD_CENTER);
            HomeScreen.until("the question to close", () -> !sure.isShowing());
            assertEquals(id == R.id.dialog_delete_sure_ok_ftv ? 0 : 1, stored().size());
        }
        // Deleting the folder returns its app to the page.
        HomeScreen.until("the app back on the page", () -> home.tile("APP", APP) != null && home.tile("FOLDER", null) == null);
    }
}
