/*
 * Builds the "me" tab once and reuses its view when the fragment's view is created again. reload()
 * refreshes the login header and records whether the load counts as failed. While the fragment is
 * resumed it listens for network changes and unread-message counts; the listeners are added in
 * onResume and removed in onPause, so they act only while the tab is active. Clicks start the
 * matching activity, and the user's own page and honour page first require a login.
 */
package com.baidu.fb.personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.message.center.UnreadMsgManager;
import com.baidu.fb.personal.activity.CollectionActivity;
import com.baidu.fb.personal.activity.ShowHonorActivity;
import com.baidu.fb.personal.activity.ShowPersonalActivity;
import com.baidu.fb.personal.data.PersonalBaseInfo;
import com.baidu.fb.personal.ui.LoginView;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.remind.center.RemindMessageCenterActivity;
import com.baidu.fb.setting.SettingActivity;
import com.baidu.sapi2.SapiAccountManager;

/**
 * The "me" tab: the login header and the entries to the user's own page, collections, honours,
 * messages and settings.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    /**
     * How the last load of the page ended; a failed one is repeated when the network returns.
     */
    enum LoadState {
        LOADING, LOADED, FAILED;

        boolean isFailed() {
            return this == FAILED;
        }
    }

    /**
     * Stays LOADING until the first reload() sets LOADED or FAILED.
     */
    LoadState loadState = LoadState.LOADING;

    private View contentView;
    private LoginView loginView;
    private TextView unreadView;

    private final NetworkChangeObserver.Listener networkListener = new NetworkChangeListener(this);
    private final UnreadMsgManager.UnreadCountListener unreadListener = new PersonalMessageListener(this);

    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        // A reused view may still hang on the container it was added to earlier; Android lets a
        // view have only one parent, so it is detached first or adding it again would throw.
        if (contentView != null) {
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            return contentView;
        }
        contentView = inflater.inflate(R.layout.fragment_personal, container, false);
        loginView = (LoginView) contentView.findViewById(R.id.personalLoginView);
        unreadView = (TextView) contentView.findViewById(R.id.personalUnreadCount);
        contentView.findViewById(R.id.personalMyPage).setOnClickListener(this);
        contentView.findViewById(R.id.personalCollection).setOnClickListener(this);
        contentView.findViewById(R.id.personalHonor).setOnClickListener(this);
        contentView.findViewById(R.id.personalMessage).setOnClickListener(this);
        contentView.findViewById(R.id.personalSetting).setOnClickListener(this);
        return contentView;
    }

    @Override
    public final void initViews() {
        reload();
    }

    /**
     * Shows the current login state again; without a network the load counts as failed.
     */
    final void reload() {
        // Called from onResume and initViews; it does nothing until createView has found the login
        // view.
        if (loginView == null) {
            return;
        }
        loginView.updateLoginState();
        // The state depends only on whether the network is up, e.g. reload() while offline gives
        // FAILED, which the network listener can use to retry.
        loadState = NetUtil.isNetOk() ? LoadState.LOADED : LoadState.FAILED;
    }

    final void updateUnreadCount(int unreadCount) {
        if (unreadView == null) {
            return;
        }
        // A count of 0 or less hides the badge, e.g. 3 shows "3"; the text is set even when
        // hidden.
        unreadView.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        unreadView.setText(String.valueOf(unreadCount));
    }

    @Override
    public void onResume() {
        super.onResume();
        NetworkChangeObserver.addListener(networkListener);
        UnreadMsgManager.getInstance().addListener(unreadListener);
        // Runs after the listeners are registered, so a change arriving during the reload is still
        // reported.
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        NetworkChangeObserver.removeListener(networkListener);
        UnreadMsgManager.getInstance().removeListener(unreadListener);
    }

    @Override
    public void onClick(View v) {
        // Read once per click; the session is then read for uid and displayname, which assumes a
        // logged-in user.
        boolean login = SapiAccountManager.getInstance().isLogin();
        switch (v.getId()) {
            case R.id.personalMyPage:
            case R.id.personalHonor:
                // Both pages belong to the signed-in user; a guest is asked to sign in first.
                if (!login) {
                    loginView.login();
                } else if (v.getId() == R.id.personalMyPage) {
                    // Only id and name are set; the head address stays null.
                    PersonalBaseInfo info = new PersonalBaseInfo();
                    info.setId(SapiAccountManager.getInstance().getSession().uid);
                    info.setName(SapiAccountManager.getInstance().getSession().displayname);
                    ShowPersonalActivity.start(getActivity(), info);
                } else {
                    ShowHonorActivity.start(getActivity(), SapiAccountManager.getInstance().getSession().uid,
                            SapiAccountManager.getInstance().getSession().displayname);
                }
                break;
            case R.id.personalCollection:
                CollectionActivity.start(getActivity());
                break;
            case R.id.personalMessage:
                RemindMessageCenterActivity.open(getActivity());
                break;
            case R.id.personalSetting:
                SettingActivity.start(getActivity());
                break;
            default:
                break;
        }
    }
}
