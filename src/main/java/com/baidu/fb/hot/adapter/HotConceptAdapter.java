/*
 * Feeds an expandable list in which each group is one HotPageData section and its children are
 * that section's entries. The group's type field, 0 to 4, picks which list inside HotPageData is
 * read: concept briefs, announcements, positive opinions, negative opinions or research records.
 * getChildrenCount and getChild use that type to size and fetch children, while getChildView and
 * getGroupView bind recycled views that carry a holder in their tag. Each bound row gets fresh
 * click listeners from this package, and they read context, groups and fragment back from the
 * adapter. The groups list is held by reference, so changes to it show only after
 * notifyDataSetChanged, as ConceptAttentionListener calls after a follow.
 */
package com.baidu.fb.hot.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.TextFormatUtil;
import com.baidu.fb.common.widget.AlphaImageView;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.hot.data.HotPageData;
import com.baidu.fb.hot.view.AutoLineTextView;
import com.baidu.fb.hot.view.HistoryResearchStockView;
import com.baidu.fb.hot.view.StockOpinionView;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.AnnounceList;
import dalberen.pb.ConceptBriefInfo;
import dalberen.pb.HotSearchOpinionDetail;
import dalberen.pb.SingleResearchInfo;

import java.util.List;

/**
 * 热点-概念子列表适配器,包括概念、公告、调研、舆情利好、舆情利空
 */
public final class HotConceptAdapter extends BaseExpandableListAdapter {
    /**
     * Used here for inflation, resources and strings, and read by the click listeners to launch
     * screens and log events.
     */
    Context context;
    /**
     * Each element is one group. A null list makes every count zero and makes the view methods
     * return null.
     */
    List<HotPageData> groups;
    /**
     * 所属fragment
     */
    BaseFragment fragment;

    /**
     * 构造方法
     * 
     * @param context context
     * @param groups groups
     * @param fragment fragment
     */
    public HotConceptAdapter(Context context, List<HotPageData> groups, BaseFragment fragment) {
        this.context = context;
        // The list is kept by reference and is not copied by this constructor.
        this.groups = groups;
        // The fragment is kept so that ConceptAttentionListener can pass its unique id to
        // ConceptUtils.followConcept.
        this.fragment = fragment;
    }

    /**
     * Fetches the child from the list that the group's type selects. It returns null when groups
     * or that section is null, or when the type is outside 0 to 4. childPosition must be below
     * getChildrenCount for the same group.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groups == null) {
            return null;
        } else {
            switch (groups.get(groupPosition).type) {
                case 0://概念
                    if(groups.get(groupPosition).concept == null){
                        return null;
                    }
                    return groups.get(groupPosition).concept.conceptBriefInfos.get(childPosition);
                case 1://公告
                    if(groups.get(groupPosition).announce == null){
                        return null;
                    }
                    return groups.get(groupPosition).announce.announceList.get(childPosition);
                case 2://舆情利好
                    if(groups.get(groupPosition).opinion == null){
                        return null;
                    }
                    return groups.get(groupPosition).opinion.hotSearchOpinionDetail.get(childPosition);
                case 3://舆情利空
                    if(groups.get(groupPosition).relatedOpinion == null){
                        return null;
                    }
                    return groups.get(groupPosition).relatedOpinion.hotSearchOpinionDetail.get(childPosition);
                case 4://调研
                    if(groups.get(groupPosition).research == null){
                        return null;
                    }
                    return groups.get(groupPosition).research.singleResearchInfo.get(childPosition);
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Ids are plain positions; hasStableIds returns false, so the list does not rely on them
     * across data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    /**
     * A child's view type is its group's type, so every child in a group shares one layout and one
     * holder class.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        if(groups == null){
            return -1;
        }else{
            return groups.get(groupPosition).type;
        }
    }

    /**
     * Must equal the number of distinct types, 0 to 4, returned by getChildType. The list keeps
     * recycled views apart by type, which is what lets getChildView cast convertView's tag to the
     * holder for that type.
     */
    @Override
    public int getChildTypeCount() {
        return 5;
    }

