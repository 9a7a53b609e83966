/*
 * Binds a list of ConceptData to rows showing follower count, follow trend, concept name, date,
 * industry, leading stock and that stock's change. Selection state lives in each entity's checked
 * flag, which the counting and clearing methods read and write. setCheckMode switches rows into a
 * mode that shows each checkbox and disables the leading-stock area. Rows are recycled through a
 * ConceptHolder kept in the view tag. Tapping the leading-stock area reaches onClick, which opens
 * that stock's detail page and logs the tap.
 */
package com.baidu.fb.hot.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.TextFormatUtil;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.util.UiUtil;

import java.util.List;

/**
 * 热点-热点概念列表Adapter
 */
public final class ConceptAdapter extends BaseAdapter implements View.OnClickListener {

    /** Context. */
    private Context context;

    /** 概念数据. */
    private List<ConceptData> concepts;

    /** 勾选模式显示标识. */
    private boolean checkMode = false;

    /**
     * 构造函数
     * 
     * @param context Context
     * @param concepts 数据
     */
    public ConceptAdapter(Context context, List<ConceptData> concepts) {
        this.context = context;
        this.concepts = concepts;
    }

    /**
     * 列表是否是空方法
     * 
     * @param entityList {@link ConceptData}
     * @return boolean 判断结果
     */
    private static boolean isListEmpty(List<ConceptData> entityList) {
        // Null and zero-size lists both count as empty, so the checked-flag methods give 0, false
        // or no change for a null list instead of throwing.
        return null == entityList || entityList.size() <= 0;
    }

    /**
     * 勾选模式设置
     * 
     * @param checkMode 是否是勾选模式
     */
    public void setCheckMode(boolean checkMode) {
        // Only stores the flag; rows pick it up the next time getView runs, so the caller must
        // refresh the list after changing it.
        this.checkMode = checkMode;
    }

    /**
     * 获取选中模式
     * 
     * @return boolean
     */
    public boolean isCheckMode() {
        return checkMode;
    }

    /***
     * 获取勾选上的概念个数方法
     * 
     * @return int Count
     */
    public int countChecked() {
        int count = 0;
        if (!isListEmpty(concepts)) {
            for (ConceptData entity : concepts) {
                // Counts entities whose flag is set; flags true, false, true give 2.
                count = entity.isChecked() ? count + 1 : count;
            }
        }
        return count;
    }

