/*
 * Tests a single tile in a bare activity. It checks how the tile binds an app item (the icon from
 * the package manager, the label or its alias), how it binds a folder item (its name and the icons
 * of its installed packages), and how keys reach its listener. Each listener callback records a
 * word in calls, so a test compares the order of callbacks.
 */
package com.dalsaria.launcher.control.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.main.HomeScreen;
import com.renlevel.tvlauncher.Await;
import com.renlevel.tvlauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class FitGeneralItemViewTest {
    private FitGeneralItemView tile;
    /**
     * Callbacks in the order they came, e.g. "[click, menu, click]".
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        tile = new FitGeneralItemView(activity);
        activity.setContentView(tile);
        tile.setOnFitGeneralItemViewListener(new FitGeneralItemView.ItemActionListener() {
            public void onItemClick(View view) { calls.add("click"); }
            public void onItemLongClick(View view) { calls.add("long"); }
            public void onItemMenu(View view) { calls.add("menu"); }
            public void onItemKeyUp(View view) { calls.add("up"); }
        });
    }

    /**
     * The returned drawable is the same instance the package manager hands out, so the tests
     * compare icons by identity.
     */
    private static Drawable installWithIcon(String pkg, String label) {
        HomeScreen.install(pkg, label);
        Drawable icon = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(pkg, icon);
        return icon;
    }

    private String title() {
        return ((TextView) tile.findViewById(R.id.layout_general_item_title_tv)).getText().toString();
    }

    /**
     * Down and up go straight to the tile, with no looper idling between them.
     */
    private void press(int keyCode) {
        tile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        tile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void appTileShowsTheAppsNameOrItsAliasAndItsIconAndNothingOfTheItemsBoundBefore() throws Exception {
        Drawable icon = installWithIcon("com.example.cinema", "Cinema");
        GeneralItem folder = new GeneralItem();
        folder.setType("FOLDER");
        // A folder and then an add-icon item are bound before the app, so the app binding has to
        // clear what they set.
        tile.setGeneralItem(folder);
        GeneralItem add = new GeneralItem();
        add.setType("ADD_ICON");
        tile.setGeneralItem(add);
        assertEquals(View.GONE, tile.findViewById(R.id.layout_first_general_item_folder_rl).getVisibility());
        GeneralItem item = new GeneralItem();
        item.setType("APP");
        item.setPackageName("com.example.cinema");
        tile.setGeneralItem(item);
        ImageView iconView = tile.findViewById(R.id.layout_general_item_icon_iv);
        // The icon arrives asynchronously, so the test waits until it is the installed drawable
        // itself.
        Await.until("the app icon", () -> iconView.getDrawable() == icon);
        assertNull(iconView.getBackground());
        assertEquals("Cinema", title());
        // The alias is set on the same item and rebound, and it must win over the label "Cinema".
        item.setAppAlias("Films");
        tile.setGeneralItem(item);
        assertEquals("Films", title());
    }

    @Test
    public void folderTileShowsItsNameAndTheIconsOfItsFirstInstalledApps() throws Exception {
        Drawable music = installWithIcon("com.example.music", "Music");
        Drawable kids = installWithIcon("com.example.kids", "Kids");
        FolderInfo folder = new FolderInfo();
        folder.setFolderName("Fun");
        // Semicolon-separated with a trailing ';'; the middle package is never installed.
        folder.setPackageNameList("com.example.music;com.example.gone;com.example.kids;");
        folder.setTimeStamp("7");
        HomeScreen.app().provideFolderRepository().saveFolder(folder);
        GeneralItem item = new GeneralItem();
        item.setType("FOLDER");
        // The folder id is read back through its time stamp, to get the id the stored row was
        // given.
        item.setFolderId(HomeScreen.app().provideFolderRepository().findFolderByTimeStamp("7").getFolderId());
        tile.setGeneralItem(item);
        ViewGroup icons = tile.findViewById(R.id.layout_first_general_item_folder_rl);
        // Icons keep the list's positions: child 0 is music, child 1, for the missing package, is
        // hidden, and child 2 is kids.
        Await.until("the folder icons", () -> ((ImageView) icons.getChildAt(0)).getDrawable() == music
                && ((ImageView) icons.getChildAt(2)).getDrawable() == kids && icons.getChildAt(1).getVisibility() == View.GONE);
        assertEquals("Fun", title());
        assertSame(music, ((ImageView) icons.getChildAt(0)).getDrawable());
        assertEquals(View.VISIBLE, icons.getChildAt(0).getVisibility());
        // Only three packages are listed, so the fourth icon stays hidden.
        assertEquals(View.GONE, icons.getChildAt(3).getVisibility());
        assertEquals(View.GONE, tile.findViewById(R.id.layout_general_item_icon_iv).getVisibility());
    }

    @Test
    public void okClicksAtMostOnceASecondAndMenuAsksForTheMenu() throws Exception {
        // Focus makes the tile take the keys; idle(0) runs the tasks already queued on the main
        // looper.
        tile.requestFocus();
        HomeScreen.idle(0);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // ENTER comes in the same second as DPAD_CENTER, so no second click is recorded, while
        // MENU is still reported.
        press(KeyEvent.KEYCODE_ENTER);
        press(KeyEvent.KEYCODE_MENU);
        // The pause is in real time, not on the looper's clock; after it the next OK clicks again.
        Thread.sleep(1000);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("[click, menu, click]", calls.toString());
    }
}
