package com.Elvitro.PictureBlendOverlap.adapter;

import android.content.Context;

import com.Elvitro.PictureBlendOverlap.R;
import com.Elvitro.PictureBlendOverlap.utility.ICallBack;

/**
 * Lists the stickers; a tap calls back the sticker's drawable id.
 */
public class StickerAdapter extends BackgroundAdapter {

    public StickerAdapter(Context context, ICallBack callBack) {
        super(context, callBack, R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3,
                R.drawable.sticker4, R.drawable.sticker5, R.drawable.sticker6);
    }
}
