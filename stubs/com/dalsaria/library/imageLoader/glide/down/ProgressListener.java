/** Replacement for the maker's image-loader library (not served): hears the progress of one image download. */
package com.dalsaria.library.imageLoader.glide.down;

import com.dalsaria.library.imageLoader.glide.down.body.ProgressInfo;

public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);

    void onError(long downloadId, Exception e);
}
