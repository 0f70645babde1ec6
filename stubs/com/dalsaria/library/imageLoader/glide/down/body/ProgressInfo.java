/** Replacement for the maker's image-loader library (not served): the state of one image download at one moment. */
package com.dalsaria.library.imageLoader.glide.down.body;

public class ProgressInfo {
    private final long id;
    private final long currentBytes;
    private final long contentLength;
    private final boolean finish;

    public ProgressInfo(long id, long currentBytes, long contentLength, boolean finish) {
        this.id = id;
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.finish = finish;
    }

    public long getId() {
        return id;
    }

    /**
     * Percent done, 0-100; -1 while the length is unknown (the server sent none).
     */
    public int getProgress() {
        if (contentLength <= 0) {
            return finish ? 100 : -1;
        }
        return (int) (currentBytes * 100 / contentLength);
    }

    public boolean isFinish() {
        return finish;
    }
}
