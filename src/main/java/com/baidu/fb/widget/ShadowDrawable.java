/*
 * Drawable that paints a DotShape and sizes itself from the shape's radius plus an extra width
 * given to setSize. setSize sets both the bounds and the width that getIntrinsicWidth reports.
 */
package com.baidu.fb.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.baidu.fb.chart.shape.DotShape;

public final class ShadowDrawable extends Drawable{
	
	private DotShape shape;
	private int size;
	   
	public ShadowDrawable(DotShape shape) {
		super();		
		this.shape = shape;
	}
	
	/**
	 * Bounds span size plus the dot's diameter in width and one diameter in height; for radius 5
	 * and size 10 they become 0,0,20,10. Without a shape the height is zero.
	 */
	public final void setSize(int size){
		this.size = size;
		if(shape == null){
			this.setBounds(new Rect(0, 0, 0 + this.size,  0));
		}else{
			this.setBounds(new Rect(0, 0, 0 + this.size + (int) (shape.getRadius() * 2),  0 + (int) (shape.getRadius() * 2)));
		}
		
	}
	
	public final void setColor2(int color2){
		if(shape != null)
		shape.getPaint2().setColor(color2);
	}
	

	@Override
	public final void setAlpha(int alpha) {
		
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
		
	}

	@Override
	public final int getOpacity() {
		return 0;
	}
	
	@Override
	public final void draw(Canvas canvas) {
		if(shape != null){
			canvas.save();
			canvas.translate(0, 0);
			shape.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public final int getIntrinsicHeight() {
		return shape ==null ? 0 : (int) (0.0f + 0.0f + (shape.getRadius() *2));
	}

	@Override
	public final int getIntrinsicWidth() {
		return shape == null ? 0 : (int) (0.0f + (shape.getRadius() *2) + size);
	}
	
}
