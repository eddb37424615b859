/* Stand-in for the photo filters library's native code, which no registry here serves: filters
 * ARGB pixels in place (saturation, contrast, brightness, then a colour laid over them). */
#include <jni.h>

static int clamp(float value) {
    return value < 0 ? 0 : value > 255 ? 255 : (int) value;
}

JNIEXPORT void JNICALL Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_applyFilter(
        JNIEnv *env, jclass cls, jintArray pixelArray, jint brightness, jfloat contrast,
        jfloat saturation, jint overlayColor, jfloat overlayAlpha) {
    jsize count = (*env)->GetArrayLength(env, pixelArray);
    jint *pixels = (*env)->GetIntArrayElements(env, pixelArray, NULL);
    float overlay[3] = {(overlayColor >> 16) & 255, (overlayColor >> 8) & 255, overlayColor & 255};
    for (jsize i = 0; i < count; i++) {
        unsigned int pixel = (unsigned int) pixels[i];
        float channel[3] = {(pixel >> 16) & 255, (pixel >> 8) & 255, pixel & 255};
        float grey = 0.299f * channel[0] + 0.587f * channel[1] + 0.114f * channel[2];
        unsigned int result = pixel & 0xFF000000u;
        for (int c = 0; c < 3; c++) {
            float value = grey + (channel[c] - grey) * saturation;
            value = (value - 128) * contrast + 128 + brightness;
            value = value * (1 - overlayAlpha) + overlay[c] * overlayAlpha;
            result |= (unsigned int) clamp(value) << (16 - 8 * c);
        }
        pixels[i] = (jint) result;
    }
    (*env)->ReleaseIntArrayElements(env, pixelArray, pixels, 0);
}
