/*
 * Receives the result of the positions request sent by PositionFragment. Errors and non-success
 * replies are shown as toasts. A successful reply reads the result list and shows a fixed toast.
 */
package com.baidu.fb.trade_us_robinhood.fragment;

import com.baidu.fb.common.util.ToastUtil;
import com.robinhood.android.sdk.models.PaginatedResponse;
import com.robinhood.android.sdk.models.accountinformation.Position;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class PositionsCallback implements Callback<PaginatedResponse<Position>> {
    @Override public final void onFailure(Call<PaginatedResponse<Position>> call, Throwable throwable) {
        ToastUtil.showToast(throwable.toString());
    }

    @Override
    public final void onResponse(Call<PaginatedResponse<Position>> call, Response<PaginatedResponse<Position>> response) {
        if (response.isSuccessful()) {
            PaginatedResponse<Position> positions = response.body();
            List<Position> list = positions.getResults();
            ToastUtil.showToast("ddd");
        } else {
            // For non-2xx replies the HTTP reason phrase is shown.
            ToastUtil.showToast(response.message());
        }
    }
}
