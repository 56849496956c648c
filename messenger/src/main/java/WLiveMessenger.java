/*
 * MIDlet lifecycle shell: startApp hands this MIDlet to MessengerCanvas.launch, pauseApp only
 * raises the paused flag, and destroyApp raises exiting, busy-waits for the network and main
 * threads to end, then drops the canvas. Every piece of shared state lives in static fields of
 * MessengerCanvas rather than in this class.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

/**
 * Lifecycle entry points pass control to MessengerCanvas; the constructor resets its static state first.
 */
public class WLiveMessenger extends MIDlet {
    public void startApp() {
	MessengerCanvas.launch(this);
    }

    public void destroyApp(boolean unconditional) {
	// The flag is set before the wait loops, so it is already visible to the threads being waited
	// on.
	MessengerCanvas.exiting = true;
	// Wait until the worker threads have stopped.
	while ((MessengerCanvas.networkThread != null) && MessengerCanvas.networkThread.isAlive());
	while ((MessengerCanvas.mainThread != null) && MessengerCanvas.mainThread.isAlive());
	// The canvas is cleared only after both wait loops have returned.
	MessengerCanvas.canvas = null;
    }

    public void pauseApp() {
	MessengerCanvas.paused = true;
    }

    /**
     * Static fields outlive any one instance, so every field is reset here before MessengerCanvas.reset() runs.
     */
    public WLiveMessenger() {
	MessengerCanvas.display = null;
	MessengerCanvas.midlet = null;
	MessengerCanvas.mainThread = null;
	MessengerCanvas.canvas = null;
	MessengerCanvas.networkThread = null;

	MessengerCanvas.graphics = null;
	MessengerCanvas.formRow = null;
	MessengerCanvas.loaderImages = null;
	MessengerCanvas.images = null;
	MessengerCanvas.sounds = null;
	MessengerCanvas.imageHeights = null;
	MessengerCanvas.imageWidths = null;
	MessengerCanvas.entryLengths = null;
	MessengerCanvas.entryOffsets = null;

	// The font gets the device default instead of null, so it is usable even before reset() runs.
	MessengerCanvas.font = Font.getDefaultFont();

	MessengerCanvas.dialogCount = 0;
	MessengerCanvas.lastInputTime = 0;
	MessengerCanvas.awaitedReply = 0;
	MessengerCanvas.stateUnderDialogs = 0;
	MessengerCanvas.screenState = 0;
	MessengerCanvas.signInForm = -1;
	MessengerCanvas.sequence = 0L;
	MessengerCanvas.session = 0L;

	MessengerCanvas.labelsChanged = false;
	MessengerCanvas.addressComplete = false;
	MessengerCanvas.exiting = false;
	MessengerCanvas.paused = false;

	MessengerCanvas.menuDepth = -1;
	MessengerCanvas.menuTypes = new int[8];
	MessengerCanvas.menuIndents = new int[8];
	MessengerCanvas.menuRowHeights = new int[8];

	MessengerCanvas.menuLinks = new int[7][];
	MessengerCanvas.menuRows = new String[7][];
	MessengerCanvas.menuCursors = new Item[8];
	MessengerCanvas.formRows = new Item[8][];
	MessengerCanvas.forms = new Item[8];
	MessengerCanvas.dialogs = new Item[16];
	// Both queues start as zero-length arrays rather than null, so their length can be read
	// without a null check.
	MessengerCanvas.outbox = new Item[0];
	MessengerCanvas.inbox = new Item[0];

	MessengerCanvas.pollInterval = 5000;
	MessengerCanvas.requestStart = -1;

	// reset() runs last, when every static field already holds its starting value.
	MessengerCanvas.reset();
    }
}
