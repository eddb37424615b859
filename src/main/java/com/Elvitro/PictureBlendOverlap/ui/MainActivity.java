/*
 * Hosts the app's fragments and routes each image pick to the screen that edits it.
 * checkPermission records the chosen flow (camera, blend, overlay or docs) in action and opens the
 * camera or gallery once storage permission is present. onActivityResult turns the returned image
 * into a file path and opens CropFrag or OverlayFrag with it. updateBitmap stores a finished
 * bitmap as foreground or background, pops the back stack and then hands off to BlendFrag. The
 * banner's visibility follows connectivity, and its measured height goes into the shared
 * adViewHeight that OverlayFrag subtracts when sizing its canvas.
 */
package com.Elvitro.PictureBlendOverlap.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Elvitro.PictureBlendOverlap.R;
import com.Elvitro.PictureBlendOverlap.baseclass.BaseActivity;
import com.Elvitro.PictureBlendOverlap.utility.AppUtilityMethods;
import com.Elvitro.PictureBlendOverlap.utility.ImageUtility;
import com.Elvitro.PictureBlendOverlap.utility.PermissionsUtility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends BaseActivity {

    /**
     * Values of action; they are compared in checkPermission and onActivityResult and kept across
     * state saves under the key "action".
     */
    public final static String ACTION_BLEND = "BLEND";
    public final static String ACTION_OVERLAY = "OVERLAY";
    public final static String ACTION_CAMERA = "CAMERA";
    public final static String ACTION_MY_DOCS = "ACTION_MY_DOCS";
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private AppUtilityMethods appUtilityMethods;

    /**
     * Set only by updateBitmap: when a BlendFrag exists, its isBg flag picks the field, otherwise
     * the bitmap always lands in bitmapFg.
     */
    public Bitmap bitmapFg;
    public Bitmap bitmapBg;
    public Handler handler;

    /**
     * Uri returned by openCamera, read back when result 202 arrives; it is saved and restored so
     * it survives the activity being recreated while the camera is open.
     */
    private Uri mImageUri;
    private String action;
    AdView adView;

    static {
        // Runs once, when the class is initialized, so the native library is loaded before
        // onCreate or any fragment code runs.
        System.loadLibrary("NativeImageProcessor");
    }


    /**
     * A network counts only when getNetworkInfo returns non-null and reports CONNECTED; the null
     * checks cover devices without that network type. With neither mobile nor Wi-Fi connected the
     * banner is GONE, so it takes no layout space.
     */
    public void showAdView() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if ((connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null &&
                connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) ||
                (connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null &&
                        connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {

            //connection is available
            adView.setVisibility(View.VISIBLE);

        } else {
            //no connection
            adView.setVisibility(View.GONE);

        }
    }

    /**
     * Sets visibility directly, without looking at connectivity.
     */
    public void showAdView(boolean b) {
        if (b) {
            adView.setVisibility(View.VISIBLE);

        } else {
            adView.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        handler = new Handler();

        appUtilityMethods = AppUtilityMethods.getInstance();
        replaceFragment(HomeFrag.class.getName(), null,null);

        adView = findViewById(R.id.adView);
        // Registered before the ad loads so that the first layout pass reports the banner's real
        // height.
        getHeight(adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("D359560C48795BA17996A216BFF8F954")
                .build();

        adView.loadAd(adRequest);

        // Decided from connectivity at creation; OverlayFrag calls this again each time its view
        // is created.
        showAdView();

    }


    /**
     * Adds a one-shot layout listener that removes itself on its first callback, so adViewHeight
     * is written once per call. The API 16 branch picks the removal method name available on that
     * platform level. A banner that is GONE at that moment measures 0, so no space is reserved for
     * it.
     */
    private void getHeight(final View view) {
        if (view == null) return;

        ViewTreeObserver vto = view.getViewTreeObserver();
        // Adding a listener to an observer that is no longer alive throws, so that case is
        // skipped.
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= 16) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }


                    adViewHeight = view.getHeight();

                }
            });
        }

    }



    /**
     * The gallery or camera may outlive this process; the flow and the camera's file come back in
     * onRestoreInstanceState, after the fragments have been created again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("action", action);
        outState.putParcelable("imageUri", mImageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Both values come back null when nothing was saved under these keys.
        action = savedInstanceState.getString("action");
        mImageUri = savedInstanceState.getParcelable("imageUri");
    }

    /**
     * action is stored before any check so onRequestPermissionsResult can repeat the same flow
     * after a grant and onActivityResult can route the result. action must not be null, since it
     * is dereferenced right away. If the storage check returns false, nothing opens here.
     */
    public void checkPermission(String action) {
        this.action = action;

        if (action.equals(ACTION_CAMERA)) {

            if (PermissionsUtility.getInstance().checkStoragePermission(this)) {
                mImageUri = appUtilityMethods.openCamera(this);
            }

        } else if (action.equals(ACTION_BLEND)) {

            if (PermissionsUtility.getInstance().checkStoragePermission(this)) {
                appUtilityMethods.openGallery(this);
            }

        } else if (action.equals(ACTION_OVERLAY)) {
            if (PermissionsUtility.getInstance().checkStoragePermission(this)) {
                appUtilityMethods.openGallery(this);
            }
        } else if (action.equals(ACTION_MY_DOCS)) {
            // The docs flow only makes sure storage permission is checked; it opens nothing.
            PermissionsUtility.getInstance().checkStoragePermission(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 201 carries the chosen image in data; any other result code or a cancelled pick
        // does nothing.
        if (requestCode == 201 && resultCode == RESULT_OK) {

            String selectedPath = ImageUtility.getInstance().selectedImage(this, data);
            Bundle args = new Bundle();
            args.putString("path", selectedPath);

            // action still holds the flow chosen in checkPermission: overlay goes straight to
            // OverlayFrag, while any other pick (blend, or one made on the blend screen after the
            // camera flow) crops first.
            if (action.equals(ACTION_OVERLAY)) {
                replaceFragment(OverlayFrag.class.getName(), HomeFrag.class.getName(), args);

            } else {
                // A BlendFrag found in the fragment manager means this pick was made from the
                // blend screen, so CropFrag is opened with BlendFrag's tag instead of HomeFrag's.
                BlendFrag blendFrag = (BlendFrag) getSupportFragmentManager().findFragmentByTag(BlendFrag.class.getName());

                String className = HomeFrag.class.getName();
                if (blendFrag != null) {
                    className = BlendFrag.class.getName();
                }
                replaceFragment(CropFrag.class.getName(), className, args);
            }

        } else if (requestCode == 202 && resultCode == RESULT_OK) {
            // Here data is ignored: the image is read from the Uri saved when the camera was
            // opened, and the result is skipped if that Uri was lost.
            if (mImageUri != null) {
                String selectedPath = ImageUtility.getInstance().selectedImage(this, mImageUri, ".jpg");
                Bundle args = new Bundle();
                args.putString("path", selectedPath);
                replaceFragment(CropFrag.class.getName(), HomeFrag.class.getName(), args);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 101:
            case 102:
                // An empty grantResults (an interrupted request) or a denial leaves the flow
                // unopened; on a grant, checkPermission runs again with the saved action and now
                // gets past the check.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPermission(action);
                }
                return;
        }
    }


    /**
     * For example, with BlendFrag present and isBg true the bitmap goes to bitmapBg; with no
     * BlendFrag it goes to bitmapFg, and the runnable then opens a new BlendFrag.
     */
    public void updateBitmap(Bitmap bitmap) {

        BlendFrag blendFrag = (BlendFrag) getSupportFragmentManager().findFragmentByTag(BlendFrag.class.getName());

        if (blendFrag != null) {
            if (blendFrag.isBg) {
                bitmapBg = bitmap;
            } else {
                bitmapFg = bitmap;
            }
        } else {
            bitmapFg = bitmap;
        }
        // popBackStack is asynchronous, so the BlendFrag lookup is posted 100 ms later, after the
        // pop has had time to apply.
        getSupportFragmentManager().popBackStack();
        handler.postDelayed(goToBlendFragRunnable, 100);
    }

    private Runnable goToBlendFragRunnable = new Runnable() {
        @Override
        public void run() {
            BlendFrag blendFrag = (BlendFrag) getSupportFragmentManager().findFragmentByTag(BlendFrag.class.getName());

            if (blendFrag != null) {
                blendFrag.changeImage();
            } else {
                replaceFragment(BlendFrag.class.getName(),HomeFrag.class.getName(),null);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back is passed to whichever of the two editing fragments is visible; each handles its
        // own steps before leaving. Only when neither is visible does the default handling run.
        BlendFrag blendFrag = (BlendFrag) getSupportFragmentManager().findFragmentByTag(BlendFrag.class.getName());
        OverlayFrag overlayFrag = (OverlayFrag) getSupportFragmentManager().findFragmentByTag(OverlayFrag.class.getName());

        if (blendFrag != null && blendFrag.isVisible()) {
            blendFrag.onBackPressed();
        } else if (overlayFrag != null && overlayFrag.isVisible()) {
            overlayFrag.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
