/*
 * Shows one filter tab's choices as a list as wide as the view. setData supplies the names to
 * display and the values paired with them by position. A tap highlights the row in the adapter,
 * stores the paired value and reports the tapped name to the OnSelectListener.
 */
package com.baidu.fb.hot.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.fb.hot.adapter.ExpandTabContentAdapter;

import java.util.List;

/**
 * The choices of one filter tab, shown as a list inside the tab's popup. Names and values are
 * matched by position.
 */
public class FilterTabView extends RelativeLayout implements AdapterView.OnItemClickListener {

    /**
     * Receives this FilterTabView and the display name of the tapped row.
     */
    public interface OnSelectListener {
        void onSelect(View view, String text);
    }

    private final ListView listView;
    private ExpandTabContentAdapter adapter;
    private List<String> names;
    private List<String> values;
    /**
     * Null before any tap, and also after a tap on a row that has no value at the same position.
     */
    private String selectedValue;
    private OnSelectListener onSelectListener;

    public FilterTabView(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setOnItemClickListener(this);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Both lists are kept by reference. The rows come from names only, so values needs at least as
     * many entries for every row to have a value.
     */
    public final void setData(Context context, List<String> names, List<String> values) {
        this.names = names;
        this.values = values;
        adapter = new ExpandTabContentAdapter(context, names);
        listView.setAdapter(adapter);
    }

    public final void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    /**
     * Clears the highlighted choice.
     */
    public final void reset() {
        if (adapter != null) {
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The value paired with the chosen name, or null when nothing is chosen.
     */
    public final String getSelectedValue() {
        return selectedValue;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectedPosition(position);
        // With values ["a", "b"], a tap on position 1 stores "b", and a tap on position 2 stores
        // null.
        selectedValue = values != null && position < values.size() ? values.get(position) : null;
        if (onSelectListener != null) {
            // Uses names directly, so setData must have run before any tap reaches here.
            onSelectListener.onSelect(this, names.get(position));
        }
    }
}
