package com.Elvitro.PictureBlendOverlap.adapter;

import android.content.Context;

import com.Elvitro.PictureBlendOverlap.R;
import com.Elvitro.PictureBlendOverlap.utility.ICallBack;

/**
 * Lists the overlay images; a tap calls back the overlay's drawable id.
 */
public class OverlayAdapter extends BackgroundAdapter {

    public OverlayAdapter(Context context, ICallBack callBack) {
        super(context, callBack, R.drawable.overlay1, R.drawable.overlay2, R.drawable.overlay3);
    }
}
