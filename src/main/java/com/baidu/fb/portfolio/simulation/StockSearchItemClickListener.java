/*
 * Applies a stock picked from the search results. It closes the results popup and writes a
 * formatted name-and-code label into the search field. Focus and keyboard then move away from the
 * field, and the stock's code, name, exchange and asset are recorded in the activity's stockInfo.
 * Both static mark calls run just before the setText and clearFocus they precede, so whatever they
 * set is in place when those run.
 */
package com.baidu.fb.portfolio.simulation;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.baidu.fb.R;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.StockBasic;

import java.util.List;

final class StockSearchItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    private AddTransactionActivity activity;
    private EditText searchEditText;

    StockSearchItemClickListener(AddTransactionActivity activity, EditText searchEditText) {
        this.activity = activity;
        this.searchEditText = searchEditText;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.hideSearchPopup();
        // searchKeyword is assigned the label further down, so clearPreviousStock runs only while
        // a keyword from an earlier pick is still held.
        if (activity.searchKeyword != null) {
            activity.clearPreviousStock();
        }
        StockBasic stock = (StockBasic) parent.getItemAtPosition(position);
        String keyword = activity.getString(R.string.trans_search_name_activity, stock.stockName,
                stock.stockCode);
        activity.searchKeyword = keyword;
        AddTransactionActivity.markSkipSearch(activity);
        searchEditText.setText(keyword);
        // Puts the cursor after the last character, e.g. a 12-character label leaves it at index
        // 12.
        searchEditText.setSelection(keyword.length());
        AddTransactionActivity.markSuppressFocusFill(activity);
        searchEditText.clearFocus();
        activity.clearInput.requestFocus();
        UiUtil.hideKeyboardView(activity, activity.popupContainer);
        activity.searchButton.setVisibility(View.INVISIBLE);
        // stockInfo is created once and then reused, so fields other than the five assigned below
        // keep their earlier values.
        if (activity.stockInfo == null) {
            activity.stockInfo = new IntentListStruct();
        }
        IntentListStruct stockInfo = activity.stockInfo;
        if (stock != null) {
            stockInfo.code = stock.stockCode;
            stockInfo.name = stock.stockName;
            // The exchange and code are joined with no separator, e.g. exchange "X" and code "123"
            // give "X123".
            stockInfo.uniqueCode = stock.exchange + stock.stockCode;
            stockInfo.exchange = stock.exchange;
            stockInfo.asset = stock.asset;
        }
        // Emptying the result list leaves the search popup blank for the next search.
        activity.searchPopup.setStocks(null);
    }

}
