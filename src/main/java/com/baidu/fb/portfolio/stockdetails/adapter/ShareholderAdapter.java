/*
 * Builds rows and headers for a stock's shareholder page in up to four sections: top tradable
 * holders, top holders, controller and fund holdings. It is not an Adapter itself; the caller asks
 * for section and row counts, then for the group and child views. getSectionCount records each
 * section's type by position in sectionTypes, and the other methods read that map, so it must run
 * first. Each holder list gets an extra header row at index 0, so row n shows item n−1. The
 * controller list uses element 0 as the date for the section header and later elements as rows.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;

import dalberen.pb.AShareHolder;
import dalberen.pb.AStockShareholderInfo;
import dalberen.pb.Description;

import java.text.DecimalFormat;

/**
 * @description: 股东股权
 */
public final class ShareholderAdapter {
    /**
     * Indexed by section type: 0 ltsh, 1 atth, 2 controller, 3 jjsh.
     */
    private static final String[] sectionTitles = new String[]{"十大流通股东", "十大股东", "实际控制人", "基金持股"};
    private final Context context;
    private final AStockShareholderInfo shareholderInfo;
    private final LayoutInflater inflater;
    /**
     * Section position to type; SparseIntArray.get returns 0 for a missing key, so an unmapped
     * section is read as ltsh.
     */
    private SparseIntArray sectionTypes;
    private int rowColor;

