/*
 * Shows the list footer as a spinner plus one hint line whose text follows the load state, and
 * turns a tap into a reload request. The views are built in code; onNoMoreData prefers text given
 * to setNoMoreText, and onClick calls the reload listener only in the loading-failed state.
 */
package com.baidu.fb.common.widget.refreshbase.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.common.widget.refreshbase.IPullToRefresh.State;
import com.baidu.fb.common.widget.refreshbase.LoadingLayout;

/**
 * 上拉加载的尾部布局；加载失败时点击它重新加载
 */
public class RefreshFooterLayout extends LoadingLayout implements View.OnClickListener {

    /**
     * 点击加载失败的尾部时重新加载数据
     */
    public interface OnReloadDataListener {
        void onReloadData();
    }

    /**
     * Set in createLoadingView, which has to have run by the time the constructor calls onReset;
     * giving these fields initializers would reset them after super() returns.
     */
    private LinearLayout content;
    private ProgressBar progressBar;
    private TextView hintView;
    private String noMoreText;
    private OnReloadDataListener reloadListener;

    public RefreshFooterLayout(Context context) {
        this(context, null);
    }

    public RefreshFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The whole footer is the tap target; onClick filters by state.
        setOnClickListener(this);
        onReset();
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        // 12 dp in pixels, truncated: density 2.0 gives 24 px and density 1.5 gives 18 px; used as
        // vertical padding and as the gap left of the hint.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        content.setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // Hidden until onRefreshing shows it.
        progressBar.setVisibility(View.GONE);
        content.addView(progressBar);
        hintView = new TextView(context);
        hintView.setPadding(padding, 0, 0, 0);
        content.addView(hintView);
        return content;
    }

    public void setOnReloadDataListener(OnReloadDataListener listener) {
        reloadListener = listener;
    }

    /**
     * 设置没有更多数据时显示的文字
     */
    public void setNoMoreText(String text) {
        noMoreText = text;
        // In any other state the text is only stored and used at the next onNoMoreData.
        if (getState() == State.NO_MORE_DATA) {
            hintView.setText(text);
        }
    }

    /**
     * 尾部当前显示的文字
     */
    public String getContentText() {
        return hintView.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Taps in other states do nothing, and nothing happens without a listener.
        if (getState() == State.LOADING_FAILED && null != reloadListener) {
            reloadListener.onReloadData();
        }
    }

    @Override
    public int getContentSize() {
        return null != content ? content.getHeight() : 0;
    }

    @Override
    protected void onReset() {
        progressBar.setVisibility(View.GONE);
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(R.string.pull_to_refresh_footer_hint_normal);
    }

    @Override
    protected void onPullToRefresh() {
        onReset();
    }

    @Override
    protected void onReleaseToRefresh() {
        hintView.setText(R.string.pull_to_refresh_footer_hint_ready);
    }

    @Override
    protected void onRefreshing() {
        progressBar.setVisibility(View.VISIBLE);
        hintView.setText(R.string.msg_loading);
    }

    @Override
    protected void onNoMoreData() {
        progressBar.setVisibility(View.GONE);
        // Falls back to the default no-more string when setNoMoreText was never called or got
        // null.
        if (null != noMoreText) {
            hintView.setText(noMoreText);
        } else {
            hintView.setText(R.string.msg_no_more_data_2);
        }
    }

    @Override
    protected void onLoadingFailed() {
        progressBar.setVisibility(View.GONE);
        hintView.setText(R.string.msg_retry);
    }
}
