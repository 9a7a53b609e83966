/*
 * Maps each radio button of the index group to a KIndexType and stores it through CommonEnv with
 * the fragment's activity: turnOverRadio to TURN_OVER, moodRadio to MOOD, macdRadio to MACD,
 * kdjRadio to KDJ, rsiRadio to RSI and bollRadio to BOLL.
 */
package com.baidu.fb.setting;

import android.widget.RadioGroup;

import com.baidu.fb.R;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.KIndexType;

final class IndexTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private FQSettingFragment fragment;
    
    IndexTypeCheckedListener(FQSettingFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        case R.id.turnOverRadio:
            CommonEnv.setKIndexType(fragment.getActivity(), KIndexType.TURN_OVER);
            break;
            
        case R.id.moodRadio:
            CommonEnv.setKIndexType(fragment.getActivity(), KIndexType.MOOD);
            break;
            
        case R.id.macdRadio:
            CommonEnv.setKIndexType(fragment.getActivity(), KIndexType.MACD);
            break;
            
        case R.id.kdjRadio:
            CommonEnv.setKIndexType(fragment.getActivity(), KIndexType.KDJ);
            break;
            
        case R.id.rsiRadio:
            CommonEnv.setKIndexType(fragment.getActivity(), KIndexType.RSI);
            break;
            
        case R.id.bollRadio:
            CommonEnv.setKIndexType(fragment.getActivity(), KIndexType.BOLL);
            break;
            
        // Unknown ids, including -1 after the group is cleared, keep the previously stored index
        // type.
        default:
            break;
        }
    }
}
