package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Device-specific text and key rules, as returned by Platform.getInstance().
 */
public interface DeviceRules {
   int lineHeight(Font font);

   boolean isSoftKey(int key);

   /**
    * GameScreen pauses the screen in landscape only while this returns true.
    */
   boolean isEnabled();
}
