/*
 * Full-width popup shown at the bottom of a parent view that lists text rows. Tapping a row
 * reports its position to the select listener and closes the popup, and the cancel view just
 * closes it. The inner adapter reads the outer items field directly. Its constructor resets that
 * field to an empty list, so rows appear only after setItems. setItems does not notify the
 * adapter, but toggle refreshes it before showing, so new items reach the screen on the next
 * toggle.
 */
package com.baidu.fb.portfolio.simulation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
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
 * 底部列表弹出层
 * 
 */
public final class BottomListPopup extends PopupWindow {

    /**
     * Package-visible so each row's PopupItemClickListener can call it; when it is null, row taps
     * only dismiss the popup.
     */
    ScrollSideBar.OnItemSelectListener listener;
    private PopupAdapter adapter;
    private List<PopupItem> items;
    private View contentView;
    private Context context;

	public BottomListPopup(Context context, ScrollSideBar.OnItemSelectListener listener) {
		super(context);

		this.context = context;
		this.listener = listener;

		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.bd_bottom_list_popup, null);
        MaxHeightListView listView = (MaxHeightListView) contentView.findViewById(R.id.popListView);

		// Caps the list at six and a half rows plus five and a half dividers, and longer lists
		// scroll. With 100 px rows and 2 px dividers that is 11 + 650 = 661 px.
		float height = 5.5f * listView.getDividerHeight() +
                6.5f * this.context.getResources().getDimensionPixelSize(R.dimen.group_item_layout_height);
		listView.setMaxHeight((int) height);

		contentView.findViewById(R.id.cancel).setOnClickListener(new DismissClickListener(this));

		// Creating the adapter also sets items to a new empty list, so getCount is 0 until
		// setItems is called.
		adapter = new PopupAdapter();
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		setContentView(contentView);

		// A non-null background is what lets the outside-touch setting dismiss the popup on older
		// platform versions.
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		setBackgroundDrawable(dw);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		setTouchable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.PopupAnimation);

		update();
	}

    /**
     * 切换popup窗口，如果当前可见则隐藏，不可见则显示
     * 
     * @param parent
     */
    public final void toggle(View parent) {
        // Refreshes the rows first so that a list passed to setItems since the last show is drawn.
        adapter.notifyDataSetChanged();
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    public final void setItems(List<PopupItem> items) {
        this.items = items;
    }

    public static final class PopupItem {
        private String text;

        public PopupItem(String text) {
            this.text = text;
        }
    }

    public final class PopupAdapter extends BaseAdapter {
        public PopupAdapter() {
            items = new ArrayList<BottomListPopup.PopupItem>();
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
        public final View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.drop_down_popup_window_item, null);

                viewHolder = new ViewHolder();
                viewHolder.contentView = (TextView) convertView.findViewById(R.id.content);
                viewHolder.subContentView = (TextView) convertView.findViewById(R.id.subContent);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            PopupItem item = (PopupItem) getItem(position);
            if (!TextUtils.isEmpty(item.text)) {
                viewHolder.contentView.setText(item.text);
            }
            // The sub-content line of the shared row layout is always hidden here.
            viewHolder.subContentView.setVisibility(View.GONE);

            // A fresh listener per bind captures the current position, so a recycled row reports
            // the item it now shows.
            convertView.setOnClickListener(new PopupItemClickListener(BottomListPopup.this, position));
            
            return convertView;
        }

        final class ViewHolder {
            TextView contentView;
            TextView subContentView;
        }
    }
}
