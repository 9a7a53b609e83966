/*
 * Backs an expandable list with a single group of trades. The group header shows a title and an
 * edit/done toggle text, and each child row shows one trade's date, action, count and price; with
 * no trades, one placeholder child is shown instead. An editing flag set by the host decides
 * whether rows show a delete control or accept long-press delete. Both paths end in the same
 * confirmation dialog and report through WinLossActionListener. The helper listeners in this
 * package read the context, trades, editing, listener and popupMenu fields directly.
 */
package com.baidu.fb.portfolio.simulation.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.portfolio.simulation.view.WinLossDeletePopup;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.TradeDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 实盈实亏设置 Adapter
 */
public final class WinLossSettingAdapter extends BaseExpandableListAdapter {

    Context context;
    List<TradeDetail> trades;
    /**
     * Editing mode shows each row's delete control, ignores long presses and removes the
     * add-dividend click.
     */
    boolean editing = false;
    /**
     * When true, the last trade row also shows the add-dividend row.
     */
    private boolean addable;

    WinLossActionListener listener;

    WinLossDeletePopup popupMenu;

    public WinLossSettingAdapter(Context context) {
        this.context = context;
        // The list is only assigned here, and setTrades refills it in place, so
        // TradeLongClickListener's size check sees current data.
        trades = new ArrayList<TradeDetail>();
        popupMenu = new WinLossDeletePopup(context);
    }

    public int getTradeCount() {
        return trades.size();
    }

    public void setListener(WinLossActionListener listener) {
        this.listener = listener;
    }

    public void removeTrade(TradeDetail trade) {
        if (trades != null) {
            trades.remove(trade);
        }
    }

    /**
     * Copies the given items into the owned list instead of keeping the caller's list; null or
     * empty input leaves it empty. None of the setters here notify the list view, so the host must
     * refresh it after calling them.
     */
    public void setTrades(List<TradeDetail> trades) {
        this.trades.clear();
        if (trades != null && trades.size() > 0) {
            this.trades.addAll(trades);
        }
    }

    public void setAddable(boolean addable) {
        this.addable = addable;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The group position is ignored because there is only one group.
        return trades.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.list_item_win_loss_expand_child, null);
            holder.dateView = (TextView) convertView.findViewById(R.id.tvDate);
            holder.actionView = (TextView) convertView.findViewById(R.id.tvAction);
            holder.countView = (TextView) convertView.findViewById(R.id.tvCount);
            holder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.dividendView = convertView.findViewById(R.id.addDividendView);
            holder.editView = convertView.findViewById(R.id.editLayout);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        /************ 实盈实亏为空展示为--***************/
        if (trades.size() == 0 && childPosition == 0) {
            convertView.findViewById(R.id.itemView).setVisibility(View.GONE);
            convertView.findViewById(R.id.itemEmptyView).setVisibility(View.VISIBLE);
            holder.dividendView.setVisibility(View.GONE);

        } else {
            convertView.findViewById(R.id.itemView).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.itemEmptyView).setVisibility(View.GONE);
            final TradeDetail trade = trades.get(childPosition);
            // 日期
            holder.dateView.setText(trade.tradeDate == null ? "--" : trade.tradeDate);

            // 文本和颜色
            switch (trade.tradeType) {

                // Trade types: 1 is buy (rise colour), 2 is sell (fall colour), 3 is dividend
                // (rise colour). Any other value leaves the action text and colour as the reused
                // view last had them.
                case 1:
                    holder.actionView.setText(R.string.win_loss_setting_action_buy);
                    holder.actionView.setTextColor(UiUtil.getIncreaseColor(context));
                    break;
                case 2:
                    holder.actionView.setText(R.string.win_loss_setting_action_sell);
                    holder.actionView.setTextColor(UiUtil.getDownColor(context));
                    break;
                case 3:
                    holder.actionView.setText(R.string.win_loss_setting_action_dividend);
                    holder.actionView.setTextColor(UiUtil.getIncreaseColor(context));
                    break;
                default:
                    break;
            }

