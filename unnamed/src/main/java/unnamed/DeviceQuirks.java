package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Per-device settings. isEnabled reports whether the platform string matched one of the listed
 * device prefixes.
 */
public final class DeviceQuirks implements DeviceRules {

	// system properties that may hold the device IMEI
	static {
		// The array is local to this block and is not kept after it runs.
		String[] imeiProperties =
			new String[]{
				   "com.nokia.mid.imei",
				   "com.nokia.IMEI",
				   "com.sonyericsson.IMEI",
				   "com.sonyericsson.imei",
				   "IMEI",
				   "device.imei",
				   "com.siemens.IMEI",
				   "phone.imei"
			};
	}
	
	private boolean special;
	
	public DeviceQuirks(String platform, String man, String model, int canvasWidth, int canvasHeight,
			int screenWidth, int screenHeight, int bits, boolean touch){
		
		// devices that need special handling
		if(platform != null && (platform.startsWith("SAMSUNG-SGH-i900") || platform.startsWith("Nokia5800")))
			special = true;
		
	}
	
	/**
	 * Returns the font height.
	 */
	public final int lineHeight(Font font){
		
		return font.getHeight();
		
	}
	
	// soft key codes
	public final boolean isSoftKey(int key){
		
		// Only the two soft key codes -6 and -7 are accepted.
		return (key == -6 || key == -7);
		
	}
	
	public final boolean isEnabled(){
		
		return special;
		
	}
	
	
}
