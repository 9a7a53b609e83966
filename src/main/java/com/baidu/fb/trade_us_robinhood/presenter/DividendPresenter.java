/*
 * Defines the contract between the dividend list screen and its presenter. The presenter also acts
 * as the list's item-click and pull-to-refresh listener. It drives the screen only through
 * DividendView's loading, empty and adapter calls.
 */
package com.baidu.fb.trade_us_robinhood.presenter;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

public interface DividendPresenter extends AdapterView.OnItemClickListener, RefreshListener<ListView> {
    void loadDividends(boolean reload);

    void detach();

    interface DividendView {
        Context getContext();
        void showEmpty();
        void showLoading();

        void setAdapter(ListAdapter adapter);
    }
}
