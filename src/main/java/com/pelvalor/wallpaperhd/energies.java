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

public class energies extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private quamar fixtures;
    private Gallery bend;
    private ArrayList<Integer> culinary;
    private ArrayList<Integer> cornell;
    private ImageView naveen;
    private Bitmap tibet;
    boolean assorted;
    boolean helps;
    int amid = 0;
    int tables;
    DatabaseReference sourabh;
    FirebaseDatabase arka;
    VersionedRecord cavaliers;
    VersionedRecord raised;
    String bhaumik, causal, nauhar, dryers, kiran, discover, adripathi, subsidiary, printf, antarctic, atralarasu, connection, courtyard, dasharathi, observer, urban, whales,freshman, osha, chandler, initialize, hydro, horseback, seas, ipaq, debris,hallmark, groceries, reusable;
    Long stephen, indiana;
    long ambassador, documented, monty, vanessa;
    long prolyte;
    VersionedRecord stanley;
    SettingsRecord mLocalConfig, somehow, martinique;
    int burner,capped;
    boolean develop;
    String kanu, magnolia, references, brahmadutt, politician, weekend;
    String harold;
    String potential;
    SharedPreferences.Editor concordia;

    SharedPreferences wishing;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        prolyte = 0;
        vanessa = 0;
        wishing = getSharedPreferences("tidy", 0);
        concordia = wishing.edit();

        // This must run before the reads below, because they look up keys that it writes. apply()
        // updates the in-memory preferences at once, so the reads already see the new values.
        fractures();

        groceries = "";



        adripathi = wishing.getString("nelly", groceries);

        subsidiary = wishing.getString("kartar", groceries);
        politician = wishing.getString("disability", groceries);
        weekend = wishing.getString("neutron", groceries);

        antarctic = wishing.getString("fantasy", groceries);
        bhaumik = wishing.getString("heer", groceries);
        urban = wishing.getString("thigh", groceries);
        hydro = wishing.getString("portraits", groceries);
        debris = wishing.getString("fishing", groceries);
        observer = wishing.getString("organizing", groceries);
        courtyard = wishing.getString("salute", groceries);
        printf = wishing.getString("laalamani", groceries);
        horseback = wishing.getString("noel", groceries);
        whales = wishing.getString("oriental", groceries);
        ipaq = wishing.getString("libc", groceries);
        freshman = wishing.getString("memories", groceries);
        potential = wishing.getString("bundled", groceries);
        dasharathi = wishing.getString("breakers", groceries);
        osha = wishing.getString("assemble", groceries);
        connection = wishing.getString("implant", groceries);
        brahmadutt = wishing.getString("films", groceries);
        initialize = wishing.getString("letters", groceries);
        kanu = wishing.getString("theses", groceries);
        chandler = wishing.getString("ready", groceries);
        causal = wishing.getString("undertaken", groceries);
        nauhar = wishing.getString("minds", groceries);
        dryers = wishing.getString("presses", groceries);
        kiran = wishing.getString("fabric", groceries);
        discover = wishing.getString("trishul", groceries);
        magnolia = wishing.getString("harvard", groceries);
        references = wishing.getString("ling", groceries);
        subsidiary = wishing.getString("kartar", groceries);
        seas = wishing.getString("drawer", groceries);
        harold = wishing.getString("purchases", groceries);
        hallmark = wishing.getString("troy", groceries);

        // These parse calls throw NumberFormatException when the stored text is not a number.
        // capped must be at least 1, otherwise Random.nextInt throws IllegalArgumentException.
        monty = Long.parseLong(wishing.getString("winner", adripathi));
        documented = Long.parseLong(wishing.getString("drafts", adripathi));
        capped = Integer.parseInt(wishing.getString("winner", adripathi));
        capped = Integer.parseInt(wishing.getString("winner", adripathi));

        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        amid = 0;
        Ads.loadSettings(this);



        // ambassador is drawn from 1..capped, for example 1..10 when capped is 10. chaitanya later
        // compares it with the stored wight to decide "philly".
        ambassador = new Random().nextInt(capped) + 1;

        concordia = wishing.edit();

        concordia.putString("marlboro", bhaumik);
        // Counts how many times this screen has been created. The counters below are reset on
        // every creation.
        concordia.putLong("spoon", wishing.getLong("spoon", 0) + 1);
        concordia.putLong("seeking", 0);
        concordia.putLong("shami", 0);
        concordia.putLong("warehouses", 0);
        int randomNum;
        randomNum = new Random().nextInt(capped) + 1;
        // Each named entry gets its own random value in 1..capped, stored under "climbed" followed
        // by that entry's name.
        concordia.putLong("climbed" + weekend, randomNum);
        randomNum = new Random().nextInt(capped) + 1;
        concordia.putLong("climbed" + antarctic, randomNum);
        randomNum = new Random().nextInt(capped) + 1;
        concordia.putLong("climbed" + urban, randomNum);
        randomNum = new Random().nextInt(capped) + 1;
        concordia.putLong("climbed" + hydro, randomNum);
        randomNum = new Random().nextInt(capped) + 1;
        concordia.putLong("climbed" + observer, randomNum);
        randomNum = new Random().nextInt(capped) + 1;
        concordia.putLong("climbed" + courtyard, randomNum);
        randomNum = new Random().nextInt(capped) + 1;
        concordia.putLong("climbed" + horseback, randomNum);
        randomNum = new Random().nextInt(capped) + 1;
        concordia.putLong("climbed" + whales, randomNum);
        concordia.putBoolean("philly", true);
        concordia.putBoolean("obligation", false);
        concordia.putString("defendants", wishing.getString("routes", groceries));
        concordia.apply();

        // getSharedPreferences returns the same cached instance for a given name, so reassigning
        // here only refreshes the reference.
        wishing = getSharedPreferences("tidy", 0);
        focus();



        // The cached record is stored as JSON under "overseas", and its version is stored under
        // "stacy". When no JSON is stored, indiana stays 0 and defaults are written below.
        String json = wishing.getString("overseas", groceries);
        stanley = new VersionedRecord();
        indiana = 0L;
        if (!json.equals(groceries)) {
            stanley.brisbane = new Gson().fromJson(json,
                    SettingsRecord.class);
            indiana = wishing.getLong("stacy", 0);
            stanley.depressed = indiana;
        }

        // With no cached version, cemetery stores defaults under version monty, and that version
        // becomes the local one.
        if (indiana == 0) {
            cemetery();
            indiana = monty;
        }

        // The remote version is only checked when a network is connected and Play services report
        // SUCCESS. Otherwise the local record is used only if its version is at least monty.
        if (daaruk()) {
            try {
                if (durban(this)) {
                    stephen = null;
                    arka = FirebaseDatabase.getInstance();
                    sourabh = arka.getReference(ipaq + wishing.getString("bore", groceries)).child("depressed");
                    helps = false;

                    arka.getReference(ipaq + wishing.getString("bore", groceries)).child("depressed").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            helps = true;
                            stephen = dataSnapshot.getValue(Long.class);
                            // If the remote record has no version, sudhakar writes a default
                            // record there, and the comparison continues as if the remote version
                            // were monty.
                            if (stephen == null) {
                                sudhakar();
                                stephen = new Long(monty);
                            }
                            // Equal versions mean the local copy is current. A remote value of 999
                            // is also accepted when the local version is at least monty. Any other
                            // mismatch downloads the full record first.
                            if (stephen.longValue() == indiana) {
                                chaitanya();
                            } else if (stephen.longValue() == 999 && indiana >= monty) {
                                chaitanya();
                            } else {
                                acintya();
                            }

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            helps = true;
                            // Error toasts appear only once "obligation" has been set to true by
                            // chaitanya.
                            if (getSharedPreferences("tidy", 0).getBoolean("obligation", false))
                                Toast.makeText(energies.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            if (indiana >= monty) chaitanya();

                        }
                    });
                } else {
                    if (getSharedPreferences("tidy", 0).getBoolean("obligation", false))
                        Toast.makeText(energies.this, "warwick", Toast.LENGTH_LONG).show();
                    if (indiana >= monty) chaitanya();
                }
            } catch (Exception e) {
                if (getSharedPreferences("tidy", 0).getBoolean("obligation", false))
                    Toast.makeText(energies.this, e.getMessage(), Toast.LENGTH_LONG).show();
                if (indiana >= monty) chaitanya();
            }
        } else {

            if (indiana >= monty) {
                chaitanya();
            }
        }
    }

    private void otter() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(this, permissions, tables);
    }

    private void sudhakar() {
        martinique = new SettingsRecord();
        martinique.wight = Long.parseLong(wishing.getString("poole", groceries));
        martinique.sludge = 0;
        martinique.esta = Long.parseLong(wishing.getString("asleep", groceries));
        martinique.nickelback = Long.parseLong(wishing.getString("often", groceries));
        martinique.itunes = Long.parseLong(wishing.getString("vrajanadan", groceries));

        martinique.casey = wishing.getString("decoder", groceries);
        martinique.shane = wishing.getString("indicates", groceries);
        martinique.standalone = wishing.getString("cyclic", groceries);
        martinique.demi = osha;
        martinique.defeated11 = groceries;
        martinique.defeated12 = groceries;
        martinique.defeated21 = groceries;
        martinique.defeated22 = groceries;
        martinique.defeated31 = groceries;
        martinique.defeated32 = groceries;
        martinique.defeated41 = groceries;
        martinique.defeated42 = groceries;

        VersionedRecord job = new VersionedRecord();
        job.depressed = monty;
        job.brisbane = martinique;
        arka.getReference(ipaq + wishing.getString("bore", groceries)).setValue(job);

    }

    private void cemetery() {
        martinique = new SettingsRecord();
        martinique.wight = Long.parseLong(wishing.getString("poole", groceries));
        martinique.sludge = 0;
        martinique.esta = Long.parseLong(wishing.getString("asleep", groceries));
        martinique.nickelback = Long.parseLong(wishing.getString("often", groceries));
        martinique.itunes = Long.parseLong(wishing.getString("vrajanadan", groceries));

        martinique.casey = wishing.getString("decoder", groceries);
        martinique.shane = wishing.getString("indicates", groceries);
        martinique.standalone = wishing.getString("cyclic", groceries);
        martinique.demi = osha;
        martinique.defeated11 = groceries;
        martinique.defeated12 = groceries;
        martinique.defeated21 = groceries;
        martinique.defeated22 = groceries;
        martinique.defeated31 = groceries;
        martinique.defeated32 = groceries;
        martinique.defeated41 = groceries;
        martinique.defeated42 = groceries;
        Gson gson = new Gson();
        String json = gson.toJson(martinique);

        concordia.putLong("stacy", monty);
        concordia.putString("overseas", json);
        concordia.apply();

        wishing = getSharedPreferences("tidy", 0);
    }

    private void acintya() {
        arka.getReference(ipaq + wishing.getString("bore", groceries)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A null snapshot leaves the stored record unchanged and chaitanya is not called.
                // The stored JSON and version are replaced together.
                raised = null;
                raised = dataSnapshot.getValue(VersionedRecord.class);

                if (raised != null) {
                    concordia = wishing.edit();
                    Gson gson = new Gson();
                    String s = gson.toJson(raised.brisbane);
                    concordia.putString("overseas", s);
                    concordia.putLong("stacy", raised.depressed);
                    concordia.apply();
                    wishing = getSharedPreferences("tidy", 0);
                    chaitanya();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(energies.this, "cats", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Applies the stored record. If the random ambassador exceeds wight, "philly" is turned off
     * for this run. When demi matches dasharathi, "obligation" is turned on and both checks below
     * are skipped.
     */
    private void chaitanya() {

        String json = wishing.getString("overseas", groceries);
        somehow = (SettingsRecord) new Gson()
                .fromJson(json,
                        SettingsRecord.class);
        if (ambassador > somehow.wight) {
            concordia.putBoolean("philly", false);
            concordia.apply();

            wishing = getSharedPreferences("tidy", 0);
        }
        if (somehow.demi.equals(dasharathi)) {
            concordia.putBoolean("obligation", true);
            concordia.apply();
            wishing = getSharedPreferences("tidy", 0);
        } else
            {
            // AdSetting is always given a non-null string, so a missing field becomes empty text.
            if (somehow.defeated21 == null) {
                somehow.defeated21 = "";
            }
            AdSetting xDashArray = new
                    AdSetting(somehow.defeated21);
            // Every condition must hold: both Ads counts are below the record's limits,
            // "huntington" is still 0, and "philly" is on.
            if (Ads.todayShows(energies.this, urban) < xDashArray.maxShows  && Ads.todayClicks(energies.this, urban) < xDashArray.maxClicks && wishing.getLong("huntington", 0) < 1L && wishing.getBoolean("philly", false)) {
                if (Ads.isDue(energies.this, urban, xDashArray.startAfter, xDashArray.interval, xDashArray.maxDraw)) {
                    Ads.setNetwork(xDashArray.network);
                    Ads.loadAndShow(xDashArray.adUnit, energies.this, xDashArray.duration, urban);
                }

            }
            if (somehow.defeated22 == null) {
                somehow.defeated22 = "";
            }
            AdSetting yDashArray = new
                    AdSetting(somehow.defeated22);
            if (Ads.todayShows(energies.this, hydro) < yDashArray.maxShows  && Ads.todayClicks(energies.this, hydro) < yDashArray.maxClicks && wishing.getLong("huntington", 0) < 1L && wishing.getBoolean("philly", false)) {
                Ads.setNetwork(yDashArray.network);
                Ads.preload(yDashArray.adUnit, energies.this, hydro);
            }
            }
    }

    public boolean occult()
    {
        int result = ContextCompat.checkSelfPermission(energies.this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result  == PackageManager.PERMISSION_GRANTED;
    }

    static void cdrom(energies activity, Bitmap bitmap) {
        activity.tibet = bitmap;
    }

    static void serve(energies task, quamar imageLoad) {
        task.fixtures = imageLoad;
    }

    private void harrison(final int clinton) {
        try {
            // Sets the system wallpaper from the raw full-size resource. The result and bride only
            // run when no IOException occurs.
            setWallpaper(getResources().openRawResource(cornell.get(clinton)));
            setResult(RESULT_OK);
            bride();
        } catch (IOException e) {
            Log.e("cookbooks", e.getMessage());
        }
    }

    /**
     * Same check as in chaitanya for the second entry, but it also requires isDue and
     * isPreloadReady to pass before calling showPreloaded.
     */
    private void pursuant() {
        String json = wishing.getString("overseas", groceries);
        somehow = (SettingsRecord) new Gson()
                .fromJson(json,
                        SettingsRecord.class);
        if (somehow.defeated22 == null) {
            somehow.defeated22 = "";
        }
        AdSetting yDashArray = new
                AdSetting(somehow.defeated22);
        if (Ads.todayShows(energies.this, hydro) < yDashArray.maxShows  && Ads.todayClicks(energies.this, hydro) < yDashArray.maxClicks && wishing.getLong("huntington", 0) < 1L && wishing.getBoolean("philly", false)) {
            if (Ads.isDue(energies.this, hydro, yDashArray.startAfter, yDashArray.interval, yDashArray.maxDraw)) {
                if (Ads.isPreloadReady(energies.this)) {
                    Ads.showPreloaded(energies.this, yDashArray.duration, hydro);
                }
            }

        }
    }

    /**
     * Resolves the full-size and thumbnail resource ids from the two name arrays.
     */
    private void kandavel(Resources resources, String packageName, int fullArrayResId, int thumbArrayResId) {
        // Names with no matching resource (identifier 0) are skipped. The full-size and thumbnail
        // lists therefore stay index-aligned only when every name in both arrays resolves.
        // Positions from the gallery, which counts thumbnails, are used to index the full-size
        // list.
        for (String fileName : resources.getStringArray(fullArrayResId)) {
            int resId = resources.getIdentifier(fileName, harold, packageName);
            if (resId != 0)
                cornell.add(resId);
        }
        for (String fileName : resources.getStringArray(thumbArrayResId)) {
            int resId = resources.getIdentifier(fileName, harold, packageName);
            if (resId != 0)
                culinary.add(resId);
        }
    }

    /**
     * Fill the lists of wallpapers
     */
    private void bunch() {
        culinary = new ArrayList<Integer>(24);
        cornell = new ArrayList<Integer>(24);



        Resources resources = getResources();
        String packageName = getApplication().getPackageName();
        kandavel(resources, packageName, R.array.workgroup, R.array.jignesh);
    }

    /**
     * Counts a wallpaper set in "seeking" and "sajan", then opens past.
     */
    public void bride() {
        concordia = wishing.edit();
        concordia.putString("louisville", wishing
                .getString("executive", groceries));
        concordia.putLong("seeking",
                wishing.getLong("seeking", 0) + 1);
        concordia.putLong("sajan",
                wishing.getLong("sajan", 0) + 1);
        concordia.apply();

        wishing = getSharedPreferences("tidy", 0);
        startActivity(new Intent(this, past.class));
    }

    /**
     * Counts a download in "shami" and "sudhanshu", and records the download path in "louisville"
     * before opening past.
     */
    public void lesbianas() {
        concordia = wishing.edit();
        concordia.putString("louisville",
                wishing.getString("referrals", groceries)
                        + wishing.getString("apply", groceries)
                        + chandler + atralarasu + kanu + kiran);
        concordia.putLong("shami",
                wishing.getLong("shami", 0) + 1);
        concordia.putLong("sudhanshu",
                wishing.getLong("sudhanshu", 0) + 1);
        concordia.apply();

        wishing = getSharedPreferences("tidy", 0);
        startActivity(new Intent(this, past.class));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fixes:
                harrison(bend.getSelectedItemPosition());
                break;
            case R.id.hose:
                // Storage permission is requested at runtime only on API 23 to 28. Below 23 it is
                // granted at install, and on 29 and above vineyards writes through MediaStore
                // without it.
                if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 28) {
                    if (occult()) {
                        exploited(bend.getSelectedItemPosition());
                    } else {
                        // burner records which action to run once the permission answer arrives.
                        burner = 2;
                        otter();
                    }
                } else {
                    exploited(
                            bend.getSelectedItemPosition());
                }
                break;
            case R.id.ringtone:
                if (Build.VERSION.SDK_INT <= 28) {
                    if (Build.VERSION.SDK_INT < 23 || occult()) {
                        if (lithium(bend.getSelectedItemPosition()))
                            lesbianas();
                    } else {
                        burner = 1;
                        otter();
                    }
                } else {
                    if (vineyards(bend.getSelectedItemPosition()))
                        lesbianas();
                }
                break;
        }
    }

    private boolean vineyards(final int position) {
        Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(cornell.get(position)));
        atralarasu = getResources().getStringArray(R.array.workgroup)[position];
        ContentResolver contentResolver = getContentResolver();
        Uri imageUri;
        String title 	= atralarasu+kanu+kiran;
        String relativeLocation = Environment.DIRECTORY_DOWNLOADS + File.separator + getString(R.string.deaf);
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Downloads.TITLE, title);
        contentValues.put(MediaStore.Downloads.DISPLAY_NAME, title);
        contentValues.put(MediaStore.Downloads.RELATIVE_PATH, relativeLocation);
        // The row is created first and the bytes are written to it afterwards. If insert returns
        // null or the write fails, nothing is saved and false is returned.
        imageUri = contentResolver.insert(MediaStore.Files.getContentUri("external_primary"), contentValues);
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

    private void exploited(final int position) {
        Bitmap icon = BitmapFactory.decodeStream(getResources().openRawResource(cornell.get(position)));
        try {
            File file = new File(this.getCacheDir(), initialize);
            file.mkdirs();

            // The file path is built by string concatenation onto the directory path. The share
            // below expects that same name inside that directory.
            FileOutputStream stream = new FileOutputStream(file  + nauhar +  brahmadutt + kanu + dryers);
            // PNG compression is lossless, so the quality argument (capped) has no effect on the
            // output.
            icon.compress(Bitmap.CompressFormat.PNG, capped, stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        File file = new File(this.getCacheDir(), initialize);
        File newFile = new File(file, brahmadutt + kanu + dryers);
        // This authority must match the FileProvider authority declared for the app. Otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, "com.pelvalor.wallpaperhd", newFile);
        if (uri != null) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, getContentResolver().getType(uri));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, hallmark));
        }
    }


    @Override
    protected void onDestroy() {
        Ads.destroy(this);
        super.onDestroy();
        // A decode that is still running is cancelled so that onPostExecute does not touch a
        // destroyed activity.
        if (fixtures != null && fixtures.getStatus() != AsyncTask.Status.FINISHED) {
            fixtures.cancel(true);
            fixtures = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {



        // A pending decode is cancelled before a new one starts, so only the latest selection
        // updates the preview.
        if (fixtures != null && fixtures.getStatus() != AsyncTask.Status.FINISHED) {
            fixtures.actors();
        }
        if (!develop) {
            fixtures = (quamar) new quamar(this).execute(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        wishing = getSharedPreferences("tidy", 0);
        // prolyte counts resumes since onCreate reset it to 0. The first resume comes straight
        // after onCreate and does nothing.
        prolyte++;
        boolean murfreesboro = wishing.getString("marlboro", groceries).equals(politician);

        if (prolyte <= 1) {

        } else {
            boolean equals = true;

            // On the second and later resumes, equals ends up true, so the check for the second
            // entry runs again.
            if (prolyte == 2) {
                if (!wishing.getString("marlboro", groceries).equals(potential)) {
                    wishing.getString("marlboro", groceries).equals(potential);
                }
            } else {
                equals = false;
            }
            if (prolyte > 2) {
                equals = true;
            }

            if (equals) {
                if (somehow.defeated22 == null) {
                    somehow.defeated22 = "";
                }
                AdSetting yDashArray = new
                        AdSetting(somehow.defeated22);
                if (Ads.todayShows(energies.this, hydro) < yDashArray.maxShows  && Ads.todayClicks(energies.this, hydro) < yDashArray.maxClicks && wishing.getLong("huntington", 0) < 1L && wishing.getBoolean("philly", false)) {

                    if (Ads.isPreloadReady(energies.this)) {
                        if (!Ads.preloadPlacement.equals(hydro)) {
                            Ads.destroy(energies.this);
                            Ads.setNetwork(yDashArray.network);
                            Ads.preload(yDashArray.adUnit, energies.this, hydro);
                        }

                    } else {
                        Ads.setNetwork(yDashArray.network);
                        Ads.preload(yDashArray.adUnit, energies.this, hydro);
                    }
                }

            }
            if (!equals) {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        // Only the first result is checked. The request always lists WRITE_EXTERNAL_STORAGE first.
        if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
            if(burner ==1 )
            {
                if (lithium(bend.getSelectedItemPosition()))
                    lesbianas();
            }
            if(burner ==2 )
                exploited(bend.getSelectedItemPosition());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Ads.onResult(requestCode, resultCode, data);
    }


    private boolean lithium(final int position) {
        Bitmap bmap = BitmapFactory.decodeStream(getResources().openRawResource(cornell.get(position)));
        atralarasu = getResources().getStringArray(R.array.workgroup)[position];

        String strDirectory =
                String.valueOf(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                                + nauhar + wishing.getString("apply", groceries))

                + chandler
                + atralarasu +kanu + kiran;
        File strDir = new File(strDirectory);
        int resId = getResources().getIdentifier(atralarasu, harold, getPackageName());
        InputStream in = getResources().openRawResource(resId);
        try {
            wondering(in, strDir);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    public void wondering(InputStream in, File dest) throws IOException {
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

    private void welfare(File image) {
        ContentValues values = new ContentValues();
        values.put(chandler + discover, image.getAbsolutePath());
        values.put(references, brahmadutt + "/*");
        values.put(magnolia, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Check and make a directory
     */
    public static boolean finance(String dir) {
        final File destDir = new File(dir);
        if (!destDir.exists()) {
            if (!destDir.mkdirs()) {
                Log.e("dominance :: ", "contract");
                return false;
            }
        }

        return true;
    }

    public boolean durban(Context cx) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(cx);
        if (result != ConnectionResult.SUCCESS) {
            return false;
        }

        return true;
    }

    /**
     * Decodes the bundled settings resource and stores its key/value pairs in the preferences.
     */
    private String fractures() {

        String json = groceries;
        BufferedReader bufferedReader = null;
        try {
            InputStream inputStream = this.getResources().openRawResource(R.raw.beach);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            // The buffer is sized from available() and filled by a single read, so the text is
            // only as long as that one read returns.
            char[] charArray = new char[inputStream.available()];
            bufferedReader.read(charArray);
            bufferedReader.close();
            json = new String(charArray);

            // The decoding key is itself the hex string that hybrid returns, so heartbeat XORs
            // against those hex digit characters.
            json = heartbeat(json, hybrid("com.pelvalor.wallpaperhdgoogle", "dhrepapllaw.repapllaweertrepapllaw.moc"));
            concordia = wishing.edit();
            // Each line is split on double quotes. A line shaped like "key": "value" yields the
            // key at index 1 and the value at index 3. Lines with fewer than four pieces are
            // skipped. A value is cut off at its first embedded quote, and a repeated key
            // overwrites the earlier one.
            String[] splitFirst = json.split("\n");
            for (int x = 0; x < splitFirst.length; x++) {
                String[] splitSecond = splitFirst[x].split("\"");
                if (splitSecond.length > 3) {
                    String key = splitSecond[1];
                    String value = splitSecond[3];
                    concordia.putString(key, value);

                }
            }
            concordia.apply();


            wishing = getSharedPreferences("tidy", 0);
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

    private void focus() {
        amid = 0;
        setContentView(R.layout.ashu);
        bunch();



        setContentView(R.layout.ashu);
        bend = (Gallery) findViewById(R.id.warning);
        bend.setAdapter(new ImageAdapter(this));
        bend.setOnItemSelectedListener(this);
        bend.setCallbackDuringFling(false);

        findViewById(R.id.fixes).setOnClickListener(this);
        findViewById(R.id.ringtone).setOnClickListener(this);



        findViewById(R.id.hose).setOnClickListener(this);


        naveen = (ImageView) findViewById(R.id.kenny);

    }

    /**
     * Turns a string of two-digit hex codes back into text. Each pair is XORed with the key
     * character at the same pair index. The key is repeated until it has at least one character
     * per pair. For example, with "41" and key 'a', 0x41 (65) XOR 97 gives 32, a space. The input
     * must have an even length, otherwise the last substring call runs past the end.
     */
    private static String heartbeat(String txt, String key) {

        StringBuilder stringBuilder = new StringBuilder();
        int len = txt.length() / 2;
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
     * Produces the form that heartbeat reads back. Each character is XORed with the key character
     * at the same index and written as lowercase hex, zero-padded to two digits. For example, 'A'
     * (65) XOR 'a' (97) is 32, which becomes "20". Only characters whose XOR result is below 256
     * fit in two digits, and heartbeat reads exactly two per character.
     */
    private static String hybrid(String txt, String key) {

        String encrypted = "";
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
            if (i == 0) encrypted = hexVal;
            else encrypted = encrypted + hexVal;
            i++;
        }
        return encrypted;
    }


    private boolean daaruk() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        return activeInfo != null && activeInfo.isConnected();
    }


    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        energies activity;

        ImageAdapter(energies activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return activity.culinary.size();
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
            // amid counts views built by the gallery. The first time it goes beyond esta + 5,
            // pursuant runs and the count restarts. After that, it only runs again once the count
            // goes beyond nickelback. For example, with esta 10 the first run happens on the 16th
            // view.
            amid++;
            String json = wishing.getString("overseas", groceries);
            somehow = (SettingsRecord) new Gson()
                    .fromJson(json,
                            SettingsRecord.class);

            if (somehow != null) {
                if (vanessa == 0) {
                    if (activity.amid - 5 > somehow.esta) {
                        activity.pursuant();
                        activity.amid = 0;
                        vanessa++;
                    }
                } else if (activity.amid > somehow.nickelback) {
                    activity.pursuant();
                    activity.amid = 0;
                    vanessa++;
                }
            }
            ImageView imageView = null;
            if (convertView == null) {
                imageView = (ImageView) inflater.inflate(R.layout.trailokva, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }
            int id = activity.culinary.get(position);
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
    class quamar extends AsyncTask<Integer, Void, Bitmap> {
        energies activity;
        private BitmapFactory.Options options;

        quamar(energies activity) {
            this.activity = activity;
            this.options = new BitmapFactory.Options();
            this.options.inDither = false;
            this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode stops BitmapFactory early, and cancel(true) marks the task
         * cancelled. onPostExecute checks both.
         */
        void actors() {
            this.options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled())
                return null;
            try {
                return BitmapFactory.decodeResource(
                        activity.getResources(),
                        (int) activity.cornell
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
            // A bitmap decoded for a cancelled task is recycled at once, because it is never
            // shown.
            if (isCancelled() || this.options.mCancel) {
                bitmap.recycle();
            } else {
                // The previous preview bitmap is recycled before it is replaced, and tibet then
                // holds the new one.
                if (activity.tibet != null) {
                    activity.tibet.recycle();
                }

                ImageView imageView =
                        activity.naveen;
                imageView.setImageBitmap(bitmap);
                energies.cdrom(
                        activity,
                        bitmap);
                Drawable drawable = imageView.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                imageView.postInvalidate();
                // Clearing the reference marks that no decode is pending.
                energies.serve(activity,
                        null);
            }
        }
    }
}
