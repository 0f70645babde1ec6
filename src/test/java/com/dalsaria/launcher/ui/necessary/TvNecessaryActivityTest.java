/*
 * Robolectric tests that run TvNecessaryActivity on a landscape TV-sized screen against the local
 * server supplied by ServerRule, with HomeScreen serving both as the rule that starts activities
 * and as a set of static view-search and key helpers. Each test starts the activity, uses
 * Await.until to wait for the tiles the server lists, and finds a tile by its visible title by
 * climbing from the text to its focusable ancestor. It then presses OK on that tile. Outcomes are
 * read from Robolectric's queue of started activities, the server's request counts, downloader
 * observer callbacks and the page texts.
 */
package com.dalsaria.launcher.ui.necessary;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.launcher.ui.main.HomeScreen;
import com.dalsaria.launcher.widget.RoundProgressBar;
import com.dangbeimarket.downloader.DownloadManager;
import com.dangbeimarket.downloader.entities.DownloadEntry;
import com.dangbeimarket.downloader.entities.DownloadStatus;
import com.dangbeimarket.downloader.notify.DataWatcher;
import com.renlevel.tvlauncher.Await;
import com.renlevel.tvlauncher.R;
import com.renlevel.tvlauncher.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers fix the screen at 960x540 dp, landscape and xhdpi, so every test sees the same
 * layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class TvNecessaryActivityTest {
    /**
     * The same class is also used statically below for install, find, texts and press.
     */
    @Rule
    public HomeScreen grid = new HomeScreen();
    /**
     * Tests read serverRule.server's per-path request counts and stop the server to make requests
     * fail.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    /** The downloader keeps the Application it was first asked for, but each test has a new one (and cache folder). */
    @Before
    public void newDownloader() {
        // Nulling the private static field by reflection makes the next
        // DownloadManager.getInstance build a new manager, so the field name has to match the one
        // in DownloadManager.
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
    }

    /** The focusable item showing the title. */
    private static View item(TvNecessaryActivity activity, String title) {
        // Takes the first TextView under the decor view whose characters equal the title exactly,
        // so two tiles with the same title always resolve to the earlier one.
        for (TextView view : HomeScreen.find(activity.getWindow().getDecorView(), TextView.class)) {
            if (title.contentEquals(view.getText())) {
                View item = view;
                // If the text view is itself focusable it is returned as is; otherwise the climb
                // depends on some ancestor being focusable.
                while (!item.isFocusable()) {
                    item = (View) item.getParent();
                }
                return item;
            }
        }
        // A missing title fails the test with the title in the message, rather than returning
        // null.
        throw new AssertionError(title + " not shown");
    }

    private static boolean marked(View item) {
        // The two tile layouts carry different mark views, so the first id is tried and the list
        // tile's mark text is used when it is absent.
        View mark = item.findViewById(R.id.adapter_wallpaper_item_mark_iv1);
        // isShown is true only when the mark and every ancestor are visible and the view is
        // attached.
        return (mark != null ? mark : item.findViewById(R.id.layout_recommend_item_mark_tv)).isShown();
    }

    private static boolean shows(TvNecessaryActivity activity, String text) {
        // contains matches whole texts, so a title that is only part of a longer label does not
        // count.
        return HomeScreen.texts(activity.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void categoriesFromTheServerDownloadOnOkThenGoToTheInstaller() throws Exception {
        HomeScreen.install("com.example.tvmusic", 1);
        TvNecessaryActivity activity = grid.start(TvNecessaryActivity.class);
        // Both category names come from the server, so seeing them means the list was fetched and
        // drawn.
        Await.until("the categories", () -> shows(activity, "影音") && shows(activity, "工具"));
        Await.until("the installed mark", () -> marked(item(activity, "电视音乐")));
        View player = item(activity, "电视播放器");
        assertFalse(marked(player));

        player.requestFocus();
        HomeScreen.press(activity.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        // peek leaves the intent queued, and the get on the next line consumes it, so the wait for
        // the second tile starts from an empty queue.
        Await.until("the installer", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // ACTION_VIEW with the APK MIME type is how the finished download is handed to the package
        // installer.
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The count for key 101 must reach exactly one, so a single OK may report the download
        // only once.
        Await.until("the download count", () -> serverRule.server.getCount("/downnum.php", "101") == 1);
        // The title is read again after the download to show that progress updates did not replace
        // it.
        assertEquals("电视播放器", ((TextView) player.findViewById(R.id.app_recommend_name)).getText().toString());

        View kids = item(activity, "少儿课堂");
        kids.requestFocus();
        HomeScreen.press(activity.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        Await.until("the list tile's installer", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer's data URI is read back through the content resolver and copied into the
        // cache folder.
        File handed = new File(activity.getCacheDir(), "handed.apk");
        try (InputStream apk = activity.getContentResolver().openInputStream(installer.getData())) {
            Files.copy(apk, handed.toPath());
        }
        // A byte-for-byte match with the stub server's placeholder APK shows that the installer
        // receives the downloaded file and not a partial copy.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/apk/placeholder.apk")), Files.readAllBytes(handed.toPath()));
        // The list tile's progress ring must rest at 100 once the file is handed over.
        assertEquals(100, ((RoundProgressBar) kids.findViewById(R.id.layout_recommend_item_progress)).getProgress());
        Await.until("the list tile's download count", () -> serverRule.server.getCount("/downnum.php", "103") == 1);
        assertEquals("少儿课堂", ((TextView) kids.findViewById(R.id.layout_recommend_item_title_tv)).getText().toString());
    }

    @Test
    public void aFailedDownloadTriedAgainKeepsTheAppsName() throws Exception {
        TvNecessaryActivity activity = grid.start(TvNecessaryActivity.class);
        Await.until("the categories", () -> shows(activity, "影音") && shows(activity, "工具"));
        View[] tiles = {item(activity, "电视播放器"), item(activity, "少儿课堂")};
        List<String> names = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        // The observer is attached to the manager that @Before made fresh; it records the name on
        // every update and the id on every error.
        DownloadManager.getInstance(activity).addObserver(new DataWatcher() {
            @Override
            public void notifyUpdate(DownloadEntry entry) {
                names.add(entry.name);
                if (entry.status == DownloadStatus.error) {
                    failed.add(entry.id);
                }
            }
        });
        // The server is stopped only after the tiles are shown, so the list has loaded but each
        // download fails.
        serverRule.server.stop();
        // Round one expects 2 errors and round two expects 4 in total, so each press must give
        // exactly one error notification, including the retry of an entry that already failed.
        for (int tries = 1; tries <= 2; tries++) {
            for (View tile : tiles) {
                tile.requestFocus();
                HomeScreen.press(activity.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
            }
            // fails is copied into a local that is effectively final so the lambda can read it;
            // for tries=2 it is 4.
            int fails = 2 * tries;
            Await.until("the failed downloads", () -> failed.size() == fails);
        }
        // The LinkedHashSet removes duplicates and keeps the order of first appearance, so any
        // update carrying a missing or different name adds an element and fails the check.
        assertEquals(Arrays.asList("电视播放器", "少儿课堂"), new ArrayList<>(new LinkedHashSet<>(names)));
    }

    @Test
    public void noAnswerShowsTheEmptyPageAndOfflineTheErrorPage() throws Exception {
        // Binding port 0 picks a free port, and the socket closes at the end of the try block, so
        // the property points at a port where nothing listens.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("tvlauncher.server", "127.0.0.1:" + closed.getLocalPort());
        }
        TvNecessaryActivity empty = grid.start(TvNecessaryActivity.class);
        // With the network up but no server answer, the activity shows its empty page.
        Await.until("the empty page", () -> shows(empty, "没有数据啦!"));

        // Clearing the active network makes the device look offline, so the second start shows the
        // error page, and connectivity is the only thing that differs from the first start.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
                Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TvNecessaryActivity offline = grid.start(TvNecessaryActivity.class);
        Await.until("the error page", () -> shows(offline, "加载失败，按确认键重试"));
    }
}
