/*
 * Makes a ScrollView refreshable by wrapping it in the pull-to-refresh base, with a pull header
 * and a reload footer. The edge checks compare the scroll offset with the content height. The
 * inner ScrollView has overscroll turned off, and it logs and swallows any exception thrown while
 * dispatching touches.
 */
package com.baidu.fb.common.widget.refreshbase.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.baidu.fb.activity.login.LoginCallback;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.widget.refreshbase.LoadingLayout;
import com.baidu.fb.common.widget.refreshbase.PullToRefreshBase;
import com.baidu.fb.common.widget.refreshbase.layout.PullLoadingLayout;
import com.baidu.fb.common.widget.refreshbase.layout.RefreshFooterLayout;

/**
 * This class extends PullToRefreshBase and wraps a ScrollView to make it
 * refreshable.
 */
public class PullToRefreshScrollView extends PullToRefreshBase {

    private InternalScrollView scrollView;

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final View createRefreshableView(Context context) {
        // The created view is also kept in a field, separate from the base's refreshableView
        // reference.
        scrollView = new InternalScrollView(context);

        // setOverScrollMode exists only from API level 9, so older platforms skip the call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            // 关闭越界滚动效果
            scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        }
        return scrollView;
    }

    @Override
    protected final LoadingLayout createHeaderLoadingLayout(Context context) {
        return new PullLoadingLayout(context);
    }

    @Override
    protected final LoadingLayout createFooterLoadingLayout(Context context) {
        return new RefreshFooterLayout(context);
    }

    @Override
    protected final boolean isReadyForPullDown() {
        // Only an offset of exactly zero counts as the top.
        return ((ScrollView) refreshableView).getScrollY() == 0;
    }

    @Override
    protected final boolean isReadyForPullUp() {
        View scrollViewChild = ((ScrollView) refreshableView).getChildAt(0);
        if (null != scrollViewChild) {
            // The end is reached once the scroll offset covers the content height minus this
            // wrapper's height. With a 1500-pixel child and a 600-pixel view, that needs a scrollY
            // of 900 or more. With no child, pull-up is never allowed.
            return ((ScrollView) refreshableView).getScrollY() >= (scrollViewChild
                    .getHeight() - getHeight());
        }
        return false;
    }

    public void setOnScrollListener(LoginCallback listener) {
    }

    final class InternalScrollView extends ScrollView {

        public InternalScrollView(Context context) {
            super(context);
        }

        @Override
        public final boolean dispatchTouchEvent(MotionEvent event) {
            try {
                // Any exception from the normal dispatch is logged, and the event is reported as
                // consumed so it is not passed on.
                return super.dispatchTouchEvent(event);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            return true;
        }

        @Override
        protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
