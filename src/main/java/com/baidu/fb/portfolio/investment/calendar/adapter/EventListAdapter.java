/*
 * Renders the list of investment events for a day. Each row has a coloured dot, a title chosen by
 * event type and the content text; type 1 rows can also show related hot topics or stocks. Rows
 * reuse convertView through an EventViewHolder kept in the view tag. After filling the text,
 * getView measures the title and content, adds fixed dp gaps, sets the sum as the row's layout
 * height and stores that height in a second, keyed view tag.
 */
package com.baidu.fb.portfolio.investment.calendar.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;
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

/**
 * description: 投资日历事件列表的Adapter.
 */
public final class EventListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Null until setEvents is called; getCount reports zero for null or empty.
     */
    private List<InvestmentEvent> events;

    static final class EventViewHolder {
        ImageView icon;
        TextView titleText, contentText;
        LinearLayout relatedLayout;
        StockTextView relatedView;
    }

    /**
     * 构造方法.
     *
     * @param context ctx
     */
    public EventListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * notifyDataSetChanged makes the list rebind its visible rows against the new events.
     */
    public void setEvents(List<InvestmentEvent> events) {
        this.events = events;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return !LoginHelper.isListEmpty(events) ? events.size() : 0;
    }

    /**
     * No null check; valid positions are below getCount.
     */
    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EventViewHolder viewHolder;
        // On a recycled row the holder stored in its tag is reused, so the view lookups run once
        // per inflated row.
        if (convertView == null) {
            viewHolder = new EventViewHolder();
            convertView = inflater.inflate(R.layout.investment_list_child_item, parent, false);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.investment_event_icon);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.title);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.contentTv);
            viewHolder.relatedLayout = (LinearLayout) convertView.findViewById(R.id.llRelated);
            viewHolder.relatedView = (StockTextView) convertView.findViewById(R.id.tvRelative);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EventViewHolder) convertView.getTag();
        }

        InvestmentEvent event = events.get(position);
        if (event != null) {
            // The type picks both the dot drawable and the title from ReminderSettings.titles.
            // Type 1 is blue, types 2 and 3 are red, and types 11 to 14 are gray and use titles[3]
            // to titles[6]; any other type sets neither.
            switch (event.type) {
                case 1:
                    viewHolder.icon.setBackgroundResource(R.drawable.ic_blue_dot_shape);
                    viewHolder.titleText.setText(ReminderSettings.titles[0]);
                    break;
                case 2:
                    viewHolder.icon.setBackgroundResource(R.drawable.ic_red_dot_shape);
                    viewHolder.titleText.setText(ReminderSettings.titles[1]);
                    break;
                case 3:
                    viewHolder.icon.setBackgroundResource(R.drawable.ic_red_dot_shape);
                    viewHolder.titleText.setText(ReminderSettings.titles[2]);
                    break;
                case 11:
                    viewHolder.titleText.setText(ReminderSettings.titles[3]);
                    viewHolder.icon.setBackgroundResource(R.drawable.ic_gray_dot_shape);
                    break;
                case 12:
                    viewHolder.titleText.setText(ReminderSettings.titles[4]);
                    viewHolder.icon.setBackgroundResource(R.drawable.ic_gray_dot_shape);
                    break;
                case 13:
                    viewHolder.titleText.setText(ReminderSettings.titles[5]);
                    viewHolder.icon.setBackgroundResource(R.drawable.ic_gray_dot_shape);
                    break;
                case 14:
                    viewHolder.titleText.setText(ReminderSettings.titles[6]);
                    viewHolder.icon.setBackgroundResource(R.drawable.ic_gray_dot_shape);
                    break;
                default:
                    break;
            }

            // Only type 1 can show the related line. Every other type hides it, and instead may
            // prefix its content with a link for its first related stock.
            if (event.type == 1) {
                viewHolder.contentText.setText(event.content);
                // Hot topics take precedence over stocks: when both lists are non-empty, only the
                // hot topic is shown.
                if (!LoginHelper.isListEmpty(event.relativeHot)) { // 相关热点
                    List<HotData> hots = new ArrayList<HotData>();
                    // The loop breaks after adding its first element, so hots always holds exactly
                    // one entry.
                    for (RelativeHotspot rh : event.relativeHot) {
                        HotData data = new HotData();
                        data.setHotId(rh.id);
                        data.setHotName(rh.name);
                        hots.add(data);
                        // 只取第一个热点
                        break;
                    }
                    viewHolder.relatedView.setRelativeRef("相关热点：");
                    viewHolder.relatedView.setHot(hots);
                    viewHolder.relatedLayout.setVisibility(View.VISIBLE);
                } else if (!LoginHelper.isListEmpty(event.relativeStock)) { // 相关股票
                    int stockIndex = 0;
                    List<StockData> stocks = new ArrayList<StockData>();
                    // Each stock is flagged by whether PortfolioStore holds its exchange
                    // concatenated with its code. stockIndex caps the list at three, so five
                    // related stocks yield only the first three.
                    for (StockBasic rs : event.relativeStock) {
                        StockData data = new StockData();
                        data.fillFromBasic(rs);
                        data.setAdd(PortfolioStore.getInstance()
                                .containsStockCode(rs.exchange + rs.stockCode));
                        stocks.add(data);
                        stockIndex++;
                        // 相关股票最多显示3条
                        if (stockIndex == 3) {
                            break;
                        }
                    }
                    viewHolder.relatedView.setRelativeRef("相关股票：");
                    viewHolder.relatedView.setStock(stocks);
                    viewHolder.relatedLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.relatedLayout.setVisibility(View.GONE);
                }
            } else {
                String nameCodeLink;
                // Builds an HTML anchor whose text is "name(code)" and whose target carries
                // exchange, code, name and asset. Html.fromHtml turns the anchor plus the event
                // content into styled text, and wrapSpans is then applied to the content view.
                if (event.relativeStock != null && event.relativeStock.size() > 0) {
                    StockBasic stockBasic = event.relativeStock.get(0);
                    nameCodeLink = String.format("<a href=\"bdstock://comment?exchange=%s&code=%s&name=%s&asset=%s\">%s</a>",
                            stockBasic.exchange, stockBasic.stockCode, stockBasic.stockName, stockBasic.asset,
                            stockBasic.stockName + "(" + stockBasic.stockCode + ")");

                    viewHolder.contentText.setText(Html.fromHtml(nameCodeLink
                            + event.content));
                    TextSpanHelper.getInstance();
                    TextSpanHelper.wrapSpans(viewHolder.contentText);
                } else {
                    viewHolder.contentText.setText(event.content);
                }
                viewHolder.relatedLayout.setVisibility(View.GONE);
            }
        }


        // The row height is assembled by hand: 14dp, plus the title height, plus the content
        // height measured at the screen width less 53dp, plus 16dp. A visible related line adds
        // 25dp and 4dp more. With dp taken as pixels, a 20px title and 40px content give
        // 14+20+40+16 = 90, or 119 with the related line.
        int tvHeight = DisplayUtils.dpToPx(context, 53f);
        int screenWidth = LoginHelper.getScreenWidth(context);
        int hotlinkHeight = DisplayUtils.dpToPx(context, 14f);
        TextView titleText = viewHolder.titleText;
        // 标题按屏幕宽度测量
        Display defaultDisplay = ((WindowManager) titleText.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int displayWidth;
        // Display.getSize exists from HONEYCOMB_MR2 (API 13); older devices fall back to getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point point = new Point();
            defaultDisplay.getSize(point);
            displayWidth = point.x;
        } else {
            displayWidth = defaultDisplay.getWidth();
        }
        // The title is measured against the full display width found above, not against the
        // reduced width used for the content.
        int nameHeight = LoginHelper.measureTextHeight(titleText, displayWidth);
        int descHeight = LoginHelper.measureTextHeight(viewHolder.contentText,
                screenWidth - tvHeight);
        int interval = DisplayUtils.dpToPx(context, 16f);
        int xiangguanHeight = 0;
        int relatedInterval = 0;
        if (viewHolder.relatedLayout.getVisibility() == View.VISIBLE) {
            xiangguanHeight = DisplayUtils.dpToPx(context, 25f);
            // 有相关内容时，间距再加4dp
            relatedInterval = DisplayUtils.dpToPx(context, 4f);
        }
        int height = hotlinkHeight + nameHeight + descHeight + interval + xiangguanHeight + relatedInterval;
        // The params are non-null because the row was inflated with its parent, which supplies
        // params of the parent's type.
        ViewGroup.LayoutParams itemParams = convertView.getLayoutParams();
        itemParams.height = height;
        //缓存当前item的高度
        convertView.setTag(R.id.id_calendar_event_item_id, itemParams.height);
        convertView.setLayoutParams(itemParams);

        return convertView;
    }


}
