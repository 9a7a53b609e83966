/*
 * Backs a drop-down list of plain strings and highlights the selected entry. The selection is kept
 * as text, not as an index: setSelectedPosition copies the string at that position and triggers a
 * redraw. getView then gives every row whose text equals it the night- or day-mode pressed
 * background and the brand colour, and resets all other rows to no background and the secondary
 * text colour.
 */
package com.baidu.fb.hot.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;

import java.util.List;

/**
 * 下拉框内容列表的Adapter
 */
public final class ExpandTabContentAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 内容
     */
    private List<String> items;

    /**
     * 当前选中的条目
     */
    private String selectedItem = "";

    /**
     *
     * @param cxt 上下文
     * @param list 数据
     */
    public ExpandTabContentAdapter(final Context cxt, final List<String> list) {
        this.context = cxt;
        this.items = list;
        // Theme attributes are read through a TypedArray, which has to be released with recycle()
        // once the drawable has been fetched.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                new int[] { R.attr.expand_content_list_selector });
        typedArray.getDrawable(0);
        typedArray.recycle();
    }

    /**
     * 清除选中的条目
     */
    public void clearSelection() {
        // No redraw happens here, so rows keep their highlight until the list is next refreshed.
        selectedItem = "";
    }

    /**
     * 设置当前选中的条目
     *
     * @param position 条目index
     */
    public void setSelectedPosition(final int position) {
        // Callers must pass a non-negative position; a position at or past the end is ignored and
        // the old selection stays.
        if (null != items && position < items.size()) {
            // Because the selection is matched by text, duplicate strings are highlighted
            // together, e.g. two entries "A" both match.
            this.selectedItem = items.get(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return null == items ? null : items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return null == items ? 0 : position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewHolder holder;
        final View view;

        // convertView is a recycled row; its ViewHolder tag saves repeated findViewById lookups.
        if (null == convertView) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.expand_tab_content_item, parent, false);
            holder.textView = (TextView) view.findViewById(R.id.expandTabContentItemText);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final String text = items.get(position);
        holder.textView.setText(text);

        // The isEmpty check keeps empty-text rows unhighlighted after clearSelection.
        if (!TextUtils.isEmpty(selectedItem) && selectedItem.equals(text)) {
            view.setBackgroundColor(context.getResources().getColor(
                    CommonEnv.getNightMode()? com.baidu.fb.common.R.color.expand_content_list_selector_pressed_dark:com.baidu.fb.common.R.color.expand_content_list_selector_pressed_light));
            holder.textView.setTextColor(context.getResources().getColor(
                    LoginHelper.getMainBrand1Color()));
        } else {
            // Both branches set the background and the text colour, so a recycled row does not
            // keep an old highlight.
            view.setBackgroundResource(0);
            holder.textView.setTextColor(context.getResources().getColor(
                    LoginHelper.getText2Color()));
        }

        return view;
    }

    /**
     * 内容控件持有类
     */
    final class ViewHolder {
        /**
         * 选择文字
         */
        TextView textView;
    }
}
