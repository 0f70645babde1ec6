/*
 * Exercises the PIN lock through PasswordDialog. The tests cover setting a PIN on
 * PasswordSetActivity, switching the lock from the general settings row, the dialog's success and
 * failure callbacks, and the home screen asking for the PIN before the app menu and folder tiles
 * when the lock is on. The HomeScreen rule provides the app, the installed packages, dialog lookup
 * and key presses. settings() reads the same repository the screens write, so each test checks
 * stored state after its UI steps. Digit keys are pressed by finding each one by its tag.
 */
package com.dalsaria.launcher.ui.set.lock;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.ui.main.HomeScreen;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.AddAppToFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.ShowFolderAppDialog;
import com.dalsaria.launcher.ui.set.CurrencySetActivity;
import com.dalsaria.launcher.ui.set.SetActivityTest;
import com.renlevel.tvlauncher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PasswordLockTest {
    /**
     * JUnit rule whose start, toPage and pressTile drive the home screen these tests use.
     */
    @Rule
    public HomeScreen home = new HomeScreen();

    private static SettingsRepository settings() {
        return HomeScreen.app().provideSettingsRepository();
    }

    private static void type(PasswordDialog dialog, String pin) {
        for (char digit : pin.toCharArray()) {
            // Each digit key carries its own character as its tag. The keys are pressed with OK in
            // the PIN's order.
            HomeScreen.press(dialog, dialog.getWindow().getDecorView().findViewWithTag(String.valueOf(digit)), KeyEvent.KEYCODE_DPAD_CENTER);
        }
    }

    private static String shown(PasswordDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The lock switched on with this PIN, then the home screen with two apps, one in a folder. */
    private void lockedHome(String pin, String folder) throws Exception {
        HomeScreen.install("com.example.tv", "Example TV");
        HomeScreen.install("com.example.other", "Other");
        // blockingFirst waits until the folder is stored, so the home screen already sees it when
        // it starts.
        HomeScreen.app().provideFolderRepository().addPackageToFolderNamed(folder, "com.example.other").blockingFirst();
        // The key and the lock flag are saved before start, so the home screen reads them as it
        // comes up.
        settings().saveAppLockKey(pin);
        settings().setPasswordLockOn(true);
        home.start();
        home.toPage(2);
    }

    @Test
    public void aFourDigitPinIsSetOnlyWithFourDigits() throws Exception {
        ActivityController<PasswordSetActivity> screen = Robolectric.buildActivity(PasswordSetActivity.class).setup();
        PasswordDialog dialog = HomeScreen.dialog(PasswordDialog.class);
        // Typing 1235 and then pressing clear removes the last digit. That leaves three digits, an
        // empty fourth box and a disabled confirm key.
        type(dialog, "1235");
        HomeScreen.press(dialog, R.id.dialog_password_clear_Ftv, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("", shown(dialog, R.id.dialog_password_input4_Ftv));
        assertFalse(dialog.findViewById(R.id.dialog_password_sure_Ftv).isEnabled());
        // "4" fills the fourth box, and the extra "5" is dropped because the input holds only four
        // digits, so 1234 is saved.
        type(dialog, "45");
        assertEquals("4", shown(dialog, R.id.dialog_password_input4_Ftv));
        HomeScreen.press(dialog, R.id.dialog_password_sure_Ftv, KeyEvent.KEYCODE_DPAD_CENTER);
        HomeScreen.until("the screen to close", () -> screen.get().isFinishing());
        assertEquals("1234", settings().getAppLockKey());
        Robolectric.buildActivity(PasswordSetActivity.class).setup();
        PasswordDialog again = HomeScreen.dialog(PasswordDialog.class);
        // Opening the screen again with a key already stored changes the confirm key to the reset
        // label.
        HomeScreen.until("the reset label", () -> "重置密码".equals(shown(again, R.id.dialog_password_sure_Ftv)));
    }

    /** OK on the lock row of the general settings, then the PIN typed and confirmed, or BACK if null. */
    private static void lockRow(ActivityController<CurrencySetActivity> set, String pin) throws Exception {
        // SetActivityTest.ok returns the intent the row started. The settings screen is paused
        // here and resumed at the end, as around a real launch, so it reads the lock state again.
        Intent started = SetActivityTest.ok(set.get(), R.id.password_set);
        set.pause();
        ActivityController<PasswordSetActivity> screen = Robolectric.buildActivity(PasswordSetActivity.class, started).setup();
        PasswordDialog dialog = HomeScreen.dialog(PasswordDialog.class);
        if (pin == null) {
            // BACK on a digit key cancels the dialog without a PIN.
            HomeScreen.press(dialog, R.id.dialog_password_num1_Ftv, KeyEvent.KEYCODE_BACK);
        } else {
            type(dialog, pin);
            HomeScreen.press(dialog, R.id.dialog_password_sure_Ftv, KeyEvent.KEYCODE_DPAD_CENTER);
        }
        HomeScreen.until("the PIN screen to close", () -> screen.get().isFinishing());
        set.resume();
    }

    @Test
    public void theSettingsLockRowSetsAndChangesThePinAndBackLeavesTheLockOff() throws Exception {
        ActivityController<CurrencySetActivity> set = Robolectric.buildActivity(CurrencySetActivity.class).setup();
        FitSettingItemFrameView row = set.get().findViewById(R.id.password_set);
        // The order is BACK, set 1234, change to 5678, then BACK. The lock is off before any PIN,
        // and the final BACK leaves it off even though it was on.
        for (String pin : new String[]{null, "1234", "5678", null}) {
            lockRow(set, pin);
            assertEquals(pin != null, ZMApplication.isPasswordLockEnabled());
            assertEquals(pin != null, row.isChecked());
            if (pin != null) {
                assertEquals(pin, settings().getAppLockKey());
            }
        }
    }

    @Test
    public void anEnteredPinRunsTheSuccessCallbackWhenRightAndTheFailureCallbackWhenWrong() throws Exception {
        // Only the key is stored, and the lock is not switched on, because the dialog is created
        // and shown directly here.
        settings().saveAppLockKey("1357");
        MainActivity screen = home.start();
        List<String> calls = new ArrayList<>();
        for (String pin : new String[]{"1375", "1357"}) {
            // A new dialog is made for each PIN. The wrong PIN comes first, so the list must read
            // failure, then success.
            PasswordDialog dialog = new PasswordDialog(screen, false).setSuccessCallback(() -> calls.add("success")).setFailureCallback(() -> calls.add("failure"));
            dialog.show();
            // Runs 500 ms of main-looper time before the digits are pressed.
            HomeScreen.idle(500);
            type(dialog, pin);
            HomeScreen.until("the dialog to close", () -> !dialog.isShowing());
        }
        // Gives a second of looper time so that any delayed callback has run before the list is
        // compared.
        HomeScreen.idle(1000);
        assertEquals(Arrays.asList("failure", "success"), calls);
    }

    @Test
    public void withTheLockOnTheAppMenuOpensOnlyOnTheRightPin() throws Exception {
        lockedHome("1234", "游戏");
        home.pressTile("APP", "com.example.tv", KeyEvent.KEYCODE_MENU);
        PasswordDialog wrong = HomeScreen.dialog(PasswordDialog.class);
        // 1243 has the right digits in the wrong order. The dialog closes with the wrong-PIN
        // toast, and no edit dialog appears within a second.
        type(wrong, "1243");
        HomeScreen.until("the refusal", () -> !wrong.isShowing() && "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        HomeScreen.idle(1000);
        assertNull(HomeScreen.showing(EditAppDialog.class));
        home.pressTile("APP", "com.example.tv", KeyEvent.KEYCODE_MENU);
        type(HomeScreen.dialog(PasswordDialog.class), "1234");
        // Waits until the edit dialog shows, which happens only after the right PIN.
        HomeScreen.dialog(EditAppDialog.class);
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSystemFolderAndAFoldersAddTileAskForThePin() throws Exception {
        // The folder takes the system folder's name. Opening it asks for the PIN, and so does its
        // add tile.
        lockedHome("2468", "系统应用");
        home.pressTile("FOLDER", null, KeyEvent.KEYCODE_DPAD_CENTER);
        type(HomeScreen.dialog(PasswordDialog.class), "2468");
        HomeScreen.pressTile(HomeScreen.dialog(ShowFolderAppDialog.class), "ADD_ICON", null, KeyEvent.KEYCODE_DPAD_CENTER);
        PasswordDialog pin = HomeScreen.dialog(PasswordDialog.class);
        HomeScreen.idle(1000);
        // The add dialog must not appear before the PIN is typed into the second dialog.
        assertNull(HomeScreen.showing(AddAppToFolderDialog.class));
        type(pin, "2468");
        HomeScreen.dialog(AddAppToFolderDialog.class);
    }
}
