import java.io.OutputStream;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

final class a extends GameCanvas implements Runnable {
    private static String[] StackMap = new String[8];
    private static int append;
    private static int charAt;
    private static volatile boolean read;
    static Display Code;
    static MIDlet Code_2;
    static boolean Code_3;
    static boolean StackMap_2;
    private static String[] gc = new String[39];
    private static int compareTo;
    static a Code_5;
    static Image[] Code_6;
    static Image[] StackMap_3;
    static int[] Code_7;
    static int[] StackMap_4;
    static int[] gc_2;
    private static String[] open_2 = new String[512];
    static String[] Code_8 = new String[256];
    private static int drawString;
    private static int equals;
    private static int fillRect;
    private static int getCurrent;
    private static int getDefaultFont;
    private static int getDisplay;
    private static String Code_9 = "";
    static Player[] Code_11;
    private static String StackMap_5;
    private static volatile int getHeight;
    private static int insert;
    private static OutputStream Code_12;
    private static int isAlive;
    static int Code_14;
    static int gc_4 = -1;
    private static int openInputStream;
    private static int parseInt;
    private static int repaint;
    private static int[] paint = new int[16];
    private static int[] close = new int[16];
    static c[] Code_16 = new c[8];
    static String[][] Code_17 = new String[7][];
    private static int replace;
    static int run_4;
    private static int setColor;
    static int open_4;
    static c Code_19;
    static c[][]Code_20 = new c[8][];
    static c[] StackMap_9 = new c[8];
    static c[] gc_7 = new c[16];
    static c[] run_6 = new c[0];
    static volatile long Code_21 = 0L;
    static volatile int sleep = 5000;
    static int start = -1;
    private static int setLength;
    private static int setRequestMethod;
    private static int substring;
    private static int toByteArray;
    private static int toString;
    private static int toUpperCase;
    private static int a;
    private static int b_2 = 16;
    private static int[] start_2 = new int[256];
    private static c[] read_5 = new c[64];
    private static c gc_8 = new c();
    private static c[] size_4;
    private static c[] close_3 = new c[1024];
    private static c run_7;
    private static int c;
    private static String size_6;
    private static String[] close_4;
    private static String[] sleep_4 = new String[8];
    private static boolean paint_7;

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
        c current = null; if(Code_14 != 1282) { current = read_5[setRequestMethod]; append(); }
        // A negative dialog id means no dialog could be opened, so nothing further happens.
        if(c1 == 'I') { int dialog; if((dialog = Code(21644, open_2[51], 516, 3, 0,
                        Code_8[23], Code_8[8], null)) < 0) { return; } if(gc_7[dialog].size != 516) { Code_3(dialog); return; }
                            // oldSize is bits 3 to 7 of c. For example, c = 0x2B gives (0x28 >> 3)
                            // = 5.
                            int unusedFlag = 0; int oldSize = (c & 0xf8) >> 3;
                            // Every row append is guarded by read < 31, so a dialog never holds
                            // more than 31 rows. A row that does not fit is silently skipped.
                            if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                                Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
                                Code_19.Code = 5; Code_19.Code_3 = open_2[3]; Code_19.Code_6 = null; Code_19.StackMap = 12;
                                // Both run and open take half of StackMap_4[12]. For example, 25
                                // gives 12.
                                Code_19.gc = 12; Code_19.size = oldSize; Code_19.run = StackMap_4[12] >> 1; Code_19.open = StackMap_4[12] >> 1;
                                Code_19.Code_2 = true; }
                            if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                                Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
                                // The field starts empty when close_4[2] equals close_4[0], so the
                                // user sees no value rather than the fallback.
                                Code_19.Code = 0; Code_19.Code_3 = open_2[23]; Code_19.StackMap_3 = close_4[2].equals(close_4[0])? "": close_4[2];
                                Code_19.run = 129; Code_19.Code_2 = true; }
                            if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                                Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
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
                                        Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
                                        Code_19.Code = 3; Code_19.Code_3 = open_2[0]; Code_19.Code_4 = Code(gc[7], true); Code_19.size = 0;
                                        Code_19.Code_6 = null; Code_19.StackMap = -1; Code_19.run = -1; Code_19.open = -1;
                                        Code_19.Code_2 = true; }
                                    if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                                        Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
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
        if(c1 == 'O') { c target; if((target = run_7) == null) {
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
        if(c1 == 'Q') { c target; if((target = run_7) == null) {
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
                            Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
                            Code_19.Code = 5; Code_19.Code_3 = open_2[3]; Code_19.Code_6 = null; Code_19.StackMap = 256 + gc_7[dialog].sleep;
                            Code_19.gc = 1; Code_19.size = 0; Code_19.run = StackMap_4[12] >> 1 << 1;Code_19.open = StackMap_4[12] >> 1 << 1; Code_19.Code_2 = false; }
                        if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                            Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
                            Code_19.Code = 0; Code_19.Code_3 = open_2[1]; Code_19.StackMap_3 = target.Code_3;
                            Code_19.run = 128; Code_19.Code_2 = false; }
                        if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                            Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
                            Code_19.Code = 0; Code_19.Code_3 = open_2[23]; Code_19.StackMap_3 = Code(target, false); Code_19.run = 129;
                            Code_19.Code_2 = false; }
                        if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                            Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
                            Code_19.Code = 0; Code_19.Code_3 = open_2[44]; Code_19.StackMap_3 = target.run_3; Code_19.run = 128;
                            Code_19.Code_2 = false; }
                        if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                            Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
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
                                Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
                                Code_19.Code = 0; Code_19.Code_3 = open_2[150 + labelIndex]; Code_19.StackMap_3 = value; Code_19.run = 128;
                                Code_19.Code_2 = false; }
                            int flags = Integer.parseInt(fields[(k << 1) + 1]);
                            // Flag bit 1 adds an icon row with StackMap 14, and bit 2 adds one
                            // with StackMap 15. Both can appear after the same field.
                            if((flags & 1) != 0 && StackMap_9[gc_7[dialog].sleep].read < 31) {
                                Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
                                Code_19.Code = 6; Code_19.Code_3 = null; Code_19.StackMap_3 = open_2[29]; Code_19.Code_6 = null;
                                Code_19.StackMap = 14; Code_19.run = 16; Code_19.open = 16; Code_19.Code_2 = false; }
                            if((flags & 2) != 0 && StackMap_9[gc_7[dialog].sleep].read < 31) {
                                Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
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
                                Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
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
                                Code_20[dialog][StackMap_9[dialog].read++] = Code_19 = new c();
                                Code_19.Code = 0; Code_19.Code_3 = ""; Code_19.StackMap_3 = Code_17[1][Code_16[1].Code].substring(2);
                                Code_19.run = 400; Code_19.Code_2 = true; }
                            // Code_12() is drained until it goes negative, both before the screen
                            // switch and after it, so no queued value leaks across.
                            c entry = Code_20[dialog][0]; while(Code_12() >= 0) {}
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
                                            while(--slot >= 0) { c contact; if((contact = size_4[slot]) == null || contact.Code_2
                                                        || (contact.Code >> 4) == 0 || contact.StackMap_2) { continue; }
                                                // Contacts that are already in current's member list
                                                // are not offered again.
                                                int member = current.close; while(--member >= 0) { if(contact.Code_3.equals(current.StackMap_4[member])) { break; } }
                                                if(member >= 0) { continue; } int before = StackMap_9[gc_7[dialog].sleep].read;
                                                if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                                                    Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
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
                                                    Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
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
        if(c1 == 'i') { int index = Code_16[gc_4 - 1].Code; if(current.close == 1) { index = 0; } c target;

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
                Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
                Code_19.Code = 5; Code_19.Code_3 = open_2[3]; Code_19.Code_6 = null; Code_19.StackMap = 256 + gc_7[dialog].sleep;
                Code_19.gc = 1; Code_19.size = 0; Code_19.run = StackMap_4[12] >> 1; Code_19.open = StackMap_4[12] >> 1; Code_19.Code_2 = false; }
            if(target != null) {
                if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                    Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
                    Code_19.Code = 0; Code_19.Code_3 = open_2[1]; Code_19.StackMap_3 = target.Code_3; Code_19.run = 128;
                    Code_19.Code_2 = false; }
                if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                    Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
                    Code_19.Code = 0; Code_19.Code_3 = open_2[23]; Code_19.StackMap_3 = Code(target, false); Code_19.run = 129;
                    Code_19.Code_2 = false; }
                if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                    Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
                    Code_19.Code = 0; Code_19.Code_3 = open_2[44]; Code_19.StackMap_3 = target.run_3; Code_19.run = 128;
                    Code_19.Code_2 = false; }
                if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                    Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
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
                        Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
                        Code_19.Code = 0; Code_19.Code_3 = open_2[150 + labelIndex]; Code_19.StackMap_3 = value; Code_19.run = 128;
                        Code_19.Code_2 = false; }
                    int flags = Integer.parseInt(fields[(k << 1) + 1]);
                    if((flags & 1) != 0 && StackMap_9[gc_7[dialog].sleep].read < 31) {
                        Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
                        Code_19.Code = 6; Code_19.Code_3 = null; Code_19.StackMap_3 = open_2[29]; Code_19.Code_6 = null;
                        Code_19.StackMap = 14; Code_19.run = 16; Code_19.open = 16; Code_19.Code_2 = false; }
                    if((flags & 2) != 0 && StackMap_9[gc_7[dialog].sleep].read < 31) {
                        Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
                        Code_19.Code = 6; Code_19.Code_3 = null; Code_19.StackMap_3 = open_2[30]; Code_19.Code_6 = null;
                        Code_19.StackMap = 15; Code_19.run = 16; Code_19.open = 16; Code_19.Code_2 = false; } }
            } else {
                // An unknown target gets only name, open_2[23] and list rows, taken from current's
                // own arrays at the same index.
                if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                    Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
                    Code_19.Code = 0; Code_19.Code_3 = open_2[1]; Code_19.StackMap_3 = current.StackMap_4[index];
                    Code_19.run = 128; Code_19.Code_2 = false; }
                if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                    Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
                    Code_19.Code = 0; Code_19.Code_3 = open_2[23]; Code_19.StackMap_3 = current.gc_4[index];
                    Code_19.run = 129; Code_19.Code_2 = false; }
                if(StackMap_9[gc_7[dialog].sleep].read < 31) {
                    Code_20[gc_7[dialog].sleep][StackMap_9[gc_7[dialog].sleep].read++] = Code_19 = new c();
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
                            if((compareTo & 2) != 0 && !gc_8.Code_2) { (gc_8 = new c()).gc = 0; gc_8.StackMap = insert + 2 + 4 + 4 + 16;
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
}
