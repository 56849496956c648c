import com.nokia.mid.ui.DeviceControl;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

final class a extends GameCanvas implements Runnable {
    private static boolean open;
    private static String[] StackMap = new String[8];
    private static int append;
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
    static int[] run;
    private static int delete;
    private static String[] open_2 = new String[512];
    static String[] Code_8 = new String[256];
    private static String Code_9 = "";
    static Font Code_10 = Font.getFont(0, 0, 0);
    private static int getWidth;
    private static int indexOf;
    private static int insert;
    static int Code_14;
    private static int openInputStream;
    static int[] size = new int[8];
    private static int[] paint = new int[16];
    static Graphics Code_18;
    private static int setCurrent = (int) System.currentTimeMillis();
    private static String open_5;
    static c[] gc_7 = new c[16];
    static int size_3;
    static c[] run_6 = new c[0];
    static volatile long Code_21 = 0L;
    static volatile long StackMap_10 = 0L;
    static volatile int sleep = 5000;
    static int start = -1;
    private static byte[] Code_22 = new byte[20480];
    private static int setLength;
    private static int setRequestMethod;
    private static int setRequestProperty;
    private static int substring;
    private static int a;
    private static c[] read_5 = new c[64];
    private static int c;
    private static boolean paint_7;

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
                    while (substring != 0 && run_6.length > 0) {
                        StringBuffer entry = new StringBuffer();
                        c request = run_6[0];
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
                        // drop the sent request from the head of the queue
                        if (0 < run_6.length) {
                            // This shifts the queue left and then copies it into an array one
                            // shorter. With one element the result is an empty array.
                            System.arraycopy(run_6, 1, run_6, 0, run_6.length - 1);
                            System.arraycopy(run_6, 0, run_6 = new c[run_6.length - 1], 0, run_6.length);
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

    private static String Code(c item, boolean checkSetting) {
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
            c tab = read_5[index];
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
                        c contact;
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

    private static c Code(int kind, String title, String[] members, boolean select, int id) {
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
        c tab = new c();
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

    private static void Code(c[] items, int from, int last) {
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
}
