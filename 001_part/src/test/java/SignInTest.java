import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.Emulator;

/**
 * Sign in from the form with the keypad, and the contact list that follows.
 */
public class SignInTest {
    @Test
    public void signsInFromTheFormAndListsContacts() throws Exception {
        // amy adds bob; bob, signed in over the protocol, accepts
        String amy = Messenger.signIn("amy@example.com");
        Messenger.post("s=" + amy + "&v=1&c=6|3|0bob@example.com|0|0|2|2|0|0|");
        String bob = Messenger.signIn("bob@example.com");
        Messenger.post("s=" + bob + "&v=1&c=6|3|0amy@example.com|4|0|7|3|0|Bobby|32|");

        Messenger.server().setSubscribed(true);
        Messenger.start();
        Messenger.waitForState(1282);
        Messenger.key(Messenger.RIGHT);          // domain @example.com
        Messenger.key(Messenger.DOWN);
        Messenger.type("26999");               // a m y
        Messenger.key(Messenger.DOWN);           // commits, then the password row
        Messenger.type("79");                   // p w
        Messenger.key(Messenger.DOWN);
        Messenger.save(Messenger.screen(), "/tmp/w/filled.png");
        Messenger.key(Messenger.SOFT_LEFT);
        Thread.sleep(1000); Item[] dd = (Item[]) Messenger.get("gc_7"); for (Item d : dd) if (d != null) System.out.println("DBG dialog " + d.size + " " + String.join("/", d.Code_4));
        for (int i = 0; i < 1; i++) { Thread.sleep(500); System.out.println("DBG state=" + Messenger.get("Code_14") + " sub=" + Messenger.get("substring") + " s=" + Messenger.get("Code_21") + " rx=" + Messenger.server().received()); }
        Messenger.waitForState(260);
        Thread.sleep(1500);
        Messenger.save(Messenger.screen(), "/tmp/w/list.png");
        System.out.println("DBG " + Messenger.server().received());
    }
}
