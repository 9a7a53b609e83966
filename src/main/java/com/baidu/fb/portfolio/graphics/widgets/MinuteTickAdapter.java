/*
 * Binds a list of trade ticks to rows showing time, price, volume and buy or sell side. The price
 * is formatted by exchange type and precision, and it is colored by comparison with the previous
 * close. The side column shows the tick's flag in its side color, or a neutral dash when the flag
 * is "n" in either case. Rows are reused through a tag holder. isEnabled returns false for every
 * row, so no row can be selected. setTicks swaps the list without calling notifyDataSetChanged, so
 * the caller must do that.
 */
package com.baidu.fb.portfolio.graphics.widgets;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.portfolio.graphics.chart2.TextViewHolder;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;

import dalberen.pb.Tick;

import java.util.List;

/**
 * @file MinuteTickAdapter.java
 *
 * @brief 分时明细的ListView的Adapter
 */
public final class MinuteTickAdapter extends BaseAdapter {
    private final LayoutInflater inflater;

    private List<Tick> ticks;

    private KLineConfig.StockExchangeType exchangeType;

    private int precision;

    /**
     * Used only as the baseline for the price color. Unlike the tick list, it cannot be changed
     * after construction.
     */
    private final float preClose;

    public MinuteTickAdapter(List<Tick> list, float preClose, LayoutInflater inflater, KLineConfig.StockExchangeType exchangeType, int precision) {
        super();
        this.ticks = list;
        this.inflater = inflater;
        this.preClose = preClose;
        this.exchangeType = exchangeType;
        this.precision = precision;
    }

    public final void setTicks(List<Tick> ticks) {
        this.ticks = ticks;
    }

    @Override
    public final int getCount() {
        // A null list gives zero rows, which also keeps getView from reading the list.
        return this.ticks == null ? 0 : this.ticks.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextViewHolder holder;

        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item_trendchart_minutes_speci, null);
            holder = new TextViewHolder(
                    (ResizeTextView) convertView.findViewById(R.id.TextSpeciTime),
                    (ResizeTextView) convertView.findViewById(R.id.TextSpeciPrice),
                    (ResizeTextView) convertView.findViewById(R.id.TextSpeciVolume),
                    (TextView) convertView.findViewById(R.id.TextSpeciVolumeTag));
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }

        Tick tick = this.ticks.get(position);
        holder.getTitle().setText(LoginHelper.formatHourMinute(tick.time.intValue()));
        holder.getSubtitle().setText(LoginHelper.formatPriceByExchange(
                this.exchangeType, this.precision, tick.price.floatValue()));
        KLineConfig.setColorByComparison(holder.getSubtitle(), this.preClose, tick.price.floatValue());
        // The volume is read as an int and widened to float for the unit formatter.
        holder.getValue().setText(LoginHelper.formatAmountUnits((float) tick.volume.intValue()));
        // bsflag must be non-null. The comparison ignores case, so "N" is treated as neutral too.
        if (!tick.bsflag.equalsIgnoreCase("n")) {
            holder.getUnit().setText(tick.bsflag);
            KLineConfig.setOrderSideColor(holder.getUnit(), tick.bsflag);
        } else {
            holder.getUnit().setText("-");
            holder.getUnit().setTextColor(ChartColors.NEUTRAL_COLOR);
        }

        return convertView;
    }

    @Override
    public final boolean isEnabled(int position) {
        return false;
    }
}
