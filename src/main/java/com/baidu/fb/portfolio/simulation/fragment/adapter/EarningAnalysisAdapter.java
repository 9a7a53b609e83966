/*
 * Backs a list of per-stock earning summaries, one row each with code, name, current earning,
 * total earning and capitalization. setEarnings replaces the list whole and clear empties it, and
 * each calls notifyDataSetChanged so the list view rebinds. getView reuses rows through a view
 * holder stored as the row tag and colours the two earning texts by their sign.
 */
package com.baidu.fb.portfolio.simulation.fragment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.EarningAnalysisAbstract;

import java.util.Collections;
import java.util.List;

public final class EarningAnalysisAdapter extends BaseAdapter {

    /**
     * Rise, flat and fall colours, fetched again from the parent's context on every getView call
     * before any row is coloured.
     */
    private int riseColor;
    private int flatColor;
    private int fallColor;

    /**
     * Starts as an empty list so getCount returns 0 before any data is set.
     */
    private List<EarningAnalysisAbstract> earnings = Collections.emptyList();

    /**
     * Picks a colour from the sign of the text already shown. A leading minus gives the fall
     * colour and a leading plus the rise colour; anything else gives flat. The placeholder "--" is
     * checked first so it is not read as negative. Example: "-3.2" is fall, "+1.5" is rise, "0.00"
     * is flat.
     */
    private void colorize(TextView tv) {
        String text = tv.getText().toString();
        if ("--".equals(text)) {
            tv.setTextColor(flatColor);
            return;
        }
        tv.setTextColor(text.startsWith("-") ? fallColor
                : text.startsWith("+") ? riseColor : flatColor);
    }

    public void clear() {
        earnings = Collections.emptyList();
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     * @param earningAnalysis
     */
    public void setEarnings(List<EarningAnalysisAbstract> earningAnalysis) {
        earnings = earningAnalysis;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return earnings.size();
    }

    @Override
    public Object getItem(int position) {
        return earnings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        riseColor = UiUtil.getIncreaseColor(parent.getContext());
        fallColor = UiUtil.getDownColor(parent.getContext());
        flatColor = UiUtil.getFlatColor(parent.getContext());

        EarningAnalysisAbstract earning = earnings.get(position);

        EarningViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new EarningViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.win_loss_statistics_item, null);
            viewHolder.codeView = (TextView) convertView.findViewById(R.id.stock_code);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.stock_name);
            viewHolder.currentEarningView = (TextView) convertView.findViewById(R.id.current_earning);
            viewHolder.totalEarningView = (TextView) convertView.findViewById(R.id.total_earning);
            viewHolder.capitalView = (TextView) convertView.findViewById(R.id.my_capital);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EarningViewHolder) convertView.getTag();
        }

        viewHolder.codeView.setText(earning.stockCode);
        viewHolder.nameView.setText(earning.stockName);
        viewHolder.currentEarningView.setText(earning.currentEarning);
        viewHolder.totalEarningView.setText(earning.totalEarning);
        viewHolder.capitalView.setText(earning.myCapitalization);

        // Must run after the setText calls above, because colouring reads the text the view
        // currently shows.
        colorize(viewHolder.currentEarningView);
        colorize(viewHolder.totalEarningView);

        return convertView;
    }

    /**
     * ViewHolder 缓存用户的控件
     */
    final class EarningViewHolder {
        TextView codeView;
        TextView nameView;
        TextView currentEarningView;
        TextView totalEarningView;
        TextView capitalView;
    }
}
