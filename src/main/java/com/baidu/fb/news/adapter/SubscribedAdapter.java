/*
 * Lists the user's current subscriptions, skipping the leading fixed entries. Each row has a
 * selected box, a name and a drag handle. The adapter is its own click listener. A box click
 * passes the row's NewsSubscribeData to SubscribedListener.onCheck, and a name click opens
 * NewsTagActivity with that item's tag id and name.
 */
package com.baidu.fb.news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.news.NewsSubscribeManager;
import com.baidu.fb.news.activity.NewsTagActivity;
import com.baidu.fb.news.data.NewsSubscribeData;

import java.util.List;

public final class SubscribedAdapter extends ArrayAdapter<NewsSubscribeData> implements View.OnClickListener {
    private Context context;
    private List<NewsSubscribeData> items;
    private SubscribedListener listener;
    /**
     * The count of leading fixed entries is read once at construction. Row position p binds
     * items[p + offset].
     */
    private int offset = NewsSubscribeManager.countLeadingFixed();

    public SubscribedAdapter(Context context, List<NewsSubscribeData> list, SubscribedListener listener) {
        super(context, R.layout.list_item_news_subscribe, list);
        this.context = context;
        this.items = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // For example, offset 1 and four items give three rows, with row 0 showing items[1].
        return items == null ? 0 : items.size() - offset;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscribeHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_item_news_subscribe, null);
            holder = new SubscribeHolder();
            holder.checkView = (ImageView) convertView.findViewById(R.id.itemIvSubscribeCheck);
            holder.nameView = (TextView) convertView.findViewById(R.id.itemIvSubscribeName);
            holder.dragView = (ImageView) convertView.findViewById(R.id.ivEditDrag);
            convertView.setTag(holder);
        }
        else {
            holder = (SubscribeHolder) convertView.getTag();
        }

        final NewsSubscribeData data = items.get(position + offset);

        // The box is always drawn selected, regardless of the data, in its day or night variant.
        holder.checkView.setImageResource(LoginHelper.chooseByNightMode(
                                    R.drawable.edit_checkbox_select,
                                    R.drawable.edit_checkbox_select_dark));
        // An empty tag name leaves a recycled row's old name in place.
        if (!TextUtils.isEmpty(data.getTagName())) {
            holder.nameView.setText(data.getTagName());
        }
        // The handle image and its visibility are set on every bind, so every row shows the
        // handle.
        holder.dragView.setImageResource(R.drawable.group_drag);
        holder.dragView.setVisibility(View.VISIBLE);

        // Tags are reset on every bind, so clicks on a recycled row act on its current item.
        holder.checkView.setTag(data);
        holder.nameView.setTag(data);

        holder.checkView.setOnClickListener(this);
        holder.nameView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.itemIvSubscribeCheck:
                // Without a listener, box clicks are ignored, while name taps below still open the
                // tag page.
                if (v.getTag() != null && v.getTag() instanceof NewsSubscribeData && listener != null) {
                    NewsSubscribeData data = (NewsSubscribeData) v.getTag();

                    listener.onCheck(data);
                }
                break;
            case R.id.itemIvSubscribeName:
                if (v.getTag() != null && v.getTag() instanceof NewsSubscribeData) {
                    NewsSubscribeData data = (NewsSubscribeData) v.getTag();
                    NewsTagActivity.start(context, data.getTagId(), data.getTagName());
                }
                break;
            default:
                break;
        }
    }

    final class SubscribeHolder {
        ImageView checkView;
        ImageView dragView;
        TextView nameView;
    }

    public interface SubscribedListener {
        public void onCheck(NewsSubscribeData data);
    }
}
