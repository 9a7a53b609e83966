/*
 * Opens the folder popup. The first click, when no popupHelper exists yet and the fragment is
 * still attached, builds it through PhotoSelectFragment.showFolderPopup; later clicks show the
 * existing one again. Either way the arrow switches to the down drawable.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.view.View;

import com.baidu.fb.R;

final class FolderToggleClickListener implements View.OnClickListener {
	private PhotoSelectFragment fragment;

	FolderToggleClickListener(PhotoSelectFragment fragment) {
		this.fragment = fragment;
	}
    @Override
	public final void onClick(View view) {
		if (this.fragment.popupHelper == null && fragment.getActivity() != null) {
			int gridWidth = this.fragment.lastPosition;
			int gridHeight = this.fragment.imageCount;
			PhotoSelectFragment.showFolderPopup(this.fragment);
		} else {
			this.fragment.popupHelper.show();
		}

		this.fragment.selectImage.setImageResource(R.drawable.market_down_expand);
	}
}
