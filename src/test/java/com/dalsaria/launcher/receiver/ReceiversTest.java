/*
 * Checks two receivers through the running home screen. Media mount and removal broadcasts add and
 * remove the USB tile on the all-apps page, with the Storage shadow listing the disk as a volume
 * while it is plugged in. A connectivity broadcast after an offline start makes the TV essentials
 * screen load its categories from the test server.
 */
package com.dalsaria.launcher.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;

import com.dalsaria.launcher.ui.main.HomeScreen;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.necessary.TvNecessaryActivity;
import com.renlevel.tvlauncher.Await;
import com.renlevel.tvlauncher.R;
import com.renlevel.tvlauncher.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi", shadows = HomeScreen.Storage.class)
public class ReceiversTest {
    @Rule
    public HomeScreen grid = new HomeScreen();
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Sets the network's state for its type and the active network, null while disconnected, then
     * broadcasts CONNECTIVITY_ACTION so receivers read it again. For TYPE_WIFI and false, Wi-Fi is
     * DISCONNECTED with no active network.
     */
    private static void connect(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
        shadowOf(cm).setNetworkInfo(type, info);
        shadowOf(cm).setActiveNetworkInfo(connected ? info : null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void aMountedDiskAddsTheUsbTileAndARemovedOneTakesItAway() throws Exception {
        HomeScreen.skipWelcome();
        MainActivity activity = grid.start();
        grid.toPage(2);
        // The app store tile shows that the page has loaded, so the USB tile's absence is
        // meaningful.
        Await.until("the all-apps page", () -> HomeScreen.tile(activity, "APP_STORE") != null);
        assertNull(HomeScreen.tile(activity, "USB"));
        HomeScreen.mount();
        Await.until("the USB tile", () -> HomeScreen.tile(activity, "USB") != null);
        HomeScreen.unmount();
        Await.until("the USB tile gone", () -> HomeScreen.tile(activity, "USB") == null);
    }

    @Test
    public void aReconnectLoadsTheTvEssentialsThatFailedOffline() throws Exception {
        HomeScreen.skipWelcome();
        grid.start();
        // The network goes down before the essentials screen opens, so its first load fails.
        connect(ConnectivityManager.TYPE_WIFI, false);
        TvNecessaryActivity essentials = grid.start(TvNecessaryActivity.class);
        RecyclerView rows = essentials.findViewById(R.id.application_type_rv);
        // Reconnecting by Ethernet, a different type from the Wi-Fi that went down, must still
        // start the load again.
        connect(ConnectivityManager.TYPE_ETHERNET, true);
        Await.until("the categories", () -> rows.getAdapter().getItemCount() == 2 && rows.isShown());
    }
}
