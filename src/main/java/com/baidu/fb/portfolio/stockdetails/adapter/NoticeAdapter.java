/*
 * List adapter for news and announcement items wrapped in NoticeWrapper. Each row shows a
 * date-and-time line and a title split over two TextViews. The split needs the row's width, so
 * getView registers a NewsTitleEllipsizer that calls ellipsizeText on the next pre-draw. Read
 * items (isShown) use the theme's second text colour and unread ones the first, both read in the
 * constructor. Only the last row shows its divider.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.data.NoticeWrapper;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;

import java.util.List;

/**
 * <p/>
 * 新闻公告列表适配器
 */
public final class NoticeAdapter extends BaseAdapter {
    /**
     * newsList 新闻公告列表数据实例
     */
    private List<NoticeWrapper> newsList = null;

    /**
     * Context
     */
    private Context context;

    /**
     * 未读文本标题颜色
     */

    private int normalTextColor;
    /**
     * 已读文本标题颜色
     */

    private int highlightTextColor;

    /**
     * 构造函数
     *
     * @param context      Context
     * @param newsList     news
     */
    public NoticeAdapter(Context context, List<NoticeWrapper> newsList) {
        this.context = context;
        // The list is kept by reference; null gives an empty list.
        this.newsList = newsList;

        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{
                R.attr.text_1_attr,
                R.attr.text_2_attr
        });

        // Indexes 0 and 1 follow the order of the attribute array; a missing attribute yields 0.
        normalTextColor = a.getColor(0, 0);
        highlightTextColor = a.getColor(1, 0);

        a.recycle();
    }

    /**
     * 截取字符串中不超过控件宽度的部分
     *
     * @param fullString   原字符串
     * @param pScaledPaint 测量用画笔
     * @param maxWidth     控件宽度
     * @param strEllipsis  需预留宽度的后缀
     * @return 截取后的字符串
     */

    public static String ellipsizeText(String fullString, TextPaint pScaledPaint, int maxWidth, String strEllipsis) {


        // measureText gives the pixel width at the paint's current size and typeface.
        float lineWidth = pScaledPaint.measureText(fullString);

        String outString = fullString;

        //判断是否超出控件宽度
        if (lineWidth <= maxWidth) {
            return outString;
        }

        // Width left for text after reserving room for the suffix; the suffix itself is not
        // appended.
        int lineWidthForEllipsis = (int) (maxWidth - pScaledPaint.measureText(strEllipsis));

        int len = fullString.length();

        float widthCount = 0;

        // 找不到截取位置时返回空串
        outString = "";

        // Scans prefixes and returns the first one that fits when adding one more character would
        // not. For example, with 10-pixel characters and 35 pixels available, i = 3 gives 30 ≤ 35
        // < 40, so three characters are returned.
        for (int i = 0; i < len; i++) {

            widthCount = pScaledPaint.measureText(fullString.substring(0, i));

            float nextWidth = pScaledPaint.measureText(fullString.substring(0, i + 1));

            if (widthCount > lineWidthForEllipsis || nextWidth <= lineWidthForEllipsis) {
                continue;
            }

            outString = fullString.substring(0, i);

            break;

        }

        return outString;
    }

    /**
     * @return 内容id
     */
    public String getContentId(int position) {
        // List.get throws for a position outside the list; null is returned only when no list was
        // given.
        return newsList == null ? null : newsList.get(position).notice.contentId;
    }

    /**
     * get News
     *
     * @param position position
     * @return position 的news对象
     */
    public NoticeWrapper getNewsEntry(int position) {
        // Returns the whole wrapper so callers can read both the notice and its read flag.
        return newsList == null ? null : newsList.get(position);
    }

    @Override
    public int getCount() {
        return newsList != null ? newsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder holder;
        // Recycled views carry their holder as the tag, so findViewById runs only on inflation.
        if (convertView != null) {
            holder = (NewsViewHolder) convertView.getTag();
        } else {
            holder = new NewsViewHolder();
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.stockdetails_news_list_item, null);
            holder.updateTimeView = (TextView) convertView.findViewById(R.id.newsItemUpdateTime);
            holder.contentLine1View = (TextView) convertView.findViewById(R.id.newsItemContentLine1);
            holder.contentLine2View = (TextView) convertView.findViewById(R.id.newsItemContentLine2);
            holder.lastDividerView = convertView.findViewById(R.id.lastDividerLine);
            convertView.setTag(holder);
        }

        // List的最后一项的分割线需要显示
        if (position == getCount() - 1) {
            // Visibility is set in both branches because a recycled last-row view may reappear
            // elsewhere.
            holder.lastDividerView.setVisibility(View.VISIBLE);
        } else {
            holder.lastDividerView.setVisibility(View.INVISIBLE);
        }

        // Date and time are formatted separately and joined with a space.
        holder.updateTimeView.setText(StockFormatter.formatIntDateMd(newsList.get(position).notice.date)
                + " " + StockFormatter.formatIntTimeShort(newsList.get(position).notice.time));

        String title = newsList.get(position).notice.title;
        // A new listener is added on each bind, and each removes itself on its first pre-draw.
        holder.contentLine1View.getViewTreeObserver().addOnPreDrawListener(new NewsTitleEllipsizer(holder, title));

        //如果是已读的话改变文字颜色
        if (newsList.get(position).isShown) {
            // isShown marks an item already read, which gets the second theme colour on both title
            // lines.
            holder.contentLine1View.setTextColor(highlightTextColor);
            holder.contentLine2View.setTextColor(highlightTextColor);
        } else {
            holder.contentLine1View.setTextColor(normalTextColor);
            holder.contentLine2View.setTextColor(normalTextColor);
        }

        return convertView;
    }

    /**
     * Row view references, package-visible so NewsTitleEllipsizer can set both title lines.
     */
    final static class NewsViewHolder {
        TextView updateTimeView;
        TextView contentLine1View;
        TextView contentLine2View;
        View lastDividerView;
    }

}
