/*
 * Applies the result of a dividend page request directly to DividendPresenterImpl's shared state:
 * the row list, the two paging cursors and the weakly held view. A response is used only if its
 * request matches the presenter's latest dividendCall. A successful page either replaces the list
 * or is appended to it. The view then shows either the empty state or the adapter. An error body
 * is shown as a toast.
 */
package com.baidu.fb.trade_us_robinhood.presenter;

import android.text.TextUtils;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.ToastUtil;
import com.robinhood.android.sdk.models.PaginatedResponse;
import com.robinhood.android.sdk.models.accountinformation.Dividend;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class DividendCallback implements Callback<PaginatedResponse<Dividend>> {

    private DividendPresenterImpl presenter;

    DividendCallback(DividendPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(Call<PaginatedResponse<Dividend>> call, Throwable t) {
    }

    @Override
    public final void onResponse(Call<PaginatedResponse<Dividend>> call, Response<PaginatedResponse<Dividend>> response) {
        // dividendCall is reassigned on every loadDividends call. An older in-flight page, such as
        // a load-more sent before a pull-to-refresh, therefore fails this comparison and is
        // dropped.
        if (!TextUtils.equals(call.request().toString(), presenter.dividendCall.request().toString())) {
            return;
        }
        if (response.isSuccessful()) {
            PaginatedResponse<Dividend> dividendResponse = response.body();
            String nextCursor = dividendResponse.getNextCursor();
            String previousCursor = dividendResponse.getPreviousCursor();
            // presenter.nextCursor still holds the cursor this request was sent with. An empty
            // value means the page is a first page (an initial load or a refresh), so old rows are
            // cleared before the new results are added.
            if (TextUtils.isEmpty(presenter.nextCursor)) {
                presenter.dividends.clear();
            }
            presenter.dividends.addAll(dividendResponse.getResults());
            // The cursors are stored after the rows are added, so the next onLoadMore asks for the
            // page that follows this one.
            presenter.nextCursor = nextCursor;
            presenter.previousCursor = previousCursor;

            // The empty state is shown only when there are no cursors in either direction and the
            // adapter has no rows; otherwise the list.
            if (TextUtils.isEmpty(presenter.nextCursor) && TextUtils.isEmpty(presenter.previousCursor)
                    && presenter.adapter.getCount() == 0) {
                if (presenter.view != null && presenter.view.get() != null) {
                    presenter.view.get().showEmpty();
                }
            } else {
                if (presenter.view != null && presenter.view.get() != null) {
                    // The adapter is set again after every successful page, including load-more
                    // pages.
                    presenter.view.get().setAdapter(presenter.adapter);
                }
            }

        } else {
            try {
                if (presenter.view != null && presenter.view.get() != null) {
                    // Here view.get() is null-checked, as in the other branches.
                    ToastUtil.showToast(presenter.view.get().getContext(), response.errorBody().string());
                }
            } catch (IOException e) {
                // Reading the error body can throw an IOException. In that case the exception is
                // logged and no toast appears.
                LogUtils.logException(e);
            }
        }

    }

}
