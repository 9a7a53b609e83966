/*
 * Draws a series chart in a fixed order: origin line groups, a stroke strip, anchor points, an
 * area fill, target line groups and a meta layer. drawFill paints the area on the CPU into a
 * bitmap from ChartBitmapCache, which is then uploaded with drawTexturedQuads and erased. The
 * bitmap is held through a SoftReference, so it is fetched again only once that reference is
 * missing or cleared. The Paint field is reused across calls, and drawFill sets its colour and
 * style each time it draws.
 */
package com.baidu.fb.portfolio.graphics.chart.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.baidu.fb.FbApplication;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.opengl.shapes.GlRenderer;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.chart2.LayerSet;
import com.baidu.fb.portfolio.graphics.chart2.SeriesElement;

import java.lang.ref.SoftReference;
import java.nio.FloatBuffer;

/**
 * 分时图渲染器
 */
public final class TrendRenderer extends GlRenderer {

    /**
     * 缓存位图
     */
    private SoftReference<Bitmap> cachedBitmap;

    /**
     * 画笔
     */
    private Paint paint = new Paint();

    /**
     * 填充面积图
     *
     * @param canvas 画布
     * @param paint  画笔
     * @param values 坐标数组
     * @param closed 是否封闭
     */
    private static void drawFill(Canvas canvas, Paint paint, float[] values, boolean closed) {
        if (values.length > 1) {
            //填充像素
            canvas.drawARGB(ChartColors.backgroundArgb[0], ChartColors.backgroundArgb[1], ChartColors.backgroundArgb[2],
                    ChartColors.backgroundArgb[3]);
            paint.setAntiAlias(true);
            Path path = new Path();
            // Closed mode splits the area in two: points up to 15 are filled with trendFillColor,
            // and points from 15 on are filled separately with fillColor.
            if (closed == true) {
                Path path1 = new Path();
                path1.lineTo(values[0], values[1]);

                int i = 1;
                // i stops at 15 or two points before the end, whichever comes first, and then is
                // one past the last point drawn, so (i << 1) - 2 below is that point's x; for 40
                // floats (20 points) the loop ends at i = 16, and index 30 is point 15's x.
                for (; i <= 15 && i < values.length / 2 - 2; i++) {
                    path1.lineTo(values[i << 1], values[(i << 1) + 1]);
                }
                path1.lineTo(values[(i << 1) - 2], values[values.length - 1]);
                // The first region closes along the baseline (the last float) back to x = 0, not
                // to the first point's x.
                path1.lineTo(0, values[values.length - 1]);
                path1.close();
                paint.setColor(ChartColors.trendFillColor);
                paint.setStrokeWidth(1.0f);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPath(path1, paint);

                // Only when there are more than 15 points: starts at point 15, where the first
                // region ended, so the two regions share an edge; with 20 points it visits 15 to
                // 17, then drops to the baseline at point 18's x.
                if (values.length / 2 > 15) {
                    path.lineTo(values[15 * 2], values[15 * 2 + 1]);
                    for (int j = 16; j < values.length / 2 - 2; j++) {
                        path.lineTo(values[j << 1], values[(j << 1) + 1]);
                    }
                    //to normal close
                    path.lineTo(values[(values.length / 2 - 2) << 1], values[values.length - 1]);
                    path.lineTo(values[15 * 2], values[values.length - 1]);
                    path.lineTo(values[15 * 2], values[15 * 2 + 1]);
                    path.close();
                    // fillColor holds RGBA floats in 0..1 with alpha at index 3; each is scaled to
                    // 0..255 and reordered into setARGB's alpha-first order.
                    paint.setARGB(Math.round(ChartColors.fillColor[3] * 255), Math.round(ChartColors.fillColor[0] * 255),
                            Math.round(ChartColors.fillColor[1] * 255), Math.round(ChartColors.fillColor[2] * 255));
                    paint.setStrokeWidth(1.0f);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(path, paint);
                }
            } else {
                // Open mode fills the whole polyline in one colour, closing down at the
                // second-to-last point's x and back along the baseline to the first point's x.
                path.lineTo(values[0], values[1]);
                for (int i = 1; i < values.length / 2 - 2; i++) {
                    path.lineTo(values[i << 1], values[(i << 1) + 1]);
                }
                //to normal close
                if (values.length > 3) {
                    path.lineTo(values[(values.length / 2 - 2) << 1], values[values.length - 1]);
                }
                path.lineTo(values[0], values[values.length - 1]);
                path.lineTo(values[0], values[1]);
                path.close();
                paint.setColor(ChartColors.trendFillColor);
                paint.setStrokeWidth(1.0f);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPath(path, paint);
            }
        }
    }

