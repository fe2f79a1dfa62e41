/*
 * A plain ImageView subclass that adds no behaviour; its two-argument constructor lets layout XML
 * inflate it.
 */
package com.zenvidex.mame4droid.file_output;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The game picture of a list row (row_mainlist).
 */
public class GameImageView extends ImageView {

    public GameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
