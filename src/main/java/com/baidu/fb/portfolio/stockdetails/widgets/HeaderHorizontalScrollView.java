/*
 * Horizontal scroll view for the stock detail header that forwards scroll positions to listeners
 * and shows or hides an indicator image. onScrollChanged either calls the ScrollDispatcher
 * directly with left and top, or, when useHandler is set, sends only the x offset to scrollHandler
 * as a message. The indicator is updated only on the direct path. It hides once x reaches a
 * threshold chosen by indicatorMode; init computes the thresholds from density, and setFlag
 * computes the one for mode 1. scheduleScrollBack jumps to x 440 and schedules an AutoScrollTask
 * on a fresh Timer.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.contrast.view.ContrastHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 个股详情自定义HorizontalScrollView
 */
public class HeaderHorizontalScrollView extends HorizontalScrollView {
    private static final int WIDTH_LEVEL_0 = 910;
    private static final int WIDTH_LEVEL_1 = 675;
    private static final int WIDTH_LEVEL_2 = 480;
    private static final int WIDTH_LEVEL_3 = 735;
    private static final int UNIT_WIDTH = 230;

    private static final int INDICATOR_MODE_0 = 0;
    private static final int INDICATOR_MODE_1 = 1;
    private static final int INDICATOR_MODE_2 = 2;
    private static final int INDICATOR_MODE_3 = 3;

    private static final int SCROLL_TIME = 2000;
    private static final int SCROLL_BACK_TIME = 300;

    ScrollDispatcher scrollListeners = new ScrollDispatcher();
    private ImageView scrollIndicator;
    private int widthLevel0;
    private int widthLevel1;
    private int widthLevel2;
    private int widthLevel3;
    private int baseWidth;
    private int indicatorMode;
    boolean useHandler = false;
    @SuppressLint("HandlerLeak")
    private Handler scrollHandler = new ScrollMessageHandler(this);

    public HeaderHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public HeaderHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public HeaderHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Each threshold is its constant times density, halved. At density 2.0, baseWidth is 675
        // and widthLevel0 is 910. widthLevel1 stays 0 until setFlag is called.
        baseWidth = (int) ((WIDTH_LEVEL_1 * CommonEnv.getDensity()) / 2.0F);
        widthLevel0 = (int) ((WIDTH_LEVEL_0 * CommonEnv.getDensity()) / 2.0F);
        widthLevel2 = (int) ((WIDTH_LEVEL_2 * CommonEnv.getDensity()) / 2.0F);
        widthLevel3 = (int) ((WIDTH_LEVEL_3 * CommonEnv.getDensity()) / 2.0F);
    }

    /**
     * Hides the indicator once scrollX is at or past the threshold. It is shown again only if it
     * was INVISIBLE, so a GONE indicator stays gone.
     */
    private void updateIndicatorVisibility(int scrollX, int questTotalWidth) {
        if (this.scrollIndicator == null) {
            return;
        }
        if (scrollX >= questTotalWidth) {
            this.scrollIndicator.setVisibility(View.INVISIBLE);
        } else {
            if (this.scrollIndicator.getVisibility() == View.INVISIBLE) {
                this.scrollIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void scrollToStart() {
        if (scrollListeners != null) {
            scrollTo(0, 0);
        }
    }

    public void setFlag(int num) {
        // Removes one UNIT_WIDTH share of baseWidth for each item below 5. num 5 gives baseWidth
        // itself; num 4 gives (675 - 230) * baseWidth / 675, about two thirds of it. The integer
        // math multiplies before dividing and truncates the result.
        this.widthLevel1 = (WIDTH_LEVEL_1 - (5 - num) * UNIT_WIDTH) * baseWidth / WIDTH_LEVEL_1;
    }

    /**
     * mode should be one of the INDICATOR_MODE values; any other value makes onScrollChanged leave
     * the indicator untouched.
     */
    public final void setIndicator(ImageView indicator, int mode) {
        this.scrollIndicator = indicator;
        this.indicatorMode = mode;
    }

    public final void addScrollListener(ContrastHorizontalScrollView.ScrollListener listener) {
        scrollListeners.listeners.add(listener);
    }

    /**
     * untouched selects the 2000 ms delay, otherwise 300 ms. Each call creates a new
     * java.util.Timer, so the task runs on that timer's background thread, not on the UI thread.
     */
    public final void scheduleScrollBack(boolean untouched) {
        if (scrollListeners == null) {
            return;
        }
        scrollTo(2 * 220, 0);
        AutoScrollTask task = new AutoScrollTask(this);
        Timer timer = new Timer();
        if (untouched) {
            timer.schedule(task, SCROLL_TIME);
        } else {
            timer.schedule(task, SCROLL_BACK_TIME);
        }
    }

    /**
     * 事件分发类，负责分发滚动监听的事件
     */
    public static final class ScrollDispatcher {
        List<ContrastHorizontalScrollView.ScrollListener> listeners =
                new ArrayList<ContrastHorizontalScrollView.ScrollListener>();

        /**
         * An empty list returns at once. Otherwise listeners are called in the order they were
         * added, and null entries are skipped.
         */
        public final void dispatchScroll(int left, int top) {
            if (listeners == null || listeners.size() == 0) {
                return;
            }
            for (int i = 0; i < listeners.size(); i++) {
                if (listeners.get(i) != null) {
                    listeners.get(i).onScrolled(left, top);
                }
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (scrollListeners != null) {
            // Handler mode puts only the x offset in arg1; the top offset is not forwarded.
            if (this.useHandler) {
                // 滚动位置交给handler转发
                Message msg = this.scrollHandler.obtainMessage();
                msg.what = ScrollMessageHandler.MESSAGE_X;
                msg.arg1 = l;
                this.scrollHandler.sendMessage(msg);
            } else {
                this.scrollListeners.dispatchScroll(l, t);
            }
        }
        // The indicator follows the scroll only when useHandler is false, using the threshold for
        // the current indicatorMode.
        if (!this.useHandler) {
            switch (indicatorMode) {
                case INDICATOR_MODE_0:
                    updateIndicatorVisibility(l, widthLevel0);
                    break;
                case INDICATOR_MODE_1:
                    updateIndicatorVisibility(l, widthLevel1);
                    break;
                case INDICATOR_MODE_2:
                    updateIndicatorVisibility(l, widthLevel2);
                    break;
                case INDICATOR_MODE_3:
                    updateIndicatorVisibility(l, widthLevel3);
                    break;
                default:
                    break;
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // An exception from the superclass touch handling is logged, and the event is reported as
        // not consumed (false).
        boolean value = false;
        try {
            value = super.onTouchEvent(ev);
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return value;
    }
}
