package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An item of a screen's menu. Subclasses give their height and draw themselves; the container
 * records each item's bounds when it renders it, for pointer hit tests.
 */
public abstract class Widget {
   /**
    * Padding and flags; may be null for an item.
    */
   protected LayoutParams layout;
   /**
    * Background colour, or -1 for none.
    */
   protected int backgroundColor = -1;
   /**
    * Bounds from the last render; all zero before the first, so hit tests miss until the item is
    * drawn.
    */
   protected int x, y, width, height;
   protected GameScreen parent;

   public void setParent(GameScreen screen) {
      parent = screen;
   }

   public LayoutParams getLayout() {
      return layout;
   }

   public boolean isVisible() {
      return true;
   }

   /**
    * Focus slots the item takes; 0 when it cannot be focused.
    */
   public int getFocusPolicy() {
      return 1;
   }

   /**
    * Height of the item at the given width.
    */
   public abstract int measureHeight(int width);

   /**
    * Height used for vertical centring; the same as measureHeight.
    */
   public int centringHeight(int width) {
      return measureHeight(width);
   }

   /**
    * The item's own scroll position in pixels.
    */
   public int getScrollPosition() {
      return 0;
   }

   public void render(Graphics g, int x, int y, int width, int height, boolean focused) {
      this.x = x;
      this.y = y;
      this.width = width;
      // The stored height is clipped to the measured height, so a tap below a short item's content
      // misses it.
      this.height = Math.min(height, measureHeight(width));
      // draw still gets the full offered height, not the clipped one.
      draw(g, x, y, width, height, focused);
   }

   public abstract void draw(Graphics g, int x, int y, int width, int height, boolean focused);

   /**
    * Whether a pointer event (1 press, 2 release, 3 drag) falls inside the last drawn bounds.
    */
   public boolean handlePointer(int type, int px, int py) {
      // Right and bottom edges are exclusive: x 10 and width 20 hit px 10 to 29.
      return px >= x && px < x + width && py >= y && py < y + height;
   }

   /**
    * Activates the item after a tap; returns whether it acted.
    */
   public boolean activate() {
      return false;
   }

   /**
    * Keys 300 up, 301 down, 302 fire, 303 left, 304 right, or a multi-tap letter; returns whether
    * the item used it.
    */
   public boolean handleKey(int key) {
      return false;
   }

   public void onEnter() {
   }

   public void onExit() {
   }
}
