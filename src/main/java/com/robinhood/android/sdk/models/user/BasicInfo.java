/*
 * Carries a person's address, contact and identity details as nine strings for Gson to map to
 * JSON. Values come in through Builder, which copies all nine at build time, or through setters
 * afterwards. Nothing is validated or formatted here.
 */
package com.robinhood.android.sdk.models.user;

import com.google.gson.annotations.SerializedName;

public class BasicInfo {
    private String address;
    private String city;
    private String state;
    private String zipcode;
    @SerializedName("phone_number")
    private String phoneNumber;
    /**
     * Kept as a string rather than a Date, so whatever text the caller supplies is sent unchanged;
     * no format is checked here.
     */
    @SerializedName("date_of_birth")
    private String dateOfBirth;
    private String citizenship;
    @SerializedName("country_of_residence")
    private String countryOfResidence;
    /**
     * Held as a plain string and returned unchanged by getTaxIdSsn.
     */
    @SerializedName("tax_id_ssn")
    private String taxIdSsn;

    /**
     * Each setter overwrites one field, so a built object can be edited in place.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setCitizenship(String citizenship) {
        this.citizenship = citizenship;
    }

    public void setCountryOfResidence(String countryOfResidence) {
        this.countryOfResidence = countryOfResidence;
    }

    public void setTaxIdSsn(String taxIdSsn) {
        this.taxIdSsn = taxIdSsn;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getCitizenship() {
        return citizenship;
    }

    public String getCountryOfResidence() {
        return countryOfResidence;
    }

    public String getTaxIdSsn() {
        return taxIdSsn;
    }

    /**
     * Private, so instances are made through Builder.build. The nine assignments copy the
     * builder's values, so the result does not change with later builder calls.
     */
    private BasicInfo(Builder builder) {
        address = builder.address;
        city = builder.city;
        state = builder.state;
        zipcode = builder.zipcode;
        phoneNumber = builder.phoneNumber;
        dateOfBirth = builder.dateOfBirth;
        citizenship = builder.citizenship;
        countryOfResidence = builder.countryOfResidence;
        taxIdSsn = builder.taxIdSsn;
    }


    /**
     * Each method stores one value and returns this for chaining; a field that is never set stays
     * null in the built object.
     */
    public static final class Builder {
        private String address;
        private String city;
        private String state;
        private String zipcode;
        private String phoneNumber;
        private String dateOfBirth;
        private String citizenship;
        private String countryOfResidence;
        private String taxIdSsn;

        public Builder() {
        }

        public final Builder address(String address) {
            this.address = address;
            return this;
        }

        public final Builder city(String city) {
            this.city = city;
            return this;
        }

        public final Builder state(String state) {
            this.state = state;
            return this;
        }

        public final Builder zipcode(String zipcode) {
            this.zipcode = zipcode;
            return this;
        }

        public final Builder phoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public final Builder dateOfBirth(String dateOfBirth) {
            this.dateOfBirth = dateOfBirth;
            return this;
        }

        public final Builder citizenship(String citizenship) {
            this.citizenship = citizenship;
            return this;
        }

        public final Builder countryOfResidence(String countryOfResidence) {
            this.countryOfResidence = countryOfResidence;
            return this;
        }

        public final Builder taxIdSsn(String taxIdSsn) {
            this.taxIdSsn = taxIdSsn;
            return this;
        }

        /**
         * Returns a new BasicInfo on each call, so calling it twice gives two separate objects
         * with equal values.
         */
        public final BasicInfo build() {
            return new BasicInfo(this);
        }
    }
}
