/*
 * Binds a list of AH rank items to list rows that show a stock name, the H and A share prices with
 * their change ratios, and a premium. getView reuses a recycled row and the ViewHolder stored in
 * its tag when one is passed in. Otherwise it inflates the row layout and caches its six text
 * views. Each side is coloured by the sign of its change ratio, and a zero H or A price replaces
 * that side's texts and the premium with a dash placeholder. The list is held by reference, so the
 * owner refills it in place and then calls notifyDataSetChanged.
 */
package com.baidu.fb.market.more.ah.derails;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.AHRankItem;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 名称：AhRankAdapter.java <br>
 * 描述：行情中心Ah 详情页的adapter<br>
 *
 */
public final class AhRankAdapter extends BaseAdapter {

    /**
     * This is the same list instance the activity clears and refills, so rows always reflect its
     * current contents without any copy.
     */
    private List<AHRankItem> items;


    /**
     * The context is kept for the inflater service and for every colour lookup in getView.
     */
    public AhRankAdapter(Context context, List<AHRankItem> items){
          this.context = context;
          this.items = items;
    }

    /**
     * 列表项视图缓存
     */
    static final class ViewHolder {
        /**
         * These are cached references to one row's text views, stored as the row's tag so
         * findViewById runs only once per inflated row.
         */
        public TextView nameView;
        public TextView hPriceView;
        public TextView hChangeView;
        public TextView aPriceView;
        public TextView aChangeView;
        public TextView overPriceView;
    }

    private Context context;


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id because rows carry no stable id of their own.
        return position;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        View view;
        ViewHolder holder;

        // A recycled row already carries the ViewHolder set in the else branch, so the view
        // lookups are skipped.
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            LayoutInflater inflator = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated with a null parent, which is why the InflateParams lint warning
            // is suppressed on this method.
            view = inflator.inflate(R.layout.list_item_market_ah_details, null);

            holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.stockNameText);
            holder.hPriceView = (TextView) view.findViewById(R.id.hPriceText);
            holder.hChangeView = (TextView) view.findViewById(R.id.hPriceChangeText);

            holder.aPriceView = (TextView) view.findViewById(R.id.aPriceText);
            holder.aChangeView = (TextView) view.findViewById(R.id.aPriceChangeText);
            holder.overPriceView = (TextView) view.findViewById(R.id.overPriceText);

            view.setTag(holder);
        }

        AHRankItem item = items.get(position);
        holder.nameView.setText(item.stockBasic.stockName);
        // Positive, zero and negative ratios pick the rise, flat and fall colours for both the
        // price and the change text. Only the positive branch prepends a plus sign.
        if(item.anetChangeRatio > 0){
            holder.aPriceView.setTextColor(UiUtil.getIncreaseColor(context));
            holder.aChangeView.setTextColor(UiUtil.getIncreaseColor(context));
            holder.aChangeView.setText("+"+LoginHelper.formatFloat2(item.anetChangeRatio)+"%");
        }else if(item.anetChangeRatio  == 0){
            holder.aPriceView.setTextColor(UiUtil.getFlatColor(context));
            holder.aChangeView.setTextColor(UiUtil.getFlatColor(context));

            holder.aChangeView.setText(LoginHelper.formatFloat2(item.anetChangeRatio)+"%");
        }else{
            holder.aPriceView.setTextColor(UiUtil.getDownColor(context));
            holder.aChangeView.setTextColor(UiUtil.getDownColor(context));

            holder.aChangeView.setText(LoginHelper.formatFloat2(item.anetChangeRatio)+"%");
        }
        holder.aPriceView.setText(LoginHelper.formatFloat2(item.aprice));

        // The H side uses the same three-way colouring and plus-sign rule as the A side above.
        if(item.hnetChangeRatio > 0){
            holder.hPriceView.setTextColor(UiUtil.getIncreaseColor(context));
            holder.hChangeView.setTextColor(UiUtil.getIncreaseColor(context));
            holder.hChangeView.setText("+"+LoginHelper.formatFloat2(item.hnetChangeRatio)+"%");
        }else if(item.hnetChangeRatio == 0){
            holder.hPriceView.setTextColor(UiUtil.getFlatColor(context));
            holder.hChangeView.setTextColor(UiUtil.getFlatColor(context));

            holder.hChangeView.setText(LoginHelper.formatFloat2(item.hnetChangeRatio)+"%");

        }else{
            holder.hPriceView.setTextColor(UiUtil.getDownColor(context));
            holder.hChangeView.setTextColor(UiUtil.getDownColor(context));

            holder.hChangeView.setText(LoginHelper.formatFloat2(item.hnetChangeRatio)+"%");

        }
        // H prices under 0.5 get three decimals and all others get two. For example, 0.456 prints
        // as 0.456 and 12.3 prints as 12.30.
        DecimalFormat df = null;
        if((float)item.hprice < 0.5){
            df= new DecimalFormat("##0.000");
        }else{
            df= new DecimalFormat("##0.00");
        }
        holder.hPriceView.setText(df.format((float)item.hprice));
        // Only a positive premium gets an explicit plus sign.
        if(item.premium > 0){
            holder.overPriceView.setText("+"+LoginHelper.formatFloat2(item.premium)+"%");
        }else {
            holder.overPriceView.setText(LoginHelper.formatFloat2(item.premium)+"%");
        }
        // This check runs after the normal formatting, so a zero H price overrides those texts and
        // colours with the placeholder and blanks the premium as well.
        if(item.hprice == 0){
            holder.hPriceView.setTextColor(UiUtil.getFlatColor(context));
            holder.hChangeView.setTextColor(UiUtil.getFlatColor(context));
            holder.overPriceView.setTextColor(UiUtil.getFlatColor(context));

            holder.hPriceView.setText("- - ");
            holder.hChangeView.setText("- - ");
            holder.overPriceView.setText("- - ");
        }

        // A zero A price gets the same override, so the premium shows the placeholder if either
        // price is zero.
        if(item.aprice == 0){
            holder.aPriceView.setTextColor(UiUtil.getFlatColor(context));
            holder.aChangeView.setTextColor(UiUtil.getFlatColor(context));
            holder.overPriceView.setTextColor(UiUtil.getFlatColor(context));

            holder.aPriceView.setText("- - ");
            holder.aChangeView.setText("- - ");
            holder.overPriceView.setText("- - ");
        }
        return view;
    }

}
