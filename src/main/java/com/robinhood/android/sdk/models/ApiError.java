/*
 * Turns a failed Retrofit response into one display message and carries that message through a
 * Parcel. fromResponse starts from a localized fallback string. When the error body parses as a
 * JSON object, it replaces the fallback with a line for each key followed by a line for each of
 * that key's values. writeToParcel and the Parcel constructor move only the message, and CREATOR
 * hands unparceling to ApiErrorCreator.
 */
package com.robinhood.android.sdk.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.robinhood.android.sdk.R;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ApiError implements Parcelable {

    private String message;

    public ApiError() {
    }

    /**
     * Reads back the single string that writeToParcel wrote; ApiErrorCreator calls this.
     */
    protected ApiError(Parcel inputParcel) {
        message = inputParcel.readString();
    }

    public final String getMessage() {
        return message;
    }

    public static ApiError fromResponse(Context context, Response<?> response) {
        ApiError apiError = new ApiError();
        // The fallback stays in place if reading the body throws IOException or if the body is not
        // a JSON object.
        apiError.message = context.getString(R.string.hood_an_error_occurred_please_try_again_later);
        try {
            String errorBodyString = response.errorBody().string();
            try {
                JSONObject errorBody = new JSONObject(errorBodyString);
                Iterator keys = errorBody.keys();
                // Once parsing succeeds the fallback is dropped, so an empty object {} yields an
                // empty message.
                apiError.message = "";

                while(keys.hasNext()) {
                    String rawKey = (String)keys.next();
                    char[] chars = rawKey.toCharArray();
                    chars[0] = Character.toUpperCase(chars[0]);
                    // For key non_field_errors with value ["Bad password"], the first n becomes N
                    // and underscores become spaces, giving the line "Non field errors". The next
                    // line is "Bad password", and each line ends with a newline.
                    String key = rawKey.replaceFirst(String.valueOf(rawKey.charAt(0)), String.valueOf(chars[0]));
                    apiError.message += key.replace("_", " ") + "\n";
                    // An array value adds one line per element, and any other value adds one line
                    // through optString.
                    JSONArray errorArray = errorBody.optJSONArray(rawKey);
                    if(errorArray != null) {
                        for(int i = 0; i < errorArray.length(); ++i) {
                            apiError.message += errorArray.optString(i) + "\n";
                        }
                    } else {
                        String errorString = errorBody.optString(rawKey);
                        if(errorString != null) {
                            apiError.message += errorString + "\n";
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return apiError;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(message);
    }

    public static final Creator<ApiError> CREATOR = new ApiErrorCreator();
}
