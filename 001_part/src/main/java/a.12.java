import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

/**
 * Main canvas of the application.
 */
final class a
  extends GameCanvas
  implements Runnable
{
  /** Shared instance of the canvas */
  static a Code_5;
  
  /** Graphics class to draw with */
  static Graphics Code_18;
  
  /** Instance of the MIDlet to access properties and lifecycle */
  static MIDlet Code_2;
  
  /** Instance of the Display for this midlet */
  static Display Code;
  
  /** Set when the application is closing */
  static boolean StackMap_2;
  
  /** Text table */
  static String[] Code_8 = new String[256];
  
  /** Items on screen */
  static Item[] gc_7 = new Item[16];
  
  /** Number of slots of gc_7 in use */
  static int size_3;
  
  private static String gc_3;
  
  private static String StackMap_5;
  
  /** Network activity flags */
  private static int openInputStream;
  
  /** Queue of pending items */
  static Item[] open_6 = new Item[0];
  
  /** Flag for an active network request */
  private static volatile boolean read;
  
  private static String[] StackMap = new String[8];
  
  static String[][] Code_17 = new String[7][];
  
  private static boolean open;
  
  static int[][] Code_15 = new int[7][];
  
  static Item[] Code_16 = new Item[8];
  
  /** Configuration values, indexed like the keys in run_2 */
  private static String[] gc = new String[39];
  
  /** Stream of the request body */
  private static OutputStream Code_12;
  
  /** Stream of the response */
  private static InputStream Code_13;
  
  /** Queue of pressed keys */
  private static int[] paint = new int[16];
  
  /** Write and read positions of the key queue */
  private static int parseInt, parseLong;
  
  /** Response buffer */
  private static byte[] Code_22 = new byte[20480];
  
  /** Buffer for raw binary responses */
  private static byte[] StackMap_11 = new byte[65536];
    
  /** Configuration keys */
  private static String[] run_2;
  
  /** Buffer used when sorting items */
  private static Item[] close_3 = new Item[1024];
  
  private static int c;
  
  static boolean Code_3;
  
  /** Pairs of key code and key index */
  private static int[] compareTo_2 = {-6, 9, -7, 11, -8, 13};
  
  private static int charAt;
  
  static int Code_14;
  
  private static int a;
  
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
    if (index < item.count && item.values[index].length() > 0) {
      return true;
    }
    return false;
  }
  
  /**
   * Returns the item's value at the given index as a number, or 0 if it is missing or empty.
   */
  private static int Code_15(Item item, int index) {
    if (index < item.count && item.values[index].length() > 0) {
      return Integer.parseInt(item.values[index]);
    }
    return 0;
  }
  
  /**
   * Returns the item's value at the given index, or an empty string if it is missing.
   */
  private static String Code_16(Item item, int index) {
    if (index < item.count) {
      return item.values[index];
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
    if (item.total == 0 || item.total <= item.progress) return;
    Code_18.setColor(14211288);
    Code_18.fillRect(x, y, w, h);
    // Thumb length is proportional to the visible share; for h=52, progress=10 and total=50 it is
    // 10 pixels, and it is never less than 1.
    int total = item.progress * (h - 2) / item.total;
    if (total == 0) total = 1;
    // The item's count serves as the scroll offset, scaled the same way.
    int cur = item.count * (h - 2) / item.total;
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
    int item0_id = item0.count;
    int item1_id = item1.count;
    
    if (item0.count == item1.count) {
      item0_id = 1;
      item1_id = 1;
      if (item0.flags >> 4 == 0) item0_id = 3;
      if (item1.flags >> 4 == 0) item1_id = 3;
      if (item0.hidden)         item0_id = 2;
      if (item1.hidden)         item1_id = 2;
      if (item0.locked)          item0_id = 0;
      if (item1.locked)          item1_id = 0;
      if (item0.broken)          item0_id = -1;
      if (item1.broken)          item1_id = -1;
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
    if (item0.flags >> 4 == 0) item0_id = 1;
    int item1_id = 0;
    if (item1.flags >> 4 == 0) item1_id = 1;
    
    if (item0_id == item1_id) {
      item0_id = 1;
      item1_id = 1;
      if (item0.hidden)         item0_id = 2;
      if (item1.hidden)         item1_id = 2;
      if (item0.locked)          item0_id = 0;
      if (item1.locked)          item1_id = 0;
      if (item0.broken)          item0_id = -1;
      if (item1.broken)          item1_id = -1;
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
        // is shown and the application closes. Other callers try the next attempt.
        if (mode == 0 && attempts == 5) {
          for (int i66 = size_3; --i66 >= 0;) { if (gc_7[i66] == null) continue; gc_7[i66].broken = true; }
          Code_3(Code(21644, Code_8[16], 512, 0, 0, null, Code_8[0], null));
          
          StackMap_2 = true;
          Code_2.notifyDestroyed();
        }
        continue;
      } catch (IOException ie) {
        if (mode == 0 && attempts == 5) {
          for (int i66 = size_3; --i66 >= 0;) { if (gc_7[i66] == null) continue; gc_7[i66].broken = true; }
          Code_3(Code(21644, Code_8[17], 512, 0, 0, null, Code_8[0], null));
          
          StackMap_2 = true;
          Code_2.notifyDestroyed();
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
          for (int i66 = size_3; --i66 >= 0;) { if (gc_7[i66] == null) continue; gc_7[i66].broken = true; }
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
    
    // Index 9 is M_MARK_BODY; a missing key is null, so this throws when the configuration lacks
    // it.
    if (gc[9].length() > 0) {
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
        gc_7[i].broken = true;
      }
      
      Code_3(Code(21644, Code_8[14], 512, 0, 0, null, Code_8[0], null));
      
      StackMap_2 = true;
      Code_2.notifyDestroyed();
      return true;
    }
    
    return false;
  }
}
