package com.renlevel.tvlauncher.util;

import com.dalsaria.launcher.dal.remote.http.client.HttpRequestClient;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.xfunc.func.XFunc1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A plain form POST off the main thread.
 */
public class HttpUtil {
    private static final int TIMEOUT = 15000;

    /**
     * Posts the already encoded form parameters ("a=1&b=2") to the url (through the configured
     * server, see {@link HttpRequestClient#serverUrl}). The callback gets the response body as a
     * String, or the IOException when the request failed; it runs on the worker thread.
     */
    public static void request(final String url, final String params, final XFunc1<Object> callback) {
        AppSchedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    result = post(HttpRequestClient.serverUrl(url), params);
                } catch (IOException e) {
                    result = e;
                }
                callback.call(result);
            }
        });
    }

    private static String post(String url, String params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
