/*
 * One-shot layout callback that sizes the photo grid once it has real dimensions. It stores the
 * grid's width and height on the fragment, derives the column count and item width from the width,
 * applies both, then unregisters itself.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.baidu.fb.R;

final class GridColumnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private PhotoSelectFragment fragment;

	GridColumnLayoutListener(PhotoSelectFragment fragment) {
		this.fragment = fragment;
	}
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
	public final void onGlobalLayout() {
		int gridWidth = fragment.gridView.getWidth();
		int gridHeight = fragment.gridView.getHeight();
		// Width goes into lastPosition and height into imageCount, the fields
		// FolderToggleClickListener reads.
		fragment.lastPosition = gridWidth;
		fragment.imageCount = gridHeight;
		int columnSize = this.fragment.getResources().getDimensionPixelOffset(R.dimen.image_size);
		// Example: a 1080 px grid with 240 px images gives 4 columns; with 10 px spacing, 3 gaps
		// take 30 px, so each item is (1080-30)/4 = 262 px. Math.max keeps one column when the
		// grid is narrower than an image.
		int columnNum = Math.max(1, gridWidth / columnSize);
		int spaceSize = this.fragment.getResources().getDimensionPixelOffset(R.dimen.space_size) * (columnNum - 1);
		int itemWidth = (int) ((gridWidth - spaceSize) / ((float) columnNum));
		this.fragment.gridView.setNumColumns(columnNum);
		this.fragment.photoAdapter.setItemSize(itemWidth);

		// removeOnGlobalLayoutListener exists from API 16 on; older releases only have
		// removeGlobalOnLayoutListener.
		if (Build.VERSION.SDK_INT >= 16) {
			this.fragment.gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			this.fragment.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}
}
