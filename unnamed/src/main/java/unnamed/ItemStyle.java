package unnamed;

/**
 * Scroll bar look: thumb width, gap to the edge, thumb colour (blended to endColor unless that is
 * -1) and track colour (-1 for none).
 */
public class ItemStyle {
   /**
    * Once a container is scrollable it reserves width + gap for the bar. The container's default
    * style reserves 5 + 0.
    */
   public int width;
   public int gap;
   public int color;
   public int endColor;
   public int trackColor;

   public ItemStyle(int width, int gap, int color, int endColor, int trackColor) {
      this.width = width;
      this.gap = gap;
      this.color = color;
      this.endColor = endColor;
      this.trackColor = trackColor;
   }
}
