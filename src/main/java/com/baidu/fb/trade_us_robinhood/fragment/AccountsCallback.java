/*
 * Handles the result of the accounts request sent by PositionFragment.loadAccountAndPositions. On
 * success the first returned account is stored in the AccountManager singleton, and its buying
 * power is shown in a toast. A failure or a non-success reply is shown to the user as a toast.
 */
package com.baidu.fb.trade_us_robinhood.fragment;

import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade_us_robinhood.account.ui.AccountManager;
import com.robinhood.android.sdk.models.PaginatedResponse;
import com.robinhood.android.sdk.models.accountinformation.Account;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class AccountsCallback implements Callback<PaginatedResponse<Account>> {

    @Override
    public final void onFailure(Call<PaginatedResponse<Account>> call, Throwable throwable) {
        ToastUtil.showToast(throwable.toString());
    }

    @Override
    public final void onResponse(Call<PaginatedResponse<Account>> call, Response<PaginatedResponse<Account>> response) {
        if (response.isSuccessful()) {
            PaginatedResponse<Account> accounts = response.body();

            List<Account> accountList = accounts.getResults();

            // Only the first account is kept; with a null or empty list nothing is stored and no
            // toast appears.
            if (accountList != null && accountList.size() > 0) {
                AccountManager.getInstance().setAccount(accountList.get(0));
                ToastUtil.showToast(accountList.get(0).getCashBalances().getBuyingPower() + "asdasd");
            }
        } else {
            // For non-2xx replies the HTTP reason phrase is shown.
            ToastUtil.showToast(response.message());
        }
    }
}
