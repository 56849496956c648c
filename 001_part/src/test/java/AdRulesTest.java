import static org.junit.Assert.*;

import java.net.InetSocketAddress;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** The rules ads rest on: the reply checks, the usable-ad rule, and the ad record. */
public class AdRulesTest {
    static HttpServer ads;
    static volatile String reply;

    @BeforeClass
    public static void started() throws Exception {
        Messenger.startToForm();
        ads = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ads.createContext("/", exchange -> {
            byte[] body = reply.getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        ads.start();
        ((String[]) Messenger.get("gc"))[20] = "http://127.0.0.1:" + ads.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stopped() {
        ads.stop(0);
    }

    static Item slot(int index) throws Exception {
        return ((Item[]) Messenger.get("sleep_3"))[index];
    }

    static void request(String text) throws Exception {
        reply = text;
        Messenger.call("close", new Class<?>[] {int.class}, 0);
    }

    static final String AD = "0|one|-|http://127.0.0.1:1/none|0|Open|2|http://example.com|Call|3|555|Title|";

    @Test
    public void repliesNeedEightFieldsAndBothMarkers() throws Exception {
        request("A|B|C|D|98|12|100|P7|" + AD);
        assertEquals("P7", Messenger.get("run_3"));
        assertEquals("one", slot(0).Code_3);
        request("A|B|C|D|98|12|100|");
        request("A|B|C|D|97|12|100|P8|" + AD.replace("one", "two"));
        request("A|B|C|D|98|12|101|P9|" + AD.replace("one", "two"));
        assertEquals("P7", Messenger.get("run_3"));
        assertEquals("one", slot(0).Code_3);
    }

    @Test
    public void anAdWithoutButtonTextsIsDropped() throws Exception {
        request("A|B|C|D|98|12|100|P5|" + AD.replace("one", "three").replace("Open", "").replace("Call", ""));
        assertNull(slot(0).Code_3);
        assertNull(slot(0).gc_3);
    }

    @Test
    public void adRecordKeepsBothSlots() throws Exception {
        request("A|B|C|D|98|24|100|P3|" + AD + AD.replace("0|one", "1|four").replace("Title", "Tab"));
        slot(0).read = 4;
        slot(1).close = 2;
        Messenger.call("size", new Class<?>[] {int.class}, 0);
        Item[] saved = {slot(0), slot(1)};
        Messenger.set("sleep_3", new Item[] {new Item(), new Item()});
        Messenger.call("Code_5", new Class<?>[] {int.class}, 0);
        for (int i = 0; i < 2; i++) {
            assertEquals(saved[i].Code_3, slot(i).Code_3);
            assertEquals(saved[i].gc_3, slot(i).gc_3);
            assertEquals(saved[i].run_3, slot(i).run_3);
            assertEquals(saved[i].read_2, slot(i).read_2);
            assertEquals(saved[i].open, slot(i).open);
            assertEquals(saved[i].read, slot(i).read);
            assertEquals(saved[i].close, slot(i).close);
        }
        assertEquals("Tab", slot(1).run_3);
        assertEquals(4, slot(0).read);
        assertEquals("P3", Messenger.get("run_3"));
    }
}
