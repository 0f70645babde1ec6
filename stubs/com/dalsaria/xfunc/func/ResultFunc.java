/** Replacement for the maker's functional-interface library (not served): computes a result, may throw. */
package com.dalsaria.xfunc.func;

public interface ResultFunc<T> {
    T call() throws Throwable;
}
