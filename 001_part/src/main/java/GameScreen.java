import java.io.InputStream;
import java.io.OutputStream;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

final class GameScreen extends GameCanvas implements Runnable {
    static Display display;
    static GameScreen instance;
    static Image[] images;
    private static OutputStream outStream;
    private static InputStream inStream;
    static Font font = Font.getFont(0, 0, 0);
    static int stateFlags;
    static int[] keys;
    private static String[] labels = new String[39];
    static String[] texts = new String[256];
    private static int keyHistIdx;
    private static int[] keyHistory = new int[16];
    private static int[] releaseHistory = new int[16];
    private static int mode;
    private static String[] hudLines = new String[8];
    static int[][] pageActions = new int[7][];
    static String[][] pageItems = new String[7][];
    private static int redrawFlags;
    private static volatile boolean busy;
    private static int tickCounter = 0;
    private static int jumpTarget;
    private static int keyState;
    private static volatile int keyBits;
    static boolean inMenu;
    static int selectedIndex;
    static int currentPage = -1;
    private static int screenMode;
    private static int frameCount;
    static int lastInputTime;
    static int lastKey;
    private static c activeTimer = null;
    static c[] pageCursors = new c[8];
    static int selectedPage = -1;
    static int repeatCount;
    private static int lastKeyTime;
    private static boolean paused;
    private static int width;
    private static int height;
    private static int halfW;
    private static int halfH;
    private static int fontH;
    private static int fontBase;
    private static int fontDesc;

    public GameScreen() {
        super(false);
        width = getWidth();
        height = getHeight();
        halfW = width >> 1;
        halfH = height >> 1;
        fontH = font.getHeight();
        fontBase = font.getBaselinePosition();
        fontDesc = fontH - fontBase;
        try {
            inStream = getClass().getResourceAsStream("" + "/E");
            // The resource begins with a two-byte little-endian length, low byte first; the rest
            // is read whole into b.
            byte[] b = new byte[(inStream.read() & 255) + ((inStream.read() & 255) << 8)];
            inStream.read(b);
            inStream.close();
            inStream = null;
            images = new Image[16];
            // b[0] is the image count. Each image has a 5-byte record starting at offset 5: a slot
            // in images, then a little-endian offset and length into b. Slot values must stay
            // below 16.
            int i = b[0];
            while (true) {
                i--;
                if (i < 0) {
                    break;
                }
                images[b[(i * 5) + 5]] = Image.createImage(b, (b[(i * 5) + 6] & 255) + ((b[(i * 5) + 7] & 255) << 8), (b[(i * 5) + 8] & 255) + ((b[(i * 5) + 9] & 255) << 8));
            }
            // Bytes 1..4 give the little-endian offset and length of the UTF-8 text block that
            // fills texts.
            splitTexts(texts, new String(b, (b[1] & 255) + ((b[2] & 255) << 8), (b[3] & 255) + ((b[4] & 255) << 8), "UTF-8"));
        } catch (Exception e) {
        }
    }

