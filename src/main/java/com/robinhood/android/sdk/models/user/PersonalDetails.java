/*
 * Holds a user's personal details exchanged as JSON, some of them under explicit snake_case keys.
 * PersonalDetailsBuilder gathers eight string fields through chained setters, and build copies
 * them into a new object. The dependents count and the tax id are outside the builder, so they are
 * filled afterwards through the object's own setters. PersonalDetailsCallback stores one fetched
 * instance on both the current and pending users, so a setter call on it shows through both.
 */
package com.robinhood.android.sdk.models.user;

import com.google.gson.annotations.SerializedName;

public final class PersonalDetails {

    private String firstName;
    private String lastName;
    /**
     * Primitive int: reading it before setNumberDependents gives 0, which can't be told apart from
     * an answer of zero dependents.
     */
    @SerializedName("number_dependents")
    private int numberDependents;
    private String address;
    private String city;
    @SerializedName("phone_number")
    private String phoneNumber;
    @SerializedName("marital_status")
    private String maritalStatus;
    @SerializedName("date_of_birth")
    private String dateOfBirth;
    @SerializedName("country_of_residence")
    private String countryOfResidence;
    @SerializedName("tax_id_ssn")
    private String taxIdSsn;

    /**
     * taxIdSsn is always null and numberDependents always 0 after build. Use the setters to
     * set them afterwards.
     */
    private PersonalDetails(PersonalDetailsBuilder builder) {
        firstName = builder.firstName;
        lastName = builder.lastName;
        address = builder.address;
        city = builder.city;
        phoneNumber = builder.phoneNumber;
        maritalStatus = builder.maritalStatus;
        dateOfBirth = builder.dateOfBirth;
        countryOfResidence = builder.countryOfResidence;
        taxIdSsn = null;
        numberDependents = 0;
    }

    public final String getFirstName() {
        return firstName;
    }

    /**
     * Stores the count as given, with no range check, so a negative value is kept too.
     */
    public final void setNumberDependents(int nD) {
        numberDependents = nD;
    }

    public final void setFirstName(String fN) {
        firstName = fN;
    }

    public final String getLastName() {
        return lastName;
    }

    public final void setLastName(String lN) {
        lastName = lN;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String a) {
        address = a;
    }

    public final String getCity() {
        return city;
    }

    public final void setCity(String c) {
        city = c;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final void setPhoneNumber(String pN) {
        phoneNumber = pN;
    }

    public final String getMaritalStatus() {
        return maritalStatus;
    }

    public final void setMaritalStatus(String mS) {
        maritalStatus = mS;
    }

    public final String getDateOfBirth() {
        return dateOfBirth;
    }

    /**
     * Takes the date of birth as a String and keeps it exactly as passed; no parsing happens here.
     */
    public final void setDateOfBirth(String dOB) {
        dateOfBirth = dOB;
    }

    public final String getCountryOfResidence() {
        return countryOfResidence;
    }

    public final void setCountryOfResidence(String cOR) {
        countryOfResidence = cOR;
    }

    public final String getTaxIdSsn() {
        return taxIdSsn;
    }

    public final void setTaxIdSsn(String tIS) {
        taxIdSsn = tIS;
    }

    public final int getNumberDependents() {
        return numberDependents;
    }

    /**
     * Chained setters return this builder. For example, new
     * PersonalDetailsBuilder().setFirstName(f).setCity(c).build() yields an object with those two
     * fields set, the other six strings null, a null tax id and 0 dependents.
     */
    public static final class PersonalDetailsBuilder {
        private String firstName;
        private String lastName;
        private String address;
        private String city;
        private String phoneNumber;
        private String maritalStatus;
        private String dateOfBirth;
        private String countryOfResidence;

        public final PersonalDetailsBuilder setFirstName(String fN) {
            firstName = fN;
            return this;
        }

        public final PersonalDetailsBuilder setLastName(String lN) {
            lastName = lN;
            return this;
        }

        public final PersonalDetailsBuilder setAddress(String a) {
            address = a;
            return this;
        }

        public final PersonalDetailsBuilder setCity(String c) {
            city = c;
            return this;
        }

        public final PersonalDetailsBuilder setPhoneNumber(String pN) {
            phoneNumber = pN;
            return this;
        }

        public final PersonalDetailsBuilder setMaritalStatus(String mS) {
            maritalStatus = mS;
            return this;
        }

        public final PersonalDetailsBuilder setDateOfBirth(String dOB) {
            dateOfBirth = dOB;
            return this;
        }

        public final PersonalDetailsBuilder setCountryOfResidence(String cOR) {
            countryOfResidence = cOR;
            return this;
        }

        /**
         * Each call makes a separate object from the builder's current values, so one builder can
         * produce several instances that start with the same strings but change independently.
         */
        public final PersonalDetails build() {
            return new PersonalDetails(this);
        }
    }
}
