/*
 * Builds the skin page. The radio group is checked to match the current night-mode flag, and later
 * changes go to SkinCheckedListener, which receives this fragment. The action bar's back zone pops
 * the page through SkinPopBackClickListener, and page view time is logged on resume and pause.
 */
package com.baidu.fb.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.fb.R;
import com.baidu.fb.adp.base.ui.FbBaseFragment;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.util.BdActionBar;

/**
 * 皮肤设置界面
 */
public class SkinSettingFragment extends FbBaseFragment {
    private BdActionBar actionBar;
    private RadioGroup skinRadioGroup;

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
        View v = inflater.inflate(R.layout.fragment_skin_setting, container, false);

        actionBar = (BdActionBar) v.findViewById(R.id.actionBar);
        actionBar.setTitle(R.string.skin_mode);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new SkinPopBackClickListener(this));
        skinRadioGroup = (RadioGroup) v.findViewById(R.id.skinRadioGroup);
        // Night mode checks skinDark, and otherwise skinWhite is checked.
        RadioButton noWifiRadioButton = (RadioButton) skinRadioGroup.findViewById(CommonEnv.getNightMode() ? R.id.skinDark : R.id.skinWhite);
        noWifiRadioButton.setChecked(true);
        // The listener is attached after the initial check, so setting the current state does not
        // reach it.
        skinRadioGroup.setOnCheckedChangeListener(new SkinCheckedListener(this));
        return v;
    }

    /**
     * Logs the page event with false on pause and true on resume, bracketing each period the skin
     * page is in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(getActivity(), "Mine_Setting_Skin_Page", false, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(getActivity(), "Mine_Setting_Skin_Page", true, null);
    }
}
