/*
 * Feeds the portfolio ListView from its own copy of the stock list. Each row shows a close price
 * formatted by exchange and asset type. Its right-hand cell shows change ratio, net change or
 * capitalization according to displayMode. Tapping that cell cycles the mode through 0, 1 and 2,
 * reports it to the ModeChangeListener and redraws every row; list type 2 pins the mode to 0 and
 * ignores taps. Each row keeps its StockStruct as the tag of the code view, which
 * ItemLongClickListener reads back.
 */
package com.baidu.fb.portfolio.stocklist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.portfolio.stocklist.view.AlphaTextView;
import com.baidu.fb.util.DeviceUtil;
import com.baidu.fb.util.UiUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 自选股列表Adapter
 */
public final class PortfolioListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * 上下文
     */
    private Context context;

    /**
     * 当前行情模式change/ratio/capitalization
     */
    private int displayMode;

    /**
     * 数据列表
     */
    private List<StockStruct> stocks = new ArrayList<>();

    /**
     * 事件接口
     */
    private ModeChangeListener modeListener;

    /**
     * 列表类型，类型2不能切换行情模式
     */
    private int listType;

    /**
     * 构造函数
     *
     * @param ctx          上下文
     * @param pricelistner 行情模式切换监听
     */
    public PortfolioListAdapter(Context ctx, ModeChangeListener pricelistner) {
        this.context = ctx;
        // onClick calls this listener without a null check, so a null listener fails on the first
        // mode tap.
        this.modeListener = pricelistner;
    }

    /**
     * 设置列表类型，类型2不能切换行情模式
     *
     * @param listType 列表类型
     */
    public void setListType(int listType) {
        // Only the value 2 changes behaviour: it pins the display to mode 0 and disables tapping.
        this.listType = listType;
    }

    /**
     * 置数据
     *
     * @param stocks 数据
     */
    public void setStocks(List<StockStruct> stocks) {
        // The passed items are copied into the adapter's own list, so later changes to the
        // caller's list reach the rows only through another setStocks call. A null argument keeps
        // the current rows and skips the redraw.
        if (stocks != null && this.stocks != null) {
            this.stocks.clear();
            this.stocks.addAll(stocks);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置行情模式
     *
     * @param mode 行情模式change/ratio/capitalization
     */
    public void setDisplayMode(int mode) {
        // This does not call notifyDataSetChanged, so the new mode shows only when the rows are
        // next redrawn.
        displayMode = mode;
    }

    @Override
    public int getCount() {
        return stocks == null ? 0 : stocks.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list throws from the list's get.
        return stocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so the first row has id 0.
        return position;
    }

    /**
     * 使用缓存优化
     */
    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            // A recycled row carries the holder stored at its first inflation, so the findViewById
            // lookups run once per view.
            holder = (ViewHolder) convertView.getTag();
            // 隐藏交易所/延时图标
            holder.delayIcon.setVisibility(View.INVISIBLE);
            // These resets are needed because a recycled row may still show the icons of its
            // previous stock; the icon helpers below decide visibility again.
            holder.exchangeIcon.setVisibility(View.INVISIBLE);
        } else {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating without a parent is what the lint suppression on this method covers.
            convertView = inflater.inflate(R.layout.list_item_portfolio, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.codeView = (TextView) convertView.findViewById(R.id.tvCode);
            holder.closeView = (TextView) convertView.findViewById(R.id.tvClose);
            // The text size is set only at inflation, and recycled rows keep it.
            holder.closeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DeviceUtil.getTextSizeLarge());
            holder.netChangeRatioView = (AlphaTextView) convertView.findViewById(R.id.tvNetChangeRatio);
            holder.exchangeIcon = (ImageView) convertView.findViewById(R.id.ivExchange);
            holder.delayIcon = (ImageView) convertView.findViewById(R.id.ivDelay);
            holder.netChangeRatioLayout = (LinearLayout) convertView.findViewById(R.id.llNetChangeRatio);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            convertView.setTag(holder);
        }

        StockStruct stockStruct = this.stocks.get(position);

        // 名称
        holder.nameView.setText(stockStruct.mStockName);
        // 代码
        holder.codeView.setText(stockStruct.mStockCode);

        // 收盘价格式化
        String close = "- -  ";
        // A close of 0 keeps the placeholder, and so does a null exchange even with a nonzero
        // close.
        if (stockStruct.mClose != 0) {
            if (stockStruct.mExchange != null) {
                // For example, a close of 0.35 takes the three-decimal formatter, while 12.5 takes
                // formatFloat2.
                if (stockStruct.mExchange.equals("hk")) {
                    // 港股小于0.5显示三位小数，否则两位
                    close = stockStruct.mClose < 0.5 ? LoginHelper.formatFloatThreeDecimals(stockStruct.mClose) : LoginHelper
                            .formatFloat2(stockStruct.mClose);
                } else if (stockStruct.mExchange.equals("us")) {
                    // 美股小于0.5显示三位小数，否则两位
                    close = stockStruct.mClose < 0.5 ? LoginHelper.formatFloatThreeDecimals(stockStruct.mClose) : LoginHelper
                            .formatFloat2(stockStruct.mClose);
                } else {
                    // 其他市场按资产类型决定小数位数
                    switch (stockStruct.mAsset) {
                        // Outside hk and us, asset types 5, 14 and 15 get three decimals, 12 and
                        // 13 get four, and every other type gets two.
                        case 5:
                        case 14:
                        case 15:
                            close = LoginHelper.formatFloatThreeDecimals(stockStruct.mClose);
                            break;
                        case 12:
                        case 13:
                            close = LoginHelper.formatFourDecimals(stockStruct.mClose);
                            break;
                        default:
                            close = LoginHelper.formatFloat2(stockStruct.mClose);
                    }
                }
            }
            // Status -1 replaces the formatted price with the placeholder. This runs only for a
            // nonzero close, since a zero close already shows it.
            if (stockStruct.mStockStatus == -1) {
                close = "- -  ";
            }
        }
        holder.closeView.setText(close);

        // 交易所/延时 图标显示
        LoginHelper.setExchangeIcon(stockStruct, holder.exchangeIcon);
        LoginHelper.setSmartPickIcon(stockStruct, holder.delayIcon);

        // The ratio is formatted for every row but used only in mode 0.
        String netRatio = LoginHelper.formatFloat2(stockStruct.mNetChangeRatio);
        int mode = displayMode;
        // 列表类型2固定使用行情模式0
        if (listType == 2) {
            // This is a local override, so displayMode itself is unchanged for other lists.
            mode = 0;
        }
        AlphaTextView sortModeView = holder.netChangeRatioView;
        String modeStr = "- -";

        // 按模式显示涨跌幅，涨跌额，市值
        switch (mode) {
            // A positive net change goes through the portfolio_netchange string, while zero or
            // negative is shown as the bare formatted number.
            case 1:
                if (stockStruct.mNetChange > 0) {
                    String netChange = LoginHelper.formatFloat2(stockStruct.mNetChange);
                    modeStr = FbApplication.getInstance().getString(R.string.portfolio_netchange, netChange);
                } else {
                    modeStr = LoginHelper.formatFloat2(stockStruct.mNetChange);
                }
                break;
            // Zero and negative ratios share the negative string resource.
            case 0:
                if (stockStruct.mNetChangeRatio > 0) {
                    modeStr = FbApplication.getInstance().getString(R.string.portfolio_show_price, netRatio);
                } else {
                    modeStr = FbApplication.getInstance().getString(R.string.portfolio_show_price_nagative, netRatio);
                }
                break;
            case 2:
                // 资产类型4或市值为0时不显示总市值
                if (stockStruct.mAsset == 4 || stockStruct.mCapitalization == 0) {
                    modeStr = "- -";
                } else {
                    // The capitalization is divided by 1E8. For example, 2.5E9 gives 25, shown as
                    // "25.0", and 3.456E10 gives 345.6, shown as "346".
                    double cap = stockStruct.mCapitalization / 1E8;
                    DecimalFormat df = null;
                    // The split uses the unrounded value: 99.96 is below 100, takes the
                    // one-decimal pattern, and rounds to "100.0".
                    if (cap < 100) {
                        // 0.1亿 - 99.9亿保留一位小数
                        df = new DecimalFormat("##0.0");
                        String cap1 = df.format(cap);
                        modeStr = FbApplication.getInstance().getString(R.string.portfolio_capitalization, cap1);
                    } else {
                        // 100亿 - ......保留整数
                        df = new DecimalFormat("##0");
                        String cap1 = df.format(cap);
                        modeStr = FbApplication.getInstance().getString(R.string.portfolio_capitalization, cap1);
                    }
                }
                break;
            // Any other mode value keeps the "- -" placeholder.
            default:
        }

        // 资产类型12/13在模式1下显示 - -
        if ((stockStruct.mAsset == 12 || stockStruct.mAsset == 13) && mode == 1) {
            // This runs after the mode switch, so it overrides the net change computed for asset
            // types 12 and 13.
            modeStr = "- -";
        }

        // 收盘价为0，显示 - -
        if (stockStruct.mClose == 0) {
            // A zero close blanks the cell in every mode, including capitalization.
            modeStr = "- -";
        }

        // 非市值模式下按状态显示停牌，退市，未上市
        if (mode != 2) {
            // The status labels come last, so in modes 0 and 1 they override even the zero-close
            // placeholder. For example, a suspended stock with close 0 still shows the suspended
            // label. Mode 2 keeps the capitalization text.
            switch (stockStruct.mStockStatus) {
                // 停牌
                case 0:
                    modeStr = FbApplication.getInstance().getString(R.string.portfolio_status_suspended);
                    break;
                // 退市
                case 1:
                    modeStr = FbApplication.getInstance().getString(R.string.portfolio_status_delist);
                    break;
                // 未上市
                case 3:
                    modeStr = FbApplication.getInstance().getString(R.string.portfolio_status_unlisted);
                    break;
                // 无
                case -1:
                    modeStr = "- -";
                    break;
                default:
                    break;
            }
        }
        sortModeView.setText(modeStr);

        Context ctx = this.context;
        TextView netView = holder.netChangeRatioView;

        // 涨跌幅大于等于100，字号改为18dp
        if (stockStruct.mNetChangeRatio > 0 && stockStruct.mNetChangeRatio >= 100) {
            netView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        }

        // 按行情模式和涨跌设置背景
        if (mode == 2
                && (stockStruct.mAsset == 4 || stockStruct.mCapitalization == 0)) {// 资产类型4或市值为0，显示置灰
            // The background is set in stages, and the later calls win: first by mode and sign,
            // then by status, then by asset type.
            LoginHelper.setTextBackground(netView, UiUtil.getGrayDrawable(ctx));
        } else if (stockStruct.mNetChangeRatio > 0) {// 涨
            LoginHelper.setTextBackground(netView, UiUtil.getUpDownDrawable(ctx));
        } else if (stockStruct.mNetChangeRatio < 0) { // 跌
            LoginHelper.setTextBackground(netView, UiUtil.getDownDrawable(ctx));
        } else { // 0 灰
            LoginHelper.setTextBackground(netView, UiUtil.getGrayDrawable(ctx));
        }

        // 停牌and退市 灰
        switch (stockStruct.mStockStatus) {
            // 停牌
            case 0:
                // 退市
            case 1:
                // Suspended (0) and delisted (1) rows turn grey in every mode, which overrides an
                // up or down colour.
                LoginHelper.setTextBackground(netView, UiUtil.getGrayDrawable(ctx));
                break;
            default:
        }

        // 资产类型12/13在模式1下单独置灰
        if ((stockStruct.mAsset == 12 || stockStruct.mAsset == 13)
                && mode == 1) {
            // This matches the "- -" text that these asset types get in mode 1.
            LoginHelper.setTextBackground(netView, UiUtil.getGrayDrawable(ctx));
        }

        // 时间
        TextView timeView = holder.timeView;
        // Only asset types 12 and 13 show a time, and a price time of 0 shows the placeholder
        // instead of a date.
        if (stockStruct.mAsset == 12 || stockStruct.mAsset == 13) {
            String time = StockFormatter.formatLongDateYmd(stockStruct.mPriceTime);
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(stockStruct.mPriceTime == 0 ? "- -  " : time);
        } else {
            timeView.setVisibility(View.GONE);
        }

        // 设置TAG
        holder.netChangeRatioView.setTag(stockStruct.mStockCode);
        // ItemLongClickListener reads this StockStruct tag back on a long press.
        holder.codeView.setTag(stockStruct);

        // 行情方式点击事件
        holder.netChangeRatioLayout.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // 列表类型2不允许切换行情模式
        if (listType == 2) {
            return;
        }

        // 刷新列表
        displayMode++;
        // The modulo wraps the mode, for example 2 becomes 3 and then 0, so the cycle is 0, 1, 2.
        displayMode %= 3;
        modeListener.onModeChanged(displayMode);
        // The listener hears the new mode before the rows redraw with it.
        notifyDataSetChanged();
    }

    /**
     * 优化convertView
     *
     */
    static final class ViewHolder {
        TextView nameView;
        TextView codeView;
        TextView closeView;
        AlphaTextView netChangeRatioView;
        ImageView exchangeIcon;
        ImageView delayIcon;
        LinearLayout netChangeRatioLayout;
        TextView timeView;
    }

    /**
     * 行情模式点击事件
     *
     */
    public interface ModeChangeListener {
        /**
         * The mode passed here has already been wrapped into the range 0 to 2.
         */
        void onModeChanged(int mode);
    }

}
