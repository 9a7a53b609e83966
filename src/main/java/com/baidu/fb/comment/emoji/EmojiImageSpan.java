/*
 * Draws an emoji drawable inline in text at a fixed 26dp square, dimmed when night mode is on, and
 * reports line metrics so the image sits vertically centred in its line.
 */
package com.baidu.fb.comment.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.CommonEnv;

public final class EmojiImageSpan extends ImageSpan {
	private Context context;

	public EmojiImageSpan(Context context, int resourceId) {
		super(context, resourceId);
		this.context = context;
	}

	@Override
	public final void draw(Canvas canvas, CharSequence text, int start,
			int end, float x, int top, int y, int dbottom, Paint paint) {
		Drawable drawable = getDrawable();

		// 表情图片大小
		float dpWidth = 26.0F;
		float dpHeight = 26.0F;
		int pxWidth = DisplayUtils.dpToPx(context, dpWidth);
		int pxHeight = DisplayUtils.dpToPx(context, dpHeight);
		drawable.setBounds(0, 0, pxWidth, pxHeight);

		if (CommonEnv.getNightMode()) {
			// mutate keeps the 204 of 255 alpha (about 80%) from reaching other drawables that
			// share this resource's state.
			drawable.mutate().setAlpha(204);
		}

		canvas.save();
		// Centres the image in the line box: with top 0, dbottom 100 and a 78px image, the offset
		// is (100 - 78) / 2 = 11.
		int translateY = top
				+ ((dbottom - top) - drawable.getBounds().bottom) / 2;
		canvas.translate(x, translateY);
		drawable.draw(canvas);
		canvas.restore();
	}

	@Override
	public final int getSize(Paint paint, CharSequence text, int start,
			int end, Paint.FontMetricsInt fm) {
		Drawable drawable = getDrawable();
		float dpWidth = 26.0F;
		float dpHeight = 26.0F;
		int pxWidth = DisplayUtils.dpToPx(context, dpWidth);
		int pxHeight = DisplayUtils.dpToPx(context, dpHeight);
		drawable.setBounds(0, 0, pxWidth, pxHeight);

		if (CommonEnv.getNightMode()) {
			drawable.mutate().setAlpha(204);
		}

		Rect bounds = drawable.getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
			int surplus = fontMetrics.bottom - fontMetrics.top;
			int indent = bounds.bottom - bounds.top;
			// Splits the image height around the baseline, shifted up by a quarter of the text
			// height: a 78px image with 40px text gives ascent -49 and descent 29.
			fm.ascent = -((indent / 2) + (surplus / 4));
			fm.descent = (indent / 2) - (surplus / 4);
			fm.top = fm.ascent;
			fm.bottom = fm.descent;
		}
		return bounds.right;
	}

}
