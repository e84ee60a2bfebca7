/*
 * Binds to loopback port 0, so each instance gets a free port that url() reads back. The single
 * "/" context handles every path. It logs the method and URI into requests, looks the body up by
 * path only, ignoring the query, and answers 200 with the bytes or 404 with no body. serve() can
 * be called after the server has started, because bodies is read on each request.
 */
package app.browser;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** A small HTTP server on 127.0.0.1 for the tests: serves fixed bodies by path and records each request. */
public class TestServer implements AutoCloseable {
    /**
     * Entries look like "GET /a?q=a+b", query included. The list is copy-on-write because the
     * handler thread appends while the test thread reads and clears it.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private final HttpServer server;

    public TestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            requests.add(exchange.getRequestMethod() + " " + uri);
            byte[] body = bodies.get(exchange.getRequestURI().getPath());
            // A response length of -1 tells HttpServer there is no body, which is used for the 404
            // case.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public TestServer serve(String path, String body) {
        return serve(path, body.getBytes(StandardCharsets.UTF_8));
    }

    public TestServer serve(String path, byte[] body) {
        bodies.put(path, body);
        return this;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }
}
