/*
 * Robolectric tests that start the launcher's home activity on a 960x540 landscape screen through
 * the HomeScreen rule, while ServerRule provides a local HTTP server that wallpaper downloads
 * point at. The helpers read the pager's pages in on-screen order, the background bitmap's size
 * and the mask view's alpha. The tests check the home intent resolution, the three pages and
 * initial focus, the icon-hiding setting, key navigation between pages, the downloaded wallpaper
 * and the one-time welcome dialog.
 */
package com.dalsaria.launcher.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.impl.core.WallpaperTitleRepositoryImpl;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.ui.main.dialog.FirstWelcomeDialog;
import com.dalsaria.launcher.ui.main.viewer.FirstScreenViewer;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenViewer;
import com.dalsaria.launcher.ui.main.viewer.TopScreenViewer;
import com.renlevel.tvlauncher.Await;
import com.renlevel.tvlauncher.IndexActivity;
import com.renlevel.tvlauncher.R;
import com.renlevel.tvlauncher.ServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class MainActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Rule
    public HomeScreen home = new HomeScreen();

    @After
    public void tearDown() {
        // hideIcon is static application state that a started activity can set to true, so it is
        // reset here to keep it from carrying into the next test.
        ZMApplication.hideIcon = false;
    }

    /**
     * Pager children are not guaranteed to be in position order, so they are sorted by left edge;
     * position 0 is the leftmost page.
     */
    private View page(int position) {
        View[] pages = new View[home.pager.getChildCount()];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = home.pager.getChildAt(i);
        }
        Arrays.sort(pages, (a, b) -> a.getLeft() - b.getLeft());
        return pages[position];
    }

    /**
     * Waits for any drawable, then, if it is a crossfade TransitionDrawable, reads layer 1, the
     * incoming image. Returns the bitmap size as a string such as "16x16"; any other drawable type
     * fails the cast.
     */
    private String background() throws Exception {
        Await.until("the wallpaper", () -> ((ImageView) home.activity.findViewById(R.id.activity_main_background_iv)).getDrawable() != null);
        Drawable drawable = ((ImageView) home.activity.findViewById(R.id.activity_main_background_iv)).getDrawable();
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        Bitmap bitmap = ((GlideBitmapDrawable) drawable).getBitmap();
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    private void awaitBackground(String size) throws Exception {
        // background() is evaluated again on every check, so this passes once a fade or reload has
        // settled on the expected size.
        Await.until("a " + size + " wallpaper", () -> size.equals(background()));
    }

    /**
     * The tests expect alpha 0 on the middle page and 1 on the two side pages.
     */
    private float mask() {
        return home.activity.findViewById(R.id.activity_mask_iv).getAlpha();
    }

    @Test
    public void startFillsThreePagesShowsTheFirstAndFocusesItsFirstShortcut() throws Exception {
        home.start();
        Intent homeKey = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(home.activity.getPackageName());
        // The home intent must resolve to IndexActivity, so the manifest has to register it for
        // the HOME category.
        assertEquals(IndexActivity.class.getName(), home.activity.getPackageManager().resolveActivity(homeKey, 0).activityInfo.name);
        // Item 1 is the middle page, so the top page sits to its left and the second page to its
        // right.
        assertEquals(1, home.pager.getCurrentItem());
        assertTrue(page(0) instanceof TopScreenViewer);
        assertTrue(page(1) instanceof FirstScreenViewer);
        assertTrue(page(2) instanceof SecondScreenViewer);
        View first = home.activity.findViewById(R.id.layout_first_screen_zero_shortcut_view);
        assertSame(first.findViewById(R.id.layout_general_view), home.focus());
        assertFalse(ZMApplication.hideIcon);
        // The single dialog is the welcome dialog, which appears because no shown flag is stored
        // yet.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theIconHidingSettingIsAppliedAtStart() throws Exception {
        // With the password lock on, starting the activity must set hideIcon.
        HomeScreen.app().provideSettingsRepository().setPasswordLockOn(true);
        home.start();
        assertTrue(ZMApplication.hideIcon);
    }

    @Test
    public void pageKeysMoveBetweenPagesAndBackReturnsToTheFirstPage() throws Exception {
        // Skipping the welcome keeps its dialog from taking the key presses below.
        HomeScreen.skipWelcome();
        home.start();
        awaitBackground("16x16");
        assertEquals(0f, mask(), 0f);
        home.press(KeyEvent.KEYCODE_DPAD_UP);
        home.press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(0, home.pager.getCurrentItem());
        awaitBackground("1x1");
        assertEquals(1f, mask(), 0f);
        home.press(KeyEvent.KEYCODE_BACK);
        assertEquals(1, home.pager.getCurrentItem());
        awaitBackground("16x16");
        assertEquals(0f, mask(), 0f);
        home.press(KeyEvent.KEYCODE_DPAD_DOWN);
        home.press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(2, home.pager.getCurrentItem());
        assertEquals(1f, mask(), 0f);
        // The first BACK on the second page only shows a toast; the second returns to the middle
        // page without finishing the activity.
        home.press(KeyEvent.KEYCODE_BACK);
        assertEquals(2, home.pager.getCurrentItem());
        assertEquals("再按一次返回键返回屏保页", ShadowToast.getTextOfLatestToast());
        home.press(KeyEvent.KEYCODE_BACK);
        assertEquals(1, home.pager.getCurrentItem());
        assertFalse(home.activity.isFinishing());
    }

    @Test
    public void theChosenWallpaperShowsAndBlursOffTheFirstPage() throws Exception {
        WallpaperBean wallpaper = new WallpaperBean();
        wallpaper.downloadUrl = "http://127.0.0.1:" + serverRule.server.getPort() + "/files/images/wallpaper_sky.png";
        // blockingFirst waits for the save, so the wallpaper is stored before the activity reads
        // it.
        new WallpaperTitleRepositoryImpl().saveWallpaperAsync(wallpaper).blockingFirst();
        HomeScreen.skipWelcome();
        home.start();
        awaitBackground("192x108");
        home.press(KeyEvent.KEYCODE_DPAD_DOWN);
        // Off the middle page the wallpaper is shown scaled to a tenth per side, truncated: 192/10
        // = 19 and 108/10 = 10.
        awaitBackground("19x10");
    }

    @Test
    public void theWelcomeShowsTwoHintPagesOnTheFirstStartOnly() throws Exception {
        home.start();
        FirstWelcomeDialog welcome = (FirstWelcomeDialog) ShadowDialog.getLatestDialog();
        // The flag is written asynchronously, so its wait is what makes the second start below
        // skip the dialog.
        HomeScreen.until("the shown flag", () -> Boolean.TRUE.equals(HomeScreen.app().provideKeyValueStore().getValue("IsShowHomeDilog", Boolean.class)));
        View up = welcome.findViewById(R.id.up_bg);
        View down = welcome.findViewById(R.id.down_bg);
        assertEquals(View.VISIBLE, up.getVisibility());
        HomeScreen.press(welcome.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        // DOWN and BACK neither advance the hints nor close the dialog; only CENTER does.
        HomeScreen.press(welcome.getWindow(), KeyEvent.KEYCODE_BACK);
        assertTrue(welcome.isShowing());
        assertEquals(View.VISIBLE, up.getVisibility());
        HomeScreen.press(welcome.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, down.getVisibility());
        assertEquals(View.GONE, up.getVisibility());
        HomeScreen.press(welcome.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(welcome.isShowing());
        home.finish();
        // Clearing the shadow's dialog record lets the null check below see only dialogs shown by
        // the second start.
        ShadowDialog.reset();
        home.start();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
