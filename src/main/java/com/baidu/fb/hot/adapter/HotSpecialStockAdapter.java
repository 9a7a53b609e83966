/*
 * Lists stock quotes for a hot topic, with an add-to-portfolio button on each row. Besides name,
 * code, current price and status, each row has a secondary column that depends on two settings.
 * Mode 3 shows each stock's betsDate. Any other mode shows the buy price when the constructor's
 * priceMode is non-zero and hides the column when it is 0. Add clicks go to StockAddClickListener,
 * which saves the stock and refreshes this adapter.
 */
package com.baidu.fb.hot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;

import dalberen.pb.StockInfo;

import java.util.List;

/**
 * description: 热点专题股票列表的Adapter
 *
 */
public final class HotSpecialStockAdapter extends BaseAdapter {

    public static int defaultMode = 1;
    /**
     * 当前模式
     */
    private int mode;
    private List<StockInfo> stocks;
    /**
     * Package-visible so StockAddClickListener can pass it to LoginHelper.
     */
    Context context;

    private int priceMode = 0;

    public HotSpecialStockAdapter(final Context cx, final List<StockInfo> info, int priceMode) {
        context = cx;
        stocks = info;
        this.priceMode = priceMode;
    }

    /**
     * The new mode takes effect on the next getView; this method does not trigger a redraw.
     */
    public final void setMode(final int m) {
        mode = m;
    }

    @Override
    public final int getCount() {
        return stocks == null ? 0 : stocks.size();
    }

    @Override
    public Object getItem(int position) {
        return stocks == null ? null : stocks.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    /**
     * After each call exactly one of the added label and the add area is visible.
     */
    private static void updateAddState(final StockViewHolder viewHolder, final boolean isAdded) {
        if (isAdded) {
            viewHolder.addText.setVisibility(View.VISIBLE);
            viewHolder.addLayout.setVisibility(View.GONE);
        } else {
            viewHolder.addText.setVisibility(View.GONE);
            viewHolder.addLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        StockViewHolder stockViewHolder = null;
        View view = convertView;
        if (view == null) {
            stockViewHolder = new StockViewHolder();
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout parameters of the XML root are not applied.
            view = inflater.inflate(R.layout.hot_special_stock_detail_list_item, null);
            stockViewHolder.addLayout = (RelativeLayout) view.findViewById(R.id.RlAdd);
            stockViewHolder.addText = (TextView) view.findViewById(R.id.tvAdd);
            stockViewHolder.nameText = (TextView) view.findViewById(R.id.tvName);
            stockViewHolder.codeText = (TextView) view.findViewById(R.id.tvCode);
            stockViewHolder.closeText = (TextView) view.findViewById(R.id.tvClose);
            stockViewHolder.orgCloseText = (TextView) view.findViewById(R.id.tvOrgClose);
            stockViewHolder.netRatioText = (TextView) view.findViewById(R.id.tvNetRatio);
            view.findViewById(R.id.ivAdd);
            view.findViewById(R.id.ivExchange);
            stockViewHolder.delayIcon = (ImageView) view.findViewById(R.id.ivDelay);
            view.setTag(stockViewHolder);
        } else {
            stockViewHolder = (StockViewHolder) view.getTag();
        }

        // position indexes stocks directly; getCount keeps it inside the list when the list is
        // non-null.
        StockInfo info = stocks.get(position);
        if (mode == 3) {
            // A betsDate of 0 hides the column; any other value is shown through
            // StockFormatter.formatIntDateYmd.
            if (info.betsDate == 0) {
                stockViewHolder.orgCloseText.setVisibility(View.GONE);
            } else {
                stockViewHolder.orgCloseText.setVisibility(View.VISIBLE);
                stockViewHolder.orgCloseText.setText(StockFormatter.formatIntDateYmd(info.betsDate));
            }

        }else {
            if (priceMode == 0) {
                stockViewHolder.orgCloseText.setVisibility(View.GONE);
            } else {
                stockViewHolder.orgCloseText.setVisibility(View.VISIBLE);
                // The dashes stay when buyPrice is 0, when exchange is null, or when the stock
                // status is -1.
                String mOrgClose = "- -  ";
                if (info.buyPrice != 0) {
                    if (info.exchange != null) {
                        // Hong Kong and US prices below 0.5 get three decimals and the rest get
                        // two; e.g. 0.275 uses formatFloatThreeDecimals and 12.5 uses
                        // formatFloat2.
                        if (info.exchange.equals("hk")) {
                            if (info.buyPrice < 0.5) {
                                mOrgClose = LoginHelper.formatFloatThreeDecimals(info.buyPrice);
                            } else {
                                mOrgClose = LoginHelper.formatFloat2(info.buyPrice);
                            }
                        } else if (info.exchange.equals("us")) {
                            if (info.buyPrice < 0.5) {
                                mOrgClose = LoginHelper.formatFloatThreeDecimals(info.buyPrice);
                            } else {
                                mOrgClose = LoginHelper.formatFloat2(info.buyPrice);
                            }
                        } else {
                            // 按资产类型决定价格的小数位数
                            switch (info.asset) {
                                // Asset codes 5, 14 and 15 give three decimals, 12 and 13 give
                                // four, and any other code gives two.
                                case 5:
                                case 14:
                                case 15:
                                    mOrgClose = LoginHelper.formatFloatThreeDecimals(info.buyPrice);
                                    break;
                                case 12:
                                case 13:
                                    mOrgClose = LoginHelper.formatFourDecimals(info.buyPrice);
                                    break;
                                default:
                                    mOrgClose = LoginHelper.formatFloat2(info.buyPrice);
                                    break;
                            }
                        }

                    }
                    // Status -1 replaces any formatted price with the dashes.
                    if (info.stockStatus == -1) {
                        mOrgClose = "- -  ";
                    }
                }
                stockViewHolder.orgCloseText.setText(mOrgClose);
            }
        }

        stockViewHolder.nameText.setText(info.stockName);
        stockViewHolder.codeText.setText(info.stockCode);
        stockViewHolder.closeText.setText(LoginHelper.formatStockPrice(info));
        LoginHelper.setStockStatusText(context, info, stockViewHolder.netRatioText);

        // The membership key is the exchange and the code joined with no separator; a match swaps
        // the add area for the added label.
        if (LoginHelper.isStockInGroupPortfolio(info.exchange + info.stockCode)) {
            updateAddState(stockViewHolder, true);
        } else {
            updateAddState(stockViewHolder, false);
        }

        // A new listener on each bind ties the click to the stock shown now, since rows are
        // recycled.
        stockViewHolder.addLayout.setOnClickListener(new StockAddClickListener(this, info));
        // Both branches set the icon, so a recycled row does not keep another stock's state.
        if (info.howBuyFundBuy == 1){
            stockViewHolder.delayIcon.setVisibility(View.VISIBLE);
        }else {
            stockViewHolder.delayIcon.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Child views of one row, cached as the row's tag.
     */
    final class StockViewHolder {
        TextView nameText, codeText, closeText, orgCloseText, netRatioText;
        RelativeLayout addLayout;
        TextView addText;
        ImageView delayIcon;
    }
}
