// Stand-in for the ad SDK's config server (the maker's backend, which can't be had here): a JDK HttpServer on
// 127.0.0.1:18931 (the address in the evrenix_server strings) serving stubs/server/<path>.json.
package org.cocos2dx.javascript;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class ConfigServer {
    /** The last request, e.g. /config?package=...&testDevice=... */
    public static volatile URI lastRequest;
    private final HttpServer server;

    private ConfigServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18931), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                lastRequest = exchange.getRequestURI();
                File file = new File("stubs/server", lastRequest.getPath().substring(1) + ".json");
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public static ConfigServer start() throws IOException {
        return new ConfigServer();
    }

    public void stop() {
        server.stop(0);
    }
}
