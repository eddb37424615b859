/*
 * Lays a translucent overlay image over a background photo, lets the user filter the background
 * and place stickers, then saves the composed view. onCreate loads the background from a "path"
 * argument or a "bitmap" argument. onViewCreated wires three pickers: overlays set imgFg, filters
 * re-render a fresh copy of originalBitmap into imgBg, and stickers add StickerView1 children to
 * frameLayout. frameLayout is sized to the photo's aspect ratio within the screen, minus room for
 * action bars and the banner. onDoneClick captures frameLayout as a bitmap, saves it and opens
 * DoneFragment, while onBackPressed closes open panels before leaving.
 */
package com.Elvitro.PictureBlendOverlap.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Elvitro.PictureBlendOverlap.R;
import com.Elvitro.PictureBlendOverlap.adapter.FilterAdapter;
import com.Elvitro.PictureBlendOverlap.adapter.OverlayAdapter;
import com.Elvitro.PictureBlendOverlap.adapter.StickerAdapter;
import com.Elvitro.PictureBlendOverlap.baseclass.BaseActivity;
import com.Elvitro.PictureBlendOverlap.component.StickerView1;
import com.Elvitro.PictureBlendOverlap.model.FilterData;
import com.Elvitro.PictureBlendOverlap.utility.AppUtilityMethods;
import com.Elvitro.PictureBlendOverlap.utility.ICallBack;
import com.Elvitro.PictureBlendOverlap.utility.ImageUtility;
import com.zomato.photofilters.SampleFilters;
import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;

