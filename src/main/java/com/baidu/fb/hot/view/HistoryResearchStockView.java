/*
 * Draws a title, a subtitle and a one-line list of research institutions as three stacked text
 * rows directly on the canvas. setData stores the strings and invalidates. onDraw paints each row
 * with one reused Paint at baselines built from the dp constants, and fits at most two
 * institutions into the view's width. onMeasure asks for at least minWidth and a height based on
 * totalHeight, the sum of the row sizes and gaps.
 */
package com.baidu.fb.hot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;

import java.util.List;

public class HistoryResearchStockView extends View {
	/**
	 * Every size here is converted from dp to pixels once, when the class loads.
	 */
	private static final int minWidth = LoginHelper.dpToPx(FbApplication.getInstance(), 216);
	private static final int topGap = LoginHelper.dpToPx(FbApplication.getInstance(), 5);
	private static final int gap = LoginHelper.dpToPx(FbApplication.getInstance(), 10);
	private static final int titleTextSize = LoginHelper.dpToPx(FbApplication.getInstance(), 16);
	private static final int subTextSize = LoginHelper.dpToPx(FbApplication.getInstance(), 11);
	private static final int detailTextSize = LoginHelper.dpToPx(FbApplication.getInstance(), 13);
	private static final int lineSpacing = LoginHelper.dpToPx(FbApplication.getInstance(), 1);
	
	/**
	 * Equals the third row's baseline plus lineSpacing, so the view ends just below that baseline.
	 */
	private int totalHeight = 0;
	
	private String title;
	private String subtitle;
	private List<String> institutions;
	
	private Context context;
	private Paint paint;
	
	public HistoryResearchStockView(Context context) {
		super(context);
		init(context);
	}

	public HistoryResearchStockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HistoryResearchStockView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Sums each glyph's advance rounded up, giving at least the raw width; null or empty text
	 * gives 0.
	 */
	private static int measureTextWidth(Paint paint, String text) {
		int width = 0;
		if (!TextUtils.isEmpty(text) && text.length() > 0) {
			int abcLength;
			abcLength = text.length();
			float[] widths = new float[abcLength];
			paint.getTextWidths(text, widths);
			for (int j = 0; j < abcLength; ++j) {
				width += (int) Math.ceil(widths[j]);
			}
		}
		return width;
	}
	
	private void init(Context context) {
		totalHeight = topGap + gap + titleTextSize + subTextSize + detailTextSize + lineSpacing;
		this.context = context;
		paint = new Paint();
	}
	
	public final void setData(String title, String subtitle,
			List<String> institutions) {
		this.title = title;
		this.subtitle = subtitle;
		this.institutions = institutions;
		this.invalidate();
	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);
		
		// 主要数据
		paint.setColor(context.getResources().getColor(LoginHelper.getText1Color()));
		paint.setTextSize(titleTextSize);
		// title and subtitle are drawn without null checks, so setData must run before the first
		// draw.
		canvas.drawText(title, 0, titleTextSize, paint);
		
		// 次要数据（中等级别）
		paint.setTextSize(subTextSize);
		paint.setColor(context.getResources().getColor(LoginHelper.getText2Color()));
		// If dpToPx gives 3 px per dp, the baselines are 48 for the title, 15+48+33 = 96 for the
		// subtitle and 15+30+48+33+39 = 165 for the institutions, and totalHeight is 168.
		canvas.drawText(subtitle, 0, topGap + titleTextSize + subTextSize, paint);
		
		// 次要数据（弱级别）
		paint.setTextSize(detailTextSize);
		StringBuilder sb = new StringBuilder();
        StringBuilder mb = new StringBuilder();
		if (institutions != null && institutions.size() > 0) {
		    sb.append("调研机构：");
	        mb.append("调研机构：");
	        // At most two institutions are tried: imax is 2 when there are two or more, otherwise
	        // the list size.
	        int imax =institutions.size() > 1 ? 2 : institutions.size();
	        for (int i = 0; i < imax; i++) {
	            // mb is a probe: each name and its trailing space are appended and measured
	            // against getWidth(), and only a name that fits is copied into sb, which is what
	            // gets drawn.
	            mb.append(institutions.get(i)).append(" ");
	            if (measureTextWidth(paint, mb.toString()) > getWidth()) {
	                // If even the first name overflows, the prefix plus that name is ellipsized to
	                // the width and drawn in its place. If a later name overflows, the loop stops
	                // and the names that fit are drawn.
	                if (i == 0) {
	                    // 第一个机构就放不下时，截断并以省略号结尾
	                    String ellipsized = TextUtils.ellipsize(sb.append(institutions.get(i)).toString(),
	                            new TextPaint(paint), getWidth(), TextUtils.TruncateAt.END).toString();
	                    canvas.drawText(ellipsized, 0, topGap + gap + titleTextSize + subTextSize + detailTextSize, paint);
	                    return;
	                } else {
	                    break;
	                }
	            } else {
	                sb.append(institutions.get(i)).append(" ");
	            }
	        }
		} else {
		    // With no institutions, only the prefix label is drawn.
		    sb.append("调研机构：");  
		}
		canvas.drawText(sb.toString(), 0, topGap + gap + titleTextSize + subTextSize + detailTextSize, paint);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = 0;
		int measuredHeight = 0;
		
		int desiredWidth = minWidth;
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		
		int desiredHeight = totalHeight;
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		if (widthMode == MeasureSpec.EXACTLY) {
			measuredWidth = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			// The larger of minWidth and the spec size is used, so a 150 px limit with a minWidth
			// of 648 px measures 648.
			measuredWidth = Math.max(desiredWidth, widthSize);
		} else if (widthMode == MeasureSpec.UNSPECIFIED) {
			measuredWidth = Math.max(desiredWidth, widthSize);
		}
		
		if (heightMode == MeasureSpec.EXACTLY) {
			measuredHeight = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			// For height, AT_MOST takes the smaller of totalHeight and the spec size.
			measuredHeight = Math.min(desiredHeight, heightSize);
		} else if (heightMode == MeasureSpec.UNSPECIFIED) {
			// UNSPECIFIED takes the larger of totalHeight and the spec size; a spec size of 0
			// gives totalHeight.
			measuredHeight = Math.max(desiredHeight, heightSize);
		}
		
		setMeasuredDimension(measuredWidth, measuredHeight);
	}
}
