package com.pelvalor.wallpaperhd;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone would: network on, Play services present, energies launched as the
 * launcher does. Prints the first screen and saves a picture of it to target/start.png.
 * Not part of the test run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);

        // The preview is decoded in the background; the host runs that work at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        energies activity = Robolectric.buildActivity(energies.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Gallery gallery = activity.findViewById(R.id.gallery);
        StringBuilder screenText = new StringBuilder("Gallery cells: " + gallery.getAdapter().getCount() + "; buttons:");
        for (int id : new int[]{R.id.set_wallpaper, R.id.share, R.id.download}) {
            screenText.append(' ').append(((Button) activity.findViewById(id)).getText());
        }
        System.out.println(screenText);

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getPath());
    }
}
