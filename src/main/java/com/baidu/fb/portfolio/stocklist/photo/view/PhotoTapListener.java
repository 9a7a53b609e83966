/*
 * Handles tap gestures for a ZoomController: a double tap switches between its maximum and minimum
 * scale around the tapped point. A confirmed single tap inside the displayed image goes to the
 * photo tap listener with coordinates scaled to 0 to 1; otherwise the view tap listener, if set,
 * gets raw pixels.
 */
package com.baidu.fb.portfolio.stocklist.photo.view;

import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

@SuppressLint("NewApi")
public final class PhotoTapListener implements GestureDetector.OnDoubleTapListener {

    private ZoomController zoomController;

    public PhotoTapListener(ZoomController zoomController) {
        this.zoomController = zoomController;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if (null == zoomController) {
            return false;
        }

        try {
            float scale = zoomController.getScale();
            float x = e.getX();
            float y = e.getY();

            // Any scale below the maximum zooms to it, and at or above the maximum it goes back to
            // the minimum; e.g. min 1, max 3, scale 1.5 goes to 3, and scale 3 goes to 1.
            if (scale < zoomController.getMaxScale()) {
                zoomController.setScale(zoomController.getMaxScale(), x, y, true);
            } else {
                zoomController.setScale(zoomController.getMinScale(), x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException exception) {
        }
        // Reached even when setScale threw ArrayIndexOutOfBoundsException, so the double tap is
        // always consumed once a controller exists.
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        // Events inside the double-tap gesture are not consumed here.
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        if (zoomController == null) {
            return false;
        }

        ImageView imageView = zoomController.getImageView();
        if (zoomController.getOnPhotoTapListener() != null) {
            RectF displayRect = zoomController.getDisplayRect();
            if (null != displayRect) {
                // Check to see if the user tapped on the photo
                if (displayRect.contains(e.getX(), e.getY())) {
                    // Example: rect left 100 and width 400 with a tap at x 300 gives (300 - 100) /
                    // 400 = 0.5; returning true stops the view tap listener from also firing.
                    float x = (e.getX() - displayRect.left) / displayRect.width();
                    float y = (e.getY() - displayRect.top) / displayRect.height();
                    zoomController.getOnPhotoTapListener().onPhotoTap(imageView, x, y);
                    return true;
                }
            }
        }

        // Reached with no photo listener, no display rect or a tap outside it; the result stays
        // false even when the view listener is called.
        if (zoomController.getOnViewTapListener() != null) {
            zoomController.getOnViewTapListener().onViewTap(imageView, e.getX(), e.getY());
        }
        return false;
    }
}
