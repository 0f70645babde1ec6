/** Replacement for the maker's rx support library (not served): the error handed to CompatObserver. */
package com.dalsaria.library.support.observer.error;

public class ApiError extends Exception {
    public ApiError(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
