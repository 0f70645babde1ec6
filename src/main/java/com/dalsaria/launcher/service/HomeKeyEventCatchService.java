/*
 * Sticky service whose only job is to hold one home-key registration for its whole lifetime. The
 * listener is registered in onCreate and released in onDestroy, so repeated start calls reuse the
 * single registration instead of adding more.
 */
package com.dalsaria.launcher.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dalsaria.launcher.receiver.HomeRecevier;
import com.dalsaria.launcher.ui.main.MainActivity;

/**
 * Listens for the home key while it runs (HomeRecevier on the close-system-dialogs broadcast) and
 * brings the launcher's home screen to the front on it.
 */
public class HomeKeyEventCatchService extends Service {

    private HomeRecevier homeRecevier;

    public static void start(Context context) {
        context.startService(new Intent(context, HomeKeyEventCatchService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        homeRecevier = HomeRecevier.registerHomeListener(this, new HomeRecevier.HomeKeyListener() {
            @Override
            public void onHomeKey() {
                Intent intent = new Intent(HomeKeyEventCatchService.this, MainActivity.class);
                // A service has no task of its own, so NEW_TASK is required to start an activity
                // from here; REORDER_TO_FRONT moves an existing MainActivity up instead of
                // stacking another.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }

            @Override
            public void onAssistKey() {
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY has the system recreate the service after it is killed, which runs onCreate
        // again and re-registers the listener.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        homeRecevier.unregisterHomeListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
