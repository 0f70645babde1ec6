/**
 * Stand-in for the launcher's backend servers (not rebuilt): a small HTTP server on a loopback port
 * that answers the calls the app makes (time, IP lookup, weather, app update check, configuration,
 * recommended apps, screensaver, wallpapers, video row, file-transfer pairing, statistics,
 * downloads) from the request and the data folder stubs/server/data. The app is pointed at it with
 * the system property tvlauncher.server=127.0.0.1:<port>, which keeps each request's path and
 * query.
 * Start: java -cp gson-2.8.5.jar stubs/server/LauncherServer.java [port [dataDir]]
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LauncherServer {

    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";

    private final File dataDir;
    private HttpServer server;
    private ExecutorService executor;
    private final Random random = new Random();
    /** Statistics: path -> id -> number of posts. */
    private final Map<String, Map<String, Integer>> counts = new HashMap<>();
    /** Statistics: path -> parameters of the last post. */
    private final Map<String, Map<String, String>> lastPosts = new HashMap<>();
    /** File-transfer pairing: code -> its users and the pictures sent to it. */
    private final Map<String, Pairing> pairings = new HashMap<>();

    private static class Pairing {
        final List<String> users = new ArrayList<>();
        final List<String> images = new ArrayList<>();
    }

    public LauncherServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Listens on 127.0.0.1 at the given port (0 = a free port, see getPort).
     */
    public LauncherServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * How many statistics posts reached path (/thirdpart/hcount by vid, /thirdpart/errorlog by dbid,
     * /downnum.php by appid) for the id.
     */
    public synchronized int getCount(String path, String id) {
        Map<String, Integer> byId = counts.get(path);
        Integer count = byId == null ? null : byId.get(id);
        return count == null ? 0 : count;
    }

    /**
     * The parameters of the last statistics post to path, or null when none came.
     */
    public synchronized Map<String, String> getLastPost(String path) {
        return lastPosts.get(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange);
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            // The address this server was reached at; "{server}" in the data files stands for it.
            String base = "http://" + (hostHeader != null ? hostHeader : "127.0.0.1:" + getPort());
            if (path.equals("/time.php")) {
                send(exchange, 200, TEXT, String.valueOf(System.currentTimeMillis() / 1000));
            } else if (path.equals("/calendar/getiplookup")) {
                send(exchange, 200, JSON, lookup(exchange.getRemoteAddress().getAddress()).toString());
            } else if (path.equals("/calendar/weather")) {
                send(exchange, 200, JSON, weather(params.get("citycode")).toString());
            } else if (path.equals("/apinew/acheck.php")) {
                send(exchange, 200, JSON, updates(params.get("packs")).toString());
            } else if (path.startsWith("/thirdpart/themes/token/")) {
                send(exchange, 200, JSON, readText("themes.json").replace("{server}", base));
            } else if (path.equals("/thirdpart/uplist")) {
                send(exchange, 200, JSON, readText("uplist.json").replace("{server}", base));
            } else if (path.startsWith("/thirdpart/screensaver/token/")) {
                send(exchange, 200, JSON, readText("screensaver.json").replace("{server}", base));
            } else if (path.equals("/thirdpart/video")) {
                send(exchange, 200, JSON, readText("videos.json").replace("{server}", base));
            } else if (path.equals("/thirdpart/wallpapercate")) {
                send(exchange, 200, JSON, wallpaperCategories(base).toString());
            } else if (path.equals("/thirdpart/wallpaperlist")) {
                send(exchange, 200, JSON, wallpapers(params.get("cate"), base).toString());
            } else if (path.equals("/requestcode.php")) {
                send(exchange, 200, TEXT, newCode());
            } else if (path.equals("/wx_getimg.php")) {
                send(exchange, 200, JSON, pairing(params, base).toString());
            } else if (path.equals("/thirdpart/hcount")) {
                send(exchange, 200, JSON, record(path, params.get("vid"), params).toString());
            } else if (path.equals("/thirdpart/errorlog")) {
                send(exchange, 200, JSON, record(path, params.get("dbid"), params).toString());
            } else if (path.equals("/downnum.php")) {
                send(exchange, 200, JSON, record(path, params.get("appid"), params).toString());
            } else if (path.startsWith("/download/") && path.endsWith(".apk")) {
                sendFile(exchange, apkOf(path.substring("/download/".length(), path.length() - 4)));
            } else if (path.startsWith("/files/")) {
                sendFile(exchange, new File(dataDir, path.substring(1)));
            } else {
                send(exchange, 404, TEXT, "not found: " + path);
            }
        } catch (Exception e) {
            send(exchange, 500, TEXT, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /**
     * The query's parameters, then those of a form body (POST), URL-decoded. A part without "="
     * (uplist?random123) becomes a key with an empty value.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
        }
        parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), params);
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /**
     * The city of the first range in iplookup.json that holds the caller's address:
     * {"status":true,"code":{"ip","cityp","citycode"}}, or {"status":false}.
     */
    private JsonObject lookup(InetAddress address) throws IOException {
        BigInteger ip = new BigInteger(1, address.getAddress());
        JsonObject answer = new JsonObject();
        for (JsonElement element : readJson("iplookup.json").getAsJsonArray()) {
            JsonObject range = element.getAsJsonObject();
            byte[] from = InetAddress.getByName(range.get("from").getAsString()).getAddress();
            byte[] to = InetAddress.getByName(range.get("to").getAsString()).getAddress();
            if (from.length == address.getAddress().length
                    && ip.compareTo(new BigInteger(1, from)) >= 0 && ip.compareTo(new BigInteger(1, to)) <= 0) {
                JsonObject code = new JsonObject();
                code.addProperty("ip", address.getHostAddress());
                code.add("cityp", range.get("cityp"));
                code.add("citycode", range.get("citycode"));
                answer.addProperty("status", true);
                answer.add("code", code);
                return answer;
            }
        }
        answer.addProperty("status", false);
        return answer;
    }

    /**
     * The city's weather from weather.json with its code and today's date:
     * {"status":true,"code":{...}}; an unknown code gives {"status":false,"msg":...} (no "code").
     */
    private JsonObject weather(String cityCode) throws IOException {
        JsonElement city = cityCode == null ? null : readJson("weather.json").getAsJsonObject().get(cityCode);
        JsonObject answer = new JsonObject();
        if (city == null) {
            answer.addProperty("status", false);
            answer.addProperty("msg", "unknown citycode: " + cityCode);
            return answer;
        }
        JsonObject code = city.getAsJsonObject();
        code.addProperty("citycode", cityCode);
        code.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        answer.addProperty("status", true);
        answer.add("code", code);
        return answer;
    }

    /**
     * For each listed package (separated by "," or ";") that catalogue.json holds, its entry
     * {"baoming","appcode"}, keyed "1", "2", ... in the order asked. The request names no installed
     * versions: the app counts an entry as an update when appcode is above its installed version.
     */
    private JsonObject updates(String packs) throws IOException {
        Map<String, JsonObject> catalogue = catalogue();
        JsonObject answer = new JsonObject();
        if (packs == null) {
            return answer;
        }
        List<String> seen = new ArrayList<>();
        for (String pack : packs.split("[,;]")) {
            pack = pack.trim();
            JsonObject entry = catalogue.get(pack);
            if (entry != null && !seen.contains(pack)) {
                seen.add(pack);
                JsonObject info = new JsonObject();
                info.add("baoming", entry.get("baoming"));
                info.add("appcode", entry.get("appcode"));
                answer.add(String.valueOf(seen.size()), info);
            }
        }
        return answer;
    }

    private Map<String, JsonObject> catalogue() throws IOException {
        Map<String, JsonObject> catalogue = new HashMap<>();
        for (JsonElement element : readJson("catalogue.json").getAsJsonArray()) {
            catalogue.put(element.getAsJsonObject().get("baoming").getAsString(), element.getAsJsonObject());
        }
        return catalogue;
    }

    /**
     * The APK file catalogue.json names for the package (files/apk/...), or null.
     */
    private File apkOf(String packageName) throws IOException {
        JsonObject entry = catalogue().get(packageName);
        if (entry == null || !entry.has("apk")) {
            return null;
        }
        return new File(dataDir, "files/apk/" + entry.get("apk").getAsString());
    }

    /**
     * {"data":[{"cate":<this server's list URL for the category>,"name"}]} from wallpapers.json.
     */
    private JsonObject wallpaperCategories(String base) throws IOException {
        JsonArray data = new JsonArray();
        for (JsonElement element : readJson("wallpapers.json").getAsJsonArray()) {
            JsonObject category = element.getAsJsonObject();
            JsonObject title = new JsonObject();
            title.addProperty("cate", base + "/thirdpart/wallpaperlist?cate="
                    + URLEncoder.encode(category.get("cate").getAsString(), "UTF-8"));
            title.add("name", category.get("name"));
            data.add(title);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /**
     * {"data":[{"downloadUrl"}]}: the image URLs of the category; empty for an unknown one.
     */
    private JsonObject wallpapers(String cate, String base) throws IOException {
        JsonArray data = new JsonArray();
        for (JsonElement element : readJson("wallpapers.json").getAsJsonArray()) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("cate").getAsString().equals(cate)) {
                for (JsonElement image : category.getAsJsonArray("images")) {
                    JsonObject wallpaper = new JsonObject();
                    wallpaper.addProperty("downloadUrl", base + "/files/images/" + image.getAsString());
                    data.add(wallpaper);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /**
     * A new six-digit pairing code, with no users yet (requestcode.php).
     */
    private synchronized String newCode() {
        String code;
        do {
            code = String.valueOf(100000 + random.nextInt(900000));
        } while (pairings.containsKey(code));
        pairings.put(code, new Pairing());
        return code;
    }

    /**
     * wx_getimg.php, by its parameters:
     * verifycode=C[&openid=U]: binds U to C (the phone's side), answers C's users {"data":[{"openid"}]};
     * code=C&jiebang=U: unbinds U from C, answers the users left;
     * code=C&status=success: clears the pictures sent to C, {"status":"ok","cleared":n};
     * code=C&image=NAME: a picture of files/images sent to C (the phone's side), {"status":"ok"};
     * code=C: the pictures sent to C, {"data":{"list":[{"images":url}]}}.
     * An unknown code has no users and no pictures, and binds nothing.
     */
    private synchronized JsonObject pairing(Map<String, String> params, String base) {
        String code = params.containsKey("verifycode") ? params.get("verifycode") : params.get("code");
        Pairing pairing = pairings.get(code);
        if (pairing == null) {
            pairing = new Pairing();
        }
        JsonObject answer = new JsonObject();
        if (params.containsKey("verifycode") || params.containsKey("jiebang")) {
            String openid = params.get("openid");
            if (openid != null && !openid.isEmpty() && !pairing.users.contains(openid)) {
                pairing.users.add(openid);
            }
            pairing.users.remove(params.get("jiebang"));
            JsonArray data = new JsonArray();
            for (String user : pairing.users) {
                JsonObject info = new JsonObject();
                info.addProperty("openid", user);
                data.add(info);
            }
            answer.add("data", data);
        } else if (params.containsKey("status")) {
            answer.addProperty("status", "ok");
            answer.addProperty("cleared", pairing.images.size());
            pairing.images.clear();
        } else if (params.containsKey("image")) {
            pairing.images.add(base + "/files/images/" + params.get("image"));
            answer.addProperty("status", "ok");
        } else {
            JsonArray list = new JsonArray();
            for (String image : pairing.images) {
                JsonObject item = new JsonObject();
                item.addProperty("images", image);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            answer.add("data", data);
        }
        return answer;
    }

    /**
     * Counts a statistics post for the id and keeps its parameters: {"status":"ok","id","count"}.
     */
    private synchronized JsonObject record(String path, String id, Map<String, String> params) {
        Map<String, Integer> byId = counts.get(path);
        if (byId == null) {
            byId = new HashMap<>();
            counts.put(path, byId);
        }
        int count = getCount(path, id) + 1;
        byId.put(id, count);
        lastPosts.put(path, params);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        answer.addProperty("id", id);
        answer.addProperty("count", count);
        return answer;
    }

    private String readText(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private JsonElement readJson(String name) throws IOException {
        return new JsonParser().parse(readText(name));
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        sendBytes(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Sends a file of the data folder's files/ with its length; 404 when it is missing or outside.
     */
    private void sendFile(HttpExchange exchange, File file) throws IOException {
        String root = new File(dataDir, "files").getCanonicalPath() + File.separator;
        if (file == null || !file.isFile() || !file.getCanonicalPath().startsWith(root)) {
            send(exchange, 404, TEXT, "no such file");
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        sendBytes(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void sendBytes(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * Arguments: port (default 8089, 0 = a free one) and data folder (default stubs/server/data).
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        LauncherServer server = new LauncherServer(dataDir).start(port);
        System.out.println("Launcher server on 127.0.0.1:" + server.getPort() + ", data " + dataDir
                + " (run the app with -Dtvlauncher.server=127.0.0.1:" + server.getPort() + ")");
    }
}
