/*
 * Exercises the example MIDlet end to end through the emulator: key navigation, multi-tap letters,
 * pointer taps and drags, the menu's header band, fonts, text tags and gradients. The MIDlet
 * starts once for the class and every test shares its root screen. Tests run in name order, and
 * each test that opens a screen goes back to the root before it ends. Private state is read by
 * reflection, and screens are repainted on demand because item bounds and the visible row range
 * are set only while drawing.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The library's jobs, driven through the example MIDlet as a user would; the tests share its root
 * screen, in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExampleTest {
   /**
    * Key codes handed to the emulator's display; LandscapeTest reuses FIRE and SOFT_RIGHT.
    */
   static final int UP = -1, DOWN = -2, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7, BACK = -11;
   static MIDlet midlet;
   static GameScreen root;

   @BeforeClass
   public static void start() throws Exception {
      midlet = Emulator.start("example.jad", "example.ExampleMidlet");
      root = (GameScreen) Emulator.current();
      // Paints once so that every visible row has recorded its bounds before a pointer test reads
      // them.
      root.repaint();
      root.serviceRepaints();
   }

   static Object field(Object owner, String name) throws Exception {
      // getDeclaredField sees only fields declared by the owner's exact class, not inherited ones.
      Field f = owner.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f.get(owner);
   }

   static int rowIndex(GameScreen screen) throws Exception {
      ScrollContainer menu = screen.getMenu();
      return ((java.util.Vector) field(menu, "items")).indexOf(field(menu, "selected"));
   }

   static void paint(GameScreen screen) {
      screen.requestRepaint();
      screen.serviceRepaints();
   }

   @Test
   public void keysMoveScrollOpenAndGoBack() throws Exception {
      assertEquals(0, rowIndex(root));
      Emulator.key(DOWN);
      assertEquals(1, rowIndex(root));
      Emulator.key(UP);
      Emulator.key(UP);
      // UP from the first row wraps to the last, scrolled into view
      assertEquals(19, rowIndex(root));
      Emulator.key(DOWN);
      assertEquals(0, rowIndex(root));
      // Pressing DOWN one more time than the last visible index lands one row past the view, which
      // must scroll it by exactly one row; with rows 0 to 7 visible, eight presses select row 8
      // and make row 1 the first visible.
      int lastVisible = (Integer) field(root.getMenu(), "lastVisible");
      assertTrue("20 rows overflow the screen", lastVisible < 19);
      for (int i = 0; i <= lastVisible; i++) {
         Emulator.key(DOWN);
         paint(root);
      }
      assertEquals(lastVisible + 1, rowIndex(root));
      assertEquals(1, field(root.getMenu(), "firstVisible"));

      // FIRE and the left soft key each open a child screen; the right soft key and BACK each
      // return to the root.
      Emulator.key(FIRE);
      GameScreen child = (GameScreen) Emulator.current();
      assertNotSame(root, child);
      Emulator.key(SOFT_RIGHT);
      assertSame(root, Emulator.current());

      Emulator.key(SOFT_LEFT);
      child = (GameScreen) Emulator.current();
      assertNotSame(root, child);
      Emulator.key(BACK);
      assertSame(root, Emulator.current());
   }

   @Test
   public void digitKeysReachTheMenuAsLetters() throws Exception {
      final StringBuffer typed = new StringBuffer();
      GameScreen screen = new GameScreen(root, 0, 0) {
      };
      screen.getMenu().addItem(new Widget() {
         public int measureHeight(int width) {
            return 10;
         }

         public void draw(Graphics g, int x, int y, int width, int height, boolean focused) {
         }

         public boolean handleKey(int key) {
            typed.append((char) key);
            return true;
         }
      });
      GameScreen.screenManager.showScreen(screen);
      // Gives the display time to make the new screen current before keys are sent.
      Thread.sleep(100);
      // Codes 50, 55, 48 and 49 are the characters 2, 7, 0 and 1: three presses of 2 must reach
      // the item as a, b and c in turn, 7 as p, and 0 and 1 as themselves.
      Emulator.key(50);
      Emulator.key(50);
      Emulator.key(50);
      Emulator.key(55);
      Emulator.key(48);
      Emulator.key(49);
      assertEquals("abcp01", typed.toString());
      Emulator.key(BACK);
      assertSame(root, Emulator.current());
   }

   @Test
   public void pointerTapsSelectDragAndSoftKey() throws Exception {
      paint(root);
      Widget row = (Widget) ((java.util.Vector) field(root.getMenu(), "items")).elementAt(2);
      // The press alone must select row 2; only the release opens it.
      Emulator.display().pointerPressed(row.x + 5, row.y + 2);
      Thread.sleep(50);
      assertEquals(2, rowIndex(root));
      Emulator.display().pointerReleased(row.x + 5, row.y + 2);
      Thread.sleep(50);
      GameScreen child = (GameScreen) Emulator.current();
      assertNotSame("a tap on a row opens it", root, child);
      paint(child);
      // Aims at the vertical middle of the soft key bar, three pixels from the right edge.
      int barY = child.getHeight() - child.getSoftKeys().getBarHeight() / 2;
      Emulator.tap(child.getWidth() - 3, barY);
      assertSame("a tap on the right soft key goes back", root, Emulator.current());

      paint(root);
      // Pressing at y 120 and dragging to y 60 moves the rows up by 60, so scrollOffset becomes
      // -60; the release then lands over the row the press selected, yet must not open it.
      Emulator.display().pointerPressed(20, 120);
      Thread.sleep(150);
      Emulator.display().pointerDragged(20, 60);
      paint(root);
      Widget pressed = (Widget) field(root.getMenu(), "selected");
      Emulator.display().pointerReleased(20, pressed.y + 2);
      Thread.sleep(50);
      assertSame("the release that ends a drag opens no row, even over the row pressed", root, Emulator.current());
      assertEquals(-60, field(root.getMenu(), "scrollOffset"));
      paint(root);
      int first = (Integer) field(root.getMenu(), "firstVisible");
      Widget top = (Widget) ((java.util.Vector) field(root.getMenu(), "items")).elementAt(first);
      assertEquals("the drag moves the rows by its offset", root.getMenu().y + first * top.height - 60, top.y);
      Thread.sleep(150);
      Emulator.display().pointerPressed(20, 60);
      Thread.sleep(150);
      // Dragging down by 140 from an offset of -60 would give +80, but the offset must stop at 0.
      Emulator.display().pointerDragged(20, 200);
      Thread.sleep(50);
      assertEquals("a drag down stops at the top", 0, field(root.getMenu(), "scrollOffset"));
   }

   @Test
   public void headerBandStaysOnceTheMenuScrolls() throws Exception {
      // Five rows of 30 pixels, 150 in all, overflow the 100-pixel area, so the menu has room to
      // scroll.
      ScrollContainer menu = new ScrollContainer(new LayoutParams(0));
      for (int i = 0; i < 5; i++) {
         menu.addItem(new Widget() {
            public int measureHeight(int width) {
               return 30;
            }

            public void draw(Graphics g, int x, int y, int width, int height, boolean focused) {
            }
         });
      }
      Field header = ScrollContainer.class.getDeclaredField("headerColor");
      header.setAccessible(true);
      header.setInt(menu, 0x00ff00);
      Image image = Image.createImage(100, 100);
      int[] rgb = new int[1];
      for (int draw = 1; draw <= 2; draw++) {
         image.getGraphics().fillRect(0, 0, 100, 100);
         // Each pass clears the image to the graphics' initial colour, so the pixel at (50, 10) is
         // green only if this draw painted the header band, on the second draw as well as the
         // first.
         menu.draw(image.getGraphics(), 0, 0, 100, 100, false);
         image.getRGB(rgb, 0, 1, 50, 10, 1, 1);
         assertEquals("draw " + draw, 0x00ff00, rgb[0] & 0xffffff);
      }
   }

   @Test
   public void fontsTextTagsAndBands() throws Exception {
      TextFont plain = TextFont.getFont(false, false, false);
      TextFont bold = plain.getBold();
      // The bold variant of the plain font must be the very instance that getFont(true, true,
      // true) returns.
      assertSame(TextFont.getFont(true, true, true), bold);
      assertTrue(plain.getItalic() != null && plain.getUnderline() != null);
      assertEquals(javax.microedition.lcdui.Font.getFont(0, 0, 8).getHeight(), plain.getHeight());
      assertEquals(0, plain.getStringWidth(null));
      assertTrue(bold.getStringWidth("Row 1") > 0);
      TextTag tag = new TextTag();
      tag.start = 10;
      tag.end = 15;
      tag.type = 4;
      // The copy constructor subtracts the offset from both ends, so 10 and 15 less 8 give 2 and
      // 7; type 4 prints as COLOR and type 9 as ERROR.
      TextTag moved = new TextTag(tag, 8);
      assertEquals("Tag : Start=2 End=7 Type=COLOR Parameter=0", moved.toString());
      moved.type = 9;
      assertTrue(moved.toString().indexOf("Type=ERROR") > 0);

      Image image = Image.createImage(10, 11);
      // Down the 11 rows the blue rises from 0 at row 0 to 0xff at row 10, so row 5, halfway, must
      // read 0x7f.
      GradientUtil.fillGradient(image.getGraphics(), 0, 0, 10, 11, 0x000000, 0x0000ff);
      int[] rgb = new int[1];
      image.getRGB(rgb, 0, 1, 0, 0, 1, 1);
      assertEquals(0x000000, rgb[0] & 0xffffff);
      image.getRGB(rgb, 0, 1, 0, 5, 1, 1);
      assertEquals(0x00007f, rgb[0] & 0xffffff);
      image.getRGB(rgb, 0, 1, 9, 10, 1, 1);
      assertEquals(0x0000ff, rgb[0] & 0xffffff);
   }
}
