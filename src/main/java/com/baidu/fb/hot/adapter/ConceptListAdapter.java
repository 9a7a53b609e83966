/*
 * Binds a list of hot-topic concepts to list rows, each showing follower count and its change,
 * title, found time, industry text, leading stock, price change and a follow button. getView
 * inflates a row once, caches its child views in a ConceptViewHolder kept in the row's tag, and
 * rebinds them on reuse. The leading-stock block and the follow block get ids 0 and 1 and share
 * this adapter as click listener, so onClick tells them apart by id and reads the concept from the
 * view's tag. Following flips the concept's fresh flag, reports it through ConceptUtils, then
 * redraws, which re-reads the stored follow state.
 */
package com.baidu.fb.hot.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.TextFormatUtil;
import com.baidu.fb.common.widget.AlphaImageView;
import com.baidu.fb.hot.ConceptUtils;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.util.UiUtil;

import java.util.List;

/**
 * 说明：热点题材列表适配器
 */
public final class ConceptListAdapter extends BaseAdapter implements View.OnClickListener {
    /** 上下文. */
    private final Context context;

    /** 题材数据. */
    private List<ConceptData> concepts;

    /** 题材fragment. */
    private final BaseFragment fragment;

    /***
     * 构造函数
     *
     * @param context 上下文
     * @param fragment 题材fragment
     * @param concepts 题材数据
     */
    public ConceptListAdapter(final Context context, final BaseFragment fragment, final List<ConceptData> concepts) {
        // The list reference is kept as given, so updateConcepts later refills this same list
        // object while it is non-null.
        this.context = context;
        this.concepts = concepts;
        this.fragment = fragment;
    }

    /***
     * 更新数据
     *
     * @param concepts 题材数据
     */
    public void updateConcepts(final List<ConceptData> concepts) {
        // A list that is already held is emptied and refilled rather than replaced, keeping the
        // same object; only a null list is swapped for the argument.
        if (this.concepts != null) {
            // Passing the list itself to removeAll removes every element, leaving it empty before
            // the copy.
            this.concepts.removeAll(this.concepts);
            this.concepts.addAll(concepts);
        }
        else {
            this.concepts = concepts;
        }

        // Makes the list view call getView again for visible rows so they show the new data.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return concepts == null ? 0 : concepts.size();
    }

