/** Replacement for the maker's functional-interface library (not served): a one-argument callback. */
package com.dalsaria.xfunc.func;

public interface XFunc1<T> {
    void call(T t);
}
