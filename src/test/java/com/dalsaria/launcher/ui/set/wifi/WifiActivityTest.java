/*
 * Tests WifiActivity against Robolectric's shadow WifiManager. setUp grants location permission,
 * switches location and Wi-Fi on and provides three scan results, two of which share the SSID
 * Home. Each test opens the screen and reads the list through rows() as a map from name to state
 * text. It presses OK on a row found by its label, and sends system broadcasts to move a network
 * through connecting, connected, failed authentication and forgotten. The state texts are compared
 * exactly as the rows show them.
 */
package com.dalsaria.launcher.ui.set.wifi;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.launcher.ui.set.wifi.dialog.WifiPasswordDialog;
import com.renlevel.tvlauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.dalsaria.launcher.ui.set.SetActivityTest.find;
import static com.dalsaria.launcher.ui.set.SetActivityTest.press;
import static com.dalsaria.launcher.ui.set.SetActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiActivityTest {
    private WifiManager wifi;
    private ShadowWifiManager shadowWifi;
    private WifiActivity screen;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        // Wi-Fi scan results on current Android depend on location permission and on location
        // being on, so both are set before any screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowWifi = shadowOf(wifi);
        wifi.setWifiEnabled(true);
        // The two Home entries have different BSSIDs and levels of -40 and -80 dBm. The screen
        // shows them as one row, which is why open waits for two rows, not three.
        shadowWifi.setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Cafe", "00:00:00:00:00:02", "[ESS]", -60, 2412),
                ShadowScanResult.newInstance("Home", "00:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -40, 2412),
                ShadowScanResult.newInstance("Home", "00:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -80, 5180)));
    }

    private void open() throws Exception {
        screen = Robolectric.buildActivity(WifiActivity.class).setup().get();
        until("the networks", () -> rows().size() == 2);
    }

    private Map<String, String> rows() {
        // Runs 20 ms of looper time so that pending list updates land first. Only rows with a name
        // view are counted, and LinkedHashMap keeps their on-screen order for toString
        // comparisons.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        Map<String, String> rows = new LinkedHashMap<>();
        ViewGroup list = (ViewGroup) screen.findViewById(R.id.activity_wifi_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.adapter_wifi_item_name_tv);
            if (name != null) {
                rows.put(name.getText().toString(), ((TextView) list.getChildAt(i).findViewById(R.id.adapter_wifi_item_state_tv)).getText().toString());
            }
        }
        return rows;
    }

    private void ok(String name) {
        // Finds the label by its text and presses its parent, the row itself, with OK.
        TextView label = find(screen.findViewById(R.id.activity_wifi_recycler_view), TextView.class, t -> name.equals(t.getText().toString()));
        press(screen, (View) label.getParent(), KeyEvent.KEYCODE_DPAD_CENTER);
    }

    private void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // The broadcast is delivered on the main looper, so idling runs the screen's receiver
        // before the next assertion.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    private void typePassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is the password dialog and it is showing.
        assertTrue(dialog instanceof WifiPasswordDialog && dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.dialog_wifi_password_et)).setText(password);
        press(dialog, dialog.findViewById(R.id.dialog_wifi_password_confirm_ftv), KeyEvent.KEYCODE_DPAD_CENTER);
    }

    @Test
    public void connectWithPasswordThenForget() throws Exception {
        open();
        assertTrue(screen.connectedHeader.isChecked());
        // Home, with the strongest level at -40, is listed before Cafe at -60.
        assertEquals("[Home, Cafe]", rows().keySet().toString());

        ok("Home");
        typePassword("secret");
        WifiConfiguration added = wifi.getConfiguredNetworks().get(0);
        // WifiConfiguration keeps the SSID and the key wrapped in double quotes.
        assertEquals("\"Home\"", added.SSID);
        assertEquals("\"secret\"", added.preSharedKey);
        assertEquals("正在连接…", rows().get("Home"));

        // Connection info naming Home, together with a CONNECTED network-state broadcast, is what
        // turns the row's state to connected.
        shadowWifi.setConnectionInfo(new WifiInfo.Builder().setSsid("Home".getBytes()).build());
        broadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED)));
        assertEquals("已连接（确定键忘记此网络）", rows().get("Home"));

        // OK on the connected row forgets the network, which removes its configuration.
        ok("Home");
        assertTrue(wifi.getConfiguredNetworks().isEmpty());
        assertEquals("连接", rows().get("Home"));
    }

    @Test
    public void wrongPasswordIsDroppedAndTheNetworkListedAgain() throws Exception {
        open();
        ok("Home");
        typePassword("wrong");
        // An authentication error removes the configuration just added, and both rows go back to
        // the connect state.
        broadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        assertTrue(wifi.getConfiguredNetworks().isEmpty());
        assertEquals("{Home=连接, Cafe=连接}", rows().toString());
    }

    @Test
    public void openAndSavedNetworksConnectWithoutPassword() throws Exception {
        // A configuration saved before the screen opens makes Home show as saved. OK then enables
        // that network id without asking for a password.
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"Home\"";
        int savedId = wifi.addNetwork(saved);
        open();
        assertEquals("已保存", rows().get("Home"));
        ok("Home");
        assertEquals(savedId, shadowWifi.getLastEnabledNetwork().first.intValue());
        // Cafe's capabilities are only [ESS], so it is treated as open. It gets no password dialog
        // and a KeyMgmt.NONE configuration, at index 1 after the saved Home.
        ok("Cafe");
        assertFalse(ShadowDialog.getLatestDialog() instanceof WifiPasswordDialog);
        assertTrue(wifi.getConfiguredNetworks().get(1).allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertEquals("正在连接…", rows().get("Cafe"));
    }

    @Test
    public void alreadyConnectedNetworkShowsConnected() throws Exception {
        // Set before opening, so the first list already shows Cafe connected and listed first.
        shadowWifi.setConnectionInfo(new WifiInfo.Builder().setSsid("Cafe".getBytes()).build());
        open();
        assertEquals("{Cafe=已连接（确定键忘记此网络）, Home=连接}", rows().toString());
    }

    @Test
    public void switchTurnsWifiOffAndOn() throws Exception {
        open();
        // The header toggles Wi-Fi. Turning it off empties the list, and turning it back on brings
        // both rows back once the networks are listed again.
        press(screen, screen.connectedHeader, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(wifi.isWifiEnabled());
        assertFalse(screen.connectedHeader.isChecked());
        assertTrue(rows().isEmpty());
        press(screen, screen.connectedHeader, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(wifi.isWifiEnabled());
        assertTrue(screen.connectedHeader.isChecked());
        until("the networks again", () -> rows().size() == 2);
    }
}
