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
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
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

class a extends GameCanvas implements Runnable {

	private static boolean open;
	private static String[] StackMap = new String[8];
	private static int append;
	private static int charAt;
	private static volatile boolean read;
	static Display Code;
	static MIDlet Code_2;
	static boolean Code_3;
	static boolean StackMap_2;
	static Thread Code_4;
	private static String[] gc = new String[39];
	private static int compareTo;
	static a Code_5;
	private static int connection;
	private static int currentTimeMillis;
	static Image[] Code_6;
	static Image[] StackMap_3;
	static int[] Code_7;
	static int[] StackMap_4;
	static int[] gc_2;
	static int[] run;
	private static int delete;
	private static int drawImage;
	private static int drawLine;
	private static int drawRect;
	private static String[] run_2;
	private static String[] open_2 = new String[512];
	static String[] Code_8 = new String[256];
	private static int drawString;
	private static int equals;
	private static int fillRect;
	private static int getBytes;
	private static int getCurrent;
	private static int getDefaultFont;
	private static int getDisplay;
	private static String Code_9 = "";
	private static String[] read_2 = new String[39];
	static Font Code_10 = Font.getFont(0, 0, 0);
	static Player[] Code_11;
	private static String StackMap_5;
	private static String gc_3;
	private static int getHeaderField;
	private static volatile int getHeight;
	private static int getWidth;
	private static int indexOf;
	private static int insert;
	private static OutputStream Code_12;
	private static InputStream Code_13;
	private static int isAlive;
	private static int lastIndexOf;
	private static int length;
	static int Code_14;
	static int StackMap_6;
	static int gc_4 = -1;
	private static int openInputStream;
	private static int openOutputStream = 0;
	private static int parseInt;
	private static int parseLong;
	private static int repaint;
	static int[] open_3 = new int[8];
	static int[] read_3 = new int[8];
	static int[] size = new int[8];
	private static int[] paint = new int[16];
	private static int[] close = new int[16];
	static int[][] Code_15 = new int[7][];
	static Item[] Code_16 = new Item[8];
	static String[][] Code_17 = new String[7][];
	private static boolean size_2 = false;
	static boolean gc_5;
	static Thread StackMap_7;
	static Graphics Code_18;
	private static int replace;
	private static int setCharAt;
	private static String run_3 = "";
	private static Image[] gc_6 = new Image[2];
	static int run_4;
	private static int setColor;
	static int open_4;
	private static int setCurrent = (int) System.currentTimeMillis();
	private static String open_5;
	private static Item StackMap_8 = null;
	static Item Code_19;
	static Item[][] Code_20 = new Item[8][];
	static Item[] StackMap_9 = new Item[8];
	static int read_4;
	static Item[] gc_7 = new Item[16];
	static int size_3;
	static int paint_2;
	static int close_2;
	static boolean run_5;
	static Item[] run_6 = new Item[0];
	static Item[] open_6 = new Item[0];
	static volatile long Code_21 = 0L;
	static volatile long StackMap_10 = 0L;
	static volatile int sleep = 5000;
	static int start = -1;
	private static byte[] Code_22 = new byte[20480];
	private static byte[] StackMap_11 = new byte[65536];
	private static int setLength;
	private static int setRequestMethod;
	private static int setRequestProperty;
	private static int stringWidth;
	private static int substring;
	private static int toByteArray;
	private static int toString;
	private static int toUpperCase;
	private static int write;
	private static int[] sleep_2 = new int[256];
	private static int a;
	private static int b_2 = 16;
	private static int[] start_2 = new int[256];
	private static int[] append_2 = new int[256];
	private static int[] charAt_2 = new int[256];
	private static Item[] read_5 = new Item[64];
	private static Item gc_8 = new Item();
	private static Item[] size_4;
	private static Item[] paint_3 = new Item[1024];
	private static Item[] close_3 = new Item[1024];
	private static Item run_7;
	private static Item open_7;
	private static Item read_6 = new Item();
	private static Item[] sleep_3 = new Item[2];
	private static Item size_5;
	private static Item paint_4;
	private static int c;
	private static String read_7;
	private static String size_6;
	private static String paint_5 = "";
	private static String[] size_7;
	private static String[] paint_6;
	private static String[] close_4;
	private static String[] sleep_4 = new String[8];
	private static boolean paint_7;
	private static int[] compareTo_2 = {-6, 9, -7, 11, -8, 13};
	private static String
		HYPERLINK="\u2801", // Start marker of a web address
		PHONE="\u2802", // Start marker of a phone number
		HYPERLINK_END="\u2800", // End marker of a marked fragment
		LINK="u", // Link identifier
		PHONE_NUMBER="p";

	public final void sizeChanged(int w, int h) {
		delete = w;
		drawImage = h - insert - 2;
		if (insert < StackMap_3[1].getHeight()) {
			drawImage = h - StackMap_3[1].getHeight() - 2;
		}
		drawLine = w >> 1;
		drawRect = h >> 1;
		openInputStream = 0x9f;
	}

	public final void showNotify() {
		openOutputStream = 10;
		openInputStream = 0x9f;
		Code_5.repaint();
		// MicroEmulator calls showNotify before the canvas becomes current; with no current
		// screen yet its serviceRepaints throws and ends the event thread
		if (Code.getCurrent() != null) {
			Code_5.serviceRepaints();
		}
	}

	public final void hideNotify() {
		openInputStream = 0x9f;
		Code_5.repaint();
		Code_5.serviceRepaints();
	}

	public final void keyPressed(int kc) {
		kc = gc_3(kc);
		getHeight |= (1 << kc);
		paint[parseInt = 0xf & ++parseInt] = kc;
		run_4 = kc;
		setColor = (int) System.currentTimeMillis();
	}

	public final void keyReleased(int kc) {
		kc = gc_3(kc);
		getHeight &= ~(1 << kc);
		close[repaint = 0xf & ++repaint] = kc;
		if (kc == run_4) {
			run_4 = 0;
			open_4 = 0;
		}
	}

	/**
	 * Builds a scrolling text entry; the loop leaves StackMap at the first start offset whose
	 * remaining text fits in the given width, so Code never has to scroll past it. A lineHeight of
	 * zero or less is raised to 1 so the per-step pause is at least one tick.
	 */
	private static Item Code(String s, int paint, boolean paintDown, int lineHeight, int offset) {
		Item sprite;
		(sprite = new Item()).Code_3 = s;
		sprite.read = paint;
		sprite.Code_2 = paintDown;
		sprite.size = 500;
		sprite.open = (int) System.currentTimeMillis();
		if (lineHeight <= 0) {
			lineHeight = 1;
		}
		sprite.paint = lineHeight;
		for (sprite.StackMap = 0; sprite.StackMap < s.length() && Code_9(s.substring(sprite.StackMap)) >= paint; ) {
			sprite.StackMap++;
		}
		return sprite;
	}

	/**
	 * Advances a scroller by one tick: it pauses for paint ticks at either end, then flips
	 * direction (gc 0 moves forward, -1 moves back). Code is clamped to 0..StackMap afterwards.
	 */
	private static Item Code(Item sprite, int delta) {
		sprite.open = delta;
		// A pause only starts at an end stop and only once the previous pause has run out.
		if ((sprite.Code == 0 || sprite.Code == sprite.StackMap) && sprite.run == 0) {
			sprite.run = sprite.paint;
		}
		if (sprite.run > 0 && --sprite.run == 0) {
			if (sprite.Code == 0) {
				sprite.gc = 0;
			} else {
				sprite.gc = -1;
			}
		}
		// When StackMap is 0 the text already fits, so Code stays at 0 and never moves.
		if (sprite.run == 0 && (sprite.Code != sprite.StackMap || sprite.StackMap != 0)) {
			if (sprite.gc == 0) {
				sprite.Code++;
			} else {
				sprite.Code--;
			}
		}
		if (sprite.Code < 0) {
			sprite.Code = 0;
		}
		if (sprite.Code > sprite.StackMap) {
			sprite.Code = sprite.StackMap;
		}
		return sprite;
	}

	/**
	 * Text that fits and has the right-align flag is drawn flush against the right edge; otherwise
	 * the visible slice starting at the scroll offset is cut to whatever fits in width.
	 */
	private static void Code(Item sprite, int y, int pct, int width) {
		if (sprite.Code_2 && Code_9(sprite.Code_3) < width) {
			Code(sprite.Code_3, y + width - Code_9(sprite.Code_3), pct);
		} else {
			int len = Code(sprite.Code_3.substring(sprite.Code), 0, sprite.Code_3.substring(sprite.Code).length(), width);
			Code(sprite.Code_3.substring(sprite.Code).substring(0, len), y, pct);
		}
	}

	/**
	 * Takes the first free slot of eight and returns its index, or -1 when all are in use. Held
	 * key state is cleared so a key still down does not carry into the new menu.
	 */
	private static int Code(int openValue, int sizeValue, int paintValue, int closeValue) {
		int slot;
		for (slot = 0; slot < 8 && StackMap_9[slot] != null; slot++) {
		}
		if (slot == 8) {
			return -1;
		}
		open_4 = 0;
		run_4 = 0;
		StackMap_9[slot] = new Item();
		StackMap_9[slot].open = openValue;
		StackMap_9[slot].size = sizeValue;
		StackMap_9[slot].paint = paintValue;
		StackMap_9[slot].close = closeValue;
		Code_20[slot] = new Item[32];
		return slot;
	}

	/**
	 * Frees a slot; the cached image for slot n lives at index n + 256 of Code_6.
	 */
	private static void Code(int slot) {
		Code_6[slot + 256] = null;
		StackMap_9[slot] = null;
		Code_20[slot] = null;
	}

	/**
	 * Measures every item in the slot, storing the tallest height in sleep and the sum of heights
	 * in start, then resets the cursor and sets gc to the item count so the wrapping arithmetic in
	 * Code(int,int) has its modulus.
	 */
	private static void StackMap(int slot) {
		int insert1;
		// Line height is never below the font cell size held in the upper bits of Code_7[11].
		if ((insert1 = insert) < Code_7[11] >> 4) {
			insert1 = Code_7[11] >> 4;
		}
		StackMap_9[slot].sleep = StackMap_9[slot].start = 0;
		// measure each item's height by its kind
		for (int index = StackMap_9[slot].read; --index >= 0; ) {
			if ((Code_19 = Code_20[slot][index]).Code < 3) {
				Code_19.read = (insert1 << 1) + 4 + 2 + 4;
			} else if (Code_19.Code == 3) {
				Code_19.read = insert1;
				if (Code_19.open > Code_19.read) {
					Code_19.read = Code_19.open;
				}
				Code_19.read = Code_19.read + insert1 + 4 + 2 + 4;
			} else if (Code_19.Code == 4) {
				Code_19.read = insert1 + 4 + 4;
			} else if (Code_19.Code == 5) {
				Code_19.read = (Code_19.open >= 0 ? Code_19.open : insert1) + 2 + insert1 + 2 + 4;
			} else if (Code_19.Code == 6) {
				Code_19.read = insert1;
				if (Code_19.open > Code_19.read) {
					Code_19.read = Code_19.open;
				}
				Code_19.read += 6;
			}
			if (StackMap_9[slot].sleep < Code_19.read) {
				StackMap_9[slot].sleep = Code_19.read;
			}
			StackMap_9[slot].start += Code_19.read;
		}
		StackMap_9[slot].StackMap = 0;
		StackMap_9[slot].Code = 0;
		StackMap_9[slot].gc = StackMap_9[slot].read;

		gc(slot, -3);
	}

	/**
	 * Handles one action for the menu in a slot and returns the action if it was not used, or -1
	 * if it was. A negative slot, a -1 action or an empty slot passes the action back unchanged.
	 */
	private static int Code(int slot, int action) {
		if (slot < 0) {
			return action;
		}
		if (action == -1) {
			return action;
		}
		Item sprite;
		if ((sprite = StackMap_9[slot]) == null) {
			return action;
		}
		Item item = Code_20[slot][sprite.Code];
		openInputStream |= 2;

		// While inline text entry is running, the keys in mask 0x142 commit the edited text, and
		// any key outside mask 0x42 is swallowed.
		if (drawString == 1) {
			// Every bit test below first checks action < 32 because shifting an int by 32 or more
			// wraps around in Java and would test the wrong bit.
			if ((action = StackMap_2(action)) < 32 && (1 << action & 0x142) != 0) {
				if (!item.StackMap_3.equals(Code_9)) {
					item.StackMap_3 = Code_9;

					gc(slot, sprite.Code);
				}
				equals = fillRect = drawString = 0;
				Code_9 = "";
				openInputStream |= 6;

				StackMap(Code_14, 3);
			}
			if (action < 32 && (1 << action & 0x42) == 0) {
				return -1;
			}
		}

		Item menu = StackMap_9[slot];
		Item current = Code_20[slot][menu.Code];
		if (menu.size == 6) {
			if (current.Code == 6 && action < 32 && (1 << action & 0x100) != 0) {
				// rebuild the list page in the chosen direction
				String[] litExprs = new String[20];
				int limit = 0;
				int nextSelectable;
				// Skips items that are already ticked or marked as carried over, so that the first
				// remaining entry becomes the anchor for the new page.
				for (nextSelectable = 0; Code_20[slot][nextSelectable].size == 1 || Code_20[slot][nextSelectable].run == 1; nextSelectable++) {
				}
				String targetExpr = Code_20[slot][nextSelectable].StackMap_3;
				if (Code_20[slot][nextSelectable].Code != 4) {
					targetExpr = null;
				}
				int parenIndex = menu.Code;
				// Walks back past the paging rows to reach the item that sits above the list. A page
				// of paging rows alone has no such item: its first row's label then matches no
				// contact, so Next pages from the start of the list and Previous finds nothing.
				while (--parenIndex >= 0 && Code_20[slot][parenIndex].Code == 6) {
				}
				String parenExpr = Code_20[slot][Math.max(parenIndex, 0)].StackMap_3;
				if (targetExpr == null) {
					targetExpr = parenExpr;
				}
				int forward = 0;
				if (current.StackMap_3.equals(open_2[209])) {
					forward = 1;
				}
				// Empties the page while saving ticked entries as pairs (label, key) in litExprs;
				// with 20 entries, at most 10 can be kept.
				while (--menu.read >= 0) {
					int read1 = menu.read;
					if (Code_20[slot][read1].Code == 4 && Code_20[slot][read1].size == 1) {
						litExprs[limit << 1] = Code_20[slot][read1].Code_3;
						litExprs[(limit << 1) + 1] = Code_20[slot][read1].StackMap_3;
						limit++;
					}
					Code_20[slot][read1] = null;
				}
				menu.read = 0;
				int clauseLimit = toUpperCase;
				while (--clauseLimit >= 0 && !size_4[clauseLimit].Code_3.equals(targetExpr)) {
				}
				Item[] endSprites = new Item[32];
				int endCount = 0;
				while (forward == 0 && !targetExpr.equals(parenExpr) && --clauseLimit >= 0 && !size_4[clauseLimit].Code_3.equals(parenExpr)) {
				}
				while (true) {
					clauseLimit += (forward << 1) - 1;
					if (forward == 0 && clauseLimit < 0 || forward > 0 && clauseLimit == toUpperCase) {
						break;
					}
					Item sprite2;
					if ((sprite2 = size_4[clauseLimit]) == null || sprite2.Code_2 || sprite2.Code >> 4 == 0 || sprite2.StackMap_2) {
						continue;
					}
					int known = read_5[setRequestMethod].close;
					while (--known >= 0 && !sprite2.Code_3.equals(read_5[setRequestMethod].StackMap_4[known])) {
					}
					if (known >= 0) {
						continue;
					}
					// Leaves room in the 32-item page for the carried-over entries and the two
					// paging rows.
					if (endCount == 30 - limit) {
						break;
					}
					int subLimit = limit;
					while (--subLimit >= 0 && !sprite2.Code_3.equals(litExprs[(subLimit << 1) + 1])) {
					}
					if (subLimit < 0) {
						endSprites[endCount++] = sprite2;
					}
				}
				int endIdx = -1;
				// If the scan stopped before reaching its end, more entries remain, so a paging
				// row for that direction is added and one slot is given up to make room for it.
				if (clauseLimit != toUpperCase && forward > 0 || clauseLimit >= 0 && forward == 0) {
					endIdx = 0;
					endCount--;
				}
				int j = limit;
				while (--j >= 0) {
					// Each add is guarded at 31 so the 32-entry item array is never overrun.
					if (StackMap_9[slot].read < 31) {
						Code_20[slot][StackMap_9[slot].read++] = Code_19 = new Item();
						Code_19.Code = 4;
						Code_19.Code_3 = litExprs[j << 1];
						Code_19.size = 1;
						Code_19.StackMap_3 = litExprs[(j << 1) + 1];
						Code_19.Code_2 = true;
					}
					Code_20[slot][menu.read - 1].run = 1;
				}
				// Forward paging fills from the last collected entry down and backward paging from
				// the first up, so each page stays in list order.
				int cursor = endCount * forward;
				while (true) {
					int pos = cursor - forward;
					if (forward == 0 && pos == endCount || forward > 0 && pos < 0) {
						if (endIdx == 0 && StackMap_9[slot].read < 31) {
							Code_20[slot][StackMap_9[slot].read++] = Code_19 = new Item();
							Code_19.Code = 6;
							Code_19.Code_3 = null;
							Code_19.StackMap_3 = open_2[forward + 208];
							Code_19.Code_6 = null;
							Code_19.StackMap = forward + 20;
							Code_19.run = 16;
							Code_19.open = 16;
							Code_19.Code_2 = true;
						}
						if (StackMap_9[slot].read < 31) {
							Code_20[slot][StackMap_9[slot].read++] = Code_19 = new Item();
							Code_19.Code = 6;
							Code_19.Code_3 = null;
							Code_19.StackMap_3 = open_2[209 - forward];
							Code_19.Code_6 = null;
							Code_19.StackMap = 21 - forward;
							Code_19.run = 16;
							Code_19.open = 16;
							Code_19.Code_2 = true;
						}
						StackMap(slot);
						menu.Code = 0;
						break;
					}
					if (StackMap_9[slot].read < 31) {
						Code_20[slot][StackMap_9[slot].read++] = Code_19 = new Item();
						Code_19.Code = 4;
						Code_19.Code_3 = Code(endSprites[pos], true);
						Code_19.size = 0;
						Code_19.StackMap_3 = endSprites[pos].Code_3;
						Code_19.Code_2 = true;
					}
					cursor = pos + (1 - forward);
				}
			}
			if (current.Code == 4 && action < 32 && (1 << action & 0x100) != 0) {
				int selectedCount = 0;
				int idx = menu.read;
				while (--idx >= 0) {
					Item sprite2;
					if ((sprite2 = Code_20[slot][idx]).Code == 4 && sprite2.size == 1) {
						selectedCount++;
					}
				}
				// Once ten entries are ticked between this page and the stored list, the current
				// entry is marked as already ticked.
				if (selectedCount + read_5[setRequestMethod].close >= 10 && current.size == 0) {
					current.size = 1;
				}
			}
		}
		if (menu.size == 7 && menu.Code + 1 < StackMap_9[slot].read && Code_20[slot][menu.Code + 1].Code == 6
				&& Code_20[slot][menu.Code + 1].StackMap_3.equals(open_2[30]) && action < 32 && (1 << action & 0x100) != 0) {
			gc(slot, ++menu.Code);
		}
		if (action < 32 && (1 << action & 2) != 0) {
			sprite.Code--;
			// Wraps the cursor; for example, with gc = 5, moving up from 0 gives (-1 + 5) % 5 = 4.
			// This needs gc > 0, so an empty menu would fail here.
			sprite.Code = (sprite.Code + sprite.gc) % sprite.gc;
			if (sprite.Code < sprite.StackMap) {
				sprite.StackMap = sprite.Code;
			}
			return action;
		}
		if (action < 32 && (1 << action & 0x40) != 0) {
			sprite.Code++;
			sprite.Code = (sprite.Code + sprite.gc) % sprite.gc;
			if (sprite.Code < sprite.StackMap) {
				sprite.StackMap = sprite.Code;
			}
			return action;
		}
		// Page keys move the cursor by run items and stop at the first or last item rather than
		// wrapping.
		if (action < 32 && (1 << action & 0x8000000) != 0 && (sprite.Code -= sprite.run) < 0) {
			sprite.Code = 0;
		}
		if (action < 32 && (1 << action & 0x10000000) != 0 && (sprite.Code += sprite.run) >= sprite.gc) {
			sprite.Code = sprite.gc - 1;
		}
		if (!item.Code_2) {
			return action;
		}
		if (item.Code <= 2) {
			if (action >= 17 && action <= 26 || action < 32 && (1 << action & 0x100) != 0) {
				if ((compareTo & 1) != 0) {
					Code_10(slot, sprite.Code, action);
					// Drains queued key events so that keys pressed before the editor opens are
					// not replayed later.
					while (Code_12() >= 0) {
					}
					Code.setCurrent(new b(item));
					// wait for the editor to show, then for it to close again
					while (Code.getCurrent() == Code_5) {
						try {
							Thread.sleep(100);
						} catch (Exception e) {
						}
					}
					while (Code.getCurrent() != Code_5) {
						try {
							Thread.sleep(100);
						} catch (Exception e) {
						}
					}
					while (Code_12() >= 0) {
					}
					if (!b.Code) {
						gc(slot, sprite.Code);
					}
					openInputStream = 0x9f;
					StackMap(Code_14, 3);
					action = -1;
				} else {
					drawString = 1;
					Code_9 = item.StackMap_3;
					fillRect = item.StackMap_3.length();
					// An entry with an @ in it under the first label starts with the caret at 0
					// instead of at the end of the text.
					if (item.StackMap_3.indexOf(64) >= 0 && item.Code_3.equals(open_2[1])) {
						fillRect = 0;
					}
					equals = 0;
					getDisplay = item.run;
					getBytes = 0;
					getCurrent = 0;
					toString = 0;
					toByteArray = 0;
					getDefaultFont = 0;
					if (item.Code == 2) {
						getDefaultFont = 1;
					}
					StackMap(Code_14, 3);
					if (action < 32 && (1 << action & 0x100) != 0) {
						action = -1;
					}
					action = StackMap_2(action);
					openInputStream |= 4;
				}
			}
			return action;
		}
		if (item.Code == 6) {
			int result;
			if ((result = Code_10(slot, sprite.Code, action)) < 32 && (1 << result & 0x100) != 0) {
				while (Code_12() >= 0) {
				}
				gc(slot, sprite.Code);
				result = -1;
			}
			return result;
		}
		int choices = 2;
		if (item.Code == 3) {
			choices = item.Code_4.length;
		}
		if (item.Code == 5) {
			choices = item.gc;
		}
		int result;
		if ((result = Code_10(slot, sprite.Code, action)) < 32 && (1 << result & 0x120) != 0) {
			while (Code_12() >= 0) {
			}
			// Keys in mask 0x120 step to the next choice and wrap at choices; mask 4 steps back
			// and wraps to the last one. Two-way toggles use 2 choices.
			item.size = (item.size + 1) % choices;
			gc(slot, sprite.Code);
			result = -1;
		}
		if (result < 32 && (1 << result & 4) != 0) {
			while (Code_12() >= 0) {
			}
			if (--item.size < 0) {
				item.size = choices - 1;
			}
			gc(slot, sprite.Code);
			result = -1;
		}
		return result;
	}

