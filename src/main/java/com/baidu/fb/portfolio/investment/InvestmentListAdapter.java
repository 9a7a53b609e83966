/*
 * Feeds the investment-calendar expandable list: each group is one day from the activity's
 * dayGroups list and each child is one event of that day. Group rows show a formatted date
 * followed by a today marker or the weekday. Child rows show a colored dot, a title picked by
 * event type, the event text and either one related hotspot or up to three related stocks. A
 * placeholder group at position zero stands for today when it has no events and renders as one
 * explanatory row. Both row kinds reuse recycled views through holder objects stored as the view
 * tag.
 */
package com.baidu.fb.portfolio.investment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.investment.calendar.reminder.ReminderSettings;
import com.baidu.fb.portfolio.mystockanalysis.model.HotData;
import com.baidu.fb.portfolio.mystockanalysis.model.StockData;
import com.baidu.fb.portfolio.mystockanalysis.view.StockTextView;
import com.baidu.fb.portfolio.mystockanalysis.view.TextSpanHelper;

import dalberen.pb.InvestmentEvent;
import dalberen.pb.RelativeHotspot;
import dalberen.pb.StockBasic;

import java.util.ArrayList;
import java.util.List;

public final class InvestmentListAdapter extends BaseExpandableListAdapter {
    // 投资事件项ViewHolder
    final class EventChildHolder {
        ImageView icon;
        TextView title;
        TextView content;
        LinearLayout relatedLayout;
        StockTextView relatedText;
    }

    // 时间组项ViewHolder
    final class GroupHolder {
        TextView groupTitle;
    }

    private Context context;
    /**
     * Same list instance the activity mutates; the adapter only reads it, so changes appear after
     * notifyDataSetChanged.
     */
    private List<InvestmentListViewActivity.InvestmentDayGroup> dayGroups;

    public InvestmentListAdapter(final Context context, final List<InvestmentListViewActivity.InvestmentDayGroup> dayGroups) {
        this.context = context;
        this.dayGroups = dayGroups;
    }

    @Override
    public final Object getChild(final int groupPosition, final int childPosition) {
        return dayGroups == null || dayGroups.get(groupPosition) == null ? null :
                dayGroups.get(groupPosition).investmentEvents.get(childPosition);
    }

    @Override
    public final long getChildId(final int groupPosition, final int childPosition) {
        // Child ids are positions within the group, not event ids, which is why hasStableIds
        // reports false.
        return childPosition;
    }