    /**
     * 渲染分时图
     *
     * @param element 图形数据
     * @param trans   图形参数
     */
    public final void render(SeriesElement element, ChartParams trans) {
        // Labels and positions are parallel lists: the i-th vertex array goes with the i-th
        // position entry, and empty arrays are skipped.
        for (int i = 0; i < element.getOrigin().getLabels().size(); i++) {
            if (element.getOrigin().getLabels().get(i).length != 0) {
                drawLines(element.getOrigin().getLabels().get(i), element.getOrigin().getPositions().get(i),
                        DisplayUtils.dpToPx(FbApplication.getInstance(), 1.5f));
            }
        }
        if (element.getStroke().getVertices().length != 0) {
            drawLineStrip(element.getStroke(), DisplayUtils.dpToPx(FbApplication.getInstance(), 1f));
        }
        if (element.getAnchor().getLabels().size() != 0) {
            drawLabelPoints(element.getAnchor());
        }
        //渲染面积图片
        if (element.getPoints() != null && element.getPoints().length != 0) {
            // The bitmap is fetched again when no reference exists yet or the garbage collector
            // has cleared it; if the cache returns null, the area is skipped below.
            if (cachedBitmap == null || cachedBitmap.get() == null) {
                Bitmap bitmap = ChartBitmapCache.getInstance().getBitmap(17);
                if (bitmap != null) {
                    cachedBitmap = new SoftReference<Bitmap>(bitmap);
                }
            }
            // no bitmap available: skip the area and go on with the rest
            Bitmap bitmap = cachedBitmap != null ? cachedBitmap.get() : null;
            if (bitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                drawFill(canvas, paint, element.getPoints(), element.isClosed());
                FloatBuffer vertices = allocateBuffer(element.getFill().getVertices().length << 2);
                vertices.put(element.getFill().getVertices()).position(0);
                FloatBuffer texcoord = allocateBuffer(element.getFill().getColors().length << 2);
                texcoord.put(element.getFill().getColors()).position(0);
                drawTexturedQuads(vertices, texcoord, bitmap);
                // Erasing after the upload leaves the bitmap blank for the next drawFill.
                bitmap.eraseColor(ChartColors.clearColor);
            }
        }
        // Target line groups are drawn only when a label list exists and the ChartParams index is
        // not 15.
        if (element.getTarget() != null && element.getTarget().getLabels() != null && trans.getIndex() != 15) {
            for (int i = 0; i < element.getTarget().getLabels().size(); i++) {
                if (element.getTarget().getLabels().get(i).length != 0) {
                    drawLines(element.getTarget().getLabels().get(i), element.getTarget().getPositions().get(i),
                            DisplayUtils.dpToPx(FbApplication.getInstance(), 1.5f));
                }
            }
        }
        // getFirst and getMark are used without null checks, so a meta set needs both; the strip
        // is drawn only when it has vertices, and the second and third label backgrounds use
        // bitmaps 201 and 202.
        if (element.getMeta() != null) {
            LayerSet meta = element.getMeta();
            if (meta.getFirst().getVertices().length != 0) {
                drawLineStrip(meta.getFirst(), DisplayUtils.dpToPx(FbApplication.getInstance(), 1f));
            }
            if (meta.getSecond() != null) {
                drawTextMeshBackground(meta.getSecond(),
                        ChartBitmapCache.getInstance().getBitmap(201), ChartColors.labelColor);
            }
            if (meta.getThird() != null) {
                drawTextMeshBackground(meta.getThird(),
                        ChartBitmapCache.getInstance().getBitmap(202), ChartColors.labelColor);
            }
            drawCircle(meta.getMark());
        }
    }
}
