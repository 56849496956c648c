/*
 * Draws a bar of up to three labeled controls (left, center, right) along the bottom of its owner
 * screen, and turns keys and touches into activations. Key actions arrive through handleAction,
 * which either moves the highlighted selection between controls or calls the KeyListener with 0
 * for left and 1 for right. Touches arrive through handlePointer, which hit-tests x against each
 * control's area and feeds updatePress, a press and release state machine. setOwner must be called
 * before paint or handlePointer, and paint records the width that handlePointer later uses for the
 * center and right hit areas. A static split helper breaks a string on one delimiter.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SoftKeyBar {
   // Key codes shared with the menu.
   static final int KEY_UP = 300;
   static final int KEY_DOWN = 301;
   static final int KEY_FIRE = 302;
   static final int KEY_LEFT = 303;
   static final int KEY_RIGHT = 304;
   /**
    * The two soft key codes activate the left or right control directly, whatever is currently
    * selected.
    */
   static final int KEY_SOFT_LEFT = 305;
   static final int KEY_SOFT_RIGHT = 306;
   // Pointer event types.
   static final int POINTER_PRESSED = 1;
   static final int POINTER_RELEASED = 2;
   static final int POINTER_DRAGGED = 3;
   // Selection indices.
   private static final int CONTROL_LEFT = 0;
   /**
    * Selection values follow screen order, left, center, right; the selection field uses -1 to
    * mean nothing is highlighted.
    */
   private static final int CONTROL_CENTER = 1;
   private static final int CONTROL_RIGHT = 2;
   // Pointer target indices.
   private static final int TOUCH_LEFT = 0;
   /**
    * Hit-test codes are ordered differently from the selection codes: here right is 1 and center
    * is 2.
    */
   private static final int TOUCH_RIGHT = 1;
   private static final int TOUCH_CENTER = 2;
   /**
    * Phases tracked by updatePress; PRESS_NONE is also stored in pressedKey to mean no control is
    * pressed.
    */
   private static final int PRESS_NONE = -1;
   public static final int PRESS_PRESSED = 0;
   public static final int PRESS_RELEASED = 1;
   public static final int PRESS_RELEASED_PENDING = 2;
   public static final int PRESS_CANCELED = 3;

   /**
    * pressedKey holds the TOUCH_ code of the control last pressed by pointer, and pressPhase how
    * far that press has got; both start at PRESS_NONE.
    */
   private int pressedKey, pressPhase;
   
   private String leftText;
   private String rightText;

   private String centerText;

   private Image leftIcon;
   private Image rightIcon;
   private int textColor;
   private int highlightColor;
   private int gradientTop;
   private int gradientBottom;
   private int selectColor;
   private String hintText;
   private String altText;
   private String titleText;
   /**
    * Enable flags for each control; drawing and selection also require the control's text to be
    * non-null, while hit testing checks only the flag.
    */
   private boolean hasLeft;
   private boolean hasRight;
   private boolean hasCenter;
   private boolean centerFocus;

   /**
    * Index of the highlighted control as a CONTROL_ value, or -1 for none.
    */
   private int selection;
   private GameScreen owner;
   /**
    * paint and handlePointer read the margins, offsets, insets and padding for all three controls
    * from leftMetrics.
    */
   private LayoutParams leftMetrics;
   private LayoutParams rightMetrics;
   /**
    * Last width passed to paint; handlePointer places the center and right hit areas with it, so
    * it is 0 until the first paint.
    */
   private int barWidth;

   private int barHeight;

   private KeyListener keyListener;
   private TextFont font;
   private TextFont smallFont;

   /**
    * Starts with no press and no selection, and the hint, alt and title strings null.
    */
   public SoftKeyBar(KeyListener keyListener, LayoutParams leftMetrics, LayoutParams rightMetrics, TextFont font, TextFont smallFont, TextFont mediumFont, int textColor,
   int highlightColor, int gradientTopColor, int gradientBottomColor, int leftTextOffset, int rightTextOffset,
   int selectColor, int leftIconOffset, int leftIconBottom, int rightIconOffset, int rightIconBottom,
   String hintButton, String confirmButton, String headerText) {
      pressedKey = PRESS_NONE;
      pressPhase = PRESS_NONE;
      this.keyListener = keyListener;
      this.leftMetrics = leftMetrics;
      this.rightMetrics = rightMetrics;
      this.font = font;
      this.smallFont = smallFont;
      // Bar height is the main font's line height plus bar padding plus one: a 14 pixel font with
      // padding 4 gives 19.
      barHeight = this.font.getHeight() + this.leftMetrics.getBarPadding() + 1;
      this.textColor = textColor;
      this.highlightColor = highlightColor;
      gradientTop = gradientTopColor;
      gradientBottom = gradientBottomColor;
      this.selectColor = selectColor;
      hintText = null;
      altText = null;
      titleText = null;
      selection = -1;
   }

   public final void setIcons(Image leftIcon, Image rightIcon) {
      this.leftIcon = leftIcon;
      this.rightIcon = rightIcon;
      // With icons set, height follows the left icon instead of the font and drops the extra 1: a
      // 20 pixel icon with padding 4 gives 24. A null leftIcon throws a NullPointerException here.
      barHeight = leftIcon.getHeight() + leftMetrics.getBarPadding();
   }

   public final void setOwner(GameScreen owner) {
      this.owner = owner;
   }

   /**
    * Top edge of the bar in the owner's coordinates, so the bar always hugs the bottom of the
    * owner screen.
    */
   private int getBarTop() {
      return owner.getHeight() - barHeight;
   }

   public final int getBarHeight() {
      return barHeight;
   }

   /**
    * Enables the left control and clears centerFocus, then re-runs the default selection.
    */
   public final void setLeftText(String text) {
      leftText = text;
      hasLeft = true;
      centerFocus = false;
      selectDefault();
   }

   public final void setRightText(String text) {
      rightText = text;
      hasRight = true;
      selectDefault();
   }

   /**
    * Fills the background, then draws the left, center and right controls in that order, each with
    * a rounded highlight under its text when selected.
    */
   protected final void paint(Graphics graphics, int x, int y, int width) {
      // Nothing is drawn while paused.
      if (GameScreen.isPaused()) {
         return;
      }
      barWidth = width;
      // Two different colors give a vertical gradient, equal colors give a solid fill, and -1 for
      // both skips the background.
      if (gradientTop != gradientBottom) {
         GradientUtil.fillGradient(graphics, 0, getBarTop(), width, barHeight, gradientTop, gradientBottom);
      } else if (gradientTop != -1) {
         graphics.setColor(gradientTop);
         graphics.fillRect(0, getBarTop(), width, barHeight);
      }
      if (hasLeft && leftText != null && leftText.length() > 0) {
         // Left text starts at marginX; its highlight extends 3 pixels on each side, so text 40
         // wide at marginX 6 gets a box from x 3 that is 46 wide.
         int leftX = leftMetrics.marginX;
         // Draw the left icon, if specified.
         if (leftIcon != null) {
            graphics.drawImage(leftIcon, leftMetrics.iconInset, getBarTop() + leftMetrics.iconTop, Graphics.TOP | Graphics.LEFT);
         }
         if (selection == CONTROL_LEFT) {
            graphics.setColor(selectColor);
            graphics.fillRoundRect(leftX - 3, getBarTop() + leftMetrics.textTop + 1, font.getStringWidth(leftText) + 6, font.getHeight(), 5, 5);
         }
         // Draw the left text.
         graphics.setColor(textColor);
         font.drawText(graphics, leftText, leftX, getBarTop() + leftMetrics.textTop + 1 + leftMetrics.textOffset);
      }
      if (centerText != null && hasCenter) {
         // Draw the center highlight, if selected.
         if (selection == CONTROL_CENTER) {
            graphics.setColor(selectColor);
            graphics.fillRoundRect((width / 2) - (font.getStringWidth(centerText) / 2) - 3, getBarTop() + leftMetrics.textTop + 1, smallFont.getStringWidth(centerText) + 6, smallFont.getHeight(), 5, 5);
         }
         // Draw the center soft key in the small font.
         graphics.setColor(highlightColor);
         // Text is centered on width / 2: width 176 and a measured width of 50 start it at x 63.
         smallFont.drawText(graphics, centerText, (width / 2) - (font.getStringWidth(centerText) / 2), getBarTop() + leftMetrics.textTop + 1 + leftMetrics.textOffset);
      }
      if (rightText != null && hasRight) {
         // Align the text relative to the right margin.
         int rightX = width - font.getStringWidth(rightText) - leftMetrics.marginX;
         // Draw the right image, if defined.
         if (rightIcon != null) {
            // The RIGHT anchor places the icon's right edge iconInset pixels from the bar's right
            // side.
            graphics.drawImage(rightIcon, width - leftMetrics.iconInset, getBarTop() + leftMetrics.iconTop, Graphics.TOP | Graphics.RIGHT);
         }
         if (selection == CONTROL_RIGHT) {
            graphics.setColor(selectColor);
            graphics.fillRoundRect(rightX - 3, getBarTop() + leftMetrics.textTop + 1, font.getStringWidth(rightText) + 6, font.getHeight(), 5, 5);
         }
         // Draw the right soft key text.
         graphics.setColor(textColor);
         font.drawText(graphics, rightText, rightX, getBarTop() + leftMetrics.textTop + 1 + leftMetrics.textOffset);
      }
   }

   /**
    * Reports index 0 to the listener and returns its answer; a disabled left control returns false
    * without calling it.
    */
   private boolean activateLeft() {
      if (hasLeft) {
         return keyListener.onKey(0);
      }
      return false;
   }

   private boolean activateRight() {
      if (hasRight) {
         return keyListener.onKey(1);
      }
      return false;
   }

   /**
    * Returns true when the action moved the selection or a listener handled it, and GameScreen
    * repaints on true. FIRE activates a selected left or right control; with the center selected
    * it returns false, letting GameScreen forward fire to its menu.
    */
   protected final boolean handleAction(int action) {
      switch (action) {
         case KEY_FIRE: {
            if (selection > -1) {
               switch (selection) {
                  case CONTROL_LEFT: {
                     return activateLeft();
                  }
                  case CONTROL_RIGHT: {
                     return activateRight();
                  }
                  default:
                     break;
               }
            }
            break;
         }
         // LEFT moves one step left, skipping an absent center: from right it goes to center if
         // present, otherwise to left. From left, or with nothing selected, it returns false.
         case KEY_LEFT: {
            if (hasSelection()) {
               if (selection == CONTROL_CENTER && leftText != null && hasLeft) {
                  selection = CONTROL_LEFT;
                  return true;
               }
               if (selection == CONTROL_RIGHT) {
                  if (centerText != null && hasCenter) {
                     selection = CONTROL_CENTER;
                     return true;
                  }
                  if (leftText != null && hasLeft) {
                     selection = CONTROL_LEFT;
                     return true;
                  }
               }
            }
            return false;
         }
         // RIGHT mirrors LEFT; with nothing selected it breaks out and reaches the final false.
         case KEY_RIGHT: {
            if (hasSelection()) {
               if (selection == CONTROL_LEFT) {
                  if (centerText != null && hasCenter) {
                     selection = CONTROL_CENTER;
                     return true;
                  }
                  if (rightText != null && hasRight) {
                     selection = CONTROL_RIGHT;
                     return true;
                  }
               } else if (selection == CONTROL_CENTER && rightText != null && hasRight) {
                  selection = CONTROL_RIGHT;
                  return true;
               }
               return false;
            }
            break;
         }
         case KEY_SOFT_LEFT: {
            return activateLeft();
         }
         case KEY_SOFT_RIGHT: {
            return activateRight();
         }
         // Action 308 is declined explicitly.
         case 308: {
            return false;
         }
         default:
            break;
      }
      return false;
   }

   public final boolean hasSelection() {
      if (selection > -1) {
         return true;
      }
      return false;
   }

   public final boolean isCenterSelected() {
      if (selection == CONTROL_CENTER) {
         return true;
      }
      return false;
   }

   /**
    * Driven by the TOUCH_ code under the pointer. A press records the control; a release that
    * directly follows a press on the same control activates it. A drag onto another control sets
    * CANCELED, so the later release sees no PRESSED phase and does nothing.
    */
   private void updatePress(int phase, int key) {
      switch (phase) {
         case POINTER_PRESSED:
            pressedKey = key;
            pressPhase = PRESS_PRESSED;
            return;
         case POINTER_RELEASED:
            if (pressPhase == PRESS_PRESSED) {
               pressPhase = PRESS_RELEASED_PENDING;
            } else {
               pressPhase = PRESS_RELEASED;
            }
            // A release over the pressed control activates it.
            if (pressedKey == key && pressPhase == PRESS_RELEASED_PENDING) {
               switch (key) {
                  case TOUCH_LEFT: {
                     handleAction(KEY_SOFT_LEFT);
                     owner.requestRepaint();
                     return;
                  }
                  case TOUCH_RIGHT: {
                     handleAction(KEY_SOFT_RIGHT);
                     owner.requestRepaint();
                     return;
                  }
                  // A center touch becomes key code -5 on the owner, which GameScreen maps to
                  // FIRE; the immediate release clears GameScreen's held-key lock so the next key
                  // is accepted.
                  case TOUCH_CENTER: {
                     // Simulate a press and release of the fire key.
                     Platform.getInstance();
                     owner.keyPressed(-5);
                     owner.keyReleased(-5);
                     owner.requestRepaint();
                     break;
                  }
                  default:
                     break;
               }
               return;
            }
            break;
         case POINTER_DRAGGED:
            // Dragging off the pressed control cancels the press.
            if (pressedKey != key) {
               pressPhase = PRESS_CANCELED;
               return;
            }
            break;
         // Any other phase, such as the 0 sent for touches above the bar, forgets the press
         // entirely.
         default:
            pressedKey = PRESS_NONE;
            pressPhase = PRESS_NONE;
            break;
      }
   }

   /**
    * Returns true for any touch on or below the bar top, even one that hits no control; touches
    * above the bar reset the press and return false.
    */
   public final boolean handlePointer(int type, int x, int y) {
      int stateWidth;
      int handled = 0;
      // Touch areas are text width plus twice the margin and twice the padding: marginX 6 and
      // paddingX 4 add 20 pixels.
      int statePadding = 2 * leftMetrics.marginX + 2 * leftMetrics.paddingX;
      if (y >= getBarTop()) {
         // Check the left soft key, if it is set.
         if (hasLeft) {
            // Left area runs from x 0 to the icon width, or to text width plus padding: text 40
            // with padding 20 covers x 0 to 60.
            if (leftIcon != null) {
               stateWidth = leftIcon.getWidth();
            } else {
               stateWidth = font.getStringWidth(leftText) + statePadding;
            }
            if (x <= stateWidth) {
               updatePress(type, TOUCH_LEFT);
               handled = 1;
            }
         }
         if (hasCenter) {
            // Center area is centered on barWidth: barWidth 176, text 30 and padding 20 give x 63
            // to 113.
            int stateX = (barWidth - (smallFont.getStringWidth(centerText) + statePadding)) / 2;
            stateWidth = stateX + smallFont.getStringWidth(centerText) + statePadding;
            if (x >= stateX && x <= stateWidth) {
               updatePress(type, TOUCH_CENTER);
               handled = 1;
            }
         }
         if (hasRight) {
            // Right area runs from barWidth minus the icon width, or minus text width and padding,
            // to the edge: 176 - 40 - 20 = 116.
            if (rightIcon != null) {
               stateWidth = barWidth - rightIcon.getWidth();
            } else {
               stateWidth = barWidth - font.getStringWidth(rightText) - statePadding;
            }
            if (x >= stateWidth) {
               updatePress(type, TOUCH_RIGHT);
               handled = 1;
            }
         }
         // A touch in the bar that hits no control forgets the pressed control but keeps the
         // phase.
         if (handled == 0) {
            pressedKey = PRESS_NONE;
         }
         return true;
      } else {
         // Any other event type clears the press.
         updatePress(0, PRESS_NONE);
         return false;
      }
   }

   /**
    * Moves an existing selection to the preferred control, center first, then left, then right;
    * with no selection it returns at once, so it never creates one.
    */
   private void selectDefault() {
      if (!hasSelection()) {
         return;
      }
      if (centerText != null && hasCenter) {
         selection = CONTROL_CENTER;
         return;
      }
      if (leftText != null && hasLeft) {
         selection = CONTROL_LEFT;
         return;
      }
      if (rightText != null && hasRight) {
         selection = CONTROL_RIGHT;
      }
   }
   

   /**
    * Leaves every field at its default, so fonts, metrics and owner are null and selection is 0,
    * meaning left counts as selected.
    */
   public SoftKeyBar() {}

   /**
    * Splits on every delimiter, optionally trimming each piece; null gives an empty array and an
    * empty string gives one empty piece. Adjacent delimiters give empty pieces, and a trailing
    * delimiter adds a final empty string: "a,,b," gives "a", "", "b", "".
    */
   public static String[] split(String string, char delimiter, boolean trim) {
      Vector stringArray;
      String[] matchArray;
      int currentIndex;
      int startIndex = 0;
      if (string == null) {
         return new String[0];
      }
      stringArray = new Vector();
      for (currentIndex = 0; currentIndex < string.length(); ++currentIndex) {
         if (string.charAt(currentIndex) == delimiter) {
            if (trim) {
               stringArray.addElement(string.substring(startIndex, currentIndex).trim());
            } else {
               stringArray.addElement(string.substring(startIndex, currentIndex));
            }
            startIndex = currentIndex + 1;
         }
      }
      if (startIndex != string.length()) {
         if (trim) {
            stringArray.addElement(string.substring(startIndex).trim());
         } else {
            stringArray.addElement(string.substring(startIndex));
         }
      } else {  // If the last character is a delimiter, there must be a trailing blank string.
         stringArray.addElement("");
      }
      if (stringArray.size() > 0) {
         matchArray = new String[stringArray.size()];
         stringArray.copyInto(matchArray);
      } else {
         matchArray = new String[1];
         if (trim) {
            matchArray[0] = string.trim();
         } else {
            matchArray[0] = string;
         }
      }
      return matchArray;
   }

}
