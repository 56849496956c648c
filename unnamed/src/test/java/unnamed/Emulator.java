/*
 * Boots a MIDlet inside MicroEmulator in the test process, on a display component that shows
 * nothing, and lets tests drive it. start builds the emulator context and waits for a first
 * screen. display and current read the live display through MIDletBridge, so they need start to
 * have run first. key and tap send a press and a release and then pause, so a check made straight
 * after sees the result. The requests list is static and is shared by every MIDlet started in the
 * same process.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Runs a MIDlet in MicroEmulator in this process, without a display, and drives its keys; the
 * messenger's tests use it too.
 */
public final class Emulator {
   /** What the MIDlet asked the platform to open (platformRequest), in order. */
   public static final java.util.List<String> requests = new java.util.Vector<String>();

   /**
    * Starts the MIDlet of the JAD; record stores are kept in memory unless the options say
    * otherwise ("--rms", "file").
    */
   public static MIDlet start(String jad, String midlet, String... options) throws Exception {
      // The context takes display, input and fonts from MicroEmulator's desktop classes, and loads
      // resources through the class of whichever MIDlet is current at the time of the call.
      EmulatorContext context = new EmulatorContext() {
         private final DisplayComponent component = new NoUiDisplayComponent();
         private final InputMethod input = new J2SEInputMethod();
         private final DeviceDisplay display = new J2SEDeviceDisplay(this);
         private final FontManager fonts = new J2SEFontManager();

         public DisplayComponent getDisplayComponent() {
            return component;
         }

         public InputMethod getDeviceInputMethod() {
            return input;
         }

         public DeviceDisplay getDeviceDisplay() {
            return display;
         }

         public FontManager getDeviceFontManager() {
            return fonts;
         }

         public InputStream getResourceAsStream(String name) {
            return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
         }

         // Each URL is only recorded for tests to inspect; by the MIDP contract, returning false
         // tells the MIDlet it need not exit for the request to be served.
         public boolean platformRequest(String url) {
            requests.add(url);
            return false;
         }
      };
      Common common = new Common(context);
      // Any caller options replace the in-memory record store default entirely, so a caller who
      // wants memory storage plus other flags must pass both.
      ArrayList params = new ArrayList(Arrays.asList(options.length > 0 ? options : new String[] {"--rms", "memory"}));
      params.addAll(Arrays.asList("--usesystemclassloader", "--propertiesjad", jad, midlet));
      common.initParams(params,
            new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
            J2SEDevice.class);
      common.initMIDlet(true);
      // Polls for a first screen up to 100 times 50 ms, five seconds in all; the MIDlet is
      // returned even if no screen appeared.
      for (int i = 0; i < 100 && current() == null; i++) {
         Thread.sleep(50);
      }
      return MIDletBridge.getCurrentMIDlet();
   }

   public static DisplayAccess display() {
      return MIDletBridge.getMIDletAccess().getDisplayAccess();
   }

   public static Displayable current() {
      return display().getCurrent();
   }

   public static void key(int code) throws InterruptedException {
      display().keyPressed(code);
      display().keyReleased(code);
      Thread.sleep(50);
   }

   public static void tap(int x, int y) throws InterruptedException {
      display().pointerPressed(x, y);
      display().pointerReleased(x, y);
      Thread.sleep(50);
   }
}
