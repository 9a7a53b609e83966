/*
 * Comparison chart view that owns a StaticCompareRender and passes drawing, touch, sizing and
 * attach events to it. setData or refreshChart wraps the data in a DataHolder and runs
 * ChartLoadTask right away on the calling thread. That task asks the render to build and cache the
 * chart for the current chart type, then starts a one-second phase animation that grows the series
 * lines through setPhase. The render only has a loader after ChartCallback.requestRender has
 * posted a RefreshTask, so loads made before that return without a chart. Touches go to the render
 * first; a touch it doesn't consume as a long press is checked for a short tap, which fires the
 * stored click listener.
 */
package com.baidu.fb.contrast.graphics.staticchart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ScrollView;

import com.baidu.fb.R;
import com.baidu.fb.adp.base.data.ViewHolder;
import com.baidu.fb.c.chart.BaseChartView;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.portfolio.graphics.staticchart.ChartListener;
import com.nineoldandroids.animation.ObjectAnimator;

public class StaticCompareChartView extends BaseChartView {
    /**
     * Animates the "phase" property from 0 to 1. ObjectAnimator resolves that name to setPhase.
     */
    private final ObjectAnimator phaseAnimator;
    /**
     * Package-private so RefreshTask can reach it through ChartCallback.outer.
     */
    StaticCompareRender render;
    private ViewHolder dataAdapter;
    /**
     * Cache key for both loading and drawing. It stays null until bindAdapter or setChartType sets
     * it, and the cache ignores a null key.
     */
    private CompareChartType chartType;
    private StaticCompareData data;
    private ChartLoadTask loadTask;
    /**
     * Time of the last ACTION_DOWN. onTouchEvent uses it to tell taps from longer presses.
     */
    private long downTime;
    private OnClickListener clickListener;
    /**
     * Set on the first size change. ChartLoadTask starts the phase animation only once the view
     * has a size.
     */
    private boolean sized;

    public StaticCompareChartView(Context context) {
        this(context, null);
    }

