/*
 * Binds each IndustryRankItem to one industry-ranking row, filling the name, code, price, change
 * ratio, exchange icon and tag icon. getView inflates a row only when no recycled view is passed
 * in, and caches its child views in a ViewHolder stored as the view's tag. The price text depends
 * on the exchange and on the price's size. The change text is chosen in stages: first by the
 * ratio's sign, then overridden by the stock status or by a zero price.
 */
package com.baidu.fb.market.more.derails;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.IndustryRankItem;

import java.util.List;

/**
 * 选股中心
 * 个股详情--更多--行业子分类--行业排名 ListView 适配器
 *
 */

public final class IndustryRankAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is held by reference, and getCount, getItem and getView read it directly, so
     * changes made to it by the caller appear after notifyDataSetChanged.
     */
    private List<IndustryRankItem> items;

    public IndustryRankAdapter(Context context, List<IndustryRankItem> items) {
        this.context = context;
        this.items = items;
    }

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
        // The id is just the position, so ids are not stable when the list is reordered or
        // changed.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A recycled view already carries a filled ViewHolder in its tag, so the findViewById
        // lookups run only once per inflated row.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating with a null root means no parent's layout params are applied to the layout
            // root, which is what the InflateParams suppression covers.
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.list_item_market_more_details, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            holder.codeText = (TextView) convertView.findViewById(R.id.tvCode);
            holder.closeText = (TextView) convertView.findViewById(R.id.tvClose);
            holder.changeText = (TextView) convertView.findViewById(R.id.tvNetChangeRatio);
            holder.exchangeIcon = (ImageView) convertView.findViewById(R.id.ivExchange);
            holder.delayIcon = (ImageView) convertView.findViewById(R.id.ivDelay);

            convertView.setTag(holder);
        }

        // This placeholder stays when price is null.
        String close = "--";

        IndustryRankItem item = items.get(position);

        if (item.price != null) {
            // For hk and us, prices below 0.5 use formatFloatThreeDecimals and anything else uses
            // formatFloat2 (0.45 takes the first, 0.5 the second). Other exchanges always use
            // formatFloat2 and make the icon INVISIBLE, so it still keeps its space.
            if (item.stockBasic.exchange.equals("hk")) {
                holder.exchangeIcon.setVisibility(View.VISIBLE);
                holder.exchangeIcon.setImageResource(R.drawable.hk_icon);

                if (item.price < 0.5) {
                    close = LoginHelper.formatFloatThreeDecimals(item.price);
                } else {
                    close = LoginHelper.formatFloat2(item.price);
                }
            } else if (item.stockBasic.exchange.equals("us")) {
                holder.exchangeIcon.setVisibility(View.VISIBLE);
                holder.exchangeIcon.setImageResource(R.drawable.us_icon);

                if (item.price < 0.5) {
                    close = LoginHelper.formatFloatThreeDecimals(item.price);
                } else {
                    close = LoginHelper.formatFloat2(item.price);
                }
            } else {
                holder.exchangeIcon.setVisibility(View.INVISIBLE);
                close = LoginHelper.formatFloat2(item.price);
            }

            // A zero price replaces whatever text the exchange branch produced.
            if (item.price == 0f) {
                close = "- - ";
            }
        }

        String name = "--";
        if (item.stockBasic.stockName != null) {
            name = item.stockBasic.stockName;
        }

        holder.nameText.setText(name);
        // The code is shown as given, with no placeholder for null, unlike the name above.
        holder.codeText.setText(item.stockBasic.stockCode);
        // Tagging the code view with its item lets code that holds only that view get back to the
        // row's data.
        holder.codeText.setTag(item);

        holder.closeText.setText(close);

        // The unsigned text is set first; only a positive ratio rewrites it with a leading "+",
        // while negative and zero keep this text.
        String change = LoginHelper.formatFloat2(item.netChangeRatio);
        holder.changeText.setText(change + "%");

        if (item.netChangeRatio > 0f) {
            holder.changeText.setTextColor(UiUtil.getIncreaseColor(context));
            holder.changeText.setText("+" + change + "%");
        } else if (item.netChangeRatio < 0f) {
            holder.changeText.setTextColor(UiUtil.getDownColor(context));
        } else {
            holder.changeText.setTextColor(UiUtil.getFlatColor(context));
        }
        // These checks run after the sign colouring and override both text and colour. Status 0 is
        // tested before status 1, and both come before the zero-price check.
        if (item.stockBasic.stockStatus == 0) {

            holder.changeText.setTextColor(UiUtil.getFlatColor(context));
            holder.changeText.setText(context.getString(R.string.portfolio_status_suspended));
        } else if (item.stockBasic.stockStatus == 1) {

            holder.changeText.setTextColor(UiUtil.getFlatColor(context));
            holder.changeText.setText(context.getString(R.string.portfolio_status_delist));
        } else if (item.price != null && item.price == 0f) {

            holder.changeText.setTextColor(UiUtil.getFlatColor(context));
            holder.changeText.setText("- - ");
        }
        // 图标显示
        switch (item.smartStockPick) {
            //优选股标签
            case 1:
                holder.delayIcon.setVisibility(View.VISIBLE);
                holder.delayIcon.setImageResource(R.drawable.portfolio_hot);
                break;
            // 公告标签
            case 2:
                holder.delayIcon.setVisibility(View.VISIBLE);
                holder.delayIcon.setImageResource(R.drawable.portfolio_notice);
                break;
            //交易标签
            case 3:
                holder.delayIcon.setVisibility(View.VISIBLE);
                holder.delayIcon.setImageResource(R.drawable.portfolio_transaction);
                break;
            default:
                holder.delayIcon.setVisibility(View.INVISIBLE);
                break;
        }
        return convertView;
    }

    /**
     * Holds the child views found once at inflation so rebinding skips the lookups.
     */
    static final class ViewHolder {
        TextView nameText;
        TextView codeText;
        TextView closeText;
        TextView changeText;
        ImageView exchangeIcon;
        ImageView delayIcon;
    }
}
