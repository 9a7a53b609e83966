/*
 * When the folder popup is dismissed, the arrow goes back to the up drawable, undoing the down
 * arrow FolderToggleClickListener sets on opening.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.stocklist.photo.folder.PhotoPopup;

final class PopupDismissListener implements PhotoPopup.DismissListener {
	private PhotoSelectFragment fragment;

	PopupDismissListener(PhotoSelectFragment fragment) {
		this.fragment = fragment;
	}
    @Override
	public final void onDismiss() {
		this.fragment.selectImage.setImageResource(R.drawable.market_up_expand);
	}
}
