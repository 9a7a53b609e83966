/*
 * Builds the Retrofit service for the remote API once and hands it out through getService. init
 * wires together an OkHttp client and a Gson converter. The client's interceptors stamp a language
 * header, keep-alive and, when a token is held, a bearer token onto each request. The converter's
 * Date adapter tries the shared DATE_FORMATS in order. All state is static: every caller shares
 * the client, the service and the UTC-pinned formats, and each init call replaces the client and
 * the service.
 */
package com.robinhood.android.sdk.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.robinhood.android.sdk.RobinhoodSdk;
import com.robinhood.android.sdk.models.AccessToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RobinhoodApi {
    private static final TimeZone UTC_TIMEZONE = TimeZone.getTimeZone("UTC");

    // Must be sorted from most specific to least specific
    private static final SimpleDateFormat[] DATE_FORMATS = {
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US),
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US),
        new SimpleDateFormat("yyyy-MM-dd", Locale.US),
    };
    static {
        // The 'Z' in these patterns is a quoted literal, not a zone field, so without this a stamp
        // such as 12:00:00Z would be read in the device's own zone.
        for (SimpleDateFormat format : DATE_FORMATS) {
            format.setTimeZone(UTC_TIMEZONE);
        }
    }

    static OkHttpClient httpClient;
    private static RobinhoodService robinhoodService;
    private static final String CLIENT_ID = "YOUR_CLIENT_ID";

    public static String getClientId(){
        return CLIENT_ID;
    }

    public static void init() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request.Builder requestBuilder = original.newBuilder();
                requestBuilder.header("Accept-Language", "zh-hans");
                requestBuilder.header("Connection", "keep-alive");
                // The token is read on every request rather than at init, so logging in or out
                // after the service exists changes this header without rebuilding anything.
                AccessToken token = RobinhoodSdk.getAccessToken();
                if (token != null) {
                    requestBuilder.header("Authorization",
                            String.format("Bearer %s", token.getAccessTokenValue()));
                }

                return chain.proceed(requestBuilder.build());
            }
        };
        // Application interceptors run in the order added, so logging sees each request before the
        // header interceptor adds its headers. With redirects off, a 3xx reply comes back to the
        // caller as is.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS)
                .followRedirects(false)
                .addInterceptor(logging)
                .addInterceptor(headerInterceptor)
                .build();
        final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateDeserializer())
            .create();
        robinhoodService = new Retrofit.Builder()
                .baseUrl(RobinhoodSdk.getBaseUrl())
                .client(httpClient)
                // The screens' callbacks touch their views: replies come on the main thread, as
                // Retrofit hands them on a device, on every host.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(RobinhoodService.class);
    }

    /**
     * The first call builds the service, and later calls get the same instance until init runs
     * again; the base URL is read only inside init.
     */
    public static RobinhoodService getService() {
        if (robinhoodService == null) {
            init();
        }
        return robinhoodService;
    }

    static class DateDeserializer implements JsonDeserializer<Date> {

        private DateDeserializer() {
        }

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // SimpleDateFormat keeps parse state inside the instance, and these formats are static
            // and shared, so the loop runs under a lock.
            synchronized(this) {
                // Order matters because parse accepts a matching prefix: yyyy-MM-dd would take
                // 2016-01-01T12:00:00Z and drop the time. That string fails the first pattern at
                // the missing '.' and then matches the second.
                for (SimpleDateFormat format : DATE_FORMATS) {
                    try {
                        return format.parse(truncateMicroseconds(json.getAsString()));
                    } catch (ParseException e) {
                        // try next format
                    }
                }
            }
            throw new JsonParseException("Unparseable date: \"" + json.getAsString()
                    + "\". Supported formats: " + Arrays.toString(DATE_FORMATS));
        }

        // Cuts fractional seconds down to milliseconds so SimpleDateFormat can parse them
        private String truncateMicroseconds(String date) {
            // In 2016-01-01T12:34:56.123456Z the '.' is at 19 and the 'Z' at 26. Since 26 - 19 >
            // 3, the string is cut after index 22 and becomes 2016-01-01T12:34:56.123Z. With three
            // fraction digits or fewer, or no '.' or 'Z', the string is returned unchanged.
            int period = date.indexOf('.');
            int timeZone = date.indexOf('Z');
            if (period > 0 && timeZone > 0 && timeZone - period > 3) {
                return date.substring(0, period + 4) + "Z";
            } else {
                return date;
            }
        }
    }
}
