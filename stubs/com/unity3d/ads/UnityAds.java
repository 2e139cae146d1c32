// Stand-in for the Unity Ads SDK, which is not rebuilt here: after initialize with a game id, the
// placements asked about become ready; answers come later on the main thread, and each load and
// show is logged.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INITIALIZE_FAILED, SHOW_ERROR }

    private static final String TAG = "Unity";
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<String> asked = new HashSet<>();
    private static final Set<String> ready = new HashSet<>();
    private static IUnityAdsListener listener;

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        Log.i(TAG, "load game " + gameId + (testMode ? " (test mode)" : ""));
        listener = adsListener;
        // Only placements passed to isReady before this call become ready, unlike Unity Ads, which
        // readies those configured for the game.
        Set<String> placements = new HashSet<>(asked);
        main.post(() -> {
            if (gameId == null || gameId.isEmpty()) {
                adsListener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No game id");
                return;
            }
            for (String placement : placements) {
                ready.add(placement);
                adsListener.onUnityAdsReady(placement);
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        IUnityAdsListener current = listener;
        if (current == null) return;
        if (!ready.contains(placementId)) {
            main.post(() -> current.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement not ready: " + placementId));
            return;
        }
        Log.i(TAG, "show " + placementId);
        // Nothing is displayed and each show finishes COMPLETED; Unity Ads opens an ad screen and
        // may report SKIPPED.
        main.post(() -> {
            current.onUnityAdsStart(placementId);
            current.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
    }
}
