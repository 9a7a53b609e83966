/*
 * Builds the rise/fall colour page. The radio group is checked from the stored UpDownShowType, and
 * later changes go to UpDownCheckedListener along with this fragment. The back zone pops the page
 * through UpDownPopBackClickListener, and page view time is logged on resume and pause.
 */
package com.baidu.fb.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.base.ui.FbBaseFragment;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.UpDownShowType;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.util.BdActionBar;

/**
 * 涨跌显示设置界面
 */
public class UDShowSettingFragment extends FbBaseFragment {
    private BdActionBar actionBar;
    private RadioGroup upDownRadioGroup;

    @Override
    public final View createView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public final void handleResult(ResponseMessage<?> mes) {

    }

    @Override
    public final void initViews() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ud_show_setting, container, false);

        actionBar = (BdActionBar) v.findViewById(R.id.actionBar);
        actionBar.setTitle(R.string.up_down_show_setting);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new UpDownPopBackClickListener(this));
        upDownRadioGroup = (RadioGroup) v.findViewById(R.id.upDownRadioGroup);
        UpDownShowType upDownShowType = LoginHelper.getUpDownShowType(getActivity());
        // UP_GREEN_DOWN_RED checks greenUpRadio, while UP_RED_DOWN_GREEN, any other type and null
        // check redUpRadio, the same fallback the settings list uses for its text.
        RadioButton radioButton = (RadioButton) upDownRadioGroup.findViewById(upDownShowType == UpDownShowType.UP_RED_DOWN_GREEN ? R.id.redUpRadio : (upDownShowType == UpDownShowType.UP_GREEN_DOWN_RED ? R.id.greenUpRadio : R.id.redUpRadio));
        radioButton.setChecked(true);
        // The listener is set after the initial check, so showing the saved choice does not fire
        // it and write the value back.
        upDownRadioGroup.setOnCheckedChangeListener(new UpDownCheckedListener(this));

        return v;
    }

    /**
     * Logs false on pause, paired with true on resume, to bracket each period the page is in the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(getActivity(), "Mine_Setting_Red_Green_Page", false, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(getActivity(), "Mine_Setting_Red_Green_Page", true, null);
    }
}
