/*
 * Drives scroll feedback for the photo grid. While the timeline label is visible, it shows the
 * date for the photo after the first visible one. Scroll state changes pause or resume the Picasso
 * loads tagged with the activity, and the label appears only during a fling.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.portfolio.stocklist.photo.folder.PhotoTag;

import com.squareup.picasso.Picasso;

final class PhotoScrollListener implements AbsListView.OnScrollListener {
	private PhotoSelectFragment fragment;

	PhotoScrollListener(PhotoSelectFragment fragment) {
		this.fragment = fragment;
	}
    @Override
	public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (this.fragment.timelineArea.getVisibility() == View.VISIBLE) {
			int item;

			// The next item is used, clamped to the last index: with 50 items and firstVisibleItem
			// 49, item stays 49 instead of 50.
			if (firstVisibleItem + 1 == absListView.getAdapter().getCount()) {
				item = absListView.getAdapter().getCount() - 1;
			} else {
				item = firstVisibleItem + 1;
			}

			PhotoTag tag = (PhotoTag) absListView.getAdapter().getItem(item);

			if (tag != null) {
				this.fragment.timelineArea.setText(DateUtils.getFileDate(tag.label));
			}
		}
	}
    @Override
	public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
		Picasso picasso = Picasso.with(fragment.getActivity());

		// Only SCROLL_STATE_FLING passes this test, so loading pauses during a fling and resumes
		// when idle or touch-scrolling.
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
			 scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			picasso.pauseTag(this.fragment.getActivity());
		} else {
			picasso.resumeTag(this.fragment.getActivity());
		}

		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			this.fragment.timelineArea.setVisibility(View.GONE);
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			this.fragment.timelineArea.setVisibility(View.VISIBLE);
		}
	}
}
