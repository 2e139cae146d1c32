/*
 * Runs the app end to end under Robolectric with native graphics, one test per user-facing job.
 * Each test checks the effects through the "tidy" preferences, logged ad calls, started activities
 * and shadowed system services. Most tests seed a cached settings record with cache, start the
 * main activity with start, act on one view and then read what changed. textOf lets the past and
 * regulating tests read the single TextView that each of those screens builds in code.
 */
package com.pelvalor.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;

/** One test a job of ../shared/JOBS.md, numbered as there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest extends AppTest {

    @Test
    public void start1_bundledSettingsAndGallery() {
        energies activity = start().get();
        // With nothing cached the bundled values must be in place: "10" under winner, "admob"
        // under passionate, and three images in the gallery adapter.
        assertEquals("10", prefs().getString("winner", null));
        assertEquals("admob", prefs().getString("passionate", null));
        assertEquals(3, ((Gallery) activity.findViewById(R.id.gallery)).getAdapter().getCount());
    }

    @Test
    public void settingsRecord2_anotherVersionIsDownloadedCachedAndApplied() {
        playServices();
        SettingsRecord remote = record("", "");
        remote.demi = "debug";
        VersionedRecord job = new VersionedRecord();
        job.depressed = 11;
        job.brisbane = remote;
        // The remote node gets version 11 and a debug record. After start, the version must be in
        // stacy, the JSON in overseas, and obligation true, which is how an applied debug record
        // shows.
        FirebaseDatabase.getInstance().getReference("config/wallpaperhd").setValue(job);

        start();
        assertEquals(11, prefs().getLong("stacy", 0));
        assertEquals("debug", new Gson().fromJson(prefs().getString("overseas", ""), SettingsRecord.class).demi);
        assertTrue(prefs().getBoolean("obligation", false));
    }

    @Test
    public void browse3_choiceShowsFullSizeImage() {
        energies activity = start().get();
        ((Gallery) activity.findViewById(R.id.gallery)).setSelection(2);
        // Selecting position 2 and idling 100 ms gives the selection callback and the preview
        // decode, which start runs inline, time to place the full-size bitmap.
        idle(100);
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.preview)).getDrawable()).getBitmap();
        // A height of 160 and a mostly blue pixel at (10, 10) set the chosen image apart from
        // wall_red, which the download test shows is selected at start.
        assertEquals(160, shown.getHeight());
        int pixel = shown.getPixel(10, 10);
        assertTrue(Color.blue(pixel) > 150 && Color.red(pixel) < 100);
    }

    @Test
    public void setWallpaper4_setsCountsAndOpensPast() {
        energies activity = start().get();
        // One click must set the system wallpaper from the selected image, raise both seeking and
        // sajan from 0 to 1, store the message for past and open past.
        activity.findViewById(R.id.set_wallpaper).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        assertEquals(160, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getHeight());
        assertEquals(1, prefs().getLong("seeking", 0));
        assertEquals(1, prefs().getLong("sajan", 0));
        assertEquals("Wallpaper set", prefs().getString("louisville", ""));
        assertEquals(past.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void share5_pngThroughFileProviderInChooser() {
        energies activity = start().get();
        activity.findViewById(R.id.share).performClick();
        // The share must be a chooser wrapping an ACTION_SEND of a PNG. Its content URI uses the
        // package name as the provider authority, and the file behind it sits under shared/ in the
        // cache directory.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.pelvalor.wallpaperhd", uri.getAuthority());
        assertEquals("image/png", send.getType());
        assertTrue(new File(activity.getCacheDir(), "shared/image.png").length() > 0);
    }

    @Test
    public void download6_jpegThroughMediaStore() {
        energies activity = start().get();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Bytes written to row 1 of the external_primary files collection are captured in written,
        // so the assertions below fail unless the download's insert is answered with that row.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Files.getContentUri("external_primary"), 1), written);

        activity.findViewById(R.id.download).performClick();
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("Download/WallpaperHD", values.getAsString(MediaStore.Downloads.RELATIVE_PATH));
        assertEquals("wall_red.jpg", values.getAsString(MediaStore.Downloads.DISPLAY_NAME));
        // 0xFF followed by 0xD8 opens every JPEG stream, so the saved bytes are JPEG.
        assertEquals((byte) 0xFF, written.toByteArray()[0]);
        assertEquals((byte) 0xD8, written.toByteArray()[1]);
        // shami and sudhanshu each go from 0 to 1, and the stored message names the saved path.
        assertEquals(1, prefs().getLong("shami", 0));
        assertEquals(1, prefs().getLong("sudhanshu", 0));
        assertEquals("Saved to Download/WallpaperHD/wall_red.jpg", prefs().getString("louisville", ""));
        assertEquals(past.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void past7_showsStoredMessage() {
        // The message has to be stored before the activity is built, because past reads it only in
        // onCreate.
        prefs().edit().putString("louisville", "Wallpaper set").commit();
        past activity = Robolectric.buildActivity(past.class).setup().get();
        assertEquals("Wallpaper set", textOf(activity).getText().toString());
    }

    @Test
    public void countdown8_returnsOkWithResultKeyAfterItsTime() {
        // The string stored under adidas becomes the extra key on the result, so setting it to
        // countdown lets the test look for that key.
        prefs().edit().putString("adidas", "countdown").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), regulating.class)
                .putExtra("folklore", 1000L).putExtra("defendants", "Soon");
        // folklore is the wait in milliseconds and defendants is the text shown. The activity must
        // stay open until 1000 ms of main-looper time have passed.
        regulating activity = Robolectric.buildActivity(regulating.class, intent).setup().get();
        assertEquals("Soon", textOf(activity).getText().toString());
        assertFalse(activity.isFinishing());
        idle(1000);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().hasExtra("countdown"));
    }

    @Test
    public void firstInterstitial9_admobLoadCountdownShow() {
        // The third field, 3000, is passed to the countdown as folklore. The show counts toward
        // today's "first" total as soon as the countdown opens, but the AdMob show log waits for
        // the countdown's result.
        cache(record("admob,unit-1,3000,5,5,0,1,11", ""), 10);
        energies activity = start().get();
        Intent countdown = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(regulating.class.getName(), countdown.getComponent().getClassName());
        assertEquals(3000, countdown.getLongExtra("folklore", 0));
        assertEquals(1, Ads.todayShows(activity, "first"));
        assertFalse(logged("AdMob", "show unit-1"));

        // Returning RESULT_OK for the countdown request is what triggers the show.
        shadowOf(activity).receiveResult(countdown, Activity.RESULT_OK, new Intent());
        assertTrue(logged("AdMob", "show unit-1"));
    }

    @Test
    public void secondInterstitial10_shownAfterEnoughCellsPreloadedAgainReleased() {
        SettingsRecord record = record("", "admob,unit-2,0,5,5,0,1,11");
        // esta is 0 and the first setting is empty, so only the second interstitial is in play.
        record.esta = 0;
        cache(record, 10);
        ActivityController<energies> controller = start();
        Gallery gallery = controller.get().findViewById(R.id.gallery);
        // Positions 2, 1 and 0 are selected in turn. The show must not be logged before any of
        // these selections and must be logged after the third.
        for (int position = 2; position >= 0; position--) {
            assertFalse(logged("AdMob", "show unit-2"));
            gallery.setSelection(position);
            idle(100);
        }
        assertTrue(logged("AdMob", "show unit-2"));
        assertEquals(1, Ads.todayShows(controller.get(), "second"));

        // A pause and resume must start a second load of unit-2, so the preload is renewed after
        // it has been shown.
        controller.pause().resume();
        idle(0);
        assertEquals(2, countLogs("AdMob", "load unit-2"));
        // Destroying the activity must clear the static preload reference.
        controller.pause().stop().destroy();
        assertNull(Ads.preloadAdMobInterstitial);
    }

    @Test
    public void adClick11_countedPerDay() throws Exception {
        cache(record("", "admob,unit-3,0,5,5,0,1,11"), 10);
        energies activity = start().get();
        // The user taps the preloaded ad and leaves the app.
        Field listener = InterstitialAd.class.getDeclaredField("listener");
        // Reflection opens the ad's private listener field so the test can fire
        // onAdLeftApplication as a real tap would.
        listener.setAccessible(true);
        ((AdListener) listener.get(Ads.preloadAdMobInterstitial)).onAdLeftApplication();
        // One tap counts once under "second" and once under "all" for today.
        assertEquals(1, Ads.todayClicks(activity, "second"));
        assertEquals(1, Ads.todayClicks(activity, "all"));
    }

    static TextView textOf(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content frame's first child is the root layout the screen builds in code, and that
        // layout's first child is its TextView.
        return (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }
}
