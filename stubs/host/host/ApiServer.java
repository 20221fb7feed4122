// Stand-in for the wallpaper web API and its image host, which cannot be had here: a small HTTP
// server on this machine that answers the app's calls from stubs/data/wallpapers.json and serves
// the placeholder images under stubs/data/images. Counts that updateWallpaperStat adds are kept
// while it runs.
package host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class ApiServer {

    private static final Path DATA = Paths.get("stubs", "data");
    private static String address;

    private final JsonObject data;

    private ApiServer() throws IOException {
        data = new Gson().fromJson(new String(Files.readAllBytes(DATA.resolve("wallpapers.json")), StandardCharsets.UTF_8), JsonObject.class);
    }

    /**
     * Starts the server once on a free port of this machine and points the app at it through the
     * gamewallpapers.server setting, which ApiUrl reads when it is first used.
     */
    public static synchronized String start() throws IOException {
        if (address == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", new ApiServer()::handle);
            server.start();
            address = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
            System.setProperty("gamewallpapers.server", address);
        }
        return address;
    }

    private void handle(HttpExchange exchange) throws IOException {
        // For example images/wallpaper/thumb/w01.png or gamewallpaperapi/api/getWallpapers/ali/1/10
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        byte[] body = null;
        try {
            if (path.length == 4 && path[0].equals("images")) {
                Path file = DATA.resolve("images").resolve(path[2]).resolve(path[3]);
                body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            } else if (path.length > 2 && path[0].equals("gamewallpaperapi") && path[1].equals("api")) {
                JsonArray result = answer(path);
                if (result != null) {
                    JsonObject json = new JsonObject();
                    json.add("result", result);
                    json.addProperty("count", result.size());
                    body = json.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", path[0].equals("images") ? "image/png" : "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private JsonArray answer(String[] path) {
        switch (path[2]) {
            case "getCategory":
                return data.getAsJsonArray("categories");
            case "getNews":
                return data.getAsJsonArray("news");
            case "getWallpapers": {
                // top20/{catid}/{offset}: the most liked from offset; ali/{catid}/{offset}: the next
                // ten of the category, in their order.
                List<JsonObject> wallpapers = new ArrayList<>();
                for (JsonElement wallpaper : data.getAsJsonArray("wallpapers")) {
                    wallpapers.add(wallpaper.getAsJsonObject());
                }
                int size = 10;
                if (path[3].equals("top20")) {
                    wallpapers.sort(Comparator.comparingInt((JsonObject w) -> w.get("likecount").getAsInt()).reversed());
                    size = 20;
                } else if (path[3].equals("ali")) {
                    int catid = Integer.parseInt(path[4]);
                    wallpapers.removeIf(w -> w.get("catid").getAsInt() != catid);
                } else {
                    return null;
                }
                JsonArray page = new JsonArray();
                int offset = Integer.parseInt(path[5]);
                wallpapers.stream().skip(offset).limit(size).forEach(page::add);
                return page;
            }
            case "updateWallpaperStat": {
                // {dc}/{lc}/{fc}/{id}: adds to the download, like and favourite counts.
                JsonArray changed = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("wallpapers")) {
                    JsonObject wallpaper = element.getAsJsonObject();
                    if (wallpaper.get("id").getAsInt() == Integer.parseInt(path[6])) {
                        String[] counts = {"downloadcount", "likecount", "favcount"};
                        for (int i = 0; i < counts.length; i++) {
                            wallpaper.addProperty(counts[i], wallpaper.get(counts[i]).getAsInt() + Integer.parseInt(path[3 + i]));
                        }
                        changed.add(wallpaper);
                    }
                }
                return changed;
            }
        }
        return null;
    }
}
