/** Stand-in for the maker's ad service (not rebuilt): the outcomes of showing one ad. */
package com.dalsaria.euthenia.manager;

public interface OnAdDisplayListener {
    void onFetch();

    void onDisplaying();

    void onFailed(Throwable throwable);

    void onFinished();

    void onClosed();

    void onTerminated();

    void onSkipped();

    void onTriggered();
}
