package com.dalsaria.launcher.ui.set.file.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.apache.http.impl.DefaultBHttpServerConnectionFactory;
import org.apache.http.protocol.HttpProcessorBuilder;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;
import org.apache.http.protocol.UriHttpRequestHandlerMapper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The local HTTP server of the file transfer: it accepts connections on the port and serves each
 * on its own ConnectionHandler thread; FileUploadHandler answers every path (the upload page and
 * the uploads).
 */
public class FileUploadServer extends Thread {

    /**
     * Idle keep-alive connections end after this long.
     */
    private static final int SOCKET_TIMEOUT = 30 * 1000;

    private final int port;
    private final HttpService httpService;
    private final UploadReceiver receiver;
    private volatile boolean running;
    private ServerSocket serverSocket;

    public FileUploadServer(Application application, int port) {
        super("FileUploadServer");
        this.port = port;
        UriHttpRequestHandlerMapper mapper = new UriHttpRequestHandlerMapper();
        mapper.register("*", new FileUploadHandler(application));
        httpService = new HttpService(HttpProcessorBuilder.create()
                .add(new ResponseDate())
                .add(new ResponseServer("FileUploadServer"))
                .add(new ResponseContent())
                .add(new ResponseConnControl())
                .build(), mapper);
        receiver = new UploadReceiver(application);
    }

    /**
     * Running from start() until close() (or until the port cannot be had).
     */
    @Override
    public synchronized void start() {
        running = true;
        super.start();
    }

    public boolean isRunning() {
        return running;
    }

    public UploadReceiver getReceiver() {
        return receiver;
    }

    /**
     * Stops accepting; the connection threads end after their current request. Called from another
     * thread it waits (at most a second) until the accepting thread has let go of the port, since a
     * socket closed while a thread is blocked in accept() is released only when that thread returns,
     * and a new server on the same port (after a network change) could not bind before.
     */
    public void close() {
        synchronized (this) {
            running = false;
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException ignored) {
                }
            }
            interrupt();
        }
        if (Thread.currentThread() != this) {
            try {
                join(1000);
            } catch (InterruptedException ignored) {
            }
        }
    }

    @Override
    public void run() {
        try {
            synchronized (this) {
                if (!running) {
                    return;
                }
                serverSocket = new ServerSocket();
                serverSocket.setReuseAddress(true);
                serverSocket.bind(new InetSocketAddress(port));
            }
            while (running) {
                Socket socket = serverSocket.accept();
                socket.setSoTimeout(SOCKET_TIMEOUT);
                ConnectionHandler handler = new ConnectionHandler(httpService,
                        DefaultBHttpServerConnectionFactory.INSTANCE.createConnection(socket), receiver, this);
                handler.setDaemon(true);
                handler.start();
            }
        } catch (IOException e) {
            // The port is taken, or close() closed the socket.
        } finally {
            close();
        }
    }

    /**
     * Told by a connection thread when a request fails (259: the upload page could not be read).
     */
    public interface UploadErrorListener {
        void onError(int code);
    }

    /**
     * The server's error listener: while a notifier is registered, errors show as a toast.
     */
    public static class UploadReceiver implements UploadErrorListener {
        private final Application application;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private volatile FileUploadListener listener;

        UploadReceiver(Application application) {
            this.application = application;
        }

        public void register(FileUploadListener listener) {
            this.listener = listener;
        }

        public void unregister() {
            listener = null;
        }

        @Override
        public void onError(int code) {
            if (listener == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(application, "文件不存在", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
