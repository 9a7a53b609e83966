// Stand-in for the Baidu sign-in SDK (com.baidu.sapi2): callback of an account call that needs a valid session.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SapiResult;

public abstract class SetPortraitCallback implements SapiCallback {
    public abstract void onBdussExpired(SapiResult result);
}
