/*
 * Header row for a hot-topic item: bindTopic fills a title line made of a small hint prefix
 * followed by the topic title, plus an update time and an optional top divider. Taps on the title
 * area and the content area are reported to one listener as position 1 or 2. setHeadVisible
 * toggles the whole header section.
 */
package com.baidu.fb.news.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.common.util.TextFormatUtil;

import dalberen.pb.HotTopic;

/**
 * 重要资讯热点追踪头部
 *
 */
public final class HotTopicHeaderView extends LinearLayout implements View.OnClickListener{
    private Context context;
    private LinearLayout headLayout;
    private LinearLayout titleLayout;
    private RelativeLayout contentLayout;
    private TextView titleView;
    private TextView timeView;
    private View topLine;
    /**
     * Optional; clicks are dropped while it is null.
     */
    private OnHotTopicHeadClickListener listener;

    public HotTopicHeaderView(Context context){
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.news_important_hottopic_header, this, true);
        headLayout = (LinearLayout) view.findViewById(R.id.important_head);
        titleLayout = (LinearLayout) view.findViewById(R.id.layoutTitle);
        contentLayout= (RelativeLayout) view.findViewById(R.id.layoutContent);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        timeView = (TextView) view.findViewById(R.id.tvTime);
        topLine = view.findViewById(R.id.line_top);
        // The time row starts hidden; bindTopic sets its text but not its visibility.
        timeView.setVisibility(View.GONE);

        // The view reacts to clicks only through these two areas, matched by id in onClick.
        titleLayout.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
    }

    /**
     * 设置数据
     *
     * @param topic 热点追踪 {@link dalberen.pb.HotTopic}
     * @param showTopLine 是否显示顶部的line
     */
    public final void bindTopic(HotTopic topic, boolean showTopLine) {
        // topic must not be null, since its fields are read directly.
        String hint = context.getString(R.string.news_hint_hottopic);
        String title = topic.title;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 提示文字使用较小字号，后接标题
        if (!TextUtils.isEmpty(hint)) {
            builder.append(hint);
            builder.append(" ");
            // The spans cover only the hint, not the separating space; for example, a 4-character
            // hint gets spans on 0 to 4 and the title begins at index 5.
            builder.setSpan(new AbsoluteSizeSpan(context.getResources()
                    .getDimensionPixelSize(R.dimen.news_list_text_time)),
                    0, hint.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(0), 0, hint.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // An empty title leaves just the hint and a space; with both empty the view gets empty
        // text.
        if (!TextUtils.isEmpty(title)) {
            builder.append(title);
        }

        titleView.setText(builder);
        if (topic.updateTime != null) {
            // The update time is formatted as month-day hour:minute.
            timeView.setText(TextFormatUtil.formatTime(topic.updateTime.longValue(), "MM-dd HH:mm"));
        }
        topLine.setVisibility(showTopLine ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置当前view是否可见
     *
     * @param visible 可见
     */
    public final void setHeadVisible(boolean visible) {
        // Only headLayout is toggled, not this view itself.
        if (visible) {
            headLayout.setVisibility(View.VISIBLE);
        } else {
            headLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 处理点击事件
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutTitle: {
                if (listener != null) {
                    listener.onHeadClick(1);
                }
                break;
            }

            case R.id.layoutContent: {
                if (listener != null) {
                    listener.onHeadClick(2);
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     *
     * 重要资讯热点追踪标题点击事件
     */
    public interface OnHotTopicHeadClickListener {

        /**
         * 点击事件
         *
         * @param position 点击位置 1：标题 2：内容
         */
        void onHeadClick(int position);
    }

    /**
     * 设置点击事件
     *
     * @param listener 监听器
     */
    public final void setOnHotTopicHeadClickListener(OnHotTopicHeadClickListener listener) {
        // Passing null turns click reporting off.
        this.listener = listener;
    }
}
