/*
 * List adapter that draws one row per ReportMyStockInType: a stock title, a reason text with a
 * bold part, optional hot-concept and notice labels, and a divider. setReports swaps the list and
 * refreshes it. Rows are recycled through a ViewHolder kept in the view tag, and each bind
 * rewrites every view so a recycled row shows only current data. The label click listeners are
 * made on each bind with that row's ids.
 */
package com.baidu.fb.portfolio.mystockanalysis.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;

import dalberen.pb.ReportMyStockInType;
import dalberen.pb.StockBasic;

import java.util.List;

public final class MyStockAnalysisAdapter extends BaseAdapter {

    Context context;

    public MyStockAnalysisAdapter(Context context) {
        this.context = context;
    }

    private List<ReportMyStockInType> reports;

    public final void setReports(List<ReportMyStockInType> reports) {
        this.reports = reports;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null list and an empty list both count as no rows.
        if (LoginHelper.isListEmpty(reports)) {
            return 0;
        } else {
            return reports.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_mystockanalysis_card_child, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.card_child_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.card_child_content);
            holder.hotView = (TextView) convertView.findViewById(R.id.hot);
            holder.noticeView = (TextView) convertView.findViewById(R.id.notice);
            holder.hotAndNoticeView = convertView.findViewById(R.id.hot_and_notice);
            holder.lineView = convertView.findViewById(R.id.card_child_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ReportMyStockInType data = reports.get(position);
        holder.titleView.setText(getTitle(data.stockinfos));
        int formatIndex;
        // If either reason is empty the content text is cleared, so a reused row does not keep its
        // old text.
        if (!TextUtils.isEmpty(data.reason1) && !TextUtils.isEmpty(data.reason2)) {
            // reason1 is a template whose first "%s" is replaced by reason2, and the inserted part
            // is set bold: reason1 "up %s today" with reason2 "5%" gives "up 5% today" with index
            // 3 to 5 bold. Without "%s", reason2 is appended and the bold span starts at reason1's
            // length.
            formatIndex = data.reason1.indexOf("%s");
            SpannableString sp;
            if (formatIndex == -1) {
                formatIndex = data.reason1.length();
                sp = new SpannableString(data.reason1 + data.reason2);
            } else {
                sp = new SpannableString(data.reason1.substring(0, formatIndex) + data.reason2 + data.reason1.substring(formatIndex + 2));
            }
            sp.setSpan(new StyleSpan(Typeface.BOLD), formatIndex, formatIndex + data.reason2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.contentView.setText(sp);
        } else {
            holder.contentView.setText("");
        }
        boolean haveHotOrNotice = false;
        // Each label shows only when its brief exists, and the shared container is hidden when
        // neither does.
        if (data.conceptBrief != null) {
            haveHotOrNotice = true;
            holder.hotView.setVisibility(View.VISIBLE);
            holder.hotView.setText("[热点]" + data.conceptBrief.conceptName);
            // New listeners on each bind make a recycled row open the current row's concept or
            // notice.
            holder.hotView.setOnClickListener(new ConceptClickListener(this, data.conceptBrief.conceptId, data.conceptBrief.conceptName));
        } else {
            holder.hotView.setVisibility(View.GONE);
        }
        if (data.noticeBrief != null) {
            haveHotOrNotice = true;
            holder.noticeView.setVisibility(View.VISIBLE);
            holder.noticeView.setText("[公告]" + data.noticeBrief.noticeType);
            final String noticeId = data.noticeBrief.noticeId;
            holder.noticeView.setOnClickListener(new NoticeClickListener(this, noticeId));
        } else {
            holder.noticeView.setVisibility(View.GONE);
        }
        if (!haveHotOrNotice) {
            holder.hotAndNoticeView.setVisibility(View.GONE);
        } else {
            holder.hotAndNoticeView.setVisibility(View.VISIBLE);
        }
        // On the last row the divider is made invisible rather than gone, so the row keeps its
        // height.
        if (getCount() > 0 && getCount() - 1 == position) { // 最后一条
            holder.lineView.setVisibility(View.INVISIBLE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private String getTitle(StockBasic stockInfo) {
        // Formats as the name with the code in parentheses; a missing stock gives an empty title.
        return stockInfo != null ? (stockInfo.stockName + "(" + stockInfo.stockCode + ")") : "";
    }

    static final class ViewHolder {

        TextView titleView;
        TextView contentView;

        TextView hotView;

        TextView noticeView;

        View hotAndNoticeView;

        View lineView;
    }
}
