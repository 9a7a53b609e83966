/*
 * Backs a ListView of orders. setQueries stores the list and refreshes, and getCount sizes the
 * list. getView inflates or reuses an order row, caches its ten views in a DetailViews tag and
 * fills them from one OrderQuery. The row content matches OrderHistoryQueryAdapter's: the status
 * and direction are coloured by buy or sell, beside the ordered and traded prices and amounts.
 */
package com.baidu.fb.tradesdk.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.TextFormatUtil;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.activity.data.DetailViews;
import com.baidu.fb.tradesdk.trade.result.OrderQueryResult;

import java.util.List;

/**
 * 当日委托数据适配器。
 */
public final class OrderQueryAdapter extends BaseAdapter {

  /**
   * {@code Context}
   */
  private Context context;

  /**
   * {@code OrderQuery} 列表
   */
  private List<OrderQueryResult.OrderQuery> queries;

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
  public OrderQueryAdapter(Context context, LayoutInflater inflater) {
    this.context = context;
    this.inflater = inflater;
  }

  /**
   * 设置列表数据
   *
   * @param queries {@code OrderQueryResult.OrderQuery} 当日委托查询结果
   */
  public final void setQueries(List<OrderQueryResult.OrderQuery> queries) {
    // A null list is ignored so the current rows remain. Otherwise the list is held by reference
    // and the view redraws.
    if (queries != null) {
      this.queries = queries;
      this.notifyDataSetChanged();
    }
  }

  @Override
  public final int getCount() {
    // With no list the view has zero rows, so getView never indexes a null queries field.
    if (queries == null) {
      return 0;
    }
    return queries.size();
  }

  @Override
  public final Object getItem(int position) {
    // Fixed results: nothing here fetches rows through getItem or getItemId.
    return null;
  }

  @Override
  public final long getItemId(int position) {
    return 0;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {

    DetailViews detailViews;
    if (convertView == null) {
      // A new row gets its ten TextViews looked up once and stored as its tag. Recycled rows read
      // the holder back instead.
      convertView = inflater.inflate(CPResourceUtil.getLayoutId("trade_transaction_list_order_item"), null);
      TextView nameView = (TextView) convertView.findViewById(CPResourceUtil.getIdId("TextQueryName"));
      TextView codeView = (TextView) convertView.findViewById(CPResourceUtil.getIdId("TextQueryCode"));
      TextView timeView = (TextView) convertView.findViewById(CPResourceUtil.getIdId("TextQueryTime"));
      TextView dateView = (TextView) convertView.findViewById(CPResourceUtil.getIdId("TextQueryDate"));
      TextView statusView = (TextView) convertView.findViewById(CPResourceUtil.getIdId("TextQueryStatus"));
      TextView status1View = (TextView) convertView.findViewById(CPResourceUtil.getIdId("TextQueryStatus1"));
      TextView orderPriceView = (TextView) convertView.findViewById(CPResourceUtil.getIdId("TextOrderPrice"));
      TextView orderVolumeView = (TextView) convertView.findViewById(CPResourceUtil.getIdId("TextOrderVolume"));
      TextView avaiPriceView = (TextView) convertView.findViewById(CPResourceUtil.getIdId("TextAvaiPrice"));
      TextView dealVolumeView = (TextView) convertView.findViewById(CPResourceUtil.getIdId("TextDealVolume"));
      // The holder keeps these views in constructor order; its getters carry a quote page's
      // names, so each view is read back by its position.
      detailViews =
          new DetailViews(dateView, timeView, nameView, codeView, orderPriceView, orderVolumeView,
              avaiPriceView, dealVolumeView, status1View, statusView);
      convertView.setTag(detailViews);
    } else {
      // 每行重用memo，避免重复创建
      detailViews = (DetailViews) convertView.getTag();
    }

    // 当前列表项数据
    OrderQueryResult.OrderQuery query = queries.get(position);

    // The stock name and code fill the getPriceView and getChangeView slots.
    detailViews.getPriceView().setText(query.stockName);

    detailViews.getChangeView().setText(query.stockCode);

    // The order status goes to getOpenView and is recoloured below by direction.
    detailViews.getOpenView().setText(query.entrustStatus);

    // 买入卖出
    if (query.entrustBs.equals("1")) { // 买入
      // The buy colour goes on both the direction label and the status. This branch and the sell
      // branch need a non-null entrustBs, because equals is called on it.
      detailViews.getLowView().setTextColor(
          context.getResources().getColor(CPResourceUtil.getColorId("trade_call_border_light")));
      detailViews.getLowView().setText("买入");
      detailViews.getOpenView().setTextColor(
          context.getResources().getColor(CPResourceUtil.getColorId("trade_call_border_light")));
    } else if (query.entrustBs.equals("2")) { // 卖出
      // For "2" the sell colour goes on both views. Any other value leaves their text and colour
      // from an earlier bind.
      detailViews.getLowView().setTextColor(
          context.getResources().getColor(CPResourceUtil.getColorId("trade_put_border_light")));
      detailViews.getOpenView().setTextColor(
          context.getResources().getColor(CPResourceUtil.getColorId("trade_put_border_light")));
      detailViews.getLowView().setText("卖出");
    }

    /**
     * 委托日期：查询类交易中的委托日期
     */
    String tempDate = String.valueOf(query.entrustDate);
    // The date shows only for an 8-character form. For example, 20150312 becomes 2015-03-12.
    if (tempDate.length() == 8) {
      detailViews.getNameView().setText(
          tempDate.substring(0, 4) + "-" + tempDate.substring(4, 6) + "-" + tempDate.substring(6, 8));
    }

    /**
     * 委托时间 ，HHMMSS，可能存在0 ，长度不满 6位
     */
    String tempTime = String.valueOf(query.entrustTime);
    // A short time gets its leading zeros back. For example, 930 becomes 000930 and is shown as
    // 00:09:30.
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

    // Seven or more characters skip the padding and fail here, leaving the time view unchanged.
    if (tempTime.length() == 6) {
      detailViews.getCodeView().setText(
          tempTime.substring(0, 2) + ":" + tempTime.substring(2, 4) + ":" + tempTime.substring(4, 6));
    }

    // Both prices are passed through LoginHelper.emptyToDash.
    detailViews.getVolumeView().setText(
        LoginHelper.emptyToDash(query.entrustPrice));

    detailViews.getRateView().setText(LoginHelper.emptyToDash(query.businessPrice));

    // The ordered amount goes to getAmountView and the traded amount to getHighView, each as
    // String.valueOf text.
    detailViews.getAmountView().setText(String.valueOf(query.entrustAmount));

    detailViews.getHighView().setText(String.valueOf(query.businessAmount));

    return convertView;
  }
}
