// Stand-in for the Baidu sign-in SDK (com.baidu.sapi2): the account's profile.
package com.baidu.sapi2.result;

public class GetUserInfoResult extends SapiResult {
    public String uid;
    public String username;
    public String displayname;
    /** URL of the portrait; "" when none was set. */
    public String portrait;
    /** "1" when the user set the portrait, "0" when it is the default one. */
    public String portraitSign;
}
