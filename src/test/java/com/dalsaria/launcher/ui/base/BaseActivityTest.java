/*
 * Checks that a connectivity broadcast makes BaseActivity replace its static upload notifier, and
 * that the new upload server then answers HTTP 200 on local port 8090.
 */
package com.dalsaria.launcher.ui.base;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.set.file.core.UploadNotifier;
import com.renlevel.tvlauncher.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Gives the root page's response code, or -1 on any failure such as a refused connection, so
     * polling goes on until the server is up.
     */
    private static int pageStatus() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8090/").openConnection();
            return connection.getResponseCode();
        } catch (Exception e) {
            return -1;
        }
    }

    @Test
    public void theNetworkReceiversEventRestartsTheUploadServer() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The old instance is kept so that its replacement shows as a different reference.
        UploadNotifier before = BaseActivity.uploadNotifier;

        ZMApplication.instance.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();

        Await.until("a new upload server", () -> BaseActivity.uploadNotifier != before);
        Await.until("the upload page", () -> pageStatus() == 200);
        assertEquals(200, pageStatus());
    }
}