    /**
     * 判断是不是有选中的概念
     * 
     * @return boolean 结果 有选中则返回为true,否则false
     */
    public boolean hasChecked() {
        if (!isListEmpty(concepts)) {
            for (ConceptData entity : concepts) {
                if (entity.isChecked()) {
                    // Returns at the first checked entity, so the answer matches countChecked() >
                    // 0 without always scanning the whole list.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 清除选中数据
     */
    public void clearChecked() {
        if (!isListEmpty(concepts)) {
            for (ConceptData entity : concepts) {
                // Resets the data flags only; visible checkboxes change when getView binds the
                // rows again.
                entity.setChecked(false);
            }
        }
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list does not ask getView for positions.
        return concepts == null ? 0 : concepts.size();
    }

    @Override
    public Object getItem(int position) {
        return concepts == null ? null : concepts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id moves to another concept when the list changes.
        return concepts == null ? 0 : position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        ConceptHolder holder = null;
        if (concepts == null) {
            return null;
        }

        if (itemView != null) {
            // A recycled row already carries the holder that the inflation branch stored in its
            // tag.
            holder = (ConceptHolder) itemView.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, as the InflateParams suppression notes; the list view
            // attaches the returned row itself.
            itemView = inflater.inflate(R.layout.hot_attation_list_item_main, null);
            holder = new ConceptHolder();
            holder.rootLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout1);
            holder.checkBox = (CheckBox) itemView.findViewById(R.id.itemIvSubscribeCheck);
            // 关注了多少人
            holder.attentionCountText = (TextView) itemView.findViewById(R.id.tvAttentionCount);
            // 后面的涨幅
            holder.increaseScopeText = (TextView) itemView.findViewById(R.id.tvIncreaseScope);
            // 标题文本
            holder.titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            // 时间
            holder.timeText = (TextView) itemView.findViewById(R.id.tvTime);
            // abs
            holder.absText = (TextView) itemView.findViewById(R.id.tvAbs);
            // 领涨个股
            holder.leadingStocksText = (TextView) itemView.findViewById(R.id.tvLeadingStocks);
            // 领涨涨幅
            holder.increaseText = (TextView) itemView.findViewById(R.id.tvIncrease);
            // 领涨个股的View
            holder.leadStockLayout = (LinearLayout) itemView.findViewById(R.id.leadStockCmd);
            itemView.setTag(holder);
        }

        // 设置数据
        if (position < concepts.size() && concepts != null) {
            // Binding runs only for a position inside the list; otherwise the row is returned
            // unchanged.
            ConceptData entity = concepts.get(position);

            // 关注总人数
            holder.attentionCountText.setText(TextFormatUtil.formatCount((long) entity.getFollowIndex()));

            // 关注了多少人 带升跌的
            TextView attentionRange = holder.increaseScopeText;
            // The follow percent is a string holding a fraction that is parsed below; null shows
            // the default placeholder.
            String leader = entity.getFollowPercent();
            int color = entity.getFollowColor();
            LinearLayout background = holder.rootLayout;

            if (leader == null) {
                attentionRange.setText(R.string.stockdetails_default_value);
            } else {
                float cn = 0;
                // An unparsable string is logged and leaves cn at 0, so it shows the same
                // no-change text as a real zero.
                try {
                    cn = Float.parseFloat(leader);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
                if (cn == 0) {
                    attentionRange.setText(context.getString(R.string.hot_concept_attention_default));
                } else if (cn > 0) {
                    // The fraction is scaled to a percent before formatting; "0.125" gives 12.5,
                    // passed to the increase format string, and "%" is appended after it.
                    attentionRange.setText(context.getString(R.string.hot_concept_attention_increase, cn * 100) + "%");
                } else {
                    attentionRange.setText(context.getString(R.string.hot_concept_attention_decline, cn * 100) + "%");
                }
            }
            // The row background comes from the follow color through LoginHelper's mapping and is
            // set whether or not a follow percent exists.
            background.setBackgroundColor(context.getResources().getColor(LoginHelper.getAttentionBkgColor(color)));

            // 标题文本
            holder.titleText.setText(entity.getConceptName());

            // 时间
            holder.timeText.setText(String.format(context.getString(R.string.hot_concept_find_time),
                    DateUtils.formatWithPattern(entity.getDate(), "yyyy-MM-dd HH:mm")));

            // abs
            holder.absText.setText(entity.getIndustry());

            // 领涨个股
            holder.leadingStocksText.setText(entity.getStockName());

            // 点击领涨 领涨的个股
            holder.leadStockLayout.setTag(entity);
            // The adapter itself is the listener; the entity set as the tag above tells onClick
            // which stock to open.
            holder.leadStockLayout.setOnClickListener(this);

            if (checkMode) {
                // A disabled view does not fire clicks, so in check mode tapping the leading-stock
                // area does not open the stock page.
                holder.leadStockLayout.setEnabled(false);
            } else {
                holder.leadStockLayout.setEnabled(true);
            }
            // onClick acts only on views whose id is 0, so this id marks the area as the
            // leading-stock target.
            holder.leadStockLayout.setId(0);

            // 是否被选中
            holder.checkBox.setChecked(entity.isChecked());

            // 领涨涨幅
            float increase = entity.getNetChangeRatio();
            // Unlike the follow percent, the ratio is used as given without scaling; 3.2 is passed
            // to the increase format string and then "%" is appended, in the increase color.
            if (entity.getNetChangeRatio() > 0) {
                holder.increaseText.setText(context.getString(R.string.hot_concept_range_increase, increase) + "%");
                holder.increaseText.setTextColor(UiUtil.getIncreaseColor(context));
            } else if (entity.getNetChangeRatio() == 0) {
                holder.increaseText.setText(context.getString(R.string.hot_concept_range_default));
                holder.increaseText.setTextColor(UiUtil.getFlatColor(context));
            } else {
                holder.increaseText.setText(context.getString(R.string.hot_concept_range_decline, increase) + "%");
                holder.increaseText.setTextColor(UiUtil.getDownColor(context));
            }
            
            // The checkbox shows only in check mode and is hidden otherwise, so recycled rows
            // follow the current mode.
            if (checkMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

        }
        return itemView;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() != null) {
            // Only the leading-stock areas bound in getView carry a ConceptData tag, so the cast
            // holds for views this adapter listens to.
            ConceptData con = (ConceptData) view.getTag();
            if (view.getId() == 0) {
                IntentListStruct struct = new IntentListStruct();
                // The unique code joins the exchange and the code with no separator, so exchange
                // "ab" and code "123" give "ab123".
                struct.uniqueCode = con.getExchange() + con.getStockCode();
                struct.name = con.getStockName();
                struct.code = con.getStockCode();
                struct.exchange = con.getExchange();
                StockDetailActivity.launch(context, struct);
                
                LogUtil.recordUserTapEvent(context, "A_Hot_H_stock", "A_Hot_H_stock");
            }
        }
    }

    /**
     * 热点-概念 ListItem的Holder.
     */
    @SuppressWarnings("unused")
    static final class ConceptHolder {
        /**
         * These views are looked up once when a row is inflated and reused on every later bind of
         * that recycled row.
         */
        LinearLayout rootLayout;

        CheckBox checkBox;

        TextView titleText;

        TextView increaseScopeText;

        TextView attentionCountText;

        TextView timeText;

        TextView absText;

        TextView leadingStocksText;

        LinearLayout leadStockLayout;

        TextView increaseText;
    }

}
