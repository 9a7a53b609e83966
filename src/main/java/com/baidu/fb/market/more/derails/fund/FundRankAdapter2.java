/*
 * Adapts a list of fund ranking entries to list rows showing name, code, net worth, change ratio
 * and date. getView reuses recycled rows through a ViewHolder kept in the row's tag, and inflates
 * and looks up the text views only when no recycled row is given. The adapter holds the caller's
 * list and reads it on every call, so the count and rows follow changes to that list once the list
 * view redraws.
 */
package com.baidu.fb.market.more.derails.fund;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.util.DeviceUtil;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.FundRank;

import java.util.List;

public final class FundRankAdapter2 extends BaseAdapter {

    /**
     * 上下文.
     */
    private Context context;
    /**
     * 基金排行的数据列表.
     */
    private List<FundRank> rankList;

    /**
     * 构造器.
     *
     * @param context  上下文
     * @param rankList 基金排行的数据列表
     */
    public FundRankAdapter2(Context context, List<FundRank> rankList) {
        this.context = context;
        this.rankList = rankList;
    }

    @Override
    public final int getCount() {
        return rankList.size();
    }

    @Override
    public final Object getItem(int position) {
        return rankList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A recycled row already carries the ViewHolder that the inflate branch below stored in
        // its tag.
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, hence the lint suppression on this method.
            view = inflater.inflate(R.layout.list_item_index_funds, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.tvName);
            holder.codeView = (TextView) view.findViewById(R.id.tvCode);
            holder.closeView = (TextView) view.findViewById(R.id.tvClose);
            // Text size is set in dip only at inflation, so recycled rows keep it.
            holder.closeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DeviceUtil.getTextSizeLarge());
            holder.changeRatioView = (TextView) view.findViewById(R.id.tvNetChangeRatio);
            view.findViewById(R.id.ivExchange);
            view.findViewById(R.id.ivDelay);
            view.findViewById(R.id.llNetChangeRatio);
            holder.timeView = (TextView) view.findViewById(R.id.tvTime);
            // Storing the holder in the tag lets later calls skip the view lookups.
            view.setTag(holder);
        }

        FundRank rank = rankList.get(position);
        holder.nameView.setText(rank.fundname);
        holder.codeView.setText(rank.code);
        // Net worth is formatted to four decimals as stored in the rank.
        holder.closeView.setText(LoginHelper.formatDouble4(rank.networth));
        String date = StockFormatter.formatIntDateYmd(rank.date);
        holder.timeView.setText(date);
        // Positive ratios get the increase color and an explicit plus sign. Zero gets the flat
        // color and negative ratios the down color, and neither gets an added sign, so a ratio of
        // 0 shows no plus.
        if (rank.ratio > 0) {
            holder.changeRatioView.setTextColor(
                    UiUtil.getIncreaseColor(context));
            holder.changeRatioView.setText("+" + LoginHelper.formatFloat2(rank.ratio) + "%");
        } else {
            if (rank.ratio == 0) {
                holder.changeRatioView.setTextColor(UiUtil.getFlatColor(context));
            } else {
                holder.changeRatioView.setTextColor(UiUtil.getDownColor(context));
            }
            holder.changeRatioView.setText(LoginHelper.formatFloat2(rank.ratio) + "%");
        }

        return view;
    }

    /**
     * 定义数据展示控件的holder.
     *
     */
    static final class ViewHolder {

        /**
         * 基金名称.
         */
        TextView nameView;

        /**
         * 基金代码.
         */
        TextView codeView;

        /**
         * 净值.
         */
        TextView closeView;

        /**
         * 净值涨跌幅.
         */
        TextView changeRatioView;

        /**
         * Shows the fund's date as formatted by the year-month-day formatter.
         */
        TextView timeView;
    }
}
