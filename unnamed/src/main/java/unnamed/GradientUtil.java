package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Vertical colour gradients.
 */
public final class GradientUtil {
   /**
    * Fills the box line by line, blending each RGB channel from topColor to bottomColor.
    */
   public static void fillGradient(Graphics g, int x, int y, int w, int h, int topColor, int bottomColor) {
      for (int i = 0; i < h; i++) {
         int color = 0;
         // Shifts 0, 8 and 16 cover the blue, green and red bytes. The top byte of the result
         // stays 0.
         for (int shift = 0; shift <= 16; shift += 8) {
            int top = (topColor >> shift) & 0xff;
            int bottom = (bottomColor >> shift) & 0xff;
            // Line h - 1 gets bottomColor exactly. For example, h 3 blending a channel from 0 to
            // 255 gives 0, 127, 255.
            color |= (top + (bottom - top) * i / (h > 1 ? h - 1 : 1)) << shift;
         }
         g.setColor(color);
         g.drawLine(x, y + i, x + w - 1, y + i);
      }
   }
}
