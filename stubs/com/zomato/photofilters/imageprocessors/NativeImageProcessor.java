// Stand-in for the photo filters library's native bridge, which no registry here serves. The
// library itself is loaded by the app (MainActivity's System.loadLibrary("NativeImageProcessor")).
package com.zomato.photofilters.imageprocessors;

public class NativeImageProcessor {
    public static native void applyFilter(int[] pixels, int brightness, float contrast, float saturation,
                                          int overlayColor, float overlayAlpha);
}
