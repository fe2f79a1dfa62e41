/*
 * Builds the on-screen keys as buttons inside a FrameLayout, arranged in a grid anchored to the
 * bottom left. Each button sends its bit through handleVirtualKey when clicked. Its touch listener
 * does nothing unless ControlCustomizer is enabled; when it is, the listener takes over the
 * touches and moves the button by its translation. Once all buttons are added, a ControlCustomizer
 * is created over this view, and that applies the saved positions to them.
 */
package com.zenvidex.mame4droid.file_input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zenvidex.mame4droid.Emulator;

/**
 * The on-screen controls: a button for each virtual key. A tap presses the key in the emulator
 * core; while ControlCustomizer is enabled a drag moves the button instead.
 */
public class InputView extends FrameLayout {

    /**
     * KEYS and BITS run in parallel: index i gives a button's label and its mask. For example, i=1
     * gives "B" and 8192.
     */
    static final String[] KEYS = {"A", "B", "X", "Y", "MENU", "SELECT"};
    static final int[] BITS = {4096, 8192, 16384, 32768, 256, 512};

    protected ControlCustomizer customizer;

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < KEYS.length; i++) {
            // The bit is copied into a final local so the click listener can capture it.
            final int bit = BITS[i];
            Button key = new Button(context);
            key.setText(KEYS[i]);
            // The size is 88 by 56 dp converted to pixels with the density. For example, density 2
            // gives 176 by 112 px.
            LayoutParams params = new LayoutParams((int) (88 * dp), (int) (56 * dp), Gravity.BOTTOM | Gravity.LEFT);
            // The grid has three columns. i%3 picks the column in steps of 92 dp and i/3 picks the
            // row in steps of 60 dp, which leaves 4 dp gaps. For example, i=4 (MENU) is column 1,
            // row 1: left 92 dp, bottom 60 dp.
            params.leftMargin = (int) (i % 3 * 92 * dp);
            params.bottomMargin = (int) (i / 3 * 60 * dp);
            key.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    handleVirtualKey(bit);
                }
            });
            key.setOnTouchListener(new OnTouchListener() {
                float dx, dy;

                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false when not customizing leaves the touch to the button's normal
                    // handling, so the click listener still fires.
                    if (!ControlCustomizer.isEnabled())
                        return false;
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        // The offset between the translation and the finger is saved on down, so
                        // the button keeps the point where it was grabbed. For example, with
                        // translation 0 and a touch at raw x 10, dx is -10; a finger at 60 then
                        // gives translation 50.
                        dx = v.getTranslationX() - event.getRawX();
                        dy = v.getTranslationY() - event.getRawY();
                    } else {
                        // Every non-down action lands here, including up, so the final position is
                        // the point where the finger lifts.
                        v.setTranslationX(event.getRawX() + dx);
                        v.setTranslationY(event.getRawY() + dy);
                    }
                    // Consuming the events stops the click listener from firing while the user
                    // drags.
                    return true;
                }
            });
            addView(key, params);
        }
        // The customizer is created after all buttons are added, because its constructor applies
        // the saved positions to the children that exist.
        customizer = new ControlCustomizer(this);
    }

    /**
     * Presses the key in the emulator core, then releases it.
     */
    public void handleVirtualKey(int bit) {
        // The press and the release are sent one after the other with no delay between them.
        Emulator.setPadData(bit);
        Emulator.setPadData(0);
    }

    public ControlCustomizer getControlCustomizer() {
        return customizer;
    }
}
