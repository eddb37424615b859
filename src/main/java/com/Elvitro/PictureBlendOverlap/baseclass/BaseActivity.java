package com.Elvitro.PictureBlendOverlap.baseclass;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.Elvitro.PictureBlendOverlap.R;
import com.Elvitro.PictureBlendOverlap.ui.BlendFrag;
import com.Elvitro.PictureBlendOverlap.ui.CropFrag;
import com.Elvitro.PictureBlendOverlap.ui.OverlayFrag;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Swaps the screens in activity_main's container, steers the toolbar's Done and Home items and
 * offers the interstitial ad.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Height of the banner, set once it is laid out; the editing screens keep room for it.
     */
    public static int adViewHeight;

    private boolean menuDone;
    private boolean menuHome;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.add_intra));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The fragment's tag is its class name. A null backStackName makes it the root screen,
     * otherwise back returns to the screen it replaces.
     */
    public void replaceFragment(String className, String backStackName, Bundle args) {
        Fragment fragment = Fragment.instantiate(this, className, args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, className);
        if (backStackName != null) {
            transaction.addToBackStack(backStackName);
        }
        transaction.commit();
    }

    public void showMenuDone(boolean show) {
        menuDone = show;
        supportInvalidateOptionsMenu();
    }

    public void showMenuHome(boolean show) {
        menuHome = show;
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_done).setVisible(menuDone);
        menu.findItem(R.id.action_home).setVisible(menuHome);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_home:
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return true;
            case R.id.action_done:
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof CropFrag) {
                    ((CropFrag) fragment).onDoneClick();
                } else if (fragment instanceof BlendFrag) {
                    ((BlendFrag) fragment).onDoneClick();
                } else if (fragment instanceof OverlayFrag) {
                    ((OverlayFrag) fragment).onDoneClick();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
