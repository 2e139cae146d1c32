/*
 * Waits out a countdown before Ads shows an interstitial. Ads starts it for a result, passing the
 * wait and the text in intent extras. One CountDownTimer whose tick interval equals its length
 * fires onFinish once. onFinish returns an intent holding an empty extra named by the "adidas"
 * preference. On creation the screen also copies "bundled" into "marlboro" in the shared "tidy"
 * preferences.
 */
package com.pelvalor.wallpaperhd;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Full-screen screen that shows the "defendants" text in the center and, after "folklore"
 * milliseconds, returns RESULT_OK to the caller and finishes. Leaving early gives the default
 * RESULT_CANCELED, so onResult shows no ad.
 */
public class regulating extends Activity {

    /**
     * The wait in milliseconds. A value of 0 or less starts no timer, and the screen then stays
     * until the user leaves it.
     */
    long duration = 0;

    String message = "";

    SharedPreferences prefs;

    /**
     * The name of the extra put in the returned intent, read from "adidas". Ads.onResult does not
     * read the returned data.
     */
    String resultKey;

    Bundle extras;

    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();

        if(extras == null){
            duration = 0;
            message = "";
        }else{
            // Falls back to 0 when the "folklore" extra is absent, which means no timer.
            duration = extras.getLong("folklore");
            message = extras.getString("defendants");
        }

        prefs = getSharedPreferences("tidy", MODE_PRIVATE);
        resultKey = prefs.getString("adidas", "");
        // Writes the same "marlboro" value that showLoaded writes before starting this screen.
        prefs.edit().putString("marlboro", prefs.getString("bundled", "")).apply();

        // Window features must be requested before setContentView, which is called below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        RelativeLayout rl = new RelativeLayout(this);
        TextView textView = new TextView(this);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        rl.setLayoutParams(rlp);

        textView.setText(message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        rl.addView(textView, params);

        setContentView(rl);

        if(duration > 0){
            // The tick interval equals the duration, so onTick has nothing to do and onFinish runs
            // once after the full wait.
            timer = new CountDownTimer(duration, duration){
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    Intent returnIntent = new Intent();
                    // The extra's value is empty. Only its name, taken from preferences, varies.
                    returnIntent.putExtra(resultKey, "");
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving early cancels the timer, so a destroyed screen is never finished again.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
