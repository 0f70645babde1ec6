/*
 * Serves one accepted HTTP connection on its own thread, passing it to the HttpService request by
 * request with one BasicHttpContext reused across all requests. The loop stops when the owning
 * FileUploadServer stops running, the thread is interrupted or the connection closes, and the
 * connection is then shut down.
 */
package com.dalsaria.launcher.ui.set.file.core;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpService;

public class ConnectionHandler extends Thread {
    private HttpServerConnection connection;
    private HttpService service;
    private FileUploadServer.UploadErrorListener errorListener;
    private FileUploadServer server;

    public ConnectionHandler(HttpService httpService, HttpServerConnection conn, FileUploadServer.UploadErrorListener errorListener, FileUploadServer server) {
        this.connection = conn;
        this.service = httpService;
        this.errorListener = errorListener;
        this.server = server;
    }

    @Override
    public void run() {
        BasicHttpContext context = new BasicHttpContext();
        try {
            while (server.isRunning() && !Thread.interrupted() && this.connection.isOpen()) {
                this.service.handleRequest(this.connection, context);
            }
        } catch (IOException e) {
            // 文件不存在时通知错误
            if (errorListener != null && e.getMessage() != null && e.getMessage().startsWith("File not found >>> '")) {
                errorListener.onError(259);
            }
        } catch (HttpException e) {

        } finally {
            try {
                // Runs in finally so the connection is released however the loop ended; an error
                // while shutting it down is dropped.
                this.connection.shutdown();
            } catch (IOException e) {

            }
        }
    }
}
