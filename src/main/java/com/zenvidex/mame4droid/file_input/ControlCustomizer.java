/*
 * Holds the on-screen control layout and the static flag that switches dragging on and off. The
 * flag is shared by every instance; MainHelper's settings sets it, and InputView's touch listener
 * reads it. Each child's translation is stored in the "controls" preferences under its index. The
 * constructor applies the saved layout, so newly built controls appear where they were last saved.
 * Save keeps the current positions, and discard goes back to the last saved ones.
 */
package com.zenvidex.mame4droid.file_input;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

/**
 * Customizes the on-screen controls: while enabled, their buttons are dragged to new places. The
 * positions are kept in the preferences and applied when the controls are made.
 */
public class ControlCustomizer {

    /**
     * The flag is static so other classes can read and set it without holding an instance.
     */
    private static boolean enabled = false;

    protected ViewGroup controls;
    protected SharedPreferences prefs;

    public ControlCustomizer(ViewGroup controls) {
        this.controls = controls;
        prefs = controls.getContext().getSharedPreferences("controls", Context.MODE_PRIVATE);
        // This applies the saved positions straight away. It needs the children to be present
        // already, which is why InputView adds its buttons before it creates the customizer.
        discardDefinedControlLayout();
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public void saveDefinedControlLayout() {
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < controls.getChildCount(); i++) {
            // The keys depend on the child index. For example, child 1 (B) is stored as "1x" and
            // "1y", so changing the order of the children would give the positions to different
            // buttons.
            editor.putFloat(i + "x", controls.getChildAt(i).getTranslationX());
            editor.putFloat(i + "y", controls.getChildAt(i).getTranslationY());
        }
        editor.apply();
    }

    /**
     * Puts each button back where the last saved layout has it.
     */
    public void discardDefinedControlLayout() {
        for (int i = 0; i < controls.getChildCount(); i++) {
            // A missing key reads as 0, which means no translation, so the button stays at its
            // layout position.
            controls.getChildAt(i).setTranslationX(prefs.getFloat(i + "x", 0));
            controls.getChildAt(i).setTranslationY(prefs.getFloat(i + "y", 0));
        }
    }
}
