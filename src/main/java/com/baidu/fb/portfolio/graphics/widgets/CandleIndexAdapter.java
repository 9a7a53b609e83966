/*
 * Supplies the rows of an index tab list. Each row shows a label and an icon taken from the
 * IndexList data source. The row at selectedIndex gets the selected color, and the other rows get
 * a color picked by night mode in the constructor. getView reuses inflated rows through a tag
 * holder and records the holder it last bound for each position, which getItem returns.
 * setSelectedIndex only stores the index, so rows take the new highlight the next time getView
 * binds them.
 */
package com.baidu.fb.portfolio.graphics.widgets;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.portfolio.graphics.view.CandleRightPanel;
import com.baidu.fb.portfolio.graphics.widgets.data.TextAndIconHolder;

/**
 * 
 * @file CandleIndexAdapter.java
 *
 * @brief K线图右侧指标tab的Adapter
 */
public final class CandleIndexAdapter extends BaseAdapter {
    private final LayoutInflater inflater;

    /**
     * Filled only by getView, so getItem(position) returns null for any position that has not been
     * bound yet.
     */
    private SparseArray<TextAndIconHolder> holders = new SparseArray<TextAndIconHolder>();

    private int selectedIndex;

    private CandleRightPanel.IndexList dataSource;

    private int selectedColor = FbApplication.getInstance().getResources()
            .getColor(R.color.portfolio_trendchart_candle_right_panel_selected_color);

    /**
     * Resolved once in the constructor, so an adapter that already exists keeps this color if
     * night mode changes later.
     */
    private int unselectedColor;

    public CandleIndexAdapter(CandleRightPanel.IndexList dataSource, LayoutInflater inflater, int selectedIndex) {
        super();
        this.dataSource = dataSource;
        this.inflater = inflater;
        this.selectedIndex = selectedIndex;
        unselectedColor = LoginHelper.getNightModeColor(
                inflater.getContext(),
                R.color.portfolio_trendchart_titlebar_time_text_color_Light,
                R.color.portfolio_trendchart_titlebar_time_text_color_Dark);
    }

    public final CandleRightPanel.IndexList getDataSource() {
        return dataSource;
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final int getCount() {
        // With no data source the count is zero, so getView, which reads dataSource without a null
        // check, is never asked for a row.
        return dataSource != null ? dataSource.count() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return this.holders.get(position); 
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextAndIconHolder holder;

        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item_trendchart_candle_index, null);
            holder = new TextAndIconHolder((ResizeTextView) convertView.findViewById(R.id.TextIndex),
                    (ImageView) convertView.findViewById(R.id.TabNotification));
            convertView.setTag(holder);
        } else {
            holder = (TextAndIconHolder) convertView.getTag();
        }

        if (this.selectedIndex == position) {
            holder.getTextView().setTextColor(this.selectedColor);
        } else {
            holder.getTextView().setTextColor(unselectedColor);
        }

        holder.getTextView().setText(this.dataSource.labelAt(position));
        // INVISIBLE rather than GONE keeps the icon's space, so the row's layout is the same
        // whether or not the icon shows.
        holder.getImageView().setVisibility(this.dataSource.isAvailableAt(position) ? View.VISIBLE : View.INVISIBLE);
        // SparseArray.append replaces an existing entry for the same key, so a position bound
        // again stores its newest holder.
        this.holders.append(position, holder);

        return convertView;
    }
}
