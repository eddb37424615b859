package com.Elvitro.PictureBlendOverlap.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Elvitro.PictureBlendOverlap.R;
import com.Elvitro.PictureBlendOverlap.baseclass.BaseActivity;
import com.Elvitro.PictureBlendOverlap.utility.ImageUtility;

/**
 * Shows the picture saved at the "path" argument; Home leads back to the home screen.
 */
public class DoneFragment extends Fragment {

    public static Bundle getBundle(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.saved);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).showMenuDone(false);
        ((BaseActivity) getActivity()).showMenuHome(true);

        ImageView imageView = new ImageView(getActivity());
        imageView.setImageBitmap(ImageUtility.getInstance().checkExifAndManageRotation(getArguments().getString("path"), 1000, 1000));
        return imageView;
    }
}