    /**
     * Binds one child row. It picks the layout and holder by group type, and it inflates the
     * layout and caches the view lookups in a tagged holder only when convertView is null. It then
     * fills texts, colours, divider visibility and new click listeners from the child's data.
     * Section lists are read here without the null checks used in getChildrenCount; that method
     * returns 0 for a null section, so no rows are requested for it.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (groups == null) {
            return null;
        }

        // The branches below cover types 0 to 4. Any other value skips them all and returns
        // convertView unchanged.
        int type = getChildType(groupPosition, childPosition);

        if (type == 0) {//概念
            ConceptHolder holder;
            if (null == convertView) {
                holder = new ConceptHolder();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.hot_list_item_main, null);

                holder.addLayout = (RelativeLayout) convertView.findViewById(R.id.rlAdd);
                holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
                holder.attentionCountText = (TextView) convertView.findViewById(R.id.tvAttentionCount);
                holder.increaseScopeText = (TextView) convertView.findViewById(R.id.tvIncreaseScope);
                holder.titleText = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.timeText = (TextView) convertView.findViewById(R.id.tvTime);
                holder.absText = (TextView) convertView.findViewById(R.id.tvAbs);
                holder.leadingStocksText = (TextView) convertView.findViewById(R.id.tvLeadingStocks);
                holder.increaseText = (TextView) convertView.findViewById(R.id.tvIncrease);
                holder.addText = (TextView) convertView.findViewById(R.id.ivAdd);
                holder.addImage = (AlphaImageView) convertView.findViewById(R.id.ivAddImage);
                holder.leadStockLayout = (LinearLayout) convertView.findViewById(R.id.leadStockCmd);
                holder.mainLine = convertView.findViewById(R.id.hotListItemMainLine);
                holder.mainDivider = convertView.findViewById(R.id.hotListItemMainDivider);

                // Storing the holder on the view lets a recycled view of the same type skip the
                // findViewById lookups.
                convertView.setTag(holder);
            } else {
                holder = (ConceptHolder) convertView.getTag();
            }

            // Read from concept.conceptBriefInfos, the same list that getChildrenCount sized for
            // this group.
            ConceptBriefInfo conceptInfo = groups.get(groupPosition).concept.conceptBriefInfos.get(childPosition);
            //关注指数
            float hotNum = conceptInfo.followIndex;
            // The cast to long drops the fraction before formatting, so an index of 1234.9 is
            // formatted as 1234.
            holder.attentionCountText.setText(TextFormatUtil.formatCount((long) hotNum));

            TextView tvIncreaseScope = holder.increaseScopeText;
            String increaseScope = conceptInfo.followPercent;
            int addState = conceptInfo.followColor;
            LinearLayout contentLayout = holder.contentLayout;
            // 同比关注
            if (TextUtils.isEmpty(increaseScope)) {
                // An empty or null percent string shows the default placeholder and is not parsed.
                tvIncreaseScope.setText(R.string.stockdetails_default_value);
            } else {
                // The percent arrives as a ratio in text form. Text that is not a number makes
                // parseFloat throw NumberFormatException.
                float increase = Float.parseFloat(increaseScope);
                // Exact zero shows the neutral text. Any other value is multiplied by 100, so
                // "0.125" passes 12.5 to the increase string and "-0.05" passes about -5 to the
                // decline string, and a percent sign is appended in both cases.
                if (increase == (float) 0) {
                    tvIncreaseScope.setText(context.getString(R.string.hot_concept_attention_default));
                } else if (increase > (float) 0) {
                    tvIncreaseScope.setText(context.getString(R.string.hot_concept_attention_increase, increase * (float) 100) + "%");
                } else {
                    tvIncreaseScope.setText(context.getString(R.string.hot_concept_attention_decline, increase * (float) 100) + "%");
                }
            }
            // 根据关注颜色设置背景色
            contentLayout.setBackgroundColor(context.getResources().getColor(LoginHelper.getAttentionBkgColor(addState)));
            holder.titleText.setText(conceptInfo.conceptName);

            // findTime must be non-null because it is unboxed before being formatted with the
            // yyyy-MM-dd HH:mm pattern.
            String time = String.format(context.getString(R.string.hot_concept_find_time), DateUtils.formatWithPattern(conceptInfo.findTime.longValue(), "yyyy-MM-dd HH:mm"));
            holder.timeText.setText(time);

            holder.absText.setText(conceptInfo.conceptBrief);
            holder.leadingStocksText.setText(conceptInfo.stockName);
            // A new listener is set on every bind, so a recycled row never opens the previous
            // row's stock.
            holder.leadStockLayout.setOnClickListener(new ConceptClickListener(this, conceptInfo));
            //添加底部分隔条
            if(isLastChild){
                // The last child of a group shows the section divider in place of the row line.
                // Both visibilities are set in each branch because a recycled view keeps the
                // previous row's state.
                holder.mainLine.setVisibility(View.GONE);
                holder.mainDivider.setVisibility(View.VISIBLE);

            }else{
                holder.mainLine.setVisibility(View.VISIBLE);
                holder.mainDivider.setVisibility(View.GONE);
            }
            //涨跌幅
            float range = conceptInfo.netChangeRatio;
            // netChangeRatio is used as given, not scaled by 100. A ratio of 3.2 passes 3.2 to the
            // increase string with a percent sign and the increase colour. Exactly 0 shows the
            // flat text and colour. Negative values use the decline string and the down colour.
            if (conceptInfo.netChangeRatio > 0) {
                holder.increaseText.setText(context.getString(R.string.hot_concept_range_increase, range) + "%");
                holder.increaseText.setTextColor(UiUtil.getIncreaseColor(context));
            } else if (conceptInfo.netChangeRatio.floatValue() == 0) {
                holder.increaseText.setText(context.getString(R.string.hot_concept_range_default));
                holder.increaseText.setTextColor(UiUtil.getFlatColor(context));
            } else {
                holder.increaseText.setText(context.getString(R.string.hot_concept_range_decline, range) + "%");
                holder.increaseText.setTextColor(UiUtil.getDownColor(context));
            }
            //判断是否关注
            ConceptData cacheConcept = LoginHelper.loadConceptData(conceptInfo.conceptId);
            // A concept counts as followed only when a cached ConceptData exists for its id and
            // reports isFresh. An entry that is not fresh shows the follow button again.
            boolean hasAttention = cacheConcept != null && cacheConcept.isFresh();
            if (hasAttention) {
                holder.addText.setText("已关注");
                holder.addText.setTextColor(context.getResources().getColor(LoginHelper.getText2Color()));
                // A disabled layout does not fire its click listener, so ConceptAttentionListener
                // runs only for concepts not yet followed.
                holder.addLayout.setEnabled(false);
                holder.addImage.setBackgroundResource(R.drawable.hot_bg_dt_rt_attention_pressed);
            } else {
                holder.addText.setText("关注");
                holder.addText.setTextColor(context.getResources().getColor(LoginHelper.getMainBrand1Color()));
                holder.addLayout.setEnabled(true);
                holder.addImage.setBackgroundResource(R.drawable.hot_bg_dt_rt_attention);
            }
            //点击关注
            holder.addLayout.setOnClickListener(new ConceptAttentionListener(this, conceptInfo));
        } else if (type == 1) {//公告
            NoticeHolder holder;
            if (null == convertView) {
                holder = new NoticeHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.hot_stock_notice_child_item, null);

                holder.nameText = (TextView) convertView.findViewById(R.id.hotStockNoticeChildName);
                holder.labelText = (TextView) convertView.findViewById(R.id.hotStockNoticeChildLabel);
                holder.descText = (TextView) convertView.findViewById(R.id.hotStockNoticeChildDesc);
                holder.desc1Text = (TextView) convertView.findViewById(R.id.hotStockNoticeChildDesc1);
                holder.statusText = (TextView) convertView.findViewById(R.id.hotStockNoticeChildStatus);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.hotStockNoticeRatingBar);
                // 股票池分割线
                holder.groupDivider = convertView.findViewById(R.id.hotStockNoticeGroupDivider);
                holder.childDivider = convertView.findViewById(R.id.hotStockNoticeChildDivider);
                holder.nameLayout = (LinearLayout) convertView.findViewById(R.id.hotStockNoticeChildNameLayout);

                convertView.setTag(holder);
            } else {
                holder = (NoticeHolder) convertView.getTag();
            }

            // Reads announce.announceList directly; getChildrenCount returned that list's size for
            // this group.
            AnnounceList announce = groups.get(groupPosition).announce.announceList.get(childPosition);
            //股票
            String name = String.format(context.getResources().getString(R.string.hot_stock_notice_child_stock_name), announce.stockName, announce.stockCode);
            // The name string resource receives the stock name and then the code as its two format
            // arguments.
            holder.nameText.setText(name);
            //类型
            holder.labelText.setText(announce.anntype);
            //摘要
            holder.descText.setText(announce.annabstract);
            //期限
            holder.desc1Text.setText(announce.duration);
            // 投资评级
            holder.ratingBar.setRating(announce.recommendLevel.intValue());
            // 股票状态标签
            if (announce.stockStatus.intValue() == 0) {
                // Only a stockStatus of 0 shows the status label, and stockStatus must be non-null
                // because it is unboxed.
                holder.statusText.setVisibility(View.VISIBLE);
            } else {
                holder.statusText.setVisibility(View.GONE);
            }
            //股票池分隔条的显示
            if (isLastChild) {
                // The last child of a group that is not the final group shows the group divider.
                // Every other row, including the very last row of the list, shows the child
                // divider.
                if (groupPosition != (groups.size() - 1)) {
                    holder.groupDivider.setVisibility(View.VISIBLE);
                    holder.childDivider.setVisibility(View.GONE);
                } else {
                    holder.groupDivider.setVisibility(View.GONE);
                    holder.childDivider.setVisibility(View.VISIBLE);
                }
            } else {
                holder.groupDivider.setVisibility(View.GONE);
                holder.childDivider.setVisibility(View.VISIBLE);
            }
            //股票名字点击事件
            holder.nameLayout.setOnClickListener(new NoticeClickListener(this, groupPosition, childPosition));
        } else if (type == 2 || type == 3) {//舆情利好 or 舆情利空
            // Types 2 and 3 share one layout and holder class. They differ only in which
            // HotPageData field supplies the list, the ranking label and the index colour.
            List<HotSearchOpinionDetail> list;
            if(type == 2){
                // The whole list, not just this row, goes to OpinionListClickListener so the
                // detail page receives every stock of the group.
                list = groups.get(groupPosition).opinion.hotSearchOpinionDetail;
            }else{
                list = groups.get(groupPosition).relatedOpinion.hotSearchOpinionDetail;
            }
           StockOpinionHolder holder;
            if (null == convertView) {
                holder = new StockOpinionHolder();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.hot_search_stock_list_item2, null);
                // stockView
                holder.stockView = (StockOpinionView) convertView.findViewById(R.id.hotSearchStockItemView2);
                // commentCountText
                holder.commentText = (TextView) convertView.findViewById(R.id.hotSearchStockCommentText2);
                // opinionIndexLabelTxt
                holder.indexLabel = (TextView) convertView.findViewById(R.id.hotSearchOpinionIndexLabel);
                // opinionIndexTxt
                holder.indexText = (TextView) convertView.findViewById(R.id.hotSearchOpinionIndex);
                // layoutMore
                holder.footerLayout = convertView.findViewById(R.id.hotSearchItemFooterLayout2);
                // footerDivider
                holder.footerDivider = convertView.findViewById(R.id.hotSearchItemFooterDivider2);
                // opinionLayout
                holder.opinionLayout = convertView.findViewById(R.id.hotSearchStockOpinionLayout);
                // keywordsView
                holder.keyWordsView = (AutoLineTextView) convertView.findViewById(R.id.hotSearchStockListItemKeyWords);
                // stockOpinion footer
                holder.footer = convertView.findViewById(R.id.hotSearchItemFooter2);
                // The footer is hidden once at inflation and is never shown during binding, so
                // recycled views keep it hidden.
                holder.footer.setVisibility(View.GONE);

                convertView.setTag(holder);
            } else {
                holder = (StockOpinionHolder) convertView.getTag();
            }
            //组件渲染部分
            HotSearchOpinionDetail detail;
            if(type == 2){
                // The same field chosen for list above is read again, so detail is the element of
                // list at childPosition.
                detail = groups.get(groupPosition).opinion.hotSearchOpinionDetail.get(childPosition);
            }else{
                detail = groups.get(groupPosition).relatedOpinion.hotSearchOpinionDetail.get(childPosition);
            }
            // 舆情索引排名
            holder.indexText.setText(detail.showtext);
            // Type 2 gets the positive ranking label and the index colour, and type 3 gets the
            // negative label and the bear colour.
            if(type == 2){
                holder.indexLabel.setText("舆情利好排名");
                holder.indexText.setTextColor(context.getResources().getColor(LoginHelper.getHotSearchIndexColor()));
            }else{
                holder.indexLabel.setText("舆情利空排名");
                holder.indexText.setTextColor(context.getResources().getColor(LoginHelper.getHotSearchBearColor()));
            }
             // 讨论数
            holder.commentText.setText(detail.commetNum.intValue() == 0 ? context.getResources().getString(R.string.hot_search_stock_comment_label) :
                 detail.commetNum + context.getResources().getString(R.string.hot_search_stock_comments_label));
            // 股票数据
            holder.stockView.setData(detail.stockName, detail.stockCode, detail.stockPrice,
                    detail.priceChangeRadio);
            // The footer layout appears only under the last child of a group that is not the final
            // group. For example, with 3 groups, the last row of group 0 shows it and the last row
            // of group 2 does not.
            if(isLastChild && groupPosition != getGroupCount()-1){
                holder.footerLayout.setVisibility(View.VISIBLE);
            }else{
                holder.footerLayout.setVisibility(View.GONE);
            }
            // The footer divider is hidden on every bind.
            holder.footerDivider.setVisibility(View.GONE);

            // Keywords show only when the list is non-null and non-empty. They are passed with a
            // fixed prefix and a two-space separator argument.
            if(detail.opinionKeywords != null && detail.opinionKeywords.size() > 0){
                holder.keyWordsView.setVisibility(View.VISIBLE);
                holder.keyWordsView.setContent("舆情关键词：", detail.opinionKeywords, "  ");
            }else{
                holder.keyWordsView.setVisibility(View.GONE);
            }
            // 点击股票跳转股票查看页面 list结构
            holder.opinionLayout.setOnClickListener(new OpinionListClickListener(this, list, childPosition, type));
            // 评论
            holder.commentText.setOnClickListener(new OpinionDetailClickListener(this, detail, type));
        } else if(type == 4){//调研
            HistoryResearchHolder holder;
            if (null == convertView) {
                holder = new HistoryResearchHolder();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.hot_history_research_item_child, null);

                holder.divider = convertView.findViewById(R.id.hotHistoryResearchItemDivider);
                holder.stockView = (HistoryResearchStockView) convertView.findViewById(R.id.hotHistoryResearchItemStockView);
                holder.stockText = (TextView) convertView.findViewById(R.id.hotHistoryResearchStockText);
                holder.indexLabel = (TextView) convertView.findViewById(R.id.hotResearchIndexLabel);
                holder.indexText = (TextView) convertView.findViewById(R.id.hotResearchIndex);

                convertView.setTag(holder);
            } else {
                holder = (HistoryResearchHolder) convertView.getTag();
            }
            // research.stockBasic must be non-null because its name and code are read below.
            SingleResearchInfo research = groups.get(groupPosition).research.singleResearchInfo.get(childPosition);
            holder.indexLabel.setText("机构数量");
            // Concatenating with an empty string turns orgNum into its string form for the text
            // view.
            holder.indexText.setText(""+research.orgNum);
            holder.stockText.setText("查看纪要");
            holder.stockView.setData(research.stockBasic.stockName, research.stockBasic.stockCode, research.orgName);
            // The divider shows only under the last child of a group that is not the final group,
            // the same rule the opinion footer follows.
            if(!isLastChild || groupPosition == getGroupCount()-1){
                holder.divider.setVisibility(View.GONE);
            }else{
                holder.divider.setVisibility(View.VISIBLE);
            }
            //查看纪要跳转
            holder.stockText.setOnClickListener(new SingleResearchClickListener(this, research));
        }
        // For a type outside 0 to 4, this is the convertView that was passed in, and it may be
        // null.
        return convertView;
    }

    /**
     * Counts come from the list that the group type selects. A null groups list, a null section or
     * an unknown type each give 0, so the list asks for no rows from that group.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (groups == null) {
            return 0;
        } else {
            switch (groups.get(groupPosition).type) {
                case 0://概念
                    if(groups.get(groupPosition).concept == null){
                        return 0;
                    }
                    return groups.get(groupPosition).concept.conceptBriefInfos.size();
                case 1://公告
                    if(groups.get(groupPosition).announce == null){
                        return 0;
                    }
                    return groups.get(groupPosition).announce.announceList.size();
                case 4://调研
                    if(groups.get(groupPosition).research == null){
                        return 0;
                    }
                    return groups.get(groupPosition).research.singleResearchInfo.size();
                case 2://舆情利好
                    if(groups.get(groupPosition).opinion == null){
                        return 0;
                    }
                    return groups.get(groupPosition).opinion.hotSearchOpinionDetail.size();
                case 3://舆情利空
                    if(groups.get(groupPosition).relatedOpinion == null){
                        return 0;
                    }
                    return groups.get(groupPosition).relatedOpinion.hotSearchOpinionDetail.size();
                default:
                    break;
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the HotPageData at the position, or null when there is no list.
        return groups == null ? null : (HotPageData)groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    /**
     * Binds the group header. The title is fixed per type, and the date line passes the section's
     * time field, converted with toString, through StockFormatter.formatDateYmd and then appends a
     * fixed suffix.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (groups == null) {
            return null;
        }
        
        if (null == convertView) {
            holder = new GroupHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.hot_messge_stock_group, null);
            // groupTitle
            holder.nameText = (TextView) convertView.findViewById(R.id.hotMessageStockGroupName);
            // groupTime
            holder.dateText = (TextView) convertView.findViewById(R.id.hotMessageStockGroupDate);

            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // Unlike getChildrenCount, the header reads the section for its type without a null check,
        // so that section and its time field must be present.
        HotPageData data = groups.get(groupPosition);
        if(data.type == 0){
            holder.nameText.setText("最新热点");
            holder.dateText.setText(StockFormatter.formatDateYmd(data.concept.ConceptTime.toString())+"  查看全部");
        }else if(data.type == 1){
            holder.nameText.setText("优选公告");
            holder.dateText.setText(StockFormatter.formatDateYmd(data.announce.announceTime.toString())+"  查看全部");
        }else if(data.type == 2){
            holder.nameText.setText("舆情利好");
            holder.dateText.setText(StockFormatter.formatDateYmd(data.opinion.OpinionTime.toString())+"  查看全部");
        }else if(data.type == 3){
            holder.nameText.setText("舆情利空");
            holder.dateText.setText(StockFormatter.formatDateYmd(data.relatedOpinion.OpinionTime.toString())+"  查看全部");
        }else if(data.type == 4){
            holder.nameText.setText("机构调研");
            holder.dateText.setText(StockFormatter.formatDateYmd(data.research.showDate.toString())+"  查看全部");
        }

        // A type outside 0 to 4 leaves both texts as they were on a recycled view.
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when groups change, so they are reported as unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports as selectable. The row actions themselves come from listeners set on
        // inner views in getChildView.
        return true;
    }

    /**
     * 概念内容组件区
     */
    final class ConceptHolder {
        /**
         * Follow button area, disabled once the concept is followed.
         */
        RelativeLayout addLayout;
        /**
         * Row body whose background colour comes from the concept's followColor.
         */
        LinearLayout contentLayout;
        TextView attentionCountText;
        TextView increaseScopeText;
        TextView titleText;
        TextView timeText;
        TextView absText;
        TextView leadingStocksText;
        TextView increaseText;
        TextView addText;
        AlphaImageView addImage;
        LinearLayout leadStockLayout;
        /**
         * Row line and section divider; exactly one of the two is visible on each bound row.
         */
        View mainLine;
        View mainDivider;
    }

