/*
 * Shows a flat list of FundRank entries, one row per entry with fund name, code, net worth and
 * change ratio. Rows are recycled through a RankViewHolder kept in the view tag. The sign of the
 * ratio picks its colour and whether a "+" is prepended. setRankList can swap in a different list.
 */
package com.baidu.fb.market.fragment.ui;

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
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.util.DeviceUtil;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.FundRank;

import java.util.List;

/**
 * 基金排行ListView数据适配器.
 */
public final class FundRankAdapter2 extends BaseAdapter {
    /**
     * Must be non-null before the list view asks for the count, because getCount reads its size
     * directly.
     */
    private List<FundRank> rankList;
    private Context context;

    /**
     * 构造函数.
     * 
     * @param context 上下文
     * @param rankList FundRank列表
     */
    public FundRankAdapter2(Context context, List<FundRank> rankList) {
        this.context = context;
        this.rankList = rankList;
    }

    public List<FundRank> getRankList() {
        return rankList;
    }

    /**
     * Only replaces the reference. Rows change on screen when the list view next rebuilds them,
     * for example after notifyDataSetChanged.
     */
    public void setRankList(List<FundRank> rankList) {
        this.rankList = rankList;
    }

    @Override
    public int getCount() {
        return rankList.size();
    }

    @Override
    public Object getItem(int position) {
        return rankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id is not tied to a particular fund.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder rankViewHolder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null root is passed, so the row is not attached here; the list view attaches it.
            convertView = inflater.inflate(R.layout.list_item_market_product_category, null);

            rankViewHolder = new RankViewHolder();
            rankViewHolder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            rankViewHolder.codeText = (TextView) convertView.findViewById(R.id.tvCode);
            rankViewHolder.closeText = (TextView) convertView.findViewById(R.id.tvClose);
            // The net-worth text size is applied once when the row is created, using the device's
            // large text size in dip, and it stays through recycling.
            rankViewHolder.closeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DeviceUtil.getTextSizeLarge());

            rankViewHolder.changeRatioText = (TextView) convertView.findViewById(R.id.tvNetChangeRatio);

            convertView.findViewById(R.id.ivExchange);
            convertView.findViewById(R.id.ivDelay);
            convertView.findViewById(R.id.llNetChangeRatio);
            rankViewHolder.timeText = (TextView) convertView.findViewById(R.id.tvTime);

            convertView.setTag(rankViewHolder);
        } else {
            rankViewHolder = (RankViewHolder) convertView.getTag();
        }

        FundRank fundRank = rankList.get(position);
        rankViewHolder.nameText.setText(fundRank.fundname);
        rankViewHolder.codeText.setText(fundRank.code);
        // The last character of the formatted net worth is dropped. If that fails, the exception
        // is logged and the full formatted string is shown.
        String closeStr = LoginHelper.formatFloat2(fundRank.networth.floatValue());
        try {
            closeStr = closeStr.substring(0, closeStr.length() - 1);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        rankViewHolder.closeText.setText(closeStr);
        // The time text receives the formatted date but is then set to GONE, so rows show no date.
        String timeStr = StockFormatter.formatIntDateYmd(fundRank.date);
        rankViewHolder.timeText.setText(timeStr);
        // 处理不显示
        rankViewHolder.timeText.setVisibility(View.GONE);
        // A positive ratio gets the increase colour and an explicit "+". For example, 1.5 is shown
        // as "+", then the formatted 1.5, then "%". Zero gets the flat colour and a negative ratio
        // the down colour, with the minus sign coming from the formatted number itself.
        if (fundRank.ratio > 0) {
            rankViewHolder.changeRatioText.setTextColor(UiUtil.getIncreaseColor(context));
            rankViewHolder.changeRatioText.setText("+" + LoginHelper.formatFloat2(fundRank.ratio) + "%");
        } else {
            if (fundRank.ratio == 0) {
                rankViewHolder.changeRatioText.setTextColor(UiUtil.getFlatColor(context));
            } else {
                rankViewHolder.changeRatioText.setTextColor(UiUtil.getDownColor(context));
            }
            rankViewHolder.changeRatioText.setText(LoginHelper.formatFloat2(fundRank.ratio) + "%");
        }
        return convertView;
    }

    /**
     * Holds a row's views so recycled rows skip findViewById.
     */
    static final class RankViewHolder {
        TextView nameText;

        TextView codeText;

        TextView closeText;

        TextView changeRatioText;

        TextView timeText;

    }

}