    public StaticCompareChartView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.staticTrendChartViewStyle);
    }

    public StaticCompareChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The render receives a ChartCallback bound to this view, so render requests come back
        // here as invalidates or delayed loader resets.
        render = new StaticCompareRender(context, attrs, defStyle, new ChartCallback());

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StaticTrendChartView, defStyle, 0);
        a.recycle();

        loadTask = new ChartLoadTask();

        // The padding fields are static, so each new view overwrites the values every render
        // shares.
        StaticCompareRender.paddingLeft = getPaddingLeft();
        StaticCompareRender.paddingRight = getPaddingRight();
        StaticCompareRender.paddingTop = getPaddingTop();
        StaticCompareRender.paddingBottom = getPaddingBottom();

        // Nine-old-animation
        phaseAnimator = ObjectAnimator.ofFloat(this, "phase", 0, 1);
        // Ease-in-out over 1000 ms, so the lines grow slowly at both ends of the animation.
        phaseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        phaseAnimator.setDuration(1000);
    }

    /**
     * Installs a new DefaultCompareLoader in the render, which loadData needs before it can build
     * anything.
     */
    public final void resetLoader() {
        render.resetLoader();
    }

    /**
     * Sets the render to Loading for the new type and redraws. Draw shows a chart only if one is
     * cached under that type.
     */
    public final void switchChartType(CompareChartType chartType) {
        render.updateChartType(chartType);
        postInvalidate();
        if (dataAdapter != null) {
            render.getDataCache().hasData(chartType);
        }
    }

    /**
     * Stores the type that later loads and cache lookups will use.
     */
    public final void bindAdapter(CompareChartType chartType, ViewHolder adapter) {
        this.dataAdapter = adapter;
        this.chartType = chartType;
    }

    /**
     * Skips rebuilding when the data equals the current set and a chart is already cached for the
     * current type. Otherwise it stores the data and loads again. The argument must not be null
     * because equals is called on it.
     */
    public final void setData(StaticCompareData data) {
        if (data.equals(this.data) && render.getDataCache().hasData(chartType)) {
            postInvalidate();
        } else {
            this.data = data;
            refreshChart();
        }
    }

    /**
     * Does nothing until some data has been set.
     */
    public final void refreshChart() {
        if (data != null) {
            long ts = System.currentTimeMillis();
            DataHolder d = new DataHolder();
            d.data = data;
            // runWith calls run directly, so the load, including the chart build, happens on the
            // calling thread.
            loadTask.runWith(d);
            ts = System.currentTimeMillis();
            CommonEnv.isTrialMode();

            postInvalidate();
        }
    }

    public final void setChartType(CompareChartType type) {
        this.chartType = type;
    }

    @Override
    public void draw(Canvas canvas) {
        // The render draws after the base view, so the chart sits on top of the base view's
        // drawing.
        super.draw(canvas);
        render.draw(canvas);
    }

    public StaticCompareRender getStaticRender() {
        return render;
    }

    /**
     * 获取包含的滚动视图容器
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Walks up from this view to the nearest ScrollView or ViewPager and registers it, so the
        // render can stop it from stealing touches. Each attach adds the found container again.
        View parent = this;

        // Traverse view tree from bottom to top, up to the root view
        while (parent != null && parent != getRootView()) {
            // We want scrolling container, such as ScrollView and ViewPager
            if (parent instanceof ScrollView || parent instanceof ViewPager) {
                render.addScrollParent((ViewGroup) parent);
                break;
            }

            parent = (View) parent.getParent();
        }

        // Find the chart flipper among the parents
        parent = this;
        // Finds the ancestor with id trendChartFlipper. The render resizes it while scaling and
        // casts it to KlineCarrierLayout.
        while (parent != null && parent != getRootView()) {
            if (parent.getId() == R.id.trendChartFlipper) {
                render.setView(parent);
                break;
            }

            parent = (ViewGroup) parent.getParent();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the cached charts means the next setData misses the cache and rebuilds.
        if (render != null && render.getDataCache() != null) {
            render.getDataCache().clear();
        }

        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The phase animation can run only after this flag is set.
        sized = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // handleTouch returns true while a long press is active. The cursor moved, so the view
        // redraws and skips tap detection.
        if (render != null && render.handleTouch(event)) {
            postInvalidate();
        } else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    break;

                case MotionEvent.ACTION_UP:
                    // A tap counts as a release within 300 ms of the down. Only time is checked,
                    // not how far the finger moved.
                    if (System.currentTimeMillis() - downTime <= 300L && clickListener != null) {
                        clickListener.onClick(this);
                    }
                    break;

                default:
                    break;
            }
        }

        // Returning true keeps the whole gesture coming to this view, so ACTION_UP always arrives
        // for the tap check.
        return true;
    }

    public void setITrendChatHoldListener(RenderListener renderListener) {
        render.setRenderListener(renderListener);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Use internal click event handler
        super.setOnClickListener(null);
        // The framework listener is cleared and this one is kept, so clicks fire only through the
        // 300 ms check in onTouchEvent.
        this.clickListener = l;
    }

    @SuppressWarnings("unused")
    public void setPhase(float phase) {
        // The render applies the phase to every series line. invalidate then redraws on the
        // animation thread's frame.
        if (render != null) {
            render.setAnimationPhase(phase);
        }

        invalidate();
    }

    public enum CompareChartType {
        DAILY,
        FIVEDAYS,
        MONTH,
        MONTH_3,
        MONTH_6,
        YEAR
    }

    final class ChartCallback implements ChartListener {

        /**
         * Lets RefreshTask reach the outer view's render.
         */
        final StaticCompareChartView outer = StaticCompareChartView.this;

        @Override
        public void onChartUpdated() {
            StaticCompareChartView.this.postInvalidate();
        }


        @Override

        public void requestRender() {
            // Defers the loader reset by 100 ms through the view's message queue.
            StaticCompareChartView.this.postDelayed(new RefreshTask(ChartCallback.this), 100);

        }


        @Override

        public void onPending() {

        }

    }

    final class ChartLoadTask implements Runnable {

        /**
         * Explicit reference to the view whose render, chart type, size flag and animator this
         * task uses.
         */
        private StaticCompareChartView outer = StaticCompareChartView.this;

        private DataHolder data;


        /**
         * Stores the holder and runs at once, not through a handler.
         */
        public final void runWith(DataHolder d) {

            this.data = d;
            run();

        }


        @Override

        public final void run() {

            // Loads using the view's current chart type, which also chooses the cache slot.
            // Failures only show up as the render's false return, which is ignored here.
            outer.render.loadData(data.data, outer.chartType);

            outer.postInvalidate();


            // The animation starts only after onSizeChanged, so a load before layout shows the
            // chart without growing it.
            if (outer.render != null && outer.sized) {

                outer.phaseAnimator.start();
                outer.invalidate();

            }

        }

    }


}
