package com.Elvitro.PictureBlendOverlap.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Elvitro.PictureBlendOverlap.R;
import com.isseiaoki.simplecropview.CropImageView;

/**
 * Connects CropFrag's three fields and its click handler for the twelve tool buttons of frag_crop.
 */
public class CropFrag_ViewBinding implements Unbinder {
  private static final int[] CLICK_IDS = {R.id.button1_1, R.id.button3_4, R.id.button4_3, R.id.button9_16,
      R.id.button16_9, R.id.buttonFree, R.id.buttonCustom, R.id.buttonRotateLeft, R.id.buttonRotateRight,
      R.id.vflip, R.id.hflip, R.id.buttonDone};

  private CropFrag target;

  private final View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public CropFrag_ViewBinding(final CropFrag target, View source) {
    this.target = target;

    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mRootLayout'", RelativeLayout.class);
    target.mCropView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'mCropView'", CropImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    CropFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mCropView = null;
    target.progressBar = null;
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