    private static void processFrame() {
        // While the counter is still non-negative after the decrement, every frame forces the full
        // redraw set 159.
        tickCounter--;
        if (tickCounter >= 0) {
            redrawFlags = 159;
        }
        if (paused | busy) {
            redrawFlags |= 128;
        }
        if (display.getCurrent() != instance) {
            return;
        }
        if (stateFlags <= 257) {
            return;
        }
        // auto-repeat for a held key that is not one of the keys 8..11
        if (lastKey != 0 && lastKey < 32 && ((1 << lastKey) & 3840) == 0) {
            int now = (int) System.currentTimeMillis();
            // The first repeat fires after a 250 ms hold. Later repeats come every 100 ms, timed
            // from the previous one.
            if (repeatCount == 0 && now - lastKeyTime > 250) {
                keyBits |= 1 << lastKey;
                // keyHistory is a 16-entry ring; masking with 15 wraps the index from 15 back to
                // 0.
                keyHistory[keyHistIdx = ++keyHistIdx & 15] = lastKey;
                lastKeyTime = (int) System.currentTimeMillis();
                repeatCount++;
                lastKeyTime = now;
            }
            if (repeatCount != 0 && now - lastKeyTime > 100) {
                keyBits |= 1 << lastKey;
                keyHistory[keyHistIdx = ++keyHistIdx & 15] = lastKey;
                lastKeyTime = (int) System.currentTimeMillis();
                lastKeyTime = now;
            }
        }
        // A timer fires once its interval, the size field, has passed since its start time, the
        // open field. It is then restarted from the current time rather than from the old
        // deadline.
        if (activeTimer != null && ((int) System.currentTimeMillis()) - activeTimer.open >= activeTimer.size) {
            activeTimer = restartTimer(activeTimer, (int) System.currentTimeMillis());
            redrawFlags |= 2;
            instance.repaint();
            instance.serviceRepaints();
        }
        processKeys();
        updateInput();
        int key;
        while ((key = readKey()) >= 0) {
            lastInputTime = (int) System.currentTimeMillis();
            if (currentPage >= 0) {
                // menu page navigation
                if (key < 32 && ((1 << key) & 2) != 0) {
                    pageCursors[currentPage].Code++;
                }
                if (key < 32 && ((1 << key) & 64) != 0) {
                    pageCursors[currentPage].Code--;
                }
                // Adding the item count before the modulo wraps a step up from the first item to
                // the last; with 5 items a cursor of -1 becomes (-1 + 5) % 5 = 4. This only holds
                // while the cursor stays at or above minus the item count.
                pageCursors[currentPage].Code = (pageCursors[currentPage].Code + pageCursors[currentPage].gc) % pageCursors[currentPage].gc;
                if (mode == 1) {
                    // In mode 1 keys 5 and 2 swap their roles compared with other modes. Key 9 is
                    // produced only when the item's action is positive.
                    if (key < 32 && ((1 << key) & 32) != 0 && pageActions[currentPage][pageCursors[currentPage].Code] > 0) {
                        key = 9;
                    }
                    if (key < 32 && ((1 << key) & 4) != 0) {
                        key = 11;
                    }
                } else {
                    if (key < 32 && ((1 << key) & 32) != 0) {
                        key = 11;
                    }
                    if (key < 32 && ((1 << key) & 4) != 0 && pageActions[currentPage][pageCursors[currentPage].Code] > 0) {
                        key = 9;
                    }
                }
                // direct selection by number key
                if (key >= 18 && key - 18 < pageItems[currentPage].length && key - 18 < 9) {
                    pageCursors[currentPage].Code = key - 18;
                    key = 8;
                }
                // The mask 2816 matches keys 8, 9 and 11; key 11 skips running the action.
                if (key < 32 && ((1 << key) & 2816) != 0) {
                    if (key < 32 && ((1 << key) & 2048) == 0) {
                        char first = pageItems[currentPage][pageCursors[currentPage].Code].charAt(0);
                        // Bit 2 of the item's second character stops key 8 from running the
                        // action. Both items at the same code have at least two characters.
                        if (((pageItems[currentPage][pageCursors[currentPage].Code].charAt(1) & 4) == 0 || key >= 32
                                || ((1 << key) & 256) == 0) && pageActions[currentPage][pageCursors[currentPage].Code] > 0) {
                            runAction(pageActions[currentPage][pageCursors[currentPage].Code]);
                            // Running an action ends the frame, so any keys still queued wait for
                            // the next frame.
                            return;
                        }
                        selectItem(first);
                    }
                    // Bit 0 of the item's second character keeps the page open, unless key 11 was
                    // pressed. Stepping below page 0 leaves the menu through openMenu.
                    if (currentPage < 0 || ((pageItems[currentPage][pageCursors[currentPage].Code].charAt(1) & 1) == 0
                            || key < 32 && ((1 << key) & 2048) != 0) && --currentPage < 0) {
                        openMenu(stateFlags, 3);
                    }
                    redrawFlags = 159;
                }
                redrawFlags |= 8;
                continue;
            }
            // The mask 358 matches keys 1, 2, 5, 6 and 8. Keys 17 to 26 also pass while flag bit
            // 1024 is set.
            if ((stateFlags & 1024) != 0 && (key < 32 && ((1 << key) & 358) != 0 || screenMode == 1 || key >= 17 && key <= 26)) {
                if (checkKey(selectedIndex, key) > 0) {
                    redrawFlags |= 4;
                }
                continue;
            }
            if (screenMode == 1) {
                handleTextKey(key);
                continue;
            }
            handleKey(key);
        }
    }
}
