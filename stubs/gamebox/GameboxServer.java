// Stand-in for the gamebox server (api.gamebox.example, api.example), which can't be had here.
// It answers the app's calls from gamebox.json beside it, on a port of this machine: ca=h5 (a page
// of the games, or of those whose Name holds key), ca=update (the release of pack) and the APK
// download named by a release's downloadUrl.
package gamebox;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GameboxServer {

    private static final int CHUNK = 8 * 1024;

    private final JsonObject data;
    private final byte[] apk;
    private final HttpServer server;

    public GameboxServer() throws IOException {
        try (Reader reader = new InputStreamReader(
                GameboxServer.class.getResourceAsStream("gamebox.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        apk = new byte[data.get("apkSize").getAsInt()];
        new Random(apk.length).nextBytes(apk);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gamebox.asp", this::api);
        server.createContext("/download/", this::download);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The release entries, which a caller may change. */
    public JsonArray releases() {
        return data.getAsJsonArray("releases");
    }

    /** A client that sends the app's requests for the gamebox hosts to this server. */
    public OkHttpClient client() {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl url = request.url();
            if (url.host().equals("api.gamebox.example") || url.host().equals("api.example")) {
                url = url.newBuilder().scheme("http").host("127.0.0.1")
                        .port(server.getAddress().getPort()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }).build();
    }

    private void api(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        JsonObject answer = new JsonObject();
        if ("h5".equals(query.get("ca"))) {
            answer.add("result", page(query.get("key"), query.get("page")));
        } else if ("update".equals(query.get("ca"))) {
            for (JsonElement release : releases()) {
                if (release.getAsJsonObject().get("packageName").getAsString()
                        .equals(query.get("pack"))) {
                    answer.add("result", release);
                }
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Page n of the games (of those whose Name holds key), clamped to the pages there are. */
    private JsonObject page(String key, String page) {
        JsonArray games = new JsonArray();
        JsonArray banner = new JsonArray();
        JsonArray hot = new JsonArray();
        for (JsonElement game : data.getAsJsonArray("games")) {
            JsonObject item = game.getAsJsonObject();
            if (key == null || item.get("Name").getAsString().contains(key)) {
                games.add(item);
            }
            if (!item.get("banner").getAsString().isEmpty()) {
                banner.add(item);
            }
            if (data.getAsJsonArray("hot").contains(item.get("ID"))) {
                hot.add(item);
            }
        }
        int size = data.get("pageSize").getAsInt();
        int total = Math.max(1, (games.size() + size - 1) / size);
        int current = page == null ? 1 : Math.min(Math.max(Integer.parseInt(page), 1), total);
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(current * size, games.size()); i++) {
            list.add(games.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("CurrentPage", current);
        result.addProperty("TotalPage", total);
        result.addProperty("NextPage", current + 1);
        result.add("databanner", banner);
        result.add("datahot", hot);
        result.add("data", list);
        return result;
    }

    /** The APK's bytes, from the Range's start when one is asked, sent a chunk at a time. */
    private void download(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/download/".length());
        if (!name.equals(data.get("apkName").getAsString())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, apk.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = from; i < apk.length; i += CHUNK) {
                out.write(apk, i, Math.min(CHUNK, apk.length - i));
                out.flush();
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
