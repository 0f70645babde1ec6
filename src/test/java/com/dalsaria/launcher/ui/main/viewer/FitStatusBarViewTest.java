/*
 * Robolectric tests of the home screen status bar: the date line's text, and the network, USB,
 * Bluetooth and battery icons. Before each test, start clears the shared HomeScreen.Storage.disk
 * field, builds MainActivity and waits until the date text is non-empty. Icons are driven by
 * changing shadowed system state, sending the matching broadcast through send, and then idling the
 * main looper. Each check reads back which drawable resource an icon was created from, by its
 * resource entry name.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.launcher.ui.main.HomeScreen;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.renlevel.tvlauncher.Await;
import com.renlevel.tvlauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreen.Storage.class)
public class FitStatusBarViewTest {
    private MainActivity activity;
    private ConnectivityManager connectivity;

    @Before
    public void start() throws Exception {
        // The static field outlives a single test, so it is reset here to keep a value set by an
        // earlier test out of this one.
        HomeScreen.Storage.disk = null;
        // connect and the disconnection step set network info on this manager, so it is fetched
        // once and shared by all the tests.
        connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tests start only after the date view exists and has text, so the status bar has been
        // bound before any assertion.
        Await.until("the status bar's date", () -> activity.findViewById(R.id.layout_first_screen_date_tv) != null
                && ((TextView) activity.findViewById(R.id.layout_first_screen_date_tv)).getText().length() > 0);
    }

    @Test
    public void showsSolarDateWeekdayAndLunarDate() {
        Calendar now = Calendar.getInstance();
        String solar = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(now.getTime());
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // string. For example, Wednesday is 4, which gives index 3, 三, and the result 周三.
        String week = "周" + "日一二三四五六".charAt(now.get(Calendar.DAY_OF_WEEK) - 1);
        String text = ((TextView) activity.findViewById(R.id.layout_first_screen_date_tv)).getText().toString();
        // The expected line is the solar date, three spaces, the weekday, three spaces, an
        // optional 闰 leap marker and a lunar month, then a lunar day from 初一 to 三十, three spaces
        // and a literal pipe. The days 21 to 29 use 廿. The actual text doubles as the failure
        // message.
        assertTrue(text, text.matches(solar + " {3}" + week + " {3}闰?[正二三四五六七八九十冬腊]月(初[一二三四五六七八九十]|十[一二三四五六七八九]|二十|廿[一二三四五六七八九]|三十) {3}\\|"));
    }

    @Test
    public void iconsFollowTheirBroadcasts() {
        // Before any broadcast, the USB, Bluetooth and battery icons all start hidden.
        assertEquals(ImageView.GONE, icon(R.id.layout_first_screen_usb_iv).getVisibility());
        assertEquals(ImageView.GONE, icon(R.id.layout_first_screen_bluetooth_iv).getVisibility());
        assertEquals(ImageView.GONE, icon(R.id.layout_first_screen_battery_iv).getVisibility());

        connect(ConnectivityManager.TYPE_ETHERNET);
        assertEquals("ic_status_ethernet", shown(R.id.layout_first_screen_network_iv));

        // Mounting must show the USB icon and unmounting must hide it again. The looper is idled
        // after each step so the change has run before the check.
        HomeScreen.mount();
        ShadowLooper.idleMainLooper();
        assertEquals("ic_status_usb", shown(R.id.layout_first_screen_usb_iv));
        HomeScreen.unmount();
        ShadowLooper.idleMainLooper();
        assertEquals(ImageView.GONE, icon(R.id.layout_first_screen_usb_iv).getVisibility());

        // The intent carries no state extra, so the adapter is switched on in the shadow before
        // the broadcast goes out.
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        assertEquals("ic_status_bluetooth", shown(R.id.layout_first_screen_bluetooth_iv));

        // ensureTouchModeLocally is a hidden ViewRootImpl method, so it is reached by reflection
        // with its boolean parameter type given explicitly.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "ensureTouchModeLocally", ClassParameter.from(boolean.class, true));
        // The battery broadcast is sticky and marks a battery as present; the looper is idled by
        // hand because this step bypasses send.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PRESENT, true));
        ShadowLooper.idleMainLooper();
        assertEquals("ic_status_battery", shown(R.id.layout_first_screen_battery_iv));
    }

    @Test
    public void networkIconFollowsWifiStrengthAndDisconnection() {
        // The expected names pair with the RSSI values by index: -45 gives ic_status_wifi_50, -65
        // gives ic_status_wifi_80, and -90 gives ic_status_wifi_100.
        String[] expected = {"ic_status_wifi_50", "ic_status_wifi_80", "ic_status_wifi_100"};
        int[] rssi = {-45, -65, -90};
        for (int i = 0; i < rssi.length; i++) {
            WifiInfo info = ShadowWifiInfo.newInstance();
            Shadows.shadowOf(info).setRssi(rssi[i]);
            // The new signal reading is stored on the WifiManager before connect, so the broadcast
            // sent there finds it.
            Shadows.shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
            connect(ConnectivityManager.TYPE_WIFI);
            assertEquals(expected[i], shown(R.id.layout_first_screen_network_iv));
        }
        // Clearing both the Wi-Fi entry and the active network before the broadcast must leave the
        // icon visible as ic_status_wifi_none.
        Shadows.shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("ic_status_wifi_none", shown(R.id.layout_first_screen_network_iv));
    }

    private void connect(int type) {
        // Builds a connected, available NetworkInfo of the given type with subtype 0.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        // Both the per-type entry and the active network are set, so the view sees the connection
        // whichever of the two it queries.
        Shadows.shadowOf(connectivity).setNetworkInfo(type, info);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(info);
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * sendBroadcast only queues delivery. Idling the main looper runs the receivers and anything
     * they post before the caller asserts.
     */
    private void send(Intent intent) {
        activity.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private ImageView icon(int id) {
        return activity.findViewById(id);
    }

    /**
     * Asserts that the icon is visible first, then maps its drawable back to a resource entry name
     * so tests compare names instead of ids.
     */
    private String shown(int id) {
        ImageView view = icon(id);
        assertEquals(ImageView.VISIBLE, view.getVisibility());
        return activity.getResources().getResourceEntryName(Shadows.shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
