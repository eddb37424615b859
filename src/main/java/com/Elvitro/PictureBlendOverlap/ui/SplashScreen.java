/*
 * Shows a full-screen splash image for 3000 ms while an interstitial ad loads, then starts
 * MainActivity and finishes itself. The interstitial is shown at that moment only if it has
 * finished loading.
 */
package com.Elvitro.PictureBlendOverlap.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.Elvitro.PictureBlendOverlap.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreen extends Activity {
    /**
     * Delay in milliseconds before MainActivity starts.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    InterstitialAd interstitial;
    /**
     * Kept as a field so onDestroy can remove the pending runnable.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // The image view is the whole content, cropped to fill the screen without a layout file.
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.splash);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(imageView);

        interstitial = new InterstitialAd(SplashScreen.this);
        // The ad unit id comes from a string resource.
        interstitial.setAdUnitId(getResources().getString(R.string.add_intra));

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("D359560C48795BA17996A216BFF8F954")

                .build();

        interstitial.loadAd(adRequest);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(i);

                // close this activity
                finish();

                // Checked only once: an ad still loading after the delay is never shown.
                if (interstitial.isLoaded()) {

                    interstitial.show();
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void onDestroy() {
        // Leaving during the delay, with back, opens nothing afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
