package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Device-specific text and key rules, as returned by Platform.getInstance().
 */
public interface TextItem {
   int measureWidth(Font font);

   boolean acceptsKey(int key);

   boolean isEnabled();
}
