/*
 * Adapts a list of ResearchData into two kinds of rows: type 1 rows show a research date, the
 * organisations involved and a summary button, and any other type shows a no-data placeholder. The
 * keyword set through setKeyword and the context field are read by ResearchMemoClickListener when
 * a summary button is tapped. setKeyword must therefore run before taps are expected to carry a
 * stock code.
 */
package com.baidu.fb.hot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.hot.data.ResearchData;

import dalberen.pb.StockResearchInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 调研明细列表Adapter
 */
public final class ResearchDetailAdapter extends BaseAdapter {
    /**
     * 上下文类
     */
    Context context;
    /**
     * 记录的股票代码
     */
    String keyword;
    /**
     * 机构列表
     */
    private List<ResearchData> items;

    /**
     * 构造函数
     * 
     * @param context :context
     * @param items :items
     */
    public ResearchDetailAdapter(Context context, List<ResearchData> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 设置当前股票代码
     * 
     * @param keyword :keyword
     */
    public final void setKeyword(String keyword) {
        // Each listener reads this field at click time, so a new keyword also affects rows that
        // are already bound.
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int arg) {
        return items == null ? null : items.get(arg);
    }

    @Override
    public long getItemId(int arg) {
        return arg;
    }
    
    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to lie between 0 and
        // getViewTypeCount() - 1, so item types here must be 0 or 1.
        return 2;
    }
    
    
    
    @Override
    public boolean isEnabled(int position) {
        // Only type 1 rows respond to taps; placeholder rows and a null list are disabled.
        if (items == null) {
            return false;
        } else if (items.get(position).type == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null || items.size() == 0) {
            return 0;
        } else {
            return items.get(position).type;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // 类型1为调研明细，其余为无数据
        if (getItemViewType(position) == 1) {
            ResearchDetailHolder holder;

            if (convertView == null) {
                holder = new ResearchDetailHolder();
                view = LayoutInflater.from(context).inflate(R.layout.hot_research_detail_item, null);
    
                holder.timeView = (TextView) view.findViewById(R.id.hotResearchDetailItemTime);
                holder.orgView = (TextView) view.findViewById(R.id.hotResearchDetailItemOrg);
                holder.summaryButton = (Button) view.findViewById(R.id.hotResearchDetailItemSummary);
    
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ResearchDetailHolder) view.getTag();
            }
    
            StockResearchInfo info = items.get(position).research;
            // researchTime is taken as epoch milliseconds and formatted in the device's default
            // time zone.
            holder.timeView.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(info.researchTime.longValue())));
            // With more than one organisation, the first name is followed by the total, e.g.
            // orgName A and orgNum 3 give "A等3家".
            if (info.orgNum.intValue() > 1) {
                holder.orgView.setText(info.orgName + "等" + info.orgNum + "家");
    
            } else {
                holder.orgView.setText(info.orgName);
            }
    
            // A new listener is attached on every bind, so a recycled button opens the item shown
            // now rather than the one it showed before.
            holder.summaryButton.setOnClickListener(new ResearchMemoClickListener(this, info));
        } else {
            // Placeholder rows are inflated anew each time instead of reusing convertView.
            view = LayoutInflater.from(context).inflate(R.layout.hot_research_detail_no_data, null);
        }
        return view;
    }

    /**
     * 机构信息Holder
     */
    final class ResearchDetailHolder {
        /**
         * 时间
         */
        TextView timeView;
        /**
         * 机构
         */
        TextView orgView;
        /**
         * summary
         */
        Button summaryButton;
    }

}
