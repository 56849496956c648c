package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A frame drawn under a container's items: its image tiled over the box, or a plain border of
 * its colour when there is no image.
 */
public class ImageFrame {
   private Image image;
   private int color;

   public ImageFrame(Image image, int color) {
      this.image = image;
      this.color = color;
   }

   /**
    * With filled set, a border-only frame also fills the box.
    */
   public void draw(Graphics g, int x, int y, int w, int h, boolean filled) {
      if (image == null) {
         g.setColor(color);
         if (filled) {
            g.fillRect(x, y, w, h);
         } else {
            // drawRect covers one pixel more than its size in each direction, so w - 1 and h - 1
            // keep the border inside the box.
            g.drawRect(x, y, w - 1, h - 1);
         }
         return;
      }
      // Tiles start at the box's top-left corner. The last row and column may extend past the box
      // unless the clip cuts them off.
      for (int ty = y; ty < y + h; ty += image.getHeight()) {
         for (int tx = x; tx < x + w; tx += image.getWidth()) {
            g.drawImage(image, tx, ty, Graphics.TOP | Graphics.LEFT);
         }
      }
   }
}
