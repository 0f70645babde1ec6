/*
 * Robolectric tests of the top page, page index 0, on a fixed 960×540dp landscape xhdpi screen.
 * toTop opens the page through the HomeScreen rule, ok focuses a tile and presses OK, and
 * HomeScreen.nextStarted reads the intent that resulted. The tests check the clock, date and
 * weekday, a row of videos from the ServerRule server, and where each tile leads. They also cover
 * the PIN lock on the settings and wallpaper tiles, and the clean tile's animation and toast.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalsaria.ZMApplication;
import com.dalsaria.calendar.util.CalendarUtil;
import com.dalsaria.launcher.ui.main.HomeScreen;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.set.SetActivity;
import com.dalsaria.launcher.ui.set.WallpaperAndScreensaverSetActivity;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionActivity;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.renlevel.tvlauncher.Await;
import com.renlevel.tvlauncher.R;
import com.renlevel.tvlauncher.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class TopScreenViewerTest {
    @Rule
    public HomeScreen grid = new HomeScreen();
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Skips the welcome screen, moves to page 0 and checks that the activity agrees on the index.
     */
    private MainActivity toTop() throws Exception {
        HomeScreen.skipWelcome();
        MainActivity activity = grid.start();
        grid.toPage(0);
        assertEquals(0, activity.getCurrentPageIndex());
        return activity;
    }

    /**
     * The focused tile receives OK through the window, the same path a remote key takes.
     */
    private static void ok(MainActivity activity, int tile) {
        activity.findViewById(tile).requestFocus();
        HomeScreen.press(activity.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The names of the video row's tiles, in row order. */
    private static List<String> videos(RecyclerView row) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            // getChildCount counts only the row's attached children, so only laid-out tiles are
            // named.
            names.add(((TextView) row.getChildAt(i).findViewById(R.id.layout_first_general_focus_title_tv)).getText().toString());
        }
        return names;
    }

    @Test
    public void topPageShowsTheClockAndItsTilesOpenTheirScreens() throws Exception {
        // The video row launches into this package, so it is installed before start.
        HomeScreen.install("com.tv.kuaisou", 1);
        MainActivity activity = toTop();
        Await.until("the clock", () -> !text(activity, R.id.dialog_tab_menu_time_clock).isEmpty());
        long now = System.currentTimeMillis();
        // The clock may still show the previous minute when it is read, so the formatted time one
        // minute earlier is also accepted.
        assertTrue(Arrays.asList(CalendarUtil.formatTime(now - 60000, true), CalendarUtil.formatTime(now, true))
                .contains(text(activity, R.id.dialog_tab_menu_time_clock)));
        assertEquals(CalendarUtil.formatDate(now), text(activity, R.id.dialog_tab_menu_day_ftv));
        assertEquals(CalendarUtil.formatWeek(now), text(activity, R.id.dialog_tab_menu_week_ftv));
        RecyclerView row = activity.findViewById(R.id.dialog_tab_menu_rv);
        // The served titles must appear in this exact order.
        Await.until("the served videos", () -> Arrays.asList("海边日出", "山间小路", "晴空万里").equals(videos(row)));
        assertEquals("热门视频", text(activity, R.id.dialog_tab_title_ftv));
        row.getChildAt(0).findViewById(R.id.tab_menu_item_bg).requestFocus();
        HomeScreen.press(activity.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        Intent video = HomeScreen.nextStarted();
        // The package, classname extra and param1 extra are joined into one string, so a single
        // failure shows all three.
        assertEquals("com.tv.kuaisou 3 id=301", video.getComponent().getPackageName() + " " + video.getStringExtra("classname") + " " + video.getStringExtra("param1"));
        activity.findViewById(R.id.dialog_tab_menu_screen_bg_fiv).requestFocus();
        grid.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // DPAD_RIGHT from the wallpaper tile must move focus to the messages tile.
        assertEquals(R.id.dialog_tab_menu_msg_fiv, grid.focus().getId());
        grid.key(KeyEvent.KEYCODE_DPAD_CENTER);
        // OK on the messages tile must only toast 暂无消息.
        Await.until("the no-messages toast", () -> "暂无消息".equals(ShadowToast.getTextOfLatestToast()));

        ok(activity, R.id.dialog_tab_menu_search_video_bg_fiv);
        // The video search tile's intent carries classname 9.
        assertEquals("9", HomeScreen.nextStarted().getStringExtra("classname"));
        ok(activity, R.id.dialog_tab_menu_search_app_bg_fiv);
        // The app search tile must toast 应用未安装 instead of starting anything.
        Await.until("the not-installed toast", () -> "应用未安装".equals(ShadowToast.getTextOfLatestToast()));
        ok(activity, R.id.dialog_tab_menu_post_file_bg_fiv);
        assertEquals(FileFastTransmissionActivity.class.getName(), HomeScreen.nextStarted().getComponent().getClassName());
        ok(activity, R.id.dialog_tab_menu_setting_bg_fiv);
        assertEquals(SetActivity.class.getName(), HomeScreen.nextStarted().getComponent().getClassName());
        ok(activity, R.id.dialog_tab_menu_screen_bg_fiv);
        assertEquals(WallpaperAndScreensaverSetActivity.class.getName(), HomeScreen.nextStarted().getComponent().getClassName());
    }

    /**
     * Opens a locked tile, waits until the PIN dialog is showing, and clicks the given digit views
     * in order. The dialog is returned so the caller can watch it close.
     */
    private static PasswordDialog enterPin(MainActivity activity, int tile, int... digits) throws Exception {
        ok(activity, tile);
        Await.until("the PIN dialog", () -> ShadowDialog.getLatestDialog() instanceof PasswordDialog
                && ShadowDialog.getLatestDialog().isShowing());
        PasswordDialog dialog = (PasswordDialog) ShadowDialog.getLatestDialog();
        for (int digit : digits) {
            dialog.findViewById(digit).performClick();
        }
        return dialog;
    }

    @Test
    public void withTheLockOnSettingsAndWallpaperOpenOnlyAfterTheRightPin() throws Exception {
        // The lock and its key are saved before the activity is built.
        ZMApplication.instance.getApplicationComponent().provideSettingsRepository().setPasswordLockOn(true);
        ZMApplication.instance.getApplicationComponent().provideSettingsRepository().saveAppLockKey("1234");
        MainActivity activity = toTop();
        int[] right = {R.id.dialog_password_num1_Ftv, R.id.dialog_password_num2_Ftv, R.id.dialog_password_num3_Ftv,
                R.id.dialog_password_num4_Ftv};
        // The wrong PIN differs from the right one only in its last digit, 5 instead of 4.
        int[] wrong = {R.id.dialog_password_num1_Ftv, R.id.dialog_password_num2_Ftv, R.id.dialog_password_num3_Ftv,
                R.id.dialog_password_num5_Ftv};
        // The settings and wallpaper tiles run the same sequence in turn. A wrong PIN must close
        // the dialog with nothing started, and the right PIN must then start that tile's activity.
        for (int tile : new int[]{R.id.dialog_tab_menu_setting_bg_fiv, R.id.dialog_tab_menu_screen_bg_fiv}) {
            PasswordDialog refused = enterPin(activity, tile, wrong);
            Await.until("the wrong PIN refused", () -> !refused.isShowing());
            assertNull(shadowOf(activity).peekNextStartedActivity());
            enterPin(activity, tile, right);
            assertEquals(tile == R.id.dialog_tab_menu_setting_bg_fiv ? SetActivity.class.getName()
                    : WallpaperAndScreensaverSetActivity.class.getName(), HomeScreen.nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void cleanPlaysItsAnimationThenToastsWhatWasFreed() throws Exception {
        MainActivity activity = toTop();
        LottieAnimationView animation = activity.findViewById(R.id.dialog_tab_menu_clean_focus_animation_fiv);
        // Lottie runs on real time, so a loaded machine may end the loop before the key returns:
        // the test hears the start instead of looking after the key.
        AtomicBoolean playedVisible = new AtomicBoolean();
        // The listener records whether the view was visible at the moment the animation started.
        animation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator started) {
                playedVisible.set(animation.getVisibility() == View.VISIBLE);
            }
        });
        ok(activity, R.id.dialog_tab_menu_clean_bg_fiv);
        // Either toast counts: one reporting what was freed, or one saying nothing needed freeing.
        Await.until("the clean toast", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().matches("清理了.*|已经很干净了"));
        assertTrue(playedVisible.get());
        // After the toast, the animation must be hidden and stopped.
        assertEquals(View.GONE, animation.getVisibility());
        assertFalse(animation.isAnimating());
    }
}
