// Stand-in for the photo filters library's Filter, which no registry here serves. The per-pixel
// work is done in C by the native library NativeImageProcessor (stubs/NativeImageProcessor.c).
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {
    private final int brightness;
    private final float contrast;
    private final float saturation;
    private final int overlayColor;
    private final float overlayAlpha;

    /**
     * brightness is added to each channel, contrast and saturation scale around mid grey and the
     * pixel's grey, and overlayColor is laid over the result at overlayAlpha.
     */
    public Filter(int brightness, float contrast, float saturation, int overlayColor, float overlayAlpha) {
        this.brightness = brightness;
        this.contrast = contrast;
        this.saturation = saturation;
        this.overlayColor = overlayColor;
        this.overlayAlpha = overlayAlpha;
    }

    /**
     * Filters the mutable bitmap in place and returns it.
     */
    public Bitmap processFilter(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        NativeImageProcessor.applyFilter(pixels, brightness, contrast, saturation, overlayColor, overlayAlpha);
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }
}
