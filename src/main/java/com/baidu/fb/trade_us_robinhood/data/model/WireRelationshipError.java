/*
 * Maps a wire-relationship error body through Gson's SerializedName keys, where each field holds
 * an array of messages for that input field, grouped under the beneficiary bank or the beneficiary
 * account number.
 */
package com.baidu.fb.trade_us_robinhood.data.model;

import com.google.gson.annotations.SerializedName;

public class WireRelationshipError {

    @SerializedName("beneficiary_bank")
    public MyBeneficiaryBank beneficiaryBank;
    @SerializedName("beneficiary_account_number")
    public String[] beneficiaryAccountNumber;

    /**
     * Message arrays for each bank field, keyed exactly as annotated; any key absent from the JSON
     * leaves its field null.
     */
    public static class MyBeneficiaryBank {
        @SerializedName("bank_identifier")
        public String[] bankIdentifier;
        @SerializedName("city")
        public String[] city;
        @SerializedName("bank_identifier_type")
        public String[] bankIdentifierType;
        @SerializedName("country")
        public String[] country;
        @SerializedName("non_field_errors")
        public String[] nonFieldErrors;
        @SerializedName("region")
        public String[] region;
        @SerializedName("postalCode")
        public String[] postalCode;
        @SerializedName("name")
        public String[] name;
    }
}
