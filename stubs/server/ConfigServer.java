/*
 * Stand-in for the app's own two servers, which can't be had here: the config host
 * (network/Api.HOST_API, GET .../cfg.json) and the users-online script (GET .../exec). A plain
 * HTTP server on this machine's loopback, JDK only. Each request reads the data file again:
 * cfg.json answers {"rateLevel":…,"notifyDays":[…]}, exec answers {"realtimeUsers":…}; a key
 * missing from the file is left out of the answer. The app is pointed at it by the setting
 * -Dreflex.server=http://localhost:PORT (see network/RequestsManager).
 * Run: java stubs/server/ConfigServer.java [data file, default stubs/server/server.properties] [port, default 8089]
 */
package server;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class ConfigServer {

    private ConfigServer() {
    }

    /** Starts serving data on the loopback port (0 picks a free one); read it from getAddress(). */
    public static HttpServer start(File data, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = null;
            int status = 404;
            try {
                Properties p = new Properties();
                try (InputStream in = new FileInputStream(data)) {
                    p.load(in);
                }
                if (path.endsWith("/cfg.json")) {
                    body = "{" + join(field(p, "rateLevel", false), field(p, "notifyDays", true)) + "}";
                    status = 200;
                } else if (path.endsWith("/exec")) {
                    body = "{" + field(p, "realtimeUsers", false) + "}";
                    status = 200;
                }
            } catch (IOException | NumberFormatException e) {
                body = e.toString();
                status = 500;
            }
            byte[] bytes = (body != null ? body : "No such path: " + path).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    /** "key":number, or "key":[numbers] for a comma-separated list; empty when the key is absent. */
    private static String field(Properties p, String key, boolean list) {
        String value = p.getProperty(key);
        if (value == null) return "";
        StringBuilder json = new StringBuilder("\"" + key + "\":");
        if (!list) return json.append(Integer.parseInt(value.trim())).toString();
        json.append('[');
        String[] items = value.trim().isEmpty() ? new String[0] : value.split(",");
        for (int i = 0; i < items.length; i++) {
            json.append(i > 0 ? "," : "").append(Integer.parseInt(items[i].trim()));
        }
        return json.append(']').toString();
    }

    private static String join(String a, String b) {
        return a.isEmpty() || b.isEmpty() ? a + b : a + "," + b;
    }

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : "stubs/server/server.properties");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        HttpServer server = start(data, port);
        System.out.println("Serving " + data + " on http://localhost:" + server.getAddress().getPort() + "/");
    }
}
