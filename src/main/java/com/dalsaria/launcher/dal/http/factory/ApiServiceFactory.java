package com.dalsaria.launcher.dal.http.factory;

import com.dalsaria.launcher.dal.remote.http.client.HttpRequestClient;

/**
 * Gives the address a client for one of the code's URLs talks to: the URL itself, or the
 * stand-in server named by the tvlauncher.server setting.
 */
public class ApiServiceFactory {

    private ApiServiceFactory() {
    }

    public static String create(String url) {
        return HttpRequestClient.serverUrl(url);
    }
}
