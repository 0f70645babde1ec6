/** Stand-in for the maker's message service (not rebuilt): one page of messages. */
package com.dalsaria.flames.provider.dal.net.http.entity.message;

import java.util.ArrayList;
import java.util.List;

public class ALLMessagePageData {
    private final List<MessageData> messageList = new ArrayList<>();

    public List<MessageData> getMessageList() {
        return messageList;
    }
}
