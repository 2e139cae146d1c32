/*
 * Shows a gallery of bundled wallpaper thumbnails, decodes the selected one into a large preview
 * on a background task, and lets the user set it as the system wallpaper, save it to Downloads or
 * share it. On creation it decodes a bundled XOR-encoded settings resource into the private "tidy"
 * preferences and reads most of its string constants from there. It then reconciles a cached JSON
 * settings record with a versioned copy in Firebase Realtime Database before applying it. The
 * applied record decides, through the Ads helper, whether placements are preloaded or shown at
 * startup, as gallery views accumulate, and on later resumes. Preferences are the shared state,
 * and most writers re-fetch "tidy" after applying edits.
 */
package com.pelvalor.wallpaperhd;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Serves as both the gallery's selection listener and the click listener for the three action
 * buttons; setUpScreen registers it for both roles.
 */
public class energies extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * The preview decode in flight. onItemSelected cancels it before starting another, and
     * onPostExecute clears it once the preview is shown.
     */
    private DecodeTask decodeTask;
    private Gallery gallery;
    /**
     * Both lists are indexed by gallery position, and so is R.array.wallpapers in the save and
     * share paths. The resolved entries therefore have to line up one for one.
     */
    private ArrayList<Integer> thumbnailIds;
    private ArrayList<Integer> wallpaperIds;
    private ImageView preview;
    /**
     * The bitmap currently shown in preview. It is recycled when a newer decode replaces it.
     */
    private Bitmap previewBitmap;
    boolean assorted;
    boolean databaseAnswered;
    /**
     * Counts views built by ImageAdapter. setUpScreen resets it, and so does each gallery ad
     * trigger.
     */
    int viewCount = 0;
    int permissionRequestCode;
    DatabaseReference versionReference;
    FirebaseDatabase database;
    VersionedRecord cavaliers;
    VersionedRecord remoteRecord;
    /**
     * All of these hold settings read from preferences in onCreate. Each stays empty when its key
     * is missing from the bundled settings.
     */
    String mainMarker, causal, pathSeparator, shareExtension, downloadExtension, discover, numberDefault, subsidiary, printf, placement12, wallpaperName, errorSuffix, placement32, debugMode, placement31, placement21, placement42,adMarker, defaultMode, chandler, shareFolder, placement22, placement41, seas, recordPathPrefix, debris,chooserTitle, empty, reusable;
    Long remoteVersion, localVersion;
    /**
     * draw is this launch's random value, compared with the record threshold in applyRecord.
     * galleryAdRuns counts gallery ad triggers since onCreate.
     */
    long draw, documented, defaultVersion, galleryAdRuns;
    long resumeCount;
    VersionedRecord localRecord;
    SettingsRecord mLocalConfig, record, defaultRecord;
    /**
     * pendingAction remembers what to do after a permission answer (1 download, 2 share). capped
     * bounds every random draw.
     */
    int pendingAction,capped;
    /**
     * When true, selecting a gallery item starts no preview decode.
     */
    boolean develop;
    String extensionDot, dateColumn, mimeTypeColumn, imageType, politician, placement11;
    String resourceType;
    String countdownMarker;
    /**
     * A single shared editor that several methods reassign. Every write goes through apply, which
     * is asynchronous.
     */
    SharedPreferences.Editor editor;

    SharedPreferences prefs;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Per-instance counters start at 0 because onResume and ImageAdapter compare against them.
        resumeCount = 0;
        galleryAdRuns = 0;
        prefs = getSharedPreferences("tidy", MODE_PRIVATE);
        editor = prefs.edit();

        // Must run before the lookups below, because it writes the key/value pairs they read. If
        // it fails, every field falls back to the empty string.
        loadBundledSettings();

        empty = "";



        numberDefault = prefs.getString("nelly", empty);

        subsidiary = prefs.getString("kartar", empty);
        politician = prefs.getString("disability", empty);
        placement11 = prefs.getString("neutron", empty);

        placement12 = prefs.getString("fantasy", empty);
        mainMarker = prefs.getString("heer", empty);
        placement21 = prefs.getString("thigh", empty);
        placement22 = prefs.getString("portraits", empty);
        debris = prefs.getString("fishing", empty);
        placement31 = prefs.getString("organizing", empty);
        placement32 = prefs.getString("salute", empty);
        printf = prefs.getString("laalamani", empty);
        placement41 = prefs.getString("noel", empty);
        placement42 = prefs.getString("oriental", empty);
        recordPathPrefix = prefs.getString("libc", empty);
        adMarker = prefs.getString("memories", empty);
        countdownMarker = prefs.getString("bundled", empty);
        debugMode = prefs.getString("breakers", empty);
        defaultMode = prefs.getString("assemble", empty);
        errorSuffix = prefs.getString("implant", empty);
        imageType = prefs.getString("films", empty);
        shareFolder = prefs.getString("letters", empty);
        extensionDot = prefs.getString("theses", empty);
        chandler = prefs.getString("ready", empty);
        causal = prefs.getString("undertaken", empty);
        pathSeparator = prefs.getString("minds", empty);
        shareExtension = prefs.getString("presses", empty);
        downloadExtension = prefs.getString("fabric", empty);
        discover = prefs.getString("trishul", empty);
        dateColumn = prefs.getString("harvard", empty);
        mimeTypeColumn = prefs.getString("ling", empty);
        seas = prefs.getString("drawer", empty);
        resourceType = prefs.getString("purchases", empty);
        chooserTitle = prefs.getString("troy", empty);

        // Numeric settings are stored as strings. When both the key and the "nelly" fallback are
        // missing, Long.parseLong throws NumberFormatException on the empty text.
        defaultVersion = Long.parseLong(prefs.getString("winner", numberDefault));
        documented = Long.parseLong(prefs.getString("drafts", numberDefault));
        // capped parses the same "winner" string as defaultVersion, so the two hold the same
        // number.
        capped = Integer.parseInt(prefs.getString("winner", numberDefault));

        viewCount = 0;
        // Ads is prepared here, before applyRecord or the gallery can query it.
        Ads.loadSettings(this);



        // draw is drawn from 1..capped, for example 1..10 when capped is 10. applyRecord later
        // compares it with the stored wight to decide "philly".
        draw = new Random().nextInt(capped) + 1;

        // Per-launch bookkeeping: "spoon" counts launches and three counters restart at 0. Each
        // placement gets its own random draw under "climbed" plus its name. "philly" is reset to
        // true so that applyRecord can turn it off, and "obligation" starts false.
        editor = prefs.edit();

        editor.putString("marlboro", mainMarker);
        editor.putLong("spoon", prefs.getLong("spoon", 0) + 1);
        editor.putLong("seeking", 0);
        editor.putLong("shami", 0);
        editor.putLong("warehouses", 0);
        editor.putLong("climbed" + placement11, new Random().nextInt(capped) + 1);
        editor.putLong("climbed" + placement12, new Random().nextInt(capped) + 1);
        editor.putLong("climbed" + placement21, new Random().nextInt(capped) + 1);
        editor.putLong("climbed" + placement22, new Random().nextInt(capped) + 1);
        editor.putLong("climbed" + placement31, new Random().nextInt(capped) + 1);
        editor.putLong("climbed" + placement32, new Random().nextInt(capped) + 1);
        editor.putLong("climbed" + placement41, new Random().nextInt(capped) + 1);
        editor.putLong("climbed" + placement42, new Random().nextInt(capped) + 1);
        editor.putBoolean("philly", true);
        editor.putBoolean("obligation", false);
        // "defendants" receives a copy of the current "routes" value.
        editor.putString("defendants", prefs.getString("routes", empty));
        editor.apply();

        // Fetched again after the edit so that later reads see the launch state.
        prefs = getSharedPreferences("tidy", MODE_PRIVATE);
        // The gallery is built before any record is applied. ImageAdapter therefore parses the
        // cached record itself on every view.
        setUpScreen();



        // The cached record is stored as JSON under "overseas", and its version is stored under
        // "stacy". When no JSON is stored, localVersion stays 0 and defaults are written below.
        String json = prefs.getString("overseas", empty);
        // Only localVersion feeds the comparisons below; localRecord just mirrors the parsed
        // cache.
        localRecord = new VersionedRecord();
        localVersion = 0L;
        if (!json.equals(empty)) {
            localRecord.brisbane = new Gson().fromJson(json,
                    SettingsRecord.class);
            localVersion = prefs.getLong("stacy", 0);
            localRecord.depressed = localVersion;
        }

        // With no cached version, storeDefaultRecord stores defaults under version defaultVersion,
        // and that version becomes the local one.
        if (localVersion == 0) {
            storeDefaultRecord();
            localVersion = defaultVersion;
        }

        // The remote version is only checked when a network is connected and Play services report
        // SUCCESS. Otherwise the local record is used only if its version is at least
        // defaultVersion.
        if (isNetworkConnected()) {
            // The database and Play services calls may throw. The catch falls back to the cached
            // record like the other failure paths.
            try {
                if (isPlayServicesAvailable(this)) {
                    remoteVersion = null;
                    database = FirebaseDatabase.getInstance();
                    // The listener reads only the version child, so the full record is downloaded
                    // only when the versions disagree.
                    versionReference = database.getReference(recordPathPrefix + prefs.getString("bore", empty)).child("depressed");
                    // Set to true by both callbacks once a reply has arrived.
                    databaseAnswered = false;

                    database.getReference(recordPathPrefix + prefs.getString("bore", empty)).child("depressed").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            databaseAnswered = true;
                            // A missing value at the version path comes back as null from
                            // getValue.
                            remoteVersion = dataSnapshot.getValue(Long.class);
                            // If the remote record has no version, writeDefaultRemoteRecord writes
                            // a default record there, and the comparison continues as if the remote
                            // version were defaultVersion.
                            if (remoteVersion == null) {
                                writeDefaultRemoteRecord();
                                remoteVersion = new Long(defaultVersion);
                            }
                            // Equal versions mean the local copy is current. A remote value of 999
                            // is also accepted when the local version is at least defaultVersion.
                            // Any other mismatch downloads the full record first.
                            if (remoteVersion.longValue() == localVersion) {
                                // For example, with defaultVersion 3 and local version 3: remote 3
                                // is applied here, remote 999 is applied below, and remote 4 goes
                                // through downloadRecord, which applies only after caching version
                                // 4.
                                applyRecord();
                            } else if (remoteVersion.longValue() == 999 && localVersion >= defaultVersion) {
                                applyRecord();
                            } else {
                                downloadRecord();
                            }

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            databaseAnswered = true;
                            // Error toasts appear only once "obligation" has been set to true by
                            // applyRecord.
                            if (getSharedPreferences("tidy", MODE_PRIVATE).getBoolean("obligation", false))
                                Toast.makeText(energies.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            // Without a reply, the cache is used only if its version is not older
                            // than the bundled default.
                            if (localVersion >= defaultVersion) applyRecord();

                        }
                    });
                } else {
                    // Play services are not available. The toast shows a fixed message, and the
                    // cached record is applied under the same version rule.
                    if (getSharedPreferences("tidy", MODE_PRIVATE).getBoolean("obligation", false))
                        Toast.makeText(energies.this, "warwick", Toast.LENGTH_LONG).show();
                    if (localVersion >= defaultVersion) applyRecord();
                }
            } catch (Exception e) {
                if (getSharedPreferences("tidy", MODE_PRIVATE).getBoolean("obligation", false))
                    Toast.makeText(energies.this, e.getMessage(), Toast.LENGTH_LONG).show();
                if (localVersion >= defaultVersion) applyRecord();
            }
        } else {

            if (localVersion >= defaultVersion) {
                applyRecord();
            }
        }
    }

    /**
     * Requests the storage permissions together. onRequestPermissionsResult then looks only at the
     * first result and at the pendingAction set before the request.
     */
    private void requestStoragePermission() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
    }

    /**
     * Builds the default record from the bundled settings, using the same values
     * storeDefaultRecord caches locally. It writes the record at the full record path with version
     * defaultVersion. The write is not awaited, and the caller carries on with defaultVersion at
     * once.
     */
    private void writeDefaultRemoteRecord() {
        defaultRecord = new SettingsRecord();
        // Long.parseLong throws when one of these bundled keys is missing.
        defaultRecord.wight = Long.parseLong(prefs.getString("poole", empty));
        defaultRecord.sludge = 0;
        defaultRecord.esta = Long.parseLong(prefs.getString("asleep", empty));
        defaultRecord.nickelback = Long.parseLong(prefs.getString("often", empty));
        defaultRecord.itunes = Long.parseLong(prefs.getString("vrajanadan", empty));

        defaultRecord.casey = prefs.getString("decoder", empty);
        defaultRecord.shane = prefs.getString("indicates", empty);
        defaultRecord.standalone = prefs.getString("cyclic", empty);
        defaultRecord.demi = defaultMode;
        // Every placement entry starts empty, so AdSetting receives "" for each.
        defaultRecord.defeated11 = empty;
        defaultRecord.defeated12 = empty;
        defaultRecord.defeated21 = empty;
        defaultRecord.defeated22 = empty;
        defaultRecord.defeated31 = empty;
        defaultRecord.defeated32 = empty;
        defaultRecord.defeated41 = empty;
        defaultRecord.defeated42 = empty;

        VersionedRecord versionedDefault = new VersionedRecord();
        versionedDefault.depressed = defaultVersion;
        versionedDefault.brisbane = defaultRecord;
        // Written to the same path that downloadRecord later reads whole, whose version child is
        // the one onCreate checks.
        database.getReference(recordPathPrefix + prefs.getString("bore", empty)).setValue(versionedDefault);

    }

    /**
     * Caches the default record as JSON under "overseas", with defaultVersion as its version. This
     * is the same pair downloadRecord writes. The fields match writeDefaultRemoteRecord one for
     * one.
     */
    private void storeDefaultRecord() {
        defaultRecord = new SettingsRecord();
        defaultRecord.wight = Long.parseLong(prefs.getString("poole", empty));
        defaultRecord.sludge = 0;
        defaultRecord.esta = Long.parseLong(prefs.getString("asleep", empty));
        defaultRecord.nickelback = Long.parseLong(prefs.getString("often", empty));
        defaultRecord.itunes = Long.parseLong(prefs.getString("vrajanadan", empty));

        defaultRecord.casey = prefs.getString("decoder", empty);
        defaultRecord.shane = prefs.getString("indicates", empty);
        defaultRecord.standalone = prefs.getString("cyclic", empty);
        defaultRecord.demi = defaultMode;
        defaultRecord.defeated11 = empty;
        defaultRecord.defeated12 = empty;
        defaultRecord.defeated21 = empty;
        defaultRecord.defeated22 = empty;
        defaultRecord.defeated31 = empty;
        defaultRecord.defeated32 = empty;
        defaultRecord.defeated41 = empty;
        defaultRecord.defeated42 = empty;
        Gson gson = new Gson();
        String json = gson.toJson(defaultRecord);

        // Uses the editor created in onCreate. The version and JSON are stored together so that
        // onCreate reads back a matching pair.
        editor.putLong("stacy", defaultVersion);
        editor.putString("overseas", json);
        editor.apply();

        prefs = getSharedPreferences("tidy", MODE_PRIVATE);
    }

    /**
     * Fetches the whole versioned record and caches it before applying it. Only the version
     * mismatch branch in onCreate calls this.
     */
    private void downloadRecord() {
        database.getReference(recordPathPrefix + prefs.getString("bore", empty)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A null snapshot leaves the stored record unchanged and applyRecord is not called.
                // The stored JSON and version are replaced together.
                remoteRecord = null;
                remoteRecord = dataSnapshot.getValue(VersionedRecord.class);

                if (remoteRecord != null) {
                    editor = prefs.edit();
                    Gson gson = new Gson();
                    // Only the inner record is stored as JSON and its version is stored
                    // separately, matching how onCreate reads them back.
                    String s = gson.toJson(remoteRecord.brisbane);
                    editor.putString("overseas", s);
                    editor.putLong("stacy", remoteRecord.depressed);
                    editor.apply();
                    prefs = getSharedPreferences("tidy", MODE_PRIVATE);
                    applyRecord();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On failure only a fixed toast appears, and no record is applied in this path.
                Toast.makeText(energies.this, "cats", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Applies the stored record. If the random draw exceeds wight, "philly" is turned off
     * for this run. When demi matches debugMode, "obligation" is turned on and both checks below
     * are skipped.
     */
    private void applyRecord() {

        // Every caller caches a record first, through onCreate's cache check, storeDefaultRecord
        // or downloadRecord.
        String json = prefs.getString("overseas", empty);
        record = new Gson()
                .fromJson(json,
                        SettingsRecord.class);
        // For example, with capped 10, draw 7 and a threshold of 5, 7 > 5 turns "philly" off and
        // no placement check below passes this run. A threshold at or above capped never turns it
        // off.
        if (draw > record.wight) {
            editor.putBoolean("philly", false);
            editor.apply();

            prefs = getSharedPreferences("tidy", MODE_PRIVATE);
        }
        if (record.demi.equals(debugMode)) {
            editor.putBoolean("obligation", true);
            editor.apply();
            prefs = getSharedPreferences("tidy", MODE_PRIVATE);
        } else
            {
            // AdSetting is always given a non-null string, so a missing field becomes empty text.
            if (record.defeated21 == null) {
                record.defeated21 = "";
            }
            // The first entry is loaded and shown now when its schedule says it is due. The second
            // entry below is only preloaded for showGalleryAd or onResume.
            AdSetting setting21 = new
                    AdSetting(record.defeated21);
            // Every condition must hold: both Ads counts are below the record's limits,
            // "huntington" is still 0, and "philly" is on.
            if (Ads.todayShows(energies.this, placement21) < setting21.maxShows  && Ads.todayClicks(energies.this, placement21) < setting21.maxClicks && prefs.getLong("huntington", 0) < 1L && prefs.getBoolean("philly", false)) {
                // isDue takes the entry's start delay, interval and draw limit for this placement.
                if (Ads.isDue(energies.this, placement21, setting21.startAfter, setting21.interval, setting21.maxDraw)) {
                    Ads.setNetwork(setting21.network);
                    Ads.loadAndShow(setting21.adUnit, energies.this, setting21.duration, placement21);
                }

            }
            if (record.defeated22 == null) {
                record.defeated22 = "";
            }
            AdSetting setting22 = new
                    AdSetting(record.defeated22);
            // Preloading needs only the count and flag conditions, with no isDue check. A positive
            // value in the stored count checked beside "philly" blocks every placement in this
            // class.
            if (Ads.todayShows(energies.this, placement22) < setting22.maxShows  && Ads.todayClicks(energies.this, placement22) < setting22.maxClicks && prefs.getLong("huntington", 0) < 1L && prefs.getBoolean("philly", false)) {
                Ads.setNetwork(setting22.network);
                Ads.preload(setting22.adUnit, energies.this, placement22);
            }
            }
    }

    /**
     * Only write permission is tested; the read grant is requested alongside it.
     */
    public boolean hasStoragePermission()
    {
        int result = ContextCompat.checkSelfPermission(energies.this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result  == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * DecodeTask uses this and the next setter to update the activity's fields.
     */
    static void setPreviewBitmap(energies activity, Bitmap bitmap) {
        activity.previewBitmap = bitmap;
    }

    static void setDecodeTask(energies activity, DecodeTask imageLoad) {
        activity.decodeTask = imageLoad;
    }

    /**
     * The position comes from the gallery selection and indexes wallpaperIds.
     */
    private void applyWallpaper(final int position) {
        try {
            // Sets the system wallpaper from the raw full-size resource. The result and
            // onWallpaperSet only run when no IOException occurs.
            setWallpaper(getResources().openRawResource(wallpaperIds.get(position)));
            setResult(RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            // A failure is only logged. The user stays on this screen and sees no message.
            Log.e("cookbooks", e.getMessage());
        }
    }

    /**
     * Same check as in applyRecord for the second entry, but it also requires isDue and
     * isPreloadReady to pass before calling showPreloaded.
     */
    private void showGalleryAd() {
        // Parses the cached record again, so thresholds follow the latest download.
        String json = prefs.getString("overseas", empty);
        record = new Gson()
                .fromJson(json,
                        SettingsRecord.class);
        if (record.defeated22 == null) {
            record.defeated22 = "";
        }
        AdSetting setting22 = new
                AdSetting(record.defeated22);
        if (Ads.todayShows(energies.this, placement22) < setting22.maxShows  && Ads.todayClicks(energies.this, placement22) < setting22.maxClicks && prefs.getLong("huntington", 0) < 1L && prefs.getBoolean("philly", false)) {
            if (Ads.isDue(energies.this, placement22, setting22.startAfter, setting22.interval, setting22.maxDraw)) {
                // Only a preload that is already finished is shown. Nothing is loaded here, so
                // this relies on applyRecord or onResume having preloaded the placement.
                if (Ads.isPreloadReady(energies.this)) {
                    Ads.showPreloaded(energies.this, setting22.duration, placement22);
                }
            }

        }
    }

    /**
     * Resolves the full-size and thumbnail resource ids from the two name arrays.
     */
    private void addResourceIds(Resources resources, String packageName, int fullArrayResId, int thumbArrayResId) {
        for (String fileName : resources.getStringArray(fullArrayResId)) {
            // resourceType, read from preferences, names the resource type. getIdentifier returns
            // 0 for an unknown name, and such names are skipped.
            int resId = resources.getIdentifier(fileName, resourceType, packageName);
            if (resId != 0)
                wallpaperIds.add(resId);
        }
        for (String fileName : resources.getStringArray(thumbArrayResId)) {
            int resId = resources.getIdentifier(fileName, resourceType, packageName);
            if (resId != 0)
                thumbnailIds.add(resId);
        }
    }

    /**
     * Fill the lists of wallpapers
     */
    private void fillWallpaperLists() {
        // The capacity of 24 is only a sizing hint; the lists grow as needed.
        thumbnailIds = new ArrayList<Integer>(24);
        wallpaperIds = new ArrayList<Integer>(24);



        Resources resources = getResources();
        String packageName = getApplication().getPackageName();
        addResourceIds(resources, packageName, R.array.wallpapers, R.array.thumbnails);
    }

    /**
     * Records the last action under "louisville", bumps a per-launch counter that onCreate resets
     * and a running total that is not reset in this class, then opens past.
     */
    public void onWallpaperSet() {
        editor = prefs.edit();
        editor.putString("louisville", prefs
                .getString("executive", empty));
        editor.putLong("seeking",
                prefs.getLong("seeking", 0) + 1);
        editor.putLong("sajan",
                prefs.getLong("sajan", 0) + 1);
        editor.apply();

        prefs = getSharedPreferences("tidy", MODE_PRIVATE);
        startActivity(new Intent(this, past.class));
    }

    /**
     * Must follow a successful save, because the stored path uses the wallpaperName that
     * copyToDownloads or saveToDownloads just set. The path is assembled from the same pieces
     * copyToDownloads places after the Downloads directory.
     */
    public void onDownloaded() {
        editor = prefs.edit();
        editor.putString("louisville",
                prefs.getString("referrals", empty)
                        + prefs.getString("apply", empty)
                        + chandler + wallpaperName + extensionDot + downloadExtension);
        editor.putLong("shami",
                prefs.getLong("shami", 0) + 1);
        editor.putLong("sudhanshu",
                prefs.getLong("sudhanshu", 0) + 1);
        editor.apply();

        prefs = getSharedPreferences("tidy", MODE_PRIVATE);
        startActivity(new Intent(this, past.class));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_wallpaper:
                applyWallpaper(gallery.getSelectedItemPosition());
                break;
            case R.id.share:
                // Storage permission is requested at runtime only on API 23 to 28. Below 23 it is
                // granted at install, and on 29 and above saveToDownloads writes through MediaStore
                // without it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    if (hasStoragePermission()) {
                        share(gallery.getSelectedItemPosition());
                    } else {
                        // pendingAction records which action to run once the permission answer
                        // arrives.
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    share(
                            gallery.getSelectedItemPosition());
                }
                break;
            case R.id.download:
                // Up to API 28 the raw file is copied straight into the public Downloads
                // directory. From API 29, saveToDownloads goes through MediaStore.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    // Below API 23 there is no runtime check, because the grant came at install.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasStoragePermission()) {
                        if (copyToDownloads(gallery.getSelectedItemPosition()))
                            onDownloaded();
                    } else {
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                } else {
                    if (saveToDownloads(gallery.getSelectedItemPosition()))
                        onDownloaded();
                }
                break;
        }
    }

    /**
     * Decodes the full wallpaper and re-encodes it as JPEG at quality 100 into a new Downloads
     * entry inside the download_folder subfolder. The MediaStore.Downloads columns used here exist
     * only from API 29, which onClick guarantees.
     */
    private boolean saveToDownloads(final int position) {
        Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(wallpaperIds.get(position)));
        // Set here so that onDownloaded can build its stored path from it.
        wallpaperName = getResources().getStringArray(R.array.wallpapers)[position];
        ContentResolver contentResolver = getContentResolver();
        Uri imageUri;
        String title 	= wallpaperName+extensionDot+downloadExtension;
        String relativeLocation = Environment.DIRECTORY_DOWNLOADS + File.separator + getString(R.string.download_folder);
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Downloads.TITLE, title);
        contentValues.put(MediaStore.Downloads.DISPLAY_NAME, title);
        contentValues.put(MediaStore.Downloads.RELATIVE_PATH, relativeLocation);
        // The row is created first and the bytes are written to it afterwards. If insert returns
        // null or the write fails, nothing is saved and false is returned.
        imageUri = contentResolver.insert(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues);
        if (imageUri != null) {
            try {
                OutputStream fos = contentResolver.openOutputStream(imageUri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.i("exception",e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                Log.i("exception",e.getMessage());
            }
        }
        return false;
    }

    /**
     * Writes the wallpaper as PNG into a subfolder of the app cache and offers it in a chooser
     * through the app's FileProvider authority. The file name is the same on every call, so each
     * share overwrites the previous file.
     */
    private void share(final int position) {
        Bitmap icon = BitmapFactory.decodeStream(getResources().openRawResource(wallpaperIds.get(position)));
        try {
            File file = new File(this.getCacheDir(), shareFolder);
            file.mkdirs();

            FileOutputStream stream = new FileOutputStream(file  + pathSeparator +  imageType + extensionDot + shareExtension);
            // PNG is lossless, so Bitmap.compress ignores the quality argument here.
            icon.compress(Bitmap.CompressFormat.PNG, capped, stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure returns before any intent is built.
            return;
        }

        File file = new File(this.getCacheDir(), shareFolder);
        File newFile = new File(file, imageType + extensionDot + shareExtension);
        // getUriForFile needs the file to lie under a path that the FileProvider declares.
        Uri uri = FileProvider.getUriForFile(this, "com.pelvalor.wallpaperhd", newFile);
        if (uri != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, getContentResolver().getType(uri));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, chooserTitle));
        }
    }


    @Override
    protected void onDestroy() {
        // An unfinished decode is cancelled, so AsyncTask delivers its result to onCancelled
        // instead of onPostExecute.
        Ads.destroy(this);
        super.onDestroy();
        if (decodeTask != null && decodeTask.getStatus() != AsyncTask.Status.FINISHED) {
            decodeTask.cancel(true);
            decodeTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {



        if (decodeTask != null && decodeTask.getStatus() != AsyncTask.Status.FINISHED) {
            // This also asks BitmapFactory to abort the running decode, so its result is
            // discarded.
            decodeTask.cancelDecode();
        }
        if (!develop) {
            // The selected position becomes the task's single parameter.
            decodeTask = (DecodeTask) new DecodeTask(this).execute(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preferences are fetched again on each resume before the checks below read them.
        prefs = getSharedPreferences("tidy", MODE_PRIVATE);
        // resumeCount counts resumes since onCreate reset it to 0. The first resume comes straight
        // after onCreate and does nothing.
        resumeCount++;

        if (resumeCount <= 1) {

        } else {
            boolean equals = true;

            if (resumeCount == 2) {
                if (!prefs.getString("marlboro", empty).equals(countdownMarker)) {
                    prefs.getString("marlboro", empty).equals(countdownMarker);
                }
            } else {
                equals = false;
            }
            if (resumeCount > 2) {
                equals = true;
            }

            if (equals) {
                if (record.defeated22 == null) {
                    record.defeated22 = "";
                }
                AdSetting setting22 = new
                        AdSetting(record.defeated22);
                // From the second resume on, this placement is kept preloaded. A ready preload for
                // another placement is destroyed and replaced, and when none is ready a new one is
                // started.
                if (Ads.todayShows(energies.this, placement22) < setting22.maxShows  && Ads.todayClicks(energies.this, placement22) < setting22.maxClicks && prefs.getLong("huntington", 0) < 1L && prefs.getBoolean("philly", false)) {

                    if (Ads.isPreloadReady(energies.this)) {
                        if (!Ads.preloadPlacement.equals(placement22)) {
                            Ads.destroy(energies.this);
                            Ads.setNetwork(setting22.network);
                            Ads.preload(setting22.adUnit, energies.this, placement22);
                        }

                    } else {
                        Ads.setNetwork(setting22.network);
                        Ads.preload(setting22.adUnit, energies.this, placement22);
                    }
                }

            }
            if (!equals) {
                finish();
            }
        }
    }

    /**
     * requestCode is not consulted; pendingAction chooses between download (1) and share (2). A
     * denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
            if(pendingAction ==1 )
            {
                // Permission is requested only up to API 28, so the granted download takes the
                // direct file copy rather than MediaStore.
                if (copyToDownloads(gallery.getSelectedItemPosition()))
                    onDownloaded();
            }
            if(pendingAction ==2 )
                share(gallery.getSelectedItemPosition());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to Ads.
        Ads.onResult(requestCode, resultCode, data);
    }


    /**
     * Builds the target from the public Downloads directory, the "apply" folder, the name and the
     * extension, and copies the raw bytes unchanged, unlike saveToDownloads, which re-encodes.
     * Here the resource is resolved by name through getIdentifier instead of through wallpaperIds.
     */
    private boolean copyToDownloads(final int position) {
        wallpaperName = getResources().getStringArray(R.array.wallpapers)[position];

        String strDirectory =
                String.valueOf(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                                + pathSeparator + prefs.getString("apply", empty))

                + chandler
                + wallpaperName +extensionDot + downloadExtension;
        File strDir = new File(strDirectory);
        int resId = getResources().getIdentifier(wallpaperName, resourceType, getPackageName());
        InputStream in = getResources().openRawResource(resId);
        try {
            copy(in, strDir);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Copies in 1 KB chunks until read returns 0 or -1, then closes both streams. The caller's
     * input stream is closed here.
     */
    public void copy(InputStream in, File dest) throws IOException {
        //create parent directories if not present
        dest.getParentFile().mkdirs();
        if (!dest.exists()) {
            dest.createNewFile();
        }

        // Saving again to an existing file replaces its old content.
        OutputStream out = new FileOutputStream(dest, false);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    private void addToMediaStore(File image) {
        ContentValues values = new ContentValues();
        values.put(chandler + discover, image.getAbsolutePath());
        values.put(mimeTypeColumn, imageType + "/*");
        values.put(dateColumn, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Check and make a directory
     */
    public static boolean makeDirectory(String dir) {
        final File destDir = new File(dir);
        if (!destDir.exists()) {
            // Returns true when the directory already exists or is created, and false only when
            // mkdirs fails.
            if (!destDir.mkdirs()) {
                Log.e("dominance :: ", "contract");
                return false;
            }
        }

        return true;
    }

    public boolean isPlayServicesAvailable(Context cx) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(cx);
        // Any status other than SUCCESS counts as unavailable, including ones that an update could
        // resolve.
        if (result != ConnectionResult.SUCCESS) {
            return false;
        }

        return true;
    }

    /**
     * Decodes the bundled settings resource and stores its key/value pairs in the preferences.
     */
    private String loadBundledSettings() {

        String json = empty;
        BufferedReader bufferedReader = null;
        try {
            InputStream inputStream = this.getResources().openRawResource(R.raw.settings);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            // The buffer is sized from available() on the raw stream, and a single read fills it.
            char[] charArray = new char[inputStream.available()];
            bufferedReader.read(charArray);
            bufferedReader.close();
            json = new String(charArray);

            // The decoding key is itself the hex string that xorEncode returns, so xorDecode XORs
            // against those hex digit characters.
            json = xorDecode(json, xorEncode("com.pelvalor.wallpaperhdgoogle", "dhrepapllaw.repapllaweertrepapllaw.moc"));
            editor = prefs.edit();
            // Each decoded line is split on double quotes. For example, "a": "b" gives ["", "a",
            // ": ", "b"], so a is the key and b the value. Lines with fewer than four pieces are
            // skipped.
            String[] splitFirst = json.split("\n");
            for (int x = 0; x < splitFirst.length; x++) {
                String[] splitSecond = splitFirst[x].split("\"");
                if (splitSecond.length > 3) {
                    String key = splitSecond[1];
                    String value = splitSecond[3];
                    editor.putString(key, value);

                }
            }
            editor.apply();


            prefs = getSharedPreferences("tidy", MODE_PRIVATE);
            return "";
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        return "";


    }

    /**
     * Fills the id lists before creating the adapter, whose count reads thumbnailIds. It then
     * wires the gallery and buttons and finds preview, which DecodeTask writes into.
     */
    private void setUpScreen() {
        viewCount = 0;
        setContentView(R.layout.main);
        fillWallpaperLists();



        setContentView(R.layout.main);
        gallery = findViewById(R.id.gallery);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Selection callbacks wait until a fling settles, so no decode starts for each item flung
        // past.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.set_wallpaper).setOnClickListener(this);
        findViewById(R.id.download).setOnClickListener(this);



        findViewById(R.id.share).setOnClickListener(this);


        preview = findViewById(R.id.preview);

    }

    /**
     * Reverses xorEncode. It reads two hex digits at a time, XORs each byte with the key character
     * at the same index, and appends the result as a char. For example, "20" with key 'a' (97)
     * gives 32 ^ 97 = 65, which is 'A'.
     */
    private static String xorDecode(String txt, String key) {

        StringBuilder stringBuilder = new StringBuilder();
        int len = txt.length() / 2;
        // The key is doubled until it covers every encoded character; for example, a key of 5 and
        // 12 characters grows 5, 10, 20.
        while (key.length() < len) {
            key = key + key;
        }
        int i = 0;
        while (i < txt.length()) {
            int d = Integer.parseInt(txt.substring(i, i + 2), 16);
            stringBuilder.append(Character.toString((char) (d ^ key.charAt(i / 2))));
            i += 2;
        }
        return stringBuilder.toString();
    }

    /**
     * Produces the form that xorDecode reads back. Each character is XORed with the key character
     * at the same index and written as lowercase hex, zero-padded to two digits. For example, 'A'
     * (65) XOR 'a' (97) is 32, which becomes "20". Only characters whose XOR result is below 256
     * fit in two digits, and xorDecode reads exactly two per character.
     */
    private static String xorEncode(String txt, String key) {

        String encrypted = "";
        // The key is doubled until it is at least as long as the text, so every index has a key
        // character.
        while (key.length() < txt.length()) {
            key = key + key;
        }
        int i = 0;
        while (i < txt.length()) {
            char c = txt.charAt(i);
            int ascii = Integer.valueOf(c);
            char k = key.charAt(i);
            int xor = Integer.valueOf(k);
            int xor_char = ascii ^ xor; // xor with each key's characters
            String hexVal = Integer.toHexString(xor_char);
            if (hexVal.length() < 2) hexVal = "0" + hexVal;
            // The first hex pair replaces the empty start, and the following pairs are appended.
            if (i == 0) encrypted = hexVal;
            else encrypted = encrypted + hexVal;
            i++;
        }
        return encrypted;
    }


    /**
     * Reports only whether an active network is connected, not whether the database can be
     * reached. A false result makes onCreate skip the remote check.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        return activeInfo != null && activeInfo.isConnected();
    }


    /**
     * Serves thumbnails by position and also drives the gallery ad counter kept in the activity.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        energies activity;

        ImageAdapter(energies activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return activity.thumbnailIds.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // viewCount counts views built by the gallery. The first time it goes beyond esta + 5,
            // showGalleryAd runs and the count restarts. After that, it only runs again once the
            // count goes beyond nickelback. For example, with esta 10 the first run happens on the
            // 16th view.
            viewCount++;
            // Parses the cached record on every view. When nothing is cached yet, Gson yields null
            // and only the counting goes on.
            String json = prefs.getString("overseas", empty);
            record = new Gson()
                    .fromJson(json,
                            SettingsRecord.class);

            if (record != null) {
                if (galleryAdRuns == 0) {
                    if (activity.viewCount - 5 > record.esta) {
                        activity.showGalleryAd();
                        activity.viewCount = 0;
                        galleryAdRuns++;
                    }
                } else if (activity.viewCount > record.nickelback) {
                    activity.showGalleryAd();
                    activity.viewCount = 0;
                    galleryAdRuns++;
                }
            }
            ImageView imageView = null;
            // Reuses a recycled view when the gallery offers one, and inflates a thumbnail
            // otherwise.
            if (convertView == null) {
                imageView = (ImageView) inflater.inflate(R.layout.thumbnail, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }
            int id = activity.thumbnailIds.get(position);
            imageView.setImageResource(id);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setDither(true);
            } else {
                Log.e("rabbit", String.format("adds", id, position));
            }

            return imageView;
        }
    }

    /**
     * Async task that decodes the selected wallpaper for the preview image
     */
    class DecodeTask extends AsyncTask<Integer, Void, Bitmap> {
        energies activity;
        private BitmapFactory.Options options;

        DecodeTask(energies activity) {
            this.activity = activity;
            // Each task has its own Options, so requestCancelDecode affects only this task's
            // decode.
            this.options = new BitmapFactory.Options();
            this.options.inDither = false;
            // ARGB_8888 keeps full color at four bytes per pixel.
            this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * Asks BitmapFactory to abort this decode, then cancels the task and interrupts its worker
         * thread.
         */
        void cancelDecode() {
            this.options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // A task cancelled before it starts skips decoding.
            if (isCancelled())
                return null;
            try {
                return BitmapFactory.decodeResource(
                        activity.getResources(),
                        activity.wallpaperIds
                                .get(params[0]),
                        this.options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }
            // A bitmap that finished despite a cancel request is recycled instead of being shown.
            if (isCancelled() || this.options.mCancel) {
                bitmap.recycle();
            } else {
                // The previous preview bitmap is recycled before it is replaced, and previewBitmap
                // then holds the new one.
                if (activity.previewBitmap != null) {
                    activity.previewBitmap.recycle();
                }

                ImageView imageView =
                        activity.preview;
                imageView.setImageBitmap(bitmap);
                energies.setPreviewBitmap(
                        activity,
                        bitmap);
                Drawable drawable = imageView.getDrawable();
                // Filtering smooths the bitmap when the view scales it.
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                imageView.postInvalidate();
                // Clears the activity's reference, so onItemSelected and onDestroy find no pending
                // task.
                energies.setDecodeTask(activity,
                        null);
            }
        }
    }
}
