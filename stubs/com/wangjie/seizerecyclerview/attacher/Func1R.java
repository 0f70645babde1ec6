/** Replacement for SeizeRecyclerView (not served): a one-argument function with a result. */
package com.wangjie.seizerecyclerview.attacher;

public interface Func1R<T, R> {
    R call(T t);
}
