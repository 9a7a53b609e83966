/*
 * Lists the companies of an industry in a table whose rows scroll horizontally along with a shared
 * header. Each row shows rank, name, code and six figures taken as ready-made strings. setItems
 * supplies the rows, and getView binds them, highlights the row whose isNow flag is 1 and attaches
 * a click listener to the name and code area. The listener reads the adapter's current list by
 * position when the click happens and opens the stock detail screen only when the entry carries
 * enough identifying data. The industry average row, marked by a special code, is shown without
 * its code and without click handling.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.portfolio.stockdetails.widgets.HeaderHorizontalScrollView;
import com.baidu.fb.portfolio.stockdetails.widgets.SmoothScrollListener;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.IndustryStatusItem;

import java.util.List;

/**
 * 行业公司列表
 *
 */
public final class IndustryStatusAdapter extends BaseAdapter {
    private Context context;
    private List<IndustryStatusItem> items = null;
    private HeaderHorizontalScrollView scrollView;
    /**
     * Background color for the row of the stock being viewed, read from the theme attribute
     * carrier_4.
     */
    private int highlightColor;


    public IndustryStatusAdapter(Context context, HeaderHorizontalScrollView scrollView) {
        this.context = context;
        this.scrollView = scrollView;
        int attrs[] = new int[] {R.attr.carrier_4};
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);
        // getColor falls back to 0 when the theme does not define the attribute, and the
        // TypedArray is recycled right after this single read.
        highlightColor = ta.getColor(0, 0);
        ta.recycle();

    }

    /**
     * Null or empty lists are ignored, so the previous items stay in place; nothing here notifies
     * the list, so callers refresh it.
     */
    public void setItems(List<IndustryStatusItem> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        items = list;
    }

    @Override
    public int getCount() {
        // Stays at zero until setItems receives a non-empty list.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item object and every id is 0; the click listener reads the list instead.
        return null;
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndustryViewHolder viewHolder;

        if (convertView == null) {
            synchronized (this) {
                convertView = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.industry_status_item, null);
                viewHolder = new IndustryViewHolder();
                HorizontalScrollView hs = (HorizontalScrollView) convertView
                        .findViewById(R.id.itemHorizontalScrollView);
                viewHolder.indexView = (TextView) convertView.findViewById(R.id.isTextView1);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.isTextView2);
                viewHolder.peRatioView = (TextView) convertView.findViewById(R.id.isTextView3);
                viewHolder.bvRatioView = (TextView) convertView.findViewById(R.id.isTextView4);
                viewHolder.perShareEarnView = (TextView) convertView.findViewById(R.id.isTextView5);
                viewHolder.netProfitView = (TextView) convertView.findViewById(R.id.isTextView6);
                viewHolder.businessIncomeView = (TextView) convertView.findViewById(R.id.isTextView7);
                viewHolder.totalMarketView = (TextView) convertView.findViewById(R.id.isTextView8);
                viewHolder.codeView = (TextView) convertView.findViewById(R.id.isTextViewCode);
                viewHolder.codeNameLayout = (RelativeLayout) convertView.findViewById(R.id.codeNameRlTv);

                // Registered only when a row view is created, so each row view adds one listener
                // to the header scroll view.
                scrollView.addScrollListener(new SmoothScrollListener(hs));
                convertView.setTag(viewHolder);
            }
        } else {
            viewHolder = (IndustryViewHolder) convertView.getTag();
        }
        // no is converted from a number to text, while the other columns are strings used as
        // given.
        viewHolder.indexView.setText(String.valueOf(items.get(position).no));
        viewHolder.nameView.setText(items.get(position).stockName);
        viewHolder.peRatioView.setText(items.get(position).peRatio);
        viewHolder.bvRatioView.setText(items.get(position).bvRatio);
        viewHolder.perShareEarnView.setText(items.get(position).perShareEarn);
        viewHolder.netProfitView.setText(items.get(position).netProfit);
        viewHolder.businessIncomeView.setText(items.get(position).businessIncome);
        viewHolder.totalMarketView.setText(items.get(position).totalMarket);
        viewHolder.codeView.setText(items.get(position).stockCode);
        // The "industryavg" code marks the average row: its code is hidden and its listener
        // cleared, which also drops a listener left from a recycled stock row.
        if ("industryavg".equals(items.get(position).stockCode)) {
            viewHolder.codeView.setVisibility(View.GONE);
            viewHolder.codeNameLayout.setOnClickListener(null);
        }else{
            // A recycled view may come from the average row, so the code view is made visible
            // again here.
            viewHolder.codeView.setVisibility(View.VISIBLE);
            //点击跳转个股详情
            viewHolder.codeNameLayout.setOnClickListener(new IndustryClickListener(position));
        }
        //处在当前页面tab的股票（就是该股票自己）设定高亮背景效果
        if (1 == items.get(position).isNow) {
            // The background is set in both branches because a recycled view may still carry
            // another row's highlight; resource 0 removes it.
            convertView.setBackgroundColor(highlightColor);
        } else {
            convertView.setBackgroundResource(0);
        }
        return convertView;
    }

    final class IndustryViewHolder {
        TextView indexView;
        TextView nameView;
        TextView peRatioView;
        TextView bvRatioView;
        TextView perShareEarnView;
        TextView netProfitView;
        TextView businessIncomeView;
        TextView totalMarketView;
        TextView codeView;
        RelativeLayout codeNameLayout;
    }

    /**
     * Opens the detail screen for the row it was created for. It stores only the position, so the
     * entry is read from the adapter's list at click time.
     */
    final class IndustryClickListener implements View.OnClickListener{
        private IndustryStatusAdapter outer = IndustryStatusAdapter.this;
        private int position;
        public IndustryClickListener(int index){
            position = index;
        }
        @Override
        public void onClick(View v){
            String exchange = outer.items.get(position).stockExchange;
            String stockName = outer.items.get(position).stockName;
            String stockCode = outer.items.get(position).stockCode;
            int asset = outer.items.get(position).asset;
            // Exchange, name and code must all be non-empty and the asset type must pass
            // StockFormatter.isDetailStatus; otherwise the click does nothing.
            if (!TextUtils.isEmpty(exchange) &&
                    !TextUtils.isEmpty(stockName) &&
                    !TextUtils.isEmpty(stockCode) &&
                    StockFormatter.isDetailStatus(asset)) {
                IntentListStruct struct = new IntentListStruct();
                // The unique code joins exchange and code with no separator, e.g. "ab" and "123"
                // give "ab123".
                struct.uniqueCode = exchange + stockCode;
                struct.name = stockName;
                struct.code = stockCode;
                struct.asset = asset;
                struct.exchange = exchange;

                StockDetailActivity.launch(outer.context, struct);
            }
        }
    }
}
