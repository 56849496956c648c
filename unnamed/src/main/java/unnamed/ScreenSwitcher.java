/*
 * Thread that, when run, passes key 0 to the screen manager held by GameScreen.
 */
package unnamed;

final class ScreenSwitcher extends Thread {
   ScreenSwitcher(GameScreen owner) {
   }

   public final void run() {
      GameScreen.screenManager.handleKey(0);
   }
}
