/*
 * Binds rank entries to the rows of a ranking list, one row per entry, and reuses row views
 * through a ViewHolder kept as the view tag. The sortType given to the constructor picks the
 * right-hand column: volume ratio, turnover ratio or signed change ratio. Trading status or a zero
 * price can then replace that column. The adapter stores the list it was given rather than a copy,
 * so getCount and getView always read its current contents.
 */
package com.baidu.fb.market.more.derails.rank;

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

import dalberen.pb.RankList;

import java.util.List;

/**
 * ClassName: RankListAdapter
 * Function: 列表适配器，目前仅用于绑定数据到视图.
 */
public final class RankListAdapter extends BaseAdapter {
    private Context context;
    private List<RankList.Rank> ranks;
    /**
     * Compared with equals against the two sort keys in getView, so it must not be null. Any other
     * value shows the change ratio.
     */
    private String sortType;

    public RankListAdapter(Context context, List<RankList.Rank> ranks, String sortType) {
        this.context = context;
        this.ranks = ranks;
        this.sortType = sortType;
    }

    @Override
    public int getCount() {
        return ranks.size();
    }

    @Override
    public Object getItem(int position) {
        return ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * These hold the same text as RankLabels.volumeRatio and RankLabels.turnoverRatio, so passing
     * either label as sortType selects the matching column.
     */
    private static String volumeSortKey = "量比";
    private static String turnoverSortKey = "换手率";

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (null != convertView) {
            vh = (ViewHolder) convertView.getTag();
            // A recycled row may still show the icon of its previous entry. The icon is hidden
            // first and shown again only for "hk" or "us" rows that have a price.
            vh.exchangeIcon.setVisibility(View.INVISIBLE);
        } else {
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.list_item_market_more_details_rank, null);

            // The child views are looked up only when a row is inflated; the holder saved as the
            // tag lets recycled rows skip findViewById.
            vh = new ViewHolder();
            vh.nameView = (TextView) convertView.findViewById(R.id.tvName);
            vh.codeView = (TextView) convertView.findViewById(R.id.tvCode);
            vh.priceView = (TextView) convertView.findViewById(R.id.tvClose);
            vh.changeRatioView = (TextView) convertView
                    .findViewById(R.id.tvNetChangeRatio);
            vh.exchangeIcon = (ImageView) convertView
                    .findViewById(R.id.ivExchange);
            vh.delayIcon = (ImageView) convertView.findViewById(R.id.ivDelay);
            convertView.setTag(vh);
        }
        if (null != ranks && ranks.size() >= position) {
            RankList.Rank item = ranks.get(position);
            // Stays "--" when price is null; in that case the exchange icon keeps the state set
            // above.
            String priceStr = "--";
            if (null != item.price) {
                // For "hk" and "us" rows, prices under 0.5 (e.g. 0.42) use
                // formatFloatThreeDecimals, and 0.5 and up use formatFloat2. Every other exchange
                // always uses formatFloat2. exchange must be non-null because equals is called on
                // it.
                if (item.stockBasic.exchange.equals("hk")) {
                    vh.exchangeIcon.setVisibility(View.VISIBLE);
                    vh.exchangeIcon.setImageResource(R.drawable.hk_icon);
                    priceStr = item.price < 0.5 ? LoginHelper
                            .formatFloatThreeDecimals(item.price)
                            : LoginHelper.formatFloat2(item.price);
                } else if (item.stockBasic.exchange.equals("us")) {
                    vh.exchangeIcon.setVisibility(View.VISIBLE);
                    vh.exchangeIcon.setImageResource(R.drawable.us_icon);
                    priceStr = item.price < 0.5 ? LoginHelper
                            .formatFloatThreeDecimals(item.price)
                            : LoginHelper.formatFloat2(item.price);
                } else {
                    vh.exchangeIcon.setVisibility(View.INVISIBLE);
                    priceStr = LoginHelper.formatFloat2(item.price);
                }
                // A price of exactly 0 replaces whatever was formatted. The status block below
                // also blanks the ratio column for such a row.
                if (item.price == 0) {
                    priceStr = "- - ";
                }

            }
            String name = "--";
            if (null != item.stockBasic.stockName) {
                name = item.stockBasic.stockName;
            }
            vh.nameView.setText(name);
            vh.codeView.setText(item.stockBasic.stockCode);
            vh.codeView.setTag(item);
            vh.priceView.setText(priceStr);
            // Only the change-ratio branch colours the value by sign. Volume and turnover ratios
            // use the plain text colour, and only turnover gets a "%" suffix.
            if (sortType.equals(volumeSortKey)) {
                String volumeRatioStr = LoginHelper
                        .formatFloat2(item.volumeRatio);
                vh.changeRatioView.setTextColor(UiUtil
                        .getTextColor(context));
                vh.changeRatioView.setText(volumeRatioStr);
            } else if (sortType.equals(turnoverSortKey)) {
                String turnoverRatioStr = LoginHelper
                        .formatFloat2(item.turnoverRatio);
                vh.changeRatioView.setTextColor(UiUtil
                        .getTextColor(context));
                vh.changeRatioView.setText(turnoverRatioStr+"%");
            } else {
                String netChangeRatioStr = LoginHelper
                        .formatFloat2(item.netChangeRatio);
                vh.changeRatioView.setText(netChangeRatioStr + "%");
                // A positive value gets a "+" prefix and the increase colour: 1.5 is shown as "+",
                // the formatted 1.5, then "%". A negative value keeps the formatter's text and
                // uses the down colour, and zero uses the flat colour.
                if (item.netChangeRatio > 0) {
                	vh.changeRatioView.setTextColor(UiUtil
                            .getIncreaseColor(context));
                	vh.changeRatioView.setText("+" + netChangeRatioStr + "%");
                } else if (item.netChangeRatio < 0) {
                	vh.changeRatioView.setTextColor(UiUtil
                            .getDownColor(context));
                } else {
                  		vh.changeRatioView.setTextColor(UiUtil
                                .getFlatColor(context));
                }
                

            }
            // status取值：0停盘，1退市
            if (item.stockBasic.stockStatus == 0) {       //停盘
                // This block runs after the sort-type branch, so status 0 or 1 replaces any ratio
                // with the status text in the flat colour, whatever sortType is. Otherwise a zero
                // price shows "- - ".
                vh.changeRatioView.setTextColor(UiUtil.getFlatColor(context));
                vh.changeRatioView.setText(context.getString(R.string.portfolio_status_suspended));
            } else if (item.stockBasic.stockStatus == 1) {  //退市
                vh.changeRatioView.setTextColor(UiUtil.getFlatColor(context));
                vh.changeRatioView.setText(context.getString(R.string.portfolio_status_delist));
            } else if (null != item.price && item.price == 0) {
                vh.changeRatioView.setTextColor(UiUtil.getFlatColor(context));
                vh.changeRatioView.setText("- - ");
            }

            // 根据smartStockPick显示对应图标
            switch (item.smartStockPick) {
                case 1: // 热股
                    vh.delayIcon.setVisibility(View.VISIBLE);
                    vh.delayIcon.setImageResource(R.drawable.portfolio_hot);
                    break;
                case 2: // 公告
                    vh.delayIcon.setVisibility(View.VISIBLE);
                    vh.delayIcon.setImageResource(R.drawable.portfolio_notice);
                    break;
                case 3:
                    vh.delayIcon.setVisibility(View.VISIBLE);
                    vh.delayIcon.setImageResource(R.drawable.portfolio_transaction);
                    break;
                // Any other value hides the icon, which also clears an icon left behind on a
                // recycled row.
                default:
                    vh.delayIcon.setVisibility(View.INVISIBLE);
                    break;
            }
        }
        return convertView;
    }

    /**
     * Caches one row's child views. It is created only for newly inflated rows and read back from
     * the tag afterwards.
     */
    static final class ViewHolder {
        TextView nameView;
        TextView codeView;
        TextView priceView;
        TextView changeRatioView;
        ImageView exchangeIcon;
        ImageView delayIcon;
    }

}
