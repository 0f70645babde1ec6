/** Replacement for the maker's functional-interface library (not served): a callback receiving a value. */
package com.dalsaria.xfunc.func;

public interface ValueCallback<T> {
    void call(T value);
}
