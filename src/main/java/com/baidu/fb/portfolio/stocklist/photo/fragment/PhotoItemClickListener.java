/*
 * Handles a tap in the photo grid. When the camera tile is shown, position 0 opens the camera and
 * every other position is a photo; without it, every position is a photo. For a photo, its tag's
 * label becomes the detail fragment's path input before PhotoDetailFragment is added under that
 * tag name.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.portfolio.stocklist.photo.folder.PhotoTag;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	private PhotoSelectFragment fragment;

	PhotoItemClickListener(PhotoSelectFragment fragment) {
		this.fragment = fragment;
	}
    @Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (this.fragment.photoAdapter.isShowCamera()) {
			if (position == 0) {
				PhotoSelectFragment.openCamera(this.fragment);
			} else {
				PhotoTag tag = (PhotoTag) adapterView.getAdapter().getItem(position);

				this.fragment.detailFragment.setPathInput(tag.label);
				PhotoSelectFragment.addFragment(this.fragment, this.fragment, this.fragment.detailFragment, "PhotoDetailFragment");
			}
		} else {
			PhotoTag tag = (PhotoTag) adapterView.getAdapter().getItem(position);

			if (tag != null) {
				this.fragment.detailFragment.setPathInput(tag.label);
				PhotoSelectFragment.addFragment(this.fragment, this.fragment, this.fragment.detailFragment, "PhotoDetailFragment");
			}
		}
	}
}
