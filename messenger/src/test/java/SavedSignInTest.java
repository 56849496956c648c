import static org.junit.Assert.*;

import java.nio.file.Files;

import org.junit.Test;

/**
 * The form's toggles keep the address and password across a restart, and automatic sign-in signs
 * in by itself at the next start.
 */
public class SavedSignInTest {
    static WLiveMessenger restart(WLiveMessenger midlet) throws Exception {
        // as the host ends a MIDlet: destroyApp stops its threads, then the host drops it
        midlet.destroyApp(true);
        midlet.notifyDestroyed();
        // File record stores live under the user.home the test set, so what was saved outlives the
        // restart.
        return Messenger.start("--rms", "file");
    }

    @Test
    public void savedCredentialsFillTheFormAndSignIn() throws Exception {
        // A fresh home directory, so no record store from an earlier run fills the form.
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        WLiveMessenger midlet = Messenger.startToForm("--rms", "file");
        Messenger.fillForm("266 66999", "79");   // a n n y
        Messenger.savePassword();

        midlet = restart(midlet);
        Messenger.waitForState(1282);
        assertEquals("anny@example.com", Messenger.form()[1].text);
        assertEquals("pw", Messenger.form()[2].text);
        assertEquals(1, Messenger.form()[5].size);
        // Automatic sign-in stays off until its own toggle is turned on.
        assertEquals(0, Messenger.form()[7].size);

        for (int i = 0; i < 7; i++) {
            Messenger.key(Messenger.DOWN);       // to "sign in automatically"
        }
        Messenger.key(Messenger.FIRE);
        Messenger.waitForState(512);
        Messenger.key(Messenger.SOFT_RIGHT);
        Messenger.waitForState(1282);
        assertEquals(1, Messenger.form()[7].size);
        Messenger.key(Messenger.SOFT_LEFT);
        Messenger.waitForState(260);
        // sign out (K, yes): the form again
        Messenger.key(Messenger.SOFT_RIGHT);
        Messenger.key(Messenger.DOWN);
        Messenger.key(Messenger.DOWN);
        Messenger.key(Messenger.FIRE);
        Messenger.waitForState(513);
        Messenger.key(Messenger.SOFT_LEFT);
        Messenger.waitForState(1282);

        restart(midlet);
        Messenger.waitForState(260);
        // Two sign-ins with the saved address and password: the one from the form and the
        // automatic one at this start.
        assertEquals(2, java.util.Collections.frequency(Messenger.server().received(), "1|0anny@example.com|pw||16|0"));
    }
}
