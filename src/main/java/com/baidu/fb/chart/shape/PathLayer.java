/*
 * Series layer that fills each series path instead of stroking it. Each path is first transformed
 * through the matrix into the layer's reusable Path for that series.
 */
package com.baidu.fb.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.baidu.fb.push.net.request.PushRequests;

public final class PathLayer extends SeriesLayer {
    public PathLayer(final Paint paint) {
        super(paint);
    }

    @Override
    public final void draw(final Canvas canvas) {
        if (items != null && getPaint2() != null) {
            getPaint2().setStyle(Paint.Style.FILL_AND_STROKE);
            for (final PushRequests s : items) {
                // paths holds a Path for each item added through addItem. indexOf returns the
                // first match, so a series added twice uses one Path.
                final Path output = paths.get(items.indexOf(s));
                output.reset();
                // Path.transform with a destination path writes the result into output and leaves
                // outPath unchanged.
                s.outPath.transform(matrix, output);
                output.rLineTo(0, 0);
                canvas.drawPath(output, getPaint2());
            }
        }
    }
}
