// Stand-in for the Baidu sign-in SDK (com.baidu.sapi2): the answer to filling in a user name.
package com.baidu.sapi2.result;

import com.baidu.sapi2.SapiAccount;

public class FillUsernameResult extends SapiResult {
    /** The account with its new user name; the caller validates it into the session. */
    public SapiAccount session;
}
