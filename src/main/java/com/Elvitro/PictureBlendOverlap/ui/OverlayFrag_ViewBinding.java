/*
 * Connects OverlayFrag's view fields and its onClick method to the views of the inflated layout.
 * The constructor looks up each required view by id, casts it to the field's type, and routes
 * clicks on frameLayout, bOverlay, bFilter and bSticker to target.onClick. unbind reverses all of
 * this, clearing the fragment's fields and the four click listeners.
 */
package com.Elvitro.PictureBlendOverlap.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Elvitro.PictureBlendOverlap.R;

public class OverlayFrag_ViewBinding implements Unbinder {
  private OverlayFrag target;

  /**
   * The click sources are kept so unbind can detach their listeners.
   */
  private View frameLayoutView;

  private View bOverlayView;

  private View bFilterView;

  private View bStickerView;

  @UiThread
  public OverlayFrag_ViewBinding(final OverlayFrag target, View source) {
    this.target = target;

    View view;
    // frameLayout is both a field and a click source; clicks on the bare frame clear the sticker
    // edit in OverlayFrag.
    view = Utils.findRequiredView(source, R.id.frameLayout, "field 'frameLayout' and method 'onClick'");
    target.frameLayout = Utils.castView(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    frameLayoutView = view;
    // The debouncing listener drops a repeat click that lands before the previous one has been
    // reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.imgBg, "field 'imgBg'", ImageView.class);
    target.imgFg = Utils.findRequiredViewAsType(source, R.id.imgFg, "field 'imgFg'", ImageView.class);
    target.bottomTools = Utils.findRequiredView(source, R.id.bottomTools, "field 'bottomTools'");
    // The rvOverlay field is bound to the view with id rvBg.
    target.rvOverlay = Utils.findRequiredViewAsType(source, R.id.rvBg, "field 'rvOverlay'", RecyclerView.class);
    target.rvStickers = Utils.findRequiredViewAsType(source, R.id.rvStickers, "field 'rvStickers'", RecyclerView.class);
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bOverlay, "method 'onClick'");
    bOverlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bFilter, "method 'onClick'");
    bFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bSticker, "method 'onClick'");
    bStickerView = view;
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
    OverlayFrag target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.imgBg = null;
    target.imgFg = null;
    target.bottomTools = null;
    target.rvOverlay = null;
    target.rvStickers = null;
    target.rvFilters = null;

    frameLayoutView.setOnClickListener(null);
    frameLayoutView = null;
    bOverlayView.setOnClickListener(null);
    bOverlayView = null;
    bFilterView.setOnClickListener(null);
    bFilterView = null;
    bStickerView.setOnClickListener(null);
    bStickerView = null;
  }
}
