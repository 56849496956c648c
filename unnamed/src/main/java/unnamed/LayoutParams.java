package unnamed;

/**
 * Padding, margins and flags of a widget or of the soft key bar. Flags: 0x1 centre vertically,
 * 0x20 not focusable, 0x100 fill the background, 0x200 no scroll bar, 0x1000 rounded corners.
 */
public class LayoutParams {
   public int flags;
   public int paddingX;
   public int paddingY;
   public int spacing;
   public int marginX;
   public int iconInset;
   public int iconTop;
   public int textTop;
   public int textOffset;

   /**
    * Only the vertical direction, 0, is laid out; the value is not kept.
    */
   public LayoutParams(int direction) {
   }

   /**
    * Padding above and below the content.
    */
   public int getExtraHeight() {
      // The same padding is added on both sides. For example, paddingY 4 gives 8.
      return paddingY << 1;
   }

   /**
    * Room above and below the soft key text.
    */
   public int getBarPadding() {
      // textTop is counted above and below. For example, textTop 3 adds 6 pixels to the bar.
      return textTop << 1;
   }
}
