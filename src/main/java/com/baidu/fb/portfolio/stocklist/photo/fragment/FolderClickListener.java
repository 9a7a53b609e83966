/*
 * Sends a click to PhotoSelectFragment.goBack for the fragment given at construction, keeping no
 * other state.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.view.View;

final class FolderClickListener implements View.OnClickListener {
	private PhotoSelectFragment fragment;

	FolderClickListener(PhotoSelectFragment fragment) {
		this.fragment = fragment;
	}
    @Override
	public final void onClick(View view) {
		PhotoSelectFragment.goBack(this.fragment);
	}
}
