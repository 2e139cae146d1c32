/*
 * Reads the message stored under "louisville" in the "tidy" preferences and shows it as white 20sp
 * text centered on a full-screen RelativeLayout, with the title bar removed.
 */
package com.pelvalor.wallpaperhd;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Result screen that onWallpaperSet and onDownloaded open: it shows the message they stored under
 * "louisville" in the center, built in code as regulating builds its screen.
 */
public class past extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request must come before setContentView at the end, because the window
        // refuses feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // When the key is absent the empty string comes back, so the screen still opens and shows
        // a blank centered view.
        String message = getSharedPreferences("tidy", MODE_PRIVATE).getString("louisville", "");

        RelativeLayout rl = new RelativeLayout(this);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        TextView textView = new TextView(this);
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
    }
}
