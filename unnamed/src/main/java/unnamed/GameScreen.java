package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base canvas for a game screen: keeps a menu and soft key bar, routes key and pointer input to
 * them, and paints them over a background and optional color bands.
 */
public abstract class GameScreen extends Canvas implements Runnable {
   /**
    * Repaint states read by paint(); requestRepaint() always resets to STATE_ENTER, and paint()
    * returns to STATE_RUNNING.
    */
   private static final int STATE_RUNNING = 0;
   private static final int STATE_ENTER = 1;
   private static final int STATE_UPDATE = 2;
   private static final int STATE_APPEAR = 3;
   private static final int STATE_UPDATE_SOFT_KEYS = 4;
   private static final int STATE_UPDATE_ANIMATION = 5;
   

   // Letters cycled through by repeated presses of keys 2 to 9.
   private static final String t9Letters[] = new String[] {
      "abc",
      "def",
      "ghi",
      "jkl",
      "mno",
      "pqrs",
      "tuv",
      "wxyz"      
   };

   /**
    * Null for a root screen; goBack() does nothing then, and the back key launches the transition
    * instead.
    */
   private GameScreen parent;
   
   // Used to track the keys pressed and released.
   private int lastKey;
   /**
    * Set on an accepted press and cleared by the matching release, so only one key is handled at a
    * time.
    */
   private boolean keyDown;
   private int repaintState;
   
   private int contentOffsetY;
   private int contentHeight;
   private int bgColor;
   private int bandY[];  // Array of height offsets, with (length - 1) specifying the number of color bands.
   private int bandColor[];  // Array of colors, with (length - 1) specifying the number of color bands.

   private SoftKeyBar softKeys;
   private ScrollContainer menu;
   private boolean active;
   private Image offscreen;
   private boolean repaintPending;
   protected static ScreenManager screenManager;
   private Object sharedState;
   /**
    * Static, so the paused flag is shared by every screen and read by SoftKeyBar.paint().
    */
   private static boolean paused;

   // Used to throttle drag events.
   private long dragStartTime;
   private long dragElapsed;
   private boolean stopRequested;
   
   // Whether the screen is currently shown.
   private boolean visible;

   /**
    * Last digit key and current letter within its group, for multi-tap cycling.
    */
   private int lastKeyRepeat, letterIndex;

   private long lastKeyTime;
      
   public static boolean isPaused()
   {
      return paused;
   }   

   /**
    * Called when the screen becomes the current display.
    */
   protected void showNotify() {
      keyDown = false;
      visible = true;
      
      // Mark the content to be redrawn.
      repaintPending = true;
      if (menu != null) {
         menu.onEnter();
      }
   }

   /**
    * Called when the screen no longer has focus.
    */
   protected void hideNotify() {
      visible = false;
   }

   /**
    * Always returns true; the result is not read by its callers.
    */
   private boolean resetState() {
      keyDown = false;
      repaintState = STATE_ENTER;
      return true;
   }

   private void hideMenu() {
      keyDown = false;
      if (menu != null) {
         menu.onExit();
      }
   }

   /**
    * The bgColor, direction and sharedState arguments are not used: initialize() always gets
    * direction 0 and bgColor -1, and sharedState is set to null.
    */
   protected GameScreen(ScreenManager manager, int bgColor, int direction, Object sharedState) {
      screenManager = manager;
      this.sharedState = null;
      paused = false;
      initialize(null, 0, -1);
   }

   protected GameScreen(GameScreen parent, int bgColor, int direction) {
      // The parent must be non-null; its shared state is carried over to this screen.
      this.sharedState = parent.sharedState;
      initialize(parent, 0, -1);
   }

   /**
    * Parameter order is (parent, direction, bgColor), unlike the constructors.
    */
   private void initialize(GameScreen parent, int direction, int bgColor) {
      this.setFullScreenMode(true);
      this.parent = parent;
      active = true;
      repaintState = STATE_ENTER;
      this.bgColor = bgColor;
      menu = new ScrollContainer(new LayoutParams(direction));
      menu.setParent(this);
      updateHeight();
   }

