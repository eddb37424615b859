package com.Elvitro.PictureBlendOverlap.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Elvitro.PictureBlendOverlap.R;
import com.Elvitro.PictureBlendOverlap.baseclass.BaseActivity;

/**
 * The root screen: Blend, Overlay and Camera start their flows through MainActivity's permission
 * check. The storage permission is asked for once, when the screen is first created.
 */
public class HomeFrag extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainActivity) getActivity()).checkPermission(MainActivity.ACTION_MY_DOCS);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((BaseActivity) getActivity()).showMenuDone(false);
        ((BaseActivity) getActivity()).showMenuHome(false);
        View view = inflater.inflate(R.layout.frag_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.blend, R.id.overlay, R.id.camera})
    void onClick(View view) {
        MainActivity activity = (MainActivity) getActivity();
        switch (view.getId()) {
            case R.id.blend:
                activity.checkPermission(MainActivity.ACTION_BLEND);
                break;
            case R.id.overlay:
                activity.checkPermission(MainActivity.ACTION_OVERLAY);
                break;
            case R.id.camera:
                activity.checkPermission(MainActivity.ACTION_CAMERA);
                break;
        }
    }
}
