package stubs;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad service (M_URL_WS_AD): answers the client's ad POST with the ads a test has
 * given it (none until then), in the reply format the client parses, serves each ad's image (a
 * blank placeholder PNG) by GET, and records the counters the client reports.
 *
 * The client's POST is "MIMMP300|1|0|#ADSRV1|99|n|100|user|name|site|k|k slot blocks of 4|count|
 * count reports of 7 (login|slot|profile|shown|exits|links|calls)|"; the reply is
 * "MIMMP300|1|0|#ADSRV1|98|12 * ads|100|profile|" and 12 fields per ad: slot, login, -, image URL,
 * image length, left text, action, target, right text, action, target, title.
 */
final class Ads {
    private final String[][] ads = new String[2][];
    private final byte[] image = Gateway.png(64, 32, java.awt.Color.BLACK);
    private int profiles;
    /** The counter reports received, "login|slot|profile|shown|exits|links|calls". */
    final List<String> reports = new ArrayList<String>();

    /** Slot 0 is the banner after sign-in, slot 1 the ad tab: login, left text, action, target, right text, action, target, title. */
    synchronized void set(int slot, String... fields) {
        ads[slot] = fields;
    }

    synchronized String handle(String body, String url) {
        String[] fields = body.split("\\|", -1);
        int pos = 11 + 4 * Integer.parseInt(fields[10]);
        int count = Integer.parseInt(fields[pos]);
        for (int i = 0; i < count; i++) {
            StringBuilder report = new StringBuilder();
            for (int j = 0; j < 7; j++) {
                report.append(j > 0 ? "|" : "").append(fields[pos + 1 + i * 7 + j]);
            }
            reports.add(report.toString());
        }
        StringBuilder reply = new StringBuilder();
        int n = 0;
        for (int slot = 0; slot < 2; slot++) {
            String[] ad = ads[slot];
            if (ad != null) {
                n++;
                reply.append(slot).append('|').append(ad[0]).append("|-|").append(url).append("image").append('|')
                        .append(image.length);
                for (int i = 1; i < 8; i++) {
                    reply.append('|').append(ad[i]);
                }
                reply.append('|');
            }
        }
        return "MIMMP300|1|0|#ADSRV1|98|" + 12 * n + "|100|P" + ++profiles + "|" + reply;
    }

    byte[] image() {
        return image;
    }
}
