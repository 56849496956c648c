import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

final class a extends GameCanvas implements
    Runnable
{

    private static String[] StackMap = new String[8];
    private static int append;
    static Display Code;
    static MIDlet Code_2;
    static boolean Code_3;
    static boolean StackMap_2;
    private static String[] gc = new String[39];
    private static int compareTo;
    static Image[] Code_6;
    static Image[] StackMap_3;
    static int[] Code_7;
    static int[] StackMap_4;
    static int[] gc_2;
    private static int delete;
    private static int drawImage;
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
    static Font Code_10 = Font.getFont(0, 0, 0);
    static Player[] Code_11;
    private static String StackMap_5;
    private static String gc_3;
    private static int lastIndexOf;
    private static int openInputStream;
    static int[] size = new int[8];
    private static int[] paint = new int[16];
    static boolean gc_5;
    static Graphics Code_18;
    static c Code_19;
    static c[][] Code_20 = new c[8][];
    static c[] StackMap_9 = new c[8];
    static int read_4;
    static int close_2;
    static volatile int sleep = 5000;
    static int start = -1;
    private static int setLength;
    private static int setRequestMethod;
    private static int stringWidth;
    private static int substring;
    private static int toByteArray;
    private static int toString;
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
    private static int c;
    private static String read_7;
    private static String size_6;
    private static String paint_5 = "";
    private static String[] close_4;
    private static boolean paint_7;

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
                    Code_20[read_4][StackMap_9[read_4].read++] = Code_19 = new c();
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
                    Code_20[read_4][StackMap_9[read_4].read++] = Code_19 = new c();
                    Code_19.Code = 0;
                    Code_19.Code_3 = open_2[1];
                    Code_19.StackMap_3 = close_4[3];
                    Code_19.run = 128;
                    Code_19.Code_2 = true;
                }
                if(StackMap_9[read_4].read < 31)
                {
                    Code_20[read_4][StackMap_9[read_4].read++] = Code_19 = new c();
                    Code_19.Code = 2;
                    Code_19.Code_3 = open_2[2];
                    Code_19.StackMap_3 = close_4[1];
                    Code_19.run = 128;
                    Code_19.Code_2 = true;
                }
                if(StackMap_9[read_4].read < 31)
                {
                    Code_20[read_4][StackMap_9[read_4].read++] = Code_19 = new c();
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
                    Code_20[read_4][StackMap_9[read_4].read++] = Code_19 = new c();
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
                    Code_20[read_4][StackMap_9[read_4].read++] = Code_19 = new c();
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
                    Code_20[read_4][StackMap_9[read_4].read++] = Code_19 = new c();
                    Code_19.Code = 4;
                    Code_19.Code_3 = open_2[6];
                    Code_19.size = (c & 2) >> 1;
                    Code_19.StackMap_3 = null;
                    Code_19.Code_2 = true;
                }
                if(StackMap_9[read_4].read < 31)
                {
                    Code_20[read_4][StackMap_9[read_4].read++] = Code_19 = new c();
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
        read_5 = new c[64];
        start = -1;
        paint_5 = "";
        Code_9 = "";
        gc_8 = new c();
        append_2 = new int[256];
        charAt_2 = new int[256];
        size_4 = null;
        b_2 = 16;
        close_3 = new c[1024];
        paint_3 = new c[1024];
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
        c entry = Code_20[group][item];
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
}
