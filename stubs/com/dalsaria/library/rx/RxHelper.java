/**
 * Replacement for the maker's Rx helper (not served): wrap(item) gives a list holding the item,
 * or an empty list when it is null, so a forEach over it runs only for a live subscription.
 */
package com.dalsaria.library.rx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RxHelper {

    private RxHelper() {
    }

    public static <T> List<T> wrap(T item) {
        if (item == null) {
            return new ArrayList<>();
        }
        return Collections.singletonList(item);
    }
}
