package com.zenvidex.mame4droid;

/**
 * STAND-IN for the native emulation engine, which is not part of this project. It only keeps the
 * state that the app hands it: the running game, whether it is paused, the last values and pad
 * bits and its own menu (opened and closed by the MENU key). It emulates nothing, and reports
 * the other netplay player at once.
 */
public class EmulatorCore {

    static final int MENU_BIT = 256;

    private static String game;
    private static boolean paused;
    private static boolean menu;
    private static int pad;
    private static int lastPressed;
    private static final int[] values = new int[32];

    public static void start(String romPath) {
        game = romPath;
        paused = false;
        menu = false;
    }

    public static String runningGame() {
        return game;
    }

    public static boolean inMenu() {
        return menu;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void setPaused(boolean value) {
        paused = value;
    }

    public static void setValue(int key, int value) {
        values[key] = value;
        if (key == 2 && value == 1) {
            game = null;
            menu = false;
        }
    }

    public static int getValue(int key) {
        return values[key];
    }

    public static void setPadData(int bits) {
        if (game != null && (bits & MENU_BIT) != 0 && (pad & MENU_BIT) == 0)
            menu = !menu;
        pad = bits;
        if (bits != 0)
            lastPressed = bits;
    }

    public static int lastPressed() {
        return lastPressed;
    }

    public static void netplay(String address, Runnable onPeer) {
        onPeer.run();
    }
}
