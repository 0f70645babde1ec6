/**
 * Stand-in for the APK channel reader (Walle's WalleChannelReader, not served): this build writes no
 * channel into its APK, so there is none to read and the answer is null, as for an APK without one.
 */
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
