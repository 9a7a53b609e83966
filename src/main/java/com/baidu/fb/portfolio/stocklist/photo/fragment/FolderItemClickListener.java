/*
 * Handles a tap in the folder list in two steps: the row is marked selected in the folder adapter
 * at once, and a FolderSelectRunnable applies the choice 100 ms later.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

final class FolderItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Package-visible because FolderSelectRunnable reaches the fragment through it.
	 */
	final PhotoSelectFragment fragment;

	FolderItemClickListener(PhotoSelectFragment fragment) {
		this.fragment = fragment;
	}
    @Override
	public final void onItemClick(final AdapterView<?> adapterView, View view, final int position, long id) {
		fragment.folderAdapter.setSelectedIndex(position);
		(new Handler()).postDelayed(new FolderSelectRunnable(this, position, adapterView), 100L);
	}
}
