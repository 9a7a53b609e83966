/*
 * Holds the applicant's financial standing and investing preferences as eight strings that Gson
 * maps to snake_case JSON keys. Income and net-worth values are strings as well, so whatever text
 * is supplied is sent as is, with no numeric parsing. Builder gathers the values, and its build
 * method passes them to the private constructor, which stores them through the public setters.
 */
package com.robinhood.android.sdk.models.user;

import com.google.gson.annotations.SerializedName;

public class InvestmentProfile {
    @SerializedName("annual_income")
    private String annualIncome;
    @SerializedName("liquid_net_worth")
    private String liquidNetWorth;
    @SerializedName("total_net_worth")
    private String totalNetWorth;
    @SerializedName("investment_objective")
    private String investmentObjective;
    @SerializedName("investment_experience")
    private String investmentExperience;
    @SerializedName("time_horizon")
    private String timeHorizon;
    @SerializedName("liquidity_needs")
    private String liquidityNeeds;
    @SerializedName("risk_tolerance")
    private String riskTolerance;

    /**
     * Returns null when the value was never set.
     */
    public String getAnnualIncome() {
        return annualIncome;
    }

    /**
     * The setters both edit a built object and fill it during construction, so a change to a
     * setter affects both paths.
     */
    public void setAnnualIncome(String annualIncome) {
        this.annualIncome = annualIncome;
    }

    public String getLiquidNetWorth() {
        return liquidNetWorth;
    }

    public void setLiquidNetWorth(String liquidNetWorth) {
        this.liquidNetWorth = liquidNetWorth;
    }

    public String getTotalNetWorth() {
        return totalNetWorth;
    }

    public void setTotalNetWorth(String totalNetWorth) {
        this.totalNetWorth = totalNetWorth;
    }

    public String getInvestmentObjective() {
        return investmentObjective;
    }

    public void setInvestmentObjective(String investmentObjective) {
        this.investmentObjective = investmentObjective;
    }

    public String getInvestmentExperience() {
        return investmentExperience;
    }

    public void setInvestmentExperience(String investmentExperience) {
        this.investmentExperience = investmentExperience;
    }

    public String getTimeHorizon() {
        return timeHorizon;
    }

    public void setTimeHorizon(String timeHorizon) {
        this.timeHorizon = timeHorizon;
    }

    public String getLiquidityNeeds() {
        return liquidityNeeds;
    }

    public void setLiquidityNeeds(String liquidityNeeds) {
        this.liquidityNeeds = liquidityNeeds;
    }

    public String getRiskTolerance() {
        return riskTolerance;
    }

    public void setRiskTolerance(String riskTolerance) {
        this.riskTolerance = riskTolerance;
    }

    /**
     * Assigns through the setters rather than directly. Each setter only stores its argument, so
     * the effect is a plain copy, but any logic added to a setter would also run here during
     * construction.
     */
    private InvestmentProfile(Builder builder) {
        setAnnualIncome(builder.annualIncome);
        setLiquidNetWorth(builder.liquidNetWorth);
        setTotalNetWorth(builder.totalNetWorth);
        setInvestmentObjective(builder.investmentObjective);
        setInvestmentExperience(builder.investmentExperience);
        setTimeHorizon(builder.timeHorizon);
        setLiquidityNeeds(builder.liquidityNeeds);
        setRiskTolerance(builder.riskTolerance);
    }


    /**
     * Every value starts null. Each method stores one string and returns this so calls can be
     * chained.
     */
    public static final class Builder {
        private String annualIncome;
        private String liquidNetWorth;
        private String totalNetWorth;
        private String investmentObjective;
        private String investmentExperience;
        private String timeHorizon;
        private String liquidityNeeds;
        private String riskTolerance;

        public Builder() {
        }

        /**
         * Takes the income as text, so a value such as "25000" is kept exactly as given rather
         * than converted to a number.
         */
        public final Builder annualIncome(String annualIncome) {
            this.annualIncome = annualIncome;
            return this;
        }

        public final Builder liquidNetWorth(String liquidNetWorth) {
            this.liquidNetWorth = liquidNetWorth;
            return this;
        }

        public final Builder totalNetWorth(String totalNetWorth) {
            this.totalNetWorth = totalNetWorth;
            return this;
        }

        public final Builder investmentObjective(String investmentObjective) {
            this.investmentObjective = investmentObjective;
            return this;
        }

        public final Builder investmentExperience(String investmentExperience) {
            this.investmentExperience = investmentExperience;
            return this;
        }

        public final Builder timeHorizon(String timeHorizon) {
            this.timeHorizon = timeHorizon;
            return this;
        }

        public final Builder liquidityNeeds(String liquidityNeeds) {
            this.liquidityNeeds = liquidityNeeds;
            return this;
        }

        public final Builder riskTolerance(String riskTolerance) {
            this.riskTolerance = riskTolerance;
            return this;
        }

        /**
         * Creates a new InvestmentProfile from the current values on every call; no value is
         * required.
         */
        public final InvestmentProfile build() {
            return new InvestmentProfile(this);
        }
    }
}
