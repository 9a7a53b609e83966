/*
 * Wraps one email string, fixed at construction and exposed through no accessor.
 */
package com.robinhood.android.sdk.models;

public class ResetPasswordRequest {
    private String email;

    public ResetPasswordRequest(String email) {
        this.email = email;
    }
}
