/*
 * Gives image URLs a cache key without their auth_key parameter, so the same image under different
 * auth keys maps to one cache entry.
 */
package com.dalsaria.launcher.bll.interactor.comb;

import com.bumptech.glide.load.model.GlideUrl;

import java.io.Serializable;

public class StrippedAuthUrl extends GlideUrl implements Serializable {
    public StrippedAuthUrl(String url) {
        super(url);
    }

    // The cache key is the URL without its auth_key parameter.
    @Override
    public String getCacheKey() {
        String url = toStringUrl();
        return url.replace(extractAuthKey(), "");
    }

    /**
     * URLs without the host string give an empty key, and replacing it leaves the URL unchanged.
     * For example, a.png?auth_key=k&w=1 yields auth_key=k& and the key a.png?w=1; with no later &
     * the whole ?auth_key=k tail is cut.
     */
    private String extractAuthKey() {
        String url = toStringUrl();
        if (!url.contains("images.cdn.example")) {
            return "";
        }
        String authKey = "";
        String authParam = "?auth_key=";
        int startIndex = url.indexOf(authParam);
        if (startIndex < 0) {
            authParam = "&auth_key=";
            startIndex = url.indexOf(authParam);
        }
        if (startIndex != -1) {
            int endIndex = url.indexOf("&", startIndex + 1);
            if (endIndex != -1) {
                authKey = url.substring(startIndex + 1, endIndex + 1);
            } else {
                authKey = url.substring(startIndex);
            }
        }

        return authKey;

    }
}
