/*
 * Serves the upload page and stores uploaded files for the local HTTP server. handle splits the
 * URI into path and query, then sends POSTs to receive and page requests to readPage; all other
 * requests get a 404. receive wraps the body in a CountingInputStream that feeds a Progress, then
 * picks multipart parsing or a raw-body copy. receiveMultipart finds part boundaries with
 * copyUntil, a byte-by-byte search driven by the table from failureTable, and hands each file part
 * to receiveFile. receiveFile writes the file and tells the static listener list before and after.
 */
package com.dalsaria.launcher.ui.set.file.core;

import android.content.Context;

import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the upload server's requests: GET / gives the upload page (assets/upload/index.html);
 * a POST brings files, either as a browser form (multipart/form-data, any number of file fields)
 * or as the raw body with the name in the query (POST /upload?name=a.png). Files go into
 * UploadConfig.getUploadDir, a file of the same name is replaced. The listeners hear of each file
 * and of the progress of the request.
 */
public class FileUploadHandler implements HttpRequestHandler {

    /**
     * Asset path read by readPage on every GET or HEAD of / or /index.html; the bytes are not
     * cached between requests.
     */
    private static final String PAGE = "upload/index.html";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Captures the quoted value after filename= in a part's Content-Disposition; the match ignores
     * case, so FILENAME="a.png" matches too.
     */
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /**
     * Static, so every handler instance and every connection thread tells the same listeners. A
     * copy-on-write list lets add and remove run on other threads while a connection thread
     * iterates, without ConcurrentModificationException.
     */
    private static final List<FileUploadListener> listeners = new CopyOnWriteArrayList<>();

    private final Context context;

    public FileUploadHandler(Context context) {
        this.context = context;
    }

