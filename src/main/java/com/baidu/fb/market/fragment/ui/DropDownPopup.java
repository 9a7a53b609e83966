/*
 * Builds a full-width drop-down window whose rows the inner adapter makes from the popup's items
 * list, and which the close image and any row tap dismiss. The adapter reads the outer items field
 * directly, so creating it in the constructor resets items to an empty list. A list later passed
 * to setItems appears once toggle calls notifyDataSetChanged. A row tap reports its position
 * through the listener given to the constructor and then dismisses, by way of
 * DropDownItemClickListener.
 */
package com.baidu.fb.market.fragment.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.hot.view.ScrollSideBar;
import com.baidu.fb.portfolio.stockdetails.widgets.MaxHeightListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉菜单popupwindow.
 */
public final class DropDownPopup extends PopupWindow {

    private Context context;

    private DropDownAdapter adapter;

    private View contentView;

    private List<DropDownItem> items;

    /**
     * Package-visible so DropDownItemClickListener can reach it through the adapter; when it is
     * null, row taps only close the popup.
     */
    ScrollSideBar.OnItemSelectListener listener;

    public DropDownPopup(Context context, ScrollSideBar.OnItemSelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.drop_down_popup_window_layout, null);

        // about five rows high, plus dividers
        MaxHeightListView popListView = (MaxHeightListView) contentView.findViewById(R.id.popListView);
        // For example, with 1px dividers and 40px rows the cap is (int)(4.2 + 208.0) = 212px, so a
        // longer list scrolls inside the window.
        int maxHeight = (int) (popListView.getDividerHeight() * 4.2f
            + context.getResources().getDimensionPixelSize(R.dimen.group_item_layout_height) * 5.2f);
        popListView.setMaxHeight(maxHeight);

        View closeView = contentView.findViewById(R.id.popCloseImage);
        closeView.setOnClickListener(new PopupCloseListener(this));

        adapter = new DropDownAdapter();
        popListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        setContentView(contentView);// 设置要显示的view
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// click other region close popup window
        setAnimationStyle(R.style.pop_dropdown);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);// click other region close popup window
        setOutsideTouchable(true);// click other region close popup window
        update();
    }

    /**
     * 显示或隐藏PopupWindow.
     */
    public final void toggle(View view) {
        // Refreshing first lets a list set through setItems since the last show appear.
        adapter.notifyDataSetChanged();
        if (!isShowing()) {
            // A vertical offset of minus the anchor's height lifts the window's top to the
            // anchor's top, so it covers the anchor instead of hanging below it.
            showAsDropDown(view, 0, 0 - view.getHeight());
        } else {
            dismiss();
        }
    }

    /**
     * set items.
     */
    public final void setItems(List<DropDownItem> list) {
        // Only swaps the reference; the rows change on the next notifyDataSetChanged, which toggle
        // performs.
        items = list;
    }

    public static final class DropDownItem {
        private String text;

        public DropDownItem(String text) {
            this.text = text;
        }
    }

    public final class DropDownAdapter extends BaseAdapter {

        // owning popup, used by the item click listener
        final DropDownPopup popup = DropDownPopup.this;

        public DropDownAdapter() {
            // Runs inside the popup constructor, so items starts as an empty list and getCount
            // returns 0 until setItems is called and the list is refreshed.
            items = new ArrayList<DropDownItem>();
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            DropDownHolder holder;
            if (convertView == null) {
                convertView =
                    View.inflate(context, R.layout.drop_down_popup_window_item, null);
                holder = new DropDownHolder();
                holder.titleText = (TextView) convertView.findViewById(R.id.content);
                holder.subText = (TextView) convertView.findViewById(R.id.subContent);
                convertView.setTag(holder);
            } else {
                holder = (DropDownHolder) convertView.getTag();
            }
            // 设置资源
            DropDownItem item = (DropDownItem) getItem(position);
            if (!TextUtils.isEmpty(item.text)) {
                holder.titleText.setText(item.text);
            }
            holder.subText.setVisibility(View.GONE);
            // Each bind attaches a new listener carrying this row's position, replacing the one
            // left from the view's earlier position when it is recycled.
            convertView.setOnClickListener(new DropDownItemClickListener(this, position));
            return convertView;
        }

        /**
         * 正在操作的View所持有的数据对象.
         */
        final class DropDownHolder {
            TextView titleText;
            TextView subText;
        }
    }

}
