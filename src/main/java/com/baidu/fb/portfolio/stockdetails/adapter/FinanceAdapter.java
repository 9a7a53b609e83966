/*
 * Feeds an expandable list with financial indicator data. Each FinanceItem in the StockFinance
 * becomes a group that shows its title and formatted date. Each entry in that item's description
 * list becomes a child row with a name and a value. The market code given to the constructor
 * decides once whether groups are clickable: for Shanghai/Shenzhen or "hk" markets, every group
 * view gets a FinanceGroupClickListener that reads this adapter's context, flags, code and name.
 * The theme's tableIntervalRowColor is read at construction and used to stripe child rows.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;

import dalberen.pb.FinanceItem;
import dalberen.pb.StockFinance;

/**
 * 财务指标适配器
 */
public final class FinanceAdapter extends BaseExpandableListAdapter {

    /**
     * LayoutInflater
     */
    private final LayoutInflater inflater;

    /**
     * Package-private so FinanceGroupClickListener can read the context, market flags, code and
     * name.
     */
    final Context context;
    /**
     * True when StockFormatter classifies the market code as Shanghai or Shenzhen;
     * FinanceGroupClickListener reads it to open the A-share detail page.
     */
    boolean isAShare;
    /**
     * True only for the exact market code "hk".
     */
    boolean isHKShare;
    /**
     * Source data; when it or its item list is null, both counts report zero.
     */
    private final StockFinance finance;
    /**
     * Background for even-numbered child rows, resolved from the theme; 0 when the attribute is
     * absent.
     */
    private int intervalRowColor;
    String stockCode;
    String stockName;
    private String marketCode;


    /**
     * 构造函数
     */
    public FinanceAdapter(Context context, StockFinance finance, String stockCode, String stockName, String marketCode) {
        this.inflater = LayoutInflater.from(context);
        this.finance = finance;
        this.context = context;
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.marketCode = marketCode;

        isAShare = StockFormatter.isShanghaiOrShenzhen(this.marketCode);
        // TextUtils.isEmpty guards the equals call, so a null or empty market code is simply not
        // HK.
        isHKShare = TextUtils.isEmpty(this.marketCode) ? false : this.marketCode.equals("hk");


        // The attribute array has one entry, so the colour sits at index 0; after recycle the
        // TypedArray must not be read again.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{R.attr.tableIntervalRowColor});
        intervalRowColor = a.getColor(0, 0);
        a.recycle();
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh child row is inflated on every call and convertView is not reused.
        convertView = inflater.inflate(R.layout.list_item_lscw_child, null);
        RelativeLayout linearLayout = (RelativeLayout) convertView.findViewById(R.id.holder_as_bgd);
        // Stripes the rows: children 0, 2, 4 get the interval colour and 1, 3, 5 stay transparent.
        if (childPosition % 2 == 0) {
            linearLayout.setBackgroundColor(intervalRowColor);
        } else {
            linearLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        TextView text1 = (TextView) convertView.findViewById(R.id.hoder_as_text1);
        TextView text2 = (TextView) convertView.findViewById(R.id.hoder_as_text2);

        // The group index picks a FinanceItem and the child index picks an entry in its
        // description list; when either is null the row keeps the layout's default text.
        final FinanceItem item = finance.financeItem.get(groupPosition);
        if (!(item == null || item.description.get(childPosition) == null)) {
            text1.setText(item.description.get(childPosition).itemName);
            // A null value shows "--" instead of blank text.
            text2.setText((item.description.get(childPosition).itemValue != null) ? item.description.get(childPosition).itemValue : "--");
        }

        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Null data yields zero so the list renders empty rather than reading a null list.
        if (finance == null || finance.financeItem == null) {
            return 0;
        }
        // Example: an item with four description entries gives its group four children.
        return finance.financeItem.get(groupPosition).description.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        if (finance == null || finance.financeItem == null) {
            return 0;
        }
        return finance.financeItem.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final FinanceItem item = finance.financeItem.get(groupPosition);
        if (convertView == null) {
            // The layout is chosen only on inflation. A-share and HK groups get the clickable
            // layout, whose listener is set for the current position and item on every bind;
            // other markets get the plain layout.
            if (isAShare || isHKShare) {
                convertView = inflater.inflate(R.layout.list_item_lscw_group, null);
            } else {
                convertView = inflater.inflate(R.layout.list_item_asholer_group, null);
            }
        }
        // The listener is replaced on every bind, so a recycled group view always opens the group
        // it currently shows.
        if (isAShare || isHKShare) {
            RelativeLayout financeGo = (RelativeLayout) convertView.findViewById(R.id.rzrq_layout);
            financeGo.setOnClickListener(new FinanceGroupClickListener(this, groupPosition, item));
        }

        TextView text1 = (TextView) convertView.findViewById(R.id.hoder_as_text1);
        TextView text2 = (TextView) convertView.findViewById(R.id.hoder_as_text2);

        // The title is set only when present; a recycled view whose new item has an empty title
        // keeps the earlier text.
        if (item != null && !TextUtils.isEmpty(item.title)) {
            text1.setText(item.title);
        }

        if (item != null) {
            // The numeric date goes through LoginHelper.formatDateNumber before display.
            String dateValue = LoginHelper.formatDateNumber(item.date);
            text2.setText(dateValue);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not stay stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are display-only and cannot be selected.
        return false;
    }

}
