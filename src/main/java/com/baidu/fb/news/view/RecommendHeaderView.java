/*
 * Header block that lists recommended news items and a refresh hint. setNews inflates one row per
 * item, colours each title by read state using two colours read from the theme in the constructor,
 * and hides the row parts this header does not use. Row taps go to RecommendItemClickListener and
 * hint taps to RecommendRefreshClickListener, and both call the listeners stored here. The block
 * starts hidden, and setContentVisible shows or hides its three parts together.
 */
package com.baidu.fb.news.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.TextFormatUtil;
import com.baidu.fb.news.data.NewsListData;

import java.util.List;

/**
 * 推荐资讯头部View
 */
public final class RecommendHeaderView extends LinearLayout {
    /**
     * Theme colour used for the titles of read items.
     */
    private int contentColor;
    /**
     * Theme colour used for the titles of unread items.
     */
    private int textColor;

    private LinearLayout headLayout;
    private LinearLayout contentLayout;
    private LinearLayout hintLayout;
    private TextView hintView;
    private Context context;

    /**
     * Package-visible so the click listener classes can read them; either may be null, and then
     * taps are ignored.
     */
    OnRecommendRefreshListener refreshListener;
    OnRecommendNewsItemClickListener itemClickListener;

    public RecommendHeaderView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.news_recommend_header, this, true);
        headLayout = (LinearLayout) view.findViewById(R.id.recommed_news_head);
        contentLayout = (LinearLayout) view.findViewById(R.id.recommend_news_content);
        hintLayout = (LinearLayout) view.findViewById(R.id.hintLayout);
        hintView = (TextView) view.findViewById(R.id.recommend_news_hint);
        TypedArray typeArray = this.context.getTheme().obtainStyledAttributes(new int[] {
                R.attr.newsContent, R.attr.text_1_attr});
        // Either colour falls back to 0 if the attribute is missing from the theme.
        contentColor = typeArray.getColor(0, 0x00000000);
        textColor = typeArray.getColor(1, 0x00000000);
        // The TypedArray must be recycled once both values are read.
        typeArray.recycle();
        setContentVisible(false);
    }

    /**
     * 清除弹出框中各按钮的点击事件监听器
     *
     * @param type 弹出框类型
     * @param view 弹出框view
     */
    public static void clearPopupListeners(int type, View view) {
        // view must contain PopupCheck, PopupCall and PopupPut.
        view.findViewById(R.id.PopupCheck).setOnClickListener(null);

        // Type 2 also makes PopupRelative visible before clearing its listener; other types leave
        // it as it is.
        if (type == 2) {
            View relativeHead = view.findViewById(R.id.PopupRelative);
            relativeHead.setVisibility(View.VISIBLE);
            relativeHead.setOnClickListener(null);
        }

        view.findViewById(R.id.PopupCall).setOnClickListener(null);
        view.findViewById(R.id.PopupPut).setOnClickListener(null);
    }

    /**
     * 设置text标题颜色
     *
     * @param v 控件
     * @param readed 是否已读
     */
    void applyTextColor(TextView v, boolean readed) {
        if (v == null) {
            return;
        }

        if (readed) {
            v.setTextColor(contentColor);
        } else {
            v.setTextColor(textColor);
        }
    }

    /**
     * 设置新闻内容
     *
     * @param newsList 新闻列表 {@link com.baidu.fb.news.data.NewsListData}
     */
    @SuppressLint({"InflateParams" })
    public final void setNews(List<NewsListData> newsList) {
        // Rows from a previous call are dropped before rebuilding; an empty list leaves no rows,
        // and newsList must not be null.
        contentLayout.removeAllViews();

        for (int i = 0; i < newsList.size(); i++) {
            final NewsListData data = newsList.get(i);

            // Inflated with no parent, so the row root's layout attributes are not applied; the
            // lint warning is suppressed above.
            View itemView = LayoutInflater.from(context).inflate(
                    R.layout.news_list_item_main, null);
            final TextView titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            final TextView updateTimeView = (TextView) itemView.findViewById(R.id.tvUpdateTime);
            final TextView tagView = (TextView) itemView.findViewById(R.id.tvTag);
            final TextView topView = (TextView) itemView.findViewById(R.id.tvTop);
            final LinearLayout relatedStockLayout = (LinearLayout) itemView
                    .findViewById(R.id.llRelatedStock);
            final View lineView = itemView.findViewById(R.id.item_line);

            applyTextColor(titleView, data.isRead());
            titleView.setText(LoginHelper.buildNewsHeader(context, null,
                    data.getTitle(), FbApplication.getDensity()));

            updateTimeView.setText(TextFormatUtil.formatTime(data.getDatetime(), "MM-dd HH:mm"));
            // tag
            tagView.setVisibility(View.GONE);
            // top txt
            topView.setVisibility(View.GONE);
            // related stock
            relatedStockLayout.setVisibility(View.GONE);
            // The last row hides its divider.
            if (i == newsList.size() - 1) {
                lineView.setVisibility(View.GONE);
            }
            contentLayout.addView(itemView);

            // Each row's listener keeps its own item, so a tap reports the item of that row.
            itemView.setOnClickListener(new RecommendItemClickListener(this, data));
        }

        // The refresh hint becomes tappable only once setNews has run.
        hintView.setOnClickListener(new RecommendRefreshClickListener(this));
    }

    /**
     * 设置当前view是否可见
     *
     * @param visible 是否可见
     */
    public final void setContentVisible(boolean visible) {
        if (visible) {
            headLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            hintLayout.setVisibility(View.VISIBLE);
        } else {
            headLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新按钮事件监听
     *
     */
    public interface OnRecommendRefreshListener {

        /**
         * 刷新
         */
        void onRefresh();
    }

    /**
     * 设置刷新监听器
     *
     * @param listener 监听器
     */
    public final void setOnRecommendRefreshListener(OnRecommendRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * 新闻main布局点击事件监听
     *
     */
    public interface OnRecommendNewsItemClickListener {
        /**
         * 点击事件
         *
         * @param data 新闻数据{@link com.baidu.fb.news.data.NewsListData}
         */
        void onNewsClick(NewsListData data);
    }

    /**
     * 设置新闻监听器
     *
     * @param listener 监听器
     */
    public final void setOnRecommendNewsItemClickListener(OnRecommendNewsItemClickListener listener) {
        itemClickListener = listener;
    }
}
