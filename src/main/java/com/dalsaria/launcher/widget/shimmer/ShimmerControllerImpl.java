/*
 * Drives one ShimmerLayout. prepare configures a single 1-second sweep at 30 degrees, with a band
 * half the view's width, and leaves it hidden. startShimmer shows the sweep and runs it.
 * resetShimmer and stopShimmer both cancel it and hide it again.
 */
package com.dalsaria.launcher.widget.shimmer;

import android.graphics.Color;
import android.view.View;

/**
 * Shimmer of a tile on its ShimmerLayout: one sweep each time the tile gains focus.
 */
public class ShimmerControllerImpl implements ShimmerController {
    private final ShimmerLayout shimmerLayout;

    public ShimmerControllerImpl(ShimmerLayout shimmerLayout) {
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    public void prepare() {
        shimmerLayout.setShimmerColor(Color.parseColor("#66FFFFFF"));
        shimmerLayout.setShimmerAngle(30);
        shimmerLayout.setMaskWidth(0.5f);
        shimmerLayout.setShimmerAnimationDuration(1000);
        // A repeat count of 0 means the sweep runs once per start.
        shimmerLayout.setRepeatCount(0);
        resetShimmer();
    }

    @Override
    public void resetShimmer() {
        shimmerLayout.stopShimmerAnimation();
        shimmerLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void startShimmer() {
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmerAnimation();
    }

    @Override
    public void startShimmer(View background, View host) {
        // A width of 0 means the background is not laid out yet, so the start is posted to the
        // host's queue to run after the layout pass.
        if (background.getWidth() == 0) {
            host.post(this::startShimmer);
        } else {
            startShimmer();
        }
    }

    @Override
    public void stopShimmer() {
        shimmerLayout.stopShimmerAnimation();
        shimmerLayout.setVisibility(View.INVISIBLE);
    }
}
