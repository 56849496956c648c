import java.io.InputStream;
import java.io.OutputStream;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.io.PushRegistry;
import javax.microedition.media.Manager;
import com.nokia.mid.ui.DeviceControl;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import java.io.ByteArrayOutputStream;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

class MessengerCanvas extends GameCanvas implements Runnable {

	private static boolean markerShown;
	private static String[] links = new String[8];
	private static int linkCount;
	private static int menuSide;
	private static volatile boolean busy;
	static Display display;
	static MIDlet midlet;
	static boolean paused;
	static boolean exiting;
	static Thread mainThread;
	private static String[] configValues = new String[39];
	private static int settings;
	static MessengerCanvas canvas;
	private static int imageCount;
	private static int soundCount;
	static Image[] images;
	static Image[] loaderImages;
	static int[] imageWidths;
	static int[] imageHeights;
	static int[] entryOffsets;
	static int[] entryLengths;
	private static int screenWidth;
	private static int viewHeight;
	private static int centerX;
	private static int centerY;
	private static String[] textLines;
	private static String[] resourceTexts = new String[512];
	static String[] texts = new String[256];
	private static int editMode;
	private static int editScroll;
	private static int cursor;
	private static int tapKey;
	private static int tapIndex;
	private static int passwordEntry;
	private static int editMaxLength;
	private static String editText = "";
	private static String[] read_2 = new String[39];
	static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	static Player[] sounds;
	private static String leftLabel;
	private static String rightLabel;
	private static int dataStart;
	private static volatile int keyBits;
	private static int fontBaseline;
	private static int fontDescent;
	private static int fontHeight;
	private static OutputStream outStream;
	private static InputStream inStream;
	private static int localChatIds;
	private static int progress;
	private static int ticks;
	static int screenState;
	static int lastInputTime;
	static int menuDepth = -1;
	private static int redrawFlags;
	private static int fullRedrawFrames = 0;
	private static int keyWriteIndex;
	private static int keyReadIndex;
	private static int releaseIndex;
	static int[] menuTypes = new int[8];
	static int[] menuIndents = new int[8];
	static int[] menuRowHeights = new int[8];
	private static int[] keyHistory = new int[16];
	private static int[] releaseHistory = new int[16];
	static int[][] menuLinks = new int[7][];
	static Item[] menuCursors = new Item[8];
	static String[][] menuRows = new String[7][];
	private static boolean showRegistration = false;
	static boolean addressComplete;
	static Thread networkThread;
	static Graphics graphics;
	private static int adsEnabled;
	private static int adShowPending;
	private static String adProfile = "";
	private static Image[] adImages = new Image[2];
	static int lastKey;
	private static int lastKeyTime;
	static int repeatCount;
	private static int lightsTime = (int) System.currentTimeMillis();
	private static String userAgent;
	private static Item rowScroller = null;
	static Item formRow;
	static Item[][] formRows = new Item[8][];
	static Item[] forms = new Item[8];
	static int signInForm;
	static Item[] dialogs = new Item[16];
	static int dialogCount;
	static int stateUnderDialogs;
	static int awaitedReply;
	static boolean labelsChanged;
	static Item[] outbox = new Item[0];
	static Item[] inbox = new Item[0];
	static volatile long session = 0L;
	static volatile long sequence = 0L;
	static volatile int pollInterval = 5000;
	static int requestStart = -1;
	private static byte[] responseBuffer = new byte[20480];
	private static byte[] imageBuffer = new byte[65536];
	private static int tabCount;
	private static int currentTab;
	private static int firstTab;
	private static int tabBarHeight;
	private static int connectionState;
	private static int upperCase;
	private static int lastTapTime;
	private static int activeCount;
	private static int compatCount;
	private static int[] compatGroupSizes = new int[256];
	private static int normalCount;
	private static int ownStatus = 16;
	private static int[] statusIndex = new int[256];
	private static int[] groupSizes = new int[256];
	private static int[] groupOnline = new int[256];
	private static Item[] tabs = new Item[64];
	private static Item popup = new Item();
	private static Item[] activeList;
	private static Item[] compatList = new Item[1024];
	private static Item[] normalList = new Item[1024];
	private static Item selected;
	private static Item open_7;
	private static Item picker = new Item();
	private static Item[] adSlots = new Item[2];
	private static Item titleScroller;
	private static Item listScroller;
	private static int saveFlags;
	private static String read_7;
	private static String nickname;
	private static String customDomain = "";
	private static String[] emoticonCodes;
	private static String[] statusNames;
	private static String[] accountTexts;
	private static String[] savedStrings = new String[8];
	private static boolean listsChanged;
	private static int[] keyMap = {-6, 9, -7, 11, -8, 13};
	private static String
		HYPERLINK="\u2801", // Start marker of a web address
		PHONE="\u2802", // Start marker of a phone number
		HYPERLINK_END="\u2800", // End marker of a marked fragment
		LINK="u", // Link identifier
		PHONE_NUMBER="p";

	public final void sizeChanged(int w, int h) {
		screenWidth = w;
		viewHeight = h - fontHeight - 2;
		if (fontHeight < loaderImages[1].getHeight()) {
			viewHeight = h - loaderImages[1].getHeight() - 2;
		}
		centerX = w >> 1;
		centerY = h >> 1;
		redrawFlags = 0x9f;
	}

	public final void showNotify() {
		fullRedrawFrames = 10;
		redrawFlags = 0x9f;
		canvas.repaint();
		// MicroEmulator calls showNotify before the canvas becomes current; with no current
		// screen yet its serviceRepaints throws and ends the event thread
		if (display.getCurrent() != null) {
			canvas.serviceRepaints();
		}
	}

	public final void hideNotify() {
		redrawFlags = 0x9f;
		canvas.repaint();
		canvas.serviceRepaints();
	}

	public final void keyPressed(int kc) {
		kc = mapKey(kc);
		keyBits |= (1 << kc);
		keyHistory[keyWriteIndex = 0xf & ++keyWriteIndex] = kc;
		lastKey = kc;
		lastKeyTime = (int) System.currentTimeMillis();
	}

	public final void keyReleased(int kc) {
		kc = mapKey(kc);
		keyBits &= ~(1 << kc);
		releaseHistory[releaseIndex = 0xf & ++releaseIndex] = kc;
		if (kc == lastKey) {
			lastKey = 0;
			repeatCount = 0;
		}
	}

	/**
	 * Builds a scrolling text entry; the loop leaves StackMap at the first start offset whose
	 * remaining text fits in the given width, so Code never has to scroll past it. A pause of
	 * zero or less is raised to 1 so the per-step pause is at least one tick.
	 */
	private static Item newScroller(String s, int width, boolean alignRight, int pause, int offset) {
		Item scroller;
		(scroller = new Item()).label = s;
		scroller.read = width;
		scroller.Code_2 = alignRight;
		scroller.size = 500;
		scroller.open = (int) System.currentTimeMillis();
		if (pause <= 0) {
			pause = 1;
		}
		scroller.paint = pause;
		for (scroller.StackMap = 0; scroller.StackMap < s.length() && textWidth(s.substring(scroller.StackMap)) >= width; ) {
			scroller.StackMap++;
		}
		return scroller;
	}

	/**
	 * Advances a scroller by one tick: it pauses for paint ticks at either end, then flips
	 * direction (gc 0 moves forward, -1 moves back). Code is clamped to 0..StackMap afterwards.
	 */
	private static Item stepScroller(Item scroller, int now) {
		scroller.open = now;
		// A pause only starts at an end stop and only once the previous pause has run out.
		if ((scroller.Code == 0 || scroller.Code == scroller.StackMap) && scroller.run == 0) {
			scroller.run = scroller.paint;
		}
		if (scroller.run > 0 && --scroller.run == 0) {
			if (scroller.Code == 0) {
				scroller.gc = 0;
			} else {
				scroller.gc = -1;
			}
		}
		// When StackMap is 0 the text already fits, so Code stays at 0 and never moves.
		if (scroller.run == 0 && (scroller.Code != scroller.StackMap || scroller.StackMap != 0)) {
			if (scroller.gc == 0) {
				scroller.Code++;
			} else {
				scroller.Code--;
			}
		}
		if (scroller.Code < 0) {
			scroller.Code = 0;
		}
		if (scroller.Code > scroller.StackMap) {
			scroller.Code = scroller.StackMap;
		}
		return scroller;
	}

	/**
	 * Text that fits and has the right-align flag is drawn flush against the right edge; otherwise
	 * the visible slice starting at the scroll offset is cut to whatever fits in width.
	 */
	private static void drawScroller(Item scroller, int x, int y, int width) {
		if (scroller.Code_2 && textWidth(scroller.label) < width) {
			drawText(scroller.label, x + width - textWidth(scroller.label), y);
		} else {
			int len = fit(scroller.label.substring(scroller.Code), 0, scroller.label.substring(scroller.Code).length(), width);
			drawText(scroller.label.substring(scroller.Code).substring(0, len), x, y);
		}
	}

	/**
	 * Takes the first free slot of eight and returns its index, or -1 when all are in use. Held
	 * key state is cleared so a key still down does not carry into the new menu.
	 */
	private static int openForm(int dialog, int kind, int top, int height) {
		int slot;
		for (slot = 0; slot < 8 && forms[slot] != null; slot++) {
		}
		if (slot == 8) {
			return -1;
		}
		repeatCount = 0;
		lastKey = 0;
		forms[slot] = new Item();
		forms[slot].open = dialog;
		forms[slot].size = kind;
		forms[slot].paint = top;
		forms[slot].close = height;
		formRows[slot] = new Item[32];
		return slot;
	}

	/**
	 * Frees a slot; the cached image for slot n lives at index n + 256 of images.
	 */
	private static void closeForm(int slot) {
		images[slot + 256] = null;
		forms[slot] = null;
		formRows[slot] = null;
	}

	/**
	 * Measures every item in the slot, storing the tallest height in sleep and the sum of heights
	 * in start, then resets the cursor and sets gc to the item count so the wrapping arithmetic in
	 * formKey(int,int) has its modulus.
	 */
	private static void layoutForm(int slot) {
		int insert1;
		// Line height is never below the font cell size held in the upper bits of imageWidths[11].
		if ((insert1 = fontHeight) < imageWidths[11] >> 4) {
			insert1 = imageWidths[11] >> 4;
		}
		forms[slot].sleep = forms[slot].start = 0;
		// measure each item's height by its kind
		for (int index = forms[slot].read; --index >= 0; ) {
			if ((formRow = formRows[slot][index]).Code < 3) {
				formRow.read = (insert1 << 1) + 4 + 2 + 4;
			} else if (formRow.Code == 3) {
				formRow.read = insert1;
				if (formRow.open > formRow.read) {
					formRow.read = formRow.open;
				}
				formRow.read = formRow.read + insert1 + 4 + 2 + 4;
			} else if (formRow.Code == 4) {
				formRow.read = insert1 + 4 + 4;
			} else if (formRow.Code == 5) {
				formRow.read = (formRow.open >= 0 ? formRow.open : insert1) + 2 + insert1 + 2 + 4;
			} else if (formRow.Code == 6) {
				formRow.read = insert1;
				if (formRow.open > formRow.read) {
					formRow.read = formRow.open;
				}
				formRow.read += 6;
			}
			if (forms[slot].sleep < formRow.read) {
				forms[slot].sleep = formRow.read;
			}
			forms[slot].start += formRow.read;
		}
		forms[slot].StackMap = 0;
		forms[slot].Code = 0;
		forms[slot].gc = forms[slot].read;

		formChanged(slot, -3);
	}

	/**
	 * Handles one action for the menu in a slot and returns the action if it was not used, or -1
	 * if it was. A negative slot, a -1 action or an empty slot passes the action back unchanged.
	 */
	private static int formKey(int slot, int action) {
		if (slot < 0) {
			return action;
		}
		if (action == -1) {
			return action;
		}
		Item form;
		if ((form = forms[slot]) == null) {
			return action;
		}
		Item item = formRows[slot][form.Code];
		redrawFlags |= 2;

		// While inline text entry is running, the keys in mask 0x142 commit the edited text, and
		// any key outside mask 0x42 is swallowed.
		if (editMode == 1) {
			// Every bit test below first checks action < 32 because shifting an int by 32 or more
			// wraps around in Java and would test the wrong bit.
			if ((action = editKey(action)) < 32 && (1 << action & 0x142) != 0) {
				if (!item.text.equals(editText)) {
					item.text = editText;

					formChanged(slot, form.Code);
				}
				editScroll = cursor = editMode = 0;
				editText = "";
				redrawFlags |= 6;

				setState(screenState, 3);
			}
			if (action < 32 && (1 << action & 0x42) == 0) {
				return -1;
			}
		}

		Item menu = forms[slot];
		Item current = formRows[slot][menu.Code];
		if (menu.size == 6) {
			if (current.Code == 6 && action < 32 && (1 << action & 0x100) != 0) {
				// rebuild the list page in the chosen direction
				String[] ticked = new String[20];
				int limit = 0;
				int first;
				// Skips items that are already ticked or marked as carried over, so that the first
				// remaining entry becomes the anchor for the new page.
				for (first = 0; formRows[slot][first].size == 1 || formRows[slot][first].run == 1; first++) {
				}
				String anchor = formRows[slot][first].text;
				if (formRows[slot][first].Code != 4) {
					anchor = null;
				}
				int aboveIndex = menu.Code;
				// Walks back past the paging rows to reach the item that sits above the list. A page
				// of paging rows alone has no such item: its first row's label then matches no
				// contact, so Next pages from the start of the list and Previous finds nothing.
				while (--aboveIndex >= 0 && formRows[slot][aboveIndex].Code == 6) {
				}
				String above = formRows[slot][Math.max(aboveIndex, 0)].text;
				if (anchor == null) {
					anchor = above;
				}
				int forward = 0;
				if (current.text.equals(resourceTexts[209])) {
					forward = 1;
				}
				// Empties the page while saving ticked entries as pairs (label, key) in ticked;
				// with 20 entries, at most 10 can be kept.
				while (--menu.read >= 0) {
					int row = menu.read;
					if (formRows[slot][row].Code == 4 && formRows[slot][row].size == 1) {
						ticked[limit << 1] = formRows[slot][row].label;
						ticked[(limit << 1) + 1] = formRows[slot][row].text;
						limit++;
					}
					formRows[slot][row] = null;
				}
				menu.read = 0;
				int index = activeCount;
				while (--index >= 0 && !activeList[index].label.equals(anchor)) {
				}
				Item[] page = new Item[32];
				int pageCount = 0;
				while (forward == 0 && !anchor.equals(above) && --index >= 0 && !activeList[index].label.equals(above)) {
				}
				while (true) {
					index += (forward << 1) - 1;
					if (forward == 0 && index < 0 || forward > 0 && index == activeCount) {
						break;
					}
					Item contact;
					if ((contact = activeList[index]) == null || contact.Code_2 || contact.Code >> 4 == 0 || contact.StackMap_2) {
						continue;
					}
					int known = tabs[currentTab].close;
					while (--known >= 0 && !contact.label.equals(tabs[currentTab].members[known])) {
					}
					if (known >= 0) {
						continue;
					}
					// Leaves room in the 32-item page for the carried-over entries and the two
					// paging rows.
					if (pageCount == 30 - limit) {
						break;
					}
					int kept = limit;
					while (--kept >= 0 && !contact.label.equals(ticked[(kept << 1) + 1])) {
					}
					if (kept < 0) {
						page[pageCount++] = contact;
					}
				}
				int pagingRow = -1;
				// If the scan stopped before reaching its end, more entries remain, so a paging
				// row for that direction is added and one slot is given up to make room for it.
				if (index != activeCount && forward > 0 || index >= 0 && forward == 0) {
					pagingRow = 0;
					pageCount--;
				}
				int j = limit;
				while (--j >= 0) {
					// Each add is guarded at 31 so the 32-entry item array is never overrun.
					if (forms[slot].read < 31) {
						formRows[slot][forms[slot].read++] = formRow = new Item();
						formRow.Code = 4;
						formRow.label = ticked[j << 1];
						formRow.size = 1;
						formRow.text = ticked[(j << 1) + 1];
						formRow.Code_2 = true;
					}
					formRows[slot][menu.read - 1].run = 1;
				}
				// Forward paging fills from the last collected entry down and backward paging from
				// the first up, so each page stays in list order.
				int next = pageCount * forward;
				while (true) {
					int pos = next - forward;
					if (forward == 0 && pos == pageCount || forward > 0 && pos < 0) {
						if (pagingRow == 0 && forms[slot].read < 31) {
							formRows[slot][forms[slot].read++] = formRow = new Item();
							formRow.Code = 6;
							formRow.label = null;
							formRow.text = resourceTexts[forward + 208];
							formRow.icon = null;
							formRow.StackMap = forward + 20;
							formRow.run = 16;
							formRow.open = 16;
							formRow.Code_2 = true;
						}
						if (forms[slot].read < 31) {
							formRows[slot][forms[slot].read++] = formRow = new Item();
							formRow.Code = 6;
							formRow.label = null;
							formRow.text = resourceTexts[209 - forward];
							formRow.icon = null;
							formRow.StackMap = 21 - forward;
							formRow.run = 16;
							formRow.open = 16;
							formRow.Code_2 = true;
						}
						layoutForm(slot);
						menu.Code = 0;
						break;
					}
					if (forms[slot].read < 31) {
						formRows[slot][forms[slot].read++] = formRow = new Item();
						formRow.Code = 4;
						formRow.label = displayName(page[pos], true);
						formRow.size = 0;
						formRow.text = page[pos].label;
						formRow.Code_2 = true;
					}
					next = pos + (1 - forward);
				}
			}
			if (current.Code == 4 && action < 32 && (1 << action & 0x100) != 0) {
				int selectedCount = 0;
				int idx = menu.read;
				while (--idx >= 0) {
					Item contact;
					if ((contact = formRows[slot][idx]).Code == 4 && contact.size == 1) {
						selectedCount++;
					}
				}
				// Once ten entries are ticked between this page and the stored list, the current
				// entry is marked as already ticked.
				if (selectedCount + tabs[currentTab].close >= 10 && current.size == 0) {
					current.size = 1;
				}
			}
		}
		if (menu.size == 7 && menu.Code + 1 < forms[slot].read && formRows[slot][menu.Code + 1].Code == 6
				&& formRows[slot][menu.Code + 1].text.equals(resourceTexts[30]) && action < 32 && (1 << action & 0x100) != 0) {
			formChanged(slot, ++menu.Code);
		}
		if (action < 32 && (1 << action & 2) != 0) {
			form.Code--;
			// Wraps the cursor; for example, with gc = 5, moving up from 0 gives (-1 + 5) % 5 = 4.
			// This needs gc > 0, so an empty menu would fail here.
			form.Code = (form.Code + form.gc) % form.gc;
			if (form.Code < form.StackMap) {
				form.StackMap = form.Code;
			}
			return action;
		}
		if (action < 32 && (1 << action & 0x40) != 0) {
			form.Code++;
			form.Code = (form.Code + form.gc) % form.gc;
			if (form.Code < form.StackMap) {
				form.StackMap = form.Code;
			}
			return action;
		}
		// Page keys move the cursor by run items and stop at the first or last item rather than
		// wrapping.
		if (action < 32 && (1 << action & 0x8000000) != 0 && (form.Code -= form.run) < 0) {
			form.Code = 0;
		}
		if (action < 32 && (1 << action & 0x10000000) != 0 && (form.Code += form.run) >= form.gc) {
			form.Code = form.gc - 1;
		}
		if (!item.Code_2) {
			return action;
		}
		if (item.Code <= 2) {
			if (action >= 17 && action <= 26 || action < 32 && (1 << action & 0x100) != 0) {
				if ((settings & 1) != 0) {
					checkFormKey(slot, form.Code, action);
					// Drains queued key events so that keys pressed before the editor opens are
					// not replayed later.
					while (nextKey() >= 0) {
					}
					display.setCurrent(new TextEditor(item));
					// wait for the editor to show, then for it to close again
					while (display.getCurrent() == canvas) {
						try {
							Thread.sleep(100);
						} catch (Exception e) {
						}
					}
					while (display.getCurrent() != canvas) {
						try {
							Thread.sleep(100);
						} catch (Exception e) {
						}
					}
					while (nextKey() >= 0) {
					}
					if (!TextEditor.cancelled) {
						formChanged(slot, form.Code);
					}
					redrawFlags = 0x9f;
					setState(screenState, 3);
					action = -1;
				} else {
					editMode = 1;
					editText = item.text;
					cursor = item.text.length();
					// An entry with an @ in it under the first label starts with the caret at 0
					// instead of at the end of the text.
					if (item.text.indexOf(64) >= 0 && item.label.equals(resourceTexts[1])) {
						cursor = 0;
					}
					editScroll = 0;
					editMaxLength = item.run;
					tapKey = 0;
					tapIndex = 0;
					lastTapTime = 0;
					upperCase = 0;
					passwordEntry = 0;
					if (item.Code == 2) {
						passwordEntry = 1;
					}
					setState(screenState, 3);
					if (action < 32 && (1 << action & 0x100) != 0) {
						action = -1;
					}
					action = editKey(action);
					redrawFlags |= 4;
				}
			}
			return action;
		}
		if (item.Code == 6) {
			int result;
			if ((result = checkFormKey(slot, form.Code, action)) < 32 && (1 << result & 0x100) != 0) {
				while (nextKey() >= 0) {
				}
				formChanged(slot, form.Code);
				result = -1;
			}
			return result;
		}
		int choices = 2;
		if (item.Code == 3) {
			choices = item.values.length;
		}
		if (item.Code == 5) {
			choices = item.gc;
		}
		int result;
		if ((result = checkFormKey(slot, form.Code, action)) < 32 && (1 << result & 0x120) != 0) {
			while (nextKey() >= 0) {
			}
			// Keys in mask 0x120 step to the next choice and wrap at choices; mask 4 steps back
			// and wraps to the last one. Two-way toggles use 2 choices.
			item.size = (item.size + 1) % choices;
			formChanged(slot, form.Code);
			result = -1;
		}
		if (result < 32 && (1 << result & 4) != 0) {
			while (nextKey() >= 0) {
			}
			if (--item.size < 0) {
				item.size = choices - 1;
			}
			formChanged(slot, form.Code);
			result = -1;
		}
		return result;
	}

    // draws the rows of one list view
    private static void drawForm(int slot, int background) {
        if (slot < 0) {
            return;
        }
        Item view = forms[slot];
        if ((redrawFlags & 2) == 0 && (redrawFlags & 4) == 0) {
            return;
        }
        graphics.setClip(0, view.paint, screenWidth, view.close);
        // If the selected row lies above the first visible one, the view jumps up so that the
        // selection becomes the top row.
        if (view.Code < view.StackMap) {
            view.StackMap = view.Code;
        }
        // count the rows that fit from the first visible one
        view.run = 0;
        int row = view.StackMap;
        int y = view.paint;
        while (y < view.paint + view.close && row < view.read) {
            y += formRows[slot][row].read;
            row++;
            view.run++;
        }
        // Trimming the run for a partly cut off last row never lets it drop below 1, so the scroll
        // loop below always advances and cannot spin forever on a row taller than the view.
        if (y > view.paint + view.close && --view.run == 0) {
            view.run = 1;
        }
        // scroll down until the selected row is visible
        while (view.Code - view.StackMap >= view.run) {
            view.StackMap++;
            view.run = 0;
            int next = view.StackMap;
            int nextY = view.paint;
            while (nextY < view.paint + view.close && next < view.read) {
                nextY += formRows[slot][next].read;
                next++;
                view.run++;
            }
            if (nextY > view.paint + view.close && --view.run == 0) {
                view.run = 1;
            }
        }
        int width = screenWidth - 2;
        if (view.gc > view.run) {
            // room for the scroll bar
            width -= 6;
        }
        int rowY = view.paint;
        int lineHeight;
        // The line height is the larger of fontHeight and imageWidths[11] shifted right by 4 bits, so it
        // never shrinks below that value.
        if ((lineHeight = fontHeight) < imageWidths[11] >> 4) {
            lineHeight = imageWidths[11] >> 4;
        }
        int current = view.StackMap;
        // The loop stops at the bottom of the view or after the last row, whichever comes first;
        // rowY moves on by the height of the row just drawn.
        for (; rowY < view.paint + view.close && current < view.read; rowY += formRow.read) {
            // Rows without text are given an empty string, so the width and equality checks below
            // never see null.
            if ((formRow = formRows[slot][current]).text == null) {
                formRow.text = "";
            }
            int fill = background;
            if (view.Code == current) {
                fill = 14211288;
            }
            graphics.setColor(fill);
            graphics.fillRect(1, rowY, width, formRow.read);
            int accent = 6012415;
            if (view.Code == current) {
                accent = 16755984;
            }
            graphics.setColor(0);
            if (formRow.Code == 0) {
                drawText(formRow.label, 2, rowY + 2 + (lineHeight >> 1));
                graphics.setColor(background);
                if (formRow.Code_2) {
                    graphics.setColor(16777215);
                }
                if (editMode == 0 || view.Code != current) {
                    graphics.fillRect(3, rowY + 2 + lineHeight + 3, width - 6, lineHeight + 2);
                }
                graphics.setColor(0);
                String s = formRow.text;
                // While editing is active on the selected row, the edit box is drawn instead of
                // the stored text and the frame.
                if (editMode == 1 && view.Code == current) {
                    drawEditBox(2, rowY + 2 + lineHeight + 2, width - 4, lineHeight + 4);
                } else {
                    int textWidth = width - 8;
                    if (view.Code == current && font.stringWidth(s) >= textWidth) {
                        // The wrapped copy of the text is rebuilt only when the selection shows
                        // another text or the width has changed, so the same object carries on
                        // across frames.
                        if (rowScroller == null || !rowScroller.label.equals(s) || rowScroller.read != width - 8) {
                            rowScroller = newScroller(s, width - 8, false, 0, 500);
                        }
                        drawScroller(rowScroller, 4, rowY + 2 + lineHeight + 4 + (lineHeight >> 1), width - 8);
                    } else {
                        if (font.stringWidth(s) >= textWidth) {
                            // The text is cut to fit the width less the width of the ellipsis, so
                            // that the ellipsis added after it still fits in the box.
                            int cut = fit(s, 0, s.length(), textWidth - font.stringWidth("\u2026"));
                            s = new StringBuffer().append(s.substring(0, cut)).append('\u2026').toString();
                        }
                        drawText(s, 4, rowY + 2 + lineHeight + 4 + (lineHeight >> 1));
                    }
                    drawFrame(2, rowY + 2 + lineHeight + 2, width - 4, lineHeight + 4, accent);
                }
            }
            if (formRow.Code == 2) {
                drawText(formRow.label, 2, rowY + 2 + (lineHeight >> 1));
                graphics.setColor(background);
                if (formRow.Code_2) {
                    graphics.setColor(16777215);
                }
                if (editMode == 0 || view.Code != current) {
                    graphics.fillRect(3, rowY + 2 + lineHeight + 3, width - 6, lineHeight + 2);
                }
                if (editMode == 1 && view.Code == current) {
                    drawEditBox(2, rowY + 2 + lineHeight + 2, width - 4, lineHeight + 4);
                } else {
                    graphics.setColor(0);
                    if (formRow.text != null && formRow.text.length() > 0) {
                        // Only a fixed row of eight stars is shown, whatever the length of the
                        // stored text, and only when there is text at all.
                        drawText(new StringBuffer().append('*').append('*').append('*').append('*').append('*').append('*')
                                .append('*').append('*').toString(), 4, rowY + 2 + lineHeight + 4 + (lineHeight >> 1));
                    }
                    drawFrame(2, rowY + 2 + lineHeight + 2, width - 4, lineHeight + 4, accent);
                }
            }
            if (formRow.Code == 3) {
                int boxHeight = lineHeight;
                // The box is at least one line high and grows to the image height when that is
                // larger.
                if (formRow.open > boxHeight) {
                    boxHeight = formRow.open;
                }
                drawText(formRow.label, 2, rowY + 2 + (lineHeight >> 1));
                graphics.setColor(background);
                if (formRow.Code_2) {
                    graphics.setColor(16777215);
                }
                graphics.fillRect(3, rowY + 2 + lineHeight + 3, width - 6, boxHeight + 2);
                if (formRow.Code_2) {
                    graphics.setColor(6012415);
                    graphics.fillRect(3, rowY + 2 + lineHeight + 3, 15, boxHeight + 2);
                }
                drawFrame(2, rowY + 2 + lineHeight + 2, width - 4, boxHeight + 4, accent);
                if (formRow.Code_2) {
                    graphics.setColor(16777215);
                    int step = 4;
                    // The loop runs for step 3 down to 0, drawing two facing triangles of vertical
                    // lines, each 2*step+1 pixels tall, at the left end of the box.
                    while (--step >= 0) {
                        graphics.drawLine(step + 4, rowY + 2 + lineHeight + 4 + (boxHeight >> 1) - step, step + 4,
                                rowY + 2 + lineHeight + 4 + (boxHeight >> 1) + step);
                        graphics.drawLine(14 - step, rowY + 2 + lineHeight + 4 + (boxHeight >> 1) - step, 14 - step,
                                rowY + 2 + lineHeight + 4 + (boxHeight >> 1) + step);
                    }
                }
                graphics.setColor(0);
                // from here on the x offset of the text
                accent = 20;
                if (!formRow.Code_2) {
                    accent = 4;
                }
                if (formRow.open > 0) {
                    int iconWidth;
                    // drawRowIcon returning 0 means it drew nothing, and the frame of the image is
                    // then drawn here; any other value is used as the width taken.
                    if ((iconWidth = drawRowIcon(slot, current, accent,
                            rowY + 2 + lineHeight + 4 + (boxHeight - formRow.open >> 1))) == 0) {
                        iconWidth = formRow.run;
                        if (formRow.icon != null) {
                            // The frames sit in the image as a grid read row by row: with a frame
                            // width of 16, index 5 and an image 48 wide, the source x is 80 % 48 =
                            // 32 and the source y is 80 / 48 = 1 image height down.
                            graphics.drawRegion(formRow.icon, formRow.run * formRow.size % formRow.icon.getWidth(),
                                    formRow.run * formRow.size / formRow.icon.getWidth() * formRow.icon.getHeight(),
                                    formRow.run, formRow.open, 0, accent,
                                    rowY + 2 + lineHeight + 4 + (boxHeight - formRow.open >> 1), Graphics.TOP | Graphics.LEFT);
                        } else if (formRow.StackMap >= 0) {
                            graphics.drawRegion(images[formRow.StackMap],
                                    formRow.run * formRow.size % images[formRow.StackMap].getWidth(),
                                    formRow.run * formRow.size / images[formRow.StackMap].getWidth()
                                    * images[formRow.StackMap].getHeight(), formRow.run, formRow.open, 0, accent,
                                    rowY + 2 + lineHeight + 4 + (boxHeight - formRow.open >> 1), Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    accent += iconWidth + 4;
                }
                // size is used as the index of the option shown, so it must be a valid index into
                // values.
                String s = formRow.values[formRow.size];
                int textWidth = width - 6 - accent;
                if (view.Code == current && font.stringWidth(s) >= textWidth) {
                    if (rowScroller == null || !rowScroller.label.equals(s) || rowScroller.read != width - 6 - accent) {
                        rowScroller = newScroller(s, width - 6 - accent, false, 0, 500);
                    }
                    drawScroller(rowScroller, accent, rowY + 2 + lineHeight + 4 + (lineHeight >> 1), width - 6 - accent);
                } else {
                    if (font.stringWidth(s) >= textWidth) {
                        int cut = fit(s, 0, s.length(), textWidth - font.stringWidth("\u2026"));
                        s = new StringBuffer().append(s.substring(0, cut)).append('\u2026').toString();
                    }
                    drawText(s, accent, rowY + 2 + lineHeight + 4 + (lineHeight >> 1));
                }
            }
            if (formRow.Code == 4) {
                int offset = drawRowIcon(slot, current, 0, 0);
                String s = formRow.label;
                int textWidth = width - 6 - 16;
                if (view.Code == current && font.stringWidth(s) >= textWidth) {
                    if (rowScroller == null || !rowScroller.label.equals(s) || rowScroller.read != width - 6 - 16) {
                        rowScroller = newScroller(s, width - 6 - 16, false, 0, 500);
                    }
                    drawScroller(rowScroller, offset + 16, rowY + (formRow.read >> 1) + 1, width - 6 - 16);
                } else {
                    if (font.stringWidth(s) >= textWidth) {
                        int cut = fit(s, 0, s.length(), textWidth - font.stringWidth("\u2026"));
                        s = new StringBuffer().append(s.substring(0, cut)).append('\u2026').toString();
                    }
                    drawText(s, offset + 16, rowY + (formRow.read >> 1) + 1);
                }
                graphics.setColor(accent);
                graphics.drawRect(offset + 4, rowY + (formRow.read >> 1) - 3, 8, 8);
                graphics.setColor(background);
                if (formRow.Code_2) {
                    graphics.setColor(16777215);
                }
                graphics.fillRect(offset + 5, rowY + (formRow.read >> 1) - 2, 7, 7);
                // checked box gets a cross
                if ((formRow.size & 1) != 0) {
                    graphics.setColor(0);
                    graphics.drawLine(offset + 5, rowY + (formRow.read >> 1) - 2, offset + 11,
                            rowY + (formRow.read >> 1) + 4);
                    graphics.drawLine(offset + 11, rowY + (formRow.read >> 1) - 2, offset + 5,
                            rowY + (formRow.read >> 1) + 4);
                }
            }
            if (formRow.Code == 5) {
                drawText(formRow.label, 2, rowY + 2 + (lineHeight >> 1));
                // A negative image height marks a row with no picture, and a fixed message is
                // shown instead.
                if (formRow.open < 0) {
                    drawText(texts[24], 2, rowY + 2 + lineHeight + 2 + (lineHeight >> 1));
                } else {
                    int drawn = drawRowIcon(slot, current, centerX - (formRow.run >> 1), rowY + 2 + lineHeight + 3);
                    if (drawn == 0) {
                        if (formRow.icon != null) {
                            graphics.drawRegion(formRow.icon, formRow.run * formRow.size % formRow.icon.getWidth(),
                                    formRow.run * formRow.size / formRow.icon.getWidth() * formRow.icon.getHeight(),
                                    formRow.run, formRow.open, 0, centerX - (formRow.run >> 1),
                                    rowY + 2 + lineHeight + 3, Graphics.TOP | Graphics.LEFT);
                        } else if (formRow.StackMap >= 0) {
                            graphics.drawRegion(images[formRow.StackMap],
                                    formRow.run * formRow.size % images[formRow.StackMap].getWidth(),
                                    formRow.run * formRow.size / images[formRow.StackMap].getWidth()
                                    * images[formRow.StackMap].getHeight(), formRow.run, formRow.open, 0,
                                    centerX - (formRow.run >> 1), rowY + 2 + lineHeight + 3, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    drawFrame(centerX - (formRow.run >> 1) - 1, rowY + 2 + lineHeight + 2, formRow.run + 2, formRow.open + 2,
                            accent);
                    graphics.setColor(6012415);
                    // arrows on both sides of the picture
                    if (formRow.Code_2) {
                        accent = 8;
                        // Eight passes draw a triangle on each side of the picture, 15 pixels out,
                        // widest next to the picture.
                        while (--accent >= 0) {
                            graphics.drawLine(centerX - (formRow.run >> 1) - 15 + accent,
                                    rowY + 2 + lineHeight + 3 + (formRow.open >> 1) - accent,
                                    centerX - (formRow.run >> 1) - 15 + accent,
                                    rowY + 2 + lineHeight + 3 + (formRow.open >> 1) + accent);
                            graphics.drawLine(centerX + (formRow.run >> 1) + 15 - accent,
                                    rowY + 2 + lineHeight + 3 + (formRow.open >> 1) - accent,
                                    centerX + (formRow.run >> 1) + 15 - accent,
                                    rowY + 2 + lineHeight + 3 + (formRow.open >> 1) + accent);
                        }
                    }
                }
            }
            if (formRow.Code == 6) {
                int boxHeight = lineHeight;
                if (formRow.open > boxHeight) {
                    boxHeight = formRow.open;
                }
                // The selected row is filled with the highlight colour only when the view uses the
                // default background colour.
                if (view.Code == current && background == 14211288) {
                    graphics.setColor(accent);
                    graphics.fillRect(2, rowY + 2, width - 6, boxHeight + 2);
                }
                int textColor = 8947848;
                if (formRow.Code_2) {
                    textColor = 0;
                }
                graphics.setColor(textColor);
                int textX = 4;
                if (formRow.open >= 0) {
                    int iconWidth;
                    if ((iconWidth = drawRowIcon(slot, current, 4, rowY + 2 + 1 + (boxHeight - formRow.open >> 1))) == 0) {
                        iconWidth = formRow.run;
                        if (formRow.icon != null) {
                            graphics.drawImage(formRow.icon, 4, rowY + 2 + 1 + (boxHeight - formRow.open >> 1), Graphics.TOP | Graphics.LEFT);
                        } else if (formRow.StackMap >= 0) {
                            graphics.drawImage(images[formRow.StackMap], 4, rowY + 2 + 1 + (boxHeight - formRow.open >> 1),
                                    Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    textX = 4 + (iconWidth + 4);
                }
                String s = formRow.text;
                int textWidth = width - 6 - textX;
                if (view.Code == current && font.stringWidth(s) >= textWidth) {
                    if (rowScroller == null || !rowScroller.label.equals(s) || rowScroller.read != width - 6 - textX) {
                        rowScroller = newScroller(s, width - 6 - textX, false, 0, 500);
                    }
                    drawScroller(rowScroller, textX, rowY + 2 + 1 + (lineHeight >> 1), width - 6 - textX);
                } else {
                    if (font.stringWidth(s) >= textWidth) {
                        int cut = fit(s, 0, s.length(), textWidth - font.stringWidth("\u2026"));
                        s = new StringBuffer().append(s.substring(0, cut)).append('\u2026').toString();
                    }
                    drawText(s, textX, rowY + 2 + 1 + (lineHeight >> 1));
                }
            }
            current++;
            graphics.setColor(background);
            // This fills the strip to the right of the row up to the screen edge, including the
            // place of the scroll bar, with the background.
            graphics.fillRect(width - 2, rowY, screenWidth - width, formRow.read);
        }
        // Space below the last row is cleared, so rows from an earlier frame do not show through.
        if (rowY < view.paint + view.close) {
            graphics.fillRect(1, rowY, width, view.paint + view.close - rowY);
        }
        drawScrollBar(screenWidth - 7, view.paint, 6, view.close, view, false);
        // The clip goes back to the full screen for the drawing that follows.
        graphics.setClip(0, 0, screenWidth, viewHeight);
        redrawFlags |= 8;
    }

    // adds a dialog item and returns its slot, or -1 when all slots are taken
    private static int addDialog(int color, String text, int kind, int param, int timeout, String leftKey, String rightKey, Image image) {
        // There are 15 usable slots even though dialogs holds 16; dialogCount counts the slots in use and
        // is never lowered here.
        if (dialogCount >= 15) {
            return -1;
        }
        // Empty strings for the two soft key labels count as no label, which runDialog uses to decide
        // which keys can close the item.
        if (leftKey != null && leftKey.length() == 0) {
            leftKey = null;
        }
        if (rightKey != null && rightKey.length() == 0) {
            rightKey = null;
        }
        int slot = dialogCount++;
        dialogs[slot] = new Item();
        dialogs[slot].read = color;
        dialogs[slot].size = kind;
        dialogs[slot].paint = param;
        dialogs[slot].close = timeout;
        dialogs[slot].values = wrap(text, screenWidth - 20);
        dialogs[slot].label = leftKey;
        dialogs[slot].text = rightKey;
        dialogs[slot].icon = image;
        Item item = dialogs[slot];
        dialogs[slot].StackMap = 0;
        item.Code = 0;
        // For kind 516, a failed setup turns the item into kind 512 showing a fixed message, with
        // only one soft key label.
        if (dialogs[slot].size == 516) {
            dialogs[slot].sleep = openForm(slot, param, -1, -1);
            if (dialogs[slot].sleep < 0) {
                dialogs[slot].size = 512;
                dialogs[slot].values = wrap(texts[27], screenWidth - 20);
                dialogs[slot].label = null;
                dialogs[slot].text = texts[0];
            }
        }
        // For kind 515, awaitedReply is reset so that an awaited value from an earlier item is not
        // taken as having arrived.
        if (dialogs[slot].size == 515) {
            awaitedReply = 0;
        }
        // The editing state is reset, so a new item never starts with text left over from the last
        // one.
        editMode = 0;
        editText = "";
        tapKey = 0;
        tapIndex = 0;
        lastTapTime = 0;
        upperCase = 0;
        editScroll = 0;
        cursor = 0;
        passwordEntry = 0;
        labelsChanged = true;
        return slot;
    }

    // runs a dialog item until it is closed: 1 for the left key, -1 for the right one, 0 when done
    private static int runDialog(int dialog) {
        if (dialog < 0) {
            return 0;
        }
        Item item = dialogs[dialog];
        // drop pending keys
        while (nextKey() >= 0) {}
        if ((screenState & 0x200) == 0) {
            stateUnderDialogs = screenState;
        }
        if (item.size == 516) {
            layoutForm(item.sleep);
        }
        setState(item.size, 0);
        labelsChanged = true;
        lastInputTime = (int) System.currentTimeMillis();
        int key;
        while (true) {
            // With no key waiting, the loop redraws whatever is pending, sleeps about 20 ms, and
            // checks the timeout, so the thread never spins idle.
            if ((key = nextKey()) < 0 && !item.Code_2) {
                // The slot may be emptied from elsewhere while waiting, and the item then ends at
                // once with 0.
                if (dialogs[dialog] == null) {
                    return 0;
                }
                // The soft key labels are set once after each change, and editing mode replaces
                // them with its own.
                if (labelsChanged) {
                    leftLabel = item.label;
                    redrawFlags |= 0x80;
                    rightLabel = item.text;
                    redrawFlags |= 0x80;
                    if (editMode == 1) {
                        leftLabel = texts[25];
                        redrawFlags |= 0x80;
                        rightLabel = texts[26];
                        redrawFlags |= 0x80;
                        if (editText.length() <= 0) {
                            rightLabel = texts[8];
                            redrawFlags |= 0x80;
                        }
                    }
                    labelsChanged = false;
                    redrawFlags |= 0x80;
                    canvas.repaint();
                    canvas.serviceRepaints();
                }
                if (editMode == 1) {
                    redrawFlags |= 4;
                    canvas.repaint();
                    canvas.serviceRepaints();
                }
                if (markerShown | busy) {
                    redrawFlags |= 0x80;
                    canvas.repaint();
                    canvas.serviceRepaints();
                }
                if (paused) {
                    // Waiting here while paused is set holds the dialog back until the flag
                    // clears; the screen is then redrawn.
                    while (paused) {
                        try {
                            Thread.sleep(20);
                        } catch (Exception e) {}
                    }
                    canvas.repaint();
                    canvas.serviceRepaints();
                }
                try {
                    Thread.sleep(20);
                } catch (Exception e) {}
                // Once its delay has passed, the scrolling text is stepped on by time and redrawn.
                if (rowScroller != null && (int) System.currentTimeMillis() - rowScroller.open >= rowScroller.size) {
                    rowScroller = stepScroller(rowScroller, (int) System.currentTimeMillis());
                    canvas.repaint();
                    canvas.serviceRepaints();
                }
                tick();
                // the replies a waiting dialog awaits (awaitedReply) arrive through handleReplies()
                handleReplies();
                if (stateUnderDialogs <= 257) {
                    ticks--;
                }
                // keep waiting until the timeout runs out or the awaited value arrives
                if ((item.close <= 0 || (int) System.currentTimeMillis() - lastInputTime < item.close * 1000)
                        && (item.size != 515 || item.paint <= 0 || awaitedReply != item.paint && awaitedReply >= 0)) {
                    if (redrawFlags != 0) {
                        canvas.repaint();
                        canvas.serviceRepaints();
                    }
                    continue;
                }
                // Running out of time marks the item as closed; the checks below then see this
                // flag.
                item.Code_2 = true;
            }
            if (item.size != 516) {
                // Each key is a bit index of a mask, tested only below 32 so the shift stays in
                // range. These four keys move the selection by one row or by a page, limited to
                // 0..gc-run.
                if (key < 32 && (1 << key & 2) != 0 && --item.Code < 0) {
                    item.Code = 0;
                }
                if (key < 32 && (1 << key & 0x40) != 0 && ++item.Code + item.run > item.gc) {
                    item.Code = item.gc - item.run;
                }
                if (key < 32 && (1 << key & 0x8000000) != 0 && (item.Code -= item.run) < 0) {
                    item.Code = 0;
                }
                if (key < 32 && (1 << key & 0x10000000) != 0 && (item.Code += item.run) > item.gc - item.run) {
                    item.Code = item.gc - item.run;
                }
            } else {
                // Items of kind 516 pass their keys on to their own handler instead.
                key = formKey(item.sleep, key);
            }
            item.StackMap = item.Code;
            redrawFlags |= 0x80;
            canvas.repaint();
            canvas.serviceRepaints();
            // The loop ends on timeout, or on a key bound to a soft key that has a label. Key
            // codes of 32 and above count as any label's key.
            if (item.Code_2 || item.label != null && (key >= 32 || (1 << key & 0x200) != 0)
                    || item.text != null && (key >= 32 || (1 << key & 0x800) != 0)) {
                break;
            }
        }
        // Keys left over are thrown away again, so they do not reach the screen underneath.
        while (nextKey() >= 0) {}
        if (item.size != 516) {
            closeDialog(dialog);
        }
        lastInputTime = (int) System.currentTimeMillis();
        if (item.Code_2) {
            return 0;
        }
        // The result is 1 for the key with mask 0x200, -1 for any other closing key, and 0 for a
        // timeout.
        if (key < 32 && (1 << key & 0x200) != 0) {
            return 1;
        }
        return -1;
    }


	//====================================================
	private static void openMenu(int type) {

		// The menu depth is raised before anything is built, so every per-level array below is
		// written at the new level; callers must keep the depth below the array sizes of 7 or 8.
		menuDepth++;

		int[] info = new int[3]; // indent, row height, selected row

		// Menu text comes from table entries 100 and up, one per menu type; the chosen type may
		// still replace it below.
		String text = resourceTexts[type + 100];
		String result;

		if (type == 4) {
			info[0] = 13; // indent
			info[1] = 9; // height
		}

		if (type == 8) {
			info[0] = 13; // indent
			info[1] = 9; // height
			info[2] = (settings >> 9) & 1; // selected
		}

		if (type == 9) {
			info[0] = 13; // indent
			info[1] = 9; // height
			info[2] = (settings >> 10) & 1; // selected
		}

		if (type == 3) {
			info[0] = 20; // indent
			info[1] = 16; // height
			// count the separators in front of the first match
			int count = text.toLowerCase().indexOf(statusNames[statusIndex[ownStatus]].toLowerCase());
			// Counts '|' characters before the first case-insensitive match; if there is no match,
			// indexOf gives -1 and the loop never runs, leaving row 0 selected.
			while (--count >= 0) {
				if (text.charAt(count) == '|') {
					++info[2];
				}
			}
			// Each row takes two fields (label, link), so two separators mean one row. For
			// example, four '|' before the match select row 2.
			info[2] = info[2] >> 1; // two separators per row
		}

		build: {
			if (type == 1) {

				if (activeCount == 0) {
					result = resourceTexts[122];
					break build;
				}
				if (selected != null && !selected.Code_2 && ((selected.Code & 0xf0) == 0 || selected.StackMap_2)) {
					result = resourceTexts[121];
					break build;
				}

				int i = tabCount;
				// Scans entries downward from tabCount - 1; i ends at -1 when nothing matches,
				// and always without a current item.
				while (--i >= 0 && (selected == null || tabs[i].open != 2 || tabs[i].close != 1
						|| !selected.label.equals(tabs[i].members[0]))) {
					// search for a matching entry
				}
				if (i < 0 && selected != null && !selected.Code_2 && ownStatus == 0) {
					result = resourceTexts[121];
					break build;
				}

				if (selected != null && selected.Code_2) {
					// A '*' in the template marks where the inserted text goes; the code expects
					// one to be present, since k is used without a check.
					int k = resourceTexts[120].indexOf('*');
					if (selected.StackMap_2) {
						text = resourceTexts[120].substring(0, k) + resourceTexts[20] + resourceTexts[120].substring(k + 1);
					} else {
						text = resourceTexts[120].substring(0, k) + resourceTexts[19] + resourceTexts[120].substring(k + 1);
					}
					if ((activeList == normalList && groupSizes[selected.StackMap] == 0)
							|| (activeList == compatList && compatGroupSizes[selected.StackMap] == 0)) {
						text = resourceTexts[122];
					}
				}
			}

			if (type == 5) {
				String tagText = "";
				// Builds eight rows, each with link 7, in index order; the leading '|' of the
				// first row is stripped below, so the result starts with a label.
				for (int i = 8 - 1; i >= 0; i--) {
					tagText = "|" + savedStrings[i] + '|' + '7' + tagText;
				}
				// remove first | from text
				result = tagText.substring(1);
			} else {

				if (type == 54) {
					info[0] = imageWidths[11] >> 4;
					info[1] = imageWidths[11] >> 4;
					text = "";
					// Rows are added in reverse, so entry 76 comes first; emoticonCodes is read at every
					// fourth index, so it needs at least 305 entries.
					for (int i = 77 - 1; i >= 0; i--) {
						text = text + '9' + '4' + emoticonCodes[i << 2] + '|' + 13 + '|';
					}
				}

				if (type == 2) {

					int k = text.indexOf('*');
					Item item = tabs[currentTab];

					if (selected != null) {
						text = text.substring(0, k) + selected.label + '|' + '1'
								+ '1' + text.substring(k + 1);
					} else if (item.close == 1) {
						text = text.substring(0, k) + item.members[0] + '|' + '1'
								+ '2' + text.substring(k + 1);
					} else if (item.close > 1) {
						text = text.substring(0, k) + item.close + resourceTexts[27] + '|'
								+ 55 + text.substring(k + 1);
					} else {
						text = text.substring(0, k) + 0 + resourceTexts[27] + '|'
								+ text.substring(k + 1);
					}
				}

				if (type == 6 || type == 11) {
					Item tmp = selected;
					if (tmp == null) {
						// With no current item, the row picked in the parent menu (depth - 1)
						// picks the entry; a single-entry item always uses entry 0. This needs a
						// depth of at least 1.
						int i = menuCursors[menuDepth - 1].Code; // row chosen in the parent menu
						if (tabs[currentTab].close == 1) {
							i = 0;
						}
						tmp = findContact(tabs[currentTab].members[i]);
					}

					int k;
					if ((k = text.indexOf('*')) >= 0) {
						if (tmp.StackMap_2) {
							text = text.substring(0, k) + resourceTexts[18]
									+ text.substring(k + 1);
						} else {
							text = text.substring(0, k) + resourceTexts[17]
									+ text.substring(k + 1);
						}
					}
				}

				if (type == 55) {
					text = "";
					for (int i = 0; i < tabs[currentTab].close; i++) {
						if (findContact(tabs[currentTab].members[i]) != null) {
							text = text + ' ' + '0' + tabs[currentTab].members[i]
									+ '|' + 11 + '|';
						} else {
							text = text + ' ' + '0' + tabs[currentTab].members[i]
									+ '|' + 12 + '|';
						}
					}
				}

				if (type == 56) {
					String nameText = "";
					for (int i = 0; i < linkCount; i++) {
						// The first character of each name chooses the row prefix and link (107 or
						// 106); the rest of the name is the label. Rows are prepended, so the last
						// name is listed first.
						if (links[i].charAt(0) == 'u') {
							nameText = "|\u00b50" + links[i].substring(1) + '|'
									+ 107 + nameText;
						} else {
							nameText = "|\u00a80" + links[i].substring(1) + '|'
									+ 106 + nameText;
						}
					}

					// remove first | from text
					result = ("|^0" + resourceTexts[34] + '|' + nameText).substring(1);
				} else {
					result = text;
				}
			}
		}

		// The split result alternates label and link: even entries are row labels, odd entries
		// hold the row's child-menu number or are empty. An odd count drops the last label, since
		// lengths are halved.
		String[] lines = split(result, true);
		menuRows[menuDepth] = new String[lines.length >> 1];
		menuLinks[menuDepth] = new int[lines.length >> 1];
		// An empty link field leaves -1, so a row with no child stays -1 and is never drawn with
		// an arrow; any non-numeric field makes parseInt throw.
		for (int i = lines.length >> 1; --i >= 0;) {
			menuRows[menuDepth][i] = lines[i << 1];
			menuLinks[menuDepth][i] = -1;
			if (lines[(i << 1) + 1].length() > 0) {
				menuLinks[menuDepth][i] = Integer.parseInt(lines[(i << 1) + 1]);
			}
		}
		menuTypes[menuDepth] = type;
		menuIndents[menuDepth] = info[0];
		menuRowHeights[menuDepth] = info[1];

		redrawFlags = 159;
		leftLabel = texts[5];
		redrawFlags |= 0x80;
		rightLabel = texts[4];
		redrawFlags |= 0x80;
		// The selected row resets the scroll top to 0; drawing later moves it into view.
		menuCursors[menuDepth].Code = info[2]; // menu row index
		menuCursors[menuDepth].StackMap = 0; // scroll top
		menuCursors[menuDepth].gc = menuRows[menuDepth].length;
	}


	//====================================================
	private static void drawRightMenu(int x, int y, int depth) {

		int w = 0;
		int q = 0;
		String[] lines = new String[menuRows[depth].length];
		for (int i = lines.length; --i >= 0;) {
			lines[i] = menuRows[depth][i];
			// Labels are wider than the space left of half of centerX and the indent get cut,
			// with room kept for an ellipsis. The first two characters are flags and never
			// measured or cut.
			if (font.stringWidth(lines[i].substring(2)) >= screenWidth
					- (centerX >> 1) - menuIndents[depth] - 2) {
				int stringLength = fit(lines[i].substring(2), 0,
						lines[i].substring(2).length(), screenWidth
								- (centerX >> 1) - menuIndents[depth] - 2
								- font.stringWidth("\u2026"));
				lines[i] = lines[i].substring(0, 2)
						+ lines[i].substring(2).substring(0, stringLength)
						+ '\u2026';
			}
			if (menuLinks[depth][i] > 0) {
				q = 5;
			}
			int v = font.stringWidth(((char) (i + 49)) + " "
					+ lines[i].substring(2))
					+ font.stringWidth('[' + "]") + 4;
			if (v > w) {
				w = v;
			}
		}
		// The row height is the larger of font height + 4 and the menu's own row height + 4.
		int h = fontHeight + 4;
		if (h < menuRowHeights[depth] + 4) {
			h = menuRowHeights[depth] + 4;
		}

		menuCursors[depth].run = lines.length;
		int height = h * menuCursors[depth].run;
		// Drops visible rows until the box fits in viewHeight; if even one row is too tall, this
		// reaches 0 rows.
		while (height > viewHeight) {
			menuCursors[depth].run--;
			height = h * menuCursors[depth].run;
		}
		// space for scrollbar
		if (menuCursors[depth].run < lines.length) {
			// Extra width for the scrollbar: 4 pixels plus 1 on each side.
			w += 1 + 4 + 1;
		}

		// The box is placed above y and to the left of x, so child menus cascade toward the
		// top-left; the clamps below keep it inside only at the top and left edges.
		y = y - (height + 1);

		// add indent 2
		int z = menuIndents[depth];
		if (z > 0) {
			z += 2;
		}

		x = x - ((w) + q + z - 1);

		if (x < 0) {
			x = 0;
		}
		if (y < 0) {
			y = 0;
		}

		// Bit 8 draws every open level; otherwise only the deepest menu is painted, while the
		// layout still runs to place the child.
		if ((redrawFlags & 8) != 0 || depth == menuDepth) {
			// menu box
			graphics.setColor(13626367);
			if (depth < menuDepth) {
				graphics.setColor(15329769);
			}
			graphics.fillRect(x, y, (w) + (q) + z + 2, height);
			graphics.setColor(0x00548c);
			graphics.drawRect(x, y, (w) + (q) + z + 1, height);
		}

		// Keeps the selected row inside the visible window by moving the scroll top just far
		// enough.
		if (menuCursors[depth].Code < menuCursors[depth].StackMap) {
			menuCursors[depth].StackMap = menuCursors[depth].Code;
		}
		if (menuCursors[depth].Code >= menuCursors[depth].StackMap + menuCursors[depth].run) {
			menuCursors[depth].StackMap = (menuCursors[depth].Code - menuCursors[depth].run) + 1;
		}

		int top = y;
		int rowY = y;
		int first = menuCursors[depth].StackMap;
		int maxrow = first + menuCursors[depth].run;
		// Rows are drawn from the bottom of the window upward, yet rowY grows, so row rowY
		// positions run in reverse of row order.
		while (--maxrow >= first) {

			// the child menu opens at the selected row
			if (maxrow == menuCursors[depth].Code) {
				y = rowY - 1 + h;
			}

			if ((redrawFlags & 8) != 0 || depth == menuDepth) {

				graphics.setColor(0);

				if (maxrow == menuCursors[depth].Code) {
					graphics.setColor(0x00548c);
					graphics.fillRect(x + 1, rowY + 2, (w) + (q) + z, h - 3);
					graphics.setColor(0x00548c);
					graphics.drawRect(x + 1, rowY + 1, (w) + (q) + z - 1, h - 2);
				}

				// Bit 2 of the second flag character draws a separator line under the row.
				if ((lines[maxrow].charAt(1) & 2) != 0) {
					graphics.setColor(0x00548c);
					graphics.drawLine(x + 1, rowY + h, (x + 1) + w - 1 + (q) + z, rowY + h);
					graphics.setColor(0);
				}

				if (maxrow == menuCursors[depth].Code) {
					graphics.setColor(0xffffff);
				}

				// arrow on the left side
				if (menuLinks[depth][maxrow] > 0) {
					graphics.drawLine(x + 5, rowY + (h >> 1) - 2, x + 5, rowY + (h >> 1) + 2);
					graphics.drawLine(x + 4, rowY + (h >> 1) - 1, x + 4, rowY + (h >> 1) + 1);
					graphics.drawLine(x + 3, rowY + (h >> 1), x + 3, rowY + (h >> 1));
				}

				// menu hotkey draw, options
				if (maxrow < 9) {
					graphics.drawString("[" + ((char) (maxrow + 49)) + "] "
							+ lines[maxrow].substring(2),
							(x + 1) + (q) + z + 2,
							rowY + ((h + fontHeight) >> 1) - fontDescent - fontBaseline, Graphics.TOP | Graphics.LEFT);
				} else {
					graphics.drawString(lines[maxrow].substring(2),
							(x + 1) + (q) + z + 2
									+ font.stringWidth('[' + "0] "),
							rowY + ((h + fontHeight) >> 1) - fontDescent - fontBaseline, Graphics.TOP | Graphics.LEFT);
				}

				if (maxrow == menuCursors[depth].Code) {
					graphics.setColor(0xffffff);
				}

				drawMenuIcon(menuTypes[depth], maxrow, lines[maxrow].charAt(0),
						(x + 1) + q + 2, rowY, h);
			}
			rowY += h;
		}
		// scroll bar
		if ((redrawFlags & 8) != 0 || depth == menuDepth) {
			int z2 = (x + 1) + (q) + z + (w) - 6;
			if (z2 > screenWidth - 6) {
				z2 = screenWidth - 6;
			}
			drawScrollBar(z2, top + 1, 6, height - 2, menuCursors[depth], true);
		}

		// Recursion draws each deeper level from the position of this menu's selected row.
		if (depth < menuDepth) {
			// cascade
			drawRightMenu(x + 4, y, depth + 1);
		}

	}


	//====================================================
	private static void drawLeftMenu(int x, int y, int depth) {

		int w = 0;
		int q = 0;
		String[] lines = new String[menuRows[depth].length];
		for (int i = lines.length; --i >= 0;) {
			lines[i] = menuRows[depth][i];
			if (font.stringWidth(lines[i].substring(2)) >= screenWidth
					- (centerX >> 1) - menuIndents[depth] - 2) {
				int stringLength = fit(lines[i].substring(2), 0,
						lines[i].substring(2).length(), screenWidth
								- (centerX >> 1) - menuIndents[depth] - 2
								- font.stringWidth("\u2026"));
				lines[i] = lines[i].substring(0, 2)
						+ lines[i].substring(2).substring(0, stringLength)
						+ '\u2026';
			}
			if (menuLinks[depth][i] > 0) {
				q = 5;
			}
			int v = font.stringWidth(((char) (i + 49)) + " "
					+ lines[i].substring(2))
					+ font.stringWidth('[' + "]") + 4;
			if (v > w) {
				w = v;
			}
		}
		int h = fontHeight + 4;
		if (h < menuRowHeights[depth] + 4) {
			h = menuRowHeights[depth] + 4;
		}

		menuCursors[depth].run = lines.length;
		int height = h * menuCursors[depth].run;
		while (height > viewHeight) {
			menuCursors[depth].run--;
			height = h * menuCursors[depth].run;
		}
		// space for scrollbar
		if (menuCursors[depth].run < lines.length) {
			w += 1 + 4 + 1;
		}

		y = y - (height + 1);

		// add indent 2
		int z = menuIndents[depth];
		if (z > 0) {
			z += 2;
		}

		// This variant lays menus out to the right, so it also clamps at the right edge of the
		// screen width.
		if (x < 0) {
			x = 0;
		}
		if (x + (w + q + z + 2) > screenWidth) {
			x = screenWidth - (w + q + z + 2);
		}
		if (y < 0) {
			y = 0;
		}

		if ((redrawFlags & 8) != 0 || depth == menuDepth) {
			// menu box
			graphics.setColor(13626367);
			if (depth < menuDepth) {
				graphics.setColor(15329769);
			}
			graphics.fillRect(x, y, (w) + (q) + z + 2, height);
			graphics.setColor(0x00548c);
			graphics.drawRect(x, y, (w) + (q) + z + 1, height);
		}

		if (menuCursors[depth].Code < menuCursors[depth].StackMap) {
			menuCursors[depth].StackMap = menuCursors[depth].Code;
		}
		if (menuCursors[depth].Code >= menuCursors[depth].StackMap + menuCursors[depth].run) {
			menuCursors[depth].StackMap = (menuCursors[depth].Code - menuCursors[depth].run) + 1;
		}

		int top = y;
		int rowY = y;
		int first = menuCursors[depth].StackMap;
		int maxrow = first + menuCursors[depth].run;
		while (--maxrow >= first) {

			// the child menu opens at the selected row
			if (maxrow == menuCursors[depth].Code) {
				y = rowY - 1 + h;
			}

			if ((redrawFlags & 8) != 0 || depth == menuDepth) {

				graphics.setColor(0);

				if (maxrow == menuCursors[depth].Code) {
					graphics.setColor(0x00548c);
					graphics.fillRect(x + 1, rowY + 2, (w) + (q) + z, h - 3);
					graphics.setColor(0x00548c);
					graphics.drawRect(x + 1, rowY + 1, (w) + (q) + z - 1, h - 2);
				}

				if ((lines[maxrow].charAt(1) & 2) != 0) {
					graphics.setColor(0x00548c);
					graphics.drawLine(x + 1, rowY + h, (x + 1) + w - 1 + (q) + z, rowY + h);
					graphics.setColor(0);
				}

				if (maxrow == menuCursors[depth].Code) {
					graphics.setColor(0xffffff);
				}

				// arrow on the right side
				if (menuLinks[depth][maxrow] > 0) {
					graphics.drawLine(x + (w - q + 2) + z + 3,
							rowY + (h >> 1) - 2,
							x + (w - q + 2) + z + 3,
							rowY + (h >> 1) + 2);

					graphics.drawLine(x + (w - q + 2) + z + 4,
							rowY + (h >> 1) - 1,
							x + (w - q + 2) + z + 4,
							rowY + (h >> 1) + 1);

					graphics.drawLine(x + (w - q + 2) + z + 5,
							rowY + (h >> 1),
							x + (w - q + 2) + z + 5,
							rowY + (h >> 1));
				}

				// menu draw
				if (maxrow < 9) {
					graphics.drawString("[" + ((char) (maxrow + 49)) + "] "
							+ lines[maxrow].substring(2),
							(x + 1) + z + 2,
							rowY + ((h + fontHeight) >> 1) - fontDescent - fontBaseline,
							Graphics.TOP | Graphics.LEFT);
				} else {
					graphics.drawString(lines[maxrow].substring(2),
							(x + 1) + z + 2
									+ font.stringWidth('[' + "0] "),
							rowY + ((h + fontHeight) >> 1) - fontDescent - fontBaseline,
							Graphics.TOP | Graphics.LEFT);
				}

				if (maxrow == menuCursors[depth].Code) {
					graphics.setColor(0xffffff);
				}

				drawMenuIcon(menuTypes[depth], maxrow, lines[maxrow].charAt(0),
						(x + 1) + 2, rowY, h);
			}
			rowY += h;
		}
		// scroll bar
		if ((redrawFlags & 8) != 0 || depth == menuDepth) {
			int z2 = (x + 1) + (q) + z + (w) - 6;
			if (z2 > screenWidth - 6) {
				z2 = screenWidth - 6;
			}
			drawScrollBar(z2, top + 1, 6, height - 2, menuCursors[depth], true);
		}

		int nX = x + (w + q + z + 2);

		// move x by menu width to child
		if (depth < menuDepth) {
			// cascade
			drawLeftMenu(nX - 4, y, depth + 1);
		}

	}

	//====================================================
	private static String[] wrap(String string, int width) {

		String[] parts = new String[0];
		int s = 0;
		// Splits text on '|', and also wraps at the width limit. A break at the last ';' keeps the
		// ';', a break at the last space drops the space, and with neither the cut is hard at the
		// fitted length. Leading spaces are skipped on each piece.
		while (s < string.length()) {
			while (s < string.length() && string.charAt(s) == ' ') {
				++s;
			}
			int t = fit(string, s, string.length() - s, width);
			// A '|' at or before the fit point always wins, giving empty pieces for "||". This
			// pairing keeps empty link fields in place.
			int d = string.indexOf('|', s);
			int semi = string.lastIndexOf(';', t);
			int space = string.lastIndexOf(' ', t);

			if ((d >= 0 && d <= t)
					|| (semi >= 0 && semi > s && t < string.length() - 1
							&& string.charAt(t) != ';')
					|| (space >= 0 && space > s && t < string.length() - 1
							&& string.charAt(t) != ' ')) {

				String[] tmp = new String[parts.length + 1];
				System.arraycopy(parts, 0, tmp, 0, parts.length);
				parts = tmp;

				if ((d >= 0 && d <= t)) {
					parts[parts.length - 1] = string.substring(s, d);
					s = d + 1;
				} else if ((semi >= 0 && semi > s && t < string.length() - 1
						&& string.charAt(t) != ';')) {
					parts[parts.length - 1] = string.substring(s, semi + 1);
					s = semi + 1;
				} else if ((space >= 0 && space > s && t < string.length() - 1
						&& string.charAt(t) != ' ')) {
					parts[parts.length - 1] = string.substring(s, space);
					s = space + 1;
				}

			} else {

				String[] tmp = new String[parts.length + 1];
				System.arraycopy(parts, 0, tmp, 0, parts.length);
				parts = tmp;

				parts[parts.length - 1] = string.substring(s, t);
				s = t;
			}
		}
		// An empty string gives an empty array.
		return parts;
	}

    public final void paint(Graphics g) {
    	
    	// Every drawing step is inside one catch-all, so any exception (a null image, an empty
    	// array, division by zero) silently ends the frame. When that happens, redrawFlags is
    	// not cleared for that frame.
    	try{
        graphics = g;
        g.setFont(font);
        // Clips to the content area so nothing here overwrites the bottom bar. The clip is widened
        // to the full height again only just before the bar is drawn.
        g.setClip(0,0,screenWidth,viewHeight);
        int state = screenState;
        // When a dialog is open (bit 0x200), the screen under it is drawn using the saved mode in
        // stateUnderDialogs. This keeps the background intact behind the dialog.
        if ((state & 0x200) !=0) state = stateUnderDialogs;
        // Splash screen modes 256 and 257 only. Modes 258 and above with bit 0x100 are handled by
        // the exact-value checks further down.
        if ((state & 0x100) !=0 && state <= 257) {
            // The logo is placed a quarter of the way into the free space. For example, a height
            // of 300, a logo 100 high and a row height of 20 give (300-100-40-8)>>2 = 38.
            int top = viewHeight-loaderImages[0].getHeight()-(fontHeight<<1)-8 >>2;
            if (top < 0) top = 0;
            g.setColor(0xffffff);
            g.fillRect(0,0,screenWidth,viewHeight);
            g.drawImage(loaderImages[0], centerX-(loaderImages[0].getWidth()>>1),top,Graphics.TOP|Graphics.LEFT);
            g.setColor(0);
            if (state == 256) {
                // The "+ fontBaseline - fontBaseline" terms cancel out, so the text top sits exactly at
                // twice the top margin below the logo.
                g.drawString(texts[9],screenWidth-font.stringWidth(texts[9])>>1,(top<<1)+loaderImages[0].getHeight() + fontBaseline - fontBaseline,Graphics.TOP|Graphics.LEFT);
                g.drawString(texts[10],screenWidth-font.stringWidth(texts[10])>>1,(top<<3)/3+loaderImages[0].getHeight() + fontHeight + fontBaseline - fontBaseline,Graphics.TOP|Graphics.LEFT);
            } else {
                g.drawString(texts[11],screenWidth-font.stringWidth(texts[11])>>1,(top<<1)+loaderImages[0].getHeight() + fontBaseline - fontBaseline,Graphics.TOP|Graphics.LEFT);
                g.drawString(texts[12],screenWidth-font.stringWidth(texts[12])>>1,(top<<3)/3+loaderImages[0].getHeight() + fontHeight + fontBaseline - fontBaseline,Graphics.TOP|Graphics.LEFT);
            }

        //progress bar
            if (ticks > 0 && (top<<3)/3+loaderImages[0].getHeight() + fontHeight + fontBaseline < viewHeight - (top<<1)/3 - 9
                    && (progress > 0 || state == 257)) {
                g.setColor(0xd8d8d8);
                g.drawRect(centerX-63, viewHeight - (top<<1)/3 - 9,125,8);
                g.setColor(0x00548c);
                // The fill width is progress*124/ticks, where 124 is the inner width of the
                // 125-wide outline. With a progress of 5 out of 10 the fill is 62 pixels.
                g.fillRect(centerX-62, viewHeight - (top<<1)/3 - 8,progress*124/ticks,7);
            }
        }

        if ((state & 0x400) !=0) {
            drawForm(signInForm, 0xffffff);
            if ((redrawFlags & 2) != 0) {
                g.setColor(0xffffff);
                // Thin white strips on both edges are drawn only when bit 2 (set by the dialog
                // branch) asks for them. They repaint the scroll-bar edges of the list.
                g.fillRect(screenWidth-2,forms[signInForm].paint,2,forms[signInForm].close);
                g.fillRect(0,forms[signInForm].paint,1,forms[signInForm].close);
            }
        }

        // Mode 1282 is 0x502. With bit 2 of the repaint flags set, it clears only the strip
        // holding the header image, rather than the whole content area.
        if (state == 1282 && (redrawFlags & 2) != 0) {
            graphics.setColor(0xffffff);
            graphics.fillRect(0, 0, screenWidth, imageHeights[6]+4);
            graphics.drawImage(images[6], screenWidth - imageWidths[6] >> 1, 2, Graphics.TOP|Graphics.LEFT);
        }
        if (state == 259) {
            graphics.setColor(0xffffff);
            graphics.fillRect(0,0,screenWidth,viewHeight);
            // This vertical layout leaves 11 pixels for the progress bar and the height of one
            // animation frame.
            int top = viewHeight - imageHeights[6] - 11 - imageHeights[5] >> 2;
            if (top < 0) top = 0;
            graphics.drawImage(images[6], screenWidth - imageWidths[6] >> 1, top, Graphics.TOP|Graphics.LEFT);
        //progress bar
            graphics.setColor(0xd8d8d8);
            graphics.drawRect(centerX-63, viewHeight-top-12, 125, 11);
            graphics.setColor(0x00548c);
            // progress packs the done count in its low byte and the total in the next byte. For
            // example, 0x0A05 draws 5*124/10 = 62 pixels. A total of 0 throws an exception, which
            // the catch-all swallows.
            graphics.fillRect(centerX-62, viewHeight-top-11, (progress&0xff)*124/(progress>>8 & 0xff), 10);
            // images[5] is a strip of 7 equal frames. Frame number editScroll is cut out with width
            // imageWidths[5]/7.
            graphics.drawRegion(images[5], editScroll * (imageWidths[5] / 7), 0, imageWidths[5] / 7, imageHeights[5], 0, screenWidth - imageWidths[5] / 7 >> 1, (top<<1)+imageHeights[6], Graphics.TOP | Graphics.LEFT);
        }

        if (state == 261) {
            // The text lines plus the image are centred a third of the way down. The image is then
            // placed at twice the top margin below the text.
            int top = (viewHeight-(imageHeights[6]+fontHeight*textLines.length))/3;
            if (top < 0) top = 0;
            graphics.setColor(0xffffff);
            graphics.fillRect(0,0,screenWidth,viewHeight);
            graphics.setColor(0);
            for (int i=textLines.length;--i >= 0;) graphics.drawString(textLines[i],centerX-(font.stringWidth(textLines[i])>>1),top+(i+1)*fontHeight - fontBaseline,Graphics.TOP|Graphics.LEFT);
            graphics.drawImage(images[6], centerX - (imageWidths[6]>>1), (top<<1) + textLines.length*fontHeight, Graphics.TOP|Graphics.LEFT);
        }
        if (state == 260) {
            // Keeps the selected tab index inside the tab count after tabs have been removed. An
            // empty tab list leaves the index at -1, and nothing is drawn.
            if (currentTab >= tabCount) {
                currentTab = tabCount - 1;
            }
            if (currentTab >= 0) {
                if (redrawFlags != 0) {
                    // Any pending repaint also asks for the overlay to be redrawn, because the
                    // content drawn below would otherwise cover it.
                    redrawFlags |= 8;
                }
                Item item = tabs[currentTab];
                // Viewing a tab marks it as read. This marking runs before the tab strip, so the
                // current tab is never shown in red.
                item.StackMap_2 = true;
                // tab bar
                if ((redrawFlags & 1) != 0) {
                    graphics.setColor(0xffffff);
                    graphics.fillRect(0,imageHeights[9]>>2,screenWidth,tabBarHeight-3);
                    graphics.drawImage(images[9], screenWidth-imageWidths[9]>>1,(imageHeights[9]>>2)-(imageHeights[9]>>2),Graphics.TOP|Graphics.LEFT);
                    graphics.setColor(0x5bbdff);
                    graphics.drawLine(0,(imageHeights[9]>>2)+tabBarHeight-4,screenWidth,(imageHeights[9]>>2)+tabBarHeight-4);

                    int leftUnread = 0;
                    // Records whether any tab scrolled off to the left is unread. This decides
                    // which arrow frame is used.
                    for (int k = 0; k < firstTab; k++) leftUnread |= !tabs[k].StackMap_2 ? 1 : 0;
                    int index = firstTab;
                    Item tab;
                    // Tabs are laid out left to right from x = 9 until the screen is full. Each
                    // tab's stored width, tab.read, moves x along to the next tab.
                    for (int x = 9; index < tabCount && x < screenWidth; x += tab.read, index++) {
                        tab = tabs[index];
                        int lift = 0;
                        graphics.setColor(0xffffff);
                        if (index == currentTab) {
                            lift = 1;
                            graphics.setColor(0xcfebff);
                        }
                        if (tab.open == 3) graphics.setColor(0xe6e3ff);
                        // The selected tab is raised by one pixel (lift), so its body is one pixel
                        // taller.
                        graphics.fillRect(x+1,(imageHeights[9]>>2)+2-lift,tab.read-1,tabBarHeight-4-(2-lift));
                        graphics.setColor(0x5bbdff);
                        graphics.drawLine(x,(imageHeights[9]>>2)+tabBarHeight-5,x,(imageHeights[9]>>2)+3-lift);
                        graphics.drawLine(x,(imageHeights[9]>>2)+3-lift,x+2,(imageHeights[9]>>2)+1-lift);
                        graphics.drawLine(x+2,(imageHeights[9]>>2)+1-lift,x+tab.read-2,(imageHeights[9]>>2)+1-lift);
                        graphics.drawLine(x+tab.read-1,(imageHeights[9]>>2)+2-lift,x+tab.read,(imageHeights[9]>>2)+3-lift);
                        graphics.drawLine(x+tab.read,(imageHeights[9]>>2)+3-lift, x+tab.read, (imageHeights[9]>>2)+tabBarHeight-5);
                        if (tab.open == 1) graphics.drawImage(images[7], x + 3, (imageHeights[9]>>2) + (tabBarHeight-16>>1) - lift, Graphics.TOP|Graphics.LEFT);
                        if (tab.close > 1) graphics.drawImage(images[8], x + 3, (imageHeights[9]>>2) + (tabBarHeight-16>>1) - lift, Graphics.TOP|Graphics.LEFT);

                        int color = 0;
                        if (!tab.StackMap_2) color = 0xff0000;
                        graphics.setColor(color);
                        int textX = x + 3;
                        // Tabs with an icon shift their text 18 pixels right: 16 for the icon and
                        // 2 for the gap.
                        if (tab.open == 1 || tab.open != 3 && tab.close > 1) textX += 18;
                        String name = tab.label;
                        int room = screenWidth - (textX + 11);
                        // A title that would pass the right edge is cut with an ellipsis. If
                        // nothing fits, only the ellipsis is shown.
                        if (textWidth(tab.label) >= room) {
                            int fit = fit(tab.label,0,tab.label.length(),room - font.stringWidth("\u2026"));
                            name = "\u2026";
                            if (fit > 0) name = new StringBuffer().append(tab.label.substring(0, fit)).append('\u2026').toString();
                            // The cut-off tab is counted as not shown, so the right arrow and the
                            // unread check below still include it.
                            index--;  //溢出的一个算作未显示
                        }
                        drawText(name, textX, (imageHeights[9]>>2) + (tabBarHeight>>1) - lift);
                    }
                    int rightUnread = 0;
                    int more = 0;
                    for (; index < tabCount; index++) {
                        more = 1;
                        rightUnread |= !tabs[index].StackMap_2 ? 1 : 0;
                    }

                    int selectedX = 9;
                    int k;
                    // Adds up the tab widths from the first visible tab to find the x position of
                    // the selected tab. This assumes the selected tab is not left of
                    // firstTab.
                    for (k = firstTab; k < currentTab; k++) selectedX += tabs[k].read;
                    item = tabs[k];

                    graphics.setColor(0xcfebff);
                    if (item.open == 3) graphics.setColor(0xe6e3ff);
                    // Draws over the strip's bottom line under the selected tab, in the tab's own
                    // colour, so the tab appears joined to the content.
                    graphics.drawLine(selectedX,(imageHeights[9]>>2) + tabBarHeight-4,selectedX+item.read,(imageHeights[9]>>2) + tabBarHeight-4);

                    // Left and right scroll arrows come from an 8x11 sprite strip. Frames 2 and 3
                    // are the unread versions, and they blink using bit 8 of the ticks counter.
                    if (firstTab > 0) graphics.drawRegion(images[0], 8 * (leftUnread != 0 && (ticks&8) == 0 ? 2 : 0), 0, 8, 11, 0, 0, (imageHeights[9]>>2) + 4, Graphics.TOP | Graphics.LEFT);
                    if (more > 0) graphics.drawRegion(images[0], 8 * (rightUnread != 0 && (ticks&8) == 0 ? 3 : 1), 0, 8, 11, 0, screenWidth - 8, (imageHeights[9]>>2) + 4, Graphics.TOP | Graphics.LEFT);
                }
                if (item.open == 2) {
                    drawChat(item);
                }
                if (item.open == 1) drawContactList(item);
                if (item.open == 3 && adsEnabled > 0 && adSlots[1].gc > 0) {
                    graphics.setColor(0xe6e3ff);
                    graphics.fillRect(0,(imageHeights[9]>>2) + tabBarHeight-3,screenWidth,viewHeight-((imageHeights[9]>>2) + tabBarHeight-3));
                    // Loads the image lazily on first display. If loading fails, the image area is
                    // skipped for this frame.
                    if (adImages[1] == null) loadAds(2);

                    if (adImages[1] != null) {
                        int spare = screenWidth - adImages[1].getWidth();
                        int imageY = (imageHeights[9]>>2) + tabBarHeight + 1 + (viewHeight - (imageHeights[9]>>1) - 7 - adImages[1].getHeight() >> 1);
                        if (spare > 0) {
                            graphics.drawImage(adImages[1], spare >> 1, imageY + 1, Graphics.LEFT | Graphics.TOP);
                            drawFrame((spare >> 1) - 1, imageY, adImages[1].getWidth() + 2, adImages[1].getHeight() + 2, 0x5bbdff);
                            if (adShowPending > 0) {
                                // The counter is increased only once per pending request
                                // (adShowPending), which is then cleared. This makes sure repeated
                                // repaints do not count twice.
                                adSlots[1].read++;
                                saveAdRecords(0);
                            }
                            adShowPending = 0;
                        }
                    }
                }
                // popup notice at the bottom right
                if (popup.Code_2) {
                    Item found = null;
                    // The popup reuses textLines for its two lines. This overwrites whatever mode 261
                    // last stored there.
                    textLines = new String[2];
                    textLines[0] = new StringBuffer().append(popup.label).append(resourceTexts[12]).toString();
                    textLines[1] = popup.text;
                    if (popup.gc == 0) {
                        textLines[0] = resourceTexts[40];
                        textLines[1] = statusNames[statusIndex[ownStatus]];
                    } else if (popup.gc == 3) {
                        found = findContact(popup.label);
                        textLines[0] = displayName(found,true);
                        textLines[1] = resourceTexts[42];
                    } else if (popup.gc == 1) {
                        textLines[0] = popup.label;
                        textLines[1] = resourceTexts[28];
                    }
                    
                    int mw = textWidth(textLines[0]);
                    int w1;
                    if ((w1 = textWidth(textLines[1])) > mw) mw = w1;
                    // A popup without a second line gets an icon, which adds 18 pixels of width.
                    if (popup.text == null) mw += 18;
                    if (mw > screenWidth - 12) {
                        if (popup.text == null) {
                            // The width budget is the screen less the 14-pixel frame margin, the
                            // 16-pixel icon and the ellipsis.
                            if ((w1 = fit(textLines[0],0,textLines[0].length(),screenWidth - 14 - 16 - font.stringWidth(new StringBuffer().append('\u2026').toString()))) < textLines[0].length())
                                textLines[0] = new StringBuffer().append(textLines[0].substring(0, w1)).append('\u2026').toString();
                            if ((w1 = fit(textLines[1],0,textLines[1].length(),screenWidth - 14 - 16 - font.stringWidth(new StringBuffer().append('\u2026').toString()))) < textLines[1].length())
                                textLines[1] = new StringBuffer().append(textLines[1].substring(0, w1)).append('\u2026').toString();
                        } else {
                            if ((w1 = fit(popup.label,0,popup.label.length(),screenWidth - 12 - font.stringWidth(new StringBuffer().append(resourceTexts[12]).append('\u2026').toString()))) < textLines[0].length())
                                textLines[0] = new StringBuffer().append(popup.label.substring(0, w1)).append(resourceTexts[12]).append('\u2026').toString();
                            if ((w1 = fit(textLines[1],0,textLines[1].length(),screenWidth - 12 - font.stringWidth(new StringBuffer().append('\u2026').toString()))) < textLines[1].length())
                                textLines[1] = new StringBuffer().append(textLines[1].substring(0, w1)).append('\u2026').toString();
                        }
                        mw = screenWidth - 12;
                    }
                    int dx = screenWidth - mw - 12;
                    int h1 = fontHeight;
                    // Rows are at least a sixteenth of the imageWidths[11] width high, so the 16-pixel
                    // icons fit.
                    if (h1 < imageWidths[11] >> 4) h1 = imageWidths[11] >> 4;
                    // popup.StackMap shifts the popup down, which is used to slide it in or out
                    // from the bottom edge.
                    int dy = viewHeight - ((h1+5)<<1) + popup.StackMap;
                        graphics.setColor(0xe9e9e9);
                        graphics.fillRect(dx+1,dy+1,screenWidth-dx-2,((h1+5)<<1) - 2);
                        drawFrame(dx,dy,screenWidth-dx,(h1+5)<<1, 0x00548c);
                            graphics.setColor(0);

                            if (popup.text != null) {
                                drawText(textLines[0],dx+4,dy+4+(h1>>1));
                                drawText(textLines[1],dx + ((screenWidth-dx-textWidth(textLines[1]))>>1),dy+4+h1+2+(h1>>1));
                            } else {
                                drawText(textLines[0],dx+8+16,dy+4+(h1>>1));
                                drawText(textLines[1],dx+8+16,dy+4+h1+2+(h1>>1));
                                if (found == null) {
                        graphics.drawRegion(images[4], 16 * (ownStatus >> 4), 0, 16, 16, 0, dx + 4, dy + 4 + h1 + 2 + (h1 - 16 >> 1), Graphics.TOP | Graphics.LEFT);
                                } else {
                        graphics.drawRegion(images[4], 16 * (found.Code >> 4), 0, 16, 16, 0, dx + 4, dy + (h1+5) - 8, Graphics.TOP | Graphics.LEFT);
                                }
                            }
                }
            }
        }
        // dialog on top of the stack
        if ((screenState & 0x200) != 0) {
            Item last;
            // A top dialog whose Code_2 flag is set is skipped, so nothing is drawn for it.
            if ((last = dialogs[dialogCount - 1]) != null && last.Code_2) last = null;
            if (last != null) {
                if (screenState == 516) {
                    Item tab;
                    int h;
                    // The list dialog height is capped at the midpoint of viewHeight and centerY,
                    // and is at least the list's minimum (tab.sleep). The result is written back,
                    // so the list lays itself out within that height.
                    if ((h = (tab = forms[last.sleep]).start) > viewHeight+centerY>>1) h = viewHeight+centerY>>1;
                    if (h < tab.sleep) h = tab.sleep;
                    tab.close = h;
                    int dh = h + (6 + fontHeight);
                    int dy = viewHeight - dh >> 1;
                    g.setColor(0xe9e9e9);
                    g.fillRect(1, dy+1, screenWidth-2, dh-2);
                    tab.paint = dy + 3 + fontHeight;
                    // A negative colour marks a dialog whose items are left-aligned. The value is
                    // negated to get the real colour.
                    if (last.read < 0) g.setColor(-last.read); else g.setColor(last.read);
                    if (last.values[0] != null) {

                        int dx = centerX - (font.stringWidth(last.values[0]) >> 1);
                        g.drawString(last.values[0],dx,dy + 3 + fontBaseline - fontBaseline,Graphics.TOP|Graphics.LEFT);
                    }
                    redrawFlags |= 2;
                    drawForm(last.sleep, 0xe9e9e9);
                    drawFrame(0,dy,screenWidth,dh,0x00548c);
                } else {
                    int mh = fontHeight;
                    if (imageWidths != null && mh < imageWidths[11] >> 4) mh = imageWidths[11] >> 4;
                    // values[0] is the title. The rest are items, so the item count is length - 1.
                    last.gc = last.run = last.values.length - 1;
                    int dh = 22 + fontHeight;
                    int sh = viewHeight - dh;
                    if (last.icon != null) {
                        dh += last.icon.getHeight() + 3;
                        sh -= dh;
                    }

                    // Shows as many item rows as fit, each mh+1 pixels high. For example, a space
                    // of 200 with rows of 19 gives 10 rows.
                    int shown = sh / (mh + 1);
                    if (shown < last.run) last.run = shown;
                    dh += last.run * (mh + 1);
                    int dy = viewHeight - dh >> 1;

                    g.setColor(0xe9e9e9);
                    // The fill is clipped one pixel inside the border, so the frame drawn next is
                    // not overwritten.
                    g.setClip(3,dy+1,screenWidth - 6,dh - 2);
                    g.fillRect(2,dy,screenWidth-4,dh);
                    g.setClip(0,0,screenWidth,viewHeight);

                    drawFrame(2,dy,screenWidth-4,dh, 0x00548c);

                        if (last.read < 0) g.setColor(-last.read); else g.setColor(last.read);
                    int dx = centerX - (font.stringWidth(last.values[0]) >> 1);
                    g.drawString(last.values[0],dx,dy + 3 + fontBaseline - fontBaseline,Graphics.TOP|Graphics.LEFT);
                    if (last.icon != null) g.drawImage(last.icon,centerX - (last.icon.getWidth()>>1),dy + 3 + fontBaseline + 3,Graphics.TOP|Graphics.LEFT);
                    int sy = dy + 3 + fontHeight + 3;
                    if (last.icon != null) sy += last.icon.getHeight() + 3;
                    dy = sy + (8+(mh>>1));
                    drawScrollBar(screenWidth-10,dy-(mh>>1),6,(mh+1)*last.run,last,false);
                    g.setColor(0);
                    if (last.read < 0) {
                        // Items are drawn starting from index 1 plus the scroll offset
                        // last.StackMap.
                        for (int i = 0; ++i <= last.run;) {
                            drawText(last.values[i + last.StackMap], 6, dy);
                            dy += mh + 1;
                        }
                    } else {
                        for (int i = 0; ++i <= last.run;) {
                            drawText(last.values[i + last.StackMap], centerX - (font.stringWidth(last.values[i + last.StackMap]) >> 1) - 4, dy);
                            dy += mh + 1;
                        }
                    }
                }
            }
        }

        if (menuDepth >= 0 && (redrawFlags & 8) != 0) {
                    if (menuSide == 1)  drawLeftMenu(0, viewHeight, 0);
                    else  drawRightMenu(screenWidth, viewHeight, 0);
        }

        // bottom bar
        g.setClip(0, 0, screenWidth, getHeight());
        g.setColor(0xcfebff);
        g.fillRect(0,viewHeight, screenWidth, getHeight() - viewHeight);
        g.setColor(0);
        if (leftLabel != null) {
            drawText(leftLabel, 1, viewHeight + (getHeight() - viewHeight >> 1));
            g.setColor(0);
        }
        if (rightLabel != null) drawText(rightLabel, screenWidth - font.stringWidth(rightLabel) - 1, viewHeight + (getHeight() - viewHeight >> 1));
        if (busy) {
            // Spinner frames 1 to 4 cycle as ticks advances, changing every second tick.
            g.drawImage(loaderImages[1 + (ticks >> 1 & 3)], centerX-(loaderImages[1].getWidth()>>1), viewHeight + (getHeight() - viewHeight - loaderImages[1].getHeight()>>1), Graphics.TOP|Graphics.LEFT);
        }
        // Clears the repaint flags only after a full frame has been drawn.
        redrawFlags = 0;
    	} catch (Exception e){
    		
    	}

    }

    private static void startUp()
    {
        progress = 0;
        canvas.setFullScreenMode(true);
        // The layout is recomputed after switching to full-screen mode, because the full-screen
        // canvas reports a different height.
        canvas.sizeChanged(screenWidth, canvas.getHeight());
        setState(256, 0);
        try
        {
            if (loadConfig()) return;
        }
        catch (Exception e)
        {
            int i;
            // Before the error message is shown and the MIDlet exits, every live entry in dialogs is
            // flagged.
            for (i = dialogCount; --i >= 0; )
            {
                if (dialogs[i] != null)
                    dialogs[i].Code_2 = true;
            }
            runDialog(addDialog(21644, texts[22], 512, 0, 0, null, texts[0], null));
            exiting = true;
            midlet.notifyDestroyed();
            return;
        }
        setState(256,0);

        String s = null;

        if (configValues[26] != null && configValues[26].length() > 0)
            s = (new StringBuffer()).append("sms://:").append(configValues[26]).toString();

        // Unregister other push connections and register the SMS one
        if (s != null)
            try
            {
                // Every registered push connection except this SMS port is removed, so only that
                // port can wake the MIDlet. The empty catch means a failure here does not stop
                // startup.
                String[] connections = PushRegistry.listConnections(true);
                for (int i = connections.length; --i >= 0; )
                    if (!connections[i].equals(s))
                        PushRegistry.unregisterConnection(connections[i]);

                PushRegistry.registerConnection(s, midlet.getClass().getName(), "*");
            }
            catch (Exception e)
            {
            }

        try
        {
            progress = 0;
            setState(257, 0);
            // The resource "/S" is opened three times because each pass needs to skip ahead from
            // the start. The header bytes are little-endian: count words are low byte plus high
            // byte times 256, and offsets are three bytes.
            inStream = canvas.getClass().getResourceAsStream("/S");
            new DataInputStream(inStream).readFully(new byte[13]);
            // The two 16-bit counts split the entries: the first soundCount entries are
            // sounds and the next imageCount entries are images. For example, 5 and 40 give 45
            // entries.
            soundCount = inStream.read() + inStream.read() * 256;
            imageCount = inStream.read() + inStream.read() * 256;
            ticks = soundCount + imageCount;
            int nPlayers = 16;
            sounds = new Player[nPlayers];
            images = new Image[264];
            imageWidths = new int[264];
            imageHeights = new int[264];
            entryOffsets = new int[soundCount + imageCount];
            int textStart = inStream.read() + inStream.read() * 256 + inStream.read() * 65536;
            int blockStart = inStream.read() + inStream.read() * 256 + inStream.read() * 65536;
            new DataInputStream(inStream).readFully(new byte[4]);
            // Unlike the other header fields, this text length is big-endian, with the high byte
            // first.
            byte[] textBytes = new byte[inStream.read() * 256 + inStream.read()];
            new DataInputStream(inStream).readFully(textBytes);
            parseTexts(resourceTexts, new String(textBytes,"UTF-8"));
            inStream.close();
            inStream = null;

            int offset;
            inStream = canvas.getClass().getResourceAsStream("/S");
            // The skip covers textStart plus three bytes, so the length table is read after them.
            new DataInputStream(inStream).readFully(new byte[textStart + 3]);
            // The data for the sounds starts after the two-byte length table. For example,
            // textStart 100 with 5 sounds gives a first offset of 110.
            offset = textStart + (soundCount << 1);

            for (int i = 0; i < soundCount; i++)
            {
                // Adding i gives each entry one extra byte for the id byte that precedes its
                // payload.
                entryOffsets[i] = offset + i;
                offset += inStream.read() + inStream.read() * 256;
            }

            inStream.close();
            inStream = null;
            inStream = canvas.getClass().getResourceAsStream("/S");
            new DataInputStream(inStream).readFully(new byte[blockStart + 3]);
            offset = blockStart + (imageCount << 1);

            for (int j = 0; j < imageCount; j++)
            {
                entryOffsets[soundCount + j] = offset + j;
                offset += inStream.read() + inStream.read() * 256;
            }

            inStream.close();
            inStream = null;
            // The first entry's offset marks where dataBytes begins, so the header before it is
            // skipped.
            dataStart = entryOffsets[0];
            inStream = canvas.getClass().getResourceAsStream("/S");
            int dataSize = inStream.read() + inStream.read() * 256 + inStream.read() * 65536;
            new DataInputStream(inStream).readFully(new byte[dataStart]);
            // The total size read from the first three bytes minus that skipped header gives the
            // length of the data block.
            byte[] dataBytes = new byte[dataSize - dataStart];
            new DataInputStream(inStream).readFully(dataBytes);
            inStream.close();
            inStream = null;
            entryLengths = new int[soundCount + imageCount];
            int total = imageCount + soundCount;
            while(--total >= 0)
                entryOffsets[total] = entryOffsets[total] - dataStart;
            for (int k = 0; k < soundCount + imageCount - 1; k++)
                entryLengths[k] = entryOffsets[k + 1] - entryOffsets[k];
            entryLengths[imageCount + soundCount - 1] = dataBytes.length - entryOffsets[imageCount + soundCount - 1] - 1;
            int imgIndex = imageCount;
            do{
                if (--imgIndex < 0)
                    break;

                if (nextKey() == 9)
                {
                    exiting = true;
                    midlet.notifyDestroyed();
                    return;
                }

                // The first byte of each entry is its slot id, read unsigned, and it indexes the
                // 264-slot image arrays.
                int imgId = dataBytes[entryOffsets[soundCount + imgIndex]] & 255;
                // The image bytes start one byte after the id byte.
                images[imgId] = Image.createImage(dataBytes, (entryOffsets[soundCount + imgIndex] + 1), entryLengths[soundCount + imgIndex]);
                imageHeights[imgId] = images[imgId].getHeight();
                imageWidths[imgId] = images[imgId].getWidth();
                progress++;
                // The screen repaints only on every other entry, which keeps the progress display
                // updated without repainting on each item.
                if ((imgIndex & 1) == 0)
                {
                    canvas.repaint();
                    canvas.serviceRepaints();
                }
                System.gc();
            }
            while (true);
            int sndIndex = soundCount;
            do
            {
                if (--sndIndex < 0)
                    break;

                if (nextKey() == 9)
                {
                    exiting = true;
                    midlet.notifyDestroyed();
                    return;
                }
                try
                {
                    inStream = new ByteArrayInputStream(dataBytes);
                    // Each sound gets a new stream over the whole block, which skips to the
                    // entry's offset before reading the id byte and then the payload.
                    inStream.read(new byte[entryOffsets[sndIndex]]);
                    int soundId = inStream.read();
                    byte[] soundBytes = new byte[entryLengths[sndIndex]];

                    for (int k = 0; k < entryLengths[sndIndex]; k++)
                        soundBytes[k] = (byte)inStream.read();

                    ByteArrayInputStream soundStream = new ByteArrayInputStream(soundBytes);
                    // Every sound is decoded as MPEG audio. A failure on one sound is swallowed,
                    // so that slot in sounds stays null and loading carries on.
                    sounds[soundId] = Manager.createPlayer(soundStream, "audio/mpeg");
                    inStream.close();
                    inStream = null;
                    soundStream.close();
            }
            catch (Exception e) {}
            // The progress counter still advances when a sound fails to load.
            progress++;
            if ((sndIndex & 1) == 0)
            {
                canvas.repaint();
                canvas.serviceRepaints();
            }
            System.gc();
            }
            while (true);
        }
        catch (SecurityException e)
        {
            int i;
            // the resource stream being read is closed before the message
            try { inStream.close(); } catch (Exception e1) {}
            for (i = dialogCount; --i >= 0; )
            {
                if (dialogs[i] != null)
                    dialogs[i].Code_2 = true;
            }
            runDialog(addDialog(21644, texts[16], 512, 0, 0, null, texts[0], null));
            exiting = true;
            midlet.notifyDestroyed();
            return;
        }
        catch (IOException e)
        {
            int i;
            try { inStream.close(); } catch (Exception e1) {}
            for (i = dialogCount; --i >= 0; )
            {
                if (dialogs[i] != null)
                    dialogs[i].Code_2 = true;
            }
            runDialog(addDialog(21644, texts[17], 512, 0, 0, null, texts[0], null));
            exiting = true;
            midlet.notifyDestroyed();
            return;
        }
        catch (Exception e)
        {
            int i;
            try { inStream.close(); } catch (Exception e1) {}
            for (i = dialogCount; --i >= 0; )
            {
                if (dialogs[i] != null)
                    dialogs[i].Code_2 = true;
            }
            runDialog(addDialog(21644, texts[16], 512, 0, 0, null, texts[0], null));
            exiting = true;
            midlet.notifyDestroyed();
            return;
        }
        userAgent = midlet.getAppProperty("MIYO-UserAgent");
        int i;
            // Font selection picks the system size whose height is closest to a target: 12 pixels,
            // or 16 pixels on screens wider than 176. For example, heights of 13, 15 and 18 on a
            // narrow screen give differences of 1, 3 and 6, so the small font is chosen.
            int dif = 12;
            int meds[] = new int[3];

            if (screenWidth > 176)
                dif = 16;

            // The first font measured is the default font from the static field, used as the
            // medium candidate.
            meds[1] = font.getHeight() - dif;
            font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);// set small
            meds[0] = font.getHeight() - dif;
            font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);// set big
            meds[2] = font.getHeight() - dif;

            for (i = 3; --i >= 0;)
            {
                if (meds[i] < 0)
                    meds[i] = -meds[i];
            }

            int med;

            if (meds[2] < meds[1])
                med = 2;
            else
                med = 1;
            // On a tie the small font wins, because the comparison uses >=.
            if (meds[med] >= meds[0])
                med = 0;

            if (med == 0)
                font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);// set small

            if (med == 1)
                font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        fontHeight = font.getHeight();
        fontBaseline = font.getBaselinePosition();
        // This value is the descent below the baseline: font height minus baseline position.
        fontDescent = fontHeight - fontBaseline;
        loadSettings();

        if (settings == -1)
            settings = 694;

        canvas.sizeChanged(screenWidth, canvas.getHeight());

        // The two overlay entries are set up only when configValues fields 20, 0, 1 and 3 are all non-empty.
        if (configValues[20] != null && configValues[20].length() > 0 && configValues[0] != null && configValues[0].length() > 0 && configValues[1] != null
                && configValues[1].length() > 0 && configValues[3] != null && configValues[3].length() > 0)
            adsEnabled = 1;

            if (adsEnabled > 0)
            {
                String string1 = (new StringBuffer()).append("J,P").append(',').append('U').toString();
                String string2 = (new StringBuffer()).append(string1).append(',').append('V').toString();

                for (i = 2; --i >= 0; )
                {
                    adSlots[i] = new Item();
                    adSlots[i].text = string2;
                    adSlots[i].sleep = 0;
                }

                loadAds(0);
                adSlots[0].Code = screenWidth - 8;
                adSlots[0].StackMap = (viewHeight << 1) / 3;
                adSlots[1].Code = screenWidth - 4;
                // This entry sits at the right edge, and its vertical position is centred on half
                // the height of image slot 9.
                adSlots[1].StackMap = viewHeight - (imageHeights[9] >> 1) - 7;
                syncAds(2);
            }


        setUp();

        if (configValues[23] != null && configValues[23].length() > 0 && showRegistration &&
                runDialog(addDialog(21644, resourceTexts[220], 513, 0, 0, resourceTexts[224], resourceTexts[223], null)) > 0)
            try
            {
                // The MIDlet exits only if platformRequest reports that it must close before the
                // request can run.
                if (midlet.platformRequest(configValues[23]))
                {
                    exiting = true;
                    midlet.notifyDestroyed();
                }
            }
            catch (Exception e) {}

        if ((saveFlags & 4) != 0 &&
                accountTexts[0] != null && accountTexts[1] != null && accountTexts[0].length() > 0 && accountTexts[1].length() > 0 &&
                isValidAddress(accountTexts[0]) && accountTexts[0].indexOf('@') <= 0x40 &&
                accountTexts[0].length() - accountTexts[0].indexOf('@') <= 0x3f ||
                session > 0L)
            signIn(session > 0L);
        if (screenState <= 257)
            setState(1282, 0);

        System.gc();
    }
    private static void setState(int state, int param)
    {
        // This resets the progress text and marks the screen dirty before the new state is
        // computed and painted.
        ticks = 0;
        leftLabel = null;
        redrawFlags |= 128;
        rightLabel = null;
        redrawFlags |= 128;
        menuDepth = -1;

        if (editMode == 1)
        {
            leftLabel = texts[25];
            redrawFlags |= 128;

            rightLabel = texts[26];
            redrawFlags |= 128;

            // An empty editText swaps in a different second message.
            if (editText.length() <= 0)
            {
                rightLabel = texts[8];
                redrawFlags |= 128;
            }
        }
        screenState = enterState(state, param);
        labelsChanged = true;
        canvas.repaint();
        canvas.serviceRepaints();
    }

    static void launch(MIDlet owner)
    {
        // A second start after a pause only resumes; it does not create the canvas or thread
        // again.
        if (paused)
        {
            paused = false;

            if (connectionState == 1)
                send(4, null);

            redrawFlags = 159;
        } else
        {
            if (canvas == null)
            {
                canvas = new MessengerCanvas();
            }
            (display = Display.getDisplay(owner)).setCurrent(canvas);
            midlet = owner;
            (mainThread = new Thread(canvas)).start();
        }
    }
    private static void setSession(int value)
    {
        // Both timestamps take the same value.
        session = sequence = value;
    }

    private static void setPollSeconds(int seconds)
    {
        /* Set poll interval */
        pollInterval = seconds * 1000;
    }

    private static synchronized void send(int type, String text)
    {
        /* Add new entry */
        Item entry = new Item();
        entry.Code = type;
        entry.StackMap = 0;
        if (text != null)
        {
            entry.values = split(text, false);
            entry.StackMap = entry.values.length;
        }
        // The array is grown by one on every append, which copies it in O(n) time. Because of
        // synchronized, concurrent appends are not lost.
        System.arraycopy(outbox, 0, outbox = new Item[outbox.length + 1], 0, outbox.length - 1);
        outbox[outbox.length - 1] = entry;

    }

    private static synchronized void receive(int type, String[] values, int from, int count)
    {
        /* Add new arr */
        Item entry = new Item();
        entry.Code = type;
        entry.StackMap = count;
        entry.values = new String[count];

        // Missing source values past the end of the array become empty strings, so entry.values
        // always holds count elements.
        while (--count >= 0)
        {
            entry.values[count] = "";
            if (from + count < values.length)
                entry.values[count] = values[from + count];
        }
        System.arraycopy(inbox, 0, inbox = new Item[inbox.length + 1], 0, inbox.length - 1);
        inbox[inbox.length - 1] = entry;
    }

    // Handles the queued incoming messages, stopping after about half a second,
    // and recounts the list entries of each group when the lists have changed.
    private static void handleReplies()
    {
        StackMap_5();
        int cmdMask = 0;
        int t0 = (int) System.currentTimeMillis();
        Item r;
        while ((r = nextReply()) != null) // returns null when nothing is queued
        {
            if (connectionState == 0)
            {
                continue;
            }
            cmdMask |= 1 << r.Code;

            if (r.Code == 0)
            {
                int errorType = intValue(r, 0);
                if (errorType == 6 && connectionState == 2)
                {
                    connectionState = 0;
                    setSession(-1);
                    saveSettings();
                    if (accountTexts[0] != null && accountTexts[1] != null && accountTexts[0].length() > 0 && accountTexts[1].length() > 0
                            && isValidAddress(accountTexts[0]) && accountTexts[0].indexOf('@') <= 64
                            && accountTexts[0].length() - accountTexts[0].indexOf('@') <= 63)
                    { // checking lengths of the user and host parts
                        signIn(false);
                    }
                    continue;
                }
                if (errorType == 0)
                {
                    continue;
                }
                if ((errorType < 256) || (errorType == 257))
                {
                    disconnect();
                }
                awaitedReply = -1;
                runDialog(addDialog(21644, resourceTexts[86] + value(r, 1).replace('\u00A6', '|'),
                        512, 0, 0, null, texts[0], null));
            }
            if (r.Code == 1)
            {
                progress = (intValue(r, 1) << 8) + intValue(r, 2);
                if ((connectionState != 1) && (intValue(r, 1) == intValue(r, 2)) && (activeCount > 0))
                {
                    connectionState = 1;
                }
                redrawFlags |= 0x2;
                canvas.repaint();
                canvas.serviceRepaints();
            }
            if (r.Code == 2)
            {
                disconnect();
            }
            if (r.Code == 3)
            {
                for (int i = 0; i < r.StackMap; i += (intValue(r, i + 1) + 1))
                {
                    if (intValue(r, i) == 2 && connectionState == 1)
                    {
                        setPollSeconds(intValue(r, i + 2));
                    }
                }
            }
            if (r.Code == 4)
            {
                send(4, null);
            }
            if (r.Code == 14)
            {
                runDialog(addDialog(21644, value(r, 0) + '|' + value(r, 1),
                        512, 0, 0, null, texts[0], null));
            }
            if (r.Code == 5)
            {
                for (int j = (r.StackMap - 3) >> 1; --j >= 0;)
                {
                    if ((findContact(r.values[4 + (j << 1)])) == null)
                    {
                        Item x = new Item();
                        x.label = r.values[4 + (j << 1)];
                        x.StackMap = (intValue(r, 3 + (j << 1)));
                        x.Code = 15;

                        normalList[normalCount++] = x;
                        activeList = normalList;
                        activeCount = normalCount;
                        compatList[compatCount++] = x;
                    }
                }
            }
            if (r.Code == 6)
            {
                for (int j = r.StackMap / 3; --j >= 0;)
                {
                    Item u = findContact(r.values[j * 3].substring(1));
                    int m = intValue(r, j * 3 + 1);
                    if ((u == null) && (m == 0))
                    {
                        u = new Item();
                        u.StackMap = (intValue(r, j * 3 + 2));
                        u.label = r.values[j * 3].substring(1);
                        normalList[normalCount++] = u;
                        activeList = normalList;
                        activeCount = normalCount;
                        compatList[compatCount++] = u;
                        awaitedReply = 4;
                    }
                    if ((m == 8))
                    {
                        m = 5;
                        if (runDialog(addDialog(21644, resourceTexts[70] + r.values[j * 3].substring(1) + resourceTexts[71],
                                514, 0, 0, texts[6], texts[7], null)) > 0)
                        {
                            m = 4;
                        }
                        send(6, '0' + r.values[j * 3].substring(1) + '|'
                                + m + '|' + '0');
                    }
                    if ((u != null))
                    {
                        if ((m == 1))
                        {
                            int gg = normalCount;
                            while (--gg >= 0)
                            {
                                if ((normalList[gg] == u))
                                {
                                    normalList[gg] = null;
                                }
                            }
                            gg = compatCount;
                            while (--gg >= 0)
                            {
                                if ((compatList[gg] == u))
                                {
                                    compatList[gg] = null;
                                }
                            }
                            compactLists(1);
                            awaitedReply = 2;
                        }
                        if ((m == 2))
                        {
                            u.StackMap_2 = (true);
                        }
                        if ((m == 3))
                        {
                            u.StackMap_2 = (false);
                        }
                        if ((m == 6))
                        {
                            u.icon = null;
                            u.data = null;
                        }
                        if ((m == 7))
                        {
                            send(10, '0' + u.label + '|'
                                    + (imageHeights[12] >> 1) + '|'
                                    + (imageHeights[12] >> 1) + '|'
                                    + 4096 + '|'
                                    + 3);
                        }
                    }
                }
            }
            if (r.Code == 43)
            {
                Item u;
                if ((u = findContact(r.values[0].substring(1))) != null)
                {
                    int w = -1;
                    for (int i = 8; --i >= 0;)
                    {
                        if (forms[i] != null && forms[i].size == 7
                                && formRows[i][1].text.equals(u.label))
                        {
                            w = i;
                            break;
                        }
                    }
                    String s;
                    if ((s = u.gc_3) == null)
                        s = resourceTexts[150];
                    String[] s2 = split(s, true);
                    for (int i = r.StackMap >> 1; --i >= 0;)
                    {
                        int t = Integer.parseInt(r.values[(i << 1) + 1].substring(0, 3));
                        for (int j = s2.length >> 1; --j >= 0;)
                        {
                            if (t == Integer.parseInt(s2[j << 1].substring(0, 3)))
                            {
                                s2[j << 1] = r.values[(i << 1) + 1];
                                s2[(j << 1) + 1] = r.values[(i << 1) + 2];
                                break;
                            }
                        }
                    }
                    u.gc_3 = "";
                    for (int i = s2.length; --i >= 0;)
                        u.gc_3 = '|' + s2[i] + u.gc_3;
                    u.gc_3 = u.gc_3.substring(1);

                    if (w >= 0)
                    {
                        int x = 5;
                        for (int i = 0; i < s2.length >> 1; i++)
                        {
                            int t = Integer.parseInt(s2[(i << 1) + 1]);
                            formRows[w][x + i].text = (s2[i << 1].substring(3));

                            formRows[w][x + i].Code_2 = (false);
                            if ((t & 8) == 0)
                                formRows[w][x + i].Code_2 = (true);
                            if (((t & 1) != 0) || ((t & 2) != 0))
                            {
                                if ((formRows[w][x + i].text.length() > 0))
                                    formRows[w][x + 1 + i].Code_2 = (true);
                                x++;
                            }
                        }
                    }

                    u.run_3 = "";
                    for (int i = r.StackMap >> 1; --i >= 0;)
                    {
                        if (Integer.parseInt(r.values[(i << 1) + 1].substring(0, 3)) == 0)
                        {
                            u.run_3 = r.values[(i << 1) + 1].substring(3);
                            break;
                        }
                    }

                    if (w >= 0)
                    {
                        formRows[w][3].text = u.run_3;
                    }

                    redrawFlags = 0x9f;
                    canvas.repaint();
                    canvas.serviceRepaints();
                }
                else if (r.values[0].length() <= 1)
                {
                    accountTexts[4] = ("");
                    for (int i = r.StackMap >> 1; --i >= 0;)
                    {
                        if (Integer.parseInt(r.values[(i << 1) + 1].substring(0, 3)) == 0)
                        {
                            accountTexts[4] = r.values[(i << 1) + 1].substring(3);
                            break;
                        }
                    }
                }
            }
            if (r.Code == 10) // image data, received in chunks
            {
                Item u;
                if ((u = findContact(r.values[0].substring(1))) != null)
                {
                    if (intValue(r, 1) == 0 && intValue(r, 2) >= 0 && intValue(r, 3) >= 0 && 4 < r.StackMap)
                    {
                        if ((u.data == null) || (u.data.length != intValue(r, 2)))
                        {
                            u.data = new byte[intValue(r, 2)];
                        }
                        byte[] data = (4 < r.StackMap) ? decodeBase64(r.values[4]) : null;
                        for (int i = data.length; --i >= 0;)
                        {
                            if ((i < intValue(r, 2) - intValue(r, 3)))
                                u.data[i + intValue(r, 3)] = data[i];
                        }
                        if ((intValue(r, 3) + data.length >= intValue(r, 2)))
                        {
                            u.icon = Image.createImage(u.data, 0, u.data.length);
                        }
                        for (int i = 8; --i >= 0;)
                        {
                            if (forms[i] == null || forms[i].size != 7
                                    || !formRows[i][1].text.equals(u.label) || u.icon == null
                                    || images[i + 256].getWidth() != u.icon.getWidth()
                                    || images[i + 256].getHeight() != u.icon.getHeight())
                                continue;

                            images[i + 256] = u.icon;
                            redrawFlags = 0x9f;
                            canvas.repaint();
                            canvas.serviceRepaints();
                            break;
                        }
                        if ((intValue(r, 3) + data.length >= intValue(r, 2)))
                        {
                            u.icon = scaleImage(u.icon, imageHeights[12] >> 1, imageHeights[12] >> 1);
                        }
                    }
                }
            }
            if (r.Code == 7)
            {
                Item u = null;
                for (int j = r.StackMap / 3; --j >= 0;)
                {
                    if (r.values[j * 3].length() <= 1)
                    {
                        if (!value(r, j * 3 + 1).equals('\u00A6' + ""))
                        {
                            accountTexts[2] = (fromEmoticons(value(r, j * 3 + 1)));
                            nickname = toEmoticons(accountTexts[2]);
                            saveSettings();
                        }
                        if (hasValue(r, j * 3 + 2))
                        {
                            int m = intValue(r, j * 3 + 2);
                            ownStatus = m & 0xff;
                        }
                    }
                    else if ((u = findContact(r.values[j * 3].substring(1))) != null)
                    {
                        if (!value(r, j * 3 + 1).equals('\u00A6' + ""))
                        {
                            u.text = value(r, j * 3 + 1);
                            if ((u.text.length() == 0))
                                u.text = (null);
                            Item u2;
                            if ((u2 = findChat(0, u.label)) != null)
                            {
                                u2.label = displayName(u, true);
                                layoutTabs();
                            }
                        }
                        if (hasValue(r, j * 3 + 2))
                        {
                            int m = intValue(r, j * 3 + 2);
                            if (((settings & 4) != 0) && ((m & 0xfff) != 0)
                                    && (u.Code == 0) && (connectionState == 1))
                            {
                                try
                                {
                                    sounds[2].start();
                                }
                                catch (Exception ex)
                                {
                                }
                            }
                            if (((settings & 2) != 0) && ((m & 0xfff) != 0)
                                    && (u.Code == 0)
                                    && (!popup.Code_2))
                            {
                                popup = new Item();
                                popup.gc = 3;
                                popup.label = u.label;
                                popup.StackMap = (fontHeight + 2 + 4
                                        + 4 + 16);
                                popup.Code = 75;
                                popup.Code_2 = true;
                            }
                            u.Code = (m & 0xff);
                            u.statusBit16 = (((m >> 16) & 1) != 0);
                            u.statusBit17 = (((m >> 17) & 1) != 0);
                        }
                    }
                }
            }
            if (r.Code == 17)
            {
                normalCount = 0;
                compatCount = 0;
                activeCount = 0;
                activeList = new Item[1024];
                compatList = new Item[1024];
                normalList = new Item[1024];

                for (int j = r.StackMap; --j >= 1;)
                {
                    Item gg = new Item();
                    gg.Code_2 = (true); // group header
                    gg.StackMap_2 = (false);

                    gg.label = (r.values[j]);
                    gg.StackMap = (j - 1);
                    groupSizes[j - 1] = groupOnline[j - 1] = 0;

                    normalList[normalCount++] = gg;
                }
                activeList = normalList;
                activeCount = normalCount;
                for (int j = 2; --j >= 0;)
                {
                    Item gg = new Item();
                    gg.Code_2 = (true); // group header
                    gg.StackMap_2 = (false);
                    gg.label = (resourceTexts[j + 24]);
                    gg.StackMap = (j);
                    gg.Code = ((1 - j) << 4);
                    compatGroupSizes[j] = 0;
                    compatList[compatCount++] = gg;
                }
            }
            if (r.Code == 36)
            {
                String[] s = new String[r.StackMap - 3];
                for (int i = r.StackMap; --i >= 3;)
                {
                    s[i - 3] = r.values[i];
                }
                Item u;
                if (((settings & 0x20) == 0)
                        && (s.length == 2))
                {
                    if ((findContact(s[0])) == null)
                    {
                        send(37, "0" + '|' + intValue(r, 2));
                        continue;
                    }
                }
                if (((u = findChat(intValue(r, 1), null)) == null)
                        && (intValue(r, 1) >= 0))
                {
                    if ((s.length > 2)
                            || ((u = findChat(0, s[0])) == null))
                    {
                        u = openTab(2, null, s, false,
                                intValue(r, 2));
                        if (((settings & 4) != 0) && (connectionState == 1))
                        {
                            try
                            {
                                sounds[0].start();
                            }
                            catch (Exception ex)
                            {
                            }
                        }
                    }
                }
                if ((u == null))
                    continue;

                u.size = (intValue(r, 2));

                for (int w = u.close; --w >= 0;)
                {
                    Item u2;
                    if ((u2 = findContact(u.members[w])) != null)
                    {
                        if ((u2.icon == null))
                        {
                            send(
                                    10,
                                    '0'
                                            + u
                                            .members[w]
                                            + '|'
                                            + (imageHeights[12] >> 1)
                                            + '|'
                                            + (imageHeights[12] >> 1)
                                            + '|'
                                            + (4096)
                                            + '|'
                                            + 3);
                        }
                    }
                }
            }
            if (r.Code == 41)
            {
                Item u;
                if ((u = findChat(intValue(r, 1), null)) != null)
                {
                    if (((settings & 4) != 0)
                            && (connectionState == 1))
                    {
                        try
                        {
                            sounds[4].start();
                        }
                        catch (Exception ex)
                        {
                        }
                    }
                    if (((settings & 0x10) != 0)
                            && (connectionState == 1))
                    {
                        display.vibrate(100);
                    }
                    if ((u.Code_2)
                            && ((settings & 2) != 0)
                            && (!popup.Code_2))
                    {
                        popup = new Item();
                        popup.gc = 1;
                        popup.label = value(r, 2);
                        String s = value(r, 2) + resourceTexts[28];
                        if (fit(s, 0, s.length(),
                                screenWidth - 32) < s.length())
                        {
                            int i = fit(s, 0, s.length(),
                                    screenWidth - 32
                                            - font.stringWidth("\u2026"));
                            s = s.substring(0, i) + '\u2026';
                        }
                        popup.text = '"' + s + '"';
                        popup.StackMap = (fontHeight + 2 + 4 + 4 + 16);
                        popup.Code = 75;
                        popup.Code_2 = true;
                    }
                    addChatLines(
                            u,
                            '?'
                                    + (value(r, 2)
                                            + resourceTexts[28]),
                            screenWidth - 8 - 6);
                    u.Code_2 = (false);
                    u.StackMap_2 = (false);
                    redrawFlags |= 0x3;
                }
            }
            if (r.Code == 38)
            {
                Item u;
                if ((u = findChat(intValue(r, 1), null)) != null)
                {
                    if (((settings & 4) != 0)
                            && (connectionState == 1))
                    {
                        try
                        {
                            sounds[1].start();
                        }
                        catch (Exception ex)
                        {
                        }
                    }
                    if (((settings & 0x10) != 0)
                            && (connectionState == 1))
                    {
                        display.vibrate(100);
                    }
                    if ((u.Code_2)
                            && ((settings & 2) != 0)
                            && (!value(r, 5).equals(
                                    1 + ""))
                            && ((!popup.Code_2)))
                    {
                        popup = new Item();
                        popup.gc = 2;
                        popup.label = value(r, 2);
                        String s = value(r, 4).replace('\n', ' ');
                        s = s.replace('\r', ' ');
                        if (fit(
                                s,
                                0,
                                s.length(),
                                screenWidth
                                        - (32
                                        + font
                                                .stringWidth('"' + "" + '"'))) < s.length())
                        {
                            int i = fit(
                                    s,
                                    0,
                                    s.length(),
                                    screenWidth
                                            - (32
                                            + font
                                                    .stringWidth('"'
                                                            + ""
                                                            + '"'
                                                            + '\u2026')));
                            s = s.substring(0, i) + '\u2026';
                        }
                        popup.text = '"' + s
                                + '"';
                        popup.StackMap = (fontHeight + 2 + 4 + 4 + 16);
                        popup.Code = 75;
                        popup.Code_2 = true;
                    }
                    if (value(r, 5).equals(1 + ""))
                    {
                        addChatLines(u,
                                '!'
                                        + value(r, 4),
                                screenWidth - 8 - 6);
                    }
                    else
                    {
                        int boxWidth0 = screenWidth - 8 - 6 - 6;
                        String s = '<' + value(r, 3);
                        if (textWidth(s + resourceTexts[12]) >= boxWidth0)
                        {
                            int i = fit(
                                    s,
                                    0,
                                    s.length(),
                                    boxWidth0
                                            - font
                                                    .stringWidth('\u2026'
                                                            + resourceTexts[12]));
                            s = s.substring(0, i) + '\u2026';
                        }
                        s = s + resourceTexts[12];
                        addChatLines(u, s + '|'
                                        + '\u00A0' + '\u00A0'
                                        + value(r, 4),
                                screenWidth - 8 - 6 - 6);
                    }
                    u.Code_2 = (false);
                    u.StackMap_2 = (false);
                    redrawFlags |= 0x3;
                }
            }

            if (r.Code == 39)
            {
                Item u;
                if ((u = findChat(intValue(r, 1), null)) != null)
                {
                    String u2 = value(r, 3);
                    if (u.close < 10)
                    {
                        u.members[u.close] = value(r, 2);
                        u.memberNames[u.close] = u2;
                        u.close++;
                    }
                    if ((u2 == null))
                        u2 = value(r, 2);
                    addChatLines(u, '?' + u2
                                    + resourceTexts[21]
                            , screenWidth - 8 - 6);
                    compactLists(2);
                }
            }
            if (r.Code == 40)
            {
                Item u;
                if ((u = findChat(intValue(r, 1), null)) != null)
                {
                    String u2 = value(r, 2);
                    for (int j = u.close; --j >= 0;)
                        if (u.members[j].equals(u2))
                        {
                            u.members[j] = u.members[u.close - 1];
                            u2 = u.memberNames[j];
                            u.memberNames[j] = u.memberNames[u.close - 1];
                            u.close--;
                            break;
                        }
                    if ((u2 == null))
                        u2 = value(r, 2);
                    addChatLines(
                            u,
                            '!'
                                    + u2
                                    + resourceTexts[22],
                            screenWidth - 8 - 6);
                    compactLists(2);
                }

            }

            if ((int) System.currentTimeMillis() - t0 > 528)
            {
                break; // handle the rest on a later call
            }
        }
        if ((cmdMask != 0))
        {
            redrawFlags = 0x9f;
        }
        if (((cmdMask & ((1 << (5))
                | (1 << (6)) | (1 << (7)) | (1 << (17)))) != 0))
        {
            compactLists(1);
            {
                for (int i = 0; i < groupSizes.length; i++)
                {
                    compatGroupSizes[i] = groupSizes[i] = groupOnline[i] = 0;
                }
                int curr = 0;
                for (int i = 0; i < normalCount; i++)
                {
                    Item u3 = normalList[i];
                    if (u3.Code_2)
                        curr = u3.StackMap;
                    else
                    {
                        groupSizes[curr]++;
                        if ((u3.Code >> 4) != 0)
                            groupOnline[curr]++;
                    }
                }
                curr = 0;
                for (int i = 0; i < compatCount; i++)
                {
                    Item u2 = compatList[i];
                    if (u2.Code_2)
                        curr = u2.StackMap;
                    else
                        compatGroupSizes[curr]++;
                }
            }
            listsChanged = true;
        }
    }

    public final void run() {
        // The value of screenState picks the thread's role. 257 or more runs the network loop, 0 runs
        // the main loop, and any other value returns at once.
        if (screenState >= 257) {
            // network thread: sends queued requests and polls the server
            while (!exiting) {
                try {
                    while (paused) {
                        try {
                            Thread.sleep(20);
                        } catch (Exception e) {}
                    }
                    int cycleStart = (int) System.currentTimeMillis();
                    int sendState = -1;
                    // A negative session makes setSession(0) run before the request body is built for
                    // this cycle.
                    if (session < 0L) {
                        setSession(0);
                    }
                    StringBuffer buffer = new StringBuffer();
                    // The body starts as s=<session>&v=<sequence>&c= and queued entries are
                    // appended after it.
                    buffer.append('s').append('=').append(session).append('&').append('v').append('=')
                            .append(sequence).append('&').append('c').append('=');
                    int count = 0;
                    Item[] sent = new Item[0];
                    while (connectionState != 0 && outbox.length > 0) {
                        StringBuffer entry = new StringBuffer();
                        Item request = outbox[0];
                        // Each entry is written as command|argCount|arg1|...|argN| so the receiver
                        // can split it on '|'.
                        entry.append(request.Code).append('|').append(request.StackMap).append('|');
                        for (int arg = 0; arg < request.StackMap; arg++) {
                            entry.append(request.values[arg]).append('|');
                        }
                        // A queued command 2 sets sendState to 1. If its second argument is "0" it
                        // sets sendState to 0, and that later triggers sessionEnded(0) and discards the
                        // response.
                        if (request.Code == 2) {
                            sendState = 1;
                            if (request.StackMap > 1 && request.values[1].equals(new StringBuffer().append('0').toString())) {
                                sendState = 0;
                            }
                        }
                        // count is set before the size check. So even an entry too large to fit
                        // still forces a post, and that entry stays queued for a later cycle.
                        count = 1;
                        // The body stays under 10240 characters. The entry that would reach the
                        // limit is left at the head of the queue.
                        if (buffer.length() + entry.length() >= 10240) {
                            break;
                        }
                        buffer.append(entry);
                        System.arraycopy(sent, 0, sent = new Item[sent.length + 1], 0, sent.length - 1);
                        sent[sent.length - 1] = request;
                        // drop the sent request from the head of the queue: this shifts the queue
                        // left and then copies it into an array one shorter. With one element the
                        // result is an empty array.
                        System.arraycopy(outbox, 1, outbox, 0, outbox.length - 1);
                        System.arraycopy(outbox, 0, outbox = new Item[outbox.length - 1], 0, outbox.length);
                    }
                    String response = null;
                    // A post is made only when connectionState is nonzero and either session is positive
                    // or something was queued this cycle.
                    if (connectionState != 0 && (session > 0L || count != 0)) {
                        int attempts = 5;
                        // This allows five tries. attempts counts down 4..0, so attempts == 0
                        // marks the final failure.
                        while (--attempts >= 0) {
                            while (paused) {
                                // requestStart is reset to -1 while paused, so no request looks in flight
                                // during the wait.
                                requestStart = -1;
                                try {
                                    Thread.sleep(1000);
                                } catch (Exception e) {}
                            }
                            busy = true;
                            // Setting bit 0x80 keeps redrawFlags nonzero, which makes the main
                            // loop repaint.
                            redrawFlags |= 0x80;
                            requestStart = (int) System.currentTimeMillis();
                            HttpConnection connection = null;
                            OutputStream out = null;
                            InputStream in = null;
                            try {
                                (connection = (HttpConnection) Connector.open(new StringBuffer().append(configValues[4])
                                        .append("MIYO_Gate").toString(), Connector.READ_WRITE, true))
                                        .setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                                // This compares references, so only the literal empty string
                                // instance is skipped.
                                if (userAgent != null && userAgent != "") {
                                    connection.setRequestProperty("User-Agent", userAgent);
                                }
                                connection.setRequestProperty("connection", "close");
                                connection.setRequestMethod("POST");
                                (out = connection.openOutputStream())
                                        .write(buffer.toString().getBytes("UTF-8"));
                                out.close();
                                out = null;
                                in = connection.openInputStream();
                                try {
                                    count = 0;
                                    int value;
                                    // The response goes into the 20480-byte responseBuffer buffer. Any
                                    // exception while reading ends the loop and keeps the bytes
                                    // read so far.
                                    while ((value = in.read()) >= 0) {
                                        responseBuffer[count++] = (byte) value;
                                    }
                                } catch (Exception e) {}
                                // The chunked flag is passed on so that responseText(int, boolean) can
                                // decode the body for that transfer encoding.
                                response = responseText(count, "chunked".equals(connection.getHeaderField("Transfer-Encoding")));
                                in.close();
                                in = null;
                                connection.close();
                                break;
                            } catch (Exception e) {
                                try {
                                    if (connection != null) {
                                        connection.close();
                                    }
                                    if (in != null) {
                                        in.close();
                                    }
                                    if (out != null) {
                                        out.close();
                                    }
                                } catch (Exception e1) {}
                                // After the last failed attempt the requests of this post go back
                                // to the head of the queue, to be sent with the next one.
                                if (attempts == 0) {
                                    System.arraycopy(outbox, 0, outbox = new Item[sent.length + outbox.length], sent.length, outbox.length - sent.length);
                                    System.arraycopy(sent, 0, outbox, 0, sent.length);
                                }
                                // Only the last failed attempt with an existing session gives up.
                                // It sets sendState to 0 and, when a request had started and
                                // connectionState is 1, shows a message.
                                if (attempts == 0 && session > 0L) {
                                    sendState = 0;
                                    if (requestStart != -1 && connectionState == 1) {
                                        runDialog(addDialog(21644,
                                                new StringBuffer().append(texts[20]).append('|').append(texts[21])
                                                .toString(), 512, 0, 0, null, texts[0], null));
                                    }
                                }
                                try {
                                    // Failed attempts are spaced 500 ms apart.
                                    Thread.sleep(500);
                                } catch (Exception e1) {}
                            }
                        }
                    }
                    busy = false;
                    redrawFlags |= 0x80;
                    requestStart = -1;
                    // When sendState is set, any parsed reply is dropped. State 0 also calls
                    // sessionChanged(0) first.
                    if (sendState == 0) {
                        sessionChanged(0);
                        response = null;
                    } else if (sendState == 1) {
                        response = null;
                    }
                    // A negative session skips parsing the reply entirely.
                    if (session >= 0L && response != null && response.length() > 0) {
                        String[] fields = split(response, false);
                        long previousSession = session;
                        // An empty field keeps the old value. A non-numeric one throws, the outer
                        // catch handles it, and sessionChanged(0) runs.
                        if (fields[0].length() > 0) {
                            session = Long.parseLong(fields[0]);
                        }
                        if (fields[1].length() > 0) {
                            sequence = Long.parseLong(fields[1]);
                        }
                        // sessionChanged(1) runs only when the server reports a different session.
                        if (previousSession != session) {
                            sessionChanged(1);
                        }
                        // each record: command, argument count, arguments
                        int argCount;
                        // Records follow the two header fields. For example, fields [s, v, 5, 2,
                        // a, b, 7, 0] run command 5 with a,b at pos 4, then command 7 with no
                        // arguments at pos 6, and the loop stops at pos 8.
                        for (int pos = 2; pos < fields.length; pos += argCount + 2) {
                            argCount = Integer.parseInt(fields[pos + 1]);
                            receive(Integer.parseInt(fields[pos]), fields, pos + 2, argCount);
                        }
                    }
                    int ticks = 0;
                    int now = (int) System.currentTimeMillis();
                    while (true) {
                        ticks++;
                        // The loop waits in 100 ms ticks until pollInterval ms have passed since
                        // cycleStart. With pollInterval 5000 and 300 ms already used, that is
                        // (5000-300)/100 = 47 ticks. It leaves early on stop or when something is
                        // queued and connectionState is nonzero.
                        if (ticks > (pollInterval + cycleStart - now) / 100 || exiting || connectionState != 0 && outbox.length != 0) {
                            break;
                        }
                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {}
                    }
                } catch (Exception e) {
                    sessionChanged(0);
                }
            }
            return;
        }
        if (screenState == 0) {
            // main loop: update, repaint and keep the backlight on
            startUp();
            try {
                while (!exiting) {
                    while (paused) {
                        try {
                            Thread.sleep(20);
                        } catch (Exception e) {}
                    }
                    int frameStart = (int) System.currentTimeMillis();
                    frame();
                    if (redrawFlags != 0) {
                        canvas.repaint();
                        canvas.serviceRepaints();
                    }
                    // Every 10 s the lights are set to level 100 again, so the backlight does not
                    // time out.
                    if (frameStart - lightsTime >= 10000) {
                        DeviceControl.setLights(0, 100);
                        lightsTime = frameStart;
                    }
                    int delay;
                    // This aims for 66 ms per frame. A frame that overruns still sleeps 1 ms so
                    // other threads get time.
                    if ((delay = 66 - ((int) System.currentTimeMillis() - frameStart)) < 0) {
                        delay = 1;
                    }
                    try {
                        Thread.sleep(delay);
                    } catch (Exception e) {}
                }
                return;
            } catch (OutOfMemoryError e) {
                // On running out of memory, each item in dialogs is flagged, a message is shown, the
                // stop flag is set and the MIDlet ends.
                int index = dialogCount;
                while (--index >= 0) {
                    if (dialogs[index] != null) {
                        dialogs[index].Code_2 = true;
                    }
                }
                runDialog(addDialog(21644, texts[18], 512, 0, 0, null, texts[0], null));
                exiting = true;
                midlet.notifyDestroyed();
                return;
            } catch (Exception e) {
                int index = dialogCount;
                while (--index >= 0) {
                    if (dialogs[index] != null) {
                        dialogs[index].Code_2 = true;
                    }
                }
                runDialog(addDialog(21644, texts[19], 512, 0, 0, null, texts[0], null));
                exiting = true;
                midlet.notifyDestroyed();
                return;
            }
        }
    }

    private static String displayName(Item item, boolean checkSetting) {
        // Because && binds tighter than ||, label is returned when checkSetting is set and bit 9
        // of settings is clear, or when text is null.
        if (checkSetting && (settings >> 9 & 1) == 0 || item.text == null) {
            return item.label;
        }
        return item.text;
    }

    private static void layoutTabs() {
        int x = 0;
        for (int index = 0; index < tabCount; index++) {
            Item tab = tabs[index];
            // Tabs before firstTab are scrolled off and are marked with sleep -1.
            if (index < firstTab) {
                tab.sleep = -1;
            } else {
                if (tab.open == 2) {
                    tab.label = resourceTexts[26];
                    if (tab.close == 1) {
                        if ((tab.label = tab.memberNames[0]) == null || (settings >> 9 & 1) == 0) {
                            tab.label = tab.members[0];
                        }
                        Item contact;
                        if ((contact = findContact(tab.members[0])) != null) {
                            tab.label = displayName(contact, true);
                        }
                    }
                }
                tab.sleep = x;
                // Width left for a tab label is the visible width screenWidth less 46 px.
                int maxWidth = screenWidth - 22 - 6 - 16 - 2;
                if (textWidth(tab.label) >= maxWidth) {
                    // A label that is too wide is cut so that the label plus the ellipsis stays
                    // under maxWidth.
                    int cut = fit(tab.label, 0, tab.label.length(), maxWidth - font.stringWidth("\u2026"));
                    tab.label = new StringBuffer().append(tab.label.substring(0, cut)).append('\u2026').toString();
                }
                // Tab width is the label width plus 3 px on each side. Some kinds get 18 px more,
                // and no tab is narrower than one icon cell.
                tab.read = 3 + textWidth(tab.label) + 3;
                if (tab.open == 1 || tab.open != 3 && tab.close > 1) {
                    tab.read += 18;
                }
                if (tab.read < imageWidths[11] >> 4) {
                    tab.read = imageWidths[11] >> 4;
                }
                // A tab whose right edge would land 11 to 22 px from the edge is widened by 16, so
                // edges never end in that band.
                if (tab.sleep + tab.read >= screenWidth - 22 && tab.sleep + tab.read <= screenWidth - 11) {
                    tab.read += 16;
                }
                x += tab.read;
            }
            // scroll so that the selected tab stays visible
            if (index == currentTab && tab.sleep + tab.read > screenWidth - 22) {
                firstTab++;
                layoutTabs();
                return;
            }
            if (index == currentTab && tab.sleep < 0) {
                firstTab--;
                layoutTabs();
                return;
            }
        }
    }

    private static void closeChat(String name) {
        if (findChat(0, name) == null) {
            return;
        }
        int index = tabCount;
        while (--index >= 0) {
            if (tabs[index].open == 2 && tabs[index].close == 1
                    && tabs[index].members[0].equals(name)) {
                // Command 37 is queued with "0|" and the tab's size value before the slot is
                // cleared.
                send(37, new StringBuffer().append('0').append('|').append(tabs[index].size).toString());
                tabs[index] = null;
                listsChanged = true;
                compactLists(3);
                return;
            }
        }
    }

    private static Item openTab(int kind, String title, String[] members, boolean select, int id) {
        if (members != null) {
            title = resourceTexts[26];
            // With a two-element members array, an existing tab of this kind is reused when the
            // first name or the id matches.
            if (members.length == 2) {
                int index = tabCount;
                while (--index >= 0) {
                    if (tabs[index].open == kind && tabs[index].close == 1
                            && (members[0].equals(tabs[index].members[0]) || tabs[index].size == id)) {
                        if (select) {
                            currentTab = index;
                        }
                        redrawFlags = 159;
                        if (connectionState == 1) {
                            enterState(screenState, 3);
                        }
                        return tabs[index];
                    }
                }
                if (title == null) {
                    title = members[1];
                }
                // When bit 9 of settings is clear, or no other title is found, the first member
                // name is used.
                if (title == null || (settings >> 9 & 1) == 0) {
                    title = members[0];
                }
            }
        } else {
            int index = tabCount;
            while (--index >= 0) {
                if (tabs[index].open == kind) {
                    if (select) {
                        currentTab = index;
                    }
                    redrawFlags = 159;
                    if (connectionState == 1) {
                        enterState(screenState, 3);
                    }
                    return tabs[index];
                }
            }
        }
        Item tab = new Item();
        // Titles of kind 3 are never shortened. Others are cut to 10 characters plus an ellipsis.
        if (kind != 3 && title.length() > 10) {
            title = new StringBuffer().append(title.substring(0, 10)).append('\u2026').toString();
        }
        tab.open = kind;
        tab.label = title;
        tab.StackMap_2 = kind != 2;
        tab.Code_2 = id >= 0;
        // The first tab added is always selected, and so is any tab added with select set.
        if (tabCount == 0 || select) {
            currentTab = tabCount;
        }
        tabs[tabCount++] = tab;
        if (kind == 2) {
            tab.values = new String[64];
            tab.members = new String[10];
            tab.memberNames = new String[10];
            tab.close = 0;
            // members come as pairs taken from the end of the array, at most 10
            int remaining = members.length;
            while (remaining > 0 && tab.close < 10) {
                String[] nicknames = tab.memberNames;
                int slot = tab.close;
                remaining--;
                nicknames[slot] = members[remaining];
                String[] names = tab.members;
                int next = tab.close++;
                remaining--;
                names[next] = members[remaining];
            }
            tab.size = id;
            compactLists(1);
            // A negative id queues command 36 with '0', the first name and the id.
            if (id < 0) {
                send(36, new StringBuffer().append('0').append(tab.members[0]).append('|').append(tab.size).toString());
            }
        }
        listsChanged = true;
        compactLists(2);
        redrawFlags = 159;
        if (connectionState == 1) {
            enterState(screenState, 3);
        }
        return tab;
    }

    private static void sortContacts(Item[] items, int from, int last) {
        int index = last + 1;
        while (--index >= 0) {
            items[index].inChat = findChat(0, items[index].label) != null;
        }
        sortEntries(items, 0, last);
    }

    private static void drawText(String text, int x, int y) {
        String line;
        // Non-breaking spaces are drawn as normal spaces.
        int length = (line = text.replace('\u00a0', ' ')).length();
        int pos = 0;
        int color = graphics.getColor();
        int style = 0;
        int nextStyle = 0;
        while (pos < length) {
            int runStart = pos;
            // plain text runs until an icon (0x12xx) or a style marker (0x28xx)
            for (; pos < length && line.charAt(pos) >> 8 != 18; pos++) {
                if (line.charAt(pos) >> 8 == 40) {
                    nextStyle = line.charAt(pos) & 0xff;
                    break;
                }
            }
            if (pos > runStart) {
                graphics.drawString(line.substring(runStart, pos), x, y - ((fontHeight >> 1) - fontBaseline) - fontBaseline, Graphics.TOP | Graphics.LEFT);
                if (style != 0) {
                    int underline;
                    // The underline sits at least 1 px below the text baseline offset.
                    if ((underline = fontDescent - 2) <= 0) {
                        underline = 1;
                    }
                    graphics.drawLine(x, y - ((fontHeight >> 1) - fontBaseline) + underline,
                            x + font.stringWidth(line.substring(runStart, pos)), y - ((fontHeight >> 1) - fontBaseline) + underline);
                }
                x += font.stringWidth(line.substring(runStart, pos));
            }
            if (pos >= length) {
                return;
            }
            if (line.charAt(pos) >> 8 == 40) {
                pos++;
                style = nextStyle;
                // Style 1 and style 2 each set their own colour. Style 0 restores the colour that
                // was active on entry.
                if (nextStyle == 1) {
                    graphics.setColor(6012415);
                }
                if (style == 2) {
                    graphics.setColor(8947848);
                }
                if (style == 0) {
                    graphics.setColor(color);
                }
                continue;
            }
            int icon = pos;
            for (; pos < length && line.charAt(pos) >> 8 == 18; pos++) {}
            // icons are cells of a 16x16 sheet, indexed by the low byte
            while (icon < pos) {
                // The low nibble gives the column and the high nibble the row, each cell being
                // imageWidths[11]>>4 px square. For example, 0x1235 draws column 5, row 3, centred
                // vertically on y.
                graphics.drawRegion(images[11], (line.charAt(icon) & 0xff & 0xf) * (imageWidths[11] >> 4),
                        ((line.charAt(icon) & 0xff) >> 4) * (imageWidths[11] >> 4), imageWidths[11] >> 4, imageWidths[11] >> 4, 0, x,
                        y - (imageWidths[11] >> 4 >> 1), Graphics.TOP | Graphics.LEFT);
                icon++;
                x += imageWidths[11] >> 4;
            }
        }
    }

    private static void drawContactList(Item list) {
        int footerHeight;
        // The footer is the font height plus 4 pixels of padding, with 18 as the floor so the
        // 18x18 footer icon always fits.
        if ((footerHeight = fontHeight + 4) < 18) {
            footerHeight = 18;
        }
        int lineHeight;
        // imageWidths[11] >> 4 is the glyph cell size of the symbol sheet; rows are never shorter than
        // it or than the font height.
        if ((lineHeight = fontHeight) < imageWidths[11] >> 4) {
            lineHeight = imageWidths[11] >> 4;
        }
        int rowHeight = lineHeight;
        if (lineHeight < 16) {
            rowHeight = 16;
        }
        int listTop = (imageHeights[9] >> 2) + tabBarHeight + rowHeight + 1;
        // When the row is shorter than the status icon (half of imageHeights[12] plus a 2-pixel
        // border), the list starts below the icon instead, unless the status value in bits 3..7 of
        // saveFlags is 11, which draws no icon.
        if (rowHeight < (imageHeights[12] >> 1) + 2 && (saveFlags & 0xf8) >> 3 != 11) {
            listTop = (imageHeights[9] >> 2) + tabBarHeight + (imageHeights[12] >> 1) + 2 + 1;
        }
        if ((settings & 0x40) != 0) {
            // Bit 0x40 of settings drops the title row entirely, so the list starts right under
            // the top offset.
            listTop = (imageHeights[9] >> 2) + tabBarHeight;
        }
        // hide the footer when too few rows fit on screen
        if ((viewHeight - listTop - footerHeight - 1) / rowHeight < 20 && editMode == 0
                && (screenState == 260 || screenState >= 512 && screenState <= 518)) {
            // A footer height of -1 makes the footer branch below draw nothing, while the row
            // arithmetic still only subtracts one pixel.
            footerHeight = -1;
        }
        markerShown = false;
        // The pending-activity marker is drawn only for a non-group entry that has statusBit17 set; the
        // markerShown flag records that it is showing.
        if (selected != null && !selected.Code_2 && selected.statusBit17) {
            markerShown = true;
            if ((redrawFlags & 0x80) != 0) {
                graphics.setColor(13822710);
                graphics.fillRect(5, listTop + (list.Code - list.StackMap) * rowHeight + (rowHeight - 12 >> 1), 12, 12);
                // Bits 1..3 of ticks choose one of 8 animation frames, each 12 pixels wide, after
                // the first 12-pixel cell of the sheet.
                graphics.drawRegion(images[13], (1 + (ticks >> 1 & 7)) * 12, 0, 12, 12, 0, 5,
                        listTop + (list.Code - list.StackMap) * rowHeight + (rowHeight - 12 >> 1), Graphics.TOP | Graphics.LEFT);
            }
        }
        // Bit 2 of redrawFlags requests a full redraw of the list body; bit 4 (set at the end)
        // marks that the body exists, so the footer can be drawn.
        if ((redrawFlags & 2) != 0) {
            graphics.setColor(13626367);
            graphics.fillRect(0, (imageHeights[9] >> 2) + tabBarHeight - 3, screenWidth, viewHeight);
            graphics.setColor(16777215);
            graphics.fillRect(2, listTop, screenWidth - 4, viewHeight - (listTop - 1) - footerHeight - 3);
            int visibleRows = (viewHeight - listTop - footerHeight - 1) / rowHeight;
            // keep the selected row inside the visible window
            if (list.Code < list.StackMap) {
                list.StackMap = list.Code;
            }
            if (list.Code >= list.StackMap + visibleRows) {
                list.StackMap = list.Code - visibleRows + 1;
            }
            graphics.setColor(13822710);
            graphics.fillRect(2, listTop + (list.Code - list.StackMap) * rowHeight, screenWidth - 4, rowHeight);
            Item group = null;
            int skipped = 0;
            int index = 0;
            // skip the rows scrolled out above, ignoring children of collapsed groups
            while (skipped < list.StackMap) {
                Item row;
                if ((row = activeList[index++]).Code_2) {
                    group = row;
                }
                if (!row.Code_2 && group.StackMap_2) {
                    continue;
                }
                skipped++;
            }
            // rowNumber starts one before the first visible row because it is incremented before
            // each drawn row is compared with the selection.
            int rowNumber = list.StackMap - 1;
            int y = listTop;
            // Drawing stops at the last entry or when the next row would start inside the footer;
            // a row may still overflow the bottom by part of its height.
            for (; index < activeCount && y < viewHeight - footerHeight - 1; index++) {
                // Any exception while drawing one row is swallowed so the remaining rows and the
                // frame are still drawn; y still advances.
                try {
                    Item row;
                    if ((row = activeList[index]).Code_2) {
                        group = row;
                    }
                    if (group.StackMap_2 && !row.Code_2) {
                        continue;
                    }
                    rowNumber++;
                    if (row.Code_2) {
                        graphics.setColor(21644);
                        // When the full list normalList is shown, groups show two counters from
                        // groupOnline and groupSizes; any other list shows one count from compatGroupSizes.
                        if (activeList == normalList) {
                            // Text space is the width minus the 5-pixel margin, the 16-pixel icon
                            // column and 6 pixels for the scroll bar.
                            int textWidth = screenWidth - 5 - 16 - 6;
                            String text = displayName(row, false) + ' ' + '(' + groupOnline[row.StackMap] + '/'
                                    + groupSizes[row.StackMap] + ')';
                            if (rowNumber == list.Code && textWidth(text) > textWidth) {
                                // Only the selected row scrolls when too wide; its scroller in
                                // listScroller is rebuilt only when the text or width changes, so its
                                // scroll position survives frame to frame.
                                if (listScroller == null || !listScroller.label.equals(text) || listScroller.read != textWidth) {
                                    listScroller = newScroller(text, textWidth, true, 5, 500);
                                }
                                drawScroller(listScroller, 21, y + (rowHeight >> 1), textWidth);
                            } else {
                                if (rowNumber == list.Code) {
                                    // Clearing listScroller when the selected row fits makes a later
                                    // long selection start its scroll from the beginning.
                                    listScroller = null;
                                }
                                drawText(text, 21, y + (rowHeight >> 1));
                            }
                        } else {
                            int textWidth = screenWidth - 5 - 16 - 6;
                            String text = displayName(row, false) + ' ' + '(' + compatGroupSizes[row.StackMap] + ')';
                            if (rowNumber == list.Code && textWidth(text) > textWidth) {
                                if (listScroller == null || !listScroller.label.equals(text) || listScroller.read != textWidth) {
                                    listScroller = newScroller(text, textWidth, true, 5, 500);
                                }
                                drawScroller(listScroller, 21, y + (rowHeight >> 1), textWidth);
                            } else {
                                if (rowNumber == list.Code) {
                                    listScroller = null;
                                }
                                drawText(text, 21, y + (rowHeight >> 1));
                            }
                        }
                        int iconX = 0;
                        // The group arrow sheet holds 11-pixel frames: expanded at 0, collapsed at
                        // 11, and the same pair highlighted at 22 and 33 for the selected row.
                        if (!row.StackMap_2) {
                            iconX = 11;
                        }
                        if (y == listTop + (list.Code - list.StackMap) * rowHeight) {
                            iconX += 22;
                        }
                        graphics.drawRegion(images[3], iconX, 0, 11, 11, 0, 5, y + (rowHeight - 11 >> 1), Graphics.TOP | Graphics.LEFT);
                    } else {
                        int color = 0;
                        // Entries whose state (row.Code >> 4) is 0 are drawn grey, the rest black.
                        if (row.Code >> 4 == 0) {
                            color = 8947848;
                        }
                        graphics.setColor(color);
                        int badgeWidth = 0;
                        Item badge;
                        if ((badge = findChat(0, row.label)) != null) {
                            badgeWidth = 14;
                        }
                        String text = displayName(row, true);
                        if (row.run_3 != null && row.run_3.length() > 0) {
                            text = text + " - " + row.run_3;
                        }
                        // Entry text space also removes the 12-pixel marker column and the badge
                        // width plus its 3-pixel gap.
                        if (rowNumber == list.Code && textWidth(text) > screenWidth - 5 - 12 - 16 - badgeWidth - 3 - 6) {
                            if (listScroller == null || !listScroller.label.equals(text)
                                    || listScroller.read != screenWidth - 5 - 12 - 16 - badgeWidth - 3 - 6) {
                                listScroller = newScroller(text, screenWidth - 5 - 12 - 16 - badgeWidth - 3 - 6, true, 5, 500);
                            }
                            drawScroller(listScroller, badgeWidth + 33 + 3, y + (rowHeight >> 1),
                                    screenWidth - 5 - 12 - 16 - badgeWidth - 3 - 6);
                        } else {
                            if (rowNumber == list.Code) {
                                listScroller = null;
                            }
                            drawText(text, badgeWidth + 33 + 3, y + (rowHeight >> 1));
                        }
                        // Each state has a 16-pixel icon in images[4], indexed by row.Code >> 4;
                        // the overlays at 80 and 96 are drawn on top for statusBit16 and StackMap_2.
                        graphics.drawRegion(images[4], row.Code >> 4 << 4, 0, 16, 16, 0, 17,
                                y + (rowHeight - 16 >> 1), Graphics.TOP | Graphics.LEFT);
                        if (row.statusBit16) {
                            graphics.drawRegion(images[4], 80, 0, 16, 16, 0, 17, y + (rowHeight - 16 >> 1), Graphics.TOP | Graphics.LEFT);
                        }
                        if (row.StackMap_2) {
                            graphics.drawRegion(images[4], 96, 0, 16, 16, 0, 17, y + (rowHeight - 16 >> 1), Graphics.TOP | Graphics.LEFT);
                        }
                        // The marker is left off the selected row because the block near the top
                        // of this method draws the animated one there.
                        if (row.statusBit17 && y != listTop + (list.Code - list.StackMap) * rowHeight) {
                            graphics.drawRegion(images[13], 0, 0, 12, 12, 0, 5, y + (rowHeight - 12 >> 1), Graphics.TOP | Graphics.LEFT);
                        }
                        if (badgeWidth != 0) {
                            int badgeX = 0;
                            if (!badge.StackMap_2) {
                                badgeX = 14;
                            }
                            graphics.drawRegion(images[1], badgeX, 0, 14, 11, 0, 34, y + (rowHeight - 16 >> 1), Graphics.TOP | Graphics.LEFT);
                        }
                    }
                } catch (Exception e) {}
                y += rowHeight;
            }
            // count the visible rows, skipping children of collapsed groups
            int total = 0;
            int pos = 0;
            while (pos < activeCount) {
                total++;
                Item row;
                if ((row = activeList[pos++]).Code_2 && row.StackMap_2) {
                    for (; pos < activeCount && !activeList[pos].Code_2; pos++) {}
                }
            }
            list.gc = total;
            // run is the page size in rows, matching visibleRows.
            list.run = (viewHeight - listTop - footerHeight - 1) / rowHeight;
            drawScrollBar(screenWidth - 8, listTop, 6, viewHeight - listTop - footerHeight - 2, list, false);
            graphics.setColor(13626367);
            graphics.fillRect(screenWidth - 1, (imageHeights[9] >> 2) + tabBarHeight - 3, 1, viewHeight);
            graphics.fillRect(0, viewHeight - footerHeight - 1, screenWidth, 1);
            drawFrame(1, listTop - 1, screenWidth - 2, viewHeight - (listTop - 1) - footerHeight - 1, 6012415);
            graphics.setColor(0);
            if ((settings & 0x40) == 0) {
                // Title width leaves room for the 16-pixel state icon at the right and, when a
                // status icon is shown, for that icon too.
                int titleWidth = screenWidth - 16 - 7;
                if ((saveFlags & 0xf8) >> 3 != 11) {
                    titleWidth -= (imageHeights[12] >> 1) + 2;
                }
                String titleText = nickname;
                if (accountTexts[4] != null && accountTexts[4].length() > 0) {
                    titleText = titleText + " - " + toEmoticons(accountTexts[4]);
                }
                if (titleScroller == null || !titleScroller.label.equals(titleText) || titleScroller.read != titleWidth) {
                    titleScroller = newScroller(titleText, titleWidth, true, 15, 500);
                }
                drawScroller(titleScroller, screenWidth - titleWidth - 16 - 5, (imageHeights[9] >> 2) + tabBarHeight + (rowHeight >> 1),
                        titleWidth);
                graphics.drawRegion(images[4], ownStatus >> 4 << 4, 0, 16, 16, 0, screenWidth - 16 - 2,
                        (imageHeights[9] >> 2) + tabBarHeight, Graphics.TOP | Graphics.LEFT);
                if ((saveFlags & 0xf8) >> 3 != 11) {
                    // The status icon at index (saveFlags >> 3) & 31 is taken from a sheet imageWidths[12]
                    // pixels wide, in square cells of half imageHeights[12]; for example, with
                    // 24-pixel cells on a 96-pixel sheet, index 5 is at x 24, y 24.
                    graphics.drawRegion(images[12], ((saveFlags & 0xf8) >> 3) * (imageHeights[12] >> 1) % imageWidths[12],
                            ((saveFlags & 0xf8) >> 3) * (imageHeights[12] >> 1) / imageWidths[12] * (imageHeights[12] >> 1),
                            imageHeights[12] >> 1, imageHeights[12] >> 1, 0, 2,
                            ((imageHeights[9] >> 2) + tabBarHeight + listTop - (imageHeights[12] >> 1) >> 1) - 1, Graphics.TOP | Graphics.LEFT);
                }
                if ((saveFlags & 0xf8) >> 3 != 11) {
                    drawFrame(1, ((imageHeights[9] >> 2) + tabBarHeight + listTop - (imageHeights[12] >> 1) >> 1) - 2,
                            (imageHeights[12] >> 1) + 2, (imageHeights[12] >> 1) + 2, 6012415);
                }
            } else {
                titleScroller = null;
            }
            redrawFlags |= 4;
        }
        if ((redrawFlags & 4) != 0 && footerHeight > 0) {
            if (screenState == 260) {
                drawEditBox(1, viewHeight - footerHeight, screenWidth - 18 - 3, footerHeight);
            } else {
                graphics.setColor(16777215);
                graphics.fillRect(2, viewHeight - footerHeight + 1, screenWidth - 18 - 3 - 2, footerHeight - 2);
                drawFrame(1, viewHeight - footerHeight, screenWidth - 18 - 3, footerHeight, 6012415);
            }
            graphics.setColor(13626367);
            graphics.fillRect(screenWidth - 18 - 2, viewHeight - footerHeight, 20, footerHeight);
            // The footer icon alternates with the low bit of editMode, and uses frame 0 while
            // screenState is 260.
            int frame = editMode & 1;
            if (screenState == 260) {
                frame = 0;
            }
            graphics.drawRegion(images[10], frame * 18, 0, 18, 18, 0, screenWidth - 18 - 1,
                    viewHeight - (footerHeight + 18 >> 1), Graphics.TOP | Graphics.LEFT);
        }
        // adShowPending = 1 marks the screen as drawn this pass.
        adShowPending = 1;
    }

    /**
     * Draws a message view: a text log in a ring buffer with an optional header, then the input
     * line and the symbol picker.
     */
    private static void drawChat(Item view) {
        int footerHeight = fontHeight + 4;
        // Bit 1 of settings hides the input line, so the log reaches the bottom edge.
        if ((settings & 1) != 0) {
            footerHeight = 0;
        }
        int iconRow = fontHeight;
        if (fontHeight < 16) {
            iconRow = 16;
        }
        int lineHeight;
        if ((lineHeight = fontHeight) < imageWidths[11] >> 4) {
            lineHeight = imageWidths[11] >> 4;
        }
        int headerHeight;
        // The two-line header with picture is only used for a view whose close is 1 and while the
        // title bar is enabled.
        if ((settings & 0x40) == 0 && view.close == 1) {
            int infoHeight;
            if ((infoHeight = iconRow + lineHeight) < (imageHeights[12] >> 1) + 2) {
                infoHeight = (imageHeights[12] >> 1) + 2;
            }
            headerHeight = infoHeight + (2 + tabBarHeight);
        } else {
            headerHeight = tabBarHeight;
        }
        int lineCount = 0;
        int offset = 0;
        if ((redrawFlags & 2) != 0) {
            graphics.setColor(13626367);
            graphics.fillRect(0, (imageHeights[9] >> 2) + tabBarHeight - 3, screenWidth,
                    viewHeight - (imageHeights[9] >> 2) - tabBarHeight - footerHeight + 3);
            graphics.setColor(16777215);
            graphics.fillRect(2, (imageHeights[9] >> 2) + headerHeight + 1, screenWidth - 4,
                    viewHeight - ((imageHeights[9] >> 2) + headerHeight + 1 + footerHeight) - 2);
            // The clip keeps lines that are partly scrolled out from painting over the header and
            // the frame.
            graphics.setClip(2, (imageHeights[9] >> 2) + headerHeight + 1, screenWidth - 4,
                    viewHeight - ((imageHeights[9] >> 2) + headerHeight + 1 + footerHeight) - 2);
            // lines live in a 64-entry ring buffer; the first character selects the colour
            while (view.values[view.paint + offset & 0x3f] != null && offset != 64) {
                String line = view.values[view.paint + offset++ & 0x3f];
                lineCount++;
                // view.Code counts lines from the top of the log, so only lines before it are
                // shown, stacked upward from the input line; for example, with Code = 10, line 10
                // sits on the bottom row and line 9 one row higher.
                if (view.Code - lineCount < 0) {
                    int y = viewHeight - 4 - footerHeight + (view.Code - lineCount) * lineHeight;
                    int color = 255;
                    if (line.charAt(0) == '>') {
                        color = 0;
                    }
                    if (line.charAt(0) == '!') {
                        color = 16711680;
                    }
                    if (line.charAt(0) == '?') {
                        color = 4765720;
                    }
                    graphics.setColor(color);
                    String text = line.substring(1);
                    // Lines whose last pixel row falls into the header or below the log area are
                    // skipped.
                    if (y + lineHeight - 1 >= (imageHeights[9] >> 2) + headerHeight
                            && y + lineHeight - 1 < viewHeight - 4 - footerHeight) {
                        drawText(text, 4, y + (lineHeight >> 1));
                    }
                }
            }
            graphics.setClip(0, 0, screenWidth, viewHeight);
            view.gc = lineCount;
            view.run = (viewHeight - ((imageHeights[9] >> 2) + headerHeight + 6 + footerHeight)) / lineHeight;
            // The log scrolls by its bottom line, so the top index used by the scroll bar follows
            // Code.
            view.StackMap = view.Code;
            drawScrollBar(screenWidth - 8, (imageHeights[9] >> 2) + headerHeight + 1, 6,
                    viewHeight - ((imageHeights[9] >> 2) + headerHeight + 3 + footerHeight), view, true);
            drawFrame(1, (imageHeights[9] >> 2) + headerHeight, screenWidth - 2,
                    viewHeight - ((imageHeights[9] >> 2) + headerHeight + 1 + footerHeight), 6012415);
            if ((settings & 0x40) == 0 && view.close == 1) {
                Image image;
                if (selected != null) {
                    int space = screenWidth - (6 + (imageHeights[12] >> 1) + 2 + 1);
                    graphics.setColor(0);
                    String title = displayName(selected, false) + ' ' + '<' + selected.label + '>';
                    if (titleScroller == null || !titleScroller.label.equals(title) || titleScroller.read != space) {
                        titleScroller = newScroller(title, space, false, 1, 500);
                    }
                    drawScroller(titleScroller, 5, (imageHeights[9] >> 2) + tabBarHeight + (lineHeight >> 1), space);
                    graphics.drawRegion(images[4], selected.Code >> 4 << 4, 0, 16, 16, 0, 5,
                            (imageHeights[9] >> 2) + tabBarHeight + lineHeight + 1, Graphics.TOP | Graphics.LEFT);
                    String text = statusNames[statusIndex[selected.Code]];
                    if (selected.StackMap_2) {
                        text = text + resourceTexts[13];
                    }
                    if (selected.statusBit16) {
                        text = text + resourceTexts[14];
                    }
                    int textSpace = screenWidth - (25 + (imageHeights[12] >> 1) + 2 + 1);
                    // cut the text and end it with an ellipsis when it is too wide
                    if (textWidth(text) > textSpace) {
                        // fit here finds how many characters fit in the space that is left after
                        // the ellipsis width.
                        int cut = fit(text, 0, text.length(), textSpace - font.stringWidth("\u2026"));
                        text = text.substring(0, cut) + '\u2026';
                    }
                    drawText(text, 24, (imageHeights[9] >> 2) + tabBarHeight + lineHeight + 1 + 8);
                    // If the entry has no picture, a fixed cell (index 5) of the status sheet is
                    // used instead.
                    if ((image = selected.icon) == null) {
                        image = cropImage(images[12], 5 * (imageHeights[12] >> 1), imageHeights[12] >> 1,
                                imageHeights[12] >> 1, imageHeights[12] >> 1);
                    }
                } else {
                    String text1;
                    // The first header line falls back to members[0] when memberNames[0] is unset, so
                    // both lines may show the same text.
                    if ((text1 = view.memberNames[0]) == null) {
                        text1 = view.members[0];
                    }
                    int space1 = screenWidth - (6 + (imageHeights[12] >> 1) + 2 + 1);
                    if (textWidth(text1) > space1) {
                        int cut = fit(text1, 0, text1.length(), space1 - font.stringWidth("\u2026"));
                        text1 = text1.substring(0, cut) + '\u2026';
                    }
                    drawText(text1, 5, (imageHeights[9] >> 2) + tabBarHeight + (lineHeight >> 1));
                    String text2 = view.members[0];
                    int space2 = screenWidth - (6 + (imageHeights[12] >> 1) + 2 + 1);
                    if (textWidth(text2) > space2) {
                        int cut = fit(text2, 0, text2.length(), space2 - font.stringWidth("\u2026"));
                        text2 = text2.substring(0, cut) + '\u2026';
                    }
                    drawText(text2, 5, (imageHeights[9] >> 2) + tabBarHeight + lineHeight + 1 + 8);
                    image = cropImage(images[12], 5 * (imageHeights[12] >> 1), imageHeights[12] >> 1,
                            imageHeights[12] >> 1, imageHeights[12] >> 1);
                }
                graphics.drawImage(image, screenWidth - 2 - (imageHeights[12] >> 1),
                        (imageHeights[9] >> 2) + (tabBarHeight + headerHeight - (imageHeights[12] >> 1) >> 1), Graphics.TOP | Graphics.LEFT);
                drawFrame(screenWidth - 2 - (imageHeights[12] >> 1) - 1,
                        (imageHeights[9] >> 2) + (tabBarHeight + headerHeight - (imageHeights[12] >> 1) >> 1) - 1,
                        (imageHeights[12] >> 1) + 2, (imageHeights[12] >> 1) + 2, 6012415);
            }
        }
        if ((redrawFlags & 4) != 0 && (settings & 1) == 0) {
            int commandHeight = footerHeight;
            graphics.setColor(13626367);
            graphics.fillRect(0, viewHeight - commandHeight - 1, 3, commandHeight + 2);
            graphics.fillRect(screenWidth - 1, viewHeight - commandHeight - 1, 2, commandHeight + 2);
            // symbol picker above the input line
            if (editMode == -1) {
                // The picker grid has (screenWidth / cell) - 2 columns of cells that are glyph size
                // plus 2; for example, a 176-pixel width with 14-pixel cells gives 10 columns, and
                // the box is 10 * 14 + 2 = 142 pixels wide.
                int boxWidth = (screenWidth / ((imageWidths[11] >> 4) + 2) - 2) * ((imageWidths[11] >> 4) + 2) + 2;
                // It shows at most 4 rows and never more rows than picker.gc.
                picker.run = (viewHeight - commandHeight - 2) / ((imageWidths[11] >> 4) + 2);
                if (picker.run > 4) {
                    picker.run = 4;
                }
                if (picker.run > picker.gc) {
                    picker.run = picker.gc;
                }
                int scrollWidth = 0;
                if (picker.run < picker.gc) {
                    scrollWidth = 6;
                }
                graphics.setColor(16777215);
                graphics.fillRect((screenWidth - boxWidth >> 1) + 1,
                        viewHeight - commandHeight - ((imageWidths[11] >> 4) + 2) * picker.run - 1,
                        boxWidth + scrollWidth - 2, picker.run * ((imageWidths[11] >> 4) + 2));
                drawFrame(screenWidth - boxWidth >> 1, viewHeight - commandHeight - ((imageWidths[11] >> 4) + 2) * picker.run - 2,
                        boxWidth + scrollWidth, picker.run * ((imageWidths[11] >> 4) + 2) + 2, 6012415);
                graphics.setColor(6012415);
                // picker.Code is the picked symbol; its row and column come from the column count,
                // offset by the first shown row, picker.StackMap.
                graphics.fillRect((screenWidth - boxWidth >> 1) + 1
                        + ((imageWidths[11] >> 4) + 2) * (picker.Code % (screenWidth / ((imageWidths[11] >> 4) + 2) - 2)),
                        viewHeight - commandHeight - ((imageWidths[11] >> 4) + 2) * picker.run - 1 + ((imageWidths[11] >> 4) + 2)
                        * (picker.Code / (screenWidth / ((imageWidths[11] >> 4) + 2) - 2) - picker.StackMap),
                        (imageWidths[11] >> 4) + 2, (imageWidths[11] >> 4) + 2);
                int row = picker.run;
                while (--row >= 0) {
                    int col = screenWidth / ((imageWidths[11] >> 4) + 2) - 2;
                    while (--col >= 0) {
                        // Only 77 symbols exist. The sheet is read in reverse, symbol k from cell
                        // 76 - k, with 16 cells per sheet row.
                        if ((picker.StackMap + row) * (screenWidth / ((imageWidths[11] >> 4) + 2) - 2) + col < 77) {
                            graphics.drawRegion(images[11],
                                    (76 - ((picker.StackMap + row) * (screenWidth / ((imageWidths[11] >> 4) + 2) - 2) + col) & 0xf)
                                    * (imageWidths[11] >> 4),
                                    (76 - ((picker.StackMap + row) * (screenWidth / ((imageWidths[11] >> 4) + 2) - 2) + col) >> 4)
                                    * (imageWidths[11] >> 4), imageWidths[11] >> 4, imageWidths[11] >> 4, 0,
                                    (screenWidth - boxWidth >> 1) + 1 + ((imageWidths[11] >> 4) + 2) * col + 1,
                                    viewHeight - commandHeight - ((imageWidths[11] >> 4) + 2) * picker.run - 1
                                    + ((imageWidths[11] >> 4) + 2) * row + 1, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                drawScrollBar(screenWidth + boxWidth >> 1, viewHeight - commandHeight - ((imageWidths[11] >> 4) + 2) * picker.run - 1, 4,
                        picker.run * ((imageWidths[11] >> 4) + 2), picker, false);
                // blinking text cursor
                if ((ticks & 4) == 0) {
                    graphics.setColor(255);
                    graphics.fillRect(4 + font.stringWidth(editText.substring(editScroll, cursor)),
                            viewHeight - commandHeight + 2, 2, fontHeight);
                }
            }
            if (screenState == 260) {
                drawEditBox(1, viewHeight - commandHeight, screenWidth - 2, commandHeight);
            } else {
                graphics.setColor(16777215);
                graphics.fillRect(2, viewHeight - commandHeight + 1, screenWidth - 2 - 2, commandHeight - 2);
                drawFrame(1, viewHeight - commandHeight, screenWidth - 2, commandHeight, 6012415);
            }
        }
        adShowPending = 1;
    } // Phone number identifier

	/**
	 * Compares without case over the first activeCount entries of activeList, starting from the last.
	 * Returns null when nothing matches.
	 */
	private static Item findContact(String address) {
		int i=activeCount;
		while (--i>=0) {
			if (activeList[i].label.toLowerCase().equals(address.toLowerCase())) return (activeList[i]);
		}
		return (null);
	}

	//	Splits a message into lines and adds them to the line buffer of the item.
	//	In messages starting with '>' or '<' web addresses and phone numbers are marked.
	private static void addChatLines(Item tab, String message, int width) {
		message=message.replace('\n', ' ').replace('\r', '|');
		// The first char is the message kind, it is kept at the start of every line
		String name=new StringBuffer().append(message.charAt(0)).toString();
		if (message.charAt(0)=='>' || message.charAt(0)=='<') {
			int pozTmp=message.indexOf('|')+1;
			// Check whether it contains web pages
			message=new StringBuffer().append(message.substring(0, pozTmp)).append(markLinks(message.substring(pozTmp))).toString();
			// Check whether it contains phone numbers
			message=new StringBuffer().append(message.substring(0, pozTmp)).append(markPhoneNumbers(message.substring(pozTmp))).toString();
		}

		textLines=wrap(message.substring(1), width);

		int alignTxt;// Set to 1, if the line is aligned to the right edge, set to 2, if centered, otherwise 0
		alignTxt=0;
		// lastIndexOf returns -1 when a character is absent, so a line with no markers leaves
		// alignTxt at 0. A start marker (10241 or 10242) after the last end marker (10240) means a
		// marked fragment is still open at the end of the line.
		if (textLines[0].lastIndexOf(10240)<textLines[0].lastIndexOf(10241)) alignTxt=1;
		else
			if (textLines[0].lastIndexOf(10240)<textLines[0].lastIndexOf(10242)) alignTxt=2;
		for (width=0; width<textLines.length; width++) {
			// A line continues the alignment of the line before it
			if (alignTxt>0) textLines[width]=new StringBuffer().append((char)(alignTxt+10240)).append(textLines[width]).toString();
			// Determine the alignment of the next line
			alignTxt=0;
			if (textLines[width].lastIndexOf(10240)<textLines[width].lastIndexOf(10241)) alignTxt=1;
			else
				if (textLines[width].lastIndexOf(10240)<textLines[width].lastIndexOf(10242)) alignTxt=2;
			// The line buffer is a ring of 64 slots. paint is decremented and masked with 0x3f, so
			// the newest line goes one slot lower each time and wraps from 0 to 63.
			tab.values[tab.paint=--tab.paint&0x3f]=new StringBuffer().append(name.charAt(0)).append(textLines[width]).toString();
		}

		if (tab.Code>0) tab.Code+=textLines.length;
		// Keeps the scroll offset Code within the 64-slot ring, so that Code+run never exceeds 64.
		if (tab.Code+tab.run>64) tab.Code=64-tab.run;
	}

	// Marking of the web pages
	private static String markLinks(String s) {
		int len=s.length();
		for (int ii=2; ii<len; ii++) {
			if (s.charAt(ii)!=' ' && s.charAt(ii)!='"' && s.charAt(ii)!='\''
			 && s.charAt(ii)!=',' && s.charAt(ii)!='(' && s.charAt(ii)!='[') {
				String substr;
				String lower;
				int ustart=ii; // The start of the word
				int uend=0; // The end of the word
				// ii reaching len ends the word at the message end. Otherwise the word ends at a
				// space, quote, comma or '|'.
				while (uend==0 && ii<=len) {
					if (++ii==len) {
						// The message end, a trailing point is not part of the word
						if (s.charAt(ii-1)=='.') uend=ii-1; else uend=ii;
						continue;
					}
					if (s.charAt(ii)==' ' || s.charAt(ii)=='"' || s.charAt(ii)=='\''
						 || s.charAt(ii)==',' || s.charAt(ii)=='|') {
						// The word end, a trailing point is not part of the word
						if (s.charAt(ii-1)=='.') uend=ii-1; else uend=ii;
					}
				}
				substr=s.substring(ustart, uend);
				// Check the webpage on the specified boundary conditions
				if (substr.length()>4) {
					lower=substr.toLowerCase();
					if ((lower.length()>=8 && lower.indexOf("www.")==0 && lower.indexOf('.',4)>=0)
						|| (lower.length()>=11 && lower.indexOf("http://")==0 && lower.indexOf('.',6)>=0)
						|| (lower.length()>=12 && lower.indexOf("https://")==0 && lower.indexOf('.',7)>=0))	{
							// Write the http or https prefix in lower case
							if (lower.indexOf("http://")==0 && substr.indexOf("http://")!=0){
								// Only the prefix case changes, and the length stays 7 (or 8 for
								// https), so uend still holds.
								substr=new StringBuffer().append("http://").append(substr.substring(7)).toString();}
							if (lower.indexOf("https://")==0 && substr.indexOf("https://")!=0){
								substr=new StringBuffer().append("https://").append(substr.substring(8)).toString();}
							// Add web page signature: start and end
							s=new StringBuffer().append(s.substring(0, ustart)).append(HYPERLINK).append(substr)
												.append(HYPERLINK_END).append(s.substring(uend)).toString();
							len=s.length();
							// Skips past the two marker characters just inserted into s.
							ii+=2;
							addLink(new StringBuffer().append(LINK).append(substr).toString());
					}
				}
			}
		}
		return (s);
	}

	// Marking phone numbers
	private static String markPhoneNumbers(String s) {
		String rdb_1;
		int ustart, // The start of the number
		uend; // The end of the number

		int len=s.length();
		for (int ii=0; ii<len; ii++) {
			char currentChar=s.charAt(ii);
			// A character 0x28xx with a nonzero low byte is a start marker. The scan jumps to the
			// next 0x2800 end marker.
			if ((currentChar & 0xFF00)>>8==40  && (currentChar & 0xFF)!=0) {
				// Skip an already marked fragment up to its end marker
				while (ii<len) {
					currentChar=s.charAt(ii);
					if ((currentChar & 0xFF00)>>8==40 && (currentChar & 0xFF)==0) break;
					ii++;
				}
			} else
				// A number starts with a plus, a bracket or a digit
				if (currentChar=='+' || currentChar=='(' || (currentChar>='0' && currentChar<='9')){
					ustart=uend=ii;
					int bracketCounter=0; // Counter of open brackets
					int pointCounter=0; // Counter of separators in a row
					if (currentChar=='(') bracketCounter++;
					ii++;
					// A number character in the last position leaves the message unchanged.
					if (ii==s.length()) return (s); // this is the end of the message
					currentChar=s.charAt(ii);
					while ((currentChar=='.'||currentChar=='-'||currentChar=='('||currentChar==')'||currentChar==' ')
						   || (currentChar>='0' && currentChar<='9')) {
						if (currentChar=='.' || currentChar=='-')pointCounter++;
						// Two separators in a row, a second open bracket, or an unmatched ')' ends
						// the number.
						if (pointCounter>1) break;
						if (currentChar=='(') bracketCounter++; if (bracketCounter>1) break;
						if (currentChar==')') bracketCounter--; if (bracketCounter<0) break;
						if ((currentChar>='0' && currentChar<='9') ||
							(currentChar==' ')) {pointCounter=0; if (currentChar>='0') uend=ii;};
						ii++;
						if (ii==s.length()) break;
						currentChar=s.charAt(ii);
					}
					uend++; // The end after the last digit
					// An unclosed bracket ends the number before it
					if (bracketCounter>0) uend=ii=s.indexOf('(',ustart);
					rdb_1=s.substring(ustart, uend);
					// Clean the string from extra symbols
					for (int kk=rdb_1.length(); --kk>=0;) if ((currentChar=rdb_1.charAt(kk))=='.'
						|| currentChar=='-'
						|| currentChar==' ')
						rdb_1=new StringBuffer().append(rdb_1.substring(0, kk)).append(rdb_1.substring(kk+1)).toString();
					// Remove the brackets with their content
					for (int kk=rdb_1.length(); --kk>=0;) {
						// Scanning backwards, bracketCounter is reused to hold the index of the
						// nearest ')'.
						if ((currentChar=rdb_1.charAt(kk))==')') bracketCounter=kk;
						if (currentChar=='(') {
							if (bracketCounter!=0) rdb_1=new StringBuffer().append(rdb_1.substring(0, kk))
								.append(rdb_1.substring(bracketCounter+1)).toString();
							else rdb_1=rdb_1.substring(0, kk);
						}
					}
					// At least 3 and not more than 30 digits
					if (rdb_1.length()>=3 && rdb_1.length()<=30) {
						addLink(new StringBuffer().append(PHONE_NUMBER).append(rdb_1).toString());
						// Add phone number signature: start and end
						if (uend==s.length()) s=new StringBuffer().append(s).append(HYPERLINK_END).toString();
						else s=new StringBuffer().append(s.substring(0, uend)).
							append(HYPERLINK_END).append(s.substring(uend)).toString();
						s=new StringBuffer().append(s.substring(0, ustart)).append(PHONE).
							append(s.substring(ustart)).toString();
						len=s.length();
						// Skips past the two inserted marker characters.
						ii+=2;
					}
				}
		}

		return (s);
	}

	//	Sends the account status to the server and reads the account list from the reply
	//	i - 0: full status, 1: changed status, 2: both
	private static void syncAds(int mode) {
		int count=0;
		String sData;

		sData=new StringBuffer().append("MIMMP300|1|0|#ADSRV1|").append(99).append("|").toString();

		// This is a reference comparison. It matches only the "" literal that this class assigns
		// to adProfile.
		if (adProfile=="" && mode==2) mode=0; // Without a profile ID only the full status is sent

		if (mode==1 || mode==2) {
			for (int j=2; --j>=0;) if (adSlots[j].label!=null) count++;
		}

		// Count of the following fields
		if (mode==0) sData=new StringBuffer().append(sData).append(14).append("|").toString();
		// Each changed account adds 7 fields. For example, with count=2 the value is 6+14=20.
		if (mode==1) sData=new StringBuffer().append(sData).append(6+count*7).append("|").toString();
		// Adds the 8 fields of the full-status block to the changed-status count.
		if (mode==2) sData=new StringBuffer().append(sData).append(6+count*7+8).append("|").toString();

		sData=new StringBuffer().append(sData).append(100).append("|")
			.append(configValues[1]).append("|")
			.append(configValues[3]).append("|")
			.append(configValues[0]).append("|").toString();

		if (mode!=0 && mode!=2) sData=new StringBuffer().append(sData).append(0).append("|").toString();
		else {
			sData=new StringBuffer().append(sData).append(2).append("|").toString();
			// For each slot, in the order 1 then 0, this appends the slot number and three values.
			for (int j=2; --j>=0;) sData=new StringBuffer().append(sData).append(j).append("|").append(adSlots[j].Code).append("|")
				.append(adSlots[j].StackMap).append("|")
				.append(adSlots[j].text).append("|").toString();
		}

		if (mode!=1 && mode!=2) sData=new StringBuffer().append(sData).append(0).append("|").toString();
		else {
			sData=new StringBuffer().append(sData).append(count).append("|").toString();

			for (int j=2; --j>=0;) if (adSlots[j].label!=null) sData=new StringBuffer().append(sData)
				.append(adSlots[j].label).append("|")
					.append(j).append("|")
						.append(adProfile).append("|")
							.append(adSlots[j].read).append("|")
								.append(adSlots[j].size).append("|")
									.append(adSlots[j].paint).append("|")
										.append(adSlots[j].close).append("|").toString();
		}

		String reply=request(configValues[20], sData, 1, null, 1, 0);

		// The changed states are sent, reset them
		if (mode==1||mode==2) {
			// These counters have just been sent, so they start again from zero.
			for (int j=2; --j>=0;) adSlots[j].read=adSlots[j].size=adSlots[j].paint=adSlots[j].close=0;

			adProfile="";
			saveAdRecords(0);
		}

		if (mode==0 || mode==2) {
			String[] resultStrings;
			// The reply must have at least 8 fields, with 98 in field 4 and 100 in field 6. Field
			// 7 is the new profile ID.
			if (reply!=null && (resultStrings=split(reply, true)).length>7 && Integer.parseInt(resultStrings[4])==98
				&& Integer.parseInt(resultStrings[6])==100 && !resultStrings[7].equals(""))
			{
				adProfile=resultStrings[7];
				int fieldCount;
				// Each account takes 12 fields
				if ((fieldCount=Integer.parseInt(resultStrings[5]))>2)
					for (int k=0; k<fieldCount/12; k++)
					{
						int slot;
						if ((slot=Integer.parseInt(resultStrings[k*12+8]))<2)
						{
							// The account is new if its login has changed
							adSlots[slot].Code_2=adSlots[slot].label==null||!adSlots[slot].label.equals(resultStrings[k*12+8+1]);
							if (adSlots[slot].Code_2)
							{
								adSlots[slot].label=resultStrings[k*12+9];
								adSlots[slot].gc_3=resultStrings[k*12+11];
								if (!resultStrings[k*12+12].equals(""))
									adSlots[slot].gc=Integer.parseInt(resultStrings[k*12+12]);
								adSlots[slot].leftText=resultStrings[k*12+13].trim();
								if (!resultStrings[k*12+14].equals("")) adSlots[slot].run=Integer.parseInt(resultStrings[k*12+14]);
								adSlots[slot].rightTarget=resultStrings[k*12+15];
								adSlots[slot].rightText=resultStrings[k*12+16].trim();
								if (!resultStrings[k*12+17].equals("")) adSlots[slot].open=Integer.parseInt(resultStrings[k*12+17]);
								adSlots[slot].leftTarget=resultStrings[k*12+18];
								if (!resultStrings[k*12+19].equals("")) adSlots[slot].run_3=resultStrings[k*12+19].trim();
								else adSlots[slot].run_3=resourceTexts[241];
							}
							// An account stays usable only if it has a login in label, a value in
							// gc_3, and at least one of rightText and leftText.
							adSlots[slot].sleep=1;
							if ((adSlots[slot].rightText.equals("") && adSlots[slot].leftText.equals("")) ||
								adSlots[slot].gc_3.equals("") ||
								adSlots[slot].label.equals(""))
								adSlots[slot].sleep=0;
						}
					}
				for (int k=2; --k>=0;) if (adSlots[k].sleep==0) // Clear the unusable accounts
				{
					adSlots[k].label=null;
					adSlots[k].gc_3=null;
					adSlots[k].gc=0;
				}
			}

			saveAdRecords(0);
			for (int k=0; k<2; k++)
			{
				String retVal;
				// Only accounts whose login changed in this reply are fetched. An exact "|" reply
				// records the slot as k+1.
				if (adSlots[k].gc_3!=null && adSlots[k].Code_2
					&& (retVal=request(adSlots[k].gc_3, null, 0, null, 1, 2))!=null && retVal.equals("|")) saveAdRecords(k+1);
			}
		}
	}

	// Closes the session
	private static void signIn(boolean resume) {
		tabCount=0;
		compactLists(3);
		// localChatIds is incremented before it is negated, so the value passed is always negative.
		openTab(1, resourceTexts[9], null, true, -(++localChatIds));

		adShowPending=0;
		if (adsEnabled>0 && adSlots[1].label!=null)
		{
			if (adImages[1]==null) loadAds(2);
			if (adImages[1]!=null)
			{
				saveAdRecords(0);
				openTab(3, adSlots[1].run_3, null, true, 0);
				currentTab--;
			}
		}
		links=new String[8];
		linkCount=0;
		setPollSeconds(5);

		if (!resume)
		{
			customDomain=new StringBuffer().append(200).append('|').append("WLMessenger_Carrier_2.40").toString();
			customDomain=new StringBuffer().append(customDomain).append('|').append("VOC").toString();
			customDomain=new StringBuffer().append(customDomain).append('|').append("URL").toString();
			customDomain=new StringBuffer().append(customDomain).append('|').append("UTI").toString();
			send(3, customDomain);
			customDomain="";
			accountTexts[2]=accountTexts[0];
			nickname=toEmoticons(accountTexts[2]);
			send(1, new StringBuffer().append('0').
				append(accountTexts[0]).append('|').
					append(accountTexts[1]).append('|').
				append('|').
				append(ownStatus).append('|').
					append('0').toString());
		}
		else
		{
			send(5, new StringBuffer().append('0').
				toString());
		}

		setState(259, 1);
		// The wait lasts at most 400 polls of 200 ms, which is 80 seconds.
		int delayCount=400; // At most 400 polls of 200 ms
		while (connectionState==2) {
			if (--delayCount<0) break;
			redrawFlags|=2;
			canvas.repaint();
			canvas.serviceRepaints();
			// editScroll cycles through 0 to 6 on each poll.
			editScroll=++editScroll%7;
			ticks++;
			try {Thread.sleep(200);}catch(Exception e){}
			handleReplies();
			// The shift is guarded below 32 because Java masks an int shift count. The test checks
			// bit 9 (0x200) of the one key read.
			int key;
			if ((key=nextKey())<32 && (1<<key &0x200)!=0) send(2, new StringBuffer().append('0').append('|').append('0').toString());
		}
		if (connectionState==1)
		{
			if (adsEnabled>0 && adSlots[0].gc>0) {
				if (adImages[0]==null) loadAds(1);
				if (adImages[0]!=null)
				{
					adSlots[0].read++;
					saveAdRecords(0);
					int returnValue;
					// A negative result selects the actions in open and leftTarget. A positive result
					// selects the actions in run and rightTarget.
					if ((returnValue=runDialog(addDialog(21644, adSlots[0].run_3, 513, 0, 0, adSlots[0].leftText, adSlots[0].rightText, adImages[0])))<0)
					{
						// The value 1 only counts the event in size and ends the MIDlet.
						if (adSlots[0].open==1)
						{
							adSlots[0].size++;
							saveAdRecords(0);
							syncAds(1);
							menuDepth=-1;
							setState(261, 1);
							try {Thread.sleep(1000);}catch(Exception e){}
							exiting=true;
							// notifyDestroyed returns, and the code after it still runs.
							midlet.notifyDestroyed();
						}

						if (adSlots[0].leftTarget!=null)
						{
							if (adSlots[0].open==2) // Open the link
							{
								adSlots[0].paint++;
								saveAdRecords(0);
								try
								{
									// Ends the MIDlet only when platformRequest returns true. The
									// platform returns true when the MIDlet must exit before the
									// request can be served.
									if (midlet.platformRequest(adSlots[0].leftTarget.trim()))
									{
										syncAds(1);
										menuDepth=-1;
										setState(261, 1);
										try {Thread.sleep(1000);}catch(Exception e){}
										exiting=true;
										midlet.notifyDestroyed();
									}
								}
								catch(Exception e){}
							}
							if (adSlots[0].open==3) // Call the phone number
							{
								adSlots[0].close++;
								saveAdRecords(0);
								try
								{
									if (midlet.platformRequest(new StringBuffer().append("tel:").
										append(adSlots[0].leftTarget.trim()).toString()))
									{
										syncAds(1);
										menuDepth=-1;
										setState(261, 1);
										try {Thread.sleep(1000);}catch(Exception e){}
										exiting=true;
										midlet.notifyDestroyed();
									}
								}
								catch(Exception e){}
							}
						}
					}

					if (returnValue>0)
					{
						if (adSlots[0].run==1)
						{
							adSlots[0].size++;
							saveAdRecords(0);
							syncAds(1);
							menuDepth=-1;
							setState(261, 1);
							try {Thread.sleep(1000);}catch(Exception e){}
							exiting=true;
							midlet.notifyDestroyed();
						}

						if (adSlots[0].rightTarget!=null)
						{
							if (adSlots[0].run==2) // Open the link
							{
								adSlots[0].paint++;
								saveAdRecords(0);
								try
								{
									if (midlet.platformRequest(adSlots[0].rightTarget.trim()))
									{
										syncAds(1);
										menuDepth=-1;
										setState(261, 1);
										try {Thread.sleep(1000);}catch(Exception e){}
										exiting=true;
										midlet.notifyDestroyed();
									}
								}
								catch(Exception e){}
							}
							if (adSlots[0].run==3) // Call the phone number
							{
								adSlots[0].close++;
								saveAdRecords(0);
								try
								{
									if (midlet.platformRequest(new StringBuffer().append("tel:").
										append(adSlots[0].rightTarget.trim()).toString()))
									{
										syncAds(1);
										menuDepth=-1;
										setState(261, 1);
										try {Thread.sleep(1000);}catch(Exception e){}
										exiting=true;
										midlet.notifyDestroyed();
									}
								}
								catch(Exception e){}
							}
						}
					}
				}
			}

			setState(260, 1);
			return;
		}

		disconnect(); // Closing all resources and saved values

		// delayCount below zero means the 80-second wait ran out while connectionState was still 2.
		if (delayCount<0)
		{
			redrawFlags=159;
			canvas.repaint();
			canvas.serviceRepaints();
			disconnect();
			runDialog(addDialog(21644, resourceTexts[85], 0x200, 0, 0, null, texts[0], null));
		}

		enterState(screenState, 3);
	}

	// Close the connection and reset all the lists and variables
	private static synchronized void disconnect() {
		// The lists are replaced with empty arrays, not left null.
		inbox=new Item[0];
		outbox=new Item[0];
		connectionState=0;
		tabCount=0;
		activeCount=0;
		compactLists(3);
		setSession(-1);
		saveSettings();
		requestStart=-1;
		busy=false;
		redrawFlags|=0x80;
		// Every existing item is flagged through Code_2.
		for (int i=dialogCount; --i>=0;) if (dialogs[i]!=null) dialogs[i].Code_2=true;
		menuSide=0;
		// 261 is the state set just before the MIDlet ends, and in that state no other state is
		// set here.
		if (screenState!=261) setState(0x0502, 1);
	}

	//	Replaces every occurrence of an entry of emoticonCodes with the single character 0x1200+(index>>2)
	private static String toEmoticons(String s) {
		// For each entry, all of its occurrences are replaced before the next entry is tried.
		for (int i=-1; ++i<308;) if (emoticonCodes[i]!=null) {
			int flag;
			StringBuffer buffer;
			for (; (flag=s.indexOf(emoticonCodes[i]))>=0; s=buffer.toString())
				(buffer=new StringBuffer()).append(s).delete(flag, flag+emoticonCodes[i].length()-1).setCharAt(flag, (char)(0x1200+(flag=i>>2)));
		}
		return (s);
	}

	//	Expands the characters 0x12xx back into their emoticonCodes entries
	private static String fromEmoticons(String s) {
		// Working from the end means an expansion never shifts characters that have not been
		// visited yet.
		for (int len=s.length(); --len>=0;) {
			if (s.charAt(len)>>8==18) {
				// The index is the low byte times 4. An entry round-trips only if its emoticonCodes index
				// is a multiple of 4.
				s=new StringBuffer().append(s).deleteCharAt(len).insert(len, emoticonCodes[(s.charAt(len)&0xFF)<<2]).toString();
			}
		}
		return (s);
	}

    private static int enterState(int state, int mode)
    {
        if(state == 256 || state == 257)
        {
            leftLabel = texts[1];
            redrawFlags |= 0x80;
        }
        if(state == 259 && mode != 3)
        {
            progress = 65280;
            connectionState = 2;
            editScroll = 0;
            // Goes through all eight group slots from the highest down and closes each one that is
            // in use.
            int slot = 8;
            while(--slot >= 0)
            {
                if(forms[slot] != null)
                {
                    closeForm(slot);
                }
            }
            leftLabel = texts[8];
            redrawFlags |= 0x80;
        }
        if(state == 261)
        {
            textLines = wrap(resourceTexts[15], screenWidth);
        }
        if(state == 1282 && editMode == 0)
        {
            rightLabel = texts[13];
            redrawFlags |= 0x80;
            // A request to keep the existing group falls back to building a new one when that
            // group has no entries.
            if(mode == 3 && formRows[signInForm] == null)
            {
                mode = 0;
            }
            if(mode != 3)
            {
                editText = "";
                editMaxLength = 0;
                tapKey = 0;
                tapIndex = 0;
                lastTapTime = 0;
                upperCase = 0;
                editScroll = 0;
                cursor = 0;
                editMode = 0;
                passwordEntry = 0;
                if(signInForm >= 0)
                {
                    closeForm(signInForm);
                }
                // The new group starts just below the height stored in imageHeights[6], with a
                // 4-pixel margin, and fills the rest of viewHeight.
                signInForm = openForm(-1, 1, imageHeights[6] + 4, viewHeight - imageHeights[6] - 4);
                // Each group holds at most 31 entries; every add checks this count before
                // incrementing it.
                if(forms[signInForm].read < 31)
                {
                    formRows[signInForm][forms[signInForm].read++] = formRow = new Item();
                    formRow.Code = 3;
                    formRow.label = resourceTexts[0];
                    formRow.values = split(configValues[7], true);
                    formRow.size = 0;
                    formRow.icon = null;
                    formRow.StackMap = -1;
                    formRow.run = -1;
                    formRow.open = -1;
                    formRow.Code_2 = true;
                }
                if(forms[signInForm].read < 31)
                {
                    formRows[signInForm][forms[signInForm].read++] = formRow = new Item();
                    formRow.Code = 0;
                    formRow.label = resourceTexts[1];
                    formRow.text = accountTexts[3];
                    formRow.run = 128;
                    formRow.Code_2 = true;
                }
                if(forms[signInForm].read < 31)
                {
                    formRows[signInForm][forms[signInForm].read++] = formRow = new Item();
                    formRow.Code = 2;
                    formRow.label = resourceTexts[2];
                    formRow.text = accountTexts[1];
                    formRow.run = 128;
                    formRow.Code_2 = true;
                }
                if(forms[signInForm].read < 31)
                {
                    formRows[signInForm][forms[signInForm].read++] = formRow = new Item();
                    formRow.Code = 5;
                    formRow.label = resourceTexts[3];
                    formRow.icon = null;
                    formRow.StackMap = 12;
                    formRow.gc = 12;
                    // Reads back the value stored from bit 3 upward of saveFlags, limited to five bits by
                    // the 0xf8 mask; for saveFlags = 93 this gives 11.
                    formRow.size = (saveFlags & 0xf8) >> 3;
                    formRow.run = imageHeights[12] >> 1;
                    formRow.open = imageHeights[12] >> 1;
                    formRow.Code_2 = false;
                }
                if(forms[signInForm].read < 31)
                {
                    formRows[signInForm][forms[signInForm].read++] = formRow = new Item();
                    formRow.Code = 3;
                    formRow.label = resourceTexts[4];
                    formRow.values = split(resourceTexts[8], true);
                    formRow.size = statusIndex[ownStatus];
                    formRow.icon = null;
                    formRow.StackMap = 4;
                    formRow.run = 16;
                    formRow.open = 16;
                    formRow.Code_2 = true;
                }
                if(forms[signInForm].read < 31)
                {
                    formRows[signInForm][forms[signInForm].read++] = formRow = new Item();
                    formRow.Code = 4;
                    formRow.label = resourceTexts[5];
                    // Bits 0, 1 and 2 of saveFlags restore the three toggle entries in the same order that
                    // formChanged writes them.
                    formRow.size = saveFlags & 1;
                    formRow.text = null;
                    formRow.Code_2 = true;
                }
                if(forms[signInForm].read < 31)
                {
                    formRows[signInForm][forms[signInForm].read++] = formRow = new Item();
                    formRow.Code = 4;
                    formRow.label = resourceTexts[6];
                    formRow.size = (saveFlags & 2) >> 1;
                    formRow.text = null;
                    formRow.Code_2 = true;
                }
                if(forms[signInForm].read < 31)
                {
                    formRows[signInForm][forms[signInForm].read++] = formRow = new Item();
                    formRow.Code = 4;
                    formRow.label = resourceTexts[7];
                    formRow.size = (saveFlags & 4) >> 2;
                    formRow.text = null;
                    formRow.Code_2 = true;
                }
                layoutForm(signInForm);
            }
            // The second status text is shown only when both stored fields are non-empty.
            if(accountTexts[3] != null && accountTexts[3].length() > 0 && accountTexts[1] != null && accountTexts[1].length() > 0)
            {
                leftLabel = resourceTexts[33];
                redrawFlags |= 0x80;
            }
        }
        if(state == 260 && tabCount > 0)
        {
            updateSelected();
            layoutTabs();
            int tabKind = tabs[currentTab].open;
            if(editMode == 0 && tabKind != 3)
            {
                rightLabel = texts[13];
                redrawFlags |= 0x80;
            }
            if(editMode != 0)
            {
                if(editMode == -1)
                {
                    rightLabel = texts[4];
                    redrawFlags |= 0x80;
                    leftLabel = texts[0];
                    redrawFlags |= 0x80;
                } else if(editText.length() > 0 && tabKind != 1)
                {
                    leftLabel = resourceTexts[35];
                    redrawFlags |= 0x80;
                } else
                {
                    leftLabel = texts[4];
                    redrawFlags |= 0x80;
                }
            } else
            {
                // With no pending result, state 1 or 2 sets the flag.
                listsChanged = tabKind == 2 || tabKind == 1;
            }
        }
        // Every path ends by overwriting redrawFlags with 159, which replaces the 0x80 bits
        // set above.
        redrawFlags = 159;
        return state;
    }

    private static void sessionChanged(int event)
    {
        if(event == 0)
        {
            awaitedReply = 1;
            disconnect();
        }
        if(event == 1)
        {
            saveSettings();
        }
    }

    /**
     * Resets all per-session state to its initial values; requestStart goes back to -1, and ownStatus and the
     * fresh buffers match their field initialisers.
     */
    static void reset()
    {
        saveFlags = 0;
        tabBarHeight = 0;
        editMode = 0;
        connectionState = 0;
        tapIndex = 0;
        lastTapTime = 0;
        upperCase = 0;
        cursor = 0;
        editScroll = 0;
        tapKey = 0;
        passwordEntry = 0;
        editMaxLength = 0;
        tabs = new Item[64];
        requestStart = -1;
        customDomain = "";
        editText = "";
        popup = new Item();
        groupSizes = new int[256];
        groupOnline = new int[256];
        activeList = null;
        ownStatus = 16;
        normalList = new Item[1024];
        compatList = new Item[1024];
        open_7 = null;
        selected = null;
        nickname = "";
        read_7 = "";
        listsChanged = false;
    }

    private static void drawMenuIcon(int menuType, int row, int action, int x, int y, int height)
    {
        if(menuType == 3)
        {
            // the long constant is a packed byte table; each byte selects a 16-pixel icon column
            graphics.drawRegion(images[4], ((int) (18350025241268224L >> (action - 97 << 3)) & 0xff) >> 4 << 4, 0, 16, 16, 0,
                    x, y + (height - imageHeights[4] >> 1), Graphics.TOP | Graphics.LEFT);
        }
        if(menuType == 4 && action >> 8 == 18)
        {
            // Picks the 9-pixel frame by testing bit (code & 0xff) of settings: a set bit gives
            // source x 9, a clear bit gives x 0.
            graphics.drawRegion(images[2], ((settings & 1 << (action & 0xff)) >> (action & 0xff)) * 9, 0, 9, 9, 0, x,
                    y + (height - imageHeights[2] >> 1), Graphics.TOP | Graphics.LEFT);
        }
        if(menuType == 8 && (settings >> 9 & 1) == row)
        {
            graphics.drawRegion(images[2], 18, 0, 9, 9, 0, x, y + (height - imageHeights[2] >> 1), Graphics.TOP | Graphics.LEFT);
        }
        if(menuType == 9 && (settings >> 10 & 1) == row)
        {
            graphics.drawRegion(images[2], 18, 0, 9, 9, 0, x, y + (height - imageHeights[2] >> 1), Graphics.TOP | Graphics.LEFT);
        }
        if(menuType == 54)
        {
            // Frames are laid out 16 per row in the sheet, each one sixteenth of imageWidths[11] wide
            // and high; for state 70 the index 6 gives column 6 and row 0.
            graphics.drawRegion(images[11], (76 - row & 0xf) * (imageWidths[11] >> 4), (76 - row >> 4) * (imageWidths[11] >> 4),
                    imageWidths[11] >> 4, imageWidths[11] >> 4, 0, x, y + (height - (imageWidths[11] >> 4) >> 1), Graphics.TOP | Graphics.LEFT);
        }
    }

    private static int drawRowIcon(int slot, int row, int x, int y)
    {
        if(slot < 0)
        {
            return 0;
        }
        int kind = forms[slot].size;
        Item entry = formRows[slot][row];
        if(kind == 1 && row == 4 || kind == 7 && row == 4)
        {
            // The icon column is the byte of the packed constant selected by entry.size (shift by
            // size*8), masked to 0..255, then shifted right by 4; the result is shifted back left
            // by 4 to get a pixel x in 16-pixel steps.
            int column = ((int) (18350025241268224L >> (entry.size << 3)) & 0xff) >> 4;
            graphics.drawRegion(images[4], column << 4, 0, 16, 16, 0, x, y, Graphics.TOP | Graphics.LEFT);
            return 16;
        }
        if(kind == 1 && row == 3 || kind == 3 && row == 0)
        {
            // The frame index entry.size is multiplied by the frame width to get a linear pixel
            // offset, which is then split into a column within the sheet width and a row of
            // entry.open pixels.
            graphics.drawRegion(images[entry.StackMap], entry.size * entry.run % imageWidths[entry.StackMap],
                    entry.size * entry.run / imageWidths[entry.StackMap] * entry.open, entry.run, entry.open, 0, x, y, Graphics.TOP | Graphics.LEFT);
            return imageHeights[12] >> 1;
        }
        return 0;
    }

    private static int checkFormKey(int slot, int row, int key)
    {
        if(slot < 0)
        {
            return key;
        }
        if(row < 0)
        {
            return key;
        }
        if(forms[slot].size == 1 && row == 2 && key < 32 && (1 << key & 0x100) != 0)
        {
            runDialog(addDialog(21644, resourceTexts[88], 512, 0, 0, null, texts[0], null));
        }
        return key;
    }

    private static void formChanged(int slot, int row)
    {
        if(slot < 0)
        {
            return;
        }
        int kind;
        if((kind = forms[slot].size) == 1 || kind == 2)
        {
            addressComplete = false;
            // 64 is the char code of '@'; the address is split at the first '@' into the local
            // part and the domain suffix.
            int atIndex = formRows[slot][1].text.indexOf(64);
            int domainIndex = -1;
            search:
            {
                if(atIndex >= 0)
                {
                    // An address ending in a bare '@' counts as complete here even when no domain
                    // in values matches.
                    addressComplete = formRows[slot][1].text.substring(atIndex)
                            .equals(new StringBuffer().append('@').toString());
                    domainIndex = formRows[slot][0].values.length;
                    // Searches the domain list from the end; if nothing matches, control leaves
                    // the labelled block with domainIndex still -1.
                    do
                    {
                        if(--domainIndex < 0)
                        {
                            break search;
                        }
                    } while(!formRows[slot][1].text.substring(atIndex).toLowerCase()
                            .equals(formRows[slot][0].values[domainIndex].toLowerCase()));
                    addressComplete = true;
                } else
                {
                    atIndex = formRows[slot][1].text.length();
                    addressComplete = true;
                }
            }
            // With no matching domain, the last entry in the domain list is chosen.
            if(domainIndex < 0)
            {
                domainIndex = formRows[slot][0].values.length - 1;
            }
            if(row == -3)
            {
                formRows[slot][0].size = domainIndex;
                if(!addressComplete)
                {
                    customDomain = formRows[slot][1].text.substring(formRows[slot][1].text.indexOf(64) + 1);
                }
            }
            if(row == 0)
            {
                // The local part is capped at 64 characters before the domain is appended again.
                if(atIndex > 64)
                {
                    atIndex = 64;
                }
                // When the last domain entry is selected, the free-form domain kept in customDomain is
                // used, or no domain at all if customDomain is empty.
                if(formRows[slot][0].size >= formRows[slot][0].values.length - 1)
                {
                    if(customDomain.length() > 0)
                    {
                        formRows[slot][1].text = new StringBuffer()
                                .append(formRows[slot][1].text.substring(0, atIndex)).append('@').append(customDomain)
                                .toString();
                    } else
                    {
                        formRows[slot][1].text = formRows[slot][1].text.substring(0, atIndex);
                    }
                } else
                {
                    formRows[slot][1].text = new StringBuffer()
                            .append(formRows[slot][1].text.substring(0, atIndex))
                            .append(formRows[slot][0].values[formRows[slot][0].size]).toString();
                }
            }
            if(row == 1)
            {
                if(formRows[slot][1].text.indexOf(64) < 0)
                {
                    formChanged(slot, 0);
                } else
                {
                    formChanged(slot, -3);
                }
            }
        }
        if(kind == 1)
        {
            // Resetting this group clears the second field, sets item 3 back to 11, and toggles
            // item 5 off and then on so that the dependent toggles are reset through the same
            // rules.
            if(row == 1)
            {
                formRows[slot][2].text = "";
                formRows[slot][3].size = 11;
                formRows[slot][5].size = 0;
                formChanged(slot, 5);
                formRows[slot][5].size = 1;
                formChanged(slot, 5);
            }
            if(formRows[slot][1].text != null && formRows[slot][2].text != null
                    && formRows[slot][1].text.length() != 0 && formRows[slot][2].text.length() != 0)
            {
                leftLabel = resourceTexts[33];
                redrawFlags |= 0x80;
            } else
            {
                leftLabel = null;
                redrawFlags |= 0x80;
            }
            accountTexts[3] = formRows[slot][1].text;
            accountTexts[1] = formRows[slot][2].text;
            // saveFlags packs the three toggles and item 3 into one value: item 5 is bit 0, item 6 bit 1,
            // item 7 bit 2, and item 3's size from bit 3 up; with sizes 1, 0, 1 and 11 this gives
            // 1 + 0 + 4 + 88 = 93.
            saveFlags = formRows[slot][5].size + (formRows[slot][6].size << 1) + (formRows[slot][7].size << 2) + (formRows[slot][3].size << 3);
            // ownStatus takes the full byte of the packed constant selected by the group's item 4 size,
            // shifting by size*8; a size of 0 takes the lowest byte.
            ownStatus = (int) (18350025241268224L >> (formRows[slot][4].size << 3)) & 0xff;
            // Turning item 5 off also turns item 6 off, and through item 6 turns item 7 off.
            if(row == 5 && formRows[slot][5].size == 0)
            {
                formRows[slot][6].size = 0;
                formChanged(slot, 6);
            }
            if(row == 6)
            {
                if(formRows[slot][6].size == 0)
                {
                    formRows[slot][7].size = 0;
                } else
                {
                    // Turning item 6 on forces item 5 on; turning item 7 on below forces both 5
                    // and 6 on.
                    formRows[slot][5].size = 1;
                    formChanged(slot, 5);
                    runDialog(addDialog(21644, resourceTexts[80], 512, 0, 0, null, texts[0], null));
                }
            }
            if(row == 7)
            {
                formRows[slot][6].size = 1;
                formRows[slot][5].size = 1;
                formChanged(slot, 5);
                if(formRows[slot][7].size != 0)
                {
                    runDialog(addDialog(21644, resourceTexts[81], 512, 0, 0, null, texts[0], null));
                }
            }
            saveSettings();
        }
        if(kind == 7)
        {
            if(row < 0)
            {
                return;
            }
            if(!formRows[slot][row].Code_2)
            {
                return;
            }
            // An entry of kind 6 that follows an editable entry is enabled only while the text
            // before it is non-empty.
            if(formRows[slot][row].Code != 6 && row < forms[slot].read - 1 && formRows[slot][row + 1].Code == 6)
            {
                formRows[slot][row + 1].Code_2 = formRows[slot][row].text.length() > 0;
            }
            if(formRows[slot][row].Code == 6)
            {
                // entries come in pairs: label, then flags (1 = phone call, 2 = open link)
                String[] entries = split(resourceTexts[150], true);
                int entryRow = 5;
                int pair = 0;
                // Only pairs whose flags hold bit 1 or bit 2 advance row, so row tracks the
                // visible action entries starting after row 5.
                while(pair < entries.length >> 1)
                {
                    // The flag strings must parse as integers, or NumberFormatException is thrown
                    // here, outside the try block.
                    if((Integer.parseInt(entries[(pair << 1) + 1]) & 1) != 0 || (Integer.parseInt(entries[(pair << 1) + 1]) & 2) != 0)
                    {
                        entryRow++;
                    }
                    if(entryRow == row)
                    {
                        // If the platform accepts a request, the flag is set and the MIDlet ends
                        // itself; a refused request or an exception simply returns.
                        try
                        {
                            if((Integer.parseInt(entries[(pair << 1) + 1]) & 1) != 0
                                    && midlet.platformRequest(new StringBuffer().append("tel:")
                                    .append(formRows[slot][row - 1].text.trim()).toString()))
                            {
                                exiting = true;
                                midlet.notifyDestroyed();
                            }
                            if((Integer.parseInt(entries[(pair << 1) + 1]) & 2) != 0
                                    && midlet.platformRequest(formRows[slot][row - 1].text.trim()))
                            {
                                exiting = true;
                                midlet.notifyDestroyed();
                            }
                            return;
                        }
                        catch(Exception e)
                        {
                            return;
                        }
                    }
                    pair++;
                    entryRow++;
                }
            }
        }
    }

    private static boolean isValidAddress(String address)
    {
        int atIndex;
        // At least one character must come before the '@', and a '.' must appear after it.
        if((atIndex = address.indexOf(64)) <= 0)
        {
            return false;
        }
        if(address.indexOf(46, atIndex + 1) < 0)
        {
            return false;
        }
        int pos = address.length();
        while(--pos >= 0)
        {
            char ch = address.charAt(pos);
            // Only ASCII letters, digits, '.', '-', '_' and the single '@' are allowed; a second
            // '@' is rejected.
            if(pos != atIndex && (ch < 'A' || ch > 'Z') && (ch < 'a' || ch > 'z')
                    && (ch < '0' || ch > '9') && ch != '.' && ch != '-' && ch != '_')
            {
                return false;
            }
        }
        return true;
    }

    private static void addLink(String entry)
    {
        int index = linkCount;
        // An entry that is already present is not added again and its position stays the same.
        while(--index >= 0 && !links[index].equals(entry)) {}
        if(index < 0)
        {
            if(linkCount < 8)
            {
                links[linkCount] = entry;
                linkCount++;
                return;
            }
            // list is full: drop the oldest entry
            for(int i = 0; i < linkCount - 1; i++)
            {
                links[i] = links[i + 1];
            }
            links[linkCount - 1] = entry;
        }
    }

    private static void removeLink(String entry)
    {
        int index = linkCount;
        while(--index >= 0)
        {
            // Entries are matched after their first character, so the leading character works as a
            // prefix.
            if(links[index].substring(1).equals(entry))
            {
                links[index] = null;
                break;
            }
        }
        if(index >= 0)
        {
            int target = 0;
            // Compacts the list over the cleared slot while keeping order, and then the count
            // shrinks by one.
            for(int source = 0; source < linkCount; source++)
            {
                links[target] = links[source];
                if(links[target] != null)
                {
                    target++;
                }
            }
            linkCount--;
        }
    }

    private static void runAction(char action) {
        // A char whose high byte is 18 is a toggle command, and its low byte picks the bit of
        // settings to flip. For example, 0x1203 flips bit 3 (value 8).
        boolean isToggle = (action >> 8) == 18;
        if(action == 'J') { send(4, null); }
        if(action == 'A') { menuDepth = -1; screenKey(9); }
        if(action == 'B') { menuDepth = 0; runDialog(addDialog(-21644,
                    new StringBuffer().append(resourceTexts[54]).append('|').append(configValues[6]).toString(),
                    512, 0, 0, null, texts[0], null)); return; }
        if(action == 'C') { menuDepth = -1; runDialog(addDialog(21644, resourceTexts[62],
                    512, 0, 0, null, texts[0], null)); return; }
        if(action == 'D') { if(adsEnabled > 0) { syncAds(1); }menuDepth = -1;
                            setState(261, 1); sleepMillis(1000); exiting = true; midlet.notifyDestroyed(); }
        if(isToggle) { settings ^= 1 << (action & 255); saveSettings(); redrawFlags |= 0x08; return; }
        // Bit 9 of settings is replaced by menuCursors[menuDepth].Code. This assumes that value is 0 or 1;
        // anything larger would also set the bits above bit 9. menuDepth must be a valid index here.
        if(action == 'F') { settings &= ~0x200; settings |= menuCursors[menuDepth].Code << 9; saveSettings(); compactLists(3); redrawFlags |= 0x08; return; }
        // Same rule as 'F', but for bit 10. For example, a Code of 1 sets 0x400 and a Code of 0
        // clears it.
        if(action == 'G') { settings &= ~0x400; settings |= menuCursors[menuDepth].Code << 10; saveSettings(); compactLists(3); redrawFlags |= 0x08; return; }
        // The ten commands 'q' to 'z' map in order onto resourceTexts[90] to resourceTexts[99]. For example, 's'
        // shows resourceTexts[92].
        if(action >= 'q' && action <= 'z') { menuDepth = 0; runDialog(addDialog(-21644,  resourceTexts[90 + action - 'q'],
                    512, 0, 0, null, texts[0], null)); return; }
        if(action == 'K') { if(runDialog(addDialog(21644, resourceTexts[65], 513, 0, 0,
                                    texts[2], texts[3], null)) > 0) {
                                send(2, new StringBuffer().append('0').append('|').append('0').toString());
                                runDialog(addDialog(21644, resourceTexts[16],
                                        515, 1, 5, null, null, null));
                                disconnect(); runDialog(addDialog(21644, resourceTexts[68],
                                        512, 0, 1, null, texts[0], null)); } }
        if(action == 'L') { if(runDialog(addDialog(21644, resourceTexts[66], 513, 0, 0,
                                        texts[2], texts[3], null)) > 0) {
                                    int keepData = 0;
                                    // The extra question is asked only when configValues[22] holds exactly
                                    // 1. Integer.parseInt throws NumberFormatException if configValues[22]
                                    // is non-empty and not numeric.
                                    if(!(configValues[22] == null || configValues[22].length() <= 0 || Integer.parseInt(configValues[22]) != 1)) {
                                        keepData = runDialog(addDialog(21644, resourceTexts[63],
                                            513, 0, 0, texts[2], texts[3], null)) > 0 ? 1 : 0;
                                    }
                                    // keepData is 0 or 1 and is sent as the second field. When it
                                    // is 0, disconnect() also runs before exit.
                                    send(2, new StringBuffer().append('0').append('|').append(keepData).toString());
                                    if(adsEnabled > 0) { syncAds(1); }
                                    // Waits at most 50 rounds of 100 ms, about 5 seconds, for
                                    // session to drop to 0. Exit then goes ahead even if it has
                                    // not.
                                    menuDepth = -1; setState(261, 3); for(int tries = 50; --tries >= 0 && session > 0; ) { sleepMillis(100); }
                                    if(keepData == 0) { disconnect(); } exiting = true; midlet.notifyDestroyed(); } }
        if(action == 'H') { if((selected.Code >> 4) != 0 && !selected.StackMap_2 && selected.label.length() > 0) {
                                String[] ids = { selected.label, selected.text }; int slot = tabCount;
                                // Scans tabs from tabCount - 1 downward. If slot ends at -1, no
                                // open entry with the same first id was found.
                                while(--slot >= 0) { if(tabs[slot].open == 2 && tabs[slot].close == 1 && ids[0].equals(tabs[slot].members[0])) { break; } }
                                // The warning is shown only when no matching entry exists and ownStatus
                                // is 0. Any other case sends the request.
                                if(slot < 0 && ownStatus == 0) { runDialog(addDialog(21644, new StringBuffer().append(texts[20]).append('|').append(resourceTexts[245]).toString(),
                                                    512, 0, 0, null, texts[0], null)); }
                                else { openTab(2, null, ids, true, -(++localChatIds)); } } }
        if(action == 'M') { if(selected != null) { selected.StackMap_2 = !selected.StackMap_2; } }
        // current is set only while screenState is not 1282. The handlers below that read current
        // ('R', 'S', 'W', 'Z', 'h', 'i', and 'O'/'Q' when selected is null) rely on that state;
        // otherwise current stays null.
        Item current = null; if(screenState != 1282) { current = tabs[currentTab]; updateSelected(); }
        // A negative dialog id means no dialog could be opened, so nothing further happens.
        if(action == 'I') { int dialog; if((dialog = addDialog(21644, resourceTexts[51], 516, 3, 0,
                        texts[23], texts[8], null)) < 0) { return; } if(dialogs[dialog].size != 516) { runDialog(dialog); return; }
                            // oldSize is bits 3 to 7 of saveFlags. For example, saveFlags = 0x2B gives (0x28 >> 3)
                            // = 5.
                            int unusedFlag = 0; int oldSize = (saveFlags & 0xf8) >> 3;
                            // Every row append is guarded by read < 31, so a dialog never holds
                            // more than 31 rows. A row that does not fit is silently skipped.
                            if(forms[dialogs[dialog].sleep].read < 31) {
                                formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                                formRow.Code = 5; formRow.label = resourceTexts[3]; formRow.icon = null; formRow.StackMap = 12;
                                // Both run and open take half of imageHeights[12]. For example, 25
                                // gives 12.
                                formRow.gc = 12; formRow.size = oldSize; formRow.run = imageHeights[12] >> 1; formRow.open = imageHeights[12] >> 1;
                                formRow.Code_2 = true; }
                            if(forms[dialogs[dialog].sleep].read < 31) {
                                formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                                // The field starts empty when accountTexts[2] equals accountTexts[0], so the
                                // user sees no value rather than the fallback.
                                formRow.Code = 0; formRow.label = resourceTexts[23]; formRow.text = accountTexts[2].equals(accountTexts[0])? "": accountTexts[2];
                                formRow.run = 129; formRow.Code_2 = true; }
                            if(forms[dialogs[dialog].sleep].read < 31) {
                                formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                                formRow.Code = 0; formRow.label = resourceTexts[44]; formRow.text = accountTexts[4]; formRow.run = 128;
                                formRow.Code_2 = true; }
                            if(runDialog(dialog) > 0) {
                                // menuDepth becomes 1 only when the chosen size differs from oldSize
                                // and is at most 11. Only that case triggers the message sent with
                                // code 44 below.
                                menuDepth = 0; if(!(formRows[dialogs[dialog].sleep][0].size == oldSize || formRows[dialogs[dialog].sleep][0].size > 11)) { menuDepth = 1; }
                                // Keeps the low 3 bits of saveFlags and writes the new size from bit 3 up.
                                // For example, saveFlags = 0x2B with size 7 becomes 3 + 56 = 59.
                                saveFlags = (saveFlags & 7) + (formRows[dialogs[dialog].sleep][0].size << 3);
                                if(!formRows[dialogs[dialog].sleep][1].text.equals(accountTexts[2])) {
                                    // An empty or null entry falls back to accountTexts[0], so
                                    // accountTexts[2] never stays empty after this step.
                                    accountTexts[2] = formRows[dialogs[dialog].sleep][1].text; if(accountTexts[2] == null || accountTexts[2].length() == 0) { accountTexts[2] = accountTexts[0]; }
                                    if(connectionState == 1) { send(7, new StringBuffer().append('0').append('|').append(accountTexts[2]).append('|').append('-').append('1').toString()); } }
                                else { if(accountTexts[2] == null || accountTexts[2].length() == 0) { accountTexts[2] = accountTexts[0]; } } nickname = toEmoticons(accountTexts[2]);

                                if(menuDepth > 0 && formRows[dialogs[dialog].sleep][0].size <= 11 && connectionState == 1) {
                                    send(44, new StringBuffer().append('0').append('|').append(formRows[dialogs[dialog].sleep][0].size).toString()); }
                                if(!accountTexts[4].equals(formRows[dialogs[dialog].sleep][2].text)) {
                                    accountTexts[4] = formRows[dialogs[dialog].sleep][2].text;
                                    if(connectionState == 1) {
                                        // The value is sent with "000" placed in front of it and a
                                        // trailing "|0".
                                        send(43, new StringBuffer().append('0').append("|000").append(accountTexts[4]).append('|').append('0').toString()); } }
                                saveSettings(); }
                            closeDialog(dialog); menuDepth = 0; redrawFlags |= 0x08; }
        if(action == 'N') { int dialog; if((dialog = addDialog(21644, resourceTexts[50], 516, 2, 0,
                                texts[23], texts[8], null)) < 0) { return; } if(dialogs[dialog].size != 516) { runDialog(dialog); return; }
                                    if(forms[dialogs[dialog].sleep].read < 31) {
                                        formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                                        formRow.Code = 3; formRow.label = resourceTexts[0]; formRow.values = split(configValues[7], true); formRow.size = 0;
                                        formRow.icon = null; formRow.StackMap = -1; formRow.run = -1; formRow.open = -1;
                                        formRow.Code_2 = true; }
                                    if(forms[dialogs[dialog].sleep].read < 31) {
                                        formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                                        formRow.Code = 0; formRow.label = resourceTexts[1]; formRow.text = ""; formRow.run = 128;
                                        formRow.Code_2 = true; }
                                    if(runDialog(dialog) > 0) {
                                        // The entered text must pass isValidAddress before anything is
                                        // sent. Otherwise an error is shown and the dialog closed.
                                        if(!isValidAddress(formRows[dialogs[dialog].sleep][1].text)) { runDialog(addDialog(21644,
                                                            resourceTexts[83], 512, 0, 0, null, texts[0], null)); closeDialog(dialog); return; }
                                                    // A non-null result from findContact means the entry
                                                    // already exists, so a different message is shown
                                                    // and nothing is sent.
                                                    if(findContact(formRows[dialogs[dialog].sleep][1].text) != null) { runDialog(addDialog(21644,
                                                            resourceTexts[87], 512, 0, 0, null, texts[0], null)); closeDialog(dialog); return; }
                                                    // When activeList is normalList, selected.StackMap is sent as
                                                    // the last field; otherwise 0 is sent. In that first
                                                    // case selected must not be null.
                                                    if(activeList == normalList) { send(6, new StringBuffer().append('0').append(formRows[dialogs[dialog].sleep][1].text)
                                                                        .append('|').append('0').append('|').append(selected.StackMap).toString()); }
                                                    else { send(6, new StringBuffer().append('0').append(formRows[dialogs[dialog].sleep][1].text)
                                                                            .append('|').append('0').append('|').append('0').toString()); }
                                                    runDialog(addDialog(21644, resourceTexts[16], 515, 4, 20, null, null, null)); }
                                    closeDialog(dialog); menuDepth = 0; redrawFlags |= 0x08; }
        if(action == 'O') { Item target; if((target = selected) == null) {
                                // Without selected, the target comes from the member list of current,
                                // indexed by menuCursors[menuDepth - 1]. This needs menuDepth >= 1. A
                                // single-member entry (close == 1) always uses index 0.
                                int index = menuCursors[menuDepth - 1].Code; if(current.close == 1) { index = 0; } target = findContact(current.members[index]); }
                            int mode = 2;
                            // Mode 3 is sent when the target is already flagged, and mode 2
                            // otherwise.
                            if(target.StackMap_2) {mode = 3;
                                }
                            // For mode 2, a non-null result from findChat asks first. A negative
                            // answer aborts before anything is sent or toggled.
                            if(mode == 2 && findChat(0, target.label) != null) { if(runDialog(addDialog(21644, resourceTexts[72], 513, 0, 0, texts[2], texts[3], null)) < 0) { return; }
                                    }
                            send(6, new StringBuffer().append('0').append(target.label).append('|').append(mode).append('|').append('0').toString());
                            // The flag is flipped only after the message is sent. A newly set flag
                            // also resets currentTab to 0 and opens the target.
                            target.StackMap_2 = !target.StackMap_2; compactLists(1);
                            if(target.StackMap_2) { currentTab = 0;
                                            closeChat(target.label); enterState(screenState, 3); }
                            menuDepth = -1; }
        if(action == 'P') { if(runDialog(addDialog(21644,
                            new StringBuffer().append(resourceTexts[60]).append(selected.label).append(resourceTexts[61]).toString(),
                            513, 0, 0, texts[2], texts[3], null)) > 0) {
                                        // The second question is asked only when selected is not yet
                                        // flagged. Accepting it sends mode 2 before the mode 1
                                        // message below.
                                        if(!selected.StackMap_2 && runDialog(addDialog(21644, resourceTexts[73],
                                                        513, 0, 0, texts[2], texts[3], null)) > 0) {
                                            selected.StackMap_2 = !selected.StackMap_2; send(6,
                                                    new StringBuffer().append('0').append(selected.label).append('|').append('2').append('|').append('0').toString()); }
                                        send(6, new StringBuffer().append('0').append(selected.label).append('|').append('1').append('|').append('0').toString());
                                        if(selected.StackMap_2) { currentTab = 0; closeChat(selected.label); }
                                        runDialog(addDialog(21644, resourceTexts[16],
                                                515, 2, 20, null, null, null)); } }
        if(action == 'Q') { Item target; if((target = selected) == null) {
                            int index = menuCursors[menuDepth - 1].Code; if(current.close == 1) { index = 0; } target = findContact(current.members[index]); }
                        // >> 1 << 1 clears the low bit, so the size is even. For example, 25
                        // becomes 24. The same even value is used in the dialog image below.
                        send(10, new StringBuffer().append('0').append(target.label).append('|').append(imageHeights[12] >> 1 << 1)
                                .append('|').append(imageHeights[12] >> 1 << 1).append('|').append(8192).append('|').append(3).toString());
                        send(42, new StringBuffer().append('0').append(target.label).toString());
                        int dialog;
                        if((dialog = addDialog(21644, resourceTexts[41], 516, 7, 0,
                                texts[23], texts[8], null)) < 0) { return; }
                        // Per-dialog images live at 256 + the dialog's sleep slot. When the target
                        // has no image, a tile is cut from images[12] at x = 5 * half-size.
                        if(dialogs[dialog].size != 516) { runDialog(dialog); return; } if((images[256 + dialogs[dialog].sleep] = target.icon) == null) {
                                    images[256 + dialogs[dialog].sleep] = cropImage(images[12], 5 * (imageHeights[12] >> 1), imageHeights[12] >> 1, imageHeights[12] >> 1, imageHeights[12] >> 1); }
                        images[256 + dialogs[dialog].sleep] = scaleImage(images[256 + dialogs[dialog].sleep], imageHeights[12] >> 1 << 1, imageHeights[12] >> 1 << 1);
                        // imageWidths and imageHeights for that slot both get the even size, so they stay
                        // in step with the scaled image.
                        imageWidths[256 + dialogs[dialog].sleep] = imageHeights[256 + dialogs[dialog].sleep] = imageHeights[12] >> 1 << 1;
                        if(forms[dialogs[dialog].sleep].read < 31) {
                            formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                            formRow.Code = 5; formRow.label = resourceTexts[3]; formRow.icon = null; formRow.StackMap = 256 + dialogs[dialog].sleep;
                            formRow.gc = 1; formRow.size = 0; formRow.run = imageHeights[12] >> 1 << 1;formRow.open = imageHeights[12] >> 1 << 1; formRow.Code_2 = false; }
                        if(forms[dialogs[dialog].sleep].read < 31) {
                            formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                            formRow.Code = 0; formRow.label = resourceTexts[1]; formRow.text = target.label;
                            formRow.run = 128; formRow.Code_2 = false; }
                        if(forms[dialogs[dialog].sleep].read < 31) {
                            formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                            formRow.Code = 0; formRow.label = resourceTexts[23]; formRow.text = displayName(target, false); formRow.run = 129;
                            formRow.Code_2 = false; }
                        if(forms[dialogs[dialog].sleep].read < 31) {
                            formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                            formRow.Code = 0; formRow.label = resourceTexts[44]; formRow.text = target.run_3; formRow.run = 128;
                            formRow.Code_2 = false; }
                        if(forms[dialogs[dialog].sleep].read < 31) {
                            formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                            formRow.Code = 3; formRow.label = resourceTexts[4]; formRow.values = split(resourceTexts[8], true);
                            formRow.size = statusIndex[target.Code]; formRow.icon = null; formRow.StackMap = 4; formRow.run = 16;
                            formRow.open = 16; formRow.Code_2 = false; }
                        String attributes;
                        // When the target has no attribute string, the default list in resourceTexts[150]
                        // is used.
                        if((attributes = target.gc_3) == null) { attributes = resourceTexts[150]; }
                        String[] fields = split(attributes, true);
                        // fields come in pairs: an entry made of a 3-digit label index plus its
                        // value, then a flags number. For example, "005abc", "1" gives label
                        // resourceTexts[155], value "abc", flags 1. An odd trailing element is ignored
                        // because the length is halved.
                        for(int k =0; k < fields.length >> 1; k++) {
                            int labelIndex = Integer.parseInt(fields[k << 1].substring(0, 3));
                            String value = fields[k << 1].substring(3);
                            if(forms[dialogs[dialog].sleep].read < 31) {
                                formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                                formRow.Code = 0; formRow.label = resourceTexts[150 + labelIndex]; formRow.text = value; formRow.run = 128;
                                formRow.Code_2 = false; }
                            int flags = Integer.parseInt(fields[(k << 1) + 1]);
                            // Flag bit 1 adds an icon row with StackMap 14, and bit 2 adds one
                            // with StackMap 15. Both can appear after the same field.
                            if((flags & 1) != 0 && forms[dialogs[dialog].sleep].read < 31) {
                                formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                                formRow.Code = 6; formRow.label = null; formRow.text = resourceTexts[29]; formRow.icon = null;
                                formRow.StackMap = 14; formRow.run = 16; formRow.open = 16; formRow.Code_2 = false; }
                            if((flags & 2) != 0 && forms[dialogs[dialog].sleep].read < 31) {
                                formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                                formRow.Code = 6; formRow.label = null; formRow.text = resourceTexts[30]; formRow.icon = null;
                                formRow.StackMap = 15; formRow.run = 16; formRow.open = 16; formRow.Code_2 = false; } }
                        // menuDepth is reset before the dialog runs, so the code that handles the
                        // result starts from 0.
                        menuDepth = 0;
                        if(runDialog(dialog) > 0 && target != null && target.gc_3 != null) {
                            // Editable fields start at row 5, after the image, name, resourceTexts[23],
                            // resourceTexts[44] and list rows added above. The rows are rebuilt against
                            // the default list in resourceTexts[150], and that only lines up when the
                            // target's layout matches it.
                            String[] defaults = split(resourceTexts[150], true); String joined = ""; int row = 5;
                            for(int k = 0; k < defaults.length >> 1; k++, row++) { joined = new StringBuffer().append(joined).append(defaults[k << 1]).append(formRows[dialogs[dialog].sleep][row].text)
                                                .append('|').append(defaults[(k << 1) + 1]).append('|').toString();
                                                // flagged fields are followed by an extra icon row
                                                if((Integer.parseInt(defaults[(k << 1) + 1]) & 1) != 0
                                                        || (Integer.parseInt(defaults[(k << 1) + 1]) & 2) != 0) { row++; } }
                                        // Drops the final '|' appended after the last flags value.
                                        joined = joined.substring(0, joined.length() - 1);
                                        // A change is sent and stored only when the joined string
                                        // differs from the saved one.
                                        if(!target.gc_3.equals(joined)) { send(43, new StringBuffer().append('0').append(target.label).append('|').append(joined).toString());
                                                    target.gc_3 = joined; } }
                        closeDialog(dialog); }
        if(action == 'R') { if(current.open == 2) { send(37,
                                new StringBuffer().append('0').append('|').append(current.size).toString()); }
                            // Pops the top entry of tabs. currentTab is decremented, so
                            // the entry below becomes current.
                            tabs[currentTab--] = null; listsChanged = true; compactLists(3); enterState(screenState, 3); }
        // Gives current a fresh, empty 64-slot array and resets its Code to 0.
        if(action == 'S') { current.values = new String[64]; current.Code = 0; }
        if(action == 'T') { int dialog; if((dialog = addDialog(21644, resourceTexts[53], 516, 4, 0,
                                    texts[23], texts[8], null)) < 0) { return; }
                            if(dialogs[dialog].size != 516) { runDialog(dialog); return; }
                            if(forms[dialogs[dialog].sleep].read < 31) {
                                formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                                // The first two characters of the stored entry are a prefix. Only
                                // the rest is edited, and the prefix is restored when saving.
                                formRow.Code = 0; formRow.label = ""; formRow.text = menuRows[1][menuCursors[1].Code].substring(2);
                                formRow.run = 128; formRow.Code_2 = true; }
                            if(runDialog(dialog) > 0) {
                                menuRows[1][menuCursors[1].Code] = new StringBuffer().append(menuRows[1][menuCursors[1].Code]
                                                    .substring(0, 2)).append(formRows[dialogs[dialog].sleep][0].text).toString();
                                            // savedStrings keeps a copy under the same index, so the
                                            // two arrays must be updated together.
                                            savedStrings[menuCursors[1].Code] = menuRows[1][menuCursors[1].Code]; saveSettings(); }
                            closeDialog(dialog); menuDepth = 0; redrawFlags |= 0x08; }
        // Bit 0 of settings chooses between the separate edit screen and editing in place.
        if(action == 'U') { menuDepth = -1; if((settings & 1) != 0) {
                        int dialog; if((dialog = openForm(-1, 0, 0, 0)) < 0) { return; }
                            if(forms[dialog].read < 31) {
                                formRows[dialog][forms[dialog].read++] = formRow = new Item();
                                formRow.Code = 0; formRow.label = ""; formRow.text = menuRows[1][menuCursors[1].Code].substring(2);
                                formRow.run = 400; formRow.Code_2 = true; }
                            // nextKey() is drained until it goes negative, both before the screen
                            // switch and after it, so no queued value leaks across.
                            Item entry = formRows[dialog][0]; while(nextKey() >= 0) {}
                            // First waits until the new screen has replaced canvas, then waits
                            // until canvas is shown again. Only after that is entry read.
                            display.setCurrent(new TextEditor(entry)); while(display.getCurrent() == canvas) { sleepMillis(100); }
                            while(display.getCurrent() != canvas) { sleepMillis(100); } while(nextKey() >= 0) {}
                            // The edited text is used only when TextEditor.cancelled is false.
                            if(!TextEditor.cancelled)
                            {
                                editText = entry.text;
                                sendMessage(current);
                            }
                            closeForm(dialog);
                        } else { editText = menuRows[1][menuCursors[1].Code].substring(2); editMode = 1;
                            tapIndex = 0; lastTapTime = 0; upperCase = 0; editScroll = 0; cursor = 0; passwordEntry = 0;
                            editMaxLength = 400; cursor = editText.length(); leftLabel = resourceTexts[35];
                            redrawFlags |= 0x80; } }
        // When ownStatus is 0, no dialog opens and a warning is shown instead.
        if(action == 'W') { if(ownStatus != 0) { int dialog; if((dialog = addDialog(21644, resourceTexts[50], 516, 6, 0,
                                                        texts[23], texts[8], null)) < 0) { return; }
                                            if(dialogs[dialog].size != 516) { runDialog(dialog); return; } int slot = activeCount;
                                            // Skips empty slots, entries with Code_2 set, entries
                                            // whose Code >> 4 is 0, and flagged entries.
                                            while(--slot >= 0) { Item contact; if((contact = activeList[slot]) == null || contact.Code_2
                                                        || (contact.Code >> 4) == 0 || contact.StackMap_2) { continue; }
                                                // Contacts that are already in current's member list
                                                // are not offered again.
                                                int member = current.close; while(--member >= 0) { if(contact.label.equals(current.members[member])) { break; } }
                                                if(member >= 0) { continue; } int before = forms[dialogs[dialog].sleep].read;
                                                if(forms[dialogs[dialog].sleep].read < 31) {
                                                    formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                                                    formRow.Code = 4; formRow.label = displayName(contact, true); formRow.size = 0;
                                                    formRow.text = contact.label; formRow.Code_2 = true; }
                                                // If the append did not happen, the list is full at
                                                // 31. The last row is then swapped for a marker row
                                                // with StackMap 20, which fits because read is now
                                                // 30, and the scan stops.
                                                if(before != forms[dialogs[dialog].sleep].read) { continue; }
                                                forms[dialogs[dialog].sleep].read--;
                                                formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read] = null;
                                                if(forms[dialogs[dialog].sleep].read < 31) {
                                                    formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                                                    formRow.Code = 6; formRow.label = null; formRow.text = resourceTexts[208]; formRow.icon = null;
                                                    formRow.StackMap = 20; formRow.run = 16; formRow.open = 16; formRow.Code_2 = true; } break; }

                                            // An empty list means there is nothing to offer, so a
                                            // message is shown instead of the dialog.
                                            if(forms[dialogs[dialog].sleep].read == 0) { closeDialog(dialog); runDialog(addDialog(21644, resourceTexts[203],
                                                    512, 0, 0, null, texts[0], null)); return; }
                                            if(runDialog(dialog) > 0) {
                                                String message = new StringBuffer().append('0').append('|').append(current.size).toString();
                                                // Collects every row whose size has bit 0 set,
                                                // walking from the last row to the first.
                                                for(int row = forms[dialogs[dialog].sleep].read; --row >= 0; ) {
                                                    if((formRows[dialogs[dialog].sleep][row].size & 1) != 0) {
                                                        message = new StringBuffer().append(message).append('|').append(formRows[dialogs[dialog].sleep][row].text).toString(); } }
                                                // If no row was selected, the message equals its
                                                // starting value and nothing is sent.
                                                if(!message.equals(new StringBuffer().append('0').append('|').append(current.size).toString())) { send(39, message); } }
                                            closeDialog(dialog); } else { runDialog(addDialog(21644,
                                                        new StringBuffer().append(texts[20]).append('|').append(resourceTexts[245]).toString(),
                                                        512, 0, 0, null, texts[0], null)); } }
        // Like 'O', this needs menuDepth >= 1, and a single-member entry uses index 0.
        if(action == 'Z') { int index = menuCursors[menuDepth - 1].Code; if(current.close == 1) { index = 0; }
                            // A null result from findContact means the entry is not known yet, so it is
                            // added. Otherwise a message is shown.
                            if(findContact(current.members[index]) == null) { send(6, new StringBuffer().append('0')
                                            .append(current.members[index]).append('|').append('0').append('|').append('0').toString());
                                            runDialog(addDialog(21644, resourceTexts[16], 515, 4, 20,
                                                    null, null, null)); }
                            else { runDialog(addDialog(21644, resourceTexts[87], 512, 0, 0,
                                                null, texts[0], null)); } }
        if(action == 'h') { int index = menuCursors[menuDepth - 1].Code; if(current.close == 1) { index = 0; }
                            // A positive answer here cancels the request; only a negative one
                            // sends mode 2.
                            if(runDialog(addDialog(21644, resourceTexts[74], 513, 0, 0,
                                            texts[2], texts[3], null)) > 0) { return; }
                            send(6, new StringBuffer().append('0').append(current.members[index]).append('|').append('2').append('|').append('0').toString()); }
        if(action == 'i') { int index = menuCursors[menuDepth - 1].Code; if(current.close == 1) { index = 0; } Item target;

            if((target = findContact(current.members[index])) != null) {
                // Unlike 'Q', this uses half of imageHeights[12] without clearing the low bit, and
                // sends 4096 instead of 8192.
                send(10, new StringBuffer().append('0').append(target.label).append('|').append(imageHeights[12] >> 1)
                        .append('|').append(imageHeights[12] >> 1).append('|').append(4096).append('|').append(3).toString());
                send(42, new StringBuffer().append('0').append(target.label).toString());
            } int dialog;
            if((dialog = addDialog(21644, resourceTexts[41], 516, 7, 0,
                    texts[23], texts[8], null)) < 0) { return; }
            // target may be null. In that case the default tile from images[12] is always used.
            if(dialogs[dialog].size != 516) { runDialog(dialog); return; } if(target == null
                        || (images[256 + dialogs[dialog].sleep] = target.icon) == null) {
                    images[256 + dialogs[dialog].sleep] = cropImage(images[12], 5 * (imageHeights[12] >> 1), imageHeights[12] >> 1, imageHeights[12] >> 1, imageHeights[12] >> 1); }
            imageWidths[256 + dialogs[dialog].sleep] = imageHeights[256 + dialogs[dialog].sleep] = imageHeights[12] >> 1;
            if(forms[dialogs[dialog].sleep].read < 31) {
                formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                formRow.Code = 5; formRow.label = resourceTexts[3]; formRow.icon = null; formRow.StackMap = 256 + dialogs[dialog].sleep;
                formRow.gc = 1; formRow.size = 0; formRow.run = imageHeights[12] >> 1; formRow.open = imageHeights[12] >> 1; formRow.Code_2 = false; }
            if(target != null) {
                if(forms[dialogs[dialog].sleep].read < 31) {
                    formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                    formRow.Code = 0; formRow.label = resourceTexts[1]; formRow.text = target.label; formRow.run = 128;
                    formRow.Code_2 = false; }
                if(forms[dialogs[dialog].sleep].read < 31) {
                    formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                    formRow.Code = 0; formRow.label = resourceTexts[23]; formRow.text = displayName(target, false); formRow.run = 129;
                    formRow.Code_2 = false; }
                if(forms[dialogs[dialog].sleep].read < 31) {
                    formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                    formRow.Code = 0; formRow.label = resourceTexts[44]; formRow.text = target.run_3; formRow.run = 128;
                    formRow.Code_2 = false; }
                if(forms[dialogs[dialog].sleep].read < 31) {
                    formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                    formRow.Code = 3; formRow.label = resourceTexts[4]; formRow.values = split(resourceTexts[8], true);
                    formRow.size = statusIndex[target.Code]; formRow.icon = null; formRow.StackMap = 4;
                    formRow.run = 16; formRow.open = 16; formRow.Code_2 = false; }
                String attributes;
                if((attributes = target.gc_3) == null) { attributes = resourceTexts[150]; }
                String[] fields = split(attributes, true);
                for(int k = 0; k < fields.length >> 1; k++) {
                    int labelIndex = Integer.parseInt(fields[k << 1].substring(0, 3));
                    String value = fields[k << 1].substring(3);
                    if(forms[dialogs[dialog].sleep].read < 31) {
                        formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                        formRow.Code = 0; formRow.label = resourceTexts[150 + labelIndex]; formRow.text = value; formRow.run = 128;
                        formRow.Code_2 = false; }
                    int flags = Integer.parseInt(fields[(k << 1) + 1]);
                    if((flags & 1) != 0 && forms[dialogs[dialog].sleep].read < 31) {
                        formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                        formRow.Code = 6; formRow.label = null; formRow.text = resourceTexts[29]; formRow.icon = null;
                        formRow.StackMap = 14; formRow.run = 16; formRow.open = 16; formRow.Code_2 = false; }
                    if((flags & 2) != 0 && forms[dialogs[dialog].sleep].read < 31) {
                        formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                        formRow.Code = 6; formRow.label = null; formRow.text = resourceTexts[30]; formRow.icon = null;
                        formRow.StackMap = 15; formRow.run = 16; formRow.open = 16; formRow.Code_2 = false; } }
            } else {
                // An unknown target gets only name, resourceTexts[23] and list rows, taken from current's
                // own arrays at the same index.
                if(forms[dialogs[dialog].sleep].read < 31) {
                    formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                    formRow.Code = 0; formRow.label = resourceTexts[1]; formRow.text = current.members[index];
                    formRow.run = 128; formRow.Code_2 = false; }
                if(forms[dialogs[dialog].sleep].read < 31) {
                    formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                    formRow.Code = 0; formRow.label = resourceTexts[23]; formRow.text = current.memberNames[index];
                    formRow.run = 129; formRow.Code_2 = false; }
                if(forms[dialogs[dialog].sleep].read < 31) {
                    formRows[dialogs[dialog].sleep][forms[dialogs[dialog].sleep].read++] = formRow = new Item();
                    formRow.Code = 3; formRow.label = resourceTexts[4]; formRow.values = split(resourceTexts[8], true);
                    formRow.size = 0; formRow.icon = null; formRow.StackMap = 4;
                    // menuDepth is reset before the dialog runs, as in 'Q'.
                    formRow.run = 16; formRow.open = 16; formRow.Code_2 = false; } }menuDepth = 0;
            // Saving needs a known target that already has an attribute string. Otherwise the
            // dialog is only closed.
            if(runDialog(dialog) > 0 && target != null && target.gc_3 != null) { String[] defaults = split(resourceTexts[150], true);
                String joined = ""; int row = 5; for(int k = 0; k < defaults.length >> 1; k++, row++) {
                        joined = new StringBuffer().append(joined).append(defaults[k << 1]).append(formRows[dialogs[dialog].sleep][row].text)
                                        .append('|').append(defaults[(k << 1) + 1]).append('|').toString();
                        // flagged fields are followed by an extra icon row
                        if((Integer.parseInt(defaults[(k << 1) + 1]) & 1) != 0
                                || (Integer.parseInt(defaults[(k << 1) + 1]) & 2) != 0) { row++; } }
                    joined = joined.substring(0, joined.length() - 1); if(!target.gc_3.equals(joined)) { send(43,
                                new StringBuffer().append('0').append(target.label).append('|').append(joined).toString()); target.gc_3 = joined; } }
            closeDialog(dialog); }
        // 'a' to 'g' pick byte 0 to 6 of the packed long. The shift is (action - 'a') * 8; for
        // example, 'c' shifts by 16 and masks with 255.
        if((action >= 'a') && (action <= 'g')) { menuDepth = 0;
            // byte (action - 'a') of the packed table holds the chosen value
            if(connectionState == 1) { if(((int) (18350025241268224L >> ((action - 'a') << 3)) & 255) != ownStatus) {
                            // A message is sent only when the chosen value differs from ownStatus. ownStatus
                            // is updated inside the same expression.
                            send(7, new StringBuffer().append('0').append('|').append('|').append(ownStatus = (int) (18350025241268224L >> ((action - 'a') << 3)) & 255).toString()); }
                            // With bit 1 of settings set, a new popup is built only when the
                            // current one has Code_2 false, so an active one is kept.
                            if((settings & 2) != 0 && !popup.Code_2) { (popup = new Item()).gc = 0; popup.StackMap = fontHeight + 2 + 4 + 4 + 16;
                                popup.Code = 75; popup.Code_2 = true; }
                    } else { ownStatus = (int) (18350025241268224L >> ((action - 'a') << 3)) & 255;
                            // Without connectionState == 1, the value is stored locally and row 4 of
                            // dialog 0 picks up the matching statusIndex entry.
                            formRows[0][4].size = statusIndex[ownStatus];
                        } redrawFlags |= 0x08; }
            // Digits 1 to 9 all do the same thing: take the stored entry without its two-character
            // prefix.
            if((action >= '1') && (action <= '9')) { editText = menuRows[1][menuCursors[1].Code].substring(2); sendMessage(current); menuDepth = 0; }
            // Both ring indices wrap at 16 through & 0xf, matching the 16-slot keyHistory and releaseHistory
            // arrays. Bit 0x100 of keyBits is held only while keyHistory is written.
            if(action == '^') { keyBits |= 0x100; keyHistory[(keyWriteIndex = (++ keyWriteIndex) & 0xf)] = 8; lastKey = 8; lastKeyTime = (int) System.currentTimeMillis();
                        keyBits &= ~0x100; releaseHistory[(releaseIndex = (++ releaseIndex) & 0xf)] = 8;
                        if(8 == lastKey) { repeatCount = 0; lastKey = 0; }}
            if(action == '\u00a3') { removeLink(menuRows[0][menuCursors[0].Code].substring(2)); menuDepth = -1; }
        try {
            // In MIDP, platformRequest returns true when the MIDlet must exit before the request
            // can proceed. So the code waits for outbox to empty and for busy to clear, then
            // destroys itself.
            if(action == '\u00a8') { if(midlet.platformRequest(new StringBuffer().append("tel:").append(menuRows[0][menuCursors[0].Code].substring(2)).toString())) {
                        // The fixed 1000 ms pause sits between the two wait loops. Neither loop
                        // has a time limit.
                        while(outbox.length > 0) { sleepMillis(200); } sleepMillis(1000); while(busy) { sleepMillis(200); }
                        if(adsEnabled > 0) { syncAds(1); } exiting = true; midlet.notifyDestroyed(); }}
            if(action == '\u00a4') { String url;
                if((url = menuRows[0][menuCursors[0].Code].substring(2)).toLowerCase().indexOf("www.") == 0) { url = new StringBuffer().append("http://").append(url).toString(); }
                if(midlet.platformRequest(url)) { if(adsEnabled > 0) { syncAds(1); }
                            while(outbox.length > 0) { sleepMillis(200); }sleepMillis(1000);
                            while(busy) {sleepMillis(200); } exiting = true; midlet.notifyDestroyed(); } }
        } catch(Exception ignored) { }
        if(action == '\u00b5') { if(runDialog(addDialog(21644,
                            new StringBuffer().append(resourceTexts[218]).append("|")
                            .append(menuRows[0][menuCursors[0].Code].substring(2)).toString(), 513, 0, 0,
                                resourceTexts[216], texts[8], null)) > 0) {
                                    runAction('\u00a4'); } }
        if(action == '\u00e7') { if(runDialog(addDialog(21644,
                            new StringBuffer().append(resourceTexts[219]).append("|")
                            .append(menuRows[0][menuCursors[0].Code].substring(2)).toString(), 513, 0, 0,
                                resourceTexts[217], texts[8], null)) > 0) {
                                    runAction('\u00a8'); } }
        // Takes entry 0 without its two-character prefix, and menuDepth becomes -1 rather than 0.
        if(action == '\u00e0') { editText = menuRows[0][menuCursors[0].Code].substring(2);
                            sendMessage(current); menuDepth = -1; }
    }
  
  /**
   * Converts the &lt; &gt; and &amp; entities back to characters.
   *
   * @param s
   *          Input String
   * @return
   *          Parsed string
   */
  private static String unescapeEntities(String s) {
    StringBuffer stringbuffer = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char ch;
      if ((ch = s.charAt(i)) == '&') {
        char ch1;
        // After '&', "lt;" and "gt;" yield '<' and '>'; any other entity is taken as "amp;", so
        // the '&' itself is kept and one more character is skipped.
        if ((ch1 = s.charAt(i + 1)) == 'l')
          ch = '<';
        else if (ch1 == 'g')
          ch = '>';
        else
          i++;
        // Skips the rest of a 3-character entity body such as "lt;"; an '&' in the last position
        // throws StringIndexOutOfBoundsException.
        i += 3;
      }
      stringbuffer.append(ch);
    }
    return stringbuffer.toString();
  }
  
  /**
   * Decodes %XX escapes and reads the resulting bytes as UTF-8.
   *
   * @param s
   *          Input String
   * @return
   *          Decoded string
   */
  private static String urlDecode(String s) {
    StringBuffer stringbuffer = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char ch;
      // Each "%XX" becomes one char holding a byte value; hex digits are lowered to lowercase so
      // 'a'..'f' map to 10..15 through the 87 offset.
      if ((ch = s.charAt(i)) == '%') {
        char high = s.charAt(i + 1);
        if (high >= 'A' && high <= 'Z')
          high += 32;
        char highBits;
        if (high >= '0' && high <= '9')
          highBits = (char) ((char) (high - 48) << 4);
        else
          highBits = (char) ((char) (high - 87) << 4);
        char low = s.charAt(i + 2);
        if (low >= 'A' && low <= 'Z')
          low += 32;
        char lowBits;
        if (low >= '0' && low <= '9')
          lowBits = (char) (low - 48);
        else
          lowBits = (char) (low - 87);
        ch = (char) (highBits | lowBits);
        i += 2;
      }
      stringbuffer.append(ch);
    }
    // The collected byte values are decoded together as UTF-8, so multi-byte sequences such as
    // "%C3%A9" form one character.
    byte[] bytes = new byte[stringbuffer.length()];
    for (int i = stringbuffer.length(); --i >= 0;)
      bytes[i] = (byte) stringbuffer.charAt(i);
    try {
      return new String(bytes, "UTF-8");
    } catch (Exception e) {
      // If UTF-8 is not available, the byte-valued characters are returned as they are.
      return stringbuffer.toString();
    }
  }
  
  /**
   * Resolves an access key or numeric keycode to a usable key index.
   *
   * @param keycode The raw keycode delivered by the platform.
   * @return The resolved key index, or the original value if it cannot be mapped.
   */
  private static int mapKey(int keycode) {
    // Exact pairs in keyMap take precedence over every rule below.
    for (int i = keyMap.length - 2; i >= 0; i -= 2)
      if (keyMap[i] == keycode) return keyMap[i + 1];

    // Negative codes go through game actions; digit keys 0..9 become 17..26, '*' becomes 27 and
    // '#' becomes 28; other codes pass through unchanged.
    return keycode < 0 ? canvas.getGameAction(keycode) :
           keycode >= 0x30 && keycode <= 0x39 ? keycode + 17 - 0x30 :
           keycode == 0x2A ? 27 :
           keycode == 0x23 ? 28 :
           keycode;
  }
  
  /**
   * Takes the next key from the key queue.
   *
   * @return The key, or -1 if the queue is empty.
   */
  private static int nextKey() {
    if (keyWriteIndex == keyReadIndex) return -1;
    // Ring of 16 slots; the read position is moved first, so a slot is read only after the writer
    // has advanced to it, and equal positions mean empty.
    keyReadIndex = keyReadIndex + 1 & 15;
    return keyHistory[keyReadIndex];
  }
  
  /**
   * Decodes a string in the Base64 alphabet into bytes, packing each
   * 6-bit value from the lowest bit upward.
   */
  private static byte[] decodeBase64(String encoded) {
    if (encoded.length() > 0) {
      // Characters outside the alphabet, such as '=', map to 0 and add no bits.
      int[] map = new int[128];
      
      for (int i = 65; i <= 90; i++)
        map[i] = i - 65;
      
      for (int i = 97; i <= 122; i++)
        map[i] = i - 97 + 26;
      
      for (int i = 48; i <= 57; i++)
        map[i] = i - 48 + 52;
      
      map[43] = 62;
      map[47] = 63;
      
      // Example: 8 characters give (8+3>>2)*3 = 6 bytes.
      byte[] outputBuffer = new byte[(encoded.length() + 3 >> 2) * 3];
      
      int outputBitOffset = 0;
      
      for (int inputIndex = 0; inputIndex < encoded.length(); inputIndex++) {
        // The 6-bit value is placed from the low bit upward at the current bit offset; for offset
        // 4 a value of 0x3F sets bits 4..7 here and bits 0..1 of the next byte.
        outputBuffer[(outputBitOffset >> 3)] |= (byte)(map[encoded.charAt(inputIndex)] << (outputBitOffset & 7));
        
        // At bit offsets 2 or more within a byte, the 6 bits overflow into the next byte and the
        // upper part goes there.
        if ((outputBitOffset & 7) >= 2) {
          // The last value can spill past the buffer, which is sized as 3 bytes per 4 characters
          // rounded up; the overflow bits are dropped there.
          if ((outputBitOffset >> 3) + 1 < outputBuffer.length) {
            outputBuffer[(1 + (outputBitOffset >> 3))] |= 
            
              (byte)(map[encoded.charAt(inputIndex)] >> 8 - (outputBitOffset & 7));
          }
        }
        outputBitOffset += 6;
      }
      return outputBuffer;
    }
    return new byte[0];
  }
  
  /**
   * Tells whether the item has a non-empty value at the given index.
   */
  private static boolean hasValue(Item item, int index) {
    if (index < item.StackMap && item.values[index].length() > 0) {
      return true;
    }
    return false;
  }
  
  /**
   * Returns the item's value at the given index as a number, or 0 if it is missing or empty.
   */
  private static int intValue(Item item, int index) {
    if (index < item.StackMap && item.values[index].length() > 0) {
      return Integer.parseInt(item.values[index]);
    }
    return 0;
  }
  
  /**
   * Returns the item's value at the given index, or an empty string if it is missing.
   */
  private static String value(Item item, int index) {
    if (index < item.StackMap) {
      return item.values[index];
    }
    return "";
  }
  
  /**
   * Draws the outline of a rectangle with cut corners.
   *
   * @param x Left X position of the frame.
   * @param y Top Y position of the frame.
   * @param w Width of the frame.
   * @param h Height of the frame.
   * @param color Frame color.
   */
  private static void drawFrame(int x, int y, int w, int h, int color) {
    graphics.setColor(color);
    graphics.drawLine(x + 2, y + h - 1, x + w - 3, y + h - 1);
    graphics.drawLine(x + w - 1, y + 2, x + w - 1, y + h - 3);
    graphics.drawLine(x, y + 2, x, y + h - 3);
    graphics.drawLine(x + 2, y, x + w - 3, y);
    graphics.drawLine(x + 1, y + 1, x + 1, y + 1);
    graphics.drawLine(x + w - 2, y + h - 2, x + w - 2, y + h - 2);
    graphics.drawLine(x + 1, y + h - 2, x + 1, y + h - 2);
    graphics.drawLine(x + w - 2, y + 1, x + w - 2, y + 1);
  }
  
  /**
   * Draws a scroll bar for the item; nothing is drawn when everything fits.
   *
   * @param x Left X position of the bar.
   * @param y Top Y position of the bar.
   * @param w Total width of the bar.
   * @param h Total height of the bar.
   * @param item Item holding the scroll values.
   * @param fromBottom True to measure the thumb position from the bottom.
   */
  private static void drawScrollBar(int x, int y, int w, int h, Item item, boolean fromBottom) {
    // total is the size of the whole content and progress the visible part; the bar is hidden when
    // everything fits.
    if (item.gc == 0 || item.gc <= item.run) return;
    graphics.setColor(14211288);
    graphics.fillRect(x, y, w, h);
    // Thumb length is proportional to the visible share; for h=52, progress=10 and total=50 it is
    // 10 pixels, and it is never less than 1.
    int total = item.run * (h - 2) / item.gc;
    if (total == 0) total = 1;
    // The item's count serves as the scroll offset, scaled the same way.
    int cur = item.StackMap * (h - 2) / item.gc;
    graphics.setColor(0);
    
    if (!fromBottom) graphics.fillRect(x + 1, y + 1 + cur, w - 2, total);
    else
      graphics.fillRect(x + 1, y + h - 1 - cur - total, w - 2, total);
  }
  
  /**
   * Resizes an image to the given size by nearest-neighbour sampling.
   *
   * @param source The image to resize.
   * @param width The target width.
   * @param height The target height.
   * @return A new immutable Image of the target size, or null when source is null.
   */
  private static Image scaleImage(Image source, int width, int height) {
    if (source == null) return null;
    int sourceW = source.getWidth();
    int sourceH = source.getHeight();
    Image newImg   = Image.createImage(width, height);
    Graphics g    = newImg.getGraphics();
    
    int clipX = g.getClipX();
    int clipY = g.getClipY();
    int clipW = g.getClipWidth();
    int clipH = g.getClipHeight();
    
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++)
      {
        // A one-pixel clip lets each destination pixel show the single source pixel at
        // x*sourceW/width, shifted into place.
        g.setClip(x, y, 1, 1);
        g.drawImage(source, x - x * sourceW / width, y - y * sourceH / height, Graphics.TOP | Graphics.LEFT);
      }
    }

		// Restores the clip before a copy is taken.
		g.setClip(clipX, clipY, clipW, clipH);
    // Returns an immutable copy of the mutable buffer.
    return Image.createImage(newImg);
  }
  
  /**
   * Copies a region of the source image into a new image.
   *
   * @param source The source image.
   * @param srcX Left X position of the region.
   * @param srcY Top Y position of the region.
   * @param width The width of the region.
   * @param height The height of the region.
   * @return The cropped image, or null when source is null.
   */
  private static Image cropImage(Image source, int srcX, int srcY, int width, int height) {
    if(source == null) return null;
    Image frame = Image.createImage(width, height);
    frame.getGraphics().drawRegion (source, srcX, srcY, width, height, 0, 0, 0, Graphics.TOP | Graphics.LEFT);
    return frame;
  }
  
  /**
   * Fills a table from lines of the form "NNN text", NNN being the index.
   * The last character before each line feed is dropped.
   */
  private static void parseTexts(String[] table, String text) {
     while (text != null) {
      String data;
      if (text.indexOf('\n') >= 0) {
        // The -1 drops the character before '\n', a '\r' in CRLF text; a final line without a line
        // feed keeps all its characters.
        data = text.substring(0, text.indexOf('\n') - 1);
        text = text.substring(text.indexOf('\n') + 1);
      } else {
        data = text;
        text = null;
      }
      
      // The first three characters are the decimal index and the fourth is a separator; an index
      // above 255 overflows the 256-entry text table.
      table[Integer.parseInt(data.substring(0, 3))] = data.substring(4);
    }
  }
  
  /**
   * Splits a pipe-delimited string into individual segments.
   *
   * @param text The raw pipe-separated string.
   * @param keepLast True to keep an empty last segment.
   * @return An array of parsed string segments.
   */
  private static String[] split(String text, boolean keepLast) {
    String[] array = new String[0];
    
    while (true) {
      int start = text.indexOf('|');
      if (start >= 0) {
        // The array grows by one and the old entries are copied into the new array.
        System.arraycopy(array, 0, array = new String[array.length + 1], 0, array.length - 1);
        array[(array.length - 1)] = text.substring(0, start);
        text = text.substring(start + 1);
      } else { break; }
    }
    
    // A trailing empty segment is dropped unless keepLast is true; "x|" gives ["x"] or ["x", ""].
    if ((text.length() > 0) || keepLast) {
      System.arraycopy(array, 0, array = new String[array.length + 1], 0, array.length - 1);
      array[(array.length - 1)] = text;
    }
    
    return array;
  }
  
  /**
   * Blocks the current thread for the specified number of milliseconds.
   *
   * @param millis Sleep duration in milliseconds.
   */
  private static void sleepMillis(int millis) {
    try {
      Thread.sleep(millis);
    } catch (Exception e) {}
  }
  
  // Returns and removes the first pending item from the queue, or null if empty
  private static synchronized Item nextReply() {
    if (0 < inbox.length) {
      Item item0 = inbox[0];
      
      // The shift moves all entries down one, then a copy one shorter drops the last slot.
      System.arraycopy(inbox, 1, inbox, 0, inbox.length - 1);
      System.arraycopy(inbox, 0, inbox = new Item[inbox.length - 1], 0, inbox.length);
      
      return item0;
    }
    return null;
  }
  
  /**
   * Always returns null.
   */
  private static synchronized Item StackMap_5() {
    return null;
  }
  
  /**
   * Sorts a range of an item array in place with quicksort.
   * The sort buffer normalList is ordered with compareNormal(Item, Item), other arrays
   * with compareCompat(Item, Item).
   *
   * @param list The array to sort.
   * @param lo First index of the range.
   * @param hi Last index of the range.
   */
  private static void sortEntries(Item[] list, int lo, int hi)
  {
    int d;
    do
    {
      d = lo;
      int e = hi;
      // The middle element is the pivot; the larger part is handled by the loop and the smaller by
      // recursion.
      Item pivot = list[lo + hi >> 1];
      for (;;) { 
        if (list == normalList) for (; compareNormal(list[d], pivot) < 0; d++) {}
        else { for (; compareCompat(list[d], pivot) < 0; d++) {}
        }
        if (list == normalList) for (; compareNormal(list[e], pivot) > 0; e--) {}
        else { for (; compareCompat(list[e], pivot) > 0; e--)
        {
        }
        }
        // The pivot value is held in a local, so swaps never change what is compared against.
        if (d <= e) {
          Item localItem = list[d];
          list[(d++)] = list[e];
          list[(e--)] = localItem;
        }
        if (d > e)
        {
          if (lo < e) sortEntries(list, lo, e);
          lo = d;
          break;
        } }
    }
    while (d < hi);
  }
  
  /**
   * Compares two items by count first. On equal counts they are ranked:
   * broken first, then locked, then ordinary items, then hidden items,
   * then items whose flags have no bits above the lowest four.
   * If still equal, compares by name ignoring case.
   *
   * Returns negative if a should come before b, 0 if equal, positive if after.
   **/
  private static int compareNormal(Item item0, Item item1)
  {
    // Equal counts fall through to a rank; lower values sort earlier, and the later assignments
    // win, so broken outranks locked, which outranks hidden.
    int item0_id = item0.StackMap;
    int item1_id = item1.StackMap;
    
    if (item0.StackMap == item1.StackMap) {
      item0_id = 1;
      item1_id = 1;
      if (item0.Code >> 4 == 0) item0_id = 3;
      if (item1.Code >> 4 == 0) item1_id = 3;
      if (item0.StackMap_2)         item0_id = 2;
      if (item1.StackMap_2)         item1_id = 2;
      if (item0.inChat)          item0_id = 0;
      if (item1.inChat)          item1_id = 0;
      if (item0.Code_2)          item0_id = -1;
      if (item1.Code_2)          item1_id = -1;
    }
    
    // The final tie is settled by name compared in lower case, so order does not depend on letter
    // case.
    return item0_id == item1_id ? displayName(item0, true).toLowerCase().compareTo(displayName(item1, true).toLowerCase()) : item0_id - item1_id;
  }
  
  /**
   * Compares two items by type, then falls back to name comparison.
   * Returns negative if a should come before b, 0 if equal, positive if after.
   */  
  private static int compareCompat(Item item0, Item item1)
  {
    int item0_id = 0;
    // Items with no flag bits above the lowest four sort after the others before the ranks are
    // compared.
    if (item0.Code >> 4 == 0) item0_id = 1;
    int item1_id = 0;
    if (item1.Code >> 4 == 0) item1_id = 1;
    
    if (item0_id == item1_id) {
      item0_id = 1;
      item1_id = 1;
      if (item0.StackMap_2)         item0_id = 2;
      if (item1.StackMap_2)         item1_id = 2;
      if (item0.inChat)          item0_id = 0;
      if (item1.inChat)          item1_id = 0;
      if (item0.Code_2)          item0_id = -1;
      if (item1.Code_2)          item1_id = -1;
    }
    
    return item0_id == item1_id ? displayName(item0, true).toLowerCase().compareTo(displayName(item1, true).toLowerCase()) : item0_id - item1_id;
  }
  
  /**
   * Turns the first bytes of the response buffer into a string. An HTTP
   * header, if present, is skipped, and chunked content is joined.
   *
   * @param length Number of bytes in the response buffer.
   * @param chunked True if the content uses chunked transfer encoding.
   * @return The response text, or null if it cannot be decoded.
   */
  private static String responseText(int length, boolean chunked) {
    if (length == 0) return "";
    String text = null;
    try {
      int pos = 0;
      text = new String(responseBuffer, 0, length, "UTF-8");
      // A raw reply starting with "HTTP" carries its own header; the body begins after the first
      // blank line, and pos then indexes the body inside responseBuffer for the chunk walk below.
      if (length > 4 && text.substring(0, 4).equals("HTTP")) {
        chunked |= text.indexOf("Transfer-Encoding: chunked") >= 0;
        text = text.substring(pos = text.indexOf("\r\n\r\n") + 4);
      }
      if (chunked) {
        int out = 0;
        while (true) {
          int start = pos;
          for (; pos < length && responseBuffer[pos] != 13; pos++) {}
          int size;
          // A chunk size line of 0 ends the body; the joined data, compacted to the front of
          // responseBuffer through out, is decoded from bytes 0 to out.
          if ((size = Integer.parseInt(new String(responseBuffer, start, pos - start, "UTF-8"), 16)) == 0) {
            return new String(responseBuffer, 0, out, "UTF-8");
          }
          // chunk data follows the size line's CRLF
          while (--size >= 0 && 2 + pos < length) {
            responseBuffer[out++] = responseBuffer[2 + pos++];
          }
          // Steps over the CRLF that ends the chunk data, plus the 2-byte offset the copy loop
          // kept in front of pos.
          pos += 4;
        }
      }
    } catch (Exception e) {}
    return text;
  }
  
  /**
   * Sends an HTTP request and returns the server's response.
   * On a failed GET with five attempts, or when all attempts fail,
   * an error message is shown and the application is closed.
   *
   * @param url the address to request
   * @param data the query string (GET) or request body (POST)
   * @param mode request type: 0 = GET, otherwise POST
   * @param target not used
   * @param attempts number of attempts
   * @param fmt 2 = store the raw response in imageBuffer and return "|",
   *            1 = convert entities in the text, otherwise return the text as is
   * @return the server's response as a string, "" if no attempt succeeded,
   *         or null if the response cannot be decoded
   */
  private static String request(String url, String data, int mode, String[] target, int attempts, int fmt) {
    String text = "";
    byte bytes[];
    int len;
    // For GET the data is sent as the query string and is never written to a body.
    if (data != null && mode == 0) url = (url + '?') + data;
    
    int left = attempts;
    while (--left >= 0) {
      HttpConnection conn = null;
      
      try {
        // busy and bit 0x80 of redrawFlags signal network activity until the call ends.
        busy = true;
        redrawFlags |= 0x80;
        
        // true asks for timeout exceptions.
        conn = (HttpConnection) Connector.open(url, Connector.READ_WRITE, true);

        if (mode == 0) conn.setRequestMethod("GET");
        else {
          conn.setRequestMethod("POST");
          
          if (data != null) {
            outStream = conn.openOutputStream();
            outStream.write(data.getBytes("UTF-8"));
            outStream.close();
            outStream = null;
          }
        }
        
        // Reading the response code sends the request before the response stream is opened.
        conn.getResponseCode();
        
        inStream = conn.openInputStream();
        
        if (fmt == 2) {
          int result = 0;
          bytes = imageBuffer;
          
          // A raw response longer than 64 KiB is cut off at the buffer size without an error.
          while ((len = inStream.read()) >= 0 && result < bytes.length) {
            bytes[(result++)] = (byte)len;
          }
          text = "|";
        }
        else {
          int result = 0;
          
          // The text response is limited to 20 KiB; later bytes are left unread.
          while (result < responseBuffer.length && (len = inStream.read()) >= 0)
            responseBuffer[(result++)] = (byte)len;
          text = responseText(result, "chunked".equals(conn.getHeaderField("Transfer-Encoding")));
        }

        try
        {
          inStream.close();
          inStream = null;
          conn.close();
          conn = null;
        }
        catch (Exception localException4)
        {
        }
      } catch (SecurityException se) {
        // Only the GET call with five attempts is fatal; the items are marked broken, the message
        // is shown and the application closes without another attempt. Other callers try the
        // next attempt.
        if (mode == 0 && attempts == 5) {
          for (int i66 = dialogCount; --i66 >= 0;) { if (dialogs[i66] == null) continue; dialogs[i66].Code_2 = true; }
          runDialog(addDialog(21644, texts[16], 512, 0, 0, null, texts[0], null));
          
          exiting = true;
          midlet.notifyDestroyed();
          break;
        }
        continue;
      } catch (IOException ie) {
        if (mode == 0 && attempts == 5) {
          for (int i66 = dialogCount; --i66 >= 0;) { if (dialogs[i66] == null) continue; dialogs[i66].Code_2 = true; }
          runDialog(addDialog(21644, texts[17], 512, 0, 0, null, texts[0], null));
          
          exiting = true;
          midlet.notifyDestroyed();
          break;
        }
        continue;
      } catch (Exception e) {
        try
        {
          inStream.close();
          inStream = null;
          conn.close();
        } catch (Exception e1) {}
        // Only after the last attempt fails in this way is the application closed, whatever the
        // mode.
        if (left == 0) {
          for (int i66 = dialogCount; --i66 >= 0;) { if (dialogs[i66] == null) continue; dialogs[i66].Code_2 = true; }
          runDialog(addDialog(21644, texts[16], 512, 0, 0, null, texts[0], null));
          exiting = true;
          midlet.notifyDestroyed();
        }
        continue;
      }
      // The first successful attempt ends the loop.
      break;
    }
    try {
      if (inStream != null) {
        inStream.close();
        inStream = null;
      }
    } catch (Exception e) {}
    busy = false;
    redrawFlags |= 0x80;
    
    // With fmt 1 a null text cannot be converted, so it throws NullPointerException.
    return fmt != 1 ? text : unescapeEntities(text);
  }
  
  /**
   * Fetches the configuration at the address given by the MIYO-A property,
   * stores its values in configValues, shows the configured notice and closes the
   * application when the configuration asks for it.
   *
   * @return true when the configuration is empty or the application is being closed
   */  
  private static boolean loadConfig() {
    // Fetched by GET with five attempts, so a network failure closes the application.
    String config = request(midlet.getAppProperty("MIYO-A"), null, 0, null, 5, 0);
    textLines = split("M_SITE_AUID|M_USER_AUID|M_CT_AUID|M_CT_NAME|M_URL_WS|M_U_ABO|M_TOU|M_L_DOMAIN|M_MARK_TITLE|M_MARK_BODY|M_MARK_EXIT|M_MARK_URL|M_KEYMAPPING|M_INAC_TIME|M_TIME_AUTO_LO|M_FREE_URL_LIST|M_FILE_TX_SIZE_MAX|M_FILE_TX_SIZE_ALERT|M_URL_WS_VERSION|M_URL_WS_WAPPUSH|M_URL_WS_AD|M_URL_SUBSCRIPTION|M_STAYCONNECTED|M_REGISTRATION_POPUP|M_TCPCIR_ADDRESS|M_TCPCIR_PORT|M_SMSCIR_PORT|M_POLL_FREQ|M_POLL_FREQ_NOTCP|M_TCP_KA|M_TCP_TIMEOUT|M_HTTP_RETRY_NB|M_HTTP_WAITTIME|M_TCP_RETRY_NB|M_TCP_WAITTIME|M_SESSION_KA|M_TCP_WAKEUP|M_URL_WS_LOGIN|M_IM_SECTION_KEY", false);
    
    for (int i = textLines.length; --i >= 0;) {
      String assigned = null;
      
      // CR is treated as a line break, so CRLF and CR-only configurations both work.
      String lines = config.replace('\r', '\n');
      // Keys are found by substring, so a key that ends another key's name can match the wrong
      // line.
      int start = lines.indexOf(textLines[i] + '=');
      
      if (start >= 0) {
        String sub = lines.substring(start + (textLines[i] + '=').length());
        int end = sub.indexOf('\n');
        
        // A value must end with a line feed; one at the very end of the text, or an empty value,
        // becomes "". A key that is not present leaves its slot null.
        assigned = end > 0 ? sub.substring(0, end) : "";
      }
      configValues[i] = assigned;
    }
    
    if (config.length() <= 0) return true;  // early exit if config is empty
    
    // Index 9 is M_MARK_BODY; a missing or empty one shows no notice.
    if (configValues[9] != null && configValues[9].length() > 0) {
      boolean error = false;
      String msg2 = null;
      
      if ((configValues[11] != null) && (configValues[11].length() > 0)) {
        msg2 = texts[8];
      }
      
      // A negative result from runDialog counts as refusing the notice; the URL from M_MARK_URL is
      // then opened before the application closes.
      if (runDialog(addDialog(21644, configValues[8] + '|' + configValues[9], 512, 0, 0, msg2, texts[0], null)) < 0) {
        error = true;
      }
      
      if ((error == true) && (configValues[11] != null) && (configValues[11].length() > 0))
      {
        try {
          midlet.platformRequest(configValues[11]);
        } catch (Exception e9) {}
        
        exiting = true;
        midlet.notifyDestroyed();
        return true;
      }
      
      // A non-zero M_MARK_EXIT closes the application after the notice.
      if (Integer.parseInt(configValues[10]) != 0) {
        exiting = true;
        midlet.notifyDestroyed();
        return true;
      }
    }
    
    // An M_U_ABO value of 0 marks all items broken, shows the message and closes the application.
    if (Integer.parseInt(configValues[5]) == 0) {
      for (int i = dialogCount; --i >= 0;) {
        if (dialogs[i] == null) continue;
        dialogs[i].Code_2 = true;
      }
      
      runDialog(addDialog(21644, texts[14], 512, 0, 0, null, texts[0], null));
      
      exiting = true;
      midlet.notifyDestroyed();
      return true;
    }
    
    return false;
  }

    public MessengerCanvas() {
        super(false);
        screenWidth = getWidth();
        viewHeight = getHeight();
        centerX = screenWidth >> 1;
        centerY = viewHeight >> 1;
        fontHeight = font.getHeight();
        fontBaseline = font.getBaselinePosition();
        fontDescent = fontHeight - fontBaseline;
        try {
            inStream = getClass().getResourceAsStream("/E");
            // The resource begins with a two-byte little-endian length, low byte first; the rest
            // is read whole into b.
            byte[] b = new byte[(inStream.read() & 255) + ((inStream.read() & 255) << 8)];
            new DataInputStream(inStream).readFully(b);
            inStream.close();
            inStream = null;
            loaderImages = new Image[16];
            // b[0] is the image count. Each image has a 5-byte record starting at offset 5: a slot
            // in images, then a little-endian offset and length into b. Slot values must stay
            // below 16.
            int i = b[0];
            while (true) {
                i--;
                if (i < 0) {
                    break;
                }
                loaderImages[b[(i * 5) + 5]] = Image.createImage(b, (b[(i * 5) + 6] & 255) + ((b[(i * 5) + 7] & 255) << 8), (b[(i * 5) + 8] & 255) + ((b[(i * 5) + 9] & 255) << 8));
            }
            // Bytes 1..4 give the little-endian offset and length of the UTF-8 text block that
            // fills texts.
            parseTexts(texts, new String(b, (b[1] & 255) + ((b[2] & 255) << 8), (b[3] & 255) + ((b[4] & 255) << 8), "UTF-8"));
        } catch (Exception e) {
        }
    }

    private static void frame() {
        // While the counter is still non-negative after the decrement, every frame forces the full
        // redraw set 159.
        fullRedrawFrames--;
        if (fullRedrawFrames >= 0) {
            redrawFlags = 159;
        }
        if (markerShown | busy) {
            redrawFlags |= 128;
        }
        if (display.getCurrent() != canvas) {
            return;
        }
        if (screenState <= 257) {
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
                keyHistory[keyWriteIndex = ++keyWriteIndex & 15] = lastKey;
                lastKeyTime = (int) System.currentTimeMillis();
                repeatCount++;
                lastKeyTime = now;
            }
            if (repeatCount != 0 && now - lastKeyTime > 100) {
                keyBits |= 1 << lastKey;
                keyHistory[keyWriteIndex = ++keyWriteIndex & 15] = lastKey;
                lastKeyTime = (int) System.currentTimeMillis();
                lastKeyTime = now;
            }
        }
        // A timer fires once its interval, the size field, has passed since its start time, the
        // open field. It is then restarted from the current time rather than from the old
        // deadline.
        if (rowScroller != null && ((int) System.currentTimeMillis()) - rowScroller.open >= rowScroller.size) {
            rowScroller = stepScroller(rowScroller, (int) System.currentTimeMillis());
            redrawFlags |= 2;
            canvas.repaint();
            canvas.serviceRepaints();
        }
        tick();
        handleReplies();
        int key;
        while ((key = nextKey()) >= 0) {
            lastInputTime = (int) System.currentTimeMillis();
            if (menuDepth >= 0) {
                // menu page navigation
                if (key < 32 && ((1 << key) & 2) != 0) {
                    menuCursors[menuDepth].Code++;
                }
                if (key < 32 && ((1 << key) & 64) != 0) {
                    menuCursors[menuDepth].Code--;
                }
                // Adding the item count before the modulo wraps a step up from the first item to
                // the last; with 5 items a cursor of -1 becomes (-1 + 5) % 5 = 4. This only holds
                // while the cursor stays at or above minus the item count.
                menuCursors[menuDepth].Code = (menuCursors[menuDepth].Code + menuCursors[menuDepth].gc) % menuCursors[menuDepth].gc;
                if (menuSide == 1) {
                    // In mode 1 keys 5 and 2 swap their roles compared with other modes. Key 9 is
                    // produced only when the item's action is positive.
                    if (key < 32 && ((1 << key) & 32) != 0 && menuLinks[menuDepth][menuCursors[menuDepth].Code] > 0) {
                        key = 9;
                    }
                    if (key < 32 && ((1 << key) & 4) != 0) {
                        key = 11;
                    }
                } else {
                    if (key < 32 && ((1 << key) & 32) != 0) {
                        key = 11;
                    }
                    if (key < 32 && ((1 << key) & 4) != 0 && menuLinks[menuDepth][menuCursors[menuDepth].Code] > 0) {
                        key = 9;
                    }
                }
                // direct selection by number key
                if (key >= 18 && key - 18 < menuRows[menuDepth].length && key - 18 < 9) {
                    menuCursors[menuDepth].Code = key - 18;
                    key = 8;
                }
                // The mask 2816 matches keys 8, 9 and 11; key 11 skips running the action.
                if (key < 32 && ((1 << key) & 2816) != 0) {
                    if (key < 32 && ((1 << key) & 2048) == 0) {
                        char first = menuRows[menuDepth][menuCursors[menuDepth].Code].charAt(0);
                        // Bit 2 of the item's second character stops key 8 from running the
                        // action. Both items at the same code have at least two characters.
                        if (((menuRows[menuDepth][menuCursors[menuDepth].Code].charAt(1) & 4) == 0 || key >= 32
                                || ((1 << key) & 256) == 0) && menuLinks[menuDepth][menuCursors[menuDepth].Code] > 0) {
                            openMenu(menuLinks[menuDepth][menuCursors[menuDepth].Code]);
                            // Running an action ends the frame, so any keys still queued wait for
                            // the next frame.
                            return;
                        }
                        runAction(first);
                    }
                    // Bit 0 of the item's second character keeps the page open, unless key 11 was
                    // pressed. Stepping below page 0 leaves the menu through setState.
                    if (menuDepth < 0 || ((menuRows[menuDepth][menuCursors[menuDepth].Code].charAt(1) & 1) == 0
                            || key < 32 && ((1 << key) & 2048) != 0) && --menuDepth < 0) {
                        setState(screenState, 3);
                    }
                    redrawFlags = 159;
                }
                redrawFlags |= 8;
                continue;
            }
            // The mask 358 matches keys 1, 2, 5, 6 and 8. Keys 17 to 26 also pass while flag bit
            // 1024 is set.
            if ((screenState & 1024) != 0 && (key < 32 && ((1 << key) & 358) != 0 || editMode == 1 || key >= 17 && key <= 26)) {
                if (formKey(signInForm, key) > 0) {
                    redrawFlags |= 4;
                }
                continue;
            }
            if (editMode == 1) {
                typingKey(key);
                continue;
            }
            screenKey(key);
        }
    }

    // Guarda la configuración en el RecordStore.
    private static synchronized void saveSettings() {
        RecordStore Store;
        try {
            // The store name carries the same 3 and 2 that head the record.
            Store = RecordStore.openRecordStore("WLiveMessenger" + "Store_" + 3 + "."
                    + 2, true);
            // Solo hay un registro: borro el anterior.
            if (Store.enumerateRecords(null, null, false).numRecords() != 0) {
                // Only one record is kept. loadSettings reads whichever record the enumeration
                // returns first, so an extra record could be read instead of the newest one.
                Store.deleteRecord(Store.enumerateRecords(null, null, false).
                        nextRecordId());
            }
            outStream = new ByteArrayOutputStream();
            // These two version bytes must stay first. loadSettings checks them before reading
            // anything else.
            outStream.write(3);
            outStream.write(2);
            // Settings.
            outStream.write((byte) settings);
            outStream.write((byte) (settings >> 8));
            outStream.write((byte) (settings >> 16));
            outStream.write((byte) (settings >> 24));
            outStream.write((byte) session);
            outStream.write((byte) (session >> 8));
            outStream.write((byte) (session >> 16));
            outStream.write((byte) (session >> 24));
            outStream.write((byte) (session >> 32));
            outStream.write((byte) (session >> 40));
            outStream.write((byte) (session >> 48));
            outStream.write((byte) (session >> 56));
            outStream.write((byte) sequence);
            outStream.write((byte) (sequence >> 8));
            outStream.write((byte) (sequence >> 16));
            outStream.write((byte) (sequence >> 24));
            outStream.write((byte) (sequence >> 32));
            outStream.write((byte) (sequence >> 40));
            outStream.write((byte) (sequence >> 48));
            outStream.write((byte) (sequence >> 56));
            if ((saveFlags & 1) == 0) {
                // Si no hay nombre, guardo 89, para saberlo en la carga.
                outStream.write(89);
            } else {
                // The value is stored plus one. loadSettings subtracts one when reading it back.
                outStream.write(saveFlags + 1);
            }
            byte[] bytes;
            // When flag bit 1 is off, an empty length is written in place of the name, so the
            // record layout does not change.
            if (accountTexts[3].length() > 0
                    && (saveFlags & 1) != 0) {
                bytes = accountTexts[3].getBytes();
                outStream.write(bytes.length);
                outStream.write(bytes.length >> 8);
                outStream.write(bytes);
            } else {
                outStream.write(0);
                outStream.write(0);
            }
            if (accountTexts[1].length() > 0 && (saveFlags & 2) != 0) {
                bytes = accountTexts[1].getBytes();
                outStream.write(bytes.length);
                outStream.write(bytes.length >> 8);
                outStream.write(bytes);
            } else {
                outStream.write(0);
                outStream.write(0);
            }
            if (accountTexts[0].length() > 0) {
                bytes = accountTexts[0].getBytes();
                outStream.write(bytes.length);
                outStream.write(bytes.length >> 8);
                outStream.write(bytes);
            } else {
                outStream.write(0);
                outStream.write(0);
            }
            // Guardo los strings en UTF-8.
            int x = savedStrings.length;
            while (--x >= 0) {
                // Every element of savedStrings must be non-null here, or the record is not
                // written.
                if (savedStrings[x].length() > 0
                        && (saveFlags & 1) != 0) {
                    bytes = savedStrings[x].getBytes("UTF-8");
                    outStream.write(bytes.length);
                    outStream.write(bytes.length >> 8);
                    outStream.write(bytes);
                } else {
                    outStream.write(0);
                    outStream.write(0);
                }
            }
            bytes = ((ByteArrayOutputStream) outStream).toByteArray();
            Store.addRecord(bytes, 0, bytes.length);
            Store.closeRecordStore();
        } catch (Exception ignored) {
        }
        // Cierro el Stream.
        try {
            // This runs even if writing failed, so the stream is always released.
            outStream.close();
            outStream = null;
        } catch (Exception ignored) {
        }
    }

    // Carga la configuración guardada.
    private static void loadSettings() {
        RecordStore Store;
        accountTexts = new String[5];
        // Every text starts out empty, so a missing or old record leaves usable values.
        int x = accountTexts.length;
        while (--x >= 0) {
            accountTexts[x] = "";
        }
        saveFlags = 89;
        try {
            Store = RecordStore.openRecordStore("WLiveMessenger" + "Store_" + 3 + "."
                    + 2, true);
            inStream = new ByteArrayInputStream(Store.enumerateRecords(null,
                    null, false).nextRecord());
            // Compruebo que la versión guardada sea la 3.2.
            if (((inStream.read() << 8) + inStream.read()) == 770) {
                // The layout is little-endian, lowest byte first, and must match the write order
                // in saveSettings.
                settings = inStream.read()
                        + (inStream.read() << 8)
                        + (inStream.read() << 16)
                        + (inStream.read() << 24);
                // Each byte is cast to long before the shift. An int shifted by 32 or more uses
                // only the low five bits of the count, so shifting by 32 would become a shift of 0
                // and the high bytes would be lost.
                session = inStream.read()
                        + ((long) inStream.read() << 8)
                        + ((long) inStream.read() << 16)
                        + ((long) inStream.read() << 24)
                        + ((long) inStream.read() << 32)
                        + ((long) inStream.read() << 40)
                        + ((long) inStream.read() << 48)
                        + ((long) inStream.read() << 56);
                sequence = inStream.read()
                        + ((long) inStream.read() << 8)
                        + ((long) inStream.read() << 16)
                        + ((long) inStream.read() << 24)
                        + ((long) inStream.read() << 32)
                        + ((long) inStream.read() << 40)
                        + ((long) inStream.read() << 48)
                        + ((long) inStream.read() << 56);
                // The byte on disk is saveFlags + 1, so subtracting 1 restores it. A stored value
                // of 0 or 1, or -1 at end of stream, falls back to 89, the same value set before
                // reading.
                saveFlags = inStream.read() - 1;
                if (saveFlags <= 0) {
                    saveFlags = 89;
                }
                // Each text is stored as a two-byte length, low byte first, followed by the bytes.
                // A length of 300 is stored as 44, 1, and the longest text that fits is 65535
                // bytes.
                byte[] bytes = new byte[inStream.read()
                        + (inStream.read() << 8)];
                inStream.read(bytes);
                // The bytes are always read even when the flag bit is off. This keeps the stream
                // aligned for the fields that follow.
                if ((saveFlags & 1) != 0) {
                    accountTexts[3] = new String(bytes);
                }
                bytes = new byte[inStream.read()
                        + (inStream.read() << 8)];
                inStream.read(bytes);
                if ((saveFlags & 2) != 0) {
                    accountTexts[1] = new String(bytes);
                }
                bytes = new byte[inStream.read()
                        + (inStream.read() << 8)];
                inStream.read(bytes);
                accountTexts[0] = new String(bytes);
                // Si no hay nombre de usuario, muestro la Splash.
                if (accountTexts[3] == null || accountTexts[3].length() == 0) {
                    showRegistration = true;
                }
                // Cargo los strings guardados en UTF-8.
                x = 8;
                // This counts x down from 7 to 0, the same order saveSettings writes them, so each
                // string returns to the same slot. A zero-length entry leaves that slot unchanged.
                while (--x >= 0) {
                    bytes = new byte[inStream.read() + (inStream.read() << 8)];
                    inStream.read(bytes);
                    if (bytes.length > 0) {
                        // These strings are written with UTF-8, so they must be read back with
                        // UTF-8. The other texts use the platform default encoding on both sides.
                        savedStrings[x] = new String(bytes, "UTF-8");
                    }
                }
            }
            Store.closeRecordStore();
        } catch (Exception ignored) {
            // Puede no haber configuración guardada.
            settings = -1;
            showRegistration = true;
        }
        // Cierro el Stream.
        try {
            // This runs on both the success path and the failure path.
            inStream.close();
            inStream = null;
        } catch (Exception ignored) {
        }
    }

    /**
     * Guarda en el
     * <code>RecordStore</code>
     * de anuncios el registro con el id comunicado por parámetro, borrando
     * antes los registros con ese id.
     * Con id 0 guarda los datos de los dos anuncios; con otro id guarda el
     * buffer con la imagen del anuncio id - 1.
     * @param Id el id del registro que se va a guardar.
     */
    private static synchronized void saveAdRecords(int Id) {
        RecordStore Store;
        InputStream adInput = null;
        OutputStream adOutput = new ByteArrayOutputStream();
        try {
            byte saved = 1;
            Store = RecordStore.openRecordStore("WLiveMessenger" + "StoreAd_" + 3 + "."
                    + 2, true);
            RecordEnumeration re = Store.
                    enumerateRecords(null, null, false);
            // Elimino los registros con el mismo id.
            if (re.numRecords() > 0) {
                while (re.hasNextElement()) {
                    try {
                        // The first byte of every ad record is its id. Only records with the same
                        // id are removed.
                        int recordId = re.nextRecordId();
                        adInput = new ByteArrayInputStream(Store.getRecord(recordId));
                        if (Id == adInput.read()) {
                            Store.deleteRecord(recordId);
                        }
                    } catch (InvalidRecordIDException irie) {
                    }
                    // Cierro el stream.
                    try {
                        adInput.close();
                        adInput = null;
                    } catch (Exception ignored) {
                    }
                }
            }
            // Escribo el ID en el Stream.
            adOutput.write(Id);
            if (Id == 0) {
                // This is the number of slots that follow. loadAds uses it as its loop count.
                adOutput.write(2);
                Item slot;
                byte[] bytes;
                int x = 2;
                while (--x >= 0) {
                    // Each slot's index is written before its data, so loadAds can put it back in
                    // adSlots by index. Slot 1 is written before slot 0.
                    adOutput.write(x);
                    // adSlots[0] and adSlots[1] must both be non-null when Id is 0.
                    slot = adSlots[x];
                    if (slot.label != null && slot.label.length() > 0) {
                        bytes = slot.label.getBytes();
                        adOutput.write(bytes.length);
                        adOutput.write(bytes.length >> 8);
                        adOutput.write(bytes);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    // Writing four zeros for a zero value gives the same bytes as the general
                    // branch would. Either way every field takes a fixed width.
                    if (slot.Code != 0) {
                        adOutput.write((byte) slot.Code);
                        adOutput.write((byte) (slot.Code >> 8));
                        adOutput.write((byte) (slot.Code >> 16));
                        // write(int) keeps only the low 8 bits, so the top byte needs no cast.
                        adOutput.write(slot.Code >> 24);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.StackMap != 0) {
                        adOutput.write((byte) slot.StackMap);
                        adOutput.write((byte) (slot.StackMap >> 8));
                        adOutput.write((byte) (slot.StackMap >> 16));
                        adOutput.write(slot.StackMap >> 24);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    // loadAds uses this length to know how many bytes of the buffer form the
                    // image.
                    if (slot.gc != 0) {
                        // Tamaño de la imagen en bytes.
                        adOutput.write((byte) slot.gc);
                        adOutput.write((byte) (slot.gc >> 8));
                        adOutput.write((byte) (slot.gc >> 16));
                        adOutput.write(slot.gc >> 24);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.text != null && slot.text.length() > 0) {
                        bytes = slot.text.getBytes();
                        adOutput.write(bytes.length);
                        adOutput.write(bytes.length >> 8);
                        adOutput.write(bytes);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.gc_3 != null && slot.gc_3.length() > 0) {
                        bytes = slot.gc_3.getBytes();
                        adOutput.write(bytes.length);
                        adOutput.write(bytes.length >> 8);
                        adOutput.write(bytes);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    // Texto común, repetido en cada anuncio.
                    if (adProfile != null && adProfile.length() > 0) {
                        bytes = adProfile.getBytes();
                        adOutput.write(bytes.length);
                        adOutput.write(bytes.length >> 8);
                        adOutput.write(bytes);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.run_3 != null && slot.run_3.length() > 0) {
                        bytes = slot.run_3.getBytes();
                        adOutput.write(bytes.length);
                        adOutput.write(bytes.length >> 8);
                        adOutput.write(bytes);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.leftText != null && slot.leftText.length() > 0) {
                        bytes = slot.leftText.getBytes();
                        adOutput.write(bytes.length);
                        adOutput.write(bytes.length >> 8);
                        adOutput.write(bytes);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.run != 0) {
                        adOutput.write((byte) slot.run);
                        adOutput.write((byte) (slot.run >> 8));
                        adOutput.write((byte) (slot.run >> 16));
                        adOutput.write(slot.run >> 24);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.rightTarget != null && slot.rightTarget.length() > 0) {
                        bytes = slot.rightTarget.getBytes();
                        adOutput.write(bytes.length);
                        adOutput.write(bytes.length >> 8);
                        adOutput.write(bytes);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.rightText != null && slot.rightText.length() > 0) {
                        bytes = slot.rightText.getBytes();
                        adOutput.write(bytes.length);
                        adOutput.write(bytes.length >> 8);
                        adOutput.write(bytes);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.open != 0) {
                        adOutput.write((byte) slot.open);
                        adOutput.write((byte) (slot.open >> 8));
                        adOutput.write((byte) (slot.open >> 16));
                        adOutput.write(slot.open >> 24);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.leftTarget != null && slot.leftTarget.length() > 0) {
                        bytes = slot.leftTarget.getBytes();
                        adOutput.write(bytes.length);
                        adOutput.write(bytes.length >> 8);
                        adOutput.write(bytes);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.read != 0) {
                        adOutput.write((byte) slot.read);
                        adOutput.write((byte) (slot.read >> 8));
                        adOutput.write((byte) (slot.read >> 16));
                        adOutput.write(slot.read >> 24);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.size != 0) {
                        adOutput.write((byte) slot.size);
                        adOutput.write((byte) (slot.size >> 8));
                        adOutput.write((byte) (slot.size >> 16));
                        adOutput.write(slot.size >> 24);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.paint != 0) {
                        adOutput.write((byte) slot.paint);
                        adOutput.write((byte) (slot.paint >> 8));
                        adOutput.write((byte) (slot.paint >> 16));
                        adOutput.write(slot.paint >> 24);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.close != 0) {
                        adOutput.write((byte) slot.close);
                        adOutput.write((byte) (slot.close >> 8));
                        adOutput.write((byte) (slot.close >> 16));
                        adOutput.write(slot.close >> 24);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                }
            } else if (adSlots[Id - 1].gc > 0 && imageBuffer != null) {
                // Guardo el buffer con la imagen del anuncio.
                adOutput.write(imageBuffer);
            } else {
                // Nothing is added here, but the records with this id have already been deleted
                // above.
                saved = 0;
            }
            if (saved > 0) {
                byte[] data = ((ByteArrayOutputStream) adOutput).toByteArray();
                Store.addRecord(data, 0, data.length);
            }
            Store.closeRecordStore();
        } catch (Exception ignored) {
        }
        // Cierro el Stream.
        try {
            adOutput.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Busca en el
     * <code>RecordStore</code>
     * de anuncios el registro con el id comunicado por parámetro y lo carga.
     * Con id 0 carga los datos de los anuncios; con otro id carga la imagen
     * del anuncio id - 1.
     * @param Id el id del registro que se va a cargar.
     * @return false si no existe el
     * <code>RecordStore</code>
     * o falla la lectura; true en otro caso.
     */
    private static synchronized boolean loadAds(int Id) {
        RecordStore Store;
        InputStream adInput = null;
        try {
            // The store is opened without creating it. A missing store raises
            // RecordStoreNotFoundException, which is caught below.
            Store = RecordStore.openRecordStore("WLiveMessenger" + "StoreAd_" + 3 + "."
                    + 2, false);
            RecordEnumeration re = Store.enumerateRecords(null, null, false);
            int found = 0;
            if (re.numRecords() > 0) {
                while (re.hasNextElement()) {
                    try {
                        adInput = new ByteArrayInputStream(Store.getRecord(re.nextRecordId()));
                        // After the break, adInput points just past the id byte, where the record
                        // data begins.
                        if (Id == adInput.read()) {
                            found = 1;
                            break;
                        }
                    } catch (InvalidRecordIDException irie) {
                    }
                }
            }
            if (found > 0) {
                if (Id == 0) {
                    // Leo los anuncios.
                    int count = adInput.read();
                    Item slot;
                    byte[] bytes;
                    for (int i = 0; i < count; i++) {
                        // The slot index comes from the record. Field order from here on must
                        // exactly match saveAdRecords.
                        slot = adSlots[adInput.read()];
                        slot.label = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.label = new String(bytes);
                        }
                        slot.Code = (adInput.read())
                                + (adInput.read() << 8)
                                + (adInput.read() << 16)
                                + (adInput.read() << 24);
                        slot.StackMap = (adInput.read())
                                + (adInput.read() << 8)
                                + (adInput.read() << 16)
                                + (adInput.read() << 24);
                        slot.gc = (adInput.read())
                                + (adInput.read() << 8)
                                + (adInput.read() << 16)
                                + (adInput.read() << 24);
                        slot.text = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.text = new String(bytes);
                        }
                        slot.gc_3 = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.gc_3 = new String(bytes);
                        }
                        adProfile = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            adProfile = new String(bytes);
                        }
                        slot.run_3 = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.run_3 = new String(bytes);
                        }
                        slot.leftText = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.leftText = new String(bytes);
                        }
                        slot.run = (adInput.read())
                                + (adInput.read() << 8)
                                + (adInput.read() << 16)
                                + (adInput.read() << 24);
                        slot.rightTarget = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.rightTarget = new String(bytes);
                        }
                        slot.rightText = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.rightText = new String(bytes);
                        }
                        slot.open = (adInput.read())
                                + (adInput.read() << 8)
                                + (adInput.read() << 16)
                                + (adInput.read() << 24);
                        slot.leftTarget = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.leftTarget = new String(bytes);
                        }
                        slot.read = (adInput.read())
                                + (adInput.read() << 8)
                                + (adInput.read() << 16)
                                + (adInput.read() << 24);
                        slot.size = (adInput.read())
                                + (adInput.read() << 8)
                                + (adInput.read() << 16)
                                + (adInput.read() << 24);
                        slot.paint = (adInput.read())
                                + (adInput.read() << 8)
                                + (adInput.read() << 16)
                                + (adInput.read() << 24);
                        slot.close = (adInput.read())
                                + (adInput.read() << 8)
                                + (adInput.read() << 16)
                                + (adInput.read() << 24);
                    }
                } else {
                    // Cargo la imagen del anuncio desde el buffer.
                    int index = Id - 1;
                    if (adSlots[index].gc > 0 && imageBuffer.length > 0) {
                        // This reads at most buffer.length bytes. Only the first imageLength bytes
                        // are decoded as the image.
                        adInput.read(imageBuffer);
                        adImages[index] = Image.createImage(imageBuffer, 0,
                                adSlots[index].gc);
                    }
                }
            }
        } catch (RecordStoreNotFoundException ste) {
            // Puede no haber anuncios guardados.
            return false;
        } catch (RecordStoreException ste) {
            return false;
        } catch (Exception ignored) {
            return false;
        }
        // Cerrar los recursos...
        try {
            adInput.close();
        } catch (Exception ignored) {
        }
        // true is returned even when no record with this id was found.
        return true;
    }

    /**
     * Compacta las listas de objetos, borrando los nodos en
     * <code>null</code>.
     * @param type es un número utilizado a nivel de bits para indicar qué listas
     * se quieren compactar: 0x01 listas normal y de compatibilidad,
     * 0x02 lista de elementos, 0x03 ambas.
     */
    private static void compactLists(int type) {
        if ((type & 2) != 0) {
            // Entries at and after itemCount are cleared, so stale references beyond the count do
            // not survive.
            int i = 64;
            while (--i >= tabCount) {
                tabs[i] = null;
            }
            i = 0;
            int x = 0;
            // Non-null entries are shifted down in place. The write index i never passes the read
            // index x, so no entry is overwritten before it is read.
            for (; x < tabCount; x++) {
                tabs[i] = tabs[x];
                // Si es nulo, no lo cuento.
                if (tabs[i] != null) {
                    i++;
                }
            }
            // The count shrinks by the number of nulls removed. For example, five entries with two
            // nulls leaves three.
            tabCount = i;
            layoutTabs();
        }
        if ((type & 1) != 0) {
            int i = 1024;
            while (--i >= compatCount) {
                compatList[i] = null;
            }
            i = 0;
            int x = 0;
            for (; x < compatCount; x++) {
                compatList[i] = compatList[x];
                // Si es nulo, no lo cuento.
                if (compatList[i] != null) {
                    i++;
                }
            }
            compatCount = i;
            if (i > 0) {
                // sortEntries takes inclusive bounds, so the last index is count - 1. It is
                // skipped when the list is empty.
                sortEntries(compatList, 0, compatCount - 1);
            }
            i = 1024;
            while (--i >= normalCount) {
                normalList[i] = null;
            }
            i = 0;
            x = 0;
            for (; x < normalCount; x++) {
                normalList[i] = normalList[x];
                // Si es nulo, no lo cuento.
                if (normalList[i] != null) {
                    i++;
                }
            }
            normalCount = i;
            if (i > 0) {
                sortEntries(normalList, 0, normalCount - 1);
            }
            // activeList always points to one of the two arrays, and activeCount is its matching
            // count. This must be recomputed after every compaction.
            activeList = normalList;
            activeCount = normalCount;
            // Bit 10 of settings chooses the compatibility list.
            if (((settings >> 10) & 0x01) == 1) {
                // Si está el modo de compatibilidad, uso esa lista.
                activeList = compatList;
                activeCount = compatCount;
            }
        }
    }

    // Busca un elemento en estado 2 por id o por su primer nombre.
    private static Item findChat(int id, String address) {
        int i = tabCount;
        while (--i >= 0) {
            // With string null, only the id can match, because equals(null) is false, and flag is
            // not checked. With a string given, the entry must also have flag 1. The search runs
            // from the end, so the entry with the highest index wins.
            if (tabs[i].open == 2
                    && (tabs[i].close == 1 || address == null)
                    && (tabs[i].size == id
                    || tabs[i].members[0].equals(address))) {
                return tabs[i];
            }
        }
        return null;
    }

	/**
	 * Pixel width of a text as drawText(String,int,int) draws it: plain runs in the font (a no-break
	 * space as a space), each icon char (0x12xx) one cell of the symbol sheet, style marks (0x28xx)
	 * nothing.
	 */
	private static int textWidth(String s) {
		if (s == null) {
			return 0;
		}
		s = s.replace('\u00a0', ' ');
		int width = 0;
		int run = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) >> 8 == 18 || s.charAt(i) >> 8 == 40) {
				width += font.substringWidth(s, run, i - run);
				if (s.charAt(i) >> 8 == 18) {
					width += imageWidths[11] >> 4;
				}
				run = i + 1;
			}
		}
		return width + font.substringWidth(s, run, s.length() - run);
	}

	/**
	 * The end index of the longest slice of s that starts at from, takes at most len chars and
	 * is narrower than w.
	 */
	private static int fit(String s, int from, int len, int w) {
		int end = from;
		while (end < from + len && textWidth(s.substring(from, end + 1)) < w) {
			end++;
		}
		return end;
	}

	/**
	 * The text entry box: the edited text from the first shown char (editScroll), one '*' a char for
	 * a password, and while typing a caret at cursor.
	 */
	private static void drawEditBox(int x, int y, int w, int h) {
		graphics.setColor(16777215);
		graphics.fillRect(x + 1, y + 1, w - 2, h - 2);
		drawFrame(x, y, w, h, 6012415);
		String text = editText;
		if (passwordEntry == 1) {
			StringBuffer stars = new StringBuffer();
			for (int i = text.length(); --i >= 0;) {
				stars.append('*');
			}
			text = stars.toString();
		}
		// scroll so that the cursor stays inside the box
		if (cursor < editScroll) {
			editScroll = cursor;
		}
		while (editScroll < cursor && textWidth(text.substring(editScroll, cursor)) > w - 10) {
			editScroll++;
		}
		String shown = text.substring(editScroll);
		graphics.setColor(0);
		drawText(shown.substring(0, fit(shown, 0, shown.length(), w - 8)), x + 4, y + (h >> 1));
		if (editMode == 1) {
			graphics.setColor(255);
			graphics.fillRect(x + 4 + textWidth(text.substring(editScroll, cursor)), y + (h - fontHeight >> 1), 2, fontHeight);
		}
	}

	/**
	 * The keypad editor while typing: digits give multi-tap letters, '*' multi-tap symbols and
	 * '#' switches the case; keys of 32 and up are typed as they are; clear and the right soft key
	 * delete before the cursor, LEFT and RIGHT move it. Returns -1 for a key it used, FIRE (8) for
	 * the left soft key, or for the right one on an empty text, and any other key as it came.
	 */
	private static int editKey(int key) {
		int now = (int) System.currentTimeMillis();
		redrawFlags |= 4;
		if (key == 9 || key == 11 && editText.length() == 0) {
			tapKey = 0;
			return 8;
		}
		if (key == 11 || key == 13) {
			if (cursor > 0) {
				editText = editText.substring(0, cursor - 1) + editText.substring(cursor);
				cursor--;
			}
			tapKey = 0;
			return -1;
		}
		if (key == 2 || key == 5) {
			if (key == 2 && cursor > 0) {
				cursor--;
			}
			if (key == 5 && cursor < editText.length()) {
				cursor++;
			}
			tapKey = 0;
			return -1;
		}
		if (key == 28) {
			upperCase ^= 1;
			tapKey = 0;
			return -1;
		}
		String letters = null;
		if (key >= 17 && key <= 27) {
			letters = split(" 0|.,@?!-_:/'1|abc2|def3|ghi4|jkl5|mno6|pqrs7|tuv8|wxyz9|*+=#%&()<>;\"$", false)[key - 17];
			if (upperCase == 1) {
				letters = letters.toUpperCase();
			}
		} else if (key >= 32) {
			letters = new StringBuffer().append((char) key).toString();
			tapKey = 0;
		} else {
			return key;
		}
		// the same key again within a second turns the last letter into the next one
		if (key == tapKey && now - lastTapTime < 1000 && cursor > 0) {
			tapIndex = (tapIndex + 1) % letters.length();
			editText = editText.substring(0, cursor - 1) + letters.charAt(tapIndex) + editText.substring(cursor);
		} else if (editMaxLength <= 0 || editText.length() < editMaxLength) {
			tapIndex = 0;
			editText = editText.substring(0, cursor) + letters.charAt(0) + editText.substring(cursor);
			cursor++;
		}
		if (key < 32) {
			tapKey = key;
		}
		lastTapTime = now;
		return -1;
	}

	/**
	 * Per-frame work: the animation counter, the end of a multi-tap letter after a second, and
	 * the notice popup, which slides in, stays 75 frames and slides out again.
	 */
	private static void tick() {
		ticks++;
		if (tapKey != 0 && (int) System.currentTimeMillis() - lastTapTime >= 1000) {
			tapKey = 0;
		}
		if (editMode != 0) {
			redrawFlags |= 4;
		}
		if (popup.Code_2) {
			if (popup.Code > 0) {
				if (popup.StackMap > 0) {
					popup.StackMap -= 4;
				} else {
					popup.Code--;
				}
			} else if ((popup.StackMap += 4) > fontHeight + 26) {
				popup.Code_2 = false;
			}
			if (popup.StackMap < 0) {
				popup.StackMap = 0;
			}
			redrawFlags = 159;
		}
	}

	/**
	 * Sets selected to the row under the cursor of the contact list tab (a group or a contact), or
	 * to the contact of a chat tab with one member; null otherwise. The list tab's gc becomes the
	 * number of rows shown.
	 */
	private static void updateSelected() {
		selected = null;
		if (currentTab < 0 || currentTab >= tabCount) {
			return;
		}
		Item tab = tabs[currentTab];
		if (tab.open == 2 && tab.close == 1) {
			selected = findContact(tab.members[0]);
		}
		if (tab.open != 1) {
			return;
		}
		Item group = null;
		int rows = 0;
		for (int i = 0; i < activeCount; i++) {
			Item row = activeList[i];
			if (row.Code_2) {
				group = row;
			} else if (group != null && group.StackMap_2) {
				continue;
			}
			if (rows++ == tab.Code) {
				selected = row;
			}
		}
		tab.gc = rows;
		if (tab.Code >= rows && rows > 0) {
			tab.Code = rows - 1;
			updateSelected();
		}
	}

	/**
	 * One-time set-up once "/S" is loaded: the menu cursors, the tab strip height, the status
	 * names and the status byte of each (the packed table of seven), the emoticon codes (four per icon, resourceTexts[300..376]),
	 * the default quick texts (resourceTexts[290..297]) where none is saved, and the network thread.
	 */
	private static void setUp() {
		for (int i = 8; --i >= 0;) {
			menuCursors[i] = new Item();
		}
		// the tab strip: a 16-px icon or a line of text, and its frame
		tabBarHeight = (fontHeight < 16 ? 16 : fontHeight) + 8;
		statusNames = split(resourceTexts[8], true);
		for (int i = 7; --i >= 0;) {
			statusIndex[(int) (18350025241268224L >> (i << 3)) & 0xff] = i;
		}
		emoticonCodes = new String[308];
		for (int i = 77; --i >= 0;) {
			String[] codes = split(resourceTexts[300 + i], false);
			for (int j = codes.length < 4 ? codes.length : 4; --j >= 0;) {
				emoticonCodes[(i << 2) + j] = codes[j];
			}
		}
		for (int i = 8; --i >= 0;) {
			if (savedStrings[i] == null) {
				savedStrings[i] = resourceTexts[290 + i];
			}
		}
		if (screenState >= 257) {
			(networkThread = new Thread(canvas)).start();
		}
	}

	/**
	 * Keys of the main screens: the sign-in form (1282) and the tabs (260) with the contact list,
	 * chats and the symbol picker; the right soft key opens the menu of the tab, in a chat the
	 * left one the links menu (56).
	 */
	private static void screenKey(int key) {
		if (screenState == 1282) {
			if (key == 9) {
				// sign in with the address and password of the form
				if (accountTexts[1] == null || accountTexts[1].length() == 0) {
					runDialog(addDialog(21644, resourceTexts[88], 512, 0, 0, null, texts[0], null));
					return;
				}
				if (!isValidAddress(accountTexts[3])) {
					runDialog(addDialog(21644, resourceTexts[83], 512, 0, 0, null, texts[0], null));
					return;
				}
				accountTexts[0] = accountTexts[3];
				signIn(false);
			}
			if (key == 11) {
				menuSide = 0;
				openMenu(0);
			}
			return;
		}
		if (screenState != 260 || tabCount <= 0) {
			return;
		}
		Item tab = tabs[currentTab];
		if (editMode == -1) {
			// symbol picker: move, pick, or go back to typing
			int columns = screenWidth / ((imageWidths[11] >> 4) + 2) - 2;
			if (key == 1 && picker.Code >= columns) {
				picker.Code -= columns;
			}
			if (key == 6 && picker.Code + columns < 77) {
				picker.Code += columns;
			}
			if (key == 2 && picker.Code > 0) {
				picker.Code--;
			}
			if (key == 5 && picker.Code < 76) {
				picker.Code++;
			}
			if (picker.Code / columns < picker.StackMap) {
				picker.StackMap = picker.Code / columns;
			}
			if (picker.Code / columns >= picker.StackMap + picker.run) {
				picker.StackMap = picker.Code / columns - picker.run + 1;
			}
			if ((key == 8 || key == 9) && (editMaxLength <= 0 || editText.length() < editMaxLength)) {
				editText = editText.substring(0, cursor) + (char) (0x1200 + 76 - picker.Code) + editText.substring(cursor);
				cursor++;
			}
			if (key == 8 || key == 9 || key == 11) {
				editMode = 1;
				setState(screenState, 3);
			}
			redrawFlags |= 4;
			return;
		}
		if (key == 11) {
			updateSelected();
			menuSide = 0;
			openMenu(tab.open == 1 ? 1 : 2);
			return;
		}
		if (key == 9 && tab.open == 2) {
			// the left menu of a chat: write, and the links and numbers of its messages
			menuSide = 1;
			openMenu(56);
			return;
		}
		if (key == 2 && currentTab > 0 || key == 5 && currentTab < tabCount - 1) {
			currentTab += key == 5 ? 1 : -1;
			setState(screenState, 3);
			return;
		}
		if (tab.open == 1) {
			if ((key == 1 || key == 6) && tab.gc > 0) {
				tab.Code = (tab.Code + (key == 6 ? 1 : -1) + tab.gc) % tab.gc;
				updateSelected();
				redrawFlags |= 2;
			}
			if (key == 8 && selected != null) {
				runAction(selected.Code_2 ? 'M' : 'H');
				setState(screenState, 3);
			}
			return;
		}
		if (key == 1 && tab.Code + tab.run < tab.gc) {
			tab.Code++;
			redrawFlags |= 2;
		}
		if (key == 6 && tab.Code > 0) {
			tab.Code--;
			redrawFlags |= 2;
		}
		if (tab.open != 2) {
			return;
		}
		if (key == 8 || key >= 17 && key <= 27 || key >= 32) {
			// start typing a message; a digit or char is its first letter, '*' opens the picker
			editText = "";
			editScroll = cursor = tapKey = tapIndex = lastTapTime = upperCase = passwordEntry = 0;
			editMaxLength = 400;
			editMode = 1;
			if (key == 27) {
				editMode = -1;
				picker.Code = picker.StackMap = 0;
				picker.gc = (76 + screenWidth / ((imageWidths[11] >> 4) + 2) - 2) / (screenWidth / ((imageWidths[11] >> 4) + 2) - 2);
			} else if (key != 8) {
				editKey(key);
			}
			setState(screenState, 3);
		}
	}

	/**
	 * Keys while typing in a tab: the editor first; FIRE or the left soft key sends the text in a
	 * chat, or leaves typing when it is empty; other keys go on to the tab.
	 */
	private static void typingKey(int key) {
		if ((key = editKey(key)) < 0) {
			setState(screenState, 3);
			return;
		}
		if (key == 8) {
			if (tabCount > 0) {
				sendMessage(tabs[currentTab]);
			}
			editText = "";
			editScroll = cursor = editMode = 0;
			setState(screenState, 3);
			return;
		}
		screenKey(key);
	}

	/**
	 * Closes dialog d: frees its form slot, and returns to the state of the dialog below it or,
	 * with none left, to the screen under the dialogs (stateUnderDialogs).
	 */
	private static void closeDialog(int d) {
		if (d < 0 || dialogs[d] == null) {
			return;
		}
		if (dialogs[d].size == 516 && dialogs[d].sleep >= 0) {
			closeForm(dialogs[d].sleep);
		}
		dialogs[d] = null;
		while (dialogCount > 0 && dialogs[dialogCount - 1] == null) {
			dialogCount--;
		}
		if (dialogCount > 0) {
			setState(dialogs[dialogCount - 1].size, 3);
		} else {
			setState(stateUnderDialogs, 3);
		}
	}

	/**
	 * Sends the typed text as a message in chat tab tab (command 38: "0|chat id|text", emoticons
	 * as their text codes) and adds it to the tab's history as sent by oneself.
	 */
	private static void sendMessage(Item tab) {
		if (editText.length() == 0 || tab == null || tab.open != 2) {
			return;
		}
		send(38, new StringBuffer().append('0').append('|').append(tab.size).append('|').append(fromEmoticons(editText)).toString());
		addChatLines(tab, new StringBuffer().append('>').append(nickname).append(resourceTexts[12]).append('|').append('\u00a0').append('\u00a0')
				.append(editText).toString(), screenWidth - 8 - 6 - 6);
		editText = "";
		editScroll = cursor = 0;
		redrawFlags |= 3;
	}
}
