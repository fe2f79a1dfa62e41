/*
 * Static methods that pass each app request to EmulatorCore unchanged. The only value built here
 * is the zip path in emulate. insideEmulator and insideMenus report the game state, and pause and
 * resume wrap dialogs shown over a running game.
 */
package com.zenvidex.mame4droid;

/**
 * Static bridge from the app to the emulator core (EmulatorCore, a stand-in from stubs/).
 */
public class Emulator {

    public static boolean insideEmulator() {
        // True whenever the core reports any running game. Whether its menus are open is asked
        // separately through insideMenus.
        return EmulatorCore.runningGame() != null;
    }

    public static boolean insideMenus() {
        return EmulatorCore.inMenu();
    }

    /**
     * Hands a value to the core: 2 exits the game (1, then 0), 17 saves the state, 18 loads it.
     */
    public static void setValue(int key, int value) {
        EmulatorCore.setValue(key, value);
    }

    public static void pause() {
        EmulatorCore.setPaused(true);
    }

    public static void resume() {
        EmulatorCore.setPaused(false);
    }

    /**
     * Starts the game whose zip is romsDir/rom.zip.
     */
    public static void emulate(String romsDir, String rom) {
        // For romsDir "/sdcard/roms" and rom "sf2" the path is /sdcard/roms/sf2.zip. A trailing
        // slash on romsDir gives a double slash.
        EmulatorCore.start(romsDir + "/" + rom + ".zip");
    }

    /**
     * The pressed keys, one bit each (A 4096, B 8192, X 16384, Y 32768, MENU 256, SELECT 512).
     */
    public static void setPadData(int bits) {
        EmulatorCore.setPadData(bits);
    }

    /**
     * Hosts a netplay game (address null) or joins the one at address; onPeer runs once the core
     * reports the other player.
     */
    public static void netplay(String address, Runnable onPeer) {
        EmulatorCore.netplay(address, onPeer);
    }
}
