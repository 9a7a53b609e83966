/*
 * Supplies announcement rows that show a title and start time, inflating trade_announce_list_item
 * through the activity's LayoutInflater. The list is set through setAnnounces and may be null,
 * which getCount and getItem treat as empty. Recycled rows keep their two text views in an
 * ItemViewHolder stored as the row's tag.
 */
package com.baidu.fb.tradesdk.trade.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.announce.data.Announce;

import java.util.List;

/**
 * 公告的Adapter
 */
public final class AnnounceListAdapter extends BaseAdapter {

    private List<Announce.AnnounceInner> announces;

    private final Activity activity;

    public AnnounceListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only replaces the reference and never calls notifyDataSetChanged, so callers must do that
     * for the list to redraw.
     */
    public final void setAnnounces(List<Announce.AnnounceInner> announces) {
        this.announces = announces;
    }

    @Override
    public final int getCount() {
        return (announces != null) ? announces.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Positions at or beyond the list size return null.
        return ((announces != null) && (position < announces.size())) ? announces.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        View v;
        ItemViewHolder viewHolder;
        if (convertView == null) {
            v = activity.getLayoutInflater().inflate(CPResourceUtil.getLayoutId("trade_announce_list_item"), null);
            TextView titleView = (TextView) v.findViewById(CPResourceUtil.getIdId("TextAnnounceTitle"));
            TextView timeView = (TextView) v.findViewById(CPResourceUtil.getIdId("TextAnnounceTime"));
            viewHolder = new ItemViewHolder(titleView, timeView);
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (ItemViewHolder) v.getTag();
        }

        // Unlike getCount, this read has no null check, so a list must be set whenever the list
        // view asks for rows.
        Announce.AnnounceInner announce = announces.get(position);
        viewHolder.titleView.setText(announce.title);
        // The time column shows startShowTime exactly as stored, with no formatting.
        viewHolder.timeView.setText(announce.startShowTime);

        return v;
    }

    final class ItemViewHolder {
        public final TextView titleView;
        public final TextView timeView;

        public ItemViewHolder(TextView titleView, TextView timeView) {
            this.titleView = titleView;
            this.timeView = timeView;
        }
    }

}
