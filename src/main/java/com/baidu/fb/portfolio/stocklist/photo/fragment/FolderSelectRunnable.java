/*
 * Applies a folder choice after the posted delay: it hides the folder popup, loads either every
 * photo or one PhotoGroup's photos into the grid, and scrolls the grid back to the top. It reaches
 * the fragment through the listener that posted it.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.widget.AdapterView;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.stocklist.photo.folder.PhotoGroup;

final class FolderSelectRunnable implements Runnable {
	private FolderItemClickListener listener;
	private int position;
	private AdapterView adapterView;

	FolderSelectRunnable(FolderItemClickListener listener, int position, AdapterView adapterView) {
		this.listener = listener;
		this.position = position;
		this.adapterView = adapterView;
	}
    @Override
	public final void run() {
		this.listener.fragment.popupHelper.hide();
		// Position 0 is the all-photos entry: restarting loader 0 with the fragment's callbacks
		// reloads the full list, and the camera tile follows showCamera.
		if (position == 0) {
			this.listener.fragment.getActivity().getSupportLoaderManager().restartLoader(0, null, this.listener.fragment.loaderCallbacks);
			this.listener.fragment.categoryText.setText(R.string.folder_all);

			if (this.listener.fragment.showCamera) {
				this.listener.fragment.photoAdapter.setShowCamera(true);
			} else {
				this.listener.fragment.photoAdapter.setShowCamera(false);
			}
		} else {
			PhotoGroup group = (PhotoGroup) adapterView.getAdapter().getItem(position);

			if (group != null) {
				this.listener.fragment.photoAdapter.setPhotos(group.tags);
				this.listener.fragment.categoryText.setText(group.title);

				// Earlier selections are carried over to the new photo set only when at least one
				// path is stored.
				if (this.listener.fragment.imagePaths != null && this.listener.fragment.imagePaths.size() > 0) {
					this.listener.fragment.photoAdapter.setSelectedPaths(this.listener.fragment.imagePaths);
				}
			}

			// A single folder never shows the camera tile, even when no group is found.
			this.listener.fragment.photoAdapter.setShowCamera(false);
		}

		this.listener.fragment.gridView.smoothScrollToPosition(0);
	}
}
