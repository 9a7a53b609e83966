package com.baidu.fb.trade_base;

import android.os.Bundle;
import android.view.View;

import com.baidu.fb.adp.base.ui.FbBaseFragment;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.polling.Pollable;
import com.baidu.fb.trade_widget.FbLoadingView;

public abstract class BaseFragment extends FbBaseFragment implements Pollable, FbLoadingView.OnRetryListener {
    /**
     * isActive reports this flag to the poller. Lifecycle callbacks and hidden changes set and
     * clear it.
     */
    public boolean visible = false;

    /** When set, the next time the fragment is shown to the user it loads its data again. */
    protected boolean needRefresh = true;

    /** Whether onFragmentVisible was the last visibility callback. */
    private boolean shown = false;

    @Override
    public void onResponse(ResponseMessage<?> responseMessage) {
        if (responseMessage != null && getActivity() != null) {
            getActivity();
        }
    }

    @Override
    public void handleResponse(final ResponseMessage<?> responseMessage) {

    }

    @Override
    public final boolean isActive() {
        return visible;
    }

    @Override
    public int getTaskType() {
        return -1;
    }

    @Override
    public final void onPoll() {
    }

    protected void reportPageStart() {
        visible = true;
        if (isResumed() && getUserVisibleHint()) {
            notifyShown(true);
        }
    }

    protected void reportPageEnd() {
        visible = false;
        notifyShown(false);
    }

    private void notifyShown(boolean nowShown) {
        if (nowShown == shown) {
            return;
        }
        shown = nowShown;
        if (nowShown) {
            onShown();
            onFragmentVisible();
        } else {
            onFragmentInvisible();
        }
    }

    /** Loads the fragment's data; called when it is shown with needRefresh set. */
    public void loadData() {
    }

    /** Called each time the fragment is shown to the user. */
    public void onShown() {
    }

    /** Called when the fragment becomes shown to the user; loads the data when needRefresh is set. */
    protected void onFragmentVisible() {
        if (needRefresh) {
            needRefresh = false;
            loadData();
        }
    }

    /** Called when the fragment stops being shown to the user. */
    public void onFragmentInvisible() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set at creation, so the fragment counts as active before its first resume.
        visible = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            reportPageEnd();
        } else {
            reportPageStart();
        }
    }

    @Override
    public void onPause() {
        // The flag is cleared before super.onPause, so the fragment is already inactive while the
        // pause runs.
        reportPageEnd();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // onPause and onStop always clear the flag. After a pause, reactivation therefore depends
        // on isVisible().
        if (isVisible() || visible) {
            reportPageStart();
        }
    }

    @Override
    public void onStop() {
        reportPageEnd();
        super.onStop();
    }

    /**
     * 异常重试的回调方法
     */
    @Override
    public void onRetry() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager page is shown or left while resumed, so only the hint tells it.
        if (isResumed()) {
            notifyShown(isVisibleToUser && !isHidden());
        }
    }
}
