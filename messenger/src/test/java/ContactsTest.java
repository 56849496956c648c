/*
 * Drives amy's MIDlet through her own status and profile, then adding, authorising, blocking,
 * deleting and viewing contacts, while HTTP sessions play the other accounts. Each step presses
 * keys or menu paths, then waits until the fake server has received the expected command, and
 * often checks what another session's poll returns, so both what the client sends and what the
 * server forwards are checked. The tests share one MIDlet run and build on each other's state: the
 * cursor, bob's presence in the list, and the return to the list state 260 between steps.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.Emulator;

/**
 * Own status and profile, and contacts: add, authorise, block, delete, profile. amy uses the
 * MIDlet; bob, carol, dave and erin speak the protocol over HTTP. The tests share the run, in
 * name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ContactsTest {
    static String bob, carol, dave, erin;
    /**
     * Incremented before each use by poll and by the direct posts, so every request in the run
     * carries a new v value, starting at 11.
     */
    static int seq = 10;

    @BeforeClass
    public static void signedIn() throws Exception {
        String[] sessions = Messenger.contactsOfAmy("bob", "carol");
        bob = sessions[0];
        carol = sessions[1];
        // carol sets her personal message before amy starts, so e_contactProfile can expect to see
        // it in her profile.
        Messenger.post("s=" + carol + "&v=2&c=43|3|0|000Out and about|0|44|2|0|5|");
        dave = Messenger.signIn("dave@example.com");
        erin = Messenger.signIn("erin@example.com");
        Messenger.startAsAmy();
    }

    static Item row(int index) throws Exception {
        return ((Item[]) Messenger.get("activeList"))[index];
    }

    static String poll(String session) throws Exception {
        return Messenger.post("s=" + session + "&v=" + ++seq + "&c=");
    }

    static void received(final String command) throws Exception {
        // Waits, rather than checking once, because the MIDlet sends its commands asynchronously
        // after a key press.
        Messenger.waitFor(command, () -> Messenger.server().received().contains(command));
    }

    @Test
    public void a_ownStatus() throws Exception {
        Messenger.menu("33");                    // Status: Busy
        received("7|0||32");
        assertEquals(32, Messenger.get("ownStatus"));
        assertEquals("Busy", Messenger.texts("statusNames")[((int[]) Messenger.get("statusIndex"))[32]]);
        // bob's poll carries the status change with amy's address twice and the value 32.
        assertTrue(poll(bob).contains("|7|3|0amy@example.com|amy@example.com|32|"));
    }

    @Test
    public void b_ownProfile() throws Exception {
        Messenger.key(Messenger.DOWN);           // bob
        Messenger.menu("9");                     // My profile
        Messenger.waitForState(516);
        Messenger.key(Messenger.RIGHT);          // from none to the first picture
        Messenger.key(Messenger.DOWN);
        Messenger.type("266 66");                // a n n
        Messenger.key(Messenger.DOWN);
        Messenger.type("44 444");                // h i
        Messenger.key(Messenger.SOFT_LEFT);      // the text, then the form
        Messenger.key(Messenger.SOFT_LEFT);
        // Saving the profile sends three separate commands: the name, the personal message and the
        // picture.
        received("7|0|ann|-1");
        received("43|0|000hi|0");
        received("44|0|0");
        String reply = poll(bob);
        assertTrue(reply, reply.contains("|7|3|0amy@example.com|ann|32|"));
        assertTrue(reply, reply.contains("|43|3|0amy@example.com|000hi|0|"));
        // The picture change reaches bob as a command naming amy.
        assertTrue(reply, reply.contains("|6|3|0amy@example.com|7|0|"));
    }

    static int indexOf(String address) throws Exception {
        // The scan stops at the first null row, so it relies on the list array ending in null
        // after the last row; -1 means the address is not listed.
        for (int i = 0; row(i) != null; i++) {
            if (address.equals(row(i).label)) {
                return i;
            }
        }
        return -1;
    }

    /** Moves the list cursor to a contact. */
    static void select(String address) throws Exception {
        // Waits until the row exists, then presses DOWN or UP by comparing row indexes, with no
        // selection counting as above the target.
        Messenger.waitFor(address, () -> indexOf(address) >= 0);
        // At most 8 presses keep the loop finite if the cursor never reaches the row; the
        // assertSame after it then fails.
        for (int i = 0; i < 8 && Messenger.get("selected") != row(indexOf(address)); i++) {
            Item at = (Item) Messenger.get("selected");
            Messenger.key(at == null || indexOf(at.label) < indexOf(address) ? Messenger.DOWN : Messenger.UP);
        }
        assertSame(row(indexOf(address)), Messenger.get("selected"));
    }

    /** Add contact, on the group row: the first domain, then the address, which it completes unless it has one. */
    static void add(String addressKeys) throws Exception {
        select("Contacts");
        Messenger.menu("2");
        Messenger.waitForState(516);
        // RIGHT picks the first domain before the address is typed.
        Messenger.key(Messenger.RIGHT);
        Messenger.key(Messenger.DOWN);
        Messenger.type(addressKeys);
        Messenger.key(Messenger.SOFT_LEFT);
        Messenger.key(Messenger.SOFT_LEFT);
    }

    @Test
    public void c_addContactAndAuthorise() throws Exception {
        // An address with a domain of its own ends in the error dialog 83 rather than an add;
        // SOFT_RIGHT dismisses it and the list state 260 returns.
        add("311133");                           // d @ e
        Messenger.waitForState(512);
        assertEquals(Messenger.texts("resourceTexts")[83], Messenger.dialog());
        Messenger.key(Messenger.SOFT_RIGHT);
        Messenger.waitForState(260);
        // Adding an address already listed shows dialog 87 instead.
        add("22666 22");                         // b o b, already listed
        Messenger.waitForState(512);
        assertEquals(Messenger.texts("resourceTexts")[87], Messenger.dialog());
        Messenger.key(Messenger.SOFT_RIGHT);
        Messenger.waitForState(260);

        add("3288833");                          // d a v e
        // The typed "dave" went out completed with the domain.
        received("6|0dave@example.com|0|0");
        Messenger.waitFor("dave listed", () -> indexOf("dave@example.com") > 0);
        // dave's poll shows amy's add request.
        assertTrue(poll(dave).contains("|6|3|0amy@example.com|8|0|"));

        // erin adds amy, who is asked and accepts
        Messenger.post("s=" + erin + "&v=" + ++seq + "&c=6|3|0amy@example.com|0|0|");
        // An add from someone not yet listed opens a question dialog in state 514; SOFT_LEFT
        // accepts it.
        Messenger.waitForState(514);
        assertEquals(Messenger.texts("resourceTexts")[70] + "erin@example.com" + Messenger.texts("resourceTexts")[71], Messenger.dialog());
        Messenger.key(Messenger.SOFT_LEFT);
        received("6|0erin@example.com|4|0");
        Messenger.waitFor("erin listed", () -> indexOf("erin@example.com") > 0);
    }

    @Test
    public void d_blockUnblockDelete() throws Exception {
        Messenger.waitForState(260);
        select("bob@example.com");
        Messenger.menu("22");                    // Contact: Block
        received("6|0bob@example.com|2|0");
        // Blocking sets StackMap_2 on bob's row, and unblocking clears it again.
        assertTrue(row(indexOf("bob@example.com")).StackMap_2);
        // While blocked, bob sees amy with status 0; after unblocking he sees 32 again.
        assertTrue(poll(bob).contains("|7|3|0amy@example.com|ann|0|"));
        select("bob@example.com");               // blocked contacts sort after the others
        Messenger.menu("12");                    // a blocked contact's menu, Contact: Unblock
        received("6|0bob@example.com|3|0");
        assertFalse(row(indexOf("bob@example.com")).StackMap_2);
        assertTrue(poll(bob).contains("|7|3|0amy@example.com|ann|32|"));

        select("bob@example.com");
        Messenger.menu("23");                    // Contact: Delete, yes, and not block
        // Two dialogs follow in state 513: the first confirms the delete, and the second, text 73,
        // asks about blocking, which SOFT_RIGHT declines.
        Messenger.waitForState(513);
        Messenger.key(Messenger.SOFT_LEFT);
        Messenger.waitForState(513);
        assertEquals(Messenger.texts("resourceTexts")[73], Messenger.dialog());
        Messenger.key(Messenger.SOFT_RIGHT);
        received("6|0bob@example.com|1|0");
        Messenger.waitFor("bob gone", () -> indexOf("bob@example.com") < 0);
    }

    @Test
    public void e_contactProfile() throws Exception {
        Messenger.waitForState(260);
        select("carol@example.com");
        Messenger.menu("21");                    // Contact: Profile
        Messenger.waitForState(516);
        // Opening the profile requests carol's profile, and her picture then lands on her list
        // row.
        received("42|0carol@example.com");
        Messenger.waitFor("carol's picture", () -> row(indexOf("carol@example.com")).icon != null);
        Item[] form = Messenger.form();
        assertEquals("carol@example.com", form[1].text);
        // The form array is read once; its third row is filled in later, so the test waits on that
        // slot.
        Messenger.waitFor("carol's message", () -> "Out and about".equals(form[3].text));
        for (int i = 0; i < 5; i++) {
            Messenger.key(Messenger.DOWN);       // Phone
        }
        Messenger.type("5");                     // j
        Messenger.key(Messenger.DOWN);           // Call this number
        Messenger.key(Messenger.FIRE);
        // Call this number dials tel: followed by the typed text, here "j".
        Messenger.waitFor("the call", () -> Emulator.requests.contains("tel:j"));
        Messenger.key(Messenger.SOFT_LEFT);
        // Saving sends all three numbered fields, with only the first filled in.
        received("43|0carol@example.com|001j|1|002|2|003|0");
        String reply = Messenger.post("s=" + carol + "&v=" + ++seq + "&c=42|1|0carol@example.com|");
        // The server's answer to carol's own profile request must not contain what amy saved for
        // her.
        assertFalse(reply.contains("001j"));
    }
}
