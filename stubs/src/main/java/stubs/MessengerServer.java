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
 * (M_URL_WS + "MIYO_Gate", see Gateway) and the ad service (M_URL_WS_AD, see Ads).
 *
 * M_U_ABO, the subscription flag, is 0 (unsubscribed) unless a test's own call to
 * setSubscribed says otherwise; no start option, property, file or date sets it. Tests may give
 * the other keys (M_STAYCONNECTED, M_TOU, M_MARK_*, ...) values of their own with set.
 *
 * Usage: java -cp stubs.jar stubs.MessengerServer [port]   (default 8765)
 */
public class MessengerServer {
    private final HttpServer server;
    private volatile boolean subscribed;
    final Gateway gateway = new Gateway();
    final Ads ads = new Ads();
    private final java.util.Map<String, String> settings = new java.util.LinkedHashMap<String, String>();

    public MessengerServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        settings.put("M_URL_WS", url());
        settings.put("M_URL_WS_AD", url() + "ad/");
        settings.put("M_SITE_AUID", "site");
        settings.put("M_USER_AUID", "user");
        settings.put("M_CT_NAME", "messenger");
        settings.put("M_MARK_BODY", "");
        settings.put("M_L_DOMAIN", "@example.com|@example.net|Other");
        server.createContext("/config", this::config);
        server.createContext("/MIYO_Gate", this::gate);
        server.createContext("/ad/", this::ad);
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

    /** A configuration key a test gives its own value (M_U_ABO stays with setSubscribed). */
    public void set(String key, String value) {
        if (!key.equals("M_U_ABO")) {
            settings.put(key, value);
        }
    }

    private void config(HttpExchange exchange) throws IOException {
        StringBuilder text = new StringBuilder("M_U_ABO=" + (subscribed ? 1 : 0) + "\n");
        for (java.util.Map.Entry<String, String> entry : settings.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        reply(exchange, text.toString());
    }

    /** The commands the gateway has received, as "cmd|args". */
    public java.util.List<String> received() {
        synchronized (gateway) {
            return new java.util.ArrayList<String>(gateway.received);
        }
    }

    /** Gives the ad service an ad for a slot (see Ads.set). */
    public void setAd(int slot, String... fields) {
        ads.set(slot, fields);
    }

    /** The ad counters the client has reported. */
    public java.util.List<String> adReports() {
        synchronized (ads) {
            return new java.util.ArrayList<String>(ads.reports);
        }
    }

    private void ad(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        if (exchange.getRequestMethod().equals("GET")) {
            exchange.sendResponseHeaders(200, ads.image().length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(ads.image());
            }
            return;
        }
        reply(exchange, ads.handle(new String(body, StandardCharsets.UTF_8), url() + "ad/"));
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
