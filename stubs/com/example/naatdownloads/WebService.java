// Stand-in for the web service at www.naat-downloads.example. It lists the .mp3 files of a folder,
// read at each request, as the JSON array of their URLs, and serves those files. The app's URLs stay
// as they are: proxy() points Java's http.proxyHost/http.proxyPort settings at this server.
package com.example.naatdownloads;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class WebService {
    private static final String BASE = "/mobile-apps/junaid-jamshed/";
    private static final String AUDIOS = "http://www.naat-downloads.example" + BASE + "audios/";

    public static HttpServer start(final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(BASE + "webservice.php", exchange -> {
            File[] files = folder.listFiles((dir, name) -> name.endsWith(".mp3"));
            Arrays.sort(files);
            JSONArray urls = new JSONArray();
            for (File file : files) {
                urls.put(AUDIOS + file.getName());
            }
            send(exchange, 200, urls.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext(BASE + "audios/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath().substring((BASE + "audios/").length()));
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.start();
        return server;
    }

    /** Sends the app's plain http requests to the given local port. */
    public static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
