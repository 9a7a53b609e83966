/*
 * Keeps EmojiView's current page and indicator dots in step with the pager; only page selection is
 * handled, and the scroll callbacks do nothing.
 */
package com.baidu.fb.comment.emoji;

import android.support.v4.view.ViewPager;

final class EmojiPageChangeForwarder implements ViewPager.OnPageChangeListener {
	private EmojiView emojiView;

	EmojiPageChangeForwarder(EmojiView emojiView) {
		this.emojiView = emojiView;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// currentPage is stored before repainting, so the view's state matches the highlighted
		// dot.
		this.emojiView.currentPage = position;
		this.emojiView.setIndicatorChecked(this.emojiView.currentPage);
	}
}
