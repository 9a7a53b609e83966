/*
 * Binds a list of fund holdings to rows. Each row shows the stock's name and code, its holding
 * ratio as a percentage, and its net change ratio colored by direction. Callers fill the public
 * funds list directly and then refresh the adapter, and rows reuse their views through a view
 * holder kept in the tag.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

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
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.FundStockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 基金重仓列表的adapter
 *
 */
public final class FundStockAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public and filled by callers; getCount treats null as empty, but getItem and getView index
     * it directly.
     */
    public List<FundStockInfo> funds = new ArrayList<FundStockInfo>();

    public FundStockAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return funds != null ? funds.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return funds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FundStockViewHolder viewHolder;

        if (convertView != null) {
            viewHolder = (FundStockViewHolder) convertView.getTag();
        } else {
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.stockdetails_list_item_portfolio, null);
            viewHolder = new FundStockViewHolder();
            viewHolder.nameView = (AutoResizeTextView) convertView.findViewById(R.id.tvName);
            viewHolder.codeView = (TextView) convertView.findViewById(R.id.tvCode);
            viewHolder.closeView = (TextView) convertView.findViewById(R.id.tvClose);
            viewHolder.netChangeRatioView = (TextView) convertView.findViewById(R.id.tvNetChangeRatio);
            convertView.setTag(viewHolder);
        }

        viewHolder.nameView.setText(funds.get(position).stockname);
        viewHolder.codeView.setText(funds.get(position).code);

        float ratio = funds.get(position).ratio;
        // The column held in closeView shows the holding ratio with two decimals and a "%" suffix.
        viewHolder.closeView.setText(StockFormatter.formatTwoDecimals(ratio) + "%");

        float netChangeRatio = funds.get(position).stocknetratio;

        int color = UiUtil.getUpDownColorRes(context, netChangeRatio);
        String text;

        // Values above 1000 drop their decimals to keep the text short, and the rest use
        // two-decimal formatting. Example: 1234.5 takes the no-decimal path.
        if (netChangeRatio > 1000) {
            text = LoginHelper.formatFloatNoDecimal(netChangeRatio);
        }else {
            text = LoginHelper.formatFloat2(netChangeRatio);
        }


        // Only positive values get a "+" prefix; the negative and zero branches produce the same
        // text, with only the "%" suffix added.
        if (netChangeRatio > 0) {
            text = "+" + text + "%";
        } else if(netChangeRatio < 0) {
            text = text + "%";
        }else{
            text = text + "%";
        }

        viewHolder.netChangeRatioView.setText(text);

        // The color was computed from the unformatted netChangeRatio, before any prefix or suffix
        // was added.
        viewHolder.netChangeRatioView.setTextColor(color);

        return convertView;
    }

    /**
     * 基金重仓列表的ViewHolder
     *
     */
    static final class FundStockViewHolder {
        /**
         * These fields match the ids in stockdetails_list_item_portfolio; in this adapter
         * closeView holds the holding ratio rather than a price.
         */
        AutoResizeTextView nameView;
        TextView codeView;
        TextView closeView;
        TextView netChangeRatioView;
    }
}
