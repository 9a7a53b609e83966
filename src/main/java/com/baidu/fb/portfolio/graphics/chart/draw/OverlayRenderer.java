/*
 * Renders a comparison chart layer by layer: two 1.5 dp line strips, label points, an area fill, a
 * two-entry legend and a marker group, each skipped when its part of ChartRenderParams is null.
 * The area fill and the legend are first painted with an Android Canvas into a bitmap from
 * ChartBitmapCache. Each is then uploaded as textured quads through drawTexturedQuads and erased
 * afterwards. Which cached bitmaps are used depends on whether the ChartParams index is 5.
 */
package com.baidu.fb.portfolio.graphics.chart.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.opengl.GLES20;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.opengl.shapes.GlRenderer;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.renderstate.ChartBuffers;
import com.baidu.fb.portfolio.graphics.renderstate.ChartRenderParams;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;

import java.nio.FloatBuffer;

public final class OverlayRenderer extends GlRenderer {


    /**
     * 给线形折线填充颜色
     */
    private static void fillPolyline(Canvas canvas, Paint paint, float[] values) {
        // Needs at least one (x, y) pair; with fewer values nothing is painted, not even the
        // background.
        if (values.length > 1) {
            canvas.drawARGB(ChartColors.backgroundArgb[0], ChartColors.backgroundArgb[1], ChartColors.backgroundArgb[2],
                    ChartColors.backgroundArgb[3]);
            //抗锯齿
            paint.setAntiAlias(true);
            Path path = new Path();
            path.lineTo(values[0], values[1]);
            // values holds x,y pairs, and the loop stops two points before the end because the
            // last two points only feed the closing edge; for 10 floats (5 points) it visits
            // points 1 and 2.
            for (int i = 1; i < values.length / 2 - 2; i++) {
                path.lineTo(values[i << 1], values[(i << 1) + 1]);
            }
            //to normal close
            if (values.length > 3) {
                // Drops to the baseline at the x of the second-to-last point, taking the baseline
                // y from the very last float; with 10 floats that is (values[6], values[9]).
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

    public final void render(ChartRenderParams texture, ChartParams trans) {

        if (texture.getSourceTexture() != null) {
            drawLineStrip(texture.getSourceTexture(), DisplayUtils.dpToPx(FbApplication.getInstance(), 1.5f));
        }
        if (texture.getTargetTexture() != null) {
            drawLineStrip(texture.getTargetTexture(), DisplayUtils.dpToPx(FbApplication.getInstance(), 1.5f));
        }
        if (texture.getShaderProgram() != null) {
            drawLabelPoints(texture.getShaderProgram());
        }
        // getVertexData supplies the polyline painted into the bitmap, while getMaskTexture
        // supplies the quad vertices and texture coordinates that place that bitmap on screen.
        if (texture.getVertexData() != null) {
            Bitmap bitmap = null;
            if (trans.getIndex() == 5) {
                bitmap = ChartBitmapCache.getInstance().getBitmap(307);
            } else {
                bitmap = ChartBitmapCache.getInstance().getBitmap(302);
            }
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            fillPolyline(canvas, paint, texture.getVertexData());
            // The buffer size is the float count shifted left by two, four bytes per float;
            // position(0) rewinds after put so the draw reads from the first value.
            FloatBuffer vertices = allocateBuffer(texture.getMaskTexture().getVertices().length << 2);
            vertices.put(texture.getMaskTexture().getVertices()).position(0);

            FloatBuffer texcoord = allocateBuffer(texture.getMaskTexture().getColors().length << 2);
            texcoord.put(texture.getMaskTexture().getColors()).position(0);
            drawTexturedQuads(vertices, texcoord, bitmap);
            // Erasing after the draw leaves the shared cached bitmap blank for its next user.
            bitmap.eraseColor(ChartColors.clearColor);
        }

        if (texture.getOverlayTexture() != null) {
            // Blending with GL_ONE and GL_ONE_MINUS_SRC_ALPHA lets the transparent parts of the
            // legend bitmap show the chart behind; this state also holds for the draws after it in
            // this call.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            Bitmap bitmap = null;

            if (trans.getIndex() == 5) {
                bitmap = ChartBitmapCache.getInstance().getBitmap(310);
            } else {
                bitmap = ChartBitmapCache.getInstance().getBitmap(305);
            }

            Canvas canvas = new Canvas(bitmap);
            bitmap.eraseColor(0x00);
            Paint paint = new Paint();
            String[] titles = {"本基金", "沪深300",};
            int color = ChartColors.primaryColor;
            int color2 = ChartColors.secondaryColor;
            int color1 = ChartColors.textColor;
            int fontSize = ChartColors.textSize;

            float captionY = bitmap.getHeight() / 2;
            float captionRadium = KLineConfig.gapTiny;
            float captionGap = 4 * KLineConfig.gapTiny;
            float offsetX = captionGap;
            float offstY = bitmap.getHeight();
            float textHeight = LoginHelper.getTextHalfHeight(fontSize);
            // Centres the text vertically: with a bitmap 40 px high and a getTextHalfHeight result
            // of 10, offstY becomes (40 - 10) / 2 + 10 = 25.
            offstY = (offstY - textHeight) / 2;
            offstY = offstY + textHeight;


            paint.setAntiAlias(true);

            paint.setTextSize(fontSize);
            paint.setColor(color);
            canvas.drawCircle(offsetX, captionY, captionRadium, paint);

            // Doubling moves x from the first dot's centre at captionGap to 2 × captionGap, where
            // the first title starts; with gapTiny 3 the dot sits at 12 and the text at 24.
            offsetX += offsetX;

            paint.setColor(color1);
            canvas.drawText(titles[0], offsetX, offstY, paint);

            offsetX += LoginHelper.measureTextWidth(titles[0], fontSize);

            paint.setColor(color2);
            // The second dot sits 2 × captionGap past the end of the first title, and its title
            // starts one more captionGap to the right.
            offsetX += 2 * captionGap;
            canvas.drawCircle(offsetX, captionY, captionRadium, paint);
            paint.setColor(color1);

            canvas.drawText(titles[1], offsetX + captionGap, offstY, paint);
            offsetX += LoginHelper.measureTextWidth(titles[1], fontSize);


            FloatBuffer vertices = allocateBuffer(texture.getOverlayTexture().getVertices().length << 2);
            vertices.put(texture.getOverlayTexture().getVertices()).position(0);

            FloatBuffer texcoord = allocateBuffer(texture.getOverlayTexture().getColors().length << 2);
            texcoord.put(texture.getOverlayTexture().getColors()).position(0);
            drawTexturedQuads(vertices, texcoord, bitmap);
            bitmap.eraseColor(ChartColors.clearColor);
        }


        // Marker group: two circle buffers, a 1 dp line strip, then a label background using
        // bitmap 309 or 304 by the same index rule as above.
        if (texture.getState() != null) {
            ChartBuffers chartState = texture.getState();
            drawCircle(chartState.getIndexBuffer());
            drawCircle(chartState.getVertexBuffer());
            drawLineStrip(chartState.getSource(), DisplayUtils.dpToPx(FbApplication.getInstance(), 1f));
            Bitmap bitmap = null;

            if (trans.getIndex() == 5) {
                bitmap = ChartBitmapCache.getInstance().getBitmap(309);
            } else {
                bitmap = ChartBitmapCache.getInstance().getBitmap(304);
            }
            drawTextMeshBackground(chartState.getExtra(), bitmap, ChartColors.labelColor);
        }
    }

}
