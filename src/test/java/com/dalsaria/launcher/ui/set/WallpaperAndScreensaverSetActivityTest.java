/*
 * Tests the wallpaper and screensaver settings screens against ServerRule. Picking a server
 * wallpaper must change MainActivity's background, categories must step with the D-pad, and an
 * unreachable server must show a status. The screensaver and automatic-wallpaper switches must
 * write through to SettingsRepository and show on reopening. Rows are pressed with the
 * SetActivityTest helpers, and choose adds one simulated second so dialogs and saved state settle.
 * Wallpapers are told apart only by the width of the bitmap Glide loaded.
 */
package com.dalsaria.launcher.ui.set;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.main.viewer.AutoWallpaperImageView;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetActivity;
import com.dalsaria.launcher.ui.screensaver.dialog.StartScreensaverDialog;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetActivity;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperSettingActivity;
import com.renlevel.tvlauncher.R;
import com.renlevel.tvlauncher.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.dalsaria.launcher.ui.set.SetActivityTest.ok;
import static com.dalsaria.launcher.ui.set.SetActivityTest.press;
import static com.dalsaria.launcher.ui.set.SetActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAndScreensaverSetActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final SettingsRepository settings = ZMApplication.instance.getApplicationComponent().provideSettingsRepository();

    private static void choose(Object screen, View row) {
        press(screen, row, KeyEvent.KEYCODE_DPAD_CENTER);
        // The extra simulated second after the press lets dialog dismissal and title updates run
        // before the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static String title(View row) {
        // The row's title text, which also shows the chosen delay.
        return ((TextView) row.findViewById(R.id.layout_setting_item_title_tv)).getText().toString();
    }

    private static int wallpaperWidth(AutoWallpaperImageView view) {
        Drawable drawable = view.getDrawable();
        // During a crossfade, layer 1 of the TransitionDrawable is the incoming image, so the
        // width read is the wallpaper being shown.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        // Any other drawable counts as width 0, so the waits keep polling until a Glide bitmap
        // arrives.
        return drawable instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) drawable).getBitmap().getWidth() : 0;
    }

    @Test
    public void pickedWallpaperBecomesTheHomeWallpaper() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AutoWallpaperImageView home = (AutoWallpaperImageView) main.findViewById(R.id.activity_main_background_iv);
        // The default wallpaper is 16 px wide and the picked one 192 px, so the width alone tells
        // them apart.
        until("the default wallpaper", () -> wallpaperWidth(home) == 16);

        WallpaperAndScreensaverSetActivity menu = Robolectric.buildActivity(WallpaperAndScreensaverSetActivity.class).setup().get();
        assertEquals(WallpaperAutoSetActivity.class.getName(), ok(menu, R.id.auto_wallpaper_set).getComponent().getClassName());
        assertEquals(ScreensaverSetActivity.class.getName(), ok(menu, R.id.onClickByScreensaverSet).getComponent().getClassName());
        // The picker's intent is reused to build WallpaperSettingActivity, so it receives whatever
        // extras the menu put in it.
        Intent picker = ok(menu, R.id.onCLickByWallpaperSet);
        WallpaperSettingActivity setting = Robolectric.buildActivity(WallpaperSettingActivity.class, picker).setup().get();
        ViewGroup pictures = (ViewGroup) setting.findViewById(R.id.wallpaper_setting_rv);
        // The server's first category is expected to hold two pictures.
        until("the pictures of the first category", () -> pictures.getChildCount() == 2);

        press(setting, pictures.getChildAt(0), KeyEvent.KEYCODE_DPAD_CENTER);
        until("the toast", () -> "壁纸已更换".equals(ShadowToast.getTextOfLatestToast()));
        until("the picked wallpaper at home", () -> wallpaperWidth(home) == 192);
    }

    @Test
    public void categoriesStepAndAnUnreachableServerIsShown() throws Exception {
        WallpaperSettingActivity setting = Robolectric.buildActivity(WallpaperSettingActivity.class).setup().get();
        ViewGroup pictures = (ViewGroup) setting.findViewById(R.id.wallpaper_setting_rv);
        until("the first category", () -> pictures.getChildCount() == 2);
        // RIGHT on the category bar moves to the second category, which is expected to hold one
        // picture.
        press(setting, setting.findViewById(R.id.wallpaper_setting_category), KeyEvent.KEYCODE_DPAD_RIGHT);
        until("the second category", () -> pictures.getChildCount() == 1);

        // With the server stopped, a new instance must show the load-error status.
        server.server.stop();
        WallpaperSettingActivity offline = Robolectric.buildActivity(WallpaperSettingActivity.class).setup().get();
        TextView status = (TextView) offline.findViewById(R.id.wallpaper_setting_status_tv);
        until("the error", () -> "加载失败，请检查网络后重试".equals(status.getText().toString()));
    }

    @Test
    public void switchesAndDelayAreKept() {
        ScreensaverSetActivity set = Robolectric.buildActivity(ScreensaverSetActivity.class).setup().get();
        FitSettingItemFrameView enable = (FitSettingItemFrameView) set.findViewById(R.id.screensaver_set_enable);
        View delay = set.findViewById(R.id.screensaver_set_delay);
        // Defaults: the screensaver is on and the delay title shows 5 minutes.
        assertTrue(enable.isChecked());
        assertEquals("屏保启动时间  5分钟", title(delay));

        choose(set, set.findViewById(R.id.screensaver_set_online));
        assertFalse(settings.isScreensaverOnlinePictureOn());
        // Switching the screensaver off also changes the delay title to off.
        choose(set, enable);
        assertFalse(settings.isScreensaverOn());
        assertEquals("屏保启动时间  关闭", title(delay));

        // The delay row opens a StartScreensaverDialog, and picking 1 minute closes it, stores
        // 60000 as a string, and turns the screensaver and its switch back on.
        choose(set, delay);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof StartScreensaverDialog);
        choose(dialog, dialog.findViewById(R.id.screensaver_1_minutes));
        assertFalse(dialog.isShowing());
        assertEquals("60000", settings.getScreensaverOpenTime());
        assertTrue(settings.isScreensaverOn() && enable.isChecked());
        assertEquals("屏保启动时间  1分钟", title(delay));

        choose(set, delay);
        Dialog again = ShadowDialog.getLatestDialog();
        // Picking 0 minutes turns both the setting and the switch off and sets the title to off.
        choose(again, again.findViewById(R.id.screensaver_0_minutes));
        assertFalse(settings.isScreensaverOn() || enable.isChecked());
        assertEquals("屏保启动时间  关闭", title(delay));
    }

    @Test
    public void automaticWallpaperSwitchIsKept() {
        WallpaperAutoSetActivity auto = Robolectric.buildActivity(WallpaperAutoSetActivity.class).setup().get();
        FitSettingItemFrameView toggle = (FitSettingItemFrameView) auto.findViewById(R.id.wallpaper_auto_set_switch);
        // Automatic wallpaper starts off, one OK turns it on in settings, and a reopened screen
        // shows it checked.
        assertFalse(toggle.isChecked());
        choose(auto, toggle);
        assertTrue(settings.isAutoReplaceWallpaperOn());
        WallpaperAutoSetActivity reopened = Robolectric.buildActivity(WallpaperAutoSetActivity.class).setup().get();
        assertTrue(((FitSettingItemFrameView) reopened.findViewById(R.id.wallpaper_auto_set_switch)).isChecked());
    }
}
