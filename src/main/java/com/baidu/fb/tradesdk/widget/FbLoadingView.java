/*
 * A RelativeLayout that inflates the "view_loading" layout by name and switches its children among
 * loading, progress-only, empty-message, retry and hidden states. Each show method sets the
 * visibility of this view, the inner loadingLayout, the progress bar, the progress message and the
 * message text. It also attaches or removes the single retry click listener on loadingLayout. A
 * click in a retry-capable state reaches RetryListener once, and toggleLoadingAnimation reports
 * its start and end to RetryAnimationListener. Message strings are resolved by name through
 * CPResourceUtil and read from CommonEnv's context.
 */
package com.baidu.fb.tradesdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.tradesdk.util.CPResourceUtil;

public class FbLoadingView extends RelativeLayout {
	/**
	 * Optional; when null, the animation callbacks are skipped.
	 */
	RetryAnimationListener retryAnimationListener;
	/**
	 * When null, a retry click still detaches the click listener but calls nothing.
	 */
	RetryListener retryListener;
	private ProgressBar progressBar;
	private TextView progressMsg;
	TextView messageView;
	/**
	 * Inner container that receives retry clicks; getLayoutView exposes it.
	 */
	private RelativeLayout loadingLayout;

	public interface RetryAnimationListener {
		public abstract void onRetryAnimationStart();

		public abstract void onRetryAnimationEnd();
	}

	public interface RetryListener {
		public abstract void onRetryClick();
	}

	/**
	 * One shared instance, attached by showEmptyMessage, showRetry and
	 * toggleLoadingAnimation(true).
	 */
	private OnClickListener retryClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// A retry click detaches this listener until the retry or empty state is shown again.
			// Detached before the callback runs, so a listener that calls showRetry or showLoading from
			// onRetryClick still takes effect.
			loadingLayout.setOnClickListener(null);
			if (retryListener != null)
				retryListener.onRetryClick();
		}
	};

	public FbLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public FbLoadingView(Context context) {
		super(context);
		initViews();
	}

	public FbLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * Every constructor calls this, so all four child fields are set before any show method runs;
	 * the layout is inflated into this view, so findViewById on this view finds its children.
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(
				CPResourceUtil.getLayoutId("view_loading"), this);
		progressBar = (ProgressBar) findViewById(CPResourceUtil.getViewId("progressBar1"));
		progressMsg = (TextView) findViewById(CPResourceUtil
				.getViewId("progress_msg"));

		messageView = (TextView) findViewById(CPResourceUtil
				.getViewId("tvMsg"));
		loadingLayout = (RelativeLayout) findViewById(CPResourceUtil
				.getViewId("rlLoading"));
	}

	/**
	 * show loading view
	 */
	final void showLoading() {
		setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		// Loading is shown as text only: the progress bar is INVISIBLE and the message reads
		// msg_loading.
		progressBar.setVisibility(View.INVISIBLE);
		progressMsg.setVisibility(View.GONE);
		messageView.setVisibility(View.VISIBLE);
		// Removes any retry listener left by an empty or retry state, so taps during loading do
		// nothing.
		loadingLayout.setOnClickListener(null);
		// Text comes from the application context (CommonEnv), not this view's context, so CommonEnv must
		// be set before this is shown.
		messageView.setText(CommonEnv.getContext().getString(
				CPResourceUtil.getStringId("msg_loading")));
	}

	/**
	 * progressMsg keeps whatever visibility it had before.
	 */
	public void showProgressOnly() {
		setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		// INVISIBLE keeps the message's space in the layout while only the spinner shows.
		messageView.setVisibility(View.INVISIBLE);
		loadingLayout.setOnClickListener(null);
	}

	public void showEmptyMessage(String msg) {
		setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		progressMsg.setVisibility(View.GONE);
		messageView.setVisibility(View.VISIBLE);
		// The empty state is tappable like the retry state and goes through the same listener.
		loadingLayout.setOnClickListener(retryClickListener);
		// A null or "" msg falls back to the msg_no_data string.
		if (TextUtils.isEmpty(msg)) {
			messageView.setText(CommonEnv.getContext().getString(
					CPResourceUtil.getStringId("msg_no_data")));
		} else {
			messageView.setText(msg);
		}
	}

	/**
	 * Hides the loading layout, or switches it to the retry state with an
	 * animation.
	 * 
	 * @param visible
	 *            false hides the loading layout
	 */
	public void toggleLoadingAnimation(boolean visible) {
		// false hides only loadingLayout; this view's visibility and the click listener are left
		// unchanged.
		if (visible == false) {
			loadingLayout.setVisibility(View.GONE);
		} else {
			// Alpha goes from 1.0 to 1.0, so the message stays fully opaque and the 1000 ms
			// animation only paces the start and end callbacks.
			AlphaAnimation alphaUp = new AlphaAnimation(1.0f, 1.0f);
			alphaUp.setDuration(1000);
			messageView.setAnimation(alphaUp);
			alphaUp.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					if (retryAnimationListener != null)
						retryAnimationListener.onRetryAnimationStart();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (retryAnimationListener != null)
						retryAnimationListener.onRetryAnimationEnd();
				}
			});

			// Neither loadingLayout nor this view is made visible here, so after
			// toggleLoadingAnimation(false) this state stays hidden until a show method runs.
			progressBar.setVisibility(View.INVISIBLE);
			progressMsg.setVisibility(View.GONE);
			messageView.setVisibility(View.VISIBLE);
			// Unlike showRetry, this does not change the message text.
			loadingLayout.setOnClickListener(retryClickListener);
		}
	}

	/**
	 * Same view state as showEmptyMessage, but always with the msg_retry text.
	 */
	public void showRetry() {
		setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		progressMsg.setVisibility(View.GONE);
		messageView.setVisibility(View.VISIBLE);
		loadingLayout.setOnClickListener(retryClickListener);
		messageView.setText(CommonEnv.getContext().getString(
				CPResourceUtil.getStringId("msg_retry")));
	}

	public void hide() {
		// Child visibilities and the click listener are left as they were; the next show method
		// resets them.
		setVisibility(View.GONE);
	}

	public View getLayoutView() {
		return loadingLayout;
	}

	/**
	 * Replaces any earlier listener; pass null to stop the callbacks.
	 */
	public void setOnClickRetryAnimationListener(
			RetryAnimationListener onRetryAnimationListener) {
		retryAnimationListener = onRetryAnimationListener;
	}

	public void setOnClickRetryListener(RetryListener onRetryListener) {
		retryListener = onRetryListener;
	}
}
