/*
 * Builds the rows of a shareholder table from a USStockShareholderInfo: one section, type 0,
 * holding the flow shareholders. The section has a column-header row followed by one row per
 * holder. getSectionCount records the section type in sectionTypes, which the other methods read
 * by group position, so it must be called first. The methods take the same positions as an
 * expandable list adapter's, leaving view reuse and list wiring to the caller.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;

import dalberen.pb.USShareHolder;
import dalberen.pb.USStockShareholderInfo;

import java.text.DecimalFormat;

/**
 * 股东信息 视图构造辅助类
 */
public final class ShareholderViewBuilder {

    private final LayoutInflater inflater;

    private final USStockShareholderInfo shareholderInfo;

    private final Context context;

    private int intervalRowColor;

    /**
     * Section position to section type; only type 0 is ever stored, and an unset position also
     * reads as 0.
     */
    private SparseIntArray sectionTypes;

    public ShareholderViewBuilder(final Context context, final USStockShareholderInfo shareholderInfo) {
        this.inflater = LayoutInflater.from(context);
        this.shareholderInfo = shareholderInfo;
        this.context = context;

        this.sectionTypes = new SparseIntArray();

        TypedArray array =
                context.getTheme().obtainStyledAttributes(new int[] { R.attr.tableIntervalRowColor });
        intervalRowColor = array.getColor(0, 0);
        array.recycle();
    }

    /**
     * 获取小节个数
     */
    public int getSectionCount() {
        int index = 0;
        if ( shareholderInfo != null
                && shareholderInfo.flowShareholders != null && shareholderInfo.flowShareholders.size() > 0) {
                sectionTypes.append(index, 0);
                index++;
        }

        return index;
    }

    public int getChildCount(final int groupPosition) {
        int count = 0;
        int type = sectionTypes.get(groupPosition);
        if (0 == type) {
            if (shareholderInfo.flowShareholders != null) {
                // One extra row for the column header; with a null list the count stays 0.
                count = shareholderInfo.flowShareholders.size() + 1;
            }
        }
        return count;
    }

    public View getChildView(final int groupPosition, final int childPosition, final View convertView) {
        View v = convertView;
        int type = sectionTypes.get(groupPosition);
        if (0 == type) {
            // Child views are inflated fresh on each call; child 0 is the header row and child n
            // shows holder n - 1.
            if (childPosition == 0) {
                v = inflater.inflate(R.layout.list_item_asholer_child2, null);
            } else {
                v = inflater.inflate(R.layout.list_item_asholer_child3, null);
            }
            if (childPosition > 0) {
                RelativeLayout relativeLayout = (RelativeLayout) v.findViewById(R.id.holder_as_bgd);
                // Striping starts at the first holder: child 1 is transparent, child 2 striped,
                // and so on.
                if ( childPosition > 0 && (childPosition - 1) % 2 == 0) {
                    relativeLayout.setBackgroundColor(Color.TRANSPARENT);
                } else if ( childPosition > 0) {
                    relativeLayout.setBackgroundColor(intervalRowColor);
                }
                TextView textView1 = (TextView) v.findViewById(R.id.hoder_as_text1);
                TextView textView2 = (TextView) v.findViewById(R.id.hoder_as_text2);
                TextView textView3 = (TextView) v.findViewById(R.id.hoder_as_text3);

                USShareHolder entry = shareholderInfo.flowShareholders.get(childPosition -1);
                textView1.setText(entry.name);
                DecimalFormat format = new DecimalFormat("##0.00");
                // positionPCTOS is printed with two decimals and a percent sign, so 5.5 becomes
                // 5.50%.
                textView2.setText(format.format(entry.positionPCTOS) + "%");
                
                // amount is shown in units of ten thousand, so 25000 becomes 2.50. ct picks the
                // wording: 2 increase, 3 decrease with the absolute value, 0 no change, 1 new. Any
                // other code leaves the text as inflated.
                float shares = (float)entry.amount / 10000;
                int ct = entry.ct;
                if (ct == 2) {
                    textView3.setText(String.format(context.getResources().getString(R.string.stock_detail_as_detail_increase_format), format.format(shares)));
                } else if (ct == 3) {
                    textView3.setText(String.format(context.getResources().getString(R.string.stock_detail_as_detail_decrease_format), format.format(Math.abs(shares))));
                } else if (ct == 0) {
                    textView3.setText(R.string.stock_detail_as_detail_no_change_format);
                } else if (ct == 1) {
                    textView3.setText(R.string.stock_detail_as_detail_new_format);
                }
            }
        }

        return v;
    }

    @SuppressLint("InflateParams")
    public View getGroupView(final int groupPosition, final View convertView) {
        View v = convertView;
        // A given view is reused; the date of the first holder goes in the second text, which is
        // hidden when there are no holders.
        if (v == null) {
            v = inflater.inflate(R.layout.list_item_asholer_group, null);
        }
        int type = sectionTypes.get(groupPosition);
        TextView textView1 = (TextView) v.findViewById(R.id.hoder_as_text1);
        TextView textView2 = (TextView) v.findViewById(R.id.hoder_as_text2);

        if (0 == type) {
            String shareHolderType = "十大股东";
            textView1.setText(shareHolderType);
        } 
        if (shareholderInfo.flowShareholders != null && shareholderInfo.flowShareholders.size() > 0) {  
            textView2.setText(LoginHelper.formatDateNumber(shareholderInfo.flowShareholders.get(0).date));
        } else {
            textView2.setVisibility(View.GONE);
        }

        return v;
    }

}
