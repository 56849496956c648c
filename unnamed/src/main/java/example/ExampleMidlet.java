package example;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameScreen;
import unnamed.ScreenManager;

/**
 * Example caller of the UI library: a root screen of 20 rows with two soft keys; a row opens a
 * child screen whose right soft key comes back, and the root's right soft key ends the MIDlet.
 */
public class ExampleMidlet extends MIDlet implements ScreenManager {
   private ListScreen root;

   public void startApp() {
      // startApp runs again after every pause, so the root and its rows are built once and kept.
      if (root == null) {
         root = new ListScreen(this, "Row", 20);
      }
      showScreen(root);
   }

   public void pauseApp() {
   }

   public void destroyApp(boolean unconditional) {
   }

   public Display getDisplay() {
      // Display.getDisplay gives this MIDlet the same Display each time, so nothing is cached.
      return Display.getDisplay(this);
   }

   public void showScreen(GameScreen screen) {
      getDisplay().setCurrent(screen);
   }

   /**
    * Called with 0 when the root screen is left: the MIDlet ends.
    */
   public boolean handleKey(int mappedKey) {
      // mappedKey is not checked: any call ends the MIDlet.
      notifyDestroyed();
      return true;
   }
}
