/*
 * Wraps interstitial ads from three networks. The network is picked by comparing the name given to
 * setNetwork with names that loadSettings reads from preferences. Callers must run loadSettings,
 * then setNetwork, then loadAndShow or preload. A nonzero duration starts the regulating countdown
 * screen for a result, and the calling activity must forward that result to onResult, which calls
 * showAd. Show and click counters are stored per placement and per day so that callers can gate
 * ads with isDue, todayShows and todayClicks. Each public path catches its own exceptions and
 * reports them by printing, by logging, or by a toast when the "obligation" flag is true.
 */
package com.pelvalor.wallpaperhd;

import static android.app.Activity.RESULT_OK;
import static android.content.Context.MODE_PRIVATE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static ad helper shared by every activity. It holds one chosen network and two sets of
 * interstitials. loadAndShow loads one set and shows it as soon as it loads. preload preloads the
 * other set, which showPreloaded shows later. Per-day counters live in the "tidy" preferences. All
 * state is static, so each call overwrites the activity and placement that earlier listeners will
 * read.
 */
public class Ads {

    /**
     * Set by each loadAndShow and preload call. The listeners show ads on it, and isPreloadReady
     * and showPreloaded compare its class name with the caller's.
     */
    private static Activity currentActivity;
    /**
     * Set by showPreloaded, and it starts the countdown screen on that path.
     */
    private static Activity launchActivity;

    /**
     * Null until setNetwork runs. After that it holds the lowercased network name that every
     * branch compares.
     */
    private static String adNetwork;

    /**
     * Holds the "tidy" preferences, and nearly every method reassigns it. Because it is static, a
     * listener reads whichever instance was assigned last, not the one from the call that created
     * it.
     */
    private static SharedPreferences prefs;

    /**
     * Parsed once in loadSettings. The countdown screen is started with this code, and onResult
     * shows an ad only when the same code comes back.
     */
    private static int requestCode;
    /**
     * Fallback text for "opposition". It is parsed as an integer, so it must hold digits when
     * "opposition" is absent.
     */
    private static String defaultRequestCode;

    /**
     * Chooses the set of ad objects that showAd uses. showLoaded sets it to true (loadAndShow's
     * objects) and showPreloaded sets it to false (preload's objects). It keeps its value until
     * the next of those calls, so a delayed onResult uses the last choice.
     */
    private static boolean fromResult;

    /**
     * Stay null until loadSettings runs. loadSettings also uses networkFacebook being non-null as
     * its run-once flag.
     */
    private static String networkFacebook;
    private static String networkAdMob;
    private static String networkUnity;

    /**
     * The dash removed from java.sql.Date text to build the yyyymmdd part of counter keys. It is
     * null until loadSettings runs.
     */
    private static String dateSeparator;
    /**
     * Used as the default for string lookups and as the text that replaces dateSeparator.
     */
    private static String empty;
    /**
     * Appended to error codes and messages in logs and toasts.
     */
    private static String errorSuffix;

    /**
     * Counts loadAndShow and preload calls. Only the first loadSettings call resets it, and
     * isPreloadReady reads 0 as "nothing requested".
     */
    private static int loadCount;

    /**
     * Rebuilt by both loadAndShow and preload, so it holds whichever request was built last.
     */
    private static AdRequest adRequest;
    /**
     * The AdMob object created by loadAndShow. A later loadAndShow call replaces it, and destroy
     * clears it.
     */
    private static InterstitialAd adMobInterstitial;
    /**
     * The Facebook object created by loadAndShow. showAd shows it when fromResult is true.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;

    /**
     * Assigned only in showPreloaded. The toasts in isPreloadReady and showAd use it as their
     * context.
     */
    private static Context applicationContext;
    /**
     * Set to the same activity as currentActivity and used as the context for toasts and for the
     * showLoaded intent.
     */
    private static Context activeActivity;

    /**
     * Placement key of the most recent showPreloaded or showLoaded call.
     */
    public static String shownPlacement;

    /**
     * The AdMob object created by preload. isPreloadReady polls it, and showAd shows it when
     * fromResult is false.
     */
    public static InterstitialAd preloadAdMobInterstitial;

    /**
     * The Facebook object created by preload, used the same way as preloadAdMobInterstitial.
     */
    private static com.facebook.ads.InterstitialAd preloadFacebookInterstitial;

