package com.renlevel.tvlauncher.pingbao;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class ScreensaverService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no binder; the service can only be started.
        return null;
    }
}
