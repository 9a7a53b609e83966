/*
 * Shows the editable subscription list, skipping a leading block of fixed entries, and lets the
 * user toggle each entry's checked state. The adapter is its own click listener. getView stores
 * the holder on the row layout and the data item on the check icon, and onClick reads both back to
 * flip isChecked, redraw the icon and report the new total through the SelectionListener.
 * selectedCount is changed only by clicks and by setSelectedCount, so the owner must seed it with
 * the number of entries already checked.
 */
package com.baidu.fb.news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.contrast.adapter.PortfolioAdapter;
import com.baidu.fb.news.NewsSubscribeManager;
import com.baidu.fb.news.data.NewsSubscribeData;

import java.util.List;

/**
 * 订阅编辑页中可订阅数据适配器
 *
 */
public final class NewsSubscribeEditAdapter extends ArrayAdapter<NewsSubscribeData> implements View.OnClickListener {
    private Context context;
    private List<NewsSubscribeData> items;
    private PortfolioAdapter.SelectionListener listener;
    private int selectedCount = 0;
    /**
     * The number of leading fixed entries is read once when the adapter is built, so later changes
     * to that count are not seen. Adapter position p maps to items[p + offset].
     */
    private int offset = NewsSubscribeManager.countLeadingFixed();

    /**
     * 新闻订阅编辑适配器
     * 
     * @param context
     *            上下文
     * @param list
     *            列表
     * @param listener
     *            监听器
     */
    public NewsSubscribeEditAdapter(Context context, List<NewsSubscribeData> list,
            PortfolioAdapter.SelectionListener listener) {
        super(context, R.layout.list_item_news_subscribe, list);
        this.items = list;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Flag 3 always shows the default icon, whatever the checked state. Other flags show the
     * selected or the normal icon. Each choice picks a day or night drawable through
     * LoginHelper.chooseByNightMode.
     */
    private static void updateCheckbox(ImageView imageView, boolean selected, int subscribeType) {
        if (subscribeType == 3) {
            imageView.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_default,
                    R.drawable.edit_checkbox_default_dark));
        }
        else if (selected) {
            imageView.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select,
                    R.drawable.edit_checkbox_select_dark));
        }
        else {
            imageView.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal,
                    R.drawable.edit_checkbox_normal_dark));
        }
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    @Override
    public int getCount() {
        // Hides the fixed entries. For example, with offset 2 and five items, three rows are shown
        // and row 0 binds items[2].
        return items == null ? 0 : items.size() - offset;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EditHolder holder;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_item_news_subscribe, null);

            holder = new EditHolder();

            holder.checkView = (ImageView) convertView.findViewById(R.id.itemIvSubscribeCheck);
            holder.nameView = (TextView) convertView.findViewById(R.id.itemIvSubscribeName);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.itemIvSubscribeRelayout);
            holder.dragView = (ImageView) convertView.findViewById(R.id.ivEditDrag);

            convertView.setTag(holder);
        }
        else {
            holder = (EditHolder) convertView.getTag();
        }

        holder.nameView.setText(items.get(position + offset).getTagName());
        // The row tag (the holder) and the icon tag (the data item) are reset on every bind, so a
        // click on a recycled row acts on the item it now shows.
        holder.itemLayout.setTag(holder);
        holder.checkView.setTag(items.get(position + offset));

        updateCheckbox(holder.checkView, items.get(position + offset).isChecked(),
                items.get(position + offset).getTagFlag());

        // Fixed subscriptions, matched by both id and name, get no drag handle.
        if (NewsSubscribeManager.isSubscribedFixed(items.get(position + offset).getTagId(), items.get(position + offset)
                .getTagName())) {
            holder.dragView.setVisibility(View.GONE);
        }
        else {
            holder.dragView.setVisibility(View.VISIBLE);
        }

        // One shared listener serves all rows, and onClick tells them apart only by the tags set
        // above.
        holder.itemLayout.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        EditHolder holder = (EditHolder) view.getTag();
        NewsSubscribeData data = (NewsSubscribeData) holder.checkView.getTag();

        // Entries with flag 3 ignore clicks, which matches their fixed default icon.
        if (data.getTagFlag() != 3) {
            data.setChecked(!data.isChecked());
            updateCheckbox(holder.checkView, data.isChecked(), data.getTagFlag());

            // For example, with a count of 4, clicking an unchecked item checks it and the count
            // becomes 5. Clicking it again unchecks it and the count returns to 4.
            selectedCount = data.isChecked() ? (selectedCount + 1) : (selectedCount - 1);

            // The listener is called without a null check, so a SelectionListener must be supplied
            // for toggles to work.
            listener.onCheckedCountChanged(selectedCount);
        }
    }

    final static class EditHolder {
        ImageView checkView;
        ImageView dragView;
        TextView nameView;
        RelativeLayout itemLayout;
    }
}
