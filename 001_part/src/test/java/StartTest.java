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
        assertEquals(Messenger.texts("open_2")[0], form[0].Code_3);
        assertEquals("@example.com", form[0].Code_4[0]);
        assertEquals(Messenger.texts("open_2")[1], form[1].Code_3);
        assertEquals(Messenger.texts("open_2")[2], form[2].Code_3);
        assertTrue(((Thread) Messenger.get("StackMap_7")).isAlive());

        Emulator.key(Messenger.SOFT_RIGHT);
        Messenger.waitFor("the menu", () -> (Integer) Messenger.get("gc_4") == 0);
        assertEquals("A0" + "Sign in", ((String[][]) Messenger.get("Code_17"))[0][0]);
        Messenger.type("4");                     // Exit
        Messenger.ended();
    }
}
