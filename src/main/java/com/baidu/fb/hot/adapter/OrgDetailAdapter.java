/*
 * Feeds a ListView with one row per OrgDetailInfo, showing a formatted research date, the stock
 * name and the up-or-down percentage. getView inflates the row layout only when no recycled view
 * is offered, caching its three TextViews in an OrgDetailHolder stored as the view's tag. Every
 * call then rebinds all three views from the item at that position.
 */
package com.baidu.fb.hot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.TextFormatUtil;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.OrgDetailInfo;

import java.text.DecimalFormat;
import java.util.List;

/**
 * OrgDetailAdapter
 */
public final class OrgDetailAdapter extends BaseAdapter {
    /**
     * 上下文类
     */
    private Context context;
    /**
     * 机构明细列表
     */
    private List<OrgDetailInfo> items;

    /**
     * 构造函数
     * 
     * @param context :context
     * @param items :items
     */
    public OrgDetailAdapter(Context context, List<OrgDetailInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the ListView asks for no rows and never calls
        // getView.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int arg) {
        return items == null ? null : items.get(arg);
    }

    @Override
    public long getItemId(int arg) {
        // Row ids are just positions, so they do not follow an item if the list changes.
        return arg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        OrgDetailHolder holder;

        // Recycled rows already carry their holder in the tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            holder = new OrgDetailHolder();
            view = LayoutInflater.from(context).inflate(R.layout.hot_research_org_detail_item, null);

            holder.timeView = (TextView) view.findViewById(R.id.hotResearchOrgDetailItemTime);
            holder.nameView = (TextView) view.findViewById(R.id.hotResearchOrgDetailItemStockName);
            holder.changeView = (TextView) view.findViewById(R.id.hotResearchOrgDetailItemRadio);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (OrgDetailHolder) view.getTag();
        }

        holder.timeView.setText(StockFormatter.formatDateYmd(items.get(position).researchDate.toString()));
        holder.nameView.setText(items.get(position).stockName);
        holder.changeView.setText(items.get(position).upOrDown + "");
        // The percentage text and the sign test below both use this same rounded value.
        Float price = TextFormatUtil.roundToTwoDecimals(items.get(position).upOrDown.floatValue());
        // The pattern keeps exactly two decimals and at least one integer digit, e.g. 3.5 becomes
        // 3.50 and -2.1 becomes -2.10; DecimalFormat supplies the minus sign itself.
        String text = new DecimalFormat("##0.00").format(price);

        holder.changeView.setText(text + "%");
        holder.changeView.setTextColor(context.getResources().getColor(LoginHelper.getText1Color()));
        // Every branch sets a colour because a recycled row still holds the colour of the item it
        // showed before. Only positive values get an explicit plus sign, so 3.5 is shown as
        // +3.50%.
        if (price > 0) {

            holder.changeView.setTextColor(UiUtil.getIncreaseColor(context));
            holder.changeView.setText("+" + text + "%");
        } else if (price < 0) {

            holder.changeView.setTextColor(UiUtil.getDownColor(context));

        } else {

            holder.changeView.setTextColor(UiUtil.getFlatColor(context));
        }

        return view;
    }

    /**
     * 股票Holder
     */
    final class OrgDetailHolder {
        /**
         * 时间
         */
        TextView timeView;
        /**
         * 股票名称
         */
        TextView nameView;
        /**
         * 涨跌幅
         */
        TextView changeView;
    }

}
