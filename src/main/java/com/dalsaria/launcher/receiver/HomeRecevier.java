/*
 * Turns system close-dialogs broadcasts into callbacks on a HomeKeyListener. registerHomeListener
 * builds and registers an instance for one context, onReceive maps the reason extra to onHomeKey
 * or onAssistKey, and unregisterHomeListener removes it again. The caller keeps the returned
 * receiver and unregisters it with the same context.
 */
package com.dalsaria.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

public class HomeRecevier extends BroadcastReceiver {
    public static final String TAG = HomeRecevier.class.getName();
    final String reasonExtra = "reason";
    final String globalActionsReason = "globalactions";
    final String recentAppsReason = "recentapps";
    final String homeKeyReason = "homekey";
    private HomeKeyListener listener;

    /**
     * The filter holds only the close-system-dialogs action, so the ".Service.homeCatch" branch of
     * onReceive does not run for a receiver registered here.
     */
    public static HomeRecevier registerHomeListener(Context context,HomeKeyListener listener){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        HomeRecevier homeRecevier = new HomeRecevier(listener);
        context.registerReceiver(homeRecevier,intentFilter);
        return homeRecevier;
    }

    /**
     * Repeated unregister calls are tolerated: an IllegalArgumentException whose message contains
     * "Receiver not registered" is swallowed, and any other IllegalArgumentException is rethrown.
     */
    public void unregisterHomeListener(Context context){
        try {
            context.unregisterReceiver(this);
        }catch (IllegalArgumentException e){
            if (!e.getMessage().contains("Receiver not registered"))
                throw e;
        }
    }

    public HomeRecevier(HomeKeyListener listener) {
        this.listener = listener;
    }

    /**
     * @see android.content.BroadcastReceiver#onReceive(Context, Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Log.i("mzt----->","-InnerRecevier-->"+action);
        if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // Reason "homekey" calls onHomeKey and "assist" calls onAssistKey. A null reason, any
            // other reason or a null listener does nothing; for example, "recentapps" is ignored.
            String reason = intent.getStringExtra(reasonExtra);
            if (reason != null) {
                Log.d(TAG,"reson:-----------"+reason);
                if (listener != null){
                    if (reason.equals(homeKeyReason)) {
                        listener.onHomeKey();
                        //监听到Home点击事件，这里可以终止其他操作
                    } else if (reason.equals("assist")) {
                        listener.onAssistKey();
                    }
                }
            }
        }else if (TextUtils.equals(action,".Service.homeCatch")){
            if (listener != null){
                listener.onHomeKey();
            }
        }
    }

    public interface HomeKeyListener{
        void onHomeKey();
        void onAssistKey();
    }

}
