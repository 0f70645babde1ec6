/*
 * Base ad display callback that logs each event under the class name. Every outcome other than
 * onDisplaying calls the subclass's finishAd, and onFailed also logs the throwable's message.
 */
package com.renlevel.tvlauncher.ad;

import android.util.Log;

import com.dalsaria.euthenia.manager.OnAdDisplayListener;

public abstract class AdDisplayListener implements OnAdDisplayListener {
    public final static String TAG = AdDisplayListener.class.getSimpleName();

    @Override
    public void onDisplaying() {
        Log.d(TAG, "onDisplaying");
    }

    @Override
    public void onFailed(Throwable throwable) {
        Log.d(TAG, "onFailed：" + throwable.getMessage());
        finishAd();
    }

    @Override
    public void onFinished() {
        Log.d(TAG, "onFinished");
        finishAd();
    }

    @Override
    public void onClosed() {
        Log.d(TAG, "onClosed");
        finishAd();
    }

    @Override
    public void onTerminated() {
        Log.d(TAG, "onTerminated");
        finishAd();
    }

    @Override
    public void onSkipped() {
        Log.d(TAG, "onSkipped");
        finishAd();
    }

    @Override
    public void onTriggered() {
        Log.d(TAG, "onTriggered");
        finishAd();
    }

    /**
     * Failed, finished, closed, terminated, skipped and triggered each call this, so it runs once
     * for every such event that arrives.
     */
    public abstract void finishAd();
}
