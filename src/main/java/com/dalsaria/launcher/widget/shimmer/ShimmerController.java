package com.dalsaria.launcher.widget.shimmer;

import android.view.View;

/**
 * Runs the shimmer of one tile.
 */
public interface ShimmerController {
    /**
     * Sets the look of the sweep and hides it.
     */
    void prepare();

    /**
     * Stops and hides the sweep.
     */
    void resetShimmer();

    /**
     * Shows the sweep and starts it.
     */
    void startShimmer();

    /**
     * Starts the sweep once the host is laid out, over the background view.
     */
    void startShimmer(View background, View host);

    /**
     * Stops and hides the sweep.
     */
    void stopShimmer();
}
