/*
 * Scrolls a row's ContrastHorizontalScrollView to a stored x with y 0 when run, letting
 * ContrastDetailAdapter defer the scroll through View.post.
 */
package com.baidu.fb.contrast.adapter;

import com.baidu.fb.contrast.view.ContrastHorizontalScrollView;

final class ScrollRunnable implements Runnable {
	
	private ContrastHorizontalScrollView scrollView;
	private int x;
	
	ScrollRunnable(ContrastHorizontalScrollView contrastHorizontalScrollView, int x) {
		this.scrollView = contrastHorizontalScrollView;
		this.x = x;
	}

	@Override
	public void run() {
		scrollView.scrollTo(x, 0);
	}
	
}
