/*
 * Paints the header of the section at the top of the list over the rows and pushes it up as the
 * next section's header scrolls in. The list registers itself as its own scroll listener; onScroll
 * finds the first visible row's section, builds and measures that section's header from the
 * SectionedBaseAdapter when the section changes, and works out headerOffset; dispatchDraw then
 * paints the header over the children. An outside scroll listener is kept and called first, and
 * OnItemClickListener maps raw positions to section and in-section positions, skipping header
 * rows.
 */
package com.baidu.fb.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分段列表：当前段的段头悬停在列表顶部，下一段的段头上来时把它推上去
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 段内条目的点击，段头的点击不回调
     */
    public abstract static class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
            ListAdapter adapter = ((ListView) parent).getAdapter();
            // Raw positions count the list's own header views, e.g. one header view turns raw
            // position 5 into adapter position 4.
            int position = rawPosition - ((ListView) parent).getHeaderViewsCount();
            // Unwrapping matters because adding list header views wraps the adapter.
            SectionedBaseAdapter sectioned = findSectionedAdapter(adapter);
            // Ignores adapters that are not sectioned, clicks on list headers or footers, and
            // section header rows.
            if (sectioned == null || position < 0 || position >= sectioned.getCount()
                    || sectioned.isSectionHeader(position)) {
                return;
            }
            onItemClick(view, sectioned.getSectionForPosition(position),
                    sectioned.getPositionInSectionForPosition(position));
        }

        public abstract void onItemClick(View view, int section, int position);
    }

    private OnScrollListener scrollListener;
    /**
     * Null when the adapter is not sectioned, which turns off all pinning.
     */
    private SectionedBaseAdapter adapter;
    /**
     * Built by the adapter but never attached to the list, so it is measured, laid out and drawn
     * by hand.
     */
    private View currentHeader;
    /**
     * -1 means no header built yet.
     */
    private int currentSection = -1;
    /**
     * Zero or negative vertical shift of the pinned header.
     */
    private float headerOffset;

    public PinnedHeaderListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The override below only stores the caller's listener, so registration must go through
        // super.
        super.setOnScrollListener(this);
    }

    /**
     * Unwraps one level only.
     */
    static SectionedBaseAdapter findSectionedAdapter(ListAdapter adapter) {
        if (adapter instanceof android.widget.WrapperListAdapter) {
            adapter = ((android.widget.WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = findSectionedAdapter(adapter);
        // Reset so the next onScroll builds a fresh header for the new adapter.
        currentHeader = null;
        currentSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        // Forces the next onScroll to rebuild the header from changed data, even within the same
        // section.
        currentHeader = null;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        int first = firstVisibleItem - getHeaderViewsCount();
        // Outside the adapter's rows, e.g. on list header or footer views, nothing is pinned.
        if (adapter == null || adapter.getCount() == 0 || first < 0 || first >= adapter.getCount()) {
            currentHeader = null;
            return;
        }
        int section = adapter.getSectionForPosition(first);
        if (section != currentSection || currentHeader == null) {
            // No convertView is passed, so a new view is made each time the section changes.
            currentHeader = adapter.getSectionHeaderView(section, null);
            currentSection = section;
            if (currentHeader.getLayoutParams() == null) {
                currentHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Exact content width, unspecified height, so the header takes its natural height.
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            currentHeader.measure(widthSpec, heightSpec);
            // Laid out at the origin; dispatchDraw positions it by translating the canvas.
            currentHeader.layout(0, 0, currentHeader.getMeasuredWidth(), currentHeader.getMeasuredHeight());
        }
        headerOffset = 0;
        // 下一段的段头推上当前的段头
        for (int i = 1; i < visibleItemCount; i++) {
            int position = first + i;
            if (position < adapter.getCount() && adapter.isSectionHeader(position)) {
                View next = getChildAt(i);
                if (next != null && next.getTop() < currentHeader.getMeasuredHeight()) {
                    // Example: header height 40, next header top 25 gives -15, so the pinned
                    // header is drawn 15 px higher.
                    headerOffset = next.getTop() - currentHeader.getMeasuredHeight();
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is pinned while a list header view is still the first visible row.
        if (currentHeader != null && getFirstVisiblePosition() >= getHeaderViewsCount()) {
            int saveCount = canvas.save();
            canvas.translate(getPaddingLeft(), headerOffset);
            // Clipping keeps drawing within one header height below the shifted origin.
            canvas.clipRect(0, 0, getWidth(), currentHeader.getMeasuredHeight());
            currentHeader.draw(canvas);
            // Restoring undoes the translate and clip so later drawing is unaffected.
            canvas.restoreToCount(saveCount);
        }
    }
}