    /**
     * A listener already in the list (by equals) is not added again, so it is not told twice about
     * the same event.
     */
    public static void addListener(FileUploadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(FileUploadListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext httpContext) throws HttpException, IOException {
        // Locale.ROOT keeps the upper-casing independent of the device language, so "post" still
        // compares equal to "POST".
        String method = request.getRequestLine().getMethod().toUpperCase(Locale.ROOT);
        String uri = request.getRequestLine().getUri();
        // Example: "/upload?name=a.png" gives path "/upload" and query "name=a.png"; with no '?'
        // the query is "".
        int q = uri.indexOf('?');
        String path = q < 0 ? uri : uri.substring(0, q);
        String query = q < 0 ? "" : uri.substring(q + 1);

        // Any POST path is accepted: the path is ignored, and only the query and the body are
        // used.
        if (method.equals("POST") && request instanceof HttpEntityEnclosingRequest) {
            int count = receive((HttpEntityEnclosingRequest) request, query);
            setHtml(response, "<p>已上传 " + count + " 个文件</p><p><a href=\"/\">继续上传</a></p>");
        } else if ((method.equals("GET") || method.equals("HEAD")) && (path.equals("/") || path.equals("/index.html"))) {
            response.setEntity(new ByteArrayEntity(readPage(), ContentType.create("text/html", UTF_8)));
        } else {
            response.setStatusCode(HttpStatus.SC_NOT_FOUND);
            setHtml(response, "<p>404</p>");
        }
    }

    /**
     * Loads the whole asset into memory in 4 KiB reads and returns it as one array.
     */
    private byte[] readPage() throws IOException {
        InputStream in;
        // The asset's own exception is replaced by one with a fixed message, and the connection
        // side matches that message.
        try {
            in = context.getAssets().open(PAGE);
        } catch (IOException e) {
            // ConnectionHandler reports this message as error 259.
            throw new IOException("File not found >>> '" + PAGE + "'");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Wraps a fragment in a minimal UTF-8 page with a mobile viewport. It is used for the result
     * page after an upload and for the 404 page.
     */
    private static void setHtml(HttpResponse response, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>"
                + body + "</body></html>";
        response.setEntity(new ByteArrayEntity(html.getBytes(UTF_8), ContentType.create("text/html", UTF_8)));
    }

    /**
     * Reads the whole request body; returns the number of files written.
     */
    private int receive(HttpEntityEnclosingRequest request, String query) throws IOException {
        HttpEntity entity = request.getEntity();
        // A POST with no entity stores nothing and reports zero files.
        if (entity == null) {
            return 0;
        }
        // getContentLength is -1 when the length is unknown, for example with a chunked body.
        // Progress then reports nothing until finish.
        Progress progress = new Progress(entity.getContentLength());
        Header typeHeader = request.getFirstHeader("Content-Type");
        // A missing Content-Type leaves type null, and the raw-body branch then guesses the MIME
        // type from the file name.
        ContentType type = typeHeader == null ? null : ContentType.parse(typeHeader.getValue());
        File dir = UploadConfig.getUploadDir(context);
        List<FastUploadFileInfo> files = new ArrayList<>();
        // The counter sits under the 64 KiB buffer, so progress counts bytes pulled from the
        // connection in buffer-sized chunks, not bytes the parser has consumed.
        InputStream in = new BufferedInputStream(new CountingInputStream(entity.getContent(), progress), 64 * 1024);
        try {
            String boundary = type == null ? null : type.getParameter("boundary");
            // Both a boundary parameter and the multipart/form-data type are needed; any other
            // body is taken as a single raw file.
            if (boundary != null && type.getMimeType().equalsIgnoreCase("multipart/form-data")) {
                receiveMultipart(in, boundary, dir, files, progress);
            } else {
                // A null name, from a missing or empty name= parameter, makes receiveFile fall
                // back to an upload-<millis> name.
                String name = queryParameter(query, "name");
                String mime = type == null ? null : type.getMimeType();
                files.add(receiveFile(in, null, null, dir, name, mime, progress));
            }
            // Whatever follows the last part, so the connection can serve the next request.
            while (in.read() != -1) {
                // drain
            }
        } finally {
            in.close();
        }
        // Reports 100 percent only if a file began; for a form with only plain fields, Progress
        // was never started and stays silent.
        progress.finish();
        return files.size();
    }

    private void receiveMultipart(InputStream in, String boundary, File dir, List<FastUploadFileInfo> files, Progress progress) throws IOException {
        // Each boundary after the first is preceded by CRLF, so the search pattern includes it.
        // Example: boundary "XY" gives the six bytes \r \n - - X Y.
        byte[] delimiter = ("\r\n--" + boundary).getBytes(UTF_8);
        int[] fail = failureTable(delimiter);
        // The first boundary has no line break before it: start as if it had been read.
        if (!copyUntil(in, delimiter, fail, 2, null)) {
            throw new IOException("no multipart boundary");
        }
        // After each boundary, two bytes decide the next step: "--" ends the body, CRLF starts
        // another part's headers, and anything else is rejected.
        while (true) {
            int a = in.read();
            int b = in.read();
            if (a == '-' && b == '-') {
                // Returns without reading the epilogue; receive drains whatever is left.
                return;
            }
            if (a != '\r' || b != '\n') {
                throw new IOException("bad multipart boundary");
            }
            String disposition = null;
            String partType = null;
            String line;
            // Headers run up to the first empty line. readLine throws if the stream ends first, so
            // a truncated header block fails the whole request.
            while (!(line = readLine(in)).isEmpty()) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String header = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if (header.equalsIgnoreCase("Content-Disposition")) {
                    disposition = value;
                } else if (header.equalsIgnoreCase("Content-Type")) {
                    partType = value;
                }
            }
            Matcher matcher = disposition == null ? null : FILENAME.matcher(disposition);
            // A missing filename attribute and filename="" both end up as a skipped part.
            String fileName = matcher != null && matcher.find() ? matcher.group(1) : null;
            if (fileName == null || fileName.isEmpty()) {
                // A plain form field, or a file field left empty.
                if (!copyUntil(in, delimiter, fail, 0, null)) {
                    throw new IOException("multipart body cut off");
                }
                continue;
            }
            // receiveFile consumes the part's bytes and its closing boundary, so the loop resumes
            // at the bytes that follow the boundary.
            files.add(receiveFile(in, delimiter, fail, dir, fileName, partType, progress));
        }
    }

    /**
     * Writes one file: up to the delimiter when one is given, else to the end of the body.
     */
    private FastUploadFileInfo receiveFile(InputStream in, byte[] delimiter, int[] fail, File dir, String fileName, String mime, Progress progress) throws IOException {
        // Keeps only the text after the last slash or backslash. Example: "C:\\pics\\a.png"
        // becomes "a.png" and "../x.txt" becomes "x.txt". Only the bare names "." and ".." need
        // the fallback.
        String name = fileName == null ? "" : fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1).trim();
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            name = "upload-" + System.currentTimeMillis();
        }
        // Example: a part sent as application/octet-stream named "a.png" gets the type that
        // URLConnection guesses from ".png". A name with no known extension keeps
        // application/octet-stream.
        if (mime == null || mime.isEmpty() || mime.startsWith("application/octet-stream") || mime.startsWith("application/x-www-form-urlencoded")) {
            String guessed = URLConnection.guessContentTypeFromName(name);
            mime = guessed != null ? guessed : "application/octet-stream";
        }
        File file = new File(dir, name);
        FastUploadFileInfo info = new FastUploadFileInfo();
        info.setName(name);
        info.setFilePath(file.getAbsolutePath());
        info.setfType(mime);
        // Listeners hear of the file before any byte is written: name, path and type are set, and
        // size and time are not yet.
        for (FileUploadListener listener : listeners) {
            listener.onUploadStart(info);
        }
        // From here Progress reports to listeners; percentages reached while reading earlier parts
        // or headers were never recorded, so the first report can jump.
        progress.start();
        boolean whole;
        // FileOutputStream truncates an existing file of the same name, which is how a repeated
        // name replaces the old file.
        OutputStream out = new BufferedOutputStream(new FileOutputStream(file), 64 * 1024);
        try {
            if (delimiter != null) {
                whole = copyUntil(in, delimiter, fail, 0, out);
            } else {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                whole = true;
            }
        } catch (IOException e) {
            whole = false;
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                whole = false;
            }
        }
        if (!whole) {
            // The partial file is removed before the exception, so onFileUploaded is only called
            // for files written whole.
            file.delete();
            throw new IOException("upload of " + name + " cut off");
        }
        // Size comes from the file on disk after close, so it counts every byte flushed.
        info.setSize(file.length());
        info.setTime(System.currentTimeMillis());
        for (FileUploadListener listener : listeners) {
            listener.onFileUploaded(info);
        }
        return info;
    }

    /**
     * Copies bytes to out (when not null) until the delimiter has been read (true) or the stream
     * ends (false). state = how much of the delimiter counts as read already.
     */
    private static boolean copyUntil(InputStream in, byte[] delimiter, int[] fail, int state, OutputStream out) throws IOException {
        // Search that never steps back in the stream: j is how many delimiter bytes are matched so
        // far. Bytes that turn out not to start a delimiter are written to out late, in order.
        // Example with delimiter \r\n--XY and input "\r\n-c": j reaches 3, then 'c' mismatches, so
        // "\r\n-" is written and j drops to 0, and 'c' is written next.
        int j = state;
        int c;
        while ((c = in.read()) != -1) {
            byte b = (byte) c;
            // On a mismatch, fail shrinks the match to its longest part that could still begin a
            // delimiter, then the same byte is tried again. This can repeat until j is 0.
            while (j > 0 && delimiter[j] != b) {
                int k = fail[j - 1];
                // The first j - k bytes of the partial match were data after all.
                if (out != null) {
                    out.write(delimiter, 0, j - k);
                }
                j = k;
            }
            if (delimiter[j] == b) {
                j++;
                if (j == delimiter.length) {
                    return true;
                }
            } else if (out != null) {
                out.write(c);
            }
        }
        // The stream ended before a full delimiter; a partial match is not written, and callers
        // treat false as a cut-off body.
        return false;
    }

    /**
     * fail[i]: the length of the longest proper prefix of delimiter[0..i] that ends it too.
     */
    private static int[] failureTable(byte[] delimiter) {
        // Standard prefix table computed in one pass, with k the length of the current border.
        // Example: for bytes - - a - - a the table is 0,1,0,1,2,3.
        int[] fail = new int[delimiter.length];
        int k = 0;
        for (int i = 1; i < delimiter.length; i++) {
            while (k > 0 && delimiter[i] != delimiter[k]) {
                k = fail[k - 1];
            }
            if (delimiter[i] == delimiter[k]) {
                k++;
            }
            fail[i] = k;
        }
        return fail;
    }

    /**
     * Reads one byte at a time, so it consumes no bytes past the LF. The parser can then keep
     * reading the part body from the same stream.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            line.write(c);
        }
        if (c == -1) {
            throw new IOException("multipart headers cut off");
        }
        String s = new String(line.toByteArray(), UTF_8);
        // Strips a trailing CR, so both CRLF and bare LF line endings work.
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    /**
     * Returns the first pair whose raw key equals key, URL-decoded as UTF-8. Example:
     * "name=my%20file.png" gives "my file.png", and '+' also becomes a space. An empty query, or
     * no such key, gives null.
     */
    private static String queryParameter(String query, String key) throws IOException {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no '=' and pairs with an empty key.
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    /**
     * The share of the request body read so far, told to the listeners at each new percent once
     * a file has begun (a form sent without a file shows nothing).
     */
    private static class Progress {
        /**
         * Declared body length: -1 or 0 when unknown, and in that case add never reports.
         */
        private final long total;
        /**
         * Set when the request starts being read, so speed averages over the whole request,
         * including the time before the first file.
         */
        private final long startTime = System.currentTimeMillis();
        private long count;
        private long lastPercent = -1;
        private boolean started;

        Progress(long total) {
            this.total = total;
        }

        void add(long n) {
            count += n;
            if (total > 0) {
                // Example: total 1000 and count 250 give 25. The min caps the value at 100 if more
                // bytes arrive than were declared.
                report(Math.min(100, count * 100 / total));
            }
        }

        void start() {
            started = true;
        }

        void finish() {
            report(100);
        }

        private void report(long percent) {
            // Each percent value is reported at most once, and only rising values are reported.
            // Before start nothing is recorded either.
            if (!started || percent <= lastPercent) {
                return;
            }
            lastPercent = percent;
            // Average bytes per second since startTime; the max of 1 ms avoids division by zero.
            // Example: 2,000,000 bytes after 4000 ms gives 500,000.
            long speed = count * 1000 / Math.max(1, System.currentTimeMillis() - startTime);
            for (FileUploadListener listener : listeners) {
                listener.onUploadProgress(percent, speed);
            }
        }
    }

    /**
     * Counts only bytes actually returned to the reader. FilterInputStream.read(byte[]) delegates
     * to the three-argument read below, so bulk reads are counted once.
     */
    private static class CountingInputStream extends FilterInputStream {
        private final Progress progress;

        CountingInputStream(InputStream in, Progress progress) {
            super(in);
            this.progress = progress;
        }

        @Override
        public int read() throws IOException {
            int c = super.read();
            if (c != -1) {
                progress.add(1);
            }
            return c;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            int n = super.read(b, off, len);
            // A return of -1 at end of stream, or 0, adds nothing.
            if (n > 0) {
                progress.add(n);
            }
            return n;
        }
    }
}
