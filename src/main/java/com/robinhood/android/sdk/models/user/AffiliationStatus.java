/*
 * Holds two affiliation flags sent as JSON under control_person and security_affiliated_employee.
 * Instances are built through AffiliationStatusBuilder and have no setters, so they are read-only
 * once built.
 */
package com.robinhood.android.sdk.models.user;

import com.google.gson.annotations.SerializedName;

public final class AffiliationStatus {

    @SerializedName("control_person")
    private boolean controlPerson;
    @SerializedName("security_affiliated_employee")
    private boolean securityAffiliatedEmployee;

    private AffiliationStatus(AffiliationStatusBuilder builder) {
        controlPerson = builder.controlPerson;
        securityAffiliatedEmployee = builder.securityAffiliatedEmployee;
    }

    public final boolean getControlPerson() {
        return controlPerson;
    }

    public final boolean getSecurityAffiliatedEmployee() {
        return securityAffiliatedEmployee;
    }

    public static final class AffiliationStatusBuilder {
        private boolean controlPerson;
        private boolean securityAffiliatedEmployee;

        public final AffiliationStatusBuilder setControlPerson(boolean cP) {
            controlPerson = cP;
            return this;
        }

        public final AffiliationStatusBuilder setSecurityAffiliatedEmployee(boolean sAE) {
            securityAffiliatedEmployee = sAE;
            return this;
        }

        /**
         * Each call creates a new object from the builder's current two flags; the builder keeps
         * its values for further builds.
         */
        public final AffiliationStatus build() {
            return new AffiliationStatus(this);
        }
    }
}
