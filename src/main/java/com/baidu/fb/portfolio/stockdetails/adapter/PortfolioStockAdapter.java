/*
 * Binds ranked stocks to rows showing name, code, last price, an exchange icon, a percentage
 * column and a list tag icon. The showTurnover flag chooses what the percentage column shows: the
 * turnover ratio in a fixed theme color, or the net change ratio in an up or down color. For
 * suspended or delisted stocks that column is overwritten with a status text. Callers fill the
 * public stocks list directly and must set showTurnover before rows are drawn, and views are
 * reused through a view holder kept in the tag.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.widget.AutoResizeTextView;
import com.baidu.fb.common.widget.AutofitTextView;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.RankList;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票列表的适配器
 */
public final class PortfolioStockAdapter extends BaseAdapter {
    private Context context;
    /**
     * Filled by callers; getCount accepts null, while getItem and getView index the list directly.
     */
    public List<RankList.Rank> stocks = new ArrayList<RankList.Rank>();
    /**
     * A boxed flag that getView unboxes, so it must hold a non-null value before the first row is
     * bound.
     */
    private Boolean showTurnover;
    /**
     * Text color for the turnover column, read once from the theme attribute text_1_attr, or 0
     * when the attribute is absent.
     */
    private int highlightColor;

    public PortfolioStockAdapter(Context mContext) {
        this.context = mContext;

        int attrs[] = new int[] {R.attr.text_1_attr};
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);
        highlightColor = ta.getColor(0, 0);
        ta.recycle();
    }

    public void setShowTurnover(Boolean show){
        showTurnover = show;
    }

    @Override
    public int getCount() {
        return stocks != null ? stocks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return stocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FundStockViewHolder viewHolder;

        if (convertView != null) {
            viewHolder = (FundStockViewHolder) convertView.getTag();
        } else {
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.stockdetails_list_item_portfolio, null);
            viewHolder = new FundStockViewHolder();
            viewHolder.nameView = (AutoResizeTextView) convertView.findViewById(R.id.tvName);
            viewHolder.codeView = (TextView) convertView.findViewById(R.id.tvCode);
            viewHolder.closeView = (TextView) convertView.findViewById(R.id.tvClose);
            viewHolder.netChangeRatioView = (AutofitTextView) convertView.findViewById(R.id.tvNetChangeRatio);
            viewHolder.exchangeIconView = (ImageView) convertView.findViewById(R.id.ivExchange);
            viewHolder.delayIconView = (ImageView) convertView.findViewById(R.id.ivDelay);
            convertView.setTag(viewHolder);
        }

        viewHolder.nameView.setText(stocks.get(position).stockBasic.stockName);
        viewHolder.codeView.setText(stocks.get(position).stockBasic.stockCode);

        String itemValue;
        float closePrice = stocks.get(position).price;
        // A zero price clears the close column, so a recycled row does not show another
        // stock's price.
        if(closePrice != 0) {
          //价格小于0.5时换用另一种格式
          if(closePrice < 0.5)
          {
              // Example: 0.123 goes through the three-decimal format, while 12.5 goes through the
              // two-decimal one.
              itemValue = LoginHelper.formatFloatThreeDecimals(closePrice);
          }
          else
          {
              itemValue = LoginHelper.formatFloat2(closePrice);
          }
          viewHolder.closeView.setText(itemValue);
        } else {
          viewHolder.closeView.setText("");
        }

        String exchangeString;
        // Only "hk" and "us" get an icon and other codes hide it; a null exchange leaves the icon
        // as the reused view had it.
        exchangeString = stocks.get(position).stockBasic.exchange;

        if(exchangeString != null)
        {
            if(exchangeString.equals("hk"))
            {
                viewHolder.exchangeIconView.setVisibility(View.VISIBLE);
                viewHolder.exchangeIconView.setImageResource(R.drawable.hk_icon);
            }
            else if(exchangeString.equals("us"))
            {
                viewHolder.exchangeIconView.setVisibility(View.VISIBLE);
                viewHolder.exchangeIconView.setImageResource(R.drawable.us_icon);
            }
            else
            {
                viewHolder.exchangeIconView.setVisibility(View.GONE);
            }
        }


        float turnoverRatio = stocks.get(position).turnoverRatio;
        float netChangeRatio = stocks.get(position).netChangeRatio;
        // Both branches pass closePrice != 0 as the last argument. setTextColor runs after the
        // helper, so its color is the one left on the view.
        if(showTurnover) {
          LoginHelper.setPercentTextColor(context, turnoverRatio, viewHolder.netChangeRatioView, closePrice != 0);
          viewHolder.netChangeRatioView.setTextColor(highlightColor);
        } else {
          LoginHelper.setPercentTextColor(context, netChangeRatio, viewHolder.netChangeRatioView, closePrice != 0);
          viewHolder.netChangeRatioView.setTextColor(UiUtil.getUpDownColorRes(context, netChangeRatio));
        }


        //停牌退市
        if(stocks.get(position).stockBasic.stockStatus == 0)
        {
            // Status 0 (suspended) and status 1 (delisted) replace the percentage with a status
            // string in searchColor; any other status keeps the value set above.
            viewHolder.netChangeRatioView.setTextColor(context.getResources().getColor(R.color.searchColor));
            viewHolder.netChangeRatioView.setText(context.getString(R.string.portfolio_status_suspended));
        }
        else if(stocks.get(position).stockBasic.stockStatus == 1)
        {
            viewHolder.netChangeRatioView.setTextColor(context.getResources().getColor(R.color.searchColor));
            viewHolder.netChangeRatioView.setText(context.getString(R.string.portfolio_status_delist));
        }

        //榜单标签
        switch (stocks.get(position).smartStockPick){
            // smartStockPick values 1 to 3 choose the hot, notice and transaction icons. Any other
            // value makes the icon INVISIBLE, which, unlike GONE, keeps its space in the row.
            case 1:
                viewHolder.delayIconView.setVisibility(View.VISIBLE);
                viewHolder.delayIconView.setImageResource(R.drawable.portfolio_hot);
                break;
            case 2:
                viewHolder.delayIconView.setVisibility(View.VISIBLE);
                viewHolder.delayIconView.setImageResource(R.drawable.portfolio_notice);
                break;
            case 3:
                viewHolder.delayIconView.setVisibility(View.VISIBLE);
                viewHolder.delayIconView.setImageResource(R.drawable.portfolio_transaction);
                break;
            default:
                viewHolder.delayIconView.setVisibility(View.INVISIBLE);
                break;
        }

        return convertView;
    }

    /**
     * 股票列表的ViewHolder
     */
    static final class FundStockViewHolder {
        /**
         * These fields use the same layout ids as FundStockAdapter's holder, plus the exchange and
         * tag icons; here the percentage view is an AutofitTextView.
         */
        AutoResizeTextView nameView;
        TextView codeView;
        TextView closeView;
        AutofitTextView netChangeRatioView;
        ImageView exchangeIconView;
        ImageView delayIconView;
    }
}
