/*
 * Feeds an expandable list with up to four groups built from one FinanceData: the ranking list
 * (type 0), block trades (type 1), margin trading (type 2) and senior-holder changes (type 3).
 * They appear in that order, each only when its data is non-empty. getGroupCount maps group
 * positions to these types in groupTypes, and every other method reads that map, so it must run
 * first. For the ranking group, getChildrenCount flattens each rank into rows and records per-row
 * tables that getChildView then reads by child position. Group headers get a
 * GroupHeaderClickListener that navigates using the package-visible context, stockId and
 * winnerDetailData.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.market.fragment.data.WinnerDeatilData;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;

import dalberen.pb.ABlock;
import dalberen.pb.ASeniorHoldEvent;
import dalberen.pb.Description;
import dalberen.pb.ExceptionInfo;
import dalberen.pb.FinanceData;
import dalberen.pb.Ranking;

import java.text.DecimalFormat;

/**
 * 龙虎榜使用ExpandableListView 该类为ExpandableListView的数据适配器
 */
public final class HolderExpandableAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;

    private final FinanceData financeData;
    /**
     * Column captions for the ranking group's header rows: indices 0 and 1 for the buy header
     * (kind 2), indices 2 and 3 for the sell header.
     */
    private static final String[] marginTradeLabels = { "买入营业部名称", "买入金额(万元)", "卖出营业部名称", "卖出金额(万元)" };
    /**
     * Group titles indexed by group type, not by group position.
     */
    private static final String[] groupTitles = { "龙虎榜", "大宗交易", "融资融券", "高管增减持" };

    /**
     * Ranking-group table keyed by child position and filled by getChildrenCount; an entry marks
     * the message row that opens each rank.
     */
    private SparseArray<String> exceptionMessages = new SparseArray<String>();

    /**
     * Organisation entry shown by each buy or sell row, keyed by child position.
     */
    private SparseArray<ExceptionInfo> exceptionInfos = new SparseArray<ExceptionInfo>();
    /**
     * Row kind by child position: 1 buy entry, -1 sell entry, 2 buy header, -2 sell header; a
     * position with no entry reads as 0.
     */
    private SparseIntArray exceptionKinds = new SparseIntArray();

    /**
     * Row shading by child position: 0 for header rows, then 1 and 2 alternating within each buy
     * or sell list, starting at 1.
     */
    private SparseIntArray exceptionStyles = new SparseIntArray();

    /**
     * Group position to group type, filled by getGroupCount; an unset position reads as 0, the
     * ranking type.
     */
    private SparseIntArray groupTypes;

    final Context context;

    private String stockName;

    String stockId;

    /**
     * Theme colour for striped rows, read once in the constructor; it is 0 when the theme lacks
     * the attribute.
     */
    private int intervalRowColor;

    /**
     * Theme colour for ranking header rows, read the same way, with the same default of 0.
     */
    private int headerColor;

    /**
     * Passed to the ranking details screen by GroupHeaderClickListener; updateStock fills its name
     * and id fields.
     */
    WinnerDeatilData winnerDetailData;

    /**
     * 更新股票信息
     */
    public void updateStock(final String stockName, final String stockId) {

        // Header clicks read stockId and winnerDetailData when tapped, so new values take effect
        // without rebuilding views. The fourth field is reset to an empty string.
        this.stockName = stockName;
        this.stockId = stockId;
        winnerDetailData.setFirst(this.stockName);
        winnerDetailData.setThird(this.stockId);
        winnerDetailData.setFourth("");
    }

    public HolderExpandableAdapter(final Context context, final FinanceData financeData) {

        this.inflater = LayoutInflater.from(context);
        this.financeData = financeData;
        this.context = context;
        groupTypes = new SparseIntArray();

        winnerDetailData = new WinnerDeatilData();
        // Each TypedArray is recycled right after its single colour is read, as TypedArray
        // requires.
        TypedArray array =
                context.getTheme().obtainStyledAttributes(new int[] { R.attr.tableIntervalRowColor });
        intervalRowColor = array.getColor(0, 0);
        array.recycle();

        TypedArray headerArray =
            context.getTheme().obtainStyledAttributes(new int[] { R.attr.tableHeaderColor });
        headerColor = headerArray.getColor(0, 0);
        headerArray.recycle();
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {

        return childPosition;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {

        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
            final View convertView, final ViewGroup parent) {

        View expandableListView = convertView;

        // Child views below are always inflated fresh; convertView is returned as is only when the
        // type matches no branch.
        int groupType = groupTypes.get(groupPosition);

        //融资融券
        if (2 == groupType) {
            expandableListView = inflater.inflate(R.layout.list_item_profiles_margin_trading, null);

            RelativeLayout relativeLayout = (RelativeLayout) expandableListView.findViewById(R.id.holder_as_bgd);
            // Even positions are striped, so the stripes alternate from the first child.
            if(childPosition % 2 == 0){
                relativeLayout.setBackgroundColor(intervalRowColor);
            }
            else {
                relativeLayout.setBackgroundColor(Color.TRANSPARENT);
            }

            TextView textView1 = (TextView) expandableListView.findViewById(R.id.hoder_as_text1);
            TextView textView2 = (TextView) expandableListView.findViewById(R.id.hoder_as_text2);
            // Description element 0 feeds the group header, so child n shows element n + 1.
            Description item = financeData.description.get(childPosition + 1);
            textView1.setText(item.itemName);
            textView2.setText(item.itemValue != null ? item.itemValue : "--");

            //高管增减持
        } else if (3 == groupType) {

            // Child 0 is a column-header row with no data; data rows start at 1 and read list
            // element childPosition - 1.
            if (childPosition == 0) {

                expandableListView = inflater.inflate(R.layout.list_item_profiles_child5, null);
            } else {
                expandableListView = inflater.inflate(R.layout.list_item_profiles_child6, null);
            }
            if (childPosition > 0) {
                RelativeLayout relativeLayout =
                        (RelativeLayout) expandableListView.findViewById(R.id.holder_as_bgd);
                // Striping counts from the first data row: child 1 is transparent, child 2
                // striped, child 3 transparent, and so on.
                if ( childPosition > 0 && (childPosition - 1) % 2 == 0) {
                    relativeLayout.setBackgroundColor(Color.TRANSPARENT);
                } else if ( childPosition > 0) {
                    relativeLayout.setBackgroundColor(intervalRowColor);
                }

                ASeniorHoldEvent entry =
                        financeData.aSeniorHolderChange.seniorHoldEvent.get(childPosition-1);

                if (entry != null) {
                    TextView textView1 =
                            (TextView) expandableListView.findViewById(R.id.hoder_as_text1);
                    TextView textView2 =
                            (TextView) expandableListView.findViewById(R.id.hoder_as_text2);
                    TextView textView3 =
                            (TextView) expandableListView.findViewById(R.id.hoder_as_text3);
                    TextView textView4 =
                            (TextView) expandableListView.findViewById(R.id.hoder_as_text4);

                    // Names longer than 12 characters are cut to their first 12; an empty or null
                    // name leaves the text view as inflated.
                    if (!TextUtils.isEmpty(entry.changerName)) {

                        if (entry.changerName.length() > 12) {
                            textView1.setText(entry.changerName.substring(0, 12));
                        } else {
                            textView1.setText(entry.changerName);
                        }
                    }
                    Pair<String, String> unit = null;
                    // Zero and positive changes get the increase label. Negative ones get the
                    // decrease label with the absolute amount, so -5000 is shown as a decrease of
                    // the split form of 5000.
                    if (entry.shareChange >= 0) {
                        unit =
                                StockFormatter.splitFloatWithUnit(entry.shareChange);
                        textView2.setText(context.getResources().getString(R.string.stock_detail_as_detail_increase) + unit.first + unit.second);
                    } else {
                        unit = StockFormatter.splitFloatWithUnit(Math.abs(entry.shareChange));
                        textView2.setText(context.getResources().getString(R.string.stock_detail_as_detail_decrease) + unit.first + unit.second);
                    }

                    textView3.setText(LoginHelper.formatTwoDecimals(entry.changeAvgPrice));
                    textView4.setText(LoginHelper.formatDateNumber(entry.date));
                }
            }

            //大宗交易
        } else if (1 == groupType) {

            // Same row rule as the senior-holder group: a column-header row at 0, then one row per
            // block trade with the same striping.
            if (childPosition == 0) {

                expandableListView = inflater.inflate(R.layout.list_item_profiles_child7, null);
            } else {
                expandableListView = inflater.inflate(R.layout.list_item_profiles_child8, null);
            }
            if (childPosition > 0) {
                RelativeLayout relativeLayout =
                    (RelativeLayout) expandableListView.findViewById(R.id.holder_as_bgd);
                if (childPosition > 0 && (childPosition - 1) % 2 == 0) {
                    relativeLayout.setBackgroundColor(Color.TRANSPARENT);
                } else if (childPosition > 0) {
                    relativeLayout.setBackgroundColor(intervalRowColor);
                }

                ABlock entry =
                    financeData.aBlockList.aBlock.get(childPosition-1);

                if (entry != null) {
                    TextView textView1 =
                        (TextView) expandableListView.findViewById(R.id.hoder_as_text1);
                    TextView textView2 =
                        (TextView) expandableListView.findViewById(R.id.hoder_as_text2);
                    TextView textView3 =
                        (TextView) expandableListView.findViewById(R.id.hoder_as_text3);
                    TextView textView4 =
                        (TextView) expandableListView.findViewById(R.id.hoder_as_text4);

                    textView1.setText(String.valueOf(entry.dealPrice));
                    DecimalFormat format = new DecimalFormat("##0.00");
                    // Deal money is shown in units of ten thousand with two decimals, so 1234567
                    // becomes 123.46. The premium gets the same format plus a percent sign.
                    textView2.setText(format.format(entry.dealMoney / 10000.0));
                    textView3.setText(format.format(entry.premium)+"%");
                    textView4.setText(LoginHelper.formatDateNumber(entry.date));
                }
            }
            //龙虎榜
        } else if (groupType == 0) {

            // A stored message marks the first row of a rank; every other row falls through to the
            // kind and style tables.
            String exception = exceptionMessages.get(childPosition);

            if (exception != null) {

                expandableListView = inflater.inflate(R.layout.list_item_profiles_child9, null);

                TextView textView1 =
                        (TextView) expandableListView.findViewById(R.id.hoder_as_text0);

                textView1.setText(exception);

            } else {

                expandableListView = inflater.inflate(R.layout.list_item_profiles_child10, null);

                int exceptionKind = exceptionKinds.get(childPosition);

                int style = exceptionStyles.get(childPosition);

                RelativeLayout layout = (RelativeLayout) expandableListView.findViewById(R.id.holder_as_bgd);

                // Entry rows take their stripe from style: 1 is transparent, 2 is striped. Header
                // rows (kind 2 or -2) instead get the header colour and a height that wraps their
                // content.
                if (exceptionKind == 1 || exceptionKind == -1) {

                    if (style == 1) {
                        layout.setBackgroundColor(Color.TRANSPARENT);
                    }

                    if (style == 2) {
                        layout.setBackgroundColor(intervalRowColor);
                    }
                } else {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                    lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    layout.setLayoutParams(lp);
                    layout.setBackgroundColor(headerColor);
                }

                ExceptionInfo exceptionInfo = exceptionInfos.get(childPosition);

                TextView textView1 =
                        (TextView) expandableListView.findViewById(R.id.hoder_as_text1);
                TextView textView2 =
                        (TextView) expandableListView.findViewById(R.id.hoder_as_text2);

                if (exceptionKind == 1 || exceptionKind == -1) {
                    if (exceptionInfo != null) {
                        textView1.setTextSize(12);
                        textView1.setText(exceptionInfo.orgname);

                        // Amounts are divided by 10000 and shown with two decimals. Buy rows show
                        // inMoney and sell rows show outMoney, so an inMoney of 56000 shows as
                        // 5.60.
                        float inMoney = 0L;
                        float outMoney = 0L;
                        DecimalFormat format = new DecimalFormat("##0.00");
                        inMoney = (float)(exceptionInfo.inMoney / 10000.0);
                        outMoney = (float)(exceptionInfo.outMoney / 10000.0);

                        if (exceptionKind == 1) {
                            textView2.setText(format.format(inMoney));
                        } else {
                            textView2.setText(format.format(outMoney));
                        }
                    }
                } else if (exceptionKind == 2) {
                    // The buy header row gets the buy captions; any other non-entry kind,
                    // including -2, gets the sell captions below.
                    textView1.setText(marginTradeLabels[0]);
                    textView2.setText(marginTradeLabels[1]);
                } else {
                    textView1.setText(marginTradeLabels[2]);
                    textView2.setText(marginTradeLabels[3]);
                }
            }
        }

        return expandableListView;
    }

    @Override
    public int getChildrenCount(final int groupPosition) {

        int childCount = 0;

        int type = groupTypes.get(groupPosition);
        //融资融券
        if (2 == type) {

            // Description element 0 is the header value, so there is one child fewer than there
            // are elements.
            childCount = financeData.description.size() - 1;

            //高管增减持
        } else if (3 == type) {
            // One extra child for the column-header row.
            childCount = financeData.aSeniorHolderChange.seniorHoldEvent.size() + 1;

            //大宗交易
        } else if (1 == type) {
            // One extra child for the column-header row, matching getChildView's offset of one.
            childCount = financeData.aBlockList.aBlock.size() + 1;

            //龙虎榜
        } else if (type == 0) {
            // Flattens each rank into rows: one message row; then, if the rank has buy entries, a
            // buy header plus one row each; then the same for sells. Example: a rank with 2 buys
            // and 1 sell yields row 0 message, row 1 buy header, rows 2–3 buys (styles 1, 2), row
            // 4 sell header and row 5 sell (style 1). Both count and childCount reach 6.
            int count = 0;
            int index = 0;
            int size = financeData.aDeptRanking.rank.size();

            // The tables are rewritten on each call. SparseArray.append with a key not above the
            // last key falls back to put, so repeated calls overwrite the same positions.
            for (int i = 0; i < size; i++) {

                Ranking entry = financeData.aDeptRanking.rank.get(i);
                exceptionMessages.append(count, entry.exception);

                count++;

                if (entry.inException.size() > 0) {
                    exceptionKinds.append(count, 2);
                    exceptionStyles.append(count, 0);
                    count ++;
                    childCount ++;
                }
                for (int j = 0; j < entry.inException.size(); j++) {

                    index = j;
                    if (index % 2 == 0) {
                        exceptionStyles.append(count, 1);
                    } else {
                        exceptionStyles.append(count, 2);
                    }

                    exceptionInfos.append(count, entry.inException.get(j));

                    exceptionKinds.append(count, 1);

                    count++;
                }
                if (entry.outException.size() > 0) {
                    exceptionKinds.append(count, -2);
                    exceptionStyles.append(count, 0);
                    count ++;
                    childCount ++;
                }
                for (int j = 0; j < entry.outException.size(); j++) {
                    index = j;
                    if (index % 2 == 0) {
                        exceptionStyles.append(count, 1);
                    } else {
                        exceptionStyles.append(count, 2);
                    }

                    exceptionInfos.append(count, entry.outException.get(j));
                    exceptionKinds.append(count, -1);
                    count++;
                }

                // Adds the message row and all entry rows; the header rows were counted above when
                // present.
                childCount += entry.inException.size() + entry.outException.size() + 1;
            }
        }

        return childCount;
    }

    @Override
    public Object getGroup(final int groupPosition) {

        return groupPosition;
    }

    @Override
    public int getGroupCount() {

        // Types are assigned in a fixed order and positions are packed, so with no block trades
        // the margin group sits at position 1.
        int index = 0;
        if (financeData != null
            ) {
            if (financeData.aDeptRanking != null
                && financeData.aDeptRanking.rank != null
                && financeData.aDeptRanking.rank.size() > 0) {

                groupTypes.put(index, 0);
                index++;
            }
            if (financeData.aBlockList != null
                && financeData.aBlockList.aBlock != null
                && financeData.aBlockList.aBlock.size() > 0) {
                groupTypes.put(index, 1);
                index++;
            }
            if (
                financeData.description != null
                && financeData.description.size() > 0) {

                groupTypes.put(index, 2);
                index++;
            }
            if (financeData.aSeniorHolderChange != null
                && financeData.aSeniorHolderChange.seniorHoldEvent != null
                && financeData.aSeniorHolderChange.seniorHoldEvent.size() > 0) {

                groupTypes.put(index, 3);

                index++;
            }
        }

        return index;
    }

    @Override
    public long getGroupId(final int groupPosition) {

        return groupPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView,
            final ViewGroup parent) {

        View expandableListView = convertView;
        // Unlike the child views, the group view reuses convertView, so each branch below sets the
        // image and second text visibility rather than relying on the inflated state.
        int groupType = groupTypes.get(groupPosition);
        if (convertView == null) {
            expandableListView = inflater.inflate(R.layout.list_item_asholer_group, null);
        }

        TextView textView1 =
                (TextView) expandableListView.findViewById(R.id.hoder_as_text1);

        TextView textView2 =
                (TextView) expandableListView.findViewById(R.id.hoder_as_text2);

        RelativeLayout layout =
                (RelativeLayout) expandableListView.findViewById(R.id.hoder_layout);

        ImageView imageView =
                (ImageView) expandableListView.findViewById(R.id.hoder_right_image);

        // A new listener is attached on every bind, so a reused view always navigates for its
        // current group type.
        if (layout != null) {
            layout.setOnClickListener(new GroupHeaderClickListener(this,groupType));
        }


        if (2 == groupType) {
            imageView.setVisibility(View.VISIBLE);
            textView1.setText(groupTitles[2]);
            // The margin group header shows the value of description element 0.
            textView2.setText(financeData.description.get(0).itemValue);
            textView2.setVisibility(View.VISIBLE);
        } else if (3 == groupType) {

            imageView.setVisibility(View.GONE);
            textView1.setText(groupTitles[3]);
            textView2.setVisibility(View.GONE);
        } else if (groupType == 0) {
            imageView.setVisibility(View.VISIBLE);
            textView1.setText(groupTitles[0]);
            // Restores the date text that a reused view may have hidden for type 1 or 3.
            if (textView2.getVisibility() == View.GONE) {
               textView2.setVisibility(View.VISIBLE);
            }
            // The header date is taken from the first rank.
            if (financeData != null
                && financeData.aDeptRanking != null 
                && financeData.aDeptRanking.rank.size() > 0) {
                textView2.setText(LoginHelper.formatDateNumber(financeData.aDeptRanking.rank.get(0).date));
            }
           
        } else if (1 == groupType) {
            
            imageView.setVisibility(View.GONE);
            textView1.setText(groupTitles[1]);
            textView2.setVisibility(View.GONE);
        }

        return expandableListView;
    }

    /**
     * IDs are positions, which shift as groups appear or vanish with the data, so they are not
     * declared stable.
     */
    @Override
    public boolean hasStableIds() {

        return false;
    }

    /**
     * Rows are display-only and cannot be selected.
     */
    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {

        return false;
    }

}
