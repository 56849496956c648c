/*
 * Starts Messenger in form mode, then serves whatever `reply` holds from a local HTTP server whose
 * address is written into config entry 20, so each `syncAds` call fetches that text. Each test
 * sets the reply, syncs, and checks `adProfile` and the items in `adSlots`, which carry over
 * between syncs.
 */
import static org.junit.Assert.*;

import java.net.InetSocketAddress;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** The rules ads rest on: the reply checks, the usable-ad rule, and the ad record. */
public class AdRulesTest {
    static HttpServer ads;
    /**
     * Volatile because the server's handler thread reads it while the test thread writes it.
     */
    static volatile String reply;

    @BeforeClass
    public static void started() throws Exception {
        Messenger.startToForm();
        // Port 0 lets the system pick a free port, which is read back when building the URL.
        ads = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ads.createContext("/", exchange -> {
            byte[] body = reply.getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        ads.start();
        ((String[]) Messenger.get("configValues"))[20] = "http://127.0.0.1:" + ads.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stopped() {
        ads.stop(0);
    }

    static Item slot(int index) throws Exception {
        return ((Item[]) Messenger.get("adSlots"))[index];
    }

    static void request(String text) throws Exception {
        reply = text;
        Messenger.call("syncAds", new Class<?>[] {int.class}, 0);
    }

    /**
     * One ad of twelve fields, each ending in '|'; tests derive variants by replacing its label,
     * button texts or title.
     */
    static final String AD = "0|one|-|http://127.0.0.1:1/none|0|Open|2|http://example.com|Call|3|555|Title|";

    @Test
    public void repliesNeedEightFieldsAndBothMarkers() throws Exception {
        request("A|B|C|D|98|12|100|P7|" + AD);
        assertEquals("P7", Messenger.get("adProfile"));
        assertEquals("one", slot(0).label);
        // Seven header fields only; the next two replies change the 98 and 100 fields, and the
        // asserts below show that none of these three replies replaced the profile or the first
        // slot.
        request("A|B|C|D|98|12|100|");
        request("A|B|C|D|97|12|100|P8|" + AD.replace("one", "two"));
        request("A|B|C|D|98|12|101|P9|" + AD.replace("one", "two"));
        assertEquals("P7", Messenger.get("adProfile"));
        assertEquals("one", slot(0).label);
    }

    @Test
    public void anAdWithoutButtonTextsIsDropped() throws Exception {
        request("A|B|C|D|98|12|100|P5|" + AD.replace("one", "three").replace("Open", "").replace("Call", ""));
        assertNull(slot(0).label);
        assertNull(slot(0).gc_3);
    }

    @Test
    public void adRecordKeepsBothSlots() throws Exception {
        request("A|B|C|D|98|24|100|P3|" + AD + AD.replace("0|one", "1|four").replace("Title", "Tab"));
        // Set after the sync, so the reload must take these values from the saved record.
        slot(0).read = 4;
        slot(1).close = 2;
        Messenger.call("saveAdRecords", new Class<?>[] {int.class}, 0);
        Item[] saved = {slot(0), slot(1)};
        // Blank items ensure `loadAds` restores the slots from the record rather than from memory.
        Messenger.set("adSlots", new Item[] {new Item(), new Item()});
        Messenger.call("loadAds", new Class<?>[] {int.class}, 0);
        for (int i = 0; i < 2; i++) {
            assertEquals(saved[i].label, slot(i).label);
            assertEquals(saved[i].gc_3, slot(i).gc_3);
            assertEquals(saved[i].run_3, slot(i).run_3);
            assertEquals(saved[i].rightTarget, slot(i).rightTarget);
            assertEquals(saved[i].open, slot(i).open);
            assertEquals(saved[i].read, slot(i).read);
            assertEquals(saved[i].close, slot(i).close);
        }
        assertEquals("Tab", slot(1).run_3);
        assertEquals(4, slot(0).read);
        assertEquals("P3", Messenger.get("adProfile"));
    }
}
