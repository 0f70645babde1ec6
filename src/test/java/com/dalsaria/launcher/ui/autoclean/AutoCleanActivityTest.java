/*
 * Tests the auto-clean setting. With the toggle on, a finished APK download opens the package
 * installer and starts AutoClearAppService, and that service then clears the background app. Of
 * the three processes it is given, only another app's cached process is cleared: not a foreground
 * one and not the launcher's own. With the toggle off, a change notification starts no service.
 * The home screen is started first so that its notifier observer is registered, and ServerRule
 * serves the download.
 */
package com.dalsaria.launcher.ui.autoclean;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.receiver.AutoClearNotifier;
import com.dalsaria.launcher.service.AutoClearAppService;
import com.dalsaria.launcher.service.HomeKeyEventCatchService;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.renlevel.tvlauncher.Await;
import com.dalsaria.launcher.ui.necessary.event.OperationAppEvent;
import com.dangbeimarket.downloader.DownloadManager;
import com.dangbeimarket.downloader.entities.DownloadEntry;
import com.renlevel.tvlauncher.R;
import com.renlevel.tvlauncher.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoCleanActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private static RunningAppProcessInfo process(String packageName, int importance) {
        // Process id 1, with the package as both process name and its only package.
        RunningAppProcessInfo info = new RunningAppProcessInfo(packageName, 1, new String[]{packageName});
        info.importance = importance;
        return info;
    }

    /**
     * Focuses the toggle and presses OK on it, then gives the click 100 ms of main-looper time.
     */
    private static void pressOk(AutoCleanActivity screen) {
        screen.findViewById(R.id.auto_clean_toggle_set).requestFocus();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static void startHome() throws Exception {
        // Observers left by earlier tests are removed, so only this home screen's remains, the
        // single observer the second test waits for.
        AutoClearNotifier.getInstance().deleteObservers();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The started home key service marks the home screen's start-up.
        Await.until("the home screen's start", () -> started(HomeKeyEventCatchService.class));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static boolean started(Class<?> service) {
        // Scans every recorded start, not only the next one, so starts of other services before it
        // don't matter.
        for (Intent intent : shadowOf(ZMApplication.instance).getAllStartedServices()) {
            if (service.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void switchedOnAFinishedDownloadClearsTheBackgroundApps() throws Exception {
        startHome();

        pressOk(Robolectric.buildActivity(AutoCleanActivity.class).setup().get());
        // A second, freshly built screen shows the toggle checked, so the value was stored and not
        // only kept in the first view.
        assertTrue(((FitSettingItemFrameView) Robolectric.buildActivity(AutoCleanActivity.class).setup().get()
                .findViewById(R.id.auto_clean_toggle_set)).isChecked());

        // Clears earlier starts, so a start seen from here on comes after the download.
        shadowOf(ZMApplication.instance).clearStartedServices();
        OperationAppEvent.post(true);
        ShadowLooper.idleMainLooper();
        // The apk URL points at the ServerRule's local server port.
        String apk = "http://127.0.0.1:" + rule.server.getPort() + "/download/com.example.placeholder.apk";
        DownloadManager.getInstance(ZMApplication.instance).add(new DownloadEntry("1", apk, "placeholder", null, "com.example.placeholder", null, 0, null, null));
        Await.until("the clearing after the download", () -> started(AutoClearAppService.class));
        // The apk MIME type marks the installer intent for the downloaded file.
        assertEquals("application/vnd.android.package-archive", shadowOf(ZMApplication.instance).getNextStartedActivity().getType());

        ShadowActivityManager shadowManager = shadowOf((ActivityManager) ZMApplication.instance.getSystemService(Context.ACTIVITY_SERVICE));
        // Of these, only the tvplayer process is cached and not the launcher's own.
        shadowManager.setProcesses(Arrays.asList(
                process("com.example.tvplayer", RunningAppProcessInfo.IMPORTANCE_CACHED),
                process("com.example.music", RunningAppProcessInfo.IMPORTANCE_FOREGROUND),
                process(ZMApplication.instance.getPackageName(), RunningAppProcessInfo.IMPORTANCE_CACHED)));
        Robolectric.buildService(AutoClearAppService.class).create().startCommand(0, 1);
        Await.until("the background app cleared", () -> shadowManager.getBackgroundPackage() != null);
        // getBackgroundPackage gives the last package passed to killBackgroundProcesses, so only
        // tvplayer was cleared.
        assertEquals("com.example.tvplayer", shadowManager.getBackgroundPackage());
    }

    @Test
    public void switchedOffANotificationClearsNothing() throws Exception {
        // Turned on before the home screen starts, so the home screen registers its observer.
        ZMApplication.instance.getApplicationComponent().provideSettingsRepository().setAutoCleanOn(true);
        startHome();
        Await.until("the observer", () -> AutoClearNotifier.getInstance().countObservers() == 1);

        pressOk(Robolectric.buildActivity(AutoCleanActivity.class).setup().get());
        // One OK turns the stored setting off.
        assertFalse(ZMApplication.instance.getApplicationComponent().provideSettingsRepository().isAutoCleanOn());

        shadowOf(ZMApplication.instance).clearStartedServices();
        AutoClearNotifier.notifyChange();
        assertFalse(started(AutoClearAppService.class));
    }
}
