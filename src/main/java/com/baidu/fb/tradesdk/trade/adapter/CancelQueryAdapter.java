/*
 * Feeds a ListView with cancellable orders. setCancelQueries stores the list and refreshes, and
 * getCount sizes the list from it. getView inflates or reuses a row, fills it from the CancelQuery
 * at that position and hooks its operation view to one shared CancelItemClickListener. That
 * listener reads the position back from the view tag and passes the matching CancelQuery to the
 * CancelPage.CancelClickHandler given to the constructor. The buy and sell button backgrounds are
 * read from theme attributes once, at construction, and reused for every row.
 */
package com.baidu.fb.tradesdk.trade.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.TextFormatUtil;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.activity.data.ColumnViews;
import com.baidu.fb.tradesdk.trade.result.CancelQueryResult;
import com.baidu.fb.tradesdk.trade.view.CancelPage;

import java.util.List;

/**
 * 可撤单列表数据适配器。
 */
public final class CancelQueryAdapter extends BaseAdapter {

  /**
   * {@code Context}
   */
  private final Context context;

  /**
   * 买入撤单按钮背景样式
   */
  private final TypedArray callCancelStyle;

  /**
   * 卖出撤单按钮背景样式
   */
  private final TypedArray putCancelStyle;

  /**
   * 列表视图展开器
   */
  private final LayoutInflater inflater;

  /**
   * {@code CancelQuery}列表数据
   */
  List<CancelQueryResult.CancelQuery> cancelQueries;

  /**
   * 可撤单点击事件处理监听器
   */
  CancelPage.CancelClickHandler listener;

  /**
   * One listener serves every row, and rows are told apart only by the position tag set in
   * getView. It reads cancelQueries and listener directly, so those two fields must stay visible
   * within the package.
   */
  private final View.OnClickListener clickListener = new CancelItemClickListener(this);

  /**
   * 构造函数
   *
   * @param context 上下文环境{@code Context}
   * @param inflater {@code LayoutInflater}可进行列表项布局展开
   * @param listener 可撤单事件处理器{@code CancelPage.CancelClickHandler}，可以响应列表项事件
   */
  public CancelQueryAdapter(Context context, LayoutInflater inflater,
      CancelPage.CancelClickHandler listener) {
    this.context = context;
    // Each theme lookup yields a one-entry TypedArray. getView reads it with getDrawable(0) on
    // every buy or sell bind, so both arrays are kept for the adapter's whole life.
    this.callCancelStyle =
        this.context.getTheme().obtainStyledAttributes(
            new int[] {CPResourceUtil.getAttrId("trade_call_cancel_btn")});
    this.putCancelStyle =
        this.context.getTheme().obtainStyledAttributes(
            new int[] {CPResourceUtil.getAttrId("trade_put_cancel_btn")});
    this.inflater = inflater;
    this.listener = listener;
  }

  /**
   * 设置列表数据
   *
   * @param cancelQueries {@code CancelQuery}列表数据
   */
  public final void setCancelQueries(List<CancelQueryResult.CancelQuery> cancelQueries) {
    // A null argument is ignored and the previous rows stay shown. Otherwise the list is kept by
    // reference, not copied, and the list view is told to redraw.
    if (cancelQueries != null) {
      this.cancelQueries = cancelQueries;
      this.notifyDataSetChanged();
    }
  }

  @Override
  public final int getCount() {
    // Before any list is set the view has zero rows, so getView never runs against a null
    // cancelQueries.
    if (cancelQueries == null) {
      return 0;
    }
    return cancelQueries.size();
  }

  @Override
  public final Object getItem(int position) {
    // getItem and getItemId return fixed values. Clicks reach the data through the row tag and
    // cancelQueries instead.
    return null;
  }

