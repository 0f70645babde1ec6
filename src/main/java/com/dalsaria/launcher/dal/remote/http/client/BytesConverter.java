package com.dalsaria.launcher.dal.remote.http.client;

import java.lang.reflect.Type;

/**
 * Turns the body of a response into the value the request emits.
 *
 * @param <T> the emitted type
 */
public interface BytesConverter<T> {

    /**
     * @param request the request that got the response
     * @param body    the whole response body
     * @param type    the class given to ConvertRequest.observable
     */
    T convert(ConvertRequest request, byte[] body, Type type);
}
