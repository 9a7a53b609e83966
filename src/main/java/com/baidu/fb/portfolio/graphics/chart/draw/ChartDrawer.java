/*
 * Renders the main chart frame from a ChartLayout with drawing calls inherited from GlRenderer, in
 * a fixed sequence: filled areas, a line strip, five groups of labelled points, overlay triangles,
 * a legend, the optional ChartConfig parts, two text textures, free line segments and cursor
 * triangles. Two parts are painted onto a cached Bitmap through a Canvas and then uploaded as
 * textured quads: the legend, via drawLegend on slot 101, and the config's label batch, via
 * drawLabelBatchTexture on slot 104. Each of those bitmaps is cleared to transparent before
 * painting and filled white after its quad draw.
 */
package com.baidu.fb.portfolio.graphics.chart.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.opengl.shapes.GlRenderer;
import com.baidu.fb.opengl.shapes.LabelBatch;
import com.baidu.fb.opengl.shapes.LabelMesh;
import com.baidu.fb.opengl.model.shapes.LineSegment;
import com.baidu.fb.opengl.shapes.TextLabel;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.layout.ChartRectLayout;
import com.baidu.fb.portfolio.graphics.chart2.ChartConfig;
import com.baidu.fb.portfolio.graphics.chart2.ChartLayout;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public final class ChartDrawer extends GlRenderer {

    /**
     * Legend dot colors are indexed by style value. Entries 0 and 1 share the primary color, and
     * entry 0 is also the fallback for any style that cannot be used as an index.
     */
    private int[] legendColors = {ChartColors.LEGEND_PRIMARY_COLOR, ChartColors.LEGEND_PRIMARY_COLOR,
            ChartColors.LEGEND_SECONDARY_COLOR, ChartColors.LEGEND_TERTIARY_COLOR, ChartColors.LEGEND_QUATERNARY_COLOR};

    /**
     * Paints a row of colored dots with captions over a background rectangle. With align true the
     * row starts at the left edge and runs right. Otherwise it ends at bounds.width() and is laid
     * out from the last entry back. The dots sit on the vertical center of the bounds.
     */
    private void drawLegend(Canvas canvas, Bitmap bitmap, Paint paint, RectF bounds, String[] texts, int[] legendStyles,
            boolean align) {
        float n = bounds.height() / 2f;
        float r = KLineConfig.LEGEND_DOT_RADIUS;
        // The gap unit is two dot diameters; for example, radius 3 gives a 12-pixel gap.
        float marginH = 4f * r;
        int fontSize = ChartColors.LEGEND_TEXT_SIZE;

        float textHeight = LoginHelper.getTextHalfHeight(fontSize);
        // The baseline centers the text vertically. For example, bounds height 40 and textHeight
        // 10 give (40-10)/2+10 = 25.
        float baseLine = (bounds.height() - textHeight) / 2f + textHeight;

        paint.setAntiAlias(true);
        paint.setTextSize(fontSize);

        int count = 0;
        if (align) {
            // left side
            count = texts.length;
            // The background width is 3*marginH per entry plus every caption width. For example,
            // two entries with marginH 12 and widths 30 and 40 give 72+70 = 142.
            float xx = 3f * marginH * count;
            for (String value : texts) {
                xx += LoginHelper.measureTextWidth(value, fontSize);
            }

            paint.setColor(ChartColors.LEGEND_BACKGROUND_COLOR);
            canvas.drawRect(0, 0, xx, bitmap.getHeight(), paint);
            float startLeft = 0;
            for (int i = 0; i < texts.length; i++) {
                int color = legendColors[0];
                // Entries past the end of legendStyles, or with a style not below
                // legendColors.length, use legendColors[0].
                if (i < legendStyles.length && legendStyles[i] < legendColors.length) {
                    color = legendColors[legendStyles[i]];
                }
                paint.setColor(color);
                startLeft += marginH;
                canvas.drawCircle(startLeft, n, r, paint);
                startLeft += marginH;
                paint.setColor(ChartColors.LEGEND_TEXT_COLOR);

                canvas.drawText(texts[i], startLeft, baseLine, paint);
                float w = LoginHelper.measureTextWidth(texts[i], fontSize);

                startLeft += w;
            }

        } else {
            // right side
            count = texts.length;
            float xx = bounds.width() - marginH * 3f * count;
            for (String text : texts) {
                xx -= LoginHelper.measureTextWidth(text, fontSize);
            }

            paint.setColor(ChartColors.LEGEND_BACKGROUND_COLOR);
            canvas.drawRect(xx, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
            float startLeft = bounds.width();
            // Each text is placed 2*marginH plus its own width left of the previous position, and
            // its dot sits marginH left of the text. For example, width 300, marginH 12 and text
            // width 40 put the text at 236 and the dot at 224.
            for (int i = count - 1; i >= 0; i--) {
                float w = LoginHelper.measureTextWidth(texts[i], fontSize);
                startLeft = startLeft - marginH * 2 - w;
                paint.setColor(ChartColors.LEGEND_TEXT_COLOR);
                canvas.drawText(texts[i], startLeft, baseLine, paint);
                startLeft -= marginH;
                int color = legendColors[0];
                if (i < legendStyles.length && legendStyles[i] < legendColors.length) {
                    color = legendColors[legendStyles[i]];
                }
                paint.setColor(color);
                canvas.drawCircle(startLeft, n, r, paint);
            }
        }
    }

    /**
     * Paints every label onto cache bitmap 104 and draws that bitmap as textured quads placed by
     * the batch's positions and texture coordinates. Blending is enabled with factors ONE and
     * ONE_MINUS_SRC_ALPHA before the draw, and the bitmap is left filled white afterwards.
     */
    private void drawLabelBatchTexture(LabelBatch batch) {
        final List<TextLabel> labels = batch.getLabels();
        Bitmap bitmap = ChartBitmapCache.getInstance().getBitmap(104);

        GLES20.glEnable(GL10.GL_BLEND);
        GLES20.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        Canvas canvas = new Canvas(bitmap);
        // Clearing to transparent keeps pixels left in slot 104 by an earlier draw, including the
        // white fill, from showing through.
        bitmap.eraseColor(Color.TRANSPARENT);
        Paint paint = new Paint();
        // Backgrounds for all labels are painted before LoginHelper.drawLabels runs, so anything
        // drawLabels paints lands on top of every background.
        for (int i = 0; i < labels.size(); i++) {
            LoginHelper.drawTextBackground(canvas, paint, labels.get(i),
                    labels.get(i).getBackgroundColor());
        }

        // The byte count is four bytes per float. Positions fill vertexBuffer and texture
        // coordinates fill texBuffer, in the order drawTexturedQuads takes them.
        java.nio.FloatBuffer vertexBuffer = allocateBuffer(
                batch.getPositions().length * 4);
        java.nio.FloatBuffer texBuffer = allocateBuffer(
                batch.getTexCoords().length * 4);
        LoginHelper.drawLabels(canvas, paint, labels);

        vertexBuffer.put(batch.getPositions()).position(0);
        texBuffer.put(batch.getTexCoords()).position(0);

        drawTexturedQuads(vertexBuffer, texBuffer, bitmap);
        bitmap.eraseColor(Color.WHITE);
    }

    /**
     * Each part is skipped when it is null or empty. getBackdrop, getForeground, getRoot, getGrid,
     * getAxis, getLabel and getFrame are dereferenced without a null check, so the layout must
     * supply them.
     */
    public final void draw(final ChartLayout data) {
        if (data.getFooter() != null) {
            drawTriangles(data.getFooter());
        }

        if (data.getBackdrop().getVertices().length != 0) {
            drawTriangles(data.getBackdrop());
        }

        if (data.getForeground().getVertices().length != 0) {
            int mWidth = DisplayUtils.dpToPx(FbApplication.getInstance(), 1f);
            drawLineStrip(data.getForeground(), mWidth);
        }

        if (data.getRoot().getLabels().size() != 0) {
            drawLabelPoints(data.getRoot());
        }
        // The grid, axis, label and frame groups pass an explicit one-dp width. The root group
        // goes through drawLabelPoints without one.
        if (data.getGrid().getLabels().size() != 0) {
            int mWidth = DisplayUtils.dpToPx(FbApplication.getInstance(), 1f);
            drawLabelPointsWidth(data.getGrid(), mWidth);
        }
        if (data.getAxis().getLabels().size() != 0) {
            int mWidth = DisplayUtils.dpToPx(FbApplication.getInstance(), 1f);
            drawLabelPointsWidth(data.getAxis(), mWidth);
        }
        if (data.getLabel().getLabels().size() != 0) {
            int mWidth = DisplayUtils.dpToPx(FbApplication.getInstance(), 1f);
            drawLabelPointsWidth(data.getLabel(), mWidth);
        }

        if (data.getFrame().getLabels().size() != 0) {
            int mWidth = DisplayUtils.dpToPx(FbApplication.getInstance(), 1f);
            drawLabelPointsWidth(data.getFrame(), mWidth);
        }

        if (data.getOverlay() != null) {
            drawLabelTriangles(data.getOverlay());
        }

        // legend: colored dots with captions rendered into bitmap 101
        if (data.getMesh() != null && data.getMesh().getTexts() != null) {
            // isVisible is passed as the align flag: true lays the legend out from the left and
            // false from the right.
            boolean visible = data.isVisible();

            LabelMesh mesh = data.getMesh();
            Bitmap bitmap = ChartBitmapCache.getInstance().getBitmap(101);
            bitmap.eraseColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(bitmap);
            Paint p = new Paint();
            RectF bounds = ChartRectLayout.getRect(101);
            // mesh.getFontSizes() is passed as the style array, so its values pick the dot colors
            // from legendColors.
            drawLegend(canvas, bitmap, p, bounds, mesh.getTexts(), mesh.getFontSizes(), visible);

            java.nio.FloatBuffer vertexBuffer = allocateBuffer(mesh.getPositions().length * 4);
            vertexBuffer.put(mesh.getPositions()).position(0);

            java.nio.FloatBuffer texBuffer = allocateBuffer(mesh.getColors().length * 4);
            texBuffer.put(mesh.getColors()).position(0);

            drawTexturedQuads(vertexBuffer, texBuffer, bitmap);
            bitmap.eraseColor(Color.WHITE);
        }

        if (data.getLayout() != null) {
            ChartConfig config = data.getLayout();

            if (config.getStyle().getVertices().length != 0) {
                int mWidth = DisplayUtils.dpToPx(FbApplication.getInstance(), 1f);
                drawLineStrip(config.getStyle(), mWidth);
            }

            if (config.getTarget() != null) {
                drawLabelBatchTexture(config.getTarget());
            }

            if (config.getHighlight() != null) {
                Bitmap bitmap = ChartBitmapCache.getInstance().getBitmap(18);
                drawTextMeshBackground(config.getHighlight(), bitmap, ChartColors.HIGHLIGHT_TEXT_COLOR);
            }

            if (config.getDecoration() != null) {
                drawCircle(config.getDecoration());
            }
        }

        // The secondary texture gets a background color on slot 103. The primary one, on slot 102,
        // goes through drawTextMesh, which takes no color.
        if (data.getSecondaryTexture() != null) {
            Bitmap bitmap = ChartBitmapCache.getInstance().getBitmap(103);
            drawTextMeshBackground(data.getSecondaryTexture(), bitmap, ChartColors.SECONDARY_TEXT_COLOR);
        }

        if (data.getPrimaryTexture() != null) {
            Bitmap bitmap = ChartBitmapCache.getInstance().getBitmap(102);
            drawTextMesh(data.getPrimaryTexture(), bitmap);
        }

        if (data.getItems() != null && data.getItems().size() > 0) {
            for (LineSegment item : data.getItems()) {
                drawLines(item.getVertices(), item.getColors(), item.width);
            }
        }

        if (data.getCursor() != null) {
            drawLabelTriangles(data.getCursor());
        }
    }
}
