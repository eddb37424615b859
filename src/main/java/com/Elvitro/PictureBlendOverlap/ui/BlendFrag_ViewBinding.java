/*
 * Connects BlendFrag's bound fields and click handler to the views of an inflated layout, and
 * later disconnects them. The constructor looks up each id in source and assigns the view to the
 * fragment, throwing if a view is missing or of the wrong type, and routes the three buttons to
 * BlendFrag.onClick. unbind nulls those fields and removes the listeners, and may be called only
 * once.
 */
package com.Elvitro.PictureBlendOverlap.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Elvitro.PictureBlendOverlap.R;

public class BlendFrag_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind is detected.
   */
  private BlendFrag target;

  /**
   * The button views are kept only so that unbind can remove their click listeners.
   */
  private View bPhotoView;
  private View bBgView;
  private View bBlendView;

  @UiThread
  public BlendFrag_ViewBinding(final BlendFrag target, View source) {
    this.target = target;

    View view;
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.imgBg, "field 'imgBg'", ImageView.class);
    target.imgFg = Utils.findRequiredViewAsType(source, R.id.imgFg, "field 'imgFg'", ImageView.class);
    target.sbAlpha = Utils.findRequiredViewAsType(source, R.id.sbAlpha, "field 'sbAlpha'", SeekBar.class);
    target.sbCornerAlpha = Utils.findRequiredViewAsType(source, R.id.sbCornerAlpha, "field 'sbCornerAlpha'", SeekBar.class);
    target.sbBGAlpha = Utils.findRequiredViewAsType(source, R.id.sbBGAlpha, "field 'sbBGAlpha'", SeekBar.class);
    target.bottomTools = Utils.findRequiredView(source, R.id.bottomTools, "field 'bottomTools'");
    target.rvBg = Utils.findRequiredViewAsType(source, R.id.rvBg, "field 'rvBg'", RecyclerView.class);
    target.contBlend = Utils.findRequiredView(source, R.id.contBlend, "field 'contBlend'");
    view = Utils.findRequiredView(source, R.id.bPhoto, "method 'onClick'");
    bPhotoView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap does not run onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bBg, "method 'onClick'");
    bBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bBlend, "method 'onClick'");
    bBlendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlendFrag target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.imgBg = null;
    target.imgFg = null;
    target.sbAlpha = null;
    target.sbCornerAlpha = null;
    target.sbBGAlpha = null;
    target.bottomTools = null;
    target.rvBg = null;
    target.contBlend = null;

    // Removing the listeners drops the views' references to the fragment.
    bPhotoView.setOnClickListener(null);
    bPhotoView = null;
    bBgView.setOnClickListener(null);
    bBgView = null;
    bBlendView.setOnClickListener(null);
    bBlendView = null;
  }
}
