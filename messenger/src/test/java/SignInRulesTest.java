/*
 * Checks MessengerCanvas's own rules by calling its private static methods and fields through
 * reflection, on a MIDlet started once up to its form: the address check, the sort comparator, the
 * settings record round trip, and how the network loop treats failing or odd gateway replies. The
 * tests that change settings and saveFlags put them back at the end.
 */
import static org.junit.Assert.*;

import java.net.InetSocketAddress;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The rules sign-in and the contact list rest on: the address check, the list comparators, the
 * settings record, and the network loop's reply parsing.
 */
public class SignInRulesTest {
    @BeforeClass
    public static void started() throws Exception {
        Messenger.startToForm();
    }

    static boolean address(String text) throws Exception {
        return (Boolean) Messenger.call("isValidAddress", new Class<?>[] {String.class}, text);
    }

    @Test
    public void addressNeedsNameAtAndDottedDomainOfPlainCharacters() throws Exception {
        // Accepted: a name with dots, hyphen, underscore and digits, one @ and a dotted domain;
        // each rejected case drops one of these: the name, the dot, a single @, or plain
        // characters (a space).
        assertTrue(address("a.b-c_9@example.com"));
        assertFalse(address("@example.com"));
        assertFalse(address("anny@example"));
        assertFalse(address("anny@mail@example.com"));
        assertFalse(address("an ny@example.com"));
    }

    /**
     * Builds a contact row: status in StackMap, flag bits 16 in Code, blocked in StackMap_2 and
     * pending in Code_2.
     */
    static Item contact(String name, int status, boolean blocked, boolean pending) {
        Item item = new Item();
        item.label = name;
        item.StackMap = status;
        item.Code = 16;
        item.StackMap_2 = blocked;
        item.Code_2 = pending;
        return item;
    }

    static void sort(Item[] list) throws Exception {
        Messenger.call("sortEntries", new Class<?>[] {Item[].class, int.class, int.class}, list, 0, list.length - 1);
    }

    @Test
    public void contactsSortByStatusThenRankThenNameIgnoringCase() throws Exception {
        Item bob = contact("bob", 0, false, false), anny = contact("Anny", 0, false, false);
        Item blocked = contact("aaron", 0, true, false), pending = contact("zed", 0, false, true);
        Item away = contact("abe", 1, false, false);
        // Sorted inside normalList the status counts: away has status 1 and goes after every
        // status-0 row; among those pending comes first, blocked last, and the rest by name
        // ignoring case, so Anny precedes bob.
        Item[] buffer = (Item[]) Messenger.get("normalList");
        Item[] list = {bob, away, blocked, anny, pending};
        System.arraycopy(list, 0, buffer, 0, list.length);
        Messenger.call("sortEntries", new Class<?>[] {Item[].class, int.class, int.class}, buffer, 0, list.length - 1);
        assertArrayEquals(new Item[] {pending, anny, bob, blocked, away}, java.util.Arrays.copyOf(buffer, list.length));
        // other lists leave the status aside, and a row without flag bits goes last
        away.Code = 0;
        // In any other array status is left aside; with Code 0 away has no flag bits and still
        // goes last.
        sort(list);
        assertArrayEquals(new Item[] {pending, anny, bob, blocked, away}, list);
        away.Code = 16;
        // With Code 16 away ranks like the others and sorts by name: abe before Anny before bob,
        // with blocked still last.
        sort(list);
        assertArrayEquals(new Item[] {pending, away, anny, bob, blocked}, list);
    }

    @Test
    public void settingsRecordKeepsWhatTheFlagsAllow() throws Exception {
        String[] saved = (String[]) Messenger.get("savedStrings");
        Object settings = Messenger.get("settings"), flags = Messenger.get("saveFlags");
        // Distinct values in each field show that the int settings, the long session, the account
        // texts and a non-ASCII quick text all survive saveSettings then loadSettings.
        Messenger.set("settings", 0x1234567);
        Messenger.set("session", 0x123456789aL);
        Messenger.set("saveFlags", 3);
        Messenger.set("accountTexts", new String[] {"pw", "secret", "", "anny@example.com", ""});
        saved[0] = "First";
        saved[5] = "Hello ñ";
        Messenger.call("saveSettings", new Class<?>[0]);
        Messenger.set("settings", 0);
        Messenger.set("session", 0L);
        saved[0] = saved[5] = "";
        Messenger.call("loadSettings", new Class<?>[0]);
        assertEquals(0x1234567, Messenger.get("settings"));
        assertEquals(0x123456789aL, Messenger.get("session"));
        assertArrayEquals(new String[] {"pw", "secret", "", "anny@example.com", ""}, (String[]) Messenger.get("accountTexts"));
        assertEquals("First", saved[0]);
        assertEquals("Hello ñ", saved[5]);
        // without the address flag neither the address nor the texts are kept
        Messenger.set("saveFlags", 2);
        Messenger.call("saveSettings", new Class<?>[0]);
        Messenger.call("loadSettings", new Class<?>[0]);
        assertArrayEquals(new String[] {"pw", "", "", "", ""}, (String[]) Messenger.get("accountTexts"));
        Messenger.set("settings", settings);
        Messenger.set("saveFlags", flags);
    }

