/*
 * Binds ConceptStock items to rows with name, code, formatted close price, a change ratio colored
 * by direction, a divider and a buy button. A stock status of 0 or 1 replaces the ratio with a
 * status label, and for other statuses a zero close shows placeholders. A single shared
 * BuyClickListener handles every row's buy button by reading the stock set as the button's tag and
 * this adapter's context. The buy area is hidden when CommonEnv.isAnimationEnabled() is false or
 * when the static trade configuration is absent or disallows entry.
 */
package com.baidu.fb.hot.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.TextFormatUtil;
import com.baidu.fb.tradesdk.trade.result.TradeAccessConfig;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.ConceptStock;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 热点-股票列表
 */
public final class ConceptStockAdapter extends BaseAdapter {

    /**
     * Package-private so BuyClickListener can read it when a buy button is tapped.
     */
    Context context;

    private List<ConceptStock> stocks;

    /**
     * constructor
     *
     * @param context
     * @param stocks
     */
    public ConceptStockAdapter(Context context, List<ConceptStock> stocks) {
        super();
        this.context = context;
        this.stocks = stocks;
    }

    private static String formatPrice(Float price) {
        // The pattern "##0.00" keeps at least one integer digit and exactly two decimals with no
        // grouping, so 12.3456 gives "12.35" and 0.5 gives "0.50".
        DecimalFormat df = new DecimalFormat();
        String style = "##0.00";
        df.applyPattern(style);
        return df.format(price);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows; getView also returns null for it.
        return stocks == null ? 0 : stocks.size();
    }

    @Override
    public Object getItem(int position) {
        return stocks == null ? null : stocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return stocks == null ? 0 : position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (stocks == null) {
            return null;
        }
        StockHolder holder;
        if (convertView != null) {
            // A recycled row already carries the StockHolder stored in its tag when it was
            // inflated.
            holder = (StockHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.hot_detail_list_item, null);
            holder = new StockHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            holder.codeText = (TextView) convertView.findViewById(R.id.tvCode);
            holder.closeText = (TextView) convertView.findViewById(R.id.tvClose);
            holder.changeRatioText = (TextView) convertView.findViewById(R.id.tvNetChangeRatio);
            holder.lineDivider = convertView.findViewById(R.id.hotDetailStockListLine);
            holder.buyButton = (Button) convertView.findViewById(R.id.buy);
            holder.bugLayout = convertView.findViewById(R.id.hotDetailListItemBugLayout);
            convertView.setTag(holder);
        }

        ConceptStock stock = stocks.get(position);

        // 股票名字
        holder.nameText.setText(stock.stockName);
        // 股票代码
        holder.codeText.setText(stock.stockCode);
        // 收盘价格
        String close = formatPrice(stock.close);
        holder.closeText.setText(close);
        // 升降百分比
        float netChangeRatio = TextFormatUtil.roundToTwoDecimals(stock.netChangeRatio);
        // The ratio is rounded and formatted like the price, so 1.5 shows as "1.50".
        String netChangeRatioStr = formatPrice(netChangeRatio);
        holder.changeRatioText.setText(netChangeRatioStr + "%");
        holder.changeRatioText.setTextColor(context.getResources().getColor(LoginHelper.getText1Color()));
        holder.buyButton.setEnabled(true); // 设为可点击
        // 设置升降色
        if (netChangeRatio > 0) {
            holder.changeRatioText.setTextColor(UiUtil.getIncreaseColor(context));
            // Only positive values get an explicit "+"; negative values keep the minus from
            // formatting, so -1.5 shows "-1.50%".
            holder.changeRatioText.setText("+" + netChangeRatioStr + "%");
        } else if (netChangeRatio < 0) {
            holder.changeRatioText.setTextColor(UiUtil.getDownColor(context));
        } else {
            holder.changeRatioText.setTextColor(UiUtil.getFlatColor(context));
        }
        
        // The status checks run after the direction coloring, so a suspended or delisted label and
        // its color replace the ratio text and color.
        if (stock.stockStatus.intValue() == 0) { // 停牌
            holder.changeRatioText.setText(context.getString(R.string.portfolio_status_suspended));
            holder.changeRatioText.setTextColor(context.getResources().getColor(R.color.searchColor));
        } else if (stock.stockStatus.intValue() == 1) { // 已退市
            holder.changeRatioText.setText(context.getString(R.string.portfolio_status_delist));
            holder.changeRatioText.setTextColor(context.getResources().getColor(R.color.searchColor));
        } else { // 收盘价格为0的股票都显示"--"
            // For other statuses a zero close replaces both the price and the ratio with
            // placeholders, while the direction color stays.
            if (stock.close.floatValue() == 0) {
                holder.changeRatioText.setText("- - ");
                holder.closeText.setText("- - ");
            }
        }
        
        // 分隔条
        if (stocks.size() - 1 == position) {
            // Only the last row hides its divider; the other rows show it again, which matters for
            // recycled views.
            holder.lineDivider.setVisibility(View.GONE);
        } else {
            holder.lineDivider.setVisibility(View.VISIBLE);
        }
        // 买入
        holder.buyButton.setTag(stock);
        // The same listener serves every row, and the stock tag set above identifies the row. The
        // field initializer runs before the constructor body, but the listener reads context only
        // at click time, after the constructor has set it.
        holder.buyButton.setOnClickListener(buyClickListener);
        
        // 检查是否有交易权限
        if (CommonEnv.isAnimationEnabled()) {
            // A null static trade configuration is treated as no trade entry.
            boolean entry = TradeAccessConfig.mGuoJinConfig != null && TradeAccessConfig.mGuoJinConfig.tradeEntry;
            if (!entry){
                // 隐藏买入区域
                holder.bugLayout.setVisibility(View.GONE);
            }
        } else {
            holder.bugLayout.setVisibility(View.GONE);
        }
        return convertView;
    }
    
    /**
     * 买入点击事件
     */
    private View.OnClickListener buyClickListener = new BuyClickListener(this);

    /**
     * 概念股票项，用于显示每一项数据的容器。
     */
    final static class StockHolder {

        private TextView nameText;

        private TextView codeText;

        private TextView closeText;

        private TextView changeRatioText;

        private View lineDivider;

        private Button buyButton;

        /**
         * Wraps the buy button; getView hides this whole area instead of the button alone.
         */
        private View bugLayout;
    }
}
