package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * On a device that DeviceQuirks marks special, landscape pauses input; the root's exit key then
 * ends the MIDlet through the manager.
 */
public class LandscapeTest {
   @Test
   public void landscapePausesInputOnASpecialDevice() throws Exception {
      MIDlet midlet = Emulator.start("example.jad", "example.ExampleMidlet");
      // The emulator's own platform is not one DeviceQuirks marks, so input stays enabled.
      assertFalse(Platform.getInstance().isEnabled());
      // the emulator sets its own platform name; this one is a device DeviceQuirks marks
      Field instance = Platform.class.getDeclaredField("instance");
      instance.setAccessible(true);
      // Replaces the platform singleton by reflection; the new instance stays for any later test
      // in this JVM.
      instance.set(null, new DeviceQuirks("Nokia5800d-1", null, null, 0, 0, 0, 0, 0, true));
      assertTrue(Platform.getInstance().isEnabled());
      GameScreen root = (GameScreen) Emulator.current();
      // Width above height is landscape, which pauses input on this device.
      root.sizeChanged(320, 240);
      assertTrue(GameScreen.isPaused());
      Emulator.key(ExampleTest.FIRE);
      assertSame("keys are ignored while paused", root, Emulator.current());
      root.sizeChanged(240, 320);
      assertFalse(GameScreen.isPaused());

      Emulator.key(ExampleTest.SOFT_RIGHT);
      // Waits at most 100 × 50 ms = 5 s for the MIDlet to end.
      for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
         Thread.sleep(50);
      }
      assertNotSame("exit from the root ends the MIDlet", midlet, MIDletBridge.getCurrentMIDlet());
   }
}
