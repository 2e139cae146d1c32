package com.pelvalor.wallpaperhd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

/** What the tests share: the phone's part, a settings record to start with, and the app's start. */
abstract class AppTest {

    /** Each test is a fresh app process: the static state of Ads starts as the class declares it. */
    @Before
    public void freshProcess() throws Exception {
        for (Field field : Ads.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            Class<?> type = field.getType();
            field.set(null, type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null);
        }
        Ads.unityGameId = Ads.unityPlacementId = Ads.preloadUnityGameId = Ads.preloadUnityPlacementId = "";
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tidy", Context.MODE_PRIVATE);
    }

    /** A record whose draw always turns ads on (wight = winner) and that is not in debug mode. */
    static SettingsRecord record(String first, String second) {
        SettingsRecord record = new SettingsRecord();
        record.wight = 10;
        record.nickelback = 1;
        record.demi = "release";
        record.defeated21 = first;
        record.defeated22 = second;
        return record;
    }

    /** The record as an earlier run left it in the local cache. */
    static void cache(SettingsRecord record, long version) {
        prefs().edit().putString("overseas", new Gson().toJson(record)).putLong("stacy", version).commit();
    }

    static void playServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static ActivityController<energies> start() {
        // The preview decode runs at once instead of on a background thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<energies> controller = Robolectric.buildActivity(energies.class).setup();
        idle(0);
        return controller;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static boolean logged(String tag, String message) {
        return countLogs(tag, message) > 0;
    }

    static long countLogs(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
    }

    static String today() {
        return new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
    }
}
