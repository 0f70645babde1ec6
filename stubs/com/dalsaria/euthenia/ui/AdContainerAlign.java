/** Stand-in for the maker's ad service (not rebuilt): where an ad container sits in its parent. */
package com.dalsaria.euthenia.ui;

public enum AdContainerAlign {
    RIGHT_TOP
}
