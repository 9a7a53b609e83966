/*
 * Shows the user's reminders, one ReportBigEvent per row, with the stock name and code on top and
 * the event text below. A row whose remindType is 2 and that carries a concept brief is a
 * hot-concept reminder. In such a row the concept name inside the text is tinted, tapping the text
 * opens the concept, and tapping the name opens the stock. In other rows any tap, on either text
 * or on the row, opens the stock. The highlight colour is read once from the theme when the
 * adapter is built.
 */
package com.baidu.fb.portfolio.mystockanalysis.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;

import dalberen.pb.ReportBigEvent;
import dalberen.pb.StockBasic;

import java.util.List;

/**
 * 我的提醒适配器
 *
 */
public final class ReminderAdapter extends BaseAdapter {
    /**
     * 默认点击监听器
     */
    private final View.OnClickListener defaultClickListener = new NoOpClickListener();
    /**
     * 我的提醒列表
     */
    private List<ReportBigEvent> events;
    /**
     * 容器
     */
    Context context;

    /**
     * 高亮颜色
     */
    private int highlightColor;

    public ReminderAdapter(Context context) {
        this.context = context;
        // The theme attribute is resolved against the given context and falls back to transparent
        // if unset; recycle releases the TypedArray.
        TypedArray array = context.obtainStyledAttributes(new int[]{R.attr.main_brand_11});
        highlightColor = array.getColor(0, Color.TRANSPARENT);
        array.recycle();
    }

    /**
     * 设置我的提醒
     *
     * @param reminders
     */
    public final void setEvents(List<ReportBigEvent> reminders) {
        events = reminders;
        notifyDataSetChanged();
    }

    /**
     * 返回列表长度
     */
    @Override
    public final int getCount() {
        return LoginHelper.isListEmpty(events) ? 0 : events.size();
    }

    @Override
    public final Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * 构建视图
     */
    @SuppressLint("InflateParams")
    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ReminderHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.list_item_mystock_day_my_reminder, null);

            holder = new ReminderHolder();
            holder.nameView = (TextView) view.findViewById(R.id.reminder_name);
            holder.contentView = (TextView) view.findViewById(R.id.reminder_content);

            view.setTag(holder);
        } else {
            holder = (ReminderHolder) view.getTag();
        }

        ReportBigEvent data = events.get(position);

        StockBasic info = data.stock;
        holder.nameView.setText(info != null ? info.stockName + "(" + info.stockCode
                + ")" : "");

        // Built even for hot-concept rows, where it serves only the name view; with null stock
        // info its clicks do nothing.
        StockAlertClickListener listener = new StockAlertClickListener(
                this, info);
        if (data.remindType.intValue() == 2 && data.conceptBrief != null) {  // 热点概念提醒
            String conceptName = data.conceptBrief.conceptName;
            String content = context.getString(R.string.portfolio_analysis_hot_format, conceptName, data.eventInfo);
            SpannableString span = new SpannableString(content);
            // The span covers the first occurrence of the concept name in the formatted text; e.g.
            // a two-letter name found at index 5 colours characters 5 and 6. A name absent from
            // the text gives -1 here, and setSpan throws on that.
            int startIndex = content.indexOf(conceptName);
            int lenth = conceptName.length();
            span.setSpan(new ForegroundColorSpan(highlightColor),
                    startIndex, startIndex + lenth, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.contentView.setText(span);

            String conceptId = data.conceptBrief.conceptId;
            HotConceptClickListener l = new HotConceptClickListener(this, conceptId, conceptName);
            holder.contentView.setOnClickListener(l);
            holder.nameView.setOnClickListener(listener);
            // The row gets the do-nothing listener, so a tap outside the two texts has no effect
            // and any stock listener left from a recycled row is replaced.
            view.setOnClickListener(defaultClickListener);
        } else {
            holder.contentView.setText(data.eventInfo);
            holder.contentView.setOnClickListener(listener);
            holder.nameView.setOnClickListener(listener);
            // All three views share one listener, so any tap in the row opens the stock.
            view.setOnClickListener(listener);
        }
        return view;
    }

    /**
     * 数据持有者
     *
     */
    static final class ReminderHolder {
        /**
         * 股票股票名称
         */
        TextView nameView;
        /**
         * 提醒内容
         */
        TextView contentView;
    }
}
