/** Replacement for the maker's screen-scaling library (not served): the sizing calls of its views, in 1920x1080 design px. */
package com.dalsaria.gonzalez.view;

public interface GonView {
    void setGonWidth(int width);

    void setGonHeight(int height);

    void setGonSize(int width, int height);

    void setGonMargin(int margin);

    void setGonMarginLeft(int marginLeft);

    void setGonMarginRight(int marginRight);
}
