/*
 * Connects a US trading call screen to search messages and Robinhood API calls, and reports every
 * outcome back through the View callbacks. loadData and loadQuote check connectivity before making
 * any request. showSearch posts a SearchParams message, and onSearchResponse later reads the
 * keyword back out of that request. buildOrder creates an order; placeOrder then attaches an
 * instrument URL and submits the order only after the activity's confirm dialog succeeds. The URL
 * comes from a matching inactive entry in the inherited positions list, or else from a lookup by
 * symbol. Failed order replies are parsed for a detail message, shown as a toast, and passed to
 * LoginHelper with the HTTP status.
 */
package com.baidu.fb.trade_us_robinhood.DataProxy;

import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseBase;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade_base.BaseFragment;
import com.baidu.fb.trade_us_robinhood.account.ui.AccountDialogFragment;
import com.baidu.fb.trade_us_robinhood.account.ui.AccountManager;
import com.baidu.fb.trade_us_robinhood.activity.AbstractTradeActivity;
import com.baidu.fb.trade_us_robinhood.request.SearchParams;
import com.baidu.fb.trade_us_robinhood.data.model.Position;
import com.baidu.fb.trade_us_robinhood.data.model.USSearchResult;
import com.baidu.fb.trade_us_robinhood.view.CallPage;
import com.baidu.fb.trade_us_robinhood.view.TradeCallView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.robinhood.android.sdk.models.PaginatedResponse;
import com.robinhood.android.sdk.models.accountinformation.Account;
import com.robinhood.android.sdk.models.financialmarket.Instrument;
import com.robinhood.android.sdk.models.financialmarket.Quote;
import com.robinhood.android.sdk.models.placingtrades.Order;
import com.robinhood.android.sdk.network.RobinhoodApi;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CallProxy extends TradeProxy {

    /**
     * Callbacks the proxy uses to report network, quote, search and order results; TradeCallView
     * implements it, since the constructor assigns one to a View field.
     */
    public interface View {
        void updateKLineNetFaied();

        void updateQuote(Quote quote, String code);

        void updateSearch(List<USSearchResult.Search> result, String key);

        void noSearchFound(String code);

        void searchNotAvailable(String code);

        void updateFailed();

        void createOrderFailed();

        void createOrderSucess();
    }

    /**
     * Set from the constructor's TradeCallView, which showSearch relies on when it casts back.
     */
    View view;

    public CallProxy(TradeCallView view, AbstractTradeActivity activity) {
        super(view, activity);
        this.view = view;
    }

    /**
     * Refreshes through TradeProxy only when the network is up; otherwise shows a connectivity
     * toast and calls updateFailed without making any request.
     */
    public final void loadData() {
        if (NetUtil.isNetOk()) {
            super.refresh();
        } else {
            ToastUtil.showToast("网络不给力呀");
            view.updateFailed();
        }
    }

    /**
     * Sends the search through the parent fragment's message channel instead of a direct call;
     * onSearchResponse picks the reply out by request code.
     */
    public final void showSearch(String keyword) {
        TradeCallView callView = (TradeCallView) view;
        BaseFragment baseParent = callView.getBaseParent();
        callView.getBaseParent().getContext();
        baseParent.sendMessage(SearchParams.create(keyword));
    }

    /**
     * Only request code 2012002 is handled; any other response is ignored. A failed request or
     * null body gives searchNotAvailable. An empty or null data list gives noSearchFound whatever
     * errorNo is. A non-empty list goes to updateSearch only when errorNo is 0. For example,
     * errorNo 3 with two results gives searchNotAvailable, while errorNo 3 with no results gives
     * noSearchFound.
     */
    public final void onSearchResponse(ResponseBase<?> response) {
        switch (response.getRequest().getCode()) {
            // search request
            case 2012002: {
                final ContentRequest<?> result = (ContentRequest<?>) response;
                // The keyword is taken from the original request, so each callback tells the view
                // which query the reply belongs to.
                final SearchParams params = (SearchParams) result.getRequest();
                final USSearchResult server = (USSearchResult) result.getData();
                if (result.isFailed() || server == null) {
                    view.searchNotAvailable(params.keyword);
                } else if (server.data != null && server.data.size() != 0) {
                    if (server.errorNo == 0 && server.data != null) {
                        view.updateSearch(server.data, params.keyword);
                    } else {
                        view.searchNotAvailable(params.keyword);
                    }
                } else {
                    view.noSearchFound(params.keyword);
                }
                break;
            }
        }
    }

    /**
     * An empty or null symbol does nothing, and without network only updateKLineNetFaied is
     * called. A successful reply with a body goes to updateQuote together with the requested
     * symbol. A null body is dropped silently, a non-2xx status goes to LoginHelper.handleError,
     * and a transport failure leaves the view untouched.
     */
    public final void loadQuote(final String symbol) {
        if (!TextUtils.isEmpty(symbol)) {
            if (!NetUtil.isNetOk()) {
                view.updateKLineNetFaied();
            } else {
                RobinhoodApi.getService().getQuoteWithStockSymbol(symbol, true).enqueue(new Callback<Quote>() {
                    @Override
                    public void onResponse(Call<Quote> call, Response<Quote> response) {
                        if (response.isSuccessful()) {
                            Quote quote = response.body();
                            if (quote != null) {
                                view.updateQuote(quote, symbol);
                            }
                        } else {
                            LoginHelper.handleError(activity, response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<Quote> call, Throwable t) {

                    }
                });
            }
        }
    }

    /**
     * Fills in the given fields and the current account's URL, or null when no account is
     * selected. The instrument URL is left unset; placeOrder fills it in before submitting.
     */
    public static Order buildOrder(BigDecimal price, BigDecimal stopPrice, BigDecimal quantity, String symbol, String side, String type, String trigger, String timeInForce) {
        Order order = new Order.Builder().build();
        Account account = AccountManager.getInstance().getCurrentAccount();
        order.setAccount(account != null ? account.getUrl() : null);
        order.setSymbol(symbol);
        order.setType(type);
        order.setSide(side);
        order.setTimeInForce(timeInForce);
        order.setTrigger(trigger);
        order.setPrice(price);
        order.setStopPrice(stopPrice);
        order.setQuantity(quantity);
        return order;
    }


    /**
     * The view parameter shadows the field, so it is used only for the CallPage check; the
     * callbacks below reach the field through CallProxy.this.view.
     */
    public final void placeOrder(TradeCallView view, Order order) {

        // A position with the same symbol that is not active supplies the instrument URL directly
        // and skips the lookup. On a CallPage such a symbol is refused with a toast and nothing is
        // sent. Active matches fall through to the symbol lookup below.
        for (Position position : positions) {
            if (TextUtils.equals(order.getSymbol(), position.code)) {
                if (!position.isActive) {
                   if (view instanceof CallPage) {
                       ToastUtil.showToast("该股票不可买入");
                       return;
                   }
                    order.setInstrument(position.instrumentUrl);
                    // The order is created only from onSuccess; onFail shows a toast but does not
                    // call createOrderFailed.
                    activity.showConfirmDialog(new AccountDialogFragment.ConfirmListener() {
                        @Override
                        public void onSuccess() {
                            RobinhoodApi.getService().createOrder(order).enqueue(new Callback<Order>() {
                                @Override
                                public void onResponse(Call<Order> call, Response<Order> response) {
                                    // Success needs both a 2xx status and a parsed Order body, so
                                    // a 2xx reply with an empty body counts as a failure.
                                    if (response.isSuccessful() && response.body() != null) {
                                        CallProxy.this.view.createOrderSucess();
                                    } else {
                                        Gson gson = new Gson();
                                        ErrorMessage error = null;
                                        try {
                                            // The error body is read as JSON into ErrorMessage; an
                                            // unreadable or non-JSON body leaves error null, and
                                            // the generic failure toast is shown instead.
                                            error = gson.fromJson(response.errorBody().string(), ErrorMessage.class);
                                        } catch (IOException | JsonParseException e) {
                                            e.printStackTrace();
                                        }
                                        if (error != null) {
                                            ToastUtil.showToast(error.detail);
                                        } else {
                                            ToastUtil.showToast("下单失败");
                                        }
                                        // The HTTP status also goes to LoginHelper; transport
                                        // failures in onFailure have no status and skip this step.
                                        LoginHelper.handleError(activity, response.code());
                                        CallProxy.this.view.createOrderFailed();
                                    }
                                }

                                @Override
                                public void onFailure(Call<Order> call, Throwable t) {
                                    CallProxy.this.view.createOrderFailed();
                                    ToastUtil.showToast("下单失败");
                                }
                            });
                        }

                        @Override
                        public void onFail() {
                            ToastUtil.showToast("下单失败");
                        }
                    });
                    return;
                }
            }
        }
        // Reached when no inactive position supplied an instrument. The first result whose symbol
        // equals the order's symbol exactly is used: if "AB" returns ABC and then AB, AB's URL is
        // chosen. No exact match, an HTTP error or a transport failure each end with a failure
        // toast and createOrderFailed; only the HTTP error also goes to LoginHelper.
        RobinhoodApi.getService().getInstrumentsBySymbol(order.getSymbol(), null).enqueue(new Callback<PaginatedResponse<Instrument>>() {

            @Override
            public void onResponse(Call<PaginatedResponse<Instrument>> call, Response<PaginatedResponse<Instrument>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<Instrument> results = response.body().getResults();
                    boolean found = false;
                    if (results != null && results.size() > 0) {
                        for (Instrument i : results) {
                            if (i.getSymbol().equals(order.getSymbol())) {
                                found = true;
                                order.setInstrument(i.getUrl());
                                break;
                            }
                        }
                    }
                    if (found) {
                        activity.showConfirmDialog(new AccountDialogFragment.ConfirmListener() {
                            @Override
                            public void onSuccess() {
                                // Same submission and error handling as in the position branch
                                // above.
                                RobinhoodApi.getService().createOrder(order).enqueue(new Callback<Order>() {
                                    @Override
                                    public void onResponse(Call<Order> call, Response<Order> response) {
                                        if (response.isSuccessful() && response.body() != null) {
                                            CallProxy.this.view.createOrderSucess();
                                        } else {
                                            Gson gson = new Gson();
                                            ErrorMessage error = null;
                                            try {
                                                error = gson.fromJson(response.errorBody().string(), ErrorMessage.class);
                                            } catch (IOException | JsonParseException e) {
                                                e.printStackTrace();
                                            }
                                            if (error != null) {
                                                ToastUtil.showToast(error.detail);
                                            } else {
                                                ToastUtil.showToast("下单失败");
                                            }
                                            LoginHelper.handleError(activity, response.code());
                                            CallProxy.this.view.createOrderFailed();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Order> call, Throwable t) {
                                        CallProxy.this.view.createOrderFailed();
                                        ToastUtil.showToast("下单失败");
                                    }
                                });
                            }

                            @Override
                            public void onFail() {
                                ToastUtil.showToast("下单失败");
                            }
                        });
                    } else {
                        ToastUtil.showToast("下单失败");
                        CallProxy.this.view.createOrderFailed();
                    }
                } else {
                    LoginHelper.handleError(activity, response.code());
                    ToastUtil.showToast("下单失败");
                    CallProxy.this.view.createOrderFailed();
                }
            }

            @Override
            public void onFailure(Call<PaginatedResponse<Instrument>> call, Throwable t) {
                ToastUtil.showToast("下单失败");
                CallProxy.this.view.createOrderFailed();
            }
        });
    }

    /**
     * Gson target for an order error body; only the "detail" key is read, and it is shown to the
     * user.
     */
    class ErrorMessage {
        @SerializedName(value = "detail")
        public String detail;

        private ErrorMessage() {
        }
    }
}
