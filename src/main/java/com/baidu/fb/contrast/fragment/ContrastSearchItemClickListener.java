/*
 * Handles a tap on a search result in the comparison list page. It turns the picked StockBasic
 * into a STOCK_CONTRAS suggestion, registers its code with the activity and queues a
 * NewsSearchRequest for it. It then hides the keyboard, empties the box, requests history, and
 * reloads the list after a short delay. The fragment field is package-private so
 * ContrastSearchRunnable can reach it once the delay has passed.
 */
package com.baidu.fb.contrast.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.search.SuggestionItem;
import com.baidu.fb.search.SuggestionType;
import com.baidu.fb.search.request.HistoryRequest;
import com.baidu.fb.search.request.NewsSearchRequest;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.StockBasic;

/**
 * 对比搜索的结果点击监听器.
 *
 */
final class ContrastSearchItemClickListener implements AdapterView.OnItemClickListener {
    final ContrasListFragment fragment;

    ContrastSearchItemClickListener(ContrasListFragment fr) {
        fragment = fr;
    }

    /*
     * (非 Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be StockBasic, because the cast fails for any other type.
        StockBasic stock = (StockBasic) parent.getItemAtPosition(position);

        SuggestionItem item = new SuggestionItem();
        item.setSuggestionType(SuggestionType.STOCK_CONTRAS);
        item.setText1(stock.stockName);
        item.setText2(stock.stockCode);
        item.setIcon1(stock.exchange);
        // The unique id is the exchange followed by the code, so exchange "X" and code "123" give
        // "X123". The same string is passed to addContrastCode.
        item.setUid(stock.exchange + stock.stockCode);
        fragment.activity.addContrastCode(stock.exchange + stock.stockCode);
        NewsSearchRequest request = new NewsSearchRequest(fragment.getActivity(), item);
        fragment.addTask(request);

        // 退出搜索状态
        UiUtil.hideKeyboardView(fragment.getActivity(), fragment.searchEdit);
        // The list reload is posted 50 ms after the keyboard-hide request instead of running at
        // once.
        fragment.searchEdit.postDelayed(new ContrastSearchRunnable(this), 50);

        // 清空输入框
        fragment.searchEdit.setText("");

        // 请求历史记录
        fragment.addTask(new HistoryRequest(fragment.getActivity()));

        // Runs after setText(""), which has already made ContrastListSearchWatcher react to the
        // empty text.
        fragment.clearSearchResult();

        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_StkContrast_Search",
                "A_StkContrast_Search");
    }
}
