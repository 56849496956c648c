package com.nokia.mid.ui;

/**
 * Stand-in for the phone's device control API (backlight), which no registry serves: it keeps the
 * last requested light level and does nothing else.
 */
public class DeviceControl {
    static int level;

    /**
     * Ignores num and only stores the level; Nokia's setLights changes the phone's lights.
     */
    public static void setLights(int num, int level) {
        DeviceControl.level = level;
    }
}
