/*
 * Binds FundRank entries to rows that hold a name, code, net value, six period ratios and either a
 * date or a rank ratio. Each row contains its own horizontal scroll view. The scroll view passed
 * in at construction drives all of them: every newly inflated row registers a ScrollSyncListener
 * on it, and every bind realigns the row to its current scrollX. A rankMode flag switches between
 * showing the date and showing a rank container, and also trims the net value text.
 */
package com.baidu.fb.market.more.derails.fund;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.contrast.view.ContrastHorizontalScrollView;
import com.baidu.fb.contrast.view.ScrollSyncListener;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.util.DeviceUtil;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.FundRank;

import java.util.List;

public final class FundRankAdapter extends BaseAdapter {
    private Context context;
    private List<FundRank> rankList;
    /**
     * The shared horizontal scroll view whose position every row follows.
     */
    private ContrastHorizontalScrollView scrollView;
    /**
     * False by default, so rows show the date until setRankMode(true) is called.
     */
    private boolean rankMode;

    public FundRankAdapter(Context context, List<FundRank> rankList, ContrastHorizontalScrollView scrollView) {
        this.context = context;
        this.rankList = rankList;
        this.scrollView = scrollView;
    }

    /**
     * Float.MIN_NORMAL exactly is treated as no value and shows "--" in the flat colour. Positive
     * ratios get a "+" prefix and the increase colour. Zero gets the flat colour and negative
     * values the down colour, and both show the formatted value followed by "%".
     */
    private void setRatioText(TextView textView, float ratio) {
        if (Float.MIN_NORMAL == ratio) {
            textView.setText("--");
            textView.setTextColor(UiUtil.getFlatColor(context));
            return;
        } else if (ratio > 0) {
            textView.setTextColor(UiUtil.getIncreaseColor(context));
            textView.setText("+" + LoginHelper.formatFloat2(ratio) + "%");
        } else {
            if (ratio == 0) {
                textView.setTextColor(UiUtil.getFlatColor(context));
            } else {
                textView.setTextColor(UiUtil.getDownColor(context));
            }
            textView.setText(LoginHelper.formatFloat2(ratio) + "%");
        }
    }

    /**
     * Only stores the flag; rows already bound keep their old layout until getView runs for them
     * again.
     */
    public void setRankMode(boolean rankMode) {
        this.rankMode = rankMode;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return rankList.size();
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return rankList.get(position);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids change whenever the list changes.
        return position;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A recycled row reuses the cached holder, skipping inflation, lookups and listener
        // registration.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.list_item_market_fund_rank, null);
            holder = new ViewHolder();

            holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            holder.codeText = (TextView) convertView.findViewById(R.id.tvCode);
            holder.netValueText = (TextView) convertView.findViewById(R.id.tvClose);
            // The text size is applied once at inflation, so recycled rows keep it.
            holder.netValueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DeviceUtil.getTextSizeLarge());
            holder.changeText = (TextView) convertView.findViewById(R.id.tvNetChangeRatio);
            holder.weekText = (TextView) convertView.findViewById(R.id.tvWeek);
            holder.monthText = (TextView) convertView.findViewById(R.id.tvMonth);
            holder.quarterText = (TextView) convertView.findViewById(R.id.tvQuarter);
            holder.halfYearText = (TextView) convertView.findViewById(R.id.tvQuarter2);
            holder.yearText = (TextView) convertView.findViewById(R.id.tvYear);
            convertView.findViewById(R.id.ivExchange);
            convertView.findViewById(R.id.llNetChangeRatio);
            holder.timeText = (TextView) convertView.findViewById(R.id.tvTime);
            holder.rankContainer = (LinearLayout) convertView.findViewById(R.id.llFieldFunkRank);
            holder.rankText = (TextView) convertView.findViewById(R.id.tvFieldFunkRank);
            holder.scrollView = (ContrastHorizontalScrollView) convertView.findViewById(R.id.itemHorizontalScrollView);
            // The sync listener is added only when a row is inflated. The number of listeners on
            // the shared view therefore grows with inflated rows rather than with getCount.
            scrollView.addScrollListener(new ScrollSyncListener(holder.scrollView));

            convertView.setTag(holder);
        }
        // A recycled row may have been scrolled elsewhere. The scrollTo is posted so it runs on
        // the UI queue after the current bind, not during it.
        int scrollX = scrollView.getScrollX();
        if (holder.scrollView.getScrollX() != scrollX) {
            ContrastHorizontalScrollView itemScrollView = holder.scrollView;
            holder.scrollView.post(new ScrollToRunnable(itemScrollView, scrollX));
        }
        FundRank item = rankList.get(position);
        holder.nameText.setText(item.fundname);
        holder.codeText.setText(item.code);
        // Rank mode drops the last character of the formatted value, so a string such as 1.2345
        // becomes 1.234. An empty string would make substring throw, which the catch logs, leaving
        // the previous text in place.
        if (rankMode) {
            try {
                String netWorth = LoginHelper.formatDouble4(item.networth);
                holder.netValueText.setText(netWorth.substring(0, netWorth.length() - 1));
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        } else {
            holder.netValueText.setText(LoginHelper.formatDouble4(item.networth));
        }
        String time = StockFormatter.formatIntDateYmd(item.date);
        holder.timeText.setText(time);

        // Exactly one of the date and the rank container is visible. The rank text is filled from
        // item.ratio only in rank mode.
        if (rankMode) {
            holder.timeText.setVisibility(View.GONE);
            holder.rankContainer.setVisibility(View.VISIBLE);
            setRatioText(holder.rankText, item.ratio);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.rankContainer.setVisibility(View.GONE);
        }

        // The day, week, month, three-month, six-month and year ratios are set on every bind,
        // whatever the mode.
        setRatioText(holder.changeText, item.ratioD);
        setRatioText(holder.weekText, item.ratioW1);
        setRatioText(holder.monthText, item.ratioM1);
        setRatioText(holder.quarterText, item.ratioM3);
        setRatioText(holder.halfYearText, item.ratioM6);
        setRatioText(holder.yearText, item.ratioY1);
        return convertView;
    }

    /**
     * Cached child views of one row, including the row's own horizontal scroll view, which follows
     * the shared one.
     */
    static final class ViewHolder {
        TextView nameText;
        TextView codeText;
        TextView netValueText;
        TextView changeText;
        TextView weekText;
        TextView monthText;

        /**
         * 季涨跌
         */
        TextView quarterText;
        /**
         * 半年涨跌
         */
        TextView halfYearText;
        TextView timeText;
        LinearLayout rankContainer;
        TextView rankText;

        /**
         * 年涨跌
         */
        TextView yearText;
        ContrastHorizontalScrollView scrollView;
    }

}
