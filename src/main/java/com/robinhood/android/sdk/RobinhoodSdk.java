/*
 * Keeps session and configuration state for the brokerage client in static fields and drives the
 * login and token-refresh network flows through RobinhoodApi's Retrofit service. The access token
 * is cached in memory and persisted as JSON under ACCESS_TOKEN in the default SharedPreferences,
 * so init must supply a context before any token is read or written. Login requests a token,
 * stores it, then fetches the user and checks for an application, reporting through the static
 * loginListener. Refresh sends the refresh request, then a user request, and only after that
 * notifies the RefreshTokenListener. Market-hours and order helpers build their date arguments
 * from the US/Eastern calendar.
 */
package com.robinhood.android.sdk;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.google.gson.Gson;
import com.robinhood.android.sdk.features.ConnectRobinhoodActivity;
import com.robinhood.android.sdk.models.AccessToken;
import com.robinhood.android.sdk.models.PaginatedResponse;
import com.robinhood.android.sdk.models.financialmarket.MarketHours;
import com.robinhood.android.sdk.models.placingtrades.Order;
import com.robinhood.android.sdk.models.user.User;
import com.robinhood.android.sdk.network.RobinhoodApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RobinhoodSdk {
    /**
     * Set by login and read later by checkApplication, so an application check reports to
     * whichever listener the most recent login stored.
     */
    public static LoginListener loginListener;
    /**
     * Stored by checkAccessToken; the refresh callbacks report to the listener they were built
     * with, not to this field.
     */
    public static RefreshTokenListener refreshTokenListener;

    private static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    /**
     * Not final: setBaseUrl replaces it at runtime.
     */
    private static String BASE_URL = "https://brokerage.example";

    /**
     * In-memory copy of the token; while it is null, getAccessToken tries SharedPreferences again.
     */
    private static AccessToken accessToken;
    private static Context applicationContext;
    private static java.util.List<String> permissionScopes;
    private static String howReferredToBroker;
    private static boolean showLoginButton = true;
    private static final String INITIAL_DEPOSIT_TYPE = "wire";

    private static String[] allowedCountries;
    private static String country;

    /** Countries whose residents may open an account. */
    public static String[] getAllowedCountries() {
        return allowedCountries;
    }

    public static void setAllowedCountries(String[] countries) {
        allowedCountries = countries;
    }

    /** The user's country, as an ISO code. */
    public static String getCountry() {
        return country;
    }

    public static void setCountry(String isoCountry) {
        country = isoCountry;
    }

    public static String getInitialDepositType() {
        return INITIAL_DEPOSIT_TYPE;
    }

    public static String getHowReferredToBroker() {
        return howReferredToBroker;
    }

    public static void setHowReferredToBroker(String referredToBroker) {
        howReferredToBroker = referredToBroker;
    }

    /**
     * Stores the context as given, not its application context. getAccessToken, setAccessToken and
     * resumeSignup all need it to have been set here first.
     */
    public static void init(Context context) {
        applicationContext = context;
        RobinhoodApi.init();
    }

    /**
     * setAccessToken(null) also overwrites the persisted value, so the old token does not come
     * back from SharedPreferences on the next read.
     */
    public static void logout() {
        setAccessToken(null);
        User.setCurrentUser(null);
        User.setPendingUser(null);
    }

    /**
     * Reads SharedPreferences only while the in-memory token is null, so after logout every call
     * reads storage again. A stored Gson JSON null parses back to null.
     */
    public static AccessToken getAccessToken() {
        if (accessToken == null) {
            String accessTokenString = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .getString(ACCESS_TOKEN, null);
            if (accessTokenString != null) {
                accessToken = new Gson().fromJson(accessTokenString, AccessToken.class);
            } else {
                accessToken = null;
            }
        }

        return accessToken;
    }

    /**
     * Updates memory and storage together. apply writes asynchronously, but the memory copy is
     * already current, so reads see the new value at once. A null token is written by Gson as the
     * text null.
     */
    public static void setAccessToken(final AccessToken accessToken) {
        RobinhoodSdk.accessToken = accessToken;
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .edit()
                .putString(ACCESS_TOKEN, new Gson().toJson(accessToken))
                .apply();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static List<String> getPermissionScopes() {
        return permissionScopes;
    }

    public static void setPermissionScopes(List<String> permissionScopes) {
        RobinhoodSdk.permissionScopes = permissionScopes;
    }

    /**
     * Creates the list on first use, so adding works even if setPermissionScopes was never called;
     * duplicates are kept.
     */
    public static void addPermissionScope(String permissionScope) {
        if (permissionScopes == null) {
            permissionScopes = new ArrayList<>();
        }
        permissionScopes.add(permissionScope);
    }

    /**
     * Joins the scopes with single spaces and cuts the trailing one. For example, [read, trade]
     * builds "read trade " and returns "read trade". A null or empty list returns an empty string.
     */
    public static String getPermissionScope() {
        String scopes = "";
        if (permissionScopes != null) {
            for (String permission : permissionScopes) {
                scopes += permission + " ";
            }
        }
        if (!TextUtils.isEmpty(scopes)) {
            scopes = scopes.substring(0, scopes.length() - 1);
        }
        return scopes;
    }

    public static boolean isShowLoginButton() {
        return showLoginButton;
    }

    public static void setShowLoginButton(boolean showLoginButton) {
        RobinhoodSdk.showLoginButton = showLoginButton;
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
    }

    /**
     * Loads the token first, from storage if needed. With none stored, the listener fails at once
     * without a network call. Otherwise the refresh request is sent with grant type refresh_token
     * and the current scope string.
     */
    public static void checkAccessToken(final RefreshTokenListener listener) {
        refreshTokenListener = listener;
        getAccessToken();
        if (accessToken == null) {
            if (listener != null) {
                listener.onRefreshFailed();
            }
        } else {
            RobinhoodApi.getService()
                    .refreshToken(accessToken.getRefreshToken(), "refresh_token",
                            getPermissionScope(), RobinhoodApi.getClientId())
                    .enqueue(new RefreshTokenCallback(listener));
        }
    }

    /**
     * Sends the credentials with grant type password. On success the token is stored before
     * fetchUser and checkApplication run, so both calls use it.
     */
    public static void login(String username, String password, final LoginListener listener) {
        loginListener = listener;

        RobinhoodApi.getService()
                .getAccessToken(username, password, "password", getPermissionScope(),
                        RobinhoodApi.getClientId())
                .enqueue(new Callback<AccessToken>() {
                    @Override
                    public void onResponse(Call<AccessToken> call, Response<AccessToken> response) {
                        if (response.isSuccessful()) {
                            setAccessToken(response.body());
                            User.fetchUser();
                            checkApplication();
                        } else {
                            if (listener != null) {
                                // HTTP errors pass the status code and error body with no
                                // throwable; transport failures below pass code 0 and a null body.
                                listener.onFail(null, response.code(), response.errorBody());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AccessToken> call, Throwable t) {
                        if (listener != null) {
                            listener.onFail(t, 0, null);
                        }
                    }
                });
    }

    /**
     * A successful response means an application exists and reports true. Any non-success status
     * reports false rather than a failure; only a network failure reaches onFail.
     */
    private static void checkApplication() {
        RobinhoodApi.getService().getApplication().enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // user application exists
                    if (loginListener != null) {
                        loginListener.onSuccess(true);
                    }
                } else {
                    if (loginListener != null) {
                        loginListener.onSuccess(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (loginListener != null) {
                    loginListener.onFail(t, 0, null);
                }
            }
        });
    }

    /**
     * Returns the connect activity's intent carrying signup=true; the caller must start it.
     */
    public static Intent resumeSignup() {
        Intent intent = ConnectRobinhoodActivity.newIntent(applicationContext);
        intent.putExtra("signup", true);
        return intent;
    }

    /**
     * Asks for today's market hours for the exchange code XNYS and reports a yyyy-MM-dd date. It
     * gives today's date if the market is open today and its opening time has passed, and
     * otherwise the date taken from the previous-open-hours URL. The listener is called without a
     * null check, so it must not be null.
     */
    public static void getPreviousOpen(final PreviousOpenListener listener) {
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        RobinhoodApi.getService().getMarketHours("XNYS", getCurrentDateString())
                .enqueue(new Callback<MarketHours>() {
                    @Override
                    public void onResponse(Call<MarketHours> call, Response<MarketHours> response) {
                        if (response.isSuccessful()) {
                            MarketHours hours = response.body();
                            String date;
                            // Both conditions are needed: on an open day whose opening time is
                            // still ahead, the market counts as not yet open and the previous
                            // session's date is used.
                            boolean isMarketOpen = hours.isOpen() && System.currentTimeMillis() >= hours.getOpensAt().getTime();
                            if (isMarketOpen) {
                                date = df.format(hours.getOpensAt());
                            } else {
                                // The previous open hours come as a URL ending in that day's date.
                                date = LoginHelper.getIdFromUrl(hours.getPreviousOpenHours());
                            }
                            listener.onSuccess(date);
                        } else {
                            listener.onFailure(new Exception("Non-200 status code"), response.code(),
                                    response.errorBody());
                        }
                    }

                    @Override
                    public void onFailure(Call<MarketHours> call, Throwable t) {
                        listener.onFailure(t, 0, null);
                    }
                });
    }

    /**
     * Returns the call unsent, for the caller to execute or enqueue. The date is seven days before
     * now on the US/Eastern calendar, and nextPageUrl is passed through for paging.
     */
    public static Call<PaginatedResponse<Order>> getCancelableOrders(String nextPageUrl) {
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("US/Eastern"));
        cal.add(Calendar.DAY_OF_YEAR, -7);
        return RobinhoodApi.getService().getOrdersUpdatedSince(df.format(cal.getTime()), nextPageUrl);
    }

    /**
     * Calendar.MONTH counts from 0, hence the + 1: March gives 2 and is formatted as 03, with the
     * day zero-padded the same way.
     */
    private static String getCurrentDateString() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("US/Eastern"));
        return String.format("%04d-%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * onSuccess tells whether the user already has an application. onFail carries either a
     * throwable with code 0 or an HTTP code and error body.
     */
    public interface LoginListener {
        public void onSuccess(boolean hasUserApplication);

        public void onFail(Throwable throwable, int code, ResponseBody responseBody);
    }

    public interface RefreshTokenListener {

        public void onRefreshSuccess();

        public void onRefreshFailed();
    }

    /**
     * onFailure gets an exception built here plus the status and body for HTTP errors, or the
     * throwable with code 0 for transport failures. onSuccess gets a yyyy-MM-dd string.
     */
    public interface PreviousOpenListener {
        public void onFailure(Throwable throwable, int code, ResponseBody responseBody);

        public void onSuccess(String date);
    }

    /**
     * Handles the refresh-token response for one checkAccessToken call and keeps that call's
     * listener so the nested user callback can report to it.
     */
    static final class RefreshTokenCallback implements Callback<AccessToken> {
        final RobinhoodSdk.RefreshTokenListener listener;

        RefreshTokenCallback(RobinhoodSdk.RefreshTokenListener refreshTokenListener) {
            this.listener = refreshTokenListener;
        }

        @Override
        public final void onResponse(Call<AccessToken> call, Response<AccessToken> response) {
            if (response.isSuccessful()) {
                RobinhoodSdk.setAccessToken(response.body());
                // The listener is reached only after the user request finishes, through
                // RefreshUserCallback.
                RobinhoodApi.getService().getUser().enqueue(new RefreshUserCallback(this));
            } else {
                // A rejected refresh clears the token in memory and in storage, so later calls see
                // no session.
                RobinhoodSdk.setAccessToken(null);
                if (listener != null) {
                    listener.onRefreshFailed();
                }

            }
        }

        @Override
        public final void onFailure(Call<AccessToken> call, Throwable t) {
            RobinhoodSdk.setAccessToken(null);
            if (listener != null) {
                listener.onRefreshFailed();
            }
        }

        /**
         * Finishes a refresh by loading the user; the listener hears of success only when this
         * request succeeds.
         */
        static final class RefreshUserCallback implements Callback<User> {
            private RefreshTokenCallback parentCallback;

            RefreshUserCallback(RefreshTokenCallback parent) {
                this.parentCallback = parent;
            }

            @Override
            public final void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful()) {
                    // The returned user becomes both the current and the pending user; fetchUser
                    // is also started before these are set.
                    User.fetchUser();
                    User.setCurrentUser(response.body());
                    User.setPendingUser(response.body());
                    if (this.parentCallback.listener != null) {
                        this.parentCallback.listener.onRefreshSuccess();
                    }
                } else {
                    // The newly stored token is not cleared here, unlike after a failed refresh
                    // request; only the listener is told.
                    if (this.parentCallback.listener != null) {
                        this.parentCallback.listener.onRefreshFailed();
                    }
                }
            }

            @Override
            public final void onFailure(Call<User> call, Throwable t) {
                if (this.parentCallback.listener != null) {
                    this.parentCallback.listener.onRefreshFailed();
                }
            }
        }
    }
}
