/*
 * Tests AboutActivity's version display and its update check against ServerRule's server, judged
 * by the text of the latest toast. checkUpdate opens the screen, checks the shown version, presses
 * OK on the update button and waits for a toast; each test changes only the server state or the
 * installed version code beforehand.
 */
package com.dalsaria.launcher.ui.set;

import android.widget.TextView;

import com.renlevel.tvlauncher.R;
import com.renlevel.tvlauncher.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private String checkUpdate() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.text_banben)).getText().toString());
        SetActivityTest.ok(about, R.id.bu_img);
        SetActivityTest.until("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsVersionAndServerSaysLatest() throws Exception {
        assertEquals("当前是最新版本!", checkUpdate());
    }

    @Test
    public void newerVersionOnServerIsAnnounced() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Setting this package's versionCode to 0 in the shadow package manager makes whatever
        // version the server reports count as newer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = 0;
        assertEquals("发现新版本，请到应用市场更新", checkUpdate());
    }

    @Test
    public void unreachableServerIsReported() throws Exception {
        // With the server stopped, the check fails and the network-failure toast is expected.
        server.server.stop();
        assertEquals("检查更新失败，请检查网络", checkUpdate());
    }
}
