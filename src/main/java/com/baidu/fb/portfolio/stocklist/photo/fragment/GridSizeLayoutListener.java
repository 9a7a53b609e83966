/*
 * One-shot layout callback that recomputes only the adapter's item size from the grid's width. It
 * leaves the column count and the fragment's stored sizes unchanged, then unregisters itself so it
 * runs once.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.baidu.fb.R;

final class GridSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private PhotoSelectFragment fragment;

	GridSizeLayoutListener(PhotoSelectFragment fragment) {
		this.fragment = fragment;
	}
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
	public final void onGlobalLayout() {
		int gridHeight = this.fragment.gridView.getHeight();
		int columnSize = this.fragment.getResources().getDimensionPixelOffset(R.dimen.image_size);
		int columnNum = Math.max(1, this.fragment.gridView.getWidth() / columnSize);
		int spaceSize = this.fragment.getResources().getDimensionPixelOffset(R.dimen.space_size) * (columnNum - 1);
		// Integer division drops the remainder: a 1000 px grid, 240 px images and 10 px spacing
		// give 4 columns, 30 px of gaps and (1000-30)/4 = 242 px.
		int itemWidth = (this.fragment.gridView.getWidth() - spaceSize) / columnNum;
		this.fragment.photoAdapter.setItemSize(itemWidth);

		if (Build.VERSION.SDK_INT >= 16) {
			this.fragment.gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			this.fragment.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}
}
