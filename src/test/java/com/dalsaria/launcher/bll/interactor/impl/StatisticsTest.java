/*
 * Checks the search repository's reporting calls with ServerRule in place: play counts, error
 * logs, and what both return when no network is active.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dalsaria.ZMApplication;
import com.dalsaria.edeviceid.DeviceUtils;
import com.dalsaria.launcher.bll.interactor.contract.SearchRepository;
import com.renlevel.tvlauncher.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * JUnit creates a new test instance for each test method, so each test gets this field afresh.
     */
    private final SearchRepository statistics = ZMApplication.instance.getApplicationComponent().provideSearchRepository();

    @Test
    public void playCountReachesTheServer() {
        // Two reports for the same video: the first answer holds a count of 1, and the server
        // records two posts under that id, so each call posts once.
        String answer = statistics.reportPlayCount("v42", "新闻联播").blockingFirst();
        statistics.reportPlayCount("v42", "新闻联播").blockingFirst();
        assertTrue(answer, answer.contains("\"count\":1"));
        assertEquals(2, rule.server.getCount("/thirdpart/hcount", "v42"));
        // The title is sent unchanged in the vtitle form field.
        assertEquals("新闻联播", rule.server.getLastPost("/thirdpart/hcount").get("vtitle"));
    }

    @Test
    public void errorLogCarriesTheDeviceIdAndTheServerTime() {
        // The stored SERVER_TIME value must be passed on unchanged as temptime.
        ZMApplication.instance.getApplicationComponent().provideKeyValueStore().putString("SERVER_TIME", "1700000000");
        // The call emits the log text it was given.
        assertEquals("crash-1", statistics.reportErrorLog("crash-1").blockingFirst());
        String deviceId = DeviceUtils.getDeviceIdByHardware(ZMApplication.instance);
        // Error-log posts are counted under the hardware device id; the packagename and random
        // fields carry the package name and the device UUID.
        assertEquals(1, rule.server.getCount("/thirdpart/errorlog", deviceId));
        Map<String, String> post = rule.server.getLastPost("/thirdpart/errorlog");
        assertEquals("1700000000", post.get("temptime"));
        assertEquals(ZMApplication.instance.getPackageName(), post.get("packagename"));
        assertEquals(DeviceUtils.getUUID(ZMApplication.instance), post.get("random"));
    }

    @Test
    public void offlineNothingIsSent() {
        ConnectivityManager connectivity = (ConnectivityManager) ZMApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, both calls emit the same offline text instead of failing, and no
        // play-count post reaches the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("没有网络", statistics.reportPlayCount("v42", "新闻联播").blockingFirst());
        assertEquals("没有网络", statistics.uploadStatistics().blockingFirst());
        assertNull(rule.server.getLastPost("/thirdpart/hcount"));
    }
}
