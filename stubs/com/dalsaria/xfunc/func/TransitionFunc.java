/** Replacement for the maker's functional-interface library (not served): maps a value to a result. */
package com.dalsaria.xfunc.func;

public interface TransitionFunc<T, R> {
    R call(T t);
}
