/*
 * Wraps one employment status string, read from JSON under employment_status and set only through
 * EmploymentStatusBuilder, since the class has no setter.
 */
package com.robinhood.android.sdk.models.user;

import com.google.gson.annotations.SerializedName;

public final class EmploymentStatus {

    @SerializedName("employment_status")
    private String employmentStatus;

    private EmploymentStatus(EmploymentStatusBuilder builder) {
        employmentStatus = builder.employmentStatus;
    }

    public final String getEmploymentStatus() {
        return employmentStatus;
    }

    public static final class EmploymentStatusBuilder {
        private String employmentStatus;

        public final EmploymentStatusBuilder setEmploymentStatus(String eS) {
            employmentStatus = eS;
            return this;
        }

        /**
         * A builder that never calls setEmploymentStatus produces an object whose status is null.
         */
        public final EmploymentStatus build() {
            return new EmploymentStatus(this);
        }
    }
}
