/*
 * Shows hot-topic stock groups in an expandable list: each group row has a heading, an update
 * date, a subtitle and an icon picked by its total code. Each child row is either a stock quote
 * with an add-to-portfolio button or a placeholder row. A group's pageIndex chooses the child
 * layout: 0 gives stock rows, 1 gives placeholders, and an empty stock list also gives one
 * placeholder. Add clicks go to ChildAddClickListener, which refreshes this adapter afterwards.
 */
package com.baidu.fb.hot.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.hot.data.StockListData;

import dalberen.pb.StockInfo;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * description: 热点专题股票分组列表的Adapter
 *
 */
public final class HotSpecialExpandableAdapter extends BaseExpandableListAdapter
        implements View.OnClickListener {

    /**
     * Package-visible so ChildAddClickListener can use it for portfolio saving and event logging.
     */
    Context context;

    /**
     * Held by reference; getChildrenCount treats a null list, a null group or a null stock list as
     * having no children.
     */
    private List<StockListData> groups;

    public HotSpecialExpandableAdapter(final Context cx, final List<StockListData> info) {
        context = cx;
        groups = info;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groups == null) {
            return null;
        }
        if (groups.get(groupPosition) == null) {
            return null;
        }

        if (groups.get(groupPosition).stocks == null) {
            return null;
        }

        return groups.get(groupPosition).stocks.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        if (groups == null) {
            return null;
        }

        // The type depends only on the group's pageIndex, so all children of one group share one
        // layout.
        final int type = getChildType(groupPosition, childPosition);
        final List<StockInfo> stockInfoList = groups.get(groupPosition) == null ? null : groups.get(groupPosition).stocks;
        // Placeholder branch: taken for pageIndex 1 and for an empty or missing stock list. For an
        // empty list, getChildrenCount reports one child so the group still shows a row; e.g. a
        // group with zero stocks expands to one placeholder.
        if ((type == 1) || stockInfoList == null || stockInfoList.size() <= 0) {
            ChildViewHolder childViewHolder;
            View view = convertView;
            if (view != null) {
                childViewHolder = (ChildViewHolder) view.getTag();
            } else {
                childViewHolder = new ChildViewHolder();
                final LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.hot_special_child_item_nodata, null);
                childViewHolder.dividerLayout = (LinearLayout) view.findViewById(R.id.hotStockNoticeGroupDivider);
                childViewHolder.divider = view.findViewById(R.id.divider);
                view.setTag(childViewHolder);
                // Clicks on the placeholder row go to this adapter's onClick.
                view.setOnClickListener(this);
            }

            // The last child of any group except the final one shows the wide group divider; the
            // final group's last child shows neither divider; other children show the thin
            // divider. E.g. with 3 groups, the last child of group 0 gets dividerLayout and the
            // last child of group 2 gets none.
            if (isLastChild) {
                if (groupPosition != getGroupCount() - 1) {
                    childViewHolder.dividerLayout.setVisibility(View.VISIBLE);
                    childViewHolder.divider.setVisibility(View.GONE);
                } else {
                    childViewHolder.dividerLayout.setVisibility(View.GONE);
                    childViewHolder.divider.setVisibility(View.GONE);
                }
            } else {
                childViewHolder.dividerLayout.setVisibility(View.GONE);
                childViewHolder.divider.setVisibility(View.VISIBLE);
            }
            return view;
        } else if (type == 0) {
            ChildViewHolder childViewHolder;
            View view = convertView;
            if (view != null) {
                childViewHolder = (ChildViewHolder) view.getTag();
            } else {
                childViewHolder = new ChildViewHolder();
                final LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.hot_special_child_item, null);
                childViewHolder.addLayout = (RelativeLayout) view.findViewById(R.id.RlAdd);
                childViewHolder.addText = (TextView) view.findViewById(R.id.tvAdd);
                childViewHolder.nameText = (TextView) view.findViewById(R.id.tvName);
                childViewHolder.codeText = (TextView) view.findViewById(R.id.tvCode);
                childViewHolder.closeText = (TextView) view.findViewById(R.id.tvClose);
                childViewHolder.netRatioText = (TextView) view.findViewById(R.id.tvNetRatio);
                view.findViewById(R.id.ivAdd);
                view.findViewById(R.id.ivExchange);
                childViewHolder.divider = view.findViewById(R.id.divider);
                childViewHolder.dividerLayout = (LinearLayout) view.findViewById(R.id.hotStockNoticeGroupDivider);
                childViewHolder.delayIcon = (ImageView) view.findViewById(R.id.ivDelay);
                view.setTag(childViewHolder);
            }

            // childPosition indexes the stock list directly; this holds because getChildrenCount
            // equals the list size when the list is non-empty.
            final StockInfo info = stockInfoList.get(childPosition);
            childViewHolder.nameText.setText(info.stockName);
            childViewHolder.codeText.setText(info.stockCode);
            childViewHolder.closeText.setText(LoginHelper.formatStockPrice(info));
            LoginHelper.setStockStatusText(context, info, childViewHolder.netRatioText);

            if (isLastChild) {
                if (groupPosition != getGroupCount() - 1) {
                    childViewHolder.dividerLayout.setVisibility(View.VISIBLE);
                    childViewHolder.divider.setVisibility(View.GONE);
                } else {
                    childViewHolder.dividerLayout.setVisibility(View.GONE);
                    childViewHolder.divider.setVisibility(View.GONE);
                }
            } else {
                childViewHolder.dividerLayout.setVisibility(View.GONE);
                childViewHolder.divider.setVisibility(View.VISIBLE);
            }

            // The membership key is the exchange and the code joined with no separator; a held
            // stock shows the added label instead of the add area.
            if (LoginHelper.isStockInGroupPortfolio(info.exchange + info.stockCode)) {
                updateAddState(childViewHolder, true);
            } else {
                updateAddState(childViewHolder, false);
            }

            // A new listener is set on every bind, so a recycled row adds the stock it now shows
            // and not the one it was built for.
            childViewHolder.addLayout.setOnClickListener(new ChildAddClickListener(this, info));
            // The delay icon shows only when howBuyFundBuy is 1; the else branch hides it again on
            // recycled rows.
            if (info.howBuyFundBuy == 1){
                childViewHolder.delayIcon.setVisibility(View.VISIBLE);
            }else {
                childViewHolder.delayIcon.setVisibility(View.GONE);
            }
            return view;
        }
        // Any other type value returns the recycled view unchanged.
        return convertView;
    }

    @Override
    public int getChildType(final int groupPosition, final int childPosition) {
        // getChildView never sees this -1, because it returns earlier when groups is null.
        if (groups == null) {
            return -1;
        }
        return groups.get(groupPosition).pageIndex;
    }

    @Override
    public int getChildTypeCount() {
        // The list recycles views by type, and Android requires every type to fall in 0..count-1;
        // types 0 and 1 are the two child layouts.
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groups == null || groups.get(groupPosition) == null ||
                groups.get(groupPosition).stocks == null) {
            return 0;
        }
        final int childCount = groups.get(groupPosition).stocks.size();
        // An empty stock list still reports one child so the placeholder row appears; e.g. 0
        // stocks gives 1 and 5 stocks gives 5.
        return childCount == 0? 1:childCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groups == null) {
            return null;
        }
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        if (groups == null) {
            return null;
        }
        GroupViewHolder groupViewHolder;
        View view = convertView;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.hot_special_stock_group, null);
            groupViewHolder.groupNameText = (TextView) view.findViewById(R.id.hotSearchStockGroupName);
            groupViewHolder.groupDateText = (TextView) view.findViewById(R.id.hotSearchStockGroupDate);
            groupViewHolder.icon = (ImageView) view.findViewById(R.id.ivInvestmentImage);
            groupViewHolder.groupDescText = (TextView) view.findViewById(R.id.tvDesc);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        final StockListData data = groups.get(groupPosition);
        groupViewHolder.groupNameText.setText(data.heading);

        // The timestamp is formatted as year-month-day in the device locale through
        // DateUtils.format2 and inserted into the hot_special_update string.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateString = DateUtils.format2(data.timestamp, formatter);
        groupViewHolder.groupDateText.setText(FbApplication.getInstance().getString(R.string.hot_special_update, dateString));
        groupViewHolder.groupDescText.setText(data.subtitle);

        // The total code picks the icon: 0 to 3 select the short, middle, long and fund investment
        // images, and any other value hides the icon.
        switch (data.total){
            case 0:
                groupViewHolder.icon.setImageResource(R.drawable.hot_special_short_investment);
                break;
            case 1:
                groupViewHolder.icon.setImageResource(R.drawable.hot_special_middle_investment);
                break;
            case 2:
                groupViewHolder.icon.setImageResource(R.drawable.hot_special_long_investment);

                break;
            case 3:
                groupViewHolder.icon.setImageResource(R.drawable.hot_special_fund_investment);
                break;
            default:
                groupViewHolder.icon.setVisibility(View.GONE);
                break;
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Makes exactly one of the two controls visible: the added label for a held stock, otherwise
     * the clickable add area.
     */
    private static void updateAddState(final ChildViewHolder childViewHolder, final boolean isAdded) {
        if (isAdded) {
            childViewHolder.addText.setVisibility(View.VISIBLE);
            childViewHolder.addLayout.setVisibility(View.GONE);
        } else {
            childViewHolder.addText.setVisibility(View.GONE);
            childViewHolder.addLayout.setVisibility(View.VISIBLE);
        }
    }

    final class GroupViewHolder {
        TextView groupNameText, groupDateText, groupDescText;

        ImageView icon;
    }

    /**
     * One holder class serves both child layouts; the placeholder layout fills only the two
     * divider fields.
     */
    final class ChildViewHolder {
        TextView nameText, codeText, closeText, netRatioText;
        RelativeLayout addLayout;
        TextView addText;
        View divider;
        LinearLayout dividerLayout;
        ImageView delayIcon;
    }

    @Override
    public void onClick(final View v) {
        // nothing now
    }
}
