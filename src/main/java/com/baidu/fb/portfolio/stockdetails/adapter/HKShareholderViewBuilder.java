/*
 * Builds rows for an expandable list of Hong Kong float shareholders and is driven by
 * HolderAdapter. getGroupCount decides how many groups exist: one when the float shareholder list
 * is non-empty, otherwise none. It stores a group flag of 0 in groupFlags, which getChildrenCount,
 * getChildView and getGroupView read to decide what to render. Child 0 is a column header row, and
 * children 1..n map to shareholders 0..n-1. Data rows are striped with the theme's
 * tableIntervalRowColor, read in the constructor.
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

import dalberen.pb.HKShareHolder;
import dalberen.pb.HKStockShareholderInfo;

import java.text.DecimalFormat;

/**
 * 港股股东视图构建
 *
 */
public final class HKShareholderViewBuilder {

    /**
     * LayoutInflater
     */
    private final LayoutInflater inflater;
    /**
     * HKStockShareholderInfo
     */
    private final HKStockShareholderInfo info;
    /**
     * Color
     */

    private int intervalRowColor;
    /**
     * SparseIntArray
     */
    private SparseIntArray groupFlags;

    /**
     * Used to load the localized change-format strings for each row.
     */
    private final Context context;

    /**
     * 构造函数
     *
     * @param context Context
     * @param info    info
     */
    public HKShareholderViewBuilder(Context context, HKStockShareholderInfo info) {
        this.inflater = LayoutInflater.from(context);
        this.info = info;
        this.context = context;
        this.groupFlags = new SparseIntArray();

        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{R.attr.tableIntervalRowColor});
        intervalRowColor = a.getColor(0, 0);
        a.recycle();
    }

    /**
     * get group count
     *
     * @return group count
     */
    public int getGroupCount() {
        // Group 0 is the float shareholder section, and its flag is stored at key 0; each call
        // appends to the same key again.
        int idx = 0;
        if (info != null && info.flowShareholders != null && info.flowShareholders.size() > 0) {
            groupFlags.append(idx, 0);
            idx++;
        }
        return idx;
    }

    /**
     * get child count
     *
     * @param groupPos group position
     * @return child count
     */
    public int getChildrenCount(int groupPos) {
        int count = 0;
        // SparseIntArray.get returns 0 for a key never stored, so any position reads as the
        // shareholder flag.
        int groupFlag = groupFlags.get(groupPos);
        if (groupFlag == 0 && info.flowShareholders != null) {
            count = 1; // header
            // Example: three shareholders give 1 + 3 = 4 children.
            count += info.flowShareholders.size();
        }

        return count;
    }

    /**
     * get child view
     *
     * @param groupPos    group position
     * @param childPos    child position
     * @param convertView convertView
     * @return view
     */
    public View getChildView(int groupPos, int childPos, View convertView) {

        int groupFlag = groupFlags.get(groupPos);
        if (groupFlag == 0) {
            if (childPos == 0) {
                // Child 0 inflates the header layout and is returned without binding data; other
                // children inflate the data-row layout, and a new view is inflated on each call.
                convertView = inflater.inflate(R.layout.list_item_hkholer_child, null);
            } else {
                convertView = inflater.inflate(R.layout.list_item_hkholer_child2, null);
            }
            if (childPos > 0) {
                RelativeLayout rLayout = (RelativeLayout) convertView
                        .findViewById(R.id.holder_as_bgd);
                // Child 1, 3, 5 (shareholders 0, 2, 4) are transparent; child 2, 4 get the
                // interval colour.
                if (childPos > 0 && (childPos - 1) % 2 == 0) {
                    rLayout.setBackgroundColor(Color.TRANSPARENT);
                } else if (childPos > 0) {
                    rLayout.setBackgroundColor(intervalRowColor);
                }
                TextView nameText = (TextView) convertView.findViewById(R.id.hoder_as_text1);
                TextView changeText = (TextView) convertView.findViewById(R.id.hoder_as_text2);
                TextView dateText = (TextView) convertView.findViewById(R.id.hoder_as_text3);

                // The header occupies child 0, hence the offset of one.
                HKShareHolder holder = info.flowShareholders.get(childPos - 1);
                nameText.setText(holder.name);

                DecimalFormat sampleFormat = new DecimalFormat("##0.00");
                // The amount is divided by 10000 and shown with two decimals; for example, 1234567
                // becomes 123.46.
                float num = holder.amount / 10000F;

                int changeType = holder.changeType;
                // changeType 2 shows an increase and 3 a decrease using the absolute value; 0
                // means no change and 1 means new. Any other value leaves the layout's default
                // text.
                if (changeType == 2) {
                    changeText.setText(String.format(context.getResources()
                            .getString(R.string.stock_detail_as_detail_increase_format), sampleFormat.format(num)));
                } else if (changeType == 3) {
                    changeText.setText(String.format(context.getResources()
                            .getString(R.string.stock_detail_as_detail_decrease_format), sampleFormat.format(Math.abs(num))));

                } else if (changeType == 0) {
                    changeText.setText(R.string.stock_detail_as_detail_no_change_format);
                } else if (changeType == 1) {
                    changeText.setText(R.string.stock_detail_as_detail_new_format);
                }

                // The numeric date is formatted by LoginHelper.formatDateNumber.
                dateText.setText(LoginHelper.formatDateNumber(holder.date));
            }
        }

        return convertView;
    }

    /**
     * get group view
     *
     * @param groupPos    group position
     * @param convertView convertView
     * @return view
     */
    @SuppressLint("InflateParams")
    public View getGroupView(int groupPos, View convertView) {
        if (convertView == null) {
            // Unlike child rows, group headers reuse a supplied convertView.
            convertView = inflater.inflate(R.layout.list_item_asholer_group, null);
        }
        int groupFlag = groupFlags.get(groupPos);
        TextView titleText = (TextView) convertView.findViewById(R.id.hoder_as_text1);
        TextView subText = (TextView) convertView.findViewById(R.id.hoder_as_text2);

        if (groupFlag == 0) {
            // Title for the shareholder group; the subtitle is hidden in every case.
            titleText.setText("股东权益");
        }
        subText.setVisibility(View.GONE);
        return convertView;
    }

}
