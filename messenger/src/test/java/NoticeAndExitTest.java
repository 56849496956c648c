/*
 * Runs one start against the configured server: amy's account lists bob over the protocol first,
 * the notice is declined and the registration pop-up accepted, then amy signs in from the form and
 * exits. With M_STAYCONNECTED unset, the exit asks a single question and sends 2|0|0.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.Emulator;

/**
 * The configuration's notice and registration pop-up at start; exit without the stay-connected
 * question when the configuration does not offer it.
 */
public class NoticeAndExitTest {
    @Test
    public void noticeAndRegistrationAtStartThenExit() throws Exception {
        // Signs amy in, lists bob and signs her out, so her list has a row at index 1 once the
        // MIDlet signs her in.
        Messenger.post("s=" + Messenger.signIn("amy@example.com") + "&v=1&c=6|3|0bob@example.com|0|0|2|2|0|0|");
        Messenger.server().setSubscribed(true);
        Messenger.server().set("M_MARK_TITLE", "News");
        Messenger.server().set("M_MARK_BODY", "Version 2 is out.");
        Messenger.server().set("M_MARK_EXIT", "0");
        Messenger.server().set("M_MARK_URL", "http://example.com/v2");
        Messenger.server().set("M_REGISTRATION_POPUP", "http://example.com/join");
        Messenger.start();
        Messenger.waitForState(512);
        assertEquals("News Version 2 is out.", Messenger.dialog());
        Messenger.key(Messenger.SOFT_LEFT);      // not now
        Messenger.waitFor("the registration question", () -> Messenger.texts("resourceTexts")[220].equals(Messenger.dialog()));
        Messenger.key(Messenger.SOFT_LEFT);      // Register
        Messenger.waitFor("the registration page", () -> Emulator.requests.contains("http://example.com/join"));
        // The notice was declined, so its URL is not requested; only the registration page is.
        assertFalse(Emulator.requests.contains("http://example.com/v2"));
        Messenger.waitForState(1282);

        Messenger.fillForm("26999", "79");      // a m y
        Messenger.key(Messenger.SOFT_LEFT);
        Messenger.waitForState(260);
        Messenger.waitFor("the list", () -> ((Item[]) Messenger.get("activeList"))[1] != null);
        Messenger.key(Messenger.SOFT_RIGHT);
        // Nine UP presses from the top wrap round to the tenth row.
        for (int i = 0; i < 9; i++) {
            Messenger.key(Messenger.UP);         // Exit, the tenth row
        }
        Messenger.key(Messenger.FIRE);
        Messenger.waitForState(513);
        Messenger.key(Messenger.SOFT_LEFT);
        Messenger.waitFor("the end", () -> (Boolean) Messenger.get("exiting"));
        assertTrue(Messenger.server().received().contains("2|0|0"));
    }
}
