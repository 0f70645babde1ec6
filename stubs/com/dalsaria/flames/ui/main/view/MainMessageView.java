/**
 * Stand-in for the maker's message service (not rebuilt): the message bar, a plain view that is shown
 * while it has message data and hidden without.
 */
package com.dalsaria.flames.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalsaria.flames.provider.bll.application.configuration.message.IMessageReadChangeListener;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;

public class MainMessageView extends FrameLayout {
    public MainMessageView(Context context) {
        super(context);
    }

    public MainMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No message is ever shown, so none is read and the listener is never called.
     */
    public void setMessageReadChangeListener(IMessageReadChangeListener listener) {
    }

    public void setMessageData(ALLMessagePageData data) {
        setVisibility(data == null ? GONE : VISIBLE);
    }
}
