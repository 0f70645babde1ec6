/** Stand-in for the maker's message service (not rebuilt): the answer to a message request. */
package com.dalsaria.flames.provider.bll.application.configuration.message;

import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;

public interface IFlamesMessageListener {
    void onRequestAllMessage(ALLMessagePageData data);

    void onRequestAllMessageError();
}
