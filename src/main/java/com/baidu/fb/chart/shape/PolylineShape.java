package com.baidu.fb.chart.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;

import java.util.ArrayList;

/**
 * A set of line segments drawn with {@link Canvas#drawLines}, optionally with
 * an inner XOR pass and circles on the points.
 */
public class PolylineShape extends ChartElement {

    /**
     * The paths the polyline consists on.
     */
    private ArrayList<float[]> paths;
    /**
     * The map of the coordinates for the {@link ChartElement#matrix} to
     * be applied to.
     */
    protected float[] mappedPoints;
    /**
     * Extra points drawn as circles.
     */
    private float[] circlePoints;
    /**
     * The points are optional. Default is false.
     */
    private boolean showPoints;
    /**
     * The points are rendered if enabled with a customized radius.
     */
    private float pointRadius;
    /**
     * The paint used for the point circles.
     */
    private Paint pointPaint;
    /**
     * Use XOR color. A flag indicating if this Path needs to render using XOR color.
     * Default is false.
     */
    private boolean xorEnabled;
    /**
     * The paint that will be used to draw the lines in XOR mode.
     */
    protected Paint xorPaint;

    /**
     * Constructs a new Polyline with the given paint.
     * 
     * @param paint the Paint to render this shape with
     */
    public PolylineShape(Paint paint) {
        super(paint);
        paths = new ArrayList<float[]>();

        // This constructor installs an identity matrix, so draw uses the mapped path; the other
        // constructor leaves matrix as the parent set it.
        matrix = new Matrix();
    }

    /**
     * Instantiates the Polyline with a paint element and a path with the given points.
     *
     * @param paint the paint to use for rendering
     * @param path the line coordinates
     */
    public PolylineShape(Paint paint, float[] path) {
        super(paint);
        paths = new ArrayList<float[]>();

        setPath(path);
    }

    /**
     * Defines a path to render, replacing all others.
     * 
     * @param path the line coordinates of this path
     */
    public final void setPath(float[] path) {
        paths.clear();
        paths.add(path);
    }

    /**
     * Adds another path.
     * 
     * @param path the path to add
     */
    public final void addPath(float[] path) {
        paths.add(path);
    }

    /**
     * The point collection.
     * 
     * @param circlePoints the set of points that represent marks in the path
     */
    public final void setPoints(float[] circlePoints) {
        this.circlePoints = circlePoints;
    }

    /**
     * Makes sure the mapped points buffer has the length of the given path.
     * 
     * @param path the set of points that represent this path
     */
    protected final void ensureMappedBuffer(float[] path) {
        // The buffer is reused across paths and is reallocated only when the length changes.
        if (mappedPoints == null || mappedPoints.length != path.length) {
            mappedPoints = null;
            mappedPoints = new float[path.length];
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (paths != null && paths.size() > 0) {
            for (float[] path : paths) {
                if (path != null) {
                    if (xorEnabled) {
                        // Draw into a separate layer so the XOR pass only affects these lines.
                        int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null,
                                Canvas.ALL_SAVE_FLAG);

                        if (matrix != null) {
                            ensureMappedBuffer(path);
                            matrix.mapPoints(mappedPoints, path);
                            canvas.drawLines(mappedPoints, getPaint2());

                            float xorOffset = LoginHelper.dpToPx(FbApplication.getInstance(), 1);
                            if (xorPaint == null) {
                                xorPaint = new Paint(getPaint2());
                            }
                            // The inner stroke is narrower by 1dp on each side, so XOR leaves a
                            // 1dp outline of the original line.
                            xorPaint.setStrokeWidth(getPaint2().getStrokeWidth() - 2 * xorOffset);
                            xorPaint.setXfermode(new PorterDuffXfermode(Mode.XOR));
                            // Gets the vertical inner lines, moved in from both ends by xorOffset.
                            float[] insetted = insetLines(mappedPoints, mappedPoints.length, xorOffset);
                            canvas.drawLines(insetted, xorPaint);
                            xorPaint.setXfermode(null);

                            canvas.restoreToCount(saveCount);
                        } else {
                            canvas.drawLines(path, getPaint2());

                            float xorOffset = LoginHelper.dpToPx(FbApplication.getInstance(), 1);
                            if (xorPaint == null) {
                                xorPaint = new Paint(getPaint2());
                            }
                            xorPaint.setStrokeWidth(getPaint2().getStrokeWidth() - 2 * xorOffset);
                            xorPaint.setXfermode(new PorterDuffXfermode(Mode.XOR));
                            float[] insetted = insetLines(path, path.length, xorOffset);
                            canvas.drawLines(insetted, xorPaint);
                            xorPaint.setXfermode(null);

                            canvas.restoreToCount(saveCount);
                        }

                    } else {
                        if (matrix != null) {
                            ensureMappedBuffer(path);
                            matrix.mapPoints(mappedPoints, path);
                            canvas.drawLines(mappedPoints, getPaint2());
                        } else {
                            canvas.drawLines(path, getPaint2());
                        }
                    }

                }
            }
        }

        // circlePoints are drawn in raw coordinates without the matrix, as interleaved x,y pairs;
        // an odd last value is ignored.
        if (showPoints && pointPaint != null && circlePoints != null) {
            for (int i = 0; i < circlePoints.length / 2; i++) {
                canvas.drawCircle(circlePoints[i << 1], circlePoints[(i << 1) + 1], pointRadius, pointPaint);
            }
        }

        if (showPoints && paths != null && pointPaint != null) {
            // Path vertices are also drawn as dots in raw coordinates; every path must be non-null
            // here.
            pointPaint.setStyle(Style.FILL_AND_STROKE);
            for (float[] p : paths) {
                for (int i = 0; i < p.length / 2; i++) {
                    canvas.drawCircle(p[i << 1], p[(i << 1) + 1], pointRadius, pointPaint);
                }
            }
        }

    }

