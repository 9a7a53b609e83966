/*
 * Builds the pull-down header from an inflated layout and swaps its arrow, spinner and hint texts
 * as the refresh state changes. Each state hook sets the views itself, and onPullToRefresh reuses
 * onReset so a header dragged back below the threshold returns to its idle look.
 */
package com.baidu.fb.common.widget.refreshbase.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.common.widget.refreshbase.LoadingLayout;

/**
 * 下拉刷新的头部布局：箭头、进度圈、提示文字和最后更新时间
 */
public class PullLoadingLayout extends LoadingLayout {

    /**
     * Root of the inflated header, set when createLoadingView runs; getContentSize reads its
     * height.
     */
    private View content;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView stateLabel;
    private TextView loadingLabel;
    private TextView lastUpdateLabel;

    public PullLoadingLayout(Context context) {
        this(context, null);
    }

    public PullLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        arrowImage = (ImageView) findViewById(R.id.arrowImage);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        stateLabel = (TextView) findViewById(R.id.stateLabel);
        loadingLabel = (TextView) findViewById(R.id.loadingLabel);
        lastUpdateLabel = (TextView) findViewById(R.id.lastUpdateLabel);
        // Puts the views into the idle look before the first pull.
        onReset();
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        // Inflated without a parent, so the layout's own root layout parameters are not applied.
        content = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null);
        return content;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdateLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        lastUpdateLabel.setText(label);
    }

    @Override
    public int getContentSize() {
        // Zero until the content exists and has been laid out.
        return null != content ? content.getHeight() : 0;
    }

    @Override
    public void onPull(float scale) {
        // 拉过头部高度后箭头转向上
        arrowImage.setRotation(scale >= 1f ? 180f : 0f);
    }

    @Override
    protected void onReset() {
        arrowImage.setRotation(0f);
        arrowImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        stateLabel.setVisibility(View.VISIBLE);
        loadingLabel.setVisibility(View.GONE);
        stateLabel.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    protected void onPullToRefresh() {
        onReset();
    }

    @Override
    protected void onReleaseToRefresh() {
        // Only the text changes here; the arrow turn comes from onPull.
        stateLabel.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    protected void onRefreshing() {
        // The spinner replaces the arrow and the loading label replaces the state hint; onReset
        // swaps them back.
        arrowImage.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        stateLabel.setVisibility(View.GONE);
        loadingLabel.setVisibility(View.VISIBLE);
        loadingLabel.setText(R.string.msg_loading);
    }
}
