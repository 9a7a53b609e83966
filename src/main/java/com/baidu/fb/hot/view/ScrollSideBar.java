/*
 * Draws a vertical rounded bar, one marker per visible group header of an ExpandableListView, and
 * an indicator that moves between marker positions. bindListView must run after this view is
 * measured and after the list has laid out its children, because it reads this view's width and
 * the children's tops; it fills positions and adds the marker and indicator ImageViews. Clicking a
 * marker calls scrollToItem, which animates the indicator with the scroller and posts a
 * SelectRunnable, while drags go through dragHelper and dragCallback. computeScroll moves the
 * indicator in both cases and records indicatorTop, which onLayout reapplies so that a relayout
 * keeps the indicator where it was moved.
 */
package com.baidu.fb.hot.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import com.baidu.fb.R;

public class ScrollSideBar extends FrameLayout implements View.OnClickListener {

    /**
     * 滑动过程时间使用的插值器
     */
    private static final Interpolator interpolator = new ScrollInterpolator();
    /**
     * Drives click-triggered moves of the indicator; computeScroll reads it on each frame.
     */
    private ScrollerCompat scroller;
    DragHelper dragHelper;
    private Drawable barDrawable;
    private Drawable indicatorDrawable;
    private Drawable itemDrawable;
    private int barColor;
    /**
     * Top of the indicator in this view; onLayout puts the indicator back here after FrameLayout's
     * own layout, and computeScroll updates it as the indicator moves.
     */
    private int indicatorTop;

    /**
     * Marker top offset per group index, taken from header tops in the list and used unchanged as
     * offsets in this view; groups with no visible header keep 0.
     */
    float[] positions;

    ImageView indicator;
    ScrollView scrollView;

    final int[] location = new int[2];

    private DragHelper.Callback2 dragCallback = new DragCallback(this);

    public interface OnItemSelectListener {
        void onItemSelect(int index);
    }

    OnItemSelectListener listener;

    private RectF topRect = new RectF();
    private RectF bottomRect = new RectF();
    private RectF segmentRect = new RectF();

    private Paint paint = new Paint();

    public ScrollSideBar(Context context) {
        super(context);
        init(context, null);
    }

