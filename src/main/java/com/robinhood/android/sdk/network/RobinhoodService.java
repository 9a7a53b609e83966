/*
 * Declares the remote API's endpoints as a Retrofit interface, and RobinhoodApi.getService builds
 * its implementation. Each method returns a Call that sends nothing until it is executed or
 * enqueued. Paths without a leading slash resolve under the configured base URL. The client's
 * interceptor adds the bearer token, so no method takes one. Bodies and replies go through the
 * Gson converter, except the form-encoded and multipart methods, which send fields and raw parts.
 * Several methods share one path and differ only in their arguments or the model the reply is read
 * into.
 */
package com.robinhood.android.sdk.network;

import com.robinhood.android.sdk.models.AccessToken;
import com.robinhood.android.sdk.models.EmptyFinalModel;
import com.robinhood.android.sdk.models.EmptyModel;
import com.robinhood.android.sdk.models.PaginatedResponse;
import com.robinhood.android.sdk.models.ResetPasswordRequest;
import com.robinhood.android.sdk.models.accountinformation.Account;
import com.robinhood.android.sdk.models.accountinformation.Dividend;
import com.robinhood.android.sdk.models.accountinformation.Document;
import com.robinhood.android.sdk.models.accountinformation.Portfolio;
import com.robinhood.android.sdk.models.accountinformation.Position;
import com.robinhood.android.sdk.models.financialmarket.Fundamental;
import com.robinhood.android.sdk.models.financialmarket.HistoricalQuote;
import com.robinhood.android.sdk.models.financialmarket.Instrument;
import com.robinhood.android.sdk.models.financialmarket.Market;
import com.robinhood.android.sdk.models.financialmarket.MarketHours;
import com.robinhood.android.sdk.models.financialmarket.Quote;
import com.robinhood.android.sdk.models.financialmarket.StockSplit;
import com.robinhood.android.sdk.models.placingtrades.Order;
import com.robinhood.android.sdk.models.stocktracking.Watchlist;
import com.robinhood.android.sdk.models.stocktracking.WatchlistElement;
import com.robinhood.android.sdk.models.user.AdditionalInfo;
import com.robinhood.android.sdk.models.user.BasicInfo;
import com.robinhood.android.sdk.models.user.AccountSetupDetails;
import com.robinhood.android.sdk.models.user.AffiliationStatus;
import com.robinhood.android.sdk.models.user.DefaultUserProfile;
import com.robinhood.android.sdk.models.user.EmploymentStatus;
import com.robinhood.android.sdk.models.user.PersonalDetails;
import com.robinhood.android.sdk.models.user.InternationalInfo;
import com.robinhood.android.sdk.models.user.InvestmentProfile;
import com.robinhood.android.sdk.models.user.UploadIdResponse;
import com.robinhood.android.sdk.models.user.User;
import com.robinhood.android.sdk.models.wiretransfer.WireDepositInstructions;
import com.robinhood.android.sdk.models.wiretransfer.WireRelationship;
import com.robinhood.android.sdk.models.wiretransfer.WireTransfer;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RobinhoodService {

    /**
     * This method and refreshToken post form fields to the same endpoint. The grant_type field
     * tells the server which grant is meant, and so which of the other fields it should read.
     */
    @FormUrlEncoded
    @POST("oauth2/token/")
    Call<AccessToken> getAccessToken(
            @Field("username") String username,
            @Field("password") String password,
            @Field("grant_type") String grantType,
            @Field("scope") String scope,
            @Field("client_id") String clientId);

    @FormUrlEncoded
    @POST("oauth2/token/")
    Call<AccessToken> refreshToken(
            @Field("refresh_token") String refreshToken,
            @Field("grant_type") String grantType,
            @Field("scope") String scope,
            @Field("client_id") String clientId);

    @PUT("user/")
    Call<User> createUser(@Body User user);

    @GET("user/")
    Call<User> getUser();

    @GET("accounts/")
    Call<PaginatedResponse<Account>> getAccounts(@Query("cursor") String cursor);
    
    @GET("accounts/{account_number}/")
    Call<Account> getAccount(@Path("account_number") String accountNumber);

    @GET("portfolios/{account_number}/")
    Call<Portfolio> getPortfolio(@Path("account_number") String accountNumber);

    @GET("accounts/{account_number}/positions/{position_id}/")
    Call<Position> getPosition(
            @Path("account_number") String accountNumber,
            @Path("position_id") String positionId);

    @GET("positions/")
    Call<PaginatedResponse<Position>> getPositions(@Query("cursor") String cursor);

    @GET("dividends/{dividend_id}/")
    Call<Dividend> getDividend(@Path("dividend_id") String dividendId);

    @GET("dividends/")
    Call<PaginatedResponse<Dividend>> getDividends(@Query("cursor") String cursor);
    
    /**
     * A leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment the base URL carries. The same holds for the other slash-prefixed paths below.
     */
    @GET("/documents/{id}/")
    Call<Document> getDocument(@Path("id") String id);
    
    /**
     * The Void result means Retrofit discards the body. The caller gets only the status and
     * headers, and since the client doesn't follow redirects, a 3xx reply arrives here unchanged.
     */
    @GET("/documents/{id}/download/")
    Call<Void> getDocumentDownloadUrl(@Path("id") String id);
    
    @GET("/documents/")
    Call<PaginatedResponse<Document>> getDocuments(@Query("cursor") String cursor);
    
    @GET("instruments/{instrument_id}/")
    Call<Instrument> getInstrument(@Path("instrument_id") String instrumentId);

    /**
     * This and getInstrumentsBySymbol hit the same path and differ only in the query key, query
     * versus symbol. A null value for either key drops it from the URL.
     */
    @GET("instruments/")
    Call<PaginatedResponse<Instrument>> getInstruments(
            @Query("query") String query, @Query("cursor") String cursor);

    @GET("instruments/")
    Call<PaginatedResponse<Instrument>> getInstrumentsBySymbol(
            @Query("symbol") String symbol, @Query("cursor") String cursor);

    @GET("instruments/{instrument_id}/splits/")
    Call<PaginatedResponse<StockSplit>> getStockSplits(
            @Path("instrument_id") String instrumentId, @Query("cursor") String cursor);

    @GET("instruments/{instrument_id}/splits/{split_id}/")
    Call<StockSplit> getStockSplit(
            @Path("instrument_id") String instrumentId, @Path("split_id") String splitId);

    @GET("markets/")
    Call<PaginatedResponse<Market>> getMarkets(@Query("cursor") String cursor);

    @GET("markets/{mic}/")
    Call<Market> getMarket(@Path("mic") String mic);

    @GET("markets/{mic}/hours/{date}/")
    Call<MarketHours> getMarketHours(@Path("mic") String mic, @Path("date") String date);

    /**
     * This and getQuoteWithStockSymbol fill the same path slot, so only the string passed in
     * differs. The server alone tells an instrument id from a symbol.
     */
    @GET("quotes/{instrument_id}/")
    Call<Quote> getQuoteWithInstrumentId(
            @Path("instrument_id") String instrumentId,
            @Query("delayed") boolean delayed);

    /**
     * Retrofit writes the boolean as "true" or "false" in the delayed query parameter, and it does
     * the same for the other boolean queries below.
     */
    @GET("quotes/{stock_symbol}/")
    Call<Quote> getQuoteWithStockSymbol(
            @Path("stock_symbol") String stockSymbol,
            @Query("delayed") boolean delayed);

    /**
     * Several symbols must already be joined into this one string, because Retrofit sends it as a
     * single symbols value.
     */
    @GET("/quotes/")
    Call<PaginatedResponse<Quote>> getQuotes(
            @Query("symbols") String stockSymbols,
            @Query("delayed") boolean delayed,
            @Query("cursor") String cursor);

    @GET("fundamentals/{stock_symbol}/")
    Call<Fundamental> getFundamental(
            @Path("stock_symbol") String stockSymbol,
            @Query("delayed") boolean delayed);

    @GET("fundamentals/")
    Call<PaginatedResponse<Fundamental>> getFundamentals(
            @Query("symbols") String stockSymbols,
            @Query("delayed") boolean delayed);

    @GET("quotes/historicals/{stock_symbol}/")
    Call<HistoricalQuote> getHistoricalQuote(
            @Path("stock_symbol") String stockSymbol,
            @Query("interval") String interval,
            @Query("span") String span,
            @Query("delayed") boolean delayed,
            @Query("adjusted") boolean adjusted);

    @GET("quotes/historicals/")
    Call<PaginatedResponse<HistoricalQuote>> getHistoricalQuotes(
            @Query("symbols") String stockSymbols,
            @Query("interval") String interval,
            @Query("span") String span,
            @Query("delayed") boolean delayed,
            @Query("adjusted") boolean adjusted);

    @GET("orders/{order_id}/")
    Call<Order> getOrder(@Path("order_id") String orderId);

    @GET("orders/")
    Call<PaginatedResponse<Order>> getOrders(@Query("cursor") String cursor);

    @GET("orders/")
    Call<PaginatedResponse<Order>> getOrdersUpdatedSince(
            @Query("updated_at[gte]") String updatedSince,
            @Query("cursor") String cursor);

    @POST("orders/")
    Call<Order> createOrder(@Body Order order);

    @POST("orders/{order_id}/cancel/")
    Call<Void> cancelOrder(@Path("order_id") String orderId);

    @GET("wire/deposit_instructions/{account_number}/{funding_country}/")
    Call<WireDepositInstructions> getIncomingWireInformation(
            @Path("account_number") String accountNumber,
            @Path("funding_country") String fundingCountry);

    /**
     * This takes no cursor parameter, so it returns whatever page the server gives by default.
     */
    @GET("wire/relationships/")
    Call<PaginatedResponse<WireRelationship>> getRelationships();

    @POST("wire/relationships/")
    Call<WireRelationship> createWireRelationship(@Body WireRelationship wireRelationship);

    @POST("wire/transfers/")
    Call<WireTransfer> createWireTransfer(@Body WireTransfer wireTransfer);

    /**
     * requestPasswordReset posts to this same endpoint but reads the reply into a different model.
     */
    @POST("password_reset/request/")
    Call<ResetPasswordRequest> resetPassword(@Body ResetPasswordRequest passwordRequest);

    @GET("user/additional_info/")
    Call<AdditionalInfo> getAdditionalInfo();

    @PUT("user/additional_info/")
    Call<AdditionalInfo> updateAdditionalInfo(@Body AdditionalInfo additionalInfo);

    @GET("user/basic_info/")
    Call<BasicInfo> getBasicInformation();

    @PUT("user/basic_info/")
    Call<BasicInfo> updateBasicInformation(@Body BasicInfo basicInformation);

    @GET("user/employment/")
    Call<EmploymentStatus> getEmployment();

    @PUT("user/employment/")
    Call<EmploymentStatus> updateEmployment(@Body EmploymentStatus employment);

    @GET("user/international_info/")
    Call<InternationalInfo> getInternationalInfo();

    @PUT("user/international_info/")
    Call<InternationalInfo> updateInternationalInfo(@Body InternationalInfo info);

    @GET("user/investment_profile/")
    Call<InvestmentProfile> getInvestmenProfile();

    @PUT("user/investment_profile/")
    Call<InvestmentProfile> updateInvestmenProfile(@Body InvestmentProfile investmentProfile);

    /**
     * Each part name closes its own quote and appends a filename attribute, so the
     * Content-Disposition header marks the front and back parts as file uploads named front.jpg
     * and back.jpg. The country part carries no filename.
     */
    @Multipart
    @POST("upload/national_ids/")
    Call<UploadIdResponse> uploadIds(
            @Part("front\"; filename=\"front.jpg\" ")RequestBody front,
            @Part("back\"; filename=\"back.jpg\" ")RequestBody back,
            @Part("country") RequestBody country);

    @GET("applications/individual/")
    Call<Void> getApplication();

    @PUT("applications/individual/")
    Call<Void> submitApplication();

    @GET("watchlists/")
    Call<PaginatedResponse<Watchlist>> getWatchlists(@Query("cursor") String cursor);

    /**
     * The reply is read as a paginated list of elements, but no cursor is accepted, so only the
     * first page the server returns is reachable.
     */
    @GET("watchlists/{watchlist_name}/")
    Call<PaginatedResponse<WatchlistElement>> getWatchlist(
            @Path("watchlist_name") String watchlistName);

    @FormUrlEncoded
    @POST("watchlists/")
    Call<Watchlist> createWatchlist(@Field("name") String name);

    @DELETE("watchlists/{watchlist_name}/")
    Call<Void> deleteWatchlist(@Path("watchlist_name") String watchlistName);

    /**
     * Adding posts the instrument id as the instrument form field.
     */
    @FormUrlEncoded
    @POST("watchlists/{watchlist_name}/")
    Call<Void> addInstrumentToWatchlist(
            @Path("watchlist_name") String watchlistName,
            @Field("instrument") String instrumentId);

    /**
     * Removal puts the instrument id in the path instead of sending it as a field.
     */
    @DELETE("watchlists/{watchlist_name}/{instrument_id}/")
    Call<Void> deleteInstrumentFromWatchlist(
            @Path("watchlist_name") String watchlistName,
            @Path("instrument_id") String instrumentId);

    /**
     * The leading slash resolves this from the host root. The part name uses the same quoting as
     * uploadIds, so the image arrives as a file named signature.jpg.
     */
    @Multipart
    @POST("/upload/signatures/")
    Call<Void> uploadSignature(
            @Part("signature_image\"; filename=\"signature.jpg\" ") RequestBody image,
            @Part("type") RequestBody type);

    /** Opens a session for the SDK's own login screen. */
    @POST("oauth2/session/")
    Call<EmptyModel> requestToken();

    @POST("password_reset/request/")
    Call<EmptyFinalModel> requestPasswordReset(@Body ResetPasswordRequest passwordRequest);

    /**
     * This is the same GET as getBasicInformation, but the reply is read into PersonalDetails
     * instead of BasicInfo.
     */
    @GET("user/basic_info/")
    Call<PersonalDetails> getPersonalDetails();

    @GET("user/profile/")
    Call<DefaultUserProfile> getDefaultUserProfile();

    @GET("user/affiliation/")
    Call<AffiliationStatus> getAffiliationStatus();

    @GET("user/account_setup/")
    Call<AccountSetupDetails> getAccountSetupDetails();
}
