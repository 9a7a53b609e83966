/*
 * Backs a ListView of past trades. setQueries stores the list and refreshes, and getCount sizes
 * the list from it. getView inflates or reuses a row and writes one DealHistoryQuery into the
 * eight views cached in a SummaryViews tag. Buy and sell rows differ only in the direction label
 * and its colour, and rows have no click handling.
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
import com.baidu.fb.tradesdk.trade.result.DealHistoryQueryResult;

import java.util.List;

/**
 * 历史成交列表数据适配器。
 */
public final class DealHistoryQueryAdapter extends BaseAdapter {

  /**
   * {@code Context}
   */
  private Context context;

  /**
   * {@code DealHistoryQuery} 列表
   */
  private List<DealHistoryQueryResult.DealHistoryQuery> queries;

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
  public DealHistoryQueryAdapter(Context context, LayoutInflater inflater) {
    this.context = context;
    this.inflater = inflater;
  }

  /**
   * 设置列表数据
   *
   * @param queries {@code DealHistoryQuery}列表数据
   */
  public final void setQueries(List<DealHistoryQueryResult.DealHistoryQuery> queries) {
    // A null list is ignored and the rows already shown remain. Otherwise the list is kept by
    // reference and the view is asked to redraw.
    if (queries != null) {
      this.queries = queries;
      this.notifyDataSetChanged();
    }
  }

  @Override
  public final int getCount() {
    // With no list set there are zero rows, so getView is never reached with a null queries field.
    if (queries == null) {
      return 0;
    }
    return queries.size();
  }

  @Override
  public final Object getItem(int position) {
    // Fixed return values: nothing in this adapter looks rows up through getItem or getItemId.
    return null;
  }

  @Override
  public final long getItemId(int position) {
    return 0;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {

    SummaryViews summaryViews;
    // Eight TextViews are found once per inflated row and stored as the row's tag. A recycled row
    // reuses them without new lookups.
    if (convertView == null) {
      convertView =
          inflater.inflate(CPResourceUtil.getLayoutId("trade_transaction_list_deal_item"), null);
      TextView nameView =
          (TextView) convertView
              .findViewById(CPResourceUtil.getIdId("TextQueryName"));
      TextView codeView =
          (TextView) convertView
              .findViewById(CPResourceUtil.getIdId("TextQueryCode"));
      TextView priceView =
          (TextView) convertView
              .findViewById(CPResourceUtil.getIdId("TextQueryPrice"));

      TextView balanceView =
          (TextView) convertView
              .findViewById(CPResourceUtil.getIdId("TextQueryBalance"));
      TextView timeView =
          (TextView) convertView
              .findViewById(CPResourceUtil.getIdId("TextQueryTime"));
      TextView dateView =
          (TextView) convertView
              .findViewById(CPResourceUtil.getIdId("TextQueryDate"));
      TextView volumeView =
          (TextView) convertView
              .findViewById(CPResourceUtil.getIdId("TextQueryVolume"));
      TextView statusView =
          (TextView) convertView
              .findViewById(CPResourceUtil.getIdId("TextQueryStatus"));

      summaryViews =
          // The holder keeps these views in constructor order; its getters carry a quote page's
          // names, so each view is read back by its position.
          new SummaryViews(dateView, timeView, nameView, codeView, priceView, balanceView,
              volumeView, statusView);
      convertView.setTag(summaryViews);
    } else {
      // 每行重用memo，避免重复创建
      summaryViews = (SummaryViews) convertView.getTag();
    }

    // 当前列表项数据
    DealHistoryQueryResult.DealHistoryQuery query = queries.get(position);

    // The name and code go to the getPriceView and getChangeView slots. The traded balance goes to
    // getAmountView, formatted by TextFormatUtil.formatThreeDecimals.
    summaryViews.getPriceView().setText(query.stockName);

    summaryViews.getChangeView().setText(query.stockCode);

    summaryViews.getAmountView().setText(TextFormatUtil.formatThreeDecimals(query.businessBalance));

    // 买入卖出
    if (TextUtils.equals(query.entrustBs, "1")) { // 买入
      // "1" writes a buy label and "2" a sell label, each with its colour. A null or other
      // entrustBs matches neither, so the label keeps its earlier text and colour.
      summaryViews.getHighView().setText("买入");
      summaryViews.getHighView().setTextColor(
          context.getResources().getColor(CPResourceUtil.getColorId("trade_call_border_light")));
    } else if (TextUtils.equals(query.entrustBs, "2")) { // 卖出
      summaryViews.getHighView().setText("卖出");
      summaryViews.getHighView().setTextColor(
          context.getResources().getColor(CPResourceUtil.getColorId("trade_put_border_light")));
    }

    /**
     * 成交日期
     */
    String tempDate = String.valueOf(query.businessDate);
    // businessDate is shown only when it prints as 8 characters, split 4-2-2. For example,
    // 20150312 becomes 2015-03-12. Other lengths leave the view unchanged.
    if (tempDate.length() == 8) {
      summaryViews.getNameView().setText(
          tempDate.substring(0, 4) + "-" + tempDate.substring(4, 6) + "-" + tempDate.substring(6, 8));
    }
    /**
     * 成交时间 ，HHMMSS，可能存在0 ，长度不满 6位
     */
    String tempTime = String.valueOf(query.businessTime);
    // Pads a short businessTime to six digits before splitting. For example, 93005 becomes 093005
    // and then 09:30:05. Seven or more characters skip both steps and leave the time view
    // unchanged.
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

    if (tempTime.length() == 6) {
      summaryViews.getCodeView().setText(
          tempTime.substring(0, 2) + ":" + tempTime.substring(2, 4) + ":" + tempTime.substring(4, 6));
    }

    // The traded price goes through LoginHelper.emptyToDash before display.
    summaryViews.getVolumeView().setText(
        LoginHelper.emptyToDash(query.businessPrice));

    // If businessAmount is floating point, the int cast drops the fraction, so 200.0 shows as 200
    // and 150.9 as 150. DealQueryAdapter prints its amount without this cast.
    summaryViews.getRateView().setText(String.valueOf((int) query.businessAmount));

    return convertView;
  }
}
