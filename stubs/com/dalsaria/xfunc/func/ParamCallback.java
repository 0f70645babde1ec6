/** Replacement for the maker's functional-interface library (not served): a callback taking one value. */
package com.dalsaria.xfunc.func;

public interface ParamCallback<T> {
    void call(T t);
}
