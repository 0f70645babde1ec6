package com.dalsaria.launcher.ui.main.dialog.editapp;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.main.dialog.Home;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.RenameAppDialog;
import com.renlevel.tvlauncher.R;

import org.junit.After;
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
    private Home home;

    private EditAppDialog menuOn(String packageName) throws Exception {
        home.pressTile("APP", packageName, KeyEvent.KEYCODE_MENU);
        return Home.dialog(EditAppDialog.class);
    }

    private static String text(EditAppDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static AppInfo stored(String packageName) {
        return Home.app().provideAppInfoStore().findAppInfo(packageName);
    }

    private String firstApp() {
        return home.tiles().stream().filter(tile -> "APP".equals(tile.getGeneralItem().getType()))
                .findFirst().get().getGeneralItem().getPackageName();
    }

    @After
    public void close() {
        home.close();
    }

    @Test
    public void openLaunchesTheAppWhoseCountShowsUntilReset() throws Exception {
        Home.install(APP, "Example TV");
        home = Home.start();
        EditAppDialog dialog = menuOn(APP);
        assertEquals("Example TV", text(dialog, R.id.dialog_edit_app_name_ftv));
        assertEquals("启动次数：0", text(dialog, R.id.dialog_edit_app_times_ftv));
        Home.press(dialog, R.id.dialog_edit_app_open_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(APP + ".Main", Home.nextStarted().getComponent().getClassName());
        Home.until("the count", () -> !dialog.isShowing() && stored(APP).getLaunchTimes() == 1);
        EditAppDialog again = menuOn(APP);
        assertEquals("启动次数：1", text(again, R.id.dialog_edit_app_times_ftv));
        Home.press(again, R.id.dialog_edit_app_reset_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        Home.until("the reset", () -> stored(APP).getLaunchTimes() == 0 && !again.isShowing());
        assertEquals("启动次数：0", text(menuOn(APP), R.id.dialog_edit_app_times_ftv));
    }

    @Test
    public void pinToTopPutsTheAppFirstUntilItIsUnpinned() throws Exception {
        Home.install("com.example.a", "A");
        Home.install("com.example.b", "B");
        home = Home.start();
        Home.until("both tiles", () -> home.tile("APP", "com.example.a") != null && home.tile("APP", "com.example.b") != null);
        String last = home.tiles().get(home.tiles().size() - 1).getGeneralItem().getPackageName();
        assertFalse(last.equals(firstApp()));
        EditAppDialog dialog = menuOn(last);
        assertEquals("置顶显示", text(dialog, R.id.dialog_edit_app_top_name_ftv));
        Home.press(dialog, R.id.dialog_edit_app_top_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        Home.until("the pinned app first", () -> last.equals(firstApp()));
        dialog = menuOn(last);
        assertEquals("取消置顶", text(dialog, R.id.dialog_edit_app_top_name_ftv));
        Home.press(dialog, R.id.dialog_edit_app_top_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        Home.until("the app back in place", () -> !last.equals(firstApp()));
    }

    @Test
    public void renameKeepsTheTypedNameAndABlankNameChangesNothing() throws Exception {
        Home.install(APP, "Example TV");
        home = Home.start();
        for (String typed : new String[]{"My TV", "   "}) {
            Home.press(menuOn(APP), R.id.dialog_edit_app_rename_frl, KeyEvent.KEYCODE_DPAD_CENTER);
            RenameAppDialog rename = Home.dialog(RenameAppDialog.class);
            ((EditText) rename.findViewById(R.id.dialog_rename_app_name)).setText(typed);
            Home.press(rename, R.id.dialog_rename_sure_xtv, KeyEvent.KEYCODE_DPAD_CENTER);
            Home.until("the new name on the page", () -> !rename.isShowing()
                    && "My TV".equals(home.tile("APP", APP).getGeneralItem().getAppAlias()));
            assertEquals("My TV", stored(APP).getAppname());
        }
    }

    @Test
    public void uninstallAsksTheSystemAndClosesWhenThePackageGoes() throws Exception {
        Home.install(APP, "Example TV");
        home = Home.start();
        EditAppDialog dialog = menuOn(APP);
        Home.press(dialog, R.id.dialog_edit_app_uninstall_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent asked = Home.nextStarted();
        assertEquals(Intent.ACTION_DELETE, asked.getAction());
        assertEquals(Uri.parse("package:" + APP), asked.getData());
        assertNull(stored(APP));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(APP);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + APP)));
        Home.idle(1000);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void moveIntoAFolderPutsTheAppInItAndOffThePage() throws Exception {
        Home.install(APP, "Example TV");
        Home.install("com.example.game", "Game");
        Home.app().provideFolderRepository().observeFolderNameByAlias("游戏", "com.example.game").blockingFirst();
        home = Home.start();
        Home.press(menuOn(APP), R.id.dialog_edit_app_edit_frl, KeyEvent.KEYCODE_DPAD_CENTER);
        EditAppFolderDialog folders = Home.dialog(EditAppFolderDialog.class);
        Home.until("the new-folder row", () -> Home.text(folders.getWindow().getDecorView(), "新建文件夹") != null);
        Home.pressRow(folders, "游戏");
        Home.until("the app off the page", () -> home.tile("FOLDER", null) != null && home.tile("APP", APP) == null);
        List<FolderInfo> stored = Home.app().provideFolderRepository().queryAll();
        assertEquals(1, stored.size());
        assertEquals("com.example.game;" + APP + ";", stored.get(0).getPackageNameList());
    }
}
