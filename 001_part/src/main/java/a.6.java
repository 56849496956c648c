import java.io.InputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

final class a extends GameCanvas implements Runnable
{
    private static boolean open;
    private static String[] StackMap = new String[8];
    private static int append;
    private static volatile boolean read;
    static Display Code;
    static MIDlet Code_2;
    static boolean Code_3;
    static boolean StackMap_2;
    static Thread Code_4;
    private static String[] gc = new String[39];
    private static int compareTo;
    static a Code_5;
    private static int currentTimeMillis;
    static Image[] Code_6;
    static Image[] StackMap_3;
    static int[] Code_7;
    static int[] StackMap_4;
    static int[] gc_2;
    static int[] run;
    private static int delete;
    private static String[] open_2 = new String[512];
    static String[] Code_8 = new String[256];
    private static int equals;
    private static String Code_9 = "";
    static Font Code_10 = Font.getFont(0, 0, 0);
    static Player[] Code_11;
    private static String StackMap_5;
    private static String gc_3;
    private static volatile int getHeight;
    private static int getWidth;
    private static int indexOf;
    private static int insert;
    private static InputStream Code_13;
    private static int lastIndexOf;
    private static int length;
    static int Code_14;
    static int gc_4 = -1;
    private static int openInputStream;
    private static int parseInt;
    private static int repaint;
    static int[] size = new int[8];
    private static int[] paint = new int[16];
    private static int[] close = new int[16];
    static int[][] Code_15 = new int[7][];
    static c[] Code_16 = new c[8];
    static String[][] Code_17 = new String[7][];
    private static int replace;
    private static String run_3 = "";
    static c[][] Code_20 = new c[8][];
    static c[] StackMap_9 = new c[8];
    static int close_2;
    static volatile int sleep = 5000;
    static int start = -1;
    private static int stringWidth;
    private static int substring;
    private static int toString;
    private static int toUpperCase;
    private static int write;
    private static int[] sleep_2 = new int[256];
    private static int a;
    private static int b_2 = 16;
    private static int[] append_2 = new int[256];
    private static int[] charAt_2 = new int[256];
    private static c gc_8 = new c();
    private static c[] size_4;
    private static c[] paint_3 = new c[1024];
    private static c[] close_3 = new c[1024];
    private static int c;
    private static String size_6;
    private static String[] close_4;
    private static boolean paint_7;

    // Handles the queued incoming messages, stopping after about half a second,
    // and recounts the list entries of each group when the lists have changed.
    private static void read()
    {
        StackMap_5();
        int cmdMask = 0;
        int t0 = (int) System.currentTimeMillis();
        c r;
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
                        c x = new c();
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
                    c u = Code_7(r.Code_4[j * 3].substring(1));
                    int m = Code_15(r, j * 3 + 1);
                    if ((u == null) && (m == 0))
                    {
                        u = new c();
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
                c u;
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
                c u;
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
                c u = null;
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
                            c u2;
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
                                gc_8 = new c();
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
                size_4 = new c[1024];
                paint_3 = new c[1024];
                close_3 = new c[1024];

                for (int j = r.StackMap; --j >= 1;)
                {
                    c gg = new c();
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
                    c gg = new c();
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
                c u;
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
                    c u2;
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
                c u;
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
                        gc_8 = new c();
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
                c u;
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
                        gc_8 = new c();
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
                c u;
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
                c u;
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
                    c u3 = close_3[i];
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
                    c u2 = paint_3[i];
                    if (u2.Code_2)
                        curr = u2.StackMap;
                    else
                        sleep_2[curr]++;
                }
            }
            paint_7 = true;
        }
    }
}
