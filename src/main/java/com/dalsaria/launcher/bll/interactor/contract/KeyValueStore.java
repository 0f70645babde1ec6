/*
 * Declares a string-keyed store with generic and string reads, writes and deletion; getValue may
 * return null.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import android.support.annotation.Nullable;

public interface KeyValueStore {

    @Nullable
    <T> T getValue(String key, Class type);

    <T> void putValue(String key, T t);

    void putString(String key, String value);

    String getString(String key);

    void delete(String key);
}
