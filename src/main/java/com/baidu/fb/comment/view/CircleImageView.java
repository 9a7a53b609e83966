/*
 * Draws the image view's normal content through a circular clip centred in the view, so only the
 * largest inscribed circle shows.
 */
package com.baidu.fb.comment.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows its picture cut to the largest circle that fits, as for user heads.
 */
public class CircleImageView extends ImageView {

    private final Path clip = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 100×60 view the radius is 30 and the centre is (50, 30), which clips 20 px off
        // each side.
        float radius = Math.min(getWidth(), getHeight()) / 2.0f;
        // The path is reused across draws, so it is cleared first or the circles would accumulate.
        clip.reset();
        clip.addCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        // Restoring to the saved count keeps the clip from reaching any drawing after this view.
        canvas.restoreToCount(save);
    }
}
