/** Replacement for the maker's image-loader library (not served): opens image URLs with HttpURLConnection. */
package com.dalsaria.library.imageLoader.glide.down;

import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

public class DownloadClient {
    private final int connectTimeout;
    private final int readTimeout;

    public DownloadClient(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public HttpURLConnection open(GlideUrl url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.toURL().openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setUseCaches(false);
        for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
            connection.addRequestProperty(header.getKey(), header.getValue());
        }
        return connection;
    }
}
