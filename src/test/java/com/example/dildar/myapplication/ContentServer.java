/*
 * A test HTTP server that listens on the host and port of content_url, so the app's load reaches
 * it. Requests for content_url's own path get the given document when there is one. Every other
 * path, and that path when there is no document, is read from under stubs/content; a missing file
 * gets a 404. waitUntil pumps the main looper while it waits.
 */
package com.example.dildar.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import ittech.realme.u2.realmeu2.realme.u2.wallpapers.theme.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * Serves stubs/content at the address of the app's content_url setting, as the README's start
 * command does; a test may give its own content document.
 */
public class ContentServer implements AutoCloseable {

    public static final Path CONTENT = Paths.get("stubs/content");

    private final HttpServer server;

    public ContentServer(String document) throws IOException {
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.content_url));
        // A content_url without an explicit port gives getPort -1, which InetSocketAddress
        // rejects.
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The leading slash is dropped so the path resolves inside CONTENT, not from the
            // file-system root.
            Path file = CONTENT.resolve(path.substring(1));
            byte[] body = document != null && path.equals(url.getPath()) ? document.getBytes(StandardCharsets.UTF_8)
                    : java.nio.file.Files.isRegularFile(file) ? java.nio.file.Files.readAllBytes(file) : null;
            // A length of -1 sends no body, which suits the 404.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public ContentServer() throws IOException {
        this(null);
    }

    public static String document() throws IOException {
        return new String(java.nio.file.Files.readAllBytes(CONTENT.resolve("content.json")), StandardCharsets.UTF_8);
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after 20 seconds of real time; the 10 ms sleep lets worker threads make
        // progress between checks.
        for (long end = System.currentTimeMillis() + 20000; !condition.call(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Override
    public void close() {
        // Stopping with no delay frees the port at once for the next test's server.
        server.stop(0);
    }
}
