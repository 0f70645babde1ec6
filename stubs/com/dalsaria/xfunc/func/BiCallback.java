/** Replacement for the maker's functional-interface library (not served): a callback taking two values. */
package com.dalsaria.xfunc.func;

public interface BiCallback<A, B> {
    void call(A a, B b);
}
