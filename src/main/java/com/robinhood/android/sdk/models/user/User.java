/*
 * Holds a user's account fields and the child models fetched for them, plus two static slots,
 * current and pending, that the Retrofit callbacks fill. fetchUser enqueues the user request. On
 * success, UserCallback puts the same decoded User in both slots, then requests personal details
 * and, through fetchUserDetails, employment, profile, affiliation and setup details. Each of those
 * callbacks writes its result into both slots, so while the slots hold one object, each child
 * setter runs twice on it. The child requests are asynchronous and may complete in any order.
 */
package com.robinhood.android.sdk.models.user;

import com.google.gson.annotations.SerializedName;
import com.robinhood.android.sdk.network.ApiClient;

import retrofit2.Callback;

public final class User {

    /** Variable for storing the current user**/
    private static User currentUser;
    /** Separate copy of the fetched user, updated alongside the current user**/
    private static User pendingUser;

    /**
     * Each callback is one static instance, reused by every fetch.
     */
    private static Callback<User> userCallback = new UserCallback();
    /**
     * Package-private, unlike the other callbacks, because UserCallback enqueues the
     * personal-details request itself with this instance.
     */
    static Callback<PersonalDetails> personalDetailsCallback = new PersonalDetailsCallback();
    private static Callback<EmploymentStatus> employmentStatusCallback = new
            EmploymentStatusCallback();
    private static Callback<DefaultUserProfile> defaultProfileCallback = new
            DefaultUserProfileCallback();
    private static Callback<AffiliationStatus> affiliationStatusCallback = new
            AffiliationStatusCallback();
    private static Callback<AccountSetupDetails> accountSetupDetailsCallback = new
            AccountSetupDetailsCallback();

    private String username;
    private String email;
    private String mobileNumber;

    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private PersonalDetails personalDetails;
    /**
     * Gson maps this field from the JSON key Employment, with a capital E.
     */
    @SerializedName("Employment")
    private EmploymentStatus employment;
    private DefaultUserProfile profile;
    private AffiliationStatus affiliationStatus;
    private AccountSetupDetails accountSetupDetails;

    /** Private constructor called by the builder.
     * Resets child models to null**/
    private User(UserBuilder builder) {
        username = builder.username;
        email = builder.email;
        mobileNumber = builder.mobileNumber;
        firstName = builder.firstName;
        lastName = builder.lastName;
        personalDetails = null;
        employment = null;
        profile = null;
        affiliationStatus = null;
        accountSetupDetails = null;
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(User u) {
        currentUser = u;
    }

    public static User getPendingUser() {
        return pendingUser;
    }

    public static void setPendingUser(User u) {
        pendingUser = u;
    }

    /**
     * Only enqueues the request and returns. The result reaches currentUser and pendingUser later
     * through UserCallback, and a failed or non-2xx response leaves both slots as they were.
     */
    public static void fetchUser() {
        ApiClient.getService().getUser().enqueue(userCallback);
    }

    /**
     * Both slots must be set before these responses arrive, because each callback calls setters on
     * getCurrentUser() and getPendingUser(). UserCallback calls this only after setting them.
     */
    public static void fetchUserDetails() {
        ApiClient.getService().getEmployment().enqueue(employmentStatusCallback);
        ApiClient.getService().getDefaultUserProfile().enqueue(defaultProfileCallback);
        ApiClient.getService().getAffiliationStatus().enqueue(affiliationStatusCallback);
        ApiClient.getService().getAccountSetupDetails().enqueue(accountSetupDetailsCallback);
    }

    /**
     * The child setters replace the reference without copying. The callbacks pass one body to both
     * users, so the current and pending users share the child object.
     */
    public final void setAffiliationStatus(AffiliationStatus aS) {
        affiliationStatus = aS;
    }

    public final void setPersonalDetails(PersonalDetails pD) {
        personalDetails = pD;
    }

    public final void setEmploymentStatus(EmploymentStatus eS) {
        employment = eS;
    }

    public final void setAccountSetupDetails(AccountSetupDetails aSD) {
       accountSetupDetails = aSD;
    }

    public final void setProfile(DefaultUserProfile dUP) {
        profile = dUP;
    }

    public final String getUsername() {
        return username;
    }

    public final String getEmail() {
        return email;
    }

    public final String getMobileNumber() {
        return mobileNumber;
    }

    public final String getFirstName() {
        return firstName;
    }

    public final String getLastName() {
        return lastName;
    }

    public final PersonalDetails getPersonalDetails() {
        return personalDetails;
    }

    public final EmploymentStatus getEmploymentStatus() {
        return employment;
    }

    public final DefaultUserProfile getProfile() {
        return profile;
    }

    public final AffiliationStatus getAffiliationStatus() {
        return affiliationStatus;
    }

    public final AccountSetupDetails getAccountSetupDetails() {
        return accountSetupDetails;
    }

    public static final class UserBuilder {
        private String username;
        private String email;
        private String mobileNumber;
        private String firstName;
        private String lastName;

        public final UserBuilder setUsername(String u) {
            username = u;
            return this;
        }

        public final UserBuilder setEmail(String e) {
            email = e;
            return this;
        }

        public final UserBuilder setMobileNumber(String mN) {
            mobileNumber = mN;
            return this;
        }

        public final UserBuilder setFirstName(String fN) {
            firstName = fN;
            return this;
        }

        public final UserBuilder setLastName(String lN) {
            lastName = lN;
            return this;
        }

        /**
         * Each call creates a new User from the builder's five strings, with all five child models
         * null until the detail callbacks fill them.
         */
        public final User build() {
            return new User(this);
        }
    }
}
