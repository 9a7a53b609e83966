/*
 * Binds the rank rows that MarketGainsMoreActivity shares and refills in place. Each row shows the
 * item name, or "--" when the name is null, the name of the item's riseMaxStock, and the formatted
 * change ratio colored by its sign. Inflated rows keep a ViewHolder in their tag, so recycled
 * views skip the findViewById lookups. The bound RankItem is also stored as the tag of the close
 * TextView, and RankItemClickListener reads it back from there on a tap.
 */
package com.baidu.fb.market.more;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.widget.AutoResizeTextView;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.IndexRankList;

import java.util.List;

public final class RankAdapter extends BaseAdapter {

    private Context context;
    private List<IndexRankList.RankItem> items;

    public RankAdapter(Context context, List<IndexRankList.RankItem> items) {
        this.context = context;
        this.items = items;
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
        // The position doubles as the id, so ids are not stable across refills.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (null != convertView) {
            // A recycled view already carries the holder created in the branch below.
            holder = (ViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, which is why the lint warning is suppressed.
            convertView = inflater.inflate(R.layout.list_item_market_gains_more, null);
            holder = new ViewHolder();
            holder.nameView = (AutoResizeTextView) convertView.findViewById(R.id.tvName);
            holder.closeView = (TextView) convertView.findViewById(R.id.tvClose);
            holder.netChangeView = (TextView) convertView.findViewById(R.id.tvNetChangeRatio);
            convertView.setTag(holder);
        }

        if (items != null && items.size() >= position) {
            IndexRankList.RankItem item = items.get(position);
            String nameCode = "";
            if (null != item.name) {
                nameCode = item.name;
            } else {
                nameCode = "--";
            }
            holder.nameView.resetTextSize();
            holder.nameView.setText(nameCode);
            // RankItemClickListener reads the item back from this tag.
            holder.closeView.setTag(item);
            // riseMaxStock is dereferenced directly, so every item needs one.
            holder.closeView.setText(item.riseMaxStock.stockName);
            String value = LoginHelper.formatChangeRatio(item.changeRatio);
            holder.netChangeView.setText(value);
            // Positive ratios use the rise color, negative ones the fall color, zero the neutral color.
            if (item.changeRatio > 0) {
                holder.netChangeView.setTextColor(UiUtil.getIncreaseColor(context));
            } else if (item.changeRatio < 0) {
                holder.netChangeView.setTextColor(UiUtil.getDownColor(context));

            } else {
                holder.netChangeView.setTextColor(context.getResources().getColor(
                        R.color.searchColor));
            }
        }
        return convertView;

    }

    static final class ViewHolder {
        AutoResizeTextView nameView;
        TextView closeView;
        TextView netChangeView;
    }

}
