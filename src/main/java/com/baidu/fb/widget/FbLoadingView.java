/*
 * Overlay that switches one inflated layout between a spinner, a retry prompt and an empty-data
 * message. Each show method sets which of the spinner, progress text and message text are visible,
 * and whether tapping the layout retries. Taps go through RetryClickListener, which shows a
 * loading message and calls the registered OnRetryListener; it and AnimationEndListener use the
 * package-visible fields directly. The disabled flag blocks showRetry and showEmptyMessage but not
 * showLoading, showMessage or showRetryWithAnimation.
 */
package com.baidu.fb.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;

public class FbLoadingView extends RelativeLayout {

    public FbLoadingView(Context context) {
        super(context);
        initLoadingViews();
    }

    public FbLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoadingViews();
    }

    public FbLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLoadingViews();

    }

    ProgressBar progressBar;

    TextView progressMsg;

    TextView msgText;

    RelativeLayout loadingLayout;

    RetryAnimationListener animationListener;

    com.baidu.fb.trade_widget.FbLoadingView.OnRetryListener retryListener;

    /**
     * Also checked by RetryClickListener before it changes the views.
     */
    boolean disabled = false;

    /**
     * One listener instance, set on the layout whenever the retry prompt is shown.
     */
    private OnClickListener clickListener = new RetryClickListener(this);

    /**
     * 初始化View
     */
    private void initLoadingViews() {
        // Inflates into this view itself, so the lookups below find children of the inflated
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_loading, this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        progressMsg = (TextView) findViewById(R.id.progress_msg);
        msgText = (TextView) findViewById(R.id.tvMsg);
        loadingLayout = (RelativeLayout) findViewById(R.id.rlLoading);
    }

    public final void showLoading() {
        setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        msgText.setVisibility(View.INVISIBLE);
        // No tap handler while loading, so the spinner cannot start a retry; progressMsg is left
        // as it was.
        loadingLayout.setOnClickListener(null);
    }

    /**
     * Code -10 shows a network error via LoginHelper then the retry prompt, code 1 the empty-data
     * message, any other code the retry prompt.
     */
    public final void handleErrorCode(int errorCode) {
        if (errorCode == -10) {
            LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), true);
            showRetry();
        } else if (errorCode == 1) {
            showEmptyMessage(null);
        } else {
            showRetry();
        }
    }

    /**
     * As handleErrorCode, except the -10 network notice appears only when needRelogin is true.
     */
    public final void handleErrorCodeAndRelogin(int errorCode, boolean needRelogin) {

        if (errorCode == -10) {
            if (needRelogin) {
                LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), true);
            }
            showRetry();
        } else if (errorCode == 1) {
            showEmptyMessage(null);
        } else {
            showRetry();
        }
    }

    public final void showEmptyMessage(String msg) {
        if (!disabled) {
            setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            progressMsg.setVisibility(View.GONE);
            msgText.setVisibility(View.VISIBLE);
            loadingLayout.setOnClickListener(null);
            loadingLayout.setClickable(false);
            // A null or empty msg falls back to the no-data string; the layout is unclickable so
            // this state cannot retry.
            if (TextUtils.isEmpty(msg)) {
                msgText.setText(FbApplication.getInstance().getString(R.string.msg_no_data));
            } else {
                msgText.setText(msg);
            }
        }
    }

    /**
     * Hides the view for either value; false re-enables the show methods but the view stays hidden
     * until one is called.
     */
    public final void setDisabled(boolean disabled) {
        this.disabled = disabled;
        setVisibility(View.GONE);
    }

    public final void showRetry() {
        if (!disabled) {
            setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            progressMsg.setVisibility(View.GONE);
            msgText.setVisibility(View.VISIBLE);
            loadingLayout.setOnClickListener(clickListener);
            msgText.setText(FbApplication.getInstance().getString(R.string.msg_retry));
        }
    }

    /**
     * 增加自定义的提示文本
     * 
     * @param text
     */
    public final void showMessage(String text) {
        // Shows the spinner first; an empty text leaves progressMsg as it was.
        showLoading();
        if (!TextUtils.isEmpty(text)) {
            progressMsg.setVisibility(View.VISIBLE);
            progressMsg.setText(text);
        }
    }

    public final void showRetryWithAnimation() {
        // A 1-to-1 alpha animation changes nothing visible; it serves as a 1000 ms timer whose end
        // AnimationEndListener handles, and this method does not change this view's own
        // visibility.
        AlphaAnimation animation = new AlphaAnimation(1, 1);
        animation.setDuration(1000);
        msgText.setAnimation(animation);
        animation.setAnimationListener(new AnimationEndListener(this));
        progressBar.setVisibility(View.INVISIBLE);
        progressMsg.setVisibility(View.GONE);
        msgText.setVisibility(View.VISIBLE);
        loadingLayout.setOnClickListener(clickListener);
    }

    public final boolean isDisabled() {
        return disabled;
    }

    public View getLayoutView() {
        return loadingLayout;
    }

    public void setOnClickRetryAnimationListener(RetryAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void setOnClickRetryListener(com.baidu.fb.trade_widget.FbLoadingView.OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public interface RetryAnimationListener {
        void onRetryAnimationEnd();
    }
}
