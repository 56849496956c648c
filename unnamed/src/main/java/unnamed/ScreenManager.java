/*
 * Gives screens access to the Display, a way to show a screen, and a key handler.
 */
package unnamed;

import javax.microedition.lcdui.Display;

public interface ScreenManager {
   Display getDisplay();
   void showScreen(GameScreen screen);
   boolean handleKey(int mappedKey);
}
