/*
 * Renders a reduced chart frame from a ChartLayout: header lines, root labels, overlay triangles,
 * then the optional ChartConfig parts and the secondary text texture. The config's label batch is
 * painted inline onto cache bitmap 104 with a Canvas, backgrounds first and text second, then
 * uploaded as textured quads; ChartDrawer keeps the same steps in drawLabelBatchTexture. Here the
 * highlight text is drawn before that batch, whereas ChartDrawer draws the batch first.
 */
package com.baidu.fb.portfolio.graphics.chart.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLES20;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.opengl.shapes.GlRenderer;
import com.baidu.fb.opengl.shapes.LabelBatch;
import com.baidu.fb.opengl.shapes.TextLabel;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.chart2.ChartConfig;
import com.baidu.fb.portfolio.graphics.chart2.ChartLayout;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Reduced version of the chart drawer. The header (the box of the selected drawn line) is drawn
 * only when a line is selected.
 */
public final class SummaryDrawer extends GlRenderer {

    /**
     * getRoot() and, when a config exists, getStyle() are read without null checks, so the layout
     * must provide them.
     */
    public final void draw(final ChartLayout data) {
        int mWidth = DisplayUtils.dpToPx(FbApplication.getInstance(), 1f);
        if (data.getHeader() != null) {
            drawLineList(data.getHeader(), mWidth);
        }

        if (data.getRoot().getLabels().size() != 0) {
            drawLabelPoints(data.getRoot());
        }

        if (data.getOverlay() != null) {
            drawLabelTriangles(data.getOverlay());
        }

        if (data.getLayout() != null) {
            ChartConfig config = data.getLayout();

            if (config.getStyle().getVertices().length != 0) {
                drawLineStrip(config.getStyle(), DisplayUtils.dpToPx(FbApplication.getInstance(), 1f));
            }

            if (config.getHighlight() != null) {
                Bitmap bitmap = ChartBitmapCache.getInstance().getBitmap(18);
                drawTextMeshBackground(config.getHighlight(), bitmap, ChartColors.HIGHLIGHT_TEXT_COLOR);
            }

            if (config.getTarget() != null) {
                LabelBatch batch = config.getTarget();
                List<TextLabel> labels = batch.getLabels();
                Bitmap bitmap = ChartBitmapCache.getInstance().getBitmap(104);

                GLES20.glEnable(GL10.GL_BLEND);
                GLES20.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
                Canvas canvas = new Canvas(bitmap);
                // Clearing to transparent removes whatever an earlier user of slot 104 left
                // behind, which may be the white fill applied at the end of this block.
                bitmap.eraseColor(Color.TRANSPARENT);
                Paint paint = new Paint();
                // All backgrounds are painted before drawLabels runs, so its output lands on top
                // of each background.
                for (int i = 0; i < labels.size(); i++) {
                    LoginHelper.drawTextBackground(canvas, paint, labels.get(i),
                            labels.get(i).getBackgroundColor());
                }

                java.nio.FloatBuffer textureBuffer = allocateBuffer(
                        batch.getPositions().length * 4);
                java.nio.FloatBuffer vertexBuffer = allocateBuffer(
                        batch.getTexCoords().length * 4);
                LoginHelper.drawLabels(canvas, paint, labels);

                // textureBuffer receives the positions and vertexBuffer the texture coordinates.
                // Both are rewound to 0 so drawTexturedQuads reads from the first float.
                textureBuffer.put(batch.getPositions()).position(0);
                vertexBuffer.put(batch.getTexCoords()).position(0);

                drawTexturedQuads(textureBuffer, vertexBuffer, bitmap);
                bitmap.eraseColor(Color.WHITE);
            }

            if (config.getDecoration() != null) {
                drawCircle(config.getDecoration());
            }
        }

        // The secondary text uses cache slot 103 and the secondary color, as in ChartDrawer.
        if (data.getSecondaryTexture() != null) {
            Bitmap bitmap = ChartBitmapCache.getInstance().getBitmap(103);
            drawTextMeshBackground(data.getSecondaryTexture(), bitmap, ChartColors.SECONDARY_TEXT_COLOR);
        }
    }
}
