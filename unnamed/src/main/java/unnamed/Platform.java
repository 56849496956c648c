/*
 * Lazily builds one shared DeviceRules from the microedition.platform system property and returns
 * that same object on every later call.
 */
package unnamed;

public final class Platform {

   private static DeviceRules instance = null;
   
   public static DeviceRules getInstance() {
      if (instance == null) {
         instance = new DeviceQuirks(System.getProperty("microedition.platform"), null, null, 0, 0, 0, 0, 0, true);
      }
      return instance;
   }
}
