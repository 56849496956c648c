/*
 * Wraps a MIDP Font and hands out shared instances, one per style and size, created on first
 * request and kept in static fields. getFont gives the small plain or small bold font, and
 * getBold, getUnderline and getItalic map an existing font to the same size in another style.
 * Measuring and drawing go through the wrapper: widths come from the Font, heights from the
 * platform's lineHeight. Null or empty strings measure 0 and draw nothing.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Caches system fonts by style and size.
 */

public final class TextFont {
   /**
    * Lazily filled static caches shared by getFont and the style getters, so repeated requests
    * return the same object.
    */
   private static TextFont plainSmall;
   private static TextFont boldSmall;
   private static TextFont boldMedium;
   private static TextFont boldLarge;
   private static TextFont underlineSmall;
   private static TextFont underlineMedium;
   private static TextFont underlineLarge;
   private static TextFont italicSmall;
   private static TextFont italicMedium;
   private static TextFont italicLarge;
   private Font font;

   /**
    * Returns the small system font, bold or plain; the underline and italic flags are not used.
    */
   public static TextFont getFont(boolean bold, boolean underline, boolean italic) {
      // Bold shares the boldSmall cache with getBold, so both paths return the same small bold
      // object.
      if (bold) {
         Platform.getInstance();
         if (boldSmall == null) {
            boldSmall = new TextFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
         }
         return boldSmall;
      } else if (plainSmall == null) {
         plainSmall = new TextFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
      }
      return plainSmall;
   }

   private TextFont(Font font) {
      this.font = font;
   }

   public final TextFont getBold() {
      Platform.getInstance();
      // The target is chosen by the wrapped font's size alone, so an italic medium font also maps
      // to bold medium.
      switch (font.getSize()) {
         case Font.SIZE_MEDIUM: {
            if (boldMedium == null) {
               boldMedium = new TextFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            }
            return boldMedium;
         }
         case Font.SIZE_SMALL: {
            if (boldSmall == null) {
               boldSmall = new TextFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            }
            return boldSmall;
         }
         case Font.SIZE_LARGE: {
            if (boldLarge == null) {
               boldLarge = new TextFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
            }
            return boldLarge;
         }
         // A size outside small, medium and large yields null.
         default: {
            return null;
         }
      }
   }

   /**
    * Same size lookup as getBold, but for the underlined style.
    */
   public final TextFont getUnderline() {
      switch (font.getSize()) {
         case Font.SIZE_MEDIUM: {
            if (underlineMedium == null) {
               underlineMedium = new TextFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM));
            }
            return underlineMedium;
         }
         case Font.SIZE_SMALL: {
            if (underlineSmall == null) {
               underlineSmall = new TextFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_SMALL));
            }
            return underlineSmall;
         }
         case Font.SIZE_LARGE: {
            if (underlineLarge == null) {
               underlineLarge = new TextFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_LARGE));
            }
            return underlineLarge;
         }
         default: {
            return null;
         }
      }
   }

   /**
    * Same size lookup as getBold, but for the italic style.
    */
   public final TextFont getItalic() {
      switch (font.getSize()) {
         case Font.SIZE_MEDIUM: {
            if (italicMedium == null) {
               italicMedium = new TextFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM));
            }
            return italicMedium;
         }
         case Font.SIZE_SMALL: {
            if (italicSmall == null) {
               italicSmall = new TextFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL));
            }
            return italicSmall;
         }
         case Font.SIZE_LARGE: {
            if (italicLarge == null) {
               italicLarge = new TextFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_LARGE));
            }
            return italicLarge;
         }
         default: {
            return null;
         }
      }
   }

   public final int getHeight() {
      // Height comes from the platform's lineHeight() for this font, not from Font.getHeight().
      return Platform.getInstance().lineHeight(font);
   }

   /**
    * Null or empty strings measure 0 without calling the Font.
    */
   public final int getStringWidth(String string) {
      if (string == null || string.length() == 0) {
         return 0;
      }
      return font.stringWidth(string);
   }

   /**
    * Sets this font on the Graphics on every call, and it stays set after the call returns.
    */
   public final void drawText(Graphics graphics, String string, int x, int y) {
      if (string == null || string.length() == 0) {
         return;
      }

      graphics.setFont(font);
      Platform.getInstance();
      // Top-left anchoring makes y the top of the text, which matches how SoftKeyBar adds textTop
      // to the bar top.
      graphics.drawString(string, x, y, Graphics.TOP | Graphics.LEFT);
   }

}
