/** Replacement for the maker's functional-interface library (not served): a ResultFunc under its callable name. */
package com.dalsaria.xfunc.func;

public interface ThrowableCallable<T> extends ResultFunc<T> {
}
