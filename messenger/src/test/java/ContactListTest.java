import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Sign in from the form, and the contact list that follows the server. amy signs in with the
 * MIDlet; bob and adam, her contacts, speak the protocol over HTTP. The tests share the run, in
 * name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ContactListTest {
    static String bob;

    @BeforeClass
    public static void accounts() throws Exception {
        String amy = Messenger.signIn("amy@example.com");
        // amy lists bob and adam before they sign in. Each then adds amy back, and only bob sends
        // a name, status and message.
        Messenger.post("s=" + amy + "&v=1&c=6|3|0bob@example.com|0|0|6|3|0adam@example.com|0|0|2|2|0|0|");
        bob = Messenger.signIn("bob@example.com");
        // Status 16 gives Code >> 4 == 1 for bob below. adam sends none and shows 0.
        Messenger.post("s=" + bob + "&v=1&c=6|3|0amy@example.com|4|0|7|3|0|Bobby|16|43|3|0|000At work|0|");
        String adam = Messenger.signIn("adam@example.com");
        Messenger.post("s=" + adam + "&v=1&c=6|3|0amy@example.com|4|0|2|2|0|0|");
        Messenger.startToForm();
    }

    static Item row(int index) throws Exception {
        return ((Item[]) Messenger.get("activeList"))[index];
    }

    static Item tab() throws Exception {
        return ((Item[]) Messenger.get("tabs"))[(Integer) Messenger.get("currentTab")];
    }

    @Test
    public void formChecksThenSignsIn() throws Exception {
        // an empty password, then an address without a domain: each shows its message
        Messenger.key(Messenger.SOFT_LEFT);
        Messenger.waitForState(512);
        assertEquals(Messenger.texts("resourceTexts")[88], Messenger.dialog());
        // SOFT_RIGHT dismisses the message and returns to the form, keeping what was typed.
        Messenger.key(Messenger.SOFT_RIGHT);
        Messenger.waitForState(1282);
        Messenger.key(Messenger.DOWN);
        Messenger.type("26999");                // a m y
        Messenger.key(Messenger.DOWN);
        Messenger.type("79");                   // p w
        Messenger.key(Messenger.DOWN);
        Messenger.key(Messenger.SOFT_LEFT);
        Messenger.waitForState(512);
        assertEquals(Messenger.texts("resourceTexts")[83], Messenger.dialog());
        Messenger.key(Messenger.SOFT_RIGHT);
        Messenger.waitForState(1282);
        // The address without a domain is kept after the message.
        assertEquals("amy", Messenger.form()[1].text);

        Messenger.key(Messenger.UP);
        Messenger.key(Messenger.UP);
        Messenger.key(Messenger.UP);
        Messenger.key(Messenger.RIGHT);          // domain @example.com completes the address
        assertEquals("amy@example.com", Messenger.form()[1].text);
        Messenger.key(Messenger.SOFT_LEFT);
        Messenger.waitForState(260);
        // The keys 79 arrive as the password pw.
        assertTrue(Messenger.server().received().contains("1|0amy@example.com|pw||16|0"));
        assertEquals(Messenger.texts("resourceTexts")[9], tab().label);
    }

    @Test
    public void listFollowsTheServer() throws Exception {
        // the group, then bob (online) before adam (offline)
        assertEquals("Contacts", row(0).label);
        assertEquals("bob@example.com", row(1).label);
        assertEquals("Bobby", row(1).text);
        assertEquals(1, row(1).Code >> 4);
        assertEquals("At work", row(1).run_3);
        assertEquals("adam@example.com", row(2).label);
        assertEquals(0, row(2).Code >> 4);

        // The cursor starts on the group row, so two DOWNs reach adam.
        Messenger.key(Messenger.DOWN);
        Messenger.key(Messenger.DOWN);
        assertSame(row(2), Messenger.get("selected"));
        Messenger.key(Messenger.UP);
        assertSame(row(1), Messenger.get("selected"));

        Messenger.post("s=" + bob + "&v=2&c=7|3|0|Robert|48|");
        // The whole Code is replaced: 48 in place of 16, so Code >> 4 becomes 3.
        Messenger.waitFor("bob's change", () -> row(1).Code == 48 && "Robert".equals(row(1).text));
    }

    @Test
    public void menuCollapsesTheGroupAndSwitchesTheList() throws Exception {
        Messenger.key(Messenger.UP);
        assertTrue(((Item) Messenger.get("selected")).Code_2);
        Messenger.menu("1");                     // M: collapse
        // gc counts the visible rows: 1 with the group collapsed, 3 with bob and adam shown.
        Messenger.waitFor("the collapse", () -> row(0).StackMap_2 && tab().gc == 1);
        Messenger.menu("1");                     // M: expand
        Messenger.waitFor("the expand", () -> !row(0).StackMap_2 && tab().gc == 3);

        Messenger.menu("41");                    // Show: addresses (F)
        Messenger.key(Messenger.SOFT_RIGHT);
        // Show addresses clears bit 9 of settings.
        assertEquals(0, (Integer) Messenger.get("settings") >> 9 & 1);
        Messenger.menu("52");                    // Order: compact (G)
        Messenger.key(Messenger.SOFT_RIGHT);
        // Compact order sets bit 10 and makes compatList the active list.
        assertEquals(1, (Integer) Messenger.get("settings") >> 10 & 1);
        assertSame(Messenger.get("compatList"), Messenger.get("activeList"));
        // the compact list groups by presence: online first
        assertEquals(Messenger.texts("resourceTexts")[24], row(0).label);
        assertEquals("bob@example.com", row(1).label);
    }
}
