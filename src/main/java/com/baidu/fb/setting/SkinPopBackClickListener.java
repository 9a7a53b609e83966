/*
 * Pops the top fragment back-stack entry on click, returning from SkinSettingFragment to the
 * screen below.
 */
package com.baidu.fb.setting;

import android.view.View;

final class SkinPopBackClickListener implements View.OnClickListener {
	private SkinSettingFragment fragment;

	SkinPopBackClickListener(SkinSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.getFragmentManager().popBackStack();
	}
}
