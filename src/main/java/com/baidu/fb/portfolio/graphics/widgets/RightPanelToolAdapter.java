/*
 * Lists a fixed set of four drawing tool labels. The row count comes from TOOL_LABELS alone, so
 * there is no data source to replace. Rows are reused through a tag holder, and the text view
 * bound at each position is kept in views for getItem to return.
 */
package com.baidu.fb.portfolio.graphics.widgets;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.graphics.widgets.data.TextViewHolder;

public final class RightPanelToolAdapter extends BaseAdapter {
    private final LayoutInflater inflater;

    private SparseArray<ResizeTextView> views;

    private static final String[] TOOL_LABELS = {"横线", "竖线", "斜线", "删除"};

    public RightPanelToolAdapter(LayoutInflater inflater) {
        super();
        views = new SparseArray<ResizeTextView>();
        this.inflater = inflater;
    }

    @Override
    public final int getCount() {
        return TOOL_LABELS.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.views.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextViewHolder holder;

        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item_right_panel_tools, null);
            holder = new TextViewHolder((ResizeTextView) convertView.findViewById(R.id.TextTool));
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }

        String label = TOOL_LABELS[position];

        holder.getTextView().setText(label);
        // getItem returns null for a position until its row has been bound once. A recycled row
        // stores its text view again under its new position.
        this.views.append(position, holder.getTextView());

        return convertView;
    }
}
