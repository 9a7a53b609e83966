/*
 * Shows a research chart drawn by a ChartManager, with a touch cursor that snaps to the nearest
 * data dot. setDetail binds a ResearchDetailInterface to the manager and starts an ObjectAnimator
 * that drives setPhase from 0 to 1 over 2000 ms, widening the manager's bounds to reveal the
 * chart. A touch-down posts longPressTask after the long-press timeout. Once onHoldStart sets
 * touching, it places the cursor and stops the recorded ListView or ViewPager ancestor from
 * intercepting touches, and moves then update the cursor until up or cancel calls onPressCancel.
 * Selection and interaction events are forwarded to the listener set by setAiListener.
 */
package com.baidu.fb.hot.graphics2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.fb.R;
import com.baidu.fb.c.chart.BaseChartView;
import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.ChartElement;
import com.baidu.fb.chart.shape.IndexedDot;
import com.baidu.fb.chart.shape.PolylineShape;
import com.baidu.fb.chart.shape.ShapeGroup;
import com.baidu.fb.hot.graphics.view.ChartInteractionListener;
import com.baidu.fb.hot.graphics2.layout.VolumeRegions;
import com.baidu.fb.portfolio.graphics.staticchart.indicator.StaticChartConfig;
import com.nineoldandroids.animation.ObjectAnimator;

import dalberen.pb.ResearchDetailInterface;

import java.util.ArrayList;
import java.util.List;

public class ResearchChartView extends BaseChartView implements ChartInteractionListener{
    private PolylineShape cursor;

    private ChartManager timeChart;

    private List<ViewGroup> parentViews = new ArrayList<ViewGroup>();

    private boolean sized = false;

    private ChartInteractionListener listener;

    private int selectedIndex = -1;

    private boolean touching = false;

    private Runnable longPressTask = new ResearchChartUpdater(this);

    private boolean dataReady = true;

    private float touchX;

    private ResearchDetailInterface researchDetail;

    private ObjectAnimator animator;

    private static final String TAG = ResearchChartView.class.getSimpleName();

    public ResearchChartView(Context context) {
        this(context, null);
    }

