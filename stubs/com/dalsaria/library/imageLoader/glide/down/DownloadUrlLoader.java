/**
 * Replacement for the maker's image-loader library (not served): Glide's loader for GlideUrl models,
 * fetching over HttpURLConnection and telling ProgressManager how far each download has come.
 */
package com.dalsaria.library.imageLoader.glide.down;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.dalsaria.library.imageLoader.glide.down.body.ProgressInfo;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    private static final AtomicLong NEXT_ID = new AtomicLong();

    private final DownloadClient client;

    public DownloadUrlLoader(DownloadClient client) {
        this.client = client;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        return new Fetcher(client, model);
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final DownloadClient client;

        public Factory(DownloadClient client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new DownloadUrlLoader(client);
        }

        @Override
        public void teardown() {
        }
    }

    private static class Fetcher implements DataFetcher<InputStream> {
        private final DownloadClient client;
        private final GlideUrl url;
        private final long id = NEXT_ID.incrementAndGet();
        private HttpURLConnection connection;
        private InputStream stream;
        private volatile boolean cancelled;

        Fetcher(DownloadClient client, GlideUrl url) {
            this.client = client;
            this.url = url;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            try {
                connection = client.open(url);
                if (cancelled) {
                    return null;
                }
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("Request failed " + code + ": " + connection.getResponseMessage());
                }
                stream = new ProgressStream(connection.getInputStream(), connection.getContentLength());
                return stream;
            } catch (Exception e) {
                ProgressManager.getInstance().notifyError(url.toStringUrl(), id, e);
                throw e;
            }
        }

        @Override
        public void cleanup() {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // Nothing is left to release.
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        @Override
        public String getId() {
            return url.getCacheKey();
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        /**
         * Reports each new whole percent, the end of the body, and a failed read.
         */
        private class ProgressStream extends FilterInputStream {
            private final long contentLength;
            private long read;
            private int lastProgress = -1;
            private boolean ended;

            ProgressStream(InputStream in, long contentLength) {
                super(in);
                this.contentLength = contentLength;
            }

            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                int n = read(one, 0, 1);
                return n == -1 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                int n;
                try {
                    n = super.read(buffer, offset, length);
                } catch (IOException e) {
                    ProgressManager.getInstance().notifyError(url.toStringUrl(), id, e);
                    throw e;
                }
                if (ended) {
                    return n;
                }
                if (n != -1) {
                    read += n;
                }
                // The decoder may stop before the end of the stream, so a full length also ends it.
                ended = n == -1 || (contentLength > 0 && read >= contentLength);
                ProgressInfo info = new ProgressInfo(id, read, contentLength, ended);
                if (ended || info.getProgress() != lastProgress) {
                    lastProgress = info.getProgress();
                    ProgressManager.getInstance().notifyProgress(url.toStringUrl(), info);
                }
                return n;
            }
        }
    }
}
