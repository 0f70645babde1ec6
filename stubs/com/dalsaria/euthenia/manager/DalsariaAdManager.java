/**
 * Stand-in for the maker's ad service (not rebuilt): there are no ads, so every container shows nothing
 * and, once opened, reports its end exactly once (onFinished, posted to the main thread).
 */
package com.dalsaria.euthenia.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.dalsaria.euthenia.ui.AdContainerAlign;
import com.dalsaria.euthenia.ui.IAdContainer;

public class DalsariaAdManager {
    private static final DalsariaAdManager INSTANCE = new DalsariaAdManager();

    private DalsariaAdManager() {
    }

    public static DalsariaAdManager getInstance() {
        return INSTANCE;
    }

    public IAdContainer createSplashAdContainer(Activity activity) {
        return new NoAdContainer();
    }

    public IAdContainer createVideoFloatAdContainer(Context context) {
        return new NoAdContainer();
    }

    private static class NoAdContainer implements IAdContainer {
        private OnAdDisplayListener listener;
        private boolean opened;

        @Override
        public void setParentView(ViewGroup parent) {
        }

        @Override
        public void setAdContainerAlign(AdContainerAlign align) {
        }

        @Override
        public void setOnAdDisplayListener(OnAdDisplayListener listener) {
            this.listener = listener;
        }

        @Override
        public void open() {
            if (opened) {
                return;
            }
            opened = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFinished();
                    }
                }
            });
        }
    }
}
