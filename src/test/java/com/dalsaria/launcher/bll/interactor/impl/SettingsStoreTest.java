/*
 * Checks that settings written through the settings repository and the key-value store survive a
 * rebuild of the application component, and that each facade reads back what the other wrote.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.injection.BllComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    private static BllComponent app() {
        return ZMApplication.instance.getApplicationComponent();
    }

    @Test
    public void whatOneWritesTheOtherReadsBackAfterARestart() {
        BllComponent before = app();
        // Written as a long, this value is read back below as the string "60000", both through
        // getSetting under SCREENSAVER_IS_OPEN_TIME and through the repository.
        before.provideSettingsRepository().setScreensaverOpenTime(60000L);
        before.provideSettingsRepository().setAutoCleanOn(true);
        // The auto-start flag is written as the string "false" straight into the store, and the
        // repository must then report auto-start as off.
        before.provideKeyValueStore().putString("AUTO_START_TOGGLE", "false");
        before.provideKeyValueStore().putValue("IsShowHomeDilog", true);
        before.provideSettingsRepository().saveAppLockKey("1234");
        // Deleting this key must clear the lock key saved just before, which the null check below
        // relies on.
        before.provideKeyValueStore().delete("application_lock_key");

        // Calling onCreate again builds a new component; assertNotSame confirms that the later
        // reads do not reuse the old objects.
        ZMApplication.instance.onCreate();
        assertNotSame(before, app());

        assertEquals("60000", app().provideDeviceInfoProvider().getSetting("SCREENSAVER_IS_OPEN_TIME"));
        assertEquals("60000", app().provideSettingsRepository().getScreensaverOpenTime());
        assertTrue(app().provideSettingsRepository().isAutoCleanOn());
        assertFalse(app().provideSettingsRepository().isAutoStartOn());
        assertEquals(Boolean.TRUE, app().provideKeyValueStore().getValue("IsShowHomeDilog", Boolean.class));
        assertNull(app().provideSettingsRepository().getAppLockKey());
    }
}
