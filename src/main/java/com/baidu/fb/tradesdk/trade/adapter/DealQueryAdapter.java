/*
 * Backs a ListView of trades. setQueries stores the list and refreshes, and getCount sizes the
 * list. getView inflates or reuses a row whose eight views are found by getSummaryViews and cached
 * in a SummaryViews tag, then fills them from one DealQuery. The rows match
 * DealHistoryQueryAdapter's, except that the traded amount is printed without an int cast.
 */
package com.baidu.fb.tradesdk.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.TextFormatUtil;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.activity.data.SummaryViews;
import com.baidu.fb.tradesdk.trade.result.DealQueryResult;

import java.util.List;

/**
 * 当日成交数据适配器。
 */
public final class DealQueryAdapter extends BaseAdapter {

  /**
   * {@code Context}
   */
  private Context context;

  /**
   * {@code DealQuery} 列表
   */
  private List<DealQueryResult.DealQuery> queries;

  /**
   * 列表视图展开器
   */
  private final LayoutInflater inflater;

  /**
   * 构造函数
   *
   * @param context {@code Context}
   * @param inflater {@code LayoutInflater}
   */
  public DealQueryAdapter(Context context, LayoutInflater inflater) {
    this.context = context;
    this.inflater = inflater;
  }

  /**
   * 设置列表数据
   *
   * @param queries {@code DealQueryResult.DealQuery} 当日成交查询结果
   */
  public final void setQueries(List<DealQueryResult.DealQuery> queries) {
    // A null list is ignored and the shown rows stay. A non-null list is kept by reference and
    // triggers a redraw.
    if (queries != null) {
      this.queries = queries;
      this.notifyDataSetChanged();
    }
  }

  @Override
  public final int getCount() {
    // Zero rows until a list is set, so getView cannot index a null queries field.
    if (queries == null) {
      return 0;
    }
    return queries.size();
  }

  @Override
  public final Object getItem(int position) {
    // Fixed values: rows are never fetched through getItem or getItemId in this adapter.
    return null;
  }

  @Override
  public final long getItemId(int position) {
    return 0;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {

    SummaryViews summaryViews;
    if (convertView == null) {
      // Only a fresh inflation runs getSummaryViews. Recycled rows take the holder back from their
      // tag, so the lookups happen once per row view.
      convertView = inflater.inflate(CPResourceUtil.getLayoutId("trade_transaction_list_deal_item"), null);
      summaryViews = getSummaryViews(convertView);
      convertView.setTag(summaryViews);
    } else {
      // 每行重用存memo
      summaryViews = (SummaryViews) convertView.getTag();
    }

    // 当前列表项数据
    DealQueryResult.DealQuery query = queries.get(position);

    // The name and code fill the getPriceView and getChangeView slots. The balance goes to
    // getAmountView through TextFormatUtil.formatThreeDecimals.
    summaryViews.getPriceView().setText(query.stockName);

    summaryViews.getChangeView().setText(query.stockCode);

    summaryViews.getAmountView().setText(TextFormatUtil.formatThreeDecimals(query.businessBalance));

    String tempBs = query.entrustBs;
    // 买入卖出
    if (TextUtils.equals(tempBs, "1")) { // 买入
      // tempBs "1" gives a buy label and colour, and "2" gives a sell label and colour. Null or
      // any other value leaves the label as an earlier bind set it.
      summaryViews.getHighView().setText("买入");
      summaryViews.getHighView().setTextColor(
          context.getResources().getColor(CPResourceUtil.getColorId("trade_call_border_light")));
    } else if (TextUtils.equals(tempBs, "2")) { // 卖出
      summaryViews.getHighView().setText("卖出");
      summaryViews.getHighView().setTextColor(
          context.getResources().getColor(CPResourceUtil.getColorId("trade_put_border_light")));
    }

    /**
     * 成交日期
     */
    String tempDate = String.valueOf(query.businessDate);
    // The date is written only for an 8-character form, split 4-2-2. For example, 20150312 becomes
    // 2015-03-12.
    if (tempDate.length() == 8) {
      summaryViews.getNameView().setText(
          tempDate.substring(0, 4) + "-" + tempDate.substring(4, 6) + "-" + tempDate.substring(6, 8));
    }
    /**
     * 成交时间 ，HHMMSS，可能存在0 ，长度不满 6位
     */
    String tempTime = String.valueOf(query.businessTime);
    // Restores the leading zeros of a short time. For example, 1500 becomes 001500 and is shown as
    // 00:15:00, and 0 becomes 00:00:00.
    if (tempTime.length() == 0) {
      tempTime = "000000";
    } else if (tempTime.length() == 1) {
      tempTime = "00000" + tempTime;
    } else if (tempTime.length() == 2) {
      tempTime = "0000" + tempTime;
    } else if (tempTime.length() == 3) {
      tempTime = "000" + tempTime;
    } else if (tempTime.length() == 4) {
      tempTime = "00" + tempTime;
    } else if (tempTime.length() == 5) {
      tempTime = "0" + tempTime;
    }

    // Seven or more characters were not padded and fail here, so the time view keeps its earlier
    // text.
    if (tempTime.length() == 6) {
      summaryViews.getCodeView().setText(
          tempTime.substring(0, 2) + ":" + tempTime.substring(2, 4) + ":" + tempTime.substring(4, 6));
    }

    // The traded price passes through LoginHelper.emptyToDash.
    summaryViews.getVolumeView().setText(
        LoginHelper.emptyToDash(query.businessPrice));

    // The amount is printed in its own type's String.valueOf form.
    summaryViews.getRateView().setText(String.valueOf(query.businessAmount));

    return convertView;
  }

  /**
   * Looks up the eight TextViews of a deal row. convertView must come from the layout inflated in
   * getView so these ids resolve.
   */
  private SummaryViews getSummaryViews(final View convertView) {
    final TextView nameView =
        (TextView) convertView
            .findViewById(CPResourceUtil.getIdId("TextQueryName"));
    final TextView codeView =
        (TextView) convertView
            .findViewById(CPResourceUtil.getIdId("TextQueryCode"));
    final TextView priceView =
        (TextView) convertView
            .findViewById(CPResourceUtil.getIdId("TextQueryPrice"));

    final TextView balanceView =
        (TextView) convertView
            .findViewById(CPResourceUtil.getIdId("TextQueryBalance"));
    final TextView timeView =
        (TextView) convertView
            .findViewById(CPResourceUtil.getIdId("TextQueryTime"));
    final TextView dateView =
        (TextView) convertView
            .findViewById(CPResourceUtil.getIdId("TextQueryDate"));
    final TextView volumeView =
        (TextView) convertView
            .findViewById(CPResourceUtil.getIdId("TextQueryVolume"));
    final TextView statusView =
        (TextView) convertView
            .findViewById(CPResourceUtil.getIdId("TextQueryStatus"));

    // The holder keeps these views in constructor order; its getters carry a quote page's
    // names, so each view is read back by its position.
    return new SummaryViews(dateView, timeView, nameView, codeView, priceView, balanceView,
        volumeView, statusView);
  }
}