   protected void sizeChanged(int width, int height) {
      boolean previousPaused = paused;
      // Landscape pauses input and soft key painting, but only when the platform reports it as
      // enabled.
      if (width > height && Platform.getInstance().isEnabled()) {
         paused = true; 
      }
      else {
         paused = false;
         updateHeight();
      }
      // A change in paused state re-shows the screen through the manager; otherwise a repaint is
      // enough.
      if (paused != previousPaused) {
         screenManager.showScreen(this);
      }
      else {
         requestRepaint();
      }
   }

   /**
    * Specifies a set of labeled controls to appear at the bottom of the screen.
    */
   public final void setSoftKeys(SoftKeyBar softKeys) {
      this.softKeys = softKeys;
      softKeys.setOwner(this);
      updateHeight();
   }

   public final void setBands(int[] bandY, int[] bandColor) {
      this.bandY = bandY;
      this.bandColor = bandColor;
   }

   /**
    * Returns to the parent screen, if there is one.
    */
   public final void goBack() {
      if (screenManager.getDisplay() == null || parent == null) {
         return;
      }
      returnToParent();
   }

   private static void showScreen(GameScreen screen) {
      screenManager.getDisplay().setCurrent(screen);
   }

   private void returnToParent() {
      hideMenu();
      parent.resetState();
      showScreen(parent);
   }

   public final SoftKeyBar getSoftKeys() {
      return softKeys;
   }

   public final ScrollContainer getMenu() {
      return menu;
   }

   public final void launchTransition() {
      if (screenManager == null) {
         return;
      }
      hideMenu();
      (new ScreenSwitcher(this)).start();
   }

   public final void reactivate() {
      if (screenManager.getDisplay() == null) {
         return;
      }
      resetState();
      showScreen(this);
      requestRepaint();
   }

   private void updateHeight() {
      setViewHeight(this.getHeight());
   }

   /**
    * Content area is the given height less the soft key bar, so the bar needs setting before this
    * for its height to count.
    */
   public final void setViewHeight(int height) {
      int softKeyHeight;
      if (softKeys != null) {
         softKeyHeight = softKeys.getBarHeight();
      } else {
         softKeyHeight = 0;
      }
      contentHeight = height - softKeyHeight;
      contentOffsetY = 0;
   }

   private int mapGameAction(int keyCode) {
      Platform.getInstance();
      int mappedKey;
      try {
         // Key code -5 is treated as FIRE.
         if(keyCode == -5) {
            mappedKey = Canvas.FIRE;
         }
         else {
            mappedKey = getGameAction(keyCode);
         }
      } catch (IllegalArgumentException e) {
         mappedKey = 0;
      }
      return mappedKey;
   }

   /**
    * Passes pointer input to the menu first, then to the soft key bar.
    */
   private boolean dispatchInput(int event, int x, int y) {
      if (softKeys != null) {
         if (menu != null && menu.handlePointer(event, x, y)) {
            requestRepaint();
            return true;
         }
         return softKeys.handlePointer(event, x, y);
      }
	  
      if (menu != null && menu.handlePointer(event, x, y)) {
         requestRepaint();
         return true;
      }
      return false;
   }

   protected void pointerPressed(int x, int y) {
      if (paused) {
         return;
      }
      dispatchInput(SoftKeyBar.POINTER_PRESSED, x, y);
   }

   protected void pointerReleased(int x, int y) {
      if (paused) {
         return;
      }
      dispatchInput(SoftKeyBar.POINTER_RELEASED, x, y);
   }

   protected void pointerDragged(int x, int y) {
      if (paused) {
         return;
      }
      // Drags less than 100 ms apart are dropped to limit menu and soft key work.
      dragElapsed = System.currentTimeMillis() - dragStartTime;
      if (dragElapsed > 100) {
         dragStartTime = System.currentTimeMillis();
         dispatchInput(SoftKeyBar.POINTER_DRAGGED, x, y);
      }
   }

