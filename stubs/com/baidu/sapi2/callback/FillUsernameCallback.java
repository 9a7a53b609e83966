// Stand-in for the Baidu sign-in SDK (com.baidu.sapi2): callback of filling in a user name.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.FillUsernameResult;
import com.baidu.sapi2.result.SapiResult;

public abstract class FillUsernameCallback implements SapiCallback {
    public abstract void onBdussExpired(SapiResult result);

    /** The account already has a user name. */
    public abstract void onUserHaveUsername(FillUsernameResult result);
}
