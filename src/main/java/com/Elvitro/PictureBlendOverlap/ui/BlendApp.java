/*
 * Prepares the process once at start: it starts MobileAds with the app id string, then empties
 * Glide's memory cache and, on a new thread, its disk cache. Whenever the system reports low
 * memory, Glide's memory cache is cleared again.
 */
package com.Elvitro.PictureBlendOverlap.ui;

import android.app.Application;

import com.Elvitro.PictureBlendOverlap.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;

public class BlendApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, getString(R.string.appId));
        Glide.get(this).clearMemory();
        //clear disk cache off the main thread.
        new Thread(runnable).start();
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Glide.get(BlendApp.this).clearDiskCache();
        }
    };

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }
}
