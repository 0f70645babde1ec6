package com.dalsaria.launcher.dal.http;

import com.dalsaria.launcher.dal.http.factory.ApiServiceFactory;
import com.dalsaria.launcher.dal.remote.http.client.ConvertRequest;
import com.dalsaria.launcher.dal.remote.http.client.HttpRequestClient;

import javax.inject.Inject;

public class HttpApiProvider {

    @Inject
    public HttpApiProvider() {
    }

    /**
     * Builds a new client on every call. Nothing is cached per URL.
     */
    public ConvertRequest createClient(String url) {
        return new HttpRequestClient(ApiServiceFactory.create(url));
    }

}
