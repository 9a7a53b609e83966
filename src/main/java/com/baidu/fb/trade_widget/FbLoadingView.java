/*
 * A layered status view with loading, empty-message and retry states, switched by toggling a
 * progress bar, a progress message and a message text inside loadingLayout. In the empty and retry
 * states a tap on loadingLayout goes to RetryClickListener, which shows a loading message and
 * calls the OnRetryListener given to setOnClickRetryListener. showLoading removes that click
 * handler, so taps while loading do nothing. The child views are package-private so the two
 * listener classes can change them directly.
 */
package com.baidu.fb.trade_widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.activity.login.LoginCallback;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.trade_util.CPResourceUtil;

public class FbLoadingView extends RelativeLayout {

    /**
     * Null until setOnClickRetryListener is called; RetryClickListener checks for null before
     * calling it.
     */
    OnRetryListener retryListener;

    public interface OnRetryListener {
        void onRetry();
    }

    ProgressBar progressBar;
    TextView progressMessage;
    TextView messageView;
    RelativeLayout loadingLayout;

    public FbLoadingView(Context context) {
        super(context);
        initView();
    }

    public FbLoadingView(Context context, AttributeSet attrs) { // 两个参数的构造函数
        super(context, attrs);
        initView();
    }

    public FbLoadingView(Context context, AttributeSet attrs, int defStyle) { // 三个参数的构造函数
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * The layout is inflated into this view itself, so the lookups below search its children;
     * every constructor calls this, so the fields are set before any show method runs.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(CPResourceUtil.getLayoutId("view_loading"), this);
        progressBar = (ProgressBar) findViewById(CPResourceUtil.getIdId("progressBar1"));
        progressMessage = (TextView) findViewById(CPResourceUtil.getIdId("progress_msg"));
        messageView = (TextView) findViewById(CPResourceUtil.getIdId("tvMsg"));
        loadingLayout = (RelativeLayout) findViewById(CPResourceUtil.getIdId("rlLoading"));
    }

    public final void showLoading() {
        this.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // The visibility of progressMessage is left as it was, so after showRetry or
        // showEmptyMessage it stays GONE.
        messageView.setVisibility(View.INVISIBLE);
        loadingLayout.setOnClickListener(null);
    }

    public final void showEmptyMessage(String emptyMsg) {
        this.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        progressMessage.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        loadingLayout.setOnClickListener(clickListener);
        // Null or empty text falls back to the msg_no_data string resource.
        if (TextUtils.isEmpty(emptyMsg)) {
            messageView.setText(LoginHelper.getApplication().getString(CPResourceUtil.getStringId("msg_no_data")));
        } else {
            messageView.setText(emptyMsg);
        }
    }

    public final void showRetry() {
        this.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        progressMessage.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        loadingLayout.setOnClickListener(clickListener);
        messageView.setText(LoginHelper.getApplication().getString(CPResourceUtil.getStringId("msg_retry")));
    }

    public final void showRetryAnimated() {
        // Alpha goes from 1 to 1, so nothing fades; the 1000 ms animation only times when
        // RetryAnimationListener sets the retry text, and until then the current message text
        // stays. Unlike showRetry, the visibility of this view and of loadingLayout is not changed
        // here.
        AlphaAnimation loadingAnim = new AlphaAnimation(1, 1);
        loadingAnim.setDuration(1000);
        messageView.setAnimation(loadingAnim);
        loadingAnim.setAnimationListener(
                new RetryAnimationListener(this)
        );
        progressBar.setVisibility(View.INVISIBLE);
        progressMessage.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        loadingLayout.setOnClickListener(clickListener);
    }

    public View getLayoutView() {
        return loadingLayout;
    }

    public void setOnClickRetryAnimationListener(LoginCallback callback) {
    }

    /**
     * One listener instance shared by the empty, retry and animated-retry states.
     */
    private OnClickListener clickListener = new RetryClickListener(this);

    public void setOnClickRetryListener(OnRetryListener reListener) {
        this.retryListener = reListener;
    }

}