   /**
    * Called when a key on the keypad is pressed.
    */
   protected void keyPressed(int keyCode) {
      // Mapped before the paused check, so an invalid code never throws later in this method.
      int action = mapGameAction(keyCode);
      DeviceRules platform = Platform.getInstance();
      if (paused) {
         return;
      }
      // Reject key input while the screen is not shown.
      if (!visible) {
         return;
      }
      // Ignore these key codes when they map to no game action.
      if (action == 0 && (keyCode == -26 || keyCode == -8 || keyCode == -10)) {
         return;
      }
      // Reject the keypress if something is already being held.
      if (keyDown) {
         return;
      }
      // Only game actions, soft keys, the back key and digit keys are processed.
      if (action != FIRE && action != DOWN && action != UP && action != RIGHT && action != LEFT && !platform.isSoftKey(
         keyCode) && keyCode != -11 && (keyCode < KEY_NUM0 || keyCode > KEY_NUM9))
	  {
         return;
      }
      keyDown = true;
      // The input has been marked as pressed.      
      lastKey = keyCode;
      // Check for any matching soft key action.
      if (softKeys != null && platform.isSoftKey(keyCode)) {
         boolean handled = false;
         if (keyCode == -6) {
            handled = softKeys.handleAction(SoftKeyBar.KEY_SOFT_LEFT);
         } else if (keyCode == -7) {
            handled = softKeys.handleAction(SoftKeyBar.KEY_SOFT_RIGHT);
         }
         if (handled) {
            requestRepaint();
            return;
         }
         return;
      }

      // The back key returns to the parent screen, or starts the transition when there is none.
      if (keyCode == -11) {
         if (active) {
            if (parent != null) {
               goBack();
            } else {
               launchTransition();
            }
         }
         return;
      }

      int mappedKey = keyCode;

      // Map keys 2 to 9 to letters, multi-tap style.
      if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
         if (keyCode >= KEY_NUM2 && keyCode <= KEY_NUM9) {
            long currentTime = System.currentTimeMillis();
            // Pressing the same key within 1000 ms moves to the next letter, wrapping; e.g. three
            // quick presses of 7 give p, q, r.
            if (keyCode == lastKeyRepeat && (currentTime - lastKeyTime) < 1000) {
               letterIndex = (letterIndex + 1) % t9Letters[keyCode - KEY_NUM2].length();
            } else {
               letterIndex = 0;
            }
            lastKeyRepeat = keyCode;
            lastKeyTime = currentTime;
            // The menu receives the letter's char code; keys 0 and 1 pass their own key codes
            // unchanged.
            mappedKey = t9Letters[keyCode - KEY_NUM2].charAt(letterIndex);
         }
         if (menu != null && menu.handleKey(mappedKey)) {
            requestRepaint();
            return;
         }
      } else {
         switch (action) {
            case UP:
               if (menu != null && menu.handleKey(SoftKeyBar.KEY_UP)) {
                  requestRepaint();
                  return;
               }
               break;
            case LEFT:
               if (softKeys != null && softKeys.hasSelection()) {
                  if (softKeys.handleAction(SoftKeyBar.KEY_LEFT)) {
                     // Unlike other branches, key input is unlocked at once so LEFT can repeat
                     // without a release.
                     keyDown = false;
                     requestRepaint();
                     return;
                  }
                  break;
               }
               if (menu != null && menu.handleKey(SoftKeyBar.KEY_LEFT)) {
                  requestRepaint();
                  return;
               }
               break;
            case RIGHT:
               if (softKeys != null && softKeys.hasSelection()) {
                  if (softKeys.handleAction(SoftKeyBar.KEY_RIGHT)) {
                     requestRepaint();
                     return;
                  }
                  break;
               }
               if (menu != null && menu.handleKey(SoftKeyBar.KEY_RIGHT)) {
                  requestRepaint();
                  return;
               }
               break;
            case DOWN:
               if (menu != null && menu.handleKey(SoftKeyBar.KEY_DOWN)) {
                  requestRepaint();
                  return;
               }
               break;
            case FIRE:
               if (softKeys != null && softKeys.hasSelection()) {
                  if (softKeys.handleAction(SoftKeyBar.KEY_FIRE)) {
                     requestRepaint();
                     return;
                  }

                  // Forward the fire key to the menu when the center soft key is selected.
                  if (softKeys.hasSelection() && softKeys.isCenterSelected() && menu != null && menu.handleKey(SoftKeyBar.KEY_FIRE)) {
                     requestRepaint();
                     return;
                  }
                  break;
               }
               if (menu != null && menu.handleKey(SoftKeyBar.KEY_FIRE)) {
                  requestRepaint();
               }
               break;
            default:
               break;
         }
      }
   }

   /**
    * Called when a key on the keypad is released.
    */
   protected void keyReleased(int keyCode) {
      Platform.getInstance();
      if (paused) {
         return;
      }
      // Releasing the held key unlocks key input.
      if (keyDown && lastKey == keyCode) {
         keyDown = false;
      }
   }

   /**
    * Marks the screen as requiring a full repaint.
    */
   public final boolean requestRepaint() {
      // Collapses repeated requests until paint() runs and clears the flag.
      if (repaintPending) {
         return false;
      }
      repaintPending = true;
      repaintState = STATE_ENTER;
      super.repaint();
      return true;
   }

   private void paintBackground(Graphics graphics) {
      graphics.setColor(bgColor);
      graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
   }

   private void paintBlankArea(Graphics graphics) {
      graphics.setColor(bgColor);
      graphics.fillRect(0, contentOffsetY, this.getWidth(), contentHeight);
   }

   protected void paint(Graphics graphics) {
      // Cancel redundant updates.
      if (!repaintPending) {
         return;
      }
      repaintPending = false;
      // Nothing is drawn in this state.
      if (repaintState == STATE_UPDATE_SOFT_KEYS) {
         repaintState = STATE_RUNNING;
         return;
      }
      // Only the soft key bar is drawn in this state.
      if (repaintState == STATE_UPDATE_ANIMATION) {
         repaintState = STATE_RUNNING;
         softKeys.paint(graphics, 0, 0, this.getWidth());
         return;
      }
      offscreen = null;
      Graphics activeGraphics = graphics;
      if (repaintState == STATE_UPDATE) {
         paintBlankArea(activeGraphics);
      } else if (repaintState == STATE_APPEAR) {
         paintBlankArea(activeGraphics);
      } else {
         paintBackground(activeGraphics);
      }
      repaintState = STATE_RUNNING;
      paintOverlay(graphics);
      // Only update the soft key bar if the clip covers the screen or the content and the bar.
      if (softKeys != null && (graphics.getClipHeight() == this.getHeight() ||
                               graphics.getClipHeight() == contentHeight + softKeys.getBarHeight())) {
         softKeys.paint(graphics, 0, 0, this.getWidth());
      }
   }

   /**
    * Band i spans bandY[i] to bandY[i+1], blending bandColor[i] to bandColor[i+1]; both arrays
    * need at least bandY.length entries.
    */
   private void paintOverlay(Graphics graphics) {
      int numBands;
      if (bandY != null && bandColor != null) {
         numBands = bandY.length - 1;
         for (int i = 0; i < numBands; ++i) {
            GradientUtil.fillGradient(graphics, 0, bandY[i], this.getWidth(), bandY[i + 1] - bandY[i], bandColor[i], bandColor[i + 1]);
         }
      }
      if (menu != null) {
         menu.draw(graphics, 0, contentOffsetY, this.getWidth(), contentHeight, true);
      }
   }

   /**
    * Idles until a stop is requested.
    */
   public void run() {
      try {
         while (true) {
            Thread.sleep(250);
            if (stopRequested) {
               break;
            }
         }
      } catch (Exception e) {
      }
   }
}