    /**
     * Builds a vertical inner line at the start x of every segment, shortened
     * by the offset at both ends. Segments too short for that get zero y values.
     *
     * @param path the path to process
     * @param length the length of the path
     * @param xorOffset the offset to apply to the lines
     * @return the new, adjusted path coordinates
     */
    protected static float[] insetLines(float[] path, int length, float xorOffset) {
        float[] result = new float[length];
        // Each line takes four floats (x0,y0,x1,y1); leftover floats past a multiple of four stay
        // 0.
        for (int i = 0; i < length >> 2; ++i) {
            boolean isFalling = path[(i << 2) + 1] > path[(i << 2) + 3];
            // Lines no longer than twice the offset would flip after the inset, so they collapse
            // to zero y instead.
            boolean canApplyOffset = Math.abs(path[(i << 2) + 1] - path[(i << 2) + 3]) > xorOffset * 2;
            result[i << 2] = path[i << 2];
            // Both ends take the start x, which makes the inner line vertical.
            result[(i << 2) + 2] = result[i << 2];
            if (!canApplyOffset) {
                result[(i << 2) + 1] = 0f;
                result[(i << 2) + 3] = 0f;
            } else {
                // move both ends towards each other by the offset
                result[(i << 2) + 1] = path[(i << 2) + 1] + (isFalling ? -xorOffset : xorOffset);
                result[(i << 2) + 3] = path[(i << 2) + 3] + (isFalling ? xorOffset : -xorOffset);
            }
        }
        return result;
    }

    /**
     * Configures the XOR color mode.
     *
     * @param xorEnabled true to enable xor mode, false otherwise
     */
    public final void setXorEnabled(boolean xorEnabled) {
        this.xorEnabled = xorEnabled;
    }

    /**
     * Returns if the Path is rendered using XOR.
     *
     * @return true if XOR enabled
     */
    public final boolean isXorEnabled() {
        return xorEnabled;
    }

    /**
     * Sets the radius of the point circles.
     *
     * @param pointRadius the radius
     */
    public final void setPointRadius(float pointRadius) {
        this.pointRadius = pointRadius;
    }

    /**
     * Returns the points.
     *
     * @return the points
     */
    public final float[] getPoints() {
        return circlePoints;
    }

    /**
     * Enables points.
     */
    public final void enablePoints() {
        showPoints = true;
    }

    /**
     * Sets the paint to use for points rendering.
     *
     * @param pointPaint the paint
     */
    public final void setPointPaint(Paint pointPaint) {
        this.pointPaint = pointPaint;
    }

    /**
     * Merges all paths into a single one.
     */
    public final void flattenPaths() {

        int totalSize = 0;
        float[] values;
        for (float[] p : paths) {
            totalSize += p.length;
        }

        values = new float[totalSize];
        int i = 0;

        for (float[] p : paths) {
            for (float f : p) {
                values[i++] = f;
            }
        }

        // Replaces all paths with the one merged array; the old arrays are no longer held. Every
        // path must be non-null.
        setPath(values);
    }

}
