/*
 * Tests the rules beneath the jobs: the isDue gate, daily show and click caps, which settings
 * version wins among bundled, cached and remote, each ad network's load path, countdown edge
 * cases, ad-setting parsing, and storage paths on older SDK levels. Old phones are faked by
 * writing Build.VERSION.SDK_INT through reflection, and restoreSdk writes it back after every
 * test. read fetches a database node through the client and drains the main looper, so its
 * callback has run before it returns.
 */
package com.pelvalor.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The rules, branches and error paths that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTest {

    /**
     * This is the same path JobsTest seeds, so tests here can set the remote record before start
     * or read it back afterwards.
     */
    private static final DatabaseReference remote = FirebaseDatabase.getInstance().getReference("config/wallpaperhd");
    /**
     * The value is captured per test instance before any test alters it, so restoreSdk can put it
     * back.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void yamhaPassesAfterStartThenEveryNthWhileUnderMax() {
        energies activity = start().get();
        StringBuilder answers = new StringBuilder();
        for (int call = 0; call < 7; call++) {
            answers.append(Ads.isDue(activity, "gate", 2L, 3L, 1L) ? 'T' : 'F');
        }
        // With arguments 2, 3 and 1, the first two calls fail, the third passes, and then every
        // third call passes, which gives FFTFFTF.
        assertEquals("FFTFFTF", answers.toString());
        prefs().edit().putLong("climbedgate", 1).commit();
        // With climbedgate at 1, matching the last argument, this discarded eighth call makes the
        // ninth the one the step of three would pass, and it must now fail.
        Ads.isDue(activity, "gate", 2L, 3L, 1L);
        assertFalse(Ads.isDue(activity, "gate", 2L, 3L, 1L));
    }

    @Test
    public void dailyShowAndClickCapsStopTheFirstInterstitial() {
        prefs().edit().putLong("greeting" + today() + "first", 5).commit();
        // The date-keyed greeting count of 5 meets the fourth field, 5, so nothing loads. The
        // counts stay stored for the later starts.
        cache(record("admob,cap-shows,0,5,9,0,1,11", ""), 10);
        start();
        assertFalse(logged("AdMob", "load cap-shows"));

        prefs().edit().putLong("midtown" + today() + "first", 9).commit();
        // The midtown count of 9 meets the fifth field, 9, so this start also loads nothing.
        cache(record("admob,cap-clicks,0,9,9,0,1,11", ""), 10);
        start();
        assertFalse(logged("AdMob", "load cap-clicks"));

        // The fourth field, 9, now exceeds the 5 shows, and the fifth field, 10, exceeds the 9
        // clicks, so the load goes ahead.
        cache(record("admob,cap-open,0,9,10,0,1,11", ""), 10);
        start();
        assertTrue(logged("AdMob", "load cap-open"));
    }

    @Test
    public void missingRemoteVersionWritesTheDefaultRecord() {
        playServices();
        remote.setValue(null);
        // With the remote node empty, start must write the bundled default there: version 10 and a
        // release record with wight 10 and casey "Wallpaper HD".
        start();
        VersionedRecord written = read(remote, VersionedRecord.class);
        assertEquals(10, written.depressed);
        assertEquals(10, written.brisbane.wight);
        assertEquals("release", written.brisbane.demi);
        assertEquals("Wallpaper HD", written.brisbane.casey);
    }

    @Test
    public void remoteVersion999KeepsTheLocalRecord() {
        playServices();
        VersionedRecord job = new VersionedRecord();
        job.depressed = 999;
        job.brisbane = record("", "");
        job.brisbane.demi = "debug";
        remote.setValue(job);
        cache(record("", ""), 10);
        // Remote version 999 is passed over. stacy stays at the cached 10, and obligation must
        // read false even though the default asked for is true, so it is stored rather than
        // absent.
        start();
        assertEquals(10, prefs().getLong("stacy", 0));
        assertFalse(prefs().getBoolean("obligation", true));
    }

    @Test
    public void withoutPlayServicesOrNetworkOnlyALocalRecordFromWinnerOnApplies() {
        SettingsRecord debug = record("", "");
        debug.demi = "debug";
        cache(debug, 9);
        start();
        // A cached debug record at version 9 is ignored, since it is below the "10" under winner,
        // and obligation is stored as false.
        assertFalse(prefs().getBoolean("obligation", true));

        // The same record at version 10 is applied.
        cache(debug, 10);
        start();
        assertTrue(prefs().getBoolean("obligation", false));

        playServices();
        VersionedRecord job = new VersionedRecord();
        job.depressed = 12;
        job.brisbane = record("", "");
        remote.setValue(job);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Even with Play Services present and version 12 waiting remotely, having no active
        // network keeps the cached version 10 and its debug effect.
        start();
        assertEquals(10, prefs().getLong("stacy", 0));
        assertTrue(prefs().getBoolean("obligation", false));
    }

    @Test
    public void facebookFirstInterstitialIsShownWhenLoaded() {
        cache(record("facebook,fb-1,0,5,5,0,1,11", ""), 10);
        start();
        // A third field of 0 means no countdown, so the Facebook show must be logged during start.
        assertTrue(logged("Facebook", "show fb-1"));
    }

    @Test
    public void unityFirstInterstitialIsShownWhenReadyAndItsFinishCounted() {
        cache(record("unity,game-1#video-1,0,5,5,0,1,11", ""), 10);
        energies activity = start().get();
        // The unit splits at '#' into game and placement. The show is logged by placement, and its
        // finish counts as a "first" click.
        assertTrue(logged("Unity", "show video-1"));
        assertEquals(1, Ads.todayClicks(activity, "first"));
    }

    @Test
    public void unityUnitWithoutPlacementOrUnknownNetworkLoadsNothing() {
        cache(record("unity,game-2,0,5,5,0,1,11", ""), 10);
        start();
        cache(record("other,unit-9,0,5,5,0,1,11", ""), 10);
        start();
        // A Unity unit without '#' and an unknown network name must each leave all three network
        // logs empty.
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("AdMob").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("Facebook").isEmpty());
    }

    @Test
    public void debugRecordToastsAnUnknownNetworkOnReturn() {
        SettingsRecord debug = record("", "other,unit-9,0,5,5,0,1,11");
        debug.demi = "debug";
        cache(debug, 10);
        start().pause().resume();
        // In a debug record, an unknown network in the second setting is reported by toast when
        // the activity resumes.
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void karnikOnlyPassesForTheActivityClassThatPreloaded() {
        cache(record("", "admob,unit-4,0,5,5,0,1,11"), 10);
        energies activity = start().get();
        assertTrue(Ads.isPreloadReady(activity));
        // A preload is ready only when asked from the activity class that made it, so a past
        // instance gets false.
        assertFalse(Ads.isPreloadReady(Robolectric.buildActivity(past.class).setup().get()));
    }

    @Test
    public void countdownCancelledOrOtherRequestShowsNoAd() {
        cache(record("admob,unit-5,3000,5,5,0,1,11", ""), 10);
        energies activity = start().get();
        Intent countdown = shadowOf(activity).getNextStartedActivityForResult().intent;
        Ads.onResult(1, Activity.RESULT_OK, new Intent());
        // A result for request code 1 and a cancelled countdown result must both leave the ad
        // unshown.
        shadowOf(activity).receiveResult(countdown, Activity.RESULT_CANCELED, null);
        assertFalse(logged("AdMob", "show unit-5"));
    }

    @Test
    public void countdownWithoutExtrasShowsNothingAndStays() {
        regulating activity = Robolectric.buildActivity(regulating.class).setup().get();
        // Without folklore or defendants, the countdown shows empty text and never finishes, even
        // after a minute of looper time.
        idle(60000);
        assertEquals("", JobsTest.textOf(activity).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyOrShortEntryLeavesTheRestEmpty() {
        // An empty entry gives empty strings and zero numbers. A four-field entry fills network,
        // unit, duration and maxShows, and leaves maxClicks and maxDraw at 0.
        AdSetting empty = new AdSetting("");
        assertEquals("", empty.network);
        assertEquals("", empty.adUnit);
        assertEquals(0, empty.maxShows);
        AdSetting in = new AdSetting("admob,unit,3000,5");
        assertEquals("unit", in.adUnit);
        assertEquals(3000, in.duration);
        assertEquals(5, in.maxShows);
        assertEquals(0, in.maxClicks);
        assertEquals(0, in.maxDraw);
    }

    @Test
    public void olderPhonesAskForStorageBeforeSharing() {
        energies activity = start().get();
        // SDK 28 predates MediaStore relative paths, so sharing must first request write access to
        // storage.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        activity.findViewById(R.id.share).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Drains any activity already started, so the next check sees only what the permission
        // answer starts.
        shadowOf(activity).getNextStartedActivity();

        // A denied answer starts nothing, while a granted answer to the same request opens the
        // share chooser.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void olderPhonesCopyTheDownloadOnceStorageIsGranted() throws Exception {
        energies activity = start().get();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "WallpaperHD/wall_red.jpg");
        activity.findViewById(R.id.download).performClick();
        // Without the permission, the click must leave no copy in the public Downloads folder.
        assertFalse(copy.exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.download).performClick();
        // Once the permission is granted, the copy must match the raw resource's size, shami must
        // reach 1, and past must open.
        assertEquals(activity.getResources().openRawResource(R.drawable.wall_red).available(), copy.length());
        assertEquals(1, prefs().getLong("shami", 0));
        assertEquals(past.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Below API 23 storage is granted at install, so the copy is made there too.
        copy.delete();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After denying again and dropping to SDK 22, the copy must still be made, and shami must
        // reach 2.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        activity.findViewById(R.id.download).performClick();
        assertEquals(activity.getResources().openRawResource(R.drawable.wall_red).available(), copy.length());
        assertEquals(2, prefs().getLong("shami", 0));
    }

    /** Reads a node as the console would, through the same client calls. */
    private static <T> T read(DatabaseReference node, Class<T> type) {
        // A one-slot array lets the anonymous listener hand the value back.
        Object[] value = new Object[1];
        node.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // getValue maps the snapshot onto the type's public fields, and an empty node
                // yields null.
                value[0] = snapshot.getValue(type);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Runs the listener callback queued on the main looper; without it, value[0] would still
        // be null.
        idle(0);
        return type.cast(value[0]);
    }
}
