/*
 * Holds the extra signup answers as four yes/no flags and four related strings, which Gson maps to
 * snake_case JSON keys. Builder creates instances and copies every field in one step. Setters can
 * change values afterwards, so the object is not fixed once built. An unset flag is false and an
 * unset string is null, whether it came from the builder or was missing from the JSON.
 */
package com.robinhood.android.sdk.models.user;

import com.google.gson.annotations.SerializedName;

public class AdditionalInfo {
    @SerializedName("object_to_disclosure")
    private boolean objectToDisclosure;

    @SerializedName("sweep_consent")
    private boolean sweepConsent;
    @SerializedName("control_person")
    private boolean controlPerson;
    @SerializedName("security_affiliated_employee")
    private boolean securityAffiliatedEmployee;
    @SerializedName("control_person_security_symbol")
    private String controlPersonSecuritySymbol;
    /**
     * Only this annotation links the key security_affiliated_firm_relationship to this field;
     * without it Gson would use the Java field name as the key.
     */
    @SerializedName("security_affiliated_firm_relationship")
    private String securityAffiliatedFirmRelationShip;
    @SerializedName("security_affiliated_firm_name")
    private String securityAffiliatedFirmName;
    @SerializedName("security_affiliated_person_name")
    private String securityAffiliatedPersonName;

    /**
     * Returns a primitive, so a flag that was never set reads as false rather than as missing.
     */
    public boolean isObjectToDisclosure() {
        return objectToDisclosure;
    }

    public boolean isSweepConsent() {
        return sweepConsent;
    }

    public boolean isControlPerson() {
        return controlPerson;
    }

    public boolean isSecurityAffiliatedEmployee() {
        return securityAffiliatedEmployee;
    }

    public String getControlPersonSecuritySymbol() {
        return controlPersonSecuritySymbol;
    }

    public String getSecurityAffiliatedFirmRelationShip() {
        return securityAffiliatedFirmRelationShip;
    }

    public String getSecurityAffiliatedFirmName() {
        return securityAffiliatedFirmName;
    }

    public String getSecurityAffiliatedPersonName() {
        return securityAffiliatedPersonName;
    }

    /**
     * Private, so code outside this class gets instances from Builder.build. Each of the eight
     * values is copied at that moment, and later calls on the same builder do not touch an
     * instance already built.
     */
    private AdditionalInfo(Builder builder) {
        objectToDisclosure = builder.objectToDisclosure;
        sweepConsent = builder.sweepConsent;
        controlPerson = builder.controlPerson;
        securityAffiliatedEmployee = builder.securityAffiliatedEmployee;
        controlPersonSecuritySymbol = builder.controlPersonSecuritySymbol;
        securityAffiliatedFirmRelationShip = builder.securityAffiliatedFirmRelationShip;
        securityAffiliatedFirmName = builder.securityAffiliatedFirmName;
        securityAffiliatedPersonName = builder.securityAffiliatedPersonName;
    }

    /**
     * Setters let callers change answers after building. Nothing here ties the string fields to
     * the flags, so each one is set on its own.
     */
    public void setObjectToDisclosure(boolean objectToDisclosure) {
        this.objectToDisclosure = objectToDisclosure;
    }

    public void setSweepConsent(boolean sweepConsent) {
        this.sweepConsent = sweepConsent;
    }

    public void setControlPerson(boolean controlPerson) {
        this.controlPerson = controlPerson;
    }

    public void setSecurityAffiliatedEmployee(boolean securityAffiliatedEmployee) {
        this.securityAffiliatedEmployee = securityAffiliatedEmployee;
    }

    public void setControlPersonSecuritySymbol(String controlPersonSecuritySymbol) {
        this.controlPersonSecuritySymbol = controlPersonSecuritySymbol;
    }

    public void setSecurityAffiliatedFirmRelationShip(String securityAffiliatedFirmRelationShip) {
        this.securityAffiliatedFirmRelationShip = securityAffiliatedFirmRelationShip;
    }

    public void setSecurityAffiliatedFirmName(String securityAffiliatedFirmName) {
        this.securityAffiliatedFirmName = securityAffiliatedFirmName;
    }

    public void setSecurityAffiliatedPersonName(String securityAffiliatedPersonName) {
        this.securityAffiliatedPersonName = securityAffiliatedPersonName;
    }

    /**
     * Collects values one call at a time, and each method returns this so calls can be chained.
     * The builder can be reused, since build copies its values rather than sharing them.
     */
    public static final class Builder {
        private boolean objectToDisclosure;
        private boolean sweepConsent;
        private boolean controlPerson;
        private boolean securityAffiliatedEmployee;
        private String controlPersonSecuritySymbol;
        private String securityAffiliatedFirmRelationShip;
        private String securityAffiliatedFirmName;
        private String securityAffiliatedPersonName;

        public Builder() {
        }

        public final Builder objectToDisclosure(boolean objectToDisclosure) {
            this.objectToDisclosure = objectToDisclosure;
            return this;
        }

        public final Builder sweepConsent(boolean sweepConsent) {
            this.sweepConsent = sweepConsent;
            return this;
        }

        public final Builder controlPerson(boolean controlPerson) {
            this.controlPerson = controlPerson;
            return this;
        }

        public final Builder securityAffiliatedEmployee(boolean securityAffiliatedEmployee) {
            this.securityAffiliatedEmployee = securityAffiliatedEmployee;
            return this;
        }

        public final Builder controlPersonSecuritySymbol(String controlPersonSecuritySymbol) {
            this.controlPersonSecuritySymbol = controlPersonSecuritySymbol;
            return this;
        }

        public final Builder securityAffiliatedFirmRelationShip(String securityAffiliatedFirmRelationShip) {
            this.securityAffiliatedFirmRelationShip = securityAffiliatedFirmRelationShip;
            return this;
        }

        public final Builder securityAffiliatedFirmName(String securityAffiliatedFirmName) {
            this.securityAffiliatedFirmName = securityAffiliatedFirmName;
            return this;
        }

        public final Builder securityAffiliatedPersonName(String securityAffiliatedPersonName) {
            this.securityAffiliatedPersonName = securityAffiliatedPersonName;
            return this;
        }

        /**
         * Each call creates a new AdditionalInfo from the builder's current values; no field is
         * required or checked.
         */
        public final AdditionalInfo build() {
            return new AdditionalInfo(this);
        }
    }
}