    /**
     * 热点Group的组件区
     */
    final class GroupHolder {
        TextView nameText;
        TextView dateText;
    }

    /**
     * 公告内容组件区
     */
    final class NoticeHolder {
        TextView nameText;
        TextView labelText;
        TextView descText;
        TextView desc1Text;
        TextView statusText;
        RatingBar ratingBar;
        /**
         * Group divider and child divider; exactly one of the two is visible on each bound row.
         */
        View groupDivider;
        View childDivider;
        LinearLayout nameLayout;
    }

    /**
     * 舆情利好或舆情利空内容组件区
     */
    final class StockOpinionHolder {
        // stockView
        StockOpinionView stockView;
        /**
         * Visible only below the last row of a group that is not the final group.
         */
        View footerLayout;
        TextView commentText;
        TextView indexLabel;
        TextView indexText;
        View footerDivider;
        // opinionLayout
        View opinionLayout;
        /**
         * Keyword line, hidden when the detail has no keywords.
         */
        AutoLineTextView keyWordsView;
        /**
         * Hidden at inflation and never changed afterwards.
         */
        View footer;
    }
    
    /**
     * 历史调研
     */
    final class HistoryResearchHolder{
        View divider;   //分割线
        HistoryResearchStockView stockView; //股票信息展示view
        /**
         * Label and value for the institution count; the value is filled from orgNum.
         */
        TextView indexLabel;
        TextView indexText;
        TextView stockText; //查看纪要跳转
    }
}
