/*
 * Click handler for the new-group prompt: it hides the prompt stub, recycles the bitmap in its
 * image view, opens the group screen in new-group mode from the fragment's host activity, and
 * records a tap event.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.ImageLoaderUtil;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.group.GroupActivity;

final class NewGroupClickListener implements View.OnClickListener {
	private StockDetailsfragmentBase fragment;

	private ViewStub stub;
	private ImageView image;

	NewGroupClickListener(StockDetailsfragmentBase fragment, ViewStub stub, ImageView image) {
		this.fragment = fragment;
		this.stub = stub;
		this.image = image;
	}

	@Override
	public final void onClick(View v) {
		// An exception at any step is logged and the remaining steps are skipped, so the tap event
		// may go unrecorded.
		try {
			stub.setVisibility(View.GONE);
			ImageLoaderUtil.recycleBitmap(image);
			GroupActivity.startGroupActivityFromContext(fragment.getActivity(), GroupActivity.ACTION.NEW);
			LogUtil.recordUserTapEvent(fragment.getActivity(), "A_stkdet_gp_new", "A_stkdet_gp_new");
		} catch (Exception e) {
			LogUtils.logException(e);
		}

	}

}
