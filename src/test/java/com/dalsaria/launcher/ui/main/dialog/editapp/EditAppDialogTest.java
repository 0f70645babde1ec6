package com.dalsaria.launcher.ui.main.dialog.editapp;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.main.HomeScreen;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.RenameAppDialog;
import com.renlevel.tvlauncher.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditAppDialogTest {
    private static final String APP = "com.example.tv";
    @Rule
    public HomeScreen home = new HomeScreen();

    private EditAppDialog menuOn(String packageName) throws Exception {
        home.pressTile("APP", packageName, KeyEvent.KEYCODE_MENU);
        return HomeScreen.dialog(EditAppDialog.class);
    }

    private static String text(EditAppDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static AppInfo stored(String packageName) {
        return HomeScreen.app().provideAppInfoStore().findAppInfo(packageName);
    }

    private String firstApp() {
        return home.tiles().stream().filter(tile -> "APP".equals(tile.getGeneralItem().getType()))
                .findFirst().get().getGeneralItem().getPackageName();
    }

    @After
    public void close() {
        home.finish();
    }

    @Test
    public void openLaunchesTheAppWhoseCountShowsUntilReset() throws Exception {
        HomeScreen.install(APP, "Example TV");
        home.start();
        home.toPage(2);
        EditAppDialog dialog = menuOn(APP);
        assertEquals("Example TV", text(dialog, R.id.dialog_edit_app_name_ftv));
        assertEquals("启动次数：0", text(dialog, R.id.dialog_edit_app_times_ftv));
        HomeScreen.press(dialog, R.id.dialog_edit_app_open_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(APP + ".Main", HomeScreen.nextStarted().getComponent().getClassName());
        HomeScreen.until("the count", () -> !dialog.isShowing() && stored(APP).getLaunchTimes() == 1);
        EditAppDialog again = menuOn(APP);
        assertEquals("启动次数：1", text(again, R.id.dialog_edit_app_times_ftv));
        HomeScreen.press(again, R.id.dialog_edit_app_reset_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        HomeScreen.until("the reset", () -> stored(APP).getLaunchTimes() == 0 && !again.isShowing());
        assertEquals("启动次数：0", text(menuOn(APP), R.id.dialog_edit_app_times_ftv));
    }

    @Test
    public void pinToTopPutsTheAppFirstUntilItIsUnpinned() throws Exception {
        HomeScreen.install("com.example.a", "A");
        HomeScreen.install("com.example.b", "B");
        home.start();
        home.toPage(2);
        HomeScreen.until("both tiles", () -> home.tile("APP", "com.example.a") != null && home.tile("APP", "com.example.b") != null);
        String last = home.tiles().get(home.tiles().size() - 1).getGeneralItem().getPackageName();
        assertFalse(last.equals(firstApp()));
        EditAppDialog dialog = menuOn(last);
        assertEquals("置顶显示", text(dialog, R.id.dialog_edit_app_top_name_ftv));
        HomeScreen.press(dialog, R.id.dialog_edit_app_top_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        HomeScreen.until("the pinned app first", () -> last.equals(firstApp()));
        dialog = menuOn(last);
        assertEquals("取消置顶", text(dialog, R.id.dialog_edit_app_top_name_ftv));
        HomeScreen.press(dialog, R.id.dialog_edit_app_top_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        HomeScreen.until("the app back in place", () -> !last.equals(firstApp()));
    }

    @Test
    public void renameKeepsTheTypedNameAndABlankNameChangesNothing() throws Exception {
        HomeScreen.install(APP, "Example TV");
        home.start();
        home.toPage(2);
        for (String typed : new String[]{"My TV", "   "}) {
            HomeScreen.press(menuOn(APP), R.id.dialog_edit_app_rename_frl, KeyEvent.KEYCODE_DPAD_CENTER);
            RenameAppDialog rename = HomeScreen.dialog(RenameAppDialog.class);
            ((EditText) rename.findViewById(R.id.dialog_rename_app_name)).setText(typed);
            HomeScreen.press(rename, R.id.dialog_rename_sure_xtv, KeyEvent.KEYCODE_DPAD_CENTER);
            HomeScreen.until("the new name on the page", () -> !rename.isShowing()
                    && "My TV".equals(home.tile("APP", APP).getGeneralItem().getAppAlias()));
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
        Intent asked = HomeScreen.nextStarted();
        assertEquals(Intent.ACTION_DELETE, asked.getAction());
        assertEquals(Uri.parse("package:" + APP), asked.getData());
        assertNull(stored(APP));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(APP);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + APP)));
        HomeScreen.idle(1000);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void moveIntoAFolderPutsTheAppInItAndOffThePage() throws Exception {
        HomeScreen.install(APP, "Example TV");
        HomeScreen.install("com.example.game", "Game");
        HomeScreen.app().provideFolderRepository().observeFolderNameByAlias("游戏", "com.example.game").blockingFirst();
        home.start();
        home.toPage(2);
        HomeScreen.press(menuOn(APP), R.id.dialog_edit_app_edit_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        EditAppFolderDialog folders = HomeScreen.dialog(EditAppFolderDialog.class);
        HomeScreen.until("the new-folder row", () -> HomeScreen.text(folders.getWindow().getDecorView(), "新建文件夹") != null);
        HomeScreen.pressRow(folders, "游戏");
        HomeScreen.until("the app off the page", () -> home.tile("FOLDER", null) != null && home.tile("APP", APP) == null);
        List<FolderInfo> stored = HomeScreen.app().provideFolderRepository().queryAll();
        assertEquals(1, stored.size());
        assertEquals("com.example.game;" + APP + ";", stored.get(0).getPackageNameList());
    }
}
