package com.dalsaria.launcher.dal.remote.http.client;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Builder of one HTTP request whose body is turned into a value by a BytesConverter. The calls
 * may come in any order; nothing is sent before the Observable from observable() is subscribed.
 */
public abstract class ConvertRequest {

    protected String method = "GET";
    protected final Map<String, String> params = new LinkedHashMap<>();
    /**
     * Connect and read timeout, in seconds.
     */
    protected long timeout = 10L;
    protected BytesConverter converter;

    public ConvertRequest get() {
        method = "GET";
        return this;
    }

    public ConvertRequest post() {
        method = "POST";
        return this;
    }

    /**
     * GET adds the parameter to the query string, POST sends it in the form body. A null value is
     * sent empty.
     */
    public ConvertRequest param(String name, Object value) {
        params.put(name, value == null ? "" : String.valueOf(value));
        return this;
    }

    public ConvertRequest timeout(long seconds) {
        timeout = seconds;
        return this;
    }

    public ConvertRequest converter(BytesConverter converter) {
        this.converter = converter;
        return this;
    }

    /**
     * Sends the request each time the Observable is subscribed and emits what the converter makes
     * of the body. A failed request, a status other than 2xx or a null result ends it with onError.
     */
    public abstract <T> Observable<T> observable(Class<T> clazz);
}
