/*
 * GridView that can show header rows above its adapter's items by wrapping that adapter in
 * HeaderViewListAdapter, where each header fills a whole grid row. The column count is read from
 * GridView's field mNumColumns through LoginHelper.getFieldValue and pushed into the wrapper on
 * each measure pass. HeaderScrollListener writes stickyVisible and stickyOffset while scrolling,
 * and dispatchDraw reads them to draw a header over the children. Child clipping is turned off
 * once in setup and setClipChildren is overridden to ignore every later call.
 */
package com.baidu.fb.portfolio.stocklist.photo.view;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.baidu.fb.activity.login.LoginHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class HeaderGridView extends GridView {
    /**
     * The same list object is handed to the wrapping adapter in setAdapter, and its size decides
     * whether wrapping happens at all.
     */
    private ArrayList<Object> headerViews = new ArrayList();
    /**
     * Written by HeaderScrollListener on each scroll callback and read in dispatchDraw.
     */
    boolean stickyVisible;
    int stickyOffset;

    public HeaderGridView(Context context) {
        super(context);
        this.setup();
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setup();
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setup();
    }

    private void setup() {
        // Calls super directly because this class's own setClipChildren ignores every call, so
        // clipping stays off.
        super.setClipChildren(false);
        this.setOnScrollListener(new HeaderScrollListener(this));
    }

    /**
     * The field value is unboxed to int, so a null result would throw NullPointerException here.
     */
    private int getColumns() {
        return (Integer) LoginHelper.getFieldValue(this, "mNumColumns");
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after the children are drawn and only while the scroll listener reports the first
        // visible position inside the header rows.
        if (this.headerViews != null && this.headerViews.size() > 0 && this.stickyVisible) {
            for (int i = 0; i < this.headerViews.size(); ++i) {
                this.headerViews.get(i);
                canvas.save();
                canvas.translate((float) (this.getWidth() / 2 - ((View) null).getWidth() / 2), (float) this.stickyOffset);
                ((View) null).draw(canvas);
                canvas.restore();
            }
        }

    }

    public int getHeaderViewCount() {
        return this.headerViews.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // GridView settles its column count while measuring, so the wrapper is updated afterwards;
        // setNumColumns notifies observers only when the count really changes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = this.getAdapter();
        if (adapter != null && adapter instanceof HeaderGridView.HeaderViewListAdapter) {
            ((HeaderGridView.HeaderViewListAdapter) adapter).setNumColumns(this.getColumns());
        }

    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Without headers the adapter is set unwrapped; a count of 1 or less is left to the
        // wrapper's default of 1 and to onMeasure, which avoids the exception setNumColumns throws
        // for 0 or less.
        if (this.headerViews.size() > 0) {
            HeaderGridView.HeaderViewListAdapter headerViewListAdapter = new HeaderGridView.HeaderViewListAdapter(this.headerViews, adapter);
            int columns = this.getColumns();
            if (columns > 1) {
                headerViewListAdapter.setNumColumns(columns);
            }

            super.setAdapter(headerViewListAdapter);
        } else {
            super.setAdapter(adapter);
        }

    }

    /**
     * Ignores every call so the clipping turned off in setup cannot be turned back on.
     */
    @Override
    public void setClipChildren(boolean clipChildren) {
    }

    /**
     * Positions start with header slots, each header taking columnCount of them, followed by the
     * wrapped adapter's items; e.g. 2 headers and 3 columns give header slots 0 to 5, and position
     * 6 maps to adapter item 0.
     */
    static final class HeaderViewListAdapter implements Filterable, WrapperListAdapter {
        private final ListAdapter adapter;
        private ArrayList<Object> headerViewInfos;
        private boolean headersEnabled;
        private final DataSetObservable observable = new DataSetObservable();
        private int columnCount = 1;
        private final boolean filterable;

        public HeaderViewListAdapter(ArrayList<Object> headerViewInfos, ListAdapter adapter) {
            boolean allEnabled = true;
            this.adapter = adapter;
            this.filterable = adapter instanceof Filterable;
            if (headerViewInfos == null) {
                throw new IllegalArgumentException("headerViewInfos cannot be null");
            } else {
                this.headerViewInfos = headerViewInfos;
                ArrayList<Object> infos = this.headerViewInfos;
                if (infos != null) {
                    // Only whether the list has at least one element matters: any element sets
                    // headersEnabled to false, so it is true only for an empty list.
                    Iterator<Object> iterator = infos.iterator();
                    if (iterator.hasNext()) {
                        iterator.next();
                        allEnabled = false;
                    }
                }

                this.headersEnabled = allEnabled;
            }
        }

        /**
         * Observers are notified on a change because getCount and every position mapping depend on
         * columnCount.
         */
        public final void setNumColumns(int numColumns) {
            if (numColumns <= 0) {
                throw new IllegalArgumentException("Number of columns must be 1 or more");
            } else {
                if (this.columnCount != numColumns) {
                    this.columnCount = numColumns;
                    this.observable.notifyChanged();
                }

            }
        }

        @Override
        public final boolean areAllItemsEnabled() {
            // With no wrapped adapter this reports true; otherwise it needs headersEnabled and the
            // adapter's own answer.
            return this.adapter == null || this.headersEnabled && this.adapter.areAllItemsEnabled();
        }

        @Override
        public final int getCount() {
            // Example: 1 header, 4 columns and 10 items give 1 * 4 + 10 = 14.
            return this.adapter != null ? this.headerViewInfos.size() * this.columnCount + this.adapter.getCount() : this.headerViewInfos.size() * this.columnCount;
        }

        @Override
        public final Filter getFilter() {
            return this.filterable ? ((Filterable) this.adapter).getFilter() : null;
        }

        @Override
        public final Object getItem(int position) {
            // Header slots yield null; a position past the last item throws with the original,
            // unshifted position.
            int headerViewsCount = this.headerViewInfos.size() * this.columnCount;
            if (position < headerViewsCount) {
                if (position % this.columnCount == 0) {
                    this.headerViewInfos.get(position / this.columnCount);
                }
                return null;
            } else {
                position -= headerViewsCount;
                if (this.adapter != null && position < this.adapter.getCount()) {
                    return this.adapter.getItem(position);
                } else {
                    throw new ArrayIndexOutOfBoundsException(position + headerViewsCount);
                }
            }
        }

        @Override
        public final long getItemId(int position) {
            // Header slots and positions past the last item get -1.
            int headerViewsCount = this.headerViewInfos.size() * this.columnCount;
            if (this.adapter != null && position >= headerViewsCount) {
                position -= headerViewsCount;
                if (position < this.adapter.getCount()) {
                    return this.adapter.getItemId(position);
                }
            }

            return -1L;
        }

        @Override
        public final int getItemViewType(int position) {
            // Filler cells of a header row get the extra type number equal to the adapter's type
            // count, e.g. 2 when it has types 0 and 1; first header cells and out-of-range
            // positions get -2, the type AdapterView uses for header and footer views.
            int headerViewsCount = this.headerViewInfos.size() * this.columnCount;
            if (position < headerViewsCount && position % this.columnCount != 0) {
                return this.adapter != null ? this.adapter.getViewTypeCount() : 1;
            } else if (this.adapter != null && position >= headerViewsCount) {
                position -= headerViewsCount;
                if (position < this.adapter.getCount()) {
                    return this.adapter.getItemViewType(position);
                }
            }

            return -2;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // The first cell of a header row returns null; the other cells get an invisible View,
            // reusing convertView when given, so the row keeps its grid shape.
            int headerViewsCount = this.headerViewInfos.size() * this.columnCount;
            if (position < headerViewsCount) {
                this.headerViewInfos.get(position / this.columnCount);
                if (position % this.columnCount == 0) {
                    return null;
                } else {
                    if (convertView == null) {
                        convertView = new View(parent.getContext());
                    }
                    convertView.setVisibility(View.INVISIBLE);
                    convertView.setMinimumHeight(((View) null).getHeight());
                    return convertView;
                }
            } else {
                position -= headerViewsCount;
                if (this.adapter == null || position >= this.adapter.getCount()) {
                    throw new ArrayIndexOutOfBoundsException(position + headerViewsCount);
                } else {
                    return this.adapter.getView(position, convertView, parent);
                }
            }
        }

        @Override
        public final int getViewTypeCount() {
            // One type is added for header filler cells, matching the number getItemViewType hands
            // out for them.
            return this.adapter != null ? this.adapter.getViewTypeCount() + 1 : 2;
        }

        @Override
        public final ListAdapter getWrappedAdapter() {
            return this.adapter;
        }

        @Override
        public final boolean hasStableIds() {
            return this.adapter != null ? this.adapter.hasStableIds() : false;
        }

        @Override
        public final boolean isEmpty() {
            // Reports empty only when there are neither items nor headers.
            return (this.adapter == null || this.adapter.isEmpty()) && this.headerViewInfos.size() == 0;
        }

        @Override
        public final boolean isEnabled(int position) {
            // Header slots are never clickable; other positions defer to the wrapped adapter or
            // throw when past the end.
            int headerViewsCount = this.headerViewInfos.size() * this.columnCount;
            if (position < headerViewsCount) {
                if (position % this.columnCount == 0) {
                    this.headerViewInfos.get(position / this.columnCount);
                }
                return false;
            } else {
                position -= headerViewsCount;
                if (this.adapter != null && position < this.adapter.getCount()) {
                    return this.adapter.isEnabled(position);
                } else {
                    throw new ArrayIndexOutOfBoundsException(position + headerViewsCount);
                }
            }
        }

        @Override
        public final void registerDataSetObserver(DataSetObserver observer) {
            // Registering on both sources lets an observer hear column changes from this wrapper
            // and data changes from the wrapped adapter; unregistering mirrors this.
            this.observable.registerObserver(observer);
            if (this.adapter != null) {
                this.adapter.registerDataSetObserver(observer);
            }

        }

        @Override
        public final void unregisterDataSetObserver(DataSetObserver observer) {
            this.observable.unregisterObserver(observer);
            if (this.adapter != null) {
                this.adapter.unregisterDataSetObserver(observer);
            }

        }
    }
}
