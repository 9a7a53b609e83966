/*
 * Groups the scope strings as compile-time constants. SOURCE retention keeps the annotation out of
 * class files, and AccessTokenRequest takes SIGNUP as its default scope.
 */
package com.robinhood.android.sdk.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PermissionScope {
    String READ = "read";
    String TRADE = "trade";
    String WATCHLIST = "watchlist";
    String EDOCS = "edocs";
    String BALANCES = "balances";
    String WIRE_READ = "funding:wire:read";
    String WIRE_WRITE = "funding:wire:write";
    String INVESTMENTS = "investments";
    String SIGNUP = "signup";
}
