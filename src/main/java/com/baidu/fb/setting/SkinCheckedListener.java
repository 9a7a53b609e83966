/*
 * Switches the theme between night (skinDark) and day (skinWhite) and logs the tap. It then
 * refreshes the chart colours and restarts the main activity so the whole UI is rebuilt with the
 * new mode.
 */
package com.baidu.fb.setting;

import android.widget.RadioGroup;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.opengl.helper.ChartColors;

final class SkinCheckedListener implements RadioGroup.OnCheckedChangeListener {
	private SkinSettingFragment fragment;

	SkinCheckedListener(SkinSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.skinDark) {
			CommonEnv.setNightMode(true);
			LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Me_Settings_Theme_B", "A_Me_Settings_Theme_B");
		} else if (checkedId == R.id.skinWhite) {
			CommonEnv.setNightMode(false);
			LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Me_Settings_Theme_W", "A_Me_Settings_Theme_W");
		}
        // Runs for any id, so even an unknown choice refreshes the colours and restarts the main
        // activity with the night mode unchanged.
        ChartColors.refresh();
        FbApplication.getInstance();
        FbApplication.startMainActivity(fragment.getActivity());
	}
}
