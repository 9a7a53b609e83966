/*
 * Owns a back-to-top button that is inflated once and added on top of the activity's window decor
 * view. It is bound to a BaseScrollView or a PullToRefreshListView given at construction. Scroll
 * callbacks from that view call setButtonVisible, which fades the button in or out at a threshold,
 * and a tap runs BackToTopClickListener, which scrolls the same view up. For lists, a caller's own
 * scroll listener is kept and forwarded to, because the controller takes the list's scroll
 * listener slot. The enabled flag gates both the visibility changes and the tap.
 */
package com.baidu.fb.back2top;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.fb.R;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;

/**
 * 返回顶部按钮的控制器
 */
public final class BackToTopController {
    /**
     * Each constructor sets one of these two views and leaves the other null; both are
     * package-private so the listeners in this package can read them.
     */
    BaseScrollView scrollView;
    PullToRefreshListView listView;
    private LinearLayout topButton;
    private RelativeLayout buttonContainer;
    private Activity activity;
    private Animation showAnimation;
    private Animation hideAnimation;
    boolean enabled;
    private AbsListView.OnScrollListener scrollListener;

    /**
     * 返回顶部按钮的创建
     * @param contextInput 上下文环境，不要传ApplicationContext
     * @param sv  activity中的ScrollView控件
     */
    public BackToTopController(Activity contextInput, BaseScrollView sv) {
        activity = contextInput;
        scrollView = sv;
        enabled = true;
        // initView must run after the view field is set, since it only attaches a scroll listener
        // to a non-null scroll view or list view; addButtonToWindow then needs the container
        // initView inflated.
        initView();
        addButtonToWindow();
    }

    /**
     * 返回顶部按钮的创建
     * @param contextInput 上下文环境，不要传ApplicationContext
     * @param lv  activity中的ListView控件
     */
    public BackToTopController(Activity contextInput, PullToRefreshListView lv) {
        activity = contextInput;
        listView = lv;
        enabled = true;
        initView();
        addButtonToWindow();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        showAnimation = AnimationUtils.loadAnimation(activity, R.anim.alpha_in);
        hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.alpha_out);
        // Inflated with no parent, so the container is only attached when addButtonToWindow adds
        // it to the decor view.
        buttonContainer = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.back_to_top_button, null);
        topButton = (LinearLayout) buttonContainer.findViewById(R.id.ll_top_button);
        // Starts hidden so the first scroll past the threshold triggers the fade-in in
        // setButtonVisible.
        topButton.setVisibility(View.INVISIBLE);
        topButton.setOnClickListener(new BackToTopClickListener(this));

        if (scrollView != null) {
            scrollView.setOnScrollChangedListener(new BaseScrollView.ScrollListener(this));
        }

        if (listView != null) {
            // This replaces any listener already on the list, so callers register theirs through
            // setOnScrollListener to have it forwarded.
            listView.setOnScrollListener(new ListScrollDelegate());
        }
    }

    private void addButtonToWindow() {
        if (activity != null) {
            ViewGroup mUiContainer = (ViewGroup) activity.getWindow().getDecorView();
            mUiContainer.addView(buttonContainer);
        }
    }

    /**
     * 滚动监听的回调
     */
    final class ListScrollDelegate implements AbsListView.OnScrollListener {
        private BackToTopController controller = BackToTopController.this;

        @Override
        public final void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The button shows only once more than ten rows have scrolled off: first visible 11
            // shows it, 10 or less hides it.
            if (firstVisibleItem <= 10) {
                controller.setButtonVisible(false);
            } else {
                controller.setButtonVisible(true);
            }
            if (controller.scrollListener != null) {
                controller.scrollListener.onScroll(v, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        @Override
        public final void onScrollStateChanged(AbsListView view, int scrollState) {
            if (controller.scrollListener != null) {
                controller.scrollListener.onScrollStateChanged(view, scrollState);
            }
        }
    }

    /**
     * 启用返回顶部按钮
     */
    public final void enable() {
        enabled = true;
        if (!enabled) {
            topButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置滚动监听
     *
     * @param sl
     */
    public final void setOnScrollListener(AbsListView.OnScrollListener sl) {
        // Stored rather than set on the list, since the list's listener slot holds the delegate
        // that forwards here; it has no effect when the controller wraps a scroll view.
        scrollListener = sl;
    }

    /**
     * 设置返回顶部按钮的显隐，并带动画效果
     *
     * @param visible true 显示 false 隐藏
     */
    public final void setButtonVisible(boolean visible) {
        if (!enabled) {
            return;
        }
        if (visible) {
            // Checking the current visibility means repeated scroll callbacks restart an animation
            // only on an actual change of state.
            if (topButton.getVisibility() == View.INVISIBLE) {
                topButton.setVisibility(View.VISIBLE);
                topButton.startAnimation(showAnimation);
            }
        } else {
            if (topButton.getVisibility() == View.VISIBLE) {
                topButton.startAnimation(hideAnimation);
                topButton.setVisibility(View.INVISIBLE);
            }
        }
    }

}
