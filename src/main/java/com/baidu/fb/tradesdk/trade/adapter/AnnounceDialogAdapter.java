/*
 * Supplies announcement rows that show each announcement's title and content. The list is fixed at
 * construction, and getCount and getItem treat a null list as empty. getView inflates
 * trade_announce_list_dialog only when no recycled row is offered, and keeps the row's two text
 * views in a DialogViewHolder stored as the row's tag.
 */
package com.baidu.fb.tradesdk.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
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
public final class AnnounceDialogAdapter extends BaseAdapter {

    private List<Announce.AnnounceInner> announces;

    private final Context context;

    public AnnounceDialogAdapter(List<Announce.AnnounceInner> code, Context context) {
        this.announces = code;

        this.context = context;
    }

    @Override
    public final int getCount() {
        return (announces != null) ? announces.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // A position at or past the end yields null rather than an exception.
        return ((announces != null) && (position < announces.size())) ? announces.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        View v;
        DialogViewHolder viewHolder;
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(CPResourceUtil.getLayoutId("trade_announce_list_dialog"), null);
            TextView titleView = (TextView) v.findViewById(CPResourceUtil.getIdId("TextAnnounceTitle"));
            TextView contentView = (TextView) v.findViewById(CPResourceUtil.getIdId("TextAnnounceContent"));
            viewHolder = new DialogViewHolder(titleView, contentView);
            v.setTag(viewHolder);
        } else {
            v = convertView;
            // A recycled row already carries its holder as its tag, so the findViewById lookups
            // are not repeated.
            viewHolder = (DialogViewHolder) v.getTag();
        }

        // Unlike getCount, this read has no null check, so the list must be non-null and the
        // position within getCount whenever the list view asks for a row.
        Announce.AnnounceInner announce = announces.get(position);
        viewHolder.titleView.setText(announce.title);
        viewHolder.contentView.setText(announce.content);

        return v;
    }

    final class DialogViewHolder {
        public final TextView titleView;
        public final TextView contentView;

        public DialogViewHolder(TextView titleView, TextView contentView) {
            this.titleView = titleView;
            this.contentView = contentView;
        }
    }

}
