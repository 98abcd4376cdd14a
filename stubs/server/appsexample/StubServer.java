/*
 * Stand-in for the app's web server at apps.example, run on this machine. The app reaches it
 * through the JVM's proxy setting (http.proxyHost and http.proxyPort, which the build sets for the
 * tests), with no change to the URLs in the code.
 *   GET  /Moreapps/json.php?categoryName=C   the maker's other apps listed for C in moreapps.json beside this file
 *   GET  /Moreapps/logos/NAME                 a logo from logos/
 *   POST /gcm_server_php/register.php         stores a device (name, email, regId) and says so
 *   GET  /gcm_server_php/register.php         the devices stored: {"devices":[...]}
 */
package appsexample;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
    private static final Path DATA = Paths.get("stubs", "server", "appsexample");
    private static HttpServer server;
    private static final JSONArray devices = new JSONArray();

    /** Starts the server on the proxy port, once for this class loader. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        route("/Moreapps/json.php", exchange -> {
            JSONObject categories = new JSONObject(Files.readString(DATA.resolve("moreapps.json")));
            String category = form(exchange.getRequestURI().getRawQuery()).get("categoryName");
            JSONArray apps = category == null ? null : categories.optJSONArray(category);
            reply(exchange, "application/json", new JSONObject().put("frontlink", apps == null ? new JSONArray() : apps)
                    .toString().getBytes(StandardCharsets.UTF_8));
        });
        route("/Moreapps/logos/", exchange -> {
            Path logo = DATA.resolve("logos").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(logo)) {
                reply(exchange, "image/png", Files.readAllBytes(logo));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        route("/gcm_server_php/register.php", exchange -> {
            if (exchange.getRequestMethod().equals("POST")) {
                Map<String, String> device = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                synchronized (devices) {
                    devices.put(new JSONObject(device));
                }
                System.out.println("Stub server: registered " + device);
                reply(exchange, "application/json", new JSONObject().put("success", 1).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                synchronized (devices) {
                    reply(exchange, "application/json", new JSONObject().put("devices", devices).toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
    }

    private interface Handler {
        void handle(HttpExchange exchange) throws Exception;
    }

    private static void route(String path, Handler handler) {
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                throw new IOException(e);
            }
        });
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String field : encoded.split("&")) {
                String[] pair = field.split("=", 2);
                fields.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                        pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
