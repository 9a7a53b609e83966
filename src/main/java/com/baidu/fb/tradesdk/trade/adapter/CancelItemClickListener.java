/*
 * Turns a tap on a cancel row's operation view into a call on the adapter's cancel handler. It
 * uses the row position that CancelQueryAdapter.getView stored as the view's tag.
 */
package com.baidu.fb.tradesdk.trade.adapter;

import android.view.View;

import com.baidu.fb.tradesdk.trade.result.CancelQueryResult;

/**
 * {@code CancelQueryAdapter}列表项点击监听器
 */
final class CancelItemClickListener implements View.OnClickListener {

  private CancelQueryAdapter adapter;

  CancelItemClickListener(CancelQueryAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {

    Object tag = v.getTag();
    if (tag == null || !(tag instanceof Integer)) {
      return;
    }

    // 用户点击的列表项在列表中的位置
    int position = (Integer) tag;
    if (adapter.cancelQueries == null) {
      return;
    }

    // The bounds check covers a tag left from a longer list that has since been replaced by a
    // shorter one.
    if (adapter.cancelQueries.size() > position) {
      // 点击行的数据
      CancelQueryResult.CancelQuery query = adapter.cancelQueries.get(position);
      adapter.listener.onCancelClick(query);
    }
  }
}
