/*
 * Launches the app the way the launcher would. It builds the splash and waits up to 5 s until the
 * splash starts its next activity, then builds MainActivity from that very intent. It then renders
 * MainActivity's decor view into a bitmap and writes it as a PNG under target. Native graphics
 * mode makes the drawing produce real pixels.
 */
package com.qualaZo.hijriCalendar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README), not part of the test run: launches the app under Robolectric as the
 * launcher does and writes a PNG of MainActivity's screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = null;
        for (int wait = 0; next == null && wait < 50; wait++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Building from the splash's own intent gives MainActivity whatever the splash put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. ARGB_8888 keeps full colour, and the
        // quality of 100 has no effect on the lossless PNG.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("MainActivity's screen: " + png);
    }
}
