/*
 * Landscape comparison chart view that hands drawing and touch handling to a StaticCompareLRender.
 * Data given to setChartData is wrapped and loaded at once, on the calling thread, into the render
 * for the bound chart type, and then the view is invalidated. The render caches one built chart
 * per type, so equal data for a cached type only triggers a redraw. On attach the view registers
 * its nearest ScrollView or ViewPager ancestor with the render, and hands it the ancestor with the
 * trendChartFlipper id to resize on pinch. Touches the render does not consume become clicks when
 * the up follows the down within 300 ms.
 */
package com.baidu.fb.contrast.graphics.landscape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.baidu.fb.R;
import com.baidu.fb.adp.base.data.ViewHolder;
import com.baidu.fb.c.chart.BaseChartView;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.contrast.graphics.staticchart.RenderListener;
import com.baidu.fb.contrast.graphics.staticchart.StaticCompareChartView;
import com.baidu.fb.contrast.graphics.staticchart.StaticCompareData;
import com.baidu.fb.portfolio.graphics.staticchart.ChartListener;

/**
 * 横屏对比走势图，父类是{@code BaseChartView}。
 *
 */
public class StaticCompareLChartView extends BaseChartView {

    private ViewHolder listener;
    /**
     * Package-private so ChartResetTask and ChartDataRunnable can reach the render directly.
     */
    StaticCompareLRender render;
    /**
     * Chart type used for loading and for the cache check in setChartData. Only bindChartType sets
     * it, and it is kept apart from the type the render draws, which setChartType sets.
     */
    private StaticCompareChartView.CompareChartType chartType;
    /**
     * Last data accepted by setChartData. refreshData reloads it and does nothing while it is
     * null.
     */
    private StaticCompareData chartData;
    private ChartDataRunnable dataUpdater;
    private long lastDownTime;
    /**
     * Kept here instead of in View, because setOnClickListener clears the framework listener.
     * onTouchEvent calls it on a quick tap.
     */
    private View.OnClickListener clickListener;

