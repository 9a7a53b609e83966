/*
 * List adapter for research reports wrapped in ReportWrapper. Each row shows the institution name,
 * a rating label coloured by StockFormatter, and the report date formatted as year-month-day. Read
 * reports use LoginHelper's second text colour for name and date, and unread ones the first; the
 * rating keeps its own colour. Holders are stored as view tags and reused when rows recycle.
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
import com.baidu.fb.portfolio.data.ReportWrapper;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;

import java.util.List;

/**
 * <p/>
 * 研报列表适配器
 */
public final class NoticeAdapter2 extends BaseAdapter {
    /**
     * reportList
     */
    private List<ReportWrapper> reportList = null;

    /**
     * Context
     */
    private Context context;


    /**
     * 构造函数
     *
     * @param context    Context
     * @param reportList 研报列表
     */
    public NoticeAdapter2(Context context, List<ReportWrapper> reportList) {
        this.context = context;
        // The list is kept by reference; null gives an empty list.
        this.reportList = reportList;
    }


    /**
     * @return the report content id
     */
    public String getContentId(int position) {
        // Reads the entry at position minus one, so position 1 returns the first report's content
        // id; returns null only when no list was given.
        return reportList == null ? null : reportList.get(position - 1).report.contentId;
    }

    @Override
    public int getCount() {
        return reportList != null ? reportList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.reportList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportViewHolder holder;
        if (convertView != null) {
            // Recycled views carry their holder as the tag, so findViewById runs only on
            // inflation.
            holder = (ReportViewHolder) convertView.getTag();
        } else {
            holder = new ReportViewHolder();
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.stockdetails_report_list_item, null);
            holder.institutionView = (TextView) convertView.findViewById(R.id.tabReportName);
            holder.rankView = (TextView) convertView.findViewById(R.id.tabReportClass);
            holder.dateView = (TextView) convertView.findViewById(R.id.tabReportDate);
            convertView.setTag(holder);

        }

        // A null entry leaves the row unbound, so a recycled view keeps the previous report's text
        // and colours.
        if (reportList.get(position) != null) {
            ReportWrapper wrapper = reportList.get(position);

            holder.institutionView.setText(wrapper.report.institutionName);
            // The rank is turned into a label and, in the next line, into a colour resource id.
            holder.rankView.setText(StockFormatter.getTradeDirectionLabel(wrapper.report.rank));
            // Resources.getColor takes the colour resource id that getReportClassColor returns for
            // this rank.
            holder.rankView.setTextColor(context.getResources().getColor(StockFormatter.getReportClassColor(wrapper.report.rank)));
            // The date is converted to its string form before formatting.
            holder.dateView.setText(StockFormatter.formatDateYmd(wrapper.report.date.toString()));

            // Colours are set in both branches because recycled rows keep the colours from their
            // earlier report.
            if (wrapper.isRead) {
                holder.institutionView.setTextColor(
                        context.getResources().getColor(LoginHelper.getText2Color()));
                holder.dateView.setTextColor(
                        context.getResources().getColor(LoginHelper.getText2Color()));
            } else {
                holder.institutionView.setTextColor(
                        context.getResources().getColor(LoginHelper.getText1Color()));
                holder.dateView.setTextColor(
                        context.getResources().getColor(LoginHelper.getText1Color()));
            }
        }

        return convertView;
    }

    /**
     * 基本报告内容holder
     */
    final static class ReportViewHolder {
        TextView institutionView;
        TextView rankView;
        TextView dateView;
    }

}