    @Override
    public Object getItem(final int position) {
        return concepts == null ? null : concepts.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are row positions, so they change when the list is refilled.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view;
        ConceptViewHolder conViewHolder;
        // A recycled row already carries its holder in its tag, so the findViewById lookups run
        // only once per inflated row.
        if (convertView != null) {
            view = convertView;
            conViewHolder = (ConceptViewHolder) view.getTag();
        }
        else {
            // 初始化
            conViewHolder = new ConceptViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root, the layout params on the item layout's root are not applied and
            // the list view gives the row its default params.
            view = inflater.inflate(R.layout.hot_list_item_main, null);

            conViewHolder.addLayout = (RelativeLayout) view.findViewById(R.id.rlAdd);
            conViewHolder.contentLayout = (LinearLayout) view.findViewById(R.id.linearLayout1);
            conViewHolder.attentionCountText = (TextView) view.findViewById(R.id.tvAttentionCount);
            conViewHolder.increaseScopeText = (TextView) view.findViewById(R.id.tvIncreaseScope);
            conViewHolder.titleText = (TextView) view.findViewById(R.id.tvTitle);
            conViewHolder.timeText = (TextView) view.findViewById(R.id.tvTime);
            conViewHolder.absText = (TextView) view.findViewById(R.id.tvAbs);
            conViewHolder.leadingStocksText = (TextView) view.findViewById(R.id.tvLeadingStocks);
            conViewHolder.increaseText = (TextView) view.findViewById(R.id.tvIncrease);
            conViewHolder.attentionButtonText = (TextView) view.findViewById(R.id.ivAdd);
            conViewHolder.attentionImage = (AlphaImageView) view.findViewById(R.id.ivAddImage);
            conViewHolder.leadStockLayout = (LinearLayout) view.findViewById(R.id.leadStockCmd);
            // Stored on the row so the recycling branch above can get the holder back.
            view.setTag(conViewHolder);
        }

        // A position outside the list leaves the row showing whatever a recycled row last held.
        if (concepts != null && position < concepts.size()) {
            ConceptData concept = concepts.get(position);

            // 关注人数
            conViewHolder.attentionCountText.setText(TextFormatUtil.formatCount((long) concept.getFollowIndex()));
            // Fills the follower-change text and colors the content block by the concept's follow
            // color level.
            handleIncrease(conViewHolder.increaseScopeText, concept.getFollowPercent(), concept.getFollowColor(),
                    conViewHolder.contentLayout);

            // 题材标题
            conViewHolder.titleText.setText(concept.getConceptName());

            // 查找时间
            String fromDateStr = DateUtils.formatWithPattern(concept.getDate(), "yyyy-MM-dd HH:mm");
            // The formatted date is inserted into the localized find-time string.
            String timeStr = String.format(context.getString(R.string.hot_concept_find_time), fromDateStr);
            conViewHolder.timeText.setText(timeStr);

            // 摘要
            conViewHolder.absText.setText(concept.getIndustry());

            // 龙头股
            String leadingStocks = concept.getReason();
            conViewHolder.leadingStocksText.setText(leadingStocks);
            // The concept and id 0 let onClick open this leading stock's detail page.
            conViewHolder.leadStockLayout.setTag(concept);
            // setId replaces the layout id; the holder keeps the reference, so the row is never
            // looked up by that id again.
            conViewHolder.leadStockLayout.setId(0);
            conViewHolder.leadStockLayout.setOnClickListener(this);

            // 涨幅
            float inc = concept.getNetChangeRatio();
            // The ratio is passed to the format string as is, unlike the follower change, which
            // handleIncrease multiplies by 100; a zero ratio uses the flat text and color.
            if (concept.getNetChangeRatio() > 0) {
                conViewHolder.increaseText.setText(context.getString(R.string.hot_concept_range_increase, inc) + "%");
                conViewHolder.increaseText.setTextColor(UiUtil.getIncreaseColor(context));
            }
            else if (concept.getNetChangeRatio() == 0) {
                conViewHolder.increaseText.setText(context.getString(R.string.hot_concept_range_default));
                conViewHolder.increaseText.setTextColor(UiUtil.getFlatColor(context));
            }
            else {
                conViewHolder.increaseText.setText(context.getString(R.string.hot_concept_range_decline, inc) + "%");
                conViewHolder.increaseText.setTextColor(UiUtil.getDownColor(context));
            }

            //获取自选
            ConceptData entryMyValue = LoginHelper.loadConceptData(concept.getName());
            // Counts as followed only when a stored entry for this concept's name exists and is
            // marked fresh; a missing entry means not followed.
            boolean isAtt = entryMyValue == null || !entryMyValue.isFresh() ? false : true;

            //已关注
            if (isAtt) {
                conViewHolder.attentionButtonText.setText("已关注");
                conViewHolder.attentionButtonText.setTextColor(context.getResources().getColor(LoginHelper.getText2Color()));
                // A disabled view does not fire its click listener, so an already-followed concept
                // cannot be toggled from this row.
                conViewHolder.addLayout.setEnabled(false);
                conViewHolder.attentionImage.setBackgroundResource(R.drawable.hot_bg_dt_rt_attention_pressed);
            }
            else {
                conViewHolder.attentionButtonText.setText("关注");
                conViewHolder.attentionButtonText.setTextColor(context.getResources().getColor(LoginHelper.getMainBrand1Color()));
                conViewHolder.addLayout.setEnabled(true);
                conViewHolder.attentionImage.setBackgroundResource(R.drawable.hot_bg_dt_rt_attention);
            }
            // Tag and id 1 mark this block as the follow button for onClick; they are set in both
            // states so a recycled row never keeps another concept.
            conViewHolder.addLayout.setTag(concept);
            conViewHolder.addLayout.setId(1);
            conViewHolder.addLayout.setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void onClick(final View v) {
        // Views without a concept in their tag are ignored.
        if (v.getTag() != null) {
            ConceptData concept = (ConceptData) v.getTag();
            if (v.getId() == 0) {
                // 龙头股
                IntentListStruct data = new IntentListStruct();
                // The leading stock: tag holds its exchange, summary its code and reason its name.
                data.uniqueCode = concept.getTag() + concept.getSummary();
                data.name = concept.getReason();
                data.code = concept.getSummary();
                data.exchange = concept.getTag();
                StockDetailActivity.launch(context, data);
            }
            else if (v.getId() == 1) {
                // 添加自选
                concept.setFresh(!concept.isFresh());

                // Reports the toggled concept with the fragment's unique id and the current time
                // in milliseconds.
                ConceptUtils.followConcept(concept, this.fragment.getUniqueId(),
                        System.currentTimeMillis());

                // Redraws all rows; getView takes the follow state from LoginHelper rather than
                // from this concept's own flag.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 涨跌值处理
     * 
     * @param textView 显示关注人数变化的控件
     * @param value 关注人数变化比例
     * @param followersEntry 背景色级别
     * @param linearLayout 内容块
     */
    private void handleIncrease(final TextView textView, final String value, final int followersEntry, final LinearLayout linearLayout) {
        // A null or empty percentage shows the stock-details placeholder text.
        if (TextUtils.isEmpty(value)) {
            textView.setText(R.string.stockdetails_default_value);
        }
        else {
            // The value is a fraction: "0.05" parses to 0.05 and reaches the increase string as
            // about 5, while "-0.2" reaches the decline string as -20.
            float increase = Float.parseFloat(value);
            if (increase == 0) {
                textView.setText(context.getString(R.string.hot_concept_attention_default));
            }
            else if (increase > 0) {
                textView.setText(context.getString(R.string.hot_concept_attention_increase, increase * 100) + "%");
            }
            else {
                textView.setText(context.getString(R.string.hot_concept_attention_decline, increase * 100) + "%");
            }
        }
        // Set on every path, the empty case included, using the color LoginHelper maps the
        // followersEntry level to.
        linearLayout.setBackgroundColor(context.getResources().getColor(LoginHelper.getAttentionBkgColor(followersEntry)));
    }

    /**
     * 说明：显示组装字段
     */
    static final class ConceptViewHolder {
        /** 添加自选视图. */
        RelativeLayout addLayout;

        /** 龙头股视图. */
        LinearLayout leadStockLayout;

        /** 内容块. */
        LinearLayout contentLayout;

        /** 关注人数. */
        TextView attentionCountText;

        /** 关注人数变化. */
        TextView increaseScopeText;

        /** 标题. */
        TextView titleText;

        /** 查找日期. */
        TextView timeText;

        /** 摘要. */
        TextView absText;

        /** 龙头股. */
        TextView leadingStocksText;

        /** 涨幅. */
        TextView increaseText;

        /** 关注按钮. */
        TextView attentionButtonText;

        /** 关注图标. */
        AlphaImageView attentionImage;
    }
}
