/*
 * Reads the ChartView styled attributes from a layout's AttributeSet into seven fields that chart
 * views read through getters. Values not set in the layout fall back to the style named by the
 * chartViewStyle theme attribute. Only attributes that have a value are visited, so any missing
 * one leaves its field at 0.
 */
package com.baidu.fb.chart.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.baidu.fb.R;

public class ChartStyle {
    protected int backgroundColor;
    protected int strokeColor;
    protected int padding;
    protected int gridColor;
    protected int margin;
    protected int textSize;
    protected int highlightColor;
    
    public ChartStyle(final Context context, final AttributeSet attrs) {
        // defStyleRes 0 means no style resource is used as a fallback beyond the theme attribute.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChartView, R.attr.chartViewStyle, 0);
        if (ta != null && ta.getIndexCount() > 0) {
            // getIndexCount counts only the attributes that have a value, and getIndex gives each
            // one's position in the styleable array.
            for (int i = 0; i < ta.getIndexCount(); ++i) {
                final int attr = ta.getIndex(i);

                // attr is an index into R.styleable.ChartView
                switch (attr) {
                    case 0:
                    	// Colors fall back to 0 when no value can be read.
                    	backgroundColor = ta.getColor(attr, 0);
                    	break;
                    case 1:
                    	gridColor = ta.getColor(attr, 0);
                        break;
                    case 2:
                    	// Dimensions are converted to whole pixels for the current display.
                    	textSize = ta.getDimensionPixelSize(attr, 0);
                        break;
                    case 3:
                    	strokeColor = ta.getColor(attr, 0);
                    	break;
                    case 4:
                    	padding = ta.getDimensionPixelSize(attr, 0);
                    	break;
                    case 5:
                    	margin = ta.getDimensionPixelSize(attr, 0);
                    	break;
                    case 6:
                    	highlightColor = ta.getColor(attr, 0);
                        break;
                    // Indices past 6 are ignored.
                    default:
                        break;
                }
            }
        }
        if (ta != null) {
            // Recycled after reading; the TypedArray must not be used again.
            ta.recycle();
        }
    }
    
    public final int getHighlightColor() {
        return highlightColor;
    }
    
    public final int getGridColor() {
        return gridColor;
    }
    
    public final int getStrokeColor() {
        return strokeColor;
    }
    
    public final int getPadding() {
        return padding;
    }
    
    public final int getMargin() {
        return margin;
    }
    
    public final int getTextSize() {
        return textSize;
    }
    
    public final int getBackgroundColor() {
        return backgroundColor;
    }
}
