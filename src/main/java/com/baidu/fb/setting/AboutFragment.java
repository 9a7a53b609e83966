/*
 * Builds the About screen and handles its taps. onCreateView inflates the layout, sets up the
 * action bar and the update, protocol and terms rows, shows or hides the update-log row, and
 * writes the app name with its version. In onClick, the update row first checks the network and
 * any running download, then disables itself and starts an update check that reports to an
 * AboutUpdateCallback holding this fragment; the other rows open web pages. updateLoginTip
 * re-enables the update row and toggles the new-version tip, and runs on every resume.
 * showUpdateDialog builds a dialog that offers updating later or now.
 */
package com.baidu.fb.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DeviceUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.config.ServerUrls;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.upgrade.UpdateChecker;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.webview.page.WebActivity;
import com.baidu.fb.widget.UpdateDialog;

public class AboutFragment extends BaseFragment implements View.OnClickListener {

    private BdActionBar actionBar;

    private TextView appNameText;

    /**
     * Disabled by onClick while an update check runs, and enabled again by updateLoginTip.
     */
    View updateView;

    private View protocolView;

    /**
     * Visible only while LoginHelper.isUpdateNeeded returns true; onCreateView dims it to 0.6
     * alpha for night mode through setNightAlpha.
     */
    private View tipText;

    private View creditTermsView;

    //弹出新版本更新对话框。
    static void showUpdateDialog(AboutFragment fragment, String title, String message, String url) {
        CommonEnv.isTabletLayout();
        // The later and now listeners both receive this fragment and the dialog, the now listener
        // also gets the download url, and the dismiss listener gets the fragment.
        UpdateDialog dialog = new UpdateDialog(fragment.getActivity());
        dialog.setTitleText(title).setMessage(message)
                .setCancelButton(fragment.getString(R.string.next_update), new UpdateLaterClickListener(fragment, dialog))
                .setOkButton(fragment.getString(R.string.update_right_now), new UpdateNowClickListener(fragment, dialog, url))
                .setOnDismissListener(new AboutDismissListener(fragment));
        // Not cancelable, so the back key cannot close it and the user has to pick one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.show();
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Pop_Update_Dialog", "A_Pop_Update_Dialog");
    }

    /**
     * 刷新检查更新按钮和提示的状态
     */
    final void updateLoginTip() {
        CommonEnv.isTabletLayout();
        // Returns early when the fragment is not attached, because isUpdateNeeded below needs an
        // Activity.
        if (getActivity() == null) {
            return;
        }
        // Undoes the setEnabled(false) from onClick, so a later tap can start a new check.
        updateView.setEnabled(true);
        if (LoginHelper.isUpdateNeeded(getActivity())) {
            tipText.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.GONE);
        }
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.updateView:
                CommonEnv.isTabletLayout();
                // When this returns true, the tap ends here and no check is started.
                if (LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), true)) {
                    return;
                }

                if (getActivity() != null) {
                    // A download that is already running only shows a toast. Otherwise the row is
                    // disabled so that repeated taps cannot start overlapping checks.
                    if (UpdateChecker.isDownloadInProgress(getActivity())) {
                        ToastUtil.showToast(getActivity(), R.string.updating_tip);
                    } else {
                        updateView.setEnabled(false);
                        UpdateChecker.checkUpdate(getActivity(), false, new AboutUpdateCallback(this));
                    }
                }
                break;
            case R.id.protocolView:
                // Each web row opens WebActivity tagged as coming from About, with a fixed server
                // URL and a title string.
                WebActivity.launchPageWithTitle(getActivity(), WebActivity.From.ABOUT, ServerUrls.disclaimerUrl,
                        getString(R.string.about_protocol));
                break;
            case R.id.creditTerms:
                WebActivity.launchPageWithTitle(getActivity(), WebActivity.From.ABOUT, ServerUrls.TOS_URL,
                        getString(R.string.about_creditTerms));
                break;
            case R.id.updateVersionLogItem:
                WebActivity.launchPageWithTitle(getActivity(), WebActivity.From.ABOUT, ServerUrls.UPDATE_LOG_URL,
                        getString(R.string.update_version_log));
                // Only the update-log row records a tap event.
                LogUtil.recordUserTapEvent(getActivity(), "A_About_UpdateLog", "A_About_UpdateLog");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false: the container only supplies layout params, and the fragment adds
        // the returned view itself.
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        actionBar = (BdActionBar) view.findViewById(R.id.actionBar);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setTitle(R.string.about_dalberen);
        actionBar.setLeftZoneOnClickListener(new AboutBackListener(this));
        appNameText = (TextView) view.findViewById(R.id.appNameText);
        updateView = view.findViewById(R.id.updateView);

        CommonEnv.isTabletLayout();
        protocolView = view.findViewById(R.id.protocolView);
        tipText = view.findViewById(R.id.tipText);
        creditTermsView = view.findViewById(R.id.creditTerms);

        View updateVersionLogItem = view.findViewById(R.id.updateVersionLogItem);
        View updateVersionLogItemLayout = view.findViewById(R.id.updateVersionLogItemLayout);

        LoginHelper.setNightAlpha(tipText, 0.6f);

        updateView.setOnClickListener(this);
        protocolView.setOnClickListener(this);
        creditTermsView.setOnClickListener(this);

        //如果是特殊版本，隐藏更新记录项
        if (!LoginHelper.isSpecialVersion()) {
            // The click listener is set only in this branch, so the hidden row on special versions
            // never handles clicks.
            updateVersionLogItem.setOnClickListener(this);
            updateVersionLogItemLayout.setVisibility(View.VISIBLE);
        } else {
            updateVersionLogItemLayout.setVisibility(View.GONE);
        }
        String appName = getActivity().getString(R.string.app_name);
        String appVersion = DeviceUtils.getVersionName(getActivity());
        // Example: app name N and version 2.1.0 give "N  V2.1.0", with two spaces before the V.
        String showName = appName + "  V" + appVersion;

        CommonEnv.isSimulated();

        appNameText.setText(showName);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Logs the same page event as onResume, with false here and true there.
        LogUtil.recordUserTapEvent(getActivity(), "Mine_Setting_About_Page", false, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(getActivity(), "Mine_Setting_About_Page", true, null);
        // Refreshes the update row and tip each time the page is shown again.
        updateLoginTip();
    }

}
