/*
 * Pairs a drawable resource id with the id of its preview.
 */
package com.Elvitro.PictureBlendOverlap.model;

public class BgModel {

    public int res;
    public int preview;

    public BgModel(int res, int preview) {
        this.res = res;
        this.preview = preview;
    }
}
