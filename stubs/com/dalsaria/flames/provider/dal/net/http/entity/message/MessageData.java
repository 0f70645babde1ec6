/** Stand-in for the maker's message service (not rebuilt): one message; isSave means it has been read. */
package com.dalsaria.flames.provider.dal.net.http.entity.message;

public class MessageData {
    private boolean isSave;

    public boolean getIsSave() {
        return isSave;
    }
}
