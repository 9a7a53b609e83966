/*
 * Binds new-stock purchase entries to list rows. The constructor resolves a button background and
 * text colour from the theme once. getView inflates or reuses a row, keeps its child views in a
 * PurchaseViewHolder tag, and fills name, code, price and date, using a dash placeholder for empty
 * values. It then attaches a PurchaseItemClickListener that calls back through this adapter's
 * clickListener field with that row's data.
 */
package com.baidu.fb.tradesdk.trade.activity.purchase.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.purchase.data.GetNewStockBuyResult;

import java.util.List;

/**
 * 申购列表适配器
 */
public final class PurchaseAdapter extends ArrayAdapter<GetNewStockBuyResult.PurchaseStockData> {

    /**
     * 点击事件监听
     */
    PurchaseClickListener clickListener;

    /**
     * 上下文环境
     */
    private final Context context;

    /**
     * 数据列表
     */
    private List<GetNewStockBuyResult.PurchaseStockData> items;

    /**
     * 按钮背景
     */
    private Drawable btnBackground;


    /**
     * 按钮字体颜色
     */
    private int btnTextColor;

    /**
     * 构造函数
     *
     * @param context 上下文环境
     * @param clickLis 点击事件监听
     * @param items 数据列表
     */
    public PurchaseAdapter(final Context context, final PurchaseClickListener clickLis,
            final List<GetNewStockBuyResult.PurchaseStockData> items) {
        // The same list reference goes to ArrayAdapter and into items, which getView reads.
        super(context, CPResourceUtil.getLayoutId("list_item_trade_purchase"), items);
        this.context = context;

        // Four theme attributes are resolved by name, and TypedArray indices 0 to 3 follow the
        // order of this array.
        TypedArray themeStyleable = this.context.getTheme().obtainStyledAttributes(new int[] {
                CPResourceUtil.getAttrId("trade_put_cancel_btn"),
                CPResourceUtil.getAttrId("trade_btn_border_gray"),
                CPResourceUtil.getAttrId("commonLinkedTextColor"),
                CPResourceUtil.getAttrId("text_2_attr")
        });


        btnBackground = themeStyleable.getDrawable(0);
        themeStyleable.getDrawable(1);

        // getColor returns the default 2 when the attribute at index 2 is not defined in the
        // theme.
        btnTextColor = themeStyleable.getColor(2, 2);
        themeStyleable.getColor(3, 2);

        // The values needed are already copied into fields; the TypedArray must not be read after
        // recycle.
        themeStyleable.recycle();

        this.clickListener = clickLis;
        this.items = items;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        PurchaseViewHolder holder;
        View view;
        // A null convertView means no row is available for reuse, so a new row is inflated, its
        // child views are looked up once and stored as the view's tag; a reused row gets its
        // holder back from that tag instead.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            /** 申购列表item */
            view = inflater.inflate(CPResourceUtil.getLayoutId("list_item_trade_purchase"), null);
            holder = new PurchaseViewHolder();

            /** 股票名称 */
            holder.nameView = (TextView)view.findViewById(CPResourceUtil.getIdId("purchaseName"));

            /** 股票代码 */
            holder.codeView = (TextView)view.findViewById(CPResourceUtil.getIdId("purchaseCode"));

            /** 价格 */
            holder.priceView = (TextView)view.findViewById(CPResourceUtil.getIdId("purchasePrice"));

            /** 日期 */
            holder.dateView = (TextView)view.findViewById(CPResourceUtil.getIdId("purchaseDate"));

            /** 买入 */
            holder.buyButton = (TextView)view.findViewById(CPResourceUtil.getIdId("purchaseBtn"));

            /** 买入＋点击区域layout */
            holder.layoutView = view.findViewById(CPResourceUtil.getIdId("purchaseBtnLayout"));

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PurchaseViewHolder)view.getTag();
        }


        if (items == null || items.size() < position) {
            return null;
        }

        GetNewStockBuyResult.PurchaseStockData purchase = items.get(position);

        /** 初始化 */
        holder.codeView.getPaint().setFakeBoldText(true); // 代码加粗
        holder.priceView.getPaint().setFakeBoldText(true); // 价格加粗
        holder.dateView.getPaint().setFakeBoldText(true); // 日期加粗

        // Null or empty strings fall back to a two-dash placeholder.
        holder.nameView.setText(TextUtils.isEmpty(purchase.stockName) ? "\u2014\u2014"
                : purchase.stockName); // 股票名称
        holder.codeView.setText(TextUtils.isEmpty(purchase.stockCode) ? "\u2014\u2014"
                : purchase.stockCode); // 股票代码
        holder.priceView.setText(TextUtils.isEmpty(String.valueOf(purchase.lastPrice)) ? "\u2014\u2014"
                : String.valueOf(purchase.lastPrice)); // 最新价格
        // An issue date of "0" is treated like a missing one; otherwise the string is parsed as a
        // packed yyyyMMdd number, and Long.parseLong throws NumberFormatException on non-digit
        // text.
        holder.dateView.setText(TextUtils.isEmpty(purchase.issueDate) || TextUtils.equals(purchase.issueDate, "0") ?
                "\u2014\u2014"
                : PurchaseViewHolder.formatIssueDate(Long.parseLong(purchase.issueDate))); // 发行日期

        holder.buyButton.setBackgroundDrawable(btnBackground);
        holder.buyButton.setTextColor(btnTextColor);

        /** 按钮点击事件 */
        holder.layoutView.setOnClickListener(new PurchaseItemClickListener(this, purchase));

        return view;
    }

    /**
     * item点击事件block
     */
    public interface PurchaseClickListener {
        /**
         * 申购按钮点击事件
         *
         * @param data 申购详情数据
         */
        void onPurchaseClick(GetNewStockBuyResult.PurchaseStockData data);
    }

    /**
     * 每一行ViewHolder
     */
    static final class PurchaseViewHolder {
        /** 股票名称 */
        TextView nameView;
        /** 股票代码 */
        TextView codeView;
        /** 价格 */
        TextView priceView;
        /** 日期 */
        TextView dateView;
        /** 申购 */
        TextView buyButton;

        /** 申购按钮layout */
        View layoutView;

        /**
         * 处理长整型日期，返回标准格式（yyyy-MM-dd）
         *
         * @param date 日期
         * @return 日期
         */
        static String formatIssueDate(final long date) {
            long year, month, day;
            StringBuilder sb = new StringBuilder();
            // The long is split by decimal digits, e.g. 20150708 gives day 8, month 7 and year
            // 2015, and the result is "2015-07-08".
            day = date % 100;
            month = date / 100 % 100;
            year = date / 100 / 100 % 10000;

            // 格式化月份
            String monthStr = PurchaseViewHolder.formatTwoDigit(month);
            // 格式化天
            String dayStr = PurchaseViewHolder.formatTwoDigit(day);

            sb.append(PurchaseViewHolder.formatTwoDigit(year)).append("-")
                    .append(monthStr).append("-")
                    .append(dayStr);
            return sb.toString();
        }

        /**
         * 对天、月等值格式化为两位数
         *
         * @param timeValue 数值
         * @return 字符串
         */
        private static String formatTwoDigit(final long timeValue) {
            String s;
            // Values below 10 get a leading zero, so 7 becomes "07" while 12 stays "12".
            if (timeValue < 10) {
                s = "0" + String.valueOf(timeValue);
            } else {
                s = String.valueOf(timeValue);
            }
            return s;
        }

    }
}
