/**
 * Stand-in for the maker's message service (not rebuilt): there are no messages, so every request
 * answers an empty message page and the message list screen is never opened.
 */
package com.dalsaria.flames;

import android.content.Context;

import com.dalsaria.flames.provider.bll.application.configuration.message.IFlamesMessageListener;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;

public class FlamesManager {
    private static final FlamesManager INSTANCE = new FlamesManager();

    private FlamesManager() {
    }

    public static FlamesManager getInstance() {
        return INSTANCE;
    }

    public void getMessageDataList(IFlamesMessageListener listener) {
        listener.onRequestAllMessage(new ALLMessagePageData());
    }

    public void startMessageListActivity(Context context) {
    }
}
