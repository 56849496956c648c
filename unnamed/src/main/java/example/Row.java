/*
 * Holds a menu row of one line of text, which asks its ListScreen to open a child for that text
 * when it is activated or gets key 302.
 */
package example;

import javax.microedition.lcdui.Graphics;

import unnamed.TextFont;
import unnamed.Widget;

/**
 * One line of text; FIRE or a tap opens it.
 */
public class Row extends Widget {
   private final ListScreen screen;
   final String text;

   Row(ListScreen screen, String text) {
      this.screen = screen;
      this.text = text;
   }

   public int measureHeight(int width) {
      return TextFont.getFont(false, false, false).getHeight() + 6;
   }

   public void draw(Graphics g, int x, int y, int width, int height, boolean focused) {
      if (focused) {
         g.setColor(0x88aaff);
         // The highlight uses measureHeight, not the given height, so it covers just the row. With
         // a 12-pixel font that is 18 pixels, and text drawn at y+3 leaves 3 pixels above and
         // below it.
         g.fillRect(x, y, width, measureHeight(width));
      }
      g.setColor(0x000000);
      TextFont.getFont(focused, false, false).drawText(g, text, x + 4, y + 3);
   }

   public boolean handleKey(int key) {
      if (key == 302) {
         screen.open(this);
         return true;
      }
      return false;
   }

   public boolean activate() {
      screen.open(this);
      return true;
   }
}
