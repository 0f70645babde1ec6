/** Replacement for the maker's functional-interface library (not served): a one-argument action. */
package com.dalsaria.xfunc.func;

public interface XAction1<T> {
    void call(T t);
}
