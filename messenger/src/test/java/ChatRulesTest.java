/*
 * Tests the MIDlet's chat helpers directly through Messenger.call: how history entries wrap into
 * lines, and how emoticons convert to drawn characters and back. One test drives the UI to check
 * how the invite form pages when contacts go offline between pages. All 33 contacts are created
 * before amy starts, so her list can load them all; the helper tests need no particular screen.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules conversations rest on: how history lines wrap, how emoticons travel, and how the
 * invitation list pages. amy signs in with 33 contacts online, c00 to c32.
 */
public class ChatRulesTest {
    static String[] sessions;

    @BeforeClass
    public static void started() throws Exception {
        // The %02d format gives c00 to c32, and the sessions come back in the same order, so
        // sessions[1] belongs to c01.
        String[] names = new String[33];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.format("c%02d", i);
        }
        sessions = Messenger.contactsOfAmy(names);
        Messenger.startAsAmy();
    }

    static Item contact(String name) throws Exception {
        // findContact takes the full address, so the domain is appended; it returns null until the
        // contact has arrived in amy's list.
        return (Item) Messenger.call("findContact", new Class<?>[] {String.class}, name + "@example.com");
    }

    /** The lines a history entry becomes, oldest first. */
    static String lines(String entry, int width) throws Exception {
        Item tab = new Item();
        tab.values = new String[64];
        // addChatLines fills the 64-slot ring in tab.values and moves tab.paint, which marks where
        // reading starts.
        Messenger.call("addChatLines", new Class<?>[] {Item.class, String.class, int.class}, tab, entry, width);
        StringBuilder text = new StringBuilder();
        // Reading from paint+63 down to paint lists the ring in reverse of ConversationTest's
        // newest-first order, so lines come out oldest first; & 0x3f wraps the index, e.g. paint
        // 62 and i 3 read slot 1.
        for (int i = 63; i >= 0; i--) {
            String line = tab.values[(tab.paint + i) & 0x3f];
            if (line != null) {
                text.append(line).append('/');
            }
        }
        return text.toString();
    }

    static int width(String text) throws Exception {
        return (Integer) Messenger.call("textWidth", new Class<?>[] {String.class}, text);
    }

    @Test
    public void historyBreaksAtLineEndsAndWrapsAtSpaces() throws Exception {
        assertEquals(">hello world/>next/", lines(">hello world\rnext", 1000));
        assertEquals("<one two/", lines("<one\ntwo", 1000));
        // The width fits "hello" but not "hello world", so the break falls at the space, and the
        // second line repeats the '>' prefix.
        assertEquals(">hello/>world/", lines(">hello world", width("hello wor")));
        // With no space to break at, the word is cut, and the rest keeps the '?' prefix.
        assertEquals("?abcd/?ef/", lines("?abcdef", width("abcde")));
    }

    @Test
    public void emoticonsTravelAsTheirFirstTextCode() throws Exception {
        String drawn = (String) Messenger.call("toEmoticons", new Class<?>[] {String.class}, "hi :-) and :) (li2)");
        // Both ":-)" and ":)" become the same drawn character.
        assertEquals("hi \u1200 and \u1200 \u124c", drawn);
        // The reverse turns each drawn character into one text code, so ":-)" comes back as ":)".
        assertEquals("hi :) and :) (li2)", Messenger.call("fromEmoticons", new Class<?>[] {String.class}, drawn));
    }

    @Test
    public void invitationPagesPastTheEndOfTheList() throws Exception {
        // Code >> 4 is nonzero for a contact the list shows online; waiting for the last one means
        // all 33 have arrived before paging.
        Messenger.waitFor("c32 online", () -> contact("c32") != null && contact("c32").Code >> 4 != 0);
        Messenger.key(Messenger.DOWN);           // c00
        Messenger.key(Messenger.FIRE);
        Messenger.waitFor("the chat", () -> (Integer) Messenger.get("tabCount") == 2);
        Messenger.menu("3");                     // Invite: 30 of the 32 others, then Previous
        Messenger.waitForState(516);
        assertEquals(Messenger.texts("resourceTexts")[208], Messenger.form()[30].text);
        for (int i = 1; i <= 2; i++) {           // the two left for the previous page go offline
            // Sessions 1 and 2 are c01 and c02; the wait below shows that this command takes them
            // offline.
            Messenger.post("s=" + sessions[i] + "&v=2&c=2|2|0|0|");
        }
        Messenger.waitFor("c01 and c02 offline", () -> contact("c01").Code >> 4 == 0 && contact("c02").Code >> 4 == 0);
        Messenger.key(Messenger.UP);
        Messenger.key(Messenger.FIRE);           // Previous: none left, only Next
        // A page with no contacts has a single row, so form[1] stays null.
        Messenger.waitFor("the empty page", () -> Messenger.form()[1] == null);
        assertEquals(Messenger.texts("resourceTexts")[209], Messenger.form()[0].text);
        Messenger.key(Messenger.FIRE);           // Next: the list from its start
        Messenger.waitFor("the first page", () -> Messenger.form()[30] != null);
        // Next starts again from the start of the list, where c32 is now first.
        assertEquals("c32@example.com", Messenger.form()[0].text);
        assertEquals(Messenger.texts("resourceTexts")[208], Messenger.form()[30].text);
    }
}
