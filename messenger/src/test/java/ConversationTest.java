/*
 * Follows amy through a chat with bob from opening to closing, and a second chat that carol
 * starts. Each step checks both the MIDlet's tabs and history and the protocol lines that the
 * other sessions receive. Chat ids come from the server and are kept in bobsChat and carolsChat
 * for later tests. Tabs are read through the tabs array and currentTab, and each tab's history is
 * read from its 64-slot ring. The tests run in name order on one MIDlet, so each starts with the
 * cursor, tab and contact list where the previous one left them.
 */
import static org.junit.Assert.*;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.Emulator;

/**
 * Conversations: amy chats in the MIDlet; bob and carol, her contacts, speak the protocol over
 * HTTP. The tests share the run, in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConversationTest {
    /**
     * dave signs in but is not amy's contact; he only joins carol's chat in f.
     */
    static String bob, carol, dave;
    /**
     * The server's chat ids; a chat tab's size field holds the same id, as the assertions compare
     * them.
     */
    static int bobsChat, carolsChat;
    /**
     * Shared by poll, say and the direct posts, so each request gets a new v value.
     */
    static int seq = 10;

    @BeforeClass
    public static void signedIn() throws Exception {
        String[] sessions = Messenger.contactsOfAmy("bob", "carol");
        bob = sessions[0];
        carol = sessions[1];
        dave = Messenger.signIn("dave@example.com");
        Messenger.startAsAmy();
    }

    static Item[] tabs() throws Exception {
        return (Item[]) Messenger.get("tabs");
    }

    static Item tab() throws Exception {
        return tabs()[(Integer) Messenger.get("currentTab")];
    }

    /** The lines of a chat tab, newest first. */
    static String history(Item tab) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 64; i++) {
            // Reading forward from paint gives the newest line first; & 0x3f wraps the ring, e.g.
            // paint 63 and i 1 read slot 0.
            String line = tab.values[(tab.paint + i) & 0x3f];
            if (line != null) {
                text.append(line).append('\n');
            }
        }
        return text.toString();
    }

    static String poll(String session) throws Exception {
        return Messenger.post("s=" + session + "&v=" + ++seq + "&c=");
    }

    @Test
    public void a_openTypeAndSend() throws Exception {
        Messenger.key(Messenger.DOWN);           // bob
        Messenger.key(Messenger.FIRE);
        // A tab appears at once, but its size stays 0 until the server returns the chat id.
        Messenger.waitFor("bob's chat", () -> (Integer) Messenger.get("tabCount") == 2 && tab().size > 0);
        assertEquals("bob@example.com", tab().members[0]);
        // The open request names bob and ends with a negative id, as no chat exists yet.
        assertTrue(Messenger.server().received().stream().anyMatch(c -> c.startsWith("36|0bob@example.com|-")));

        Messenger.type("*");                     // the symbol picker
        Messenger.key(Messenger.FIRE);           // its first icon
        Messenger.type("044 444");               // space h i
        Messenger.key(Messenger.FIRE);           // send
        Messenger.waitFor("the message", () -> history(tab()).startsWith(">\u00a0\u00a0\u124c hi\n"));
        String reply = poll(bob);
        // bob learns of the new chat, with the id twice, and then amy's message.
        assertTrue(reply, reply.contains("|36|5|0|" + tab().size + "|" + tab().size + "|amy@example.com|"));
        assertTrue(reply, reply.contains("|38|6|0|" + tab().size + "|amy@example.com|amy@example.com|(li2) hi|0|"));
        bobsChat = tab().size;
    }

    static String say(String session, int chat, String text) throws Exception {
        // Sends text into a chat by its id, as the given session.
        return Messenger.post("s=" + session + "&v=" + ++seq + "&c=38|3|0|" + chat + "|" + text + "|");
    }

    @Test
    public void b_receiveOpensAnUnreadTabAndTabsSwitch() throws Exception {
        say(bob, bobsChat, "nice");
        // History is newest first, so the body line comes before the sender line.
        Messenger.waitFor("bob's answer", () -> history(tab()).startsWith("<\u00a0\u00a0nice\n<bob@example.com:\n"));
        // carol opens a chat with -1 as its id; the server's reply holds the new id after -1,
        // which the pattern extracts.
        String reply = Messenger.post("s=" + carol + "&v=" + ++seq + "&c=36|2|0amy@example.com|-1|");
        Matcher chat = Pattern.compile("\\|36\\|5\\|0\\|-1\\|(\\d+)\\|").matcher(reply);
        assertTrue(reply, chat.find());
        carolsChat = Integer.parseInt(chat.group(1));
        say(carol, carolsChat, "hey amy");
        // A message for a chat with no tab opens a third tab without switching to it; StackMap_2
        // stays false until the tab is viewed.
        Messenger.waitFor("carol's tab", () -> (Integer) Messenger.get("tabCount") == 3);
        Item carols = tabs()[2];
        assertEquals("carol@example.com", carols.members[0]);
        assertTrue(history(carols).startsWith("<\u00a0\u00a0hey amy\n"));
        assertFalse(carols.StackMap_2);
        assertSame(tabs()[1], tab());
        Messenger.key(Messenger.RIGHT);
        // RIGHT on the last tab leaves it selected.
        Messenger.key(Messenger.RIGHT);          // the last tab stays
        assertSame(carols, tab());
        // The read mark is set after the tab is shown, so the test waits for it.
        Messenger.waitFor("the read mark", () -> carols.StackMap_2);
        Messenger.key(Messenger.LEFT);
        assertSame(tabs()[1], tab());
    }

    @Test
    public void c_quickTextEmoticonAndLinks() throws Exception {
        Messenger.menu("41");                    // Quick texts, the first
        Messenger.menu("51");                    // Emoticons, the first
        Messenger.menu("6");                     // :)
        // Each of the three menu choices sends its own message to bob's chat.
        Messenger.waitFor("three messages", () -> Messenger.server().received().containsAll(java.util.Arrays.asList(
                "38|0|" + bobsChat + "|Hello!", "38|0|" + bobsChat + "|(li2)", "38|0|" + bobsChat + "|:)")));

        say(bob, bobsChat, "see www.example.com or call 5551234");
        Messenger.waitFor("the links", () -> history(tab()).contains("5551234"));
        Messenger.key(Messenger.SOFT_LEFT);      // write, then the number, then the link
        Messenger.type("3");
        Messenger.type("1");                     // Open: asks first
        Messenger.waitForState(513);
        assertTrue(Messenger.dialog(), Messenger.dialog().endsWith("www.example.com"));
        Messenger.key(Messenger.SOFT_LEFT);
        Messenger.waitFor("the browser", () -> Emulator.requests.contains("http://www.example.com"));
    }

    @Test
    public void d_inviteJoinAndLeave() throws Exception {
        Messenger.menu("3");                     // Invite
        Messenger.waitForState(516);
        Messenger.key(Messenger.FIRE);           // carol
        Messenger.key(Messenger.SOFT_LEFT);
        Messenger.waitFor("the invitation", () -> Messenger.server().received().contains("39|0|" + bobsChat + "|carol@example.com"));
        String reply = poll(carol);
        // carol receives the chat with its id and its members, amy and bob.
        assertTrue(reply, reply.contains("|36|7|0|" + bobsChat + "|" + bobsChat + "|amy@example.com|amy@example.com|bob@example.com|bob@example.com|"));
        assertTrue(poll(bob).contains("|39|4|0|" + bobsChat + "|carol@example.com|carol@example.com|"));
        // The tab's close field counts the other members: 2 after carol joins, 1 after she leaves.
        Messenger.waitFor("carol in the chat", () -> tab().close == 2 && history(tab()).contains("?carol@example.com joined"));
        say(bob, bobsChat, "welcome");
        assertTrue(poll(carol).contains("|38|6|0|" + bobsChat + "|bob@example.com|bob@example.com|welcome|0|"));
        Messenger.waitFor("the welcome", () -> history(tab()).startsWith("<\u00a0\u00a0welcome\n"));

        // Command 37 from carol leaves the chat.
        Messenger.post("s=" + carol + "&v=" + ++seq + "&c=37|2|0|" + bobsChat + "|");
        Messenger.waitFor("carol gone", () -> tab().close == 1 && history(tab()).contains("!carol@example.com left"));
    }

    @Test
    public void e_clearAndClose() throws Exception {
        Messenger.menu("7");                     // Clear history
        Messenger.waitFor("no history", () -> history(tab()).isEmpty());
        Messenger.menu("1");                     // Close conversation
        Messenger.waitFor("the tab gone", () -> (Integer) Messenger.get("tabCount") == 2);
        // Closing the tab sends 37, and bob is told with a 40 line naming amy.
        Messenger.waitFor("the close", () -> Messenger.server().received().contains("37|0|" + bobsChat));
        assertTrue(poll(bob).contains("|40|3|0|" + bobsChat + "|amy@example.com|"));
    }

    @Test
    public void f_membersProfileBlockAndAdd() throws Exception {
        Messenger.key(Messenger.RIGHT);
        // With bob's tab closed, RIGHT reaches carol's tab.
        assertEquals(carolsChat, tab().size);
        Messenger.menu("21");                    // carol: Profile
        Messenger.waitForState(516);
        received("42|0carol@example.com");
        // Row 5 of the form gets Code_2 once carol's profile has loaded.
        Messenger.waitFor("the profile", () -> Messenger.form()[5].Code_2);
        for (int i = 0; i < 5; i++) {
            Messenger.key(Messenger.DOWN);       // Phone
        }
        Messenger.type("5");                     // j
        Messenger.key(Messenger.SOFT_LEFT);
        Messenger.key(Messenger.SOFT_LEFT);
        received("43|0carol@example.com|001j|1|002|2|003|0");

        // carol invites dave, who is not amy's contact
        Messenger.post("s=" + carol + "&v=" + ++seq + "&c=39|3|0|" + carolsChat + "|dave@example.com|");
        Messenger.waitFor("dave in the chat", () -> tab().close == 2);
        Messenger.menu("223");                   // 2 members: dave: Block, and not keep him unblocked
        Messenger.waitForState(513);
        // Blocking a member asks a second question, text 74; SOFT_RIGHT declines it, and the block
        // is sent.
        assertEquals(Messenger.texts("resourceTexts")[74], Messenger.dialog());
        Messenger.key(Messenger.SOFT_RIGHT);
        received("6|0dave@example.com|2|0");
        Messenger.menu("221");                   // dave: Add to contacts
        received("6|0dave@example.com|0|0");
        // Adding dave sends 0, and he then becomes findable as a contact.
        Messenger.waitFor("dave listed", () -> Messenger.call("findContact", new Class<?>[] {String.class}, "dave@example.com") != null);
    }

    @Test
    public void g_appearingOfflineOpensNoChat() throws Exception {
        Messenger.key(Messenger.LEFT);           // the list, bob still under the cursor
        assertEquals("bob@example.com", ((Item) Messenger.get("selected")).label);
        Messenger.menu("41");                    // Status: Appear offline
        // Appearing offline sends status 0.
        received("7|0||0");
        Messenger.key(Messenger.FIRE);
        Messenger.waitForState(512);
        // Opening a chat while appearing offline only shows this message made of two texts, and no
        // tab is added.
        assertEquals(Messenger.texts("texts")[20] + " " + Messenger.texts("resourceTexts")[245], Messenger.dialog());
        Messenger.key(Messenger.SOFT_RIGHT);
        Messenger.waitForState(260);
        assertEquals(2, Messenger.get("tabCount"));
    }

    /**
     * Same waiting check as in ContactsTest, since commands arrive asynchronously.
     */
    static void received(final String command) throws Exception {
        Messenger.waitFor(command, () -> Messenger.server().received().contains(command));
    }
}