    /**
     * Builds one event row. On first use it inflates the child layout and caches its views in an
     * EventChildHolder tag; recycled rows reuse that holder, so each branch below resets the
     * visibility an earlier use may have changed. Type 1 events show plain text plus a
     * related-hotspot or related-stock strip; other types show text prefixed by a link to their
     * first related stock and no strip.
     */
    @SuppressLint("InflateParams") // convertView: extended-list item view and inflate null root is not a issue
    @Override
    public final View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
            View convertView, final ViewGroup parent) {
        EventChildHolder eventChildHolder;
        // 如果convertView为空, 加载布局
        if (convertView == null) {
            eventChildHolder = new EventChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.investment_list_child_item, null);
            // 获取各控件
            eventChildHolder.icon = (ImageView) convertView.findViewById(R.id.investment_event_icon);
            eventChildHolder.title = (TextView) convertView.findViewById(R.id.title);
            eventChildHolder.content = (TextView) convertView.findViewById(R.id.contentTv);
            eventChildHolder.relatedLayout = (LinearLayout) convertView.findViewById(R.id.llRelated);
            eventChildHolder.relatedText = (StockTextView) convertView.findViewById(R.id.tvRelative);
            convertView.setTag(eventChildHolder);
        } else {
            eventChildHolder = (EventChildHolder) convertView.getTag();
        }

        // The activity only ever inserts the placeholder at index 0, so only group 0 is checked;
        // the row hides icon, title and related strip and shows the fixed no-event text.
        if (groupPosition == 0 && dayGroups.get(groupPosition).isPlaceholder) {
            eventChildHolder.icon.setVisibility(View.GONE);
            eventChildHolder.title.setVisibility(View.GONE);
            eventChildHolder.relatedLayout.setVisibility(View.GONE);
            eventChildHolder.content.setText(FbApplication.getInstance().getApplicationContext()
                    .getString(R.string.personal_investment_today_no_event));
        } else {
            // Real events re-show the views a recycled placeholder row may have hidden.
            eventChildHolder.icon.setVisibility(View.VISIBLE);
            eventChildHolder.title.setVisibility(View.VISIBLE);
            eventChildHolder.relatedLayout.setVisibility(View.VISIBLE);
            if (dayGroups.get(groupPosition).investmentEvents != null) {
                final InvestmentEvent item = dayGroups.get(groupPosition).investmentEvents.get(childPosition);
                if (item != null) {
                    // Maps event type to dot color and one of the first seven ReminderSettings
                    // titles: 1 is blue, 2 and 3 red, 11 to 14 gray; for example type 12 gets
                    // titles[4] and a gray dot.
                    switch (item.type) {
                        case 1:
                            eventChildHolder.icon.setBackgroundResource(R.drawable.ic_blue_dot_shape);
                            eventChildHolder.title.setText(ReminderSettings.titles[0]);
                            break;
                        case 2:
                            eventChildHolder.icon.setBackgroundResource(R.drawable.ic_red_dot_shape);
                            eventChildHolder.title.setText(ReminderSettings.titles[1]);
                            break;
                        case 3:
                            eventChildHolder.icon.setBackgroundResource(R.drawable.ic_red_dot_shape);
                            eventChildHolder.title.setText(ReminderSettings.titles[2]);
                            break;
                        case 11:
                            eventChildHolder.title.setText(ReminderSettings.titles[3]);
                            eventChildHolder.icon.setBackgroundResource(R.drawable.ic_gray_dot_shape);
                            break;
                        case 12:
                            eventChildHolder.title.setText(ReminderSettings.titles[4]);
                            eventChildHolder.icon.setBackgroundResource(R.drawable.ic_gray_dot_shape);
                            break;
                        case 13:
                            eventChildHolder.title.setText(ReminderSettings.titles[5]);
                            eventChildHolder.icon.setBackgroundResource(R.drawable.ic_gray_dot_shape);
                            break;
                        case 14:
                            eventChildHolder.title.setText(ReminderSettings.titles[6]);
                            eventChildHolder.icon.setBackgroundResource(R.drawable.ic_gray_dot_shape);
                            break;
                        default:
                            break;
                    }
                    // 事件主体内容
                    if (item.type.intValue() == 1) {
                        eventChildHolder.content.setText(item.content);
                        // Hotspots take priority: when both related lists are present only the
                        // hotspot is shown.
                        if (!LoginHelper.isListEmpty(item.relativeHot)) {
                            final List<HotData> listRelative = new ArrayList<HotData>();
                            for (RelativeHotspot hotspot : item.relativeHot) {
                                final HotData hotData = new HotData();
                                hotData.setHotId(hotspot.id);
                                hotData.setHotName(hotspot.name);
                                listRelative.add(hotData);
                                break; // 仅使用第一个相关热点
                            }
                            eventChildHolder.relatedText.setRelativeRef("相关热点：");
                            eventChildHolder.relatedText.setHot(listRelative);
                            eventChildHolder.relatedLayout.setVisibility(View.VISIBLE);
                        } else if (!LoginHelper.isListEmpty(item.relativeStock)) {
                            final List<StockData> listRelative = new ArrayList<StockData>();
                            // count caps the strip at three stocks; with five related stocks the
                            // loop stops right after adding the third.
                            int count = 0;
                            for (final StockBasic stockBasic : item.relativeStock) {
                                final StockData stockData = new StockData();
                                stockData.fillFromBasic(stockBasic);
                                // Marks whether the stock is already in the local portfolio,
                                // looked up by the exchange and the stock code joined into one
                                // key.
                                stockData.setAdd(PortfolioStore.getInstance().containsStockCode(
                                        stockBasic.exchange + stockBasic.stockCode));
                                listRelative.add(stockData);
                                count++;
                                if (count == 3) { // 股票引用最多显示三条
                                    break;
                                }
                            }
                            eventChildHolder.relatedText.setRelativeRef("相关股票：");
                            eventChildHolder.relatedText.setStock(listRelative);
                            eventChildHolder.relatedLayout.setVisibility(View.VISIBLE);
                        } else {
                            // Neither related list is present, so the strip is hidden for this
                            // row.
                            eventChildHolder.relatedLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // 其他类型关联股票，添加代码点击链接
                        if (item.relativeStock != null && item.relativeStock.size() > 0) {
                            // Only the first related stock is linked; its anchor uses a custom URI
                            // scheme carrying exchange, code, name and asset, and shows name(code)
                            // as the visible text.
                            final StockBasic stockBasic = item.relativeStock.get(0);
                            final String preLink = String.format("<a href=\"bdstock://comment?"
                                            + "exchange=%s&code=%s&name=%s&asset=%s\">%s</a>",
                                    stockBasic.exchange, stockBasic.stockCode, stockBasic.stockName,
                                    stockBasic.asset, stockBasic.stockName + "(" + stockBasic.stockCode + ")");
                            // The event content is appended after the anchor and parsed as HTML
                            // together with it.
                            eventChildHolder.content.setText(Html.fromHtml(preLink + item.content));
                            TextSpanHelper.getInstance();
                            TextSpanHelper.wrapSpans(eventChildHolder.content);
                        } else {
                            eventChildHolder.content.setText(item.content);
                        }
                        // Events other than type 1 never show the related strip.
                        eventChildHolder.relatedLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
        return convertView;
    }

    @Override
    public final int getChildrenCount(final int groupPosition) {
        // A placeholder day reports exactly one child so its explanatory row appears; real days
        // report their event count, and a null list or null day reports none.
        return dayGroups != null && dayGroups.get(groupPosition) != null ?
                (dayGroups.get(groupPosition).isPlaceholder ? 1 : dayGroups.get(groupPosition).investmentEvents.size())
                : 0;
    }

    @Override
    public final Object getGroup(final int groupPosition) {
        return dayGroups == null ? null : dayGroups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return dayGroups == null ? 0 : dayGroups.size();
    }

    @Override
    public final long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @SuppressLint("InflateParams") // convertView: extended-list item view and inflate null root is not a issue
    @Override
    public final View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
            final ViewGroup parent) {
        GroupHolder groupHolder;

        // 如果convertView为空, 加载布局
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.investment_list_group_item, null);
            // 获取各控件
            groupHolder.groupTitle = (TextView) convertView
                    .findViewById(R.id.investmentPinnedGroupTitle);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        final InvestmentListViewActivity.InvestmentDayGroup investmentDayGroup = dayGroups.get(groupPosition);
        if (investmentDayGroup != null && !TextUtils.isEmpty(investmentDayGroup.date)) {
            // Dates are yyyyMMdd strings, the same pattern used to format today here, so plain
            // string equality detects the current day.
            final String currentDate = DateUtils.formatWithPattern(System.currentTimeMillis(), "yyyyMMdd");
            // Same title format as InvestmentListViewActivity.updateHeader, which fills the pinned
            // header; the two must stay in step or the pinned header and the row below it will
            // differ.
            groupHolder.groupTitle.setText(LoginHelper.formatChineseMonthDay(investmentDayGroup.date)
                    + (currentDate.equals(investmentDayGroup.date) ? "  今日" : "  " + LoginHelper.
                    getWeekdayName(investmentDayGroup.date)));
        }
        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        // Ids are plain positions, which move when the activity inserts the placeholder group at
        // index 0.
        return false;
    }

    @Override
    public final boolean isChildSelectable(final int groupPosition, final int childPosition) {
        // Children report as selectable, while the activity gives the list a transparent selector
        // drawable.
        return true;
    }
}
