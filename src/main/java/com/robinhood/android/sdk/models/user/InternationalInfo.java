/*
 * Holds the answers an international applicant gives about referral, business, banking, deposits
 * and birth country, which Gson maps to snake_case JSON keys. Eight values are strings, and the
 * initial deposit value is a primitive int. The object is filled through Builder at build time or
 * edited later with setters; no value is checked.
 */
package com.robinhood.android.sdk.models.user;

import com.google.gson.annotations.SerializedName;

public class InternationalInfo {
    @SerializedName("how_referred_to_broker")
    private String howReferredToBroker;
    @SerializedName("business_nature")
    private String businessNature;
    @SerializedName("primary_banking")
    private String primaryBanking;
    @SerializedName("initial_deposit_type")
    private String initialDepositType;
    /**
     * A primitive int defaults to 0, so an unset deposit value is sent as 0 and cannot be told
     * apart from a real zero. Reading a JSON value such as 12.5, or one beyond the int range,
     * makes Gson fail rather than round.
     */
    @SerializedName("value_initial_deposit")
    private int valueInitialDeposit;
    @SerializedName("expected_withdrawals")
    private String expectedWithdrawals;
    /**
     * Stored apart from howReferredToBroker; nothing here requires one of them when the other is
     * set.
     */
    @SerializedName("referred_relationship")
    private String referredRelationship;
    @SerializedName("referred_name")
    private String referredName;
    @SerializedName("birth_country")
    private String birthCountry;

    public String getHowReferredToBroker() {
        return howReferredToBroker;
    }

    public void setHowReferredToBroker(String howReferredToBroker) {
        this.howReferredToBroker = howReferredToBroker;
    }

    public String getBusinessNature() {
        return businessNature;
    }

    public void setBusinessNature(String businessNature) {
        this.businessNature = businessNature;
    }

    public String getPrimaryBanking() {
        return primaryBanking;
    }

    public void setPrimaryBanking(String primaryBanking) {
        this.primaryBanking = primaryBanking;
    }

    public String getInitialDepositType() {
        return initialDepositType;
    }

    public void setInitialDepositType(String initialDepositType) {
        this.initialDepositType = initialDepositType;
    }

    /**
     * Returns 0 when the value was never set, whether through the builder, a setter or JSON.
     */
    public int getValueInitialDeposit() {
        return valueInitialDeposit;
    }

    public void setValueInitialDeposit(int valueInitialDeposit) {
        this.valueInitialDeposit = valueInitialDeposit;
    }

    public String getExpectedWithdrawals() {
        return expectedWithdrawals;
    }

    public void setExpectedWithdrawals(String expectedWithdrawals) {
        this.expectedWithdrawals = expectedWithdrawals;
    }

    public String getReferredRelationship() {
        return referredRelationship;
    }

    public void setReferredRelationship(String referredRelationship) {
        this.referredRelationship = referredRelationship;
    }

    public String getReferredName() {
        return referredName;
    }

    public void setReferredName(String referredName) {
        this.referredName = referredName;
    }

    public String getBirthCountry() {
        return birthCountry;
    }

    public void setBirthCountry(String birthCountry) {
        this.birthCountry = birthCountry;
    }

    /**
     * Private, so code outside this class gets instances from Builder.build. All nine values are
     * copied, the int by value.
     */
    private InternationalInfo(Builder builder) {
        howReferredToBroker = builder.howReferredToBroker;
        businessNature = builder.businessNature;
        primaryBanking = builder.primaryBanking;
        initialDepositType = builder.initialDepositType;
        valueInitialDeposit = builder.valueInitialDeposit;
        expectedWithdrawals = builder.expectedWithdrawals;
        referredRelationship = builder.referredRelationship;
        referredName = builder.referredName;
        birthCountry = builder.birthCountry;
    }


    /**
     * Starts with null strings and a deposit of 0. Each method sets one value and returns this so
     * calls can be chained.
     */
    public static final class Builder {
        private String howReferredToBroker;
        private String businessNature;
        private String primaryBanking;
        private String initialDepositType;
        private int valueInitialDeposit;
        private String expectedWithdrawals;
        private String referredRelationship;
        private String referredName;
        private String birthCountry;

        public Builder() {
        }

        public final Builder howReferredToBroker(String howReferredToBroker) {
            this.howReferredToBroker = howReferredToBroker;
            return this;
        }

        public final Builder businessNature(String businessNature) {
            this.businessNature = businessNature;
            return this;
        }

        public final Builder primaryBanking(String primaryBanking) {
            this.primaryBanking = primaryBanking;
            return this;
        }

        public final Builder initialDepositType(String initialDepositType) {
            this.initialDepositType = initialDepositType;
            return this;
        }

        /**
         * Accepts any int, negative values included; no range is enforced.
         */
        public final Builder valueInitialDeposit(int valueInitialDeposit) {
            this.valueInitialDeposit = valueInitialDeposit;
            return this;
        }

        public final Builder expectedWithdrawals(String expectedWithdrawals) {
            this.expectedWithdrawals = expectedWithdrawals;
            return this;
        }

        public final Builder referredRelationship(String referredRelationship) {
            this.referredRelationship = referredRelationship;
            return this;
        }

        public final Builder referredName(String referredName) {
            this.referredName = referredName;
            return this;
        }

        public final Builder birthCountry(String birthCountry) {
            this.birthCountry = birthCountry;
            return this;
        }

        /**
         * Builds a fresh object on each call, and the builder keeps its values for reuse.
         */
        public final InternationalInfo build() {
            return new InternationalInfo(this);
        }
    }
}
