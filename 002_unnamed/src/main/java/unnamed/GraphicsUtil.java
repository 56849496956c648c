package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The scroll container's name for GradientUtil.fillGradient.
 */
public final class GraphicsUtil {
   public static void fillGradient(Graphics g, int x, int y, int w, int h, int topColor, int bottomColor) {
      GradientUtil.fillGradient(g, x, y, w, h, topColor, bottomColor);
   }
}
