package com.Elvitro.PictureBlendOverlap.utility;

/**
 * Hands a list's tapped item (a drawable id or a FilterData) back to its screen.
 */
public interface ICallBack {
    void onComplete(Object object);
}
