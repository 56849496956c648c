import java.io.OutputStream;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

final class a extends GameCanvas implements Runnable {
    private static boolean open;
    private static String[] StackMap = new String[8];
    private static volatile boolean read;
    static Display Code;
    static MIDlet Code_2;
    static boolean Code_3;
    static Thread Code_4;
    private static String[] gc = new String[39];
    static a Code_5;
    static Image[] Code_6;
    static int[] Code_7;
    private static int delete;
    private static int drawImage;
    private static int drawLine;
    static String[] Code_8 = new String[256];
    private static int drawString;
    private static int equals;
    private static int fillRect;
    private static int getBytes;
    private static int getCurrent;
    private static int getDefaultFont;
    private static String Code_9 = "";
    static Font Code_10 = Font.getFont(0, 0, 0);
    private static String StackMap_5;
    private static String gc_3;
    private static int insert;
    private static OutputStream Code_12;
    private static int length;
    static int Code_14;
    static int StackMap_6;
    private static int openInputStream;
    static Graphics Code_18;
    private static c StackMap_8 = null;
    static c Code_19;
    static c[][] Code_20 = new c[8][];
    static c[] StackMap_9 = new c[8];
    static c[] gc_7 = new c[16];
    static int size_3;
    static int paint_2;
    static int close_2;
    static boolean run_5;
    private static int toByteArray;
    private static int toString;
    private static int a;
    private static int c;

    // draws the rows of one list view
    private static void Code_2(int index, int background) {
        if (index < 0) {
            return;
        }
        c view = StackMap_9[index];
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
        gc_7[slot] = new c();
        gc_7[slot].read = attr;
        gc_7[slot].size = flags;
        gc_7[slot].paint = param;
        gc_7[slot].close = timeout;
        gc_7[slot].Code_4 = Code(text, delete - 20);
        gc_7[slot].Code_3 = header;
        gc_7[slot].StackMap_3 = preview;
        gc_7[slot].Code_6 = image;
        c item = gc_7[slot];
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
        c item = gc_7[index];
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
}
