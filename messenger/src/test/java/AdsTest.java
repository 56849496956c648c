import static org.junit.Assert.*;

import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.Emulator;

/**
 * Ads: the banner after sign-in and its buttons, the ad tab, and the counters kept in the ad
 * record store and reported at the next start. The tests share the run, in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdsTest {
    static WLiveMessenger midlet;

    @BeforeClass
    public static void started() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        Messenger.server().setSubscribed(true);
        Messenger.server().setAd(0, "banner", "Open", "2", "http://example.com/offer", "Call", "3", "5550100", "Offer of the day");
        Messenger.server().setAd(1, "tab", "Open", "2", "http://example.com/more", "Exit", "1", "", "Offers");
        midlet = Messenger.start("--rms", "file");
        Messenger.waitForState(1282);
    }

    static Item[] slots() throws Exception {
        return (Item[]) Messenger.get("adSlots");
    }

    @Test
    public void a_bannerAfterSignInAndTab() throws Exception {
        Messenger.fillForm("26999", "79");      // a m y
        Messenger.key(Messenger.SOFT_LEFT);
        Messenger.waitForState(513);
        assertEquals("Offer of the day", Messenger.dialog());
        assertNotNull(((javax.microedition.lcdui.Image[]) Messenger.get("adImages"))[0]);
        Messenger.key(Messenger.SOFT_LEFT);      // Open
        // The link leaves the MIDlet asynchronously, so this waits for it.
        Messenger.waitFor("the offer", () -> Emulator.requests.contains("http://example.com/offer"));
        Messenger.waitForState(260);
        Item tab = ((Item[]) Messenger.get("tabs"))[1];
        assertEquals(3, tab.open);
        assertEquals("Offers", tab.label);
        assertEquals(1, slots()[0].read);        // shown
        assertEquals(1, slots()[0].paint);       // links
    }

    @Test
    public void b_countersReportedAtTheNextStart() throws Exception {
        // destroyApp returns only after both worker threads have ended, so the next start does not
        // share them with this instance.
        midlet.destroyApp(true);
        midlet.notifyDestroyed();
        midlet = Messenger.start("--rms", "file");
        // the kept session resumes, and the banner shows again
        Messenger.waitForState(513);
        // The counters from test a, one showing and one link, arrive in the report made at this
        // start.
        assertTrue(Messenger.server().adReports().toString(), Messenger.server().adReports().contains("banner|0|P1|1|0|1|0"));
        Messenger.key(Messenger.SOFT_RIGHT);     // Call
        Messenger.waitFor("the call", () -> Emulator.requests.contains("tel:5550100"));
        Messenger.waitForState(260);
        // paint is back to 0, so the reported counts were cleared. This showing and the Call
        // button are counted afresh.
        assertEquals(1, slots()[0].read);
        assertEquals(0, slots()[0].paint);
        assertEquals(1, slots()[0].close);
    }
}
