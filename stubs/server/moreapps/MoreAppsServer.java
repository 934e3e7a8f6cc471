// Stand-in for the more-apps server, which can't be had here: a small static file server on this
// machine that serves the files under stubs/cdn by their path, /moreapps/all.json among them.
// The app reaches it through the JVM's proxy setting (http.proxyHost=127.0.0.1, http.proxyPort).
// Start: java stubs/server/moreapps/MoreAppsServer.java [port] [folder]
package moreapps;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class MoreAppsServer {

    public static HttpServer start(int port, String folder) throws IOException {
        Path root = Paths.get(folder).toAbsolutePath();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type",
                        file.toString().endsWith(".png") ? "image/png" : "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String folder = args.length > 1 ? args[1] : "stubs/cdn";
        HttpServer server = start(port, folder);
        System.out.println("more-apps stub serving " + folder + " on 127.0.0.1:"
                + server.getAddress().getPort());
    }
}
