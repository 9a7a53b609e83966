/*
 * Builds the rows of the portfolio edit list from a list of stocks. Each row shows the name, the
 * code, an exchange badge for hk or us, a check icon that follows isCheck, and a bell for some
 * asset types. Every getView call binds new check, stick-top and alert listeners to the row's
 * current stock, so a recycled row acts on the item it now shows. The check and select-all
 * listeners write selectedCount and checkState directly.
 */
package com.baidu.fb.portfolio.stocklist.edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.contrast.adapter.PortfolioAdapter;

import java.util.List;

/**
 * 自选股编辑页面适配器类
 */
public final class PortfolioEditAdapter extends ArrayAdapter<StockStruct> {
    Context context;
    /**
     * getView indexes into this list by position; reordering reaches the rows by sorting it in
     * place and calling notifyDataSetChanged, as the stick-top listener does.
     */
    List<StockStruct> stockList;
    PortfolioAdapter.SelectionListener selectionListener;
    Activity activity;
    /**
     * Number of checked rows: row taps raise and lower it, select-all sets it outright, and the
     * delete dialog title shows it.
     */
    public int selectedCount;
    /**
     * Scratch flag that ItemCheckClickListener sets to the new check state before applying it.
     */
    boolean checkState = true;

    /**
     * 构造方法
     * 
     * @param context 上下文信息
     * @param stockList 自选股列表
     * @param selectionListener 选择监听接口
     * @param activity Activity
     */
    public PortfolioEditAdapter(Context context, List<StockStruct> stockList,
            PortfolioAdapter.SelectionListener selectionListener, Activity activity) {
        super(context, R.layout.list_item_portfolioedit, stockList);
        this.context = context;
        this.stockList = stockList;
        this.selectionListener = selectionListener;
        this.activity = activity;
    }

    /**
     * 视图类，用于形成每个Item的视图结构
     * 
     */
    static final class ViewHolder {
        /**
         * Stored in the row view's tag, so a recycled row reuses these references instead of
         * looking the views up again.
         */
        RelativeLayout checkLayout;
        ImageView checkIcon;
        TextView nameView;
        TextView codeView;
        ImageView exchangeIcon;
        LinearLayout topLayout;
        LinearLayout alertLayout;
        ImageView alertIcon;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout root's own layout parameters are not
            // resolved against the list.
            view = inflater.inflate(R.layout.list_item_portfolioedit, null);
            holder = new ViewHolder();
            holder.checkLayout = (RelativeLayout) view.findViewById(R.id.rlEditCheck);
            holder.checkIcon = (ImageView) view.findViewById(R.id.ivEditCheck);
            holder.nameView = (TextView) view.findViewById(R.id.tvEditName);
            holder.codeView = (TextView) view.findViewById(R.id.tvEditCode);
            view.findViewById(R.id.ivEditRemind);
            view.findViewById(R.id.ivEditDrag);
            holder.exchangeIcon = (ImageView) view.findViewById(R.id.ivEditExchange);
            holder.topLayout = (LinearLayout) view.findViewById(R.id.llEditTop);
            holder.alertLayout = (LinearLayout) view.findViewById(R.id.llEditAlert);
            holder.alertIcon = (ImageView) view.findViewById(R.id.ivEditAlert);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
            // Recycled rows start with both icons hidden so a badge or bell left by the previous
            // stock does not carry over; the code below shows them again where needed.
            holder.exchangeIcon.setVisibility(View.INVISIBLE);
            holder.alertIcon.setVisibility(View.INVISIBLE);
        }
        StockStruct currentStock = stockList.get(position);

        // When mExchange is null the badge is left as it was: hidden on a recycled row, and as the
        // layout sets it on a new one.
        if (currentStock.mExchange != null) {
            if (currentStock.mExchange.equals("hk")) {
                holder.exchangeIcon.setVisibility(View.VISIBLE);
                holder.exchangeIcon.setImageResource(R.drawable.hk_icon);
            } else if (currentStock.mExchange.equals("us")) {
                holder.exchangeIcon.setVisibility(View.VISIBLE);
                holder.exchangeIcon.setImageResource(R.drawable.us_icon);
            } else {
                holder.exchangeIcon.setVisibility(View.INVISIBLE);
            }
        }

        // A missing name is shown as "--"; the code is set as given.
        String stockName = currentStock.mStockName != null ? currentStock.mStockName : "--";
        holder.nameView.setText(stockName);
        holder.codeView.setText(currentStock.mStockCode);

        // The icon is redrawn from isCheck on every bind, so select-all only has to change the
        // flags and notify the adapter.
        if (currentStock.isCheck) {
            // 勾选摸式下的图标
            holder.checkIcon.setImageResource(LoginHelper.chooseByNightMode(
                    R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
        } else {
            // 勾选摸式下的图标
            holder.checkIcon.setImageResource(LoginHelper.chooseByNightMode(
                    R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
        }

        // 按资产类型决定是否显示提醒图标
        switch (currentStock.mAsset) {
            case 0:
            case 4:
            case 5:
            case 14:
            case 15:
            case 17:
                // 股票编辑页面显示提醒的小铃铛
                holder.alertIcon.setVisibility(View.VISIBLE);
                // mIsAlert equal to 2 shows the alert drawable; any other value shows the unalert
                // one.
                if (currentStock.mIsAlert == 2) {
                    holder.alertIcon.setImageResource(R.drawable.edit_alert);
                } else {
                    holder.alertIcon.setImageResource(R.drawable.edit_unalert);
                }
                break;
            default:
                holder.alertIcon.setVisibility(View.INVISIBLE);
                break;
        }

        // 勾选模式下、置顶模式下Item点击事件
        ItemCheckClickListener itemCheckClickListener = new ItemCheckClickListener(this,
                currentStock, holder);
        holder.checkLayout.setOnClickListener(itemCheckClickListener);

        // 自选股置顶事件
        StickTopClickListener stickTopClickListener = new StickTopClickListener(this, currentStock);
        holder.topLayout.setOnClickListener(stickTopClickListener);

        // 个股提醒功能
        AlertClickListener alertClickListener = new AlertClickListener(this, currentStock);
        holder.alertLayout.setOnClickListener(alertClickListener);

        return view;
    }

}
