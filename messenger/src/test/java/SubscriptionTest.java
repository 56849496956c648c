import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.Emulator;

/**
 * Without a subscription (M_U_ABO 0) the MIDlet shows its message and ends.
 */
public class SubscriptionTest {
    @Test
    public void unsubscribedShowsTheMessageAndEnds() throws Exception {
        // a configuration without the notice key is read all the same
        java.lang.reflect.Field settings = stubs.MessengerServer.class.getDeclaredField("settings");
        settings.setAccessible(true);
        ((java.util.Map<?, ?>) settings.get(Messenger.server())).remove("M_MARK_BODY");
        // Nothing here calls setSubscribed, so the configuration carries M_U_ABO=0.
        Messenger.start();
        Messenger.waitForState(512);
        assertTrue(Messenger.dialog().startsWith("Your subscription is not active."));
        Emulator.key(Messenger.SOFT_RIGHT);
        Messenger.waitFor("the end", () -> (Boolean) Messenger.get("exiting"));
        assertNotEquals(1282, Messenger.get("screenState"));
    }
}