    public ShareholderAdapter(Context context, AStockShareholderInfo shareholderInfo) {
        super();
        inflater = LayoutInflater.from(context);
        this.shareholderInfo = shareholderInfo;
        this.context = context;
        this.sectionTypes = new SparseIntArray();
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{R.attr.tableIntervalRowColor});
        rowColor = a.getColor(0, 0);
        a.recycle();
    }

    @SuppressLint("InflateParams")
    private View createHolderView(int childPosition, int type) {
        View result;
        // Row 0 uses the header layout and gets no data, and later rows use the data layout.
        if (childPosition == 0) {
            result = inflater.inflate(R.layout.list_item_asholer_child2, null);
        } else {
            result = inflater.inflate(R.layout.list_item_asholer_child3, null);
        }
        if (childPosition > 0) {
            RelativeLayout rlt = (RelativeLayout) result.findViewById(R.id.holder_as_bgd);
            // Row 1 is transparent, row 2 striped, row 3 transparent, and so on, counting from the
            // first data row.
            if (childPosition > 0 && (childPosition - 1) % 2 == 0) {
                rlt.setBackgroundColor(Color.TRANSPARENT);
            } else if (childPosition > 0) {
                rlt.setBackgroundColor(rowColor);
            }
            AShareHolder shareholder;
            if (type == 0) {
                shareholder = shareholderInfo.ltsh.get(childPosition - 1);
            } else if (type == 1) {
                shareholder = shareholderInfo.atth.get(childPosition - 1);
            } else {
                shareholder = shareholderInfo.jjsh.get(childPosition - 1);
            }
            if (shareholder != null) {
                TextView item1 = (TextView) result.findViewById(R.id.hoder_as_text1);
                TextView item2 = (TextView) result.findViewById(R.id.hoder_as_text2);
                TextView item3 = (TextView) result.findViewById(R.id.hoder_as_text3);
                item1.setText(shareholder.name);
                DecimalFormat df = new DecimalFormat("##0.00");
                // The "##0.00" pattern rounds to two decimals, so a percent of 12.3456 shows as
                // "12.35%".
                item2.setText(df.format(shareholder.percent) + "%");
                // The change count is divided by 10000, so 250000 becomes 25.00 in the format
                // string; a decrease of −250000 shows as 25.00 because Math.abs removes the sign.
                // A changeType other than 0 to 3 leaves the third column as the layout set it.
                float changeNum = shareholder.changeCount.longValue() / 10000f;
                int type1 = shareholder.changeType;
                if (type1 == 2) {
                    String formatStr = context.getResources().getString(R.string.stock_detail_as_detail_increase_format);
                    String datastr = String.format(formatStr, df.format((changeNum)));
                    item3.setText(datastr);
                } else if (type1 == 3) {
                    String formatStr = context.getResources().getString(R.string.stock_detail_as_detail_decrease_format);
                    String datastr = String.format(formatStr, df.format(Math.abs(changeNum)));
                    item3.setText(datastr);
                } else if (type1 == 0) {
                    item3.setText(R.string.stock_detail_as_detail_no_change_format);
                } else if (type1 == 1) {
                    item3.setText(R.string.stock_detail_as_detail_new_format);
                }
            }
        }
        return result;
    }

    public int getSectionCount() {
        int i = 0;
        if (shareholderInfo != null) {
            if (shareholderInfo.ltsh != null && shareholderInfo.ltsh.size() > 0) {
                // Sections are added in the fixed order ltsh, atth, controller, jjsh, and empty
                // ones are skipped, so positions stay contiguous. append with a key already
                // present replaces its value, so repeated calls rewrite the same keys.
                sectionTypes.append(i, 0);
                i++;
            }
            if (shareholderInfo.atth != null && shareholderInfo.atth.size() > 0) {
                sectionTypes.append(i, 1);
                i++;
            }
            if (shareholderInfo.controller != null && shareholderInfo.controller.size() > 0) {
                sectionTypes.append(i, 2);
                i++;
            }
            // The controller section is also added when LoginHelper.isListEmpty reports the list
            // empty, so that getChildView can show its no-content text there.
            if (LoginHelper.isListEmpty(shareholderInfo.controller)) {
                sectionTypes.append(i, 2);
                i++;
            }
            if (shareholderInfo.jjsh != null && shareholderInfo.jjsh.size() > 0) {
                sectionTypes.append(i, 3);
                i++;
            }
        }
        return i;
    }

    public int getSectionRowCount(int section) {
		
		/*
         * 动态计算：getChildCountAt 空行需要手动增加
		 */
        int ret = 1;
        int type = sectionTypes.get(section);
        if (type == 0) {
            // Holder sections have one header row plus one row per holder, e.g. 10 holders give 11
            // rows.
            if (shareholderInfo.ltsh != null && shareholderInfo.ltsh.size() > 0) {
                ret = shareholderInfo.ltsh.size() + 1;
            } else {
                ret = 0;
            }
        } else if (1 == type) {
            if (shareholderInfo.atth != null && shareholderInfo.atth.size() > 0) {
                ret = shareholderInfo.atth.size() + 1;
            } else {
                ret = 0;
            }
        } else if (3 == type) {
            if (shareholderInfo.jjsh != null && shareholderInfo.jjsh.size() > 0) {
                ret = shareholderInfo.jjsh.size() + 1;
            } else {
                ret = 0;
            }
        } else if (2 == type) {
            // Element 0 carries the header date, so a controller list of 3 entries gives 2 rows,
            // which read elements 1 and 2 (row + 1).
            if (shareholderInfo.controller != null && shareholderInfo.controller.size() > 0) {
                ret = shareholderInfo.controller.size() - 1;
            } else if (LoginHelper.isListEmpty(shareholderInfo.controller)) {
                // An empty controller list still gets one row, for the no-content message.
                ret = 1;
            } else {
                ret = 0;
            }
        } else {
            ret = 0;
        }
        return ret;
    }

    public View getChildView(int section, int row) {
        View ret = null;
        int type = sectionTypes.get(section);
        if (type == 0) {
            ret = createHolderView(row, 0);
        } else if (1 == type) {
            ret = createHolderView(row, 1);
        } else if (3 == type) {
            ret = createHolderView(row, 2);
        } else if (2 == type) {
            // The controller row is inflated fresh each time and either shows one description pair
            // or only the no-content text.
            ret = inflater.inflate(R.layout.list_item_profiles_child0, null);
            TextView recordTitleTextView = (TextView) ret.findViewById(R.id.holder_no_content_text);
            RelativeLayout rlt = (RelativeLayout) ret.findViewById(R.id.holder_as_bgd);
            if (!LoginHelper.isListEmpty(shareholderInfo.controller)) {
                rlt.setVisibility(View.VISIBLE);
                recordTitleTextView.setVisibility(View.GONE);
                // Controller rows stripe even rows (0, 2…), because they have no header row.
                if (row % 2 == 0) {
                    rlt.setBackgroundColor(rowColor);
                } else {
                    rlt.setBackgroundColor(Color.TRANSPARENT);
                }
                TextView item1 = (TextView) ret.findViewById(R.id.hoder_as_text1);
                TextView item2 = (TextView) ret.findViewById(R.id.hoder_as_text2);
                Description holder = shareholderInfo.controller.get(row + 1);
                item1.setText(holder.itemName);
                item2.setText(TextUtils.isEmpty(holder.itemValue) ? "--" : holder.itemValue);
            } else {
                recordTitleTextView.setVisibility(View.VISIBLE);
                rlt.setVisibility(View.GONE);
            }
        }
        return ret;
    }

    @SuppressLint("InflateParams")
    public View getGroupView(int section, View v) {
        if (v == null) {
            v = inflater.inflate(R.layout.list_item_asholer_group, null);
        }
        int type = sectionTypes.get(section);
        TextView item1 = (TextView) v.findViewById(R.id.hoder_as_text1);
        TextView item2 = (TextView) v.findViewById(R.id.hoder_as_text2);
        if (type == 0) {
            item1.setText(sectionTitles[0]);
            item2.setText(shareholderInfo.tensHoldersDatetime);
        } else if (1 == type) {
            item1.setText(sectionTitles[1]);
            item2.setText(shareholderInfo.tenShareholdersDatetime);
        } else if (3 == type) {
            item1.setText(sectionTitles[3]);
            item2.setText(shareholderInfo.fundHoldingsDatetime);
        } else if (2 == type) {
            item1.setText(sectionTitles[2]);
            if (!LoginHelper.isListEmpty(shareholderInfo.controller)) {
                Description item = shareholderInfo.controller.get(0);
                String value = item.itemValue;
                // An 8-character value is split 4-2-2 with dashes, so 12345678 becomes 1234-56-78;
                // any other length or an empty value shows nothing.
                if (!TextUtils.isEmpty(value) && value.length() == 8) {
                    value = value.substring(0, 4) + "-" + value.substring(4, 6) + "-" + value.substring(6, 8);
                } else {
                    value = "";
                }
                item2.setText(value);
            } else {
                item2.setText("");
            }

        }
        return v;
    }
}