            // 股票数
            String count = context.getString(R.string.win_loss_setting_action_buy_count,
                    trade.stockCount);
            holder.countView.setText(count);

            // 价格
            String price = context.getString(R.string.win_loss_setting_action_buy_price,
                    trade.tradePrice);
            holder.priceView.setText(price);

            // 如果是最后一行，并且可以增加分红，就展示增加行
            if (addable && getChildrenCount(groupPosition) == childPosition + 1) {
                // Only the last row shows the add row. With 3 trades, getChildrenCount returns 3,
                // so only childPosition 2 matches. While editing, the row still shows but its
                // click listener is removed.
                holder.dividendView.setVisibility(View.VISIBLE);
                if (editing) {
                    holder.dividendView.setOnClickListener(null);
                } else {
                    holder.dividendView.setOnClickListener(new AddDividendClickListener(this));
                }
            } else {
                holder.dividendView.setVisibility(View.GONE);
            }

            // 编辑

            if (editing) {
                holder.editView.setVisibility(View.VISIBLE);
            } else {
                holder.editView.setVisibility(View.GONE);
            }
            // Listeners are rebound on every call so a reused row never acts on the trade it
            // showed before. The long-click listener also keeps the row view as the popup's
            // anchor.
            holder.editView.setOnClickListener(new DeleteClickListener(this, trade));

            // 删除
            convertView.setOnLongClickListener(new TradeLongClickListener(this, childPosition,
                    groupPosition, convertView, trade));
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reports at least one child so the empty placeholder row is drawn: 0 trades give 1 child,
        // 4 trades give 4.
        return trades.size() == 0 ? 1 : trades.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // A single group, so groupPosition is always 0 in the child callbacks.
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        GroupViewHolder holder = null;

        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = View.inflate(context, R.layout.list_group_win_loss, null);
            // Fixes the header height at 24 dp. FILL_PARENT is the deprecated name for
            // MATCH_PARENT, hence the warning suppression.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, DisplayUtils.dpToPx(context, 24.0F)));
            holder.titleView = (TextView) convertView.findViewById(R.id.text);
            holder.rightView = (TextView) convertView.findViewById(R.id.rightTextView);
            // Set only when the header is first inflated: the right text is made visible and the
            // top line is hidden.
            holder.rightView.setVisibility(View.VISIBLE);
            holder.topLineView = convertView.findViewById(R.id.topLine);
            holder.topLineView.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.titleView.setText(R.string.win_loss_setting_group_name);
        // The toggle reads done while editing and edit otherwise; with no trades its text is
        // emptied.
        if (trades.size() == 0) {
            // 没有tradeDetail就不显示 编辑或完成
            holder.rightView.setText("");
        } else {
            if (editing) {
                holder.rightView.setText(R.string.stockdetails_win_loss_setting_succ);
            } else {
                holder.rightView.setText(R.string.stockdetails_win_loss_setting_edit);
            }
        }

        holder.rightView.setOnClickListener(new EditClickListener(this));

        convertView.setOnClickListener(null);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; all interaction goes through the rows' own click and long-click
        // listeners.
        return false;
    }

    /**
     * Callbacks to the host: onDelete after confirmation with the trade to remove, onEdit from the
     * header toggle, onAddDividend from the add row. Each call is skipped when no listener is set.
     */
    public interface WinLossActionListener {
        void onDelete(TradeDetail trade);

        void onEdit();

        void onAddDividend();
    }

    /**
     * Caches the child row's views and is stored as the row tag, so reused rows skip findViewById
     * for these fields.
     */
    public final class ChildViewHolder {

        TextView dateView;
        TextView actionView;
        TextView countView;
        TextView priceView;

        View dividendView;
        View editView;

        protected ChildViewHolder() {

        }
    }

    public final class GroupViewHolder {
        TextView titleView;
        TextView rightView;
        View topLineView;

        protected GroupViewHolder() {

        }
    }

}
