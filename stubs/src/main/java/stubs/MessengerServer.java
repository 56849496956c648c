package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the messenger's servers: a small HTTP server on 127.0.0.1 that answers the
 * client's configuration GET (the JAD's MIYO-A) with the keys the client reads, pointing the
 * gateway (M_URL_WS) and the ad service (M_URL_WS_AD) at itself, and serves the gateway
 * (M_URL_WS + "MIYO_Gate", see Gateway).
 *
 * M_U_ABO, the subscription flag, is 0 (unsubscribed) unless a test's own call to
 * setSubscribed says otherwise; no start option, property, file or date sets it.
 *
 * Usage: java -cp stubs.jar stubs.MessengerServer [port]   (default 8765)
 */
public class MessengerServer {
    private final HttpServer server;
    private volatile boolean subscribed;
    final Gateway gateway = new Gateway();

    public MessengerServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/config", this::config);
        server.createContext("/MIYO_Gate", this::gate);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        MessengerServer server = new MessengerServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("messenger stand-in on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void stop() {
        server.stop(0);
    }

    private void config(HttpExchange exchange) throws IOException {
        reply(exchange, "M_URL_WS=" + url() + "\n"
                + "M_URL_WS_AD=" + url() + "ad\n"
                + "M_U_ABO=" + (subscribed ? 1 : 0) + "\n"
                + "M_MARK_BODY=\n"
                + "M_L_DOMAIN=@example.com|@example.net|Other\n");
    }

    /** The commands the gateway has received, as "cmd|args". */
    public java.util.List<String> received() {
        synchronized (gateway) {
            return new java.util.ArrayList<String>(gateway.received);
        }
    }

    private void gate(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        reply(exchange, gateway.handle(new String(body, StandardCharsets.UTF_8)));
    }

    public static byte[] readAll(java.io.InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