    public ResearchChartView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.researchChartStyle);
    }

    public ResearchChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        StaticChartConfig style = new StaticChartConfig(context, attrs, defStyleAttr);

        // Touch
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ResearchChartView,
                defStyleAttr, 0);
        // Styleable indices: 0 is the cursor fill color, 1 its stroke color, 2 its stroke width
        // and 3 its point radius, each defaulting to 0.
        int cursorStrokeColor = a.getColor(1, 0);
        int cursorStrokeWidth = a.getDimensionPixelSize(2, 0);
        int cursorPointRadius = a.getDimensionPixelSize(3, 0);
        int cursorFillColor = a.getColor(0, 0);
        a.recycle();

        cursor = new PolylineShape(PaintFactory.createSolidLinePaint(cursorStrokeColor, cursorStrokeWidth));
        cursor.setPointRadius(cursorPointRadius);
        cursor.setPointPaint(PaintFactory.createFillOutlinePaint(cursorFillColor));

        timeChart = new ChartManager(context, attrs,defStyleAttr);
        // The animator reaches setPhase through its property name "phase", so that method must
        // keep its name and float parameter.
        animator = ObjectAnimator.ofFloat(this, "phase", new float[]{0.0f, 1.0f});
        animator.setDuration(2000);
    }

    /**
     * 根据X轴的坐标来匹配相应的点的位置,主要是游标使用
     */
    private void updateCursorByX() {
        if(null != timeChart && timeChart.getDrawer() != null && timeChart.getDrawer().getClipOverlay() != null
                && timeChart.getDrawer().getClipOverlay().getChildren() != null) {
            // Each child of the clip overlay is cast to ShapeGroup, and its first child to
            // IndexedDot, so any other child type throws ClassCastException.
            final List<ChartElement> groups = timeChart.getDrawer().getClipOverlay().getChildren();
            IndexedDot indexedDot = null;
            // Walks adjacent dot pairs, and a match in a later pair overwrites an earlier one. A
            // touch exactly on a shared dot still resolves to that dot.
            for(int i = 1; i< groups.size() ; i++ ){
                ShapeGroup prevGroup = (ShapeGroup)groups.get(i - 1);
                ShapeGroup group = (ShapeGroup) groups.get(i);
                List<ChartElement> chartElements1 = prevGroup.getChildren();
                List<ChartElement> chartElements2 = group.getChildren();
                IndexedDot dot1 = null;
                IndexedDot dot2 = null;
                if(null != chartElements1 && chartElements1.size() > 0) {
                    dot1 = (IndexedDot)chartElements1.get(0);
                }
                if(null != chartElements2 && chartElements2.size() > 0) {
                    dot2 = (IndexedDot)chartElements2.get(0);
                }

                if (dot1 == null || dot2 == null) {
                    continue;
                }

                float width = 0;
                width = dot2.getCenterX() - dot1.getCenterX();
                // Half the gap between the two dots splits it into two zones. Example: dots at 100
                // and 140 give a half-gap of 20, so a touch at 115 picks the first dot and one at
                // 125 the second.
                float center = width / 2.0f;

                if(touchX == dot1.getCenterX()) { //点就是中心位置
                    indexedDot = dot1;
                } else if( touchX == dot2.getCenterX()) { //点就是中心位置
                    indexedDot = dot2;
                } else if (touchX > dot1.getCenterX() && touchX <= (dot1.getCenterX() + center)) {
                    indexedDot = dot1;
                } else if ( touchX > (dot1.getCenterX() + center) && touchX < (dot2.getCenterX()) ) {
                    indexedDot = dot2;
                }
            }

            // A touch left of the first dot or right of the last matches nothing, and the cursor
            // keeps its previous path.
            if (indexedDot == null) {
                return;
            }

            // The cursor is a vertical line at the dot's x, spanning the height of
            // VolumeRegions.topRect.
            float path[] = new float[4];
            path[0] = path[2] = indexedDot.getCenterX();
            path[1] = VolumeRegions.topRect.top;
            path[3] =VolumeRegions.topRect.bottom;

            cursor.setPath(path);
            selectedIndex = indexedDot.getIndex();

            invalidate();
            onSelectionChanged(selectedIndex);
        }
    }

    @Override
    public final void onPressCancel() {
        // Clears the cursor, then lets the recorded ancestor intercept touches again.
        touching = false;
        if (!touching && cursor != null) {
            cursor.setPath(null);
        }
        invalidate();
        if (listener != null) {
            listener.onPressCancel();
        }
        for (ViewGroup parent : parentViews) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public final void onSelectionChanged(int index) {
        if (listener != null) {
            listener.onSelectionChanged(index);
        }
    }

    public final void setDetail(ResearchDetailInterface detail) {
        researchDetail = detail;
        // The detail is kept even when it cannot be bound yet, so onLayout can pass it in again.
        if (researchDetail != null && timeChart != null && dataReady) {
            timeChart.bindDetail(researchDetail);
        }
        invalidate();

        if(!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public final void onInteractionEnd() {
        if (listener != null) {
            listener.onInteractionEnd();
        }
    }

    @Override
    public final void onHoldStart() {
        touching = true;
        updateCursorByX();
        invalidate();
        if (listener != null) {
            listener.onHoldStart();
        }
        for (ViewGroup parent : parentViews) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    public int getResearchTimeIndex() {
        return timeChart.getDataSize();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Walks up from this view to the root and records the first ListView or ViewPager it
        // meets, so at most one parent is held.
        View v = this;
        while (v != null && v != this.getRootView()) {
            if (v instanceof ListView || v instanceof ViewPager) {
                parentViews.add((ViewGroup)v);
                break;
            }
            v = (View) v.getParent();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A running animator is cancelled; a later setDetail after detach starts it again.
        if(null != animator && animator.isRunning()){
            animator.cancel();
        }

        // Cleared on detach, so the next attach records the ancestor again.
        parentViews.clear();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The cursor is drawn after the chart so it stays on top.
        if (timeChart != null) {
            timeChart.draw(canvas);
        }
        if (cursor != null) {
            cursor.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        dataReady = true;
        //布局好了之后再设置最后的值
        if (changed && researchDetail != null) {
            setDetail(researchDetail);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The size is set through a static method, so it is shared rather than kept per view.
        ChartManager.setSize(getWidth(), getHeight());
        sized = true;
        // 当size改变之后需要会去调用该方法
        if (listener != null) {
            listener.onInteractionEnd();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        touchX = event.getX();
        // ACTION_MASK strips the pointer index bits, leaving only the action.
        int pointerType = event.getAction() & MotionEvent.ACTION_MASK;

        switch (pointerType) {
            case MotionEvent.ACTION_DOWN:
                // The pending task is removed before reposting, so each touch-down restarts the
                // long-press delay.
                removeCallbacks(longPressTask);
                postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressTask);
                onPressCancel();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    updateCursorByX();
                }
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    public void setAiListener(ChartInteractionListener listener) {
        this.listener = listener;
        // A listener set after the first size change is notified at once, since onSizeChanged has
        // already fired.
        if (sized && listener != null) {
            listener.onInteractionEnd();
        }
    }

    public void setPhase(float phase) {
        if (timeChart != null) {
            // Sets the chart bounds to the left part of the view. Example: width 400 and phase
            // 0.25 give a right edge of 100.
            Rect bounds = new Rect();
            bounds.top = 0;
            bounds.left = 0;
            bounds.right = (int) (getWidth() * phase);
            bounds.bottom = getHeight();
            timeChart.setBounds(bounds);
            invalidate();
        }
    }

}