    // draws the rows of one list view
    private static void Code_2(int index, int background) {
        if (index < 0) {
            return;
        }
        Item view = StackMap_9[index];
        if ((openInputStream & 2) == 0 && (openInputStream & 4) == 0) {
            return;
        }
        Code_18.setClip(0, view.paint, delete, view.close);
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
            y += Code_20[index][row].read;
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
                nextY += Code_20[index][next].read;
                next++;
                view.run++;
            }
            if (nextY > view.paint + view.close && --view.run == 0) {
                view.run = 1;
            }
        }
        int width = delete - 2;
        if (view.gc > view.run) {
            // room for the scroll bar
            width -= 6;
        }
        int rowY = view.paint;
        int lineHeight;
        // The line height is the larger of insert and Code_7[11] shifted right by 4 bits, so it
        // never shrinks below that value.
        if ((lineHeight = insert) < Code_7[11] >> 4) {
            lineHeight = Code_7[11] >> 4;
        }
        int current = view.StackMap;
        // The loop stops at the bottom of the view or after the last row, whichever comes first;
        // rowY moves on by the height of the row just drawn.
        for (; rowY < view.paint + view.close && current < view.read; rowY += Code_19.read) {
            // Rows without text are given an empty string, so the width and equality checks below
            // never see null.
            if ((Code_19 = Code_20[index][current]).StackMap_3 == null) {
                Code_19.StackMap_3 = "";
            }
            int fill = background;
            if (view.Code == current) {
                fill = 14211288;
            }
            Code_18.setColor(fill);
            Code_18.fillRect(1, rowY, width, Code_19.read);
            int accent = 6012415;
            if (view.Code == current) {
                accent = 16755984;
            }
            Code_18.setColor(0);
            if (Code_19.Code == 0) {
                Code(Code_19.Code_3, 2, rowY + 2 + (lineHeight >> 1));
                Code_18.setColor(background);
                if (Code_19.Code_2) {
                    Code_18.setColor(16777215);
                }
                if (drawString == 0 || view.Code != current) {
                    Code_18.fillRect(3, rowY + 2 + lineHeight + 3, width - 6, lineHeight + 2);
                }
                Code_18.setColor(0);
                String s = Code_19.StackMap_3;
                // While editing is active on the selected row, the edit box is drawn instead of
                // the stored text and the frame.
                if (drawString == 1 && view.Code == current) {
                    Code_4(2, rowY + 2 + lineHeight + 2, width - 4, lineHeight + 4);
                } else {
                    int textWidth = width - 8;
                    if (view.Code == current && Code_10.stringWidth(s) >= textWidth) {
                        // The wrapped copy of the text is rebuilt only when the selection shows
                        // another text or the width has changed, so the same object carries on
                        // across frames.
                        if (StackMap_8 == null || !StackMap_8.Code_3.equals(s) || StackMap_8.read != width - 8) {
                            StackMap_8 = Code(s, width - 8, false, 0, 500);
                        }
                        Code(StackMap_8, 4, rowY + 2 + lineHeight + 4 + (lineHeight >> 1), width - 8);
                    } else {
                        if (Code_10.stringWidth(s) >= textWidth) {
                            // The text is cut to fit the width less the width of the ellipsis, so
                            // that the ellipsis added after it still fits in the box.
                            int cut = Code(s, 0, s.length(), textWidth - Code_10.stringWidth("\u2026"));
                            s = new StringBuffer().append(s.substring(0, cut)).append('\u2026').toString();
                        }
                        Code(s, 4, rowY + 2 + lineHeight + 4 + (lineHeight >> 1));
                    }
                    Code(2, rowY + 2 + lineHeight + 2, width - 4, lineHeight + 4, accent);
                }
            }
            if (Code_19.Code == 2) {
                Code(Code_19.Code_3, 2, rowY + 2 + (lineHeight >> 1));
                Code_18.setColor(background);
                if (Code_19.Code_2) {
                    Code_18.setColor(16777215);
                }
                if (drawString == 0 || view.Code != current) {
                    Code_18.fillRect(3, rowY + 2 + lineHeight + 3, width - 6, lineHeight + 2);
                }
                if (drawString == 1 && view.Code == current) {
                    Code_4(2, rowY + 2 + lineHeight + 2, width - 4, lineHeight + 4);
                } else {
                    Code_18.setColor(0);
                    if (Code_19.StackMap_3 != null && Code_19.StackMap_3.length() > 0) {
                        // Only a fixed row of eight stars is shown, whatever the length of the
                        // stored text, and only when there is text at all.
                        Code(new StringBuffer().append('*').append('*').append('*').append('*').append('*').append('*')
                                .append('*').append('*').toString(), 4, rowY + 2 + lineHeight + 4 + (lineHeight >> 1));
                    }
                    Code(2, rowY + 2 + lineHeight + 2, width - 4, lineHeight + 4, accent);
                }
            }
            if (Code_19.Code == 3) {
                int boxHeight = lineHeight;
                // The box is at least one line high and grows to the image height when that is
                // larger.
                if (Code_19.open > boxHeight) {
                    boxHeight = Code_19.open;
                }
                Code(Code_19.Code_3, 2, rowY + 2 + (lineHeight >> 1));
                Code_18.setColor(background);
                if (Code_19.Code_2) {
                    Code_18.setColor(16777215);
                }
                Code_18.fillRect(3, rowY + 2 + lineHeight + 3, width - 6, boxHeight + 2);
                if (Code_19.Code_2) {
                    Code_18.setColor(6012415);
                    Code_18.fillRect(3, rowY + 2 + lineHeight + 3, 15, boxHeight + 2);
                }
                Code(2, rowY + 2 + lineHeight + 2, width - 4, boxHeight + 4, accent);
                if (Code_19.Code_2) {
                    Code_18.setColor(16777215);
                    int step = 4;
                    // The loop runs for step 3 down to 0, drawing two facing triangles of vertical
                    // lines, each 2*step+1 pixels tall, at the left end of the box.
                    while (--step >= 0) {
                        Code_18.drawLine(step + 4, rowY + 2 + lineHeight + 4 + (boxHeight >> 1) - step, step + 4,
                                rowY + 2 + lineHeight + 4 + (boxHeight >> 1) + step);
                        Code_18.drawLine(14 - step, rowY + 2 + lineHeight + 4 + (boxHeight >> 1) - step, 14 - step,
                                rowY + 2 + lineHeight + 4 + (boxHeight >> 1) + step);
                    }
                }
                Code_18.setColor(0);
                // from here on the x offset of the text
                accent = 20;
                if (!Code_19.Code_2) {
                    accent = 4;
                }
                if (Code_19.open > 0) {
                    int iconWidth;
                    // StackMap returning 0 means it drew nothing, and the frame of the image is
                    // then drawn here; any other value is used as the width taken.
                    if ((iconWidth = StackMap(index, current, accent,
                            rowY + 2 + lineHeight + 4 + (boxHeight - Code_19.open >> 1))) == 0) {
                        iconWidth = Code_19.run;
                        if (Code_19.Code_6 != null) {
                            // The frames sit in the image as a grid read row by row: with a frame
                            // width of 16, index 5 and an image 48 wide, the source x is 80 % 48 =
                            // 32 and the source y is 80 / 48 = 1 image height down.
                            Code_18.drawRegion(Code_19.Code_6, Code_19.run * Code_19.size % Code_19.Code_6.getWidth(),
                                    Code_19.run * Code_19.size / Code_19.Code_6.getWidth() * Code_19.Code_6.getHeight(),
                                    Code_19.run, Code_19.open, 0, accent,
                                    rowY + 2 + lineHeight + 4 + (boxHeight - Code_19.open >> 1), 20);
                        } else if (Code_19.StackMap >= 0) {
                            Code_18.drawRegion(Code_6[Code_19.StackMap],
                                    Code_19.run * Code_19.size % Code_6[Code_19.StackMap].getWidth(),
                                    Code_19.run * Code_19.size / Code_6[Code_19.StackMap].getWidth()
                                    * Code_6[Code_19.StackMap].getHeight(), Code_19.run, Code_19.open, 0, accent,
                                    rowY + 2 + lineHeight + 4 + (boxHeight - Code_19.open >> 1), 20);
                        }
                    }
                    accent += iconWidth + 4;
                }
                // size is used as the index of the option shown, so it must be a valid index into
                // Code_4.
                String s = Code_19.Code_4[Code_19.size];
                int textWidth = width - 6 - accent;
                if (view.Code == current && Code_10.stringWidth(s) >= textWidth) {
                    if (StackMap_8 == null || !StackMap_8.Code_3.equals(s) || StackMap_8.read != width - 6 - accent) {
                        StackMap_8 = Code(s, width - 6 - accent, false, 0, 500);
                    }
                    Code(StackMap_8, accent, rowY + 2 + lineHeight + 4 + (lineHeight >> 1), width - 6 - accent);
                } else {
                    if (Code_10.stringWidth(s) >= textWidth) {
                        int cut = Code(s, 0, s.length(), textWidth - Code_10.stringWidth("\u2026"));
                        s = new StringBuffer().append(s.substring(0, cut)).append('\u2026').toString();
                    }
                    Code(s, accent, rowY + 2 + lineHeight + 4 + (lineHeight >> 1));
                }
            }
            if (Code_19.Code == 4) {
                int offset = StackMap(index, current, 0, 0);
                String s = Code_19.Code_3;
                int textWidth = width - 6 - 16;
                if (view.Code == current && Code_10.stringWidth(s) >= textWidth) {
                    if (StackMap_8 == null || !StackMap_8.Code_3.equals(s) || StackMap_8.read != width - 6 - 16) {
                        StackMap_8 = Code(s, width - 6 - 16, false, 0, 500);
                    }
                    Code(StackMap_8, offset + 16, rowY + (Code_19.read >> 1) + 1, width - 6 - 16);
                } else {
                    if (Code_10.stringWidth(s) >= textWidth) {
                        int cut = Code(s, 0, s.length(), textWidth - Code_10.stringWidth("\u2026"));
                        s = new StringBuffer().append(s.substring(0, cut)).append('\u2026').toString();
                    }
                    Code(s, offset + 16, rowY + (Code_19.read >> 1) + 1);
                }
                Code_18.setColor(accent);
                Code_18.drawRect(offset + 4, rowY + (Code_19.read >> 1) - 3, 8, 8);
                Code_18.setColor(background);
                if (Code_19.Code_2) {
                    Code_18.setColor(16777215);
                }
                Code_18.fillRect(offset + 5, rowY + (Code_19.read >> 1) - 2, 7, 7);
                // checked box gets a cross
                if ((Code_19.size & 1) != 0) {
                    Code_18.setColor(0);
                    Code_18.drawLine(offset + 5, rowY + (Code_19.read >> 1) - 2, offset + 11,
                            rowY + (Code_19.read >> 1) + 4);
                    Code_18.drawLine(offset + 11, rowY + (Code_19.read >> 1) - 2, offset + 5,
                            rowY + (Code_19.read >> 1) + 4);
                }
            }
            if (Code_19.Code == 5) {
                Code(Code_19.Code_3, 2, rowY + 2 + (lineHeight >> 1));
                // A negative image height marks a row with no picture, and a fixed message is
                // shown instead.
                if (Code_19.open < 0) {
                    Code(Code_8[24], 2, rowY + 2 + lineHeight + 2 + (lineHeight >> 1));
                } else {
                    int drawn = StackMap(index, current, drawLine - (Code_19.run >> 1), rowY + 2 + lineHeight + 3);
                    if (drawn == 0) {
                        if (Code_19.Code_6 != null) {
                            Code_18.drawRegion(Code_19.Code_6, Code_19.run * Code_19.size % Code_19.Code_6.getWidth(),
                                    Code_19.run * Code_19.size / Code_19.Code_6.getWidth() * Code_19.Code_6.getHeight(),
                                    Code_19.run, Code_19.open, 0, drawLine - (Code_19.run >> 1),
                                    rowY + 2 + lineHeight + 3, 20);
                        } else if (Code_19.StackMap >= 0) {
                            Code_18.drawRegion(Code_6[Code_19.StackMap],
                                    Code_19.run * Code_19.size % Code_6[Code_19.StackMap].getWidth(),
                                    Code_19.run * Code_19.size / Code_6[Code_19.StackMap].getWidth()
                                    * Code_6[Code_19.StackMap].getHeight(), Code_19.run, Code_19.open, 0,
                                    drawLine - (Code_19.run >> 1), rowY + 2 + lineHeight + 3, 20);
                        }
                    }
                    Code(drawLine - (Code_19.run >> 1) - 1, rowY + 2 + lineHeight + 2, Code_19.run + 2, Code_19.open + 2,
                            accent);
                    Code_18.setColor(6012415);
                    // arrows on both sides of the picture
                    if (Code_19.Code_2) {
                        accent = 8;
                        // Eight passes draw a triangle on each side of the picture, 15 pixels out,
                        // widest next to the picture.
                        while (--accent >= 0) {
                            Code_18.drawLine(drawLine - (Code_19.run >> 1) - 15 + accent,
                                    rowY + 2 + lineHeight + 3 + (Code_19.open >> 1) - accent,
                                    drawLine - (Code_19.run >> 1) - 15 + accent,
                                    rowY + 2 + lineHeight + 3 + (Code_19.open >> 1) + accent);
                            Code_18.drawLine(drawLine + (Code_19.run >> 1) + 15 - accent,
                                    rowY + 2 + lineHeight + 3 + (Code_19.open >> 1) - accent,
                                    drawLine + (Code_19.run >> 1) + 15 - accent,
                                    rowY + 2 + lineHeight + 3 + (Code_19.open >> 1) + accent);
                        }
                    }
                }
            }
            if (Code_19.Code == 6) {
                int boxHeight = lineHeight;
                if (Code_19.open > boxHeight) {
                    boxHeight = Code_19.open;
                }
                // The selected row is filled with the highlight colour only when the view uses the
                // default background colour.
                if (view.Code == current && background == 14211288) {
                    Code_18.setColor(accent);
                    Code_18.fillRect(2, rowY + 2, width - 6, boxHeight + 2);
                }
                int textColor = 8947848;
                if (Code_19.Code_2) {
                    textColor = 0;
                }
                Code_18.setColor(textColor);
                int textX = 4;
                if (Code_19.open >= 0) {
                    int iconWidth;
                    if ((iconWidth = StackMap(index, current, 4, rowY + 2 + 1 + (boxHeight - Code_19.open >> 1))) == 0) {
                        iconWidth = Code_19.run;
                        if (Code_19.Code_6 != null) {
                            Code_18.drawImage(Code_19.Code_6, 4, rowY + 2 + 1 + (boxHeight - Code_19.open >> 1), 20);
                        } else if (Code_19.StackMap >= 0) {
                            Code_18.drawImage(Code_6[Code_19.StackMap], 4, rowY + 2 + 1 + (boxHeight - Code_19.open >> 1),
                                    20);
                        }
                    }
                    textX = 4 + (iconWidth + 4);
                }
                String s = Code_19.StackMap_3;
                int textWidth = width - 6 - textX;
                if (view.Code == current && Code_10.stringWidth(s) >= textWidth) {
                    if (StackMap_8 == null || !StackMap_8.Code_3.equals(s) || StackMap_8.read != width - 6 - textX) {
                        StackMap_8 = Code(s, width - 6 - textX, false, 0, 500);
                    }
                    Code(StackMap_8, textX, rowY + 2 + 1 + (lineHeight >> 1), width - 6 - textX);
                } else {
                    if (Code_10.stringWidth(s) >= textWidth) {
                        int cut = Code(s, 0, s.length(), textWidth - Code_10.stringWidth("\u2026"));
                        s = new StringBuffer().append(s.substring(0, cut)).append('\u2026').toString();
                    }
                    Code(s, textX, rowY + 2 + 1 + (lineHeight >> 1));
                }
            }
            current++;
            Code_18.setColor(background);
            // This fills the strip to the right of the row up to the screen edge, including the
            // place of the scroll bar, with the background.
            Code_18.fillRect(width - 2, rowY, delete - width, Code_19.read);
        }
        // Space below the last row is cleared, so rows from an earlier frame do not show through.
        if (rowY < view.paint + view.close) {
            Code_18.fillRect(1, rowY, width, view.paint + view.close - rowY);
        }
        Code(delete - 7, view.paint, 6, view.close, view, false);
        // The clip goes back to the full screen for the drawing that follows.
        Code_18.setClip(0, 0, delete, drawImage);
        openInputStream |= 8;
    }

    // adds a dialog item and returns its slot, or -1 when all slots are taken
    private static int Code(int attr, String text, int flags, int param, int timeout, String header, String preview, Image image) {
        // There are 15 usable slots even though gc_7 holds 16; size_3 counts the slots in use and
        // is never lowered here.
        if (size_3 >= 15) {
            return -1;
        }
        // Empty strings for the two soft key labels count as no label, which Code_3 uses to decide
        // which keys can close the item.
        if (header != null && header.length() == 0) {
            header = null;
        }
        if (preview != null && preview.length() == 0) {
            preview = null;
        }
        int slot = size_3++;
        gc_7[slot] = new Item();
        gc_7[slot].read = attr;
        gc_7[slot].size = flags;
        gc_7[slot].paint = param;
        gc_7[slot].close = timeout;
        gc_7[slot].Code_4 = Code(text, delete - 20);
        gc_7[slot].Code_3 = header;
        gc_7[slot].StackMap_3 = preview;
        gc_7[slot].Code_6 = image;
        Item item = gc_7[slot];
        gc_7[slot].StackMap = 0;
        item.Code = 0;
        // For kind 516, a failed setup turns the item into kind 512 showing a fixed message, with
        // only one soft key label.
        if (gc_7[slot].size == 516) {
            gc_7[slot].sleep = Code(slot, param, -1, -1);
            if (gc_7[slot].sleep < 0) {
                gc_7[slot].size = 512;
                gc_7[slot].Code_4 = Code(Code_8[27], delete - 20);
                gc_7[slot].Code_3 = null;
                gc_7[slot].StackMap_3 = Code_8[0];
            }
        }
        // For kind 515, close_2 is reset so that an awaited value from an earlier item is not
        // taken as having arrived.
        if (gc_7[slot].size == 515) {
            close_2 = 0;
        }
        // The editing state is reset, so a new item never starts with text left over from the last
        // one.
        drawString = 0;
        Code_9 = "";
        getBytes = 0;
        getCurrent = 0;
        toString = 0;
        toByteArray = 0;
        equals = 0;
        fillRect = 0;
        getDefaultFont = 0;
        run_5 = true;
        return slot;
    }

    // runs a dialog item until it is closed: 1 for the left key, -1 for the right one, 0 when done
    private static int Code_3(int index) {
        if (index < 0) {
            return 0;
        }
        Item item = gc_7[index];
        // drop pending keys
        while (Code_12() >= 0) {}
        if ((Code_14 & 0x200) == 0) {
            paint_2 = Code_14;
        }
        if (item.size == 516) {
            StackMap(item.sleep);
        }
        StackMap(item.size, 0);
        run_5 = true;
        StackMap_6 = (int) System.currentTimeMillis();
        int key;
        while (true) {
            // With no key waiting, the loop redraws whatever is pending, sleeps about 20 ms, and
            // checks the timeout, so the thread never spins idle.
            if ((key = Code_12()) < 0 && !item.Code_2) {
                // The slot may be emptied from elsewhere while waiting, and the item then ends at
                // once with 0.
                if (gc_7[index] == null) {
                    return 0;
                }
                // The soft key labels are set once after each change, and editing mode replaces
                // them with its own.
                if (run_5) {
                    StackMap_5 = item.Code_3;
                    openInputStream |= 0x80;
                    gc_3 = item.StackMap_3;
                    openInputStream |= 0x80;
                    if (drawString == 1) {
                        StackMap_5 = Code_8[25];
                        openInputStream |= 0x80;
                        gc_3 = Code_8[26];
                        openInputStream |= 0x80;
                        if (Code_9.length() <= 0) {
                            gc_3 = Code_8[8];
                            openInputStream |= 0x80;
                        }
                    }
                    run_5 = false;
                    openInputStream |= 0x80;
                    Code_5.repaint();
                    Code_5.serviceRepaints();
                }
                if (drawString == 1) {
                    openInputStream |= 4;
                    Code_5.repaint();
                    Code_5.serviceRepaints();
                }
                if (open | read) {
                    openInputStream |= 0x80;
                    Code_5.repaint();
                    Code_5.serviceRepaints();
                }
                if (Code_3) {
                    // Waiting here while Code_3 is set holds the dialog back until the flag
                    // clears; the screen is then redrawn.
                    while (Code_3) {
                        try {
                            Thread.sleep(20);
                        } catch (Exception e) {}
                    }
                    Code_5.repaint();
                    Code_5.serviceRepaints();
                }
                try {
                    Thread.sleep(20);
                } catch (Exception e) {}
                // Once its delay has passed, the scrolling text is stepped on by time and redrawn.
                if (StackMap_8 != null && (int) System.currentTimeMillis() - StackMap_8.open >= StackMap_8.size) {
                    StackMap_8 = Code(StackMap_8, (int) System.currentTimeMillis());
                    Code_5.repaint();
                    Code_5.serviceRepaints();
                }
                StackMap();
                // the replies a waiting dialog awaits (close_2) arrive through read()
                read();
                if (paint_2 <= 257) {
                    length--;
                }
                // keep waiting until the timeout runs out or the awaited value arrives
                if ((item.close <= 0 || (int) System.currentTimeMillis() - StackMap_6 < item.close * 1000)
                        && (item.size != 515 || item.paint <= 0 || close_2 != item.paint && close_2 >= 0)) {
                    if (openInputStream != 0) {
                        Code_5.repaint();
                        Code_5.serviceRepaints();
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
                key = Code(item.sleep, key);
            }
            item.StackMap = item.Code;
            openInputStream |= 0x80;
            Code_5.repaint();
            Code_5.serviceRepaints();
            // The loop ends on timeout, or on a key bound to a soft key that has a label. Key
            // codes of 32 and above count as any label's key.
            if (item.Code_2 || item.Code_3 != null && (key >= 32 || (1 << key & 0x200) != 0)
                    || item.StackMap_3 != null && (key >= 32 || (1 << key & 0x800) != 0)) {
                break;
            }
        }
        // Keys left over are thrown away again, so they do not reach the screen underneath.
        while (Code_12() >= 0) {}
        if (item.size != 516) {
            gc(index);
        }
        StackMap_6 = (int) System.currentTimeMillis();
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
	private static void run(int type) {

		// The menu depth is raised before anything is built, so every per-level array below is
		// written at the new level; callers must keep the depth below the array sizes of 7 or 8.
		gc_4++;

		int[] info = new int[3]; // indent, row height, selected row

		// Menu text comes from table entries 100 and up, one per menu type; the chosen type may
		// still replace it below.
		String text = open_2[type + 100];
		String result;

		if (type == 4) {
			info[0] = 13; // indent
			info[1] = 9; // height
		}

		if (type == 8) {
			info[0] = 13; // indent
			info[1] = 9; // height
			info[2] = (compareTo >> 9) & 1; // selected
		}

		if (type == 9) {
			info[0] = 13; // indent
			info[1] = 9; // height
			info[2] = (compareTo >> 10) & 1; // selected
		}

		if (type == 3) {
			info[0] = 20; // indent
			info[1] = 16; // height
			// count the separators in front of the first match
			int count = text.toLowerCase().indexOf(paint_6[start_2[b_2]].toLowerCase());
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

				if (toUpperCase == 0) {
					result = open_2[122];
					break build;
				}
				if (run_7 != null && !run_7.Code_2 && ((run_7.Code & 0xf0) == 0 || run_7.StackMap_2)) {
					result = open_2[121];
					break build;
				}

				int i = setLength;
				// Scans entries downward from setLength - 1; i ends at -1 when nothing matches,
				// and always without a current item.
				while (--i >= 0 && (run_7 == null || read_5[i].open != 2 || read_5[i].close != 1
						|| !run_7.Code_3.equals(read_5[i].StackMap_4[0]))) {
					// search for a matching entry
				}
				if (i < 0 && run_7 != null && !run_7.Code_2 && b_2 == 0) {
					result = open_2[121];
					break build;
				}

				if (run_7 != null && run_7.Code_2) {
					// A '*' in the template marks where the inserted text goes; the code expects
					// one to be present, since k is used without a check.
					int k = open_2[120].indexOf('*');
					if (run_7.StackMap_2) {
						text = open_2[120].substring(0, k) + open_2[20] + open_2[120].substring(k + 1);
					} else {
						text = open_2[120].substring(0, k) + open_2[19] + open_2[120].substring(k + 1);
					}
					if ((size_4 == close_3 && append_2[run_7.StackMap] == 0)
							|| (size_4 == paint_3 && sleep_2[run_7.StackMap] == 0)) {
						text = open_2[122];
					}
				}
			}

			if (type == 5) {
				String tagText = "";
				// Builds eight rows, each with link 7, in index order; the leading '|' of the
				// first row is stripped below, so the result starts with a label.
				for (int i = 8 - 1; i >= 0; i--) {
					tagText = "|" + sleep_4[i] + '|' + '7' + tagText;
				}
				// remove first | from text
				result = tagText.substring(1);
			} else {

				if (type == 54) {
					info[0] = Code_7[11] >> 4;
					info[1] = Code_7[11] >> 4;
					text = "";
					// Rows are added in reverse, so entry 76 comes first; size_7 is read at every
					// fourth index, so it needs at least 305 entries.
					for (int i = 77 - 1; i >= 0; i--) {
						text = text + '9' + '4' + size_7[i << 2] + '|' + 13 + '|';
					}
				}

				if (type == 2) {

					int k = text.indexOf('*');
					Item item = read_5[setRequestMethod];

					if (run_7 != null) {
						text = text.substring(0, k) + run_7.Code_3 + '|' + '1'
								+ '1' + text.substring(k + 1);
					} else if (item.close == 1) {
						text = text.substring(0, k) + item.StackMap_4[0] + '|' + '1'
								+ '2' + text.substring(k + 1);
					} else if (item.close > 1) {
						text = text.substring(0, k) + item.close + open_2[27] + '|'
								+ 55 + text.substring(k + 1);
					} else {
						text = text.substring(0, k) + 0 + open_2[27] + '|'
								+ text.substring(k + 1);
					}
				}

				if (type == 6 || type == 11) {
					Item tmp = run_7;
					if (tmp == null) {
						// With no current item, the row picked in the parent menu (depth - 1)
						// picks the entry; a single-entry item always uses entry 0. This needs a
						// depth of at least 1.
						int i = Code_16[gc_4 - 1].Code; // row chosen in the parent menu
						if (read_5[setRequestMethod].close == 1) {
							i = 0;
						}
						tmp = Code_7(read_5[setRequestMethod].StackMap_4[i]);
					}

					int k;
					if ((k = text.indexOf('*')) >= 0) {
						if (tmp.StackMap_2) {
							text = text.substring(0, k) + open_2[18]
									+ text.substring(k + 1);
						} else {
							text = text.substring(0, k) + open_2[17]
									+ text.substring(k + 1);
						}
					}
				}

				if (type == 55) {
					text = "";
					for (int i = 0; i < read_5[setRequestMethod].close; i++) {
						if (Code_7(read_5[setRequestMethod].StackMap_4[i]) != null) {
							text = text + ' ' + '0' + read_5[setRequestMethod].StackMap_4[i]
									+ '|' + 11 + '|';
						} else {
							text = text + ' ' + '0' + read_5[setRequestMethod].StackMap_4[i]
									+ '|' + 12 + '|';
						}
					}
				}

				if (type == 56) {
					String nameText = "";
					for (int i = 0; i < append; i++) {
						// The first character of each name chooses the row prefix and link (107 or
						// 106); the rest of the name is the label. Rows are prepended, so the last
						// name is listed first.
						if (StackMap[i].charAt(0) == 'u') {
							nameText = "|\u00b50" + StackMap[i].substring(1) + '|'
									+ 107 + nameText;
						} else {
							nameText = "|\u00a80" + StackMap[i].substring(1) + '|'
									+ 106 + nameText;
						}
					}

					// remove first | from text
					result = ("|^0" + open_2[34] + '|' + nameText).substring(1);
				} else {
					result = text;
				}
			}
		}

		// The split result alternates label and link: even entries are row labels, odd entries
		// hold the row's child-menu number or are empty. An odd count drops the last label, since
		// lengths are halved.
		String[] lines = Code(result, true);
		Code_17[gc_4] = new String[lines.length >> 1];
		Code_15[gc_4] = new int[lines.length >> 1];
		// An empty link field leaves -1, so a row with no child stays -1 and is never drawn with
		// an arrow; any non-numeric field makes parseInt throw.
		for (int i = lines.length >> 1; --i >= 0;) {
			Code_17[gc_4][i] = lines[i << 1];
			Code_15[gc_4][i] = -1;
			if (lines[(i << 1) + 1].length() > 0) {
				Code_15[gc_4][i] = Integer.parseInt(lines[(i << 1) + 1]);
			}
		}
		open_3[gc_4] = type;
		read_3[gc_4] = info[0];
		size[gc_4] = info[1];

		openInputStream = 159;
		StackMap_5 = Code_8[5];
		openInputStream |= 0x80;
		gc_3 = Code_8[4];
		openInputStream |= 0x80;
		// The selected row resets the scroll top to 0; drawing later moves it into view.
		Code_16[gc_4].Code = info[2]; // menu row index
		Code_16[gc_4].StackMap = 0; // scroll top
		Code_16[gc_4].gc = Code_17[gc_4].length;
	}


	//====================================================
	private static void Code(int x, int y, int index) {

		int w = 0;
		int q = 0;
		String[] lines = new String[Code_17[index].length];
		for (int i = lines.length; --i >= 0;) {
			lines[i] = Code_17[index][i];
			// Labels are wider than the space left of half of drawLine and the indent get cut,
			// with room kept for an ellipsis. The first two characters are flags and never
			// measured or cut.
			if (Code_10.stringWidth(lines[i].substring(2)) >= delete
					- (drawLine >> 1) - read_3[index] - 2) {
				int stringLength = Code(lines[i].substring(2), 0,
						lines[i].substring(2).length(), delete
								- (drawLine >> 1) - read_3[index] - 2
								- Code_10.stringWidth("\u2026"));
				lines[i] = lines[i].substring(0, 2)
						+ lines[i].substring(2).substring(0, stringLength)
						+ '\u2026';
			}
			if (Code_15[index][i] > 0) {
				q = 5;
			}
			int v = Code_10.stringWidth(((char) (i + 49)) + " "
					+ lines[i].substring(2))
					+ Code_10.stringWidth('[' + "]") + 4;
			if (v > w) {
				w = v;
			}
		}
		// The row height is the larger of font height + 4 and the menu's own row height + 4.
		int h = insert + 4;
		if (h < size[index] + 4) {
			h = size[index] + 4;
		}

		Code_16[index].run = lines.length;
		int height = h * Code_16[index].run;
		// Drops visible rows until the box fits in drawImage; if even one row is too tall, this
		// reaches 0 rows.
		while (height > drawImage) {
			Code_16[index].run--;
			height = h * Code_16[index].run;
		}
		// space for scrollbar
		if (Code_16[index].run < lines.length) {
			// Extra width for the scrollbar: 4 pixels plus 1 on each side.
			w += 1 + 4 + 1;
		}

		// The box is placed above y and to the left of x, so child menus cascade toward the
		// top-left; the clamps below keep it inside only at the top and left edges.
		y = y - (height + 1);

		// add indent 2
		int z = read_3[index];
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
		if ((openInputStream & 8) != 0 || index == gc_4) {
			// menu box
			Code_18.setColor(13626367);
			if (index < gc_4) {
				Code_18.setColor(15329769);
			}
			Code_18.fillRect(x, y, (w) + (q) + z + 2, height);
			Code_18.setColor(0x00548c);
			Code_18.drawRect(x, y, (w) + (q) + z + 1, height);
		}

		// Keeps the selected row inside the visible window by moving the scroll top just far
		// enough.
		if (Code_16[index].Code < Code_16[index].StackMap) {
			Code_16[index].StackMap = Code_16[index].Code;
		}
		if (Code_16[index].Code >= Code_16[index].StackMap + Code_16[index].run) {
			Code_16[index].StackMap = (Code_16[index].Code - Code_16[index].run) + 1;
		}

		int top = y;
		int rowY = y;
		int first = Code_16[index].StackMap;
		int maxrow = first + Code_16[index].run;
		// Rows are drawn from the bottom of the window upward, yet rowY grows, so row rowY
		// positions run in reverse of row order.
		while (--maxrow >= first) {

			// the child menu opens at the selected row
			if (maxrow == Code_16[index].Code) {
				y = rowY - 1 + h;
			}

			if ((openInputStream & 8) != 0 || index == gc_4) {

				Code_18.setColor(0);

				if (maxrow == Code_16[index].Code) {
					Code_18.setColor(0x00548c);
					Code_18.fillRect(x + 1, rowY + 2, (w) + (q) + z, h - 3);
					Code_18.setColor(0x00548c);
					Code_18.drawRect(x + 1, rowY + 1, (w) + (q) + z - 1, h - 2);
				}

				// Bit 2 of the second flag character draws a separator line under the row.
				if ((lines[maxrow].charAt(1) & 2) != 0) {
					Code_18.setColor(0x00548c);
					Code_18.drawLine(x + 1, rowY + h, (x + 1) + w - 1 + (q) + z, rowY + h);
					Code_18.setColor(0);
				}

				if (maxrow == Code_16[index].Code) {
					Code_18.setColor(0xffffff);
				}

				// arrow on the left side
				if (Code_15[index][maxrow] > 0) {
					Code_18.drawLine(x + 5, rowY + (h >> 1) - 2, x + 5, rowY + (h >> 1) + 2);
					Code_18.drawLine(x + 4, rowY + (h >> 1) - 1, x + 4, rowY + (h >> 1) + 1);
					Code_18.drawLine(x + 3, rowY + (h >> 1), x + 3, rowY + (h >> 1));
				}

				// menu hotkey draw, options
				if (maxrow < 9) {
					Code_18.drawString("[" + ((char) (maxrow + 49)) + "] "
							+ lines[maxrow].substring(2),
							(x + 1) + (q) + z + 2,
							rowY + ((h + insert) >> 1) - indexOf - getWidth, 20);
				} else {
					Code_18.drawString(lines[maxrow].substring(2),
							(x + 1) + (q) + z + 2
									+ Code_10.stringWidth('[' + "0] "),
							rowY + ((h + insert) >> 1) - indexOf - getWidth, 20);
				}

				if (maxrow == Code_16[index].Code) {
					Code_18.setColor(0xffffff);
				}

				Code(open_3[index], maxrow, lines[maxrow].charAt(0),
						(x + 1) + q + 2, rowY, h);
			}
			rowY += h;
		}
		// scroll bar
		if ((openInputStream & 8) != 0 || index == gc_4) {
			int z2 = (x + 1) + (q) + z + (w) - 6;
			if (z2 > delete - 6) {
				z2 = delete - 6;
			}
			Code(z2, top + 1, 6, height - 2, Code_16[index], true);
		}

		// Recursion draws each deeper level from the position of this menu's selected row.
		if (index < gc_4) {
			// cascade
			Code(x + 4, y, index + 1);
		}

	}


	//====================================================
	private static void StackMap(int x, int y, int index) {

		int w = 0;
		int q = 0;
		String[] lines = new String[Code_17[index].length];
		for (int i = lines.length; --i >= 0;) {
			lines[i] = Code_17[index][i];
			if (Code_10.stringWidth(lines[i].substring(2)) >= delete
					- (drawLine >> 1) - read_3[index] - 2) {
				int stringLength = Code(lines[i].substring(2), 0,
						lines[i].substring(2).length(), delete
								- (drawLine >> 1) - read_3[index] - 2
								- Code_10.stringWidth("\u2026"));
				lines[i] = lines[i].substring(0, 2)
						+ lines[i].substring(2).substring(0, stringLength)
						+ '\u2026';
			}
			if (Code_15[index][i] > 0) {
				q = 5;
			}
			int v = Code_10.stringWidth(((char) (i + 49)) + " "
					+ lines[i].substring(2))
					+ Code_10.stringWidth('[' + "]") + 4;
			if (v > w) {
				w = v;
			}
		}
		int h = insert + 4;
		if (h < size[index] + 4) {
			h = size[index] + 4;
		}

		Code_16[index].run = lines.length;
		int height = h * Code_16[index].run;
		while (height > drawImage) {
			Code_16[index].run--;
			height = h * Code_16[index].run;
		}
		// space for scrollbar
		if (Code_16[index].run < lines.length) {
			w += 1 + 4 + 1;
		}

		y = y - (height + 1);

		// add indent 2
		int z = read_3[index];
		if (z > 0) {
			z += 2;
		}

		// This variant lays menus out to the right, so it also clamps at the right edge of the
		// screen width.
		if (x < 0) {
			x = 0;
		}
		if (x + (w + q + z + 2) > delete) {
			x = delete - (w + q + z + 2);
		}
		if (y < 0) {
			y = 0;
		}

		if ((openInputStream & 8) != 0 || index == gc_4) {
			// menu box
			Code_18.setColor(13626367);
			if (index < gc_4) {
				Code_18.setColor(15329769);
			}
			Code_18.fillRect(x, y, (w) + (q) + z + 2, height);
			Code_18.setColor(0x00548c);
			Code_18.drawRect(x, y, (w) + (q) + z + 1, height);
		}

		if (Code_16[index].Code < Code_16[index].StackMap) {
			Code_16[index].StackMap = Code_16[index].Code;
		}
		if (Code_16[index].Code >= Code_16[index].StackMap + Code_16[index].run) {
			Code_16[index].StackMap = (Code_16[index].Code - Code_16[index].run) + 1;
		}

		int top = y;
		int rowY = y;
		int first = Code_16[index].StackMap;
		int maxrow = first + Code_16[index].run;
		while (--maxrow >= first) {

			// the child menu opens at the selected row
			if (maxrow == Code_16[index].Code) {
				y = rowY - 1 + h;
			}

			if ((openInputStream & 8) != 0 || index == gc_4) {

				Code_18.setColor(0);

				if (maxrow == Code_16[index].Code) {
					Code_18.setColor(0x00548c);
					Code_18.fillRect(x + 1, rowY + 2, (w) + (q) + z, h - 3);
					Code_18.setColor(0x00548c);
					Code_18.drawRect(x + 1, rowY + 1, (w) + (q) + z - 1, h - 2);
				}

				if ((lines[maxrow].charAt(1) & 2) != 0) {
					Code_18.setColor(0x00548c);
					Code_18.drawLine(x + 1, rowY + h, (x + 1) + w - 1 + (q) + z, rowY + h);
					Code_18.setColor(0);
				}

				if (maxrow == Code_16[index].Code) {
					Code_18.setColor(0xffffff);
				}

				// arrow on the right side
				if (Code_15[index][maxrow] > 0) {
					Code_18.drawLine(x + (w - q + 2) + z + 3,
							rowY + (h >> 1) - 2,
							x + (w - q + 2) + z + 3,
							rowY + (h >> 1) + 2);

					Code_18.drawLine(x + (w - q + 2) + z + 4,
							rowY + (h >> 1) - 1,
							x + (w - q + 2) + z + 4,
							rowY + (h >> 1) + 1);

					Code_18.drawLine(x + (w - q + 2) + z + 5,
							rowY + (h >> 1),
							x + (w - q + 2) + z + 5,
							rowY + (h >> 1));
				}

				// menu draw
				if (maxrow < 9) {
					Code_18.drawString("[" + ((char) (maxrow + 49)) + "] "
							+ lines[maxrow].substring(2),
							(x + 1) + z + 2,
							rowY + ((h + insert) >> 1) - indexOf - getWidth,
							20);
				} else {
					Code_18.drawString(lines[maxrow].substring(2),
							(x + 1) + z + 2
									+ Code_10.stringWidth('[' + "0] "),
							rowY + ((h + insert) >> 1) - indexOf - getWidth,
							20);
				}

				if (maxrow == Code_16[index].Code) {
					Code_18.setColor(0xffffff);
				}

				Code(open_3[index], maxrow, lines[maxrow].charAt(0),
						(x + 1) + 2, rowY, h);
			}
			rowY += h;
		}
		// scroll bar
		if ((openInputStream & 8) != 0 || index == gc_4) {
			int z2 = (x + 1) + (q) + z + (w) - 6;
			if (z2 > delete - 6) {
				z2 = delete - 6;
			}
			Code(z2, top + 1, 6, height - 2, Code_16[index], true);
		}

		int nX = x + (w + q + z + 2);

		// move x by menu width to child
		if (index < gc_4) {
			// cascade
			StackMap(nX - 4, y, index + 1);
		}

	}

	//====================================================
	private static String[] Code(String string, int width) {

		String[] parts = new String[0];
		int s = 0;
		// Splits text on '|', and also wraps at the width limit. A break at the last ';' keeps the
		// ';', a break at the last space drops the space, and with neither the cut is hard at the
		// fitted length. Leading spaces are skipped on each piece.
		while (s < string.length()) {
			while (s < string.length() && string.charAt(s) == ' ') {
				++s;
			}
			int t = Code(string, s, string.length() - s, width);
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
		// Returns a copy of exactly the collected pieces; an empty string gives an empty array.
		String[] tmp = new String[parts.length];
		System.arraycopy(parts, 0, tmp, 0, parts.length);
		parts = tmp;
		return parts;
	}

    public final void paint(Graphics g) {
    	
    	// Every drawing step is inside one catch-all, so any exception (a null image, an empty
    	// array, division by zero) silently ends the frame. When that happens, openInputStream is
    	// not cleared for that frame.
    	try{
        Code_18 = g;
        g.setFont(Code_10);
        // Clips to the content area so nothing here overwrites the bottom bar. The clip is widened
        // to the full height again only just before the bar is drawn.
        g.setClip(0,0,delete,drawImage);
        int state = Code_14;
        // When a dialog is open (bit 0x200), the screen under it is drawn using the saved mode in
        // paint_2. This keeps the background intact behind the dialog.
        if ((state & 0x200) !=0) state = paint_2;
        // Splash screen modes 256 and 257 only. Modes 258 and above with bit 0x100 are handled by
        // the exact-value checks further down.
        if ((state & 0x100) !=0 && state <= 257) {
            // The logo is placed a quarter of the way into the free space. For example, a height
            // of 300, a logo 100 high and a row height of 20 give (300-100-40-8)>>2 = 38.
            int top = drawImage-StackMap_3[0].getHeight()-(insert<<1)-8 >>2;
            if (top < 0) top = 0;
            g.setColor(0xffffff);
            g.fillRect(0,0,delete,drawImage);
            g.drawImage(StackMap_3[0], drawLine-(StackMap_3[0].getWidth()>>1),top,Graphics.TOP|Graphics.LEFT);
            g.setColor(0);
            if (state == 256) {
                // The "+ getWidth - getWidth" terms cancel out, so the text top sits exactly at
                // twice the top margin below the logo.
                g.drawString(Code_8[9],delete-Code_10.stringWidth(Code_8[9])>>1,(top<<1)+StackMap_3[0].getHeight() + getWidth - getWidth,Graphics.TOP|Graphics.LEFT);
                g.drawString(Code_8[10],delete-Code_10.stringWidth(Code_8[10])>>1,(top<<3)/3+StackMap_3[0].getHeight() + insert + getWidth - getWidth,Graphics.TOP|Graphics.LEFT);
            } else {
                g.drawString(Code_8[11],delete-Code_10.stringWidth(Code_8[11])>>1,(top<<1)+StackMap_3[0].getHeight() + getWidth - getWidth,Graphics.TOP|Graphics.LEFT);
                g.drawString(Code_8[12],delete-Code_10.stringWidth(Code_8[12])>>1,(top<<3)/3+StackMap_3[0].getHeight() + insert + getWidth - getWidth,Graphics.TOP|Graphics.LEFT);
            }

        //progress bar
            if (length > 0 && (top<<3)/3+StackMap_3[0].getHeight() + insert + getWidth < drawImage - (top<<1)/3 - 9
                    && (lastIndexOf > 0 || state == 257)) {
                g.setColor(0xd8d8d8);
                g.drawRect(drawLine-63, drawImage - (top<<1)/3 - 9,125,8);
                g.setColor(0x00548c);
                // The fill width is lastIndexOf*124/length, where 124 is the inner width of the
                // 125-wide outline. With a progress of 5 out of 10 the fill is 62 pixels.
                g.fillRect(drawLine-62, drawImage - (top<<1)/3 - 8,lastIndexOf*124/length,7);
            }
        }

        if ((state & 0x400) !=0) {
            Code_2(read_4, 0xffffff);
            if ((openInputStream & 2) != 0) {
                g.setColor(0xffffff);
                // Thin white strips on both edges are drawn only when bit 2 (set by the dialog
                // branch) asks for them. They repaint the scroll-bar edges of the list.
                g.fillRect(delete-2,StackMap_9[read_4].paint,2,StackMap_9[read_4].close);
                g.fillRect(0,StackMap_9[read_4].paint,1,StackMap_9[read_4].close);
            }
        }

        // Mode 1282 is 0x502. With bit 2 of the repaint flags set, it clears only the strip
        // holding the header image, rather than the whole content area.
        if (state == 1282 && (openInputStream & 2) != 0) {
            Code_18.setColor(0xffffff);
            Code_18.fillRect(0, 0, delete, StackMap_4[6]+4);
            Code_18.drawImage(Code_6[6], delete - Code_7[6] >> 1, 2, Graphics.TOP|Graphics.LEFT);
        }
        if (state == 259) {
            Code_18.setColor(0xffffff);
            Code_18.fillRect(0,0,delete,drawImage);
            // This vertical layout leaves 11 pixels for the progress bar and the height of one
            // animation frame.
            int top = drawImage - StackMap_4[6] - 11 - StackMap_4[5] >> 2;
            if (top < 0) top = 0;
            Code_18.drawImage(Code_6[6], delete - Code_7[6] >> 1, top, Graphics.TOP|Graphics.LEFT);
        //progress bar
            Code_18.setColor(0xd8d8d8);
            Code_18.drawRect(drawLine-63, drawImage-top-12, 125, 11);
            Code_18.setColor(0x00548c);
            // lastIndexOf packs the done count in its low byte and the total in the next byte. For
            // example, 0x0A05 draws 5*124/10 = 62 pixels. A total of 0 throws an exception, which
            // the catch-all swallows.
            Code_18.fillRect(drawLine-62, drawImage-top-11, (lastIndexOf&0xff)*124/(lastIndexOf>>8 & 0xff), 10);
            // Code_6[5] is a strip of 7 equal frames. Frame number equals is cut out with width
            // Code_7[5]/7.
            Code_18.drawRegion(Code_6[5], equals * (Code_7[5] / 7), 0, Code_7[5] / 7, StackMap_4[5], 0, delete - Code_7[5] / 7 >> 1, (top<<1)+StackMap_4[6], Graphics.TOP | Graphics.LEFT);
        }

        if (state == 261) {
            // The text lines plus the image are centred a third of the way down. The image is then
            // placed at twice the top margin below the text.
            int top = (drawImage-(StackMap_4[6]+insert*run_2.length))/3;
            if (top < 0) top = 0;
            Code_18.setColor(0xffffff);
            Code_18.fillRect(0,0,delete,drawImage);
            Code_18.setColor(0);
            for (int i=run_2.length;--i >= 0;) Code_18.drawString(run_2[i],drawLine-(Code_10.stringWidth(run_2[i])>>1),top+(i+1)*insert - getWidth,Graphics.TOP|Graphics.LEFT);
            Code_18.drawImage(Code_6[6], drawLine - (Code_7[6]>>1), (top<<1) + run_2.length*insert, Graphics.TOP|Graphics.LEFT);
        }
        if (state == 260) {
            // Keeps the selected tab index inside the tab count after tabs have been removed. An
            // empty tab list leaves the index at -1, and nothing is drawn.
            if (setRequestMethod >= setLength) {
                setRequestMethod = setLength - 1;
            }
            if (setRequestMethod >= 0) {
                if (openInputStream != 0) {
                    // Any pending repaint also asks for the overlay to be redrawn, because the
                    // content drawn below would otherwise cover it.
                    openInputStream |= 8;
                }
                Item item = read_5[setRequestMethod];
                // Viewing a tab marks it as read. This marking runs before the tab strip, so the
                // current tab is never shown in red.
                item.StackMap_2 = true;
                // tab bar
                if ((openInputStream & 1) != 0) {
                    Code_18.setColor(0xffffff);
                    Code_18.fillRect(0,StackMap_4[9]>>2,delete,stringWidth-3);
                    Code_18.drawImage(Code_6[9], delete-Code_7[9]>>1,(StackMap_4[9]>>2)-(StackMap_4[9]>>2),Graphics.TOP|Graphics.LEFT);
                    Code_18.setColor(0x5bbdff);
                    Code_18.drawLine(0,(StackMap_4[9]>>2)+stringWidth-4,delete,(StackMap_4[9]>>2)+stringWidth-4);

                    int leftUnread = 0;
                    // Records whether any tab scrolled off to the left is unread. This decides
                    // which arrow frame is used.
                    for (int k = 0; k < setRequestProperty; k++) leftUnread |= !read_5[k].StackMap_2 ? 1 : 0;
                    int index = setRequestProperty;
                    Item tab;
                    // Tabs are laid out left to right from x = 9 until the screen is full. Each
                    // tab's stored width, tab.read, moves x along to the next tab.
                    for (int x = 9; index < setLength && x < delete; x += tab.read, index++) {
                        tab = read_5[index];
                        int lift = 0;
                        Code_18.setColor(0xffffff);
                        if (index == setRequestMethod) {
                            lift = 1;
                            Code_18.setColor(0xcfebff);
                        }
                        if (tab.open == 3) Code_18.setColor(0xe6e3ff);
                        // The selected tab is raised by one pixel (lift), so its body is one pixel
                        // taller.
                        Code_18.fillRect(x+1,(StackMap_4[9]>>2)+2-lift,tab.read-1,stringWidth-4-(2-lift));
                        Code_18.setColor(0x5bbdff);
                        Code_18.drawLine(x,(StackMap_4[9]>>2)+stringWidth-5,x,(StackMap_4[9]>>2)+3-lift);
                        Code_18.drawLine(x,(StackMap_4[9]>>2)+3-lift,x+2,(StackMap_4[9]>>2)+1-lift);
                        Code_18.drawLine(x+2,(StackMap_4[9]>>2)+1-lift,x+tab.read-2,(StackMap_4[9]>>2)+1-lift);
                        Code_18.drawLine(x+tab.read-1,(StackMap_4[9]>>2)+2-lift,x+tab.read,(StackMap_4[9]>>2)+3-lift);
                        Code_18.drawLine(x+tab.read,(StackMap_4[9]>>2)+3-lift, x+tab.read, (StackMap_4[9]>>2)+stringWidth-5);
                        if (tab.open == 1) Code_18.drawImage(Code_6[7], x + 3, (StackMap_4[9]>>2) + (stringWidth-16>>1) - lift, Graphics.TOP|Graphics.LEFT);
                        if (tab.close > 1) Code_18.drawImage(Code_6[8], x + 3, (StackMap_4[9]>>2) + (stringWidth-16>>1) - lift, Graphics.TOP|Graphics.LEFT);

                        int color = 0;
                        if (!tab.StackMap_2) color = 0xff0000;
                        Code_18.setColor(color);
                        int textX = x + 3;
                        // Tabs with an icon shift their text 18 pixels right: 16 for the icon and
                        // 2 for the gap.
                        if (tab.open == 1 || tab.open != 3 && tab.close > 1) textX += 18;
                        String name = tab.Code_3;
                        int room = delete - (textX + 11);
                        // A title that would pass the right edge is cut with an ellipsis. If
                        // nothing fits, only the ellipsis is shown.
                        if (Code_9(tab.Code_3) >= room) {
                            int fit = Code(tab.Code_3,0,tab.Code_3.length(),room - Code_10.stringWidth("\u2026"));
                            name = "\u2026";
                            if (fit > 0) name = new StringBuffer().append(tab.Code_3.substring(0, fit)).append('\u2026').toString();
                            // The cut-off tab is counted as not shown, so the right arrow and the
                            // unread check below still include it.
                            index--;  //溢出的一个算作未显示
                        }
                        Code(name, textX, (StackMap_4[9]>>2) + (stringWidth>>1) - lift);
                    }
                    int rightUnread = 0;
                    int more = 0;
                    for (; index < setLength; index++) {
                        more = 1;
                        rightUnread |= !read_5[index].StackMap_2 ? 1 : 0;
                    }

                    int selectedX = 9;
                    int k;
                    // Adds up the tab widths from the first visible tab to find the x position of
                    // the selected tab. This assumes the selected tab is not left of
                    // setRequestProperty.
                    for (k = setRequestProperty; k < setRequestMethod; k++) selectedX += read_5[k].read;
                    item = read_5[k];

                    Code_18.setColor(0xcfebff);
                    if (item.open == 3) Code_18.setColor(0xe6e3ff);
                    // Draws over the strip's bottom line under the selected tab, in the tab's own
                    // colour, so the tab appears joined to the content.
                    Code_18.drawLine(selectedX,(StackMap_4[9]>>2) + stringWidth-4,selectedX+item.read,(StackMap_4[9]>>2) + stringWidth-4);

                    // Left and right scroll arrows come from an 8x11 sprite strip. Frames 2 and 3
                    // are the unread versions, and they blink using bit 8 of the length counter.
                    if (setRequestProperty > 0) Code_18.drawRegion(Code_6[0], 8 * (leftUnread != 0 && (length&8) == 0 ? 2 : 0), 0, 8, 11, 0, 0, (StackMap_4[9]>>2) + 4, Graphics.TOP | Graphics.LEFT);
                    if (more > 0) Code_18.drawRegion(Code_6[0], 8 * (rightUnread != 0 && (length&8) == 0 ? 3 : 1), 0, 8, 11, 0, delete - 8, (StackMap_4[9]>>2) + 4, Graphics.TOP | Graphics.LEFT);
                }
                if (item.open == 2) {
                    StackMap(item);
                }
                if (item.open == 1) Code(item);
                if (item.open == 3 && replace > 0 && sleep_3[1].gc > 0) {
                    Code_18.setColor(0xe6e3ff);
                    Code_18.fillRect(0,(StackMap_4[9]>>2) + stringWidth-3,delete,drawImage-((StackMap_4[9]>>2) + stringWidth-3));
                    // Loads the image lazily on first display. If loading fails, the image area is
                    // skipped for this frame.
                    if (gc_6[1] == null) Code_5(2);

                    if (gc_6[1] != null) {
                        int spare = delete - gc_6[1].getWidth();
                        int imageY = (StackMap_4[9]>>2) + stringWidth + 1 + (drawImage - (StackMap_4[9]>>1) - 7 - gc_6[1].getHeight() >> 1);
                        if (spare > 0) {
                            Code_18.drawImage(gc_6[1], spare >> 1, imageY + 1, Graphics.LEFT | Graphics.TOP);
                            Code((spare >> 1) - 1, imageY, gc_6[1].getWidth() + 2, gc_6[1].getHeight() + 2, 0x5bbdff);
                            if (setCharAt > 0) {
                                // The counter is increased only once per pending request
                                // (setCharAt), which is then cleared. This makes sure repeated
                                // repaints do not count twice.
                                sleep_3[1].read++;
                                size(0);
                            }
                            setCharAt = 0;
                        }
                    }
                }
                // popup notice at the bottom right
                if (gc_8.Code_2) {
                    Item found = null;
                    // The popup reuses run_2 for its two lines. This overwrites whatever mode 261
                    // last stored there.
                    run_2 = new String[2];
                    run_2[0] = new StringBuffer().append(gc_8.Code_3).append(open_2[12]).toString();
                    run_2[1] = gc_8.StackMap_3;
                    if (gc_8.gc == 0) {
                        run_2[0] = open_2[40];
                        run_2[1] = paint_6[start_2[b_2]];
                    } else if (gc_8.gc == 3) {
                        found = Code_7(gc_8.Code_3);
                        run_2[0] = Code(found,true);
                        run_2[1] = open_2[42];
                    } else if (gc_8.gc == 1) {
                        run_2[0] = gc_8.Code_3;
                        run_2[1] = open_2[28];
                    }
                    
                    int mw = Code_9(run_2[0]);
                    int w1;
                    if ((w1 = Code_9(run_2[1])) > mw) mw = w1;
                    // A popup without a second line gets an icon, which adds 18 pixels of width.
                    if (gc_8.StackMap_3 == null) mw += 18;
                    if (mw > delete - 12) {
                        if (gc_8.StackMap_3 == null) {
                            // The width budget is the screen less the 14-pixel frame margin, the
                            // 16-pixel icon and the ellipsis.
                            if ((w1 = Code(run_2[0],0,run_2[0].length(),delete - 14 - 16 - Code_10.stringWidth(new StringBuffer().append('\u2026').toString()))) < run_2[0].length())
                                run_2[0] = new StringBuffer().append(run_2[0].substring(0, w1)).append('\u2026').toString();
                            if ((w1 = Code(run_2[1],0,run_2[1].length(),delete - 14 - 16 - Code_10.stringWidth(new StringBuffer().append('\u2026').toString()))) < run_2[1].length())
                                run_2[1] = new StringBuffer().append(run_2[1].substring(0, w1)).append('\u2026').toString();
                        } else {
                            if ((w1 = Code(gc_8.Code_3,0,gc_8.Code_3.length(),delete - 12 - Code_10.stringWidth(new StringBuffer().append(open_2[12]).append('\u2026').toString()))) < run_2[0].length())
                                run_2[0] = new StringBuffer().append(gc_8.Code_3.substring(0, w1)).append(open_2[12]).append('\u2026').toString();
                            if ((w1 = Code(run_2[1],0,run_2[1].length(),delete - 12 - Code_10.stringWidth(new StringBuffer().append('\u2026').toString()))) < run_2[1].length())
                                run_2[1] = new StringBuffer().append(run_2[1].substring(0, w1)).append('\u2026').toString();
                        }
                        mw = delete - 12;
                    }
                    int dx = delete - mw - 12;
                    int h1 = insert;
                    // Rows are at least a sixteenth of the Code_7[11] width high, so the 16-pixel
                    // icons fit.
                    if (h1 < Code_7[11] >> 4) h1 = Code_7[11] >> 4;
                    // gc_8.StackMap shifts the popup down, which is used to slide it in or out
                    // from the bottom edge.
                    int dy = drawImage - ((h1+5)<<1) + gc_8.StackMap;
                        Code_18.setColor(0xe9e9e9);
                        Code_18.fillRect(dx+1,dy+1,delete-dx-2,((h1+5)<<1) - 2);
                        Code(dx,dy,delete-dx,(h1+5)<<1, 0x00548c);
                            Code_18.setColor(0);

                            if (gc_8.StackMap_3 != null) {
                                Code(run_2[0],dx+4,dy+4+(h1>>1));
                                Code(run_2[1],dx + ((delete-dx-Code_9(run_2[1]))>>1),dy+4+h1+2+(h1>>1));
                            } else {
                                Code(run_2[0],dx+8+16,dy+4+(h1>>1));
                                Code(run_2[1],dx+8+16,dy+4+h1+2+(h1>>1));
                                if (found == null) {
                        Code_18.drawRegion(Code_6[4], 16 * (b_2 >> 4), 0, 16, 16, 0, dx + 4, dy + 4 + h1 + 2 + (h1 - 16 >> 1), Graphics.TOP | Graphics.LEFT);
                                } else {
                        Code_18.drawRegion(Code_6[4], 16 * (found.Code >> 4), 0, 16, 16, 0, dx + 4, dy + (h1+5) - 8, Graphics.TOP | Graphics.LEFT);
                                }
                            }
                }
            }
        }
        // dialog on top of the stack
        if ((Code_14 & 0x200) != 0) {
            Item last;
            // A top dialog whose Code_2 flag is set is skipped, so nothing is drawn for it.
            if ((last = gc_7[size_3 - 1]) != null && last.Code_2) last = null;
            if (last != null) {
                if (Code_14 == 516) {
                    Item tab;
                    int h;
                    // The list dialog height is capped at the midpoint of drawImage and drawRect,
                    // and is at least the list's minimum (tab.sleep). The result is written back,
                    // so the list lays itself out within that height.
                    if ((h = (tab = StackMap_9[last.sleep]).start) > drawImage+drawRect>>1) h = drawImage+drawRect>>1;
                    if (h < tab.sleep) h = tab.sleep;
                    tab.close = h;
                    int dh = h + (6 + insert);
                    int dy = drawImage - dh >> 1;
                    g.setColor(0xe9e9e9);
                    g.fillRect(1, dy+1, delete-2, dh-2);
                    tab.paint = dy + 3 + insert;
                    // A negative colour marks a dialog whose items are left-aligned. The value is
                    // negated to get the real colour.
                    if (last.read < 0) g.setColor(-last.read); else g.setColor(last.read);
                    if (last.Code_4[0] != null) {

                        int dx = drawLine - (Code_10.stringWidth(last.Code_4[0]) >> 1);
                        g.drawString(last.Code_4[0],dx,dy + 3 + getWidth - getWidth,Graphics.TOP|Graphics.LEFT);
                    }
                    openInputStream |= 2;
                    Code_2(last.sleep, 0xe9e9e9);
                    Code(0,dy,delete,dh,0x00548c);
                } else {
                    int mh = insert;
                    if (Code_7 != null && mh < Code_7[11] >> 4) mh = Code_7[11] >> 4;
                    // Code_4[0] is the title. The rest are items, so the item count is length - 1.
                    last.gc = last.run = last.Code_4.length - 1;
                    int dh = 22 + insert;
                    int sh = drawImage - dh;
                    if (last.Code_6 != null) {
                        dh += last.Code_6.getHeight() + 3;
                        sh -= dh;
                    }

                    // Shows as many item rows as fit, each mh+1 pixels high. For example, a space
                    // of 200 with rows of 19 gives 10 rows.
                    int shown = sh / (mh + 1);
                    if (shown < last.run) last.run = shown;
                    dh += last.run * (mh + 1);
                    int dy = drawImage - dh >> 1;

                    g.setColor(0xe9e9e9);
                    // The fill is clipped one pixel inside the border, so the frame drawn next is
                    // not overwritten.
                    g.setClip(3,dy+1,delete - 6,dh - 2);
                    g.fillRect(2,dy,delete-4,dh);
                    g.setClip(0,0,delete,drawImage);

                    Code(2,dy,delete-4,dh, 0x00548c);

                        if (last.read < 0) g.setColor(-last.read); else g.setColor(last.read);
                    int dx = drawLine - (Code_10.stringWidth(last.Code_4[0]) >> 1);
                    g.drawString(last.Code_4[0],dx,dy + 3 + getWidth - getWidth,Graphics.TOP|Graphics.LEFT);
                    if (last.Code_6 != null) g.drawImage(last.Code_6,drawLine - (last.Code_6.getWidth()>>1),dy + 3 + getWidth + 3,Graphics.TOP|Graphics.LEFT);
                    int sy = dy + 3 + insert + 3;
                    if (last.Code_6 != null) sy += last.Code_6.getHeight() + 3;
                    dy = sy + (8+(mh>>1));
                    Code(delete-10,dy-(mh>>1),6,(mh+1)*last.run,last,false);
                    g.setColor(0);
                    if (last.read < 0) {
                        // Items are drawn starting from index 1 plus the scroll offset
                        // last.StackMap.
                        for (int i = 0; ++i <= last.run;) {
                            Code(last.Code_4[i + last.StackMap], 6, dy);
                            dy += mh + 1;
                        }
                    } else {
                        for (int i = 0; ++i <= last.run;) {
                            Code(last.Code_4[i + last.StackMap], drawLine - (Code_10.stringWidth(last.Code_4[i + last.StackMap]) >> 1) - 4, dy);
                            dy += mh + 1;
                        }
                    }
                }
            }
        }

        if (gc_4 >= 0 && (openInputStream & 8) != 0) {
                    if (charAt == 1)  StackMap(0, drawImage, 0);
                    else  Code(delete, drawImage, 0);
        }

        // bottom bar
        g.setClip(0, 0, delete, getHeight());
        g.setColor(0xcfebff);
        g.fillRect(0,drawImage, delete, getHeight() - drawImage);
        g.setColor(0);
        if (StackMap_5 != null) {
            Code(StackMap_5, 1, drawImage + (getHeight() - drawImage >> 1));
            g.setColor(0);
        }
        if (gc_3 != null) Code(gc_3, delete - Code_10.stringWidth(gc_3) - 1, drawImage + (getHeight() - drawImage >> 1));
        if (read) {
            // Spinner frames 1 to 4 cycle as length advances, changing every second tick.
            g.drawImage(StackMap_3[1 + (length >> 1 & 3)], drawLine-(StackMap_3[1].getWidth()>>1), drawImage + (getHeight() - drawImage - StackMap_3[1].getHeight()>>1), Graphics.TOP|Graphics.LEFT);
        }
        // Clears the repaint flags only after a full frame has been drawn.
        openInputStream = 0;
    	} catch (Exception e){
    		
    	}

    }

    private static void open()
    {
        lastIndexOf = 0;
        ((Canvas)Code_5).setFullScreenMode(true);
        // The layout is recomputed after switching to full-screen mode, because the full-screen
        // canvas reports a different height.
        Code_5.sizeChanged(delete, ((javax.microedition.lcdui.Displayable)Code_5).getHeight());
        StackMap(256, 0);
        try
        {
            if (Code_18()) return;
        }
        catch (Exception e)
        {
            int i;
            // Before the error message is shown and the MIDlet exits, every live entry in gc_7 is
            // flagged.
            for (i = size_3; --i >= 0; )
            {
                if (gc_7[i] != null)
                    gc_7[i].Code_2 = true;
            }
            Code_3(Code(21644, Code_8[22], 512, 0, 0, null, Code_8[0], null));
            StackMap_2 = true;
            Code_2.notifyDestroyed();
            return;
        }
        StackMap(256,0);

        String s = null;

        if (gc[26] != null && gc[26].length() > 0)
            s = (new StringBuffer()).append("sms://:").append(gc[26]).toString();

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

                PushRegistry.registerConnection(s, ((Object)Code_2).getClass().getName(), "*");
            }
            catch (Exception e)
            {
            }

        try
        {
            lastIndexOf = 0;
            StackMap(257, 0);
            // The resource "/S" is opened three times because each pass needs to skip ahead from
            // the start. The header bytes are little-endian: count words are low byte plus high
            // byte times 256, and offsets are three bytes.
            Code_13 = ((Object) Code_5).getClass().getResourceAsStream((new StringBuffer()).append("").append("/S").toString());
            new DataInputStream(Code_13).readFully(new byte[13]);
            // The two 16-bit counts split the entries: the first currentTimeMillis entries are
            // sounds and the next connection entries are images. For example, 5 and 40 give 45
            // entries.
            currentTimeMillis = Code_13.read() + Code_13.read() * 256;
            connection = Code_13.read() + Code_13.read() * 256;
            length = currentTimeMillis + connection;
            int nPlayers = 16;
            Code_11 = new Player[nPlayers];
            Code_6 = new Image[264];
            Code_7 = new int[264];
            StackMap_4 = new int[264];
            gc_2 = new int[currentTimeMillis + connection];
            int textStart = Code_13.read() + Code_13.read() * 256 + Code_13.read() * 65536;
            int blockStart = Code_13.read() + Code_13.read() * 256 + Code_13.read() * 65536;
            new DataInputStream(Code_13).readFully(new byte[4]);
            // Unlike the other header fields, this text length is big-endian, with the high byte
            // first.
            byte[] textBytes = new byte[Code_13.read() * 256 + Code_13.read()];
            new DataInputStream(Code_13).readFully(textBytes);
            Code(open_2, new String(textBytes,"UTF-8"));
            Code_13.close();
            Code_13 = null;

            int offset;
            Code_13 = ((Object) Code_5).getClass().getResourceAsStream((new StringBuffer()).append("").append("/S").toString());
            // The skip covers textStart plus three bytes, so the length table is read after them.
            new DataInputStream(Code_13).readFully(new byte[textStart + 3]);
            // The data for the sounds starts after the two-byte length table. For example,
            // textStart 100 with 5 sounds gives a first offset of 110.
            offset = textStart + (currentTimeMillis << 1);

            for (int i = 0; i < currentTimeMillis; i++)
            {
                // Adding i gives each entry one extra byte for the id byte that precedes its
                // payload.
                gc_2[i] = offset + i;
                offset += Code_13.read() + Code_13.read() * 256;
            }

            Code_13.close();
            Code_13 = null;
            Code_13 = ((Object) Code_5).getClass().getResourceAsStream((new StringBuffer()).append("").append("/S").toString());
            new DataInputStream(Code_13).readFully(new byte[blockStart + 3]);
            offset = blockStart + (connection << 1);

            for (int j = 0; j < connection; j++)
            {
                gc_2[currentTimeMillis + j] = offset + j;
                offset += Code_13.read() + Code_13.read() * 256;
            }

            Code_13.close();
            Code_13 = null;
            // The first entry's offset marks where dataBytes begins, so the header before it is
            // skipped.
            getHeaderField = gc_2[0];
            Code_13 = ((Object) Code_5).getClass().getResourceAsStream((new StringBuffer()).append("").append("/S").toString());
            int dataSize = Code_13.read() + Code_13.read() * 256 + Code_13.read() * 65536;
            new DataInputStream(Code_13).readFully(new byte[getHeaderField]);
            // The total size read from the first three bytes minus that skipped header gives the
            // length of the data block.
            byte[] dataBytes = new byte[dataSize - getHeaderField];
            new DataInputStream(Code_13).readFully(dataBytes);
            Code_13.close();
            Code_13 = null;
            run = new int[currentTimeMillis + connection];
            int total = connection + currentTimeMillis;
            while(--total >= 0)
                gc_2[total] = gc_2[total] - getHeaderField;
            for (int k = 0; k < currentTimeMillis + connection - 1; k++)
                run[k] = gc_2[k + 1] - gc_2[k];
            run[connection + currentTimeMillis - 1] = dataBytes.length - gc_2[connection + currentTimeMillis - 1] - 1;
            int imgIndex = connection;
            do{
                if (--imgIndex < 0)
                    break;

                if (Code_12() == 9)
                {
                    StackMap_2 = true;
                    Code_2.notifyDestroyed();
                    return;
                }

                // The first byte of each entry is its slot id, read unsigned, and it indexes the
                // 264-slot image arrays.
                int imgId = dataBytes[gc_2[currentTimeMillis + imgIndex]] & 255;
                // The image bytes start one byte after the id byte.
                Code_6[imgId] = Image.createImage(dataBytes, (gc_2[currentTimeMillis + imgIndex] + 1), run[currentTimeMillis + imgIndex]);
                StackMap_4[imgId] = Code_6[imgId].getHeight();
                Code_7[imgId] = Code_6[imgId].getWidth();
                lastIndexOf++;
                // The screen repaints only on every other entry, which keeps the progress display
                // updated without repainting on each item.
                if ((imgIndex & 1) == 0)
                {
                    ((javax.microedition.lcdui.Canvas) Code_5).repaint();
                    ((javax.microedition.lcdui.Canvas) Code_5).serviceRepaints();
                }
                System.gc();
            }
            while (true);
            int sndIndex = currentTimeMillis;
            do
            {
                if (--sndIndex < 0)
                    break;

                if (Code_12() == 9)
                {
                    StackMap_2 = true;
                    Code_2.notifyDestroyed();
                    return;
                }
                try
                {
                    Code_13 = new ByteArrayInputStream(dataBytes);
                    // Each sound gets a new stream over the whole block, which skips to the
                    // entry's offset before reading the id byte and then the payload.
                    Code_13.read(new byte[gc_2[sndIndex]]);
                    int soundId = Code_13.read();
                    byte[] soundBytes = new byte[run[sndIndex]];

                    for (int k = 0; k < run[sndIndex]; k++)
                        soundBytes[k] = (byte)Code_13.read();

                    ByteArrayInputStream soundStream = new ByteArrayInputStream(soundBytes);
                    // Every sound is decoded as MPEG audio. A failure on one sound is swallowed,
                    // so that slot in Code_11 stays null and loading carries on.
                    Code_11[soundId] = Manager.createPlayer(soundStream, "audio/mpeg");
                    Code_13.close();
                    Code_13 = null;
                    soundStream.close();
            }
            catch (Exception e) {}
            // The progress counter still advances when a sound fails to load.
            lastIndexOf++;
            if ((sndIndex & 1) == 0)
            {
                ((javax.microedition.lcdui.Canvas) Code_5).repaint();
                ((javax.microedition.lcdui.Canvas) Code_5).serviceRepaints();
            }
            System.gc();
            }
            while (true);
        }
        catch (SecurityException e)
        {
            int i;
            // the resource stream being read is closed before the message
            try { Code_13.close(); } catch (Exception e1) {}
            for (i = size_3; --i >= 0; )
            {
                if (gc_7[i] != null)
                    gc_7[i].Code_2 = true;
            }
            Code_3(Code(21644, Code_8[16], 512, 0, 0, null, Code_8[0], null));
            StackMap_2 = true;
            Code_2.notifyDestroyed();
            return;
        }
        catch (IOException e)
        {
            int i;
            try { Code_13.close(); } catch (Exception e1) {}
            for (i = size_3; --i >= 0; )
            {
                if (gc_7[i] != null)
                    gc_7[i].Code_2 = true;
            }
            Code_3(Code(21644, Code_8[17], 512, 0, 0, null, Code_8[0], null));
            StackMap_2 = true;
            Code_2.notifyDestroyed();
            return;
        }
        catch (Exception e)
        {
            int i;
            try { Code_13.close(); } catch (Exception e1) {}
            for (i = size_3; --i >= 0; )
            {
                if (gc_7[i] != null)
                    gc_7[i].Code_2 = true;
            }
            Code_3(Code(21644, Code_8[16], 512, 0, 0, null, Code_8[0], null));
            StackMap_2 = true;
            Code_2.notifyDestroyed();
            return;
        }
        open_5 = Code_2.getAppProperty("MIYO-UserAgent");
        int i;
            // Font selection picks the system size whose height is closest to a target: 12 pixels,
            // or 16 pixels on screens wider than 176. For example, heights of 13, 15 and 18 on a
            // narrow screen give differences of 1, 3 and 6, so the small font is chosen.
            int dif = 12;
            int meds[] = new int[3];

            if (delete > 176)
                dif = 16;

            // The first font measured is the default font from the static field, used as the
            // medium candidate.
            meds[1] = Code_10.getHeight() - dif;
            Code_10 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);// set small
            meds[0] = Code_10.getHeight() - dif;
            Code_10 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);// set big
            meds[2] = Code_10.getHeight() - dif;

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
                Code_10 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);// set small

            if (med == 1)
                Code_10 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        insert = Code_10.getHeight();
        getWidth = Code_10.getBaselinePosition();
        // This value is the descent below the baseline: font height minus baseline position.
        indexOf = insert - getWidth;
        close();

        if (compareTo == -1)
            compareTo = 694;

        Code_5.sizeChanged(delete, ((Displayable)Code_5).getHeight());

        // The two overlay entries are set up only when gc fields 20, 0, 1 and 3 are all non-empty.
        if (gc[20] != null && gc[20].length() > 0 && gc[0] != null && gc[0].length() > 0 && gc[1] != null
                && gc[1].length() > 0 && gc[3] != null && gc[3].length() > 0)
            replace = 1;

            if (replace > 0)
            {
                String string1 = (new StringBuffer()).append("J,P").append(',').append('U').toString();
                String string2 = (new StringBuffer()).append(string1).append(',').append('V').toString();

                for (i = 2; --i >= 0; )
                {
                    sleep_3[i] = new Item();
                    sleep_3[i].StackMap_3 = string2;
                    sleep_3[i].sleep = 0;
                }

                Code_5(0);
                sleep_3[0].Code = delete - 8;
                sleep_3[0].StackMap = (drawImage << 1) / 3;
                sleep_3[1].Code = delete - 4;
                // This entry sits at the right edge, and its vertical position is centred on half
                // the height of image slot 9.
                sleep_3[1].StackMap = drawImage - (StackMap_4[9] >> 1) - 7;
                close(2);
            }


        charAt();

        if (gc[23] != null && gc[23].length() > 0 && size_2 &&
                Code_3(Code(21644, open_2[220], 513, 0, 0, open_2[224], open_2[223], null)) > 0)
            try
            {
                // The MIDlet exits only if platformRequest reports that it must close before the
                // request can run.
                if (Code_2.platformRequest(gc[23]))
                {
                    StackMap_2 = true;
                    Code_2.notifyDestroyed();
                }
            }
            catch (Exception e) {}

        if ((c & 4) != 0 &&
                close_4[0] != null && close_4[1] != null && close_4[0].length() > 0 && close_4[1].length() > 0 &&
                Code_11(close_4[0]) && close_4[0].indexOf('@') <= 0x40 &&
                close_4[0].length() - close_4[0].indexOf('@') <= 0x3f ||
                Code_21 > 0L)
            Code(Code_21 > 0L);
        if (Code_14 <= 257)
            StackMap(1282, 0);

        System.gc();
    }
    private static void StackMap(int state, int param)
    {
        // This resets the progress text and marks the screen dirty before the new state is
        // computed and painted.
        length = 0;
        StackMap_5 = null;
        openInputStream |= 128;
        gc_3 = null;
        openInputStream |= 128;
        gc_4 = -1;

        if (drawString == 1)
        {
            StackMap_5 = Code_8[25];
            openInputStream |= 128;

            gc_3 = Code_8[26];
            openInputStream |= 128;

            // An empty Code_9 swaps in a different second message.
            if (Code_9.length() <= 0)
            {
                gc_3 = Code_8[8];
                openInputStream |= 128;
            }
        }
        Code_14 = StackMap_3(state, param);
        run_5 = true;
        ((Canvas)Code_5).repaint();
        ((Canvas)Code_5).serviceRepaints();
    }

    static void Code(MIDlet midlet)
    {
        // A second start after a pause only resumes; it does not create the canvas or thread
        // again.
        if (Code_3)
        {
            Code_3 = false;

            if (substring == 1)
                Code(4, null);

            openInputStream = 159;
        } else
        {
            if (Code_5 == null)
            {
                Code_5 = new a();
            }
            (Code = Display.getDisplay(midlet)).setCurrent(Code_5);
            Code_2 = midlet;
            (Code_4 = new Thread(Code_5)).start();
        }
    }
    private static void open(int value)
    {
        // Both timestamps take the same value.
        Code_21 = StackMap_10 = value;
    }

    private static void read(int seconds)
    {
        /* Set sleep time */
        sleep = seconds * 1000;
    }

    private static synchronized void Code(int type, String text)
    {
        /* Add new entry */
        Item entry = new Item();
        entry.Code = type;
        entry.StackMap = 0;
        if (text != null)
        {
            entry.Code_4 = Code(text, false);
            entry.StackMap = entry.Code_4.length;
        }
        // The array is grown by one on every append, which copies it in O(n) time. Because of
        // synchronized, concurrent appends are not lost.
        System.arraycopy(run_6, 0, run_6 = new Item[run_6.length + 1], 0, run_6.length - 1);
        run_6[run_6.length - 1] = entry;

    }

    private static synchronized void Code(int type, String[] values, int from, int count)
    {
        /* Add new arr */
        Item entry = new Item();
        entry.Code = type;
        entry.StackMap = count;
        entry.Code_4 = new String[count];

        // Missing source values past the end of the array become empty strings, so entry.Code_4
        // always holds count elements.
        while (--count >= 0)
        {
            entry.Code_4[count] = "";
            if (from + count < values.length)
                entry.Code_4[count] = values[from + count];
        }
        System.arraycopy(open_6, 0, open_6 = new Item[open_6.length + 1], 0, open_6.length - 1);
        open_6[open_6.length - 1] = entry;
    }

    // Handles the queued incoming messages, stopping after about half a second,
    // and recounts the list entries of each group when the lists have changed.
    private static void read()
    {
        StackMap_5();
        int cmdMask = 0;
        int t0 = (int) System.currentTimeMillis();
        Item r;
        while ((r = Code_17()) != null) // returns null when nothing is queued
        {
            if (substring == 0)
            {
                continue;
            }
            cmdMask |= 1 << r.Code;

            if (r.Code == 0)
            {
                int errorType = Code_15(r, 0);
                if (errorType == 6 && substring == 2)
                {
                    substring = 0;
                    open(-1);
                    paint();
                    if (close_4[0] != null && close_4[1] != null && close_4[0].length() > 0 && close_4[1].length() > 0
                            && Code_11(close_4[0]) && close_4[0].indexOf('@') <= 64
                            && close_4[0].length() - close_4[0].indexOf('@') <= 63)
                    { // checking lengths of the user and host parts
                        Code(false);
                    }
                    continue;
                }
                if (errorType == 0)
                {
                    continue;
                }
                if ((errorType < 256) || (errorType == 257))
                {
                    sleep();
                }
                close_2 = -1;
                Code_3(Code(21644, open_2[86] + Code_16(r, 1).replace('\u00A6', '|'),
                        512, 0, 0, null, Code_8[0], null));
            }
            if (r.Code == 1)
            {
                lastIndexOf = (Code_15(r, 1) << 8) + Code_15(r, 2);
                if ((substring != 1) && (Code_15(r, 1) == Code_15(r, 2)) && (toUpperCase > 0))
                {
                    substring = 1;
                }
                openInputStream |= 0x2;
                ((Canvas) Code_5).repaint();
                ((Canvas) Code_5).serviceRepaints();
            }
            if (r.Code == 2)
            {
                sleep();
            }
            if (r.Code == 3)
            {
                for (int i = 0; i < r.StackMap; i += (Code_15(r, i + 1) + 1))
                {
                    if (Code_15(r, i) == 2 && substring == 1)
                    {
                        read(Code_15(r, i + 2));
                    }
                }
            }
            if (r.Code == 4)
            {
                Code(4, null);
            }
            if (r.Code == 14)
            {
                Code_3(Code(21644, Code_16(r, 0) + '|' + Code_16(r, 1),
                        512, 0, 0, null, Code_8[0], null));
            }
            if (r.Code == 5)
            {
                for (int j = (r.StackMap - 3) >> 1; --j >= 0;)
                {
                    if ((Code_7(r.Code_4[4 + (j << 1)])) == null)
                    {
                        Item x = new Item();
                        x.Code_3 = r.Code_4[4 + (j << 1)];
                        x.StackMap = (Code_15(r, 3 + (j << 1)));
                        x.Code = 15;

                        close_3[a++] = x;
                        size_4 = close_3;
                        toUpperCase = a;
                        paint_3[write++] = x;
                    }
                }
            }
            if (r.Code == 6)
            {
                for (int j = r.StackMap / 3; --j >= 0;)
                {
                    Item u = Code_7(r.Code_4[j * 3].substring(1));
                    int m = Code_15(r, j * 3 + 1);
                    if ((u == null) && (m == 0))
                    {
                        u = new Item();
                        u.StackMap = (Code_15(r, j * 3 + 2));
                        u.Code_3 = r.Code_4[j * 3].substring(1);
                        close_3[a++] = u;
                        size_4 = close_3;
                        toUpperCase = a;
                        paint_3[write++] = u;
                        close_2 = 4;
                    }
                    if ((m == 8))
                    {
                        m = 5;
                        if (Code_3(Code(21644, open_2[70] + r.Code_4[j * 3].substring(1) + open_2[71],
                                514, 0, 0, Code_8[6], Code_8[7], null)) > 0)
                        {
                            m = 4;
                        }
                        Code(6, '0' + r.Code_4[j * 3].substring(1) + '|'
                                + m + '|' + '0');
                    }
                    if ((u != null))
                    {
                        if ((m == 1))
                        {
                            int gg = a;
                            while (--gg >= 0)
                            {
                                if ((close_3[gg] == u))
                                {
                                    close_3[gg] = null;
                                }
                            }
                            gg = write;
                            while (--gg >= 0)
                            {
                                if ((paint_3[gg] == u))
                                {
                                    paint_3[gg] = null;
                                }
                            }
                            paint(1);
                            close_2 = 2;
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
                            u.Code_6 = null;
                            u.Code_5 = null;
                        }
                        if ((m == 7))
                        {
                            Code(10, '0' + u.Code_3 + '|'
                                    + (StackMap_4[12] >> 1) + '|'
                                    + (StackMap_4[12] >> 1) + '|'
                                    + 4096 + '|'
                                    + 3);
                        }
                    }
                }
            }
            if (r.Code == 43)
            {
                Item u;
                if ((u = Code_7(r.Code_4[0].substring(1))) != null)
                {
                    int w = -1;
                    for (int i = 8; --i >= 0;)
                    {
                        if (StackMap_9[i] != null && StackMap_9[i].size == 7
                                && Code_20[i][1].StackMap_3.equals(u.Code_3))
                        {
                            w = i;
                            break;
                        }
                    }
                    String s;
                    if ((s = u.gc_3) == null)
                        s = open_2[150];
                    String[] s2 = Code(s, true);
                    for (int i = r.StackMap >> 1; --i >= 0;)
                    {
                        int t = Integer.parseInt(r.Code_4[(i << 1) + 1].substring(0, 3));
                        for (int j = s2.length >> 1; --j >= 0;)
                        {
                            if (t == Integer.parseInt(s2[j << 1].substring(0, 3)))
                            {
                                s2[j << 1] = r.Code_4[(i << 1) + 1];
                                s2[(j << 1) + 1] = r.Code_4[(i << 1) + 2];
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
                            Code_20[w][x + i].StackMap_3 = (s2[i << 1].substring(3));

                            Code_20[w][x + i].Code_2 = (false);
                            if ((t & 8) == 0)
                                Code_20[w][x + i].Code_2 = (true);
                            if (((t & 1) != 0) || ((t & 2) != 0))
                            {
                                if ((Code_20[w][x + i].StackMap_3.length() > 0))
                                    Code_20[w][x + 1 + i].Code_2 = (true);
                                x++;
                            }
                        }
                    }

                    u.run_3 = "";
                    for (int i = r.StackMap >> 1; --i >= 0;)
                    {
                        if (Integer.parseInt(r.Code_4[(i << 1) + 1].substring(0, 3)) == 0)
                        {
                            u.run_3 = r.Code_4[(i << 1) + 1].substring(3);
                            break;
                        }
                    }

                    if (w >= 0)
                    {
                        Code_20[w][3].StackMap_3 = u.run_3;
                    }

                    openInputStream = 0x9f;
                    ((Canvas) Code_5).repaint();
                    ((Canvas) Code_5).serviceRepaints();
                }
                else if (r.Code_4[0].length() <= 1)
                {
                    close_4[4] = ("");
                    for (int i = r.StackMap >> 1; --i >= 0;)
                    {
                        if (Integer.parseInt(r.Code_4[(i << 1) + 1].substring(0, 3)) == 0)
                        {
                            close_4[4] = r.Code_4[(i << 1) + 1].substring(3);
                            break;
                        }
                    }
                }
            }
            if (r.Code == 10) // image data, received in chunks
            {
                Item u;
                if ((u = Code_7(r.Code_4[0].substring(1))) != null)
                {
                    if (Code_15(r, 1) == 0 && Code_15(r, 2) >= 0 && Code_15(r, 3) >= 0 && 4 < r.StackMap)
                    {
                        if ((u.Code_5 == null) || (u.Code_5.length != Code_15(r, 2)))
                        {
                            u.Code_5 = new byte[Code_15(r, 2)];
                        }
                        byte[] data = (4 < r.StackMap) ? Code_13(r.Code_4[4]) : null;
                        for (int i = data.length; --i >= 0;)
                        {
                            if ((i < Code_15(r, 2) - Code_15(r, 3)))
                                u.Code_5[i + Code_15(r, 3)] = data[i];
                        }
                        if ((Code_15(r, 3) + data.length >= Code_15(r, 2)))
                        {
                            u.Code_6 = Image.createImage(u.Code_5, 0, u.Code_5.length);
                        }
                        for (int i = 8; --i >= 0;)
                        {
                            if (StackMap_9[i] == null || StackMap_9[i].size != 7
                                    || !Code_20[i][1].StackMap_3.equals(u.Code_3) || u.Code_6 == null
                                    || Code_6[i + 256].getWidth() != u.Code_6.getWidth()
                                    || Code_6[i + 256].getHeight() != u.Code_6.getHeight())
                                continue;

                            Code_6[i + 256] = u.Code_6;
                            openInputStream = 0x9f;
                            ((Canvas) Code_5).repaint();
                            ((Canvas) Code_5).serviceRepaints();
                            break;
                        }
                        if ((Code_15(r, 3) + data.length >= Code_15(r, 2)))
                        {
                            u.Code_6 = Code(u.Code_6, StackMap_4[12] >> 1, StackMap_4[12] >> 1);
                        }
                    }
                }
            }
            if (r.Code == 7)
            {
                Item u = null;
                for (int j = r.StackMap / 3; --j >= 0;)
                {
                    if (r.Code_4[j * 3].length() <= 1)
                    {
                        if (!Code_16(r, j * 3 + 1).equals('\u00A6' + ""))
                        {
                            close_4[2] = (run(Code_16(r, j * 3 + 1)));
                            size_6 = gc(close_4[2]);
                            paint();
                        }
                        if (Code_14(r, j * 3 + 2))
                        {
                            int m = Code_15(r, j * 3 + 2);
                            b_2 = m & 0xff;
                        }
                    }
                    else if ((u = Code_7(r.Code_4[j * 3].substring(1))) != null)
                    {
                        if (!Code_16(r, j * 3 + 1).equals('\u00A6' + ""))
                        {
                            u.StackMap_3 = Code_16(r, j * 3 + 1);
                            if ((u.StackMap_3.length() == 0))
                                u.StackMap_3 = (null);
                            Item u2;
                            if ((u2 = Code_6(0, u.Code_3)) != null)
                            {
                                u2.Code_3 = Code(u, true);
                                size();
                            }
                        }
                        if (Code_14(r, j * 3 + 2))
                        {
                            int m = Code_15(r, j * 3 + 2);
                            if (((compareTo & 4) != 0) && ((m & 0xfff) != 0)
                                    && (u.Code == 0) && (substring == 1))
                            {
                                try
                                {
                                    Code_11[2].start();
                                }
                                catch (Exception ex)
                                {
                                }
                            }
                            if (((compareTo & 2) != 0) && ((m & 0xfff) != 0)
                                    && (u.Code == 0)
                                    && (!gc_8.Code_2))
                            {
                                gc_8 = new Item();
                                gc_8.gc = 3;
                                gc_8.Code_3 = u.Code_3;
                                gc_8.StackMap = (insert + 2 + 4
                                        + 4 + 16);
                                gc_8.Code = 75;
                                gc_8.Code_2 = true;
                            }
                            u.Code = (m & 0xff);
                            u.gc_2 = (((m >> 16) & 1) != 0);
                            u.open_2 = (((m >> 17) & 1) != 0);
                        }
                    }
                }
            }
            if (r.Code == 17)
            {
                a = 0;
                write = 0;
                toUpperCase = 0;
                size_4 = new Item[1024];
                paint_3 = new Item[1024];
                close_3 = new Item[1024];

                for (int j = r.StackMap; --j >= 1;)
                {
                    Item gg = new Item();
                    gg.Code_2 = (true); // group header
                    gg.StackMap_2 = (false);

                    gg.Code_3 = (r.Code_4[j]);
                    gg.StackMap = (j - 1);
                    append_2[j - 1] = charAt_2[j - 1] = 0;

                    close_3[a++] = gg;
                }
                size_4 = close_3;
                toUpperCase = a;
                for (int j = 2; --j >= 0;)
                {
                    Item gg = new Item();
                    gg.Code_2 = (true); // group header
                    gg.StackMap_2 = (false);
                    gg.Code_3 = (open_2[j + 24]);
                    gg.StackMap = (j);
                    gg.Code = ((1 - j) << 4);
                    sleep_2[j] = 0;
                    paint_3[write++] = gg;
                }
            }
            if (r.Code == 36)
            {
                String[] s = new String[r.StackMap - 3];
                for (int i = r.StackMap; --i >= 3;)
                {
                    s[i - 3] = r.Code_4[i];
                }
                Item u;
                if (((compareTo & 0x20) == 0)
                        && (s.length == 2))
                {
                    if ((Code_7(s[0])) == null)
                    {
                        Code(37, "0" + '|' + Code_15(r, 2));
                        continue;
                    }
                }
                if (((u = Code_6(Code_15(r, 1), null)) == null)
                        && (Code_15(r, 1) >= 0))
                {
                    if ((s.length > 2)
                            || ((u = Code_6(0, s[0])) == null))
                    {
                        u = Code(2, null, s, false,
                                Code_15(r, 2));
                        if (((compareTo & 4) != 0) && (substring == 1))
                        {
                            try
                            {
                                Code_11[0].start();
                            }
                            catch (Exception ex)
                            {
                            }
                        }
                    }
                }
                if ((u == null))
                    continue;

                u.size = (Code_15(r, 2));

                for (int w = u.close; --w >= 0;)
                {
                    Item u2;
                    if ((u2 = Code_7(u.StackMap_4[w])) != null)
                    {
                        if ((u2.Code_6 == null))
                        {
                            Code(
                                    10,
                                    '0'
                                            + u
                                            .StackMap_4[w]
                                            + '|'
                                            + (StackMap_4[12] >> 1)
                                            + '|'
                                            + (StackMap_4[12] >> 1)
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
                if ((u = Code_6(Code_15(r, 1), null)) != null)
                {
                    if (((compareTo & 4) != 0)
                            && (substring == 1))
                    {
                        try
                        {
                            Code_11[4].start();
                        }
                        catch (Exception ex)
                        {
                        }
                    }
                    if (((compareTo & 0x10) != 0)
                            && (substring == 1))
                    {
                        Code.vibrate(100);
                    }
                    if ((u.Code_2)
                            && ((compareTo & 2) != 0)
                            && (!gc_8.Code_2))
                    {
                        gc_8 = new Item();
                        gc_8.gc = 1;
                        gc_8.Code_3 = Code_16(r, 2);
                        String s = Code_16(r, 2) + open_2[28];
                        if (Code(s, 0, s.length(),
                                delete - 32) < s.length())
                        {
                            int i = Code(s, 0, s.length(),
                                    delete - 32
                                            - Code_10.stringWidth("\u2026"));
                            s = s.substring(0, i) + '\u2026';
                        }
                        gc_8.StackMap_3 = '"' + s + '"';
                        gc_8.StackMap = (insert + 2 + 4 + 4 + 16);
                        gc_8.Code = 75;
                        gc_8.Code_2 = true;
                    }
                    Code(
                            u,
                            '?'
                                    + (Code_16(r, 2)
                                            + open_2[28]),
                            delete - 8 - 6);
                    u.Code_2 = (false);
                    u.StackMap_2 = (false);
                    openInputStream |= 0x3;
                }
            }
            if (r.Code == 38)
            {
                Item u;
                if ((u = Code_6(Code_15(r, 1), null)) != null)
                {
                    if (((compareTo & 4) != 0)
                            && (substring == 1))
                    {
                        try
                        {
                            Code_11[1].start();
                        }
                        catch (Exception ex)
                        {
                        }
                    }
                    if (((compareTo & 0x10) != 0)
                            && (substring == 1))
                    {
                        Code.vibrate(100);
                    }
                    if ((u.Code_2)
                            && ((compareTo & 2) != 0)
                            && (!Code_16(r, 5).equals(
                                    1 + ""))
                            && ((!gc_8.Code_2)))
                    {
                        gc_8 = new Item();
                        gc_8.gc = 2;
                        gc_8.Code_3 = Code_16(r, 2);
                        String s = Code_16(r, 4).replace('\n', ' ');
                        s = s.replace('\r', ' ');
                        if (Code(
                                s,
                                0,
                                s.length(),
                                delete
                                        - (32
                                        + Code_10
                                                .stringWidth('"' + "" + '"'))) < s.length())
                        {
                            int i = Code(
                                    s,
                                    0,
                                    s.length(),
                                    delete
                                            - (32
                                            + Code_10
                                                    .stringWidth('"'
                                                            + ""
                                                            + '"'
                                                            + '\u2026')));
                            s = s.substring(0, i) + '\u2026';
                        }
                        gc_8.StackMap_3 = '"' + s
                                + '"';
                        gc_8.StackMap = (insert + 2 + 4 + 4 + 16);
                        gc_8.Code = 75;
                        gc_8.Code_2 = true;
                    }
                    if (Code_16(r, 5).equals(1 + ""))
                    {
                        Code(u,
                                '!'
                                        + Code_16(r, 4),
                                delete - 8 - 6);
                    }
                    else
                    {
                        int boxWidth0 = delete - 8 - 6 - 6;
                        String s = '<' + Code_16(r, 3);
                        if (Code_9(s + open_2[12]) >= boxWidth0)
                        {
                            int i = Code(
                                    s,
                                    0,
                                    s.length(),
                                    boxWidth0
                                            - Code_10
                                                    .stringWidth('\u2026'
                                                            + open_2[12]));
                            s = s.substring(0, i) + '\u2026';
                        }
                        s = s + open_2[12];
                        Code(u, s + '|'
                                        + '\u00A0' + '\u00A0'
                                        + Code_16(r, 4),
                                delete - 8 - 6 - 6);
                    }
                    u.Code_2 = (false);
                    u.StackMap_2 = (false);
                    openInputStream |= 0x3;
                }
            }

            if (r.Code == 39)
            {
                Item u;
                if ((u = Code_6(Code_15(r, 1), null)) != null)
                {
                    String u2 = Code_16(r, 3);
                    if (u.close < 10)
                    {
                        u.StackMap_4[u.close] = Code_16(r, 2);
                        u.gc_4[u.close] = u2;
                        u.close++;
                    }
                    if ((u2 == null))
                        u2 = Code_16(r, 2);
                    Code(u, '?' + u2
                                    + open_2[21]
                            , delete - 8 - 6);
                    paint(2);
                }
            }
            if (r.Code == 40)
            {
                Item u;
                if ((u = Code_6(Code_15(r, 1), null)) != null)
                {
                    String u2 = Code_16(r, 2);
                    for (int j = u.close; --j >= 0;)
                        if (u.StackMap_4[j].equals(u2))
                        {
                            u.StackMap_4[j] = u.StackMap_4[u.close - 1];
                            u2 = u.gc_4[j];
                            u.gc_4[j] = u.gc_4[u.close - 1];
                            u.close--;
                            break;
                        }
                    if ((u2 == null))
                        u2 = Code_16(r, 2);
                    Code(
                            u,
                            '!'
                                    + u2
                                    + open_2[22],
                            delete - 8 - 6);
                    paint(2);
                }

            }

            if ((int) System.currentTimeMillis() - t0 > 528)
            {
                break; // handle the rest on a later call
            }
        }
        if ((cmdMask != 0))
        {
            openInputStream = 0x9f;
        }
        if (((cmdMask & ((1 << (5))
                | (1 << (6)) | (1 << (7)) | (1 << (17)))) != 0))
        {
            paint(1);
            {
                for (int i = 0; i < append_2.length; i++)
                {
                    sleep_2[i] = append_2[i] = charAt_2[i] = 0;
                }
                int curr = 0;
                for (int i = 0; i < a; i++)
                {
                    Item u3 = close_3[i];
                    if (u3.Code_2)
                        curr = u3.StackMap;
                    else
                    {
                        append_2[curr]++;
                        if ((u3.Code >> 4) != 0)
                            charAt_2[curr]++;
                    }
                }
                curr = 0;
                for (int i = 0; i < write; i++)
                {
                    Item u2 = paint_3[i];
                    if (u2.Code_2)
                        curr = u2.StackMap;
                    else
                        sleep_2[curr]++;
                }
            }
            paint_7 = true;
        }
    }

    public final void run() {
        // The value of Code_14 picks the thread's role. 257 or more runs the network loop, 0 runs
        // the main loop, and any other value returns at once.
        if (Code_14 >= 257) {
            // network thread: sends queued requests and polls the server
            while (!StackMap_2) {
                try {
                    while (Code_3) {
                        try {
                            Thread.sleep(20);
                        } catch (Exception e) {}
                    }
                    int cycleStart = (int) System.currentTimeMillis();
                    int sendState = -1;
                    // A negative Code_21 makes open(0) run before the request body is built for
                    // this cycle.
                    if (Code_21 < 0L) {
                        open(0);
                    }
                    StringBuffer buffer = new StringBuffer();
                    // The body starts as s=<Code_21>&v=<StackMap_10>&c= and queued entries are
                    // appended after it.
                    buffer.append('s').append('=').append(Code_21).append('&').append('v').append('=')
                            .append(StackMap_10).append('&').append('c').append('=');
                    int count = 0;
                    Item[] sent = new Item[0];
                    while (substring != 0 && run_6.length > 0) {
                        StringBuffer entry = new StringBuffer();
                        Item request = run_6[0];
                        // Each entry is written as command|argCount|arg1|...|argN| so the receiver
                        // can split it on '|'.
                        entry.append(request.Code).append('|').append(request.StackMap).append('|');
                        for (int arg = 0; arg < request.StackMap; arg++) {
                            entry.append(request.Code_4[arg]).append('|');
                        }
                        // A queued command 2 sets sendState to 1. If its second argument is "0" it
                        // sets sendState to 0, and that later triggers append(0) and discards the
                        // response.
                        if (request.Code == 2) {
                            sendState = 1;
                            if (request.StackMap > 1 && request.Code_4[1].equals(new StringBuffer().append('0').toString())) {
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
                        // drop the sent request from the head of the queue
                        if (0 < run_6.length) {
                            // This shifts the queue left and then copies it into an array one
                            // shorter. With one element the result is an empty array.
                            System.arraycopy(run_6, 1, run_6, 0, run_6.length - 1);
                            System.arraycopy(run_6, 0, run_6 = new Item[run_6.length - 1], 0, run_6.length);
                        }
                    }
                    String response = null;
                    // A post is made only when substring is nonzero and either Code_21 is positive
                    // or something was queued this cycle.
                    if (substring != 0 && (Code_21 > 0L || count != 0)) {
                        int attempts = 5;
                        // This allows five tries. attempts counts down 4..0, so attempts == 0
                        // marks the final failure.
                        while (--attempts >= 0) {
                            while (Code_3) {
                                // start is reset to -1 while paused, so no request looks in flight
                                // during the wait.
                                start = -1;
                                try {
                                    Thread.sleep(1000);
                                } catch (Exception e) {}
                            }
                            read = true;
                            // Setting bit 0x80 keeps openInputStream nonzero, which makes the main
                            // loop repaint.
                            openInputStream |= 0x80;
                            start = (int) System.currentTimeMillis();
                            HttpConnection connection = null;
                            OutputStream out = null;
                            InputStream in = null;
                            try {
                                (connection = (HttpConnection) Connector.open(new StringBuffer().append(gc[4])
                                        .append("MIYO_Gate").toString(), 3, true))
                                        .setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                                // This compares references, so only the literal empty string
                                // instance is skipped.
                                if (open_5 != null && open_5 != "") {
                                    connection.setRequestProperty("User-Agent", open_5);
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
                                    // The response goes into the 20480-byte Code_22 buffer. Any
                                    // exception while reading ends the loop and keeps the bytes
                                    // read so far.
                                    while ((value = in.read()) >= 0) {
                                        Code_22[count++] = (byte) value;
                                    }
                                } catch (Exception e) {}
                                // The chunked flag is passed on so that Code(int, boolean) can
                                // decode the body for that transfer encoding.
                                response = Code(count, "chunked".equals(connection.getHeaderField("Transfer-Encoding")));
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
                                    System.arraycopy(run_6, 0, run_6 = new Item[sent.length + run_6.length], sent.length, run_6.length - sent.length);
                                    System.arraycopy(sent, 0, run_6, 0, sent.length);
                                }
                                // Only the last failed attempt with an existing session gives up.
                                // It sets sendState to 0 and, when a request had started and
                                // substring is 1, shows a message.
                                if (attempts == 0 && Code_21 > 0L) {
                                    sendState = 0;
                                    if (start != -1 && substring == 1) {
                                        Code_3(Code(21644,
                                                new StringBuffer().append(Code_8[20]).append('|').append(Code_8[21])
                                                .toString(), 512, 0, 0, null, Code_8[0], null));
                                    }
                                }
                                try {
                                    // Failed attempts are spaced 500 ms apart.
                                    Thread.sleep(500);
                                } catch (Exception e1) {}
                            }
                        }
                    }
                    read = false;
                    openInputStream |= 0x80;
                    start = -1;
                    // When sendState is set, any parsed reply is dropped. State 0 also calls
                    // append(0) first.
                    if (sendState == 0) {
                        append(0);
                        response = null;
                    } else if (sendState == 1) {
                        response = null;
                    }
                    // A negative Code_21 skips parsing the reply entirely.
                    if (Code_21 >= 0L && response != null && response.length() > 0) {
                        String[] fields = Code(response, false);
                        long previousSession = Code_21;
                        // An empty field keeps the old value. A non-numeric one throws, the outer
                        // catch handles it, and append(0) runs.
                        if (fields[0].length() > 0) {
                            Code_21 = Long.parseLong(fields[0]);
                        }
                        if (fields[1].length() > 0) {
                            StackMap_10 = Long.parseLong(fields[1]);
                        }
                        // append(1) runs only when the server reports a different Code_21.
                        if (previousSession != Code_21) {
                            append(1);
                        }
                        // each record: command, argument count, arguments
                        int argCount;
                        // Records follow the two header fields. For example, fields [s, v, 5, 2,
                        // a, b, 7, 0] run command 5 with a,b at pos 4, then command 7 with no
                        // arguments at pos 6, and the loop stops at pos 8.
                        for (int pos = 2; pos < fields.length; pos += argCount + 2) {
                            argCount = Integer.parseInt(fields[pos + 1]);
                            Code(Integer.parseInt(fields[pos]), fields, pos + 2, argCount);
                        }
                    }
                    int ticks = 0;
                    int now = (int) System.currentTimeMillis();
                    while (true) {
                        ticks++;
                        // The loop waits in 100 ms ticks until sleep ms have passed since
                        // cycleStart. With sleep 5000 and 300 ms already used, that is
                        // (5000-300)/100 = 47 ticks. It leaves early on stop or when something is
                        // queued and substring is nonzero.
                        if (ticks > (sleep + cycleStart - now) / 100 || StackMap_2 || substring != 0 && run_6.length != 0) {
                            break;
                        }
                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {}
                    }
                } catch (Exception e) {
                    append(0);
                }
            }
            return;
        }
        if (Code_14 == 0) {
            // main loop: update, repaint and keep the backlight on
            open();
            try {
                while (!StackMap_2) {
                    while (Code_3) {
                        try {
                            Thread.sleep(20);
                        } catch (Exception e) {}
                    }
                    int frameStart = (int) System.currentTimeMillis();
                    gc();
                    if (openInputStream != 0) {
                        Code_5.repaint();
                        Code_5.serviceRepaints();
                    }
                    // Every 10 s the lights are set to level 100 again, so the backlight does not
                    // time out.
                    if (frameStart - setCurrent >= 10000) {
                        DeviceControl.setLights(0, 100);
                        setCurrent = frameStart;
                    }
                    int delay;
                    // This aims for 66 ms per frame. A frame that overruns still sleeps 1 ms so
                    // other threads get time.
                    if ((delay = 66 - ((int) System.currentTimeMillis() - frameStart)) < 0) {
                        delay = 1;
                    }
                    int wait = delay;
                    try {
                        Thread.sleep(wait);
                    } catch (Exception e) {}
                }
                return;
            } catch (OutOfMemoryError e) {
                // On running out of memory, each item in gc_7 is flagged, a message is shown, the
                // stop flag is set and the MIDlet ends.
                int index = size_3;
                while (--index >= 0) {
                    if (gc_7[index] != null) {
                        gc_7[index].Code_2 = true;
                    }
                }
                Code_3(Code(21644, Code_8[18], 512, 0, 0, null, Code_8[0], null));
                StackMap_2 = true;
                Code_2.notifyDestroyed();
                return;
            } catch (Exception e) {
                int index = size_3;
                while (--index >= 0) {
                    if (gc_7[index] != null) {
                        gc_7[index].Code_2 = true;
                    }
                }
                Code_3(Code(21644, Code_8[19], 512, 0, 0, null, Code_8[0], null));
                StackMap_2 = true;
                Code_2.notifyDestroyed();
                return;
            }
        }
    }

    private static String Code(Item item, boolean checkSetting) {
        // Because && binds tighter than ||, Code_3 is returned when checkSetting is set and bit 9
        // of compareTo is clear, or when StackMap_3 is null.
        if (checkSetting && (compareTo >> 9 & 1) == 0 || item.StackMap_3 == null) {
            return item.Code_3;
        }
        return item.StackMap_3;
    }

    private static void size() {
        int x = 0;
        for (int index = 0; index < setLength; index++) {
            Item tab = read_5[index];
            // Tabs before setRequestProperty are scrolled off and are marked with sleep -1.
            if (index < setRequestProperty) {
                tab.sleep = -1;
            } else {
                if (tab.open == 2) {
                    tab.Code_3 = open_2[26];
                    if (tab.close == 1) {
                        if ((tab.Code_3 = tab.gc_4[0]) == null || (compareTo >> 9 & 1) == 0) {
                            tab.Code_3 = tab.StackMap_4[0];
                        }
                        Item contact;
                        if ((contact = Code_7(tab.StackMap_4[0])) != null) {
                            tab.Code_3 = Code(contact, true);
                        }
                    }
                }
                tab.sleep = x;
                // Width left for a tab label is the visible width delete less 46 px.
                int maxWidth = delete - 22 - 6 - 16 - 2;
                if (Code_9(tab.Code_3) >= maxWidth) {
                    // A label that is too wide is cut so that the label plus the ellipsis stays
                    // under maxWidth.
                    int cut = Code(tab.Code_3, 0, tab.Code_3.length(), maxWidth - Code_10.stringWidth("\u2026"));
                    tab.Code_3 = new StringBuffer().append(tab.Code_3.substring(0, cut)).append('\u2026').toString();
                }
                // Tab width is the label width plus 3 px on each side. Some kinds get 18 px more,
                // and no tab is narrower than one icon cell.
                tab.read = 3 + Code_9(tab.Code_3) + 3;
                if (tab.open == 1 || tab.open != 3 && tab.close > 1) {
                    tab.read += 18;
                }
                if (tab.read < Code_7[11] >> 4) {
                    tab.read = Code_7[11] >> 4;
                }
                // A tab whose right edge would land 11 to 22 px from the edge is widened by 16, so
                // edges never end in that band.
                if (tab.sleep + tab.read >= delete - 22 && tab.sleep + tab.read <= delete - 11) {
                    tab.read += 16;
                }
                x += tab.read;
            }
            // scroll so that the selected tab stays visible
            if (index == setRequestMethod && tab.sleep + tab.read > delete - 22) {
                setRequestProperty++;
                size();
                return;
            }
            if (index == setRequestMethod && tab.sleep < 0) {
                setRequestProperty--;
                size();
                return;
            }
        }
    }

    private static void Code(String name) {
        if (Code_6(0, name) == null) {
            return;
        }
        int index = setLength;
        while (--index >= 0) {
            if (read_5[index].open == 2 && read_5[index].close == 1
                    && read_5[index].StackMap_4[0].equals(name)) {
                // Command 37 is queued with "0|" and the tab's size value before the slot is
                // cleared.
                Code(37, new StringBuffer().append('0').append('|').append(read_5[index].size).toString());
                read_5[index] = null;
                paint_7 = true;
                paint(3);
                return;
            }
        }
    }

    private static Item Code(int kind, String title, String[] members, boolean select, int id) {
        if (members != null) {
            title = open_2[26];
            // With a two-element members array, an existing tab of this kind is reused when the
            // first name or the id matches.
            if (members.length == 2) {
                int index = setLength;
                while (--index >= 0) {
                    if (read_5[index].open == kind && read_5[index].close == 1
                            && (members[0].equals(read_5[index].StackMap_4[0]) || read_5[index].size == id)) {
                        if (select) {
                            setRequestMethod = index;
                        }
                        openInputStream = 159;
                        if (substring == 1) {
                            StackMap_3(Code_14, 3);
                        }
                        return read_5[index];
                    }
                }
                if (title == null) {
                    title = members[1];
                }
                // When bit 9 of compareTo is clear, or no other title is found, the first member
                // name is used.
                if (title == null || (compareTo >> 9 & 1) == 0) {
                    title = members[0];
                }
            }
        } else {
            int index = setLength;
            while (--index >= 0) {
                if (read_5[index].open == kind) {
                    if (select) {
                        setRequestMethod = index;
                    }
                    openInputStream = 159;
                    if (substring == 1) {
                        StackMap_3(Code_14, 3);
                    }
                    return read_5[index];
                }
            }
        }
        Item tab = new Item();
        // Titles of kind 3 are never shortened. Others are cut to 10 characters plus an ellipsis.
        if (kind != 3 && title.length() > 10) {
            title = new StringBuffer().append(title.substring(0, 10)).append('\u2026').toString();
        }
        tab.open = kind;
        tab.Code_3 = title;
        tab.StackMap_2 = kind != 2;
        tab.Code_2 = id >= 0;
        // The first tab added is always selected, and so is any tab added with select set.
        if (setLength == 0 || select) {
            setRequestMethod = setLength;
        }
        read_5[setLength++] = tab;
        if (kind == 2) {
            tab.Code_4 = new String[64];
            tab.StackMap_4 = new String[10];
            tab.gc_4 = new String[10];
            tab.close = 0;
            // members come as pairs taken from the end of the array, at most 10
            int remaining = members.length;
            while (remaining > 0 && tab.close < 10) {
                String[] nicknames = tab.gc_4;
                int slot = tab.close;
                remaining--;
                nicknames[slot] = members[remaining];
                String[] names = tab.StackMap_4;
                int next = tab.close++;
                remaining--;
                names[next] = members[remaining];
            }
            tab.size = id;
            paint(1);
            // A negative id queues command 36 with '0', the first name and the id.
            if (id < 0) {
                Code(36, new StringBuffer().append('0').append(tab.StackMap_4[0]).append('|').append(tab.size).toString());
            }
        }
        paint_7 = true;
        paint(2);
        openInputStream = 159;
        if (substring == 1) {
            StackMap_3(Code_14, 3);
        }
        return tab;
    }

    private static void Code(Item[] items, int from, int last) {
        int index = last + 1;
        while (--index >= 0) {
            items[index].run_2 = Code_6(0, items[index].Code_3) != null;
        }
        StackMap(items, 0, last);
    }

    private static void Code(String text, int x, int y) {
        String line;
        // Non-breaking spaces are drawn as normal spaces.
        int length = (line = text.replace('\u00a0', ' ')).length();
        int pos = 0;
        int color = Code_18.getColor();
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
                // Anchor 20 is TOP|LEFT.
                Code_18.drawString(line.substring(runStart, pos), x, y - ((insert >> 1) - getWidth) - getWidth, 20);
                if (style != 0) {
                    int underline;
                    // The underline sits at least 1 px below the text baseline offset.
                    if ((underline = indexOf - 2) <= 0) {
                        underline = 1;
                    }
                    Code_18.drawLine(x, y - ((insert >> 1) - getWidth) + underline,
                            x + Code_10.stringWidth(line.substring(runStart, pos)), y - ((insert >> 1) - getWidth) + underline);
                }
                x += Code_10.stringWidth(line.substring(runStart, pos));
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
                    Code_18.setColor(6012415);
                }
                if (style == 2) {
                    Code_18.setColor(8947848);
                }
                if (style == 0) {
                    Code_18.setColor(color);
                }
                continue;
            }
            int icon = pos;
            for (; pos < length && line.charAt(pos) >> 8 == 18; pos++) {}
            // icons are cells of a 16x16 sheet, indexed by the low byte
            while (icon < pos) {
                // The low nibble gives the column and the high nibble the row, each cell being
                // Code_7[11]>>4 px square. For example, 0x1235 draws column 5, row 3, centred
                // vertically on y.
                Code_18.drawRegion(Code_6[11], (line.charAt(icon) & 0xff & 0xf) * (Code_7[11] >> 4),
                        ((line.charAt(icon) & 0xff) >> 4) * (Code_7[11] >> 4), Code_7[11] >> 4, Code_7[11] >> 4, 0, x,
                        y - (Code_7[11] >> 4 >> 1), 20);
                icon++;
                x += Code_7[11] >> 4;
            }
        }
    }

    private static void Code(Item list) {
        int footerHeight;
        // The footer is the font height plus 4 pixels of padding, with 18 as the floor so the
        // 18x18 footer icon always fits.
        if ((footerHeight = insert + 4) < 18) {
            footerHeight = 18;
        }
        int lineHeight;
        // Code_7[11] >> 4 is the glyph cell size of the symbol sheet; rows are never shorter than
        // it or than the font height.
        if ((lineHeight = insert) < Code_7[11] >> 4) {
            lineHeight = Code_7[11] >> 4;
        }
        int rowHeight = lineHeight;
        if (lineHeight < 16) {
            rowHeight = 16;
        }
        int listTop = (StackMap_4[9] >> 2) + stringWidth + rowHeight + 1;
        // When the row is shorter than the status icon (half of StackMap_4[12] plus a 2-pixel
        // border), the list starts below the icon instead, unless the status value in bits 3..7 of
        // c is 11, which draws no icon.
        if (rowHeight < (StackMap_4[12] >> 1) + 2 && (c & 0xf8) >> 3 != 11) {
            listTop = (StackMap_4[9] >> 2) + stringWidth + (StackMap_4[12] >> 1) + 2 + 1;
        }
        if ((compareTo & 0x40) != 0) {
            // Bit 0x40 of compareTo drops the title row entirely, so the list starts right under
            // the top offset.
            listTop = (StackMap_4[9] >> 2) + stringWidth;
        }
        // hide the footer when too few rows fit on screen
        if ((drawImage - listTop - footerHeight - 1) / rowHeight < 20 && drawString == 0
                && (Code_14 == 260 || Code_14 >= 512 && Code_14 <= 518)) {
            // A footer height of -1 makes the footer branch below draw nothing, while the row
            // arithmetic still only subtracts one pixel.
            footerHeight = -1;
        }
        open = false;
        // The pending-activity marker is drawn only for a non-group entry that has open_2 set; the
        // open flag records that it is showing.
        if (run_7 != null && !run_7.Code_2 && run_7.open_2) {
            open = true;
            if ((openInputStream & 0x80) != 0) {
                Code_18.setColor(13822710);
                Code_18.fillRect(5, listTop + (list.Code - list.StackMap) * rowHeight + (rowHeight - 12 >> 1), 12, 12);
                // Bits 1..3 of length choose one of 8 animation frames, each 12 pixels wide, after
                // the first 12-pixel cell of the sheet.
                Code_18.drawRegion(Code_6[13], (1 + (length >> 1 & 7)) * 12, 0, 12, 12, 0, 5,
                        listTop + (list.Code - list.StackMap) * rowHeight + (rowHeight - 12 >> 1), 20);
            }
        }
        // Bit 2 of openInputStream requests a full redraw of the list body; bit 4 (set at the end)
        // marks that the body exists, so the footer can be drawn.
        if ((openInputStream & 2) != 0) {
            Code_18.setColor(13626367);
            Code_18.fillRect(0, (StackMap_4[9] >> 2) + stringWidth - 3, delete, drawImage);
            Code_18.setColor(16777215);
            Code_18.fillRect(2, listTop, delete - 4, drawImage - (listTop - 1) - footerHeight - 3);
            int visibleRows = (drawImage - listTop - footerHeight - 1) / rowHeight;
            // keep the selected row inside the visible window
            if (list.Code < list.StackMap) {
                list.StackMap = list.Code;
            }
            if (list.Code >= list.StackMap + visibleRows) {
                list.StackMap = list.Code - visibleRows + 1;
            }
            Code_18.setColor(13822710);
            Code_18.fillRect(2, listTop + (list.Code - list.StackMap) * rowHeight, delete - 4, rowHeight);
            Item group = null;
            int skipped = 0;
            int index = 0;
            // skip the rows scrolled out above, ignoring children of collapsed groups
            while (skipped < list.StackMap) {
                Item row;
                if ((row = size_4[index++]).Code_2) {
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
            for (; index < toUpperCase && y < drawImage - footerHeight - 1; index++) {
                // Any exception while drawing one row is swallowed so the remaining rows and the
                // frame are still drawn; y still advances.
                try {
                    Item row;
                    if ((row = size_4[index]).Code_2) {
                        group = row;
                    }
                    if (group.StackMap_2 && !row.Code_2) {
                        continue;
                    }
                    rowNumber++;
                    if (row.Code_2) {
                        Code_18.setColor(21644);
                        // When the full list close_3 is shown, groups show two counters from
                        // charAt_2 and append_2; any other list shows one count from sleep_2.
                        if (size_4 == close_3) {
                            // Text space is the width minus the 5-pixel margin, the 16-pixel icon
                            // column and 6 pixels for the scroll bar.
                            int textWidth = delete - 5 - 16 - 6;
                            String text = Code(row, false) + ' ' + '(' + charAt_2[row.StackMap] + '/'
                                    + append_2[row.StackMap] + ')';
                            if (rowNumber == list.Code && Code_9(text) > textWidth) {
                                // Only the selected row scrolls when too wide; its scroller in
                                // paint_4 is rebuilt only when the text or width changes, so its
                                // scroll position survives frame to frame.
                                if (paint_4 == null || !paint_4.Code_3.equals(text) || paint_4.read != textWidth) {
                                    paint_4 = Code(text, textWidth, true, 5, 500);
                                }
                                Code(paint_4, 21, y + (rowHeight >> 1), textWidth);
                            } else {
                                if (rowNumber == list.Code) {
                                    // Clearing paint_4 when the selected row fits makes a later
                                    // long selection start its scroll from the beginning.
                                    paint_4 = null;
                                }
                                Code(text, 21, y + (rowHeight >> 1));
                            }
                        } else {
                            int textWidth = delete - 5 - 16 - 6;
                            String text = Code(row, false) + ' ' + '(' + sleep_2[row.StackMap] + ')';
                            if (rowNumber == list.Code && Code_9(text) > textWidth) {
                                if (paint_4 == null || !paint_4.Code_3.equals(text) || paint_4.read != textWidth) {
                                    paint_4 = Code(text, textWidth, true, 5, 500);
                                }
                                Code(paint_4, 21, y + (rowHeight >> 1), textWidth);
                            } else {
                                if (rowNumber == list.Code) {
                                    paint_4 = null;
                                }
                                Code(text, 21, y + (rowHeight >> 1));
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
                        Code_18.drawRegion(Code_6[3], iconX, 0, 11, 11, 0, 5, y + (rowHeight - 11 >> 1), 20);
                    } else {
                        int color = 0;
                        // Entries whose state (row.Code >> 4) is 0 are drawn grey, the rest black.
                        if (row.Code >> 4 == 0) {
                            color = 8947848;
                        }
                        Code_18.setColor(color);
                        int badgeWidth = 0;
                        Item badge;
                        if ((badge = Code_6(0, row.Code_3)) != null) {
                            badgeWidth = 14;
                        }
                        String text = Code(row, true);
                        if (row.run_3 != null && row.run_3.length() > 0) {
                            text = text + " - " + row.run_3;
                        }
                        // Entry text space also removes the 12-pixel marker column and the badge
                        // width plus its 3-pixel gap.
                        if (rowNumber == list.Code && Code_9(text) > delete - 5 - 12 - 16 - badgeWidth - 3 - 6) {
                            if (paint_4 == null || !paint_4.Code_3.equals(text)
                                    || paint_4.read != delete - 5 - 12 - 16 - badgeWidth - 3 - 6) {
                                paint_4 = Code(text, delete - 5 - 12 - 16 - badgeWidth - 3 - 6, true, 5, 500);
                            }
                            Code(paint_4, badgeWidth + 33 + 3, y + (rowHeight >> 1),
                                    delete - 5 - 12 - 16 - badgeWidth - 3 - 6);
                        } else {
                            if (rowNumber == list.Code) {
                                paint_4 = null;
                            }
                            Code(text, badgeWidth + 33 + 3, y + (rowHeight >> 1));
                        }
                        // Each state has a 16-pixel icon in Code_6[4], indexed by row.Code >> 4;
                        // the overlays at 80 and 96 are drawn on top for gc_2 and StackMap_2.
                        Code_18.drawRegion(Code_6[4], row.Code >> 4 << 4, 0, 16, 16, 0, 17,
                                y + (rowHeight - 16 >> 1), 20);
                        if (row.gc_2) {
                            Code_18.drawRegion(Code_6[4], 80, 0, 16, 16, 0, 17, y + (rowHeight - 16 >> 1), 20);
                        }
                        if (row.StackMap_2) {
                            Code_18.drawRegion(Code_6[4], 96, 0, 16, 16, 0, 17, y + (rowHeight - 16 >> 1), 20);
                        }
                        // The marker is left off the selected row because the block near the top
                        // of this method draws the animated one there.
                        if (row.open_2 && y != listTop + (list.Code - list.StackMap) * rowHeight) {
                            Code_18.drawRegion(Code_6[13], 0, 0, 12, 12, 0, 5, y + (rowHeight - 12 >> 1), 20);
                        }
                        if (badgeWidth != 0) {
                            int badgeX = 0;
                            if (!badge.StackMap_2) {
                                badgeX = 14;
                            }
                            Code_18.drawRegion(Code_6[1], badgeX, 0, 14, 11, 0, 34, y + (rowHeight - 16 >> 1), 20);
                        }
                    }
                } catch (Exception e) {}
                y += rowHeight;
            }
            // count the visible rows, skipping children of collapsed groups
            int total = 0;
            int pos = 0;
            while (pos < toUpperCase) {
                total++;
                Item row;
                if ((row = size_4[pos++]).Code_2 && row.StackMap_2) {
                    for (; pos < toUpperCase && !size_4[pos].Code_2; pos++) {}
                }
            }
            list.gc = total;
            // run is the page size in rows, matching visibleRows.
            list.run = (drawImage - listTop - footerHeight - 1) / rowHeight;
            Code(delete - 8, listTop, 6, drawImage - listTop - footerHeight - 2, list, false);
            Code_18.setColor(13626367);
            Code_18.fillRect(delete - 1, (StackMap_4[9] >> 2) + stringWidth - 3, 1, drawImage);
            Code_18.fillRect(0, drawImage - footerHeight - 1, delete, 1);
            Code(1, listTop - 1, delete - 2, drawImage - (listTop - 1) - footerHeight - 1, 6012415);
            Code_18.setColor(0);
            if ((compareTo & 0x40) == 0) {
                // Title width leaves room for the 16-pixel state icon at the right and, when a
                // status icon is shown, for that icon too.
                int titleWidth = delete - 16 - 7;
                if ((c & 0xf8) >> 3 != 11) {
                    titleWidth -= (StackMap_4[12] >> 1) + 2;
                }
                String titleText = size_6;
                if (close_4[4] != null && close_4[4].length() > 0) {
                    titleText = titleText + " - " + gc(close_4[4]);
                }
                if (size_5 == null || !size_5.Code_3.equals(titleText) || size_5.read != titleWidth) {
                    size_5 = Code(titleText, titleWidth, true, 15, 500);
                }
                Code(size_5, delete - titleWidth - 16 - 5, (StackMap_4[9] >> 2) + stringWidth + (rowHeight >> 1),
                        titleWidth);
                Code_18.drawRegion(Code_6[4], b_2 >> 4 << 4, 0, 16, 16, 0, delete - 16 - 2,
                        (StackMap_4[9] >> 2) + stringWidth, 20);
                if ((c & 0xf8) >> 3 != 11) {
                    // The status icon at index (c >> 3) & 31 is taken from a sheet Code_7[12]
                    // pixels wide, in square cells of half StackMap_4[12]; for example, with
                    // 24-pixel cells on a 96-pixel sheet, index 5 is at x 24, y 24.
                    Code_18.drawRegion(Code_6[12], ((c & 0xf8) >> 3) * (StackMap_4[12] >> 1) % Code_7[12],
                            ((c & 0xf8) >> 3) * (StackMap_4[12] >> 1) / Code_7[12] * (StackMap_4[12] >> 1),
                            StackMap_4[12] >> 1, StackMap_4[12] >> 1, 0, 2,
                            ((StackMap_4[9] >> 2) + stringWidth + listTop - (StackMap_4[12] >> 1) >> 1) - 1, 20);
                }
                if ((c & 0xf8) >> 3 != 11) {
                    Code(1, ((StackMap_4[9] >> 2) + stringWidth + listTop - (StackMap_4[12] >> 1) >> 1) - 2,
                            (StackMap_4[12] >> 1) + 2, (StackMap_4[12] >> 1) + 2, 6012415);
                }
            } else {
                size_5 = null;
            }
            openInputStream |= 4;
        }
        if ((openInputStream & 4) != 0 && footerHeight > 0) {
            if (Code_14 == 260) {
                Code_4(1, drawImage - footerHeight, delete - 18 - 3, footerHeight);
            } else {
                Code_18.setColor(16777215);
                Code_18.fillRect(2, drawImage - footerHeight + 1, delete - 18 - 3 - 2, footerHeight - 2);
                Code(1, drawImage - footerHeight, delete - 18 - 3, footerHeight, 6012415);
            }
            Code_18.setColor(13626367);
            Code_18.fillRect(delete - 18 - 2, drawImage - footerHeight, 20, footerHeight);
            // The footer icon alternates with the low bit of drawString, and uses frame 0 while
            // Code_14 is 260.
            int frame = drawString & 1;
            if (Code_14 == 260) {
                frame = 0;
            }
            Code_18.drawRegion(Code_6[10], frame * 18, 0, 18, 18, 0, delete - 18 - 1,
                    drawImage - (footerHeight + 18 >> 1), 20);
        }
        // setCharAt = 1 marks the screen as drawn this pass.
        setCharAt = 1;
    }

    /**
     * Draws a message view: a text log in a ring buffer with an optional header, then the input
     * line and the symbol picker.
     */
    private static void StackMap(Item view) {
        int footerHeight = insert + 4;
        // Bit 1 of compareTo hides the input line, so the log reaches the bottom edge.
        if ((compareTo & 1) != 0) {
            footerHeight = 0;
        }
        int iconRow = insert;
        if (insert < 16) {
            iconRow = 16;
        }
        int lineHeight;
        if ((lineHeight = insert) < Code_7[11] >> 4) {
            lineHeight = Code_7[11] >> 4;
        }
        int headerHeight;
        // The two-line header with picture is only used for a view whose close is 1 and while the
        // title bar is enabled.
        if ((compareTo & 0x40) == 0 && view.close == 1) {
            int infoHeight;
            if ((infoHeight = iconRow + lineHeight) < (StackMap_4[12] >> 1) + 2) {
                infoHeight = (StackMap_4[12] >> 1) + 2;
            }
            headerHeight = infoHeight + (2 + stringWidth);
        } else {
            headerHeight = stringWidth;
        }
        int lineCount = 0;
        int offset = 0;
        if ((openInputStream & 2) != 0) {
            Code_18.setColor(13626367);
            Code_18.fillRect(0, (StackMap_4[9] >> 2) + stringWidth - 3, delete,
                    drawImage - (StackMap_4[9] >> 2) - stringWidth - footerHeight + 3);
            Code_18.setColor(16777215);
            Code_18.fillRect(2, (StackMap_4[9] >> 2) + headerHeight + 1, delete - 4,
                    drawImage - ((StackMap_4[9] >> 2) + headerHeight + 1 + footerHeight) - 2);
            // The clip keeps lines that are partly scrolled out from painting over the header and
            // the frame.
            Code_18.setClip(2, (StackMap_4[9] >> 2) + headerHeight + 1, delete - 4,
                    drawImage - ((StackMap_4[9] >> 2) + headerHeight + 1 + footerHeight) - 2);
            // lines live in a 64-entry ring buffer; the first character selects the colour
            while (view.Code_4[view.paint + offset & 0x3f] != null && offset != 64) {
                String line = view.Code_4[view.paint + offset++ & 0x3f];
                lineCount++;
                // view.Code counts lines from the top of the log, so only lines before it are
                // shown, stacked upward from the input line; for example, with Code = 10, line 10
                // sits on the bottom row and line 9 one row higher.
                if (view.Code - lineCount < 0) {
                    int y = drawImage - 4 - footerHeight + (view.Code - lineCount) * lineHeight;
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
                    Code_18.setColor(color);
                    String text = line.substring(1);
                    // Lines whose last pixel row falls into the header or below the log area are
                    // skipped.
                    if (y + lineHeight - 1 >= (StackMap_4[9] >> 2) + headerHeight
                            && y + lineHeight - 1 < drawImage - 4 - footerHeight) {
                        Code(text, 4, y + (lineHeight >> 1));
                    }
                }
            }
            Code_18.setClip(0, 0, delete, drawImage);
            view.gc = lineCount;
            view.run = (drawImage - ((StackMap_4[9] >> 2) + headerHeight + 6 + footerHeight)) / lineHeight;
            // The log scrolls by its bottom line, so the top index used by the scroll bar follows
            // Code.
            view.StackMap = view.Code;
            Code(delete - 8, (StackMap_4[9] >> 2) + headerHeight + 1, 6,
                    drawImage - ((StackMap_4[9] >> 2) + headerHeight + 3 + footerHeight), view, true);
            Code(1, (StackMap_4[9] >> 2) + headerHeight, delete - 2,
                    drawImage - ((StackMap_4[9] >> 2) + headerHeight + 1 + footerHeight), 6012415);
            if ((compareTo & 0x40) == 0 && view.close == 1) {
                Image image;
                if (run_7 != null) {
                    int space = delete - (6 + (StackMap_4[12] >> 1) + 2 + 1);
                    Code_18.setColor(0);
                    String title = Code(run_7, false) + ' ' + '<' + run_7.Code_3 + '>';
                    if (size_5 == null || !size_5.Code_3.equals(title) || size_5.read != space) {
                        size_5 = Code(title, space, false, 1, 500);
                    }
                    Code(size_5, 5, (StackMap_4[9] >> 2) + stringWidth + (lineHeight >> 1), space);
                    Code_18.drawRegion(Code_6[4], run_7.Code >> 4 << 4, 0, 16, 16, 0, 5,
                            (StackMap_4[9] >> 2) + stringWidth + lineHeight + 1, 20);
                    String text = paint_6[start_2[run_7.Code]];
                    if (run_7.StackMap_2) {
                        text = text + open_2[13];
                    }
                    if (run_7.gc_2) {
                        text = text + open_2[14];
                    }
                    int textSpace = delete - (25 + (StackMap_4[12] >> 1) + 2 + 1);
                    // cut the text and end it with an ellipsis when it is too wide
                    if (Code_9(text) > textSpace) {
                        // Code here finds how many characters fit in the space that is left after
                        // the ellipsis width.
                        int cut = Code(text, 0, text.length(), textSpace - Code_10.stringWidth("\u2026"));
                        text = text.substring(0, cut) + '\u2026';
                    }
                    Code(text, 24, (StackMap_4[9] >> 2) + stringWidth + lineHeight + 1 + 8);
                    // If the entry has no picture, a fixed cell (index 5) of the status sheet is
                    // used instead.
                    if ((image = run_7.Code_6) == null) {
                        image = Code(Code_6[12], 5 * (StackMap_4[12] >> 1), StackMap_4[12] >> 1,
                                StackMap_4[12] >> 1, StackMap_4[12] >> 1);
                    }
                } else {
                    String text1;
                    // The first header line falls back to StackMap_4[0] when gc_4[0] is unset, so
                    // both lines may show the same text.
                    if ((text1 = view.gc_4[0]) == null) {
                        text1 = view.StackMap_4[0];
                    }
                    int space1 = delete - (6 + (StackMap_4[12] >> 1) + 2 + 1);
                    if (Code_9(text1) > space1) {
                        int cut = Code(text1, 0, text1.length(), space1 - Code_10.stringWidth("\u2026"));
                        text1 = text1.substring(0, cut) + '\u2026';
                    }
                    Code(text1, 5, (StackMap_4[9] >> 2) + stringWidth + (lineHeight >> 1));
                    String text2 = view.StackMap_4[0];
                    int space2 = delete - (6 + (StackMap_4[12] >> 1) + 2 + 1);
                    if (Code_9(text2) > space2) {
                        int cut = Code(text2, 0, text2.length(), space2 - Code_10.stringWidth("\u2026"));
                        text2 = text2.substring(0, cut) + '\u2026';
                    }
                    Code(text2, 5, (StackMap_4[9] >> 2) + stringWidth + lineHeight + 1 + 8);
                    image = Code(Code_6[12], 5 * (StackMap_4[12] >> 1), StackMap_4[12] >> 1,
                            StackMap_4[12] >> 1, StackMap_4[12] >> 1);
                }
                Code_18.drawImage(image, delete - 2 - (StackMap_4[12] >> 1),
                        (StackMap_4[9] >> 2) + (stringWidth + headerHeight - (StackMap_4[12] >> 1) >> 1), 20);
                Code(delete - 2 - (StackMap_4[12] >> 1) - 1,
                        (StackMap_4[9] >> 2) + (stringWidth + headerHeight - (StackMap_4[12] >> 1) >> 1) - 1,
                        (StackMap_4[12] >> 1) + 2, (StackMap_4[12] >> 1) + 2, 6012415);
            }
        }
        if ((openInputStream & 4) != 0 && (compareTo & 1) == 0) {
            int commandHeight = footerHeight;
            Code_18.setColor(13626367);
            Code_18.fillRect(0, drawImage - commandHeight - 1, 3, commandHeight + 2);
            Code_18.fillRect(delete - 1, drawImage - commandHeight - 1, 2, commandHeight + 2);
            // symbol picker above the input line
            if (drawString == -1) {
                // The picker grid has (delete / cell) - 2 columns of cells that are glyph size
                // plus 2; for example, a 176-pixel width with 14-pixel cells gives 10 columns, and
                // the box is 10 * 14 + 2 = 142 pixels wide.
                int boxWidth = (delete / ((Code_7[11] >> 4) + 2) - 2) * ((Code_7[11] >> 4) + 2) + 2;
                // It shows at most 4 rows and never more rows than read_6.gc.
                read_6.run = (drawImage - commandHeight - 2) / ((Code_7[11] >> 4) + 2);
                if (read_6.run > 4) {
                    read_6.run = 4;
                }
                if (read_6.run > read_6.gc) {
                    read_6.run = read_6.gc;
                }
                int scrollWidth = 0;
                if (read_6.run < read_6.gc) {
                    scrollWidth = 6;
                }
                Code_18.setColor(16777215);
                Code_18.fillRect((delete - boxWidth >> 1) + 1,
                        drawImage - commandHeight - ((Code_7[11] >> 4) + 2) * read_6.run - 1,
                        boxWidth + scrollWidth - 2, read_6.run * ((Code_7[11] >> 4) + 2));
                Code(delete - boxWidth >> 1, drawImage - commandHeight - ((Code_7[11] >> 4) + 2) * read_6.run - 2,
                        boxWidth + scrollWidth, read_6.run * ((Code_7[11] >> 4) + 2) + 2, 6012415);
                Code_18.setColor(6012415);
                // read_6.Code is the picked symbol; its row and column come from the column count,
                // offset by the first shown row, read_6.StackMap.
                Code_18.fillRect((delete - boxWidth >> 1) + 1
                        + ((Code_7[11] >> 4) + 2) * (read_6.Code % (delete / ((Code_7[11] >> 4) + 2) - 2)),
                        drawImage - commandHeight - ((Code_7[11] >> 4) + 2) * read_6.run - 1 + ((Code_7[11] >> 4) + 2)
                        * (read_6.Code / (delete / ((Code_7[11] >> 4) + 2) - 2) - read_6.StackMap),
                        (Code_7[11] >> 4) + 2, (Code_7[11] >> 4) + 2);
                int row = read_6.run;
                while (--row >= 0) {
                    int col = delete / ((Code_7[11] >> 4) + 2) - 2;
                    while (--col >= 0) {
                        // Only 77 symbols exist. The sheet is read in reverse, symbol k from cell
                        // 76 - k, with 16 cells per sheet row.
                        if ((read_6.StackMap + row) * (delete / ((Code_7[11] >> 4) + 2) - 2) + col < 77) {
                            Code_18.drawRegion(Code_6[11],
                                    (76 - ((read_6.StackMap + row) * (delete / ((Code_7[11] >> 4) + 2) - 2) + col) & 0xf)
                                    * (Code_7[11] >> 4),
                                    (76 - ((read_6.StackMap + row) * (delete / ((Code_7[11] >> 4) + 2) - 2) + col) >> 4)
                                    * (Code_7[11] >> 4), Code_7[11] >> 4, Code_7[11] >> 4, 0,
                                    (delete - boxWidth >> 1) + 1 + ((Code_7[11] >> 4) + 2) * col + 1,
                                    drawImage - commandHeight - ((Code_7[11] >> 4) + 2) * read_6.run - 1
                                    + ((Code_7[11] >> 4) + 2) * row + 1, 20);
                        }
                    }
                }
                Code(delete + boxWidth >> 1, drawImage - commandHeight - ((Code_7[11] >> 4) + 2) * read_6.run - 1, 4,
                        read_6.run * ((Code_7[11] >> 4) + 2), read_6, false);
                // blinking text cursor
                if ((length & 4) == 0) {
                    Code_18.setColor(255);
                    Code_18.fillRect(4 + Code_10.stringWidth(Code_9.substring(equals, fillRect)),
                            drawImage - commandHeight + 2, 2, insert);
                }
            }
            if (Code_14 == 260) {
                Code_4(1, drawImage - commandHeight, delete - 2, commandHeight);
            } else {
                Code_18.setColor(16777215);
                Code_18.fillRect(2, drawImage - commandHeight + 1, delete - 2 - 2, commandHeight - 2);
                Code(1, drawImage - commandHeight, delete - 2, commandHeight, 6012415);
            }
        }
        setCharAt = 1;
    } // Phone number identifier

	/**
	 * Compares without case over the first toUpperCase entries of size_4, starting from the last.
	 * Returns null when nothing matches.
	 */
	private static Item Code_7(String s) {
		int i=toUpperCase;
		while (--i>=0) {
			if (size_4[i].Code_3.toLowerCase().equals(s.toLowerCase())) return (size_4[i]);
		}
		return (null);
	}

	//	Splits a message into lines and adds them to the line buffer of the item.
	//	In messages starting with '>' or '<' web addresses and phone numbers are marked.
	private static void Code(Item lineItem, String s, int i) {
		s=s.replace('\n', ' ').replace('\r', '|');
		// The first char is the message kind, it is kept at the start of every line
		String name=new StringBuffer().append(s.charAt(0)).toString();
		if (s.charAt(0)=='>' || s.charAt(0)=='<') {
			int pozTmp=s.indexOf('|')+1;
			// Check whether it contains web pages
			s=new StringBuffer().append(s.substring(0, pozTmp)).append(Code_8(s.substring(pozTmp))).toString();
			// Check whether it contains phone numbers
			s=new StringBuffer().append(s.substring(0, pozTmp)).append(StackMap(s.substring(pozTmp))).toString();
		}

		run_2=Code(s.substring(1), i);

		int alignTxt;// Set to 1, if the line is aligned to the right edge, set to 2, if centered, otherwise 0
		alignTxt=0;
		// lastIndexOf returns -1 when a character is absent, so a line with no markers leaves
		// alignTxt at 0. A start marker (10241 or 10242) after the last end marker (10240) means a
		// marked fragment is still open at the end of the line.
		if (run_2[0].lastIndexOf(10240)<run_2[0].lastIndexOf(10241)) alignTxt=1;
		else
			if (run_2[0].lastIndexOf(10240)<run_2[0].lastIndexOf(10242)) alignTxt=2;
		for (i=0; i<run_2.length; i++) {
			// A line continues the alignment of the line before it
			if (alignTxt>0) run_2[i]=new StringBuffer().append((char)(alignTxt+10240)).append(run_2[i]).toString();
			// Determine the alignment of the next line
			alignTxt=0;
			if (run_2[i].lastIndexOf(10240)<run_2[i].lastIndexOf(10241)) alignTxt=1;
			else
				if (run_2[i].lastIndexOf(10240)<run_2[i].lastIndexOf(10242)) alignTxt=2;
			// The line buffer is a ring of 64 slots. paint is decremented and masked with 0x3f, so
			// the newest line goes one slot lower each time and wraps from 0 to 63.
			lineItem.Code_4[lineItem.paint=--lineItem.paint&0x3f]=new StringBuffer().append(name.charAt(0)).append(run_2[i]).toString();
		}

		if (lineItem.Code>0) lineItem.Code+=run_2.length;
		// Keeps the scroll offset Code within the 64-slot ring, so that Code+run never exceeds 64.
		if (lineItem.Code+lineItem.run>64) lineItem.Code=64-lineItem.run;
	}

	// Marking of the web pages
	private static String Code_8(String s) {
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
							StackMap_4(new StringBuffer().append(LINK).append(substr).toString());
					}
				}
			}
		}
		return (s);
	}

	// Marking phone numbers
	private static String StackMap(String s) {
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
						StackMap_4(new StringBuffer().append(PHONE_NUMBER).append(rdb_1).toString());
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
	private static void close(int i) {
		int count=0;
		String sData;

		sData=new StringBuffer().append("MIMMP300|1|0|#ADSRV1|").append(99).append("|").toString();

		// This is a reference comparison. It matches only the "" literal that this class assigns
		// to run_3.
		if (run_3=="" && i==2) i=0; // Without a profile ID only the full status is sent

		if (i==1 || i==2) {
			for (int j=2; --j>=0;) if (sleep_3[j].Code_3!=null) count++;
		}

		// Count of the following fields
		if (i==0) sData=new StringBuffer().append(sData).append(14).append("|").toString();
		// Each changed account adds 7 fields. For example, with count=2 the value is 6+14=20.
		if (i==1) sData=new StringBuffer().append(sData).append(6+count*7).append("|").toString();
		// Adds the 8 fields of the full-status block to the changed-status count.
		if (i==2) sData=new StringBuffer().append(sData).append(6+count*7+8).append("|").toString();

		sData=new StringBuffer().append(sData).append(100).append("|")
			.append(gc[1]).append("|")
			.append(gc[3]).append("|")
			.append(gc[0]).append("|").toString();

		if (i!=0 && i!=2) sData=new StringBuffer().append(sData).append(0).append("|").toString();
		else {
			sData=new StringBuffer().append(sData).append(2).append("|").toString();
			// For each slot, in the order 1 then 0, this appends the slot number and three values.
			for (int j=2; --j>=0;) sData=new StringBuffer().append(sData).append(j).append("|").append(sleep_3[j].Code).append("|")
				.append(sleep_3[j].StackMap).append("|")
				.append(sleep_3[j].StackMap_3).append("|").toString();
		}

		if (i!=1 && i!=2) sData=new StringBuffer().append(sData).append(0).append("|").toString();
		else {
			sData=new StringBuffer().append(sData).append(count).append("|").toString();

			for (int j=2; --j>=0;) if (sleep_3[j].Code_3!=null) sData=new StringBuffer().append(sData)
				.append(sleep_3[j].Code_3).append("|")
					.append(j).append("|")
						.append(run_3).append("|")
							.append(sleep_3[j].read).append("|")
								.append(sleep_3[j].size).append("|")
									.append(sleep_3[j].paint).append("|")
										.append(sleep_3[j].close).append("|").toString();
		}

		String reply=Code(gc[20], sData, 1, null, 1, 0);

		// The changed states are sent, reset them
		if (i==1||i==2) {
			// These counters have just been sent, so they start again from zero.
			for (int j=2; --j>=0;) sleep_3[j].read=sleep_3[j].size=sleep_3[j].paint=sleep_3[j].close=0;

			run_3="";
			size(0);
		}

		if (i==0 || i==2) {
			String[] resultStrings;
			// The reply must have at least 8 fields, with 98 in field 4 and 100 in field 6. Field
			// 7 is the new profile ID.
			if (reply!=null && (resultStrings=Code(reply, true)).length>7 && Integer.parseInt(resultStrings[4])==98
				&& Integer.parseInt(resultStrings[6])==100 && !resultStrings[7].equals(""))
			{
				run_3=resultStrings[7];
				int fieldCount;
				// Each account takes 12 fields
				if ((fieldCount=Integer.parseInt(resultStrings[5]))>2)
					for (int k=0; k<fieldCount/12; k++)
					{
						int slot;
						if ((slot=Integer.parseInt(resultStrings[k*12+8]))<2)
						{
							// The account is new if its login has changed
							sleep_3[slot].Code_2=sleep_3[slot].Code_3==null||!sleep_3[slot].Code_3.equals(resultStrings[k*12+8+1]);
							if (sleep_3[slot].Code_2)
							{
								sleep_3[slot].Code_3=resultStrings[k*12+9];
								sleep_3[slot].gc_3=resultStrings[k*12+11];
								if (!resultStrings[k*12+12].equals(""))
									sleep_3[slot].gc=Integer.parseInt(resultStrings[k*12+12]);
								sleep_3[slot].open_3=resultStrings[k*12+13].trim();
								if (!resultStrings[k*12+14].equals("")) sleep_3[slot].run=Integer.parseInt(resultStrings[k*12+14]);
								sleep_3[slot].read_2=resultStrings[k*12+15];
								sleep_3[slot].size_2=resultStrings[k*12+16].trim();
								if (!resultStrings[k*12+17].equals("")) sleep_3[slot].open=Integer.parseInt(resultStrings[k*12+17]);
								sleep_3[slot].paint_2=resultStrings[k*12+18];
								if (!resultStrings[k*12+19].equals("")) sleep_3[slot].run_3=resultStrings[k*12+19].trim();
								else sleep_3[slot].run_3=open_2[241];
							}
							// An account stays usable only if it has a login in Code_3, a value in
							// gc_3, and at least one of size_2 and open_3.
							sleep_3[slot].sleep=1;
							if ((sleep_3[slot].size_2.equals("") && sleep_3[slot].open_3.equals("")) ||
								sleep_3[slot].gc_3.equals("") ||
								sleep_3[slot].Code_3.equals(""))
								sleep_3[slot].sleep=0;
						}
					}
				for (int k=2; --k>=0;) if (sleep_3[k].sleep==0) // Clear the unusable accounts
				{
					sleep_3[k].Code_3=null;
					sleep_3[k].gc_3=null;
					sleep_3[k].gc=0;
				}
			}

			size(0);
			for (int k=0; k<2; k++)
			{
				String retVal;
				// Only accounts whose login changed in this reply are fetched. An exact "|" reply
				// records the slot as k+1.
				if (sleep_3[k].gc_3!=null && sleep_3[k].Code_2
					&& (retVal=Code(sleep_3[k].gc_3, null, 0, null, 1, 2))!=null && retVal.equals("|")) size(k+1);
			}
		}
	}

	// Closes the session
	private static void Code(boolean isClosing) {
		setLength=0;
		paint(3);
		// isAlive is incremented before it is negated, so the value passed is always negative.
		Code(1, open_2[9], null, true, -(++isAlive));

		setCharAt=0;
		if (replace>0 && sleep_3[1].Code_3!=null)
		{
			if (gc_6[1]==null) Code_5(2);
			if (gc_6[1]!=null)
			{
				size(0);
				Code(3, sleep_3[1].run_3, null, true, 0);
				setRequestMethod--;
			}
		}
		StackMap=new String[8];
		append=0;
		read(5);

		if (!isClosing)
		{
			paint_5=new StringBuffer().append(200).append('|').append("WLMessenger_Carrier_2.40").toString();
			paint_5=new StringBuffer().append(paint_5).append('|').append("VOC").toString();
			paint_5=new StringBuffer().append(paint_5).append('|').append("URL").toString();
			paint_5=new StringBuffer().append(paint_5).append('|').append("UTI").toString();
			Code(3, paint_5);
			paint_5="";
			close_4[2]=close_4[0];
			size_6=gc(close_4[2]);
			Code(1, new StringBuffer().append('0').
				append(close_4[0]).append('|').
					append(close_4[1]).append('|').
				append('|').
				append(b_2).append('|').
					append('0').toString());
		}
		else
		{
			Code(5, new StringBuffer().append('0').
				toString());
		}

		StackMap(259, 1);
		// The wait lasts at most 400 polls of 200 ms, which is 80 seconds.
		int delayCount=400; // At most 400 polls of 200 ms
		while (substring==2) {
			if (--delayCount<0) break;
			openInputStream|=2;
			((Canvas) Code_5).repaint();
			((Canvas) Code_5).serviceRepaints();
			// equals cycles through 0 to 6 on each poll.
			equals=++equals%7;
			length++;
			try {Thread.sleep(200);}catch(Exception e){}
			read();
			// The shift is guarded below 32 because Java masks an int shift count. The test checks
			// bit 9 (0x200) of the one key read.
			int key;
			if ((key=Code_12())<32 && (1<<key &0x200)!=0) Code(2, new StringBuffer().append('0').append('|').append('0').toString());
		}
		if (substring==1)
		{
			if (replace>0 && sleep_3[0].gc>0) {
				if (gc_6[0]==null) Code_5(1);
				if (gc_6[0]!=null)
				{
					sleep_3[0].read++;
					size(0);
					int returnValue;
					// A negative result selects the actions in open and paint_2. A positive result
					// selects the actions in run and read_2.
					if ((returnValue=Code_3(Code(21644, sleep_3[0].run_3, 513, 0, 0, sleep_3[0].open_3, sleep_3[0].size_2, gc_6[0])))<0)
					{
						// The value 1 only counts the event in size and ends the MIDlet.
						if (sleep_3[0].open==1)
						{
							sleep_3[0].size++;
							size(0);
							close(1);
							gc_4=-1;
							StackMap(261, 1);
							try {Thread.sleep(1000);}catch(Exception e){}
							StackMap_2=true;
							// notifyDestroyed returns, and the code after it still runs.
							Code_2.notifyDestroyed();
						}

						if (sleep_3[0].paint_2!=null)
						{
							if (sleep_3[0].open==2) // Open the link
							{
								sleep_3[0].paint++;
								size(0);
								try
								{
									// Ends the MIDlet only when platformRequest returns true. The
									// platform returns true when the MIDlet must exit before the
									// request can be served.
									if (Code_2.platformRequest(sleep_3[0].paint_2.trim()))
									{
										close(1);
										gc_4=-1;
										StackMap(261, 1);
										try {Thread.sleep(1000);}catch(Exception e){}
										StackMap_2=true;
										Code_2.notifyDestroyed();
									}
								}
								catch(Exception e){}
							}
							if (sleep_3[0].open==3) // Call the phone number
							{
								sleep_3[0].close++;
								size(0);
								try
								{
									if (Code_2.platformRequest(new StringBuffer().append("tel:").
										append(sleep_3[0].paint_2.trim()).toString()))
									{
										close(1);
										gc_4=-1;
										StackMap(261, 1);
										try {Thread.sleep(1000);}catch(Exception e){}
										StackMap_2=true;
										Code_2.notifyDestroyed();
									}
								}
								catch(Exception e){}
							}
						}
					}

					if (returnValue>0)
					{
						if (sleep_3[0].run==1)
						{
							sleep_3[0].size++;
							size(0);
							close(1);
							gc_4=-1;
							StackMap(261, 1);
							try {Thread.sleep(1000);}catch(Exception e){}
							StackMap_2=true;
							Code_2.notifyDestroyed();
						}

						if (sleep_3[0].read_2!=null)
						{
							if (sleep_3[0].run==2) // Open the link
							{
								sleep_3[0].paint++;
								size(0);
								try
								{
									if (Code_2.platformRequest(sleep_3[0].read_2.trim()))
									{
										close(1);
										gc_4=-1;
										StackMap(261, 1);
										try {Thread.sleep(1000);}catch(Exception e){}
										StackMap_2=true;
										Code_2.notifyDestroyed();
									}
								}
								catch(Exception e){}
							}
							if (sleep_3[0].run==3) // Call the phone number
							{
								sleep_3[0].close++;
								size(0);
								try
								{
									if (Code_2.platformRequest(new StringBuffer().append("tel:").
										append(sleep_3[0].read_2.trim()).toString()))
									{
										close(1);
										gc_4=-1;
										StackMap(261, 1);
										try {Thread.sleep(1000);}catch(Exception e){}
										StackMap_2=true;
										Code_2.notifyDestroyed();
									}
								}
								catch(Exception e){}
							}
						}
					}
				}
			}

			StackMap(260, 1);
			return;
		}

		sleep(); // Closing all resources and saved values

		// delayCount below zero means the 80-second wait ran out while substring was still 2.
		if (delayCount<0)
		{
			openInputStream=159;
			((Canvas) Code_5).repaint();
			((Canvas) Code_5).serviceRepaints();
			sleep();
			Code_3(Code(21644, open_2[85], 0x200, 0, 0, null, Code_8[0], null));
		}

		StackMap_3(Code_14, 3);
	}

	// Close the connection and reset all the lists and variables
	private static synchronized void sleep() {
		// The lists are replaced with empty arrays, not left null.
		open_6=null;
		open_6=new Item[0];
		run_6=null;
		run_6=new Item[0];
		substring=0;
		setLength=0;
		toUpperCase=0;
		paint(3);
		open(-1);
		paint();
		start=-1;
		read=false;
		openInputStream|=0x80;
		// Every existing item is flagged through Code_2.
		for (int i=size_3; --i>=0;) if (gc_7[i]!=null) gc_7[i].Code_2=true;
		charAt=0;
		// 261 is the state set just before the MIDlet ends, and in that state no other state is
		// set here.
		if (Code_14!=261) StackMap(0x0502, 1);
	}

	//	Replaces every occurrence of an entry of size_7 with the single character 0x1200+(index>>2)
	private static String gc(String s) {
		// For each entry, all of its occurrences are replaced before the next entry is tried.
		for (int i=-1; ++i<308;) if (size_7[i]!=null) {
			int flag;
			StringBuffer buffer;
			for (; (flag=s.indexOf(size_7[i]))>=0; s=buffer.toString())
				(buffer=new StringBuffer()).append(s).delete(flag, flag+size_7[i].length()-1).setCharAt(flag, (char)(0x1200+(flag=i>>2)));
		}
		return (s);
	}

	//	Expands the characters 0x12xx back into their size_7 entries
	private static String run(String s) {
		// Working from the end means an expansion never shifts characters that have not been
		// visited yet.
		for (int len=s.length(); --len>=0;) {
			if (s.charAt(len)>>8==18) {
				// The index is the low byte times 4. An entry round-trips only if its size_7 index
				// is a multiple of 4.
				s=new StringBuffer().append(s).deleteCharAt(len).insert(len, size_7[(s.charAt(len)&0xFF)<<2]).toString();
			}
		}
		return (s);
	}

    private static int StackMap_3(int action, int mode)
    {
        if(action == 256 || action == 257)
        {
            StackMap_5 = Code_8[1];
            openInputStream |= 0x80;
        }
        if(action == 259 && mode != 3)
        {
            lastIndexOf = 65280;
            substring = 2;
            equals = 0;
            // Goes through all eight group slots from the highest down and closes each one that is
            // in use.
            int slot = 8;
            while(--slot >= 0)
            {
                if(StackMap_9[slot] != null)
                {
                    Code(slot);
                }
            }
            StackMap_5 = Code_8[8];
            openInputStream |= 0x80;
        }
        if(action == 261)
        {
            run_2 = Code(open_2[15], delete);
        }
        if(action == 1282 && drawString == 0)
        {
            gc_3 = Code_8[13];
            openInputStream |= 0x80;
            // A request to keep the existing group falls back to building a new one when that
            // group has no entries.
            if(mode == 3 && Code_20[read_4] == null)
            {
                mode = 0;
            }
            if(mode != 3)
            {
                Code_9 = "";
                getDisplay = 0;
                getBytes = 0;
                getCurrent = 0;
                toString = 0;
                toByteArray = 0;
                equals = 0;
                fillRect = 0;
                drawString = 0;
                getDefaultFont = 0;
                if(read_4 >= 0)
                {
                    Code(read_4);
                }
                // The new group starts just below the height stored in StackMap_4[6], with a
                // 4-pixel margin, and fills the rest of drawImage.
                read_4 = Code(-1, 1, StackMap_4[6] + 4, drawImage - StackMap_4[6] - 4);
                // Each group holds at most 31 entries; every add checks this count before
                // incrementing it.
                if(StackMap_9[read_4].read < 31)
                {
                    Code_20[read_4][StackMap_9[read_4].read++] = Code_19 = new Item();
                    Code_19.Code = 3;
                    Code_19.Code_3 = open_2[0];
                    Code_19.Code_4 = Code(gc[7], true);
                    Code_19.size = 0;
                    Code_19.Code_6 = null;
                    Code_19.StackMap = -1;
                    Code_19.run = -1;
                    Code_19.open = -1;
                    Code_19.Code_2 = true;
                }
                if(StackMap_9[read_4].read < 31)
                {
                    Code_20[read_4][StackMap_9[read_4].read++] = Code_19 = new Item();
                    Code_19.Code = 0;
                    Code_19.Code_3 = open_2[1];
                    Code_19.StackMap_3 = close_4[3];
                    Code_19.run = 128;
                    Code_19.Code_2 = true;
                }
                if(StackMap_9[read_4].read < 31)
                {
                    Code_20[read_4][StackMap_9[read_4].read++] = Code_19 = new Item();
                    Code_19.Code = 2;
                    Code_19.Code_3 = open_2[2];
                    Code_19.StackMap_3 = close_4[1];
                    Code_19.run = 128;
                    Code_19.Code_2 = true;
                }
                if(StackMap_9[read_4].read < 31)
                {
                    Code_20[read_4][StackMap_9[read_4].read++] = Code_19 = new Item();
                    Code_19.Code = 5;
                    Code_19.Code_3 = open_2[3];
                    Code_19.Code_6 = null;
                    Code_19.StackMap = 12;
                    Code_19.gc = 12;
                    // Reads back the value stored from bit 3 upward of c, limited to five bits by
                    // the 0xf8 mask; for c = 93 this gives 11.
                    Code_19.size = (c & 0xf8) >> 3;
                    Code_19.run = StackMap_4[12] >> 1;
                    Code_19.open = StackMap_4[12] >> 1;
                    Code_19.Code_2 = false;
                }
                if(StackMap_9[read_4].read < 31)
                {
                    Code_20[read_4][StackMap_9[read_4].read++] = Code_19 = new Item();
                    Code_19.Code = 3;
                    Code_19.Code_3 = open_2[4];
                    Code_19.Code_4 = Code(open_2[8], true);
                    Code_19.size = start_2[b_2];
                    Code_19.Code_6 = null;
                    Code_19.StackMap = 4;
                    Code_19.run = 16;
                    Code_19.open = 16;
                    Code_19.Code_2 = true;
                }
                if(StackMap_9[read_4].read < 31)
                {
                    Code_20[read_4][StackMap_9[read_4].read++] = Code_19 = new Item();
                    Code_19.Code = 4;
                    Code_19.Code_3 = open_2[5];
                    // Bits 0, 1 and 2 of c restore the three toggle entries in the same order that
                    // gc writes them.
                    Code_19.size = c & 1;
                    Code_19.StackMap_3 = null;
                    Code_19.Code_2 = true;
                }
                if(StackMap_9[read_4].read < 31)
                {
                    Code_20[read_4][StackMap_9[read_4].read++] = Code_19 = new Item();
                    Code_19.Code = 4;
                    Code_19.Code_3 = open_2[6];
                    Code_19.size = (c & 2) >> 1;
                    Code_19.StackMap_3 = null;
                    Code_19.Code_2 = true;
                }
                if(StackMap_9[read_4].read < 31)
                {
                    Code_20[read_4][StackMap_9[read_4].read++] = Code_19 = new Item();
                    Code_19.Code = 4;
                    Code_19.Code_3 = open_2[7];
                    Code_19.size = (c & 4) >> 2;
                    Code_19.StackMap_3 = null;
                    Code_19.Code_2 = true;
                }
                StackMap(read_4);
            }
            // The second status text is shown only when both stored fields are non-empty.
            if(close_4[3] != null && close_4[3].length() > 0 && close_4[1] != null && close_4[1].length() > 0)
            {
                StackMap_5 = open_2[33];
                openInputStream |= 0x80;
            }
        }
        if(action == 260 && setLength > 0)
        {
            append();
            size();
            int state = read_5[setRequestMethod].open;
            if(drawString == 0 && state != 3)
            {
                gc_3 = Code_8[13];
                openInputStream |= 0x80;
            }
            if(drawString != 0)
            {
                if(drawString == -1)
                {
                    gc_3 = Code_8[4];
                    openInputStream |= 0x80;
                    StackMap_5 = Code_8[0];
                    openInputStream |= 0x80;
                } else if(Code_9.length() > 0 && state != 1)
                {
                    StackMap_5 = open_2[35];
                    openInputStream |= 0x80;
                } else
                {
                    StackMap_5 = Code_8[4];
                    openInputStream |= 0x80;
                }
            } else
            {
                // With no pending result, state 1 or 2 sets the flag.
                paint_7 = state == 2 || state == 1;
            }
        }
        // Every path ends by overwriting openInputStream with 159, which replaces the 0x80 bits
        // set above.
        openInputStream = 159;
        return action;
    }

    private static void append(int action)
    {
        if(action == 0)
        {
            close_2 = 1;
            sleep();
        }
        if(action == 1)
        {
            paint();
        }
    }

    /**
     * Resets all per-session state to its initial values; start goes back to -1, and b_2 and the
     * fresh buffers match their field initialisers.
     */
    static void Code()
    {
        c = 0;
        stringWidth = 0;
        drawString = 0;
        substring = 0;
        getCurrent = 0;
        toString = 0;
        toByteArray = 0;
        fillRect = 0;
        equals = 0;
        getBytes = 0;
        getDefaultFont = 0;
        getDisplay = 0;
        read_5 = new Item[64];
        start = -1;
        paint_5 = "";
        Code_9 = "";
        gc_8 = new Item();
        append_2 = new int[256];
        charAt_2 = new int[256];
        size_4 = null;
        b_2 = 16;
        close_3 = new Item[1024];
        paint_3 = new Item[1024];
        open_7 = null;
        run_7 = null;
        size_6 = "";
        read_7 = "";
        paint_7 = false;
    }

    private static void Code(int kind, int state, int code, int x, int y, int height)
    {
        if(kind == 3)
        {
            // the long constant is a packed byte table; each byte selects a 16-pixel icon column
            Code_18.drawRegion(Code_6[4], ((int) (18350025241268224L >> (code - 97 << 3)) & 0xff) >> 4 << 4, 0, 16, 16, 0,
                    x, y + (height - StackMap_4[4] >> 1), 20);
        }
        if(kind == 4 && code >> 8 == 18)
        {
            // Picks the 9-pixel frame by testing bit (code & 0xff) of compareTo: a set bit gives
            // source x 9, a clear bit gives x 0.
            Code_18.drawRegion(Code_6[2], ((compareTo & 1 << (code & 0xff)) >> (code & 0xff)) * 9, 0, 9, 9, 0, x,
                    y + (height - StackMap_4[2] >> 1), 20);
        }
        if(kind == 8 && (compareTo >> 9 & 1) == state)
        {
            Code_18.drawRegion(Code_6[2], 18, 0, 9, 9, 0, x, y + (height - StackMap_4[2] >> 1), 20);
        }
        if(kind == 9 && (compareTo >> 10 & 1) == state)
        {
            Code_18.drawRegion(Code_6[2], 18, 0, 9, 9, 0, x, y + (height - StackMap_4[2] >> 1), 20);
        }
        if(kind == 54)
        {
            // Frames are laid out 16 per row in the sheet, each one sixteenth of Code_7[11] wide
            // and high; for state 70 the index 6 gives column 6 and row 0.
            Code_18.drawRegion(Code_6[11], (76 - state & 0xf) * (Code_7[11] >> 4), (76 - state >> 4) * (Code_7[11] >> 4),
                    Code_7[11] >> 4, Code_7[11] >> 4, 0, x, y + (height - (Code_7[11] >> 4) >> 1), 20);
        }
    }

    private static int StackMap(int group, int item, int x, int y)
    {
        if(group < 0)
        {
            return 0;
        }
        int groupType = StackMap_9[group].size;
        Item entry = Code_20[group][item];
        if(groupType == 1 && item == 4 || groupType == 7 && item == 4)
        {
            // The icon column is the byte of the packed constant selected by entry.size (shift by
            // size*8), masked to 0..255, then shifted right by 4; the result is shifted back left
            // by 4 to get a pixel x in 16-pixel steps.
            int column = ((int) (18350025241268224L >> (entry.size << 3)) & 0xff) >> 4;
            Code_18.drawRegion(Code_6[4], column << 4, 0, 16, 16, 0, x, y, 20);
            return 16;
        }
        if(groupType == 1 && item == 3 || groupType == 3 && item == 0)
        {
            // The frame index entry.size is multiplied by the frame width to get a linear pixel
            // offset, which is then split into a column within the sheet width and a row of
            // entry.open pixels.
            Code_18.drawRegion(Code_6[entry.StackMap], entry.size * entry.run % Code_7[entry.StackMap],
                    entry.size * entry.run / Code_7[entry.StackMap] * entry.open, entry.run, entry.open, 0, x, y, 20);
            return StackMap_4[12] >> 1;
        }
        return 0;
    }

    private static int Code_10(int group, int item, int value)
    {
        if(group < 0)
        {
            return value;
        }
        if(item < 0)
        {
            return value;
        }
        if(StackMap_9[group].size == 1 && item == 2 && value < 32 && (1 << value & 0x100) != 0)
        {
            Code_3(Code(21644, open_2[88], 512, 0, 0, null, Code_8[0], null));
        }
        return value;
    }

    private static void gc(int group, int item)
    {
        if(group < 0)
        {
            return;
        }
        int groupType;
        if((groupType = StackMap_9[group].size) == 1 || groupType == 2)
        {
            gc_5 = false;
            // 64 is the char code of '@'; the address is split at the first '@' into the local
            // part and the domain suffix.
            int atIndex = Code_20[group][1].StackMap_3.indexOf(64);
            int domainIndex = -1;
            search:
            {
                if(atIndex >= 0)
                {
                    // An address ending in a bare '@' counts as complete here even when no domain
                    // in Code_4 matches.
                    gc_5 = Code_20[group][1].StackMap_3.substring(atIndex)
                            .equals(new StringBuffer().append('@').toString());
                    domainIndex = Code_20[group][0].Code_4.length;
                    // Searches the domain list from the end; if nothing matches, control leaves
                    // the labelled block with domainIndex still -1.
                    do
                    {
                        if(--domainIndex < 0)
                        {
                            break search;
                        }
                    } while(!Code_20[group][1].StackMap_3.substring(atIndex).toLowerCase()
                            .equals(Code_20[group][0].Code_4[domainIndex].toLowerCase()));
                    gc_5 = true;
                } else
                {
                    atIndex = Code_20[group][1].StackMap_3.length();
                    gc_5 = true;
                }
            }
            // With no matching domain, the last entry in the domain list is chosen.
            if(domainIndex < 0)
            {
                domainIndex = Code_20[group][0].Code_4.length - 1;
            }
            if(item == -3)
            {
                Code_20[group][0].size = domainIndex;
                if(!gc_5)
                {
                    paint_5 = Code_20[group][1].StackMap_3.substring(Code_20[group][1].StackMap_3.indexOf(64) + 1);
                }
            }
            if(item == 0)
            {
                // The local part is capped at 64 characters before the domain is appended again.
                if(atIndex > 64)
                {
                    atIndex = 64;
                }
                // When the last domain entry is selected, the free-form domain kept in paint_5 is
                // used, or no domain at all if paint_5 is empty.
                if(Code_20[group][0].size >= Code_20[group][0].Code_4.length - 1)
                {
                    if(paint_5.length() > 0)
                    {
                        Code_20[group][1].StackMap_3 = new StringBuffer()
                                .append(Code_20[group][1].StackMap_3.substring(0, atIndex)).append('@').append(paint_5)
                                .toString();
                    } else
                    {
                        Code_20[group][1].StackMap_3 = Code_20[group][1].StackMap_3.substring(0, atIndex);
                    }
                } else
                {
                    Code_20[group][1].StackMap_3 = new StringBuffer()
                            .append(Code_20[group][1].StackMap_3.substring(0, atIndex))
                            .append(Code_20[group][0].Code_4[Code_20[group][0].size]).toString();
                }
            }
            if(item == 1)
            {
                if(Code_20[group][1].StackMap_3.indexOf(64) < 0)
                {
                    gc(group, 0);
                } else
                {
                    gc(group, -3);
                }
            }
        }
        if(groupType == 1)
        {
            // Resetting this group clears the second field, sets item 3 back to 11, and toggles
            // item 5 off and then on so that the dependent toggles are reset through the same
            // rules.
            if(item == 1)
            {
                Code_20[group][2].StackMap_3 = "";
                Code_20[group][3].size = 11;
                Code_20[group][5].size = 0;
                gc(group, 5);
                Code_20[group][5].size = 1;
                gc(group, 5);
            }
            if(Code_20[group][1].StackMap_3 != null && Code_20[group][2].StackMap_3 != null
                    && Code_20[group][1].StackMap_3.length() != 0 && Code_20[group][2].StackMap_3.length() != 0)
            {
                StackMap_5 = open_2[33];
                openInputStream |= 0x80;
            } else
            {
                StackMap_5 = null;
                openInputStream |= 0x80;
            }
            close_4[3] = Code_20[group][1].StackMap_3;
            close_4[1] = Code_20[group][2].StackMap_3;
            // c packs the three toggles and item 3 into one value: item 5 is bit 0, item 6 bit 1,
            // item 7 bit 2, and item 3's size from bit 3 up; with sizes 1, 0, 1 and 11 this gives
            // 1 + 0 + 4 + 88 = 93.
            c = Code_20[group][5].size + (Code_20[group][6].size << 1) + (Code_20[group][7].size << 2) + (Code_20[group][3].size << 3);
            // b_2 takes the full byte of the packed constant selected by the group's item 4 size,
            // shifting by size*8; a size of 0 takes the lowest byte.
            b_2 = (int) (18350025241268224L >> (Code_20[group][4].size << 3)) & 0xff;
            // Turning item 5 off also turns item 6 off, and through item 6 turns item 7 off.
            if(item == 5 && Code_20[group][5].size == 0)
            {
                Code_20[group][6].size = 0;
                gc(group, 6);
            }
            if(item == 6)
            {
                if(Code_20[group][6].size == 0)
                {
                    Code_20[group][7].size = 0;
                } else
                {
                    // Turning item 6 on forces item 5 on; turning item 7 on below forces both 5
                    // and 6 on.
                    Code_20[group][5].size = 1;
                    gc(group, 5);
                    Code_3(Code(21644, open_2[80], 512, 0, 0, null, Code_8[0], null));
                }
            }
            if(item == 7)
            {
                Code_20[group][6].size = 1;
                Code_20[group][5].size = 1;
                gc(group, 5);
                if(Code_20[group][7].size != 0)
                {
                    Code_3(Code(21644, open_2[81], 512, 0, 0, null, Code_8[0], null));
                }
            }
            paint();
        }
        if(groupType == 7)
        {
            if(item < 0)
            {
                return;
            }
            if(!Code_20[group][item].Code_2)
            {
                return;
            }
            // An entry of kind 6 that follows an editable entry is enabled only while the text
            // before it is non-empty.
            if(Code_20[group][item].Code != 6 && item < StackMap_9[group].read - 1 && Code_20[group][item + 1].Code == 6)
            {
                Code_20[group][item + 1].Code_2 = Code_20[group][item].StackMap_3.length() > 0;
            }
            if(Code_20[group][item].Code == 6)
            {
                // entries come in pairs: label, then flags (1 = phone call, 2 = open link)
                String[] entries = Code(open_2[150], true);
                int row = 5;
                int pair = 0;
                // Only pairs whose flags hold bit 1 or bit 2 advance row, so row tracks the
                // visible action entries starting after row 5.
                while(pair < entries.length >> 1)
                {
                    // The flag strings must parse as integers, or NumberFormatException is thrown
                    // here, outside the try block.
                    if((Integer.parseInt(entries[(pair << 1) + 1]) & 1) != 0 || (Integer.parseInt(entries[(pair << 1) + 1]) & 2) != 0)
                    {
                        row++;
                    }
                    if(row == item)
                    {
                        // If the platform accepts a request, the flag is set and the MIDlet ends
                        // itself; a refused request or an exception simply returns.
                        try
                        {
                            if((Integer.parseInt(entries[(pair << 1) + 1]) & 1) != 0
                                    && Code_2.platformRequest(new StringBuffer().append("tel:")
                                    .append(Code_20[group][item - 1].StackMap_3.trim()).toString()))
                            {
                                StackMap_2 = true;
                                Code_2.notifyDestroyed();
                            }
                            if((Integer.parseInt(entries[(pair << 1) + 1]) & 2) != 0
                                    && Code_2.platformRequest(Code_20[group][item - 1].StackMap_3.trim()))
                            {
                                StackMap_2 = true;
                                Code_2.notifyDestroyed();
                            }
                            return;
                        }
                        catch(Exception e)
                        {
                            return;
                        }
                    }
                    pair++;
                    row++;
                }
            }
        }
    }

    private static boolean Code_11(String address)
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

    private static void StackMap_4(String entry)
    {
        int index = append;
        // An entry that is already present is not added again and its position stays the same.
        while(--index >= 0 && !StackMap[index].equals(entry)) {}
        if(index < 0)
        {
            if(append < 8)
            {
                StackMap[append] = entry;
                append++;
                return;
            }
            // list is full: drop the oldest entry
            for(int i = 0; i < append - 1; i++)
            {
                StackMap[i] = StackMap[i + 1];
            }
            StackMap[append - 1] = entry;
        }
    }

    private static void gc_2(String entry)
    {
        int index = append;
        while(--index >= 0)
        {
            // Entries are matched after their first character, so the leading character works as a
            // prefix.
            if(StackMap[index].substring(1).equals(entry))
            {
                StackMap[index] = null;
                break;
            }
        }
        if(index >= 0)
        {
            int target = 0;
            // Compacts the list over the cleared slot while keeping order, and then the count
            // shrinks by one.
            for(int source = 0; source < append; source++)
            {
                StackMap[target] = StackMap[source];
                if(StackMap[target] != null)
                {
                    target++;
                }
            }
            append--;
        }
    }

    private static void Code(char c1) {
        // A char whose high byte is 18 is a toggle command, and its low byte picks the bit of
        // compareTo to flip. For example, 0x1203 flips bit 3 (value 8).
        boolean isToggle = (c1 >> 8) == 18;
        if(c1 == 'J') { Code(4, null); }
        if(c1 == 'A') { gc_4 = -1; start(9); }
        if(c1 == 'B') { gc_4 = 0; Code_3(Code(-21644,
                    new StringBuffer().append(open_2[54]).append('|').append(gc[6]).toString(),
                    512, 0, 0, null, Code_8[0], null)); return; }
        if(c1 == 'C') { gc_4 = -1; Code_3(Code(21644, open_2[62],
                    512, 0, 0, null, Code_8[0], null)); return; }
        if(c1 == 'D') { if(replace > 0) { close(1); }gc_4 = -1;
                            StackMap(261, 1); charAt(1000); StackMap_2 = true; Code_2.notifyDestroyed(); }
        if(isToggle) { compareTo ^= 1 << (c1 & 255); paint(); openInputStream |= 0x08; return; }
        // Bit 9 of compareTo is replaced by Code_16[gc_4].Code. This assumes that value is 0 or 1;
        // anything larger would also set the bits above bit 9. gc_4 must be a valid index here.
        if(c1 == 'F') { compareTo &= ~0x200; compareTo |= Code_16[gc_4].Code << 9; paint(); paint(3); openInputStream |= 0x08; return; }
        // Same rule as 'F', but for bit 10. For example, a Code of 1 sets 0x400 and a Code of 0
        // clears it.
        if(c1 == 'G') { compareTo &= ~0x400; compareTo |= Code_16[gc_4].Code << 10; paint(); paint(3); openInputStream |= 0x08; return; }
        // The ten commands 'q' to 'z' map in order onto open_2[90] to open_2[99]. For example, 's'
        // shows open_2[92].
        if(c1 >= 'q' && c1 <= 'z') { gc_4 = 0; Code_3(Code(-21644,  open_2[90 + c1 - 'q'],
                    512, 0, 0, null, Code_8[0], null)); return; }
        if(c1 == 'K') { if(Code_3(Code(21644, open_2[65], 513, 0, 0,
                                    Code_8[2], Code_8[3], null)) > 0) {
                                Code(2, new StringBuffer().append('0').append('|').append('0').toString());
                                Code_3(Code(21644, open_2[16],
                                        515, 1, 5, null, null, null));
                                sleep(); Code_3(Code(21644, open_2[68],
                                        512, 0, 1, null, Code_8[0], null)); } }
        if(c1 == 'L') { if(Code_3(Code(21644, open_2[66], 513, 0, 0,
                                        Code_8[2], Code_8[3], null)) > 0) {
                                    int keepData = 0;
                                    // The extra question is asked only when gc[22] holds exactly
                                    // 1. Integer.parseInt throws NumberFormatException if gc[22]
                                    // is non-empty and not numeric.
                                    if(!(gc[22] == null || gc[22].length() <= 0 || Integer.parseInt(gc[22]) != 1)) {
                                        keepData = Code_3(Code(21644, open_2[63],
                                            513, 0, 0, Code_8[2], Code_8[3], null)) > 0 ? 1 : 0;
                                    }
                                    // keepData is 0 or 1 and is sent as the second field. When it
                                    // is 0, sleep() also runs before exit.
                                    Code(2, new StringBuffer().append('0').append('|').append(keepData).toString());
                                    if(replace > 0) { close(1); }
                                    // Waits at most 50 rounds of 100 ms, about 5 seconds, for
                                    // Code_21 to drop to 0. Exit then goes ahead even if it has
                                    // not.
                                    gc_4 = -1; StackMap(261, 3); for(int tries = 50; --tries >= 0 && Code_21 > 0; ) { charAt(100); }
                                    if(keepData == 0) { sleep(); } StackMap_2 = true; Code_2.notifyDestroyed(); } }
        if(c1 == 'H') { if((run_7.Code >> 4) != 0 && !run_7.StackMap_2 && run_7.Code_3.length() > 0) {
                                String[] ids = { run_7.Code_3, run_7.StackMap_3 }; int slot = setLength;
                                // Scans read_5 from setLength - 1 downward. If slot ends at -1, no
                                // open entry with the same first id was found.
                                while(--slot >= 0) { if(read_5[slot].open == 2 && read_5[slot].close == 1 && ids[0].equals(read_5[slot].StackMap_4[0])) { break; } }
                                // The warning is shown only when no matching entry exists and b_2
                                // is 0. Any other case sends the request.
                                if(slot < 0 && b_2 == 0) { Code_3(Code(21644, new StringBuffer().append(Code_8[20]).append('|').append(open_2[245]).toString(),
                                                    512, 0, 0, null, Code_8[0], null)); }
                                else { Code(2, null, ids, true, -(++isAlive)); } } }
        if(c1 == 'M') { if(run_7 != null) { run_7.StackMap_2 = !run_7.StackMap_2; } }
        // current is set only while Code_14 is not 1282. The handlers below that read current
        // ('R', 'S', 'W', 'Z', 'h', 'i', and 'O'/'Q' when run_7 is null) rely on that state;
        // otherwise current stays null.
        Item current = null; if(Code_14 != 1282) { current = read_5[setRequestMethod]; append(); }
        // A negative dialog id means no dialog could be opened, so nothing further happens.
        if(c1 == 'I') { int dialog; if((dialog = Code(21644, open_2[51], 516, 3, 0,
                        Code_8[23], Code_8[8], null)) < 0) { return; } if(gc_7[dialog].size != 516) { Code_3(dialog); return; }
                            // oldSize is bits 3 to 7 of c. For example, c = 0x2B gives (0x28 >> 3)
                            // = 5.
                            int unusedFlag = 0; int oldSize = (c & 0xf8) >> 3;
                            // Every row append is guarded by read < 31, so a dialog never holds
                            // more than 31 rows. A row that does not fit is silently skipped.
                            if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                                Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                                Code_19.Code = 5; Code_19.Code_3 = open_2[3]; Code_19.Code_6 = null; Code_19.StackMap = 12;
                                // Both run and open take half of StackMap_4[12]. For example, 25
                                // gives 12.
                                Code_19.gc = 12; Code_19.size = oldSize; Code_19.run = StackMap_4[12] >> 1; Code_19.open = StackMap_4[12] >> 1;
                                Code_19.Code_2 = true; }
                            if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                                Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                                // The field starts empty when close_4[2] equals close_4[0], so the
                                // user sees no value rather than the fallback.
                                Code_19.Code = 0; Code_19.Code_3 = open_2[23]; Code_19.StackMap_3 = close_4[2].equals(close_4[0])? "": close_4[2];
                                Code_19.run = 129; Code_19.Code_2 = true; }
                            if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                                Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                                Code_19.Code = 0; Code_19.Code_3 = open_2[44]; Code_19.StackMap_3 = close_4[4]; Code_19.run = 128;
                                Code_19.Code_2 = true; }
                            if(Code_3(dialog) > 0) {
                                // gc_4 becomes 1 only when the chosen size differs from oldSize
                                // and is at most 11. Only that case triggers the message sent with
                                // code 44 below.
                                gc_4 = 0; if(!(Code_20[gc_7[dialog].sleep][0].size == oldSize || Code_20[gc_7[dialog].sleep][0].size > 11)) { gc_4 = 1; }
                                // Keeps the low 3 bits of c and writes the new size from bit 3 up.
                                // For example, c = 0x2B with size 7 becomes 3 + 56 = 59.
                                c = (c & 7) + (Code_20[gc_7[dialog].sleep][0].size << 3);
                                if(!Code_20[gc_7[dialog].sleep][1].StackMap_3.equals(close_4[2])) {
                                    // An empty or null entry falls back to close_4[0], so
                                    // close_4[2] never stays empty after this step.
                                    close_4[2] = Code_20[gc_7[dialog].sleep][1].StackMap_3; if(close_4[2] == null || close_4[2].length() == 0) { close_4[2] = close_4[0]; }
                                    if(substring == 1) { Code(7, new StringBuffer().append('0').append('|').append(close_4[2]).append('|').append('-').append('1').toString()); } }
                                else { if(close_4[2] == null || close_4[2].length() == 0) { close_4[2] = close_4[0]; } } size_6 = gc(close_4[2]);

                                if(gc_4 > 0 && Code_20[gc_7[dialog].sleep][0].size <= 11 && substring == 1) {
                                    Code(44, new StringBuffer().append('0').append('|').append(Code_20[gc_7[dialog].sleep][0].size).toString()); }
                                if(!close_4[4].equals(Code_20[gc_7[dialog].sleep][2].StackMap_3)) {
                                    close_4[4] = Code_20[gc_7[dialog].sleep][2].StackMap_3;
                                    if(substring == 1) {
                                        // The value is sent with "000" placed in front of it and a
                                        // trailing "|0".
                                        Code(43, new StringBuffer().append('0').append("|000").append(close_4[4]).append('|').append('0').toString()); } }
                                paint(); }
                            gc(dialog); gc_4 = 0; openInputStream |= 0x08; }
        if(c1 == 'N') { int dialog; if((dialog = Code(21644, open_2[50], 516, 2, 0,
                                Code_8[23], Code_8[8], null)) < 0) { return; } if(gc_7[dialog].size != 516) { Code_3(dialog); return; }
                                    if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                                        Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                                        Code_19.Code = 3; Code_19.Code_3 = open_2[0]; Code_19.Code_4 = Code(gc[7], true); Code_19.size = 0;
                                        Code_19.Code_6 = null; Code_19.StackMap = -1; Code_19.run = -1; Code_19.open = -1;
                                        Code_19.Code_2 = true; }
                                    if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                                        Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                                        Code_19.Code = 0; Code_19.Code_3 = open_2[1]; Code_19.StackMap_3 = ""; Code_19.run = 128;
                                        Code_19.Code_2 = true; }
                                    if(Code_3(dialog) > 0) {
                                        // The entered text must pass Code_11 before anything is
                                        // sent. Otherwise an error is shown and the dialog closed.
                                        if(!Code_11(Code_20[gc_7[dialog].sleep][1].StackMap_3)) { Code_3(Code(21644,
                                                            open_2[83], 512, 0, 0, null, Code_8[0], null)); gc(dialog); return; }
                                                    // A non-null result from Code_7 means the entry
                                                    // already exists, so a different message is shown
                                                    // and nothing is sent.
                                                    if(Code_7(Code_20[gc_7[dialog].sleep][1].StackMap_3) != null) { Code_3(Code(21644,
                                                            open_2[87], 512, 0, 0, null, Code_8[0], null)); gc(dialog); return; }
                                                    // When size_4 is close_3, run_7.StackMap is sent as
                                                    // the last field; otherwise 0 is sent. In that first
                                                    // case run_7 must not be null.
                                                    if(size_4 == close_3) { Code(6, new StringBuffer().append('0').append(Code_20[gc_7[dialog].sleep][1].StackMap_3)
                                                                        .append('|').append('0').append('|').append(run_7.StackMap).toString()); }
                                                    else { Code(6, new StringBuffer().append('0').append(Code_20[gc_7[dialog].sleep][1].StackMap_3)
                                                                            .append('|').append('0').append('|').append('0').toString()); }
                                                    Code_3(Code(21644, open_2[16], 515, 4, 20, null, null, null)); }
                                    gc(dialog); gc_4 = 0; openInputStream |= 0x08; }
        if(c1 == 'O') { Item target; if((target = run_7) == null) {
                                // Without run_7, the target comes from the member list of current,
                                // indexed by Code_16[gc_4 - 1]. This needs gc_4 >= 1. A
                                // single-member entry (close == 1) always uses index 0.
                                int index = Code_16[gc_4 - 1].Code; if(current.close == 1) { index = 0; } target = Code_7(current.StackMap_4[index]); }
                            int mode = 2;
                            // Mode 3 is sent when the target is already flagged, and mode 2
                            // otherwise.
                            if(target.StackMap_2) {mode = 3;
                                }
                            // For mode 2, a non-null result from Code_6 asks first. A negative
                            // answer aborts before anything is sent or toggled.
                            if(mode == 2 && Code_6(0, target.Code_3) != null) { if(Code_3(Code(21644, open_2[72], 513, 0, 0, Code_8[2], Code_8[3], null)) < 0) { return; }
                                    }
                            Code(6, new StringBuffer().append('0').append(target.Code_3).append('|').append(mode).append('|').append('0').toString());
                            // The flag is flipped only after the message is sent. A newly set flag
                            // also resets setRequestMethod to 0 and opens the target.
                            target.StackMap_2 = !target.StackMap_2; paint(1);
                            if(target.StackMap_2) { setRequestMethod = 0;
                                            Code(target.Code_3); StackMap_3(Code_14, 3); }
                            gc_4 = -1; }
        if(c1 == 'P') { if(Code_3(Code(21644,
                            new StringBuffer().append(open_2[60]).append(run_7.Code_3).append(open_2[61]).toString(),
                            513, 0, 0, Code_8[2], Code_8[3], null)) > 0) {
                                        // The second question is asked only when run_7 is not yet
                                        // flagged. Accepting it sends mode 2 before the mode 1
                                        // message below.
                                        if(!run_7.StackMap_2 && Code_3(Code(21644, open_2[73],
                                                        513, 0, 0, Code_8[2], Code_8[3], null)) > 0) {
                                            run_7.StackMap_2 = !run_7.StackMap_2; Code(6,
                                                    new StringBuffer().append('0').append(run_7.Code_3).append('|').append('2').append('|').append('0').toString()); }
                                        Code(6, new StringBuffer().append('0').append(run_7.Code_3).append('|').append('1').append('|').append('0').toString());
                                        if(run_7.StackMap_2) { setRequestMethod = 0; Code(run_7.Code_3); }
                                        Code_3(Code(21644, open_2[16],
                                                515, 2, 20, null, null, null)); } }
        if(c1 == 'Q') { Item target; if((target = run_7) == null) {
                            int index = Code_16[gc_4 - 1].Code; if(current.close == 1) { index = 0; } target = Code_7(current.StackMap_4[index]); }
                        // >> 1 << 1 clears the low bit, so the size is even. For example, 25
                        // becomes 24. The same even value is used in the dialog image below.
                        Code(10, new StringBuffer().append('0').append(target.Code_3).append('|').append(StackMap_4[12] >> 1 << 1)
                                .append('|').append(StackMap_4[12] >> 1 << 1).append('|').append(8192).append('|').append(3).toString());
                        Code(42, new StringBuffer().append('0').append(target.Code_3).toString());
                        int dialog;
                        if((dialog = Code(21644, open_2[41], 516, 7, 0,
                                Code_8[23], Code_8[8], null)) < 0) { return; }
                        // Per-dialog images live at 256 + the dialog's sleep slot. When the target
                        // has no image, a tile is cut from Code_6[12] at x = 5 * half-size.
                        if(gc_7[dialog].size != 516) { Code_3(dialog); return; } if((Code_6[256 + gc_7[dialog].sleep] = target.Code_6) == null) {
                                    Code_6[256 + gc_7[dialog].sleep] = Code(Code_6[12], 5 * (StackMap_4[12] >> 1), StackMap_4[12] >> 1, StackMap_4[12] >> 1, StackMap_4[12] >> 1); }
                        Code_6[256 + gc_7[dialog].sleep] = Code(Code_6[256 + gc_7[dialog].sleep], StackMap_4[12] >> 1 << 1, StackMap_4[12] >> 1 << 1);
                        // Code_7 and StackMap_4 for that slot both get the even size, so they stay
                        // in step with the scaled image.
                        Code_7[256 + gc_7[dialog].sleep] = StackMap_4[256 + gc_7[dialog].sleep] = StackMap_4[12] >> 1 << 1;
                        if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                            Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                            Code_19.Code = 5; Code_19.Code_3 = open_2[3]; Code_19.Code_6 = null; Code_19.StackMap = 256 + gc_7[dialog].sleep;
                            Code_19.gc = 1; Code_19.size = 0; Code_19.run = StackMap_4[12] >> 1 << 1;Code_19.open = StackMap_4[12] >> 1 << 1; Code_19.Code_2 = false; }
                        if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                            Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                            Code_19.Code = 0; Code_19.Code_3 = open_2[1]; Code_19.StackMap_3 = target.Code_3;
                            Code_19.run = 128; Code_19.Code_2 = false; }
                        if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                            Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                            Code_19.Code = 0; Code_19.Code_3 = open_2[23]; Code_19.StackMap_3 = Code(target, false); Code_19.run = 129;
                            Code_19.Code_2 = false; }
                        if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                            Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                            Code_19.Code = 0; Code_19.Code_3 = open_2[44]; Code_19.StackMap_3 = target.run_3; Code_19.run = 128;
                            Code_19.Code_2 = false; }
                        if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                            Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                            Code_19.Code = 3; Code_19.Code_3 = open_2[4]; Code_19.Code_4 = Code(open_2[8], true);
                            Code_19.size = start_2[target.Code]; Code_19.Code_6 = null; Code_19.StackMap = 4; Code_19.run = 16;
                            Code_19.open = 16; Code_19.Code_2 = false; }
                        String attributes;
                        // When the target has no attribute string, the default list in open_2[150]
                        // is used.
                        if((attributes = target.gc_3) == null) { attributes = open_2[150]; }
                        String[] fields = Code(attributes, true);
                        // fields come in pairs: an entry made of a 3-digit label index plus its
                        // value, then a flags number. For example, "005abc", "1" gives label
                        // open_2[155], value "abc", flags 1. An odd trailing element is ignored
                        // because the length is halved.
                        for(int k =0; k < fields.length >> 1; k++) {
                            int labelIndex = Integer.parseInt(fields[k << 1].substring(0, 3));
                            String value = fields[k << 1].substring(3);
                            if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                                Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                                Code_19.Code = 0; Code_19.Code_3 = open_2[150 + labelIndex]; Code_19.StackMap_3 = value; Code_19.run = 128;
                                Code_19.Code_2 = false; }
                            int flags = Integer.parseInt(fields[(k << 1) + 1]);
                            // Flag bit 1 adds an icon row with StackMap 14, and bit 2 adds one
                            // with StackMap 15. Both can appear after the same field.
                            if((flags & 1) != 0 && StackMap_9[gc_7[dialog].sleep].read < 31) {
                                Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                                Code_19.Code = 6; Code_19.Code_3 = null; Code_19.StackMap_3 = open_2[29]; Code_19.Code_6 = null;
                                Code_19.StackMap = 14; Code_19.run = 16; Code_19.open = 16; Code_19.Code_2 = false; }
                            if((flags & 2) != 0 && StackMap_9[gc_7[dialog].sleep].read < 31) {
                                Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                                Code_19.Code = 6; Code_19.Code_3 = null; Code_19.StackMap_3 = open_2[30]; Code_19.Code_6 = null;
                                Code_19.StackMap = 15; Code_19.run = 16; Code_19.open = 16; Code_19.Code_2 = false; } }
                        // gc_4 is reset before the dialog runs, so the code that handles the
                        // result starts from 0.
                        gc_4 = 0;
                        if(Code_3(dialog) > 0 && target != null && target.gc_3 != null) {
                            // Editable fields start at row 5, after the image, name, open_2[23],
                            // open_2[44] and list rows added above. The rows are rebuilt against
                            // the default list in open_2[150], and that only lines up when the
                            // target's layout matches it.
                            String[] defaults = Code(open_2[150], true); String joined = ""; int row = 5;
                            for(int k = 0; k < defaults.length >> 1; k++, row++) { joined = new StringBuffer().append(joined).append(defaults[k << 1]).append(Code_20[gc_7[dialog].sleep][row].StackMap_3)
                                                .append('|').append(defaults[(k << 1) + 1]).append('|').toString();
                                                // flagged fields are followed by an extra icon row
                                                if((Integer.parseInt(defaults[(k << 1) + 1]) & 1) != 0
                                                        || (Integer.parseInt(defaults[(k << 1) + 1]) & 2) != 0) { row++; } }
                                        // Drops the final '|' appended after the last flags value.
                                        joined = joined.substring(0, joined.length() - 1);
                                        // A change is sent and stored only when the joined string
                                        // differs from the saved one.
                                        if(!target.gc_3.equals(joined)) { Code(43, new StringBuffer().append('0').append(target.Code_3).append('|').append(joined).toString());
                                                    target.gc_3 = joined; } }
                        gc(dialog); }
        if(c1 == 'R') { if(current.open == 2) { Code(37,
                                new StringBuffer().append('0').append('|').append(current.size).toString()); }
                            // Pops the top entry of read_5. setRequestMethod is decremented, so
                            // the entry below becomes current.
                            read_5[setRequestMethod--] = null; paint_7 = true; paint(3); StackMap_3(Code_14, 3); }
        // Gives current a fresh, empty 64-slot array and resets its Code to 0.
        if(c1 == 'S') { current.Code_4 = new String[64]; current.Code = 0; }
        if(c1 == 'T') { int dialog; if((dialog = Code(21644, open_2[53], 516, 4, 0,
                                    Code_8[23], Code_8[8], null)) < 0) { return; }
                            if(gc_7[dialog].size != 516) { Code_3(dialog); return; }
                            if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                                Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                                // The first two characters of the stored entry are a prefix. Only
                                // the rest is edited, and the prefix is restored when saving.
                                Code_19.Code = 0; Code_19.Code_3 = ""; Code_19.StackMap_3 = Code_17[1][Code_16[1].Code].substring(2);
                                Code_19.run = 128; Code_19.Code_2 = true; }
                            if(Code_3(dialog) > 0) {
                                Code_17[1][Code_16[1].Code] = new StringBuffer().append(Code_17[1][Code_16[1].Code]
                                                    .substring(0, 2)).append(Code_20[gc_7[dialog].sleep][0].StackMap_3).toString();
                                            // sleep_4 keeps a copy under the same index, so the
                                            // two arrays must be updated together.
                                            sleep_4[Code_16[1].Code] = Code_17[1][Code_16[1].Code]; paint(); }
                            gc(dialog); gc_4 = 0; openInputStream |= 0x08; }
        // Bit 0 of compareTo chooses between the separate edit screen and editing in place.
        if(c1 == 'U') { gc_4 = -1; if((compareTo & 1) != 0) {
                        int dialog; if((dialog = Code(-1, 0, 0, 0)) < 0) { return; }
                            if(StackMap_9[dialog].read < 31) {
                                Code_20[dialog][StackMap_9[dialog].read++] = Code_19 = new Item();
                                Code_19.Code = 0; Code_19.Code_3 = ""; Code_19.StackMap_3 = Code_17[1][Code_16[1].Code].substring(2);
                                Code_19.run = 400; Code_19.Code_2 = true; }
                            // Code_12() is drained until it goes negative, both before the screen
                            // switch and after it, so no queued value leaks across.
                            Item entry = Code_20[dialog][0]; while(Code_12() >= 0) {}
                            // First waits until the new screen has replaced Code_5, then waits
                            // until Code_5 is shown again. Only after that is entry read.
                            Code.setCurrent(new b(entry)); while(Code.getCurrent() == Code_5) { charAt(100); }
                            while(Code.getCurrent() != Code_5) { charAt(100); } while(Code_12() >= 0) {}
                            // The edited text is used only when b.Code is false.
                            if(!b.Code)
                            {
                                Code_9 = entry.StackMap_3;
                                gc(current);
                            }
                            Code(dialog);
                        } else { Code_9 = Code_17[1][Code_16[1].Code].substring(2); drawString = 1;
                            getCurrent = 0; toString = 0; toByteArray = 0; equals = 0; fillRect = 0; getDefaultFont = 0;
                            getDisplay = 400; fillRect = Code_9.length(); StackMap_5 = open_2[35];
                            openInputStream |= 0x80; } }
        // When b_2 is 0, no dialog opens and a warning is shown instead.
        if(c1 == 'W') { if(b_2 != 0) { int dialog; if((dialog = Code(21644, open_2[50], 516, 6, 0,
                                                        Code_8[23], Code_8[8], null)) < 0) { return; }
                                            if(gc_7[dialog].size != 516) { Code_3(dialog); return; } int slot = toUpperCase;
                                            // Skips empty slots, entries with Code_2 set, entries
                                            // whose Code >> 4 is 0, and flagged entries.
                                            while(--slot >= 0) { Item contact; if((contact = size_4[slot]) == null || contact.Code_2
                                                        || (contact.Code >> 4) == 0 || contact.StackMap_2) { continue; }
                                                // Contacts that are already in current's member list
                                                // are not offered again.
                                                int member = current.close; while(--member >= 0) { if(contact.Code_3.equals(current.StackMap_4[member])) { break; } }
                                                if(member >= 0) { continue; } int before = StackMap_9[gc_7[dialog].sleep].read;
                                                if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                                                    Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                                                    Code_19.Code = 4; Code_19.Code_3 = Code(contact, true); Code_19.size = 0;
                                                    Code_19.StackMap_3 = contact.Code_3; Code_19.Code_2 = true; }
                                                // If the append did not happen, the list is full at
                                                // 31. The last row is then swapped for a marker row
                                                // with StackMap 20, which fits because read is now
                                                // 30, and the scan stops.
                                                if(before != StackMap_9[gc_7[dialog].sleep].read) { continue; }
                                                StackMap_9[gc_7[dialog].sleep].read--;
                                                Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read] = null;
                                                if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                                                    Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                                                    Code_19.Code = 6; Code_19.Code_3 = null; Code_19.StackMap_3 = open_2[208]; Code_19.Code_6 = null;
                                                    Code_19.StackMap = 20; Code_19.run = 16; Code_19.open = 16; Code_19.Code_2 = true; } break; }

                                            // An empty list means there is nothing to offer, so a
                                            // message is shown instead of the dialog.
                                            if(StackMap_9[gc_7[dialog].sleep].read == 0) { gc(dialog); Code_3(Code(21644, open_2[203],
                                                    512, 0, 0, null, Code_8[0], null)); return; }
                                            if(Code_3(dialog) > 0) {
                                                String message = new StringBuffer().append('0').append('|').append(current.size).toString();
                                                // Collects every row whose size has bit 0 set,
                                                // walking from the last row to the first.
                                                for(int row = StackMap_9[gc_7[dialog].sleep].read; --row >= 0; ) {
                                                    if((Code_20[gc_7[dialog].sleep][row].size & 1) != 0) {
                                                        message = new StringBuffer().append(message).append('|').append(Code_20[gc_7[dialog].sleep][row].StackMap_3).toString(); } }
                                                // If no row was selected, the message equals its
                                                // starting value and nothing is sent.
                                                if(!message.equals(new StringBuffer().append('0').append('|').append(current.size).toString())) { Code(39, message); } }
                                            gc(dialog); } else { Code_3(Code(21644,
                                                        new StringBuffer().append(Code_8[20]).append('|').append(open_2[245]).toString(),
                                                        512, 0, 0, null, Code_8[0], null)); } }
        // Like 'O', this needs gc_4 >= 1, and a single-member entry uses index 0.
        if(c1 == 'Z') { int index = Code_16[gc_4 - 1].Code; if(current.close == 1) { index = 0; }
                            // A null result from Code_7 means the entry is not known yet, so it is
                            // added. Otherwise a message is shown.
                            if(Code_7(current.StackMap_4[index]) == null) { Code(6, new StringBuffer().append('0')
                                            .append(current.StackMap_4[index]).append('|').append('0').append('|').append('0').toString());
                                            Code_3(Code(21644, open_2[16], 515, 4, 20,
                                                    null, null, null)); }
                            else { Code_3(Code(21644, open_2[87], 512, 0, 0,
                                                null, Code_8[0], null)); } }
        if(c1 == 'h') { int index = Code_16[gc_4 - 1].Code; if(current.close == 1) { index = 0; }
                            // A positive answer here cancels the request; only a negative one
                            // sends mode 2.
                            if(Code_3(Code(21644, open_2[74], 513, 0, 0,
                                            Code_8[2], Code_8[3], null)) > 0) { return; }
                            Code(6, new StringBuffer().append('0').append(current.StackMap_4[index]).append('|').append('2').append('|').append('0').toString()); }
        if(c1 == 'i') { int index = Code_16[gc_4 - 1].Code; if(current.close == 1) { index = 0; } Item target;

            if((target = Code_7(current.StackMap_4[index])) != null) {
                // Unlike 'Q', this uses half of StackMap_4[12] without clearing the low bit, and
                // sends 4096 instead of 8192.
                Code(10, new StringBuffer().append('0').append(target.Code_3).append('|').append(StackMap_4[12] >> 1)
                        .append('|').append(StackMap_4[12] >> 1).append('|').append(4096).append('|').append(3).toString());
                Code(42, new StringBuffer().append('0').append(target.Code_3).toString());
            } int dialog;
            if((dialog = Code(21644, open_2[41], 516, 7, 0,
                    Code_8[23], Code_8[8], null)) < 0) { return; }
            // target may be null. In that case the default tile from Code_6[12] is always used.
            if(gc_7[dialog].size != 516) { Code_3(dialog); return; } if(target == null
                        || (Code_6[256 + gc_7[dialog].sleep] = target.Code_6) == null) {
                    Code_6[256 + gc_7[dialog].sleep] = Code(Code_6[12], 5 * (StackMap_4[12] >> 1), StackMap_4[12] >> 1, StackMap_4[12] >> 1, StackMap_4[12] >> 1); }
            Code_7[256 + gc_7[dialog].sleep] = StackMap_4[256 + gc_7[dialog].sleep] = StackMap_4[12] >> 1;
            if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                Code_19.Code = 5; Code_19.Code_3 = open_2[3]; Code_19.Code_6 = null; Code_19.StackMap = 256 + gc_7[dialog].sleep;
                Code_19.gc = 1; Code_19.size = 0; Code_19.run = StackMap_4[12] >> 1; Code_19.open = StackMap_4[12] >> 1; Code_19.Code_2 = false; }
            if(target != null) {
                if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                    Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                    Code_19.Code = 0; Code_19.Code_3 = open_2[1]; Code_19.StackMap_3 = target.Code_3; Code_19.run = 128;
                    Code_19.Code_2 = false; }
                if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                    Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                    Code_19.Code = 0; Code_19.Code_3 = open_2[23]; Code_19.StackMap_3 = Code(target, false); Code_19.run = 129;
                    Code_19.Code_2 = false; }
                if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                    Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                    Code_19.Code = 0; Code_19.Code_3 = open_2[44]; Code_19.StackMap_3 = target.run_3; Code_19.run = 128;
                    Code_19.Code_2 = false; }
                if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                    Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                    Code_19.Code = 3; Code_19.Code_3 = open_2[4]; Code_19.Code_4 = Code(open_2[8], true);
                    Code_19.size = start_2[target.Code]; Code_19.Code_6 = null; Code_19.StackMap = 4;
                    Code_19.run = 16; Code_19.open = 16; Code_19.Code_2 = false; }
                String attributes;
                if((attributes = target.gc_3) == null) { attributes = open_2[150]; }
                String[] fields = Code(attributes, true);
                for(int k = 0; k < fields.length >> 1; k++) {
                    int labelIndex = Integer.parseInt(fields[k << 1].substring(0, 3));
                    String value = fields[k << 1].substring(3);
                    if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                        Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                        Code_19.Code = 0; Code_19.Code_3 = open_2[150 + labelIndex]; Code_19.StackMap_3 = value; Code_19.run = 128;
                        Code_19.Code_2 = false; }
                    int flags = Integer.parseInt(fields[(k << 1) + 1]);
                    if((flags & 1) != 0 && StackMap_9[gc_7[dialog].sleep].read < 31) {
                        Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                        Code_19.Code = 6; Code_19.Code_3 = null; Code_19.StackMap_3 = open_2[29]; Code_19.Code_6 = null;
                        Code_19.StackMap = 14; Code_19.run = 16; Code_19.open = 16; Code_19.Code_2 = false; }
                    if((flags & 2) != 0 && StackMap_9[gc_7[dialog].sleep].read < 31) {
                        Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                        Code_19.Code = 6; Code_19.Code_3 = null; Code_19.StackMap_3 = open_2[30]; Code_19.Code_6 = null;
                        Code_19.StackMap = 15; Code_19.run = 16; Code_19.open = 16; Code_19.Code_2 = false; } }
            } else {
                // An unknown target gets only name, open_2[23] and list rows, taken from current's
                // own arrays at the same index.
                if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                    Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                    Code_19.Code = 0; Code_19.Code_3 = open_2[1]; Code_19.StackMap_3 = current.StackMap_4[index];
                    Code_19.run = 128; Code_19.Code_2 = false; }
                if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                    Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                    Code_19.Code = 0; Code_19.Code_3 = open_2[23]; Code_19.StackMap_3 = current.gc_4[index];
                    Code_19.run = 129; Code_19.Code_2 = false; }
                if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                    Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new Item();
                    Code_19.Code = 3; Code_19.Code_3 = open_2[4]; Code_19.Code_4 = Code(open_2[8], true);
                    Code_19.size = 0; Code_19.Code_6 = null; Code_19.StackMap = 4;
                    // gc_4 is reset before the dialog runs, as in 'Q'.
                    Code_19.run = 16; Code_19.open = 16; Code_19.Code_2 = false; } }gc_4 = 0;
            // Saving needs a known target that already has an attribute string. Otherwise the
            // dialog is only closed.
            if(Code_3(dialog) > 0 && target != null && target.gc_3 != null) { String[] defaults = Code(open_2[150], true);
                String joined = ""; int row = 5; for(int k = 0; k < defaults.length >> 1; k++, row++) {
                        joined = new StringBuffer().append(joined).append(defaults[k << 1]).append(Code_20[gc_7[dialog].sleep][row].StackMap_3)
                                        .append('|').append(defaults[(k << 1) + 1]).append('|').toString();
                        // flagged fields are followed by an extra icon row
                        if((Integer.parseInt(defaults[(k << 1) + 1]) & 1) != 0
                                || (Integer.parseInt(defaults[(k << 1) + 1]) & 2) != 0) { row++; } }
                    joined = joined.substring(0, joined.length() - 1); if(!target.gc_3.equals(joined)) { Code(43,
                                new StringBuffer().append('0').append(target.Code_3).append('|').append(joined).toString()); target.gc_3 = joined; } }
            gc(dialog); }
        // 'a' to 'g' pick byte 0 to 6 of the packed long. The shift is (c1 - 'a') * 8; for
        // example, 'c' shifts by 16 and masks with 255.
        if((c1 >= 'a') && (c1 <= 'g')) { gc_4 = 0;
            // byte (c1 - 'a') of the packed table holds the chosen value
            if(substring == 1) { if(((int) (18350025241268224L >> ((c1 - 'a') << 3)) & 255) != b_2) {
                            // A message is sent only when the chosen value differs from b_2. b_2
                            // is updated inside the same expression.
                            Code(7, new StringBuffer().append('0').append('|').append('|').append(b_2 = (int) (18350025241268224L >> ((c1 - 'a') << 3)) & 255).toString()); }
                            // With bit 1 of compareTo set, a new gc_8 is built only when the
                            // current one has Code_2 false, so an active one is kept.
                            if((compareTo & 2) != 0 && !gc_8.Code_2) { (gc_8 = new Item()).gc = 0; gc_8.StackMap = insert + 2 + 4 + 4 + 16;
                                gc_8.Code = 75; gc_8.Code_2 = true; }
                    } else { b_2 = (int) (18350025241268224L >> ((c1 - 'a') << 3)) & 255;
                            // Without substring == 1, the value is stored locally and row 4 of
                            // dialog 0 picks up the matching start_2 entry.
                            Code_20[0][4].size = start_2[b_2];
                        } openInputStream |= 0x08; }
            // Digits 1 to 9 all do the same thing: take the stored entry without its two-character
            // prefix.
            if((c1 >= '1') && (c1 <= '9')) { Code_9 = Code_17[1][Code_16[1].Code].substring(2); gc(current); gc_4 = 0; }
            // Both ring indices wrap at 16 through & 0xf, matching the 16-slot paint and close
            // arrays. Bit 0x100 of getHeight is held only while paint is written.
            if(c1 == '^') { getHeight |= 0x100; paint[(parseInt = (++ parseInt) & 0xf)] = 8; run_4 = 8; setColor = (int) System.currentTimeMillis();
                        getHeight &= ~0x100; close[(repaint = (++ repaint) & 0xf)] = 8;
                        if(8 == run_4) { open_4 = 0; run_4 = 0; }}
            if(c1 == '\u00a3') { gc_2(Code_17[0][Code_16[0].Code].substring(2)); gc_4 = -1; }
        try {
            // In MIDP, platformRequest returns true when the MIDlet must exit before the request
            // can proceed. So the code waits for run_6 to empty and for read to clear, then
            // destroys itself.
            if(c1 == '\u00a8') { if(Code_2.platformRequest(new StringBuffer().append("tel:").append(Code_17[0][Code_16[0].Code].substring(2)).toString())) {
                        // The fixed 1000 ms pause sits between the two wait loops. Neither loop
                        // has a time limit.
                        while(run_6.length > 0) { charAt(200); } charAt(1000); while(read) { charAt(200); }
                        if(replace > 0) { close(1); } StackMap_2 = true; Code_2.notifyDestroyed(); }}
            if(c1 == '\u00a4') { String url;
                if((url = Code_17[0][Code_16[0].Code].substring(2)).toLowerCase().indexOf("www.") == 0) { url = new StringBuffer().append("http://").append(url).toString(); }
                if(Code_2.platformRequest(url)) { if(replace > 0) { close(1); }
                            while(run_6.length > 0) { charAt(200); }charAt(1000);
                            while(read) {charAt(200); } StackMap_2 = true; Code_2.notifyDestroyed(); } }
        } catch(Exception ignored) { }
        if(c1 == '\u00b5') { if(Code_3(Code(21644,
                            new StringBuffer().append(open_2[218]).append("|")
                            .append(Code_17[0][Code_16[0].Code].substring(2)).toString(), 513, 0, 0,
                                open_2[216], Code_8[8], null)) > 0) {
                                    Code('\u00a4'); } }
        if(c1 == '\u00e7') { if(Code_3(Code(21644,
                            new StringBuffer().append(open_2[219]).append("|")
                            .append(Code_17[0][Code_16[0].Code].substring(2)).toString(), 513, 0, 0,
                                open_2[217], Code_8[8], null)) > 0) {
                                    Code('\u00a8'); } }
        // Takes entry 0 without its two-character prefix, and gc_4 becomes -1 rather than 0.
        if(c1 == '\u00e0') { Code_9 = Code_17[0][Code_16[0].Code].substring(2);
                            gc(current); gc_4 = -1; }
    }
  
  /**
   * Converts the &lt; &gt; and &amp; entities back to characters.
   *
   * @param s
   *          Input String
   * @return
   *          Parsed string
   */
  private static String read(String s) {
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
  private static String open(String s) {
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
  private static int gc_3(int keycode) {
    // Exact pairs in compareTo_2 take precedence over every rule below.
    for (int i = compareTo_2.length - 2; i >= 0; i -= 2)
      if (compareTo_2[i] == keycode) return compareTo_2[i + 1];

    // Negative codes go through game actions; digit keys 0..9 become 17..26, '*' becomes 27 and
    // '#' becomes 28; other codes pass through unchanged.
    return keycode < 0 ? Code_5.getGameAction(keycode) :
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
  private static int Code_12() {
    if (parseInt == parseLong) return -1;
    // Ring of 16 slots; the read position is moved first, so a slot is read only after the writer
    // has advanced to it, and equal positions mean empty.
    parseLong = parseLong + 1 & 15;
    return paint[parseLong];
  }
  
  /**
   * Decodes a string in the Base64 alphabet into bytes, packing each
   * 6-bit value from the lowest bit upward.
   */
  private static byte[] Code_13(String encoded) {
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
  private static boolean Code_14(Item item, int index) {
    if (index < item.StackMap && item.Code_4[index].length() > 0) {
      return true;
    }
    return false;
  }
  
  /**
   * Returns the item's value at the given index as a number, or 0 if it is missing or empty.
   */
  private static int Code_15(Item item, int index) {
    if (index < item.StackMap && item.Code_4[index].length() > 0) {
      return Integer.parseInt(item.Code_4[index]);
    }
    return 0;
  }
  
  /**
   * Returns the item's value at the given index, or an empty string if it is missing.
   */
  private static String Code_16(Item item, int index) {
    if (index < item.StackMap) {
      return item.Code_4[index];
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
  private static void Code(int x, int y, int w, int h, int color) {
    Code_18.setColor(color);
    Code_18.drawLine(x + 2, y + h - 1, x + w - 3, y + h - 1);
    Code_18.drawLine(x + w - 1, y + 2, x + w - 1, y + h - 3);
    Code_18.drawLine(x, y + 2, x, y + h - 3);
    Code_18.drawLine(x + 2, y, x + w - 3, y);
    Code_18.drawLine(x + 1, y + 1, x + 1, y + 1);
    Code_18.drawLine(x + w - 2, y + h - 2, x + w - 2, y + h - 2);
    Code_18.drawLine(x + 1, y + h - 2, x + 1, y + h - 2);
    Code_18.drawLine(x + w - 2, y + 1, x + w - 2, y + 1);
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
  private static void Code(int x, int y, int w, int h, Item item, boolean fromBottom) {
    // total is the size of the whole content and progress the visible part; the bar is hidden when
    // everything fits.
    if (item.gc == 0 || item.gc <= item.run) return;
    Code_18.setColor(14211288);
    Code_18.fillRect(x, y, w, h);
    // Thumb length is proportional to the visible share; for h=52, progress=10 and total=50 it is
    // 10 pixels, and it is never less than 1.
    int total = item.run * (h - 2) / item.gc;
    if (total == 0) total = 1;
    // The item's count serves as the scroll offset, scaled the same way.
    int cur = item.StackMap * (h - 2) / item.gc;
    Code_18.setColor(0);
    
    if (!fromBottom) Code_18.fillRect(x + 1, y + 1 + cur, w - 2, total);
    else
      Code_18.fillRect(x + 1, y + h - 1 - cur - total, w - 2, total);
  }
  
  /**
   * Resizes an image to the given size by nearest-neighbour sampling.
   *
   * @param source The image to resize.
   * @param maxLineLen The target width.
   * @param maxLineCount The target height.
   * @return A new immutable Image of the target size, or null when source is null.
   */
  private static Image Code(Image source, int maxLineLen, int maxLineCount) {
    if (source == null) return null;
    int sourceW = source.getWidth();
    int sourceH = source.getHeight();
    Image newImg   = Image.createImage(maxLineLen, maxLineCount);
    Graphics g    = newImg.getGraphics();
    
    int clipX = g.getClipX();
    int clipY = g.getClipY();
    int clipW = g.getClipWidth();
    int clipH = g.getClipHeight();
    
    for (int y = 0; y < maxLineCount; y++) {
      for (int x = 0; x < maxLineLen; x++)
      {
        // A one-pixel clip lets each destination pixel show the single source pixel at
        // x*sourceW/maxLineLen, shifted into place.
        g.setClip(x, y, 1, 1);
        g.drawImage(source, x - x * sourceW / maxLineLen, y - y * sourceH / maxLineCount, 20);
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
  private static Image Code(Image source, int srcX, int srcY, int width, int height) {
    if(source == null) return null;
    Image frame = Image.createImage(width, height);
    frame.getGraphics().drawRegion (source, srcX, srcY, width, height, 0, 0, 0, 20);
    return frame;
  }
  
  /**
   * Fills a table from lines of the form "NNN text", NNN being the index.
   * The last character before each line feed is dropped.
   */
  private static void Code(String[] output, String srcPtr) {
     while (srcPtr != null) {
      String data;
      if (srcPtr.indexOf('\n') >= 0) {
        // The -1 drops the character before '\n', a '\r' in CRLF text; a final line without a line
        // feed keeps all its characters.
        data = srcPtr.substring(0, srcPtr.indexOf('\n') - 1);
        srcPtr = srcPtr.substring(srcPtr.indexOf('\n') + 1);
      } else {
        data = srcPtr;
        srcPtr = null;
      }
      
      // The first three characters are the decimal index and the fourth is a separator; an index
      // above 255 overflows the 256-entry text table.
      output[Integer.parseInt(data.substring(0, 3))] = data.substring(4);
    }
  }
  
  /**
   * Splits a pipe-delimited string into individual segments.
   *
   * @param arg The raw pipe-separated string.
   * @param a True to keep an empty last segment.
   * @return An array of parsed string segments.
   */
  private static String[] Code(String arg, boolean a) {
    String[] array = new String[0];
    
    while (true) {
      int start = arg.indexOf('|');
      if (start >= 0) {
        // The array grows by one and the old entries are copied into the new array.
        System.arraycopy(array, 0, array = new String[array.length + 1], 0, array.length - 1);
        array[(array.length - 1)] = arg.substring(0, start);
        arg = arg.substring(start + 1);
      } else { break; }
    }
    
    // A trailing empty segment is dropped unless a is true; "x|" gives ["x"] or ["x", ""].
    if ((arg.length() > 0) || a) {
      System.arraycopy(array, 0, array = new String[array.length + 1], 0, array.length - 1);
      array[(array.length - 1)] = arg;
    }
    
    String[] array0 = new String[array.length];
    System.arraycopy(array, 0, array0, 0, array.length);
    
    return array0;
  }
  
  /**
   * Blocks the current thread for the specified number of milliseconds.
   *
   * @param milis Sleep duration in milliseconds.
   */
  private static void charAt(int milis) {
    try {
      Thread.sleep(milis);
    } catch (Exception e) {}
  }
  
  // Returns and removes the first pending item from the queue, or null if empty
  private static synchronized Item Code_17() {
    if (0 < open_6.length) {
      Item item0 = open_6[0];
      
      // The shift moves all entries down one, then a copy one shorter drops the last slot.
      if (0 < open_6.length) {
        System.arraycopy(open_6, 1, open_6, 0, open_6.length - 1);
        System.arraycopy(open_6, 0, open_6 = new Item[open_6.length - 1], 0, open_6.length);
      }
      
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
   * The sort buffer close_3 is ordered with Code(Item, Item), other arrays
   * with StackMap(Item, Item).
   *
   * @param list The array to sort.
   * @param lo First index of the range.
   * @param hi Last index of the range.
   */
  private static void StackMap(Item[] list, int lo, int hi)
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
        if (list == close_3) for (; Code(list[d], pivot) < 0; d++) {}
        else { for (; StackMap(list[d], pivot) < 0; d++) {}
        }
        if (list == close_3) for (; Code(list[e], pivot) > 0; e--) {}
        else { for (; StackMap(list[e], pivot) > 0; e--)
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
          if (lo < e) StackMap(list, lo, e);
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
  private static int Code(Item item0, Item item1)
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
      if (item0.run_2)          item0_id = 0;
      if (item1.run_2)          item1_id = 0;
      if (item0.Code_2)          item0_id = -1;
      if (item1.Code_2)          item1_id = -1;
    }
    
    // The final tie is settled by name compared in lower case, so order does not depend on letter
    // case.
    return item0_id == item1_id ? Code(item0, true).toLowerCase().compareTo(Code(item1, true).toLowerCase()) : item0_id - item1_id;
  }
  
  /**
   * Compares two items by type, then falls back to name comparison.
   * Returns negative if a should come before b, 0 if equal, positive if after.
   */  
  private static int StackMap(Item item0, Item item1)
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
      if (item0.run_2)          item0_id = 0;
      if (item1.run_2)          item1_id = 0;
      if (item0.Code_2)          item0_id = -1;
      if (item1.Code_2)          item1_id = -1;
    }
    
    return item0_id == item1_id ? Code(item0, true).toLowerCase().compareTo(Code(item1, true).toLowerCase()) : item0_id - item1_id;
  }
  
  /**
   * Turns the first bytes of the response buffer into a string. An HTTP
   * header, if present, is skipped, and chunked content is joined.
   *
   * @param length Number of bytes in the response buffer.
   * @param chunked True if the content uses chunked transfer encoding.
   * @return The response text, or null if it cannot be decoded.
   */
  private static String Code(int length, boolean chunked) {
    if (length == 0) return "";
    String text = null;
    try {
      int pos = 0;
      text = new String(Code_22, 0, length, "UTF-8");
      // A raw reply starting with "HTTP" carries its own header; the body begins after the first
      // blank line, and pos then indexes the body inside Code_22 for the chunk walk below.
      if (length > 4 && text.substring(0, 4).equals("HTTP")) {
        chunked |= text.indexOf("Transfer-Encoding: chunked") >= 0;
        text = text.substring(pos = text.indexOf("\r\n\r\n") + 4);
      }
      if (chunked) {
        int out = 0;
        while (true) {
          int start = pos;
          for (; pos < length && Code_22[pos] != 13; pos++) {}
          int size;
          // A chunk size line of 0 ends the body; the joined data, compacted to the front of
          // Code_22 through out, is decoded from bytes 0 to out.
          if ((size = Integer.parseInt(new String(Code_22, start, pos - start, "UTF-8"), 16)) == 0) {
            return new String(Code_22, 0, out, "UTF-8");
          }
          // chunk data follows the size line's CRLF
          while (--size >= 0 && 2 + pos < length) {
            Code_22[out++] = Code_22[2 + pos++];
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
   * @param fmt 2 = store the raw response in StackMap_11 and return "|",
   *            1 = convert entities in the text, otherwise return the text as is
   * @return the server's response as a string, "" if no attempt succeeded,
   *         or null if the response cannot be decoded
   */
  private static String Code(String url, String data, int mode, String[] target, int attempts, int fmt) {
    String text = "";
    byte bytes[];
    int len;
    // For GET the data is sent as the query string and is never written to a body.
    if (data != null && mode == 0) url = (url + '?') + data;
    
    int left = attempts;
    while (--left >= 0) {
      HttpConnection conn = null;
      
      try {
        // read and bit 0x80 of openInputStream signal network activity until the call ends.
        read = true;
        openInputStream |= 0x80;
        
        // Mode 3 is READ_WRITE, and true asks for timeout exceptions.
        conn = (HttpConnection) Connector.open(url, 3, true);

        if (mode == 0) conn.setRequestMethod("GET");
        else {
          conn.setRequestMethod("POST");
          
          if (data != null) {
            Code_12 = conn.openOutputStream();
            Code_12.write(data.getBytes("UTF-8"));
            Code_12.close();
            Code_12 = null;
          }
        }
        
        // Reading the response code sends the request before the response stream is opened.
        conn.getResponseCode();
        
        Code_13 = conn.openInputStream();
        
        if (fmt == 2) {
          int result = 0;
          bytes = StackMap_11;
          
          // A raw response longer than 64 KiB is cut off at the buffer size without an error.
          while ((len = Code_13.read()) >= 0 && result < bytes.length) {
            bytes[(result++)] = (byte)len;
          }
          text = "|";
        }
        else {
          int result = 0;
          
          // The text response is limited to 20 KiB; later bytes are left unread.
          while (result < Code_22.length && (len = Code_13.read()) >= 0)
            Code_22[(result++)] = (byte)len;
          text = Code(result, "chunked".equals(conn.getHeaderField("Transfer-Encoding")));
        }

        try
        {
          Code_13.close();
          Code_13 = null;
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
          for (int i66 = size_3; --i66 >= 0;) { if (gc_7[i66] == null) continue; gc_7[i66].Code_2 = true; }
          Code_3(Code(21644, Code_8[16], 512, 0, 0, null, Code_8[0], null));
          
          StackMap_2 = true;
          Code_2.notifyDestroyed();
          break;
        }
        continue;
      } catch (IOException ie) {
        if (mode == 0 && attempts == 5) {
          for (int i66 = size_3; --i66 >= 0;) { if (gc_7[i66] == null) continue; gc_7[i66].Code_2 = true; }
          Code_3(Code(21644, Code_8[17], 512, 0, 0, null, Code_8[0], null));
          
          StackMap_2 = true;
          Code_2.notifyDestroyed();
          break;
        }
        continue;
      } catch (Exception e) {
        try
        {
          Code_13.close();
          Code_13 = null;
          conn.close();
        } catch (Exception e1) {}
        // Only after the last attempt fails in this way is the application closed, whatever the
        // mode.
        if (left == 0) {
          for (int i66 = size_3; --i66 >= 0;) { if (gc_7[i66] == null) continue; gc_7[i66].Code_2 = true; }
          Code_3(Code(21644, Code_8[16], 512, 0, 0, null, Code_8[0], null));
          StackMap_2 = true;
          Code_2.notifyDestroyed();
        }
        continue;
      }
      // The first successful attempt ends the loop.
      break;
    }
    try {
      if (Code_13 != null) {
        Code_13.close();
        Code_13 = null;
      }
    } catch (Exception e) {}
    read = false;
    openInputStream |= 0x80;
    
    // With fmt 1 a null text cannot be converted, so it throws NullPointerException.
    return fmt != 1 ? text : read(text);
  }
  
  /**
   * Fetches the configuration at the address given by the MIYO-A property,
   * stores its values in gc, shows the configured notice and closes the
   * application when the configuration asks for it.
   *
   * @return true when the configuration is empty or the application is being closed
   */  
  private static boolean Code_18() {
    // Fetched by GET with five attempts, so a network failure closes the application.
    String config = Code(Code_2.getAppProperty("MIYO-A"), null, 0, null, 5, 0);
    run_2 = Code("M_SITE_AUID|M_USER_AUID|M_CT_AUID|M_CT_NAME|M_URL_WS|M_U_ABO|M_TOU|M_L_DOMAIN|M_MARK_TITLE|M_MARK_BODY|M_MARK_EXIT|M_MARK_URL|M_KEYMAPPING|M_INAC_TIME|M_TIME_AUTO_LO|M_FREE_URL_LIST|M_FILE_TX_SIZE_MAX|M_FILE_TX_SIZE_ALERT|M_URL_WS_VERSION|M_URL_WS_WAPPUSH|M_URL_WS_AD|M_URL_SUBSCRIPTION|M_STAYCONNECTED|M_REGISTRATION_POPUP|M_TCPCIR_ADDRESS|M_TCPCIR_PORT|M_SMSCIR_PORT|M_POLL_FREQ|M_POLL_FREQ_NOTCP|M_TCP_KA|M_TCP_TIMEOUT|M_HTTP_RETRY_NB|M_HTTP_WAITTIME|M_TCP_RETRY_NB|M_TCP_WAITTIME|M_SESSION_KA|M_TCP_WAKEUP|M_URL_WS_LOGIN|M_IM_SECTION_KEY", false);
    
    for (int i = run_2.length; --i >= 0;) {
      String assigned = null;
      
      // CR is treated as a line break, so CRLF and CR-only configurations both work.
      String lines = config.replace('\r', '\n');
      // Keys are found by substring, so a key that ends another key's name can match the wrong
      // line.
      int start = lines.indexOf(run_2[i] + '=');
      
      if (start >= 0) {
        String sub = lines.substring(start + (run_2[i] + '=').length());
        int end = sub.indexOf('\n');
        
        // A value must end with a line feed; one at the very end of the text, or an empty value,
        // becomes "". A key that is not present leaves its slot null.
        assigned = end > 0 ? sub.substring(0, end) : "";
      }
      gc[i] = assigned;
    }
    
    if (config.length() <= 0) return true;  // early exit if config is empty
    
    // Index 9 is M_MARK_BODY; a missing or empty one shows no notice.
    if (gc[9] != null && gc[9].length() > 0) {
      boolean error = false;
      String msg2 = null;
      
      if ((gc[11] != null) && (gc[11].length() > 0)) {
        msg2 = Code_8[8];
      }
      
      // A negative result from Code_3 counts as refusing the notice; the URL from M_MARK_URL is
      // then opened before the application closes.
      if (Code_3(Code(21644, gc[8] + '|' + gc[9], 512, 0, 0, msg2, Code_8[0], null)) < 0) {
        error = true;
      }
      
      if ((error == true) && (gc[11] != null) && (gc[11].length() > 0))
      {
        try {
          Code_2.platformRequest(gc[11]);
        } catch (Exception e9) {}
        
        StackMap_2 = true;
        Code_2.notifyDestroyed();
        return true;
      }
      
      // A non-zero M_MARK_EXIT closes the application after the notice.
      if (Integer.parseInt(gc[10]) != 0) {
        StackMap_2 = true;
        Code_2.notifyDestroyed();
        return true;
      }
    }
    
    // An M_U_ABO value of 0 marks all items broken, shows the message and closes the application.
    if (Integer.parseInt(gc[5]) == 0) {
      for (int i = size_3; --i >= 0;) {
        if (gc_7[i] == null) continue;
        gc_7[i].Code_2 = true;
      }
      
      Code_3(Code(21644, Code_8[14], 512, 0, 0, null, Code_8[0], null));
      
      StackMap_2 = true;
      Code_2.notifyDestroyed();
      return true;
    }
    
    return false;
  }

    public a() {
        super(false);
        delete = getWidth();
        drawImage = getHeight();
        drawLine = delete >> 1;
        drawRect = drawImage >> 1;
        insert = Code_10.getHeight();
        getWidth = Code_10.getBaselinePosition();
        indexOf = insert - getWidth;
        try {
            Code_13 = getClass().getResourceAsStream("" + "/E");
            // The resource begins with a two-byte little-endian length, low byte first; the rest
            // is read whole into b.
            byte[] b = new byte[(Code_13.read() & 255) + ((Code_13.read() & 255) << 8)];
            new DataInputStream(Code_13).readFully(b);
            Code_13.close();
            Code_13 = null;
            StackMap_3 = new Image[16];
            // b[0] is the image count. Each image has a 5-byte record starting at offset 5: a slot
            // in images, then a little-endian offset and length into b. Slot values must stay
            // below 16.
            int i = b[0];
            while (true) {
                i--;
                if (i < 0) {
                    break;
                }
                StackMap_3[b[(i * 5) + 5]] = Image.createImage(b, (b[(i * 5) + 6] & 255) + ((b[(i * 5) + 7] & 255) << 8), (b[(i * 5) + 8] & 255) + ((b[(i * 5) + 9] & 255) << 8));
            }
            // Bytes 1..4 give the little-endian offset and length of the UTF-8 text block that
            // fills texts.
            Code(Code_8, new String(b, (b[1] & 255) + ((b[2] & 255) << 8), (b[3] & 255) + ((b[4] & 255) << 8), "UTF-8"));
        } catch (Exception e) {
        }
    }

    private static void gc() {
        // While the counter is still non-negative after the decrement, every frame forces the full
        // redraw set 159.
        openOutputStream--;
        if (openOutputStream >= 0) {
            openInputStream = 159;
        }
        if (open | read) {
            openInputStream |= 128;
        }
        if (Code.getCurrent() != Code_5) {
            return;
        }
        if (Code_14 <= 257) {
            return;
        }
        // auto-repeat for a held key that is not one of the keys 8..11
        if (run_4 != 0 && run_4 < 32 && ((1 << run_4) & 3840) == 0) {
            int now = (int) System.currentTimeMillis();
            // The first repeat fires after a 250 ms hold. Later repeats come every 100 ms, timed
            // from the previous one.
            if (open_4 == 0 && now - setColor > 250) {
                getHeight |= 1 << run_4;
                // keyHistory is a 16-entry ring; masking with 15 wraps the index from 15 back to
                // 0.
                paint[parseInt = ++parseInt & 15] = run_4;
                setColor = (int) System.currentTimeMillis();
                open_4++;
                setColor = now;
            }
            if (open_4 != 0 && now - setColor > 100) {
                getHeight |= 1 << run_4;
                paint[parseInt = ++parseInt & 15] = run_4;
                setColor = (int) System.currentTimeMillis();
                setColor = now;
            }
        }
        // A timer fires once its interval, the size field, has passed since its start time, the
        // open field. It is then restarted from the current time rather than from the old
        // deadline.
        if (StackMap_8 != null && ((int) System.currentTimeMillis()) - StackMap_8.open >= StackMap_8.size) {
            StackMap_8 = Code(StackMap_8, (int) System.currentTimeMillis());
            openInputStream |= 2;
            Code_5.repaint();
            Code_5.serviceRepaints();
        }
        StackMap();
        read();
        int key;
        while ((key = Code_12()) >= 0) {
            StackMap_6 = (int) System.currentTimeMillis();
            if (gc_4 >= 0) {
                // menu page navigation
                if (key < 32 && ((1 << key) & 2) != 0) {
                    Code_16[gc_4].Code++;
                }
                if (key < 32 && ((1 << key) & 64) != 0) {
                    Code_16[gc_4].Code--;
                }
                // Adding the item count before the modulo wraps a step up from the first item to
                // the last; with 5 items a cursor of -1 becomes (-1 + 5) % 5 = 4. This only holds
                // while the cursor stays at or above minus the item count.
                Code_16[gc_4].Code = (Code_16[gc_4].Code + Code_16[gc_4].gc) % Code_16[gc_4].gc;
                if (charAt == 1) {
                    // In mode 1 keys 5 and 2 swap their roles compared with other modes. Key 9 is
                    // produced only when the item's action is positive.
                    if (key < 32 && ((1 << key) & 32) != 0 && Code_15[gc_4][Code_16[gc_4].Code] > 0) {
                        key = 9;
                    }
                    if (key < 32 && ((1 << key) & 4) != 0) {
                        key = 11;
                    }
                } else {
                    if (key < 32 && ((1 << key) & 32) != 0) {
                        key = 11;
                    }
                    if (key < 32 && ((1 << key) & 4) != 0 && Code_15[gc_4][Code_16[gc_4].Code] > 0) {
                        key = 9;
                    }
                }
                // direct selection by number key
                if (key >= 18 && key - 18 < Code_17[gc_4].length && key - 18 < 9) {
                    Code_16[gc_4].Code = key - 18;
                    key = 8;
                }
                // The mask 2816 matches keys 8, 9 and 11; key 11 skips running the action.
                if (key < 32 && ((1 << key) & 2816) != 0) {
                    if (key < 32 && ((1 << key) & 2048) == 0) {
                        char first = Code_17[gc_4][Code_16[gc_4].Code].charAt(0);
                        // Bit 2 of the item's second character stops key 8 from running the
                        // action. Both items at the same code have at least two characters.
                        if (((Code_17[gc_4][Code_16[gc_4].Code].charAt(1) & 4) == 0 || key >= 32
                                || ((1 << key) & 256) == 0) && Code_15[gc_4][Code_16[gc_4].Code] > 0) {
                            run(Code_15[gc_4][Code_16[gc_4].Code]);
                            // Running an action ends the frame, so any keys still queued wait for
                            // the next frame.
                            return;
                        }
                        Code(first);
                    }
                    // Bit 0 of the item's second character keeps the page open, unless key 11 was
                    // pressed. Stepping below page 0 leaves the menu through openMenu.
                    if (gc_4 < 0 || ((Code_17[gc_4][Code_16[gc_4].Code].charAt(1) & 1) == 0
                            || key < 32 && ((1 << key) & 2048) != 0) && --gc_4 < 0) {
                        StackMap(Code_14, 3);
                    }
                    openInputStream = 159;
                }
                openInputStream |= 8;
                continue;
            }
            // The mask 358 matches keys 1, 2, 5, 6 and 8. Keys 17 to 26 also pass while flag bit
            // 1024 is set.
            if ((Code_14 & 1024) != 0 && (key < 32 && ((1 << key) & 358) != 0 || drawString == 1 || key >= 17 && key <= 26)) {
                if (Code(read_4, key) > 0) {
                    openInputStream |= 4;
                }
                continue;
            }
            if (drawString == 1) {
                gc_9(key);
                continue;
            }
            start(key);
        }
    }

    // Guarda la configuración en el RecordStore.
    private static synchronized void paint() {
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
            Code_12 = new ByteArrayOutputStream();
            // These two version bytes must stay first. loadSettings checks them before reading
            // anything else.
            Code_12.write(3);
            Code_12.write(2);
            // Settings.
            Code_12.write((byte) compareTo);
            Code_12.write((byte) (compareTo >> 8));
            Code_12.write((byte) (compareTo >> 16));
            Code_12.write((byte) (compareTo >> 24));
            Code_12.write((byte) Code_21);
            Code_12.write((byte) (Code_21 >> 8));
            Code_12.write((byte) (Code_21 >> 16));
            Code_12.write((byte) (Code_21 >> 24));
            Code_12.write((byte) (Code_21 >> 32));
            Code_12.write((byte) (Code_21 >> 40));
            Code_12.write((byte) (Code_21 >> 48));
            Code_12.write((byte) (Code_21 >> 56));
            Code_12.write((byte) StackMap_10);
            Code_12.write((byte) (StackMap_10 >> 8));
            Code_12.write((byte) (StackMap_10 >> 16));
            Code_12.write((byte) (StackMap_10 >> 24));
            Code_12.write((byte) (StackMap_10 >> 32));
            Code_12.write((byte) (StackMap_10 >> 40));
            Code_12.write((byte) (StackMap_10 >> 48));
            Code_12.write((byte) (StackMap_10 >> 56));
            if ((c & 1) == 0) {
                // Si no hay nombre, guardo 89, para saberlo en la carga.
                Code_12.write(89);
            } else {
                // The value is stored plus one. loadSettings subtracts one when reading it back.
                Code_12.write(c + 1);
            }
            byte[] bytes;
            // When flag bit 1 is off, an empty length is written in place of the name, so the
            // record layout does not change.
            if (close_4[3].length() > 0
                    && (c & 1) != 0) {
                bytes = close_4[3].getBytes();
                Code_12.write(bytes.length);
                Code_12.write(bytes.length >> 8);
                Code_12.write(bytes);
            } else {
                Code_12.write(0);
                Code_12.write(0);
            }
            if (close_4[1].length() > 0 && (c & 2) != 0) {
                bytes = close_4[1].getBytes();
                Code_12.write(bytes.length);
                Code_12.write(bytes.length >> 8);
                Code_12.write(bytes);
            } else {
                Code_12.write(0);
                Code_12.write(0);
            }
            if (close_4[0].length() > 0) {
                bytes = close_4[0].getBytes();
                Code_12.write(bytes.length);
                Code_12.write(bytes.length >> 8);
                Code_12.write(bytes);
            } else {
                Code_12.write(0);
                Code_12.write(0);
            }
            // Guardo los strings en UTF-8.
            int x = sleep_4.length;
            while (--x >= 0) {
                // Every element of savedStrings must be non-null here, or the record is not
                // written.
                if (sleep_4[x].length() > 0
                        && (c & 1) != 0) {
                    bytes = sleep_4[x].getBytes("UTF-8");
                    Code_12.write(bytes.length);
                    Code_12.write(bytes.length >> 8);
                    Code_12.write(bytes);
                } else {
                    Code_12.write(0);
                    Code_12.write(0);
                }
            }
            bytes = ((ByteArrayOutputStream) Code_12).toByteArray();
            Store.addRecord(bytes, 0, bytes.length);
            Store.closeRecordStore();
        } catch (Exception ignored) {
        }
        // Cierro el Stream.
        try {
            // This runs even if writing failed, so the stream is always released.
            Code_12.close();
            Code_12 = null;
        } catch (Exception ignored) {
        }
    }

    // Carga la configuración guardada.
    private static void close() {
        RecordStore Store;
        close_4 = new String[5];
        // Every text starts out empty, so a missing or old record leaves usable values.
        int x = close_4.length;
        while (--x >= 0) {
            close_4[x] = "";
        }
        c = 89;
        try {
            Store = RecordStore.openRecordStore("WLiveMessenger" + "Store_" + 3 + "."
                    + 2, true);
            Code_13 = new ByteArrayInputStream(Store.enumerateRecords(null,
                    null, false).nextRecord());
            // Compruebo que la versión guardada sea la 3.2.
            if (((Code_13.read() << 8) + Code_13.read()) == 770) {
                // The layout is little-endian, lowest byte first, and must match the write order
                // in saveSettings.
                compareTo = Code_13.read()
                        + (Code_13.read() << 8)
                        + (Code_13.read() << 16)
                        + (Code_13.read() << 24);
                // Each byte is cast to long before the shift. An int shifted by 32 or more uses
                // only the low five bits of the count, so shifting by 32 would become a shift of 0
                // and the high bytes would be lost.
                Code_21 = Code_13.read()
                        + ((long) Code_13.read() << 8)
                        + ((long) Code_13.read() << 16)
                        + ((long) Code_13.read() << 24)
                        + ((long) Code_13.read() << 32)
                        + ((long) Code_13.read() << 40)
                        + ((long) Code_13.read() << 48)
                        + ((long) Code_13.read() << 56);
                StackMap_10 = Code_13.read()
                        + ((long) Code_13.read() << 8)
                        + ((long) Code_13.read() << 16)
                        + ((long) Code_13.read() << 24)
                        + ((long) Code_13.read() << 32)
                        + ((long) Code_13.read() << 40)
                        + ((long) Code_13.read() << 48)
                        + ((long) Code_13.read() << 56);
                // The byte on disk is saveFlags + 1, so subtracting 1 restores it. A stored value
                // of 0 or 1, or -1 at end of stream, falls back to 89, the same value set before
                // reading.
                c = Code_13.read() - 1;
                if (c <= 0) {
                    c = 89;
                }
                // Each text is stored as a two-byte length, low byte first, followed by the bytes.
                // A length of 300 is stored as 44, 1, and the longest text that fits is 65535
                // bytes.
                byte[] bytes = new byte[Code_13.read()
                        + (Code_13.read() << 8)];
                Code_13.read(bytes);
                // The bytes are always read even when the flag bit is off. This keeps the stream
                // aligned for the fields that follow.
                if ((c & 1) != 0) {
                    close_4[3] = new String(bytes);
                }
                bytes = new byte[Code_13.read()
                        + (Code_13.read() << 8)];
                Code_13.read(bytes);
                if ((c & 2) != 0) {
                    close_4[1] = new String(bytes);
                }
                bytes = new byte[Code_13.read()
                        + (Code_13.read() << 8)];
                Code_13.read(bytes);
                close_4[0] = new String(bytes);
                // Si no hay nombre de usuario, muestro la Splash.
                if (close_4[3] == null || close_4[3].length() == 0) {
                    size_2 = true;
                }
                // Cargo los strings guardados en UTF-8.
                x = 8;
                // This counts x down from 7 to 0, the same order saveSettings writes them, so each
                // string returns to the same slot. A zero-length entry leaves that slot unchanged.
                while (--x >= 0) {
                    bytes = new byte[Code_13.read() + (Code_13.read() << 8)];
                    Code_13.read(bytes);
                    if (bytes.length > 0) {
                        // These strings are written with UTF-8, so they must be read back with
                        // UTF-8. The other texts use the platform default encoding on both sides.
                        sleep_4[x] = new String(bytes, "UTF-8");
                    }
                }
            }
            Store.closeRecordStore();
        } catch (Exception ignored) {
            // Puede no haber configuración guardada.
            compareTo = -1;
            size_2 = true;
        }
        // Cierro el Stream.
        try {
            // This runs on both the success path and the failure path.
            Code_13.close();
            Code_13 = null;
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
    private static synchronized void size(int Id) {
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
                    slot = sleep_3[x];
                    if (slot.Code_3 != null && slot.Code_3.length() > 0) {
                        bytes = slot.Code_3.getBytes();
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
                    if (slot.StackMap_3 != null && slot.StackMap_3.length() > 0) {
                        bytes = slot.StackMap_3.getBytes();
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
                    if (run_3 != null && run_3.length() > 0) {
                        bytes = run_3.getBytes();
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
                    if (slot.open_3 != null && slot.open_3.length() > 0) {
                        bytes = slot.open_3.getBytes();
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
                    if (slot.read_2 != null && slot.read_2.length() > 0) {
                        bytes = slot.read_2.getBytes();
                        adOutput.write(bytes.length);
                        adOutput.write(bytes.length >> 8);
                        adOutput.write(bytes);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.size_2 != null && slot.size_2.length() > 0) {
                        bytes = slot.size_2.getBytes();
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
                    if (slot.paint_2 != null && slot.paint_2.length() > 0) {
                        bytes = slot.paint_2.getBytes();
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
            } else if (sleep_3[Id - 1].gc > 0 && StackMap_11 != null) {
                // Guardo el buffer con la imagen del anuncio.
                adOutput.write(StackMap_11);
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
    private static synchronized boolean Code_5(int Id) {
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
                        slot = sleep_3[adInput.read()];
                        slot.Code_3 = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.Code_3 = new String(bytes);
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
                        slot.StackMap_3 = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.StackMap_3 = new String(bytes);
                        }
                        slot.gc_3 = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.gc_3 = new String(bytes);
                        }
                        run_3 = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            run_3 = new String(bytes);
                        }
                        slot.run_3 = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.run_3 = new String(bytes);
                        }
                        slot.open_3 = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.open_3 = new String(bytes);
                        }
                        slot.run = (adInput.read())
                                + (adInput.read() << 8)
                                + (adInput.read() << 16)
                                + (adInput.read() << 24);
                        slot.read_2 = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.read_2 = new String(bytes);
                        }
                        slot.size_2 = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.size_2 = new String(bytes);
                        }
                        slot.open = (adInput.read())
                                + (adInput.read() << 8)
                                + (adInput.read() << 16)
                                + (adInput.read() << 24);
                        slot.paint_2 = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.paint_2 = new String(bytes);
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
                    if (sleep_3[index].gc > 0 && StackMap_11.length > 0) {
                        // This reads at most buffer.length bytes. Only the first imageLength bytes
                        // are decoded as the image.
                        adInput.read(StackMap_11);
                        gc_6[index] = Image.createImage(StackMap_11, 0,
                                sleep_3[index].gc);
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
    private static void paint(int type) {
        if ((type & 2) != 0) {
            // Entries at and after itemCount are cleared, so stale references beyond the count do
            // not survive.
            int i = 64;
            while (--i >= setLength) {
                read_5[i] = null;
            }
            i = 0;
            int x = 0;
            // Non-null entries are shifted down in place. The write index i never passes the read
            // index x, so no entry is overwritten before it is read.
            for (; x < setLength; x++) {
                read_5[i] = read_5[x];
                // Si es nulo, no lo cuento.
                if (read_5[i] != null) {
                    i++;
                }
            }
            // The count shrinks by the number of nulls removed. For example, five entries with two
            // nulls leaves three.
            setLength = i;
            size();
        }
        if ((type & 1) != 0) {
            int i = 1024;
            while (--i >= write) {
                paint_3[i] = null;
            }
            i = 0;
            int x = 0;
            for (; x < write; x++) {
                paint_3[i] = paint_3[x];
                // Si es nulo, no lo cuento.
                if (paint_3[i] != null) {
                    i++;
                }
            }
            write = i;
            if (i > 0) {
                // sortEntries takes inclusive bounds, so the last index is count - 1. It is
                // skipped when the list is empty.
                StackMap(paint_3, 0, write - 1);
            }
            i = 1024;
            while (--i >= a) {
                close_3[i] = null;
            }
            i = 0;
            x = 0;
            for (; x < a; x++) {
                close_3[i] = close_3[x];
                // Si es nulo, no lo cuento.
                if (close_3[i] != null) {
                    i++;
                }
            }
            a = i;
            if (i > 0) {
                StackMap(close_3, 0, a - 1);
            }
            // activeList always points to one of the two arrays, and activeCount is its matching
            // count. This must be recomputed after every compaction.
            size_4 = close_3;
            toUpperCase = a;
            // Bit 10 of settings chooses the compatibility list.
            if (((compareTo >> 10) & 0x01) == 1) {
                // Si está el modo de compatibilidad, uso esa lista.
                size_4 = paint_3;
                toUpperCase = write;
            }
        }
    }

    // Busca un elemento en estado 2 por id o por su primer nombre.
    private static Item Code_6(int id, String string) {
        int i = setLength;
        while (--i >= 0) {
            // With string null, only the id can match, because equals(null) is false, and flag is
            // not checked. With a string given, the entry must also have flag 1. The search runs
            // from the end, so the entry with the highest index wins.
            if (read_5[i].open == 2
                    && (read_5[i].close == 1 || string == null)
                    && (read_5[i].size == id
                    || read_5[i].StackMap_4[0].equals(string))) {
                return read_5[i];
            }
        }
        return null;
    }

	/**
	 * Pixel width of a text as Code(String,int,int) draws it: plain runs in the font (a no-break
	 * space as a space), each icon char (0x12xx) one cell of the symbol sheet, style marks (0x28xx)
	 * nothing.
	 */
	private static int Code_9(String s) {
		if (s == null) {
			return 0;
		}
		s = s.replace('\u00a0', ' ');
		int width = 0;
		int run = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) >> 8 == 18 || s.charAt(i) >> 8 == 40) {
				width += Code_10.substringWidth(s, run, i - run);
				if (s.charAt(i) >> 8 == 18) {
					width += Code_7[11] >> 4;
				}
				run = i + 1;
			}
		}
		return width + Code_10.substringWidth(s, run, s.length() - run);
	}

	/**
	 * The end index of the longest slice of s that starts at from, takes at most len chars and
	 * is narrower than w.
	 */
	private static int Code(String s, int from, int len, int w) {
		int end = from;
		while (end < from + len && Code_9(s.substring(from, end + 1)) < w) {
			end++;
		}
		return end;
	}

	/**
	 * The text entry box: the edited text from the first shown char (equals), one '*' a char for
	 * a password, and while typing a cursor at fillRect.
	 */
	private static void Code_4(int x, int y, int w, int h) {
		Code_18.setColor(16777215);
		Code_18.fillRect(x + 1, y + 1, w - 2, h - 2);
		Code(x, y, w, h, 6012415);
		String text = Code_9;
		if (getDefaultFont == 1) {
			StringBuffer stars = new StringBuffer();
			for (int i = text.length(); --i >= 0;) {
				stars.append('*');
			}
			text = stars.toString();
		}
		// scroll so that the cursor stays inside the box
		if (fillRect < equals) {
			equals = fillRect;
		}
		while (equals < fillRect && Code_9(text.substring(equals, fillRect)) > w - 10) {
			equals++;
		}
		String shown = text.substring(equals);
		Code_18.setColor(0);
		Code(shown.substring(0, Code(shown, 0, shown.length(), w - 8)), x + 4, y + (h >> 1));
		if (drawString == 1) {
			Code_18.setColor(255);
			Code_18.fillRect(x + 4 + Code_9(text.substring(equals, fillRect)), y + (h - insert >> 1), 2, insert);
		}
	}

	/**
	 * The keypad editor while typing: digits give multi-tap letters, '*' multi-tap symbols and
	 * '#' switches the case; keys of 32 and up are typed as they are; clear and the right soft key
	 * delete before the cursor, LEFT and RIGHT move it. Returns -1 for a key it used, FIRE (8) for
	 * the left soft key, or for the right one on an empty text, and any other key as it came.
	 */
	private static int StackMap_2(int key) {
		int now = (int) System.currentTimeMillis();
		openInputStream |= 4;
		if (key == 9 || key == 11 && Code_9.length() == 0) {
			getBytes = 0;
			return 8;
		}
		if (key == 11 || key == 13) {
			if (fillRect > 0) {
				Code_9 = Code_9.substring(0, fillRect - 1) + Code_9.substring(fillRect);
				fillRect--;
			}
			getBytes = 0;
			return -1;
		}
		if (key == 2 || key == 5) {
			if (key == 2 && fillRect > 0) {
				fillRect--;
			}
			if (key == 5 && fillRect < Code_9.length()) {
				fillRect++;
			}
			getBytes = 0;
			return -1;
		}
		if (key == 28) {
			toByteArray ^= 1;
			getBytes = 0;
			return -1;
		}
		String letters = null;
		if (key >= 17 && key <= 27) {
			letters = Code(" 0|.,@?!-_:/'1|abc2|def3|ghi4|jkl5|mno6|pqrs7|tuv8|wxyz9|*+=#%&()<>;\"$", false)[key - 17];
			if (toByteArray == 1) {
				letters = letters.toUpperCase();
			}
		} else if (key >= 32) {
			letters = new StringBuffer().append((char) key).toString();
			getBytes = 0;
		} else {
			return key;
		}
		// the same key again within a second turns the last letter into the next one
		if (key == getBytes && now - toString < 1000 && fillRect > 0) {
			getCurrent = (getCurrent + 1) % letters.length();
			Code_9 = Code_9.substring(0, fillRect - 1) + letters.charAt(getCurrent) + Code_9.substring(fillRect);
		} else if (getDisplay <= 0 || Code_9.length() < getDisplay) {
			getCurrent = 0;
			Code_9 = Code_9.substring(0, fillRect) + letters.charAt(0) + Code_9.substring(fillRect);
			fillRect++;
		}
		if (key < 32) {
			getBytes = key;
		}
		toString = now;
		return -1;
	}

	/**
	 * Per-frame work: the animation counter, the end of a multi-tap letter after a second, and
	 * the notice popup, which slides in, stays 75 frames and slides out again.
	 */
	private static void StackMap() {
		length++;
		if (getBytes != 0 && (int) System.currentTimeMillis() - toString >= 1000) {
			getBytes = 0;
		}
		if (drawString != 0) {
			openInputStream |= 4;
		}
		if (gc_8.Code_2) {
			if (gc_8.Code > 0) {
				if (gc_8.StackMap > 0) {
					gc_8.StackMap -= 4;
				} else {
					gc_8.Code--;
				}
			} else if ((gc_8.StackMap += 4) > insert + 26) {
				gc_8.Code_2 = false;
			}
			if (gc_8.StackMap < 0) {
				gc_8.StackMap = 0;
			}
			openInputStream = 159;
		}
	}

	/**
	 * Sets run_7 to the row under the cursor of the contact list tab (a group or a contact), or
	 * to the contact of a chat tab with one member; null otherwise. The list tab's gc becomes the
	 * number of rows shown.
	 */
	private static void append() {
		run_7 = null;
		if (setRequestMethod < 0 || setRequestMethod >= setLength) {
			return;
		}
		Item tab = read_5[setRequestMethod];
		if (tab.open == 2 && tab.close == 1) {
			run_7 = Code_7(tab.StackMap_4[0]);
		}
		if (tab.open != 1) {
			return;
		}
		Item group = null;
		int rows = 0;
		for (int i = 0; i < toUpperCase; i++) {
			Item row = size_4[i];
			if (row.Code_2) {
				group = row;
			} else if (group != null && group.StackMap_2) {
				continue;
			}
			if (rows++ == tab.Code) {
				run_7 = row;
			}
		}
		tab.gc = rows;
		if (tab.Code >= rows && rows > 0) {
			tab.Code = rows - 1;
			append();
		}
	}

	/**
	 * One-time set-up once "/S" is loaded: the menu cursors, the tab strip height, the status
	 * names and the status byte of each (a.12's table of seven), the emoticon codes (four per icon, open_2[300..376]),
	 * the default quick texts (open_2[290..297]) where none is saved, and the network thread.
	 */
	private static void charAt() {
		for (int i = 8; --i >= 0;) {
			Code_16[i] = new Item();
		}
		// the tab strip: a 16-px icon or a line of text, and its frame
		stringWidth = (insert < 16 ? 16 : insert) + 8;
		paint_6 = Code(open_2[8], true);
		for (int i = 7; --i >= 0;) {
			start_2[(int) (18350025241268224L >> (i << 3)) & 0xff] = i;
		}
		size_7 = new String[308];
		for (int i = 77; --i >= 0;) {
			String[] codes = Code(open_2[300 + i], false);
			for (int j = codes.length < 4 ? codes.length : 4; --j >= 0;) {
				size_7[(i << 2) + j] = codes[j];
			}
		}
		for (int i = 8; --i >= 0;) {
			if (sleep_4[i] == null) {
				sleep_4[i] = open_2[290 + i];
			}
		}
		if (Code_14 >= 257) {
			(StackMap_7 = new Thread(Code_5)).start();
		}
	}

	/**
	 * Keys of the main screens: the sign-in form (1282) and the tabs (260) with the contact list,
	 * chats and the symbol picker; the right soft key opens the menu of the tab, in a chat the
	 * left one the links menu (56).
	 */
	private static void start(int key) {
		if (Code_14 == 1282) {
			if (key == 9) {
				// sign in with the address and password of the form
				if (close_4[1] == null || close_4[1].length() == 0) {
					Code_3(Code(21644, open_2[88], 512, 0, 0, null, Code_8[0], null));
					return;
				}
				if (!Code_11(close_4[3])) {
					Code_3(Code(21644, open_2[83], 512, 0, 0, null, Code_8[0], null));
					return;
				}
				close_4[0] = close_4[3];
				Code(false);
			}
			if (key == 11) {
				charAt = 0;
				run(0);
			}
			return;
		}
		if (Code_14 != 260 || setLength <= 0) {
			return;
		}
		Item tab = read_5[setRequestMethod];
		if (drawString == -1) {
			// symbol picker: move, pick, or go back to typing
			int columns = delete / ((Code_7[11] >> 4) + 2) - 2;
			if (key == 1 && read_6.Code >= columns) {
				read_6.Code -= columns;
			}
			if (key == 6 && read_6.Code + columns < 77) {
				read_6.Code += columns;
			}
			if (key == 2 && read_6.Code > 0) {
				read_6.Code--;
			}
			if (key == 5 && read_6.Code < 76) {
				read_6.Code++;
			}
			if (read_6.Code / columns < read_6.StackMap) {
				read_6.StackMap = read_6.Code / columns;
			}
			if (read_6.Code / columns >= read_6.StackMap + read_6.run) {
				read_6.StackMap = read_6.Code / columns - read_6.run + 1;
			}
			if ((key == 8 || key == 9) && (getDisplay <= 0 || Code_9.length() < getDisplay)) {
				Code_9 = Code_9.substring(0, fillRect) + (char) (0x1200 + 76 - read_6.Code) + Code_9.substring(fillRect);
				fillRect++;
			}
			if (key == 8 || key == 9 || key == 11) {
				drawString = 1;
				StackMap(Code_14, 3);
			}
			openInputStream |= 4;
			return;
		}
		if (key == 11) {
			append();
			charAt = 0;
			run(tab.open == 1 ? 1 : 2);
			return;
		}
		if (key == 9 && tab.open == 2) {
			// the left menu of a chat: write, and the links and numbers of its messages
			charAt = 1;
			run(56);
			return;
		}
		if (key == 2 && setRequestMethod > 0 || key == 5 && setRequestMethod < setLength - 1) {
			setRequestMethod += key == 5 ? 1 : -1;
			StackMap(Code_14, 3);
			return;
		}
		if (tab.open == 1) {
			if ((key == 1 || key == 6) && tab.gc > 0) {
				tab.Code = (tab.Code + (key == 6 ? 1 : -1) + tab.gc) % tab.gc;
				append();
				openInputStream |= 2;
			}
			if (key == 8 && run_7 != null) {
				Code(run_7.Code_2 ? 'M' : 'H');
				StackMap(Code_14, 3);
			}
			return;
		}
		if (key == 1 && tab.Code + tab.run < tab.gc) {
			tab.Code++;
			openInputStream |= 2;
		}
		if (key == 6 && tab.Code > 0) {
			tab.Code--;
			openInputStream |= 2;
		}
		if (tab.open != 2) {
			return;
		}
		if (key == 8 || key >= 17 && key <= 27 || key >= 32) {
			// start typing a message; a digit or char is its first letter, '*' opens the picker
			Code_9 = "";
			equals = fillRect = getBytes = getCurrent = toString = toByteArray = getDefaultFont = 0;
			getDisplay = 400;
			drawString = 1;
			if (key == 27) {
				drawString = -1;
				read_6.Code = read_6.StackMap = 0;
				read_6.gc = (76 + delete / ((Code_7[11] >> 4) + 2) - 2) / (delete / ((Code_7[11] >> 4) + 2) - 2);
			} else if (key != 8) {
				StackMap_2(key);
			}
			StackMap(Code_14, 3);
		}
	}

	/**
	 * Keys while typing in a tab: the editor first; FIRE or the left soft key sends the text in a
	 * chat, or leaves typing when it is empty; other keys go on to the tab.
	 */
	private static void gc_9(int key) {
		if ((key = StackMap_2(key)) < 0) {
			StackMap(Code_14, 3);
			return;
		}
		if (key == 8) {
			if (setLength > 0) {
				gc(read_5[setRequestMethod]);
			}
			Code_9 = "";
			equals = fillRect = drawString = 0;
			StackMap(Code_14, 3);
			return;
		}
		start(key);
	}

	/**
	 * Closes dialog d: frees its form slot, and returns to the state of the dialog below it or,
	 * with none left, to the screen under the dialogs (paint_2).
	 */
	private static void gc(int d) {
		if (d < 0 || gc_7[d] == null) {
			return;
		}
		if (gc_7[d].size == 516 && gc_7[d].sleep >= 0) {
			Code(gc_7[d].sleep);
		}
		gc_7[d] = null;
		while (size_3 > 0 && gc_7[size_3 - 1] == null) {
			size_3--;
		}
		if (size_3 > 0) {
			StackMap(gc_7[size_3 - 1].size, 3);
		} else {
			StackMap(paint_2, 3);
		}
	}

	/**
	 * Sends the typed text as a message in chat tab tab (command 38: "0|chat id|text", emoticons
	 * as their text codes) and adds it to the tab's history as sent by oneself.
	 */
	private static void gc(Item tab) {
		if (Code_9.length() == 0 || tab == null || tab.open != 2) {
			return;
		}
		Code(38, new StringBuffer().append('0').append('|').append(tab.size).append('|').append(run(Code_9)).toString());
		Code(tab, new StringBuffer().append('>').append(size_6).append(open_2[12]).append('|').append('\u00a0').append('\u00a0')
				.append(Code_9).toString(), delete - 8 - 6 - 6);
		Code_9 = "";
		equals = fillRect = 0;
		openInputStream |= 3;
	}
}