    public ScrollSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScrollSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        scroller = ScrollerCompat.create(getContext(), interpolator);
        dragHelper = DragHelper.create(this, dragCallback);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.hot_slide_bar, R.attr.hot_slide_bar, 0);
            // A missing bar color leaves 0, so the bar paint is transparent; without attrs the
            // indicator and item drawables stay null.
            barColor = ta.getColor(0, 0);
            indicatorDrawable = ta.getDrawable(1);
            itemDrawable = ta.getDrawable(2);
            ta.recycle();
        }

        // Only its intrinsic width is used, as the drawn bar width in draw.
        barDrawable = context.getResources().getDrawable(R.drawable.hot_timeline_bar_dark);

        paint.setColor(barColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // FrameLayout skips its own drawing by default; this lets the overridden draw paint the
        // bar.
        setWillNotDraw(false);
    }

    /**
     * Out-of-range indexes, or a call before bindListView, do nothing.
     */
    public final void scrollToItem(int index) {
        if (positions != null && index < positions.length && index >= 0) {
            int start = indicator.getTop();
            float end = positions[index];
            // Distance from the indicator's current top; e.g. top 100 and a stored 340.5 give dy
            // 240 after truncation, scrolled over 400 ms.
            int dest = (int) (end - start);
            scroller.startScroll(indicator.getLeft(), indicator.getTop(), 0, dest, 400);
            invalidate();
            // Selection is posted to the handler, so it runs after this call returns rather than
            // inside it.
            getHandler().post(new SelectRunnable(this, index));
        }
    }

    public final void bindListView(ExpandableListView listView) {
        // Old markers and the indicator are dropped first, so each bind rebuilds all children.
        removeAllViews();

        if (listView == null) {
            return;
        }

        // This view's measured width sets the size of both the marker and indicator squares, so a
        // call before measuring gives zero-sized squares.
        int bar = getMeasuredWidth();
        int count = listView.getChildCount();
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            ExpandableListAdapter eAdapter = listView.getExpandableListAdapter();
            int n = eAdapter.getGroupCount();
            int position = 0;
            positions = new float[n];
            int first = listView.getFirstVisiblePosition();
            // Walks only the attached children, starting from the first visible flat position, and
            // stops when either the groups or the children run out.
            for (int index = 0; index < n && position < count; ++position) {
                // View type 0 is taken to be a group header; each header gets the group index of
                // its flat list position.
                if (adapter.getItemViewType(first + position) == 0) {
                    index = ExpandableListView.getPackedPositionGroup(
                            listView.getExpandableListPosition(first + position));
                    View v = listView.getChildAt(position);

                    float top = v.getTop();
                    // Centres the marker square on the header; e.g. top 100, height 60 and bar 40
                    // give 110.
                    float pos = top + v.getHeight() / 2.0F - bar / 2.0F;
                    positions[index] = pos;

                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(bar, bar);
                    lp.gravity = Gravity.CENTER_HORIZONTAL;
                    lp.setMargins(0, (int) pos, 0, 0);

                    ItemTag tag = new ItemTag();
                    tag.position = index;

                    ImageView imageView = new ImageView(getContext());
                    imageView.setLayoutParams(lp);
                    imageView.setImageDrawable(itemDrawable);
                    imageView.setOnClickListener(this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    imageView.setTag(tag);
                    addView(imageView);

                    // Moves past this header's group, which also bounds the loop by the group
                    // count.
                    ++index;
                }
            }
        }

        if (positions != null && positions.length > 0) {
            float pos = positions[0];
            // The indicator starts at the first group's position; it has no margin, so that
            // placement comes from indicatorTop in onLayout.
            indicator = new ImageView(getContext());
            indicator.setImageDrawable(indicatorDrawable);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(bar, bar);
            indicatorTop = (int) pos;
            indicator.setScaleType(ImageView.ScaleType.CENTER);
            indicator.setLayoutParams(lp);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            addView(indicator);
        }
    }

    public final void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // While a drag settles, keep requesting frames and remember where the indicator is.
        if (dragHelper.continueSettling()) {
            ViewCompat.postInvalidateOnAnimation(this);
            indicatorTop = indicator.getTop();
        }

        if (scroller.computeScrollOffset()) {
            // A second computeScrollOffset result; the scroll is aborted once this reports active
            // and the current Y has reached the final Y.
            boolean immediate = scroller.computeScrollOffset();
            int top = scroller.getCurrY();
            int offset = top - indicator.getTop();

            if (offset != 0) {
                // Moves by the difference from the current top, so repeated frames don't add up.
                indicator.offsetTopAndBottom(offset);
                indicatorTop = indicator.getTop();
            }

            if (immediate && top == scroller.getFinalY()) {
                scroller.abortAnimation();
            }
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (getMeasuredHeight() != 0) {
            int height = getMeasuredHeight();
            int width = getMeasuredWidth();
            int minWidth = barDrawable.getIntrinsicWidth();
            float start = (width - minWidth) / 2.0F;
            // Number of 500 px pieces needed to cover the height, rounded up.
            int count = (int) Math.ceil(height / 500.0F);
            // Taller than 1000 px: a top cap circle, a top rectangle to 500, count minus 2 full
            // 500 px segments, a bottom rectangle and a bottom cap; e.g. height 1200 gives count 3
            // and one segment from 500 to 1000. Shorter bars are one rounded rectangle.
            if (count >= 3) {
                canvas.drawCircle(width / 2.0F, minWidth / 2.0F, minWidth / 2.0F, paint);
                topRect.set(start, minWidth / 2, minWidth + start, 500.0F);
                canvas.drawRect(topRect, paint);
                int n = count - 2;
                float top = 500.0F;
                for (int index = 0; index < n; ++index) {
                    segmentRect.set(start, top, minWidth + start, top + 500.0F);
                    canvas.drawRect(segmentRect, paint);
                    top += 500.0F;
                }
                bottomRect.set(start, top, minWidth + start, height - minWidth / 2);
                canvas.drawRect(bottomRect, paint);
                canvas.drawCircle(width / 2.0F, height - minWidth / 2, minWidth / 2, paint);
            } else {
                segmentRect.set(start, 0, minWidth + start, height);
                canvas.drawRoundRect(segmentRect, minWidth, minWidth, paint);
            }
        }

        // Children are drawn after the bar, so the markers and indicator sit on top of it.
        super.draw(canvas);
    }

    @Override
    public void onClick(View v) {
        // Only markers carry an ItemTag; the indicator has no click listener.
        ItemTag tag = (ItemTag) v.getTag();
        if (tag != null) {
            scrollToItem(tag.position);
        }
    }

    @Override
    protected void onFinishInflate() { super.onFinishInflate(); }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the parent from taking over the gesture until it ends, so a scrolling
                // parent doesn't steal a drag on the bar.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            default:
                break;
        }

        int action = MotionEventCompat.getActionMasked(ev);

        // The gesture is taken when the drag helper asks for it or the touch lands on the
        // indicator; up and cancel reset the drag helper instead.
        if (action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_UP) {
            if (dragHelper.shouldInterceptTouchEvent(ev)) {
                intercept = true;
            } else if (DragHelper.isViewUnder(indicator, (int) ev.getX(), (int) ev.getY())) {
                intercept = true;
            }
        } else {
            dragHelper.cancel();
        }

        return intercept;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (indicator != null) {
            // Replaces the top that FrameLayout gave the indicator and keeps its left and right.
            indicator.layout(indicator.getLeft(), indicatorTop, indicator.getRight(),
                    indicatorTop + indicator.getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        // Returning true keeps the rest of the gesture coming to this view and its drag helper.
        return true;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }


    /**
     * Holds the group index that a marker scrolls to.
     */
    final class ItemTag {
       public int position;
    }
}
