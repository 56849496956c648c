/*
 * Runs one session of amy through several restarts, with record stores in files under a fresh home
 * directory, so settings, quick texts and the saved address and password come back each time. Each
 * test leaves the MIDlet signed in with its list for the next one; e and f replace midlet with a
 * new start, and g stops the server, so name order matters and g has to come last.
 */
import static org.junit.Assert.*;

import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Settings and quick texts across restarts, help, sync, exit with stay connected and resume,
 * pause, and the network failure. amy uses the MIDlet with record stores in files; bob speaks the
 * protocol over HTTP. The tests share the run, in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest {
    static WLiveMessenger midlet;
    static String bob;

    @BeforeClass
    public static void signedIn() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        String amy = Messenger.signIn("amy@example.com");
        Messenger.post("s=" + amy + "&v=1&c=6|3|0bob@example.com|0|0|2|2|0|0|");
        bob = Messenger.signIn("bob@example.com");
        // M_STAYCONNECTED 1 makes exit ask the second, stay-connected question; M_TOU supplies the
        // terms text that help row 10 shows.
        Messenger.server().set("M_STAYCONNECTED", "1");
        Messenger.server().set("M_TOU", "Be kind.");
        midlet = Messenger.startToForm("--rms", "file");
        Messenger.fillForm("26999", "79");      // a m y
        // Saving the password saves the address too, so a restart comes back to a filled form that
        // signs in with one key.
        Messenger.savePassword();
        Messenger.key(Messenger.SOFT_LEFT);
        Messenger.waitForState(260);
        Messenger.waitFor("the list", () -> ((Item[]) Messenger.get("activeList"))[1] != null);
    }

    static WLiveMessenger restart() throws Exception {
        midlet.destroyApp(true);
        // destroyApp has to stop both threads before the host drops the MIDlet, since the next
        // start reads and writes the same static fields of MessengerCanvas.
        assertFalse(((Thread) Messenger.get("mainThread")).isAlive() || ((Thread) Messenger.get("networkThread")).isAlive());
        midlet.notifyDestroyed();
        return midlet = Messenger.start("--rms", "file");
    }

    static void received(final String command) throws Exception {
        Messenger.waitFor(command, () -> Messenger.server().received().contains(command));
    }

    @Test
    public void a_settingsAndQuickTextKeptAcrossRestart() throws Exception {
        // Worked example: the two toggled rows flip bits 0x10 and 0x04, so settings ^ 0x14 holds
        // for whatever the starting value was.
        int settings = (Integer) Messenger.get("settings");
        Messenger.menu("634");                   // Settings: sounds, vibrate
        Messenger.key(Messenger.SOFT_RIGHT);
        Messenger.key(Messenger.SOFT_RIGHT);
        assertEquals(settings ^ 0x14, Messenger.get("settings"));

        Messenger.key(Messenger.DOWN);           // bob
        Messenger.key(Messenger.FIRE);
        Messenger.waitFor("bob's chat", () -> (Integer) Messenger.get("tabCount") == 2);
        Messenger.menu("4");                     // Quick texts
        Messenger.key(Messenger.LEFT);           // the first one's menu
        Messenger.type("1");                     // Edit
        Messenger.waitForState(516);
        Messenger.type("0 2");                   // " a"
        Messenger.key(Messenger.SOFT_LEFT);
        Messenger.key(Messenger.SOFT_LEFT);
        Messenger.waitFor("the quick text", () -> Messenger.texts("savedStrings")[0].equals("14Hello! a"));

        // Sign out sits in the group's menu, so focus moves from the chat to the list and up to
        // the group row before the menu opens.
        Messenger.key(Messenger.LEFT);           // the list
        Messenger.key(Messenger.UP);             // the group
        Messenger.menu("9");                     // Sign out
        Messenger.waitForState(513);
        Messenger.key(Messenger.SOFT_LEFT);
        Messenger.waitForState(1282);
        received("2|0|0");

        // After the restart the form returns with the saved address, and the settings and quick
        // text are read back from the file stores.
        restart();
        Messenger.waitForState(1282);
        assertEquals(settings ^ 0x14, Messenger.get("settings"));
        assertEquals("14Hello! a", Messenger.texts("savedStrings")[0]);
        assertEquals("amy@example.com", Messenger.form()[1].text);
        Messenger.key(Messenger.SOFT_LEFT);
        Messenger.waitForState(260);
    }

    @Test
    public void b_helpTermsAndNotice() throws Exception {
        String[] texts = Messenger.texts("resourceTexts");
        // Each pass reopens Help and moves row times; row 3 expects resourceTexts[93], row 10
        // resourceTexts[54] followed by the M_TOU text, row 11 resourceTexts[62].
        for (int row = 0; row < 12; row++) {
            Messenger.menu("7");                 // Help
            for (int i = 0; i < row; i++) {
                Messenger.key(Messenger.UP);     // the next row
            }
            Messenger.key(Messenger.FIRE);
            Messenger.waitForState(512);
            assertEquals(row < 10 ? texts[90 + row] : row == 10 ? texts[54] + " Be kind." : texts[62], Messenger.dialog());
            Messenger.key(Messenger.SOFT_RIGHT);
            Messenger.waitForState(260);
        }
    }

    @Test
    public void c_sync() throws Exception {
        // Counting against the earlier total keeps the check independent of syncs sent before this
        // test.
        int before = java.util.Collections.frequency(Messenger.server().received(), "4|");
        Messenger.menu("8");                     // Sync
        Messenger.waitFor("the sync", () -> java.util.Collections.frequency(Messenger.server().received(), "4|") == before + 1);
    }

    @Test
    public void d_pauseHoldsTheLoops() throws Exception {
        midlet.pauseApp();
        // The first pause lets a request already under way land before the count is taken; then
        // 2.5 s must pass with no new command.
        Thread.sleep(300);
        int before = Messenger.server().received().size();
        Thread.sleep(2500);
        assertEquals(before, Messenger.server().received().size());
        int syncs = java.util.Collections.frequency(Messenger.server().received(), "4|");
        midlet.startApp();
        Messenger.waitFor("the sync after the pause", () -> java.util.Collections.frequency(Messenger.server().received(), "4|") == syncs + 1);
    }

    static int signIns() throws Exception {
        return java.util.Collections.frequency(Messenger.server().received(), "1|0amy@example.com|pw||16|0");
    }

    /** Exit (the tenth row of the group's menu), yes, and stay connected. */
    static void exitStayingConnected() throws Exception {
        Messenger.key(Messenger.SOFT_RIGHT);
        for (int i = 0; i < 9; i++) {
            Messenger.key(Messenger.UP);
        }
        Messenger.key(Messenger.FIRE);
        Messenger.waitForState(513);
        Messenger.key(Messenger.SOFT_LEFT);
        // The first yes leads to the stay-connected question, resourceTexts[63]; its yes sends
        // 2|0|1 where a plain exit sends 2|0|0.
        Messenger.waitFor("the second question", () -> Messenger.texts("resourceTexts")[63].equals(Messenger.dialog()));
        Messenger.key(Messenger.SOFT_LEFT);
        Messenger.ended();
        assertTrue(Messenger.server().received().contains("2|0|1"));
    }

    @Test
    public void e_exitStayingConnectedResumes() throws Exception {
        int before = signIns();
        exitStayingConnected();
        midlet = Messenger.start("--rms", "file");
        Messenger.waitForState(260);
        assertTrue(Messenger.server().received().contains("5|0"));
        assertEquals(before, signIns());
    }

    @Test
    public void f_expiredSessionSignsInAgain() throws Exception {
        int before = signIns();
        // The previous test's start may still be loading the list, so the exit waits for it first.
        Messenger.waitFor("the list", () -> ((Item[]) Messenger.get("activeList"))[1] != null);
        exitStayingConnected();
        Messenger.signIn("amy@example.com");    // the kept session ends
        midlet = Messenger.start("--rms", "file");
        Messenger.waitForState(260);
        // Signing amy in again over the protocol ends the kept session, so this start falls back
        // to exactly one full sign-in.
        assertEquals(before + 1, signIns());
    }

    @Test
    public void g_networkFailure() throws Exception {
        // Stopping the server makes the network thread's requests fail, giving the failure dialog
        // of texts[20] and texts[21], then the form once dismissed.
        Messenger.server().stop();
        Messenger.waitForState(512);
        assertEquals(Messenger.texts("texts")[20] + " " + Messenger.texts("texts")[21], Messenger.dialog());
        Messenger.dismiss();
        Messenger.waitForState(1282);
    }
}