    /**
     * Placement of the latest loadAndShow call. The click listeners on that path count under it
     * when they fire, not under the placement they were created with.
     */
    public static String loadPlacement;

    /**
     * Placement of the latest preload call, read the same way by the preload listeners.
     */
    public static String preloadPlacement;

    /**
     * Placement of the latest loadAndShow or preload call, whichever ran last.
     */
    public static String lastPlacement;

    /**
     * Game and placement ids split from loadAndShow's Unity ad unit. Both stay empty when the unit
     * does not split into two parts.
     */
    public static String unityGameId = "";

    public static String unityPlacementId = "";

    /**
     * Ids split from preload's Unity ad unit. showAd uses the placement id when fromResult is
     * false.
     */
    public static String preloadUnityGameId = "";

    public static String preloadUnityPlacementId = "";

    /**
     * Throws on null. The lowercased value is compared with the names that loadSettings loads, so
     * those must be stored in lowercase. Call this before loadAndShow, preload, isPreloadReady or
     * showAd, because they call adNetwork.equals without a null check.
     */
    public static void setNetwork(String adNetwork){
        Ads.adNetwork = adNetwork.toLowerCase();
    }

    /**
     * Runs its body once per process. After the first call networkFacebook is non-null, because a
     * missing key yields the empty string, so later calls do nothing, even from another activity.
     */
    public static void loadSettings(Activity activity){
        if(networkFacebook == null){
            prefs = activity.getSharedPreferences("tidy", MODE_PRIVATE);
            // Only this line resets loadCount, so it counts calls from the first loadSettings
            // onward.
            loadCount = 0;
            empty = "";
            // Each missing key falls back to the empty string.
            errorSuffix = prefs.getString("implant", empty);
            defaultRequestCode = prefs.getString("nelly", empty);
            networkFacebook = prefs.getString("spaced", empty);
            networkAdMob = prefs.getString("passionate", empty);
            networkUnity = prefs.getString("adjoining", empty);
            // "opposition" falls back to the "nelly" value. If the result is not numeric, for
            // example when both keys are missing and parseInt gets "", NumberFormatException
            // leaves this method after the names above are already assigned.
            requestCode = Integer.parseInt(prefs.getString("opposition", defaultRequestCode));
            dateSeparator = "-";
        }
    }

    /**
     * Returns today's show count for a placement, as showPreloaded and showLoaded write it under
     * "greeting". java.sql.Date prints yyyy-mm-dd, so the key holds yyyymmdd. A new day gives a
     * new key and therefore starts at 0. loadSettings must run first so that dateSeparator is set.
     */
    public static long todayShows(Activity activity, String placementKey){
        // Daily counter key: prefix, today's date without dashes, placement
        String key = "greeting" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + placementKey;

        // Overwrites the shared prefs field, which pending listeners will then read.
        prefs = activity.getSharedPreferences("tidy",MODE_PRIVATE);

        // A placement with no shows yet today returns 0.
        return prefs.getLong(key, 0);
    }

    /**
     * Same as todayShows for the "midtown" counts, which the ad listeners add to on clicks and on
     * Unity finishes.
     */
    public static long todayClicks(Activity activity, String placementKey){
        String key = "midtown" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + placementKey;

        prefs = activity.getSharedPreferences("tidy",MODE_PRIVATE);

        return prefs.getLong(key, 0);
    }