    /**
     * 构造函数。
     *
     * @param context context
     */
    public StaticCompareLChartView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数。
     *
     * @param context context
     * @param attrs   属性集
     */
    public StaticCompareLChartView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.staticTrendChartViewStyle);
    }

    /**
     * 构造函数。
     *
     * @param context  context
     * @param attrs    属性集
     * @param defStyle style
     */
    public StaticCompareLChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The render receives a RenderCallback bound to this view, so it can invalidate the view
        // and schedule a renderer rebuild.
        render = new StaticCompareLRender(context, attrs, defStyle, new RenderCallback());
        // extract custom attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StaticTrendChartView,
                                                      defStyle, 0);
        a.recycle();

        dataUpdater = new ChartDataRunnable();
        // These are static fields shared by every render, so each newly constructed view
        // overwrites the padding all renders use.
        StaticCompareLRender.paddingLeft = getPaddingLeft();
        StaticCompareLRender.paddingRight = getPaddingRight();
        StaticCompareLRender.paddingTop = getPaddingTop();
        StaticCompareLRender.paddingBottom = getPaddingBottom();
    }

    /**
     * 创建渲染器。
     */
    public final void reset() {
        // The render's loadData returns false until this or a requestRender callback has created a
        // renderer, so call it before setting data.
        render.createRenderer();
    }

    /**
     * 设置图的类型。
     *
     * @param chartType 图类型
     */
    public final void setChartType(final StaticCompareChartView.CompareChartType chartType) {
        // Switching type puts the render back in Loading. It draws only if its cache already holds
        // a chart for the new type.
        render.setChartType(chartType);
        postInvalidate();

        if (listener != null) {
            render.getRenderCache().contains(chartType);
        }
    }

    /**
     * 绑定。
     *
     * @param type 图类型
     * @param callback Callback
     */
    public final void bindChartType(StaticCompareChartView.CompareChartType type,
                                    ViewHolder callback) {
        this.listener = callback;
        this.chartType = type;
    }

    /**
     * 设置图数据。
     *
     * @param chartData 图数据
     */
    public final void setChartData(final StaticCompareData chartData) {
        // Reloads when the data differs from the last accepted data or no chart is cached for the
        // bound type, and otherwise only redraws. chartData must not be null because equals is
        // called on it. If bindChartType was never called, chartType is null and the cache ignores
        // null keys, so every call reloads.
        if (!chartData.equals(this.chartData)
                || !render.getRenderCache().contains(chartType)) {
            this.chartData = chartData;
            refreshData();
        } else {
            postInvalidate();
        }
    }

    /**
     * 数据刷新。
     */
    public final void refreshData() {
        if (null != chartData) {
            System.currentTimeMillis();
            ChartDataObject dataObject = new ChartDataObject();
            dataObject.data = chartData;
            // submit runs the load straight away on the calling thread, not through a handler or
            // message queue.
            dataUpdater.submit(dataObject);
            System.currentTimeMillis();
            CommonEnv.isTrialMode();
            this.postInvalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The render draws after the base view, so its chart, highlight overlay and shaded
        // crosshair area sit on top.
        render.draw(canvas);
    }

    /**
     * 获取横屏图形渲染器。
     *
     * @return {@code StaticCompareLRender}
     */
    public StaticCompareLRender getStaticRender() {
        return render;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View scrollCursor = this;
        // Walks up parents until it reaches the root. Only the first ScrollView or ViewPager found
        // is registered, so the render can later stop it from intercepting touches.
        while (scrollCursor != null && scrollCursor != getRootView()) {
            if (scrollCursor instanceof ScrollView
                    || scrollCursor instanceof ViewPager) {
                render.addParentGroup((ViewGroup) scrollCursor);
                break;
            } else {
                scrollCursor = (View) scrollCursor.getParent();
            }
        }
        View flipperCursor = this;
        while (flipperCursor != null && flipperCursor != getRootView()) {
            // The ancestor with the trendChartFlipper id becomes the container the render resizes
            // during a pinch.
            if (flipperCursor.getId() == R.id.trendChartFlipper) {
                render.setChartView(flipperCursor);
                break;
            } else {
                flipperCursor = (ViewGroup) flipperCursor.getParent();
            }
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // Emptying the cache on detach means the next setChartData reloads even equal data,
        // because the contains check then fails.
        if (null != render && null != render.getRenderCache()) {
            render.getRenderCache().clear();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        // handleTouch returns true only while the render is dragging. In that case the view just
        // redraws and no click is timed.
        if (null != render && render.handleTouch(event)) {
            postInvalidate();
        } else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // 点下时记录时间点
                    lastDownTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    // A down at time t and an up at t+250 ms fire the click, while an up at t+350
                    // ms does not. Only the gap is checked, not how far the finger moved.
                    if (System.currentTimeMillis() - lastDownTime <= 300) {
                        if (clickListener != null) {
                            clickListener.onClick(this);
                        }
                    }
                    break;
                default:
                    break;

            }
        }

        // Always returns true so the view keeps receiving the rest of the gesture, including the
        // up event that click timing needs.
        return true;
    }

    /**
     * 设置数据更新的监听。
     *
     * @param l 监听
     */
    public void setITrendChatHoldListener(RenderListener l) {
        // The render passes this listener the per-stock values and date index each time the
        // crosshair moves.
        render.setListener(l);
    }

    @Override
    public void setOnClickListener(android.view.View.OnClickListener l) {
        // The framework listener is cleared so View's own click handling never fires. The stored
        // listener runs only from the timing check in onTouchEvent.
        super.setOnClickListener(null);
        clickListener = l;
    }

    /**
     * 图表渲染回调。
     *
     */
    final class RenderCallback implements ChartListener {

        /**
         * Exposes the outer view so ChartResetTask can reach its render from this callback.
         */
        StaticCompareLChartView chartView = StaticCompareLChartView.this;

        @Override
        public void onPending() {
            // do nothing
        }

        @Override
        public void onChartUpdated() {
            postInvalidate();
        }

        @Override
        public void requestRender() {
            // The renderer is replaced only after a 100 ms delay on this view's queue. Loads
            // before then use the old renderer, or return false if none exists yet.
            postDelayed(new ChartResetTask(this), 100);
        }
    }

    /**
     * 数据更新任务。
     *
     */
    final class ChartDataRunnable implements Runnable {

        private ChartDataObject pendingData;
        private StaticCompareLChartView owner;

        /**
         * 构造函数。
         */
        ChartDataRunnable() {
            owner = StaticCompareLChartView.this;
        }

        /**
         * 处理数据。
         *
         * @param newData 数据
         */
        public final void submit(final ChartDataObject newData) {
            // The data is stored and then loaded synchronously. pendingData is only replaced by
            // the next submit.
            pendingData = newData;
            run();
        }

        @Override
        public final void run() {

            // Loads with the view's bound chartType, not the type the render currently draws, and
            // the boolean result is not checked.
            owner.render.loadData(pendingData.data, chartType);
            postInvalidate();

        }

    }

}
