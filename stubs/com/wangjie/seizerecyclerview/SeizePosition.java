/**
 * Replacement for SeizeRecyclerView (not served): where a row of the root adapter lies, i.e. which
 * sub-adapter holds it and its position inside that sub-adapter.
 */
package com.wangjie.seizerecyclerview;

public class SeizePosition {
    private final int seizeAdapterIndex;
    private final int position;
    private final int subSourcePosition;

    public SeizePosition(int seizeAdapterIndex, int position, int subSourcePosition) {
        this.seizeAdapterIndex = seizeAdapterIndex;
        this.position = position;
        this.subSourcePosition = subSourcePosition;
    }

    /** Index of the sub-adapter in the root adapter. */
    public int getSeizeAdapterIndex() {
        return seizeAdapterIndex;
    }

    /** Position in the root adapter. */
    public int getPosition() {
        return position;
    }

    /** Position inside the sub-adapter. */
    public int getSubSourcePosition() {
        return subSourcePosition;
    }
}
