// Stand-in for the app's handshake server, which can't be had here. It answers
// GET /admindir/activity.php?key_token=...&device_id=... with {"id": "...", "url": "..."}:
// a key token in its table (a properties file of lines "token=id url") gets that entry's id
// and url, any other gets id "0".
// Run: java stubs/server/handshake/HandshakeServer.java PORT stubs/server/tokens.properties
package handshake;

import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class HandshakeServer {

    public static void main(String[] args) throws IOException {
        Properties table = new Properties();
        table.load(new FileReader(args[1]));
        start(Integer.parseInt(args[0]), table);
    }

    public static HttpServer start(int port, Properties table) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/admindir/activity.php", exchange -> {
            String token = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("key_token=")) {
                    token = URLDecoder.decode(pair.substring("key_token=".length()), StandardCharsets.UTF_8);
                }
            }
            String[] idAndUrl = (table.getProperty(token, "0") + " ").split(" ", 2);
            byte[] body = ("{\"id\": \"" + idAndUrl[0] + "\", \"url\": \"" + idAndUrl[1].trim() + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
