import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

/**
 * Lifecycle entry points pass control to a; the constructor resets a's static state first.
 */
public class WLiveMessenger extends MIDlet {
    public void startApp() {
	a.Code(this);
    }

    public void destroyApp(boolean unconditional) {
	// Set before the waits below, which spin without sleeping until both threads have ended.
	a.StackMap_2 = true;
	// Wait until the worker threads have stopped.
	while ((a.StackMap_7 != null) && a.StackMap_7.isAlive());
	while ((a.Code_4 != null) && a.Code_4.isAlive());
	a.Code_5 = null;
    }

    public void pauseApp() {
	a.Code_3 = true;
    }

    /**
     * Static fields outlive any one instance, so every field is reset here before a.Code() runs.
     */
    public WLiveMessenger() {
	a.Code = null;
	a.Code_2 = null;
	a.Code_4 = null;
	a.Code_5 = null;
	a.StackMap_7 = null;

	a.Code_18 = null;
	a.Code_19 = null;
	a.StackMap_3 = null;
	a.Code_6 = null;
	a.Code_11 = null;
	a.StackMap_4 = null;
	a.Code_7 = null;
	a.run = null;
	a.gc_2 = null;

	a.Code_10 = Font.getDefaultFont();

	a.size_3 = 0;
	a.StackMap_6 = 0;
	a.close_2 = 0;
	a.paint_2 = 0;
	a.Code_14 = 0;
	// These start at -1, unlike the other counters.
	a.read_4 = -1;
	a.StackMap_10 = 0L;
	a.Code_21 = 0L;

	a.run_5 = false;
	a.gc_5 = false;
	a.StackMap_2 = false;
	a.Code_3 = false;

	a.gc_4 = -1;
	a.open_3 = new int[8];
	a.read_3 = new int[8];
	a.size = new int[8];

	a.Code_15 = new int[7][];
	a.Code_17 = new String[7][];
	a.Code_16 = new Item[8];
	a.Code_20 = new Item[8][];
	a.StackMap_9 = new Item[8];
	a.gc_7 = new Item[16];
	a.run_6 = new Item[0];
	a.open_6 = new Item[0];

	a.sleep = 5000;
	a.start = -1;

	a.Code();
    }
}
