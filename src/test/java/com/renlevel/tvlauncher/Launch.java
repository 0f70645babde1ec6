package com.renlevel.tvlauncher;

import android.view.KeyEvent;

import com.dalsaria.launcher.ui.main.HomeScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;

/**
 * Starts the launcher from its launcher intent, as a TV does, and takes the remote's and the
 * device's steps: {@code mvn -q test -Dtest=Launch -Dapps=pkg:Label,... -Dwifi=Home,Cafe:open
 * -Dkeys="OK DOWN wait:1000 text:WORD mount unmount install:pkg:Label uninstall:pkg send:FILE ..."}.
 * Prints the front screen after each step and writes a picture of the last one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi", shadows = HomeScreen.Storage.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public HomeScreen device = new HomeScreen();

    @Test
    public void run() throws Exception {
        for (String app : System.getProperty("apps", "").split(",")) {
            if (!app.isEmpty()) {
                HomeScreen.install(app.split(":")[0], app.substring(app.indexOf(':') + 1));
            }
        }
        if (!System.getProperty("wifi", "").isEmpty()) {
            HomeScreen.nearbyNetworks(System.getProperty("wifi").split(","));
        }
        // Frames come with the app's clock, as on a TV, so that a looping animation does not run it on.
        ShadowChoreographer.setPaused(true);
        device.start();
        System.out.println("== start\n" + device.describe());
        for (String step : System.getProperty("keys", "").trim().split("\\s+")) {
            if (step.startsWith("wait:")) {
                device.waitFor(Long.parseLong(step.substring(5)));
            } else if (step.startsWith("text:")) {
                device.type(step.substring(5));
            } else if (step.matches("mount|unmount|(un)?install:.*")) {
                if (step.equals("mount")) {
                    HomeScreen.mount();
                } else if (step.equals("unmount")) {
                    HomeScreen.unmount();
                } else if (step.startsWith("install:")) {
                    HomeScreen.installed(step.split(":")[1], step.substring(step.indexOf(':', 8) + 1));
                } else {
                    HomeScreen.removed(step.substring(10));
                }
                device.waitFor(1000);
            } else if (step.startsWith("send:")) {
                device.send(new File(step.substring(5)));
            } else if (!step.isEmpty()) {
                String name = "OK".equals(step) ? "DPAD_CENTER" : step.matches("UP|DOWN|LEFT|RIGHT") ? "DPAD_" + step : step;
                device.key(KeyEvent.class.getField("KEYCODE_" + name).getInt(null));
            }
            System.out.println("== " + step + "\n" + device.describe());
        }
        File picture = device.screenshot(new File(System.getProperty("buildDir", "target"), "launcher.png"));
        System.out.println("== picture: " + picture.getAbsolutePath());
    }
}
