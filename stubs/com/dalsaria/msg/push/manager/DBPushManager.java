/** Stand-in for the maker's push service (not rebuilt): no push channel is opened and no message ever arrives. */
package com.dalsaria.msg.push.manager;

import android.app.Activity;

public class DBPushManager {
    private static final DBPushManager INSTANCE = new DBPushManager();

    public interface OnPushMessageListener {
        void onMessage(String content);
    }

    private DBPushManager() {
    }

    public static DBPushManager get() {
        return INSTANCE;
    }

    public void onActivityCreate(Activity activity) {
    }

    public void onActivityStart(Activity activity) {
    }

    public void setOnPushMessageListener(OnPushMessageListener listener) {
    }
}
