/*
 * Holds account-setup answers exchanged with the API as JSON under snake_case keys, with the
 * initial deposit value kept as an int. Callers create instances with AccountSetupDetailsBuilder,
 * whose chained setters collect values that build copies into a new object. The builder keeps its
 * values after build, so it can be reused. After construction, the object's own setters can still
 * change each field, and AccountSetupDetailsCallback stores a fetched instance on both the current
 * and the pending user.
 */
package com.robinhood.android.sdk.models.user;

import com.google.gson.annotations.SerializedName;

public final class AccountSetupDetails {

    @SerializedName("how_referred_to_broker")
    private String howReferredToBroker;
    @SerializedName("business_nature")
    private String businessNature;
    @SerializedName("primary_banking")
    private String primaryBanking;
    @SerializedName("initial_deposit_type")
    private String initialDepositType;
    /**
     * Primitive int, so a builder that never calls setValueInitialDeposit produces 0, which can't
     * be told apart from a real deposit of 0.
     */
    @SerializedName("value_initial_deposit")
    private int valueInitialDeposit;
    @SerializedName("birth_country")
    private String birthCountry;

    /**
     * Copies the builder's six values as they stand at this moment, so later builder calls leave
     * this object unchanged.
     */
    private AccountSetupDetails(AccountSetupDetailsBuilder builder) {
        howReferredToBroker = builder.howReferredToBroker;
        businessNature = builder.businessNature;
        primaryBanking = builder.primaryBanking;
        initialDepositType = builder.initialDepositType;
        valueInitialDeposit = builder.valueInitialDeposit;
        birthCountry = builder.birthCountry;
    }

    public final String getHowReferredToBroker() {
        return howReferredToBroker;
    }

    /**
     * Changes the field in place. When the object came from AccountSetupDetailsCallback, the
     * current and pending users hold this same instance, so both see the change.
     */
    public final void setValueInitialDeposit(int vID) {
        valueInitialDeposit = vID;
    }

    public final void setHowReferredToBroker(String hRTB) {
        howReferredToBroker = hRTB;
    }

    public final String getBusinessNature() {
        return businessNature;
    }

    public final void setBusinessNature(String bSNT) {
        businessNature = bSNT;
    }

    public final String getPrimaryBanking() {
        return primaryBanking;
    }

    public final void setPrimaryBanking(String pB) {
        primaryBanking = pB;
    }

    public final String getInitialDepositType() {
        return initialDepositType;
    }

    public final void setInitialDepositType(String iDT) {
        initialDepositType = iDT;
    }

    public final int getValueInitialDeposit() {
        return valueInitialDeposit;
    }

    public final void setBirthCountry(String bCT) {
        birthCountry = bCT;
    }

    public final String getBirthCountry() {
        return birthCountry;
    }

    /**
     * Collects values through setters that return the builder itself, so calls chain. For example,
     * new AccountSetupDetailsBuilder().setBirthCountry(c).setValueInitialDeposit(500).build()
     * gives an object with those two values, null for the four other strings and 500 for the
     * deposit.
     */
    public static final class AccountSetupDetailsBuilder {
        private String howReferredToBroker;
        private String businessNature;
        private String primaryBanking;
        private String initialDepositType;
        private int valueInitialDeposit;
        private String birthCountry;

        public final AccountSetupDetailsBuilder setHowReferredToBroker(String hRTB) {
            howReferredToBroker = hRTB;
            return this;
        }

        public final AccountSetupDetailsBuilder setBusinessNature(String bN) {
            businessNature = bN;
            return this;
        }

        public final AccountSetupDetailsBuilder setPrimaryBanking(String pB) {
            primaryBanking = pB;
            return this;
        }

        public final AccountSetupDetailsBuilder setInitialDepositType(String iDT) {
            initialDepositType = iDT;
            return this;
        }

        public final AccountSetupDetailsBuilder setValueInitialDeposit(int vID) {
            valueInitialDeposit = vID;
            return this;
        }

        public final AccountSetupDetailsBuilder setBirthCountry(String bC) {
            birthCountry = bC;
            return this;
        }

        /**
         * Each call makes a separate object from the builder's current values.
         */
        public final AccountSetupDetails build() {
            return new AccountSetupDetails(this);
        }
    }
}
