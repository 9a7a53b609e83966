/*
 * Vertical layout with an optional header, a frame holding the view from createRefreshableView,
 * and an optional footer, where negative padding keeps the header and footer out of sight. Once
 * the subclass reports its top or bottom reached, a drag scrolls this layout itself at 1/2.5 of
 * the finger travel: negative scrollY reveals the header, positive scrollY the footer. Passing the
 * header or footer content size turns PULL_TO_REFRESH into RELEASE_TO_REFRESH. Releasing there
 * enters REFRESHING and, after SCROLL_DURATION, notifies every listener that is set. The caller
 * must then call onPullDownRefreshComplete or onPullUpRefreshComplete to scroll back and reset.
 */
package com.baidu.fb.common.widget.refreshbase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 下拉刷新和上拉加载的基类：头部布局、承载的View和尾部布局竖直排列，拉动时整体滚动
 *
 * @param <T> 承载的View
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements IPullToRefresh<T> {

    /**
     * Milliseconds. Used for the roll-back animations, the delay before listeners are notified,
     * and the pause in interception after a completion.
     */
    private static final int SCROLL_DURATION = 150;
    /**
     * Finger travel is divided by this value: 50 pixels of finger movement move the layout 20.
     */
    private static final float OFFSET_RADIO = 2.5f;

    /**
     * Y of the last handled event; deltas are measured from it.
     */
    private float lastMotionY = -1;
    private RefreshListener<T> refreshListener;
    private OnRefreshListener<T> onRefreshListener;
    /**
     * Three listener slots, one per setOnRefreshListener overload. The unqualified
     * OnRefreshListener type is a different type from this one, and its callbacks receive this
     * view.
     */
    private com.baidu.fb.common.widget.refreshbase.OnRefreshListener<T> pullListener;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    /**
     * Content sizes from getContentSize; pulling beyond them arms a refresh or a load.
     */
    private int headerHeight;
    private int footerHeight;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private boolean scrollLoadEnabled = false;
    /**
     * Cleared for SCROLL_DURATION after a completion, so a new pull is not intercepted during the
     * roll-back.
     */
    private boolean interceptEventEnable = true;
    /**
     * True once this layout has claimed the current gesture; from then on onInterceptTouchEvent
     * returns true without further checks.
     */
    private boolean isHandledTouchEvent = false;
    private int touchSlop;
    /**
     * The footer side also uses REFRESHING, not LOADING, to mark a load in progress.
     */
    private State pullDownState = State.NONE;
    private State pullUpState = State.NONE;
    private SmoothScrollRunnable smoothScrollRunnable;
    private FrameLayout refreshableViewWrapper;

    /**
     * 承载的View
     */
    protected T refreshableView;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Runs from the constructor, so the three create methods are called before subclass field
        // initializers. The header is inserted at index 0, and the wrapper and the footer follow
        // it.
        headerLayout = createHeaderLoadingLayout(context);
        footerLayout = createFooterLoadingLayout(context);
        refreshableView = createRefreshableView(context);
        if (null == refreshableView) {
            throw new NullPointerException("Refreshable view can not be null.");
        }
        // A layout's nestedScrollingEnabled on this view is for the view that scrolls (a list in a ScrollView takes its own drag).
        refreshableView.setNestedScrollingEnabled(isNestedScrollingEnabled());
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (null != headerLayout) {
            addView(headerLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The wrapper starts 10 pixels tall. onSizeChanged gives it this layout's full height, so
        // the hosted view fills the visible area while negative padding hides the header and
        // footer.
        addView(refreshableViewWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
        // Skips adding a footer that the factory has already attached here.
        if (null != footerLayout && footerLayout.getParent() != this) {
            addView(footerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // 头部和尾部的内容高度在第一次布局后才知道
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measured sizes exist only after the first layout; the listener removes itself so
                // this runs once.
                refreshLoadingViewsSize();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sizes and padding are recomputed on every resize.
        refreshLoadingViewsSize();
        ViewGroup.LayoutParams lp = refreshableViewWrapper.getLayoutParams();
        if (lp.height != h) {
            lp.height = h;
            // Posted so the layout request runs after the current size change finishes.
            post(new Runnable() {
                @Override
                public void run() {
                    refreshableViewWrapper.requestLayout();
                }
            });
        }
    }

    private void refreshLoadingViewsSize() {
        // With a header measured at 120 and a content size of 80, the threshold is 80 and the top
        // padding is -120.
        headerHeight = null != headerLayout ? headerLayout.getContentSize() : 0;
        footerHeight = null != footerLayout ? footerLayout.getContentSize() : 0;
        // 头部布局藏在顶部之上，尾部布局藏在底部之下
        int top = null != headerLayout ? headerLayout.getMeasuredHeight() : 0;
        int bottom = null != footerLayout ? footerLayout.getMeasuredHeight() : 0;
        // A footer that is not yet measured is still hidden, using its content size.
        if (0 == bottom) {
            bottom = footerHeight;
        }
        setPadding(getPaddingLeft(), -top, getPaddingRight(), -bottom);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Nothing is intercepted while interception is paused or when both pulls are off.
        if (!interceptEventEnable || (!isPullLoadEnabled() && !isPullRefreshEnabled())) {
            return false;
        }
        // getAction keeps the pointer index, so secondary-pointer actions match no case in the
        // switch below.
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isHandledTouchEvent = false;
            return false;
        }
        // Once claimed, the rest of the gesture comes to onTouchEvent until UP or CANCEL.
        if (action != MotionEvent.ACTION_DOWN && isHandledTouchEvent) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                isHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = event.getY() - lastMotionY;
                final float absDiff = Math.abs(deltaY);
                // 移动超过touchSlop，或者已经在拉动中，才拦截事件
                if (absDiff > touchSlop || isPullRefreshing() || isPullLoading()) {
                    // lastMotionY moves only once the slop is passed, so small moves add up from
                    // ACTION_DOWN. With a slop of 8, moves of 3, 6 and 10 pixels from the start
                    // trigger on the third, with deltaY 10.
                    lastMotionY = event.getY();
                    if (isPullRefreshEnabled() && isReadyForPullDown()) {
                        // The pull is claimed if the layout is already shifted or the finger moved
                        // down by more than half a pixel. The pull-up branch mirrors this for
                        // upward moves.
                        isHandledTouchEvent = (Math.abs(getScrollYValue()) > 0 || deltaY > 0.5f);
                        // 刷新中拉动时，让承载的View也收到事件
                        if (isHandledTouchEvent) {
                            refreshableView.onTouchEvent(event);
                        }
                    } else if (isPullLoadEnabled() && isReadyForPullUp()) {
                        isHandledTouchEvent = (Math.abs(getScrollYValue()) > 0 || deltaY < -0.5f);
                    }
                }
                break;
            default:
                break;
        }
        return isHandledTouchEvent;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = ev.getY();
                isHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getY() - lastMotionY;
                lastMotionY = ev.getY();
                if (isPullRefreshEnabled() && isReadyForPullDown()) {
                    // The pull follows the finger: moving 25 pixels down while at the top calls
                    // pullHeaderLayout(10).
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else if (isPullLoadEnabled() && isReadyForPullUp()) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else {
                    // Neither end is reached, so the claim is dropped and the release does
                    // nothing.
                    isHandledTouchEvent = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A release acts only on a claimed gesture. resetHeaderLayout or resetFooterLayout
                // then scrolls back, or to the loading position if a refresh has just started.
                if (isHandledTouchEvent) {
                    isHandledTouchEvent = false;
                    if (isReadyForPullDown()) {
                        if (pullRefreshEnabled && (pullDownState == State.RELEASE_TO_REFRESH)) {
                            startRefreshing();
                            handled = true;
                        }
                        resetHeaderLayout();
                    } else if (isReadyForPullUp()) {
                        if (isPullLoadEnabled() && (pullUpState == State.RELEASE_TO_REFRESH)) {
                            startLoading();
                            handled = true;
                        }
                        resetFooterLayout();
                    }
                }
                break;
            default:
                break;
        }
        return handled;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        this.scrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled && (null != headerLayout);
    }

    public boolean isPullLoadEnabled() {
        return pullLoadEnabled && (null != footerLayout);
    }

    public boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public void setOnRefreshListener(RefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(com.baidu.fb.common.widget.refreshbase.OnRefreshListener<T> listener) {
        pullListener = listener;
    }

    /**
     * 下拉刷新结束
     */
    public void onPullDownRefreshComplete() {
        if (isPullRefreshing()) {
            // The state becomes RESET before resetHeaderLayout runs, so that call scrolls fully
            // back to 0. The header itself switches to RESET only after SCROLL_DURATION, once the
            // roll-back is done, and interception resumes at the same moment.
            pullDownState = State.RESET;
            onStateChanged(State.RESET, true);
            // 回滚动画结束后才允许再拦截事件
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setInterceptTouchEventEnabled(true);
                    if (null != headerLayout) {
                        headerLayout.setState(State.RESET);
                    }
                }
            }, SCROLL_DURATION);
            resetHeaderLayout();
            setInterceptTouchEventEnabled(false);
        }
    }

    /**
     * 上拉加载结束
     */
    public void onPullUpRefreshComplete() {
        if (isPullLoading()) {
            pullUpState = State.RESET;
            onStateChanged(State.RESET, false);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setInterceptTouchEventEnabled(true);
                    // A footer left in NO_MORE_DATA or LOADING_FAILED keeps that state instead of
                    // returning to RESET.
                    if (null != footerLayout && footerLayout.getState() != State.NO_MORE_DATA
                            && footerLayout.getState() != State.LOADING_FAILED) {
                        footerLayout.setState(State.RESET);
                    }
                }
            }, SCROLL_DURATION);
            resetFooterLayout();
            setInterceptTouchEventEnabled(false);
        }
    }

    /**
     * 下拉刷新和上拉加载都结束
     */
    public void onRefreshComplete() {
        // Each half does nothing unless its side is in progress.
        onPullDownRefreshComplete();
        onPullUpRefreshComplete();
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return headerLayout;
    }

    /**
     * 设置下拉时露出的头部的背景色
     */
    public void setTopRefreshBackground(int color) {
        LoadingLayout header = getHeaderLoadingLayout();
        if (header != null) {
            header.setBackgroundColor(color);
        }
    }

    public LoadingLayout getFooterLoadingLayout() {
        return footerLayout;
    }

    /**
     * 设置最后更新的时间文本
     */
    public void setLastUpdatedLabel(CharSequence label) {
        if (null != headerLayout) {
            headerLayout.setLastUpdatedLabel(label);
        }
        if (null != footerLayout) {
            footerLayout.setLastUpdatedLabel(label);
        }
    }

    /**
     * 开始刷新，先拉出头部
     *
     * @param smoothScroll 是否平滑滚动
     * @param delayMillis 延迟的毫秒数
     */
    public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scrolls to the header's content size, not its measured height. If a refresh is
                // already running, startRefreshing returns early but the scroll still happens.
                int newScrollValue = -headerHeight;
                int duration = smoothScroll ? SCROLL_DURATION : 0;
                startRefreshing();
                smoothScrollTo(newScrollValue, duration, 0);
            }
        }, delayMillis);
    }

    /**
     * 加载失败后重新加载：尾部回到加载中并通知监听
     */
    public void reloadData() {
        // Switches the footer to REFRESHING, even from NO_MORE_DATA or LOADING_FAILED, and
        // notifies the load listeners after SCROLL_DURATION. It does nothing if a load is already
        // running, and it does not scroll the footer into view.
        startLoading();
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract LoadingLayout createHeaderLoadingLayout(Context context);

    protected abstract LoadingLayout createFooterLoadingLayout(Context context);

    /**
     * 承载的View是否已滚到顶部，可以下拉刷新
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * 承载的View是否已滚到底部，可以上拉加载
     */
    protected abstract boolean isReadyForPullUp();

    /**
     * Hook for subclasses; isPullDown is true for header changes and false for footer changes.
     */
    protected void onStateChanged(State state, boolean isPullDown) {
    }

    protected void pullHeaderLayout(float delta) {
        // delta is positive when the finger moves down; scrolling by -delta makes scrollY more
        // negative and reveals the header.
        int oldScrollY = getScrollYValue();
        // Pushing back past the rest position clamps to 0: scrollY -30 with delta -40 would reach
        // 10, so the layout stops at 0.
        if (delta < 0 && (oldScrollY - delta) >= 0) {
            setScrollTo(0, 0);
            return;
        }
        setScrollBy(0, -(int) delta);
        if (null != headerLayout && 0 != headerHeight) {
            // A pull of 60 with a header of 80 gives a scale of 0.75; values above 1 are passed on
            // unclamped.
            float scale = Math.abs(getScrollYValue()) / (float) headerHeight;
            headerLayout.onPull(scale);
        }
        int scrollY = Math.abs(getScrollYValue());
        // During a refresh the state is left alone. isPullRefreshEnabled requires a header, so
        // setState below has a target.
        if (isPullRefreshEnabled() && !isPullRefreshing()) {
            // Only a pull strictly beyond headerHeight arms the refresh: 81 of 80 gives
            // RELEASE_TO_REFRESH, while 80 stays PULL_TO_REFRESH.
            pullDownState = scrollY > headerHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            headerLayout.setState(pullDownState);
            onStateChanged(pullDownState, true);
        }
    }

    protected void pullFooterLayout(float delta) {
        // Mirror of pullHeaderLayout. An upward move gives a negative delta, scrollY grows
        // positive and the footer shows, while a downward move past 0 clamps to 0.
        int oldScrollY = getScrollYValue();
        if (delta > 0 && (oldScrollY - delta) <= 0) {
            setScrollTo(0, 0);
            return;
        }
        setScrollBy(0, -(int) delta);
        if (null != footerLayout && 0 != footerHeight) {
            float scale = Math.abs(getScrollYValue()) / (float) footerHeight;
            footerLayout.onPull(scale);
        }
        int scrollY = Math.abs(getScrollYValue());
        if (isPullLoadEnabled() && !isPullLoading()) {
            pullUpState = scrollY > footerHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            footerLayout.setState(pullUpState);
            onStateChanged(pullUpState, false);
        }
    }

    protected void resetHeaderLayout() {
        final int scrollY = Math.abs(getScrollYValue());
        final boolean refreshing = isPullRefreshing();
        // While refreshing, a header pulled no further than its content size is scrolled away to
        // 0, and one pulled further settles at -headerHeight. With a content size of 80, a refresh
        // at -120 ends at -80 and one at -50 ends at 0. When not refreshing, the layout ends at 0.
        if (refreshing && scrollY <= headerHeight) {
            smoothScrollTo(0);
            return;
        }
        if (refreshing) {
            smoothScrollTo(-headerHeight);
        } else {
            smoothScrollTo(0);
        }
    }

    protected void resetFooterLayout() {
        int scrollY = Math.abs(getScrollYValue());
        boolean isPullLoading = isPullLoading();
        // Same rule as resetHeaderLayout, with the footer resting at +footerHeight.
        if (isPullLoading && scrollY <= footerHeight) {
            smoothScrollTo(0);
            return;
        }
        if (isPullLoading) {
            smoothScrollTo(footerHeight);
        } else {
            smoothScrollTo(0);
        }
    }

    protected boolean isPullRefreshing() {
        return pullDownState == State.REFRESHING;
    }

    protected boolean isPullLoading() {
        return pullUpState == State.REFRESHING;
    }

    /**
     * 开始下拉刷新并通知监听
     */
    protected void startRefreshing() {
        // Prevents a second notification while a refresh is running.
        if (isPullRefreshing()) {
            return;
        }
        pullDownState = State.REFRESHING;
        onStateChanged(State.REFRESHING, true);
        if (null != headerLayout) {
            headerLayout.setState(State.REFRESHING);
        }
        // Every listener that is set is called, in field order.
        if (null != refreshListener || null != onRefreshListener || null != pullListener) {
            // 等头部滚到位后再通知
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != refreshListener) {
                        refreshListener.onRefresh();
                    }
                    if (null != onRefreshListener) {
                        onRefreshListener.onPullDownToRefresh(PullToRefreshBase.this);
                    }
                    if (null != pullListener) {
                        pullListener.onPullDownToRefresh();
                    }
                }
            }, getSmoothScrollDuration());
        }
    }

    /**
     * 开始上拉加载并通知监听
     */
    protected void startLoading() {
        // Load counterpart of startRefreshing; refreshListener receives onLoadMore.
        if (isPullLoading()) {
            return;
        }
        pullUpState = State.REFRESHING;
        onStateChanged(State.REFRESHING, false);
        if (null != footerLayout) {
            footerLayout.setState(State.REFRESHING);
        }
        if (null != refreshListener || null != onRefreshListener || null != pullListener) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != refreshListener) {
                        refreshListener.onLoadMore();
                    }
                    if (null != onRefreshListener) {
                        onRefreshListener.onPullUpToRefresh(PullToRefreshBase.this);
                    }
                    if (null != pullListener) {
                        pullListener.onPullUpToRefresh();
                    }
                }
            }, getSmoothScrollDuration());
        }
    }

    private long getSmoothScrollDuration() {
        return SCROLL_DURATION;
    }

    private void setScrollTo(int x, int y) {
        scrollTo(x, y);
    }

    private void setScrollBy(int x, int y) {
        scrollBy(x, y);
    }

    private int getScrollYValue() {
        return getScrollY();
    }

    private void smoothScrollTo(int newScrollValue) {
        smoothScrollTo(newScrollValue, getSmoothScrollDuration(), 0);
    }

    private void smoothScrollTo(int newScrollValue, long duration, long delayMillis) {
        // Only one animation runs at a time: the previous one is stopped before a new one starts,
        // and nothing is posted when the layout is already at the target.
        if (null != smoothScrollRunnable) {
            smoothScrollRunnable.stop();
        }
        int oldScrollValue = getScrollYValue();
        boolean post = (oldScrollValue != newScrollValue);
        if (post) {
            smoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue, duration);
            if (delayMillis > 0) {
                postDelayed(smoothScrollRunnable, delayMillis);
            } else {
                post(smoothScrollRunnable);
            }
        }
    }

    private void setInterceptTouchEventEnabled(boolean enabled) {
        interceptEventEnable = enabled;
    }

    /**
     * 平滑滚动到目标位置
     */
    final class SmoothScrollRunnable implements Runnable {
        private final Interpolator interpolator = new DecelerateInterpolator();
        private final int scrollToY;
        private final int scrollFromY;
        private final long duration;
        private boolean continueRunning = true;
        private long startTime = -1;
        private int currentY = -1;

        SmoothScrollRunnable(int fromY, int toY, long duration) {
            scrollFromY = fromY;
            scrollToY = toY;
            this.duration = duration;
        }

        @Override
        public void run() {
            // A zero or negative duration jumps straight to the target.
            if (duration <= 0) {
                setScrollTo(0, scrollToY);
                return;
            }
            // The first frame only records the start time; movement begins on the next frame.
            if (startTime == -1) {
                startTime = AnimationUtils.currentAnimationTimeMillis();
            } else {
                // Progress is in thousandths, clamped to 0..1000. From -120 to 0 over 150 ms,
                // progress at 75 ms is 500 and the decelerate curve gives 1 - 0.5² = 0.75. deltaY
                // is then round(-120 × 0.75) = -90, and currentY is -30.
                long normalizedTime = (1000 * (AnimationUtils.currentAnimationTimeMillis() - startTime)) / duration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
                final int deltaY = Math.round((scrollFromY - scrollToY)
                        * interpolator.getInterpolation(normalizedTime / 1000f));
                currentY = scrollFromY - deltaY;
                setScrollTo(0, currentY);
            }
            // Reposts about every 16 ms until the target is reached or stop is called. At full
            // progress the curve gives 1, so the last frame lands exactly on scrollToY.
            if (continueRunning && scrollToY != currentY) {
                PullToRefreshBase.this.postDelayed(this, 16);
            }
        }

        void stop() {
            // The flag stops a frame that is already running from reposting, and removeCallbacks
            // drops a queued one.
            continueRunning = false;
            removeCallbacks(this);
        }
    }
}
