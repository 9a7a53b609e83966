/*
 * Draws a status message into a bitmap overlay that is 30% of the view's width and height and
 * centred in it. The constructor sizes the bitmap and maps its corners to GL coordinates once.
 * showLoading and showNoData each paint a fixed message into that bitmap and pass the overlay to a
 * LabelDrawer.
 */
package com.baidu.fb.portfolio.graphics.render;

import android.graphics.Bitmap;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.opengl.shapes.GlRect;
import com.baidu.fb.opengl.shapes.TextStyle;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.opengl.helper.ShaderManager;
import com.baidu.fb.portfolio.graphics.chart.draw.LabelDrawer;
import com.baidu.fb.portfolio.graphics.chart2.BitmapHolder;
import com.baidu.fb.portfolio.graphics.indicator.ChartConstants;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;
import com.baidu.fb.portfolio.graphics.view.GLRenderer;

public final class LoadingPlaceholder {

    private final BitmapHolder overlay;

    private final LabelDrawer layoutHelper;

    public LoadingPlaceholder(float width, float height) {
        new ChartConstants();
        ShaderManager.init();
        // For example, with width 1000 and height 600 the bitmap is 300 by 180, giving x 350 to
        // 650 and y 210 to 390. If either side truncates to 0, a 1 by 1 bitmap is used so
        // createBitmap gets a valid size.
        final int bitmapWidth = (int) (0.3f * width);
        final int bitmapHeight = (int) (0.3f * height);
        Bitmap bitmap = bitmapWidth > 0 && bitmapHeight > 0
                ? Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        final float x = width / 2f - bitmapWidth / 2;
        final float x2 = width / 2f + bitmapWidth / 2;
        final float y = height / 2f - bitmapHeight / 2;
        final float y2 = height / 2f + bitmapHeight / 2;
        // GLRenderer's static view size and scale are read only here, so a later change to them
        // does not move the overlay.
        GlRect rect = new GlRect(LoginHelper.computeOffset(GLRenderer.viewWidth, GLRenderer.aspectRatio, x),
                LoginHelper.computeOffset(GLRenderer.viewWidth, GLRenderer.aspectRatio, x2),
                LoginHelper.toGlY(GLRenderer.viewHeight, GLRenderer.viewScale, y),
                LoginHelper.toGlY(GLRenderer.viewHeight, GLRenderer.viewScale, y2));
        overlay = new BitmapHolder(bitmap, LoginHelper.buildRectVertices(rect, 2.0f),
                ChartColors.backgroundColor);
        layoutHelper = new LabelDrawer();

    }

    public final void showLoading() {
        final float gapMedium = KLineConfig.gapMedium;
        final Bitmap bitmap = overlay.getBitmap();
        final String value = "\u6570\u636e\u52a0\u8f7d\u4e2d...";
        // With a bitmap 180 high and a half-height of 10, the text y is (180 - 10) / 2 + 10 = 95;
        // x comes from centerTextX for the message width.
        float textHeight;
        // 文字在位图中垂直居中
        overlay.setTexture(new TextStyle(value, LoginHelper.centerTextX(value, gapMedium, bitmap.getWidth()),
                (bitmap.getHeight() - (textHeight = LoginHelper.getTextHalfHeight(gapMedium))) / 2f + textHeight,
                gapMedium, ChartColors.textColor));
        // Drawn after setTexture so that the new message is what appears.
        layoutHelper.draw(overlay);
    }

    /**
     * Same placement as showLoading with a different fixed message; each call replaces the
     * previous texture.
     */
    public final void showNoData() {
        final float gapMedium = KLineConfig.gapMedium;
        final Bitmap bitmap = overlay.getBitmap();
        final String value = "\u6682\u65f6\u65e0\u6cd5\u83b7\u53d6\u6570\u636e";
        float textHeight;
        overlay.setTexture(new TextStyle(value, LoginHelper.centerTextX(value, gapMedium, bitmap.getWidth()),
                (bitmap.getHeight() - (textHeight = LoginHelper.getTextHalfHeight(gapMedium))) / 2f + textHeight,
                gapMedium, ChartColors.textColor));
        layoutHelper.draw(overlay);
    }

}
