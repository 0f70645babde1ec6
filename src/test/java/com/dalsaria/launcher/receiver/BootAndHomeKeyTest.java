/*
 * Sends system broadcasts to the app and checks which activity, if any, its receivers start. After
 * boot it expects the launcher's IndexActivity only when a system desktop is installed, auto start
 * is on, and the main clock has not run 101 seconds on. The home key brings MainActivity to the
 * front only while HomeKeyEventCatchService is running.
 */
package com.dalsaria.launcher.receiver;

import android.content.Intent;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.ui.main.HomeScreen;
import com.dalsaria.launcher.service.HomeKeyEventCatchService;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.renlevel.tvlauncher.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BootAndHomeKeyTest {

    /**
     * The reason extra is added only when given. Idling the main looper lets the receivers run,
     * and the next recorded activity start, or null, is returned.
     */
    private static Intent broadcast(String action, String reason) {
        Intent intent = new Intent(action);
        if (reason != null) {
            intent.putExtra("reason", reason);
        }
        ZMApplication.instance.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
        return shadowOf(ZMApplication.instance).getNextStartedActivity();
    }

    @Test
    public void theLauncherStartsAfterBoot() {
        // Registers another app as a HOME resolver; without one no start follows, as the next test
        // checks.
        HomeScreen.installSystemDesktop();
        Intent started = broadcast(Intent.ACTION_BOOT_COMPLETED, null);
        assertEquals(IndexActivity.class.getName(), started.getComponent().getClassName());
        // NEW_TASK is what lets an activity start from a context that is not an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void noStartAsTheHomeAppWithAutoStartOffOrLateAfterBoot() {
        assertNull(broadcast(Intent.ACTION_BOOT_COMPLETED, null));
        HomeScreen.installSystemDesktop();
        ZMApplication.instance.getApplicationComponent().provideSettingsRepository().setAutoStartOn(false);
        assertNull(broadcast(Intent.ACTION_BOOT_COMPLETED, null));
        ZMApplication.instance.getApplicationComponent().provideSettingsRepository().setAutoStartOn(true);
        // Moves the main clock 101 seconds on, so a boot broadcast now comes late and starts
        // nothing even with auto start on.
        ShadowLooper.idleMainLooper(101, TimeUnit.SECONDS);
        assertNull(broadcast(Intent.ACTION_BOOT_COMPLETED, null));
    }

    @Test
    public void theHomeKeyBringsTheHomeScreenToTheFront() {
        broadcast(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, "homekey");
        // The first homekey starts HomeKeyEventCatchService; Robolectric only records the request,
        // so the service is built and started by hand.
        Intent service = shadowOf(ZMApplication.instance).getNextStartedService();
        assertEquals(HomeKeyEventCatchService.class.getName(), service.getComponent().getClassName());
        ServiceController<HomeKeyEventCatchService> catcher = Robolectric.buildService(HomeKeyEventCatchService.class, service).create().startCommand(0, 1);

        Intent home = broadcast(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, "homekey");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

        // A close-dialogs reason other than "homekey" starts nothing.
        assertNull(broadcast(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, "recentapps"));
        catcher.destroy();
        // With the service destroyed, the home key no longer brings the home screen back.
        assertNull(broadcast(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, "homekey"));
    }
}