  @Override
  public final long getItemId(int position) {
    return 0;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {

    ColumnViews columnViews;
    // A new row is inflated and its seven TextViews are looked up once. The holder is stored as
    // the row's tag, so a recycled row skips the lookups.
    if (convertView == null) {
      convertView =
          inflater.inflate(CPResourceUtil.getLayoutId("trade_transaction_list_cancel_item"), null);

      TextView nameView =
          (TextView) convertView
              .findViewById(CPResourceUtil.getIdId("TextCancelName"));
      TextView codeView =
          (TextView) convertView
              .findViewById(CPResourceUtil.getIdId("TextCancelCode"));
      TextView priceView =
          (TextView) convertView
              .findViewById(CPResourceUtil.getIdId("TextCancelPrice"));

      TextView timeView =
          (TextView) convertView
              .findViewById(CPResourceUtil.getIdId("TextCancelTime"));
      TextView dateView =
          (TextView) convertView
              .findViewById(CPResourceUtil.getIdId("TextCancelDate"));
      TextView volumeView =
          (TextView) convertView
              .findViewById(CPResourceUtil.getIdId("TextCancelVolume"));
      TextView operationView =
          (TextView) convertView
              .findViewById(CPResourceUtil.getIdId("TextCancelOperation"));

      // The holder keeps these views in constructor order; its getters carry a quote page's
      // names, so each view is read back by its position.
      columnViews =
          new ColumnViews(dateView, timeView, nameView, codeView, priceView, volumeView,
              operationView);
      convertView.setTag(columnViews);
    } else {
      // 每行重用memo，避免重复创建
      columnViews = (ColumnViews) convertView.getTag();
    }

    // 当前列表项数据
    CancelQueryResult.CancelQuery query = cancelQueries.get(position);

    // The position is retagged on every bind because a row view is reused for other positions.
    // Without this, a tap would report whichever position this view showed first.
    columnViews.getRateView().setOnClickListener(clickListener);
    columnViews.getRateView().setTag(position);

    // The views from getPriceView and getChangeView receive the stock name and the stock code.
    columnViews.getPriceView().setText(query.stockName);

    columnViews.getChangeView().setText(query.stockCode);

    // 设置买入卖出
    if (TextUtils.equals(query.entrustBs, "1")) { // 买入
      // entrustBs "1" sets the buy-cancel label, background and colour, and "2" sets the sell
      // ones. Any other value, null included under TextUtils.equals, leaves the label and style
      // from an earlier bind.
      columnViews.getRateView().setText(" 买入撤销 ");
      columnViews.getRateView().setBackgroundDrawable(callCancelStyle.getDrawable(0));
      columnViews.getRateView().setTextColor(
          context.getResources().getColor(CPResourceUtil.getColorId("trade_call_border_light")));
    } else if (TextUtils.equals(query.entrustBs, "2")) { // 卖出
      columnViews.getRateView().setText(" 卖出撤销 ");
      columnViews.getRateView().setBackgroundDrawable(putCancelStyle.getDrawable(0));
      columnViews.getRateView().setTextColor(
          context.getResources().getColor(CPResourceUtil.getColorId("trade_put_border_light")));
    }

    /**
     * 委托日期：查询类交易中的委托日期
     */
    String tempDate = String.valueOf(query.entrustDate);
    // The date is shown only when its string form has 8 characters, split 4-2-2. For example,
    // 20150312 becomes 2015-03-12. Any other length leaves the view's earlier text.
    if (tempDate.length() == 8) {
      columnViews.getNameView().setText(
          tempDate.substring(0, 4) + "-" + tempDate.substring(4, 6) + "-" + tempDate.substring(6, 8));
    }
    /**
     * 委托时间 ，HHMMSS，可能存在0 ，长度不满 6位
     */
    String tempTime = String.valueOf(query.entrustTime);
    // Left-pads the time to six digits. For example, 93005 becomes 093005 and then 09:30:05, and 0
    // becomes 000000, shown as 00:00:00.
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

    // A string of seven or more characters skips the padding and fails this check, so the time
    // view keeps its earlier text.
    if (tempTime.length() == 6) {
      columnViews.getCodeView().setText(
          tempTime.substring(0, 2) + ":" + tempTime.substring(2, 4) + ":" + tempTime.substring(4, 6));
    }

    // The entrust price goes through LoginHelper.emptyToDash before display, and the amount below
    // is printed with String.valueOf.
    columnViews.getVolumeView().setText(LoginHelper.emptyToDash(query.entrustPrice));

    columnViews.getAmountView().setText(String.valueOf(query.entrustAmount));

    return convertView;
  }

}