    /**
     * Frequency gate. Throws on a null argument when unboxing it, and throws ArithmeticException
     * when interval is 0.
     */
    public static Boolean isDue(Activity activity, String placementKey, Long startAfter, Long interval, Long maxDraw){
        prefs = activity.getSharedPreferences("tidy", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // This call counter has no date in its key, so it grows across days and is never reset
        // here.
        String key = "huge" + placementKey;

        // The stored count includes this call. The first call for a placement stores and checks 1.
        Long calls = prefs.getLong(key, 0);

        calls++;

        editor.putLong(key, calls);

        // apply updates the in-memory value at once, so the next call sees the new count even
        // before the disk write ends.
        editor.apply();

        prefs = activity.getSharedPreferences("tidy", MODE_PRIVATE);
        // This class only reads "climbed". With no stored value it is 0, and any positive maxDraw
        // then passes.
        Long climbed = prefs.getLong("climbed" + placementKey, 0);

        // Example with startAfter 2 and interval 3: counts 1 and 2 give false, and counts 3, 6
        // and 9 give true (offsets 0, 3 and 6). This holds while "climbed" for the placement stays
        // below maxDraw.
        Long offset = calls - startAfter - 1;

        // True after the first startAfter calls, then every interval-th call, while under maxDraw
        if(calls > startAfter && (offset % interval == 0) && climbed < maxDraw){
            return true;
        }

        return false;
    }

    /**
     * Loads an interstitial and shows it once it loads. AdMob goes through showLoaded, which may
     * show the countdown screen first. Facebook shows directly, and Unity shows when its placement
     * is ready. Any exception is caught and printed, and it is shown as a toast only when
     * "obligation" is true.
     */
    public static void loadAndShow(String adUnit, Activity activity, Long duration, String placementKey){
        // Assigned before the try so the catch block can still read "obligation" if a later step
        // throws.
        prefs = activity.getSharedPreferences("tidy", MODE_PRIVATE);
        try {
            // The listeners below read these static fields when they fire, so a later loadAndShow
            // or preload call redirects where they show ads and which placement they count.
            currentActivity = activity;
            activeActivity = activity;
            loadPlacement = placementKey;
            lastPlacement = placementKey;

            // isPreloadReady treats a loadCount of 0 as "nothing requested yet".
            loadCount += 1;
            // When setNetwork has not run, adNetwork is null and this throws into the catch
            // below.
            if (adNetwork.equals(networkAdMob)) {
                // Each call makes a new object. The previous one, with its listener, is no longer
                // referenced here.
                adMobInterstitial = new InterstitialAd(activity);

                adMobInterstitial.setAdUnitId(adUnit);

                adRequest = new AdRequest.Builder().build();

                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Reads the static field, which a later loadAndShow call or destroy may
                        // have replaced or cleared.
                        if (adMobInterstitial != null) {
                            // duration and placementKey come from this call, but the activity is
                            // whichever one is current when the ad loads.
                            showLoaded(currentActivity, duration, placementKey);
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        // Leaving the app after the ad is counted as a click for today, both under
                        // the placement and under the "orion" key.
                        SharedPreferences.Editor edit = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String key = "midtown" + date.replace(dateSeparator, empty) + loadPlacement;
                        // The second read below sees the stored value, not this pending edit. If
                        // loadPlacement equals "orion", both writes store old + 1, so the net gain
                        // is one, not two.
                        Long clicks = prefs.getLong(key, 0) + 1;
                        edit.putLong(key, clicks);

                        key = "midtown" + date.replace(dateSeparator, empty) + prefs.getString("orion", empty);
                        clicks = prefs.getLong(key, 0) + 1;
                        edit.putLong(key, clicks);

                        edit.apply();

                        // Takes the preferences from whichever activity is current now.
                        prefs = currentActivity.getSharedPreferences("tidy", MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // The code is printed with errorSuffix appended.
                        System.out.println(i + errorSuffix);
                        if (prefs.getBoolean("obligation", false)) {
                            Toast.makeText(activeActivity, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                });

                adMobInterstitial.loadAd(adRequest);
            } else if (adNetwork.equals(networkFacebook)) {

                // Facebook takes the ad unit as its placement id in the constructor.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adUnit);

                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("obligation", false)) {
                            Toast.makeText(activeActivity, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shows as soon as the ad loads, with no countdown and no show count.
                        if (facebookInterstitial != null) {
                            facebookInterstitial.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Clicks are counted the same way as AdMob's onAdLeftApplication: today's
                        // count for the loadAndShow placement and for "orion".
                        SharedPreferences.Editor edit = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String key = "midtown" + date.replace(dateSeparator, empty) + loadPlacement;
                        Long clicks = prefs.getLong(key, 0) + 1;
                        edit.putLong(key, clicks);

                        key = "midtown" + date.replace(dateSeparator, empty) + prefs.getString("orion", empty);
                        clicks = prefs.getLong(key, 0) + 1;
                        edit.putLong(key, clicks);

                        edit.apply();

                        prefs = currentActivity.getSharedPreferences("tidy", MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                facebookInterstitial.loadAd();
            }else if(adNetwork.equals(networkUnity)){
                // Unity ad unit is "gameId#placementId"
                String strs[] = adUnit.split("#");

                // Both ids are cleared first, so a badly formed unit leaves no ids from an earlier
                // call.
                unityGameId = "";
                unityPlacementId = "";

                if(strs.length == 2){
                    unityGameId = strs[0];
                    unityPlacementId = strs[1];

                    // When the placement is already ready, this call neither initializes nor shows
                    // anything.
                    if(!UnityAds.isReady(unityPlacementId)){
                        // The listener compares against the static unityPlacementId when it fires.
                        // The last argument passes the "obligation" flag as Unity's test-mode
                        // flag.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                if (s.equals(unityPlacementId)) {
                                    UnityAds.show(currentActivity, unityPlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // A completed or failed ad adds one to today's "midtown" counts. A
                                // skipped ad adds nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor edit = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String key = "midtown" + date.replace(dateSeparator, empty) + loadPlacement;
                                    Long clicks = prefs.getLong(key, 0) + 1;
                                    edit.putLong(key, clicks);

                                    key = "midtown" + date.replace(dateSeparator, empty) + prefs.getString("orion", empty);
                                    clicks = prefs.getLong(key, 0) + 1;
                                    edit.putLong(key, clicks);

                                    edit.apply();

                                    prefs = currentActivity.getSharedPreferences("tidy", MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor edit = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String key = "midtown" + date.replace(dateSeparator, empty) + loadPlacement;
                                    Long clicks = prefs.getLong(key, 0) + 1;
                                    edit.putLong(key, clicks);

                                    key = "midtown" + date.replace(dateSeparator, empty) + prefs.getString("orion", empty);
                                    clicks = prefs.getLong(key, 0) + 1;
                                    edit.putLong(key, clicks);

                                    edit.apply();

                                    prefs = currentActivity.getSharedPreferences("tidy", MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("obligation", false)) {
                                    Toast.makeText(activeActivity, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("obligation", false));
                    }
                }else{
                    // The unit did not split into two parts, so the "stories" text is shown as a
                    // toast when "obligation" is true.
                    if (prefs.getBoolean("obligation", false)) {
                        Toast.makeText(activeActivity, prefs.getString("stories", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }catch(Exception e){
            // This catches a null adNetwork, a null ad unit and any exception thrown by the SDK
            // calls above.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("obligation", false)) {
                Toast.makeText(activeActivity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an interstitial and shows nothing itself. Display comes later through showPreloaded
     * and showAd, and isPreloadReady checks readiness. It uses separate fields
     * (preloadAdMobInterstitial, preloadFacebookInterstitial,
     * preloadUnityGameId/preloadUnityPlacementId) so that loadAndShow's ad objects are not
     * overwritten.
     */
    public static void preload(String adUnit, Activity activity, String placementKey){
        // Assigned before the try so the catch block can read "obligation".
        prefs = activity.getSharedPreferences("tidy", MODE_PRIVATE);

        try {

            currentActivity = activity;
            activeActivity = activity;
            preloadPlacement = placementKey;
            lastPlacement = placementKey;
            // This is the same counter that loadAndShow increments. isPreloadReady only checks
            // that it is nonzero.
            loadCount += 1;

            if (adNetwork.equals(networkAdMob)) {
                preloadAdMobInterstitial = new InterstitialAd(activity);

                preloadAdMobInterstitial.setAdUnitId(adUnit);

                // Overwrites the request that loadAndShow built.
                adRequest = new AdRequest.Builder().build();

                preloadAdMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Nothing is shown on load. Readiness is polled through isPreloadReady
                        // instead.
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        SharedPreferences.Editor edit = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String key = "midtown" + date.replace(dateSeparator, empty) + preloadPlacement;
                        Long clicks = prefs.getLong(key, 0) + 1;
                        edit.putLong(key, clicks);

                        key = "midtown" + date.replace(dateSeparator, empty) + prefs.getString("orion", empty);
                        clicks = prefs.getLong(key, 0) + 1;
                        edit.putLong(key, clicks);

                        edit.apply();

                        prefs = currentActivity.getSharedPreferences("tidy", MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // Unlike loadAndShow, failures here go to the log under the "spawn" tag.
                        Log.e("spawn", i + errorSuffix);

                        if (prefs.getBoolean("obligation", false)) {
                            Toast.makeText(activeActivity, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                });

                preloadAdMobInterstitial.loadAd(adRequest);
            } else if (adNetwork.equals(networkFacebook)) {

                preloadFacebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adUnit);

                preloadFacebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("spawn", adError.getErrorMessage() +errorSuffix);

                        if (prefs.getBoolean("obligation", false)) {
                            Toast.makeText(activeActivity, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Nothing is shown on load. isAdLoaded reports readiness later.
                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor edit = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String key = "midtown" + date.replace(dateSeparator, empty) + preloadPlacement;
                        Long clicks = prefs.getLong(key, 0) + 1;
                        edit.putLong(key, clicks);

                        key = "midtown" + date.replace(dateSeparator, empty) + prefs.getString("orion", empty);
                        clicks = prefs.getLong(key, 0) + 1;
                        edit.putLong(key, clicks);

                        edit.apply();

                        prefs = currentActivity.getSharedPreferences("tidy", MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                preloadFacebookInterstitial.loadAd();
            }else if(adNetwork.equals(networkUnity)){
                // Uses the same "gameId#placementId" format as loadAndShow.
                String strs[] = adUnit.split("#");
                preloadUnityGameId = "";
                preloadUnityPlacementId = "";

                // A unit that does not split into two parts leaves both preload ids empty and
                // shows no toast.
                if(strs.length == 2){
                    preloadUnityGameId = strs[0];
                    preloadUnityPlacementId = strs[1];

                    // When preloadUnityPlacementId is already ready, initialization is skipped, and
                    // isPreloadReady still reports the ad as ready.
                    if(!UnityAds.isReady(preloadUnityPlacementId)){
                        UnityAds.initialize(currentActivity, preloadUnityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor edit = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String key = "midtown" + date.replace(dateSeparator, empty) + preloadPlacement;
                                    Long clicks = prefs.getLong(key, 0) + 1;
                                    edit.putLong(key, clicks);

                                    key = "midtown" + date.replace(dateSeparator, empty) + prefs.getString("orion", empty);
                                    clicks = prefs.getLong(key, 0) + 1;
                                    edit.putLong(key, clicks);

                                    edit.apply();

                                    prefs = currentActivity.getSharedPreferences("tidy", MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor edit = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String key = "midtown" + date.replace(dateSeparator, empty) + preloadPlacement;
                                    Long clicks = prefs.getLong(key, 0) + 1;
                                    edit.putLong(key, clicks);

                                    key = "midtown" + date.replace(dateSeparator, empty) + prefs.getString("orion", empty);
                                    clicks = prefs.getLong(key, 0) + 1;
                                    edit.putLong(key, clicks);

                                    edit.apply();

                                    prefs = currentActivity.getSharedPreferences("tidy", MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("obligation", false)) {
                                    Toast.makeText(activeActivity, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("obligation", false));
                    }
                }
            } else {
                if (prefs.getBoolean("obligation", false)) {
                    // A local variable that hides the static prefs field for this block.
                    SharedPreferences prefs = activeActivity.getSharedPreferences("tidy", MODE_PRIVATE);
                    Toast.makeText(activeActivity, prefs.getString("stories", empty), Toast.LENGTH_LONG).show();
                }
            }

        }catch(Exception e){
            System.out.println(e.getMessage());
            // Logs the message under "spawn" after printing it.
            Log.e("spawn", e.getMessage() + errorSuffix);

            if (prefs.getBoolean("obligation", false)) {
                Toast.makeText(activeActivity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true only if a preload ad is ready for the current network and the given activity's
     * class name matches the last loadAndShow or preload caller's. Returns false on null input, on
     * a mismatch, and on any exception.
     */
    public static boolean isPreloadReady(Activity activity){
        if(currentActivity == null){
            return false;
        }

        if(activity == null){
            return false;
        }

        prefs = activity.getSharedPreferences("tidy", MODE_PRIVATE);

        // Compares class names only, so another instance of the same activity class passes this
        // check.
        if(!currentActivity.getLocalClassName().equals(activity.getLocalClassName())){
            return false;
        }

        try {
            // No loadAndShow or preload call has happened yet.
            if (loadCount == 0) {
                return false;
            }

            // A null adNetwork throws here, and the catch returns false.
            if (adNetwork.equals(networkAdMob)) {
                if (preloadAdMobInterstitial == null) {
                    return false;
                } else {
                    return preloadAdMobInterstitial.isLoaded();
                }
            } else if (adNetwork.equals(networkFacebook)) {
                if (preloadFacebookInterstitial == null) {
                    return false;
                } else {
                    return preloadFacebookInterstitial.isAdLoaded();
                }
            }else if(adNetwork.equals(networkUnity)){
                // Clearing these also empties the Unity placement that showAd shows when
                // fromResult is true.
                unityGameId = "";
                unityPlacementId = "";

                // Depends only on the preload placement, and returns false when that id is empty.
                return UnityAds.isReady(preloadUnityPlacementId);
            } else {
                if (prefs.getBoolean("obligation", false)) {
                    Toast.makeText(applicationContext, prefs.getString("stories", empty), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        }catch (Exception e){
            Log.e("spawn", e.getMessage() + errorSuffix);

            if (prefs.getBoolean("obligation", false)) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

            return false;
        }
    }

    /**
     * Shows the ad that preload preloaded: fromResult false makes showAd pick preload's objects.
     * First it adds one to today's "greeting" counts for this placement and for "orion". Any
     * exception is caught and logged.
     */
    public static void showPreloaded(Activity activity, long duration, String placementKey){
        prefs = activity.getSharedPreferences("tidy", MODE_PRIVATE);
        // Set before the try, so even a call that fails below makes a later onResult pick
        // preload's objects.
        fromResult = false;

        try {
            launchActivity = activity;
            applicationContext = activity.getApplicationContext();

            // Before any loadAndShow or preload call, currentActivity is null and this throws into
            // the catch. On a class mismatch it returns before counting anything.
            if(!currentActivity.getLocalClassName().equals(launchActivity.getLocalClassName())){
                if (prefs.getBoolean("obligation", false)) {
                    // The "publishes" text is shown as a toast on a class mismatch.
                    Toast.makeText(applicationContext, prefs.getString("publishes", empty), Toast.LENGTH_LONG).show();
                }
                return;
            }

            shownPlacement = placementKey;

            SharedPreferences.Editor edit = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            // For example, placement "home" gives the key "greeting" + yyyymmdd + "home", the same
            // key that todayShows reads.
            String key = "greeting" + date.replace(dateSeparator, empty) + placementKey;
            Long clicks = prefs.getLong(key, 0) + 1;
            edit.putLong(key, clicks);

            // The "orion" placement gets a running total as well. If "orion" is missing, the key
            // is just the prefix and the date.
            key = "greeting" + date.replace(dateSeparator, empty) + prefs.getString("orion", empty);
            clicks = prefs.getLong(key, 0) + 1;
            edit.putLong(key, clicks);

            edit.apply();

            prefs = activity.getSharedPreferences("tidy", MODE_PRIVATE);

            // With a duration, show the countdown screen first; the ad follows in onResult
            if (duration != 0) {
                // Starts the countdown screen with the wait in milliseconds ("folklore") and its
                // text ("defendants").
                Intent intent = new Intent(applicationContext, regulating.class);
                intent.putExtra("folklore", duration);
                intent.putExtra("defendants", prefs.getString("defendants", empty));
                // The ad appears only when onResult later receives this request code together with
                // RESULT_OK.
                launchActivity.startActivityForResult(intent, requestCode);
            } else {
                // A duration of 0 skips the countdown and shows the ad right away.
                showAd();
            }
        }catch (Exception e){
            Log.e("spawn", e.getMessage() + errorSuffix);

            if (prefs.getBoolean("obligation", false)) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Counts a show and then displays loadAndShow's ad. The AdMob onAdLoaded listener calls it.
     * Setting fromResult to true makes showAd pick loadAndShow's objects. Unlike showPreloaded, it
     * does no class-name check, and its catch shows a toast but logs nothing.
     */
    public static void showLoaded(Activity activity, long duration, String placementKey){
        prefs = activity.getSharedPreferences("tidy", MODE_PRIVATE);
        fromResult = true;
        try {
            shownPlacement = placementKey;

            // Increments the same "greeting" keys as showPreloaded.
            SharedPreferences.Editor edit = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            String key = "greeting" + date.replace(dateSeparator, empty) + placementKey;
            Long clicks = prefs.getLong(key, 0) + 1;
            edit.putLong(key, clicks);

            key = "greeting" + date.replace(dateSeparator, empty) + prefs.getString("orion", empty);
            clicks = prefs.getLong(key, 0) + 1;
            edit.putLong(key, clicks);


            edit.apply();

            prefs = activity.getSharedPreferences("tidy", MODE_PRIVATE);

            if (duration != 0) {
                // Copies "bundled" into "marlboro" before the countdown. regulating's onCreate
                // writes the same value again.
                prefs.edit().putString("marlboro", prefs.getString("bundled", empty)).apply();
                // The intent is built from activeActivity and started from currentActivity.
                // loadAndShow sets both fields to the same activity.
                Intent intent = new Intent(activeActivity, regulating.class);
                intent.putExtra("folklore", duration);
                intent.putExtra("defendants", prefs.getString("defendants", empty));
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showAd();
            }
        }catch (Exception e){
            if (prefs.getBoolean("obligation", false)) {
                Toast.makeText(activeActivity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases the ad objects for the current network. AdMob fields are only set to null. Facebook
     * objects are destroyed, but their fields keep their references. Unity has nothing to release.
     */
    public static void destroy(Activity activity){
        try{
            // Does nothing when setNetwork has never run.
            if(adNetwork != null){
                if(adNetwork.equals(networkAdMob)){
                    if(preloadAdMobInterstitial != null){
                        preloadAdMobInterstitial = null;
                    }

                    if(adMobInterstitial != null){
                        adMobInterstitial = null;
                    }
                }else if(adNetwork.equals(networkFacebook)){
                    if(preloadFacebookInterstitial != null){
                        preloadFacebookInterstitial.destroy();
                    }

                    if(facebookInterstitial != null){
                        facebookInterstitial.destroy();
                    }
                }else if(adNetwork.equals(networkUnity)){

                }else {
                    // An unknown network shows the "stories" text as a toast when "obligation" is
                    // true.
                    if (prefs.getBoolean("obligation", false)) {
                        Toast.makeText(activity, prefs.getString("stories", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }catch (Exception e){
            Log.e("spawn", e.getMessage());

            if (prefs.getBoolean("obligation", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The activity that started the countdown must forward its onActivityResult here. Leaving the
     * countdown screen early returns RESULT_CANCELED, so no ad is shown.
     */
    static void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Ads.requestCode) {
            if (resultCode == RESULT_OK) {
                showAd();
            }
        }
    }

    /**
     * Shows the set chosen by fromResult: true shows loadAndShow's objects (adMobInterstitial,
     * facebookInterstitial, unityPlacementId), false shows preload's. Just before each show,
     * "marlboro" is set to "memories". A null ad object means no write and no show.
     */
    static void showAd(){
        try {
            // prefs must already have been set by loadAndShow, preload, showPreloaded or
            // showLoaded.
            String label = prefs.getString("memories", empty);

            // A null adNetwork or prefs throws here, and the catch handles it.
            if (adNetwork.equals(networkAdMob)) {
                if (fromResult) {
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("marlboro", label).apply();
                        adMobInterstitial.show();
                    }
                } else {
                    if (preloadAdMobInterstitial != null) {
                        prefs.edit().putString("marlboro", label).apply();
                        preloadAdMobInterstitial.show();
                    }
                }
            } else if (adNetwork.equals(networkFacebook)) {
                if (fromResult) {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("marlboro", label).apply();
                        facebookInterstitial.show();
                    }
                } else {
                    if (preloadFacebookInterstitial != null) {
                        prefs.edit().putString("marlboro", label).apply();
                        preloadFacebookInterstitial.show();
                    }
                }
            }else if (adNetwork.equals(networkUnity)){

                if (fromResult) {
                    // Unity has no ready check here. It shows whatever placement id is stored, on
                    // currentActivity.
                    prefs.edit().putString("marlboro", label).apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("marlboro", label).apply();
                    UnityAds.show(currentActivity, preloadUnityPlacementId);
                }
            }else {
                if (prefs.getBoolean("obligation", false)) {
                    // An unknown network shows the "stories" text as a toast.
                    Toast.makeText(applicationContext, prefs.getString("stories", empty), Toast.LENGTH_LONG).show();
                }
            }
        }catch(Exception e){
            Log.e("spawn", e.getMessage());

            if (prefs.getBoolean("obligation", false)) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
