/*
 * Shows the floating title of the topic page once the list scrolls past its first row, and hides
 * it when the first row is back in view, fading it in or out. Nothing happens unless topicValid is
 * true and titleLayout is not null.
 */
package com.baidu.fb.comment.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * 跟帖-滚动监听器
 */
final class TopicCommentScrollListener implements AbsListView.OnScrollListener {

    private TopicCommentActivity activity;

    TopicCommentScrollListener(TopicCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // 判断是否需要显示title
        if (activity.topicValid && activity.titleLayout != null) {
            // onScroll fires many times during one scroll, and the VISIBLE and GONE checks make
            // each fade start only once per change. Example: moving from row 0 to row 3 shows the
            // title once, and further scrolling leaves it alone.
            if (firstVisibleItem == 0) {
                if (activity.titleLayout.getVisibility() == View.VISIBLE) {
                    activity.titleLayout.setVisibility(View.GONE);
                    activity.titleLayout.startAnimation(activity.fadeOutAnimation);
                }
            }
            else {
                if (activity.titleLayout.getVisibility() == View.GONE) {
                    activity.titleLayout.setVisibility(View.VISIBLE);
                    activity.titleLayout.startAnimation(activity.fadeInAnimation);
                }
            }
        }
    }
}
