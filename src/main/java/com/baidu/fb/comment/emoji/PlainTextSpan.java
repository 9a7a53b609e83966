/*
 * Draws its stored string in place of the spanned characters using the paint unchanged, and sizes
 * itself to that string's measured width rather than the original text.
 */
package com.baidu.fb.comment.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public final class PlainTextSpan extends ReplacementSpan {
	private String text;

	public PlainTextSpan(String text) {
		this.text = text;
	}

	@Override
	public final void draw(Canvas canvas, CharSequence charSequence, int start,
			int end, float x, int top, int y, int bottom, Paint paint) {
		canvas.drawText(this.text, 0, this.text.length(), x, y, paint);
	}

	@Override
	public final int getSize(Paint paint, CharSequence text, int start,
			int end, Paint.FontMetricsInt fm) {
		// Width is rounded to the nearest pixel, so 12.5 becomes 13.
		float w = paint.measureText(this.text, 0, this.text.length());
		return Math.round(w);
	}
}
