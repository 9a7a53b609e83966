/*
 * Shows five push notification switches as checkboxes. onCreateView sets each box from its stored
 * state: four come from LoginHelper, and the daily report comes from PushSwitchManager under the
 * key "report". It then calls PushSwitchManager.reportIfNeeded and attaches one change listener
 * per box. Listeners are attached only after every setChecked call, so the initial states do not
 * reach them as toggles. onResume and onPause log the page event with true and false.
 */
package com.baidu.fb.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.base.ui.FbBaseFragment;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.util.BdActionBar;

public class PushSettingFragment extends FbBaseFragment {

    private BdActionBar actionBar;

    private CheckBox newsPushCheckBox;

    private CheckBox hotListPushCheckBox;

    private CheckBox activityPushCheckBox;

    private CheckBox hotTopicPushCheckBox;

    private CheckBox dailyReportPushCheckBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_push_setting, container, false);

        actionBar = (BdActionBar) view.findViewById(R.id.actionBar);

        actionBar.setTitle(R.string.push_setting);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new PushSettingBackListener(this));

        newsPushCheckBox = (CheckBox) view.findViewById(R.id.newsPushCheckBox);
        hotListPushCheckBox = (CheckBox) view.findViewById(R.id.hotListPushCheckBox);
        activityPushCheckBox = (CheckBox) view.findViewById(R.id.activityPushCheckBox);
        hotTopicPushCheckBox = (CheckBox) view.findViewById(R.id.hotTopicPushCheckBox);
        dailyReportPushCheckBox = (CheckBox) view.findViewById(R.id.dailyReportPushCheckBox);

        newsPushCheckBox.setChecked(LoginHelper.isNewsPushEnabled(getActivity()));
        hotListPushCheckBox.setChecked(LoginHelper.isHotPushEnabled(getActivity()));
        activityPushCheckBox.setChecked(LoginHelper.isActivityPushEnabled(getActivity()));
        hotTopicPushCheckBox.setChecked(LoginHelper.isHotTopicPushEnabled(getActivity()));
        // The daily report state comes from the PushSwitchManager singleton, not from LoginHelper,
        // and is read with the key "report".
        dailyReportPushCheckBox.setChecked(PushSwitchManager.getInstance().isEnabled("report"));
        // Runs on every view creation, after all five states have been read.
        PushSwitchManager.getInstance().reportIfNeeded();

        // The four LoginHelper-backed switches each get a listener that holds this fragment.
        newsPushCheckBox.setOnCheckedChangeListener(new NewsPushSwitchListener(this));

        hotListPushCheckBox.setOnCheckedChangeListener(new HotPushSwitchListener(this));

        activityPushCheckBox.setOnCheckedChangeListener(new ActivityPushSwitchListener(this));

        hotTopicPushCheckBox.setOnCheckedChangeListener(new HotTopicPushSwitchListener(this));

        // ReportSwitchListener is built without a fragment reference, unlike the other four.
        dailyReportPushCheckBox.setOnCheckedChangeListener(new ReportSwitchListener());

        return view;
    }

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
