package com.melnodor.muslim.hadithcollection;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A server on this machine's loopback that answers every GET with one body, for the config
 * document and the downloads; it remembers the last path asked for.
 */
class LocalServer implements AutoCloseable {
    private final HttpServer server;
    /**
     * This is written on the server's handler thread and read on the test thread, hence volatile.
     */
    volatile String lastPath;

    LocalServer(int status, String body) throws IOException {
        // Port 0 picks any free port. url() reads the real one back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastPath = exchange.getRequestURI().getPath();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // For an empty body the length 0 makes HttpServer send it chunked, and the client
            // still reads an empty body.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** The config server stand-in's document, stubs/config/hadithEN/photo.php. */
    static String stubConfig() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/config/hadithEN/photo.php")), StandardCharsets.UTF_8);
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        // stop(0) closes at once without waiting for open exchanges.
        server.stop(0);
    }
}
