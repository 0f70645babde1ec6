/** Replacement for the maker's functional-interface library (not served): a supplier of one value. */
package com.dalsaria.xfunc.func;

public interface XFunc0<R> {
    R call();
}