public class OverlayFrag extends Fragment {
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.imgBg)
    ImageView imgBg;
    @BindView(R.id.imgFg)
    ImageView imgFg;
    @BindView(R.id.bottomTools)
    View bottomTools;
    @BindView(R.id.rvBg)
    RecyclerView rvOverlay;
    @BindView(R.id.rvStickers)
    RecyclerView rvStickers;
    @BindView(R.id.rvFilters)
    RecyclerView rvFilters;

    private AppUtilityMethods appUtilityMethods;
    private ImageUtility imageUtility;
    /**
     * The unfiltered source; it is never drawn on, so every filter choice starts again from it.
     */
    private Bitmap originalBitmap;
    /**
     * The filtered copy currently shown in imgBg; the previous one is recycled before a new copy
     * is made.
     */
    private Bitmap tmpBitmap;
    /**
     * Last applied filter, null for none; it is compared by reference so tapping the current
     * choice again does no work.
     */
    private Filter filter;
    private int overlayRes;

    /**
     * Stickers in the order they were added; onTop moves one to the end of this list.
     */
    private ArrayList<View> mStickerViews;
    /**
     * The single sticker in edit mode, or null when none is.
     */
    private StickerView1 mCurrentView1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtilityMethods = AppUtilityMethods.getInstance();
        imageUtility = ImageUtility.getInstance();

        // When both keys are present, "path" wins. The fragment expects one of them, because
        // onViewCreated uses originalBitmap right away.
        if (getArguments() != null && getArguments().containsKey("path") ) {
            String path = getArguments().getString("path");
            originalBitmap = imageUtility.checkExifAndManageRotation(path, 1000, 1000);

        }
        else if (getArguments() != null && getArguments().containsKey("bitmap")) {

            originalBitmap = getArguments().getParcelable("bitmap");
        }

        mStickerViews = new ArrayList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.photo_overlay);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().show();
        ((BaseActivity) getActivity()).showMenuDone(true);
        ((BaseActivity) getActivity()).showMenuHome(false);
        ((MainActivity) getActivity()).showAdView();
        View view = inflater.inflate(R.layout.frag_overlay, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvOverlay.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        OverlayAdapter overlayAdapter=new OverlayAdapter(getActivity(), new ICallBack() {
            @Override
            public void onComplete(Object object) {
                // The overlay adapter reports an Integer drawable id; the cast fails for any other
                // type.
                overlayRes = (Integer) object;
                imgFg.setImageResource(overlayRes);
            }
        });
        rvOverlay.setAdapter(overlayAdapter);

        rvStickers.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        StickerAdapter stickerAdapter=new StickerAdapter(getActivity(),setStickerCallback);
        rvStickers.setAdapter(stickerAdapter);


        // The first entry has a null filter and stands for the unfiltered photo.
        ArrayList<FilterData> filters = new ArrayList<>();
        filters.add(new FilterData(null, R.mipmap.f1));
        filters.add(new FilterData(SampleFilters.getStarLitFilter(), R.mipmap.f2));
        filters.add(new FilterData(SampleFilters.getBlueMessFilter(), R.mipmap.f3));
        filters.add(new FilterData(SampleFilters.getAweStruckVibeFilter(), R.mipmap.f4));
        filters.add(new FilterData(SampleFilters.getLimeStutterFilter(), R.mipmap.f5));
        filters.add(new FilterData(SampleFilters.getNightWhisperFilter(), R.mipmap.f6));

        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        FilterAdapter filterAdapter=new FilterAdapter(getActivity(), filters, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                FilterData filterData = (FilterData) object;
                // filter starts as null, so the very first tap on the unfiltered entry returns
                // here without redrawing.
                if (filterData.filter == filter) {
                    return;
                }

                filter = filterData.filter;

                if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
                    tmpBitmap.recycle();
                    tmpBitmap = null;
                }
                // A mutable copy lets processFilter write pixels without touching originalBitmap;
                // switching from filter A to filter B therefore never stacks A under B.
                tmpBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
                if (filterData.filter != null) {
                    tmpBitmap = filterData.filter.processFilter(tmpBitmap);
                }
                imgBg.setImageBitmap(tmpBitmap);
            }
        });
        rvFilters.setAdapter(filterAdapter);


        imgBg.setImageBitmap(originalBitmap);
        updateParams(originalBitmap);
        // The overlay is drawn at 25% opacity so the photo shows through it.
        imgFg.setAlpha(0.25F);
    }

    /**
     * Fits the image to the screen width first and then caps the height. Example: for a 1000x500
     * image (ratio 2.0) on a 1080x1920 screen with a 168 px action bar and a 150 px banner, the
     * width is 1080 and the height 540. The cap is 1920 - 504 - 150 = 1266, so the result stays
     * 1080x540. For a 500x1000 image, the height would be 2160, so it becomes 1266 and the width
     * 633.
     */
    public Point getWidthHeight(Context context, float imageDrawableWidth, float imageDrawableHeight) {
        AppUtilityMethods appUtilityMethods = AppUtilityMethods.getInstance();
        DisplayMetrics displayMetrics = appUtilityMethods.getDisplayMetrics(context);
        int actionBarSize = appUtilityMethods.getActionBarHeight(context);

        float newWidth;
        float newHeight;

        newWidth = imageDrawableWidth;
        newHeight = imageDrawableHeight;

        //Image dimensions
        float ratio = newWidth / newHeight;
        newWidth = displayMetrics.widthPixels;
        newHeight = newWidth / ratio;


        // Three action bar heights and the banner height are kept free; adViewHeight is 0 until
        // MainActivity has measured the banner.
        if (newHeight > displayMetrics.heightPixels - (actionBarSize * 3) - BaseActivity.adViewHeight) {

            newHeight = (displayMetrics.heightPixels - (actionBarSize * 3)) - BaseActivity.adViewHeight;
            newWidth = newHeight * ratio;
        }

        return new Point((int) newWidth, (int) newHeight);

    }

    /**
     * The existing layout params are changed in place, so the new size takes effect at the frame's
     * next layout pass.
     */
    private void updateParams(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Point point = getWidthHeight(getActivity(), width, height);
        frameLayout.getLayoutParams().width = point.x;
        frameLayout.getLayoutParams().height = point.y;
    }

    /**
     * Each sticker is a full-frame child added last, so it draws above the photo, the overlay and
     * earlier stickers, and it becomes the only sticker in edit mode.
     */
    public void addStickerView(int drawableId) {
        final StickerView1 stickerView = new StickerView1(getActivity());
        stickerView.setImageResource(drawableId);
        stickerView.setOperationListener(new StickerView1.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Removal happens from both the list and the frame, so the two stay in step.
                mStickerViews.remove(stickerView);
                frameLayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView1 view) {
                if (mCurrentView1 != null) {
                    mCurrentView1.setInEdit(false);
                }
                mCurrentView1 = view;
                mCurrentView1.setInEdit(true);
            }

            @Override
            public void onTop(final StickerView1 view) {
                // A sticker that is already last in the list returns early.
                int position = mStickerViews.indexOf(view);
                if (position == mStickerViews.size() - 1) {
                    return;
                }
                StickerView1 stickerView1 = (StickerView1) mStickerViews.remove(position);
                mStickerViews.add(mStickerViews.size(),stickerView1);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(stickerView, params);
        mStickerViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Passing null leaves no sticker in edit mode; a tap on the empty frame does this.
     */
    private void setCurrentEdit(StickerView1 stickerView) {
        if (mCurrentView1 != null) {
            mCurrentView1.setInEdit(false);
        }
        mCurrentView1 = stickerView;
        if (mCurrentView1 != null) {
            mCurrentView1.setInEdit(true);
        }
    }

    /**
     * Filter and overlay hide bottomTools and show their list in its place. The sticker list opens
     * without hiding bottomTools, which is why onBackPressed checks it first.
     */
    @OnClick({R.id.bOverlay, R.id.bFilter, R.id.bSticker,R.id.frameLayout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.bFilter:
                bottomTools.setVisibility(View.GONE);
                rvFilters.setVisibility(View.VISIBLE);
                break;
            case R.id.bOverlay:
                bottomTools.setVisibility(View.GONE);
                rvOverlay.setVisibility(View.VISIBLE);
                break;
            case R.id.bSticker:
                rvStickers.setVisibility(View.VISIBLE);
                break;
            case R.id.frameLayout:
                setCurrentEdit(null);
                break;
        }
    }

    /**
     * Back closes one layer at a time: first the sticker list, then an open filter or overlay
     * list, restoring bottomTools; only with the tools showing does the fragment pop.
     */
    public void onBackPressed() {
        if (rvStickers.getVisibility() == View.VISIBLE) {
            rvStickers.setVisibility(View.GONE);
        } else if (bottomTools.getVisibility() != View.VISIBLE) {
            bottomTools.setVisibility(View.VISIBLE);
            rvOverlay.setVisibility(View.GONE);
            rvFilters.setVisibility(View.GONE);
        } else {
            getFragmentManager().popBackStack();
        }
    }

    private ICallBack setStickerCallback = new ICallBack() {
        @Override
        public void onComplete(Object object) {
            rvStickers.setVisibility(View.GONE);
            // The sticker adapter reports an int drawable id.
            int drawableId = (int) object;
            addStickerView(drawableId);
        }
    };

    /**
     * While the sticker list is open, this only closes it. Otherwise the whole frame is captured
     * (photo, overlay and stickers), and a null bitmap or null save path stops the flow before the
     * gallery update and the move to DoneFragment.
     */
    public void onDoneClick() {
        if (rvStickers.getVisibility() == View.VISIBLE) {
            rvStickers.setVisibility(View.GONE);
        } else {
            Bitmap bmp = imageUtility.loadBitmapFromView(frameLayout);

            if (bmp != null) {
                updateParams(bmp);
                String path = imageUtility.saveBitmap(bmp, null);
                if (path != null) {
                    imageUtility.updateGallery(getActivity(), path);
                    ((BaseActivity) getActivity()).replaceFragment(DoneFragment.class.getName(), getTag(), DoneFragment.getBundle(path));
                    ((BaseActivity) getActivity()).showInterstitialAd();
                }
            }
        }
    }
}
