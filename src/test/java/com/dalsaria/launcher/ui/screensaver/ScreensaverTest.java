/*
 * Robolectric tests for the screensaver: ScreensaverService counting idle time while the home
 * MainActivity is in front, and ScreensaverActivity's slideshow built from a local picture,
 * database rows and pictures listed by the ServerRule server. Each test first changes settings
 * through SettingsRepository and then advances the main looper in simulated seconds, so timers
 * fire without real waiting. Screensaver and service starts are read from the shadow Application's
 * queues, while the slideshow's screensavers list is read directly.
 */
package com.dalsaria.launcher.ui.screensaver;

import android.content.Intent;
import android.view.KeyEvent;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.dal.db.pojo.Screensaver;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.renlevel.tvlauncher.Await;
import com.renlevel.tvlauncher.ServerRule;
import com.wangjie.rapidorm.core.dao.BaseDaoImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensaverTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private final SettingsRepository settings = ZMApplication.instance.getApplicationComponent().provideSettingsRepository();

    private static void idleSeconds(long seconds) {
        // Runs every main-looper task due within that much simulated time and moves the clock
        // forward by it.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** The screensaver's start, if the app asked for one since the last look. */
    private static Intent startedScreensaver() {
        // Drains the whole started-activity queue and keeps the last screensaver start. Any other
        // starts are discarded, so the next call sees only starts made after this one.
        Intent found = null;
        for (Intent intent; (intent = shadowOf(ZMApplication.instance).getNextStartedActivity()) != null; ) {
            if (intent.getComponent().getClassName().equals(ScreensaverActivity.class.getName())) {
                found = intent;
            }
        }
        return found;
    }

    private static boolean serviceStarted() {
        // getAllStartedServices does not drain anything, which is why startHomeAndService clears
        // the list first.
        for (Intent intent : shadowOf(ZMApplication.instance).getAllStartedServices()) {
            if (intent.getComponent().getClassName().equals(ScreensaverService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    /** The pictures the slideshow has once the server had time to answer. */
    private static int pictures(ScreensaverActivity screen) throws InterruptedException {
        // A real one-second sleep gives the background request time to reply, and idling then runs
        // the main-thread callbacks that fill the list, so a slower reply would give an early
        // count.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        return screen.screensavers.size();
    }

    private static ActivityController<MainActivity> startHomeAndService() {
        // Clearing here makes serviceStarted report only what this home start did.
        shadowOf(ZMApplication.instance).clearStartedServices();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // One simulated second lets the work that home posted during setup run before the service
        // starts.
        idleSeconds(1);
        // The service is built and started directly with flags 0 and start id 1, because a record
        // in the started-services list does not run it.
        Robolectric.buildService(ScreensaverService.class).create().startCommand(0, 1);
        return home;
    }

    @Test
    public void afterTheIdleTimeTheSlideshowStartsAndAKeyEndsIt() throws Exception {
        settings.setScreensaverOpenTime(60000L);
        ActivityController<MainActivity> home = startHomeAndService();
        assertTrue(serviceStarted());
        // The key press at 30 s must restart the idle count: at 89 s (59 s after the key) nothing
        // has started, and at 91 s (61 s after it) the slideshow has. A count running from the
        // home start would have fired at 60 s.
        idleSeconds(30);
        home.get().getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        idleSeconds(59);
        assertNull(startedScreensaver());
        idleSeconds(2);
        Intent start = startedScreensaver();
        assertNotNull(start);

        ScreensaverActivity screen = Robolectric.buildActivity(ScreensaverActivity.class, start).setup().get();
        // Three entries are expected: the local picture first, with null images, and then server
        // pictures whose URLs are under the test server's /files/images/.
        Await.until("local and online pictures", () -> screen.screensavers.size() == 3);
        assertNull(screen.screensavers.get(0).getImages());
        assertTrue(screen.screensavers.get(1).getImages().startsWith("http://127.0.0.1:" + rule.server.getPort() + "/files/images/"));
        idleSeconds(20);
        // After 20 simulated seconds of slideshow, any key press must finish the activity.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noSlideshowWhenSwitchedOffOrAnotherAppIsInFront() {
        settings.setScreensaverOpenTime(60000L);
        // With the switch off, home does not start the service, and a service started by hand
        // stops itself.
        settings.setScreensaverOn(false);
        startHomeAndService();
        assertFalse(serviceStarted());
        assertTrue(shadowOf(Robolectric.buildService(ScreensaverService.class).create().startCommand(0, 1).get()).isStoppedBySelf());

        settings.setScreensaverOn(true);
        // Pausing and stopping home puts it in the background, and 120 s, twice the open time,
        // then pass without a screensaver start.
        startHomeAndService().pause().stop();
        idleSeconds(120);
        assertNull(startedScreensaver());
    }

    @Test
    public void withoutTheServersPicturesTheLocalOneShows() throws Exception {
        settings.setScreensaverOnlinePictureOn(false);
        // With online pictures off, the slideshow holds only the local picture.
        assertEquals(1, pictures(Robolectric.buildActivity(ScreensaverActivity.class).setup().get()));

        settings.setScreensaverOnlinePictureOn(true);
        // With online pictures on but the server stopped, the slideshow still falls back to the
        // single local picture.
        rule.server.stop();
        ScreensaverActivity unreachable = Robolectric.buildActivity(ScreensaverActivity.class).setup().get();
        assertEquals(1, pictures(unreachable));
        assertNull(unreachable.screensavers.get(0).getImages());
    }

    @Test
    public void aPictureThatCannotLoadIsDroppedAndTheSlideshowGoesOn() throws Exception {
        settings.setScreensaverOnlinePictureOn(false);
        Screensaver missing = new Screensaver();
        // The images field is set by reflection to a URL the test server is expected not to serve,
        // and the row is stored through the ORM's DAO.
        ReflectionHelpers.setField(missing, "images", "http://127.0.0.1:" + rule.server.getPort() + "/files/images/missing.png");
        new BaseDaoImpl<>(Screensaver.class).insert(missing);
        ScreensaverActivity screen = Robolectric.buildActivity(ScreensaverActivity.class).setup().get();
        Await.until("the stored picture", () -> screen.screensavers.size() == 1);
        Await.until("the picture dropped", () -> {
            // Each poll advances 14 simulated seconds so the slideshow keeps trying to show the
            // stored picture, and the wait ends once the failed picture has been removed.
            idleSeconds(14);
            return screen.screensavers.isEmpty();
        });
        // An emptied slideshow must keep the activity open.
        assertFalse(screen.isFinishing());
    }
}
