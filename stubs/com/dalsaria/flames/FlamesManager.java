/**
 * Stand-in for the maker's message service (not rebuilt): there are no messages, so every request
 * answers an empty message page and, in place of the message list screen, a toast says so.
 */
package com.dalsaria.flames;

import android.content.Context;
import android.widget.Toast;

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
        Toast.makeText(context, "暂无消息", Toast.LENGTH_SHORT).show();
    }
}
