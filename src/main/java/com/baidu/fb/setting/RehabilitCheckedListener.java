/*
 * Stores the dividend adjustment chosen in a radio group through CommonEnv. The notRehabilitRadio
 * button selects NO_ADJUST and rehabilitRadio selects BEFORE_DIVIDEND_ADJUST.
 */
package com.baidu.fb.setting;

import android.widget.RadioGroup;

import com.baidu.fb.R;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.DividendAdjustType;

final class RehabilitCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private FQSettingFragment fragment;
    
    RehabilitCheckedListener(FQSettingFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rehabilitRadio) {
            CommonEnv.setDividendAdjustType(fragment.getActivity(), DividendAdjustType.BEFORE_DIVIDEND_ADJUST);
        } else if (checkedId == R.id.notRehabilitRadio) {
            CommonEnv.setDividendAdjustType(fragment.getActivity(), DividendAdjustType.NO_ADJUST);
        } else {
            // Any other id, including -1 from a cleared group, falls back to
            // BEFORE_DIVIDEND_ADJUST, so every callback writes a value.
            CommonEnv.setDividendAdjustType(fragment.getActivity(), DividendAdjustType.BEFORE_DIVIDEND_ADJUST);
        }
    }
}
