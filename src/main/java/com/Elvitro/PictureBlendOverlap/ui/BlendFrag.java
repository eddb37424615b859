/*
 * Composes a blended picture: the foreground photo sits over a background image inside
 * frameLayout, and seek bars fade both layers and soften the foreground's edges. The bitmaps live
 * on MainActivity as bitmapFg and bitmapBg; when bitmapBg is null the background falls back to the
 * drawable id in bgRes. isBg records which layer a gallery pick should replace, and changeImage
 * applies the pick to that layer. On done, the frame is captured, written as a PNG to the cache
 * directory, and its path is handed to OverlayFrag.
 */
package com.Elvitro.PictureBlendOverlap.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Elvitro.PictureBlendOverlap.R;
import com.Elvitro.PictureBlendOverlap.adapter.BackgroundAdapter;
import com.Elvitro.PictureBlendOverlap.baseclass.BaseActivity;
import com.Elvitro.PictureBlendOverlap.component.MultiTouchListener;
import com.Elvitro.PictureBlendOverlap.utility.AppUtilityMethods;
import com.Elvitro.PictureBlendOverlap.utility.ICallBack;
import com.Elvitro.PictureBlendOverlap.utility.ImageUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BlendFrag extends Fragment {
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.bottomTools)
    View bottomTools;
    @BindView(R.id.imgBg)
    ImageView imgBg;
    @BindView(R.id.imgFg)
    ImageView imgFg;
    @BindView(R.id.sbAlpha)
    SeekBar sbAlpha;
    @BindView(R.id.sbCornerAlpha)
    SeekBar sbCornerAlpha;
    @BindView(R.id.sbBGAlpha)
    SeekBar sbBGAlpha;
    @BindView(R.id.rvBg)
    RecyclerView rvBg;
    @BindView(R.id.contBlend)
    View contBlend;

    private AppUtilityMethods appUtilityMethods;
    private ImageUtility imageUtility;
    /**
     * True when the pending gallery pick is for the background, false for the foreground; read by
     * changeImage.
     */
    public boolean isBg;
    /**
     * Drawable shown as background whenever MainActivity has no bitmapBg; starts as background1.
     */
    private int bgRes;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtilityMethods = AppUtilityMethods.getInstance();
        imageUtility = ImageUtility.getInstance();
        bgRes = R.drawable.background1;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().show();
        ((BaseActivity) getActivity()).showMenuDone(true);
        ((BaseActivity) getActivity()).showMenuHome(false);
        ((MainActivity) getActivity()).showAdView();
        View view = inflater.inflate(R.layout.frag_blend, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imgFg.setOnTouchListener(new MultiTouchListener());

        rvBg.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        BackgroundAdapter bgAdapter = new BackgroundAdapter(getActivity(), new ICallBack() {
            @Override
            public void onComplete(Object data) {
                int res = (int) data;
                // 0 means "pick from gallery", anything else is a drawable id
                if (res == 0) {
                    isBg = true;
                    appUtilityMethods.openGallery(getActivity());
                } else {
                    ((MainActivity) getActivity()).bitmapBg = null;
                    bgRes = res;
                    imgBg.setImageResource(res);
                    updateParams();
                }
            }
        });
        rvBg.setAdapter(bgAdapter);

        // These starting positions are set before the listener is attached, so they trigger no
        // callbacks; changeFgImage below applies them to the image.
        sbAlpha.setProgress(44);
        sbCornerAlpha.setProgress(10);
        sbBGAlpha.setProgress(20);

        sbAlpha.setOnSeekBarChangeListener(seekBarChangeListener);
        sbCornerAlpha.setOnSeekBarChangeListener(seekBarChangeListener);
        sbBGAlpha.setOnSeekBarChangeListener(seekBarChangeListener);

        // Both layers are refreshed from MainActivity's bitmaps, so a recreated view shows the
        // current picture at the right frame size.
        changeFgImage();
        changeBgImage();

    }

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seek, int progress, boolean isFromUser) {
            setAlpha(seek, progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Progress is first raised by one so that zero still has an effect. Foreground: the default 44
     * becomes 45, then 47, giving alpha 0.94; progress 0 gives 0.06. Corner: 10 becomes 11, a
     * softening of 55 pixels, always applied to the unrounded bitmapFg. Background: the default 20
     * becomes 21, then 41, giving 0.82; progress 0 gives 0.42.
     */
    private void setAlpha(SeekBar seek, int progress) {
        progress++;
        if (seek == sbAlpha) {

            progress = progress + 2;
            imgFg.setAlpha(progress * 2 / 100f);
        } else if (seek == sbCornerAlpha && ((MainActivity) getActivity()).bitmapFg != null) {

            Bitmap bitmap = roundCorner(((MainActivity) getActivity()).bitmapFg, progress * 5);
            imgFg.setImageBitmap(bitmap);
        } else if (seek == sbBGAlpha) {

            progress = progress + 20;
            imgBg.setAlpha(progress * 2 / 100f);
        }
    }

    /**
     * Returns a copy 10 pixels narrower and shorter whose edges fade out: a white rectangle inset
     * by val/2 on each side is drawn with a blur of radius val/2, then SRC_IN draws the bitmap's
     * pixels only where that rectangle left coverage, taking its alpha. With val 55 the inset is
     * 27 pixels and the blur 27.5. A bitmap 10 pixels or smaller on either side makes createBitmap
     * throw.
     */
    public Bitmap roundCorner(Bitmap bitmap, float val) {

        int width = bitmap.getWidth() - 10;
        int height = bitmap.getHeight() - 10;
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        // The output starts fully transparent, so everything outside the blurred rectangle stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);

        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setMaskFilter(new BlurMaskFilter((val / 2), BlurMaskFilter.Blur.NORMAL));

        System.out.println(val);
        Rect rect = new Rect((int) (val / 2), (int) (val / 2), width - (int) (val / 2), height - (int) (val / 2));
        canvas.drawRect(rect, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        );
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Fits a widthFr:heightFr image to the screen: full screen width first; if that is taller than
     * the screen height less three action-bar heights and the ad view, the height is capped and
     * the width scaled to keep the ratio. On 1080x1920 with a 168 pixel action bar and a 150 pixel
     * ad, a 1000x2000 image would be 2160 high, over the 1266 limit, so the result is 633x1266.
     */
    public Point getWidthHeight(Context context, float widthFr, float heightFr) {
        AppUtilityMethods appUtilityMethods = AppUtilityMethods.getInstance();
        DisplayMetrics displayMetrics = appUtilityMethods.getDisplayMetrics(context);

        int actionBarSize = appUtilityMethods.getActionBarHeight(context);
        float imageRatio = widthFr / heightFr;

        float imageHeight = displayMetrics.widthPixels / imageRatio;
        float imageWidth = displayMetrics.widthPixels;
        if (imageHeight > (displayMetrics.heightPixels - (actionBarSize * 3)) - BaseActivity.adViewHeight) {
            imageHeight = (displayMetrics.heightPixels - (actionBarSize * 3)) - BaseActivity.adViewHeight;
            imageWidth = imageHeight * imageRatio;
        }

        return new Point((int) imageWidth, (int) imageHeight);
    }

    /**
     * Resizes frameLayout to the background's aspect ratio: the gallery bitmap's, else bgRes's.
     */
    private void updateParams() {
        int widthFr;
        int heightFr;
        if (((MainActivity) getActivity()).bitmapBg != null) {
            Bitmap bgBitmap = ((MainActivity) getActivity()).bitmapBg;
            widthFr = bgBitmap.getWidth();
            heightFr = bgBitmap.getHeight();
        } else {
            Bitmap bitmapBg = imageUtility.getBitmapFromResource(getResources(), bgRes);
            widthFr = bitmapBg.getWidth();
            heightFr = bitmapBg.getHeight();
            // The decoded drawable is needed only for its size, so it is recycled at once.
            bitmapBg.recycle();
        }

        Point point = getWidthHeight(getActivity(), widthFr, heightFr);
        frameLayout.getLayoutParams().width = point.x;
        frameLayout.getLayoutParams().height = point.y;
    }

    /**
     * bPhoto opens the gallery for the foreground; bBg and bBlend swap the main tool row for the
     * background list or the blend seek bars, and onBackPressed swaps back.
     */
    @OnClick({R.id.bPhoto, R.id.bBg, R.id.bBlend})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.bPhoto:
                isBg = false;
                appUtilityMethods.openGallery(getActivity());


                break;
            case R.id.bBg:
                bottomTools.setVisibility(View.GONE);
                rvBg.setVisibility(View.VISIBLE);
                break;
            case R.id.bBlend:
                bottomTools.setVisibility(View.GONE);
                contBlend.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * An open sub-panel is closed first and the main tool row restored; only when the main row is
     * already showing does back pop the fragment.
     */
    public void onBackPressed() {
        if (bottomTools.getVisibility() != View.VISIBLE) {
            bottomTools.setVisibility(View.VISIBLE);
            rvBg.setVisibility(View.GONE);
            contBlend.setVisibility(View.GONE);
        } else {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Applies a freshly picked image to the layer chosen by isBg when the gallery was opened.
     */
    public void changeImage() {
        if (isBg) {
            changeBgImage();
        } else {
            changeFgImage();
        }
    }

    /**
     * Does nothing until a foreground exists; the corner setting is reapplied because setting the
     * new bitmap replaced the rounded one.
     */
    private void changeFgImage() {
        if (((MainActivity) getActivity()).bitmapFg != null) {
            imgFg.setImageBitmap(((MainActivity) getActivity()).bitmapFg);
            setAlpha(sbAlpha, sbAlpha.getProgress());
            setAlpha(sbCornerAlpha, sbCornerAlpha.getProgress());
        }
    }

    /**
     * Shows the gallery background if present, else bgRes, then resizes the frame to that image's
     * ratio.
     */
    private void changeBgImage() {
        if (((MainActivity) getActivity()).bitmapBg != null) {
            imgBg.setImageBitmap(((MainActivity) getActivity()).bitmapBg);
        } else {
            imgBg.setImageResource(bgRes);
        }
        updateParams();
    }

    /**
     * Captures frameLayout as drawn, including the moved and faded foreground; a null capture does
     * nothing. PNG is lossless, so the quality of 100 has no effect; if writing fails, the method
     * returns and the screen stays as it is.
     */
    public void onDoneClick() {
        Bitmap bitmap = imageUtility.loadBitmapFromView(frameLayout);
        updateParams();

        if (bitmap != null) {
            Bundle bundle = new Bundle();
            // The capture goes by a cache file: a whole bitmap in the arguments would exceed the
            // binder's limit when the state is saved.
            File file = new File(getActivity().getCacheDir(), "blend.png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return;
            }
            bundle.putString("path", file.getPath());

            ((BaseActivity) getActivity()).replaceFragment(OverlayFrag.class.getName(), getTag(), bundle);
        }
    }
}
