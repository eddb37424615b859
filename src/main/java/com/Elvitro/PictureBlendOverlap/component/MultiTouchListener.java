package com.Elvitro.PictureBlendOverlap.component;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger; with two it also scales and rotates the view as the
 * fingers spread and turn. Finger positions are taken in the parent's coordinates, so the view's
 * own transformation does not distort them.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float[] previous;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float[] points = new float[event.getPointerCount() * 2];
        for (int i = 0; i < event.getPointerCount(); i++) {
            points[i * 2] = event.getX(i);
            points[i * 2 + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(points);
        int action = event.getActionMasked();

        // A finger that lands or lifts only starts a new step; the following move continues it.
        if (action == MotionEvent.ACTION_MOVE && previous != null && previous.length == points.length) {
            view.setTranslationX(view.getTranslationX() + points[0] - previous[0]);
            view.setTranslationY(view.getTranslationY() + points[1] - previous[1]);
            if (points.length >= 4 && spacing(previous) > 0) {
                float scale = view.getScaleX() * spacing(points) / spacing(previous);
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(view.getRotation() + angle(points) - angle(previous));
            }
        }
        previous = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? null : points;
        return true;
    }

    private static float spacing(float[] points) {
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    private static float angle(float[] points) {
        return (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
    }
}
