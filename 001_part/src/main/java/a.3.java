import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

final class a extends GameCanvas implements Runnable {

	private static String[] StackMap = new String[8];
	private static int append;
	static Display Code;
	private static int compareTo;
	static int[] Code_7;
	static int[] run;
	private static int delete;
	private static int drawImage;
	private static int drawLine;
	private static String[] open_2 = new String[512];
	static String[] Code_8 = new String[256];
	static Font Code_10 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	private static String StackMap_5;
	private static String gc_3;
	private static int getWidth;
	private static int indexOf;
	private static int insert;
	static int gc_4 = -1;
	private static int openInputStream;
	static int[] open_3 = new int[8];
	static int[] read_3 = new int[8];
	static int[] size = new int[8];
	static int[][] Code_15 = new int[7][];
	static c[] Code_16 = new c[8];
	static String[][] Code_17 = new String[7][];
	static Graphics Code_18;
	private static int setLength;
	private static int setRequestMethod;
	private static int toUpperCase;
	private static int[] sleep_2 = new int[256];
	private static int a;
	private static int b_2 = 16;
	private static int[] start_2 = new int[256];
	private static int[] append_2 = new int[256];
	private static c[] read_5 = new c[64];
	private static c[] size_4;
	private static c[] paint_3 = new c[1024];
	private static c[] close_3 = new c[1024];
	private static c run_7;
	private static int c;
	private static String[] size_7;
	private static String[] paint_6;
	private static String[] sleep_4 = new String[8];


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
				// Scans entries downward from setLength - 1; i ends at -1 when nothing matches.
				// This dereferences run_7 and needs it non-null whenever an entry has open == 2
				// and close == 1.
				while (--i >= 0 && (read_5[i].open != 2 || read_5[i].close != 1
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
					c item = read_5[setRequestMethod];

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
					c tmp = run_7;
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
		// scroll bar; its position replaces the width used for the child offset below
		if ((openInputStream & 8) != 0 || index == gc_4) {
			w = (x + 1) + (q) + z + (w) - 6;
			if (w > delete - 6) {
				w = delete - 6;
			}
			Code(w, top + 1, 6, height - 2, Code_16[index], true);
		}

		// Uses w after it has been replaced by the scrollbar x when the box was drawn, so the
		// child's x then depends on that position.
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

}
