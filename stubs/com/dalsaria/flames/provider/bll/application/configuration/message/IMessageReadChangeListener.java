/** Stand-in for the maker's message service (not rebuilt): told when a shown message is read. */
package com.dalsaria.flames.provider.bll.application.configuration.message;

import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;

public interface IMessageReadChangeListener {
    void onMessageReadChange(boolean isRead, MessageData messageData);
}
