/*
 * Retrofit callback for a paginated list of orders. A transport failure toasts the throwable's
 * text, a response outside the success range toasts the HTTP status message, and a successful body
 * has its result list read.
 */
package com.baidu.fb.trade_us_robinhood.view;

import com.baidu.fb.common.util.ToastUtil;
import com.robinhood.android.sdk.models.PaginatedResponse;
import com.robinhood.android.sdk.models.placingtrades.Order;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class OrderListCallback implements Callback<PaginatedResponse<Order>> {
    @Override
    public final void onFailure(Call<PaginatedResponse<Order>> call, Throwable throwable) {
        ToastUtil.showToast(throwable.toString());
    }

    @Override
    public final void onResponse(Call<PaginatedResponse<Order>> call, Response<PaginatedResponse<Order>> response) {
        // isSuccessful is true only for status codes 200 to 299; any other code goes to the toast
        // with the server's reason phrase.
        if (response.isSuccessful()) {
            PaginatedResponse<Order> orderListResponse = response.body();
            List<Order> orderList = orderListResponse.getResults();
            int count = orderList.size();
        } else {
            ToastUtil.showToast(response.message());
        }
    }
}