    @Test
    public void olderOrMissingSettingsRecordLeavesTheDefaults() throws Exception {
        Object settings = Messenger.get("settings"), flags = Messenger.get("saveFlags");
        // Clearing the store and writing only the older record leaves loadSettings nothing to
        // take, so settings keeps the 5 set below.
        javax.microedition.rms.RecordStore store = javax.microedition.rms.RecordStore.openRecordStore("WLiveMessengerStore_3.2", true);
        while (store.getNumRecords() > 0) {
            store.deleteRecord(store.enumerateRecords(null, null, false).nextRecordId());
        }
        byte[] older = {3, 1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 4};
        store.addRecord(older, 0, older.length);
        store.closeRecordStore();
        Messenger.set("settings", 5);
        Messenger.call("loadSettings", new Class<?>[0]);
        assertEquals(5, Messenger.get("settings"));
        assertEquals(89, Messenger.get("saveFlags"));
        assertArrayEquals(new String[] {"", "", "", "", ""}, (String[]) Messenger.get("accountTexts"));

        javax.microedition.rms.RecordStore.deleteRecordStore("WLiveMessengerStore_3.2");
        Messenger.set("showRegistration", false);
        Messenger.call("loadSettings", new Class<?>[0]);
        assertEquals(-1, Messenger.get("settings"));
        assertEquals(true, Messenger.get("showRegistration"));
        Messenger.set("settings", settings);
        Messenger.set("saveFlags", flags);
    }

    @Test
    public void failedPostsRepliesThatAreNotNumericAndGivingUpSignOut() throws Exception {
        // nora's account is made and signed out over the protocol first, so the form's sign-in of
        // nora reaches the list.
        Messenger.post("s=" + Messenger.signIn("nora@example.com") + "&v=1&c=2|2|0|0|");
        Messenger.fillForm("66 6667772", "79");  // n o r a
        Messenger.key(Messenger.SOFT_LEFT);
        Messenger.waitForState(260);
        // reply, posts and bodies are shared with the handler on the server's thread: a null reply
        // answers 500 with no body, any other is sent with 200.
        final String[] reply = {null};
        final java.util.concurrent.atomic.AtomicInteger posts = new java.util.concurrent.atomic.AtomicInteger();
        final StringBuilder bodies = new StringBuilder();
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", exchange -> {
            posts.incrementAndGet();
            bodies.append(new String(stubs.MessengerServer.readAll(exchange.getRequestBody())));
            byte[] body = reply[0] == null ? new byte[0] : reply[0].getBytes();
            exchange.sendResponseHeaders(reply[0] == null ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        gateway.start();
        String[] config = (String[]) Messenger.get("configValues");
        // stand_in keeps the configured gateway URL, config[4], so the test can point the network
        // loop back at the server between parts.
        String stand_in = config[4];
        try {
            // five tries, then the network failure message, and the form
            config[4] = "http://127.0.0.1:" + gateway.getAddress().getPort() + "/";
            Messenger.waitForState(512);
            assertEquals(5, posts.get());
            assertEquals(Messenger.texts("texts")[20] + " " + Messenger.texts("texts")[21], Messenger.dialog());
            Messenger.dismiss();
            Messenger.waitForState(1282);

            config[4] = stand_in;
            Messenger.key(Messenger.SOFT_LEFT);
            Messenger.waitForState(260);
            // A reply whose first field is not numeric drops the connection to state 0 and returns
            // to the form.
            reply[0] = "oops|1|";
            config[4] = "http://127.0.0.1:" + gateway.getAddress().getPort() + "/";
            Messenger.waitForState(1282);
            assertEquals(0, Messenger.get("connectionState"));

            // a sign-in that makes no progress: the left soft key gives it up
            reply[0] = "5|1|";
            // 5|1| holds the sign-in at state 259 without progress; giving up sends the sign-out
            // command 2|2|0|0| in a post body.
            Messenger.key(Messenger.SOFT_LEFT);
            Messenger.waitForState(259);
            Messenger.key(Messenger.SOFT_LEFT);
            Messenger.waitForState(1282);
            assertTrue(bodies.toString(), bodies.toString().contains("&c=2|2|0|0|"));

            // a sign-in whose five tries all fail before there is a session is sent again
            reply[0] = null;
            // posts is reset so the five failing tries of the new sign-in are counted alone;
            // restoring config[4] then lets the resent sign-in reach the list.
            posts.set(0);
            Messenger.key(Messenger.SOFT_LEFT);
            Messenger.waitFor("five tries", () -> posts.get() == 5);
            config[4] = stand_in;
            Messenger.waitForState(260);
        } finally {
            gateway.stop(0);
        }
    }
}
