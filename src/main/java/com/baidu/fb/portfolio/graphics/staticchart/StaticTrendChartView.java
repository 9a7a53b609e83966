/*
 * Hosts a StaticRender that does the drawing and touch handling, and passes it this view's
 * padding, size, nearest scroll container and flipper ancestor. After setup builds the
 * ChartParams, loadData hands data and params to the render synchronously through RefreshTask.
 * refresh then invalidates and reports the minute anchor to the BreatheListener. Touches go to the
 * render first. Those it does not consume are timed to detect clicks, which reach the stored click
 * listener instead of the View's own.
 */
package com.baidu.fb.portfolio.graphics.staticchart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.c.chart.BaseChartView;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.chart.ChartDataSet;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.staticchart.layer.KlineLayer;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;
import com.baidu.fb.portfolio.graphics.view.TrendChartView;
import com.baidu.fb.portfolio.graphics.view.TrendChartView.ChartType;

/**
 * Trend chart view.
 */
public class StaticTrendChartView extends BaseChartView {

    //Helper.
    StaticChartViewHelper helper;

    /**
     * Created in the constructor with a ChartCallback, so render callbacks reach this view's
     * refresh and helper.
     */
    StaticRender render;

    /**
     * Refresh task.
     */
    private RefreshTask refreshTask;

    /**
     * Chart type.
     */
    TrendChartView.ChartType chartType;

    //Exchange type.
    private KLineConfig.StockExchangeType exchangeType;

    //Stock code.
    private String stockCode;

    private int marketId;

    //Pending data to be render.
    private ChartDataSet<?> pendingData;

    /**
     * Chart request instance.
     */
    private ChartParams chartRequest;

    private BreatheListener breatheListener;

    private View.OnClickListener clickListener;

    //Timestamp of on-touch-down event.
    private long touchDownTime;

    private int fundClassfy;

    public StaticTrendChartView(Context context) {
        this(context, null);
    }

