/*
 * Builds the body of a password-grant token request. The caller supplies only the username and
 * password, while the grant type, scope and client id come from field initializers. Gson writes
 * the annotated fields under their snake_case keys.
 */
package com.robinhood.android.sdk.models;

import com.google.gson.annotations.SerializedName;

public class AccessTokenRequest {
    private String username;
    private String password;
    @SerializedName("grant_type")
    private String grantType = "password";

    private String scope = PermissionScope.SIGNUP;

    @SerializedName("client_id")
    private String clientId = "YOUR_CLIENT_ID";

    /**
     * Field initializers run before this body, so the three fixed values are already set when the
     * two builder values are copied in.
     */
    private AccessTokenRequest(Builder builder) {
        this.username = builder.username;
        this.password = builder.password;
    }

    public static final class Builder {
        private String username;
        private String password;

        public final Builder username(String username) {
            this.username = username;
            return this;
        }

        public final Builder password(String password) {
            this.password = password;
            return this;
        }

        public final AccessTokenRequest build() {
            return new AccessTokenRequest(this);
        }
    }
}
