/*
 * Lets the user pick the news font size from a radio group. onCreateView reads the stored size
 * through LoginHelper, checks the matching button, and only then attaches a FontSizeChangeListener
 * holding this fragment, so the first check does not reach it. onResume and onPause log page entry
 * and exit.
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
import com.baidu.fb.common.FontSizeType;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.util.BdActionBar;

public class NewsSettingFragment extends FbBaseFragment {

    private BdActionBar actionBar;

    private RadioGroup fontRadioGroup;

    @Override
    public final View createView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public final void onResponse(ResponseMessage<?> response) {

    }

    @Override
    public final void initViews() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_news_setting, container, false);

        actionBar = (BdActionBar) view.findViewById(R.id.actionBar);
        actionBar.setTitle(R.string.font_setting);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new BackClickListener2(this));

        fontRadioGroup = (RadioGroup) view.findViewById(R.id.fontRadioGroup);
        // The stored size is read on every view creation, so the checked button follows the
        // current setting.
        FontSizeType fontSizeType = LoginHelper.getFontSizeType(getActivity());
        int fontRadioId2Check;
        // Uses == comparisons, so SMALL, null and any value other than BIG all check
        // fontSmallRadio. Only BIG checks fontBigRadio.
        if (fontSizeType == FontSizeType.SMALL) {
            fontRadioId2Check = R.id.fontSmallRadio;
        } else if (fontSizeType == FontSizeType.BIG) {
            fontRadioId2Check = R.id.fontBigRadio;
        } else { // 默认小字号
            fontRadioId2Check = R.id.fontSmallRadio;
        }
        ((RadioButton) fontRadioGroup.findViewById(fontRadioId2Check)).setChecked(true);
        // Attached after setChecked above, so only later user changes are delivered.
        fontRadioGroup.setOnCheckedChangeListener(new FontSizeChangeListener(this));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Logs the page event with false here and true in onResume.
        LogUtil.recordUserTapEvent(getActivity(), "Mine_Setting_News_Page", false, null);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(getActivity(), "Mine_Setting_News_Page", true, null);
    }
}
