/*
 * Lets the user crop the photo at the path given in the fragment arguments, using simplecropview's
 * CropImageView. The photo is loaded once in onCreate, corrected for its EXIF rotation, and shown
 * in the crop view; buttons change the crop ratio, rotate or mirror the image, and done starts an
 * asynchronous crop. A progress bar shows while cropping, and the cropped bitmap is handed to
 * MainActivity.updateBitmap.
 */
package com.Elvitro.PictureBlendOverlap.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Elvitro.PictureBlendOverlap.R;
import com.Elvitro.PictureBlendOverlap.baseclass.BaseActivity;
import com.Elvitro.PictureBlendOverlap.utility.ImageUtility;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.File;

public class CropFrag extends Fragment {
    /**
     * Flip type codes accepted by flip and stored in flipState.
     */
    static final int FLIP_VERTICAL = 1;
    static final int FLIP_HORIZONTAL = 2;
    private static final String PROGRESS_DIALOG = "ProgressDialog";

    @BindView(R.id.layout_root)
    RelativeLayout mRootLayout;
    @BindView(R.id.cropImageView)
    CropImageView mCropView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private static final int REQUEST_PICK_IMAGE = 10011;
    private static final int REQUEST_SAF_PICK_IMAGE = 10012;

    /**
     * The decoded original; every flip is computed from it, not from the image currently shown.
     */
    Bitmap photo;
    /**
     * The flip shown now, FLIP_VERTICAL or FLIP_HORIZONTAL, or 0 for none. A flip button shows its
     * flip, or the photo again when its flip is already shown.
     */
    int flipState = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getArguments().getString("path");
        photo = ImageUtility.getInstance().checkExifAndManageRotation(path, 1000, 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.crop);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().show();
        ((BaseActivity) getActivity()).showMenuDone(true);
        ((BaseActivity) getActivity()).showMenuHome(false);
        ((MainActivity) getActivity()).showAdView(false);
        View view = inflater.inflate(R.layout.frag_crop, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The photo is set only when the crop view holds no bitmap, so an image already there is
        // kept.
        if (mCropView.getImageBitmap() == null) {
            mCropView.setImageBitmap(photo);
        }

        // The crop frame starts at 3:4, the same as button3_4.
        mCropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
    }

    /**
     * Null is passed for the first and last arguments, so the result comes back only through
     * mCropCallback.
     */
    public void cropImage() {
        showProgress();
        mCropView.startCrop(null, mCropCallback, null);
    }

    private final LoadCallback mLoadCallback = new LoadCallback() {
        @Override
        public void onSuccess() {
            dismissProgress();
        }

        @Override
        public void onError() {
            dismissProgress();
        }
    };

    private final CropCallback mCropCallback = new CropCallback() {
        @Override
        public void onSuccess(Bitmap cropped) {
            // The progress bar is hidden before the result is handed on, which is dropped once
            // the fragment has left its activity. On error the bar is hidden too.
            dismissProgress();
            if (getActivity() != null) {
                ((MainActivity) getActivity()).updateBitmap(cropped);
            }
        }

        @Override
        public void onError() {
            dismissProgress();
        }
    };

    public void showProgress() {
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void dismissProgress() {

        // The getActivity check covers crop callbacks that arrive after the fragment has been
        // detached.
        if (getActivity() != null && progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }

    }


    public Uri createSaveUri() {
        return Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));
    }

    @OnClick({R.id.button1_1, R.id.button3_4, R.id.button4_3, R.id.button9_16, R.id.button16_9, R.id.buttonFree, R.id.buttonCustom, R.id.buttonRotateLeft, R.id.buttonRotateRight, R.id.vflip, R.id.hflip, R.id.buttonDone})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.button1_1:
                mCropView.setCropMode(CropImageView.CropMode.SQUARE);
                break;
            case R.id.button3_4:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;
            case R.id.button4_3:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                break;
            case R.id.button9_16:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;
            case R.id.button16_9:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;
            case R.id.buttonFree:
                mCropView.setCropMode(CropImageView.CropMode.FREE);
                break;
            case R.id.buttonCustom:
                // Custom sets a fixed 7:5 ratio.
                mCropView.setCustomRatio(7, 5);
                break;
            case R.id.buttonRotateLeft:
                // Rotation works on the image held by the crop view, in 90-degree steps, with left
                // as minus 90.
                mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case R.id.buttonRotateRight:
                mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
            // Flips start from the original photo, so vflip after a horizontal flip shows only the
            // vertical flip.
            case R.id.vflip:
                if (flipState != FLIP_VERTICAL) {
                    mCropView.setImageBitmap(flip(photo, FLIP_VERTICAL, 1));
                    flipState = FLIP_VERTICAL;
                } else {
                    mCropView.setImageBitmap(flip(photo, FLIP_VERTICAL, 2));
                    flipState = 0;
                }

                break;
            case R.id.hflip:
                if (flipState != FLIP_HORIZONTAL) {
                    mCropView.setImageBitmap(flip(photo, FLIP_HORIZONTAL, 1));
                    flipState = FLIP_HORIZONTAL;
                } else {
                    mCropView.setImageBitmap(flip(photo, FLIP_HORIZONTAL, 2));
                    flipState = 0;
                }

                break;
            case R.id.buttonDone:
                cropImage();
                break;
        }
    }

    /**
     * Returns a new bitmap of the same size drawn through a matrix: state 1 with FLIP_VERTICAL
     * scales y by -1, state 1 with FLIP_HORIZONTAL scales x by -1, and any other state scales by
     * 1, giving an unmirrored copy. An unknown type returns null, a case onClick never reaches.
     */
    public static Bitmap flip(Bitmap src, int type, int state) {

        Matrix matrix = new Matrix();

        if (type == FLIP_VERTICAL) {

            if (state == 1) {
                matrix.preScale(1.0f, -1.0f);
            } else {
                matrix.preScale(1.0f, 1.0f);
            }

        } else if (type == FLIP_HORIZONTAL) {

            if (state == 1) {
                matrix.preScale(-1.0f, 1.0f);
            } else {
                matrix.preScale(1.0f, 1.0f);
            }

        } else {
            return null;
        }

        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Gives callers outside the fragment the same action as buttonDone: it starts the crop.
     */
    public void onDoneClick() {
        cropImage();
    }
}
