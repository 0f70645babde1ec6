/*
 * Sends a request built through ConvertRequest over HttpURLConnection and passes the whole body to
 * the set BytesConverter. observable wraps execute, so the connection is made on the subscribing
 * thread, once per subscription. execute encodes params into the query for GET or into a form body
 * otherwise, and rejects statuses outside 2xx. serverUrl is a separate static address rewrite.
 */
package com.dalsaria.launcher.dal.remote.http.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * Sends a ConvertRequest with HttpURLConnection.
 */
public class HttpRequestClient extends ConvertRequest {

    /**
     * Names host:port of the server that stands in for the code's own servers.
     */
    public static final String SERVER_PROPERTY = "tvlauncher.server";

    private final String url;

    /**
     * @param url the address from ApiServiceFactory.create, which has applied serverUrl
     */
    public HttpRequestClient(String url) {
        this.url = url;
    }

    /**
     * When the system property tvlauncher.server is set (host:port), an address on one of the
     * code's own server hosts (the *.example hosts) is moved to http://host:port with the same path
     * and query. Any other address, or any address while the property is unset, is returned as is.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        hostStart += 3;
        int hostEnd = hostStart;
        // The host part runs up to the first slash, question mark or hash, or to the end of the
        // address.
        while (hostEnd < url.length() && "/?#".indexOf(url.charAt(hostEnd)) < 0) {
            hostEnd++;
        }
        String host = url.substring(hostStart, hostEnd);
        // Strips any user-info before the last at sign and any port, so only the host name is
        // compared. lastIndexOf returns -1 when there is no at sign, and -1 + 1 keeps the whole
        // string.
        host = host.substring(host.lastIndexOf('@') + 1);
        int port = host.indexOf(':');
        if (port >= 0) {
            host = host.substring(0, port);
        }
        if (!host.toLowerCase().endsWith(".example")) {
            return url;
        }
        return "http://" + server + url.substring(hostEnd);
    }

    @Override
    public <T> Observable<T> observable(final Class<T> clazz) {
        // fromCallable runs the request when subscribed, and any exception from execute or the
        // converter reaches the subscriber as onError.
        return Observable.fromCallable(new Callable<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public T call() throws Exception {
                return (T) converter.convert(HttpRequestClient.this, execute(), clazz);
            }
        });
    }

    private byte[] execute() throws IOException {
        String form = encodeParams(params);
        String address = url;
        boolean isGet = "GET".equals(method);
        if (isGet && !form.isEmpty()) {
            address += (address.indexOf('?') < 0 ? "?" : "&") + form;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            // One limit covers both connecting and each read; the default of 10 seconds becomes
            // 10000 ms.
            int millis = (int) TimeUnit.SECONDS.toMillis(timeout);
            connection.setConnectTimeout(millis);
            connection.setReadTimeout(millis);
            connection.setRequestMethod(method);
            if (!isGet) {
                byte[] body = form.getBytes("utf-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                // The exact byte length is declared first, so the body streams without buffering;
                // an empty form sends a zero-length body.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int code = connection.getResponseCode();
            // A status outside 200–299 becomes an IOException naming the code and the final
            // address.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + address);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, count);
                }
                return bytes.toByteArray();
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Joins name=value pairs with &, each part UTF-8 URL-encoded. The LinkedHashMap keeps the
     * order in which each name was first put, and an empty map gives an empty string.
     */
    private static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), "utf-8"))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue(), "utf-8"));
        }
        return builder.toString();
    }
}
