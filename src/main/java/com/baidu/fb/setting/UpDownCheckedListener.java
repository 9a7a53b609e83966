/*
 * Stores which colour shows a rise and which a fall. The greenUpRadio button picks
 * UP_GREEN_DOWN_RED and redUpRadio picks UP_RED_DOWN_GREEN.
 */
package com.baidu.fb.setting;

import android.widget.RadioGroup;

import com.baidu.fb.R;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.UpDownShowType;

final class UpDownCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private UDShowSettingFragment fragment;

    UpDownCheckedListener(UDShowSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.redUpRadio) {
            CommonEnv.setUpDownShowType(fragment.getActivity(), UpDownShowType.UP_RED_DOWN_GREEN);
        } else if (checkedId == R.id.greenUpRadio) {
            CommonEnv.setUpDownShowType(fragment.getActivity(), UpDownShowType.UP_GREEN_DOWN_RED);
        } else {
            // Other ids fall back to UP_RED_DOWN_GREEN, the same value redUpRadio picks.
            CommonEnv.setUpDownShowType(fragment.getActivity(), UpDownShowType.UP_RED_DOWN_GREEN);
        }
    }
}
