import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

final class a extends GameCanvas implements Runnable {
    private static boolean open;
    private static String[] StackMap = new String[8];
    static Display Code;
    static Thread Code_4;
    private static String[] gc = new String[39];
    private static int compareTo;
    static Image[] Code_6;
    static int[] Code_7;
    static int[] StackMap_4;
    private static int delete;
    private static int drawImage;
    private static String[] open_2 = new String[512];
    private static int drawString;
    private static int equals;
    private static int fillRect;
    private static String Code_9 = "";
    static Font Code_10 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private static int insert;
    private static int length;
    static int Code_14;
    private static int openInputStream;
    static Graphics Code_18;
    private static int setCharAt;
    private static int stringWidth;
    private static int toUpperCase;
    private static int[] sleep_2 = new int[256];
    private static int a;
    private static int b_2 = 16;
    private static int[] start_2 = new int[256];
    private static int[] append_2 = new int[256];
    private static int[] charAt_2 = new int[256];
    private static c[] size_4;
    private static c[] close_3 = new c[1024];
    private static c run_7;
    private static c read_6 = new c();
    private static c size_5;
    private static c paint_4;
    private static int c;
    private static String size_6;
    private static String[] paint_6;
    private static String[] close_4;

    private static void Code(c list) {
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
            c group = null;
            int skipped = 0;
            int index = 0;
            // skip the rows scrolled out above, ignoring children of collapsed groups
            while (skipped < list.StackMap) {
                c row;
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
                    c row;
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
                        c badge;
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
                c row;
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
    private static void StackMap(c view) {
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
    }
}
