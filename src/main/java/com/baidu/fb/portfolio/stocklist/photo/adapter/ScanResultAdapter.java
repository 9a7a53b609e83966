/*
 * Lists recognized stocks as checkable rows, showing name, code, a market icon and a checkbox
 * drawn from the stock's isCheck flag in the night-mode variant. Each getView binds a new
 * CheckClickListener to the row's check area. That listener edits isCheck and this adapter's
 * selectedCount, then notifies listener. getCount and getItem read this class's own items field,
 * so setItems changes which rows are shown.
 */
package com.baidu.fb.portfolio.stocklist.photo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.contrast.adapter.PortfolioAdapter;

import java.util.List;

/**
 * 类说明：扫描结果 adapter
 *
 */
public final class ScanResultAdapter extends ArrayAdapter<StockStruct> {

    /**
     * Used to get the LayoutInflater in getView.
     */
    private Context context;
    /**
     * The list rows are read from; setItems replaces it.
     */
    private List<StockStruct> items;
    /**
     * 监听器
     */
    PortfolioAdapter.SelectionListener listener;
    /**
     * 选中的个数
     */
    public int selectedCount = 0;

    /**
     * 设置 items
     * @param items
     */
    public void setItems(List<StockStruct> items){
        // The count is set to the full list size without reading isCheck, so 4 items give 4; no
        // redraw is requested here.
        this.items = items;
        selectedCount = this.items.size();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public StockStruct getItem(int position) {
        return items.get(position);
    }

    /**
     * 构造函数
     * @param context
     * @param items
     * @param listener
     */
    public ScanResultAdapter(Context context, List<StockStruct> items, PortfolioAdapter.SelectionListener listener) {
        // The list also goes to ArrayAdapter, but the overridden getCount and getItem read
        // this.items instead.
        super(context, R.layout.photo_scan_result_item, items);
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * view 持有者 封装
     *
     */
    static final class ScanViewHolder {
        /** 内容. */
        TextView nameText;
        /**
         * Shows mStockCode as given, without a fallback.
         */
        TextView codeText;
        /** 编辑图标. */
        ImageView checkBox;
        /**
         * Shows a market icon only for hk and us stocks.
         */
        ImageView exchangeIcon;
        /**
         * The tap target that toggles the row's check state.
         */
        RelativeLayout checkLayout;
    }

    /**
     * view object
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ScanViewHolder detailViewHolder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, hence the InflateParams suppression.
            v = inflater.inflate(R.layout.photo_scan_result_item, null);
            detailViewHolder = new ScanViewHolder();
            detailViewHolder.checkLayout = (RelativeLayout)v.findViewById(R.id.rlEditCheck);
            detailViewHolder.checkBox = (ImageView) v.findViewById(R.id.ivEditCheck);
            detailViewHolder.nameText = (TextView) v.findViewById(R.id.tvEditName);
            detailViewHolder.codeText = (TextView)v.findViewById(R.id.tvEditCode);
            detailViewHolder.exchangeIcon = (ImageView)v.findViewById(R.id.ivEditExchange);
            v.setTag(detailViewHolder);
        } else {
            detailViewHolder = (ScanViewHolder) convertView.getTag();
            // A recycled row hides the exchange icon first, because a null mExchange below leaves
            // the icon untouched and would otherwise show the previous stock's market.
            detailViewHolder.exchangeIcon.setVisibility(View.INVISIBLE);
        }
        final StockStruct item = items.get(position);
        // Only "hk" and "us" get an icon; any other value hides it.
        if (item.mExchange != null) {
            if(item.mExchange.equals("hk")) {
                detailViewHolder.exchangeIcon.setVisibility(View.VISIBLE);
                detailViewHolder.exchangeIcon.setImageResource(R.drawable.hk_icon);
            } else if (item.mExchange.equals("us")) {
                detailViewHolder.exchangeIcon.setVisibility(View.VISIBLE);
                detailViewHolder.exchangeIcon.setImageResource(R.drawable.us_icon);
            } else {
                detailViewHolder.exchangeIcon.setVisibility(View.INVISIBLE);
            }
        }
        // A missing name shows as "--".
        String name = "--";
        if (item.mStockName != null) {
            name = item.mStockName;
        }
        detailViewHolder.nameText.setText(name);
        detailViewHolder.codeText.setText(item.mStockCode);

        // 检测状态
        if (item.isCheck) {
            // Drawn from isCheck on every bind, so a recycled row never keeps another stock's
            // check state.
            detailViewHolder.checkBox.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
        } else {
            detailViewHolder.checkBox.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
        }
        // 切换
        detailViewHolder.checkLayout.setOnClickListener(new CheckClickListener(this, item, detailViewHolder));
        return v;
    }
}
