/*
 * Replaces the spanned characters with its own stored string, drawn in a fixed blue on the
 * baseline, and reserves exactly that string's measured width.
 */
package com.baidu.fb.comment.emoji;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public final class HighlightTextSpan extends ReplacementSpan {
	private String text;

	public HighlightTextSpan(String text) {
		this.text = text;
	}

	@Override
	public final void draw(Canvas canvas, CharSequence charSequence, int start,
			int end, float x, int top, int y, int bottom, Paint paint) {
		paint.measureText(text);
		paint.setColor(Color.parseColor("#1a79ff"));
		canvas.drawText(text, 0, text.length(), x, y, paint);
	}

	@Override
	public final int getSize(Paint paint, CharSequence text, int start,
			int end, Paint.FontMetricsInt fm) {
		// getSize leaves fm untouched, so the line keeps the font's normal height.
		float w = paint.measureText(this.text, 0, this.text.length());
		return Math.round(w);
	}
}
