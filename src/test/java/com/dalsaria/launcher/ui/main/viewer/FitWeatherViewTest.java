/*
 * Robolectric tests of the weather panel, run against the stub server supplied by ServerRule. Each
 * test builds MainActivity through startUntilCity, which waits until the city label shows the
 * expected city before reading temperature, description, icon and clock. The city comes from the
 * server's IP lookup unless one was picked in CityPickerDialog, whose city code is kept in
 * WorkerSingleCache under weatherCode and used by later activities. One test runs a second
 * LauncherServer from a copy of the stub data with its own iplookup.json.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.ZMApplication;
import com.dalsaria.calendar.ui.city.CityPickerDialog;
import com.dalsaria.calendar.ui.data.cache.WorkerSingleCache;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.renlevel.tvlauncher.Await;
import com.renlevel.tvlauncher.R;
import com.renlevel.tvlauncher.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Locale;

import server.LauncherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FitWeatherViewTest {
    /**
     * Under this rule the looked-up city is expected to be 上海; folder provides a fresh temporary
     * directory for each test.
     */
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsWeatherOfLookedUpCityWithIconAndClock() throws Exception {
        // The time is taken before start so the clock may show either this minute or the minute at
        // the check. For example, a start at 09:59:59 and a check at 10:00:01 accept both 09:59
        // and 10:00.
        long before = System.currentTimeMillis();
        MainActivity activity = startUntilCity("上海");
        assertEquals("9℃", text(activity, R.id.layout_weather_temp_tv));
        // The description and the low~high range are separated by two spaces.
        assertEquals("多云  5~12℃", text(activity, R.id.layout_weather_text_tv));
        assertEquals("icon_weather_2", shownIcon(activity));
        String clock = text(activity, R.id.layout_weather_time_tv);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        assertTrue(clock, clock.equals(format.format(before)) || clock.equals(format.format(System.currentTimeMillis())));
    }

    @Test
    public void okOpensCityPickerAndThePickedCityIsKeptAndReloaded() throws Exception {
        MainActivity activity = startUntilCity("上海");
        View weather = activity.findViewById(R.id.layout_first_screen_weather_rl);
        weather.requestFocus();
        // Both halves of the OK press are sent, then the looper is idled so the resulting click
        // has opened the picker.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        ShadowLooper.idleMainLooper();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof CityPickerDialog && picker.isShowing());
        // Adapter positions are zero-based, so this picks the third province and the second city,
        // which the later wait expects to be 深圳.
        pick(picker, R.id.dialog_city_picker_province, 2);
        pick(picker, R.id.dialog_city_picker_city, 1);
        picker.findViewById(R.id.dialog_city_picker_click).performClick();
        Await.until("深圳's weather", () -> text(activity, R.id.layout_weather_city_tv).equals("深圳"));
        assertEquals("小雨  16~22℃", text(activity, R.id.layout_weather_text_tv));
        assertEquals("icon_weather_8", shownIcon(activity));
        // The picked city's code is stored under weatherCode in the DATA cache.
        assertEquals("101280601", WorkerSingleCache.getString(WorkerSingleCache.CacheType.DATA, "weatherCode", ""));

        // A fresh activity must come up on 深圳 instead of the looked-up 上海, which shows the pick is
        // kept across starts.
        startUntilCity("深圳");
    }

    @Test
    public void twelveHourClockShrinksTheHalfOfDay() throws Exception {
        // The hour format is saved before the activity is built, so the clock uses it from the
        // first draw.
        ZMApplication.instance.getApplicationComponent().provideSettingsRepository().saveHourFormat("12小时制");
        MainActivity activity = startUntilCity("上海");
        CharSequence clock = ((TextView) activity.findViewById(R.id.layout_weather_time_tv)).getText();
        assertTrue(clock.toString(), clock.toString().matches("(0[1-9]|1[0-2]):[0-5]\\d [AP]M"));
        AbsoluteSizeSpan[] spans = ((Spanned) clock).getSpans(0, clock.length(), AbsoluteSizeSpan.class);
        assertEquals(1, spans.length);
        // One size span must start three characters from the end. For example, in "09:05 PM",
        // which is 8 characters long, it starts at index 5, the space before PM.
        assertEquals(clock.length() - 3, ((Spanned) clock).getSpanStart(spans[0]));
    }

    @Test
    public void lookedUpCityOutsideTheTableShowsBeijingAndIsNotKept() throws Exception {
        // Every regular file in the stub data is copied; subdirectories are skipped. iplookup.json
        // is then replaced with a single loopback range that maps to 拉萨 with its own code.
        File data = folder.newFolder("data");
        for (File file : new File("stubs/server/data").listFiles()) {
            if (file.isFile()) {
                Files.copy(file.toPath(), new File(data, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Files.write(new File(data, "iplookup.json").toPath(), ("[{\"from\": \"127.0.0.0\", \"to\": \"127.255.255.255\", "
                + "\"cityp\": \"拉萨\", \"citycode\": \"101140101\"}]").getBytes(StandardCharsets.UTF_8));
        // The second server runs on its own port, read back with getPort, and is stopped in the
        // finally block even when an assertion fails.
        LauncherServer other = new LauncherServer(data).start(0);
        try {
            // The property points the app at the second server, whose lookup result must fall back
            // to 北京 on screen.
            System.setProperty("tvlauncher.server", "127.0.0.1:" + other.getPort());
            startUntilCity("北京");
            // The empty default shows that no weatherCode was stored for the looked-up city.
            assertEquals("", WorkerSingleCache.getString(WorkerSingleCache.CacheType.DATA, "weatherCode", ""));
        } finally {
            other.stop();
        }
    }

    /**
     * The first idle lets the list lay out its rows so the view holder exists; the second runs the
     * click handlers before the caller goes on.
     */
    private static void pick(Dialog dialog, int list, int row) {
        RecyclerView view = dialog.findViewById(list);
        ShadowLooper.idleMainLooper();
        view.findViewHolderForAdapterPosition(row).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * setup takes the activity through create, start and resume. The wait then covers weather
     * arriving afterwards, and it also checks for a null city view.
     */
    private static MainActivity startUntilCity(String city) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(city + "'s weather", () -> activity.findViewById(R.id.layout_weather_city_tv) != null
                && text(activity, R.id.layout_weather_city_tv).equals(city));
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Maps the weather icon's drawable back to its resource entry name.
     */
    private static String shownIcon(MainActivity activity) {
        ImageView icon = activity.findViewById(R.id.layout_weather_icon_iv);
        return activity.getResources().getResourceEntryName(Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
