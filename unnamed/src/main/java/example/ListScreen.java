/*
 * Fills a screen with numbered rows and a soft key bar labelled Open and either Exit or Back, then
 * turns soft key presses into menu actions. The root constructor takes the screen manager and
 * labels its right key Exit. A child constructor takes its parent and labels it Back. The child
 * flag later picks between goBack and launchTransition in onKey, and opening a row pushes a child
 * titled by that row's text.
 */
package example;

import unnamed.GameScreen;
import unnamed.KeyListener;
import unnamed.LayoutParams;
import unnamed.ScreenManager;
import unnamed.SoftKeyBar;
import unnamed.TextFont;

/**
 * A screen of rows; the left soft key (or FIRE) opens the selected row, the right one goes back
 * on a child screen and leaves the MIDlet on the root.
 */
public class ListScreen extends GameScreen implements KeyListener {
   private final boolean child;

   public ListScreen(ScreenManager manager, String title, int rows) {
      super(manager, 0xffffff, 0, null);
      child = false;
      fill(title, rows, "Exit");
   }

   public ListScreen(GameScreen parent, String title, int rows) {
      super(parent, 0xffffff, 0);
      child = true;
      fill(title, rows, "Back");
   }

   private void fill(String title, int rows, String rightText) {
      for (int i = 1; i <= rows; i++) {
         getMenu().addItem(new Row(this, title + " " + i));
      }
      LayoutParams metrics = new LayoutParams(0);
      metrics.marginX = 4;
      metrics.textTop = 2;
      SoftKeyBar bar = new SoftKeyBar(this, metrics, metrics, TextFont.getFont(true, false, false),
            TextFont.getFont(false, false, false), null, 0x000000, 0x000000, -1, -1, 0, 0, 0x88aaff,
            0, 0, 0, 0, null, null, null);
      bar.setLeftText("Open");
      bar.setRightText(rightText);
      setSoftKeys(bar);
      setBands(new int[] {0, getHeight()}, new int[] {0xffffff, 0xccddee});
   }

   public boolean onKey(int key) {
      if (key == 0) {
         // Key 0 is sent to the menu as 302, the same code Row.handleKey opens on, so this key and
         // the row's own key take one path. Every other key counts as handled, even when nothing
         // changes.
         return getMenu().handleKey(302);
      }
      if (child) {
         goBack();
      } else {
         launchTransition();
      }
      return true;
   }

   void open(Row row) {
      // Each call builds a fresh child of three rows and keeps no reference to it, so leaving and
      // opening the same row again gives a new screen.
      screenManager.showScreen(new ListScreen(this, row.text, 3));
   }
}
