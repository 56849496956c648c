import java.io.InputStream;
import java.io.OutputStream;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

final class a extends GameCanvas implements Runnable {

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
	static c[] Code_16 = new c[8];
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
	private static c StackMap_8 = null;
	static c Code_19;
	static c[][] Code_20 = new c[8][];
	static c[] StackMap_9 = new c[8];
	static int read_4;
	static c[] gc_7 = new c[16];
	static int size_3;
	static int paint_2;
	static int close_2;
	static boolean run_5;
	static c[] run_6 = new c[0];
	static c[] open_6 = new c[0];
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
	private static c[] read_5 = new c[64];
	private static c gc_8 = new c();
	private static c[] size_4;
	private static c[] paint_3 = new c[1024];
	private static c[] close_3 = new c[1024];
	private static c run_7;
	private static c open_7;
	private static c read_6 = new c();
	private static c[] sleep_3 = new c[2];
	private static c size_5;
	private static c paint_4;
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
		Code_5.serviceRepaints();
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
	private static c Code(String s, int paint, boolean paintDown, int lineHeight, int offset) {
		c sprite;
		(sprite = new c()).Code_3 = s;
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
	private static c Code(c sprite, int delta) {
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
	private static void Code(c sprite, int y, int pct, int width) {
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
		StackMap_9[slot] = new c();
		StackMap_9[slot].open = openValue;
		StackMap_9[slot].size = sizeValue;
		StackMap_9[slot].paint = paintValue;
		StackMap_9[slot].close = closeValue;
		Code_20[slot] = new c[32];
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
		c sprite;
		if ((sprite = StackMap_9[slot]) == null) {
			return action;
		}
		c item = Code_20[slot][sprite.Code];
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

		c menu = StackMap_9[slot];
		c current = Code_20[slot][menu.Code];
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
				// Walks back past the paging rows to reach the item that sits above the list.
				while (--parenIndex >= 0 && Code_20[slot][parenIndex].Code == 6) {
				}
				String parenExpr = Code_20[slot][parenIndex].StackMap_3;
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
				c[] endSprites = new c[32];
				int endCount = 0;
				while (forward == 0 && !targetExpr.equals(parenExpr) && --clauseLimit >= 0 && !size_4[clauseLimit].Code_3.equals(parenExpr)) {
				}
				while (true) {
					clauseLimit += (forward << 1) - 1;
					if (forward == 0 && clauseLimit < 0 || forward > 0 && clauseLimit == toUpperCase) {
						break;
					}
					c sprite2;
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
						Code_20[slot][StackMap_9[slot].read++] = Code_19 = new c();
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
							Code_20[slot][StackMap_9[slot].read++] = Code_19 = new c();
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
							Code_20[slot][StackMap_9[slot].read++] = Code_19 = new c();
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
						Code_20[slot][StackMap_9[slot].read++] = Code_19 = new c();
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
					c sprite2;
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
}
