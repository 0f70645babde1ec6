/** Replacement for the maker's functional-interface library (not served): a callback without arguments. */
package com.dalsaria.xfunc.func;

public interface Callback {
    void call();
}
