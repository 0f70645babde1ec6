package com.dalsaria.launcher.dal.http;

import com.dalsaria.launcher.dal.remote.http.client.BytesConverter;
import com.dalsaria.launcher.dal.remote.http.client.ConvertRequest;
import com.dalsaria.launcher.dal.remote.http.client.HttpRequestClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Requests built by HttpApiProvider reach a local server through the tvlauncher.server setting.
 */
public class HttpApiProviderTest {

    private HttpServer server;

    private final BytesConverter<String> toText = new BytesConverter<String>() {
        @Override
        public String convert(ConvertRequest request, byte[] body, Type type) {
            return new String(body);
        }
    };

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            String path = exchange.getRequestURI().toString();
            byte[] answer = (exchange.getRequestMethod() + " " + path + " " + body).getBytes("utf-8");
            exchange.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
        System.setProperty(HttpRequestClient.SERVER_PROPERTY, "127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty(HttpRequestClient.SERVER_PROPERTY);
        server.stop(0);
    }

    @Test
    public void getSendsParamsInTheQuery() {
        String answer = new HttpApiProvider().createClient("http://apps.vendor.example/apinew/acheck.php")
                .converter(toText)
                .get()
                .param("packs", "a;b")
                .observable(String.class)
                .blockingFirst();
        assertEquals("GET /apinew/acheck.php?packs=a%3Bb ", answer);
    }

    @Test
    public void postSendsParamsInTheBody() {
        String answer = new HttpApiProvider().createClient("http://calendar.vendor.example/calendar/weather")
                .param("citycode", "101010100")
                .param("vcode", 12)
                .post()
                .timeout(3L)
                .converter(toText)
                .observable(String.class)
                .blockingFirst();
        assertEquals("POST /calendar/weather citycode=101010100&vcode=12", answer);
    }

    @Test
    public void errorStatusEndsWithOnError() {
        try {
            new HttpApiProvider().createClient("http://api.vendor.example/missing").get()
                    .converter(toText).observable(String.class).blockingFirst();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("404"));
        }
    }

    @Test
    public void serverUrlMovesOnlyTheCodesHosts() {
        int port = server.getAddress().getPort();
        assertEquals("http://127.0.0.1:" + port + "/wx_getimg.php?code=1&time=2",
                HttpRequestClient.serverUrl("http://api.launcher.example/wx_getimg.php?code=1&time=2"));
        assertEquals("https://other.org/a", HttpRequestClient.serverUrl("https://other.org/a"));
        System.clearProperty(HttpRequestClient.SERVER_PROPERTY);
        assertEquals("http://api.vendor.example/time.php", HttpRequestClient.serverUrl("http://api.vendor.example/time.php"));
    }
}
