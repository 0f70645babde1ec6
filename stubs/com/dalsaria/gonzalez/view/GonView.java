/** Replacement for the maker's screen-scaling library (not served): the sizing calls of its views, in 1920x1080 design px. */
package com.dalsaria.gonzalez.view;

public interface GonView {
    /** Keeps this view's design sizes and applies them to its layout params. */
    GonViewDelegate getGonDelegate();

    default void setGonWidth(int width) {
        getGonDelegate().setGonWidth(width);
    }

    default void setGonHeight(int height) {
        getGonDelegate().setGonHeight(height);
    }

    default void setGonSize(int width, int height) {
        getGonDelegate().setGonSize(width, height);
    }

    default void setGonMargin(int margin) {
        getGonDelegate().setGonMargin(margin);
    }

    default void setGonMarginLeft(int marginLeft) {
        getGonDelegate().setGonMarginLeft(marginLeft);
    }

    default void setGonMarginRight(int marginRight) {
        getGonDelegate().setGonMarginRight(marginRight);
    }
}
