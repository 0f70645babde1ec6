/** Replacement for the maker's load-state library (not served): the page that is the registered content itself. */
package com.dalsaria.library.loadsir.callback;

public class SuccessCallback extends Callback {
    @Override
    protected int onCreateView() {
        return 0;
    }
}
