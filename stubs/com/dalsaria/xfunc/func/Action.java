/** Replacement for the maker's functional-interface library (not served): an action without result, may throw. */
package com.dalsaria.xfunc.func;

public interface Action {
    void call() throws Throwable;
}
