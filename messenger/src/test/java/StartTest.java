import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.Emulator;

/**
 * The MIDlet starts: it fetches the configuration, loads "/E" and "/S", shows the sign-in form
 * and runs the network thread; its right soft key opens the form's menu, whose Exit ends it.
 */
public class StartTest {
    @Test
    public void startsUpToTheSignInForm() throws Exception {
        Messenger.startToForm();
        Item[] form = Messenger.form();
        assertEquals(Messenger.texts("resourceTexts")[0], form[0].label);
        assertEquals("@example.com", form[0].values[0]);
        assertEquals(Messenger.texts("resourceTexts")[1], form[1].label);
        assertEquals(Messenger.texts("resourceTexts")[2], form[2].label);
        assertTrue(((Thread) Messenger.get("networkThread")).isAlive());

        Emulator.key(Messenger.SOFT_RIGHT);
        // menuRows is read only after this wait, once the opened menu reports depth 0.
        Messenger.waitFor("the menu", () -> (Integer) Messenger.get("menuDepth") == 0);
        assertEquals("A0" + "Sign in", ((String[][]) Messenger.get("menuRows"))[0][0]);
        Messenger.type("4");                     // Exit
        Messenger.ended();
    }
}
