/*
 * Finds the launcher activity from the package manager's launch intent, so the screenshot follows
 * whatever activity the manifest marks as the entry, not a class named in the code. The qualifiers
 * set a 360 by 640 dp screen at xxhdpi.
 */
package com.pe.photo.multi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app as a launcher does, under Robolectric at a phone's size, and writes a screenshot
 * of its first screen to target/home-screen.png. Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Idling the main looper runs work posted during start-up, so the drawn screen is
        // complete.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        // At xxhdpi one dp is three pixels, so a decor view that fills the 360 by 640 dp screen
        // gives a 1080 by 1920 bitmap.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The path is relative to the working directory, and writing fails if no target folder
        // exists there; getAbsoluteFile makes the printed path complete.
        File file = new File("target/home-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of " + launcher.getSimpleName() + ": " + file);
    }
}
