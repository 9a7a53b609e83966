/*
 * Empty profile type with no fields; apart from deserialization, new instances come only from
 * DefaultUserProfileFactory.create.
 */
package com.robinhood.android.sdk.models.user;

public final class DefaultUserProfile {

    private DefaultUserProfile() {}

    public static final class DefaultUserProfileFactory {
        public static DefaultUserProfile create() {
            return new DefaultUserProfile();
        }
    }
}
