import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import javax.microedition.io.PushRegistry;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

final class a extends GameCanvas implements Runnable
{

    private static boolean open;
    private static String[] StackMap = new String[8];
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
    private static String[] open_2 = new String[512];
    static String[] Code_8 = new String[256];
    private static int drawString;
    private static int getDisplay;
    private static String Code_9 = "";

    static Font Code_10 = Font.getFont(0, 0, 0);
    static Player[] Code_11;
    private static String StackMap_5;
    private static String gc_3;
    private static int getHeaderField;
    private static int getWidth;
    private static int indexOf;
    private static int insert;
    private static OutputStream Code_12;
    private static InputStream Code_13;
    private static int lastIndexOf;
    private static int length;
    static int Code_14;

    static int gc_4 = -1;

    private static int openInputStream;

    private static int[] close = new int[16];

    private static boolean size_2 = false;

    static Graphics Code_18;
    private static int replace;
    private static int setCurrent = (int) System.currentTimeMillis();
    private static String open_5;
    static c[] gc_7 = new c[16];
    static int size_3;
    static boolean run_5;

    // List
    static c[] run_6 = new c[0];
    static c[] open_6 = new c[0];

    static volatile long Code_21 = 0L;
    static volatile long StackMap_10 = 0L;
    static volatile int sleep = 5000;
    static int start = -1;
    private static int substring;
    private static int a;


    private static c[] sleep_3 = new c[2];
    private static int c;
    private static String[] close_4;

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
            Code_13.read(new byte[13]);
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
            Code_13.read(new byte[4]);
            // Unlike the other header fields, this text length is big-endian, with the high byte
            // first.
            byte[] textBytes = new byte[Code_13.read() * 256 + Code_13.read()];
            Code_13.read(textBytes);
            Code(open_2, new String(textBytes,"UTF-8"));
            Code_13.close();
            Code_13 = null;

            int offset;
            Code_13 = ((Object) Code_5).getClass().getResourceAsStream((new StringBuffer()).append("").append("/S").toString());
            // The skip covers textStart plus three bytes, so the length table is read after them.
            Code_13.read(new byte[textStart + 3]);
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
            Code_13.read(new byte[blockStart + 3]);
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
            Code_13.read(new byte[getHeaderField]);
            // The total size read from the first three bytes minus that skipped header gives the
            // length of the data block.
            byte[] dataBytes = new byte[dataSize - getHeaderField];
            Code_13.read(dataBytes);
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
                }

                // The first byte of each entry is its slot id, and it indexes the 264-slot image
                // arrays. A byte above 127 would be negative here.
                byte imgId = dataBytes[gc_2[currentTimeMillis + imgIndex]];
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
                    sleep_3[i] = new c();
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
        c entry = new c();
        entry.Code = type;
        entry.StackMap = 0;
        if (text != null)
        {
            entry.Code_4 = Code(text, false);
            entry.StackMap = entry.Code_4.length;
        }
        // The array is grown by one on every append, which copies it in O(n) time. Because of
        // synchronized, concurrent appends are not lost.
        System.arraycopy(run_6, 0, run_6 = new c[run_6.length + 1], 0, run_6.length - 1);
        run_6[run_6.length - 1] = entry;

    }

    private static synchronized void Code(int type, String[] values, int from, int count)
    {
        /* Add new arr */
        c entry = new c();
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
        System.arraycopy(open_6, 0, open_6 = new c[open_6.length + 1], 0, open_6.length - 1);
        open_6[open_6.length - 1] = entry;
    }

}
