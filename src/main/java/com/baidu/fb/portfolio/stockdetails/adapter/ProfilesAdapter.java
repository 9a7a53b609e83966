/*
 * Builds an expandable list of up to four groups from a CompanyProfiles reply: description, main
 * business income, dividends and executives. Each row is a name/value pair. The constructor
 * flattens every non-empty section into two parallel lists, groups (the section type) and rows
 * (its pairs), so a list position maps to a type through groups. The main business header gets a
 * "更多" link. Stock details for that link come from setStockInfo.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.baidu.fb.R;

import java.util.ArrayList;
import java.util.List;

import dalberen.pb.CompanyExecutive;
import dalberen.pb.CompanyProfiles;
import dalberen.pb.Description;
import dalberen.pb.Dividend;
import dalberen.pb.Income;

/**
 * 公司简介: the company's description, main business income (with a link to the main business
 * screen), dividends and executives, one group each, every row a name and a value.
 */
public final class ProfilesAdapter extends BaseExpandableListAdapter {
    /**
     * Indexed by group type (0–3), not by list position.
     */
    private static final String[] GROUP_TITLES = {"公司简介", "主营构成", "分红配送", "公司高管"};

    final Context context;
    String stockCode;
    String stockName;
    String exchange;
    private final LayoutInflater inflater;
    private final int rowColor;
    /**
     * groups.get(i) is the type of the group at position i, and rows.get(i) holds that group's
     * pairs. addGroup keeps the two lists the same length.
     */
    private final List<Integer> groups = new ArrayList<Integer>();
    private final List<List<String[]>> rows = new ArrayList<List<String[]>>();

    public ProfilesAdapter(Context context, CompanyProfiles profiles) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{R.attr.tableIntervalRowColor});
        rowColor = a.getColor(0, 0);
        a.recycle();
        // With no profiles the adapter shows zero groups.
        if (profiles == null) {
            return;
        }
        List<String[]> list = new ArrayList<String[]>();
        if (profiles.description != null) {
            for (Description d : profiles.description) {
                list.add(new String[]{d.itemName, d.itemValue});
            }
        }
        // Empty sections are skipped, so a position can differ from its type. For example, with no
        // description, position 0 is the 主营构成 group (type 1).
        addGroup(0, list);
        list = new ArrayList<String[]>();
        if (profiles.stockIncome != null && profiles.stockIncome.income != null) {
            for (Income income : profiles.stockIncome.income) {
                list.add(new String[]{income.name, income.changeRatio == null ? null
                        : String.format("%.2f%%", income.changeRatio * 100)});
            }
        }
        addGroup(1, list);
        list = new ArrayList<String[]>();
        if (profiles.stockDividend != null && profiles.stockDividend.dividend != null) {
            for (Dividend dividend : profiles.stockDividend.dividend) {
                list.add(new String[]{dividend.date == null ? null : String.valueOf(dividend.date), dividend.plan});
            }
        }
        addGroup(2, list);
        list = new ArrayList<String[]>();
        if (profiles.companyExecutives != null && profiles.companyExecutives.companyExecutiveList != null) {
            for (CompanyExecutive executive : profiles.companyExecutives.companyExecutiveList) {
                list.add(new String[]{executive.name, executive.duty});
            }
        }
        addGroup(3, list);
    }

    private void addGroup(int type, List<String[]> list) {
        if (!list.isEmpty()) {
            groups.add(type);
            rows.add(list);
        }
    }

    public void setStockInfo(String stockCode, String stockName, String exchange) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.exchange = exchange;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return rows.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return rows.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return rows.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, and convertView is not reused.
        View v = inflater.inflate(R.layout.list_item_asholer_group, null);
        int type = groups.get(groupPosition);
        ((TextView) v.findViewById(R.id.hoder_as_text1)).setText(GROUP_TITLES[type]);
        TextView more = (TextView) v.findViewById(R.id.hoder_as_text2);
        // Only the main business group (type 1) gets the clickable "更多" text. Every other header
        // shows empty text.
        if (type == 1) {
            more.setText("更多");
            more.setOnClickListener(new MainBusinessClickListener(this));
        } else {
            more.setText("");
        }
        return v;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        View v = inflater.inflate(R.layout.list_item_profiles_child0, null);
        v.findViewById(R.id.holder_no_content_text).setVisibility(View.GONE);
        // Even rows are shaded with the theme's interval colour and odd rows are transparent (0),
        // which gives alternating stripes.
        v.findViewById(R.id.holder_as_bgd).setBackgroundColor(childPosition % 2 == 0 ? rowColor : 0);
        String[] row = rows.get(groupPosition).get(childPosition);
        ((TextView) v.findViewById(R.id.hoder_as_text1)).setText(row[0]);
        ((TextView) v.findViewById(R.id.hoder_as_text2)).setText(row[1] == null || row[1].length() == 0 ? "--" : row[1]);
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
