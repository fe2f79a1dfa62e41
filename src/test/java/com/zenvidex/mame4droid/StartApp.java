/*
 * Resolves the launcher activity class at run time from the package's launch intent. It builds
 * that activity through Robolectric's lifecycle and casts it to MainActivity for each page query.
 * Native graphics mode makes the decor view draw real pixels into each bitmap.
 */
package com.zenvidex.mame4droid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): starts the manifest's launcher activity as Android does, prints
 * the rows of each page and writes a picture of each page to target/page0.png .. page2.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This intent is null when the manifest declares no MAIN/LAUNCHER activity, and the next
        // line then throws NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the lifecycle through visible(), so the decor view is attached and laid out
        // before its size is read below.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        String[] titles = {"All games", "Downloaded", "Favourites"};
        for (int page = 0; page < 3; page++) {
            // The cast throws ClassCastException unless the launcher activity is MainActivity.
            System.out.println(titles[page] + ": " + LauncherTest.page((MainActivity) activity, page));
            View screen = activity.getWindow().getDecorView();
            // createBitmap throws IllegalArgumentException if the view still has zero width or
            // height.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            // The path is relative to the working directory, and the target folder must already
            // exist or FileNotFoundException is thrown.
            try (FileOutputStream out = new FileOutputStream("target/page" + page + ".png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
