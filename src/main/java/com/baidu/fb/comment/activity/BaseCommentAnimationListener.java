/*
 * Runs when a comment-page animation ends. It marks the next refresh as network-driven and then
 * decides what happens to the subtitle. The subtitle is refreshed only when the source is a stock
 * and the network is up; in every other case it is hidden.
 */
package com.baidu.fb.comment.activity;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.fb.common.util.NetUtil;

/**
 * 动画监听器
 */
final class BaseCommentAnimationListener implements Animation.AnimationListener {

    private BaseCommentActivity activity;

    BaseCommentAnimationListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This flag is set before the branch, so it holds no matter how the subtitle is handled.
        // BaseCommentRefreshListener sets it back to false on each pull.
        activity.refreshFromNetwork = true;
        if (activity.isStockSource()) {
            if (NetUtil.isNetOk()) {
                activity.updateSubtitle();
            }
            else {
                activity.subtitleView.setVisibility(View.INVISIBLE);
            }
        }
        else {
            activity.subtitleView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
