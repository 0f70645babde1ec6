package com.dalsaria.launcher.bll.vm;

import android.support.annotation.NonNull;

/**
 * A view model around one model object.
 */
public class BaseVm<T> {
    private T model;

    public BaseVm(@NonNull T model) {
        this.model = model;
    }

    public T getModel() {
        return model;
    }
}