    public StaticTrendChartView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.staticTrendChartViewStyle);
    }

    /**
     * The padding fields on StaticRender are static, so each construction overwrites values shared
     * by every StaticRender.
     */
    public StaticTrendChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        render = new StaticRender(context, attrs, defStyle, new ChartCallback());
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StaticTrendChartView, defStyle, 0);
        typedArray.recycle();

        refreshTask = new RefreshTask();
        StaticRender.horizontalPaddingLeft = getPaddingLeft();
        StaticRender.horizontalPaddingRight = getPaddingRight();
        StaticRender.verticalPaddingTop = getPaddingTop();
        StaticRender.verticalPaddingBottom = getPaddingBottom();


    }

    /**
     * Redraws the chart and reports the minute anchor to the breathe listener.
     */
    public final void refresh() {
        postInvalidate();

        // Any other case, including a minute chart whose minute layer is still null, reports -1,
        // -1 to mean no anchor.
        if(chartType == ChartType.MINUTES && render.getMinuteRender() != null){
            final KlineLayer minuteLayer = render.getMinuteRender();
            if(breatheListener != null){
                float[] point = minuteLayer.getMappedAnchor();
                breatheListener.onCursorMoved(point[0], point[1]);
            }
        }else{
            if(breatheListener != null){
                breatheListener.onCursorMoved(-1f, -1f);
            }
        }
    }

    /**
     * Load data.
     */
    public final void loadData(ChartDataSet<?> data) {
        // Because && binds before ||, a reload happens when non-null data differs from the pending
        // set, or whenever the cache lacks the current chart type, even if data is null.
        if (data != null && !data.equals(pendingData) || !render.getDataCache().containsType(chartType)) {
            pendingData = data;
            long t = System.currentTimeMillis();
            RefreshParams params = new RefreshParams();
            params.data = data;
            params.params = chartRequest;
            getFundClassfy();
            // Runs on the caller's thread, because postUpdate calls run directly and does not post
            // it.
            refreshTask.postUpdate(params);
            t = System.currentTimeMillis();
            CommonEnv.isDebug();


            refresh();
        } else {
            refresh();
        }
    }

    /**
     * set chart type.
     */
    public final void setChartType(ChartType chartType) {
        // The render switches type before the refresh so the new type is drawn; a type with no
        // cached data then shows the helper's error state.
        render.setChartType(chartType);
        refresh();
        if(helper != null && !render.getDataCache().containsType(chartType)){
            helper.showError();
        }
    }

    /**
     * Setup startup parameters.
     *
     * @param chartType    chart type
     * @param exchangeType exchange type
     * @param stockCode    stock code
     */
    public final void setup(ChartType chartType, KLineConfig.StockExchangeType exchangeType,
                            String stockCode, StaticChartViewHelper helper, int marketId) {
        // Must be called before loadData, which passes chartRequest to the render; resetChart and
        // ChartCallback.onPending also use helper without a null check.
        this.helper = helper;
        this.chartType = chartType;
        this.exchangeType = exchangeType;
        this.stockCode = stockCode;
        this.marketId = marketId;
        chartRequest = new ChartParams(this.chartType, this.exchangeType, this.stockCode, this.marketId);
    }

    public final void pauseRender() {
        render.createDataLoader();
    }

    /**
     * Rebuilds ChartParams from the stored exchange, code and market, but leaves the render's own
     * type unchanged; setChartType changes that.
     */
    public final void updateChartType(ChartType chartType) {
        this.chartType = chartType;
        chartRequest = new ChartParams(this.chartType, this.exchangeType, this.stockCode, this.marketId);
    }

    public final void resetChart() {
        if (render != null) {
            render.getDataCache().clear();
            helper.showPending();
            refresh();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        render.draw(canvas);
    }

    public int getFundClassfy() {
        return fundClassfy;
    }

    public StaticRender getStaticRender() {
        return render;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registers only the nearest ScrollView or ViewPager ancestor, the first one met walking
        // up, with the render.
        View child = this;
        while (child != null && child != getRootView()) {
            if (child instanceof ScrollView || child instanceof ViewPager) {
                render.addParentGroup((ViewGroup) child);
                break;
            }
            child = (View) child.getParent();
        }

        // The walk starts at this view itself, so the view can match its own id; the match is
        // passed to the render.
        child = this;
        while (child != null && child != getRootView()) {
            if (child.getId() == R.id.trendChartFlipper) {
                render.setView(child);
                break;
            }
            child = (ViewGroup) child.getParent();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (render != null && render.getDataCache() != null) {
            render.getDataCache().clear();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Resizes only on a real layout change and only when the width fits the display, so a view
        // wider than the screen keeps the render's previous size.
        if (changed) {
            if (getWidth() <= FbApplication.getDisplayMetrics().widthPixels) {
                render.setSize(getMeasuredWidth(), getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consume = false;

        if (render != null) {
            // A consumed event redraws at once; an unconsumed one falls through to the click
            // timing below.
            consume = render.onTouchEvent(event);
            if (consume) {
                refresh();
            }
        }

        if (!consume) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchDownTime = System.currentTimeMillis();
                    break;

                // A release at exactly 300 ms still counts. touchDownTime is only set by an
                // unconsumed DOWN, so a consumed DOWN leaves the older timestamp in place.
                case MotionEvent.ACTION_UP:
                    // A release within 300 ms counts as a click.
                    if ((System.currentTimeMillis() - touchDownTime) <= 300) {
                        if (clickListener != null) {
                            clickListener.onClick(this);
                        }
                    }
                    break;
            }
        }

        // Always returns true, so this view keeps getting the rest of the gesture even when
        // neither the render nor the click path used the event.
        return true;
    }

    /**
     * Render callbacks.
     */
    final class ChartCallback implements ChartListener {
        final StaticTrendChartView view = StaticTrendChartView.this;

        private ChartCallback() {
        }

        @Override
        public final void requestRender() {
            // The redraw is posted on this view to run 100 ms later, wrapped in a
            // StaticChartRefreshTask.
            postDelayed(new StaticChartRefreshTask(this), 100);
        }

        @Override
        public final void onPending() {
            helper.showPending();
        }

        @Override
        public final void onChartUpdated() {
            refresh();
        }
    }

    /**
     * Refresh task.
     */
    final class RefreshTask implements Runnable {

        private StaticTrendChartView chart;

        private RefreshTask() {
            chart = StaticTrendChartView.this;
        }

        /**
         * The params are stored before run reads them; there is no queue, so each call replaces
         * the previous params.
         */
        public final void postUpdate(RefreshParams params) {
            pending = params;
            run();
        }


        @Override
        public final void run() {
            long t = System.currentTimeMillis();
            chart.render.loadData(pending.data, pending.params);
            t = System.currentTimeMillis();
            CommonEnv.isDebug();
            chart.refresh();
        }

        /**
         * Refresh parameters.
         */
        private RefreshParams pending;
    }

    /**
     * Refresh parameters.
     */
    final class RefreshParams {

        ChartDataSet<?> data;
        ChartParams params;

        private RefreshParams() {
        }
    }

    /**
     * The listener receives an anchor on every refresh, or -1, -1 when the chart is not a minute
     * chart.
     */
    public void setBreatheListener(BreatheListener breatheListener) {
        this.breatheListener = breatheListener;
    }

    public void setFundClassfy(int fundClassfy) {
        this.fundClassfy = fundClassfy;
    }

    public void setITrendChatHoldListener(ChartHoldListener chartHoldListener) {
        render.setListener(chartHoldListener);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Null goes to the base View so its own click handling stays off; the stored listener
        // fires only from onTouchEvent for quick taps the render did not consume.
        super.setOnClickListener(null);
        this.clickListener = onClickListener;
    }
}
